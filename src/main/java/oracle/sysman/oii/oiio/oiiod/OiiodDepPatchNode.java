package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * A patch of a component in the dependency graph. It belongs to the patches node of its base
 * component and is selected through it, or through a patch set or rule that selects it.
 */
public class OiiodDepPatchNode extends OiiodDepNode
{
  private OiiodPatchesNode m_parentPatches;
  private Vector m_vDependees = new Vector();

  public OiiodDepPatchNode(OiiiCompInvEntry oEntry, OiiodPatchesNode oPatchesNode)
  {
    super(oEntry);
    m_parentPatches = oPatchesNode;
  }

  /**
   * Returns the patches node this patch belongs to, not the one the superclass constructor made.
   */
  public OiiodPatchesNode getPatchesNode()
  {
    return m_parentPatches;
  }

  /**
   * Returns the node of the base component, or null for a patch outside any base.
   */
  public OiiodDepNode getParentNode()
  {
    return (m_parentPatches == null) ? null : m_parentPatches.getParentNode();
  }

  public OiiiVersion getVersion()
  {
    return m_cid.getVersion();
  }

  /**
   * Records a patch this patch depends on; it is selected with this one.
   */
  public void addDependee(OiiodDepPatchNode oPatch)
  {
    // Not checked for duplicates. Adding this patch as a selector means the dependee is selected
    // whenever this patch is.
    m_vDependees.addElement(oPatch);
    oPatch.addSelector(this);
  }

  public boolean isSelected()
  {
    // Selected when the base's patches node is selected at exactly this patch's version. Otherwise
    // the usual selectors decide.
    if (m_parentPatches != null && m_parentPatches.isSelected()
        && getVersion().equals(m_parentPatches.getSelectedPatchLevel()))
      return true;
    return super.isSelected();
  }
}
