package oracle.sysman.oii.oiig;

/**
 * The publishing server refused the login.
 */
public class OiigLoginFailedException extends Exception
{
  /**
   * OiigPubClient passes the refused user name as the message.
   */
  public OiigLoginFailedException(String sMsg)
  {
    super(sMsg);
  }
}
