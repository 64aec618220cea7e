package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiij.OiijFastCopyData;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiio.oiiod.OiiodRuleSelector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompInstallation;

/**
 * Wizard step that turns the result of the dependency engine into the session plan: each
 * component to install is loaded (its installation object and variables) and gets an inventory
 * entry in its home at the planned phase, with the dependees its rules selected; the components it
 * replaces are planned for removal, and the patch sets selected are planned with the patches they
 * hold.
 */
public class OiicCompsWizEngine implements OiifbWizOperation
{
  private OiicPullSession m_session;

  /**
   * @param session the session whose plan is built
   */
  public OiicCompsWizEngine(OiicPullSession session)
  {
    m_session = session;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
    {
      // Going back changes nothing and returns 1. A forward run returns 0.
      return 1;
    }
    OiiodDepEngine engine = m_session.getDepEngine();
    OiiiStageInventory stage = m_session.getSourceAccess().getStageInventory();
    OiicSessionPlan plan = m_session.getSessionPlan();
    // When the session plan is not an OiicInstallPlan, a new plan is built and replaces it on the
    // session at the end.
    OiicInstallPlan installPlan = (plan instanceof OiicInstallPlan) ? (OiicInstallPlan) plan : new OiicInstallPlan();
    // Clearing first keeps a rerun from piling up entries. When the session already holds an
    // install plan, that plan is cleared before any of the checks below can fail.
    installPlan.clearPlan();
    Vector vIds = engine.getCompsToInstall();
    Vector vEntries = new Vector();
    for (int i = 0; vIds != null && i < vIds.size(); i++)
    {
      OiiiCompInstallID cid = (OiiiCompInstallID) vIds.elementAt(i);
      OiiiStageCompInvEntry scie = stage.getStageCompInvEntry(cid);
      if (scie == null)
      {
        // A component that is missing from the stage, or that cannot be loaded, ends the step. The
        // session plan is then not set.
        throw new OiifbEndIterateException("Component " + cid.getName() + " " + cid.getVersion() + " is not in the stage.");
      }
      OiisCompInstallation ci = m_session.getCompInstall(scie);
      if (ci == null)
      {
        throw new OiifbEndIterateException("Component " + cid.getName() + " " + cid.getVersion() + " cannot be loaded.");
      }
      // Example: component "a.b" version "1.0" gets "Components/a.b/1.0", and
      // "Components21/a.b/1.0" in the XML inventory.
      String sRelLoc = cid.getName() + "/" + cid.getVersion();
      OiiiInstallCompInvEntry ie = new OiiiInstallCompInvEntry(scie, "Components/" + sRelLoc, m_session.getHomeIndex(cid));
      ie.setLocationInXMLInventory("Components21/" + sRelLoc);
      ie.setInstallerVersion(OiicInstVersion.getInstallerVersion());
      // The components the rules of the component selected are recorded as its dependees.
      OiiodDepNode node = engine.getDepNode(cid);
      for (int r = 0; node != null && r < node.getRules().size(); r++)
      {
        OiiodDepRuleNode rule = (OiiodDepRuleNode) node.getRules().elementAt(r);
        for (int j = 0; j < rule.getChildren().size(); j++)
        {
          OiiodRuleSelector sel = (OiiodRuleSelector) rule.getChildren().elementAt(j);
          // Only selectors marked selected become dependees. Each one is tagged with its rule's
          // type and internal name, and placed in the home the session gives its component.
          if (sel.isSelected())
          {
            OiiiCompInstallID did = sel.getCompNode().getCompInstallID();
            OiiiCompIdOhPair dep = new OiiiCompIdOhPair(did, m_session.getHomeIndex(did));
            dep.setDepType(rule.getRuleType());
            dep.setDepGroup(rule.getInternalName());
            ie.addDependee(dep);
          }
        }
      }
      vEntries.addElement(ie);
    }
    // Installs and removals are planned in one call. Patch sets are added afterwards.
    installPlan.planInstall(vEntries, engine.getCompsToRemove());
    Vector vPSets = engine.getSelectedPatchSets();
    for (int i = 0; vPSets != null && i < vPSets.size(); i++)
    {
      OiiiCompInstallID pid = (OiiiCompInstallID) vPSets.elementAt(i);
      OiiiStageCompInvEntry scie = stage.getStageCompInvEntry(pid);
      OiiiInstallPatchSetInvEntry pse = new OiiiInstallPatchSetInvEntry(scie, "Components/" + pid.getName() + "/" + pid.getVersion(),
                                                                        m_session.getHomeIndex(pid));
      // A patch set without contents is planned with no patches.
      if (scie.getPatchSetContents() != null)
        pse.setPatches(new Vector(scie.getPatchSetContents().getContainedPatches()));
      installPlan.addPatchSet(pse);
    }
    installPlan.setOneoffRemoves(engine.getOneoffIdOhsToDeinstall());
    installPlan.setSelectedComps(m_session.getSelTopLevelCompIDs());
    m_session.setSessionPlan(installPlan);
    if (m_session instanceof OiicInstallSession)
    {
      // The stage's fast copy data for the selected top-level component and install type puts the
      // install in fast mode; details without files are those of a product fastcopy.xml has no
      // entry for.
      OiicInstallSession instSession = (OiicInstallSession) m_session;
      OiiiCompInstallID tlID = instSession.getSelTopLevelCompID();
      OiijFastCopyData ofcd = instSession.getFastCopyData();
      OiiiStageCompInvEntry tlEntry = (tlID != null) ? stage.getStageCompInvEntry(tlID) : null;
      // The fast copy lookup key is "<top-level name>:<install type>", for example "a.b:EE". Fast
      // mode is set only when the details list at least one file outside the set-permissions list.
      if (ofcd != null && tlEntry != null
          && ofcd.getFCCompDetails(tlID.getName() + ":" + tlEntry.getDepModeName()).iteratorNonSetPermsFiles().hasNext())
      {
        // A home that already has content gets the dirty-home fast mode.
        instSession.setFastMode(instSession.isCurrentInstallHomeDirty() ? OiicInstallSession.FAST_MODE_DIRTY_OH : OiicInstallSession.FAST_MODE_CLEAN_OH);
        OiiolTextLogger.appendText("Install Mode : FastMode");
      }
    }
    OiiolTextLogger.appendText("Session plan: " + vEntries.size() + " components to install");
    return 0;
  }

  public void dispose()
  {
    // After dispose the step cannot run again, because it no longer has a session.
    m_session = null;
  }
}
