// Stand-in for the UI toolkit's painters: a small working replacement of the members this project calls: draws the
// text of a grid cell.
package oracle.ewt.painter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the text of a grid cell.
 */
public class TextPainter extends DefaultTableCellRenderer
{
}
