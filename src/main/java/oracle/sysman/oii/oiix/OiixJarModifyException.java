package oracle.sysman.oii.oiix;

/** Thrown when a jar file cannot be modified. */
public class OiixJarModifyException extends Exception
{
  /** Creates the exception with a message. */
  public OiixJarModifyException(String sMsg)
  {
    super(sMsg);
  }

  /** Creates the exception with a message and its cause. */
  public OiixJarModifyException(String sMsg, Throwable cause)
  {
    // Keeps the IOException that made the modification fail.
    super(sMsg, cause);
  }
}
