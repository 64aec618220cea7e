// Stand-in for the UI toolkit's grid selection: a small working replacement of the members this project calls.
package oracle.ewt.grid;

import javax.swing.ListSelectionModel;

/**
 * Lets one row of a grid be selected at a time.
 */
public class SingleRowSelection
{
  private Grid m_grid;

  /** Makes this the selection of the grid. */
  public void setParent(Grid grid)
  {
    m_grid = grid;
    grid.setRowSelectionAllowed(true);
    grid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /** Selects (or clears) the row of the given cell. */
  public void setCellSelected(int nCol, int nRow, boolean bSelected)
  {
    if (m_grid == null || nRow >= m_grid.getRowCount())
      return;
    if (bSelected)
      m_grid.changeSelection(nRow, nCol, false, false);
    else
      m_grid.removeRowSelectionInterval(nRow, nRow);
  }
}
