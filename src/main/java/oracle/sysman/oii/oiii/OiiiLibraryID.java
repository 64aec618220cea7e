package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Identifies an action/query library: name, version, platforms and the installer version it
 * was built for.
 */
public class OiiiLibraryID extends OiiiCompInstallID
{
  static final long serialVersionUID = 1L;
  /**
   * Static and unsynchronized, so it affects every library id made afterwards in any thread.
   */
  private static boolean s_bShouldOptimize = false;
  private OiiiVersion m_instVer;

  public OiiiLibraryID(String sName, OiiiVersion version, Vector vPlats, OiiiVersion instVer)
  {
    super(sName, version, vPlats, version, 0, 1, 0, false);
    m_instVer = instVer;
    // Only ids made after setShouldOptimize(true) are reduced. Call optimizePlatList on ids that
    // already exist.
    if (s_bShouldOptimize)
      optimizePlatList();
  }

  /** Turns on reducing platform lists of newly made library ids. */
  public static void setShouldOptimize(boolean b)
  {
    s_bShouldOptimize = b;
  }

  /** The installer version the library was made for. */
  public OiiiVersion getInstVer()
  {
    return m_instVer;
  }

  /** Reduces the platform list to the shared current-platform vector when it holds it. */
  public void optimizePlatList()
  {
    m_vPlats = OiixPlatform.getOptimizedPlatformVector(m_vPlats);
  }
}
