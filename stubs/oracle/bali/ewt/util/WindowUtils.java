// Stand-in for the UI toolkit's window helpers: a small working replacement of the members this
// project calls.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

/**
 * Helpers for windows.
 */
public class WindowUtils
{
  /** The frame holding the component (the component itself if it is one), or null. */
  public static Frame parentFrame(Component c)
  {
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    return (Frame) c;
  }

  /** Centers the window over the other window, or over the screen if that is null. */
  public static void centerWindow(Window w, Window over)
  {
    w.setLocationRelativeTo(over);
  }
}
