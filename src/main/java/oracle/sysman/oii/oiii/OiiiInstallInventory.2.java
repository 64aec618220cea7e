package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Vector;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiiiInstallInventory extends OiiiAreaInventory implements Serializable, OiivVerIndMergeCapable {

	/**
	 * Saves the inventory of the dirty Oracle homes to the local install area
	 * @param vdOracleHomes
	 * @throws IOException
	 * @throws OiifbCancelException 
	 */
	private void saveInventoryLocal(OiivVerIndObjectRep installInv, Vector vdOracleHomes, Vector dirtyHomesIndexes) 	throws IOException, OiifbCancelException
	{
		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		OiiiInstallInventoryWriter xmlWriter = OiiiInstallXMLWriter.getWriter();
		boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
		OiiiInstallInventoryWriter serializedWriter = null;

		// A null home list counts as empty, so only the slot 0 writes below take place.
		int size = (vdOracleHomes!=null)?vdOracleHomes.size():0;
		boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");
		if (bSupportBinaryInv){
			serializedWriter = OiiiInstallSerializedWriter.getWriter(installInv);
				for (int i=0; i< size; i++){
					OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.elementAt(i);
					int index = ohInfo.getIndex();
					// During an attach, only homes whose inventory changed are written. Otherwise
					// every dirty home is written.
					if (ohInfo.isDirty() && (ohInfo.isHomeInvDirty() || !bIsAttachHome)){
						OiiolTextLogger.appendText("Saving serialized component list for "+ ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);
						serializedWriter.writeComps(index);
					}
				}
				// Slot 0 is written after the per-home slots whenever binary inventory is on, even
				// when the list is null or empty.
				serializedWriter.writeComps(0);
			}

		int iCurrentPlatform = OiixPlatform.getCurrentPlatform();
		// The clock is synchronized only on these platform ids, before any XML file is written.
		if ((iCurrentPlatform == 912) ||
				(iCurrentPlatform == 208) || 
				 (iCurrentPlatform == 233))
		{
			synchClock();
		}

		OiiolTextLogger.appendText("Updating XML inventory.",OiiolTextLogger.LOG_BASIC);
		for (int i=0; i< size; i++)
		{
			OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.elementAt(i);
			int index = ohInfo.getIndex();
			// A removed home is only cleaned up; nothing is saved for it even if it is dirty. A
			// cleanup failure is logged and the loop goes on to the next home.
			if (ohInfo.isRemovedInThisSession())
			{
				try
				{	
					iac.cleanupHomeDir(ohInfo);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
							"S_ERR_CLEANUP_HOME",new String[] {ohInfo.getLocation(), e.getMessage()});
					 
					 OiiolTextLogger.appendText(sMsg);
					// The inventory save continues even if cleanup of this home fails.
				}
			}	
			else if (ohInfo.isDirty())
			{

				// The inventory location is written for every dirty home, including attach-time
				// homes whose inventory is not rewritten.
				OiiiInstallAreaControl.writeOHInvLoc( ohInfo.getLocation());
				if (ohInfo.isHomeInvDirty() || !bIsAttachHome)
				{
					boolean invBackup = Boolean.getBoolean("oracle.installer.backupInventory");
					// backup the inventory for the Oracle home
					// before overwriting it
					if (invBackup) 
					{
						backupHomeInventory(ohInfo);
					}
					OiiolTextLogger.appendText("Saving comps.xml for "+ ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);
					// A composite home gets only the log line above; none of its files are saved
					// here.
					if(!ohInfo.isCompositeHome())
					{
					      String sCompsFileLoc = iac.getXMLCompsFileLoc(index);
					      
					      // Create the parent dir for the XML comps file loc if it does not 
					      // already exist.
					      OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sCompsFileLoc)));
					      // A failure here is logged and the comps, libs, config and clone info
					      // are still saved.
					      try
					      {
						      saveHomeStageInventory(index);
					      }
					      catch(Exception ex)
					      {
							ex.printStackTrace();
							OiiolTextLogger.appendText(ex.getMessage());
					        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_LOG_ERR_SAVE_HOME_STAGE"); 
							sMsg = MessageFormat.format(sMsg,ohInfo.getLocation());						        
							OiiolTextLogger.appendText(sMsg);
					      }

					      // Duplicates must be removed before writeComps so they never reach
					      // comps.xml.
					      removeDuplicateEntries(index);
					      // A detach skips the comps, libs and inventory details, but config and
					      // clone info are still saved.
					      boolean bIsDetachHome = Boolean.getBoolean("oracle.installer.detachHome");
						if (!bIsDetachHome)
					      {
						    xmlWriter.writeComps(index);
						    xmlWriter.writeLibs(index);
					      }

						// Throwable is caught, so even an Error from saveConfigInfo does not stop
						// the remaining homes.
						try{
						saveConfigInfo(index);
						}
						catch(Throwable t){
							t.printStackTrace();
							OiiolTextLogger.appendText(t.getMessage());
					        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",   
					        							"S_LOG_ERR_SAVE_CONFIG"
					        							,new Object[] {ohInfo.getLocation() });
						    OiiolTextLogger.appendText(sMsg);
						}
						try{
							if (iac.canSaveCloneXMLInfo()) 
							{
								saveCloneInfo(index);
							}
						}
						catch(Exception e){
							e.printStackTrace();
							OiiolTextLogger.appendText(e.getMessage());
					        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",   
					        							"S_LOG_ERR_SAVE_CLONE_INFO"
					        							,new Object[] {ohInfo.getLocation()
					        							});
					        OiiolTextLogger.appendText(sMsg);
						}
						if (!bIsDetachHome)
						{
							iac.writeInvDetails(index);
						}
					
					}	

				}
			} // End removedInthisSession isDirty 

		} // End For loop on homes
		
		// Slot 0 is written after every home, including when no home was dirty or the list was
		// null.
		xmlWriter.writeComps(0);
		xmlWriter.writeLibs(0);

	} // End method 
 
	
	/**
	 * Each entry's bug vector is deduplicated in place and set back. A null vector of one-offs is
	 * ignored.
	 */
	private void removeDuplicateBugListFromOneOffs(Vector vOneoffs)
	{
		if (vOneoffs==null) 
		{
			return;
		}
		
		OiiiOneoffInvEntry invEntry;
		Vector bugList;
		for (int i=0; i<vOneoffs.size(); i++)
		{
			invEntry = (OiiiOneoffInvEntry) vOneoffs.elementAt(i);
			// remove duplicated bugs
			bugList = invEntry.getBugs();
			createUniqueBugList(bugList);
			invEntry.setBugList(bugList);
		}
	}
	
	
	
	/**
	 * Keeps the first occurrence of each bug number and removes later ones from the same vector.
	 * For example, [1, 2, 1, 3, 2] becomes [1, 2, 3]. A null list is left as is.
	 */
	private void createUniqueBugList(Vector bugList)
	{
		Vector tmp = new Vector();
		
		if(bugList == null){
			return;
		}
		
		for (int i=0; i<bugList.size(); i++)
		{
			String bugNo = (String)bugList.elementAt(i);
			if(tmp.indexOf(bugNo)==-1){
				// the bug no. is not there before add it.
				tmp.add(bugNo);
			}else{
				// the bug number is already there, therefore remove this.
				bugList.remove(i);
				// This step back keeps the element that shifted into slot i from being skipped.
				i--;	
			}
		}
	}
	
	/**
	 * Removes later one-offs whose id, language string and unique id match an earlier one, keeping
	 * the first. A null unique id is treated as an empty one, so the two count as duplicates.
	 */
	private void removeDuplicateOneOffs(Vector vOneoffs)
	{
		if (vOneoffs==null) 
		{
			return;
		}
				
		Vector vNoDuplicateOneOffs = new Vector();
		for (int i=0; i<vOneoffs.size(); i++)
		{
			OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry) vOneoffs.elementAt(i);
			String oneOffId = invEntry.getID().getID();
			String uniqueID = invEntry.getUniqID();
			if (uniqueID==null)
			{
				uniqueID = "";
			}
			// The key includes the languages, as the same one-off (patch-id and uniqueid)
			// may be installed for different languages.
			String oneOffKey = (oneOffId + ":" + OiixLanguage.vectToStr(invEntry.getLangs()) + ":" + uniqueID);
			if (vNoDuplicateOneOffs.indexOf(oneOffKey)==-1)
			{
				vNoDuplicateOneOffs.add(oneOffKey);
			} else {
				vOneoffs.remove(i); i--;
			}
		}
	}		
	
	/**
	 * Keeps the first entry for each component install id, compared with equals(), and edits the
	 * home's component vector in place.
	 */
	private void removeDuplicateEntries(int ohIndex)
	{
		OiiiInvHomeInfo oihi = getCompOHListInfo(ohIndex);
		Vector vComps = oihi.getCompsVect();
		int iCompCount = vComps.size();
		Vector vNoDuplicateComps = new Vector();
		
		for (int i=0; i<vComps.size(); i++)
		{
			OiiiCompInvEntry invEntry = (OiiiCompInvEntry) vComps.elementAt(i);
			OiiiCompInstallID cid = invEntry.getCompInstallID();
			if (vNoDuplicateComps.indexOf(cid)==-1)
			{
				vNoDuplicateComps.add(cid);
			} else {
				vComps.remove(i); i--;
			}
		}
		oihi.setCompsVect(vComps);
	}

		/**
		 * The propagateInventoryToNodes propagates the inventory for the Oracle Home
		 * from the local node to the rest of the cluster nodes, excluding the
		 * local node.
		 * If the node list of the Oracle Home does not match nodeList, an
		 * OiiiClusterException is thrown. 
		 */
		
	 	public void propagateInventoryToNodes(String oracleHome, String[] nodeList ) throws OiiiClusterException{

	    if((nodeList == null) || (nodeList.length == 0)){
			return;
	    }

   	    Vector allHomes = getHomes();
	    OiiiOracleHomeInfo oHome = null;
	    String homeLoc = null; 
	    boolean bMatch = false;
	    
	 
	    int iSize = (allHomes!=null) ? allHomes.size():0;
		
		// With no homes in memory nothing is propagated, not even the central inventory. With
		// homes present but none matching oracleHome (compared ignoring case), the node list goes
		// unchecked and propagation still runs.
		if (iSize > 0){
			for(int i=0; i<iSize; i++){
					oHome = (OiiiOracleHomeInfo) allHomes.elementAt(i);
					if (oHome != null){
						homeLoc = oHome.getLocation();
						if(homeLoc.equalsIgnoreCase(oracleHome)){
						
							Vector vNodes = oHome.getNodeList();
							bMatch = doNodeListsMatch(vNodes,nodeList);
						
							if(!bMatch){
								String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLUSTER_INVPROP_NODELIST_MSG");
								// This is the only failure reported to the caller. Remote transfer
								// errors below are logged and swallowed.
								throw new OiiiClusterException(sErr);
							}
							break;
						}
						
					}
				}//  for loop on all the homes
			
			OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
			Vector vNodeList = detectCluster.getRemoteNodes(nodeList);
			String[] remoteNodeListArr = OiixVectorOps.vect2StrArr(vNodeList);
			if ((remoteNodeListArr != null) &&  (remoteNodeListArr.length > 0)){
				System.out.println("The length of remoteNodeListArr is " + remoteNodeListArr.length);
				System.out.println("The remote nodes are:" + OiixFunctionOps.implodeList(remoteNodeListArr,","));
				OiiiInstallAreaControl iac = getInstallAreaControl();
				try {
					String sNativeHomeLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(oracleHome));
					OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
					boolean bCFS = cfsDriveCheck.isDriveOnCFS(sNativeHomeLoc);
					// A directory on a cluster file system is skipped because the remote nodes
					// already share it. The home inventory is sent before the central inventory.
					if (!bCFS)				
					{
						String invDir = iac.getOHInventoryLoc(sNativeHomeLoc);
						OiipgClusterOps.transferDirToNodes(remoteNodeListArr, invDir,null);
					}
					
					// Propagate the central inventory to remote nodes
					String sNativeCentralInvLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(m_areaControl.getAreaRoot()));
					bCFS = cfsDriveCheck.isDriveOnCFS(sNativeCentralInvLoc);
					if (!bCFS) {
						OiipgClusterOps.transferDirToNodes(remoteNodeListArr, sNativeCentralInvLoc,null);
					}
				}
				catch (OiipgRemoteFileOperationException se){
					OiiolTextLogger.appendText(se.getErrorMessage());
					se.printStackTrace();
				}
				catch(OiipgRemoteOpsException se){
					OiiolTextLogger.appendText(se.getErrorMessage());
					se.printStackTrace();
				}
			
			}
			
		}//end if iSize greater than 0
	}

	/**
	 * @param oHomeInfo reference to the home info for which oraclehomeproperties.xml is 
	 * to be checked if a save is required.
	 */
    private boolean isOHPropXMLSaveRequired(OiiiOracleHomeInfo oHomeInfo)
    {
         if(OiiolTextLogger.getLogLevel()  >= OiiolTextLogger.LOG_DETAILED)
     	    OiiolTextLogger.appendText("The flags set for this home are:"+oHomeInfo.getDirtyFlagsStr(),OiiolTextLogger.LOG_DETAILED);

    	if(oHomeInfo.isHomeInvDirty() == false){
    		// Inventory data in memory has not changed. No need to save OH props.xml file
    		return false;
    	}
    
    	// if the home has not been removed in the current session
    	// and if the home info object is dirty, then we need to 
    	// save
    	boolean bOHPropXMLSaveReqd =
    					( !oHomeInfo.isRemovedInThisSession() && oHomeInfo.isHomeInvDirty());
    	
    	// Past the early return isHomeInvDirty() is true, so the flag above is just
    	// !isRemovedInThisSession(). This branch runs only for homes removed in this session, and
    	// then asks for a save only when the home is not marked removed and its
    	// oraclehomeproperties.xml is missing.
    	if(!bOHPropXMLSaveReqd) {
    		// otherwise save the oraclehomeproperties.xml 
    		// only if the home is not removed and the
    		// oraclehomeproperties.xml does not exist
    		String sOHPropFileLoc = oHomeInfo.getLocation();
    		sOHPropFileLoc = OiiiInstallAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);
    		File oFile = new File(sOHPropFileLoc);
    		
    		bOHPropXMLSaveReqd = ( !oHomeInfo.isRemoved() && !oFile.exists());
    	
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    					OiiolTextLogger.appendText("The oraclehomeproperties.xml exists:" + !bOHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);
    	}

           if(OiiolTextLogger.getLogLevel()  >= OiiolTextLogger.LOG_DETAILED)
	    	   OiiolTextLogger.appendText("The oraclehomeproperties.xml should be saved:" + bOHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);
    	return bOHPropXMLSaveReqd;
    }

	
	/**
	 * @param oHomeInfo reference to the composite home info for which the properties XML is 
	 * to be checked if a save is required.
	 */
    private boolean isCHPropXMLSaveRequired(OiiiOracleHomeInfo oHomeInfo)
    {
         if(OiiolTextLogger.getLogLevel()  >= OiiolTextLogger.LOG_DETAILED)
     	    OiiolTextLogger.appendText("The flags set for this home are:"+oHomeInfo.getDirtyFlagsStr(),OiiolTextLogger.LOG_DETAILED);

    	if(oHomeInfo.isHomeInvDirty() == false){
    		// Inventory data in memory has not changed. No need to save the properties file
    		return false;
    	}
    
    	// if the home has not been removed in the current session
    	// and if the home info object is dirty, then we need to 
    	// save
    	boolean bCHPropXMLSaveReqd =
    					( !oHomeInfo.isRemovedInThisSession() && oHomeInfo.isHomeInvDirty());
    	
    	// As in isOHPropXMLSaveRequired, this runs only for homes removed in this session. It
    	// returns true only if the home is not marked removed and the file named by
    	// getCHPropsXML() does not exist.
    	if(!bCHPropXMLSaveReqd) {
    		// otherwise save the properties XML 
    		// only if the home is not removed and the
    		// properties XML does not exist
    		String sCHPropFileLoc = oHomeInfo.getCHPropsXML();
    		
    		File oFile = new File(sCHPropFileLoc);
    		
    		bCHPropXMLSaveReqd = ( !oHomeInfo.isRemoved() && !oFile.exists());
    	
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    					OiiolTextLogger.appendText("The oraclehomeproperties.xml exists:" + !bCHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);
    	}

           if(OiiolTextLogger.getLogLevel()  >= OiiolTextLogger.LOG_DETAILED)
	    	   OiiolTextLogger.appendText("The oraclehomeproperties.xml should be saved:" + bCHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);
    	return bCHPropXMLSaveReqd;
    }

	/**
	 * @param newHome reference to the home for which the oraclehomeproperties.xml 
	 * is to be saved.
	 */
    private void saveOHPropXML(OiiiOracleHomeInfo newHome) throws IOException, OiifbCancelException
    {
		
		String sOHPropFileLoc = newHome.getLocation();
		sOHPropFileLoc = OiiiInstallAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);

	    // set the GUID value for newHome so that it is in sync 
	     // with the value that was assigned in the in-memory inventory for this home

	    try{
		    OiiiOracleHomeInfo inMemoryHome = getHomeWithLocation(newHome.getLocation(),getAllHomes());
			if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED){
				OiiolTextLogger.appendText("GUID:In-memory home :" + inMemoryHome + 
							"in-Memory Home GUID value :"+ inMemoryHome.getGUID(),OiiolTextLogger.LOG_DETAILED);
			}
		    // The GUID must be copied before the writer is created so the file matches the
		    // in-memory inventory. Any exception, including a missing home, leaves the GUID
		    // unchanged.
		    newHome.setGUID(inMemoryHome.getGUID());
	    }catch(Exception e){
			// do nothing. If the home has not been found in the in-memory inventory
			// its GUID is left as it is.
	    }

	   	OiiiOracleHomeInfoWriter oOHInfoWriter = OiiiOracleHomeInfoWriter.getOracleHomeInfoWriter(newHome,sOHPropFileLoc);
		oOHInfoWriter.updateHomeProperties();			
		
    }
    

    
	/**
	 * @param newHome reference to the composite home for which the properties XML 
	 * is to be saved.
	 */
    private void saveCHPropXML(OiiiOracleHomeInfo newHome) throws IOException, OiifbCancelException
    {
		
		String sCHPropFileLoc = newHome.getCHPropsXML();
		
	    // set the GUID value for newHome so that it is in sync 
	     // with the value that was assigned in the in-memory inventory for this home

	    try{
		    OiiiOracleHomeInfo inMemoryHome = getCompositeHomeWithLocation(newHome.getLocation(),getCompositeHomes());
			if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED){
				OiiolTextLogger.appendText("GUID:In-memory home :" + inMemoryHome + 
							"in-Memory Home GUID value :"+ inMemoryHome.getGUID(),OiiolTextLogger.LOG_DETAILED);
			}
		    // The GUID is copied from the in-memory composite home before writing. Any failure
		    // leaves it unchanged.
		    newHome.setGUID(inMemoryHome.getGUID());
	    }catch(Exception e){
			// do nothing. If the home has not been found in the in-memory inventory
			// its GUID is left as it is.
	    }

	   	OiiiOracleHomeInfoWriter oOHInfoWriter = OiiiOracleHomeInfoWriter.getOracleHomeInfoWriter(newHome,sCHPropFileLoc);
		oOHInfoWriter.updateHomeProperties();			
		
    }
    

	/**
	 * setupRefsForVect links the patch, patchset, one-off and mini patchset entries
	 * of the given home to their base component entries.
	 */
	protected void setupRefsForVect(int ohIndex)
	{
		// Links are made in both directions, from patch to base and from base to patch. An entry
		// whose base is not found stays unlinked.
		Vector entries = getAllCompsVect(ohIndex);
		int numEntries = (entries!=null)?entries.size():0;
		
		for(int i=0;i<numEntries;i++)
		{
			OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)entries.elementAt(i);
			if(icie instanceof OiiiInstallPatchInvEntry)
			{
				OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry)icie;
				OiiiCompInstallID baseID = ipie.getBaseID();
				OiiiInstallCompInvEntry bcie = (OiiiInstallCompInvEntry)getCompInvEntry(baseID,ohIndex);
				if (bcie!=null)
				{
					ipie.setBaseInvEntry(bcie);
					bcie.setPatchInvEntry(ipie);
				}
			}
			else if(icie instanceof OiiiInstallPatchSetInvEntry)
			{
				OiiiInstallPatchSetInvEntry ipsie = (OiiiInstallPatchSetInvEntry)icie;
				Vector patches = ipsie.getPatches();
				int iSize = (patches!=null)?patches.size():0;
				for (int j=0; j<iSize; j++)
				{
					OiiiPatchInstallID pid = (OiiiPatchInstallID) patches.elementAt(j);
					// Patches of NOH components are looked up in home 0.
					int patchHomeIndex = ohIndex;
					// The patch set is still recorded against ohIndex even when the patch is
					// looked up in slot 0.
					if(pid.isNOHComp())
					{
						patchHomeIndex = 0;
					}
					OiiiInstallPatchInvEntry patchEntry = (OiiiInstallPatchInvEntry) getCompInvEntry(pid,patchHomeIndex);
					if (patchEntry!=null)
					{
						OiiiPatchSetInstallID psid = (OiiiPatchSetInstallID) ipsie.getCompInstallID();
						patchEntry.setPSetIDOH(psid, ohIndex);
					}
				}
			}
		}

		Vector vOneoffs = getAllOneoffInvEntries(ohIndex);
		int iSize = (vOneoffs!=null)?vOneoffs.size():0;
		for (int k=0; k< iSize; k++)
		{
			OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(k);
			Vector baseComps = ooEntry.getBaseComps();
			int bcSize = (baseComps!=null)?baseComps.size():0; 
			for (int j=0;j<bcSize;j++)
			{
				OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) baseComps.elementAt(j);
				// Each base pair is tied to this home before lookup, overwriting any earlier
				// index.
				oPair.setOHIndex(ohIndex);
				OiiiInstallCompInvEntry bcEntry = (OiiiInstallCompInvEntry) getCompatCompEntry(oPair.getCompID(),ohIndex);
				if (bcEntry!=null)
				{
					bcEntry.addOneoff(ooEntry);
				}
			}
		}
		Vector vMiniPatchsets = getAllMiniPatchsetInvEntries(ohIndex);
		iSize = (vMiniPatchsets!=null)?vMiniPatchsets.size():0;
		for (int k=0; k< iSize; k++)
		{
			OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry) vMiniPatchsets.elementAt(k);
			Vector baseComps = ooEntry.getBaseComps();
			int bcSize = (baseComps!=null)?baseComps.size():0;
			for (int j=0;j<bcSize;j++)
			{
				OiiiCompIdVerPair oVerPair = (OiiiCompIdVerPair) baseComps.elementAt(j);
				OiiiCompIdOhPair oPair = oVerPair.getCompIdOhPair();
				// A mini patchset base component without a component/home pair is skipped rather
				// than linked.
				if(oPair == null)
				{
					// no component/home pair is associated with this base component
					continue;
				}
				
				oPair.setOHIndex(ohIndex);
				OiiiInstallCompInvEntry bcEntry = (OiiiInstallCompInvEntry) getCompatCompEntry(oPair.getCompID(),ohIndex);
				if (bcEntry!=null)
				{
					bcEntry.addMiniPatchset(ooEntry);
				}
			}
		}
	}
}
