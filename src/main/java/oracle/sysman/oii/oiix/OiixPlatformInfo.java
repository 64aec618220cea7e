package oracle.sysman.oii.oiix;

/** One entry of the platform table of OiixPlatform. */
public class OiixPlatformInfo implements Cloneable
{
  private int m_nPlatID;
  private String m_sCommonName;
  private String m_sDirectoryName;
  private String m_sOSName;
  private String m_sOSArch;
  private String m_sOSVer;
  private int m_nWordType;
  private int m_nMiscInfo;

  /** Creates the entry. */
  public OiixPlatformInfo(int nPlatID, String sCommonName, String sDirectoryName, String sOSName,
                          String sOSArch, String sOSVer, int nWordType, int nMiscInfo)
  {
    m_nPlatID = nPlatID;
    m_sCommonName = sCommonName;
    m_sDirectoryName = sDirectoryName;
    m_sOSName = sOSName;
    m_sOSArch = sOSArch;
    m_sOSVer = sOSVer;
    m_nWordType = nWordType;
    m_nMiscInfo = nMiscInfo;
  }

  public int getPlatID()
  {
    return m_nPlatID;
  }

  public String getCommonName()
  {
    return m_sCommonName;
  }

  public String getDirectoryName()
  {
    return m_sDirectoryName;
  }

  public String getOSName()
  {
    return m_sOSName;
  }

  public String getOSArch()
  {
    return m_sOSArch;
  }

  public String getOSVer()
  {
    return m_sOSVer;
  }

  public void setOSName(String s)
  {
    m_sOSName = s;
  }

  public void setOSArch(String s)
  {
    m_sOSArch = s;
  }

  public void setOSVer(String s)
  {
    m_sOSVer = s;
  }

  /** Returns a copy of the entry. */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }
}
