// Stand-in for the UI toolkit's header selection: a small working replacement of the members this project calls.
package oracle.ewt.header;

/**
 * Header selection that selects nothing: header items cannot be picked or moved.
 */
public class NullItemSelection
{
  private static final NullItemSelection s_selection = new NullItemSelection();

  public static NullItemSelection getHeaderSelection()
  {
    return s_selection;
  }
}
