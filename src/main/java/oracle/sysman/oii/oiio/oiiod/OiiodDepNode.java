package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;

/**
 * A component in the dependency graph: its stage and installed entries, its rules (the
 * components it depends on), the rules that depend on it, the selectors that select it and the
 * status of its installation (0 install, 1 upgrade, 2 reinstall, 3 or 5 already installed).
 */
public class OiiodDepNode implements OiiodISelector
{
  protected OiiiCompInstallID m_cid;
  protected OiiiStageCompInvEntry m_stageEntry = null;
  protected OiiiInstallCompInvEntry m_installEntry = null;
  private Vector m_vRules = new Vector();
  private Vector m_vParentRules = new Vector();
  protected Vector m_vSelectors = new Vector();
  private OiisDepMode m_installType = null;
  protected int m_nCompStatus = 0;
  private boolean m_bNotInStage = false;
  private boolean m_bSelectedAtDepModeApply = false;
  private boolean m_bForcedSelection = false;
  protected OiiodPatchesNode m_patchesNode;

  /**
   * A stage entry or an installed entry is kept according to the type, and the other stays null.
   * Any other entry type leaves both null.
   */
  public OiiodDepNode(OiiiCompInvEntry oEntry)
  {
    m_cid = oEntry.getCompInstallID();
    if (oEntry instanceof OiiiStageCompInvEntry)
      m_stageEntry = (OiiiStageCompInvEntry) oEntry;
    else if (oEntry instanceof OiiiInstallCompInvEntry)
      m_installEntry = (OiiiInstallCompInvEntry) oEntry;
    // Every node gets its own patches node, patch nodes included.
    m_patchesNode = new OiiodPatchesNode(this);
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_cid;
  }

  public String getDisplayName()
  {
    // Without a stage entry, the component name is shown.
    return (m_stageEntry != null) ? m_stageEntry.getFullDisplayName() : m_cid.getName();
  }

  public OiiiStageCompInvEntry getStageInvEntry()
  {
    return m_stageEntry;
  }

  public OiiiInstallCompInvEntry getInstallInvEntry()
  {
    return m_installEntry;
  }

  /**
   * Records the installed entry of this component; the status follows from it.
   */
  public void setInstalledVersion(OiiiInstallCompInvEntry ie)
  {
    m_installEntry = ie;
    // This overwrites any status set by setCompStatus. A null entry gives 0.
    m_nCompStatus = getInstallStatus();
  }

  public OiiiVersion getInstalledVersion()
  {
    return (m_installEntry == null) ? null : m_installEntry.getCompInstallID().getVersion();
  }

  /**
   * 0 when nothing is installed, 1 when an older version is installed, 5 when the same or a
   * later version is.
   */
  public int getInstallStatus()
  {
    // Statuses 2 and 3 never come from here; only setCompStatus sets them.
    OiiiVersion oInst = getInstalledVersion();
    if (oInst == null)
      return 0;
    // laterThan is strict, so an installed version equal to this one gives 5.
    if (m_cid.getVersion().laterThan(oInst))
      return 1;
    return 5;
  }

  /**
   * Returns whether a later version than this one is installed.
   */
  public boolean isDownGrade()
  {
    OiiiVersion oInst = getInstalledVersion();
    // A node that is not in the stage never counts as a downgrade.
    return oInst != null && !m_bNotInStage && oInst.laterThan(m_cid.getVersion());
  }

  public int getCompStatus()
  {
    return m_nCompStatus;
  }

  public void setCompStatus(int nStatus)
  {
    m_nCompStatus = nStatus;
  }

  public boolean isNotInStage()
  {
    return m_bNotInStage;
  }

  public void setNotInStage(boolean bNotInStage)
  {
    m_bNotInStage = bNotInStage;
  }

  public OiisDepMode getInstallType()
  {
    return m_installType;
  }

  public void setInstallType(OiisDepMode oMode)
  {
    m_installType = oMode;
  }

  /**
   * Returns the rule property of the current install type for the named rule.
   */
  public OiisDepRuleProperty getDepRuleProperty(String sRuleName)
  {
    // Null when no install type has been applied or no property has the name.
    if (m_installType == null)
      return null;
    Vector vProps = m_installType.getDepRuleProps();
    for (int i = 0; i < vProps.size(); i++)
    {
      OiisDepRuleProperty oProp = (OiisDepRuleProperty) vProps.elementAt(i);
      if (oProp.getRuleName().equals(sRuleName))
        return oProp;
    }
    return null;
  }

  public boolean isSelectedAtDepModeApply()
  {
    return m_bSelectedAtDepModeApply;
  }

  public void setSelectedAtDepModeApply(boolean bSel)
  {
    m_bSelectedAtDepModeApply = bSel;
  }

  public void addRule(OiiodDepRuleNode oRule)
  {
    m_vRules.addElement(oRule);
  }

