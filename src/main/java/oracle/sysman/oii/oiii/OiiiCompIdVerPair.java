/*
 * Bundles a component-in-home pair with the versions a patch set takes it from and to; all three
 * are set in the constructor and only read afterwards.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/** A base component of a mini patch set with the versions it is taken from and to. */
public class OiiiCompIdVerPair implements Serializable
{
  static final long serialVersionUID = 1L;
  private OiiiCompIdOhPair m_idOh;
  private OiiiVersion m_fromVersion;
  private OiiiVersion m_toVersion;

  public OiiiCompIdVerPair(OiiiCompIdOhPair idOh, OiiiVersion fromVersion, OiiiVersion toVersion)
  {
    m_idOh = idOh;
    m_fromVersion = fromVersion;
    m_toVersion = toVersion;
  }

  public OiiiCompIdOhPair getCompIdOhPair()
  {
    return m_idOh;
  }

  public OiiiVersion getFromVersion()
  {
    return m_fromVersion;
  }

  public OiiiVersion getToVersion()
  {
    return m_toVersion;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OiiiCompIdVerPair))
      return false;
    OiiiCompIdVerPair p = (OiiiCompIdVerPair) o;
    // Compares string forms, so null parts match each other, and only the printed id name, version
    // and home index count, not platforms or dependency type.
    return String.valueOf(m_idOh).equals(String.valueOf(p.m_idOh)) && String.valueOf(m_fromVersion).equals(String.valueOf(p.m_fromVersion))
        && String.valueOf(m_toVersion).equals(String.valueOf(p.m_toVersion));
  }

  public int hashCode()
  {
    // Hashes only the pair's string, which equals requires to match.
    return String.valueOf(m_idOh).hashCode();
  }
}
