// Stand-in for the UI toolkit's grid events: a small working replacement of the members this project calls.
package oracle.ewt.grid;

import java.util.EventListener;

/**
 * Told when the editing of a grid cell starts and when a cell got a new value.
 */
public interface GridEditListener extends EventListener
{
  void cellEditing(GridEvent e);

  void cellEdited(GridEvent e);
}
