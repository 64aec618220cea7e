package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class represents the Verifier of the Staging Area.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
	private static boolean s_debug = false;

	/**
	 * Set on each generation to whether the response file existed before it was replaced.
	 */
	private boolean m_bRespFileExists = false;

	/**
	 * The stage inventory this Verifier works on.
	 */
	private OiiiStageInventory m_stageInv;

	private String m_sInvLoc;
	private int m_nResponseFiles = 0;
    private static String m_sRspDirName = "Response";
    private static String m_sRspExt = ".rsp";
    private static String m_sRspBakExt = ".bak";
    /**
     * Paths of response files already written by this instance, created on first use.
     */
    private Vector m_vGeneratedRSPFiles = null;

    /**
     * Method to customize the DependencyList variables during runtime.
     * @param oVar		Variable to be modified
     * @param oCompID   Component Information for which the variables is requested
     * @param vDepNodes Vector of DependeeNodes for the current Component
     * @return true if the variable is to be generated
     */

private boolean     customizeDependeeList (OiisVariable oVar, OiiiCompInstallID oCompID, Vector vDepNodes) {
    String sVal = "";
    int nDepNodes = vDepNodes.size();
    String sDepList = "";
    String sMsg = "";
    boolean bRetVal = true;

    for (int i = 0; i < nDepNodes; i++) {
        OiiodDepNode oDepNode = (OiiodDepNode) vDepNodes.elementAt(i);

        OiiiCompInstallID oCID = oDepNode.getCompInstallID();

        String sData[] = { oCID.getName(), oCID.getVersion().getVerString() };

        // Every dependee except the last uses S_DEPENDEE_FORMAT1, and the last uses
        // S_DEPENDEE_FORMAT2. For example, three dependees are formatted as FORMAT1, FORMAT1,
        // FORMAT2 and concatenated in that order.
        if (i < nDepNodes - 1)
            sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT1"), sData);
        else
            sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT2"), sData);

        sDepList += sMsg;
    }

    if (!sDepList.equals("")) {
        String sData[] = {sDepList};
        sDepList = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_LIST_FORMAT"), sData);
        oVar.setInitialValue(new OiisAdvisedValue(sDepList, false));
    }
    else {
        // With no dependees, no initial value is set. The variable is marked as having a
        // calculation method instead, and false tells the caller not to write it.
        oVar.setCalcMethodPresent(true);
        bRetVal = false;
    }

    return bRetVal;
}

    /**
     * This method checks if the response file exists. If so, it renames it
     * to a backup response file name and then proceeds to create a new response file
     * with the same name as the original file
     * @param oCompID CompInstallId of the Selected Toplevel component
     * @param oDepMode Current Deployment Mode that is in effect
     * @param vDepInfo vector of dependency info
     */
    private void generateResponseFile (OiiiCompInstallID oCompID, OiisDepMode oDepMode, Vector vDepInfo) throws OiifbCancelException {
    	// Without a stage inventory, no file is written and the generated count is unchanged.
    	if  (m_stageInv == null)
    		return;

    	File file = new File(m_sInvLoc);
        String sDir = file.getParent() + File.separator + m_sRspDirName;
        // For example, with inventory /stage/products.xml, component "db" and mode "Typical", the
        // path is /stage/Response/db.Typical.rsp. A null mode gives the name db.Custom.rsp.
        String sRespLocation = sDir + File.separator + oCompID.getName() + "." + (oDepMode != null ? oDepMode.getInternalName() : "Custom") + m_sRspExt;

        // Quickly check if a file of this name has been already generated for a particular selected component
        if (m_vGeneratedRSPFiles == null)
            m_vGeneratedRSPFiles = new Vector ();

        // This matches exact path strings. A second selection that resolves to the same file is
        // skipped, so the count reflects distinct files only.
        if (m_vGeneratedRSPFiles.contains (sRespLocation))
            return ;

    	File oParent = new File (sDir);
    	File f = new File (sRespLocation);

    	try {
            // If the directory is not writable or cannot be created, the error goes to the
            // callback and nothing is written.
            OiipgFileSystem.checkWritablePath (sDir);	
    		OiipgFileSystem.mkdirs (oParent);
		} catch (OiipgPathException ie) {
			callBack (ie);
			return;
		}

        FileOutputStream fStream = null;
        PrintWriter out = null;

        // if the response file exists, rename it to <rspfilename>.bak before we
        // create  a new response file with the same name.
        m_bRespFileExists = f.exists();
        if (m_bRespFileExists)
        {
        	String strBakLoc = sRespLocation + m_sRspBakExt;
            File fBak = new File(strBakLoc);
            // Any earlier backup is removed first, so only one previous generation is kept.
            if (fBak.exists())
                fBak.delete();

            File foriginal = new File(sRespLocation);
            foriginal.renameTo(fBak);
        }

        try {
            fStream = new FileOutputStream(f);
            out = new PrintWriter(fStream);
        }
        catch (FileNotFoundException e) {
        	callBack (e);
            return;
        }
		catch (IOException e) {
			callBack (e);
			return;
		}

		// Get all the components
		m_stageInv.getAllComps(0);

        OiiozResponseFileWriter oRespWriter = new OiiozResponseFileWriter();

        // Write out the generic header information
        oRespWriter.setHeader(out);
        out.println();
        out.println();
		out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + "=" + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));

        // Write out all the session variables
        Vector varsSession = OiicSessionContext.getSessionVariablesList (m_stageInv);
        // Global inventory variables come after the session variables, so their blocks are written
        // after them.
        varsSession.addAll(OiicSessionContext.getGlobalVariablesList (m_sInvLoc)); // add ObjectInventory related GlobalVariables.
        int nVarsSize = varsSession.size();

        callBack(OiizResourceBundle.getString("S_RSP_PROG_MSG1") );
		// Write out the variable TOPLEVEL_COMPONENT
		String sTopLevelValue =OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");

        Object[] topLevelArgs = {oCompID.getName(), oCompID.getVersion().toString()};
        sTopLevelValue = MessageFormat.format(sTopLevelValue, topLevelArgs);



		Vector vVarnames = new Vector();  // all the variables written including session, extended, variables the advised values

		OiisVariable oVarApplTop = null;
		OiisVariable oVarApplTopName = null;
		for(int i = 0; i < nVarsSize; i++)
		{
			OiisVariable oVar = (OiisVariable)varsSession.elementAt(i);

			// Unless the selected component has home type 3, APPLTOP/APPLTOP_NAME are held back
			// and written before the first component in an application top home.
			if ((oVar.getName().equals ("APPLTOP") || oVar.getName().equals ("APPLTOP_NAME"))
					&& oCompID.getHomeType() != 3) {
				if (oVar.getName().equals ("APPLTOP"))
					oVarApplTop = oVar;
				if (oVar.getName().equals ("APPLTOP_NAME"))
					oVarApplTopName = oVar;
			}
			else {
		        if (oVar.getName().equals ("TOPLEVEL_COMPONENT"))
		            oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));

		        if (oVar.getName().equals ("DEINSTALL_LIST"))
		            oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));

		        if (oVar.getName().equals ("FROM_LOCATION_CD_LABEL")) {
		            OiiiCdLabel oCDLabel = new OiiiCdLabel();
		            try {
		                File fileTmp = new File(m_sInvLoc);
		                String sDirTmp = fileTmp.getParent();
		                oCDLabel.readLabelFile(sDirTmp);
		                String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");

		                Object [] args = {oCDLabel.getLabel()};
		                sInitialValue = MessageFormat.format(sInitialValue, args);

		                oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));                    		            
		            }
		            catch (NumberFormatException ne) { }
		            catch (IOException ie) { }
		        }

				oRespWriter.writeVariableBlock(out, oVar, false);
			}
		}
		// Contained Components support
		Vector vCompsToInstall = null;
		boolean bGenerateForPatchset = false;
		if (oCompID.getCompType() == 4) {
			vCompsToInstall = getContainedPatches (oCompID);
			bGenerateForPatchset = true;
		}
		else {
			vCompsToInstall = getCompsToInstall (vDepInfo);
			bGenerateForPatchset = false;
		}

		// In patchset mode the list holds the patchset itself followed by its staged patches.
		// Otherwise entry i of this list comes from entry i of vDepInfo, and the loop below relies
		// on that to read vDepInfo at the same index.
		int nCompsToInstall = vCompsToInstall.size ();
		// call writeVariableBlock() for APPLTOP & APPLTOP_NAME just before it is made for the current component being installed
		boolean bApplTopPrinted = false;

		// Vector of platforms passed to the inventory lookup
		Vector vPlats = new Vector (0);

		for (int i = 0; i < nCompsToInstall; i++) {
			OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry ((OiiiCompInstallID) vCompsToInstall.elementAt (i), 0, vPlats);
			OiiiCompInstallID id = invEntry.getCompInstallID();

			String sMsg = OiizResourceBundle.getString ("S_RSP_PROG_MSG2");
			String obj[] = {invEntry.getFullDisplayName(false)};
			sMsg = MessageFormat.format (sMsg, obj);
			callBack (sMsg);

			// Components of type 4 (patchsets) add no variable blocks; only the patches inside
			// them do.
			if (id.getCompType() != 4) {
					Object aoDepInfo[] = null;
				OiiodDepNode oDepNode = null;

				if (!bGenerateForPatchset) {
					// Each DepInfo is an Object array: element 0 is the component's dependency
					// node and element 1 is the Vector of its dependee nodes, used for
					// DEPENDENCY_LIST below.
					aoDepInfo = (Object []) vDepInfo.elementAt (i);
					oDepNode = (OiiodDepNode) aoDepInfo [0];
				}

                OiisCompInstallation oCompInstall = createCompInstall(invEntry);

	            // Write APPLTOP and APPLTOP_NAME once, before the first component in an application top home
				if (id.getOracleHomeType () == 3 && !bApplTopPrinted) {
					if (oVarApplTop != null)
						oRespWriter.writeVariableBlock(out, oVarApplTop , false);
					if (oVarApplTopName != null)
						oRespWriter.writeVariableBlock(out, oVarApplTopName, false);
					bApplTopPrinted = true;
				}

				if (oCompInstall != null) {
					OiisCompContext oContext = oCompInstall.loadCompContext();
					// Only the selected toplevel component contributes the selected-languages
					// block and the toplevel variables.
					if (id.equals (oCompID) ) {
			            // Selected Toplevel Component
						boolean bCustom = true;
						// For a patchset, or when no mode is given, the toplevel variables are
						// taken in Custom mode.
						if (!bGenerateForPatchset && oDepMode != null)
							bCustom = oDepMode.getInternalName().equalsIgnoreCase("Custom");
						Vector vVars = OiicSessionContext.getToplevelCompVarsList(invEntry, bCustom);
			            Enumeration varEnum = vVars.elements();

			            // Write out block for Selected Lang variable.
			            try{
			                OiisVariable selLangsVar = OiicSessionContext.getSelLangsVar(invEntry);
			                oRespWriter.writeVariableBlock(out, selLangsVar, false, true);
			            }catch(Exception e){}

			            // Write out the toplevel comp variable blocks
						while(varEnum.hasMoreElements())
						{
							OiisVariable oVar = (OiisVariable)varEnum.nextElement();

			                if (oVar.getName().equalsIgnoreCase("INSTALL_TYPE")) {

			                String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
			                Object [] args = {((oDepMode == null) ? "Custom" : oDepMode.getInternalName())};

			                sInitialValue = MessageFormat.format(sInitialValue, args);
			                oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));
			                }

							oRespWriter.addToVarTable (oVar, id, false);
							// Names are kept in lower case, so the same name in different case is
							// listed once. Every component that defines the name adds to the
							// table, but the list passed to generateRSPVariables holds it only
							// once.
							if (!vVarnames.contains(oVar.getName().toLowerCase()))
								vVarnames.add(oVar.getName().toLowerCase());
						}
					}

					Vector vVars = OiisCompContext.getROVariablesList(m_stageInv, oCompInstall); // get the Read Only variables
					Enumeration varEnum = vVars.elements();
					// Iterate through the Read Only variables and write out the appropriate blocks
					// Filter should be applied only for variables that are exported.
					while(varEnum.hasMoreElements())
					{
						OiisVariable oVar = (OiisVariable)varEnum.nextElement();
						if (oVar.getExported())
						{
		                    boolean bGenerateVar = true;

		                    if (oVar.getName().equalsIgnoreCase("DEPENDENCY_LIST")) {
		                        oDepNode.hasVisbileDependees();
		                        // When the dependee list comes back empty, the variable is not
		                        // added to the table, but its name is still recorded below.
		                        bGenerateVar = customizeDependeeList(oVar, id, (Vector) aoDepInfo[1]);
		                    }
if (bGenerateVar) {
							oRespWriter.addToVarTable (oVar, id, false);
}

							if (!vVarnames.contains(oVar.getName().toLowerCase()))
								vVarnames.add(oVar.getName().toLowerCase());
						}
					}

				// Get all the additional variables of the component context
				// filter should be applied here too

					varEnum = oContext.getAllVariables();
					while(varEnum.hasMoreElements())
					{
						OiisVariable oVar = (OiisVariable)varEnum.nextElement();
						// generate only the exported variables where Generate = Y
	                    if (oVar.getGenerateRSP() && oVar.getExported())
                        {
							oRespWriter.addToVarTable (oVar, id, false);
							if (!vVarnames.contains(oVar.getName().toLowerCase()))
								vVarnames.add(oVar.getName().toLowerCase());
						}
					}
				}
			}
		}

		// All component variables collected above are written in one pass, after every component
		// has been visited.
		oRespWriter.generateRSPVariables (out, vVarnames);

		OiicSessionContext.getSessionVariablesArray ();

		// Close the file handle we opened over here.
		try {
			out.flush ();
			fStream.close ();
			out.close();
		} catch (FileNotFoundException e) {
			callBack (e);
			return;
		} catch (IOException e) {
			callBack (e);
			return;
		}

        out.flush();
        out.close();
        // The count and the recorded path are updated only after the file has closed without
        // error. If closing fails, the same path is generated again on a later call.
        m_nResponseFiles++;
        m_vGeneratedRSPFiles.addElement (sRespLocation); // Record that a response file has been generated for a selected TopLevel comp.
    }

    /**
     * Method to return the total number of response files generated by this instance
     */
    public int getResponseFilesGeneratedCount () {
        return m_nResponseFiles;
    }

    /**
     * Collects, in order, the CompInstallIDs of the dependency nodes held in
     * the given DepInfos.
     */
    private Vector getCompsToInstall (Vector vDepInfo) {
    Vector vCompsToInstall = new Vector (5, 5);

        if (vDepInfo != null) {
        int nDeps = vDepInfo.size ();
            for (int i = 0; i < nDeps; i++) {
            Object aoDepInfo[] = (Object []) vDepInfo.elementAt(i);
            OiiodDepNode oDepNode = (OiiodDepNode) aoDepInfo[0];
                vCompsToInstall.addElement (oDepNode.getCompInstallID ());
            }
        }

    return vCompsToInstall;
    }

    private Vector getContainedPatches (OiiiCompInstallID oCompID) {
    Vector vCompsToInstall = new Vector (5, 5);

        // For anything other than a patchset (type 4) the result is empty. Otherwise the patchset
        // comes first, followed by each contained patch that has at least one entry in the stage
        // inventory.
        if (oCompID.getCompType() == 4) {
            vCompsToInstall.addElement(oCompID);
            OiisPatchSetContents oPSetContents = getPSetContents ((OiiiPatchSetInstallID) oCompID);
            if (oPSetContents != null) {
            Vector vPatches = oPSetContents.getContainedPatches ();
            int nSize = vPatches.size();
                for (int i = 0; i < nSize; i++) {
                    OiiiPatchInstallID pID = (OiiiPatchInstallID) vPatches.elementAt(i);

			Vector oMatchingEntry = m_stageInv.getCompInvEntries (pID);

			if (oMatchingEntry.size () > 0)
				vCompsToInstall.addElement(pID);
                }
            }
        }

    return vCompsToInstall;
    }

    public Vector getTopLevelComps () {
        if (m_stageInv == null)
            return null;

        return m_stageInv.getTopLevelComps(0);
    }

    public Vector getAllComps () {
        if (m_stageInv == null)
            return null;

        return m_stageInv.getAllCompsVect(0);
    }


    public String getStgCompDisplayName(OiiiCompInstallID cid)
    {
	OiiiCompInvEntry cie = m_stageInv.getStageCompInvEntry(cid, new Vector());
	return cie.getFullDisplayName(false);
    }

	public void modifyToplevelCompsOrder (Vector vTopLevelComps)
	{
        Vector v = m_stageInv.getAllCompsVect(0);
        int nSize = vTopLevelComps.size();
        // Walking backwards and inserting each one at the front leaves the given components at the
        // head in the given order. For example, [A, B] yields A, B, then the rest. Entries that
        // are found but not toplevel stay where they are.
        for (int i = nSize - 1; i >= 0; i--) {
            OiiiCompInstallID id = (OiiiCompInstallID) vTopLevelComps.elementAt(i);
            int nIndex = OiixVectorOps.vectIndexOf(v, id);

                        // Skip over components whose reference is not found in the staging area.
                        if (nIndex != -1)
                        {
                            OiiiCompInvEntry ie = (OiiiCompInvEntry) v.elementAt(nIndex);
                                if (ie.isTopLevel())
                                {
                                        v.removeElementAt(nIndex);
                                        v.insertElementAt(ie, 0);
                                }
                        }
                        else {
				System.err.println("Component:" + id.getName() + " ,version : " + id.getVersion().getVerString() + " is not present in the staging area.");
                        }
        }

        debug("Top level components ordered in " + v);

	// The reordered inventory is saved, and the ordered flag is cleared afterwards.
	updateStageInventory(false);

	m_stageInv.setCompsOrdered(false);
	}

    public static String getProdJarLocation (String sLoc)
    {
        String sPath = OiixPathOps.getStandardForm(sLoc);
	String sTempPath = sPath;
	// The suffix test is case-sensitive. Any other input is treated as a stage directory, so a
	// directory like /stage becomes its stage location followed by products.xml.
	if ( ! (sTempPath.endsWith("products.jar") || sTempPath.endsWith("stgInv.jar") || sTempPath.endsWith("products.xml")) ) {
		sPath = OiiiTargetAreaControl.genStageLocation(sTempPath);
		sPath = sPath + "products.xml";
	}

        sPath = OiixPathOps.getNativeForm(sPath);

    return sPath;
    }

	public static void validateProdJarLocation (String location) throws IOException
	{
		// The location should point to an existing file, not a directory
		if (location.length() == 0)
            throw new IOException (OiizResourceBundle.getString ("S_STAGE_LOCATION_EMPTY"));

        File path = new File (location);
		if (!path.exists ()  || path.isDirectory ()) {
            // error
            throw new IOException (OiizResourceBundle.getString ("S_STAGE_LOCATION_ERROR"));
        }
	}

	public static int generateRSPFile (String stageLocation, OiizCallback callback) throws IOException
	{
		OiizStageVerifier verifier = null;
        stageLocation = getProdJarLocation(stageLocation);

        try
        {
       	    validateProdJarLocation (stageLocation);
            verifier = new OiizStageVerifier(stageLocation, false);
            verifier.setCallBack (callback);

            File file = new File(stageLocation);
            file.getParent();
            verifier.generateResponseFile ();

			int respCount = verifier.getResponseFilesGeneratedCount();
			File fl = new File(stageLocation);
			// This must match the response directory name used by generateResponseFile so the
			// reported path is where the files were written.
			String rspFilesPath =  fl.getParent() + File.separator + "Response";

            Object[] args = {String.valueOf(respCount), rspFilesPath};
            String sMsg = OiizResourceBundle.getString("S_RSP_SUCCESS", args);
            callback.appendToMessage (sMsg);
		}
		catch (IOException e)
		{
			// Propagate the Exception upwards with its message
			throw e;
		}
        catch (Exception e)
		{
            if (s_debug)
                e.printStackTrace();

            System.err.println("Error " + e.getMessage());
            verifier.dispose();

            return 1;
		}

        verifier.dispose();
        if (verifier.isError())
            return 1;

		return 0;
	}

    public static int updateProductSizes (String stageLocation, OiizCallback callback)
        throws IOException
    {
    // Defaults iGenFastCopyMetaData to 1.
    return updateProductSizes (stageLocation, callback, 1);
    }

    public static int updateProductSizes (String stageLocation, OiizCallback callback, int iGenFastCopyMetaData)
		throws IOException
	{
		OiizStageVerifier verifier = null;
		stageLocation = getProdJarLocation(stageLocation);

		// Returns 0 on success. Returns 1 if updateSizes throws or the verifier reports an error;
		// the verifier is disposed either way.
		verifier = new OiizStageVerifier(stageLocation);
		verifier.setCallBack(callback);

		try
        {
            verifier.updateSizes (iGenFastCopyMetaData);
        }
		catch (Exception e)
		{
			System.err.println("Error " + e.getMessage());
			verifier.dispose();

			return 1;
		}

		verifier.dispose();
		if (verifier.isError())
			return 1;

		return 0;
	}

	public static int mergeStage(String stageLocation, OiizCallback callback) throws IOException
	{
		OiizStageVerifier verifier = null;
		stageLocation = getProdJarLocation(stageLocation);

		// Returns 0 on success. Returns 1 if the merge throws or the verifier reports an error;
		// the verifier is disposed either way.
		verifier = new OiizStageVerifier(stageLocation);
		verifier.setCallBack(callback);

		try
                {
			verifier.mergeStage();
		}
		catch (Exception e)
		{
			System.err.println("Error " + e.getMessage());
			verifier.dispose();

			return 1;
		}

		verifier.dispose();
		if (verifier.isError())
			return 1;

		return 0;
	}

    public static void validateCDStageInput (String sText, float nDiskSpace, float nReservedDiskSpace)
        throws IOException
    {
        // Every failed check is collected, separated by newlines, and thrown together as one
        // IOException.
        String sError = "";
        boolean bRet = true;

        if (sText == null || sText.trim().equals("")) {
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_CD_LABEL_EMPTY");
            bRet = false;
        }

        // Zero and negative sizes give separate messages; at most one of the two can apply.
        if (nDiskSpace == 0.0f) {
            if (!bRet) sError += "\n";
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_CD_SIZE_ZERO");
            bRet = false;
        }

        if (nDiskSpace < 0.0f) {
            if (!bRet) sError += "\n";
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_CD_SIZE_NEGATIVE");
            bRet = false;
        }

        if (nReservedDiskSpace < 0.0f) {
            if (!bRet) sError += "\n";
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_CD_RESERVE_SIZE_NEGATIVE");
            bRet = false;
        }

        // The disk size must exceed the reserved size. For example, 650 with 650 reserved fails,
        // while 650 with 100 reserved passes. This check runs only when neither size has already
        // been rejected as invalid.
        if (nDiskSpace > 0.0f && nReservedDiskSpace >= 0.0f && nDiskSpace <= nReservedDiskSpace) {
            if (!bRet) sError += "\n";
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_FIRST_CD_SIZE");
            bRet = false;
        }

        if (!bRet)
            throw new IOException (sError);
    }

    public static int createCDStagingArea (String stageLocation, String sLabel, float nDiskSize, float nReservedDiskSize,
                                            int iGenFastCopyMetaData, OiizCallback callback)
    {
    // Delegates with null as the fifth argument.
    return createCDStagingArea (stageLocation, sLabel, nDiskSize, nReservedDiskSize, null, iGenFastCopyMetaData, callback);
    }

} // End of class OiizStageVerifier
