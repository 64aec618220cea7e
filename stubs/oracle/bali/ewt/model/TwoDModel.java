// Stand-in for the UI toolkit's two-dimensional data model: a small working replacement of the members this
// project calls.
package oracle.bali.ewt.model;

/**
 * Cells of data addressed by column and row.
 */
public interface TwoDModel
{
  int getColumnCount();

  int getRowCount();

  Object getData(int nCol, int nRow);

  void setData(int nCol, int nRow, Object oData);
}
