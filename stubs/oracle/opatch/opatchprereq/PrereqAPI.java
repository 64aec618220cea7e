package oracle.opatch.opatchprereq;

/*
 * Stand-in for the patch tool's PrereqAPI: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
import java.io.File;
import java.util.Vector;

import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;

public class PrereqAPI
{
  /**
   * Passes when the home exists and every patch was read.
   */
  public static PrereqResult checkApplicable(String sOracleHome, PatchObject[] patches)
  {
    boolean bOK = new File(sOracleHome).isDirectory();
    for (int i = 0; bOK && i < patches.length; i++)
      bOK = patches[i] != null;
    return new PrereqResult(bOK);
  }

  /**
   * Passes when the patches are folders that can be applied to the home.
   */
  public static PrereqResult checkPatchApplyDependents(String sOracleHome, OneOffEntry[] entries)
  {
    boolean bOK = true;
    for (int i = 0; bOK && i < entries.length; i++)
      bOK = new File(entries[i].getRelativePatchLocation()).isDirectory();
    return new PrereqResult(bOK);
  }

  public static PrereqResult checkPatchApplicableOnCurrentPlatform(String sOracleHome, PatchObject[] patches)
  {
    return checkApplicable(sOracleHome, patches);
  }

  /**
   * Passes when the home can be written to.
   */
  public static PrereqResult checkActiveFilesAndExecutables(String sOracleHome, PatchObject patch)
  {
    return new PrereqResult(patch != null && new File(sOracleHome).canWrite());
  }

  /**
   * Two patches from the same folder conflict: only the first of them can go.
   */
  public static ConflictOutput checkConflictAgainstOH(String sOracleHome, OneOffEntry[] entries)
  {
    // The home is never read here, unlike OPatch, which checks the patches against those already
    // in the home.
    Vector v = new Vector();
    Vector vLocs = new Vector();
    for (int i = 0; i < entries.length; i++)
    {
      String sLoc = new File(entries[i].getRelativePatchLocation()).getAbsolutePath();
      if (!vLocs.contains(sLoc))
      {
        vLocs.addElement(sLoc);
        v.addElement(entries[i]);
      }
    }
    return new ConflictOutput((OneOffEntry[]) v.toArray(new OneOffEntry[v.size()]));
  }
}
