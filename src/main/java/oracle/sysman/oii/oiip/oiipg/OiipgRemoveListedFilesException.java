package oracle.sysman.oii.oiip.oiipg;

/** Thrown when the listed files could not be removed from some nodes. */
public class OiipgRemoveListedFilesException extends Exception
{
  private String m_sBriefMessage;

  public OiipgRemoveListedFilesException(String sBasicMessage, String sBriefMessage)
  {
    super(sBasicMessage);
    // From removeListedFilesFromNodes this is the collected per-file errors, or the list file's
    // path when the list could not be read.
    m_sBriefMessage = sBriefMessage;
  }

  /** @return the full message */
  public String getBasicMessage()
  {
    return getMessage();
  }

  /** @return the short form of the message */
  public String getBriefMessage()
  {
    return m_sBriefMessage;
  }
}
