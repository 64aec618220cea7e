/*
 * Names a configuration tool by its internal name and its owning component; equality needs both to
 * match, while hashing uses only the name.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/** Identifies a configuration tool by its internal name and the component that owns it. */
public class OiiiConfigToolID implements Serializable
{
  static final long serialVersionUID = 1L;
  private String m_sInternalName;
  private OiiiCompInstallID m_compID;

  public OiiiConfigToolID(String sInternalName, OiiiCompInstallID compID)
  {
    m_sInternalName = sInternalName;
    m_compID = compID;
  }

  public String getInternalName()
  {
    return m_sInternalName;
  }

  public OiiiCompInstallID getCompID()
  {
    return m_compID;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OiiiConfigToolID))
      return false;
    OiiiConfigToolID t = (OiiiConfigToolID) o;
    // A null name matches only another null name, since both print as "null"; the component ids
    // use OiiiCompInstallID.equals, so an id with no platforms matches any platform list.
    return String.valueOf(m_sInternalName).equals(String.valueOf(t.m_sInternalName))
        && (m_compID == null ? t.m_compID == null : m_compID.equals(t.m_compID));
  }

  public int hashCode()
  {
    return String.valueOf(m_sInternalName).hashCode();
  }

  public String toString()
  {
    return m_sInternalName + " (" + m_compID + ")";
  }
}
