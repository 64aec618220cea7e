package oracle.sysman.oii.oiip.oiipg;

/** Thrown when a path checked as a link is not a valid link. */
public class OiipgInvalidLinkException extends Exception
{
  /**
   * Only the message is kept; there is no cause.
   */
  public OiipgInvalidLinkException(String sMsg)
  {
    super(sMsg);
  }
}
