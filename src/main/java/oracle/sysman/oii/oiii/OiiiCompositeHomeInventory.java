package oracle.sysman.oii.oiii;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Inventory of the Oracle homes and composite homes: reading, updating, looking up and saving
 * homes and their inventory.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory implements Serializable, OiivVerIndMergeCapable {
    static final long serialVersionUID = -3768606528773232507L;

    private static final boolean s_debug = false;
    private static final int s_debugCategory = 4096;
    private static final String ORAINST_LOC = "oraInst.loc";
    private static String EXT = "ext";
    private static String JLIB = "jlib";

    private int m_nHomeType = 0;

    /**
     * Vector of all dummy and normal oracle home entries.
     */
    private Vector m_oracleHomes = new Vector();
    /**
     * Vector of composite oracle home entries.
     */
    private Vector m_compositeOracleHomes = new Vector();
    /**
     * Vector of removed home entries.
     */
    private Vector m_removedHomes = new Vector();

    private Vector m_vORCAHomes = new Vector();

    private boolean m_bAutoLoad = true;
    private int m_nPlatform = OiixPlatform.getCurrentPlatform();
    private transient XMLElement m_xmlInvUnknownElement;
    private transient XMLElement m_xmlHLUnknownElement;
    public static final String INDEPENDENT_PRODUCTS = "Independent Products";
    private static final String CS_UTF8 = "UTF-8";
    private transient int m_nHighestHomeIndex;
    private transient OiiiSessionCloneVars m_oCurSessionCloneVars;
    
    private boolean m_bCRSHomeInfoChecked = false;
    private OiiiOracleHomeInfo m_CRSHomeInfo = null;
    
    public static final String DEFAULT_HOME_LOCATION = "OraPlaceHolderDummyHome";
    public static final String DEFAULT_HOME_NAME = "OUIPlaceHolderDummyHome";
    private static String s_execCmd = "chmod -R -f ug+rw,o-rwx ";
    private static String s_execCmdHPUX = "chmod -R ug+rw,o-rwx ";

    public OiiiCompositeHomeInventory() {
    }

    public OiiiCompositeHomeInventory(OiiiCompositeAreaControl iac) {
        super();
        setAreaControl(iac);
    }

    public OiiiCompositeHomeInventory(OiivVerIndObjectRep viObj) {
        super(viObj);
        Vector oracleHomes = (Vector) viObj.getObjectForName("oracleHomes");
        Vector vHomes = OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);
        updateHomeLists(vHomes);
    }

    public OiiiCompositeHomeInventory(OiivVerIndObjectRep viObj,
                                      OiiiTargetAreaControl tac) {
        Vector oracleHomes = new Vector();
        if (viObj != null)
            oracleHomes = (Vector) viObj.getObjectForName("oracleHomes");
        // Unlike the other constructor, every home goes into m_oracleHomes. Removed and composite
        // homes are not split out, and a null representation gives an empty list.
        m_oracleHomes = OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);
        setAreaControl(tac);
    }

    public OiiiCompositeHomeInventory(boolean bAutoLoad, int nPlatform) {
        m_bAutoLoad = bAutoLoad;
        m_nPlatform = nPlatform;
    }

    /**
     * Returns the version independent representation of this inventory, including all OUI homes.
     */
    public OiivVerIndObjectRep getVerIndRep() {
        OiivVerIndObjectRep retRep = super.getVerIndRep();

        // All OUI homes are included, not only m_oracleHomes.
        Vector viOracleHomes = OiivVerIndObjectRep.getVerIndepFormOfVect(getAllOUIHomes());
        retRep.addNVPair("oracleHomes", viOracleHomes);

        return retRep;
    }

    /**
     * Appends a running counter to the supplied path string, giving the first path that no home uses.
     */
    private String getRunningCountForPath(String sPath, Vector vHomes) {
        int iSize = (vHomes == null ? 0 : vHomes.size());
        int count = 1; // Initialize the loop counter.
        String homeLoc = null;
        while (true) {
            // An underscore separates the count from the path. For example, with "/u01/app" and
            // "/u01/app_1" already in use, this returns "/u01/app_2".
            homeLoc = sPath + "_" + count;
            // See if such home exists.
            OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc, vHomes);
            if(ohi == null) {
                // The home doesn't exist. Return this path.
                return homeLoc;
            }
            // Increment the counter.
            count++;
        }
    }

    /**
     * Appends a running counter to the supplied name string, giving the first name that no home uses.
     */
    private String getRunningCountForName(String sName, Vector vHomes) {
        int iSize = (vHomes == null ? 0 : vHomes.size());
        int count = 1;
        String homeName = null;
        while (true) {
            // No separator is added. For example, "OraHome" gives "OraHome1", then "OraHome2" if
            // that name is taken.
            homeName = sName + count;
            // Check if home with this name exists in vector
            OiiiOracleHomeInfo ohi = getHomeWithName(homeName, vHomes);
            if(ohi == null) {
                // The home doesn't exist. Return this name.
                return homeName;
            }
            // Increment the counter.
            count++;
        }
    }

    public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep vIndObj) {
        Vector vAllOUIHomes = getAllOUIHomes();

        OiivVerIndObjectRep retRep = super.mergeVerIndRep(vIndObj, vAllOUIHomes);

        Vector oracleHomes = (Vector) retRep.
                getObjectForName("oracleHomes");
        // Entries are matched by their "location" value when merging the in-memory homes into the
        // combined representation.
        OiivVerIndObjectRep.mergeVDVectIntoVIVect(vAllOUIHomes, oracleHomes,
                                                  "location");

        retRep.setNVPair("oracleHomes", oracleHomes);

        return retRep;
    }

    /**
     * Reads the inventory files.
     *
     * @throws java.io.IOException if there is an error reading the inventory.
     */
    public void readHomes() throws IOException {
        OiiiCompositeAreaControl iac = (OiiiCompositeAreaControl) getAreaControl();

        OiiiInstallInventoryReader reader = iac.getReaderForOracleHomes();
        try {
            Vector vHomes = reader.readHomes(iac);
            updateHomeLists(vHomes);
            // Update the homes with the properties read from their property files.
            updateOracleHomesProperties();
        } catch (OiiiInstallInventoryReadException e) {
            // Rethrown before the generic IOException handler, so this read failure reaches the
            // caller instead of resetting the lists.
            throw e;
        } catch (IOException e) {
            // Reset the home lists and log a message.
            m_oracleHomes = new Vector();
            m_compositeOracleHomes = new Vector();
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }

    private void updateOracleHomesProperties() {
        int size = (m_oracleHomes != null ? m_oracleHomes.size() : 0);
        for (int i = 0; i < size; i++) {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_oracleHomes.get(i);
            updateOracleHomesProperties(home);
        }
    }

    private void updateOracleHomesProperties(OiiiOracleHomeInfo home) {
        OiiiCompositeAreaControl iac = (OiiiCompositeAreaControl) getAreaControl();
        OiiiOracleHomeInfoXMLReader OHInfoReader =
                OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
        String sFileName = "";
        sFileName = OiiiCompositeAreaControl.getOHPropertiesFileLoc(home.
                getLocation());
        OHInfoReader.updateHomeProperties(home, sFileName);
        // Flags are cleared after the properties are loaded, so freshly read values do not count
        // as changes.
        home.setDirtyFlags(0L);
    }

    public void updateHomeLists(Vector vHomes) {
        m_oracleHomes.clear();
        m_compositeOracleHomes.clear();
        m_removedHomes.clear();
        // The highest index is recomputed over every home passed in, including removed and
        // composite homes.
        m_nHighestHomeIndex = 0;

        int iSize = (vHomes != null ? vHomes.size() : 0);
        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) vHomes.
                    elementAt(i);

            // Add the home to correct vector. For example, Oracle homes to m_oracleHomes and composite homes
            // to m_compositeOracleHomes
            if (homeInfo.isRemoved()) {
                m_removedHomes.addElement(homeInfo);
            } else if (homeInfo.isCompositeHome()) {
                m_compositeOracleHomes.addElement(homeInfo);
            } else {
                m_oracleHomes.addElement(homeInfo);
            }
            // Find out the highest home index available.
            int nHomeIndex = homeInfo.getIndex();
            if (nHomeIndex > m_nHighestHomeIndex)
                m_nHighestHomeIndex = nHomeIndex;

            // Dummy homes keep their dirty flags, so they still count as changed at the next save.
            if(!homeInfo.isDummyHome()) {
                // Clear the dirty flags of non-dummy homes.
                homeInfo.setDirtyFlags(0L);
            }
        }
    }

    public void updateInventory(OiiiOracleHomeInfo oInfo,
                                String sName, String sLoc, int nHomeType) {
        oInfo.setName(sName);

        oInfo.setLocation(sLoc);

        oInfo.setHomeType(nHomeType);
    }

    /**
     * Returns the same object, so the call can be chained. Null is passed through unchanged.
     */
    private OiiiOracleHomeInfo unsetOptionalOhProps(OiiiOracleHomeInfo ohi) {
        if (ohi != null) {
            ohi.setCRSHome(false);
            ohi.setNodeList(new String[] {});
            ohi.setLocalNode(null);
        }
        return ohi;
    }

    /**
     * Returns true if any of the homes are dirty in the central inventory.
     *
     * @return true if any of the home information has changed.
     */
    private boolean isCentralInvDirty() {
        boolean bDirty = false;
        
        List oAllOUIHomes = getAllOUIHomes();
        if (oAllOUIHomes != null) {
            int iHomes = oAllOUIHomes.size();

            // The loop stops at the first dirty home, so flags are logged only for homes up to
            // that one.
            for (int i = 0; i < iHomes && !bDirty; i++) {
                OiiiOracleHomeInfo oHome =
                        (OiiiOracleHomeInfo) oAllOUIHomes.get(i);
                bDirty = oHome.isHomeInCIDirty();
                if (OiiolTextLogger.getLogLevel() >=
                                        OiiolTextLogger.LOG_DETAILED) {
                         OiiolTextLogger.appendText("The flags set for home:" +
                                 oHome.getLocation() + ":" +
                                 oHome.getDirtyFlagsStr(),
                                 OiiolTextLogger.LOG_DETAILED);
                }
            }
        }
        return bDirty;
    }

    /**
     * Saves the inventory information back to the disk.
     * The function fills in the input installInv variable with the updated information.
     * @param installInv
     * @throws java.io.IOException if there is an error writing the inventory.
     */
    public void saveInventory(OiivVerIndObjectRep installInv) throws IOException, OiifbCancelException {
        Vector oracleHomes = (Vector) installInv.getObjectForName("oracleHomes");

        OiiiInstallInventoryWriter xmlInvWriter;
        // Central inventory files are rewritten only when at least one home reports a
        // central-inventory change. The per-home pass below runs whatever the result.
        if (isCentralInvDirty()) {
            // Boolean.getBoolean reads a system property and is true only when it equals "true",
            // ignoring case. An unset property means no backup.
            boolean invBackup =
                    Boolean.getBoolean("oracle.installer.backupInventory");
            if (invBackup) {
                backupCentralInventory();
            }

            boolean bSupportBinaryInv =
                    Boolean.getBoolean("oracle.installer.supportBinaryInventory");
            if (bSupportBinaryInv) {
                OiiiInstallInventoryWriter serializedInvWriter =
                        OiiiInstallSerializedWriter.getWriter(installInv);
                serializedInvWriter.writeHomes();
            }

            xmlInvWriter = OiiiInstallXMLWriter.getWriter();
            xmlInvWriter.writeHomes();

            if (OiixPlatform.isPlatInGroup(-1,
                                           OiixPlatform.getCurrentPlatform())) {
                OiiiCompositeAreaControl areaControl = OiiiCompositeAreaControl.
                        getInstallAreaControl();
                String sInventoryFileLoc = areaControl.getAreaRoot();

                // The reassignment of the static command lasts for the rest of the process, so
                // every later save on these platforms uses the variant without -f.
                if (OiixPlatform.getCurrentPlatform() == 197 ||
                    OiixPlatform.getCurrentPlatform() == 2) {
                    s_execCmd = s_execCmdHPUX;
                }

                // The command prefix ends with a space, so the inventory root path becomes the
                // last argument of chmod.
                String execCmd = s_execCmd + sInventoryFileLoc;

                File invFile = new File(sInventoryFileLoc);
                if (invFile.exists()) {
                    // Any failure to start the permission change is swallowed, so the save goes on
                    // with the permissions unchanged.
                    try {
                        OiixSpawner oSpawn = new OiixSpawner();
                        oSpawn.beginExecute(execCmd);
                    } catch (Exception e) {
                        // Ignored; changing the permissions is best effort.
                    }
                }
            }
        }

        /**
         * First build list of dirty homes. In order to do it, get all the homes in High Level list and then build
         * the list. Getting the latest list is necessary as the user might have
         * installed more homes.
         */
        Vector inMemOracleHomes = getAllOUIHomes();
        Vector dirtyHomesIndexes = new Vector();

        // Flags are copied onto these entries, and saveInventoryLocal saves or cleans up homes
        // based on these entries, not on the in-memory list.
        Vector vdOracleHomes = OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);
        int iSize = (inMemOracleHomes != null ? inMemOracleHomes.size() : 0);
        for (int i = 0; i < iSize; i++) {

            OiiiOracleHomeInfo oracleHomeInfo = (OiiiOracleHomeInfo) inMemOracleHomes.
                    elementAt(i);
            OiiolTextLogger.appendText("The flags set for this home (" +
                                       oracleHomeInfo.getLocation() +
                                       ") are:" +
                                       oracleHomeInfo.
                                       getDirtyFlagsStr(),
                                       OiiolTextLogger.LOG_BASIC);

            if (oracleHomeInfo.isHomeInvDirty() || oracleHomeInfo.isDirty()) {
                int ohIndex = oracleHomeInfo.getIndex();
                dirtyHomesIndexes.addElement(new Integer(ohIndex));
            }

            // Get the relevant index of this home, to mark the dirty flags of VD vector with the information in VI vector
            Integer oIndex = new Integer(oracleHomeInfo.getIndex());
            // A result of -1 means the caller's representation has no entry for this home. Its
            // flags are then not carried over, and only a warning is logged.
            int nIdx = OiixVectorOps.vectIndexOf(vdOracleHomes, oIndex);

            // If found, add the information about removed flag and copy the dirty flags.
            if (nIdx != -1) {
                OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.
                        elementAt(nIdx);
                // Marking the entry as removed makes saveInventoryLocal clean up the home
                // directory instead of writing its files.
                if (oracleHomeInfo.isRemovedInThisSession()) {
                    ohInfo.setRemoved(true);
                    ohInfo.setRemovedInThisSession(true);
                    unsetOptionalOhProps(ohInfo);
                }
                // The whole dirty state is copied, so the save loop tests the same flags the
                // in-memory home carries.
                ohInfo.setDirtyFlags(oracleHomeInfo.getDirtyFlags());
                ohInfo.setDirty(oracleHomeInfo.isDirty());
            }

            // Decided for every home, including homes with no matching entry, so the properties
            // file can still be saved for them.
            boolean bSaveOHPropXML = isOHPropXMLSaveRequired(oracleHomeInfo);

            if (nIdx == -1) {
                // The home is missing from the VD vector; warn the user.
                OiiiCompositeAreaControl iac = getInstallAreaControl();
                String sPath = iac.genFileSysLoc("Contents");
                OiiolTextLogger.appendText("Home:" +
                                           oracleHomeInfo.getLocation() +
                                           " has conflicting information present in the inventory at " +
                                           sPath
                                           , OiiolTextLogger.LOG_WARNING);
                OiiolTextLogger.
                        appendText("Please delete the " + sPath +
                                   " directory to avoid inventory update failures"
                                   , OiiolTextLogger.LOG_WARNING);

            }

            if (bSaveOHPropXML) {
                // A failed properties save is only logged. The remaining homes are still
                // processed.
                try {
                    saveOHPropXML(oracleHomeInfo);
                } catch (IOException ie) {
                    String sMsg = "Problem in saving inventory.";
                    if (ie.getMessage() != null)
                        sMsg += ie.getMessage();
                    OiiolTextLogger.appendText(sMsg);
                }
            } else {
                OiiolTextLogger.appendText("Home:" +
                                           oracleHomeInfo.getLocation() +
                                           " oraclehomeproperties.xml is not saved because the flags indicate no changes to this file.");
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                    OiiolTextLogger.appendText("The flags set for this home are:" +
                                               oracleHomeInfo.
                                               getDirtyFlagsStr(),
                                               OiiolTextLogger.LOG_DETAILED);

                }

            }
        }

        saveInventoryLocal(installInv, vdOracleHomes, dirtyHomesIndexes);
    }

    /**
     * Saves the inventory information back to the disk.
     * The function fills in the input installInv variable with the updated information.
     * The node list is ignored.
     *
     * @param installInv
     * @param nodeList
     * @throws java.io.IOException
     * @throws OiifbCancelException
     */
    public void saveInventory(OiivVerIndObjectRep installInv,
                              String[] nodeList) throws IOException,
            OiifbCancelException {
        saveInventory(installInv);
    }
    
    /**
     * Writes the files of every home whose entry is dirty, then the common components under index
     * 0. The serialized form, when enabled, is written first with the same dirty test.
     */
    private void saveInventoryLocal(OiivVerIndObjectRep installInv, Vector vdOracleHomes, Vector dirtyHomesIndexes) throws IOException, OiifbCancelException
    {
        OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.
                getInstallAreaControl();

        OiiiInstallInventoryWriter xmlWriter = OiiiInstallXMLWriter.getWriter();
        // Serialize component entries, if the flag is enabled.
        boolean bSupportBinaryInv =
                Boolean.getBoolean("oracle.installer.supportBinaryInventory");
        int size = (vdOracleHomes != null ? vdOracleHomes.size() : 0);

        // During an attach home, only homes whose home inventory is dirty are saved.
        boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");
        // When the property is true, only homes whose home inventory is dirty are saved. Otherwise
        // every dirty home is saved.
        if (bSupportBinaryInv) {
            OiiiInstallInventoryWriter serializedWriter = OiiiInstallSerializedWriter.getWriter(installInv);
            for (int i = 0; i < size; i++) {
                OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.
                        elementAt(i);
                int index = ohInfo.getIndex();

                if (ohInfo.isDirty() && (ohInfo.isHomeInvDirty() || !bIsAttachHome)) {
                    OiiolTextLogger.appendText("Saving serialized component list for " +
                                               ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);
                    serializedWriter.writeComps(index);
                }
            }
            // Write the common components at the end, ( index = 0 ).
            serializedWriter.writeComps(0);
        }

        int iCurrentPlatform = OiixPlatform.getCurrentPlatform();
        // On these three platform codes only, the clock is synchronised before any XML inventory
        // file is written.
        if(iCurrentPlatform == 912 || 
           iCurrentPlatform == 208 || 
           iCurrentPlatform == 233) {
            synchClock();
        }
        
        OiiolTextLogger.appendText("Updating XML inventory.", OiiolTextLogger.LOG_BASIC);
        for (int i = 0; i < size; i++) {
            OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.
                    elementAt(i);
            int index = ohInfo.getIndex();
            // A home removed in this session gets its directory cleaned up, and continue skips
            // every write for it even when it is dirty. A cleanup failure is logged, not thrown.
            if (ohInfo.isRemovedInThisSession()) {
                try {
                    iac.cleanupHomeDir(ohInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    String sMsg = OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_CLEANUP_HOME",
                            new String[] {ohInfo.getLocation(), e.getMessage()});
                    OiiolTextLogger.appendText(sMsg);
                }
                continue;
            }

            if (ohInfo.isDirty() && (ohInfo.isHomeInvDirty() || !bIsAttachHome)) {

                boolean invBackup = Boolean.getBoolean("oracle.installer.backupInventory");
                if (invBackup) {
                    backupHomeInventory(ohInfo);
                }

                // Make sure the directory of comps.xml exists.
                OiiolTextLogger.appendText("Saving comps.xml for " + ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);
                String sCompsFileLoc = iac.getXMLCompsFileLoc(index);
                // The parent directory must exist before the writer creates comps.xml in it.
                OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(
                        OiixPathOps.getParentDir(sCompsFileLoc)));

                try {
                    // A failure here is logged, and the component and library files are still
                    // written.
                    saveHomeStageInventory(index);
                } catch (Exception e) {
                    e.printStackTrace();
                    OiiolTextLogger.appendText(e.getMessage());
                    String sMsg = OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_HOME_STAGE");
                    sMsg = MessageFormat.format(sMsg,
                                                new Object[] {ohInfo.getLocation()});
                    OiiolTextLogger.appendText(sMsg);
                }
                // Remove the duplicate component entries before writing them.
                removeDuplicateEntries(index);
                // Components are written before libraries for each home index.
                xmlWriter.writeComps(index);
                xmlWriter.writeLibs(index);

                try {
                    // Throwable is caught, so even an Error while saving the config info does not
                    // stop the other homes.
                    saveConfigInfo(index);
                } catch (Throwable th) {
                    th.printStackTrace();
                    OiiolTextLogger.appendText(th.getMessage());
                    String sMsg = OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_CONFIG",
                            new Object[] {ohInfo.getLocation()});
                    OiiolTextLogger.appendText(sMsg);
                }

                try {
                    if (iac.canSaveCloneXMLInfo()) {
                        saveCloneInfo(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    OiiolTextLogger.appendText(e.getMessage());
                    String sMsg = OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_CLONE_INFO",
                            new Object[] {ohInfo.getLocation()});
                    OiiolTextLogger.appendText(sMsg);
                }

                // Unlike the steps above, these two calls are not wrapped. Anything they throw
                // ends the loop, and the index-0 writes below are skipped.
                iac.writeInvDetails(index);

                OiiiCompositeAreaControl.writeOHInvLoc(ohInfo.getLocation());
            }

        }

        // Write the common components at the end, ( index = 0 ).
        xmlWriter.writeComps(0);
        // Index 0 holds the common components. Writing it last lets it follow every per-home
        // write.
        xmlWriter.writeLibs(0);
    }

    private void removeDuplicateBugListFromOneOffs(Vector vOneoffs) {
        if (vOneoffs == null) {
            return;
        }
        for (int i = 0; i < vOneoffs.size(); i++) {
            OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry) vOneoffs.
                    elementAt(i);
            // Make the bug list of this one-off unique.
            Vector bugList = invEntry.getBugs();
            createUniqueBugList(bugList);
            // The list was edited in place, so the same vector is set back on the entry.
            invEntry.setBugList(bugList);
        }
    }

    private void createUniqueBugList(Vector bugList) {
        Vector tmp = new Vector();
        if (bugList == null) {
            return;
        }
        for (int i = 0; i < bugList.size(); i++) {
            String bugNo = (String) bugList.elementAt(i);
            if (tmp.indexOf(bugNo) == -1) {
                tmp.add(bugNo);
                continue;
            }
            // Remove the bug, if duplicate exists.
            bugList.remove(i);
            i--;
        }
    }

    private void removeDuplicateOneOffs(Vector vOneoffs) {
        if (vOneoffs == null) {
            return;
        }

        // This vector will hold the list of one-off IDs to detect duplicates.
        Vector vNoDuplicateOneOffs = new Vector();
        for (int i = 0; i < vOneoffs.size(); i++) {
            OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry) vOneoffs.
                    elementAt(i);
            String oneOffId = invEntry.getID().getID();
            // Duplicates are detected by the one-off ID string. The first entry with a given ID is
            // kept, and later ones are removed.
            if (vNoDuplicateOneOffs.indexOf(oneOffId) == -1) {
                vNoDuplicateOneOffs.add(oneOffId);
                continue;
            }
            // Remove the one-off, if duplicate exists.
            vOneoffs.remove(i);
            i--;
        }
    }

    private void removeDuplicateEntries(int ohIndex) {
        OiiiInvHomeInfo oihi = getCompOHListInfo(ohIndex);
        Vector vComps = oihi.getCompsVect();
        int size = vComps.size();
        // This vector will hold the list of component installation IDs to detect duplicates.
        Vector vNoDuplicateComps = new Vector();
        // The size is read on each pass because removals shrink the vector. A cached size would
        // run past the end.
        for (int i = 0; i < vComps.size(); i++) {
            OiiiCompInvEntry invEntry = (OiiiCompInvEntry) vComps.elementAt(i);
            OiiiCompInstallID cid = invEntry.getCompInstallID();
            // Duplicates are decided by the equals of the install ID. The first entry with a given
            // ID is kept.
            if (vNoDuplicateComps.indexOf(cid) != -1) {
                // Remove the component
                vComps.remove(i);
                i--;
            } else {
                vNoDuplicateComps.add(cid);
            }
        }
        oihi.setCompsVect(vComps);
    }

}
