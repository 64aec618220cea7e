package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;

/**
 * The nodes of every staged version of one component, with the installed entry they would
 * replace (the base of the range) and the installed components that it replaces.
 */
public class OiiodReplaceRangeComps
{
  private OiiiInstallCompInvEntry m_baseEntry;
  private Vector m_vNodes = new Vector();
  private Vector m_vReplaceComps = null;

  public OiiodReplaceRangeComps(OiiiInstallCompInvEntry oBaseEntry)
  {
    m_baseEntry = oBaseEntry;
  }

  /**
   * Adds a node to the range; a staged node learns the installed entry it replaces.
   */
  public void addDepNode(OiiodDepNode oNode)
  {
    m_vNodes.addElement(oNode);
    // Only nodes with no installed entry take the base entry, so an entry set earlier is kept;
    // with no base entry nodes are left unchanged.
    if (m_baseEntry != null && oNode.getInstallInvEntry() == null)
      oNode.setInstalledVersion(m_baseEntry);
  }

  public Vector getAllComps()
  {
    return m_vNodes;
  }

  /**
   * Returns whether the component is a version of the one this range is for.
   */
  public boolean isCompInRange(OiiiCompInstallID oID)
  {
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      // Matched by name alone, so any version of the component counts as in range.
      if (((OiiodDepNode) m_vNodes.elementAt(i)).getCompInstallID().getName().equals(oID.getName()))
        return true;
    }
    return false;
  }

  /**
   * Returns the first selected node of the range, which is the one nearest the top of the flow.
   */
  public OiiodDepNode getSelectedNode()
  {
    // Nodes are searched in the order they were added; null when none is selected.
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      OiiodDepNode oNode = (OiiodDepNode) m_vNodes.elementAt(i);
      if (oNode.isSelected())
        return oNode;
    }
    return null;
  }

  public Vector getReplaceComps()
  {
    return m_vReplaceComps;
  }

  public void setReplaceComps(Vector vComps)
  {
    m_vReplaceComps = vComps;
  }
}
