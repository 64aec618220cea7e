package oracle.sysman.oii.oiii;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class represents the Oracle Inventory structure, with
 * all the information about home(s) and components, including
 * composite homes. The changes in this class reflect on the
 * actual inventory.
 *
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory implements Serializable, OiivVerIndMergeCapable
{
	/**
	 * Vector of OiiiOracleHomeInfo objects, each of
	 * which points to the corresponding (and required)
	 * file system locations.
	 */
	private Vector m_oracleHomes = new Vector();
	private Vector m_compositeOracleHomes = new Vector();

	/**
	 * Vector of removed OiiiOracleHomeInfo objects, each of
	 * which points to the corresponding (and required)
	 * file system locations.
	 */
	private Vector m_removedHomes = new Vector();
	/**
	 * Vector of ORCA HomeInfo objects read from ORCAHOMELIST
	 * section
	 */
	private Vector m_vORCAHomes = new Vector();

	private int m_nPlatform = OiixPlatform.getCurrentPlatform();
	
	private transient int m_nHighestHomeIndex;
	
	private boolean m_bCRSHomeInfoChecked = false;
	private OiiiOracleHomeInfo m_CRSHomeInfo = null;

	/**
	 * This method saves the stage related data of a home:
	 * it copies the install definition jars and the clone
	 * files from the jar location into the home, and in
	 * deinstall mode removes the extra install definition
	 * jars.
	 */
	public void saveHomeStageInventory(int homeIndex,OiiiStageInventory oSourceStage,String sJarLoc,boolean bThrow)
		throws IOException, OiifbCancelException, OiixJarModifyException, OiiiStageInvEntryNotFoundException
	{
		// copy the install jars to the scripts location of the home
		// Update the Inventory with new jars now.
		updateInstallDefinition(homeIndex, sJarLoc);
		copyInstallProperties(homeIndex);
		if (sJarLoc != null)
		{
			String sComputeAtCloneLoc = OiixPathOps.concatPath(sJarLoc, "computeAtCloneVars.txt");
			// The clone files are optional and copied only when present in the jar location. A
			// failed copy is logged and does not stop the save.
			if (new File(sComputeAtCloneLoc).exists())
			{
				String sDest = getInstallAreaControl().getComputeAtCloneFileLoc(homeIndex);
				try
				{
					OiixFileOps.copyFile(sComputeAtCloneLoc, sDest, true, true, false, "0644", null, null, null, true);
				}
				catch (Exception e)
				{
					OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[] {sComputeAtCloneLoc, sDest, e.getMessage()}));
				}
			}
			String sExecuteToolsAtCloneLoc = OiixPathOps.concatPath(sJarLoc, "executeToolsAtClone.txt");
			if (new File(sExecuteToolsAtCloneLoc).exists())
			{
				String sDest = getInstallAreaControl().getExecuteToolsAtCloneFileLoc(homeIndex);
				try
				{
					OiixFileOps.copyFile(sExecuteToolsAtCloneLoc, sDest, true, true, false, "0644", null, null, null, true);
				}
				catch (Exception e)
				{
					OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[] {sExecuteToolsAtCloneLoc, sDest, e.getMessage()}));
				}
			}
		}

		getHomeStageInventory(homeIndex);
		
		//Cleanup all the extra install definition (archived jars) not stored in inventory
		OiiiCompositeAreaControl iac = getInstallAreaControl();
		// The extra archived jars are removed only in deinstall mode.
		if(iac.isDeinstallMode())
		{
			cleanupInstallDefnJars(homeIndex); // delete the extra archived jars
		}	
	}

	/**
	 * Copies the file named by the oracle.installer.shprops property
	 * to the scripts location of the home
	 * @param homeIndex The index of the home
	 */
	private void copyInstallProperties(int homeIndex)
	{
		try
		{
			String sTempLoc = System.getProperty("oracle.installer.scratchPath");
			if (sTempLoc != null)
			{
				OiiiCompositeAreaControl iac = (OiiiCompositeAreaControl)getInstallAreaControl();
				String destdir = iac.getScriptsLoc(homeIndex);
				
				String filename =System.getProperty("oracle.installer.shprops");
				// A missing or empty oracle.installer.shprops means nothing to copy. The file is
				// only copied when a scratch path is also set.
				if (filename == null ||  filename.length() == 0)
					return;
				
				String destFile = OiixPathOps.getFileName(filename);
				destFile = OiixPathOps.concatPath(destdir, destFile);
				OiixFileOps.copyFile(filename, destFile, true, true);
				OiiolTextLogger.appendText("copy "+ filename +" to "+ destFile, OiiolTextLogger.LOG_DETAILED);
			}
		}
		catch(Exception err)
		{
			OiiolTextLogger.appendText(err.getMessage(), OiiolTextLogger.LOG_DETAILED);
		}
	}

	/**
	 * Update Install Definition Jars with new jar entries
	 * @param homeIndex The index of the home
	 */
	private void updateInstallDefinition(int homeIndex, String sJarLoc) throws IOException, OiifbCancelException
	{
		//Handle the InstallDefinitionJars
		OiiiCompositeAreaControl iac = (OiiiCompositeAreaControl)getInstallAreaControl();
		// old_name -> new_name map
		Hashtable htJars = new Hashtable();
		int startIndex = 1;
		Vector vCompIEs = getAllCompsVect(homeIndex);
		int nSize = vCompIEs!=null ? vCompIEs.size() : 0;
		for (int i = 0; i < nSize; i++)
		{
			OiiiCompInvEntry cie = (OiiiCompInvEntry)vCompIEs.elementAt(i);
			// Only entries created in this session are copied and renamed. Entries loaded from the
			// inventory keep their jar names.
			if (cie.wasCreatedInThisSession())
			{
				String sJarName = cie.getJarName();
				// htJars maps an original jar name to its new name in the home. Components sharing
				// one jar copy it once and all get the same new name.
				String sJarHomeName = (String)htJars.get(sJarName);
				if (sJarHomeName == null)
				{
					String sJarTempLoc = sJarLoc ;
					sJarTempLoc = OiixPathOps.concatPath(sJarTempLoc, sJarName);
					sJarTempLoc = OiixPathOps.getNativeForm(sJarTempLoc);
					//get new jar name
					sJarHomeName = iac.getAvailableInstallJarName(homeIndex, startIndex);
					String sJarHomeLoc = OiixPathOps.concatPath(iac.getScriptsLoc(homeIndex), sJarHomeName);
					sJarHomeLoc = OiixPathOps.getNativeForm(sJarHomeLoc);
					OiixFileOps.copyFile(sJarTempLoc, sJarHomeLoc, true, true);
					// The mapping is recorded only after the copy succeeds. If copyFile throws,
					// the exception propagates and later components are not processed.
					htJars.put(sJarName, sJarHomeName);
				}
				cie.setJarName(sJarHomeName);
			
			}
		}
	}

	/** Cleanup old install definition jars */
	private void cleanupInstallDefnJars(int homeIndex)
	{
		OiiiCompositeAreaControl iac = (OiiiCompositeAreaControl)getInstallAreaControl();
		OiiiTargetAreaMap areaMap = new OiiiTargetAreaMap();
		areaMap.setStageLoc(iac.getScriptsLoc(homeIndex));
		areaMap.buildInternalHomeStage(getAllCompsVect(homeIndex));
		areaMap.removeExtraInstallDefnJars(); // delete the extra archived jars
	}

    public Hashtable getCompOHUnknownElementsTable(int ohIndex)
    {
        return super.getCompOHUnknownElementsTable(ohIndex);
    }

    public void setAllCompsUnknownElementsTable(int ohInd,Hashtable tagstable)
    {
        super.setAllCompsUnknownElementsTable(ohInd,tagstable);
    }
    public void setAllCompsUnknownLibElementsTable(int ohInd,Hashtable tagstable)
    {
        super.setAllCompsUnknownLibElementsTable(ohInd,tagstable);
    }
    public Hashtable getCompOHUnknownLibElementsTable(int ohIndex)
    {
        return super.getCompOHUnknownLibElementsTable(ohIndex);
    }
   

	/**
	 * Returns the libraries section for this home, or source,
	 * loads if it is not there
	 */
	OiiiLibrariesInfo getLibsInfo(int homeIndex)
	{
		OiiiLibrariesInfo libsInfo = null;
		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		if (oihi != null)
		{
			libsInfo = oihi.getLibsInfo();
		}
		// When the home has no entry, or its entry holds no libraries, they are read now. The
		// result is recorded for the home through setAllCompsLibsInfo in loadLibsInfo.
		if (libsInfo == null)
		{
			//Implemented lazy load. load it now
			libsInfo = loadLibsInfo(homeIndex);
		}
		return libsInfo;
	}	

	/**
	 * Reads and Loads the Libraries for given home
	 * @return loaded LibrariesInfo
	 */
	private OiiiLibrariesInfo loadLibsInfo(int homeIndex)
	{
		OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
		OiiiInstallInventoryReader reader = iac.getReaderForHome(homeIndex);
		OiiiLibrariesInfo libsInfo = null;
		Vector[] libs = null;
		try
		{
			libs = reader.readLibs(homeIndex);
			libsInfo = new OiiiLibrariesInfo(libs);
		}
		catch (IOException i)
		{
			libsInfo = new OiiiLibrariesInfo();
		}
		setAllCompsLibsInfo(homeIndex, libsInfo);
		return libsInfo;
	}

	/**
	 * returns the most compatible instance of this library
	 * with the installer version. Makes use of the libtype
	 * to select from the category of libraries.
	 */
	public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID lid, int libType, int homeIndex)
	{
		OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
		Vector vLibs = (Vector)libsInfo.getLibrariesOfType(libType);
		OiiiLibInvEntry libEntry = getCompatibleLibEntry(vLibs, lid, OiicInstVersion.getInstallerVersion());
		return libEntry;
	}

	/**
	 * Adds Libraries at the location to the Oracle Home with
	 * the given location.
	 * @param sLibLoc location of the library to be added.
	 * @param sHomePath location of the Oracle Home to add
	 * the Libraries to.
	 * @param bRecurse if the search for the libraries should
	 * be inside folders.
	 * @exception IOException if no home has the given location.
	 */
	public ArrayList addLibrariesToHome(String sLibLoc, String sHomePath, boolean bRecurse)
		throws IOException
	{
			OiiiOracleHomeInfo ohi = getHomeWithLocation(sHomePath);
			if (ohi != null)
			{
				return addLibrariesToHome(sLibLoc, ohi.getIndex(), bRecurse);
			}
			throw new IOException(
				OiixResourceBundle.getString(
					"oracle.sysman.oii.oiir.OiirRuntimeRes",
					"S_INCORRECT_HOME_SPECIFIED_FOR_LIBS",
					new Object[] { sHomePath }));
	}

	/**
	 * Adds Libraries at the location to the Oracle Home. No
	 * libraries are added here; an empty list is returned.
	 * @param sLibLoc location of the library to be added.
	 * @param homeIndex index of the Oracle Home to add
	 * the Libraries to.
	 * @param bRecurse if the search for the libraries should
	 * be inside folders.
	 */
	public ArrayList addLibrariesToHome(String sLibLoc, int homeIndex, boolean bRecurse)
		throws IOException
	{
		ArrayList alLibs = new ArrayList();
		return alLibs;
	}

	/**
	 * Adds the library entry to the libraries of the home and
	 * marks the home dirty
	 */
	public void addLibInvEntry(OiiiLibInvEntry entry, int libType, int homeIndex)
	{
		OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
		libsInfo.addLibInvEntry(entry, libType);
		// Index 0 is not looked up among the homes, so adding a library there sets no home dirty
		// flag.
		if (homeIndex != 0)
		{
			OiiiOracleHomeInfo ohi = getHomeInfo(homeIndex);
			if (ohi != null)
				ohi.setDirty(true);
		}
	}

	/**
	 * The home is added with an empty name.
	 */
	public int addNewHome(String location, int iType) throws IOException
	{
		return addHome("", location, iType).getIndex();
	}

	/**
	 * adds this home with the location given. There is
	 * an easy override. If any of the home with the name
	 * or the given location exists, the location one will
	 * overwrite the name.
	 * @exception IOException this exception will be thrown
	 * if the information in the method is considered incorrect
	 * due to various conflicts.
	 */
	public OiiiOracleHomeInfo addHome(String name, String ohLoc, int iType) throws IOException
	{
		OiiiOracleHomeInfo newHome;
		//Note here we have two cases a. matching the home with same name and diff location
		//b. matching the home with location.

		Vector vAllHomes = this.getAllHomes();
		OiiiOracleHomeInfo sameLocHome = this.getHomeWithLocation(ohLoc, vAllHomes);
		// The location conflict is checked before the name conflict, so when both clash the caller
		// gets the location message.
		if ((sameLocHome != null) && (!sameLocHome.isRemoved()))
		{
			int iHomeType = sameLocHome.getHomeType();
			String[] sArgs =
				new String[] {
					OiiiOracleHomeInfo.getHomeTypeString(iType),
					ohLoc,
					OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
			String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_EXISTS", sArgs);
			OiiolTextLogger.appendErrorText(sMsg);
			OiiolTextLogger.writeMessageToConsole(sMsg);
			throw new IOException(sMsg);
		}
		
		OiiiOracleHomeInfo sameNameHome = this.getHomeWithName(name, vAllHomes);
		if ((sameNameHome != null) && (!sameNameHome.isRemoved()))
		{
			int iHomeType = sameNameHome.getHomeType();
			String[] sArgs =
				new String[] {
				OiiiOracleHomeInfo.getHomeTypeString(0),
					name,
					OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
			String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_NAME_EXISTS", sArgs);
			OiiolTextLogger.appendErrorText(sMsg);
			OiiolTextLogger.writeMessageToConsole(sMsg);
			throw new IOException(sMsg);
		}

		if ((sameNameHome != null) && (sameLocHome != null) && (!sameNameHome.isRemoved()) && (!sameLocHome.isRemoved()) && (sameNameHome != sameLocHome))
		{//checking  and throwing error for only the active homes.
			Object[] args = new Object[] { name, ohLoc };
			String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOMES");
			sMsg = MessageFormat.format(sMsg, args);
			OiiolTextLogger.appendErrorText(sMsg);
			OiiolTextLogger.writeMessageToConsole(sMsg);
			throw new IOException(sMsg);
		}

		// Both checks above throw for any match that is not removed, so a match reaching this
		// point is a removed home. When a removed home matches by location and another by name,
		// the location match is the one reused.
		newHome = sameLocHome != null ? sameLocHome : sameNameHome;

		if (newHome != null)
		{
			newHome.setName(name);
			newHome.setLocation(ohLoc);
			newHome.setHomeType(iType);
			// This must come before setRemoved(false), which clears the flag it tests. A revived
			// removed home is marked as not stored in the inventory.
			if (newHome.isRemoved())
				newHome.setStoredInInv(false);
			newHome.setRemoved(false);
			// A reused home leaves the removed list and is appended to m_oracleHomes below, so it
			// sits in only one of the two lists.
			m_removedHomes.removeElement(newHome);
			if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
				OiiolTextLogger.appendText("Reusing an already existing home : OiiiOracleHomeInfo:" + newHome.toString());
		}
		else
		{
			// New homes take the next number above m_nHighestHomeIndex. That field is transient,
			// so after deserialization it starts again at 0 and is not restored from the stored
			// homes.
			m_nHighestHomeIndex++;
			newHome = new OiiiOracleHomeInfo(m_nHighestHomeIndex, ohLoc, name, iType);
			if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
				OiiolTextLogger.appendText("Create a new OiiiOracleHomeInfo object:" + newHome.toString());
		}

		// This runs after the name, location and type are set, because the details are looked up
		// for the finished home info.
		updateOracleHomesProperties(newHome);// Get details from oraclehomeproperties.xml.
		if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
			OiiolTextLogger.appendText("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:" + newHome.toString());

		m_oracleHomes.addElement(newHome);
		newHome.updateDirtyFlags(2048L);
		return newHome;
	}

	private boolean removeHome(int homeIndex)
	{
		boolean bRemoved = false;
		OiiiOracleHomeInfo homeInfo;
		int iSize = m_oracleHomes != null ? m_oracleHomes.size() : 0;
		for (int i = 0; i < iSize; i++)
		{
			homeInfo = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(i);
			// Only the first home with this index is removed.
			if (homeInfo.getIndex() == homeIndex)
			{
				m_oracleHomes.removeElementAt(i);
				bRemoved = true;
				break;
			}
		}

		// Components and libraries are disposed for the index even when no home with that index
		// was in the list.
		disposeCompsList(homeIndex);
		disposeLibsInfo(homeIndex);
		return bRemoved;
	}

	public Vector getOracleHomes()
	{
		return getHomes();
	}

	public Vector getHomes()
	{
		return m_oracleHomes;
	}

	public Vector getCompositeHomes() {
		return m_compositeOracleHomes;
	}
    
    /**
     * 
     * @return OiiiOracleHomeInfo for the CRS home
     */
	public OiiiOracleHomeInfo getCRSHomeInfo() {
		int iSize = 0;			
		// The search runs once. Its result, including null when no CRS home exists, is kept until
		// the flag is cleared. Neither setHomes nor reload clears it.
		if(m_bCRSHomeInfoChecked == false) {
			iSize = m_oracleHomes != null?m_oracleHomes.size():0;
			if(iSize>0){
				for (int i=0;i<iSize;i++){
					m_CRSHomeInfo = (OiiiOracleHomeInfo) m_oracleHomes.get(i);
					if(m_CRSHomeInfo.isCRSHome()) {		
						break;
					}
					// This reset matters when no home matches: the field would otherwise keep the
					// last home examined.
					m_CRSHomeInfo = null;
				}					
			}
			m_bCRSHomeInfoChecked = true;
		}
		
		return m_CRSHomeInfo;
	}
	
	Vector getRemovedHomes()
	{
		return m_removedHomes;
	}

	Vector getAllOUIHomes()
	{
		Vector vAllOUIHomes = OiixVectorOps.concat(m_oracleHomes, m_removedHomes);
		return vAllOUIHomes;
	}

	Vector getAllHomes()
	{
		// The order is active homes, then removed, then ORCA, then composite.
		Vector vAllHomes = OiixVectorOps.concat(getAllOUIHomes(), m_vORCAHomes);
		vAllHomes = OiixVectorOps.concat(vAllHomes, this.getCompositeHomes());
		return vAllHomes;
	}

	public Vector getHomes(int iType)
	{
		// home type 4 selects from the composite homes
		int nHomeCnt = iType == 4 ? m_compositeOracleHomes.size() : m_oracleHomes.size();
		Vector vHomes = new Vector(nHomeCnt);
		OiiiOracleHomeInfo oHomeInfo;
		// The list is copied into an array first, so the loop works on a snapshot of the homes as
		// they were at this point.
		Object[] aoHomes = new Object[nHomeCnt];
		if (iType == 4)
			m_compositeOracleHomes.copyInto(aoHomes);
		else
			m_oracleHomes.copyInto(aoHomes);

		for (int i = 0; i < nHomeCnt; i++)
		{
			oHomeInfo = (OiiiOracleHomeInfo) aoHomes[i];
			if (oHomeInfo.getHomeType() == iType)
			{
				vHomes.addElement(oHomeInfo);
			}
		}
		return vHomes;
	}

	void setHomes(Vector homes)
	{
		m_oracleHomes = homes;
	}

	void setCompositeHomes(Vector homes) {
		m_compositeOracleHomes = homes;
	}
	
	public String getOracleHomeLocation(int nOhIndex)
	{
		return getHomeLocation(nOhIndex);
	}

	/**
	 * Returns the location of the home
	 */
	public String getHomeLocation(int nOhIndex)
	{
		Integer oHomeIndex = new Integer(nOhIndex);
		// Active homes are searched before removed ones. Null is returned when the index is in
		// neither.
		int nIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, oHomeIndex);
		if (nIndex != -1)
		{
			OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(nIndex);
			return ohinfo.getLocation();
		}
		else
		{
			nIndex = OiixVectorOps.vectIndexOf(m_removedHomes, oHomeIndex);
			if (nIndex != -1)
			{
				OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo) m_removedHomes.elementAt(nIndex);
				return ohinfo.getLocation();
			}
		}
		return null;
	}

	/**
	 * Get the homeInfo object of the index provided.
	 * @param homeIndex index of the home.
	 * @return OracleHomeInfo of the specified index or null if the index is not found.
	 */
	public OiiiOracleHomeInfo getHomeInfo(int homeIndex)
	{
		return getHomeInfo(homeIndex, m_oracleHomes);
	}
	
	public boolean IsHomePresent(int homeIndex,Vector vHomes)
	{
		OiiiOracleHomeInfo homeInfo = null;
		int iSize = vHomes != null ? vHomes.size() : 0;
		for (int i = 0; i < iSize; i++)
		{
			homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			if (homeInfo.getIndex() == homeIndex)
			{
				return true;
			}
		}
		return false;
		
		
	}

	public OiiiOracleHomeInfo getHomeInfo(int homeIndex, Vector vHomes)
	{
		OiiiOracleHomeInfo homeInfo = null;
		int iSize = vHomes != null ? vHomes.size() : 0;
		for (int i = 0; i < iSize; i++)
		{
			homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			if (homeInfo.getIndex() == homeIndex)
			{
				return homeInfo; //Found the home info.
			}
		}
		return null;
	}

	//Method will be used to get comp install id and home index and return CompInstallInvEntry.
	public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid, int ohIndex)
	{
		return (OiiiInstallCompInvEntry) getCompInvEntry(cid, ohIndex);
	}

	public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid)
	{
		return getInstallCompInvEntry(cid, 0);
	}
	
    /**
     * This method marks the home of the component as dirty and, for a
     * component that is not an Oracle home component, also the homes of
     * its referencers and dependees
     * @param icie entry of the component to be uninstalled
     * @param deinstOhIndex Index of the home of this component
     */
    public void setModifiedHomesDirty(OiiiInstallCompInvEntry icie, int deinstOhIndex)
    {
        OiiiCompInstallID deinstallID = icie.getCompInstallID();
        // The component's own home is set dirty only if it is still among the active homes.
        int nCompHomeIndex=OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(deinstOhIndex));
        if (nCompHomeIndex != -1)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(nCompHomeIndex);
            ohi.setDirty(true);
        }

        // For an Oracle home component, only its own home is set dirty. For any other component,
        // the homes of its referencers and dependees are set dirty too.
        if(!deinstallID.isOracleHomeComp())
        {
            Vector referencers = icie.getReferencers();
            Vector dependees = icie.getDependees();
            Vector vDirtyComps[] = new Vector[]{ referencers,dependees};
            for (int j = 0; j < 2; j++)
            {
	            Vector vList = vDirtyComps[j];
	            int iSize = vList!=null?vList.size():0;
	            for(int i =0; i < iSize; i++)
	            {
	                OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair) vList.elementAt(i);
	                int ohIndex = refIdOh.getOHIndex();
	                // The component's own home was handled above. Homes that are not active are
	                // skipped.
	                if(ohIndex != deinstOhIndex)
	                {
	                    int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(ohIndex));
	                    if (idx!=-1)
	                    {
	                        OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(idx);
	                        ohi.setDirty(true);
	                    }
	                }
	            }
            }
        }
    }
	/**
	 * This method will do the initialization needed while loading the inventory a partial one
	 * without loading all the comps.
	 */
	public void initPartialLoad(int nOhSize)
	{
		// All component lists are dropped, and the list is refilled with null slots. The extra
		// slot is for the source list, so nOhSize = 3 gives 4 slots.
		Vector compOHsList = getCompOHsList();
		compOHsList.removeAllElements();
		compOHsList.setSize(nOhSize + 1); //include source list also
	}
	
	
	/**
	 * Returns the platform for which this inventory is defined
	 */
	public int getPlatform()
	{
		return m_nPlatform;
	}
	
	/**
	 * Reloads the homes from the repository files
	 */
	public void reload()
	{
		OiiiCompositeAreaControl iac = getInstallAreaControl();
		// The current state is disposed before reading, so a failed read leaves an empty home list
		// rather than the old one.
		dispose();
		OiiiInstallInventoryReader reader = iac.getReaderForOracleHomes();
		try
		{
			m_oracleHomes = reader.readHomes(iac);
		}
		catch (IOException e)
		{
			// The error is logged and not thrown, so callers see an inventory with no homes.
			m_oracleHomes = new Vector();
			e.printStackTrace();
			OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOMELIST_ERROR"));
		}
	}
}
