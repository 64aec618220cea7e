// Stand-in for the UI toolkit's grid: a small working replacement of the members this project calls.
package oracle.ewt.grid;

/**
 * The position of a grid cell.
 */
public class Cell
{
  public final int column;
  public final int row;

  public Cell(int nColumn, int nRow)
  {
    column = nColumn;
    row = nRow;
  }
}
