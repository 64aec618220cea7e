/*
 * Starts as an anonymous login with no user, password or category, and each setter replaces one
 * value. Being Serializable, it is written out with the server configuration that holds it.
 */
package oracle.sysman.oii.oiig;

import java.io.Serializable;

/**
 * How the session logged in to a publishing server.
 */
public class OiigAuthDetails implements Serializable
{
  private boolean m_bAnonLogin = true;
  private String m_sUsername = null;
  private String m_sPassword = null;
  private String m_sCategory = null;

  public void setAnonLogin(boolean bAnon)
  {
    m_bAnonLogin = bAnon;
  }

  public void setUsername(String sUser)
  {
    m_sUsername = sUser;
  }

  public void setPassword(String sPassword)
  {
    m_sPassword = sPassword;
  }

  public void setCategory(String sCategory)
  {
    m_sCategory = sCategory;
  }
}
