package oracle.sysman.oii.oiim;

/**
 * A support identifier of a support site user, with what it lets the user do.
 */
public class OiimMOSCsi
{
  /**
   * Each flag stays false until its setter is called.
   */
  private String m_sSupportIdentifier;
  private String m_sOrgId;
  private boolean m_bCsiAdmin;
  private boolean m_bCanCreateSr;
  private boolean m_bCanDownloadPatch;

  public void setSupportIdentifier(String s)
  {
    m_sSupportIdentifier = s;
  }

  public void setOrgId(String s)
  {
    m_sOrgId = s;
  }

  public void setCsiAdmin(boolean b)
  {
    m_bCsiAdmin = b;
  }

  public void setCanCreateSr(boolean b)
  {
    m_bCanCreateSr = b;
  }

  public void setCanDownloadPatch(boolean b)
  {
    m_bCanDownloadPatch = b;
  }
}
