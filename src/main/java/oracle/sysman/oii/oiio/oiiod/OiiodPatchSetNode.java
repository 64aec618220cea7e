package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;

/**
 * A patch set in the dependency graph: the patches it contains are selected with it.
 */
public class OiiodPatchSetNode extends OiiodDepNode
{
  private Vector m_vPatches = new Vector();

  public OiiodPatchSetNode(OiiiCompInvEntry oEntry)
  {
    super(oEntry);
  }

  public void addPatchNode(OiiodDepPatchNode oPatch)
  {
    // Each patch is kept once, by component ID.
    if (!m_vPatches.contains(oPatch))
      m_vPatches.addElement(oPatch);
  }

  public Vector getPatches()
  {
    return m_vPatches;
  }
}
