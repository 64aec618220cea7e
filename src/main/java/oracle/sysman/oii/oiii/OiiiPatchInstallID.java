package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * Identifies a patch (type 2) to a base component. The patch carries the base component's name
 * and its own version; the base component id it applies to is kept alongside.
 */
public class OiiiPatchInstallID extends OiiiCompInstallID
{
  static final long serialVersionUID = 1L;
  private OiiiCompInstallID m_baseID;
  private OiiiVersion m_baseVersion;

  /**
   * @param baseID the component patched (a patch id given here stands for its own base)
   * @param version the patch version
   */
  public OiiiPatchInstallID(OiiiCompInstallID baseID, OiiiVersion version, Vector vPlats, boolean bOptimize)
  {
    // The patch takes its base's name, home type and release level but its own version, which also
    // serves as its replace version.
    super(baseID.getName(), version, vPlats, version, 2, baseID.getHomeType(), baseID.getReleaseLevel(), bOptimize);
    // A patch given as base is unwrapped, so m_baseID is never itself a patch id.
    if (baseID instanceof OiiiPatchInstallID)
      baseID = ((OiiiPatchInstallID) baseID).getCompInstallID();
    m_baseID = baseID;
    // Taken once here; setCompVersion later replaces m_baseID but leaves this value unchanged.
    m_baseVersion = baseID.getVersion();
  }

  /** The id of the base component this patch applies to. */
  public OiiiCompInstallID getCompInstallID()
  {
    return m_baseID;
  }

  public OiiiVersion getBaseVersion()
  {
    return m_baseVersion;
  }

  public void setBaseVersion(OiiiVersion version)
  {
    m_baseVersion = version;
  }

  /** Points the patch at the given version of its base component. */
  public void setCompVersion(OiiiVersion version)
  {
    // Rebuilds the base id with the new version and optimization off; platforms, replace version,
    // type and levels are carried over.
    m_baseID = new OiiiCompInstallID(m_baseID.getName(), version, m_baseID.getPlatforms(),
        m_baseID.getReplaceVersion(), m_baseID.getCompType(), m_baseID.getHomeType(), m_baseID.getReleaseLevel(), false);
  }
}
