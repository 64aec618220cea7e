// Stand-in for the UI toolkit's table events: a small working replacement of the members this project calls.
package oracle.ewt.table;

import java.util.EventListener;

/**
 * Told when the editing of a table cell starts and when a cell got a new value.
 */
public interface TableEditListener extends EventListener
{
  void cellEditing(TableEvent e);

  void cellEdited(TableEvent e);
}
