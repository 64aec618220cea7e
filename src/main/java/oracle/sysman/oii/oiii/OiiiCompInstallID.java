package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Identifies a component: name, version and platforms, with the oldest version it replaces
 * (replace version), its type (1 component, 2 patch, 4 patch set), its home type (0 no home,
 * 1 a home and only one, 2 a home and maybe several, 3 appltop) and its release level. Two ids
 * are equal when name and version match and so do their platform sets, unless one of them lists
 * no platforms (as ids recorded in dependency lists do); a library id never equals a component id.
 */
public class OiiiCompInstallID implements Serializable, Cloneable
{
  static final long serialVersionUID = 1L;
  private static boolean s_bShouldOptimize = false;

  protected String m_sName;
  protected OiiiVersion m_version;
  protected Vector m_vPlats;
  protected OiiiVersion m_replaceVersion;
  protected int m_nCompType = 1;
  protected int m_nHomeType = 2;
  protected int m_nReleaseLevel;
  private boolean m_bExtDep;
  private String m_sDepHome;

  /** A component of type 1, in any number of homes, that replaces only its own version. */
  public OiiiCompInstallID(String sName, OiiiVersion version, Vector vPlats)
  {
    // The replace version equals the version, so isCompatible accepts exactly this version and no
    // older one.
    this(sName, version, vPlats, version, 1, 2, 0);
  }

  public OiiiCompInstallID(String sName, OiiiVersion version, Vector vPlats, OiiiVersion replaceVersion,
                           int nCompType, int nHomeType, int nReleaseLevel)
  {
    this(sName, version, vPlats, replaceVersion, nCompType, nHomeType, nReleaseLevel, true);
  }

  /**
   * Full constructor. bOptimize lets the platform vector be swapped for the shared current
   * platform vector when optimisation is on (see setShouldOptimize).
   */
  public OiiiCompInstallID(String sName, OiiiVersion version, Vector vPlats, OiiiVersion replaceVersion,
                           int nCompType, int nHomeType, int nReleaseLevel, boolean bOptimize)
  {
    m_sName = sName;
    m_version = version;
    // A null platform list becomes empty. Empty means every platform for forPlatform, and it
    // matches any platform list in equals and equalsWithPlatInt.
    m_vPlats = (vPlats == null) ? new Vector() : vPlats;
    if (bOptimize && s_bShouldOptimize)
      m_vPlats = OiixPlatform.getOptimizedPlatformVector(m_vPlats);
    // A null replace version falls back to the version, so m_replaceVersion is non-null whenever
    // version is.
    m_replaceVersion = (replaceVersion == null) ? version : replaceVersion;
    m_nCompType = nCompType;
    m_nHomeType = nHomeType;
    m_nReleaseLevel = nReleaseLevel;
  }

  /** Turns on sharing of the current-platform vector by newly made ids. */
  public static void setShouldOptimize(boolean b)
  {
    s_bShouldOptimize = b;
  }

  public static boolean getShouldOptimize()
  {
    return s_bShouldOptimize;
  }

  public String getName()
  {
    return m_sName;
  }

  public OiiiVersion getVersion()
  {
    return m_version;
  }

  public void setVersion(OiiiVersion version)
  {
    m_version = version;
  }

  public Vector getPlatforms()
  {
    return m_vPlats;
  }

  public OiiiVersion getReplaceVersion()
  {
    return m_replaceVersion;
  }

  public int getCompType()
  {
    return m_nCompType;
  }

  public int getHomeType()
  {
    return m_nHomeType;
  }

  public int getOracleHomeType()
  {
    return m_nHomeType;
  }

  public void setHomeType(int nHomeType)
  {
    m_nHomeType = nHomeType;
  }

  public int getReleaseLevel()
  {
    return m_nReleaseLevel;
  }

  public boolean isOracleHomeComp()
  {
    return m_nHomeType == 1 || m_nHomeType == 2;
  }

  public boolean isNOHComp()
  {
    return m_nHomeType == 0;
  }

  public boolean isAppltopComponent()
  {
    return m_nHomeType == 3;
  }

  /** True if this id names a dependency on a component in another home. */
  public boolean isExtDep()
  {
    return m_bExtDep;
  }

