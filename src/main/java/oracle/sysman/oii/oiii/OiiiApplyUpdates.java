package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiix.OiixPathOps;

/** Locations of the downloaded updates. */
public class OiiiApplyUpdates
{
  private static final String LATEST_UPDATES = "LatestUpdates";

  /**
   * Returns where the updates of the given kind (such as "Shiphome") are downloaded under
   * sDownloadDir: &lt;dir&gt;/LatestUpdates/&lt;kind&gt;, the user's home directory standing for an
   * empty or null download directory.
   */
  public static String getLatestUpdatesLoc(String sDownloadDir, String sKind)
  {
    // For example, "/dl" and "Shiphome" give /dl/LatestUpdates/Shiphome.
    String sDir = (sDownloadDir == null || sDownloadDir.length() == 0) ? System.getProperty("user.home") : sDownloadDir;
    return OiixPathOps.concatPath(OiixPathOps.concatPath(sDir, LATEST_UPDATES), sKind);
  }
}
