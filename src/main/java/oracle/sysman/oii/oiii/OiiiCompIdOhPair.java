package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * A component id with the index of the home it lives in. Used for dependees and referencers,
 * where it also carries the dependency type and group and the install type of the component.
 * Equal when id and home index are equal.
 */
public class OiiiCompIdOhPair implements Serializable
{
  static final long serialVersionUID = 1L;
  private OiiiCompInstallID m_compID;
  private int m_nOHIndex;
  /**
   * Dependency type, group, install type and the deinstalled flag are extra data. They play no
   * part in equals or hashCode.
   */
  private int m_nDepType;
  private String m_sDepGroup;
  private int m_nCompInstallType;
  private boolean m_bDeinstalled;

  public OiiiCompIdOhPair(OiiiCompInstallID compID, int nOHIndex)
  {
    m_compID = compID;
    m_nOHIndex = nOHIndex;
  }

  /** Pairs every id of vIDs with nOHIndex. */
  public static Vector createCompIdOhVector(Vector vIDs, int nOHIndex)
  {
    return createCompIdOhVector(vIDs, null, null, nOHIndex);
  }

  /**
   * Pairs every id of vIDs with nOHIndex, taking the dependency type from vRuleTypes and the
   * install type from vCompTypes (Integer elements at the same position) where given.
   */
  public static Vector createCompIdOhVector(Vector vIDs, Vector vRuleTypes, Vector vCompTypes, int nOHIndex)
  {
    // A null vIDs gives an empty vector.
    int n = (vIDs == null) ? 0 : vIDs.size();
    Vector v = new Vector(n);
    for (int i = 0; i < n; i++)
    {
      OiiiCompIdOhPair p = new OiiiCompIdOhPair((OiiiCompInstallID) vIDs.elementAt(i), nOHIndex);
      // Rule and type vectors shorter than vIDs leave the remaining pairs at 0. Their elements
      // must be Integer.
      if (vRuleTypes != null && i < vRuleTypes.size())
        p.setDepType(((Integer) vRuleTypes.elementAt(i)).intValue());
      if (vCompTypes != null && i < vCompTypes.size())
        p.setCompInstallType(((Integer) vCompTypes.elementAt(i)).intValue());
      v.addElement(p);
    }
    return v;
  }

  public OiiiCompInstallID getCompID()
  {
    return m_compID;
  }

  public void setCompID(OiiiCompInstallID compID)
  {
    m_compID = compID;
  }

  public int getOHIndex()
  {
    return m_nOHIndex;
  }

  public void setOHIndex(int n)
  {
    m_nOHIndex = n;
  }

  public int getDepType()
  {
    return m_nDepType;
  }

  public void setDepType(int n)
  {
    m_nDepType = n;
  }

  public String getDepGroup()
  {
    return m_sDepGroup;
  }

  public void setDepGroup(String s)
  {
    m_sDepGroup = s;
  }

  public int getCompInstallType()
  {
    return m_nCompInstallType;
  }

  public void setCompInstallType(int n)
  {
    m_nCompInstallType = n;
  }

  public boolean isDeinstalled()
  {
    return m_bDeinstalled;
  }

  public void setDeinstalled(boolean b)
  {
    m_bDeinstalled = b;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OiiiCompIdOhPair))
      return false;
    OiiiCompIdOhPair p = (OiiiCompIdOhPair) o;
    // Only the id and the home index count. So the dependee and referencer lists of an entry find
    // a pair whatever dependency type it carries.
    return m_nOHIndex == p.m_nOHIndex && (m_compID == null ? p.m_compID == null : m_compID.equals(p.m_compID));
  }

  public int hashCode()
  {
    // Consistent with equals. For example, an id hash of 100 with home index 2 gives 100 * 31 + 2
    // = 3102.
    return (m_compID == null ? 0 : m_compID.hashCode()) * 31 + m_nOHIndex;
  }

  public String toString()
  {
    return m_compID + " [" + m_nOHIndex + "]";
  }
}
