// Stand-in for the UI toolkit's grid cell input: a small working replacement of the members this project calls.
package oracle.bali.ewt.grid;

import javax.swing.table.TableCellEditor;

/**
 * How the cells of a grid column take input.
 */
public interface CellInputHandler
{
  /** The editor of the cells, or null if they take no input. */
  TableCellEditor getCellEditor();
}
