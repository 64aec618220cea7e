// Stand-in for the UI toolkit's grid: a small working replacement of the members this project calls,
// built on a Swing JTable (see the newer toolkit package's Grid).
package oracle.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.ewt.header.Header;
import oracle.ewt.table.TableEditListener;
import oracle.ewt.table.TableEvent;

/**
 * A grid of cells showing a data source, telling its edit listeners about the cells edited.
 */
public class Grid extends oracle.bali.ewt.grid.Grid
{
  private Vector m_vGridListeners = new Vector();
  private Vector m_vTableListeners = new Vector();
  private Hashtable m_htPainters = new Hashtable();
  private Object m_tableSource;

  public Grid(TwoDModel data, ArrayOneDModel colHeader)
  {
    super(data, colHeader);
  }

  protected JTableHeader createDefaultTableHeader()
  {
    return new Header(columnModel);
  }

  public void addEditListener(GridEditListener l)
  {
    m_vGridListeners.addElement(l);
  }

  /** Adds a listener told with events from the table given as source. */
  public void addTableEditListener(TableEditListener l, Object tableSource)
  {
    m_tableSource = tableSource;
    m_vTableListeners.addElement(l);
  }

  protected void cellEditing(int nCol, int nRow)
  {
    for (int i = 0; i < m_vGridListeners.size(); i++)
      ((GridEditListener) m_vGridListeners.elementAt(i)).cellEditing(new GridEvent(this, nCol, nRow));
    for (int i = 0; i < m_vTableListeners.size(); i++)
      ((TableEditListener) m_vTableListeners.elementAt(i)).cellEditing(new TableEvent(m_tableSource, nCol, nRow));
  }

  protected void cellEdited(int nCol, int nRow)
  {
    for (int i = 0; i < m_vGridListeners.size(); i++)
      ((GridEditListener) m_vGridListeners.elementAt(i)).cellEdited(new GridEvent(this, nCol, nRow));
    for (int i = 0; i < m_vTableListeners.size(); i++)
      ((TableEditListener) m_vTableListeners.elementAt(i)).cellEdited(new TableEvent(m_tableSource, nCol, nRow));
  }

  /** The cell having the focus (row and column -1 when none). */
  public Cell getFocusCell()
  {
    return new Cell(getColumnModel().getSelectionModel().getLeadSelectionIndex(),
                    getSelectionModel().getLeadSelectionIndex());
  }

  /** Moves the focus to the given cell. */
  public void requestFocus(int nCol, int nRow, AWTEvent e)
  {
    if (nRow < getRowCount() && nCol < getColumnCount())
      changeSelection(nRow, nCol, false, false);
    requestFocusInWindow();
  }

  public void setDefaultPainter(TableCellRenderer painter)
  {
    setDefaultRenderer(Object.class, painter);
  }

  public void setColumnPainter(int nCol, TableCellRenderer painter)
  {
    m_htPainters.put(Integer.valueOf(nCol), painter);
    applyHeader();
  }

  protected void applyHeader()
  {
    super.applyHeader();
    for (int i = 0; m_htPainters != null && i < getColumnModel().getColumnCount(); i++)
      getColumnModel().getColumn(i).setCellRenderer(
        (TableCellRenderer) m_htPainters.get(Integer.valueOf(getColumnModel().getColumn(i).getModelIndex())));
  }

  public void setVerticalSeparatorsVisible(boolean b)
  {
    setShowVerticalLines(b);
  }

  public void setHorizontalSeparatorsVisible(boolean b)
  {
    setShowHorizontalLines(b);
  }

  /** Sizes the visible part of the grid to show the given number of rows. */
  public void setPreferredRowsOnScreen(int nRows)
  {
    setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width, nRows * getRowHeight()));
  }

  /** Shows the text of the cell under the mouse as tooltip. */
  public void setToolTipValue(GridToolTipClient client)
  {
    setToolTipManager(new oracle.bali.ewt.grid.GridDataToolTipManager());
  }

  /** Tab and Shift-Tab move between the cells, as in any Swing table. */
  public void setGridKeyNavigator(StandardNavigator navigator)
  {
  }
}
