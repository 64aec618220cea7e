package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Sets a predefined cursor (java.awt.Cursor types, e.g. WAIT_CURSOR) on a component and its window.
 */
public class OiifmCursorUtil
{
  public static void setCursor(int nType, Component comp)
  {
    Cursor cursor = Cursor.getPredefinedCursor(nType);
    comp.setCursor(cursor);
    // The window gets the cursor too, so it shows over all of it. A component not yet in a window
    // only changes itself.
    Window w = SwingUtilities.getWindowAncestor(comp);
    if (w != null)
      w.setCursor(cursor);
  }
}
