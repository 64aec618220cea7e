package oracle.sysman.oii.oiip.oiipg;

/** Thrown when a link cannot be examined. */
public class OiipgLinkAccessException extends Exception
{
  /**
   * Only the message is kept; there is no cause.
   */
  public OiipgLinkAccessException(String sMsg)
  {
    super(sMsg);
  }
}
