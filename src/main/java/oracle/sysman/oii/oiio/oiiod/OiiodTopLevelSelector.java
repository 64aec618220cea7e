package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * Selects a component that was chosen for install at the top level, with its rules below it.
 */
public class OiiodTopLevelSelector implements OiiodISelector
{
  private OiiodDepNode m_compNode;
  private OiiodISelector m_parent;
  private Vector m_vRuleNodes = new Vector();

  public OiiodTopLevelSelector(OiiodDepNode oCompNode, OiiodISelector oParent)
  {
    m_compNode = oCompNode;
    m_parent = oParent;
  }

  public OiiodDepNode getCompNode()
  {
    return m_compNode;
  }

  public void setRuleNodes(Vector vRules)
  {
    m_vRuleNodes = vRules;
  }

  /**
   * Returns the rules under this component that the user is asked about.
   */
  public Vector getVisibleChildren()
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vRuleNodes.size(); i++)
    {
      OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_vRuleNodes.elementAt(i);
      // A rule shows only if it is visible itself and has at least one visible child.
      if (oRule.isVisible() && oRule.getVisibleChildren().size() > 0)
        v.addElement(oRule);
    }
    return v;
  }

  public boolean isSelected()
  {
    // Without a parent it is always selected; otherwise it follows the parent.
    return m_parent == null || m_parent.isSelected();
  }

  /**
   * A selector equals another for the same node, or the ID of its node.
   */
  public boolean equals(Object o)
  {
    if (o instanceof OiiodTopLevelSelector)
      return m_compNode.equals(((OiiodTopLevelSelector) o).m_compNode);
    // An OiiiCompInstallID is compared through the node's own equals.
    return (o instanceof OiiiCompInstallID) && m_compNode.equals(o);
  }

  public int hashCode()
  {
    // Hashes by node, matching equality between selectors.
    return m_compNode.hashCode();
  }

  public String toString()
  {
    return m_compNode.toString();
  }
}
