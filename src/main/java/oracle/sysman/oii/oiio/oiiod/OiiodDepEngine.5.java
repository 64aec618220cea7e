package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiiodDepEngine
{
    /*
     * Member variables
     */
    /*
     * Pool of Replace Range Components
     */
    protected Vector m_replaceRangeComps = null;

    protected OiicInstallTimeSession m_instTimeSession = null;

    private OiicInstallSession m_instSession = null;

    protected Vector m_installCompIds = null;

    protected Vector m_deinstallCompIds = null;

    // list of oneoff-id and oracle home pairs to deinstall
    protected Vector m_deinstallOneoffIdOhs = null;

    // Hold the list of conflicting one-offs with comp oneoffs, Map: CompOneoff ID -> List of conf one offs
    protected Map m_oConflictingOneOffIdMap = null;

    /**
     * When true, every one-off and mini patchset in the home is queued for deinstall instead of
     * the calculated subset.
     */
    private boolean m_bRemoveAllOneOffs = false;

    // contains the ids of the already installed components
    protected Vector m_alreadyInstalledIds = null;

    private Vector m_topLevelSelectors = null;

    private OiiiInstallInventory m_installInv = null;

    private Vector m_compNodes = null;

    private Vector m_patchSetNodes = null;

    private Vector m_selPatchIds = null;

    private boolean m_bMoreQs = false;

    /**
     * Read once when the class loads and shared by all engines.
     */
    private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();

    private boolean m_bVersionEqual = false ;

    // Gets the top level selector list
    public Vector getTopLevelSelectors()
    {
        return m_topLevelSelectors;
    }

    public Vector getVisibleTopLevelSelectors()
    {
        Vector v = new Vector();

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            // Selectors with no visible children are left out. m_topLevelSelectors must be set
            // before any of these selector methods are called.
            if (oSel.getVisibleChildren().size() > 0)
            {
                v.addElement(oSel);
            }
        }

        return v;
    }

    public Vector getTreeToShow()
    {
        return m_topLevelSelectors;
    }

    //checks whether a component is a oui related component or not
    public boolean isOUIComp(OiiiCompInstallID cid)
    {

        String compName = cid.getName();

        // Names are matched case-insensitively against four fixed internal names.
        if (compName.equalsIgnoreCase("oracle.swd.oui")
            || compName.equalsIgnoreCase("oracle.swd.oui.core")
            || compName.equalsIgnoreCase("oracle.swd.oui.core.min")
            || compName.equalsIgnoreCase("oracle.swd.opatch"))
        {
            return true;
        }
        else
            return false;
    }

  public boolean isAdditionalCompForReinstall(OiiiCompInstallID cid)
  {
     String compName = cid.getName(); // get component name from Id

     // this method returns true if a selected component is to be re-installed if it is already installed
     // this case applies to any component listed in the additionalComps list
     // with the flag ALWAYS_IF_NEW_OR_VERSION_GTE

     ArrayList listOfAddComps = getaddComps();
     // A null list from getaddComps counts as empty, so the result is false.
     int size = (listOfAddComps != null) ? listOfAddComps.size() : 0;
     for (int k = 0; k < size; k++)
     {
        OiiodAdditionalComps ad = (OiiodAdditionalComps)listOfAddComps.get(k);
        // The name match ignores case, but the flag must match exactly.
        if (compName.equalsIgnoreCase(ad.getInternalName())
          && ad.getFlag().equals("ALWAYS_IF_NEW_OR_VERSION_GTE"))
        return true;
     }

     return false;
  }

    public boolean isPatchSetReinstall()
    {
        Vector patchSetNodes = new Vector();

        boolean bPatchReinstall = false;

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            // Statuses 5 and 2 are the ones treated here as reinstall, while isPatchSetUpgrade
            // checks 0 and 1. Only the first matching selector matters.
            if ((oNode instanceof OiiodPatchSetNode)
                && ((oNode.getCompStatus() == 5)
                    || (oNode.getCompStatus() == 2)))
            {
                bPatchReinstall = true;

                break;
            }
        }

        return bPatchReinstall;
    }

    /**
     * Returns whether any of the top level selectors holds a patchset node.
     *
     * @return true if a top level selector holds a patchset node, false otherwise.
     *
     */
    public boolean isPatchSetInstall()
    {
        for (int i = 0; i < m_topLevelSelectors.size(); i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            if (oNode instanceof OiiodPatchSetNode)
            {
                return true;
            }
        }

        return false;
    }

    public boolean isPatchSetUpgrade()
    {
        Vector patchSetNodes = new Vector();

        boolean bPatchUpgrade = false;

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            // Statuses 0 and 1 are the ones this check accepts.
            if ((oNode instanceof OiiodPatchSetNode)
                &&  ((oNode.getCompStatus() == 0)
                    || (oNode.getCompStatus() == 1)))
            {
                bPatchUpgrade = true;

                break;
            }
        }

        return bPatchUpgrade;
    }


    /**
     * Once set, m_bMoreQs stays true. The patchset reinstall check is run again on each call.
     */
    public boolean moreQuestions()
    {
        // regardless what happens,
        // we should always show question in terms of
        // patchset reinstall

        if (isPatchSetReinstall())
        {
            m_bMoreQs = true;
        }

        return m_bMoreQs;
    }

    public String getInstallDisplayString(OiiiCompInstallID cid)
    {

        String displayString = null;

        OiiiCompInvEntry instEntry = null;

        // Returns null when there is no inventory or when no compatible entry exists for this home
        // and platform.
        int ohIndex = m_instSession.getHomeIndex(cid);

        if (m_installInv != null)
        {
            instEntry =
                m_installInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);
        }

        if (instEntry != null)
        {
            displayString = instEntry.getFullDisplayName();
        }

        return displayString;
    }

    public void checkTreeCorrectness(Vector vError)
    {
    }

    public Vector calcCompsToInstall() throws OiiodDepException
    {

        // The lists are replaced on every call, so results from a previous calculation never carry
        // over. m_deinstallOneoffIdOhs is replaced inside calcInstDeinstComps.
        m_installCompIds = new Vector();

        m_deinstallCompIds = new Vector();

        m_alreadyInstalledIds = new Vector();

        m_selPatchIds = new Vector();

        calcInstDeinstComps();

        return m_installCompIds;
    }

    public Vector getCompsToInstall()
    {
        return m_installCompIds;
    }

    public Vector getCompsToDeinstall()
    {
        return m_deinstallCompIds;
    }

    public Vector getOneoffsToDeinstall()
    {

        Vector vRetVect = new Vector();

        // extract a vector of just oneoff ids
        int iSize = m_deinstallOneoffIdOhs.size();

        for (int i = 0; i < iSize; i++)
        {
            OiiiOneoffIdOhPair oPair =
                (OiiiOneoffIdOhPair)m_deinstallOneoffIdOhs.get(i);

            // Pairs are split by isOneoff, and getMiniPatchsetsToDeinstall takes the rest. Both
            // need calcCompsToInstall to have run first.
            if (oPair.isOneoff())
            {
                vRetVect.add(oPair.getOneoffID());
            }

        }

        return vRetVect;

    }

    public Vector getMiniPatchsetsToDeinstall()
    {

        Vector vRetVect = new Vector();

        // extract a vector of just mini patchset ids
        int iSize = m_deinstallOneoffIdOhs.size();

        for (int i = 0; i < iSize; i++)
        {
            OiiiOneoffIdOhPair oPair =
                (OiiiOneoffIdOhPair)m_deinstallOneoffIdOhs.get(i);

            if (!oPair.isOneoff())
            {
                vRetVect.add(oPair.getOneoffID());
            }
        }

        return vRetVect;
    }

    public Vector getOneoffIdOhsToDeinstall()
    {
        return m_deinstallOneoffIdOhs;
    }

    public Map getConflictingOneoffs()
    {
        return m_oConflictingOneOffIdMap;
    }

    // this returns all components that are to be removed,
    // paired with the appltop or oracle home index they belong to
    public Vector getCompsToRemove()
    {

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        Vector vAppltopComps = new Vector();

        Vector vOhComps = new Vector();

        for (int i = 0; i < m_deinstallCompIds.size(); i++)
        {
            // divide deinstall comps by type
            OiiiCompInstallID cid =
                (OiiiCompInstallID) m_deinstallCompIds.elementAt(i);

            if (cid.isAppltopComponent())
            {

                vAppltopComps.addElement(cid);
            }
            else
            {

                vOhComps.addElement(cid);
            }

            // The type vectors get one entry per deinstall component and are shared by both calls
            // below. Every entry is the same (4 and 3), so no entry depends on which sub-list a
            // component went to.
            vCompType.addElement(new Integer(4));

            vRuleType.addElement(new Integer(3));
        }

        // Appltop components are paired with the appltop index and the rest with the oracle home
        // index. The two are merged and then ordered by home index.
        Vector appltopCompIdOhPairs =
            OiiiCompIdOhPair.createCompIdOhVector(vAppltopComps,
                vRuleType, vCompType, m_instSession.getAppltopIndex());

        Vector deinstallCompIdOhPairs =
            OiiiCompIdOhPair.createCompIdOhVector(vOhComps, vRuleType,
                vCompType, m_instSession.getOHIndex());

        // merge both appltop components vector with the oh components vector
        OiixVectorOps.unionInPlace(deinstallCompIdOhPairs, appltopCompIdOhPairs);

        // call sort method : needs to sort by oracle home index
        return OiiodDepEngineHelper.sortCompOhsList(m_installInv,
            deinstallCompIdOhPairs);

    }

    // this returns a new vector of elements of type OiiiCompIdOhPair
    // built from the components to install along with their
    // oracle home index and install status
    public Vector getCompsToInstallAsOhVector()
    {
        int nSize = m_installCompIds.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {
            OiiiCompInstallID cid =
                (OiiiCompInstallID) m_installCompIds.elementAt(i);

            vRuleType.addElement(new Integer(3));

            int nStatus;
            // Patch ids take their status from their patches node, and other ids take it from
            // their dependency node. Both lookups are dereferenced, so each id in m_installCompIds
            // must resolve to a node.
            if (cid instanceof OiiiPatchInstallID)
            {
                OiiodDepPatchNode oPatch = getDepPatchNode(cid);
                nStatus = oPatch.getPatchesNode().getInstallStatus();
            }
            else
            {
                OiiodDepNode oDepNode = getDepNode(cid);
                nStatus = oDepNode.getCompStatus();
            }

            vCompType.addElement(new Integer(nStatus));

        }

        // get the oracle home index

        int ohIndex = m_instSession.getOHIndex();

        // create a Vector of compIdohs using the Vector<m_installCompIds>
        Vector installCompIdOhPair =
             OiiiCompIdOhPair.createCompIdOhVector(m_installCompIds,vRuleType,vCompType,ohIndex);

        return installCompIdOhPair;
    }

    public Vector getAlreadyIntalledCompsAsOhVector()
    {
        int nSize = m_alreadyInstalledIds.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {
            OiiiCompInstallID cid =
                (OiiiCompInstallID)m_alreadyInstalledIds.elementAt(i);

            vRuleType.addElement(new Integer(3));

            // Every already installed component is paired with status 5.
            vCompType.addElement(new Integer(5));
        }

        // get the oracle home index
        int ohIndex = m_instSession.getOHIndex();

        Vector installCompIdOhPair =
            OiiiCompIdOhPair.createCompIdOhVector(m_alreadyInstalledIds,
                vRuleType, vCompType, ohIndex);

        return installCompIdOhPair;
    }

    public Vector getSelectedPatches()
    {
        return m_selPatchIds;
    }

    public Vector getSelectedPatchSetsAsOhVector()
    {
        Vector vPatchSets = new Vector();

        int nSize = m_patchSetNodes.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {

            OiiodPatchSetNode oPatchSet =
                (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);

            vPatchSets.addElement(oPatchSet.getCompInstallID());

            vRuleType.addElement(new Integer(3));

            // Each patchset is paired with its current component status rather than a fixed value.
            vCompType.addElement(new Integer(oPatchSet.getCompStatus()));

        }

        // get the oracle home index

        int ohIndex = m_instSession.getOHIndex();

        // create a Vector of compIdohs using the selected patchset ids
        Vector installCompIdOhPair =
            OiiiCompIdOhPair.createCompIdOhVector(vPatchSets, vRuleType,
                vCompType, ohIndex);

        return installCompIdOhPair;
    }

    public Vector getSelectedPatchSets()
    {
        Vector vPatchSets = new Vector();

        int nSize = m_patchSetNodes.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodPatchSetNode oPatchSet =
                (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);

            vPatchSets.addElement(oPatchSet.getCompInstallID());
        }

        return vPatchSets;

    }

    protected void calcInstDeinstComps() throws OiiodDepException
    {

        // Now walk through the m_replaceRangeComps structure and figure out what needs to be installed
        // and deinstalled.
        // If two components occur in different selector trees and are
        // the only member of the replace range then the component with the higher
        // location of the top level selector will be preferred.
        // This logic is done by keeping a hashtable that gives the top level selector position
        // for all the component nodes.
        OiiodDepNode iterNode;

        OiiiCompInstallID selID;

        OiiiInstallCompInvEntry invEntry;

        // Code to identify the position of the component in the flow according
        // to the top level selector position
        int nSize = m_compNodes.size();

        // The table is sized to the node count, but never below one.
        int nHashSize = (nSize > 0) ? nSize : 1;

        Hashtable indexTable = new Hashtable(nHashSize);

        for (int i = 0; i < nSize; i++)
        {
            // Maps each component node to its position in m_compNodes. For example, nodes [A, B,
            // C] give A->0, B->1, C->2.
            indexTable.put(m_compNodes.elementAt(i), new Integer(i));
        }

        // Now sort m_replaceRangeComps by the top level selector positions as
        //  in the indexTable
        nSize = m_replaceRangeComps.size();

        // Exchange sort of the replace ranges into ascending top level selector position, so the
        // selector nearest the top is processed first. Only the first node of each range decides
        // its position, so every range must hold at least one node. A node missing from indexTable
        // counts as -1 and moves ahead of all indexed ones.
        for (int i = 0; i < nSize - 1; i++)
        {
            for (int j = i + 1; j < nSize; j++)
            {
                // Both elements are read again on every inner pass because a swap below replaces
                // what sits at index i.
                OiiodReplaceRangeComps oRepComp1 =
                    (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(i);

                OiiodReplaceRangeComps oRepComp2 =
                    (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(j);

                // get one node from the RepRangeComps object
                // compare their indices
                // swap if latter less than the former index
                Vector vComps1 = oRepComp1.getAllComps();

                Vector vComps2 = oRepComp2.getAllComps();

                OiiodDepNode oNode1 = (OiiodDepNode)vComps1.elementAt(0);

                OiiodDepNode oNode2 = (OiiodDepNode)vComps2.elementAt(0);

                Integer oIndex = (Integer)indexTable.get(oNode1);

                int nIndex1 = -1;

                if (oIndex != null)
                {
                    nIndex1 = oIndex.intValue();
                }

                oIndex = (Integer)indexTable.get(oNode2);

                int nIndex2 = -1;

                if (oIndex != null)
                {
                    nIndex2 = oIndex.intValue();
                }

                if (nIndex2 < nIndex1)
                {
                    m_replaceRangeComps.setElementAt(oRepComp2, i);

                    m_replaceRangeComps.setElementAt(oRepComp1, j);
                }
            }
        }

        for (int i = 0; i < nSize; i++)
        {
            // Get the ReplaceRangeComps Object
            OiiodReplaceRangeComps oRangComp =
                (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(i);

            // Get the component selected for installing, this will be the the
            // component in the flow closest from the top
            iterNode = oRangComp.getSelectedNode();

            // Add the component to the appropriate list
            if (iterNode != null)
            {

                // The installer version check runs before this component's status is read or
                // changed.
                checkInstallerVersion(iterNode);

                selID = iterNode.getCompInstallID();

                // skip components of type 4
                if (!(selID.getCompType() == 4))
                {
                    // the internal components of OUI get an extra check
                    // and are installed again when the version is equal
                    if (isOUIComp(selID) && m_bVersionEqual)
                    {
                       iterNode.setCompStatus(0);
                    }

                   if (isAdditionalCompForReinstall(selID) )
                    {
                       iterNode.setCompStatus(0);
                    }

                    // Patches are gathered before the switch, so a selected patch id lands in
                    // m_installCompIds ahead of its own component's id.
                    gatherSelectedPatch(iterNode);

                    switch (iterNode.getCompStatus())
                    {
                        case 0 :
                            m_installCompIds.addElement(selID);

                            break;

                        // Status 1 also queues the range's whole replace list for deinstall.
                        // Status 2 queues only the installed entry.
                        case 1 :
                            m_installCompIds.addElement(selID);

                            invEntry = iterNode.getInstallInvEntry();

                            m_deinstallCompIds.addElement(
                                invEntry.getCompInstallID());

                            // add the whole replace list
                            addToDeinstallVect(oRangComp.getReplaceComps(),
                                m_deinstallCompIds);

                            break;

                        case 2 :
                            m_installCompIds.addElement(selID);

                            invEntry = iterNode.getInstallInvEntry();

                            m_deinstallCompIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        case 3 :
                            invEntry = iterNode.getInstallInvEntry();

                            m_alreadyInstalledIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        case 5 :
                            invEntry = iterNode.getInstallInvEntry();

                            m_alreadyInstalledIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        default :
                            break;
                    }
                }
            }
        } // end loop over all replace range components.

        // Now calculate the list of components to de install using the list of open nodes.
        calcDeinstComps(m_deinstallCompIds);

        // In this branch the conflict map is not reset, so getConflictingOneoffs returns whatever
        // it held before, which is null on a fresh engine.
        if (m_bRemoveAllOneOffs)
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            {
                OiiolTextLogger.appendText("m_bRemoveAllOneOffs is set to:"
                        + m_bRemoveAllOneOffs,
                    OiiolTextLogger.getLogLevel());

                OiiolTextLogger.appendText(
                    "Creating a complete list of oneoffs to deinstall");
            }
            // this is our flag for removing all oneoffs,
            // create m_deinstallOneoffIdOhs
            // of all oneoffs that exist so that we can remove all oneoffs

            m_deinstallOneoffIdOhs = getAllOneOffsToDeinstall();
        }
        else
        {
            // Now calculate the list of oneoffs to deinstall using the list of open nodes.

            m_deinstallOneoffIdOhs = new Vector();

            m_oConflictingOneOffIdMap = new HashMap();

            calcDeinstOneOffs(m_deinstallOneoffIdOhs,
                m_oConflictingOneOffIdMap);
        }
    }

    // Gather the patches to install & de install
    private void gatherSelectedPatch(OiiodDepNode oNode)
        throws OiiodDepException
    {
        // Check the patch node if any whose version is selected
        OiiodPatchesNode oPatchesNode = oNode.getPatchesNode();

        OiiiVersion oVersion = null;

        // A patch level is looked up when the patches node is selected, or when its status is 5
        // even if it is not selected.
        if (oPatchesNode.isSelected()
            || oPatchesNode.getInstallStatus() == 5)
        {
            oVersion = oPatchesNode.getSelectedPatchLevel();
        }

        if (oVersion != null)
        {
            OiiodDepPatchNode oPatch = oPatchesNode.getPatchNode(oVersion);

            checkInstallerVersion(oPatch);

            OiiiCompInstallID selID = oPatch.getCompInstallID();

            OiiiInstallCompInvEntry invEntry;

            switch (oPatchesNode.getInstallStatus())
            {
                case 0 :
                    m_installCompIds.addElement(selID);

                    m_selPatchIds.addElement(selID);

                    break;

                case 1 :
                    m_installCompIds.addElement(selID);

                    invEntry = oPatchesNode.getInstallInvEntry();

                    m_deinstallCompIds.addElement(invEntry.getCompInstallID());

                    m_selPatchIds.addElement(selID);

                    break;

                // Here the selected patch id itself, not the inventory entry's id, goes to both
                // the install and deinstall lists.
                case 2 :
                    m_installCompIds.addElement(selID);

                    m_deinstallCompIds.addElement(selID);

                    m_selPatchIds.addElement(selID);

                    break;

                // Status 3 records the installed entry's id, while status 5 records the selected
                // patch id.
                case 3 :
                    invEntry = oPatchesNode.getInstallInvEntry();

                    m_alreadyInstalledIds.addElement(invEntry.getCompInstallID());

                    logAlreadyInstalledPatchMsg(oPatch,
                        oPatchesNode.getInstallInvEntry());

                    break;

                case 5 :
                    m_alreadyInstalledIds.addElement(selID);

                    logAlreadyInstalledPatchMsg(oPatch,
                        oPatchesNode.getInstallInvEntry());
                    break;

                default :
                    break;
            }
        }

    }

    // log the already installed patch message
    private void logAlreadyInstalledPatchMsg(OiiodDepPatchNode oNode,
        OiiiInstallCompInvEntry oEntry)
    {
        String sMsg = OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes",
            "S_DEP_PATCH_NOT_ADDED2");

        // Placeholder {0} takes the patch node text and {1} takes the installed entry's display
        // name.
        String[] objs = { oNode.toString(), oEntry.getFullDisplayName() };

        sMsg = MessageFormat.format(sMsg, objs);

        processWarning(sMsg);
    }

    // Retrieve the list of oneoff and mini-patchsets installed in this oracle home
    private Vector getAllOneOffsToDeinstall()
    {
        // Returns null only when the inventory gives neither list. One-offs are always placed
        // before mini patchsets.
        int nOHIdx = m_instTimeSession.getOHIndex();

        List oOneOffs = m_installInv.getAllOneoffInvEntries(nOHIdx);

        List oMiniPatchsets = m_installInv.getAllMiniPatchsetInvEntries(nOHIdx);

        Vector oDeinstallOneOffIdOhs = null;

        if (oOneOffs != null)
        {
            int nCnt = oOneOffs.size();

            oDeinstallOneOffIdOhs = new Vector();

            for (int i = 0; i < nCnt; i++)
            {
                OiiiInstallOneoffInvEntry ooEntry =
                    (OiiiInstallOneoffInvEntry)oOneOffs.get(i);

                oDeinstallOneOffIdOhs.add(ooEntry.getOneoffIdOhPair());
            }
        }

        if (oMiniPatchsets != null)
        {
            int nCnt = oMiniPatchsets.size();

            if (oDeinstallOneOffIdOhs == null)
            {
                oDeinstallOneOffIdOhs = new Vector();
            }

            for (int i = 0; i < nCnt; i++)
            {
                OiiiInstallMiniPatchsetInvEntry ooEntry =
                    (OiiiInstallMiniPatchsetInvEntry)oMiniPatchsets.get(i);

                oDeinstallOneOffIdOhs.add(ooEntry.getMiniPatchsetIdOhPair());
            }
        }

        return oDeinstallOneOffIdOhs;
    }

}
