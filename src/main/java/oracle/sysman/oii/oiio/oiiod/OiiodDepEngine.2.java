package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Builds dependency nodes for components, patches and patch sets from the stage and install
 * inventories, links them to rules and dependees, and orders the component nodes.
 */
public class OiiodDepEngine
{
	protected Hashtable m_compTable = null;
	private Hashtable m_depsTable = null;
	protected OiicInstallTimeSession m_instTimeSession = null;
	private OiiiInstallInventory m_installInv = null;
	protected OiiiStageInventory m_stageInv = null;
	private Vector m_compNodes = null;
	private Vector m_patchNodes = null;
	private Vector m_patchSetNodes = null;
	/**
	 * The platform is read once per class load and used for every inventory lookup.
	 */
	private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();
	private boolean m_bIgnoreBuild = false;
	/**
	 * Returns the existing node for the patch, or builds one under a compatible base component.
	 * Returns null, with a warning, when no base node can be found or built.
	 */
	private OiiodDepPatchNode createPatch(OiiiStagePatchInvEntry oEntry, OiiodDepRuleNode oParentRule)
		throws OiiodDepException
	{
		//look up an existing node for the patch
		OiiiPatchInstallID oPatchID = (OiiiPatchInstallID)oEntry.getCompInstallID();
		OiiodDepPatchNode oPatchNode = getDepPatchNode(oPatchID,m_bIgnoreBuild);
		OiiodDepNode oBaseNode = null;
		OiiiCompInstallID oCompatBaseID = oPatchID.getCompInstallID();
		if(oPatchNode == null)
		{
			OiiiCompInstallID oBaseCompID = oPatchID.getCompInstallID();
			oBaseNode = getDepCompatReplaceNode(oBaseCompID,oPatchID.getVersion());
			if(oBaseNode == null)
			{
				//first check to see if the base is in the install
				int ohIndex = m_instTimeSession.getOHIndex();
				OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) 
                         m_installInv.getCompatCompEntry(oBaseCompID, ohIndex, m_nCurPlatform,m_bIgnoreBuild);
				if(ie != null)
				{
					// The base is replaced only when the patch version is later than the found
					// entry; otherwise the patch's own base id is kept.
					if(oPatchID.getVersion().laterThan(ie.getCompInstallID().getVersion()))
						oCompatBaseID = ie.getCompInstallID();
				}
				else
				{
					// Not in install inventory, so look for a compatible version in stage
					OiiiCompInvEntry sie = m_stageInv.getCompatCompEntry(oBaseCompID, 
						0, m_nCurPlatform, m_bIgnoreBuild);
					if(sie != null)
					{
						if(oPatchID.getVersion().laterThan(sie.getCompInstallID().getVersion()))
							oCompatBaseID = sie.getCompInstallID();
					}
				}
				//build the OiiodCompArray for the base version of the component
				buildCompArray(oCompatBaseID, oParentRule, 1,false);
				oBaseNode = getDepNode(oCompatBaseID,true);
				//modify the targetCompId of this patch
                oPatchID.setBaseVersion(oCompatBaseID.getVersion());
                oPatchID.setCompVersion(oCompatBaseID.getVersion());
			}
			// Also reached right after the block above. The id is re-read from the node that was
			// found, so the patch is tied to that exact base.
			if(oBaseNode != null)
			{
				//modify the targetCompId of this patch
                oCompatBaseID = oBaseNode.getCompInstallID();
                oPatchID.setBaseVersion(oCompatBaseID.getVersion());
                oPatchID.setCompVersion(oCompatBaseID.getVersion());
				//create a new patch node and add it to the patch array of the base component
				OiiodPatchesNode oPatchesNode = oBaseNode.getPatchesNode();
				// create a new depnode for this patch
				oPatchNode = new OiiodDepPatchNode(oEntry,oPatchesNode);
				//look up the installed entry of the base component
				OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)
					m_installInv.getCompatCompEntry(oCompatBaseID, m_instTimeSession.getOHIndex(), m_nCurPlatform, true);
				oPatchNode.setInstalledVersion(ie);
				oPatchesNode.addPatchNode(oPatchNode);// add patch to this comps PatchesNode vector
				m_patchNodes.addElement(oPatchNode);
				//Patch node may have dependency on other nodes in inventory.
				OiisPatchDeps oDeps = oEntry.getPatchDeps();
				Vector vDeps = oDeps.getDepObjs();
				int nSize = vDeps.size();
				for (int i=0; i<nSize; i++)
				{
					OiisPatchDepObj oPatchObj = (OiisPatchDepObj) vDeps.elementAt(i);
					// Only dependencies marked as version-upgraded are linked.
					if(oPatchObj.isVerUpgraded())
					{
						OiiiCompInstallID depId = oPatchObj.getCurDepId();
						OiiiStageCompInvEntry oDepEntry =
					    	(OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(depId, 0,  m_nCurPlatform, true);
						OiiodDepPatchNode oDepPatch = null;
						// Not staged: fall back to an installed patch entry and wrap it in a
						// not-in-stage node.
						if(oDepEntry == null)
						{
							OiiiInstallPatchInvEntry depIE =  (OiiiInstallPatchInvEntry)
					    	m_installInv.getCompatCompEntry(depId, m_instTimeSession.getOHIndex(), m_nCurPlatform, true);
							if (depIE != null)
								oDepPatch = createNotInStagePatch(depIE);
						}
						else
						{
							depId = oDepEntry.getCompInstallID();
							try { oPatchObj.setCurDepId(depId); } catch(Exception e){}
                            //Ensure that the patch has a patch based dependency
                            //if not, give error.
                            if(depId.getCompType() == 2)
                    		    oDepPatch = createPatch((OiiiStagePatchInvEntry)oDepEntry, null);
                            else
                            {
                                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                	        "S_PATCH_TO_COMP_DEP");
                                Object objs[] = { oEntry.getFullDisplayName(), oDepEntry.getFullDisplayName() };
                                sMsg = MessageFormat.format(sMsg,objs);
                                // A -1 from processError aborts. Any other result goes on without
                                // a dependee link.
                                if(processError(sMsg) == -1)
                                    throw new OiiodDepException(0,sMsg);                               
                            }
						}
						if(oDepPatch != null)
						{
							oPatchNode.addDependee(oDepPatch);
							oDepPatch.addSelector(oPatchNode);
						}
					}
				}
			}
			else
			{
				String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
					"S_DEP_PATCH_NOT_ADDED1");
				Object obj[] = { oEntry.getFullDisplayName() }; 
				sMsg = MessageFormat.format(sMsg,obj);
				processWarning(sMsg);  // continue on, but make log entry
			}
		}
		if(oPatchNode != null)
		{
			//Link the base node of the patch with the parent rule, and make the
			//rule a selector of the patch node.
			oBaseNode = oPatchNode.getParentNode(); // get base node of patch
			// Patches created from the stage scan or as dependees have no rule, so no rule linking
			// is done for them.
			if(oParentRule != null)// the patch could be at rule node level
			{
				oBaseNode.addParentRule(oParentRule);
				oParentRule.addDepNode(oBaseNode);
				oPatchNode.addSelector(oParentRule);
			}
		}
		return oPatchNode;
	}
	/**
	 * The patch set node is registered in the comp table and the patch set list before its
	 * contents are read. So it is returned, and stays registered, even with no install info or no
	 * contents.
	 */
	public OiiodDepNode createPatchSet(OiiiStageCompInvEntry oEntry, OiiodDepRuleNode oParentRule)
		throws OiiodDepException
	{
		OiiiPatchSetInstallID oPatchSetID = (OiiiPatchSetInstallID)oEntry.getCompInstallID();
		OiisPatchSetInstallation oPSetInstall = m_instTimeSession.getPSetInstall(oPatchSetID);
		OiiodPatchSetNode newDepNode = new OiiodPatchSetNode(oEntry);
		OiiiCompInstallID comp= oEntry.getCompInstallID();  // save comp for table
		OiiodReplaceRangeComps oRepComp = addToReplaceRangeComp(newDepNode);
		m_compTable.put(comp, oRepComp);
		m_patchSetNodes.addElement(newDepNode);
		if (oPSetInstall != null)
		{
			OiisPatchSetContents oPSetContents = oPSetInstall.getContents();
			if(oPSetContents == null)
			{
				return newDepNode;
			}
			Vector vPatches = oPSetContents.getContainedPatches();
			int nSize = vPatches.size();
			for (int i=0; i<nSize; i++)
			{
				OiiiPatchInstallID pID = (OiiiPatchInstallID)(vPatches.elementAt(i));
				// get the patch node
				buildCompArray(pID, oParentRule, pID.getCompType(), false);  //incompatible
				OiiodDepPatchNode oPatchNode = getDepPatchNode(pID,m_bIgnoreBuild);
				if(oPatchNode != null)
				{
					newDepNode.addPatchNode(oPatchNode);
					oPatchNode.addSelector(newDepNode);
				}
				else
				{
					String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
						"S_DEPPATCH_NOT_FOUND_IN_PSET");
					Object obj[] = { (pID.getName()+" "+pID.getVersion()),
							 		oEntry.getFullDisplayName()}; 
					sMsg = MessageFormat.format(sMsg,obj);
					// Missing contained patches only warn above basic log level and never abort.
					if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_BASIC)
						processWarning(sMsg);  // continue on, but make log entry
					OiiiStageCompInvEntry oPatchEntry =
						m_stageInv.getStageCompInvEntry(pID, true);
					// A staged entry that is not type 2 counts as not found.
					if ((oPatchEntry != null) &&
						(oPatchEntry.getCompInstallID().getCompType() != 2))
						oPatchEntry = null;
					if (oPatchEntry == null)
					{
						sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
							"S_DEPPATCH_NOT_FOUND_IN_PSET_1");
						if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_BASIC)
							processWarning(sMsg);  // continue on, but make log entry
					}
				}
			}
		}
		return newDepNode;
	}
	/**
	 * Node for an installed component with no stage entry. It is marked not in stage and added to
	 * both the comp list and the comp table.
	 */
	private OiiodDepNode createNotInStageComp(OiiiInstallCompInvEntry ie)
	{
		OiiodDepNode newDepNode = null;
		OiiiCompInstallID comp= ie.getCompInstallID();  // save comp for table
		newDepNode = new OiiodDepNode(ie);
		newDepNode.setInstalledVersion(ie);
		newDepNode.setNotInStage(true);
		m_compNodes.addElement(newDepNode);
		OiiodReplaceRangeComps oRepComp = addToReplaceRangeComp(newDepNode);
		m_compTable.put(comp, oRepComp);
		return newDepNode;
	}
	/**
	 * Patch counterpart: added only to m_patchNodes, not to the comp table, and created with no
	 * patches node.
	 */
	private OiiodDepPatchNode createNotInStagePatch(OiiiInstallCompInvEntry ie)
	{
		OiiodDepPatchNode newDepNode = new OiiodDepPatchNode(ie,null);
		newDepNode.setInstalledVersion(ie);
		newDepNode.setNotInStage(true);
		newDepNode.setCompStatus(5);
		m_patchNodes.addElement(newDepNode);
		return newDepNode;
	}
	/**
	 * Creates nodes only for staged patches whose base already has a compatible node, always with
	 * no parent rule.
	 */
	public void getAvailablePatchesInStage()
			throws OiiodDepException
	{
		//Get all the patches in the stage.
		Vector vAllPatches = m_stageInv.getAllPatches(m_nCurPlatform);
		int nSize = vAllPatches.size();
		for (int i=0; i<nSize; i++)
		{
			OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry)(vAllPatches.elementAt(i));
			//create a patch node for each of the patch
			OiiiPatchInstallID oPatchID = (OiiiPatchInstallID)oEntry.getCompInstallID();
			// Get the comp ID for this patch
			OiiiCompInstallID oCompID = oPatchID.getCompInstallID();
			OiiodDepNode oNode = getDepCompatReplaceNode(oCompID,oPatchID.getVersion());
			if (oNode != null)
			{
				createPatch(oEntry,null);
			}
		}
	}
	/**
	 * With fewer than two nodes there is nothing to order. An install session with an ordered
	 * stage inventory takes the stage order; otherwise the full recursive dependee sets are built
	 * first and then sorted.
	 */
	public void sortCompNodes()
			throws OiiodDepException
	{
		int nSize = m_compNodes.size();
		if (nSize < 2) return;  // no sort needed
        if(m_instTimeSession instanceof OiicInstallSession && m_stageInv.getCompsOrdered())
        {
        		matchStageInvOrder();
        }
        else
        {
        		// do the expensive dependee searching and vector compare
			m_depsTable = new Hashtable(nSize);
			for(int i=0; i<nSize; i++)
			{
				//m_depsTable will get full list of recursive deps for each node.
				OiiodDepNode oNode = (OiiodDepNode) m_compNodes.elementAt(i);
				getAllRecursiveDependeeNodes(oNode, m_depsTable);
			}
			// now that above loop finished completely, sort the nodes,
			// failing on a circular dependency
			m_compNodes = sortCompNodes(m_depsTable);
        }
	}
    /**
     * Cheaper ordering that follows the stage inventory. Nodes not in stage are emitted as they
     * are met, matched nodes are nulled in the copy so they are not added twice, and stage entries
     * with no node are skipped.
     */
    private void matchStageInvOrder()
	{
		Vector vOrderedCompNodes = new Vector(m_compNodes.size());
		Vector vCompNodes = (Vector) m_compNodes.clone();
        Vector vInvEntries = m_stageInv.getAllCompsVect(0);
        // reorder the nodes to follow the order of the stage inventory
        int stgIdx=0;
        int depIdx=0;
        while(depIdx<vCompNodes.size() && stgIdx<vInvEntries.size())
        {
            // skip CompNodes elements that are already taken
            OiiodDepNode depNode = (OiiodDepNode) vCompNodes.elementAt(depIdx);
            if(depNode == null)
            {
                ++depIdx;
                continue;
            }
            if(depNode.isNotInStage())
            {
                vOrderedCompNodes.addElement(depNode); // add not in stage elements first
                vCompNodes.setElementAt(null, depIdx);
                ++depIdx;
                continue;
            }
            OiiiCompInstallID cid = ((OiiodDepNode) vCompNodes.elementAt(depIdx)).getCompInstallID();
            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vInvEntries.elementAt(stgIdx);
            if( cid.equals(invEntry.getCompInstallID(), m_bIgnoreBuild))
            {
                vOrderedCompNodes.addElement(depNode);
                vCompNodes.setElementAt(null, depIdx);
                ++stgIdx;
                ++depIdx;
                continue;
            }
            // find the corresponding stage comp in the CompNodes vector
            OiiiCompInstallID stageCompID = invEntry.getCompInstallID();
            // Searches only from the current cursor onward, since earlier positions are already
            // consumed or null.
            int idx = OiixVectorOps.vectIndexOf(vCompNodes, stageCompID, depIdx);
            if(idx != -1)
            {
                OiiodDepNode stageDepNode = (OiiodDepNode) vCompNodes.elementAt(idx);
                vOrderedCompNodes.addElement(stageDepNode);
                // don't add it again in the loop
                vCompNodes.setElementAt(null, idx);
            }
            ++stgIdx;
        }
        // copy over any elements not yet added
        if(vOrderedCompNodes.size() < vCompNodes.size())
        {
            for( int j=vOrderedCompNodes.size(); j< vCompNodes.size(); ++j)
            {
                OiiodDepNode depNode = ((OiiodDepNode) vCompNodes.elementAt(j));
                if(depNode != null)
                    vOrderedCompNodes.addElement(vCompNodes.elementAt(j));
            }
        }
        m_compNodes = vOrderedCompNodes;
        return;
	}
	/**
	 * Pairwise swap sort: for each pair i<j, if the node at j depends on a node compatible with
	 * the one at i, the two swap, so a dependent ends up ahead of what it depends on. If each
	 * depends on the other, exception code 2 is thrown.
	 */
	private Vector sortCompNodes(Hashtable depsVals)
		throws OiiodDepException
	{
		int vectSize = m_compNodes.size(); // initial size of vector
		Vector retLst = (Vector)m_compNodes.clone();
		for(int i = 0; i < vectSize-1; ++i)
		{ 
			for(int j = (i+1); j < vectSize; ++j)
			{
				OiiodDepNode aNode = (OiiodDepNode)retLst.elementAt(i);
				OiiodDepNode bNode = (OiiodDepNode)retLst.elementAt(j);
				// Every node in m_compNodes got an entry in the loop before this call, so deps is
				// not null here.
				Vector deps = (Vector)depsVals.get(bNode);
				if( isCompatibleNodeInList(deps, aNode) )
				{ 
					// bNode depends on aNode, swap them
					retLst.setElementAt(bNode, i);
					retLst.setElementAt(aNode, j);
					deps = (Vector)depsVals.get(aNode);
					if( isCompatibleNodeInList(deps, bNode) )
					{
						// circular dependency
					    String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
						    "S_CIRCULAR_DEP");
					    Object[] sArr = { aNode.toString() };
					    throw new OiiodDepException(2,
						    MessageFormat.format(sErr, sArr));
					}
				}
			}
		}
        // put the OUI and JDK/JRE components at end of installation list
        Vector vNodes = new Vector(retLst.size());
        Vector vJDK = new Vector();
        Vector vJRE = new Vector();
        Vector vJrockit = new Vector();        	
        // One slot per installer name, in fixed output order; a later node with the same name
        // takes over the slot.
        OiiodDepNode[] oOUICompNodes = new OiiodDepNode[4];
        for(int i=0; i< retLst.size(); ++i)
        {
            OiiodDepNode depNode = (OiiodDepNode) retLst.elementAt(i);
            OiiiCompInstallID cid = depNode.getCompInstallID();
            if ( cid.getName().toLowerCase().equals("oracle.swd.oui") )
                oOUICompNodes[0] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.opatch") )
                oOUICompNodes[1] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.oui.core") )
                oOUICompNodes[2] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.oui.core.min") )
                oOUICompNodes[3] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.jre") )
                vJRE.add(depNode);
            else if( cid.getName().toLowerCase().equals("oracle.jrockit") )
                vJrockit.add(depNode);
        	else
        	{
        		String compname = cid.getName().toLowerCase();
        		//For JAVA, we need to install in sequence if they exist in the list: 1. JDK, 2. JRE, 3. J2EE core 
                if("oracle.jdk".equals(compname)) {
                	vJDK.insertElementAt(depNode, 0);
                }
                else if("oracle.jre".equals(compname)) {
               		// oracle.jre goes right after a queued JDK, or first when the group is empty.
               		// With the order jdk, jre, j2ee the group becomes [jdk], [jdk, jre], then
               		// [jdk, jre, j2ee].
               		vJDK.insertElementAt(depNode, Math.min(1, vJDK.size()));
                }    
                else if( "oracle.java.j2ee.core".equals(compname) ) //J2EE core
                	vJDK.addElement(depNode);
 	        	else
	                vNodes.addElement(depNode);
            }
        }
        for(int i=0; i<oOUICompNodes.length;++i)
            if(oOUICompNodes[i] != null)
        	    vNodes.addElement(oOUICompNodes[i]);
        if( vJRE.size()  > 0 ) vNodes.addAll(vJRE);
        if( vJrockit.size()  > 0 ) vNodes.addAll(vJrockit);        
        for(int i=0; i< vJDK.size(); ++i)
        {
        	vNodes.addElement( vJDK.elementAt(i) );
        }
        retLst = vNodes;	
        return retLst; // sorted Vector of all currentlyTargettedDepNodes
	}
	// put all the recursive dependees together under one vector 
	// for a sort of these dependencies later
	private Vector getAllRecursiveDependeeNodes(OiiodDepNode oNode, 
									   Hashtable depsTable)
	{
		// find vector of dependees for oNode in depsTable
		Vector recDepsHere = (Vector)depsTable.get(oNode);
		// if not in table then need to go see if dependees have deps
		if (recDepsHere == null)
		{
			recDepsHere = new Vector();
		    depsTable.put(oNode,recDepsHere);
			Vector depsHere = oNode.getCurrentDeps();
			int numDeps = depsHere.size();
			for(int i=0; i<numDeps; ++i)
			{
	    		OiiodDepNode depNode = (OiiodDepNode) depsHere.elementAt(i);
				// A dependee already collected is skipped, so its subtree is not merged twice.
				if (!recDepsHere.contains(depNode))
					recDepsHere.addElement(depNode);
				else
					continue;  // dep also exists somewhere else, no need to go deeper
				Vector depRecDeps = (Vector) depsTable.get(depNode);
				if (depRecDeps == null)
					depRecDeps = getAllRecursiveDependeeNodes(depNode, depsTable);
				OiixVectorOps.unionInPlace(recDepsHere, depRecDeps);
			}
		} // otherwise don't do any work 
		return recDepsHere;
	}
	/**
	 * Matches on compatibility in either direction, not on identity.
	 */
	private boolean isCompatibleNodeInList(Vector vList, OiiodDepNode oSearchNode)
	{
		boolean bFound = false;
		int nSize = vList.size();
		for(int i=0;i<nSize;++i)
		{
			OiiodDepNode oNode = (OiiodDepNode)vList.elementAt(i);
			// Search the node lists of dependees for oNode's compatability match
			OiiiCompInstallID oSearchID = oSearchNode.getCompInstallID();
			OiiiCompInstallID oNodeID = oNode.getCompInstallID();
			if( oNodeID.isCompatible(oSearchID) || oSearchID.isCompatible(oNodeID) )
			{
				bFound = true;
				break;
			}
		}
		return bFound;
	}
    /**
     * Each component's patches come right before the component.
     */
    public Vector getOrderedComps()
    {
        Vector vCompIds = new Vector();
        Vector v = getDepNodes();
        int nSize = v.size();
        for(int i=0; i<nSize; ++i)
        {
            OiiodDepNode oNode = (OiiodDepNode) v.elementAt(i);
            OiiodPatchesNode oPatches = oNode.getPatchesNode();
            Vector vChildren = oPatches.getAllPatches();
            int nChild = vChildren.size();
            for(int j=0; j<nChild; ++j)
            {
                OiiodDepNode oPatch = (OiiodDepNode) vChildren.elementAt(j);
                vCompIds.addElement(oPatch.getCompInstallID());
            }
            vCompIds.addElement(oNode.getCompInstallID()); // add the comp id
        }
        // patch sets go first
        nSize = m_patchSetNodes.size();
        for(int i=0; i<nSize; ++i)
        {
            OiiodDepNode oNode = (OiiodDepNode) m_patchSetNodes.elementAt(i);
            // Each patch set is inserted at index 0, so patch sets lead in reverse list order:
            // sets [A, B] give [B, A, ...].
            vCompIds.insertElementAt(oNode.getCompInstallID(), 0);
        }
        return vCompIds;
    }

	/**
	 * Linear search over component nodes only. Patch and patch set nodes are held in other lists.
	 * Returns the first match.
	 */
	public OiiodDepNode getDepNode(OiiiCompInstallID id, boolean bIgnoreBuild)
	{
		OiiodDepNode oDepNode = null;
		int iCompNodes = m_compNodes.size();
		for (int i = 0; i < iCompNodes; i++)
		{
			oDepNode = (OiiodDepNode)m_compNodes.elementAt(i);
			if (oDepNode.equals(id,bIgnoreBuild))
				return oDepNode;
		}
		return null;
	}
}
