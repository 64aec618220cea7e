// Stand-in for the UI toolkit's grid key navigation: a small working replacement of the members this project calls.
package oracle.ewt.grid;

/**
 * Key navigation of a grid; the tab navigator moves between cells with Tab and Shift-Tab.
 */
public class StandardNavigator
{
  private static final StandardNavigator s_tab = new StandardNavigator();

  public static StandardNavigator getTabKeyNavigator()
  {
    return s_tab;
  }
}
