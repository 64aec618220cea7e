package oracle.opatch;

/*
 * Stand-in for the patch tool's OPatchSDK: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
public class OPatchSDK
{
  private static String s_sOraInstLoc = null;

  /**
   * Sets the inventory pointer file the lookups use.
   */
  public static void setOraInstLoc(String sLoc)
  {
    // Only stored: nothing in this stub reads it, unlike OPatch, which finds its inventory through
    // this file.
    s_sOraInstLoc = sLoc;
  }

  /**
   * Returns the one-off patch in the given folder.
   */
  public static OneOffEntry getOneOffEntry(String sPatchLocation)
  {
    return new OneOffEntry(sPatchLocation);
  }
}
