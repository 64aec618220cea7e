package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiix.OiixException;

/** Thrown when a single-home component would be installed in more than one home. */
public class OiiiMultipleSOHException extends OiixException
{
  private String m_sErrorID;

  /** Creates the exception with an error id (such as OUI-27005) and the message. */
  public OiiiMultipleSOHException(String sErrorID, String sMsg)
  {
    super(sMsg);
    m_sErrorID = sErrorID;
  }

  /** Returns the message prefixed with the error id. */
  public String getErrorMessage()
  {
    // For example, the id "OUI-27005" and the message "x" give "OUI-27005: x". A null id prints as
    // "null: x".
    return m_sErrorID + ": " + getMessage();
  }
}
