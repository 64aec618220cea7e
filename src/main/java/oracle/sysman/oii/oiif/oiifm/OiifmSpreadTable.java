package oracle.sysman.oii.oiif.oiifm;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.table.SpreadTable;

/**
 * Builds the spread tables of the node pages on an OiifmSelNodeGrid.
 */
public class OiifmSpreadTable
{
  /**
   * @param nSelectionMode the grid's row selection mode (javax.swing.ListSelectionModel)
   */
  public static SpreadTable createSpreadTable(TwoDDataSource data, ArrayOneDDataSource colHeader,
                                              ArrayOneDDataSource rowHeader, int nSelectionMode)
  {
    // The row header belongs to the spread table. The grid gets the data and column header.
    return new SpreadTable(new OiifmSelNodeGrid(data, colHeader, nSelectionMode), rowHeader);
  }
}
