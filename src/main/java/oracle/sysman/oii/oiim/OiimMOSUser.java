/*
 * Holds a support site user's profile as filled in through its setters. Of its fields, only the
 * download permission is read back, through isCanDownloadPatch.
 */
package oracle.sysman.oii.oiim;

import java.util.List;

/**
 * A support site user: contact details, support identifiers and whether patches may be
 * downloaded.
 */
public class OiimMOSUser
{
  private String m_sLoginId;
  private String m_sUserId;
  private String m_sEmail;
  private String m_sFirstName;
  private String m_sLastName;
  private String m_sContactName;
  private String m_sStreet1;
  private String m_sStreet2;
  private String m_sCity;
  private String m_sState;
  private String m_sCountry;
  private String m_sZipCode;
  private String m_sPhone;
  private String m_sFax;
  /**
   * Keeps the caller's list itself, so later changes to that list show here.
   */
  private List m_mosCsiList;
  /**
   * Set only through setCanDownloadPatch, not derived from the flags of the support identifiers in
   * the list; false until then.
   */
  private boolean m_bCanDownloadPatch = false;

  public void setLoginId(String s)
  {
    m_sLoginId = s;
  }

  public void setUserId(String s)
  {
    m_sUserId = s;
  }

  public void setEmail(String s)
  {
    m_sEmail = s;
  }

  public void setFirstName(String s)
  {
    m_sFirstName = s;
  }

  public void setLastName(String s)
  {
    m_sLastName = s;
  }

  public void setContactName(String s)
  {
    m_sContactName = s;
  }

  public void setStreet1(String s)
  {
    m_sStreet1 = s;
  }

  public void setStreet2(String s)
  {
    m_sStreet2 = s;
  }

  public void setCity(String s)
  {
    m_sCity = s;
  }

  public void setState(String s)
  {
    m_sState = s;
  }

  public void setCountry(String s)
  {
    m_sCountry = s;
  }

  public void setZipCode(String s)
  {
    m_sZipCode = s;
  }

  public void setPhone(String s)
  {
    m_sPhone = s;
  }

  public void setFax(String s)
  {
    m_sFax = s;
  }

  public void setMosCsiList(List list)
  {
    m_mosCsiList = list;
  }

  public boolean isCanDownloadPatch()
  {
    return m_bCanDownloadPatch;
  }

  public void setCanDownloadPatch(boolean b)
  {
    m_bCanDownloadPatch = b;
  }
}
