// Stand-in for the UI toolkit's spread table: a small working replacement of the members this
// project calls (see the newer toolkit package's SpreadTable).
package oracle.ewt.table;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.header.Header;

/**
 * A table: a grid of the data source, its column header and optional row labels.
 */
public class SpreadTable extends oracle.bali.ewt.table.SpreadTable
{
  public SpreadTable(TwoDDataSource data, ArrayOneDDataSource colHeader, ArrayOneDDataSource rowHeader)
  {
    super(data, colHeader, rowHeader);
  }

  /** A table showing the given grid. */
  public SpreadTable(Grid grid, ArrayOneDDataSource rowHeader)
  {
    super(grid, rowHeader);
  }

  protected oracle.bali.ewt.grid.Grid createGrid(TwoDModel data, ArrayOneDModel colHeader)
  {
    return new Grid(data, colHeader);
  }

  public Grid getGrid()
  {
    return (Grid) super.getGrid();
  }

  public Header getColumnHeader()
  {
    return (Header) getGrid().getTableHeader();
  }

  public void addEditListener(TableEditListener l)
  {
    getGrid().addTableEditListener(l, this);
  }
}
