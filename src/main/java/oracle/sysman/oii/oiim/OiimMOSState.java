package oracle.sysman.oii.oiim;

/**
 * A login to the support site: the credentials and the user they belong to.
 */
public class OiimMOSState
{
  /**
   * The credentials can only be set here, not read back.
   */
  private String m_sLoginId;
  private String m_sPassword;
  private OiimMOSUser m_user;

  public void setMosLoginId(String sLoginId)
  {
    m_sLoginId = sLoginId;
  }

  public void setMosPassword(String sPassword)
  {
    m_sPassword = sPassword;
  }

  /**
   * Null until setMOSUser is called.
   */
  public OiimMOSUser getMOSUser()
  {
    return m_user;
  }

  public void setMOSUser(OiimMOSUser user)
  {
    m_user = user;
  }
}
