/*
 * Colours each status cell by asking the nearest ancestor implementing OiifmICellStateSelector
 * about it, using the model column and the view row. Without such an ancestor, cells keep the
 * table's normal colours and stay enabled.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.sysman.oii.oiif.oiifm.OiifmICellStateSelector;

/**
 * Paints the status column of the node tables: cells the enclosing panel
 * (OiifmICellStateSelector) marks as errors are shown in red, disabled cells greyed.
 */
public class OiifpNodeStatusPainter extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                 boolean bFocus, int nRow, int nCol)
  {
    Component c = super.getTableCellRendererComponent(table, value, bSelected, bFocus, nRow, nCol);
    OiifmICellStateSelector sel = (OiifmICellStateSelector)SwingUtilities.getAncestorOfClass(
        OiifmICellStateSelector.class, table);
    // Converting to the model index keeps the flagged cells the same when columns are reordered in
    // the view; the row is passed unconverted.
    int nModelCol = table.convertColumnIndexToModel(nCol);
    // An error cell with null or empty text is painted normally, so only visible text turns red.
    boolean bError = sel != null && sel.isErrorCell(nModelCol, nRow) && value != null
                     && value.toString().length() > 0;
    c.setForeground(bError ? Color.red : (bSelected ? table.getSelectionForeground() : table.getForeground()));
    c.setEnabled(sel == null || sel.isCellEnabled(nModelCol, nRow));
    return c;
  }
}
