package oracle.sysman.oii;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Finds the program's windows and components in this JVM and works them, for GUI tests.
 */
public class OiiSwing
{
  /**
   * Waits up to nSecs for a showing window the test accepts; null if none came.
   */
  public static Window waitForWindow(Predicate<Window> test, int nSecs) throws InterruptedException
  {
    // The deadline is computed once, in long arithmetic (nSecs * 1000L). Windows are checked at
    // least once even when nSecs is 0, then every 100 ms.
    for (long end = System.currentTimeMillis() + nSecs * 1000L; ; Thread.sleep(100))
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && test.test(w))
          return w;
      if (System.currentTimeMillis() >= end)
        return null;
    }
  }

  /**
   * The first component under c (c included) that the test accepts, or null.
   */
  public static Component find(Component c, Predicate<Component> test)
  {
    // Depth-first with c itself tested first, so an outer match wins over a nested one.
    if (test.test(c))
      return c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        Component found = find(child, test);
        if (found != null)
          return found;
      }
    return null;
  }

  /**
   * Clicks the showing button of the window that has the text (later, on the event thread), after
   * a pause that lets a modal dialog just shown enter its wait (hiding it before would leave its
   * show() blocked).
   */
  public static void click(Window w, String sText) throws Exception
  {
    Thread.sleep(500);
    // Only a showing button whose text equals sText exactly.
    AbstractButton b = (AbstractButton)find(w, c -> c instanceof AbstractButton && c.isShowing()
                                               && sText.equals(((AbstractButton)c).getText()));
    if (b == null)
      throw new AssertionError("no button " + sText);
    // Queued on the event thread, so a modal dialog opened by the click never blocks the test
    // thread.
    SwingUtilities.invokeLater(b::doClick);
  }
}
