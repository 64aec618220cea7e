package oracle.sysman.oii.oiip.oiipg;

/** Thrown when an operation on remote nodes fails. */
public class OiipgRemoteOpsException extends Exception
{
  private String m_sErrorID;

  public OiipgRemoteOpsException(String sMsg)
  {
    super(sMsg);
  }

  public OiipgRemoteOpsException(String sErrorID, String sMsg, Throwable cause)
  {
    super(sMsg, cause);
    m_sErrorID = sErrorID;
  }

  /** @return the message without the error id */
  public String getBasicMessage()
  {
    return getMessage();
  }

  /** @return the message, prefixed with the error id when there is one */
  public String getErrorMessage()
  {
    // Id X with message m gives "X: m"; an exception built from a plain message has no prefix.
    return m_sErrorID == null ? getMessage() : m_sErrorID + ": " + getMessage();
  }
}
