package oracle.sysman.oii.oiim;

/**
 * Logging in to the support site or reading the user's details failed.
 */
public class OiimMOSException extends Exception
{
  public OiimMOSException(String sCode, String sMsg)
  {
    super(sMsg);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public OiimMOSException(String sCode, String sMsg, Throwable cause)
  {
    super(sMsg, cause);
  }
}
