package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiis.OiisDepRule;

/**
 * A dependency rule of a node: the nodes it names and the selectors built for them. Types:
 * 0 optional, 1 one or more, 3 required. It selects the nodes under it while its owner is
 * selected.
 */
public class OiiodDepRuleNode implements OiiodISelector
{
  private OiiodDepNode m_owner;
  private OiisDepRule m_rule;
  private Vector m_vDepNodes = new Vector();
  private Vector m_vSelectors = new Vector();
  private boolean m_bToBeAsked = false;
  private boolean m_bExpanded = false;

  public OiiodDepRuleNode(OiiodDepNode oOwner, OiisDepRule oRule)
  {
    m_owner = oOwner;
    m_rule = oRule;
  }

  public String getInternalName()
  {
    return m_rule.getName();
  }

  public int getRuleType()
  {
    return m_rule.getType();
  }

  public void addDepNode(OiiodDepNode oNode)
  {
    // Duplicates are nodes with the same component ID.
    if (!m_vDepNodes.contains(oNode))
      m_vDepNodes.addElement(oNode);
  }

  public Vector getDepNodes()
  {
    return m_vDepNodes;
  }

  public void addRuleSelector(OiiodRuleSelector oSel)
  {
    // Selectors are not checked for duplicates.
    m_vSelectors.addElement(oSel);
  }

  /**
   * Returns the selectors of this rule.
   */
  public Vector getChildren()
  {
    return m_vSelectors;
  }

  /**
   * Returns the selectors that the user is asked about.
   */
  public Vector getVisibleChildren()
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vSelectors.size(); i++)
    {
      OiiodRuleSelector oSel = (OiiodRuleSelector) m_vSelectors.elementAt(i);
      if (oSel.isAskUser())
        v.addElement(oSel);
    }
    return v;
  }

  /**
   * Returns the selected selectors; a one-or-more rule with none selected throws.
   */
  public Vector getCurrentSelections() throws OiiodDepCountException
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vSelectors.size(); i++)
    {
      OiiodRuleSelector oSel = (OiiodRuleSelector) m_vSelectors.elementAt(i);
      if (oSel.isSelectedHere())
        v.addElement(oSel);
    }
    // Only a one-or-more rule throws. Optional and required rules may return an empty vector.
    if (getRuleType() == 1 && v.size() == 0)
      throw new OiiodDepCountException(getInternalName());
    return v;
  }

  public boolean isVisible()
  {
    return m_bToBeAsked;
  }

  public void setToBeAsked(boolean bAsk)
  {
    m_bToBeAsked = bAsk;
  }

  public void setExpandedByDefault(boolean bExpanded)
  {
    m_bExpanded = bExpanded;
  }

  public boolean isSelected()
  {
    // The rule selects its nodes exactly while its owner is selected.
    return m_owner.isSelected();
  }

  /**
   * Drops the selections made by an earlier dependency mode apply.
   */
  void reset()
  {
    // The named nodes and the expanded flag are kept. This is called from OiiodDepNode.resetAll.
    m_vSelectors.removeAllElements();
    m_bToBeAsked = false;
  }

  public String toString()
  {
    return getInternalName();
  }
}
