package oracle.sysman.oii.oiig;

import java.io.Serializable;

/**
 * A publishing server the session took its stage from, with the login used there.
 */
public class OiigServerConfig implements Serializable
{
  private String m_sURL;
  private OiigAuthDetails m_authDets = new OiigAuthDetails();

  public OiigServerConfig(String sURL)
  {
    m_sURL = sURL;
  }

  public OiigAuthDetails getAuthDets()
  {
    return m_authDets;
  }

  public boolean equals(Object o)
  {
    return (o instanceof OiigServerConfig) && String.valueOf(m_sURL).equals(((OiigServerConfig) o).m_sURL);
  }

  public int hashCode()
  {
    return String.valueOf(m_sURL).hashCode();
  }
}
