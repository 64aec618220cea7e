package oracle.sysman.oii.oiic;

/**
 * Reads installer settings held as system properties.
 */
public class OiicSystemPropertyOps implements OiicSystemPropertyConstants
{
  /**
   * @return the clusterware home given with oracle.installer.crsLocation, or null when it is unset
   *         or blank
   */
  public static String getCRSLocation()
  {
    String sLoc = System.getProperty(CRS_LOCATION);
    // For example, "  /crs  " gives "/crs", and "   " gives null.
    return (sLoc == null || sLoc.trim().length() == 0) ? null : sLoc.trim();
  }
}
