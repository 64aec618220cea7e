/*
 * Supplies the mini patch set entry type used in install inventories; its constructor passes every
 * argument unchanged to OiiiMiniPatchsetInvEntry.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/** A mini patch set entry of an install inventory. */
public class OiiiInstallMiniPatchsetInvEntry extends OiiiMiniPatchsetInvEntry
{
  static final long serialVersionUID = 1L;

  public OiiiInstallMiniPatchsetInvEntry(String sID, Vector vBugs, Vector vFilesToPatch, boolean bRollback,
                                         int nHomeIndex, String sXmlInvLoc)
  {
    super(sID, vBugs, vFilesToPatch, bRollback, nHomeIndex, sXmlInvLoc);
  }
}
