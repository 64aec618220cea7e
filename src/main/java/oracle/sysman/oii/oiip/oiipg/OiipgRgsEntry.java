package oracle.sysman.oii.oiip.oiipg;

/** One product line of a legacy home's registration (.rgs) file. */
public class OiipgRgsEntry
{
  /**
   * The values are stored as passed, so the version and label keep any quotes the file had around
   * them.
   */
  private String m_sName;
  private String m_sVersion;
  private String m_sInterfaceLabel;

  public OiipgRgsEntry(String sName, String sVersion, String sInterfaceLabel)
  {
    m_sName = sName;
    m_sVersion = sVersion;
    m_sInterfaceLabel = sInterfaceLabel;
  }

  /** @return the product's internal name */
  public String getName()
  {
    return m_sName;
  }

  /** @return the version as written in the file (may be quoted) */
  public String getVersion()
  {
    return m_sVersion;
  }

  /** @return the label shown for the product as written in the file (may be quoted) */
  public String getInterfaceLabel()
  {
    return m_sInterfaceLabel;
  }
}
