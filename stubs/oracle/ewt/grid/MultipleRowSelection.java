// Stand-in for the UI toolkit's grid selection: a small working replacement of the members this project calls.
package oracle.ewt.grid;

import javax.swing.ListSelectionModel;

/**
 * Lets several rows of a grid be selected.
 */
public class MultipleRowSelection
{
  /** Makes this the selection of the grid. */
  public void setParent(Grid grid)
  {
    grid.setRowSelectionAllowed(true);
    grid.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }
}
