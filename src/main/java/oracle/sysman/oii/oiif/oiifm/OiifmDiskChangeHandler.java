package oracle.sysman.oii.oiif.oiifm;

/**
 * An API caller's handler asked for the location of the next disk of a multi-disk stage.
 */
public interface OiifmDiskChangeHandler
{
  /**
   * @param sCurrentLoc where the current disk is
   * @param sDiskLabel the label of the stage's disks
   * @param nDiskNumber the disk wanted
   * @return the location of the disk, or null to cancel
   */
  public String getNewDiskLocation(String sCurrentLoc, String sDiskLabel, int nDiskNumber);
}