  public void setExtDep(boolean b)
  {
    m_bExtDep = b;
  }

  /** Location of the home holding an external dependency. */
  public String getDepHome()
  {
    return m_sDepHome;
  }

  public void setDepHome(String s)
  {
    m_sDepHome = s;
  }

  /** True if this id runs on nPlat (an empty platform list, or platform 0, means every platform). */
  public boolean forPlatform(int nPlat)
  {
    return nPlat == 0 || m_vPlats.size() == 0 || OiixPlatform.platInVector(m_vPlats, nPlat);
  }

  private boolean samePlats(OiiiCompInstallID id)
  {
    Vector p = id.getPlatforms();
    // Either list empty matches. Otherwise both lists must have the same size and this list must
    // contain every element of the other.
    return m_vPlats.size() == 0 || p.size() == 0 || (m_vPlats.size() == p.size() && m_vPlats.containsAll(p));
  }

  private boolean platsIntersect(OiiiCompInstallID id)
  {
    Vector p = id.getPlatforms();
    // An empty list on either side counts as sharing a platform.
    if (m_vPlats.size() == 0 || p.size() == 0)
      return true;
    for (int i = 0; i < p.size(); i++)
    {
      if (OiixPlatform.platInVector(m_vPlats, ((Integer) p.elementAt(i)).intValue()))
        return true;
    }
    for (int i = 0; i < m_vPlats.size(); i++)
    {
      if (OiixPlatform.platInVector(p, ((Integer) m_vPlats.elementAt(i)).intValue()))
        return true;
    }
    return false;
  }

  private boolean sameName(OiiiCompInstallID id)
  {
    // A null name never matches, not even another null name. Only the identity check in equals
    // makes such an id equal to itself.
    return id != null && m_sName != null && m_sName.equals(id.getName());
  }

  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    // A library id and a component id are never equal, even with the same name and version.
    if (!(o instanceof OiiiCompInstallID) || (o instanceof OiiiLibraryID) != (this instanceof OiiiLibraryID))
      return false;
    OiiiCompInstallID id = (OiiiCompInstallID) o;
    // The platform test can only loosen the match and never adds to the hash. This is why hashCode
    // uses the name and version alone.
    return sameName(id) && m_version.equals(id.getVersion()) && samePlats(id);
  }

  /** Name and version equality, the build part of the version skipped if bIgnoreBuild. */
  public boolean equals(OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    return sameName(id) && m_version.equals(id.getVersion(), bIgnoreBuild);
  }

  /** Name and version equality, whatever the platforms. */
  public boolean equalsNoPlat(OiiiCompInstallID id, int nPlat)
  {
    return sameName(id) && m_version.equals(id.getVersion());
  }

  /** Name and version equality where the platform lists share a platform (or one is empty). */
  public boolean equalsWithPlatInt(OiiiCompInstallID id)
  {
    return sameName(id) && m_version.equals(id.getVersion()) && platsIntersect(id);
  }

  public int hashCode()
  {
    // Ids that differ only in platforms share a hash, as equals needs when one side lists no
    // platforms.
    return (m_sName == null ? 0 : m_sName.hashCode()) * 31 + (m_version == null ? 0 : m_version.hashCode());
  }

  /**
   * True if this component can stand in for id: same name, shared platforms, and id's version
   * lies between this id's replace version and its version.
   */
  public boolean isCompatible(OiiiCompInstallID id)
  {
    return isCompatible(id, false);
  }

  public boolean isCompatible(OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    if (!sameName(id) || !platsIntersect(id))
      return false;
    OiiiVersion v = id.getVersion();
    int nParts = bIgnoreBuild ? 4 : -1;
    return m_version.compareTo(v, nParts) >= 0 && m_replaceVersion.compareTo(v, nParts) <= 0;
  }

  /** True if this component is compatible with id and runs on nPlat. */
  public boolean canReplace(OiiiCompInstallID id, int nPlat)
  {
    return isCompatible(id) && forPlatform(nPlat);
  }

  public Object clone()
  {
    try
    {
      // Shallow copy: the platform vector and the versions are shared with the original.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Not reached, because this class implements Cloneable.
      return null;
    }
  }

  public String toString()
  {
    return m_sName + " " + m_version;
  }
}
