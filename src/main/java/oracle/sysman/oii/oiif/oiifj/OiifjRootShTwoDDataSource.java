package oracle.sysman.oii.oiif.oiifj;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.sysman.oii.oiif.oiifm.OiifmRootShInfo;

/**
 * The rows of the root scripts dialog. Each cell holds the script's OiifmRootShInfo; the columns
 * show its number, its location and the nodes it is to be run on.
 */
public class OiifjRootShTwoDDataSource extends ArrayTwoDModel
{
  /**
   * Count of rows filled by addToDataSource; the next script goes into this row.
   */
  private int m_nAdded = 0;

  public OiifjRootShTwoDDataSource(int nCols, int nRows)
  {
    super(nCols, nRows);
  }

  /**
   * Puts the script in the next free row.
   */
  public void addToDataSource(OiifmRootShInfo info)
  {
    // When every row is taken, the model grows by one row at the end, so the model may be created
    // with fewer rows than there are scripts.
    if (m_nAdded >= getRowCount())
      addRows(getRowCount(), 1);
    for (int i = 0; i < getColumnCount(); i++)
      super.setData(i, m_nAdded, info);
    m_nAdded++;
  }

  public Object getData(int nCol, int nRow)
  {
    Object o = super.getData(nCol, nRow);
    // Cells not filled by addToDataSource are returned as stored.
    if (!(o instanceof OiifmRootShInfo))
      return o;
    OiifmRootShInfo info = (OiifmRootShInfo)o;
    switch (nCol)
    {
      case 0:
        // Rows are numbered from 1, so row 0 shows "1".
        return String.valueOf(nRow + 1);
      case 1:
        return info.getRootShLocation();
      default:
        // Every column past 1 shows the nodes joined by commas, e.g. n1,n2. A null node list shows
        // as an empty cell.
        return info.getNodeList() == null ? "" : String.join(",", info.getNodeList());
    }
  }

  public boolean isCellEditable(int nRow, int nCol)
  {
    return false;
  }
}
