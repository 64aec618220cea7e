package oracle.sysman.oii.oiif.oiifm;

/**
 * Tells the node tables which cells are enabled and which show an error.
 */
public interface OiifmICellStateSelector
{
  /**
   * Both methods take the column first, then the row.
   */
  public boolean isCellEnabled(int nCol, int nRow);

  public boolean isErrorCell(int nCol, int nRow);
}
