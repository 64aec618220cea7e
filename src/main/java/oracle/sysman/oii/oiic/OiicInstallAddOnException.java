package oracle.sysman.oii.oiic;

/**
 * Thrown when an add-on cannot be installed into a home.
 */
public class OiicInstallAddOnException extends Exception
{
  /**
   * @param sMsg the message
   */
  public OiicInstallAddOnException(String sMsg)
  {
    super(sMsg);
  }

  /**
   * @param cause the failure behind this one; its message becomes this message
   */
  public OiicInstallAddOnException(Throwable cause)
  {
    // cause must not be null. Its message, which may be null, becomes this message.
    super(cause.getMessage(), cause);
  }
}
