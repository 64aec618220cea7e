// Stand-in for the UI toolkit's grid: a small working replacement of the members this project calls,
// built on a Swing JTable.
package oracle.bali.ewt.grid;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A grid of cells showing a two-dimensional model, with a header of column labels. Cells take
 * input as their column's input handler says; without one, only check box (Boolean) cells do.
 */
public class Grid extends JTable
{
  private ArrayOneDModel m_colHeader;
  private Hashtable m_htHandlers = new Hashtable();
  private boolean m_bDataTips;

  public Grid(TwoDModel data, ArrayOneDModel colHeader)
  {
    setData(data, colHeader);
    setSurrendersFocusOnKeystroke(true);
  }

  /** Shows the given data and column labels. */
  public void setData(final TwoDModel data, ArrayOneDModel colHeader)
  {
    m_colHeader = colHeader;
    TableModel model = (data instanceof TableModel) ? (TableModel) data : new AbstractTableModel()
    {
      public int getRowCount() { return data.getRowCount(); }
      public int getColumnCount() { return data.getColumnCount(); }
      public Object getValueAt(int r, int c) { return data.getData(c, r); }
      public void setValueAt(Object o, int r, int c) { data.setData(c, r, o); }
    };
    if (model != getModel())
      setModel(model);
    else
      tableChanged(new TableModelEvent(model));
    applyHeader();
  }

  public void tableChanged(TableModelEvent e)
  {
    super.tableChanged(e);
    if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW)
      applyHeader();
  }

  /** Puts the column labels on the columns; called again whenever the columns are rebuilt. */
  protected void applyHeader()
  {
    for (int i = 0; m_colHeader != null && i < getColumnModel().getColumnCount(); i++)
    {
      int nCol = getColumnModel().getColumn(i).getModelIndex();
      Object o = (nCol < m_colHeader.getItemCount()) ? m_colHeader.getData(nCol) : null;
      getColumnModel().getColumn(i).setHeaderValue(o == null ? "" : o);
    }
    if (getTableHeader() != null)
      getTableHeader().repaint();
  }

  public void setColumnCellInputHandler(int nCol, CellInputHandler handler)
  {
    m_htHandlers.put(Integer.valueOf(nCol), handler);
  }

  public void setToolTipManager(GridDataToolTipManager manager)
  {
    m_bDataTips = true;
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  public String getToolTipText(MouseEvent e)
  {
    if (m_bDataTips)
    {
      int nRow = rowAtPoint(e.getPoint());
      int nCol = columnAtPoint(e.getPoint());
      Object o = (nRow >= 0 && nCol >= 0) ? getValueAt(nRow, nCol) : null;
      if (o != null && o.toString().length() > 0)
        return o.toString();
    }
    return super.getToolTipText(e);
  }

  public boolean isCellEditable(int nRow, int nCol)
  {
    if (!isEnabled())
      return false;
    CellInputHandler h = (CellInputHandler) m_htHandlers.get(Integer.valueOf(convertColumnIndexToModel(nCol)));
    if (h != null)
      return h.getCellEditor() != null;
    return getColumnClass(nCol) == Boolean.class;
  }

  public TableCellEditor getCellEditor(int nRow, int nCol)
  {
    CellInputHandler h = (CellInputHandler) m_htHandlers.get(Integer.valueOf(convertColumnIndexToModel(nCol)));
    return (h != null && h.getCellEditor() != null) ? h.getCellEditor() : super.getCellEditor(nRow, nCol);
  }

  public boolean editCellAt(int nRow, int nCol, EventObject e)
  {
    boolean b = super.editCellAt(nRow, nCol, e);
    if (b)
      cellEditing(convertColumnIndexToModel(nCol), nRow);
    return b;
  }

  public void setValueAt(Object oValue, int nRow, int nCol)
  {
    super.setValueAt(oValue, nRow, nCol);
    cellEdited(convertColumnIndexToModel(nCol), nRow);
  }

  /** Called when the editing of a cell starts. */
  protected void cellEditing(int nCol, int nRow)
  {
  }

  /** Called when a new value has been put in a cell. */
  protected void cellEdited(int nCol, int nRow)
  {
  }
}
