package oracle.sysman.oii.oiif.oiifm;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.ewt.grid.Grid;

/**
 * The grid of the node selection tables: rows are selected with the given list selection mode
 * (javax.swing.ListSelectionModel constants) and the selection column holds a check box per node.
 */
public class OiifmSelNodeGrid extends Grid
{
  /**
   * The data and column header go to Grid unchanged. Only the row selection mode is added here.
   */
  public OiifmSelNodeGrid(TwoDModel data, ArrayOneDModel colHeader, int nSelectionMode)
  {
    super(data, colHeader);
    setSelectionMode(nSelectionMode);
  }
}
