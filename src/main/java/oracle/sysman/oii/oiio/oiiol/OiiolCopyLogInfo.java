package oracle.sysman.oii.oiio.oiiol;

/**
 * Where the logs of a session are copied at its end: from the inventory's logs folder (source)
 * into a home's cfgtoollogs folder (destination).
 */
public class OiiolCopyLogInfo
{
  /**
   * Values are kept as given and never changed after construction.
   */
  private String m_sSourceLoc;
  private String m_sDestLoc;
  private String m_sTimestamp;
  private String m_sNodename;

  public OiiolCopyLogInfo(String sSourceLoc, String sDestLoc, String sTimestamp)
  {
    // No node name, so the copies get no node suffix.
    this(sSourceLoc, sDestLoc, sTimestamp, null);
  }

  /**
   * @param sNodename node whose logs these are, added as suffix to the copies (null for none)
   */
  public OiiolCopyLogInfo(String sSourceLoc, String sDestLoc, String sTimestamp, String sNodename)
  {
    m_sSourceLoc = sSourceLoc;
    m_sDestLoc = sDestLoc;
    m_sTimestamp = sTimestamp;
    m_sNodename = sNodename;
  }

  public String getSourceLoc()
  {
    return m_sSourceLoc;
  }

  public String getDestLoc()
  {
    return m_sDestLoc;
  }

  public String getTimestamp()
  {
    return m_sTimestamp;
  }

  public String getNodename()
  {
    return m_sNodename;
  }
}
