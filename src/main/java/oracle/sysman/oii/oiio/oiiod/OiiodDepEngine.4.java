package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDepRuleComp;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiiodDepEngine
{

    protected OiicInstallTimeSession m_instTimeSession = null;

    private OiixProgressListener m_progListener = null;

    private OiiiInstallInventory m_installInv = null;
    protected OiiiStageInventory m_stageInv = null;

    /**
     * Turned on by applySelection when a rule is visible and has visible children. Nothing here
     * turns it off.
     */
    private boolean m_bMoreQs = false;

    /**
     * Read once when the class loads and shared by every engine instance.
     */
    private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();

    private boolean m_bResponseFileUsed;

    /**
     * When true, rule components are never rewritten (setComp, setSelected); default picks go to
     * m_vReadOnlySelectedCompNodes.
     */
    private boolean m_bReadOnly = false;
    private Vector m_vReadOnlySelectedCompNodes = null;

    /**
     * Must be non-null before a type-1 rule reaches selectCompsFromRule.
     */
    private ArrayList m_aOneOrMoreDepNodesToProcess;

    /**
     * Resolves each rule component to a dependency node, first through the stage inventory and
     * then through the install inventory, and reports components that cannot be found. Type-1
     * rules are not judged here; their findings are queued in m_aOneOrMoreDepNodesToProcess.
     * Throws when the user chooses to quit on an error (processError returns -1).
     */
    private void selectCompsFromRule(Vector depRuleComps,
                                     OiiodDepNode depNode,
                                     OiiiStageCompInvEntry oNodeEntry,
                                     OiisDepRuleProperty depRuleProp) throws OiiodDepException
    {
        // These stay null unless the rule is type 1, and they are only touched inside type-1
        // branches.
        Vector notInInvSelectedOneOrMoreComps = null;
        Vector inInvSelectedOneOrMoreComps = null;
        Vector inInvNonSelectedOneOrMoreComps = null;
        Vector selectedOneOrMoreCompsMsgs = null;
        Vector nonSelectedOneOrMoreCompMsgs = null;

        OiisDeps deps = oNodeEntry.getDeps();
        OiisDepRule propRule = deps.getDepRule(depRuleProp.getRuleName());

        // Rule type 1: one-or-more rule
        if (propRule.getType() == 1)
        {
            notInInvSelectedOneOrMoreComps = new Vector();
            inInvSelectedOneOrMoreComps = new Vector();
            inInvNonSelectedOneOrMoreComps = new Vector();
            selectedOneOrMoreCompsMsgs = new Vector();
            nonSelectedOneOrMoreCompMsgs = new Vector();
        }

        Enumeration depCompEn = depRuleComps.elements();
        while (depCompEn.hasMoreElements())
        { // For each component to be resolved
            OiisDepRuleComp depRuleComp = (OiisDepRuleComp)depCompEn.nextElement();
            OiiiCompInstallID dependee = depRuleComp.getComp();

            // If dependee is from a platform different than that in use for this
            // install, skip.
            if (canSkipDependeeBasedOnPlats(dependee, null)){
                continue;
            }

            OiiiCompInvEntry oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                                       0,
                                                                       m_nCurPlatform);

            if (oDepEntry == null)
            {
                // Look up a stage entry even for an out-of-stage component.
                oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                          0,
                                                          m_nCurPlatform, true, true);
            }

            if (oDepEntry != null)
            {
                // Set installID to the top in versioning chain.
                dependee = oDepEntry.getCompInstallID();

                // Additionally, if it is a dependency on a patch metadata component
                // set installID to the top of version chain of the parent.
                if (dependee.getCompType() == 2)
                {
                    OiiiPatchInstallID pid = (OiiiPatchInstallID)dependee;
                    dependee = pid.getCompInstallID(); // Convert to parent IID
                    oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                              0,
                                                              m_nCurPlatform);
                }

                // In read-only mode the local dependee still follows the version chain; only the
                // rule component keeps its old ID.
                if (m_bReadOnly == false)
                {
                    // Point this rule component to the updated dependee
                    depRuleComp.setComp(dependee);
                }
            }

            // Not found in stage: check the install inventory.
            if (oDepEntry == null)
            {
                int nOhIndex = m_instTimeSession.getOHIndex();
                // An install session can route each dependee to its own home, and other sessions
                // use the current Oracle home index.
                if (m_instTimeSession instanceof OiicInstallSession)
                {
                    nOhIndex = ((OiicInstallSession)m_instTimeSession).getHomeIndex(dependee);
                }
                oDepEntry = m_installInv.getCompatCompEntry(dependee, nOhIndex,
                                                            m_nCurPlatform);

                // Update dependee if its entry is available now
                if (oDepEntry != null)
                {
                    dependee = oDepEntry.getCompInstallID();
                    if (m_bReadOnly == false)
                    {
                        depRuleComp.setComp(dependee);
                    }
                }
            }

            OiiodDepNode deeNode = getDepNode(dependee);

            // Ignore missing components in rule if component is not applicable on this platform
            if (deeNode == null)
            {
                // This time the depending node's entry is passed, so under platform 0 a dependee
                // whose platforms do not intersect the node's is skipped. Without the entry, only
                // the specific-platform test applies.
                if (canSkipDependeeBasedOnPlats(dependee, oNodeEntry)){ continue; }

                String sMsg = null;
                String[] objs = {
                    depNode.toString(),
                    dependee.getName() + " " + dependee.getVersion()
                };
                sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_NOT_FOUND"),
                                            objs);

                // Don't block for an optional rule (type 0) or a one-or-more rule (type 1).
                if (propRule.getType() != 0)
                {
                    if (propRule.getType() == 1)
                    {
                        if (depRuleComp.getSelected() == true)
                        {
                            notInInvSelectedOneOrMoreComps.addElement(depRuleComp);
                            sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                            ("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                             "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND"),
                                                        objs);
                            selectedOneOrMoreCompsMsgs.addElement(sMsg);
                        }
                        else
                        {
                            sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                            ("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                             "S_DEP_NONSELECTED_ONE_OR_MORE_NOT_FOUND"),
                                                        objs);
                            nonSelectedOneOrMoreCompMsgs.addElement(sMsg);
                        }
                    }
                    else
                    {
                        if (depRuleProp.shouldAsk() == true || depRuleComp.getSelected() == true)
                        {
                            if (processError(sMsg) == -1)
                            {
                                throw (new OiiodDepException(0, sMsg));
                            } // end if (user decides to quit)
                        } // end if (comp is forced or available for selection)
                        else
                        {
                            processWarning(sMsg);
                        }
                    } // end if (one-or-more)
                }
                else
                {
                    processWarning(sMsg);
                }

                continue;
            } // end if (deeNode == null)

            // Set install type if comp is in stage and is asked to the user or selected by default
            if (deeNode.isNotInStage() == false &&
                (depRuleProp.shouldAsk() == true || depRuleComp.getSelected() == true))
            {
                if (depRuleComp.getSelected() == true)
                {
                    deeNode.setSelectedAtDepModeApply(true);
                }
                OiiiStageCompInvEntry oDepInvEntry = deeNode.getStageInvEntry();
                OiisDepInfo dInfo = oDepInvEntry.getDepInfo();
                OiisDepMode deeDepMode = dInfo.getDepMode(depRuleComp.getDepModeName());
                if (deeDepMode == null)
                {
                    deeDepMode = dInfo.getDepMode("Custom");
                }
                deeNode.setInstallType(deeDepMode);
            } // end if (depRuleProp.shouldAsk() || depRuleComp.getSelected())

            // Every component that reached a node lands in exactly one of these two vectors,
            // according to its default selection.
            if (propRule.getType() == 1)
            {
                if (depRuleComp.getSelected() == true)
                {
                    inInvSelectedOneOrMoreComps.addElement(depRuleComp);
                }
                else
                {
                    inInvNonSelectedOneOrMoreComps.addElement(depRuleComp);
                }
            }
        } // end for each rule component

        // The record is queued even when every vector is empty.
        if (propRule.getType() == 1)
        {
            addToUnProcessedOneOrMoreDepNodeInfo(depNode, notInInvSelectedOneOrMoreComps,
                                                 inInvSelectedOneOrMoreComps, inInvNonSelectedOneOrMoreComps,
                                                 selectedOneOrMoreCompsMsgs, nonSelectedOneOrMoreCompMsgs);
        }
    }

    private void addToUnProcessedOneOrMoreDepNodeInfo(OiiodDepNode oNode,
                                                      Vector notInInvSelectedOneOrMoreComps,
                                                      Vector inInvSelectedOneOrMoreComps,
                                                      Vector inInvNonSelectedOneOrMoreComps,
                                                      Vector selectedOneOrMoreCompsMsgs,
                                                      Vector nonSelectedOneOrMoreCompMsgs)
    {
        OiiodOneorMoreDepNodeInfo oInfo = new OiiodOneorMoreDepNodeInfo(oNode,
                                                                        notInInvSelectedOneOrMoreComps,
                                                                        inInvSelectedOneOrMoreComps,
                                                                        inInvNonSelectedOneOrMoreComps,
                                                                        selectedOneOrMoreCompsMsgs,
                                                                        nonSelectedOneOrMoreCompMsgs);
        m_aOneOrMoreDepNodesToProcess.add(oInfo);
    }

    /**
     * Records run in insertion order. The list is not cleared here, so a second call processes the
     * same records again.
     */
    private void processOneOrMoreDeps() throws OiiodDepException
    {
        int iSize = m_aOneOrMoreDepNodesToProcess.size();
        if (iSize > 0)
        {
            for (int i = 0;i < iSize;i++)
            {
                OiiodOneorMoreDepNodeInfo oInfo = (OiiodOneorMoreDepNodeInfo)m_aOneOrMoreDepNodesToProcess.get(i);
                processOneOrMoreDeps(oInfo);
            }
        }
    }

    private void processOneOrMoreDeps(OiiodOneorMoreDepNodeInfo oInfo) throws OiiodDepException
    {
        Vector notInInvSelectedOneOrMoreComps = oInfo._notInInvSelectedOneOrMoreComps;
        Vector inInvSelectedOneOrMoreComps = oInfo._inInvSelectedOneOrMoreComps;
        Vector inInvNonSelectedOneOrMoreComps = oInfo._inInvNonSelectedOneOrMoreComps;
        Vector selectedOneOrMoreCompsMsgs = oInfo._selectedOneOrMoreCompsMsgs;
        Vector nonSelectedOneOrMoreCompMsgs = oInfo._nonSelectedOneOrMoreCompMsgs;
        int nSelectedNotInInv = notInInvSelectedOneOrMoreComps.size();
        int nSelectedInInv = inInvSelectedOneOrMoreComps.size();
        int nNonSelected = inInvNonSelectedOneOrMoreComps.size();
        String sWarning = OiixResourceBundle.getString
            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND_WARNING");
        String sError = OiixResourceBundle.getString
            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND_ERROR");
        // One selected component found is enough to satisfy a one-or-more rule, so missing
        // components here only produce warnings. Only in this branch do selected-but-missing
        // messages carry the sWarning suffix.
        if (nSelectedInInv > 0)
        {
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j);
                processWarning(sMsg + sWarning);
            }
            for (int k = 0;k < nonSelectedOneOrMoreCompMsgs.size();k++)
            {
                String sMsg = (String)nonSelectedOneOrMoreCompMsgs.elementAt(k);
                processWarning(sMsg);
            }
        }
        else if (nSelectedNotInInv > 0 && nNonSelected == 0)
        {
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j) + sError;
                if (processError(sMsg) == -1)
                {
                    throw (new OiiodDepException(0, sMsg));
                }
            }
        }
        else if (nNonSelected > 0)
        {
            boolean bChecked = false;
            int nCheckedIndex = -1;
            for (int l = 0;l < nNonSelected;l++)
            {
                OiisDepRuleComp oDepRuleComp = (OiisDepRuleComp)inInvNonSelectedOneOrMoreComps.elementAt(l);
                OiiodDepNode oDepNode = getDepNode(oDepRuleComp.getComp());
                // getSelected() is read again here rather than taken from the collection step, so
                // a selection made after the component was queued counts as checked.
                if (oDepRuleComp.getSelected() == true ||
                    (oDepNode != null &&
                     (oDepNode.isSelected() == true || oDepNode.isSelectedAtDepModeApply() == true)))
                {
                    bChecked = true;
                    nCheckedIndex = l;
                    break;
                }
            }
            if (bChecked == false)
            {
                OiisDepRuleComp oDepRuleComp = (OiisDepRuleComp)inInvNonSelectedOneOrMoreComps.elementAt(0);
                // In read-only mode the rule component is left untouched. The chosen node is
                // recorded in m_vReadOnlySelectedCompNodes instead, so that vector must be
                // non-null whenever m_bReadOnly is true.
                if (m_bReadOnly == false)
                {
                    oDepRuleComp.setSelected(true);
                }
                else
                {
                    OiiodDepNode odn = getDepNode(oDepRuleComp.getComp());
                    if (odn != null)
                    {
                        m_vReadOnlySelectedCompNodes.addElement(odn);
                    }
                    else
                    {
                        String sMsg = OiixResourceBundle.getString
                            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NULL_DEPNODE");
                        String args[] = {oDepRuleComp.getComp().getName()};
                        sMsg = MessageFormat.format(sMsg, args);
                        processWarning(sMsg);
                    }
                }
            }
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j);
                processWarning(sMsg);
            }
            for (int k = 0;k < nonSelectedOneOrMoreCompMsgs.size();k++)
            {
                // nCheckedIndex is -1 when no found component was already checked, and then every
                // message is shown.
                if (k != nCheckedIndex)
                {
                    String sMsg = (String)nonSelectedOneOrMoreCompMsgs.elementAt(k);
                    processWarning(sMsg);
                }
            }
        }
    }

    /**
     * Platform 0 means all platforms. When oNodeEntry is null, only the first test can return
     * true.
     */
    private boolean canSkipDependeeBasedOnPlats(OiiiCompInstallID dependee,
                                                OiiiStageCompInvEntry oNodeEntry)
    {
        // If current platform is a specific platform (not 0) and dependee is NOT in it, skip
        if (m_nCurPlatform != 0 && !OiixPlatform.platInVector(dependee.getPlatforms(),
                                                              m_nCurPlatform))
        {
            return true;
        }

        // If current platform is 'all platforms' (0) and dependee's platforms
        // do not intersect with oNode's platforms, skip
        if (oNodeEntry != null && m_nCurPlatform == 0 &&
            !OiixVectorOps.checkIntersection(dependee.getPlatforms(), oNodeEntry.getPlatforms()))
        {
            return true;
        }

        return false;
    }

    /**
     * Sets the node's installed patch version from the install inventory, using the appltop index
     * for appltop components. It then builds one OiiodRuleSelector per rule component that is
     * asked or selected by default. It throws on a missing install definition or a failed
     * prerequisite check unless prerequisite failures are ignored.
     */
    public void applySelection(OiiodDepNode oNode)
            throws OiiodDepException, OiifbCancelException
    {
        OiiodPatchesNode oPatchesNode = oNode.getPatchesNode();
        OiiiCompInstallID compId = oNode.getCompInstallID();
        int nHomeIndex = m_instTimeSession.getOHIndex();
        if (compId.isAppltopComponent()) {
            nHomeIndex = m_instTimeSession.
                    getAppltopIndex();
        }
        OiiiInstallCompInvEntry oInstEntry = m_installInv.getInstallCompInvEntry(
                compId, nHomeIndex);
        if (oInstEntry != null) {
            OiiiInstallPatchInvEntry oPatchInvEntry = oInstEntry.
                    getPatchInvEntry();
            oPatchesNode.setInstalledVersion(oPatchInvEntry);
        }
        // Patch versions and levels are set even for a node with no install type, because this
        // runs before the early return.
        this.setupPatchLevels(oPatchesNode);

        OiisDepMode depMode = oNode.getInstallType();
        if (depMode == null) { // If install type == null, stop processing
            return;
        }

        int i;
        Vector depRules = oNode.getRules();
        int nRules = depRules.size();

        // For each dependency rule of this node
        for (i = 0; i < nRules; i++)
        {
            OiiodDepRuleNode oRule = (OiiodDepRuleNode) depRules.elementAt(i);
            OiisDepRuleProperty depRuleProp = oNode.getDepRuleProperty(oRule.getInternalName());

            oRule.setExpandedByDefault(depRuleProp.isOpen());

            boolean bShouldAsk = depRuleProp.shouldAsk();
            oRule.setToBeAsked(bShouldAsk);

            // Rule type 3: required rule
            boolean bRequired = (oRule.getRuleType() == 3);

            Vector vComps = depRuleProp.getDepRuleComps();
            int nCompsSize = vComps.size();
            for (int j = 0; j < nCompsSize; j++) {
                OiisDepRuleComp depRuleComp = (OiisDepRuleComp) vComps.elementAt(j);
                OiiiCompInstallID dependee = depRuleComp.getComp();

                // If current platform is a specific platform and dependee is not in it, skip
                if (m_nCurPlatform != 0 &&
                    !OiixPlatform.platInVector(dependee.getPlatforms(), m_nCurPlatform))
                    continue;

                OiiodDepNode compDepNode = getDepNode(dependee);

                boolean bDefaultSelection = depRuleComp.getSelected();

                if (bShouldAsk || bDefaultSelection) {

                    // Lookup falls back to the install ID of the compatible stage entry (home
                    // index 0). With no stage entry, the component is skipped silently. If an
                    // entry exists but still has no node, a stack trace is printed and the
                    // component is skipped, with no exception.
                    if (compDepNode == null) {
                        // Retry with the compatible stage entry's install ID.
                        OiiiCompInvEntry cie = m_stageInv.getCompatCompEntry(dependee,
                                               0,
                                               m_nCurPlatform);
                        if (cie == null) {
                            continue;
                        }
                        dependee = cie.getCompInstallID();
                        compDepNode = getDepNode(dependee);

                        if (compDepNode == null) {
                            System.err.println("This is actually erroneous. Should not occur");
                            new Throwable().printStackTrace();
                            continue;
                        }
                    } // end if(compDepNode == null)

                    OiiodRuleSelector oRuleSel = new OiiodRuleSelector(compDepNode, oRule);
                    oRuleSel.setDefaultSelection(bDefaultSelection);
                    oRuleSel.setAskUser(bShouldAsk);

                    // Run the prereq check for components present in stage.
                    boolean bPreReq = true;
                    if (compDepNode.isNotInStage() == false) {
                        OiiiStageCompInvEntry oEntry = compDepNode.getStageInvEntry();
                        if (oEntry.isNoPreReq() == false) {
                            int nPreReq    = 2;
                            OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall(
                                    dependee);
                            if (oCompInstall == null) {
                                String sMsg = "";
                                Object[] args = new Object[1];
                                args[0] = oEntry.getFullDisplayName();
                                sMsg = OiixResourceBundle.getString(
                                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NO_INSTALL_DEFN_CREATED", args);
                                throw new OiiodDepException(0, sMsg);
                            } else {
                                nPreReq =
                                        checkPreReq(oCompInstall);
                            }

                            switch (nPreReq) {
                                case 1: {
                                    String sMsg = getPreReqErrorMessage(dependee);

                                    // When the session ignores prerequisite checks, the failure is
                                    // only logged and the selector is still built with bPreReq
                                    // true.
                                    if (m_instTimeSession.getSessionContext().
                                        ignorePreReqCheck() == true) {
                                        logText(OiixResourceBundle.getString(
                                                "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_IGNORE_PREREQ_FAIL"));
                                    } else {
                                        // The progress listener is dropped before this exception
                                        // leaves the method.
                                        m_progListener = null;
                                        throw new OiiodDepException(0,
                                                                    sMsg);
                                    }
                                    break;
                                }

                                // Result 2 splits by rule type. For a non-required rule, bPreReq
                                // becomes false, so the selector is still built but the default
                                // path can never select it, while the response-file path below
                                // ignores bPreReq. For a required rule (type 3), the component
                                // gets no selector at all. The break inside the if leaves the
                                // switch, and continue moves to the next rule component.
                                case 2:
                                    if (oRule.getRuleType() != 3) {
                                        bPreReq = false;
                                        break;
                                    }
                                    continue; // Inner loop

                                case 3:
                                    continue; // Inner loop

                                default:
                                    break;
                            } // end switch(prereq type)
                        } // end if(prereq step needed)
                    } // end if(isNotInStage == false)

                    boolean bSelected      = false;
                    // Optional rule (type 0) on a dependee of home type 1
                    if (oRule.getRuleType() == 0 &&
                        dependee.getHomeType() == 1) {
                        // If all parent rules of this node are optional and the
                        // component is already present in the inventory, skip it.

                        Vector vRules =
                                compDepNode.getParentRules();
                        boolean bAllOptional = true;

                        int nDepRules    = vRules.size();
                        for (int k = 0; k < nDepRules; k++) {
                            OiiodDepRuleNode oRuleNode =
                                    (OiiodDepRuleNode) vRules.elementAt(k);
                            if (oRuleNode.getRuleType() !=
                                0) {
                                bAllOptional =
                                        false;
                                break;
                            } // end if(ruleType != optional)
                        } // end for(nDepRules)

                        if (bAllOptional == true) {
                            Vector v       = new Vector(1, 1);
                            if (checkSOHCompPresentInInv(dependee, v) ==
                                true) {
                                String sWarn =
                                        (String) v.
                                        elementAt(0);
                                processWarning(sWarn);
                                continue;
                            }
                        } // end if(bAllOptional == true)
                    } // end if(optional rule)

                    boolean bSpecifiedInCmdLine = OiisVariable.
                        isSpecifiedInCmdLine(
                            "DEPENDENCY_LIST", oNode.getCompInstallID());

                    // This method only ever turns the flag on, so once one node is named in
                    // DEPENDENCY_LIST, later components and rules also read their selection from
                    // the response file.
                    if (bSpecifiedInCmdLine == true) {
                        m_bResponseFileUsed = true;
                    }

                    int nStatus = compDepNode.getCompStatus();

                    // For a non-required rule asked to the user, take the
                    // selection from the response file.
                    if (oRule.getRuleType() != 3 &&
                        bShouldAsk == true &&
                        m_bResponseFileUsed) {
                        boolean bNewFormat = true;
                        if (bNewFormat == false) {
                            bNewFormat =
                                    m_instTimeSession.getSessionContext().
                                    getResponseFileManager().isVersion221();
                        }

                        bSelected =
                                isSelectedInResponse(dependee,
                                                     oNode.getCompInstallID(),
                                                     bNewFormat);

                        if (nStatus == 5 &&
                            bSelected == true) {
                            compDepNode.setCompStatus(0);
                        }
                        oRuleSel.setSelected(bSelected);

                    } else {

                        bSelected      = depRuleComp.getSelected();
                        boolean isSelectedResponse = false;

                        if (m_bResponseFileUsed) {
                            isSelectedResponse =
                                    isSelectedInResponse(dependee,
                                                         oNode.getCompInstallID(),
                                                         true);
                        }
                        // Here the response file only decides whether the selection is set, and
                        // the value set is always the default selection combined with bPreReq.
                        // When the response does not select a status-5 node, setSelected is not
                        // called, and the selector keeps its initial state.
                        if (isSelectedResponse == true) {
                            if (nStatus == 5 &&
                                bSelected == true) {
                                compDepNode.setCompStatus(0);
                            }

                            oRuleSel.setSelected(bSelected && bPreReq);
                        } else if (nStatus != 5) {
                            oRuleSel.setSelected(bSelected && bPreReq);
                        }

                    } // end if(non-required rule asked via response file)

                    // The selector is registered on both the dependee node and the rule, and it
                    // receives the dependee's own rules.
                    compDepNode.addSelector(oRuleSel);
                    oRule.addRuleSelector(oRuleSel);
                    oRuleSel.setRuleNodes(compDepNode.getRules());
                } // end if(bShouldAsk||bDefaultSelection)
            } // end for each rule component

            // One-or-more rule: make sure at least one selection exists
            if (oRule.getRuleType() == 1) {
                try {
                    oRule.getCurrentSelections();
                } catch (OiiodDepCountException ie) {
                    Vector v       = oRule.getChildren(); // Get selectors associated with this rule
                    if (v.size() > 0) {
                        OiiodRuleSelector oRuleSel =
                                (OiiodRuleSelector) v.elementAt(0);
                        oRuleSel.getCompNode().select();
                    }
                }
            }

            if (oRule.isVisible() && oRule.getVisibleChildren().size() > 0) {
                m_bMoreQs = true;
            }
        } // end for each DepRule
    }

}
