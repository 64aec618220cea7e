package oracle.sysman.oii.oiii;

import java.util.Vector;

/** Identifies a patch set (type 4): a name and version for a group of patches. */
public class OiiiPatchSetInstallID extends OiiiCompInstallID
{
  static final long serialVersionUID = 1L;

  public OiiiPatchSetInstallID(String sName, OiiiVersion version, boolean bOptimize)
  {
    // Without platforms the list is empty; home type 1 and release level 0 are fixed for every
    // patch set.
    super(sName, version, new Vector(), version, 4, 1, 0, bOptimize);
  }

  public OiiiPatchSetInstallID(String sName, OiiiVersion version, Vector vPlats, boolean bOptimize)
  {
    super(sName, version, vPlats, version, 4, 1, 0, bOptimize);
  }
}
