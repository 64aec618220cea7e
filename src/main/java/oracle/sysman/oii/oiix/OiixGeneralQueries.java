package oracle.sysman.oii.oiix;

/** General queries about the platform the installer runs on. */
public class OiixGeneralQueries
{
  /** Tells whether a platform belongs to a platform group, however deeply nested. */
  public static boolean isPlatInGroup(int nGroupID, int nPlatID)
  {
    // Gives the same answer as OiixPlatform.isPlatInGroup for callers of this class.
    return OiixPlatform.isPlatInGroup(nGroupID, nPlatID);
  }
}
