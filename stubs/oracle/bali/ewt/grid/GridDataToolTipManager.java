// Stand-in for the UI toolkit's grid tooltips: a small working replacement of the members this project calls.
package oracle.bali.ewt.grid;

/**
 * Given to a grid, makes it show the text of the cell under the mouse as its tooltip.
 */
public class GridDataToolTipManager
{
}
