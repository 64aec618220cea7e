package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * Inventory entry of a mini patch set (patch set update): like a one-off, but its base
 * components (OiiiCompIdVerPair) are moved from one version to another.
 */
public class OiiiMiniPatchsetInvEntry extends OiiiOneoffInvEntry
{
  static final long serialVersionUID = 1L;

  public OiiiMiniPatchsetInvEntry(String sID, Vector vBugs, Vector vFilesToPatch, boolean bRollback, int nHomeIndex,
                                  String sXmlInvLoc)
  {
    super(sID, vBugs, vFilesToPatch, bRollback, nHomeIndex, sXmlInvLoc);
  }

  public OiiiOneoffIdOhPair getMiniPatchsetIdOhPair()
  {
    // false marks a mini patch set. This pair therefore never equals the one-off pair that
    // getOneoffIdOhPair returns for the same entry.
    return new OiiiOneoffIdOhPair(m_id, m_nHomeIndex, false);
  }
}
