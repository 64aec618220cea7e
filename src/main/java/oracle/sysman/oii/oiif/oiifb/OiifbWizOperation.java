package oracle.sysman.oii.oiif.oiifb;

/**
 * An element of a wizard chain. The iterator calls initialize when it reaches the element going
 * forward, then doOperation; doOperation returns 0 to move forward and 1 to move back.
 */
public interface OiifbWizOperation
{
  public void initialize() throws OiifbEndIterateException;

  /**
   * bBack is true when the wizard reached this element moving backward.
   */
  public int doOperation(boolean bBack) throws OiifbEndIterateException;

  public void dispose();
}
