package oracle.sysman.oii.oiii;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Inventory whose per-home component lists are read from disk on first access and linked to each
 * other after reading.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory implements Serializable, OiivVerIndMergeCapable {

    /**
     * When false, getCompOHListElement returns only what is already loaded and never reads a home
     * from disk.
     */
    private boolean m_bAutoLoad = true;

    /**
     * If media oracleprocnode is array of nodes we invoke remote commands to perform various inventory
     * related operations on remote nodes
     * @param oracleHome The location of the new inventory
     * @param nodeList The node list from the XML file. The only requirement here is that this nodeList should also match the
     * nodeList in the input.xml which initialized the main inventory
     * @throws OiiiClusterException If the nodeList in propertiesFile.xml is not same as that in central inventory
     */
    public void propagateInventoryToNodes( String oracleHome, 
                                           String[] nodeList)
                                           throws OiiiClusterException
    {
        // We propagate inventory to nodes only if nodelist has at least one element
        if (nodeList != null && nodeList.length>0)
        {
            Vector allHomes = getHomes();
            boolean bMatch = false;
            String homeLoc = null;
            int iSize = (allHomes != null) ? allHomes.size(): 0;
            // With an empty inventory, nothing is transferred even when nodes are given.
            if (iSize>0)
            {
                // Ensure that the node list of the home matches the given node list
                for (int i = 0; i < iSize; i++)
                {
                    OiiiOracleHomeInfo oHome = (OiiiOracleHomeInfo)allHomes.elementAt(i);
                    if (oHome != null)
                    {
                        homeLoc = oHome.getLocation();
                        // Home locations are compared case-insensitively. If no home matches, no
                        // exception is thrown and propagation still goes ahead.
                        if (homeLoc.equalsIgnoreCase(oracleHome))
                        {
                            Vector vNodes = oHome.getNodeList();
                            bMatch = doNodeListsMatch(vNodes, nodeList);
                            if (!bMatch)
                            {
                                String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                        "S_CLUSTER_INVPROP_NODELIST_MSG");
                                throw new OiiiClusterException(sErr);
                            }
                            else
                                break;
                        }
                    }
                }
                OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
                Vector vNodeList = detectCluster.getRemoteNodes(nodeList);
                String[] remoteNodeListArr = OiixVectorOps.vect2StrArr(vNodeList);
                // Only nodes reported as remote get copies. When none are reported, nothing is
                // transferred.
                if (remoteNodeListArr != null && remoteNodeListArr.length > 0)
                {
                    System.out.println("The length of remoteNodeListArr is " + remoteNodeListArr.length);
                    System.out.println("The remote nodes are:" + OiixFunctionOps.implodeList(remoteNodeListArr,","));
                    OiiiCompositeAreaControl iac = getInstallAreaControl();

                    // Transfer failures are logged and not rethrown, so the caller cannot tell
                    // that propagation failed.
                    try
                    {
                        String sNativeHomeLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(oracleHome));
                        OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
                        boolean bCFS = cfsDriveCheck.isDriveOnCFS(sNativeHomeLoc);
                        if (!bCFS)
                        {
                            String invDir = iac.getOHInventoryLoc(sNativeHomeLoc);
                            
                            // Transfer the entire inventory to nodes.
                            // If the drive is a cfs drive then we do not need to transfer
                            OiipgClusterOps.transferDirToNodes(remoteNodeListArr, invDir, null);

                        }
                        // The central inventory is checked for CFS independently of the home, so
                        // either one may be copied without the other.
                        String sNativeCentralInvLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(m_areaControl.getAreaRoot()));
                        // Copy the central inventory as well to all nodes
                        
                        // If the drive is a cfs drive then dont transfer
                        bCFS = cfsDriveCheck.isDriveOnCFS(sNativeCentralInvLoc);
                        if (!bCFS)
                        	OiipgClusterOps.transferDirToNodes(remoteNodeListArr, sNativeCentralInvLoc, null);
                    }
                    catch(OiipgRemoteFileOperationException se)
                    {
                        // Errors in the file transfer are logged and the code continues
                    	OiiolTextLogger.appendText(se.getErrorMessage());
                    	se.printStackTrace();
                    }
                    catch(OiipgRemoteOpsException se)
                    {
                    	OiiolTextLogger.appendText(se.getErrorMessage());
                        se.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns false for any home whose inventory is not dirty.
     */
    private boolean isOHPropXMLSaveRequired(OiiiOracleHomeInfo oHomeInfo)
    {
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
            OiiolTextLogger.appendText("The flags set for this home are:"+oHomeInfo.getDirtyFlagsStr(), OiiolTextLogger.LOG_DETAILED);
        }
        //Check minimum condition only if home inventory is dirty
        if(!oHomeInfo.isHomeInvDirty())
            return false;

        //So now we know that home is dirty
        boolean bOHPropXMLSaveReqd = ( (!oHomeInfo.isRemovedInThisSession() && oHomeInfo.isHomeInvDirty())? true : false);
        // This branch is reached only for a dirty home removed in this session. A save is then
        // needed only when the home is not removed overall and its properties file is missing.
        if(!bOHPropXMLSaveReqd)
        {
            String sOHPropFileLoc = oHomeInfo.getLocation();
            OiiiCompositeAreaControl.getInstallAreaControl();
            sOHPropFileLoc = OiiiCompositeAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);
            File oFile= new File(sOHPropFileLoc);
            // If home is dirtied and is removed then oraclehomeproperties.xml exist check wont matter and is not required
            bOHPropXMLSaveReqd = (!oHomeInfo.isRemoved() && !oFile.exists()) ? true: false;
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            {
                OiiolTextLogger.appendText("The oraclehomeproperties.xml exists:"+(!bOHPropXMLSaveReqd), OiiolTextLogger.LOG_DETAILED);
            }

        }
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
            OiiolTextLogger.appendText("The oraclehomeproperties.xml should be saved:"+(bOHPropXMLSaveReqd), OiiolTextLogger.LOG_DETAILED);
        }
        return bOHPropXMLSaveReqd;

    }
    private void saveOHPropXML(OiiiOracleHomeInfo newHome) throws IOException, OiifbCancelException
    {
        String sOHPropFileLoc = newHome.getLocation();
        OiiiCompositeAreaControl.getInstallAreaControl();
        sOHPropFileLoc = OiiiCompositeAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);

        // Copy the GUID of the in-memory home; errors here are ignored
        try{
             // Any failure here, including no in-memory home with this location, leaves newHome's
             // GUID unchanged. The properties are written in either case.
             OiiiOracleHomeInfo inMemoryHome = getHomeWithLocation(newHome.getLocation(), getAllHomes());

            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            {
                OiiolTextLogger.appendText("GUID:In-memory home :"+inMemoryHome + "in-Memory Home GUID value :"+inMemoryHome.getGUID(), OiiolTextLogger.LOG_DETAILED);
            }

            newHome.setGUID(inMemoryHome.getGUID());
         }
         catch(Exception e)
         {
             // Ignore it

         }
        

          OiiiOracleHomeInfoWriter oOHInfoWriter =
              OiiiOracleHomeInfoWriter.getOracleHomeInfoWriter(newHome, sOHPropFileLoc);
          oOHInfoWriter.updateHomeProperties();

       }
    /**
     * Sets up the object references between related entries of the given home:
     * patches and their base components, patchsets and their patches, and
     * oneoffs and mini patchsets and their base components.
     */
    protected void setupRefsForVect(int ohIndex)
    {
        Vector entries = getAllCompsVect(ohIndex);
        int numEntries = (entries != null) ? entries.size(): 0;
        for(int i = 0; i < numEntries; i++)
        {
            OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)entries.elementAt(i);
            if(icie instanceof OiiiInstallPatchInvEntry)
            {
                OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry)icie;
                OiiiCompInstallID baseID = ipie.getBaseID();
                // When the base component is not in this home, neither side of the link is set.
                OiiiInstallCompInvEntry bcie = (OiiiInstallCompInvEntry)getCompInvEntry(baseID,ohIndex);

                if(bcie != null)
                {
                    // Patch entry refers to base
                    ipie.setBaseInvEntry(bcie);
                    // Base entry needs to refer to patch inventory entry
                    bcie.setPatchInvEntry(ipie);
                }
            }
            else if(icie instanceof OiiiInstallPatchSetInvEntry)
            {
                // Each patch of the patchset refers back to the patchset
                OiiiInstallPatchSetInvEntry ipsie = (OiiiInstallPatchSetInvEntry)icie;
                Vector patches = ipsie.getPatches();
                int iSize = (patches != null) ? patches.size() : 0;
                for(int j = 0; j < iSize; j++)
                {
                    OiiiPatchInstallID pid = (OiiiPatchInstallID)patches.elementAt(j);
                    int patchHomeIndex = ohIndex;
                    // Patches flagged as NOH components are looked up in home index 0, yet the
                    // patchset reference still records ohIndex, the patchset's home.
                    if(pid.isNOHComp()) 
                        patchHomeIndex = 0;
                    OiiiInstallPatchInvEntry patchEntry = (OiiiInstallPatchInvEntry)getCompInvEntry(pid,patchHomeIndex);
                    if(patchEntry != null)
                    {
                        OiiiPatchSetInstallID psid = (OiiiPatchSetInstallID)ipsie.getCompInstallID();
                        patchEntry.setPSetIDOH(psid,ohIndex);
                    }
                }
            }

        }
        // we need to associate the oneoffs with its base comps
        Vector vOneoffs = getAllOneoffInvEntries(ohIndex);
        int iSize = (vOneoffs != null) ? vOneoffs.size() : 0;
        for(int k = 0; k < iSize; k++)
        {
            OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(k);
            Vector baseComps = ooEntry.getBaseComps();
            int bcSize = (baseComps != null) ? baseComps.size() : 0;
            for(int j = 0; j < bcSize; j++)
            {
                OiiiCompIdOhPair oPair = (OiiiCompIdOhPair)baseComps.elementAt(j);
                // The home index of each base component pair is overwritten with the oneoff's own
                // home, so base components are always resolved in that home.
                oPair.setOHIndex(ohIndex);
                // A compatible entry is used rather than an exact ID match. When none is found,
                // the oneoff is simply not attached.
                OiiiInstallCompInvEntry bcEntry = (OiiiInstallCompInvEntry)getCompatCompEntry(oPair.getCompID(),ohIndex);
                if(bcEntry != null)
                    bcEntry.addOneoff(ooEntry);
            }
        }
        
        // we need to associate the mini patchsets with its base comps
        Vector vMiniPatchsets = getAllMiniPatchsetInvEntries(ohIndex);
        iSize = (vMiniPatchsets != null) ? vMiniPatchsets.size() : 0;
        for(int k = 0; k < iSize; k++)
        {
            OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(k);
            Vector baseComps = ooEntry.getBaseComps();
            int bcSize = (baseComps != null) ? baseComps.size() : 0;
            for(int j = 0; j < bcSize; j++)
            {
                OiiiCompIdVerPair oVerPair = (OiiiCompIdVerPair)baseComps.elementAt(j);
                OiiiCompIdOhPair oPair = oVerPair.getCompIdOhPair();
                // Version pairs without a component/home pair are skipped.
                if (oPair != null) {
                    oPair.setOHIndex(ohIndex);
                    OiiiInstallCompInvEntry bcEntry = (OiiiInstallCompInvEntry)getCompatCompEntry(oPair.getCompID(),ohIndex);
                    if(bcEntry != null)
                        bcEntry.addMiniPatchset(ooEntry);
                }
            }
        }
    }

    protected Vector getCompOHListElement(int homeIndex)
    {
        Vector vComps = null;
        // An index past the loaded list is treated like a home that has not been read yet.
        try {
                vComps = super.getCompOHListElement(homeIndex);
            } catch (ArrayIndexOutOfBoundsException e)
            {
                
            }
        // The home is read from disk only on first access, and only while auto-loading is enabled.
        if(vComps == null && m_bAutoLoad)
        {
            try
            {
            OiiiCompositeAreaControl iac = getInstallAreaControl();
                OiiiInstallInventoryReader reader = iac.getReaderForHome(homeIndex);

                OiiiInvHomeInfo oihi = reader.readComps(iac, homeIndex);

                vComps = oihi.getCompsVect();
                // Now set all the the info in the Inventory
                setInvHomeInfo(homeIndex,oihi);
                // The read info is stored first because setupRefsForVect fetches the entries by
                // home index rather than from oihi.
                setupRefsForVect(homeIndex);
                // Set the area control and the oracle home on each entry
                int size = (vComps != null) ? vComps.size() : 0;
                for( int i = 0; i < size; i++ )
                {
                    OiiiInstallCompInvEntry ice =
                            (OiiiInstallCompInvEntry)vComps.elementAt(i);
                    ice.setAreaControl(iac);
                    ice.setOHIndex(homeIndex);
                }
                OiiiInstallXMLReader.getInstallXMLReader().readConfigTools(homeIndex);
                // oneoffs must be appropriately adjusted after read if no installer
                // version is recorded for them
                correctOneoffInventoryEntries(oihi);
                
            }
            catch( IOException e )
            {
                // Only IOException is caught. The home stays unloaded, so a later call retries the
                // read, and the caller gets whatever vComps held when the read failed, possibly
                // null.
                e.printStackTrace();
                String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOME_ERROR");
                String[] objs = { getHomeLocation(homeIndex)};
                sMsg = MessageFormat.format(sMsg, objs);  
                OiiolTextLogger.appendText(sMsg,0);
            }
        }
        return( vComps );
    }

    /*
     * Make the oneoff changes. Previous oneoff inventory had files list that consisted
     * of the files of all oneoffs and pachsets patches that were applied to a component.
     * So check which oneoff does not have installer version specified. For those oneoffs
     * the files in the filelist are loaded and finally the filelist is cleared.
     * Also since no installer version is specified we would need to write inventory/oneoff file
     * location
     */
    private void correctOneoffInventoryEntries(OiiiInvHomeInfo oihi)
    {
        Vector vOneoffs = oihi.getOneoffsVect();
        int size = (vOneoffs != null) ? vOneoffs.size() : 0;
        if(size == 0)
            return;
        Vector vOneoffFiles = new Vector(5,5);
        int nHomeIndex = oihi.getHomeIndex();
        boolean bInstVerSpecified = false;
        // collect the files of the oneoffs, stopping at the first one whose installer version is available
        for(int i = 0; i < size; i++)
        {
            OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
            // Check if installer version is specified
            OiiiVersion oVer = oEntry.getInstallerVersion();
            // The loop stops at the first oneoff that records an installer version, and the method
            // then returns before loading files, dirtying the home or stamping versions; the
            // correction runs only when no oneoff has a version.
            if(oVer != null)
            {
                bInstVerSpecified = true;
                break;
            }
            // Collect the files, skipping duplicates
            Vector vFiles = oEntry.getInvFilesList();
            int iSize = (vFiles != null ) ? vFiles.size() : 0;
            for(int j = 0; j < iSize; j++)
            {
                OiiiOneoffFile oFile = (OiiiOneoffFile)vFiles.elementAt(j);
                // Duplicates are detected with the file's equals, so a file shared by several
                // oneoffs is loaded once.
                if(!vOneoffFiles.contains(oFile))
                    vOneoffFiles.addElement(oFile);
            }
            // Reset and make it empty, the data is already stored in vOneoffFiles.
            oEntry.setInvFilesList(new Vector());
        }
        if(bInstVerSpecified)
            return;
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        try
        {
            size = (vOneoffFiles != null) ? vOneoffFiles.size() : 0;
            for(int k = 0; k < size; k++)
            {
                OiiiOneoffFile oFile = (OiiiOneoffFile)vOneoffFiles.elementAt(k);
                // Create the file objects here
                String sHomeLocation = null;
                // Files of home index 0 are loaded relative to the inventory location for home 0
                // from the area control, not relative to a home location.
                if(nHomeIndex == 0)
                    sHomeLocation = iac.getInventoryLocForHome(0);
                else
                    sHomeLocation = getHomeLocation(nHomeIndex);
                String sParentPath = oFile.getParentPath();
                // First load with relative path
                if(oFile.isCompositeFile())
                    iac.loadFiles(sHomeLocation, sParentPath, oFile.getChildFile());
                else
                    iac.loadFiles(sHomeLocation, sParentPath);
                // And again load it again with absolute path
                if(!OiiiFileMapEntry.pathStartsFromRoot(sParentPath))
                {
                    sParentPath = OiixPathOps.concatPath(sHomeLocation, sParentPath);
                    if(oFile.isCompositeFile())
                        iac.loadFiles(sHomeLocation, sParentPath, oFile.getChildFile());
                    else
                        iac.loadFiles(sHomeLocation, sParentPath);
                }
            }
        }
        catch(Exception ex)
        {
            // Ignored
        }
        // At this stage since we have taken out some files
        // we have to force an update of this home
        OiiiOracleHomeInfo oInfo = getHomeInfo(nHomeIndex);
        // The oneoff file lists were emptied above, so the home is marked dirty to force it to be
        // written back.
        oInfo.setDirty(true);

        // Every oneoff of the home gets the current installer version, so once this home is saved,
        // a later read finds a version and skips this correction.
        OiiiVersion instVer = OiicInstVersion.getInstallerVersion();
        // Well finally set the installer version of these oneoffs to that of current version
        size = (vOneoffs != null) ? vOneoffs.size() : 0;
        for(int m = 0; m < size; m++)
        {
            // Finally set the version and also the xml file locations for
            // later easy access
            OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(m);
            // Set the installer version
            oEntry.setInstallerVersion(instVer);
            // And also set the xmlInventoryLocation
            oEntry.setXmlInventoryLocation(iac.getXMLOneoffFullLoc(oEntry.getID(), nHomeIndex));
            

        }
    }

    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(
        OiiiCompInstallID cid, int nPlatform, boolean bIgnoreRemovedHomes )
    {
        // With the flag set, homes are scanned in index order and removed homes are skipped.
        // Within a home, replacement entries win over compatible ones, the first hit ends the
        // search, and null is returned when no home has a match.
        if(bIgnoreRemovedHomes)
        {
            // If this flag is true skip the removed homes instead of calling the super version
            int nSize = super.getCompOHsList().size();
            OiiiCompIdOhPair oOhId = null;
            for( int ohIndex = 0; ohIndex < nSize; ohIndex++ )
            {
                // Check for replace in this home
                OiiiOracleHomeInfo ohi = getHomeInfo(ohIndex);
                if(!ohi.isRemoved())
                {
                    Vector vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);
                    if(vComps.size() > 0)
                    {
                        // use the first element and mark the oracle home
                        OiiiCompInvEntry inv = (OiiiCompInvEntry)vComps.elementAt(0);
                        oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(),ohIndex);
                        break;
                    }
                    vComps = getCompatCompEntries2(cid, ohIndex);
                    if( vComps.size() > 0 )
                    {
                        // use the first element and mark the oracle home
                        OiiiCompInvEntry inv =
                            (OiiiCompInvEntry)vComps.elementAt(0);
                        oOhId =
                            new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                        break;
                    }
                }
            }
            return( oOhId );
        }
        else
            return super.getCompatCompInvEntryInAnyHome(cid, nPlatform);
    }
    
    protected OiiiInvHomeInfo getCompOHListInfo(int ohIndex) 
    {
        try
        {
            OiiiInvHomeInfo oihi = super.getCompOHListInfo(ohIndex);
            if(oihi != null)
                return oihi;
            // A missing entry triggers the lazy read above, and the info is then fetched again.
            // Any exception, including a failed read, yields null.
            getCompOHListElement(ohIndex);
            // Now re-pick
            oihi = super.getCompOHListInfo(ohIndex);
            return oihi;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    /**
     * The loaded stage inventory is cached on the home info when that info exists.
     */
    OiiiStageInventory getHomeStageInventory(int homeIndex) 
    {
        OiiiStageInventory homeStageInventory = null;
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        if (invHomeInfo != null)
        {
            homeStageInventory = invHomeInfo.getHomeStageInventory();
        }
        // A null result is not cached in effect, because the null check makes the next call try to
        // load again.
        if (homeStageInventory == null) 
        {
            try
            {
                homeStageInventory = loadHomeStageInventory(homeIndex);
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
            
            if (invHomeInfo != null)
                invHomeInfo.setHomeStageInventory(homeStageInventory);
        }
        
        return homeStageInventory;
    }
    
    private OiiiStageInventory loadHomeStageInventory(int homeIndex) throws IOException 
    {
        OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
        String sStageFileLoc = iac.getStageInventoryFileLoc(homeIndex);
        OiiiStageInvLoader stgLdr = null;
        OiiiStageInventory stageInv = null;
        try {
                stgLdr = new OiiiStageInvLoader(sStageFileLoc);
                stageInv = stgLdr.getStageInventory();
            } 
            catch (IOException ioe)
            {
                // A missing or unreadable stage file gives an empty stage inventory, a
                // ClassNotFoundException gives null, and the loader is disposed in every case by
                // the finally block.
                stageInv = new OiiiStageInventory();
                return stageInv;
            }
            catch (ClassNotFoundException ce)
            {
                stageInv = null;
                return stageInv;
            }
            catch (Exception e)
            {
                stageInv = new OiiiStageInventory();
                return stageInv;
            }
            finally
            {
                if (stgLdr != null)
                    stgLdr.disposeLoader();
            }
        return stageInv; 
    }
    
    private Vector updateHomeStageInventory(int homeIndex, OiiiStageInventory sourceStageInv, boolean bThrow) throws OiiiStageInvEntryNotFoundException 
    {
        if (sourceStageInv == null)
        {
            sourceStageInv = getInstallAreaControl().getSourceStageInventory();
        }

        Vector vComps = getCompOHListElement(homeIndex);
        OiiiStageInventory homeStageInv = getHomeStageInventory(homeIndex);
        
        int nCompsSize = (vComps != null) ? vComps.size() : 0;
        Vector vUpdatedStageIEs = new Vector(nCompsSize);
        ArrayList<OiiiInstallCompInvEntry> alMissingIIEWithNoSIEs = new ArrayList<OiiiInstallCompInvEntry>();
        Vector vNewStageIEs = new Vector (nCompsSize);
        for (int i=0; i<nCompsSize; i++)
        {
            OiiiInstallCompInvEntry installIE = (OiiiInstallCompInvEntry) vComps.elementAt(i);
            OiiiCompInstallID cid = installIE.getCompInstallID();
            
            // The home's own stage entry is preferred. Only entries taken from the source stage
            // inventory are returned as new.
            OiiiStageCompInvEntry stageIE = homeStageInv.getStageCompInvEntry(cid);
            if (stageIE == null) 
            {
	            stageIE = sourceStageInv.getStageCompInvEntry(cid);
	            if (stageIE == null)
	            {
	                // A component with no stage entry in either inventory is left out of the
	                // updated list. It causes an exception only when bThrow is set.
	                alMissingIIEWithNoSIEs.add(installIE);
	                continue;
	            }
                
                vNewStageIEs.addElement(stageIE);
	            
            }

            vUpdatedStageIEs.addElement(stageIE);
            
        }
        
        int nCnt = alMissingIIEWithNoSIEs.size();
        if (nCnt > 0 && bThrow){
        	//We have to show which scripts were missing
        	OiiiInstallCompInvEntry icie;
        	StringBuffer sMissingComps = new StringBuffer("");
        	
        	for (int i=0 ; i< nCnt; i++){
        		icie = alMissingIIEWithNoSIEs.get(i);
        		sMissingComps.append(icie.getFullDisplayName());
        		// Names are joined with ",\n" and no trailing separator, for example "A,\nB".
        		if ((i +1 )< nCnt )
        			sMissingComps.append(",\n");
        	}
        	
            throw new OiiiStageInvEntryNotFoundException(OiixResourceBundle.getString(
            		"oracle.sysman.oii.oiir.OiirRuntimeRes","S_MISSING_INSTALL_SCRIPTS",new Object[] {sMissingComps.toString()}));                        
        } 
        // The updated list replaces all stage entries at index 0 of the home stage inventory, so
        // entries for components no longer in the home are dropped.
        homeStageInv.setAllCompsVect(0, vUpdatedStageIEs);
        
        return vNewStageIEs;
    }
    
    private void saveHomeStageInventory(int homeIndex) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        try
        {
            // Any missing-entry exception from the four-argument overload is swallowed here. The
            // scratch path is null when the system property is unset.
            saveHomeStageInventory(homeIndex, getInstallAreaControl().getSourceStageInventory(), System.getProperty("oracle.installer.scratchPath"), false);    
        } catch (OiiiStageInvEntryNotFoundException e)
        {
            // Ignored
        }
        
    }
}
