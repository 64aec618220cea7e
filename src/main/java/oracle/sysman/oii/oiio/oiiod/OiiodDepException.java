package oracle.sysman.oii.oiio.oiiod;

/**
 * An error while building or applying the dependency graph.
 */
public class OiiodDepException extends Exception
{

  /**
   * Only the message is passed to Exception.
   */
  public OiiodDepException(int nCode, String sMsg)
  {
    super(sMsg);
  }
}
