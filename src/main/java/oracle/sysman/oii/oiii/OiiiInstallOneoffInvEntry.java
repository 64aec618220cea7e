/*
 * Supplies the one-off entry type used in install inventories; its constructor passes every
 * argument unchanged to OiiiOneoffInvEntry.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/** A one-off entry of an install inventory. */
public class OiiiInstallOneoffInvEntry extends OiiiOneoffInvEntry
{
  static final long serialVersionUID = 1L;

  public OiiiInstallOneoffInvEntry(String sID, Vector vBugs, Vector vFilesToPatch, boolean bRollback, int nHomeIndex,
                                   String sXmlInvLoc)
  {
    super(sID, vBugs, vFilesToPatch, bRollback, nHomeIndex, sXmlInvLoc);
  }
}
