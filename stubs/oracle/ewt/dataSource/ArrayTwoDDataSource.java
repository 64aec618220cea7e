// Stand-in for the UI toolkit's data sources: a small working replacement of the members this project calls
// (getData, setData, getRowCount, addRows).
package oracle.ewt.dataSource;

import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * Cells kept in arrays; grids showing them follow their changes.
 */
public class ArrayTwoDDataSource extends ArrayTwoDModel implements TwoDDataSource
{
  public ArrayTwoDDataSource(int nCols, int nRows)
  {
    super(nCols, nRows);
  }
}
