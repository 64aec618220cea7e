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
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Install inventory that keeps the active and removed home lists and loads each home's components,
 * one-offs, libraries and stage inventory on first use.
 */
public class OiiiInstallInventory extends OiiiAreaInventory implements Serializable, OiivVerIndMergeCapable
{

    // These members are initialized at their declaration to make
    // sure they are initialized in all possible constructor buckets.
    private Vector m_oracleHomes = new Vector();

    private Vector m_compositeOracleHomes = new Vector();

    private Vector m_removedHomes = new Vector();

    private Vector m_removedCompositeOracleHomes = new Vector();

    private boolean m_bAutoLoad = true;

    /**
     * Transient, so it is 0 after deserialization until updateHomeListsFromCompositeHomes raises
     * it again from the homes it is given.
     */
    private transient int m_nHighestHomeIndex;

    /*
     * To get the components on a specific home directory.
     * 
     * @see OiiiAreaInventory#getCompOHListElement(int)
     */
    protected Vector getCompOHListElement(int homeIndex)
    {
        Vector vComps = null;
        try
        {
            // An index beyond the loaded list throws here. That is handled like a home whose
            // components are not loaded yet, so autoload can still run.
            vComps = super.getCompOHListElement(homeIndex);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
        }
        // If it doesn't exist and we have the flag to autoload.
        if ((vComps == null) && m_bAutoLoad)
        {
            // The home's components are read once and stored with setInvHomeInfo. Later calls then
            // find them through super and do not read again.
            OiiiInstallAreaControl iac = null;
            try
            {
                // load it
                iac = getInstallAreaControl();
                OiiiInstallInventoryReader reader = iac.getReaderForHome(homeIndex);
                // The call to setupRefsForVect(homeIndex) must come *after*
                // we load the components.
                OiiiInvHomeInfo oihi = reader.readComps(homeIndex);
                vComps = oihi.getCompsVect();
                // Stored before setupRefsForVect, which gets only the index and so works from what
                // is already stored for this home.
                setInvHomeInfo(homeIndex, oihi);
                setupRefsForVect(homeIndex);
                int size = (vComps != null) ? vComps.size() : 0;
                OiiiInstallCompInvEntry ice = null;
                // Each entry is tied to this area control and this home index, which the reader
                // does not set.
                for (int i = 0; i < size; i++)
                {
                    ice = (OiiiInstallCompInvEntry) vComps.elementAt(i);
                    ice.setAreaControl(iac);
                    ice.setOHIndex(homeIndex);

                }
                OiiiInstallXMLReader.getInstallXMLReader().readConfigTools(homeIndex);

                correctOneoffInventoryEntries(oihi);
            }
            catch (IOException e)
            {
                // report that there was a problem reading
                e.printStackTrace();
                // If readComps throws, nothing is stored, null is returned, and the next call
                // tries again. If a later step throws, the components already read and stored are
                // returned.
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOME_ERROR");
                Object[] objs =
                { getHomeLocation(homeIndex) };
                sMsg = MessageFormat.format(sMsg, objs);

                OiiolTextLogger.appendText(sMsg, 0);
            }
        }

        return vComps;
    }

