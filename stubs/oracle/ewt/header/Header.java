// Stand-in for the UI toolkit's table header: a small working replacement of the members this project calls,
// built on a Swing table header.
package oracle.ewt.header;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The column header of a grid.
 */
public class Header extends JTableHeader
{
  public Header(TableColumnModel columns)
  {
    super(columns);
  }

  /** With a NullItemSelection the columns cannot be moved. */
  public void setHeaderSelection(NullItemSelection selection)
  {
    setReorderingAllowed(selection == null);
  }

  /** Whether the user can resize the columns. */
  public void setCanResizeItems(boolean bCanResize)
  {
    setResizingAllowed(bCanResize);
  }
}
