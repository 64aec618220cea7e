// Stand-in for the UI toolkit's table events: a small working replacement of the members this project calls.
package oracle.ewt.table;

import java.util.EventObject;

/**
 * The editing of a table cell.
 */
public class TableEvent extends EventObject
{
  private int m_nColumn;
  private int m_nRow;

  public TableEvent(Object source, int nColumn, int nRow)
  {
    super(source);
    m_nColumn = nColumn;
    m_nRow = nRow;
  }

  public int getColumn()
  {
    return m_nColumn;
  }

  public int getRow()
  {
    return m_nRow;
  }
}
