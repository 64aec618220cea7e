package oracle.sysman.oii.oiim;

/**
 * The support server refused the login, with its error code.
 */
public class OiimLoginFailureException extends Exception
{
  private String m_sErrorCode;

  /**
   * The code is kept apart from the description, which becomes the message.
   */
  public OiimLoginFailureException(String sErrorCode, String sErrorDesc)
  {
    super(sErrorDesc);
    m_sErrorCode = sErrorCode;
  }

  public String getErrorCode()
  {
    return m_sErrorCode;
  }
}
