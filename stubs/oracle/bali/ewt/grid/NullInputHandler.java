// Stand-in for the UI toolkit's grid cell input: a small working replacement of the members this project calls.
package oracle.bali.ewt.grid;

import javax.swing.table.TableCellEditor;

/**
 * Input handler of cells that take no input.
 */
public class NullInputHandler implements CellInputHandler
{
  private static final NullInputHandler s_handler = new NullInputHandler();

  protected NullInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return s_handler;
  }

  public TableCellEditor getCellEditor()
  {
    return null;
  }
}
