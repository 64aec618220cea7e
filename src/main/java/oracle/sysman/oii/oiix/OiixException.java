package oracle.sysman.oii.oiix;

/** General exception of the installer utilities. */
public class OiixException extends Exception
{
  /** Creates the exception without a message. */
  public OiixException()
  {
  }

  /** Creates the exception with a message. */
  public OiixException(String sMsg)
  {
    super(sMsg);
  }

  /** Creates the exception with a message and its cause. */
  public OiixException(String sMsg, Throwable cause)
  {
    // The cause is kept so a wrapping catch can still reach the original failure.
    super(sMsg, cause);
  }
}
