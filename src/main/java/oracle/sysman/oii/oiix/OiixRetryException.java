package oracle.sysman.oii.oiix;

/** Thrown when the user asks to retry a failed operation. */
public class OiixRetryException extends Exception
{
  /** Creates the exception without a message. */
  public OiixRetryException()
  {
  }

  /** Creates the exception with a message. */
  public OiixRetryException(String sMsg)
  {
    // Catchers tell this apart by its type. With the other constructor the message is null.
    super(sMsg);
  }
}
