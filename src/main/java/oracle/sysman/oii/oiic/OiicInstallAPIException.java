package oracle.sysman.oii.oiic;

/**
 * Thrown when an installer API operation fails.
 */
public class OiicInstallAPIException extends Exception
{
  /**
   * @param sMsg the message
   */
  public OiicInstallAPIException(String sMsg)
  {
    // Only the message is kept; no cause is attached to this exception.
    super(sMsg);
  }
}
