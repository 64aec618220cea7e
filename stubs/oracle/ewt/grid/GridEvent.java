// Stand-in for the UI toolkit's grid events: a small working replacement of the members this project calls.
package oracle.ewt.grid;

import java.util.EventObject;

/**
 * The editing of a grid cell.
 */
public class GridEvent extends EventObject
{
  private int m_nColumn;
  private int m_nRow;

  public GridEvent(Object source, int nColumn, int nRow)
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
