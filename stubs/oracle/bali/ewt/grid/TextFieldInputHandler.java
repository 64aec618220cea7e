// Stand-in for the UI toolkit's grid cell input: a small working replacement of the members this project calls.
package oracle.bali.ewt.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Input handler editing cells in a text field.
 */
public class TextFieldInputHandler implements CellInputHandler
{
  private JTextField m_textField = new JTextField();
  private DefaultCellEditor m_editor = new DefaultCellEditor(m_textField);

  protected TextFieldInputHandler()
  {
    m_editor.setClickCountToStart(1);
  }

  public static TextFieldInputHandler createTextFieldInputHandler()
  {
    return new TextFieldInputHandler();
  }

  public static CellInputHandler getCellInputHandler()
  {
    return new TextFieldInputHandler();
  }

  /** The text field the cells are edited in. */
  public JTextField getJTextField()
  {
    return m_textField;
  }

  public TableCellEditor getCellEditor()
  {
    return m_editor;
  }
}
