package oracle.sysman.oii.oiii;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * Install-area inventory that also saves clone and config info and takes backups.
 * m_oCurSessionCloneVars is transient and is not written when the inventory is serialized.
 */
public class OiiiInstallInventory extends OiiiAreaInventory
	implements Serializable, OiivVerIndMergeCapable
{
	/**
	 * Subdirectory name used both under the scratch path and under the home's scripts location.
	 */
	private static String		EXT = "ext";
	private transient OiiiSessionCloneVars m_oCurSessionCloneVars;
	/**
	 * Gives owner and group read and write and removes all access for others, recursively. The
	 * target path is appended after the trailing space.
	 */
	private static String s_execCmd = "chmod -R -f ug+rw,o-rwx ";
	private static String s_execCmdHPUX = "chmod -R ug+rw,o-rwx ";
	

    private String generateRemovedHomeName(String sCurName)
    {
        final int MAX_LEN = 128;
        // The home list is read once, and every candidate is checked against it. The candidates
        // are "REMOVED_ORCLHOME_0", then "_1", and so on, until no home has that name.
        Vector vOUIHomes = getAllOUIHomes();
        String sRemovedName = "REMOVED_" + sCurName;
        boolean bFound = false;
        // the initial running count to be appended to the "REMOVED..." if necessary
        // e.g., "REMOVED_ORCLHOME_0"
        int runningCount = 0;
        String sName;
        String sRunningCount;
        int nRunningCountLen;

        while (!bFound)
        {
            sRunningCount = "_" + runningCount;
            // the implicit assumption here is that the length of the 
            //   running counter is very short
            nRunningCountLen = sRunningCount.length();
            // Each pass starts again from the untruncated base, because sRemovedName changes only
            // once a free name is found. So "_9" and "_10" are each cut from the same base.
            sName = sRemovedName;
            // chop off the tail end of the name and add running count if
            //    the length of the name exceeds 128
            if (sName.length() + nRunningCountLen > MAX_LEN)
                sName = sName.substring(0, MAX_LEN - nRunningCountLen);

            sName=sName+sRunningCount;
            if (getHomeWithName(sName, vOUIHomes) == null) {
                sRemovedName = sName;
                bFound = true;
            } else {
                runningCount++;
            }
        }

        return sRemovedName;
    }

	/**
     * be able to determine if the given home is clonable
     *
     * @param   sHomeLoc 		the Oracle Home location to check
     * @return	true if it is clonable, false otherwise
     */
    public boolean checkHomeClonable(String sHomeLoc)
    {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        // The home is found by location, and its per-home inventory info decides whether it is
        // clonable.
        OiiiInvHomeInfo invHomeInfo = (OiiiInvHomeInfo) getCompOHListInfo(homeInfo.getIndex());
        return invHomeInfo.checkHomeClonable();
    }
	
	private void saveCloneInfo(int homeIndex) throws IOException
	{
		// Boolean.getBoolean is true only when the system property oracle.installer.clone equals
		// "true", ignoring case. Otherwise the stored session vars are not merged, but component
		// vars are still refreshed and the file is still rewritten.
		boolean isClone = Boolean.getBoolean("oracle.installer.clone");

		if (isClone)
		{
			updateSessionCloneVars(homeIndex);
		}
		// Both updates must run before writeCloneInfo, which writes the session and component vars
		// as they stand at that point.
		updateCloneVars(homeIndex);
		writeCloneInfo(homeIndex);
	}

	// update the list of session clone vars with the values of the current session
	private void updateSessionCloneVars(int homeIndex)
	{
		OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
		Iterator iterVars = cloneInfo.getSessionVars().getSessionCloneVars().iterator();
		int i = 0;
		while (iterVars.hasNext())
		{
			OiisVariable oVar = (OiisVariable)iterVars.next();
			// only add to the list of session if it's not there yet
			boolean bFoundInCurrentVars = false;
			Iterator currVars = m_oCurSessionCloneVars.iterator();
			while (currVars.hasNext())
			{
				OiisVariable oCurrVar = (OiisVariable)currVars.next();
				if (oCurrVar != null && oVar != null)
				{
					// Names match ignoring case. A variable already in the current session keeps
					// its value; only names missing from it are added from the stored clone info.
					if (oCurrVar.getName().equalsIgnoreCase(oVar.getName()))
					{
						bFoundInCurrentVars = true;
						break;
					}
				}
			}
			if (!bFoundInCurrentVars)
			{
				m_oCurSessionCloneVars.addVariable(oVar);
			}
		}
	}

	// update the list of clone vars with list of components of the current session
	private void updateCloneVars(int homeIndex)
	{				
		List cloneVars = getCompCloneVars(homeIndex);
		Iterator iterComps = getAllCompsVect(homeIndex).iterator();
		while (iterComps.hasNext())
		{
			OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)iterComps.next();
			OiiiCompCloneVars compCloneVars = invEntry.getCompCloneVars();
			if (compCloneVars != null)
			{
				// remove drops the first entry equal to compCloneVars and add appends the current
				// object. A component's vars are therefore replaced rather than duplicated, and
				// they move to the end of the list.
				cloneVars.remove(compCloneVars);
				cloneVars.add(compCloneVars);
			}
		}		
	}

	private void writeCloneInfo(int homeIndex) throws IOException
	{
		OiiiInstallAreaControl iac = getInstallAreaControl();
		String sCloneFileLoc = iac.getCloneFileLoc(homeIndex);

		// FileOutputStream does not create missing directories, so the parent of the clone file is
		// created first.
		OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sCloneFileLoc)));
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;		
		PrintWriter pw = null;		
		try
		{			
			fos = new FileOutputStream(sCloneFileLoc);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bw = new BufferedWriter(osw);
			// PrintWriter reports write failures through checkError instead of throwing them.
			pw = new PrintWriter(bw);
			pw.println(OixsXMLOps.createXMLDirective(true));
			pw.println(OixsXMLOps.getStandardHeader());

			// write out session and component specific clone info
			XMLElement elemCloneInfo = new XMLElement("CLONE_INFO");
			pw.println(OixsXMLOps.getStartTag(elemCloneInfo));

			List cloneVars = getCompCloneVars(homeIndex);

			// write out session clone info
			if (m_oCurSessionCloneVars == null || m_oCurSessionCloneVars.isEmpty())
			{
				XMLElement elemSessionVarInfo = new XMLElement("SESSION_VARS_INFO");
				elemSessionVarInfo.print(pw);
			}
			else
			{
				m_oCurSessionCloneVars.writeXML(pw);
			}

			// create clone element for components
			XMLElement elemCompVarInfo = new XMLElement("COMP_VAR_INFO");
			pw.println(OixsXMLOps.getStartTag(elemCompVarInfo));

			OixsXMLizable xmlizable;
			Iterator iter = cloneVars.iterator();
			while (iter.hasNext())
			{
				xmlizable = (OixsXMLizable)(iter.next());
				xmlizable.writeXML(pw);
			}
			pw.println(OixsXMLOps.getEndTag(elemCompVarInfo));

			// write out any external dependencies
			XMLElement elemExtDepInfo = new XMLElement("EXT_DEP_INFO");
			// Each dependee is written as a DEP element with its component name, version string
			// and home index in decimal.
			List alExtDeps = this.getExternalDependees(homeIndex);
			OiiiCompIdOhPair depIdOh;
			Iterator iter1 = alExtDeps.iterator();
			while (iter1.hasNext())
			{
				depIdOh = (OiiiCompIdOhPair)(iter1.next());
				XMLElement elemDep = new XMLElement("DEP");
				elemDep.setAttribute("NAME", depIdOh.getCompID().getName());
				elemDep.setAttribute("VER", depIdOh.getCompID().getVersion().getVerString());
				elemDep.setAttribute("HOME_IDX", new Integer(depIdOh.getOHIndex()).toString());
				elemExtDepInfo.appendChild(elemDep);
			}
			elemExtDepInfo.print(pw);

			// close "clone_info" element
			pw.println(OixsXMLOps.getEndTag(elemCloneInfo));
		}
		finally
		{
			// Closing pw closes the whole chain, and closing an already closed inner stream has no
			// effect. The inner closes still release the file when a wrapper constructor threw
			// before pw existed.
			if (pw!=null) pw.close();
			if (bw!=null) bw.close();
			if (osw!=null) osw.close();
			if (fos!=null) fos.close();
		}
	}

	// returns the session clone vars of the current session, creating them if needed
	public OiiiSessionCloneVars getCurSessionCloneVars()
	{
		// The field is transient, so it is null on a new or deserialized inventory until this
		// creates an empty list.
		if (m_oCurSessionCloneVars == null)
		{
			m_oCurSessionCloneVars = new OiiiSessionCloneVars();
		}
		return m_oCurSessionCloneVars;
	}

	private void saveConfigInfo(int homeIndex) throws IOException
	{
		OiiiInstallAreaControl iac = getInstallAreaControl();
		String sFileLoc = iac.getXMLConfigFileLoc(homeIndex);
		OiiiConfigXMLWriter writer = OiiiConfigXMLWriter.getWriter();
		writer.writeXML(getAllCompsVect(homeIndex), sFileLoc);
	}

	/**
	 * @param nHomeIndex
	 * @return full hostname
	 */
	public String  getFullHostName(int nHomeIndex)
	{
		// Returns null when the home has no session clone vars.
		OiiiSessionCloneVars scVars = getSessionCloneVars(nHomeIndex);
		if (scVars == null)
			return null;

		String sHostName =
		( String) scVars.getVariableValue("ORACLE_HOSTNAME");
		return sHostName;

	}

	private boolean doNodeListsMatch(Vector vNodes, String[] nodeList)
	{
		boolean bMatch = false;
		int iNodesVSize = ((vNodes!=null) ? vNodes.size():0);
		// True only when both lists are non-empty and vectorSubset finds every entry of nodeList
		// in vNodes. A nodeList longer than vNodes is rejected without the subset test. Example:
		// vNodes [n1, n2, n3] with nodeList [n1, n3] is checked; an empty nodeList gives false.
		if (iNodesVSize > 0 && nodeList.length > 0 &&
				iNodesVSize >= nodeList.length)
		{
			// create a vector and see if all nodes in the input nodeList
			// matches the inventory one
			Vector vNodeList = OiixVectorOps.strArr2Vect(nodeList);
			bMatch = OiixVectorOps.vectorSubset(vNodeList, vNodes);
		}
		return bMatch;
	}

	/**
	 * Reads an inventory written with Java serialization from the given file and prints its
	 * toString. Any exception is printed, not thrown.
	 */
	public static void main(String[] args)
	{
		try
		{
			if (args.length != 1)
			{
				System.err.println("Usage : OiiiInstallInventory <inv file>");
			}
			else
			{
				String fileLoc = (String)args[0];

				// create an input stream from file
				FileInputStream fis = new FileInputStream(fileLoc);
				ObjectInputStream ois = new ObjectInputStream(fis);

				// read inventory from file
				OiiiInstallInventory instInv =
				(OiiiInstallInventory)ois.readObject();
				System.out.println(instInv.toString());
				ois.close();
				fis.close();

			}
		}
		catch (Exception e)
		{
			System.err.println("Exception " + e + " occurred");
			e.printStackTrace();
		}
	}

    public void saveExtFiles( int homeIndex)
    {
	// Nothing is copied unless the ext path is set and <scratchPath>/ext exists.
	if(OiixOraparam.ifExtPathSet())
	{
	    String sJarTempLoc	  = System.getProperty("oracle.installer.scratchPath");
	    sJarTempLoc           = OiixPathOps.concatPath( sJarTempLoc, EXT );
	    sJarTempLoc           = OiixPathOps.getNativeForm(sJarTempLoc);
	    OiiiInstallAreaControl iac = getInstallAreaControl();
	    

	    File   jarDir = new File(sJarTempLoc);
	    if(jarDir.exists())
	    {

		// copy the extension jars to inventory location
		String sJarHomeLoc    = OiixPathOps.concatPath(
		iac.getScriptsLoc(homeIndex), EXT);
		File extDir = new File(sJarTempLoc);
		File [] childDir = extDir.listFiles();
		// Each subdirectory with at least one entry is copied to <scripts>/ext/<its name>.
		// listFiles gives null for plain files, so those are skipped.
		for(int i = 0; i < childDir.length; ++ i)
		{
		    File [] childDirFiles = childDir[i].listFiles();
		    if( (childDir[i].exists()) && (childDirFiles != null) &&
		    (childDirFiles.length > 0 )      )
		    {
			try
			{
			    OiixFileOps.createDirForDest(childDir[i].getAbsolutePath());
			    OiixFileOps.copyDir(
				new File(childDir[i].getAbsolutePath()), //Source dir
				new File(
				    OiixPathOps.concatPath(sJarHomeLoc,
					childDir[i].getName()
				)
			    )
			    );
			}
			catch(IOException ioe)
			{
			    // A failed copy is printed, and the loop goes on with the next subdirectory.
			    ioe.printStackTrace();
			}
		    }// End if
		} //end for
	    } // end if
	}// end if of OiixOraparam.ifExtPathSet()
    } //End Method Save Extensions.

    /**
    * set properties of an Oracle home.
    * @param   homeInfo OiiiOracleHomeInfo for an oracle home
    * OUT NOTE : OiiiOracleHomeInfo's  homeProperties are collected from the
    * .properties files in the home's scripts location whose names start with
    * the name of a top level component. Set operation can be performed even
    * if a properties file is not readable.
    */
    public void setOHProperties(OiiiOracleHomeInfo  homeInfo)
    {
	FileInputStream fs;
	Properties tmpProps;

	Properties homeProperties = new Properties();
	int nOhIndex = homeInfo.getIndex();
        //Obtain installArea control.
        String dir = ((OiiiInstallAreaControl)getAreaControl()).
	    getScriptsLoc(nOhIndex);

        if (dir != null)
        {
            int nPropFiles, nTLComps, fileIdx, compIdx;
            String   filename = null;
            Vector files = OiixFileOps.searchFiles(dir, ".properties");
	    nPropFiles = files.size();
	    Vector compIdsVect = this.getTopLevelComps(nOhIndex);
	    nTLComps = compIdsVect.size();
	    for(fileIdx = 0; fileIdx < nPropFiles; ++fileIdx)
	    {
		filename = (String) files.elementAt(fileIdx) ;
		for(compIdx = 0; compIdx < nTLComps; ++compIdx)
		{
		    OiiiCompInstallID ci = (OiiiCompInstallID)
			compIdsVect.elementAt(compIdx);
		    String sTLName = ci.getName();
		    // A file is used when its name starts with a top-level component name, e.g.
		    // "compA_x.properties" for component "compA".
		    if(filename.indexOf(sTLName) == 0)
		    {
			filename = OiixPathOps.getNativeForm(
		        OiixPathOps.concatPath(OiixPathOps.getStandardForm(
			dir), filename));
			tmpProps           = new Properties();
			// An unreadable file is logged and leaves tmpProps empty, so the home still gets
			// properties from the other files.
			try
			{
			    fs = new FileInputStream (filename);
			    tmpProps.load(fs);
			    fs.close();
			}
			catch(IOException error)
			{
		    	    OiiolTextLogger.appendText( error.toString(),
		    		OiiolTextLogger.LOG_DETAILED);
		    	}
			Enumeration propNames = tmpProps.propertyNames();
			while(propNames.hasMoreElements())
			{
			    // put overwrites, so a key in a later file replaces the same key from an earlier
			    // one.
			    String propName = (String) propNames.nextElement();
			    // Now store the  properties in Home Properties.
			    homeProperties.put(propName, tmpProps.get(propName));
			}
		    }
		}
	    }

	    // This runs even when no file matched, replacing earlier home properties with an empty
	    // set. A null scripts location leaves them untouched.
	    homeInfo.setHomeProperties(homeProperties);
        }
    }

    /* This method will determine if  compsdeinstall is set.
    * @param  homeInfo OiiiOracleHomeInfo.
    * @param  bCanSetOHProp whether the home properties may override the system property.
    */
    public boolean allowCompsDeinstall(OiiiOracleHomeInfo  homeInfo,
	    				boolean  bCanSetOHProp)
    {
    	boolean compsDeinstall;
    	String propName = "oracle.installer.compsdeinstall";
    	compsDeinstall  = Boolean.getBoolean(propName);
	// The system property oracle.installer.compsdeinstall is the default. When bCanSetOHProp is
	// true, a home property of the same name overrides it, and any value other than "true"
	// (ignoring case) turns it off.
	if (bCanSetOHProp)
    	{
	    Properties homeProps = homeInfo.getHomeProperties();
	    String val ;
	    if(homeProps != null)
	    {
	        val = homeProps.getProperty(propName);
		if (val != null)
	        {
	            if(val.equalsIgnoreCase("true"))
		        compsDeinstall  = true;
		    else
		        compsDeinstall  = false;
	        }
	    }
	}

        return compsDeinstall;
    }


    /**
     * Retrieves the component CID and Home Index specified by the ComponentID in any installed Oracle Home inventory.
     *
     * @param   cid     Component compid to search with.
     * @param   nPlatform The platform on which the ID is being searched.
     * @return  OiiiCompIdOhPair with CID & Home Index, null if no object.
     */
    public OiiiCompIdOhPair
            getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid, int nPlatform)
    {
        Vector vComps;
        Vector vCompOHsList = getCompOHsList();
        int nSize = vCompOHsList.size();
        OiiiCompIdOhPair oOhId = null;
        OiiiCompInvEntry inv = null;

        for (int ohIndex = 0; ohIndex < nSize; ++ohIndex)
        {
	    String sLocation = getHomeLocation(ohIndex);

            // skip homes without a location
            if (sLocation == null)
                continue;

            // Within one home a replace match is taken before a compatible one. Across homes the
            // lowest index with any match wins, so a replace match in a later home never beats a
            // compatible match in an earlier one. Returns null when no home matches.
            vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);
            if (vComps.size() > 0)
            {
                inv = (OiiiCompInvEntry) vComps.elementAt(0);
                oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                break;
            }

            // if not found yet, look for a compatible comp
            vComps = getCompatCompEntries2(cid, ohIndex);
            if (vComps.size() > 0)
            {
                inv = (OiiiCompInvEntry) vComps.elementAt(0);
                oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                break;
            }
        } // end for

        return oOhId;
    } // end getCompatCompInvEntryInAnyHome

    /**
     * Retrieves the most current installed component in the OH specified by the index.
     * The component is returned with a version >= startVer and with replace version
     * <= endVer if bCompatible (otherwise with a version <= endVer).
     * If there's a tie, return higher version rather than lower.
     *
     * @param   name        Component name filter.
     * @param   startVer    Component version filter start.
     * @param   endVer      Component version filter end.
     * @param   bCompatible True, check the replace version against endVer; False, check the version
     * @param   idx         ICM's index for the OH.
     * @return  OiiiCompInvEntry most current installed component within given ranges.
     */
    public OiiiCompInvEntry
            getInstalledInvEntry(
                String name,
                OiiiVersion startVer,
                OiiiVersion endVer,
                boolean bCompatible,
                int idx)
    {
        OiiiCompInvEntry oCompInvEntry = null;
        OiiiVersion oVersion = null;

        // get all components given name
        if (idx != -1)
        {
            List compEntries = getCompInvEntries(name, idx);

            // if there's are entries with installed status
            if (compEntries.size() > 0)
            {
                // find the most current
                int nSize = compEntries.size();
		int nComps = 0;
		OiiiCompInvEntry cie = null;
		for (int i = 0; i < nSize; i++ )
		{
        	    cie = (OiiiCompInvEntry) compEntries.get(i);
                    OiiiCompInstallID id = cie.getCompInstallID();

		    // only components of type 1 or 2 are considered
		    if ( id.getCompType() != 1 &&
			 id.getCompType() != 2)
  		    			 continue;
                    // true, if it's >= start ver (or no start ver is given)
                    // and it's <= end ver, comparing the replace ver when compatible
                    // and the ver otherwise (or no end ver is given)
                    // and it's the first or its ver >= the ver of the comp found so far;
                    // return the comp with higher ver if there's a tie with the returned comp
                    OiiiVersion cieVersion = cie.getVersion();
                    OiiiVersion cieReplVer = cie.getCompInstallID().getReplaceVersion();

                    // With bCompatible the upper bound is checked against the replace version, not
                    // the version. The last test accepts equals as well as laterThan, so among
                    // entries of equal version the later one in the list wins. Example: startVer
                    // 1.0, endVer 2.0 and versions 1.5, 1.8, 2.1 in that order give 1.8.
                    if ((startVer == null // no start ver to check
                                || cieVersion.equals(startVer) || cieVersion.laterThan(startVer))
                        && (endVer == null // no end ver to check
                                || (bCompatible && (endVer.equals(cieReplVer) || endVer.laterThan(cieReplVer))) // check only compat ver
                                || (!bCompatible && (endVer.equals(cieVersion) || endVer.laterThan(cieVersion)))) // check only curr ver, not compat ver
						&& (oCompInvEntry == null // first comp found to meet criteria
                                || cieVersion.equals(oCompInvEntry.getVersion()) || cieVersion.laterThan(oCompInvEntry.getVersion())))

                    {
						oCompInvEntry = cie;
                    }
		} // finish finding the most current
	    }
	}
        return oCompInvEntry;
    } // end getInstalledInvEntry

    /**
     * Retrieves the most current installed component in the OH specified by the location.
     * The component is returned with a version >= startVer and with replace version
     * <= endVer if bCompatible (otherwise with a version <= endVer).
     * If there's a tie, return higher version rather than lower.
     *
     * @param   name        Component name filter.
     * @param   startVer    Component version filter start.
     * @param   endVer      Component version filter end.
     * @param   bCompatible True, check the replace version against endVer; False, check the version
     * @param   sOhLoc      Oracle Home Location
     * @return  OiiiCompInvEntry most current installed component within given ranges.
     */
    public OiiiCompInvEntry
            getInstalledInvEntry(
                String name,
                OiiiVersion startVer,
                OiiiVersion endVer,
                boolean bCompatible,
                String sOhLoc)
    {
        OiiiOracleHomeInfo ohi = getHomeWithLocation(sOhLoc);

        // Returns null when no home has that location.
        return ohi == null ? null : getInstalledInvEntry(name, startVer, endVer, bCompatible, ohi.getIndex());
    }

    // Takes a backup of the central inventory's ContentsXML directory
    // into backup/<session timestamp>.
    private void backupCentralInventory()
    {
    try
    {
        OiiiInstallAreaControl iac = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInstallAreaControl();
        String sInventoryFileLoc               = iac.getInventoryFileLoc();
        String sContentsXMLDir    = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sInventoryFileLoc));
        File   source      = new File(sContentsXMLDir);

        String sInventoryDir    = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sContentsXMLDir));
        String backupDir        = OiixPathOps.getNativeForm( OiixPathOps.concatPath(sInventoryDir, "backup"));

        // The copy goes to <inventory>/backup/<session timestamp>/ContentsXML, where <inventory>
        // is two directories above the inventory file.
        String backupTimestampDir   = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupDir, OiixUtilityOps.getSessionTimeStamp()));
        String backupTimestampContentsXMLDir        = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupTimestampDir, "ContentsXML"));
        File   destination = new File(backupTimestampContentsXMLDir);

        if (source.exists())
           {
            OiiolTextLogger.appendText(
            "Saving a backup of central inventory.",
                OiiolTextLogger.LOG_BASIC);
           OiixFileOps.copyDir(source, destination);

           if (OiixPlatform.isPlatInGroup(-1,
                                       OiixPlatform.getCurrentPlatform()))
           {
            // Platforms 197 and 2 switch to s_execCmdHPUX, which leaves out -f. The assignment is
            // to a static field, so every later call in this JVM keeps that form, including calls
            // from backupHomeInventory.
            if  ( (OiixPlatform.getCurrentPlatform() == 197) || (OiixPlatform.getCurrentPlatform() == 2))
                  s_execCmd = s_execCmdHPUX;

            // Execute chmod on the backup dir
            String execCmd = s_execCmd + backupDir;
            File invFile = new File(backupDir);

            // Do the chmod on the files in the backup folder.
            if (invFile.exists())
               {
                try
                {
                    OiixSpawner oSpawn = new OiixSpawner();
                    oSpawn.beginExecute(execCmd);
                }
                catch(Exception e)
                {
                   // could not change the permissions to the files
                    // in the backup dir
                 }
               } //invfile.exists
            }

        } // end If source.exists()

    }
    catch(Exception e)
    {
     // This should not fail, dont propagate up the exception,
     // just log this error.
     OiiolTextLogger.appendText( "Error while taking backup of central inventory: "+e.getMessage());
    }
   } // end backupCentralInventory

    // Takes a backup of the home inventory (ContentsXML, Scripts, Clone and
    // invDetails.properties) into backup/<session timestamp>.
    private void backupHomeInventory(OiiiOracleHomeInfo ohInfo)
    {
    try
    {
     OiiolTextLogger.appendText("Saving a backup of inventory for home:"+ohInfo.getLocation(),
                OiiolTextLogger.LOG_BASIC);

     OiiiInstallAreaControl iac = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInstallAreaControl();
     String ohInvContentsXMLDir            = iac.getContentsDir(ohInfo.getIndex());
     File   source      = new File(ohInvContentsXMLDir);

     String ohInvLoc           = iac.getInventoryLocForHome(ohInfo.getIndex());
     String backupDir          = OiixPathOps.getNativeForm( OiixPathOps.concatPath(ohInvLoc, "backup"));
     String backupTimestampDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupDir, OiixUtilityOps.getSessionTimeStamp()));

     // backup content.xml folder
     String backupTimestampContentsXMLDir   = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupTimestampDir, "ContentsXML"));

     // ContentsXML, Scripts, Clone and invDetails.properties are each copied only if present. An
     // exception stops the remaining copies and is only logged.
     File   destination = new File(backupTimestampContentsXMLDir);

     if (source.exists())
     {
           OiixFileOps.copyDir(source, destination);

           if (OiixPlatform.isPlatInGroup(-1,
                                       OiixPlatform.getCurrentPlatform()))
           {
            if  ( (OiixPlatform.getCurrentPlatform() == 197) || (OiixPlatform.getCurrentPlatform() == 2))
                  s_execCmd = s_execCmdHPUX;

            // Execute chmod on the backup dir
            String execCmd = s_execCmd + backupDir;
            File invFile = new File(backupDir);

            // Do the chmod on the files in the backup folder.
            if (invFile.exists())
            {
                try
                {
                  OiixSpawner oSpawn = new OiixSpawner();
                  oSpawn.beginExecute(execCmd);
                }
                catch(Exception e)
                {
                   // could not change the permissions to the files
                   // in the backup folder
                    //no action to be taken for now
                }
             } //invfile.exists
           }
         }

        // backup scripts folder
        String scriptsLoc         = OiixPathOps.getNativeForm( OiixPathOps.concatPath(ohInvLoc, "Scripts"));
        source             = new File(scriptsLoc);
        String backupTimestampScriptsDir     = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupTimestampDir, "Scripts"));
        destination        = new File(backupTimestampScriptsDir);

        if (source.exists())
           {
           OiixFileOps.copyDir(source, destination);
          }

          // backup clone folder
         String cloneLoc         = OiixPathOps.getNativeForm( OiixPathOps.concatPath(ohInvLoc, "Clone"));
         source             = new File(cloneLoc);
         String backupTimestampCloneDir   = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupTimestampDir, "Clone"));
         destination        = new File(backupTimestampCloneDir);

         if (source.exists())
         {
            OiixFileOps.copyDir(source, destination);
            }

              String invDetailsLoc         = OiixPathOps.getNativeForm( OiixPathOps.concatPath(ohInvLoc, "invDetails.properties"));
              String backupTimestampinvDetailsLoc   = OiixPathOps.getNativeForm( OiixPathOps.concatPath(backupTimestampDir, "invDetails.properties"));

              if (new File(invDetailsLoc).exists())
                 OiixFileOps.copyFile(invDetailsLoc, backupTimestampinvDetailsLoc, true);
            }
            catch(Exception e)
            {
           // This should not fail, dont propagate up the exception,
           // just log this error.
            OiiolTextLogger.appendText( "Error while taking backup of home inventory: "+ohInfo.getLocation()+ ": "+e.getMessage());
        }
   } // end backupHomeInventory

   public Vector getAllCompsVect(int homeIndex, boolean bAddon) {
       return null;
   }
   public Vector getAllCompsVect(String homeLocation, boolean bAddon) {
       return null;
   }
   public Vector getAllCompsVect(OiiiOracleHomeInfo oohi, boolean bAddon) {
       return null;
   }

   public List getHomesInCompositeHome(String compositehome, boolean bAddOn) {
       return null;
   }
}
