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

  /** Creates the entry; the word type and extra information are not kept. */
  public OiixPlatformInfo(int nPlatID, String sCommonName, String sDirectoryName, String sOSName,
                          String sOSArch, String sOSVer, int nWordType, int nMiscInfo)
  {
    // nWordType and nMiscInfo are accepted but not stored.
    m_nPlatID = nPlatID;
    m_sCommonName = sCommonName;
    m_sDirectoryName = sDirectoryName;
    m_sOSName = sOSName;
    m_sOSArch = sOSArch;
    m_sOSVer = sOSVer;
  }

  /** The platform ID. */
  public int getPlatID()
  {
    return m_nPlatID;
  }

  /** The common name, such as Linux. */
  public String getCommonName()
  {
    return m_sCommonName;
  }

  /** The name of the platform's library directory. */
  public String getDirectoryName()
  {
    return m_sDirectoryName;
  }

  /** The os.name of the platform. */
  public String getOSName()
  {
    return m_sOSName;
  }

  /** The os.arch of the platform. */
  public String getOSArch()
  {
    return m_sOSArch;
  }

  /** The os.version of the platform. */
  public String getOSVer()
  {
    return m_sOSVer;
  }

  /** Sets the os.name found at run time. */
  public void setOSName(String s)
  {
    // These setters replace the values from the table with those found at run time.
    m_sOSName = s;
  }

  /** Sets the os.arch found at run time. */
  public void setOSArch(String s)
  {
    m_sOSArch = s;
  }

  /** Sets the os.version found at run time. */
  public void setOSVer(String s)
  {
    m_sOSVer = s;
  }

  /** Returns a copy of the entry. */
  public Object clone()
  {
    try
    {
      // The copy is shallow. Strings are immutable, so setters on the copy leave the original
      // unchanged.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // This cannot happen, because the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }
}
