/*
 * Holds one patch entry as a plain value object. The constructor sets every field except the
 * digest, and the getters hand back the ids, type, language, release, URLs and size. The digest
 * starts null and is set afterwards through setDigest.
 */
package oracle.sysman.oii.oiim;

import java.sql.Timestamp;

/**
 * One patch as the update server describes it: its ids, platform, language, release, the URLs
 * of its readme and its file, its size and the digest of the file.
 */
public class OiimARUPatchData
{
  private long m_lAruId;
  private String m_sStatus;
  private String m_sType;
  private long m_lBugNo;
  private long m_lProduct;
  private long m_lPlatform;
  private long m_lLanguage;
  private String m_sRelease;
  private String m_sAbstract;
  private Timestamp m_date;
  private String m_sReadmeUrl;
  private String m_sPatchUrl;
  private String m_sComments;
  private long m_lSize;
  private String m_sAutomation;
  private String m_sManuallyPosted;
  private Timestamp m_lastReferenced;
  private long m_lFileLength;
  /**
   * Null until setDigest is called; the constructor does not take it.
   */
  private String m_sDigest = null;

  /**
   * Arguments are stored as given, in this order. lBugNo, lProduct, lPlatform, lLanguage, lSize
   * and lFileLength are all long, so a swapped pair still compiles. The two Timestamp arguments
   * are kept by reference, not copied.
   */
  public OiimARUPatchData(long lAruId, String sStatus, String sType, long lBugNo, long lProduct,
                          long lPlatform, long lLanguage, String sRelease, String sAbstract,
                          Timestamp date, String sReadmeUrl, String sPatchUrl, String sComments,
                          long lSize, String sAutomation, String sManuallyPosted,
                          Timestamp lastReferenced, long lFileLength)
  {
    m_lAruId = lAruId;
    m_sStatus = sStatus;
    m_sType = sType;
    m_lBugNo = lBugNo;
    m_lProduct = lProduct;
    m_lPlatform = lPlatform;
    m_lLanguage = lLanguage;
    m_sRelease = sRelease;
    m_sAbstract = sAbstract;
    m_date = date;
    m_sReadmeUrl = sReadmeUrl;
    m_sPatchUrl = sPatchUrl;
    m_sComments = sComments;
    m_lSize = lSize;
    m_sAutomation = sAutomation;
    m_sManuallyPosted = sManuallyPosted;
    m_lastReferenced = lastReferenced;
    m_lFileLength = lFileLength;
  }

  public long getAruId()
  {
    return m_lAruId;
  }

  public long getBugNo()
  {
    return m_lBugNo;
  }

  public String getType()
  {
    return m_sType;
  }

  public long getLanguage()
  {
    return m_lLanguage;
  }

  public String getRelease()
  {
    return m_sRelease;
  }

  public String getReadmeUrl()
  {
    return m_sReadmeUrl;
  }

  public String getPatchUrl()
  {
    return m_sPatchUrl;
  }

  /**
   * Returns the value passed as lSize, not lFileLength.
   */
  public long getSize()
  {
    return m_lSize;
  }

  public void setDigest(String sDigest)
  {
    m_sDigest = sDigest;
  }
}