    private void correctOneoffInventoryEntries(OiiiInvHomeInfo oihi)
    {
        Vector vOneoffs = oihi.getOneoffsVect();
        int size;
        OiiiInstallOneoffInvEntry oEntry;
        Vector vFiles;
        size = (vOneoffs != null) ? vOneoffs.size() : 0;

        if (size == 0)
        {
            return;
        }

        // Initial capacity 5, growing by 5.
        Vector vOneoffFiles = new Vector(5, 5);
        int nHomeIndex = oihi.getHomeIndex();
        int iSize;
        OiiiOneoffFile oFile;
        boolean bInstVerSpecified = false;

        // Fetch files only if there are no inv entries with the
        // installer version set

        for (int i = 0; i < size; i++)
        {
            oEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(i);

            OiiiVersion oVer = oEntry.getInstallerVersion();

            // One entry with an installer version ends the scan, and no files are reloaded for
            // this home.
            if (oVer != null)
            {
                bInstVerSpecified = true;
                break;
            }

            vFiles = oEntry.getInvFilesList();
            iSize = (vFiles != null) ? vFiles.size() : 0;

            for (int j = 0; j < iSize; j++)
            {
                oFile = (OiiiOneoffFile) vFiles.elementAt(j);

                // contains() goes by equals(), so a file listed by several one-offs is loaded only
                // once.
                if (vOneoffFiles.contains(oFile) == false)
                {
                    vOneoffFiles.addElement(oFile);
                }
            }

            // The entry's files have been gathered into vOneoffFiles and are loaded again below
            // through the area control.
            oEntry.setInvFilesList(new Vector());
        }

        if (bInstVerSpecified)
        {
            return;
        }

        OiiiInstallAreaControl iac = getInstallAreaControl();

        try
        {
            // reload the files of the one-offs
            size = (vOneoffFiles != null) ? vOneoffFiles.size() : 0;

            for (int k = 0; k < size; k++)
            {
                oFile = (OiiiOneoffFile) vOneoffFiles.elementAt(k);

                String sHomeLocation = null;

                if (nHomeIndex == 0)
                {
                    sHomeLocation = iac.getInventoryLocForHome(0);// Get
                                                                  // OraInventory
                                                                  // instead
                }
                else
                {
                    sHomeLocation = getHomeLocation(nHomeIndex);
                }

                String sParentPath = oFile.getParentPath();

                if (oFile.isCompositeFile() == true)
                {
                    iac.loadFiles(sHomeLocation, sParentPath, oFile.getChildFile());
                }
                else
                {
                    iac.loadFiles(sHomeLocation, sParentPath);
                }

                // A parent path that is not rooted is loaded twice: once as given, and once
                // prefixed with the home location (the inventory location for index 0).
                if (OiiiFileMapEntry.pathStartsFromRoot(sParentPath) == false)
                {
                    sParentPath = OiixPathOps.concatPath(sHomeLocation, sParentPath);

                    if (oFile.isCompositeFile() == true)
                    {
                        iac.loadFiles(sHomeLocation, sParentPath, oFile.getChildFile());
                    }
                    else
                    {
                        iac.loadFiles(sHomeLocation, sParentPath);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }

        // Reached whenever no one-off carried an installer version, even if the reload above
        // threw. Each entry is now stamped with the running installer version and its XML
        // location, and the home is marked dirty so this gets saved. A later call then returns at
        // the version check without reloading.
        OiiiOracleHomeInfo oInfo = getHomeInfo(nHomeIndex);

        oInfo.setDirty(true);

        OiiiVersion instVer = OiicInstVersion.getInstallerVersion();

        size = (vOneoffs != null) ? vOneoffs.size() : 0;

        for (int m = 0; m < size; m++)
        {
            oEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(m);
            oEntry.setInstallerVersion(instVer);
            oEntry.setXmlInventoryLocation(iac.getXMLOneoffFullLoc(oEntry.getID(), nHomeIndex));
        }
    }

    /**
     * With bIgnoreRemovedHomes, homes are scanned in index order and removed homes are skipped.
     * Within a home, replaceable entries are preferred over merely compatible ones. The first
     * match wins, and null is returned when no home has one.
     */
    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid, int nPlatform, boolean bIgnoreRemovedHomes)
    {
        if (bIgnoreRemovedHomes)
        {
            int nSize = super.getCompOHsList().size();

            OiiiCompIdOhPair oOhId = null;
            OiiiCompInvEntry inv = null;
            Vector vComps;
            OiiiOracleHomeInfo ohi;

            for (int ohIndex = 0; ohIndex < nSize; ohIndex++)
            {
                // Get oracle home info for each home
                ohi = this.getHomeInfo(ohIndex);

                // If home is marked removed, ignore it
                if (ohi.isRemoved())
                {
                    continue;
                }

                // Gets all compatible collection entries which can be replaced,
                // for this home
                vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);

                if (vComps.size() > 0)
                {
                    inv = (OiiiCompInvEntry) vComps.elementAt(0);
                    oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                    break;
                }

                // Gets all compatible collection entries
                vComps = getCompatCompEntries2(cid, ohIndex);

                if (vComps.size() > 0)
                {
                    inv = (OiiiCompInvEntry) vComps.elementAt(0);
                    oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                    break;
                }
            }// for loop for each home

            return oOhId;
        }
        else
        {
            return super.getCompatCompInvEntryInAnyHome(cid, nPlatform);
        }
    }

    /**
     * When the home's info is not loaded, it is loaded through getCompOHListElement and then read
     * again. Any exception gives null.
     */
    protected OiiiInvHomeInfo getCompOHListInfo(int ohIndex)
    {
        try
        {
            OiiiInvHomeInfo oihi = super.getCompOHListInfo(ohIndex);

            if (oihi != null)
            {
                return oihi;
            }
            else
            {
                getCompOHListElement(ohIndex);
                oihi = super.getCompOHListInfo(ohIndex);
                return oihi;

            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Gets the stage inventory for a home
     * 
     * @param homeIndex
     * @return
     */
    OiiiStageInventory getHomeStageInventory(int homeIndex)
    {

        // A loaded stage inventory is cached in the home's info. When there is no home info, it is
        // loaded again on every call. The result may be null, as loadHomeStageInventory can return
        // null.
        OiiiStageInventory homeStageInventory = null;
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);

        if (invHomeInfo != null)
        {
            homeStageInventory = invHomeInfo.getHomeStageInventory();
        }

        if (homeStageInventory == null)
        {
            // Try to load the stage inv for this home.
            try
            {
                homeStageInventory = loadHomeStageInventory(homeIndex);
            }
            // This exception is never encountered. OiiiStageInvLoader should
            // handle this
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }

            if (invHomeInfo != null)
            {
                invHomeInfo.setHomeStageInventory(homeStageInventory);
            }

        }
        return homeStageInventory;
    }

    /**
     * load stage inventory from file
     * 
     * @param homeIndex
     * @return
     */
    private OiiiStageInventory loadHomeStageInventory(int homeIndex) throws IOException
    {

        // Get the full physical location of the stage inventory file for this
        // home.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        String sStageFileLoc = iac.getStageInventoryFileLoc(homeIndex);

        // Load the stage inventory file.
        // lets make sure we catch the exception that the loader throws in case
        // of
        // failure and reset the stage inventory to be empty
        OiiiStageInvLoader stgLdr = null;
        OiiiStageInventory stageInv = null;
        try
        {
            // A ClassNotFoundException yields null, and any other failure yields an empty stage
            // inventory. The loader is disposed either way.
            stgLdr = new OiiiStageInvLoader(sStageFileLoc);
            stageInv = stgLdr.getStageInventory();
        }
        catch (IOException ioe)
        {
            // Create empty stageInventory object.
            stageInv = new OiiiStageInventory();
        }
        catch (ClassNotFoundException ce)
        {
            stageInv = null;
        }
        catch (Exception e)
        {
            // just return an empty stage inventory
            stageInv = new OiiiStageInventory();
        }
        finally
        {
            if (stgLdr != null)
            {
                stgLdr.disposeLoader();
            }
        }

        return stageInv;
    }

    /**
     * Looks up the stage inventory entry for each component on the specified
     * home. The source stage inventory is the default. The specified home will
     * only use source stage inventory entries when there is no entry for the
     * same comp in the specified home stage inventory. If entries in the source
     * stage inventory are used, then the home stage inventory is updated with
     * those entries.
     * 
     * @param homeIndex
     *            index of home to get the completed home stage inventory for.
     * @param sourceStageInv
     *            reference to the source stage inventory that is to be used for
     *            components not found in the home stage inventory of 1st arg.
     * @param bThrow
     *            flag, if this is true then it throws(will not update anything
     *            even if there are entries found) OiiiStageInvEntryNotFoundException
     *            for missing stage inventory entries. false will ignore missing
     *            stage inventory entries. Returns: Vector of stage
     *            OiiiStageCompInvEntry objects that were newly assigned to
     *            homeIndex, or an empty Vector if no comp inv entries were
     *            missing
     */
    private Vector updateHomeStageInventory(int homeIndex, OiiiStageInventory sourceStageInv, boolean bThrow)
            throws OiiiStageInvEntryNotFoundException
    {

        // Try to load source stage inventory if its not already loaded
        // Note: we must first load source stage inventory first before
        // attempting to load home's stage inv.
        if (sourceStageInv == null)
        {
            // The source stage inventory is fetched before the home's stage inventory is loaded.
            sourceStageInv = getInstallAreaControl().getSourceStageInventory();
        }

        Vector vComps = getCompOHListElement(homeIndex);

        OiiiStageInventory homeStageInv = getHomeStageInventory(homeIndex);

        OiiiCompInstallID cid;
        OiiiStageCompInvEntry stageIE;
        OiiiInstallCompInvEntry installIE;

        int nCompsSize = (vComps != null) ? vComps.size() : 0;
        Vector vUpdatedStageIEs = new Vector(nCompsSize);
        ArrayList alMissingIIEWithNoSIEs = new ArrayList();
        Vector vNewStageIEs = new Vector(nCompsSize);
        for (int i = 0; i < nCompsSize; i++)
        {
            // Check if there is a corresponding stage entry for this component
            // on
            // home stage inventory
            installIE = (OiiiInstallCompInvEntry) vComps.elementAt(i);
            cid = installIE.getCompInstallID();

            // A home entry takes precedence. The source entry is used only when the home has none,
            // and such entries are also returned in vNewStageIEs.
            stageIE = homeStageInv.getStageCompInvEntry(cid);

            if (stageIE == null)
            {
                // no entry for this component on home stage inventory
                // update stage inventory with entry from source stage inventory
                // note: There may not be a stage entry on Source as well.
                stageIE = sourceStageInv.getStageCompInvEntry(cid);

                // if not found, just add the current install entry to the list
                // of those
                // missing
                // Ideally, we want to know which components are missing both
                // install and stage
                // inventory entries so that we can give the appropriate
                // warning.
                // We can not handle partially installed components
                if (stageIE == null)
                {
                    alMissingIIEWithNoSIEs.add(installIE);
                    continue;
                }
                else
                {
                    vNewStageIEs.addElement(stageIE);
                }

            }
            // add the existing or newly assigned source stage entry
            vUpdatedStageIEs.addElement(stageIE);

        }

        // if we found any missing stage entries, notify caller by throwing
        // exception
        int nCnt = alMissingIIEWithNoSIEs.size();
        if (nCnt > 0 && bThrow)
        {
            StringBuffer sMissingComps = new StringBuffer("");
            OiiiInstallCompInvEntry icie;
            for (int i = 0; i < nCnt; i++)
            {
                icie = (OiiiInstallCompInvEntry) alMissingIIEWithNoSIEs.get(i);
                sMissingComps.append(icie.getFullDisplayName());
                // The separator goes only between names. Three missing components give
                // "A,\nB,\nC".
                if ((i + 1) < nCnt)
                {
                    sMissingComps.append(",\n");
                }
                
            }

            throw new OiiiStageInvEntryNotFoundException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_MISSING_INSTALL_SCRIPTS", new Object[]
                    { sMissingComps.toString() }));

        }

        // Update the existing stage compentry list with the newly assigned.
        // We do this last after we determine there are no missing stage
        // inventory entries.
        homeStageInv.setAllCompsVect(0, vUpdatedStageIEs);

        return vNewStageIEs;
    }