  public Vector getRules()
  {
    return m_vRules;
  }

  public void addParentRule(OiiodDepRuleNode oRule)
  {
    // Rule nodes do not override equals, so duplicates here are the same object.
    if (!m_vParentRules.contains(oRule))
      m_vParentRules.addElement(oRule);
  }

  public Vector getParentRules()
  {
    return m_vParentRules;
  }

  public void addSelector(OiiodISelector oSel)
  {
    // Null and duplicate selectors are ignored. Nodes count as duplicates when they have the same
    // component ID.
    if (oSel != null && !m_vSelectors.contains(oSel))
      m_vSelectors.addElement(oSel);
  }

  public OiiodPatchesNode getPatchesNode()
  {
    return m_patchesNode;
  }

  /**
   * A node is selected when it was selected directly or through any of its selectors.
   */
  public boolean isSelected()
  {
    // A forced selection wins. Otherwise the selectors are asked at each call, so the result
    // follows their current state.
    if (m_bForcedSelection)
      return true;
    for (int i = 0; i < m_vSelectors.size(); i++)
    {
      if (((OiiodISelector) m_vSelectors.elementAt(i)).isSelected())
        return true;
    }
    return false;
  }

  /**
   * Selects this node whatever its selectors say.
   */
  public void select()
  {
    // Only resetAll clears this.
    m_bForcedSelection = true;
  }

  /**
   * A node takes part in the install when it is selected and can be installed from the stage.
   */
  public boolean canParticipate()
  {
    return !m_bNotInStage && isSelected();
  }

  /**
   * Returns the nodes that the selected selectors of this node's rules currently select.
   */
  public Vector getCurrentDeps()
  {
    // Each node is listed once, by component ID, in order of rules and then selectors.
    Vector v = new Vector();
    for (int i = 0; i < m_vRules.size(); i++)
    {
      Vector vSels = ((OiiodDepRuleNode) m_vRules.elementAt(i)).getChildren();
      for (int j = 0; j < vSels.size(); j++)
      {
        OiiodRuleSelector oSel = (OiiodRuleSelector) vSels.elementAt(j);
        if (oSel.isSelected() && !v.contains(oSel.getCompNode()))
          v.addElement(oSel.getCompNode());
      }
    }
    return v;
  }

  /**
   * Returns the nodes selected under the visible rules of this node, which the user was asked
   * about.
   */
  public Vector getSelectedVisibleDependees()
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vRules.size(); i++)
    {
      OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_vRules.elementAt(i);
      // Rules the user is not asked about are skipped whole.
      if (!oRule.isVisible())
        continue;
      Vector vSels = oRule.getVisibleChildren();
      for (int j = 0; j < vSels.size(); j++)
      {
        OiiodRuleSelector oSel = (OiiodRuleSelector) vSels.elementAt(j);
        if (oSel.isSelected() && !v.contains(oSel.getCompNode()))
          v.addElement(oSel.getCompNode());
      }
    }
    return v;
  }

  /**
   * True when a visible rule has at least one selector the user is asked about.
   */
  public boolean hasVisbileDependees()
  {
    for (int i = 0; i < m_vRules.size(); i++)
    {
      OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_vRules.elementAt(i);
      if (oRule.isVisible() && oRule.getVisibleChildren().size() > 0)
        return true;
    }
    return false;
  }

  /**
   * Undoes what a dependency mode apply did: selectors, install type and status.
   */
  public void resetAll()
  {
    // The forced selection is cleared before the status is recomputed. A status of 2 or 3 set
    // earlier is lost, while the installed entry and the not-in-stage flag are kept.
    m_vSelectors.removeAllElements();
    m_installType = null;
    m_bSelectedAtDepModeApply = false;
    m_bForcedSelection = false;
    m_nCompStatus = getInstallStatus();
    // Each rule drops its selectors and its ask flag.
    for (int i = 0; i < m_vRules.size(); i++)
      ((OiiodDepRuleNode) m_vRules.elementAt(i)).reset();
  }

  /**
   * A node equals another node, or a component ID, of the same component.
   */
  public boolean equals(Object o)
  {
    // Patch and patch set nodes also compare by component ID only, so they equal any node with
    // that ID.
    if (o instanceof OiiodDepNode)
      return m_cid.equals(((OiiodDepNode) o).m_cid);
    // Null gives false.
    return (o instanceof OiiiCompInstallID) && m_cid.equals(o);
  }

  /**
   * Compares the component ID, ignoring the build number when asked.
   */
  public boolean equals(OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    return m_cid.equals(id, bIgnoreBuild);
  }

  public int hashCode()
  {
    // Same hash as the component ID, matching equals for both nodes and IDs.
    return m_cid.hashCode();
  }

  public String toString()
  {
    return getDisplayName();
  }
}
