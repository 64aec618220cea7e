package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

/**
 * Selects a dependee under a rule of its dependant: on when chosen by default, by the response
 * file or by the user, and only while the dependant itself is selected.
 */
public class OiiodRuleSelector implements OiiodISelector
{
  private OiiodDepNode m_compNode;
  private OiiodDepRuleNode m_rule;
  private Vector m_vRuleNodes = new Vector();
  private boolean m_bSelected = false;
  private boolean m_bDefault = false;
  private boolean m_bAskUser = false;

  public OiiodRuleSelector(OiiodDepNode oCompNode, OiiodDepRuleNode oRule)
  {
    m_compNode = oCompNode;
    m_rule = oRule;
  }

  public OiiodDepNode getCompNode()
  {
    return m_compNode;
  }

  public void setSelected(boolean bSelected)
  {
    // Sets only this selector's own flag; the rule is left as it is.
    m_bSelected = bSelected;
  }

  public void setDefaultSelection(boolean bDefault)
  {
    m_bDefault = bDefault;
  }

  public void setAskUser(boolean bAsk)
  {
    m_bAskUser = bAsk;
  }

  public boolean isAskUser()
  {
    return m_bAskUser;
  }

  public void setRuleNodes(Vector vRules)
  {
    m_vRuleNodes = vRules;
  }

  /**
   * Returns whether this selector is on, whatever its rule's owner.
   */
  boolean isSelectedHere()
  {
    // Its own flag only; the rule's selection is not consulted.
    return m_bSelected;
  }

  public boolean isSelected()
  {
    // Both must hold: deselecting the rule turns this off without clearing m_bSelected, so
    // reselecting the rule turns it back on.
    return m_bSelected && m_rule.isSelected();
  }

  public String toString()
  {
    return m_compNode.toString();
  }
}
