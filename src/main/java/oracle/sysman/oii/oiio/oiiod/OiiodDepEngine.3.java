package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Holds the dependency nodes for components, patches and patchsets. It applies each selected
 * component's install type and builds the top-level selectors from which selections are applied.
 */
public class OiiodDepEngine
{
  protected OiicInstallTimeSession m_instTimeSession = null;
  private OiicInstallSession m_instSession = null;
  protected Vector m_installCompIds = null;
  protected Vector m_deinstallCompIds = null;
  protected Vector m_deinstallOneoffIdOhs = null;
  protected Map m_oConflictingOneOffIdMap = null;
  private Vector m_topLevelSelectors = null;
  private int m_nCompsProcessed = -1;
  private OiixProgressListener m_progListener = null;
  protected OiiiStageInventory m_stageInv = null;
  private Vector m_compNodes = null;
  private Vector m_patchNodes = null;
  /**
   * Patchset nodes are searched by getPatchSetNode.
   */
  private Vector m_patchSetNodes = null;
  //A list of top level component that will be installed.
  private Vector m_selCompsVect = null;
  private ArrayList addComps = new ArrayList();
  //IDs of top level comps that user has selected.
  protected OiiiCompInstallID[] m_tlSelCompIDs = null;
  private boolean m_bMoreQs = false;
  private boolean m_bResponseFileUsed;
  public boolean m_bAutoOUI = false;
  private OiiiCompInstallID m_autopatchCID;
  /**
   * The number of entries of addComps that depModeApply processes.
   */
  private int addComps_size = 0;
  private ArrayList m_aOneOrMoreDepNodesToProcess;
  private OiiodTimer depModeTimer;
  private OiiodTimer applySelectionTimer;

