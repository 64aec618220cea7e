// Stand-in for the UI toolkit's grid tooltips: a small working replacement of the members this project calls.
package oracle.ewt.grid;

/**
 * Given to a grid, makes it show the text of the cell under the mouse as its tooltip.
 */
public class GridToolTipClient
{
  private static final GridToolTipClient s_client = new GridToolTipClient();

  public static GridToolTipClient getToolTipClient()
  {
    return s_client;
  }
}
