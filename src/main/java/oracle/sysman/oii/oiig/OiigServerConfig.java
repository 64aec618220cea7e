package oracle.sysman.oii.oiig;

import java.io.Serializable;

/**
 * A publishing server the session took its stage from, with the login used there.
 */
public class OiigServerConfig implements Serializable
{
  private String m_sURL;
  /**
   * Starts as an anonymous login. Callers fill it in through getAuthDets.
   */
  private OiigAuthDetails m_authDets = new OiigAuthDetails();

  public OiigServerConfig(String sURL)
  {
    m_sURL = sURL;
  }

  public OiigAuthDetails getAuthDets()
  {
    return m_authDets;
  }
}
