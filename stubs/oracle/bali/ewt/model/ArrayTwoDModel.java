// Stand-in for the UI toolkit's array data model: a small working replacement of the members this project calls,
// doubling as the Swing table model of the grids showing it.
package oracle.bali.ewt.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A two-dimensional model keeping its cells in arrays; grids showing it follow its changes.
 */
public class ArrayTwoDModel extends AbstractTableModel implements TwoDModel
{
  private int m_nCols;
  private Vector m_vRows = new Vector();

  public ArrayTwoDModel(int nCols, int nRows)
  {
    m_nCols = nCols;
    addRows(0, nRows);
  }

  public int getColumnCount()
  {
    return m_nCols;
  }

  public int getRowCount()
  {
    return m_vRows.size();
  }

  public Object getData(int nCol, int nRow)
  {
    return ((Object[]) m_vRows.elementAt(nRow))[nCol];
  }

  public void setData(int nCol, int nRow, Object oData)
  {
    ((Object[]) m_vRows.elementAt(nRow))[nCol] = oData;
    fireTableCellUpdated(nRow, nCol);
  }

  /** Inserts nCount empty rows before row nRow. */
  public void addRows(int nRow, int nCount)
  {
    for (int i = 0; i < nCount; i++)
      m_vRows.insertElementAt(new Object[m_nCols], nRow + i);
    if (nCount > 0)
      fireTableRowsInserted(nRow, nRow + nCount - 1);
  }

  public Object getValueAt(int nRow, int nCol)
  {
    return getData(nCol, nRow);
  }

  public void setValueAt(Object oValue, int nRow, int nCol)
  {
    setData(nCol, nRow, oValue);
  }

  public boolean isCellEditable(int nRow, int nCol)
  {
    return true;
  }

  /** Boolean for a column holding Boolean values (shown as check boxes), else Object. */
  public Class getColumnClass(int nCol)
  {
    for (int i = 0; i < getRowCount(); i++)
      if (getData(nCol, i) != null)
        return (getData(nCol, i) instanceof Boolean) ? Boolean.class : Object.class;
    return Object.class;
  }
}