    private void saveHomeStageInventory(int homeIndex) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        try
        {
            // The scratch path property is used as the jar location. When it is unset, the
            // clone-file copies are skipped. bThrow is false, so the catch below is not expected
            // to run.
            saveHomeStageInventory(homeIndex, this.getInstallAreaControl().getSourceStageInventory(), System.getProperty("oracle.installer.scratchPath"), false);
        }
        catch (OiiiStageInvEntryNotFoundException e)
        {
            // Not expected here since bThrow==false
        }
    }

    /**
     * Saves the install definition jars, the install properties and the clone
     * files for the home specified.
     * 
     * @param homeIndex
     *            index of the home to save the stage inventory for.
     * @param oSourceStage
     *            source stage inventory
     * @param sJarLoc
     *            full path to directory that contains all the install definition
     *            jar files which were used during this session.
     * 
     * @param bThrow
     *            indicate whether the exception should be thrown for missing
     *            stage comp inventory entries.
     */
    public void saveHomeStageInventory(int homeIndex, OiiiStageInventory oSourceStage, String sJarLoc, boolean bThrow) throws IOException, OiifbCancelException,
            OiixJarModifyException, OiiiStageInvEntryNotFoundException
    {

        // update the install definition to include this home.
        updateInstallDefinition(homeIndex, sJarLoc);
        // copy all the install properties to the common HOME
        copyInstallProperties(homeIndex);

        // save computeAtCloneVars.txt if its there.
        if (sJarLoc != null)
        {
            // The clone files are copied only when a jar location is given and the file exists
            // there.
            String sComputeAtCloneLoc = OiixPathOps.concatPath(sJarLoc, "computeAtCloneVars.txt");

            if (new File(sComputeAtCloneLoc).exists())
            {
                String sDest = this.getInstallAreaControl().getComputeAtCloneFileLoc(homeIndex);
                try
                {
                    // A failed copy is only logged, and the rest of the save goes on.
                    OiixFileOps.copyFile(sComputeAtCloneLoc, sDest, true, true, false, "0644", null, null, null, true);
                }
                catch (Exception e)
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[]
                    { sComputeAtCloneLoc, sDest, e.getMessage() }));
                }

            }

            // save executeToolsAtClone.txt if its there.

            String sExecuteToolsAtCloneLoc = OiixPathOps.concatPath(sJarLoc, "executeToolsAtClone.txt");

            if (new File(sExecuteToolsAtCloneLoc).exists())
            {
                String sDest = this.getInstallAreaControl().getExecuteToolsAtCloneFileLoc(homeIndex);

                try
                {
                    OiixFileOps.copyFile(sExecuteToolsAtCloneLoc, sDest, true, true, false, "0644", null, null, null, true);
                }
                catch (Exception e)
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[]
                    { sExecuteToolsAtCloneLoc, sDest, e.getMessage() }));
                }

            }
        }

        // Make sure the home stage inventory is loaded.
        getHomeStageInventory(homeIndex);

        // If we are in deinstall mode, clean up the install definition jars
        // directory
        OiiiInstallAreaControl iac = getInstallAreaControl();
        // This runs after updateInstallDefinition has pointed this session's components at their
        // home jar names. The cleanup works from the current components, so it keeps those jars.
        if (iac.isDeinstallMode())
        {
            cleanupInstallDefnJars(homeIndex);
        }

    } // saveHomeStageInventory

    /**
     * Acts only when the scratch path property is set and the shprops property names a non-empty
     * path. The file keeps its name under the home's scripts location. Any failure is logged at
     * detailed level and not thrown.
     */
    private void copyInstallProperties(int homeIndex)
    {
        try
        {
            String sTempLoc = System.getProperty("oracle.installer.scratchPath");
            if (sTempLoc != null)
            {
                OiiiInstallAreaControl iac = this.getInstallAreaControl();
                String destdir = iac.getScriptsLoc(homeIndex);
                String filename = System.getProperty("oracle.installer.shprops");
                if (filename != null && filename.length() != 0)
                {
                    String destFile = OiixPathOps.getFileName(filename);
                    destFile = OiixPathOps.concatPath(destdir, destFile);

                    OiixFileOps.copyFile(filename, destFile, true, true);
                    OiiolTextLogger.appendText("copy " + filename + " to " + destFile, OiiolTextLogger.LOG_DETAILED);
                }
            }
        }
        catch (Exception err)
        {
            OiiolTextLogger.appendText(err.getMessage(), OiiolTextLogger.LOG_DETAILED);
        }
    }

    /**
     * Copies all the install jars (that were used to run install scripts for
     * home, in *this* session) on the into the install definition jars directory
     * for this home.
     * 
     * @see OiiiInstallAreaControl#getAvailableInstallJarName(int, int)
     * 
     * 
     * @param homeIndex
     * @throws IOException
     * @throws OiifbCancelException
     */
    private void updateInstallDefinition(int homeIndex, String sJarLoc) throws IOException, OiifbCancelException
    {

        // Get control object for area control
        OiiiInstallAreaControl iac = this.getInstallAreaControl();

        // Hashtable of all the jars we copied - key is jarname in TempLoc;
        // value is install defn jar name for this home
        Hashtable htJars = new Hashtable();
        String sJarHomeName;
        String sJarName;
        String sJarTempLoc;
        // Stays 1 for every lookup of an available home jar name.
        int startIndex = 1;
        String sJarHomeLoc;

        // Get all the comps on this home
        Vector vCompIEs = getAllCompsVect(homeIndex);
        int nSize = (vCompIEs != null) ? vCompIEs.size() : 0;
        OiiiCompInvEntry cie;

        for (int i = 0; i < nSize; i++)
        {

            cie = (OiiiCompInvEntry) vCompIEs.elementAt(i);
            // Check to see if the component being processed was installed/
            // de-installed in this session.
            if (cie.wasCreatedInThisSession())
            {
                // Check if we have already copied this jar for another
                // component in this home.
                sJarName = cie.getJarName();
                // htJars maps a jar name in the jar location to its name in the home. Two
                // components installed this session from the same jar cause a single copy, and
                // both get the same home name.
                sJarHomeName = (String) htJars.get(sJarName);
                if (sJarHomeName == null)
                {
                    // We have not copied this jar yet.
                    sJarTempLoc = sJarLoc;
                    // Perform the physical jar copy to home.
                    // Construct full path to the temp loc of this jar.
                    sJarTempLoc = OiixPathOps.concatPath(sJarTempLoc, sJarName);
                    sJarTempLoc = OiixPathOps.getNativeForm(sJarTempLoc);

                    // Determine available jar name in home.
                    sJarHomeName = iac.getAvailableInstallJarName(homeIndex, startIndex);

                    // construct full path to the home jar loc
                    sJarHomeLoc = OiixPathOps.concatPath(iac.getScriptsLoc(homeIndex), sJarHomeName);
                    sJarHomeLoc = OiixPathOps.getNativeForm(sJarHomeLoc);

                    // Copy the jar file from Temp Location to Oracle HOME.
                    OiixFileOps.copyFile(sJarTempLoc, sJarHomeLoc, true, true);// copy
                                                                               // as
                                                                               // binary

                    // add to hashtable of already copied jars.
                    htJars.put(sJarName, sJarHomeName);

                } // if not copied

                // Set the install jar name used by the CIE to the home position
                // jar
                cie.setJarName(sJarHomeName);

            } // For comps that were Installed/Deinstalled on this session
        } // For all comps on home

    } // updateInstallDefinition

    /*
     * For deinstall mode only: Performs a refresh of the install definition jar
     * directory by removing all install definition jars that are no longer
     * referenced by components in this home. This method builds a temporary
     * target area map of the home and uses the removeExtraInstallDefnJars()
     * method of targetareamap to perform the physical file operations
     * accordingly.
     */
    private void cleanupInstallDefnJars(int homeIndex)
    {
        // Do not call this if we are not in deinstall mode.

        // Construct a table of jarnames as keys used by current comps.

        // compare with the complete list of jars in the intall defn jars loc in
        // the home
        // and delete ones that are extra or not used.
        OiiiInstallAreaControl iac = this.getInstallAreaControl();
        // The map is built from the home's current components, so install definition jars no
        // longer referenced by them are removed. The only caller runs this in deinstall mode.
        OiiiTargetAreaMap areaMap = new OiiiTargetAreaMap();
        areaMap.setStageLoc(iac.getScriptsLoc(homeIndex));
        areaMap.buildInternalHomeStage(this.getAllCompsVect(homeIndex));
        areaMap.removeExtraInstallDefnJars();

    } // cleanupInstallDefnJars

    /**
     * Gets the hashtable containing the unknown elements and thier direct parent
     * element for a given oracle home index.
     * 
     * @param ohIndex
     *            index of the oracle home for which to extract unknown elements.
     * @return hashtable of all the unknown elements and their parent element.
     *         The key is the unknown element's name and the value is the direct
     *         parent element's name.
     */
    public Hashtable getCompOHUnknownElementsTable(int ohIndex)
    {
        return super.getCompOHUnknownElementsTable(ohIndex);
    }

    public void setAllCompsUnknownElementsTable(int ohInd, Hashtable tagstable)
    {
        super.setAllCompsUnknownElementsTable(ohInd, tagstable);
    }

    public void setAllCompsUnknownLibElementsTable(int ohInd, Hashtable tagstable)
    {
        super.setAllCompsUnknownLibElementsTable(ohInd, tagstable);
    }

    public Hashtable getCompOHUnknownLibElementsTable(int ohIndex)
    {
        return super.getCompOHUnknownLibElementsTable(ohIndex);
    }

    // //////////////////////////////////////////////////////////////////////////////
    //
    // Libraries Methods
    //
    // //////////////////////////////////////////////////////////////////////////////

    // To get libraries on a specific home directory.

    OiiiLibrariesInfo getLibsInfo(int homeIndex)
    {
        OiiiLibrariesInfo libsInfo = null;
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);

        // Load LibrariesInfo.
        if (oihi != null)
        {
            libsInfo = oihi.getLibsInfo();
        }

        if (libsInfo == null)
        {
            libsInfo = loadLibsInfo(homeIndex);
        }

        return libsInfo;
    }

    private OiiiLibrariesInfo loadLibsInfo(int homeIndex)
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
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
            // A failed read is stored as empty library info, so an unreadable home is not read
            // again. It also means getLibsInfo never returns null.
            libsInfo = new OiiiLibrariesInfo();
        }
        setAllCompsLibsInfo(homeIndex, libsInfo);

        return libsInfo;
    }

    public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID lid, int libType, int homeIndex)
    {
        OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
        // libsInfo is never null; see loadLibsInfo.
        Vector vLibs = libsInfo.getLibrariesOfType(libType);

        OiiiLibInvEntry libEntry = this.getCompatibleLibEntry(vLibs, lid, OiicInstVersion.getInstallerVersion());

        return libEntry;
    }

    public ArrayList addLibrariesToHome(String sLibLoc, String sHomePath, boolean bRecurse) throws IOException
    {
        // The home is found by its location. An unknown location throws an IOException naming the
        // path.
        OiiiOracleHomeInfo ohi = getHomeWithLocation(sHomePath);

        if (ohi != null)
        {
            return addLibrariesToHome(sLibLoc, ohi.getIndex(), bRecurse);
        }
        else
        {
            throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INCORRECT_HOME_SPECIFIED_FOR_LIBS", new Object[]
            { sHomePath }));
        }
    }

    public ArrayList addLibrariesToHome(String sLibLoc, int homeIndex, boolean bRecurse) throws IOException
    {
        OiiiLibraryUpdater oLibUpdater = new OiiiLibraryUpdater(getInstallAreaControl(), homeIndex);
        return oLibUpdater.addLibrariesToInv(new File(sLibLoc), bRecurse);
    }

    public void addLibInvEntry(OiiiLibInvEntry entry, int libType, int homeIndex)
    {
        OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
        libsInfo.addLibInvEntry(entry, libType);
        // Home 0 is never marked dirty here.
        if (homeIndex != 0)
        {
            OiiiOracleHomeInfo ohi = this.getHomeInfo(homeIndex);
            if (ohi != null)
            {
                ohi.setDirty(true);
            }
        }
    }

    public void updateHomeListsFromCompositeHomes(Vector vHomes, String compHome, boolean markAsAddedInCI)
    {
        int iSize = (vHomes != null) ? vHomes.size() : 0;
        OiiiOracleHomeInfo homeInfo;

        // Dont add a removed home to the active homes list.
        int nHomeIndex;
        for (int i = 0; i < iSize; i++)
        {
            homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            // Every home given is linked to compHome, whichever list it ends up in. Composite
            // homes are added without a duplicate check.
            homeInfo.addRefCompositeHome(compHome);
            if (homeInfo.isRemoved())
            {
                if (homeInfo.isCompositeHome() == false)
                {
                    // These duplicate checks use the index the home arrived with. For homes read
                    // from a composite inventory, that index is replaced only further down.
                    if (!IsHomePresent(homeInfo.getIndex(), m_removedHomes) && !IsHomePresent(homeInfo.getIndex(), m_oracleHomes))
                    {
                        m_removedHomes.addElement(homeInfo);
                    }
                }
                else
                {
                    m_removedCompositeOracleHomes.addElement(homeInfo);
                }
            }
            else
            {
                if (homeInfo.isCompositeHome() == false)
                {
                    if (!IsHomePresent(homeInfo.getIndex(), m_oracleHomes))
                    {
                        m_oracleHomes.addElement(homeInfo);
                    }
                }
                else
                {
                    m_compositeOracleHomes.addElement(homeInfo);
                }
            }

            nHomeIndex = homeInfo.getIndex();
            // For homes not read from a composite inventory, track the highest index seen so far,
            // so that homes later read from one are numbered after every home already listed.
            if ((markAsAddedInCI == false) && nHomeIndex > m_nHighestHomeIndex)
            {
                m_nHighestHomeIndex = nHomeIndex;
            }
            // For home read from CI, set the index
            if (markAsAddedInCI == true)
            {
                // The home index is not preserved from the CI, so assign a
                // new index.
                m_nHighestHomeIndex++;
                // A home read from a composite inventory gets the next index after the highest one
                // so far. With a highest index of 3, two such homes in one call become 4 and 5.
                homeInfo.setIndex(m_nHighestHomeIndex);
            }

            // dont mark dummy homes dirty as we dont need to store them in the
            // HomeList
            if (!homeInfo.isDummyHome())
            {
                if (markAsAddedInCI == true)
                {
                    // Homes read from a composite inventory get dirty flags 2048 and are marked
                    // dirty. Other homes have their flags reset to 0. Dummy homes keep theirs.
                    homeInfo.setDirtyFlags(2048L);
                    homeInfo.setDirty(true);
                }
                else
                {
                    homeInfo.setDirtyFlags(0L);
                }
            }  
        }
    }

    /**
     * Adds a home with the given location and type. Requires a full path
     * to the home's location.
     * 
     * @return index of the added home.
     */

    public int addNewHome(String location, int iType) throws IOException
    {
        return addHome("", location, iType).getIndex();
    }
    
    public OiiiOracleHomeInfo addHome(String name, String ohLoc, int iType) throws IOException
    { 
    	return addHome(name, ohLoc, iType, null, null);
    }
}
