package oracle.sysman.oii.oiim;

/**
 * The support server asks the user to change the password before going on.
 */
public class OiimChangePasswordException extends Exception
{
  public OiimChangePasswordException(String sMsg)
  {
    // The server's message becomes the exception message.
    super(sMsg);
  }
}