  /**
   * Returns the first component node whose installed ID equals id. If the installed ID does not
   * match, the node's stage ID is tried. Installed entries are preferred within each node, and
   * null means no node matched.
   */
  public OiiodDepNode getDepCompatNode (OiiiCompInstallID id)
  {
    OiiodDepNode oDepNode = null;
    OiiiCompInstallID oid;
    int iCompNodes = m_compNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepNode) m_compNodes.elementAt(i);
      oid = null;
      OiiiCompInstallID oIDInstall = null;
      OiiiStageCompInvEntry osEntry = oDepNode.getStageInvEntry();
      OiiiInstallCompInvEntry oiEntry =
        oDepNode.getInstallInvEntry();
      if (oiEntry != null)
      {
        oid = oiEntry.getCompInstallID();
      }
      if (oid != null && oid.equals(id))
      {
        return oDepNode;
      }
      else
      {
        if (osEntry != null)
        {
          oid = osEntry.getCompInstallID();
        }
        if (oid != null && oid.equals(id))
        {
          return oDepNode;
        }
      }
    }
    return null;
  }

  //Finds a node compatible with the given id whose version is older than ver.

  private OiiodDepNode getDepCompatReplaceNode (OiiiCompInstallID id, OiiiVersion ver)
  {
    OiiodDepNode oDepNode = null;
    OiiiCompInstallID oid;
    int iCompNodes = m_compNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepNode) m_compNodes.elementAt(i);
      oid = null;
      OiiiCompInstallID oIDInstall = null;
      OiiiStageCompInvEntry osEntry = oDepNode.getStageInvEntry();
      OiiiInstallCompInvEntry oiEntry =
        oDepNode.getInstallInvEntry();
      if (oiEntry != null)
      {
        oid = oiEntry.getCompInstallID();
      }
      // The candidate must be compatible with id and strictly older than ver. ver must not be
      // null.
      if (oid != null && oid.isCompatible(id) && ver.laterThan(oid.getVersion()))
      {
        return oDepNode;
      }
      else
      {
        if (osEntry != null)
        {
          oid = osEntry.getCompInstallID();
        }
        if (oid != null && oid.isCompatible(id) && ver.laterThan(oid.getVersion()))
        {
          return oDepNode;
        }
      }
    }
    return null;
  }

  //Retrieves a DepNode corresponding to a given inv. or stage name.
  public OiiodDepNode getDepNode (OiiiCompInstallID id)
  {
    return getDepNode(id, true);
  }

  public OiiodDepPatchNode getDepPatchNode (OiiiCompInstallID id)
  {
    return getDepPatchNode(id, true);
  }

  //Retrieves a DepNode corresponding to a given inv. or stage name.
  public OiiodDepPatchNode getDepPatchNode (OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    OiiodDepPatchNode oDepNode = null;
    int iCompNodes = m_patchNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepPatchNode) m_patchNodes.elementAt(i);
      // The one-argument lookups pass true, so the build part of the ID is ignored by default.
      if (oDepNode.equals(id, bIgnoreBuild))
         return oDepNode;
    }
    return null;
  }

  public OiiodPatchSetNode getPatchSetNode (OiiiCompInstallID id)
  {
    return getPatchSetNode(id, true);
  }


  public OiiodPatchSetNode getPatchSetNode (OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    OiiodPatchSetNode oDepNode = null;
    int iCompNodes = m_patchSetNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);
      if (oDepNode.equals(id, bIgnoreBuild))
         return oDepNode;
    }
    return null;
  }

  //This method will cleanup everything done during a depModeApply.
  //Will be called prior to depModeApply so that all of the previous
  //erstwhile selections return to their defaults.

  public void undoAllDepModeApply ()
  {
    OiiodDepNode depNode;
    int nSize = m_compNodes.size();
    for (int i = 0; i < nSize; i++)
    {
      depNode = (OiiodDepNode) m_compNodes.elementAt(i);
      //Skip components which are not in the stage.
      if (!depNode.isNotInStage())
      {
        depNode.resetAll();
      }
    }
    //All components selected due to depModeApply creates these vectors again.
    m_installCompIds = new Vector();
    m_deinstallCompIds = new Vector();
    m_deinstallOneoffIdOhs = new Vector();
    m_oConflictingOneOffIdMap = new HashMap();
  }

  /**
   * Allow a re-testing of the preRequisite Condition
   */

  public void resetAllPreReqFlag()
  {
    // This needs m_instSession to be set. depModeApply calls it only in that case.
    Vector vComps = m_instSession.getCompInstallVector();
    int nSize = vComps.size();

    for (int i = 0; i < nSize; i++)
    {
      OiisCompInstallation ci = (OiisCompInstallation) vComps.elementAt(i);
      ci.setComputePreReq(true);
    }
  }

  /**
   * For all selected components, apply the install type of the component.
   * @param bConfirm
   * @throws OiiodDepException
   * @throws OiifbCancelException
   */

  public void depModeApply (boolean bConfirm) throws OiiodDepException, OiifbCancelException
  {
    long lTime = 0;
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    // The response-file flag is refreshed only when a session context exists. Otherwise it keeps
    // its previous value.
    if (m_instTimeSession.getSessionContext() != null)
    {
      OiicSessionContext context = m_instTimeSession.getSessionContext();
      m_bResponseFileUsed = OiicSessionContext.isResponseFileUsed();
    }

    //Enable progress bar again for this task.
    m_progListener = null;
    // Nodes with one-or-more dependencies are collected afresh for this run.
    m_aOneOrMoreDepNodesToProcess = new ArrayList();
    int nComps;
    if (m_instSession != null)
    {
      OiixProgressListener progListener;
      // The progress total is six units per staged component, so 10 staged components give 60.
      // Each of the two passes over m_compNodes below adds one unit per node.
      nComps = m_stageInv.getAllCompsVect(0).size();
      progListener = m_instSession.getProgressListener();
      if (progListener != null)
      {
        progListener.setTotalBytes(nComps * 6);
        String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_PROG_MSG");
        progListener.setStatus(sMsg);
        progListener.setTitle(sMsg);

        progListener.addBytes(m_nCompsProcessed);
        m_progListener = progListener;
      }
    }
    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("OiiodDepEngine, Build Comp Tree ", System.currentTimeMillis() - lTime);
    }

    if (m_progListener != null)
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_DEP_IT_PROG_MSG");
      m_progListener.setStatus(sMsg);
    }

    //Before proceeding with this depModeApply, try to reset
    //everything that was done in earlier runs.
    undoAllDepModeApply();

    //Set overall flag for whole session to compute the pre-req result
    if (m_instSession != null)
    {
      resetAllPreReqFlag();
    }

    //Lookup the components in the stage for further processing.
    int numTLComps = m_tlSelCompIDs.length;
    OiiodDepNode[] depNodes = new OiiodDepNode[numTLComps];

    OiiodDepNode depNodesAutoPatch = null;
    OiiodDepNode depNodesAutoPatch_ac = null;
    OiisCompInstallation autoCompInstall = null;
    OiisCompInstallation autoCompInstall_ac = null;
    OiisDepInfo autoDepInfo = null;
    OiisDepInfo autoDepInfo_ac = null;
    OiiodTopLevelSelector autopatchTopSelector = null;
    OiiodTopLevelSelector autopatchTopSelector_ac = null;



    for (int i = 0; i < numTLComps; i++)
    {
      OiiiCompInstallID cid = m_tlSelCompIDs[i];
      depNodes[i] = getDepNode(cid);

      // Type 4 IDs are looked up among patchset nodes and type 2 IDs among patch nodes. Those
      // nodes get no install type here. Any other type must have an installation in the session,
      // or an OiiodDepException is thrown.
      if (cid.getCompType() == 4)
      {
        depNodes[i] = getPatchSetNode(cid);
      }
      else if (cid.getCompType() == 2)
      {
        depNodes[i] = getDepPatchNode(cid);
      }
      else
      {

        //Lookup the installation for the given component and
        // set the temporary install type.
        OiisCompInstallation oCompInstall =
                      m_instTimeSession.getCompInstall(depNodes[i].getCompInstallID());
        // Every plain top-level component must already have an installation definition in the
        // session.
        if (oCompInstall == null)
        {
          Object[] args =
          {
            depNodes[i].getDisplayName()
          };
          throw new OiiodDepException(0,
                                      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                        "S_NO_INSTALL_DEFN_CREATED",
                                        args));
        }
        OiisDepInfo depInfo = oCompInstall.getDepInfo();
        depNodes[i].setInstallType(depInfo.getDepMode());

      }
    }

    //Get the depNode corresponding to the Additional components.
    for (int i = 0; i < addComps_size; i++)
    {
      OiiodAdditionalComps obj = (OiiodAdditionalComps) addComps.get(i);
      OiiiCompInstallID CID = obj.getCID();
      depNodesAutoPatch_ac = getDepNode(CID);
      obj.setDepNode(depNodesAutoPatch_ac);

      if (depNodesAutoPatch_ac != null)
      {
        autoCompInstall_ac =
          m_instTimeSession.getCompInstall(depNodesAutoPatch_ac.getCompInstallID());
      }
      if (autoCompInstall_ac == null)
      {
        Object[] args =
        {
          depNodesAutoPatch_ac.getDisplayName()
        };
        throw new OiiodDepException(0,
                                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                      "S_NO_INSTALL_DEFN_CREATED",
                                      args));
      }
      autoDepInfo_ac = autoCompInstall_ac.getDepInfo();
      // Without dep info, the node keeps its current install type.
      if (autoDepInfo_ac != null)
      {
        depNodesAutoPatch_ac.setInstallType(autoDepInfo_ac.getDepMode());
      }
    }

    //Get the depNode corresponding to the autopatch component if m_bAutoOUI is set to true
    if (m_bAutoOUI)
    {
      // The autopatch component follows the same rule as top-level components: its installation
      // must exist or the apply fails.
      depNodesAutoPatch = getDepNode(m_autopatchCID);
      if (depNodesAutoPatch != null)
      {
        autoCompInstall =
          m_instTimeSession.getCompInstall(depNodesAutoPatch.getCompInstallID());
      }
      if (autoCompInstall == null)
      {
        Object[] args =
        {
          depNodesAutoPatch.getDisplayName()
        };
        throw new OiiodDepException(0,
                                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                 "S_NO_INSTALL_DEFN_CREATED",
                                                                 args));
      }
      autoDepInfo = autoCompInstall.getDepInfo();
      if (autoDepInfo != null)
      {
        depNodesAutoPatch.setInstallType(autoDepInfo.getDepMode());
      }
    }

    //For each node in the nodes vector (all components in stage), apply
    //the rules of its install type.
    depModeTimer = new OiiodTimer();

    int nSize = m_compNodes.size();
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    OiiodAdditionalComps obj;
    OiiodDepNode oNode;
    //Iterate over additional components and set selected flag
    for (int i = 0; i < addComps_size; i++)
    {
      obj = (OiiodAdditionalComps) addComps.get(i);
      oNode = obj.getDepNode();
      oNode.setSelectedAtDepModeApply(true);
    }

    // Every component node passes through the install-type rules, one progress unit each.
    for (int i = 0; i < nSize; i++)
    {
      oNode = (OiiodDepNode) m_compNodes.elementAt(i);
      if (m_progListener != null)
      {
        m_progListener.addBytes(1);
      }
      depModeApply(oNode);
    }

    // We will process only after we have applied above set.
    processOneOrMoreDeps();

    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("DepEngine DepModeApply ", System.currentTimeMillis() - lTime);
    }

    m_bMoreQs = false;
    applySelectionTimer = new OiiodTimer();
    for (int i = 0; i < numTLComps; i++)
    {

      // Prerequisites are checked only for top-level IDs that are not type 4 or type 2. A result
      // of 1 throws unless the session context ignores prerequisite checks, in which case the
      // failure is only logged.
      if (m_tlSelCompIDs[i].getCompType() != 4 &&
          m_tlSelCompIDs[i].getCompType() != 2)
      {
        OiisCompInstallation oCompInstall =
          m_instTimeSession.getCompInstall(m_tlSelCompIDs[i]);
        int nPreReq = checkPreReq(oCompInstall);
        switch (nPreReq)
        {
          case 1: //PREREQ not satisfied

            String sMsg = getPreReqErrorMessage(m_tlSelCompIDs[i]);

            if (m_instTimeSession.getSessionContext().ignorePreReqCheck())
            {
              logText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_IGNORE_PREREQ_FAIL"));
            }
            else
            {
              // The listener is dropped before throwing, just as it is on normal exit, so a later
              // call starts without a stale listener.
              m_progListener = null;
              throw new OiiodDepException(0, sMsg);
            }
        }

      }

    }

    if (m_progListener != null)
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_PREREQ_PROG_MSG");
      m_progListener.setStatus(sMsg);
    }
    // Both vectors are rebuilt on every call, so repeated applies never accumulate selectors from
    // earlier runs.
    this.m_selCompsVect = new Vector();
    this.m_topLevelSelectors = new Vector();
    if (m_instTimeSession instanceof OiicInstallSession)
    {
      OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
      oSession.resetInstalledTLComps();
    }
    for (int i = 0; i < numTLComps; i++)
    {

      OiiodDepNode parent = depNodes[i];
      // Each top-level node gets a selector with no parent, seeded with the node's own rules.
      OiiodTopLevelSelector oTopSelector = new OiiodTopLevelSelector(parent, null);
      parent.addSelector(oTopSelector);
      // Downgraded nodes are given status 5 and all other top-level nodes status 0.
      if (isDowngrade(parent))
      {
        parent.setCompStatus(5);
      }
      else
      {
        parent.setCompStatus(0);
      }
      m_selCompsVect.addElement(parent);
      this.m_topLevelSelectors.addElement(oTopSelector);
      Vector depRules = parent.getRules();
      oTopSelector.setRuleNodes(depRules);
    }
    //creating top level selector for additional components and adding them to component vector

    for (int i = 0; i < addComps_size; i++)
    {
      obj = (OiiodAdditionalComps) addComps.get(i);
      depNodesAutoPatch_ac = obj.getDepNode();
      autopatchTopSelector_ac = new OiiodTopLevelSelector(depNodesAutoPatch_ac, null);
      if (autopatchTopSelector_ac != null && depNodesAutoPatch_ac != null)
      {
        OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall(obj.
          getCID());
        int nPreReq = checkPreReq(oCompInstall);
        // A result of 1 throws, or is only logged when prerequisite checks are ignored. Results 1
        // (when ignored), 2 and 3 leave the component out of the top-level selection. Only other
        // results attach a selector and add it to m_selCompsVect.
        switch (nPreReq)
        {
          case 1: //PREREQ not satisfied

            String sMsg = getPreReqErrorMessage(obj.getCID());
            if (m_instTimeSession.getSessionContext().ignorePreReqCheck())
            {
              logText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_IGNORE_PREREQ_FAIL"));
            }
            else
            {
              m_progListener=null;
              throw new OiiodDepException(0,sMsg);
            }
          break;
          case 2:
          case 3:

          break;
          default:
            depNodesAutoPatch_ac.addSelector(autopatchTopSelector_ac);
            depNodesAutoPatch_ac.setCompStatus(0);
            m_selCompsVect.addElement(depNodesAutoPatch_ac);
            this.m_topLevelSelectors.addElement(autopatchTopSelector_ac);
            Vector autodepRules = depNodesAutoPatch_ac.getRules();
            autopatchTopSelector_ac.setRuleNodes(autodepRules);

        }
      }
    }

    //create top level selector if m_bAutoOUI is set to true and add to component vector
    if (m_bAutoOUI)
    {
      // The autopatch selector is attached only when the autopatch node was found.
      autopatchTopSelector = new OiiodTopLevelSelector(depNodesAutoPatch, null);
      if (autopatchTopSelector != null && depNodesAutoPatch != null)
      {
        depNodesAutoPatch.addSelector(autopatchTopSelector);
        depNodesAutoPatch.setCompStatus(0);
        m_selCompsVect.addElement(depNodesAutoPatch);
        this.m_topLevelSelectors.addElement(autopatchTopSelector);

        //Get rules from autopatch component.
        Vector autodepRules = depNodesAutoPatch.getRules();
        autopatchTopSelector.setRuleNodes(autodepRules);
      }
    }
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    // Selections are applied only after every top-level selector, including those for additional
    // and autopatch components, has been attached.
    for (int i = 0; i < nSize; i++)
    {
      oNode = (OiiodDepNode) m_compNodes.elementAt(i);
      if (m_progListener != null)
      {
        m_progListener.addBytes(1);
      }
      applySelection(oNode);
    }
    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("DepEngine ApplySelection ", System.currentTimeMillis() - lTime);
    }
    // In silent mode the listener is never told that progress is done.
    if (m_progListener != null && OiicInstallSession.isSilentMode() == false)
    {
      m_progListener.onDoneProgress();
    }
    m_progListener = null;
  } //End of depModeApply()

  /**
   * Apply the dependency mode (install type) to the given
   * component (node). Equivalent to multiple set selection
   * operations, one for each entry in the component's
   * dependency mode.
   * @param depNode The component to be depMode applied.
   * @throws OiiodDepException
   */

  public void depModeApply (OiiodDepNode depNode) throws OiiodDepException
  {
    // Downgrades and nodes outside the stage keep their state and are never given install-type
    // selections.
    if (depNode.isDownGrade() || depNode.isNotInStage())
      return;
    
    OiisDepMode oDepMode = depNode.getInstallType();
    // Skip components without a dependency mode
    if(oDepMode == null)
      return ; 
    OiiiStageCompInvEntry oNodeEntry = depNode.getStageInvEntry();
    OiisDepMode depMode = oDepMode;
    //Set the temporarily selected dep. mode name in the
    //component inventory.
    Vector v = oNodeEntry.getDeps();

    // The chosen dep mode name is recorded in the stage entry before its rules select any
    // components.
    oNodeEntry.setDepModeName(depMode.getInternalName());
    {
      depModeTimer.start();
    }

    String[] args = new String[2];
    args[0] = oNodeEntry.getFullDisplayName();
    args[1] = depMode.getName();
    String sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_LOG_COMP_INSTALL_TYPE");
    sLogMsg = MessageFormat.format(sLogMsg, (Object[])args);
      logText(sLogMsg);

    depModeTimer.stop();
    Vector depRuleProps = oDepMode.getDepRuleProps();
    Enumeration depPropEn = depRuleProps.elements();
    OiisDepRuleProperty depRuleProp = null;
    // Each rule property of the install type selects its own component list against this node.
    while (depPropEn.hasMoreElements())
    {
      depRuleProp = (OiisDepRuleProperty) depPropEn.nextElement();
      Vector depRuleComps = depRuleProp.getDepRuleComps();
      selectCompsFromRule(depRuleComps, depNode, oNodeEntry, depRuleProp);
    }

    return;
  }






}
