package oracle.sysman.oii.oiip.oiipg;

/** Thrown when a cluster operation fails; carries the message id. */
public class OiipgClusterException extends Exception
{
  private String m_sErrorID;

  public OiipgClusterException(String sErrorID, String sMsg)
  {
    super(sMsg);
    m_sErrorID = sErrorID;
  }

  /** @return the message prefixed with the error id */
  public String getErrorMessage()
  {
    // A null id prints as "null: ".
    return m_sErrorID + ": " + getMessage();
  }
}
