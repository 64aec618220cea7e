// Stand-in for the UI toolkit's table scroll box: a small working replacement of the members this
// project calls.
package oracle.ewt.table;

import javax.swing.JScrollPane;

/**
 * Scrolls the grid of a table under its column header.
 */
public class TableScrollBox extends JScrollPane
{
  /**
   * @param nVertPolicy vertical scroll bar: 0 as needed, 1 never, 2 always
   * @param nHorzPolicy horizontal scroll bar: 0 as needed, 1 never, 2 always
   */
  public TableScrollBox(SpreadTable table, int nVertPolicy, int nHorzPolicy)
  {
    super(table.getGrid(), VERTICAL_SCROLLBAR_AS_NEEDED + nVertPolicy, HORIZONTAL_SCROLLBAR_AS_NEEDED + nHorzPolicy);
    setColumnHeaderView(table.getGrid().getTableHeader());
  }
}
