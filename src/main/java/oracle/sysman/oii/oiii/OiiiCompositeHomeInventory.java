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
import java.util.ArrayList;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import java.util.Hashtable;
import java.io.InputStream;
import java.util.Iterator;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import oracle.sysman.oix.oixs.OixsXMLOps;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import java.io.PrintWriter;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import org.w3c.dom.NodeList;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixUtilityOps;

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
                if (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64 ||
                    OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX) {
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
        if(iCurrentPlatform == OiixPlatform.WINDOWS_NT || 
           iCurrentPlatform == OiixPlatform.WINDOWS_64 || 
           iCurrentPlatform == OiixPlatform.WINDOWS_AMD64) {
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
                OiiolTextLogger.appendText(sMsg,OiiolTextLogger.LOG_BASIC);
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
                if(ohi != null && !ohi.isRemoved())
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

// ------------------->> Public methods start here <<------------------
// ----------------------------------------------------------------------------
//   Log the inventory info to OiiolTextLogger
// ----------------------------------------------------------------------------
;
public void
logInvToLogFile()
{
String displayName = "";


StringBuffer tmpBuff = new StringBuffer();
String logStr = "";

   // Prefix put in front of every logged line.
   logStr = OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC);  
   tmpBuff.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_CUR_INV")); 
   
   
   // Index 0 holds the components listed as independent products, ahead of the homes.
   Vector indProds = getAllCompsVect( 0 );
   int iSize = (indProds != null) ? indProds.size() : 0;

   if ( iSize > 0 )
   {
      tmpBuff.append(logStr+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_IND_PRODS"));  
      for ( int j = 0; j < iSize; j++ )
      {
         OiiiCompInvEntry currComp = (OiiiCompInvEntry)indProds.elementAt(j);
         tmpBuff.append(logStr+"\t\t"+currComp.getFullDisplayName());
      }
   }
   
   
   Vector OHs = getHomes();
   int iSize1 = (OHs != null) ? OHs.size() : 0;

   for ( int i = 0; i < iSize1; i++ )
   {
      OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo)OHs.elementAt(i);

      displayName = currOH.getName();
      // A home with a blank name is logged by its location.
      if ( (displayName == null) || ( displayName.trim().length() == 0 ) )
      {
         displayName = currOH.getLocation();
      }
      tmpBuff.append(logStr+"\t"+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OHOME") + displayName);

      

      // Components of a home are listed only if the home changed.
      if (!currOH.isDirty())
      {              
         tmpBuff.append(logStr+"\t\t"+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OH_NOT_CHANGED"));
      }
      else
      {
         
         int ohIndex = currOH.getIndex();
         Vector comps = getAllCompsVect( ohIndex );
         int iSize2 = (comps != null) ? comps.size() : 0;

         for ( int j = 0; j < iSize2; j++ )
         {
            OiiiCompInvEntry currComp = (OiiiCompInvEntry)comps.elementAt(j);
            tmpBuff.append(logStr + "\t\t" + currComp.getFullDisplayName());
         }

         try
         {
            Vector vOneoffs = this.getAllOneoffInvEntries(ohIndex);
            if( vOneoffs != null && vOneoffs.size() > 0)
            {
               for( int k = 0; k < vOneoffs.size(); k++ )
               {
                  OiiiInstallOneoffInvEntry oOneoff = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(k); 
                  tmpBuff.append(logStr + "\t\t" + oOneoff.getDisplayString());
                     
               }
            }   
         }catch(Exception oe){}

      } // else currOH.isDirty()
   } // for for OH's

   tmpBuff.append(OiiolTextLogger.NEW_LINE);
   OiiolTextLogger.appendText(new String(tmpBuff), OiiolTextLogger.LOG_BASIC);  

} // logInvToLogFile()


// --------------------------------------------------------------------------------
//attachHome()
// -------------------------------------------------------------------------------
/**
 * This method allows attaching a new home to the Inventory.
 *
 * @param sName       Name of the new home.
 * @param sLoc        Location of the new home.
 * @param iType       Type of the new home.
 * @param depIdxs     List of referenced homes' indices.
 */
public void
attachHome(String sName, String sLoc, int iType, int[]depIdxs)
throws OiiiMissingDependeeException, IOException
{
	// Attaches without a node list and as a home not installed in CRS.
	attachHome(sName, sLoc, iType, depIdxs, null, false); 
}
public void
attachHome(String sName, String sLoc, int iType, int[]depIdxs,
           String sNodeList[], boolean bInstalledInCRS)
throws OiiiMissingDependeeException, IOException
{
   OiiiOracleHomeInfo newOH = null;
   try
   {
      newOH = attachHomeEx(sName, sLoc, iType, depIdxs);
      // An empty node list leaves the home's node list unset. The CRS flag below is always set.
      if ((sNodeList != null) && (sNodeList.length > 0))
      {
         newOH.setNodeList(sNodeList);
      }
      newOH.setCRSHome(bInstalledInCRS);
   }
   catch(OiiiMultipleSOHException  e)
   {
   	// The error is only logged here
   	OiiolTextLogger.appendException(e);
   }
} 



/**
 * This method allows attaching a new home to the Inventory.
 *
 * @param sName       Name of the new home.
 * @param sLoc        Location of the new home.
 * @param iType       Type of the new home.
 * @param depIdxs     List of referenced homes' indices.
 *
 */
public OiiiOracleHomeInfo
attachHomeEx(String sName, String sLoc, int iType, int[]depIdxs)
throws OiiiMissingDependeeException, IOException,OiiiMultipleSOHException
{
   String sTmp;

   // Validate home name
   if ( OiiiInventoryHelper.isValidHomeName(sName) == false )
   {
      sTmp =  OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_ERR_BAD_HOME_NAME" );
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString( 0 );
      sTmp = MessageFormat.format( sTmp, sHomeType ); 
      throw new IOException( sTmp );
   }

   // Update home list and target OiiiInvHomeInfo's index
   OiiiOracleHomeInfo newOHInfo = addHome( sName, sLoc, iType );
   newOHInfo.setDirty(true);
   int iNewIdx = newOHInfo.getIndex();
   // Drops any component list held for the new index before it is read for dependency processing.
   disposeCompsList(iNewIdx);

   Vector vComps = getAllCompsVect( iNewIdx );
   int iSize = (vComps != null) ? vComps.size() : 0;

   // Convert depIdx to fullDepIdxs by adding iNewIdx first
   int[] fullDepIdxs = new int[ depIdxs.length + 1 ];
   // The new home goes first, so a dependee is looked up in the new home before the listed homes.
   // For example, iNewIdx 7 and depIdxs {3,5} give fullDepIdxs {7,3,5}. depIdxs must not be null.
   fullDepIdxs[0] = iNewIdx;
   System.arraycopy( depIdxs, 0, fullDepIdxs, 1, depIdxs.length );
   
   try
   {
      // Update dependencies
      for ( int i = 0; i < iSize; i++ )
      {
         OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)vComps.elementAt(i);
         updateCompDependencies( invEntry, iNewIdx, fullDepIdxs );
      }

   }catch(OiiiMissingDependeeException e)
   {
      //Something went wrong, remove the OH and its comps from the list
      removeHome(iNewIdx);
      for ( int i = 0; i < depIdxs.length; i++ )
      {
         disposeCompsList( depIdxs[i] );
      }
      disposeCompsList( 0 );

      sTmp = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes","S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR" );
	  sTmp = MessageFormat.format(sTmp, sName); 
	  OiiolTextLogger.appendErrorText(sTmp);
	  
      throw e;
   }

   // Dependencies are resolved at this point, check for single oracle home components
   try{
   		// Runs only after every dependee is resolved. A conflict rolls the home back the same way
   		// a missing dependee does.
   		checkSOHInstalls(newOHInfo);
   }catch(OiiiMultipleSOHException e )
   {
   	//Something went wrong, remove the OH and its comps from the list
      removeHome(iNewIdx);
      for ( int i = 0; i < depIdxs.length; i++ )
      {
         disposeCompsList( depIdxs[i] );
      }
      disposeCompsList( 0 );
      throw e;
   }

   return newOHInfo;
} 

public boolean isUpgradeOHScenario(String homeLoc)
{
   boolean bReinstall = false;
   // A reinstall session, set by the system property, counts as an upgrade for every location,
   // known or not.
   bReinstall = Boolean.getBoolean("oracle.installer.reinstallsession");
   if (bReinstall)
      return true;
   OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc);
   if (ohi != null)
   {
      // An existing home counts as an upgrade only if it was not created in this session. An
      // unknown location is never an upgrade.
      if (ohi.wasCreatedInThisSession() == true)
         return false;
      else
      	 return true;
   }
   else
   	 return false;	
}

  // Fails if a top level component of home type 1 of the new home is already installed in another home
  private void 
  checkSOHInstalls(OiiiOracleHomeInfo newOHInfo)
  throws OiiiMultipleSOHException
  {
  	if(newOHInfo == null)
  		return;
  	int iNewIdx  = newOHInfo.getIndex();
  	int iPlat = OiixPlatform.getCurrentPlatform();
	List oTLComps = getTopLevelComps(iNewIdx, iPlat );
	if(oTLComps == null)
		return;
	int nSize = (oTLComps != null) ? oTLComps.size() : 0;
	for ( int i = 0; i < nSize; i++ )
	{
		OiiiCompInstallID id = (OiiiCompInstallID) oTLComps.get(i);
		OiiiCompInvEntry cie = getCompInvEntry( id, iNewIdx );
		// Only top level components of home type 1 are checked; others may be installed in several
		// homes.
		if(id.getHomeType() == 1)
  	    {
  	    	//find the compid/ohindex pair 
   			OiiiCompIdOhPair oOhId = getCompatCompInvEntryInAnyHome(id, iPlat);
   			if(oOhId != null)
   			{
   				int nOhIndex = oOhId.getOHIndex();
   				// A match in the new home itself or at index 0 is not a conflict. Only another
   				// Oracle home holding the component fails the attach.
   				if( (nOhIndex != iNewIdx) &&
   					(nOhIndex != 0) )
   				{
			 		Object[] obj={cie.getFullDisplayName(),getHomeLocation(nOhIndex)};
	  				String sError = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-27005", obj);
		  			OiiolTextLogger.appendErrorText( sError );	   			
   					OiiolTextLogger.writeMessageToConsole(sError);
	   				throw new OiiiMultipleSOHException("OUI-27005",sError);
   				} 	
   			}  	    	
  	    }	
	}
  }
private void
updateCompDependencies( OiiiInstallCompInvEntry invEntry,
                        int iNewIdx,int[]fullDepIdxs )
throws OiiiMissingDependeeException
{
   OiiiCompInstallID cid = invEntry.getCompInstallID();

   // Process my dependees and add myself as referencer
   Vector vDependees = invEntry.getDependees();
   int iSize = (vDependees != null) ? vDependees.size() : 0;
   for ( int i = 0; i < iSize; i++ )
   {
      OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)vDependees.elementAt(i);
      OiiiCompInstallID depcid = depIdOh.getCompID();

      OiiiInstallCompInvEntry depInvEntry = null;
      // The first home in fullDepIdxs holding a compatible entry wins, and the break below stops
      // the search there. Later homes are never tried once one matches.
      for ( int j = 0; j < fullDepIdxs.length; j++ ) // Eliminate duplication 
      {                                             // by checking from first
         depInvEntry = (OiiiInstallCompInvEntry)    // element to the last.
                              getCompatCompEntry( depcid, fullDepIdxs[j] );
         if ( depInvEntry == null )
         {
            continue;    // check next dependencies
         }

         // Add me as referencer
         OiiiCompIdOhPair refIdOh = 
                              new OiiiCompIdOhPair( cid, iNewIdx );
         refIdOh.setDepType ( depIdOh.getDepType() );
         refIdOh.setDepGroup( depIdOh.getDepGroup() );
         depInvEntry.addReferencer( refIdOh );

         // Fix dependee's home index
         if ( depcid.isNOHComp() )
         {
            // Components outside any Oracle home always point at index 0, whichever home they were
            // found in.
            depIdOh.setOHIndex( 0 );
         }
         else
         {
            depIdOh.setOHIndex( fullDepIdxs[j] );
            
            // if we are changing the ohi of the dependee, set dirty
            OiiiOracleHomeInfo homeInfo = this.getHomeInfo(fullDepIdxs[j]);
            homeInfo.setDirty(true);
         }
         break;
      }

      // If no home in fullDepIdxs holds a compatible entry, depInvEntry is still null after the
      // loop. That fails the whole attach.
      if ( depInvEntry == null )
      {
         throw new OiiiMissingDependeeException( invEntry, depIdOh );
      }

   } // end for ( processing dependees )


   // Process my referencers
   Vector vReferencers = invEntry.getReferencers();
   int iSize1 = (vReferencers != null) ? vReferencers.size() : 0;

   if ( iSize1 <= 0 )
      return;

   // The old referencer list is read from vReferencers while entries are appended to the new one.
   // Only referencers that exist in the new home survive, each with its index set to iNewIdx; the
   // rest are dropped.
   Vector vNewReferencers = new Vector(iSize1);
   invEntry.setReferencers( vNewReferencers );

   for ( int i = 0; i < iSize1; i++ )
   {
      OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair)vReferencers.elementAt(i);
      OiiiCompInstallID refcid = refIdOh.getCompID();

      OiiiInstallCompInvEntry refInvEntry = (OiiiInstallCompInvEntry)
                                                getCompInvEntry( refcid, iNewIdx );

      if ( refInvEntry != null )
      {
         refIdOh.setOHIndex( iNewIdx );
         invEntry.addReferencer( refIdOh );
      }
      
   } // end for ( for each referencer of this component )

} // End of updateCompDependencies( OiiiInstallComp...)

// ---------------------------------------------------------------------------------------
//   Rename Home
// ---------------------------------------------------------------------------------------
/**
 * This method allows renaming the oracle home described by <code>homeInfo</code> to the
 * name described by <code>sNewName</code> 
 *
 * @param homeInfo    OiiiOracleHomeInfo instance describing the home to be renamed.
 * @param sNewName    String describing the new name for the home.
 * 
 * @exception OiiiInventoryUpdateException If error occurs during processing home data.
 */
;
public void
renameHome( OiiiOracleHomeInfo homeInfo, String sNewName )
throws OiiiInventoryUpdateException
{
   
   String sMsg;
   
   // Validate home name.
   if ( OiiiInventoryHelper.isValidHomeName(sNewName) == false )
   {
      sMsg =  OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_ERR_BAD_HOME_NAME" );
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString( homeInfo.getHomeType() );
      sMsg = MessageFormat.format( sMsg, sHomeType );
      throw new OiiiInventoryUpdateException( sMsg );
   }

   // Look for home with the same name
   OiiiOracleHomeInfo sameNameHome = getHomeWithName( sNewName, getAllHomes() );
   if( sameNameHome != null )
   {
      // A live home with this name blocks the rename, and so does homeInfo itself already carrying
      // the name. A removed home only loses its name.
      if ( sameNameHome.isRemoved() == false )
      {
         Object[] args = new Object[] 
                          {
                             OiiiOracleHomeInfo.getHomeTypeString( 0 ),
                             sNewName,
                             OiiiOracleHomeInfo.getHomeTypeString(sameNameHome.getHomeType())
                          };

         throw new OiiiInventoryUpdateException( OiixResourceBundle.getString(
                                                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_NAME_EXISTS", args ) );
      }
      
      // Change name of the home that is currently registered as removed.
      String sNewRemovedName = generateRemovedHomeName( sNewName );
      // The removed home is renamed first so that sNewName is free when homeInfo takes it.
      sameNameHome.renameTo( sNewRemovedName ); 
   }
   
   // Finally rename the original home.
   homeInfo.renameTo( sNewName );
}


// ---------------------------------------------------------------------------------------
//   Move Home
// ---------------------------------------------------------------------------------------
/**
 * This method allows relocating the oracle home described by <code>homeInfo</code> to the
 * location described by <code>sNewLocation</code> 
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be relocated.
 * @param sNewLocation   String describing the new destination for the home.
 * 
 * @exception OiiiInventoryUpdateException If error occurs during processing home data.
 */
;
public void
moveHome( OiiiOracleHomeInfo homeInfo, String sNewLocation )
throws OiiiInventoryUpdateException
{
   // Look for home that has the same destination.
   OiiiOracleHomeInfo sameLocHome = getHomeWithLocation( sNewLocation, getAllHomes() );
   // Any home at this location blocks the move, removed or not, including homeInfo itself. Only
   // the message differs.
   if( sameLocHome != null )
   {
      String sMsg = null;
      String sSourceHomeType = OiiiOracleHomeInfo.getHomeTypeString( homeInfo.getHomeType() );
      String sDestHomeType = OiiiOracleHomeInfo.getHomeTypeString( sameLocHome.getHomeType() );
      
      String[] sArgs = new String[] { sSourceHomeType, sNewLocation, sDestHomeType };
      if ( sameLocHome.isRemoved() )
      {
         sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_REMOVED_HOME_EXISTS", sArgs);
      }
      else
      {
         sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_EXISTS", sArgs);
      }
      
      throw new OiiiInventoryUpdateException( sMsg );
   }
   
   homeInfo.moveTo( sNewLocation );
}

// ---------------------------------------------------------------------------------------
//   removeHome
// ---------------------------------------------------------------------------------------
/**
 * Removes the home described by <code>homeInfo</code> from the inventory.
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be removed.
 * @return <code>true</code> if the home was detached.
 * 
 * @exception OiiiInventoryUpdateException If the home still contains components.
 */
public boolean
removeHome(OiiiOracleHomeInfo homeInfo) 
throws OiiiInventoryUpdateException
{
	return removeHomeForce(homeInfo,false); 
} 

/**
 * Removes the home described by <code>homeInfo</code> from the inventory.
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be removed.
 * @param force          removes the home even though it still contains components; its
 *                       component list is then emptied.
 * @return <code>true</code> if the home was detached.
 * @exception OiiiInventoryUpdateException If the home still contains components and
 *                       <code>force</code> is not set.
 */
public boolean
removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean force) 
throws OiiiInventoryUpdateException
{
   boolean bRet = false;

   // Check if there's no component belongs to this home.
   if (!force)
   {
      Vector vComps = getAllCompsVect( homeInfo.getIndex() );
      // Without force, a home that still has components is left untouched.
      if ( vComps.size() > 0 )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_ERR_HOME_NOT_EMPTY" );
         throw new OiiiInventoryUpdateException( sMsg );
      }
   }
   
   OiiolTextLogger.appendText("Detaching the home");
   // A failed detach is only logged. The home is still flagged as removed in this session below,
   // and the method returns false.
   try
   {
 	  bRet = detachHome(homeInfo);   
   }
   catch(IOException e)
   {
   	  OiiolTextLogger.appendText("Detach Home failed.Either home does not exist or has references");
   }
   
   homeInfo.setRemovedInThisSession(true); 
   
   if ( force )
   {
   	  OiiolTextLogger.appendText("Removed the home by force, so setting the Comps vector to empty "
   	  			+", to ensure that the inventory is updated with correct information");
   	  // With force, the component list is emptied and the home marked dirty, so the written
   	  // inventory shows no components for it.
   	  setAllCompsVect( homeInfo.getIndex(), new Vector() ); 
   	  homeInfo.setDirty(true);  
   	  
   }
   return bRet;   
}


public boolean
detachHome(OiiiOracleHomeInfo homeInfo) 
			throws IOException
{
 int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, homeInfo);   
 if(idx != -1)
 {
 	OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idx);
 	// A home that other homes still reference cannot be detached.
 	if ((ohi.getRefHomeList() == null) || (ohi.getRefHomeList().size() == 0))
 	{

	    Vector depHomes = new Vector(ohi.getDepHomeList()); // create a shallow copy to avoid ConcurrentModification exception
	    if( depHomes!= null)
	    {
	    	for (int i = 0; i < depHomes.size(); i++)
	    	{
	    		String depHomeLoc = (String) depHomes.elementAt(i);
	    		OiiiOracleHomeInfo depHome = getHomeWithLocation(depHomeLoc);
	    		// Each dependee loses its back reference to this home, keeping both homes' lists
	    		// in step.
	    		ohi.removeDepHome(depHomeLoc);
	    		int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, depHome);
	    		depHome=(OiiiOracleHomeInfo)m_oracleHomes.elementAt(idxDep);
	    		depHome.removeRefHome(ohi.getLocation());
	    		m_oracleHomes.setElementAt(depHome, idxDep);
	    	
	    	}
	   	    	
	    }
 	 

 		// The detached home moves from m_oracleHomes to m_removedHomes, so removed homes remain
 		// available under their old data.
 		m_oracleHomes.removeElementAt(idx);
 		m_removedHomes.addElement(ohi);   

	   	// Update dirty flag & timestamp
		ohi.setRemoved(true);
	    ohi.updateDirtyFlags( 1024L );
	   	unsetOptionalOhProps( ohi );
 	 
 	}
 	else // can not detach/deinstall
 	{
 		
 		throw new IOException("This home "+ homeInfo.getLocation()+" cannot be detached or deinstalled as it contains references to other homes");
 	}
 }
 
 // false only when homeInfo is not in the home list; the references case throws instead.
 return (idx != -1 ? true : false);
}

public boolean
updateHomeDeps(String refHome, String depHome)
{
 OiiiOracleHomeInfo ohiRef = getHomeWithLocation(refHome);
 OiiiOracleHomeInfo ohiDep = getHomeWithLocation(depHome);
 int idxRef = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiRef);
 int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiDep);
 // Both locations must be in the home list. Otherwise nothing changes and false is returned.
 if(idxRef != -1 && idxDep != -1)
 {
 	ohiRef = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxRef);
 	ohiDep = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
 	// The link is recorded on both sides, dependee in the referencing home and referencer in the
 	// dependee, and both homes are marked dirty.
 	ohiRef.addDepHome(ohiDep.getLocation());
 	ohiDep.addRefHome(ohiRef.getLocation());
 	ohiRef.updateDirtyFlags( 8192L );
 	ohiDep.updateDirtyFlags( 8192L );
 	m_oracleHomes.setElementAt(ohiRef, idxRef);
 	m_oracleHomes.setElementAt(ohiDep, idxDep);

 }
 
 return (idxRef != -1 && idxDep != -1 ) ;
}

//------------------------------------------------------
// Media related utils
//------------------------------------------------------

public Vector
loadHomesFromStream( InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Replaces the whole home list. m_removedHomes is left as it was.
   m_oracleHomes = reader.readHomes( is );
   return m_oracleHomes;
}

public Vector
loadCompsFromStream( int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Index 0 holds components outside any Oracle home. It has no home entry to check and is read
   // with home type 2.
   int homeType = 2;

   if ( homeIndex != 0 )
   {
      OiiiOracleHomeInfo homeInfo = getHomeInfo( homeIndex );
      if ( homeInfo == null )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_HOME_INDEX_NOT_FOUND",
                                                  new Object[]{ new Integer(homeIndex)} );
         throw new OiiiInstallInventoryReadException( sMsg );
      }
      homeType = homeInfo.getHomeType();
   }

   OiiiInvHomeInfo oihi = reader.readComps( is, homeIndex, homeType, m_nPlatform );
   Vector vComps = oihi.getCompsVect();
   // The home info is stored before references are set up for that index.
   setInvHomeInfo( homeIndex, oihi );
   setupRefsForVect( homeIndex );

   int size = (vComps != null) ? vComps.size() : 0;
   for ( int i = 0; i < size; i++ )
   {
      OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry)vComps.elementAt(i);
      // Every entry read is tied to the home it was loaded for.
      ice.setOHIndex( homeIndex );
   }

   correctOneoffInventoryEntries( oihi );
   return getAllCompsVect( homeIndex );
}

public OiiiLibrariesInfo
loadLibsFromStream( int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Index 0 needs no home entry; any other index must belong to a known home.
   if ( homeIndex != 0 )
   {
      OiiiOracleHomeInfo homeInfo = getHomeInfo( homeIndex );
      if ( homeInfo == null )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_HOME_INDEX_NOT_FOUND",
                                                  new Object[]{ new Integer(homeIndex)} );
         throw new OiiiInstallInventoryReadException( sMsg );
      }
   }

   OiiiLibrariesInfo libsInfo = reader.readLibs( is, homeIndex, m_nPlatform );
   setAllCompsLibsInfo( homeIndex, libsInfo );
   return libsInfo;
}

public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List allCloneVars = getCompCloneVars(homeIndex);
   OiiiCompCloneVars compCloneVars = null;
   Iterator iter = allCloneVars.iterator();
   while (iter.hasNext())
   {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars)iter.next();
      // Clone variables are matched against the component id through equals. null is returned when
      // none matches.
      if (currentCloneVars.equals(cid))
      {
         compCloneVars = currentCloneVars;
         break;
      }
   }
   return compCloneVars;
}

public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List cloneVars = getCompCloneVars(homeIndex);
   OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(cid);
   // When the list refuses the new entry, the existing entry for cid is returned instead.
   if (!cloneVars.add(compCloneVars))
      compCloneVars = getCompCloneVars(cid, homeIndex);
   return compCloneVars;
}

public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List allCloneVars = getCompCloneVars(homeIndex);
   boolean bRemoved = false;
   Iterator iter = allCloneVars.iterator();
   while (iter.hasNext())
   {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars)iter.next();
      // Only the first matching entry is removed.
      if (currentCloneVars.equals(cid))
      {
         iter.remove();
         bRemoved = true;
         break;
      }
   }
   return bRemoved;
}
public List getCloneVars(String sHomeLoc) 
throws OiiiNoSuchHomeException
{
   OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
   // An unknown location throws rather than returning an empty list.
   if (homeInfo == null)
   {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_HOME_LOC_NOT_FOUND",
                                                 new Object[] { sHomeLoc });
      throw new OiiiNoSuchHomeException(sMsg);
   }
   return getCompCloneVars(homeInfo.getIndex());   
}
    private List getCompCloneVars(int homeIndex)
    {
    	OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
       // null when the home has no clone info.
       return (cloneInfo != null ? cloneInfo.getCompVars() : null);
    }

    private OiiiSessionCloneVars getSessionCloneVars(int homeIndex)
    {
        // The clone info may be missing if it could not be loaded
        OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
        return (cloneInfo != null) ? cloneInfo.getSessionVars() : null;
    }
    
    public OiiiCloneInfo getCloneInfo(String sHomeLoc) throws OiiiNoSuchHomeException
    {
        // Only homes in m_oracleHomes are found here, not composite homes.
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        if (homeInfo == null)
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);
        }
        return getCloneInfo(homeInfo.getIndex());
    }
    
    public OiiiCloneInfo getCloneInfo(int homeIndex)
    {
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        OiiiCloneInfo cloneInfo = invHomeInfo.getCloneInfo();

        if (cloneInfo == null) //If it is null then load the details from the clone file
        {
            try
            {
                loadCloneVars(homeIndex);
                cloneInfo = invHomeInfo.getCloneInfo(); // Reset local cloneInfo variable (should not be null now!)
            }
            catch (OiiiInstallInventoryReadException e)
            {
                // A failed load is only logged. Null is returned and nothing is cached, so the
                // next call tries the file again.
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_LOAD_CLONE_INFO",
                                                           new Object[] { getHomeLocation(homeIndex) });
                OiiolTextLogger.appendText(sMsg);
            }
        }

        return cloneInfo;
    }

    private void loadCloneVars(int homeIndex) throws OiiiInstallInventoryReadException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sCloneFileLoc = iac.getCloneFileLoc(homeIndex);
        OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        invHomeInfo.setCloneInfo(cloneInfo);
    }

    private OiiiCloneInfo loadCloneInfo(String sCloneFileLoc) throws OiiiInstallInventoryReadException
    {
        OiiiCloneInfo cloneInfo = null;

        // Opening a Stream that is handed to the SAX parser
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
    	OiiiSessionCloneVars oSessionCloneVars = null;

        try
        {
            // The path is converted to native form and read as UTF-8 before it reaches the SAX
            // parser.
            fis = new FileInputStream(OiixPathOps.getNativeForm(sCloneFileLoc));
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            // Creating a parser using OixsXMLOps
            Parser parser = OixsXMLOps.createSAXParser();
            // Setting up a callback handler
            OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler();
            parser.setDocumentHandler(handler);
            // Parsing an XML Document file.
            parser.parse(new InputSource(br));

            cloneInfo = handler.getCloneInfo();
        }
        catch (SAXException se)
        {
            se.printStackTrace();

            // Wrapping the exception into an inventory read exception
            throw new OiiiInstallInventoryReadException(se, se.getMessage());
        }
        catch (FileNotFoundException fe) // No clone file: use empty clone info
        {
            ArrayList comps = new ArrayList();
            ArrayList oneoffs = new ArrayList();

            cloneInfo = new OiiiCloneInfo(comps, oneoffs, new OiiiSessionCloneVars());
        }
        catch (IOException ie)
        {
            ie.printStackTrace();

            // Wrapping the exception into an inventory read exception
            throw new OiiiInstallInventoryReadException(ie, ie.getMessage());
        }
        finally
        {
            try
            {
                // All three closes share one try, so an IOException from an earlier close skips
                // the later ones and is discarded.
                if (br != null)
                {
                    br.close();
                }

                if (isr != null)
                {
                    isr.close();
                }

                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException iex)
            { /* do nothing - just that we cannot close the read stream */
            }
        }

        return cloneInfo;
    }

    /**
     * Collect all component dependencies 
     * that are external to the specified home.
     * 
     * @param homeIndex
     */
    List getExternalDependees(int homeIndex) 
    {
        Enumeration enumComps = getAllComps(homeIndex);
        ArrayList alExtDeps = new ArrayList();
        
        while (enumComps.hasMoreElements()) 
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry) enumComps.nextElement();
            Vector vDeps = invEntry.getDependees();
            
            // Components with a null or empty dependee vector add nothing.
            if (vDeps != null && !vDeps.isEmpty()) 
            {
                Enumeration enumDeps = vDeps.elements();

                while (enumDeps.hasMoreElements()) 
                {
                    OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) enumDeps.nextElement();
                    int depOhIdx = depIdOh.getOHIndex();
                    
                    // Only the home index decides whether a dependee is external. Several
                    // components can depend on the same pair, and the list then holds it more than
                    // once.
                    if (depOhIdx != homeIndex) 
                    {
                        alExtDeps.add(depIdOh);
                    }
                }
            }
        }

        return alExtDeps;
    }

    public boolean isPreCloneNeeded(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        File fHomeLoc = new File(sHomeLoc);
        
        if (fHomeLoc.exists() && fHomeLoc.isDirectory())
        {
            boolean bPreCloneNeeded = false;
            // The clone file is found from the location string and read fresh each time, bypassing
            // the per-index cache used by getCloneInfo. The home only has to exist on disk here,
            // not be registered in the inventory.
            String sCloneFileLoc = getInstallAreaControl().getCloneFileLoc(sHomeLoc);
            OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);
            List extDeps = cloneInfo.getExtDeps();
            Iterator iter = extDeps.iterator();
            
            while (iter.hasNext())
            {
               OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)iter.next();
               // Each dependee is looked up in home index 0 only. The OH index stored in the pair
               // is not used here.
               OiiiInstallCompInvEntry invEntry = getInstallCompInvEntry(depIdOh.getCompID(), 0);
               
               // One dependee that cannot be resolved is enough, so the loop stops at the first
               // one.
               if (invEntry == null)
               {
                  // cannot find an external dependee in home index 0, so PreClone is required
                  bPreCloneNeeded = true;
                  break;
               }
            }
            
            return bPreCloneNeeded;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public long getTotalHomeSize(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        File fHomeLoc = new File(sHomeLoc);
        
        // The home must be a directory on disk and also registered in m_oracleHomes. Failing
        // either check gives the same "not found" exception.
        if (fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null)
        {
            long lSize = 0;
        	Enumeration enumComps = getAllComps(homeInfo.getIndex());

            while (enumComps.hasMoreElements())
            {
	            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
    	        lSize += invEntry.getFileSizeInfoEx().getSizeEx();
        	}
        	
	        return lSize;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public long getSizeOfComponentsInHome(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        File fHomeLoc = new File(sHomeLoc);
        
        // Same precondition as getTotalHomeSize: an existing directory and a registered home.
        if (fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null)
        {
            long lSize = 0;
        	Enumeration enumComps = getAllComps(homeInfo.getIndex());

            while (enumComps.hasMoreElements())
            {
	            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
                // only entries of component type 1 are counted
                if (invEntry.getCompInstallID().getCompType() == 1) 
                {
                    lSize += invEntry.getFileSizeInfoEx().getSizeEx();
                }
        	}

            return lSize;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public void disposeCompsList(int homeIndex)
    {
        setAllCompsVect(homeIndex, null);
    }

    private void disposeLibsInfo(int homeIndex)
    {
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc)
    {
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType)
    {
        Vector vHomes = getHomes(iHomeType);
        return getHomeWithLocation(sHomeLoc, vHomes);
    }

    private OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getOHIndex(vHomes, sHomeLoc);

        if (homeIndex != -1)
        {
            // Unlike the composite lookup, this index is passed to getHomeInfo and not used as a
            // position in the vector.
            homeInfo = getHomeInfo(homeIndex, vHomes);
        }

        return homeInfo;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithLocation(String sCompositeHomeLoc)
    {
        return getCompositeHomeWithLocation(sCompositeHomeLoc, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getCompOHIndex(vHomes, sHomeLoc);
        // The index refers directly to a position in the given vector:
        if (homeIndex != -1)
        {
            homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(homeIndex);
        }

        return homeInfo;
    }

    public OiiiOracleHomeInfo getHomeWithName(String sHomeName)
    {
        return getHomeWithName(sHomeName, m_oracleHomes);
    }
    
    private OiiiOracleHomeInfo getHomeWithName(String sHomeName, Vector vHomes)
    {
    	OiiiOracleHomeInfo homeInfo = null;
    	// A null vector or a null name gives null. The match ignores case and the first match
    	// wins.
    	int iSize = (vHomes != null ) ? vHomes.size(): 0;
    	for (int i = 0; i < iSize; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeName != null && sHomeName.equalsIgnoreCase(ohi.getName()))
            {
                homeInfo = ohi;
                break;
            }
        }

        return homeInfo;
    }
    
    public OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName)
    {
        return getCompositeHomeWithTypeName(sHomeTypeName, m_compositeOracleHomes);
    }
    
    private OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName, Vector vHomes)
    {
    	OiiiOracleHomeInfo homeInfo = null;
    	// Same rules as getHomeWithName, applied to the composite home type name.
    	int iSize = (vHomes != null ) ? vHomes.size(): 0;
    	for (int i = 0; i < iSize; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeTypeName != null && 
            		sHomeTypeName.equalsIgnoreCase(ohi.getCompositeHomeTypeName()))
            {
                homeInfo = ohi;
                break;
            }
        }

        return homeInfo;
    }

    OiiiHomeInvDetails getInvDetails(int homeIndex)
    {
        // Index 0 always gets the shared default, with no file read and nothing cached.
        if (homeIndex == 0)
            return OiiiHomeInvDetails.getDefault();

        OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex,
                this.getAllOUIHomes());
        OiiiHomeInvDetails invDetails = homeInfo.getInvDetails();
        if (invDetails == null)
        {
            try
            {
                OiiiCompositeAreaControl iac = getInstallAreaControl();
                String sFileLoc = iac.getInvDetailsFileLoc(homeIndex);
                // Unlike the clone file path, this location is opened as returned, without
                // conversion to native form.
                InputStream is = new FileInputStream(sFileLoc);
                Properties props = new Properties();

                try
                {
                    // The inner finally closes the stream even when load throws; the outer catches
                    // then turn that failure into empty details.
                    props.load(is);
                }
                finally
                {
                    is.close();
                }
                invDetails = new OiiiHomeInvDetails(props);
            }
            catch (FileNotFoundException e) // Cannot get inventory details
            {
                invDetails = new OiiiHomeInvDetails();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                invDetails = new OiiiHomeInvDetails();
            }

            homeInfo.setInvDetails(invDetails);
        }

        // returns a reference to the details cached in the home info
        return invDetails;
    }

    void setXMLHLUnknownElement(XMLElement xmlHLUnknownElement)
    {
        m_xmlHLUnknownElement = xmlHLUnknownElement;
    }

    void setXMLInvUnknownElement(XMLElement xmlInvUnknownElement)
    {
        m_xmlInvUnknownElement = xmlInvUnknownElement;
    }

    XMLElement getXMLInvUnknownElement()
    {
        return m_xmlInvUnknownElement;
    }

    XMLElement getXMLHLUnknownElement()
    {
        return m_xmlHLUnknownElement;
    }

    private OiiiCompositeAreaControl getInstallAreaControl()
    {
        // The cast assumes the area control is always an OiiiCompositeAreaControl; any other type
        // throws ClassCastException.
        return (OiiiCompositeAreaControl)getAreaControl();
    }

    /**
     * Creates a miniPatchsetInvEntry - but does not add it. This allows client code to 
     * modify the attributes as required before adding the patchset (if appropriate).
     *
     * @param id               Patchset ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param bRollback        is the mini patchset a rollback
     * @param homeName         name of the home (Will be resolved to an index)
     * @throws OiiiOneoffException
     * @return the created mini patchset
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        return createMiniPatchsetInvEntry(id, bugFixes, new Vector(), bRollback, homeIndex);
    }

    /**
     * Creates a one off inventory entry - but does not add it. This allows client code
     * to modify the attributes as required before adding the one-off (if appropriate).
     *
     * @param id               Patch ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param bRollback        is the oneoff a rollback
     * @param homeName         name of the home where the oneoff is to be placed (resolved into an index in this call)
     * @throws OiiiOneoffException
     * @return the created OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        return createOneoffInvEntry(id, bugFixes, new Vector(), bRollback, homeIndex);
    }

    /**
     * Creates a one off inventory entry - but does not add it. This allows client code
     * to modify the attributes as required before adding the one-off (if appropriate).
     *
     * @param id               Patch ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param filesToPatch     Vector of the files to patch
     * @param bRollback        is the oneoff a rollback
     * @param homeName         name of the home where the oneoff is to be placed (resolved into an index in this call)
     * @throws OiiiOneoffException
     * @return the created OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        return createOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        OiiiInstallOneoffInvEntry retEntry = null;

        // Duplicates are checked only within the target home, so the same ID may exist in other
        // homes. The entry is only built here; the caller must add it.
        retEntry = getOneoffInvEntry(id, homeIndex);
        if (retEntry != null)
        {
            // Index 0 has no home name to look up, so the message uses a fixed label for it.
            String homeName = (homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName();
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallOneoffInvEntry(id,
                                                 bugFixes,       /* bug fixes           */
                                                 filesToPatch,   /* files to patch      */
                                                 bRollback,      /* rollback patch?     */
                                                 homeIndex,      /* ohindex             */
                                                 "");

        return retEntry;
    }

    /**
    * Add the created one-off entity into the inventory
    * @oneoffInvEntry the oneoff Entity to be added
    * @homeName       the name of the home to which the one-off should be added
    * @throws OiiiOneoffException
    */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, String homeName) throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        addOneoffInvEntry(oneoffInvEntry, homeIndex);
    }

    /**
    * Add the created one-off entity into the inventory
    * @oneoffInvEntry  the oneoff entity to be added
    * @homeIndex       the index of the home to which the one-off should be added
    * @throws OiiiOneoffException
    */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, int homeIndex) throws OiiiOneoffException
    {
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String id = oneoffInvEntry.getID().getID();
        String homeName = null;

        if (homeIndex == 0)
        {
            homeName = "Independent Products";
        }
        else
        {
            OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
            homeName = oInfo.getName();
        }

        // The duplicate check runs again at add time because an entry can be created and added in
        // separate calls.
        OiiiInstallOneoffInvEntry oEntry = getOneoffInvEntry(id, homeIndex);

        if (oEntry != null)
        {
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        Vector vOneoffs = oihi.getOneoffsVect();

        vOneoffs.addElement(oneoffInvEntry);

        // Index 0 is never passed to getHomeInfo in this class, so only real homes are marked
        // dirty after a change.
        if (homeIndex != 0)
        {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);

            oohi.setDirty(true);
        }

    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        OiiiInstallMiniPatchsetInvEntry retEntry = null;

        // Same rules as createOneoffInvEntry: duplicates are checked in the target home only, and
        // the entry is built but not added.
        retEntry = getMiniPatchsetInvEntry(id, homeIndex);
        if (retEntry != null) {
            String homeName = (homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName();
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex, "");

        return retEntry;
    }

    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, String homeName) throws OiiiOneoffException {
        int homeIndex = getOneoffHomeIndex(homeName);
        return addMiniPatchsetInvEntry(MiniPatchsetInvEntry, homeIndex);
    }
    
    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, int homeIndex) throws OiiiOneoffException {
    	
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String id = MiniPatchsetInvEntry.getID().getID();
        String homeName = null;

        if (homeIndex == 0)
        {
            homeName = "Independent Products";
        }
        else
        {
            OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
            homeName = oInfo.getName();
        }

        // Checked again at add time for the same reason as with one-offs.
        OiiiInstallMiniPatchsetInvEntry oEntry = getMiniPatchsetInvEntry(id, homeIndex);

        if (oEntry != null)
        {
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }
        
        // check if in the same home, there exists component with 
        // higher version
        Vector compsVect = oihi.getCompsVect();
        
        // When the home's component vector is null, no version check is done and the entry is
        // still added.
        if (compsVect != null) 
        {
        	// A null base-component list counts as empty, so no version check is made.
        	int kSize = (MiniPatchsetInvEntry.getBaseComps() != null) ? MiniPatchsetInvEntry.getBaseComps().size() : 0;

            for (int k=0; k<kSize; k++) 
            {
                OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair)MiniPatchsetInvEntry.getBaseComps().elementAt(k);
                String baseCompName = cIdVerPair.getCompIdOhPair().getCompID().getName();
                OiiiVersion baseCompVersion = cIdVerPair.getFromVersion();

                for (int i=0; i<compsVect.size(); i++) 
                {
                    OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)compsVect.get(i);
                    OiiiCompInstallID cid = icie.getCompInstallID(); 
            		OiiiVersion compVer = cid.getVersion(); 
                    String compName = cid.getName();
                    
                    // A component with the same name blocks the add only when its version is later
                    // than the base component's from-version, so an equal version passes. The name
                    // match is case-sensitive.
                    if (baseCompName.equals(compName) && 
                        compVer.laterThan(baseCompVersion))
                    {
                        Object[] args = new Object[] { id, compName, compVer, homeName };
                        throw new OiiiOneoffException("S_MINIPATCHSET_HIGHER_VERSION_BASE_COMP_EXIST", args);                        		
                    }
                }
            }       	
        }

        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

        vMiniPatchsets.addElement(MiniPatchsetInvEntry);

        // As with one-offs, only homes other than index 0 are marked dirty.
        if (homeIndex != 0)
        {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);

            oohi.setDirty(true);
        }

        return oEntry;
    
    }
  /**
   * Sets the version on every component entry named compName in the home, and on every dependency
   * rule that points at that name. The result is true only if a component entry itself matched.
   * Dependency updates alone leave it false.
   */
  public boolean updateCompVersion(String compName, OiiiVersion version, int homeIndex)
  {
    boolean versionChanged = false;
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);

    String homeName = null;
    if (homeIndex == 0)
      homeName = "Independent Products";
    else
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      homeName = oInfo.getName();

    }
    Vector comps = getCompOHListElement(homeIndex);

      //Update the component-version
      for (int i=0; i<comps.size(); i++)
      {
        OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(i);

        OiiiCompInstallID cid = ocie.getCompInstallID();
        if (cid.getName().equals(compName))
        {
          cid.setVersion(version);
          versionChanged = true;
        }
      }
      //Update the dep components-version
      for (int k = 0; k < comps.size(); k++)
      {
        OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(k);
        OiisDeps deps = ocie.getDeps();
        if (deps != null)
        {
          Vector depRules = deps.getDepRules();

          for (int i=0; i < depRules.size(); i++)
          {
             OiisDepRule rule = (OiisDepRule)depRules.elementAt(i);
             Vector vDepComps = rule.getDepCompIds();

             for (int j = 0; j < vDepComps.size(); j++)
             {
               OiiiCompInstallID cid = (OiiiCompInstallID)vDepComps.elementAt(j);
               if (cid.getName().equals(compName))
               {
                 cid.setVersion(version);
                 vDepComps.setElementAt(cid, j);
               }
             }
           }
      }
  }

    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }


    return versionChanged;
  }

  /**
   * Searches the homes in getHomes order and takes the first match; index 0 is searched last.
   * Returns null when nothing matches. An exception from one home ends the whole search.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id) throws OiiiOneoffException
  {
    OiiiInstallMiniPatchsetInvEntry oEntry = null;
    Vector vHomes = getHomes();
    int iSize = (vHomes != null ? vHomes.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (vHomes.elementAt(i));
      oEntry = getMiniPatchsetInvEntry(id, oInfo.getIndex());
      if (oEntry != null)
        break;
    }
    if (oEntry == null)
      oEntry = getMiniPatchsetInvEntry(id, 0);
    return oEntry;
  }


  /**
   * Same search order as the mini patchset lookup: homes first, index 0 last, null if not found.
   */
  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id) throws OiiiOneoffException
  {
    OiiiInstallOneoffInvEntry oEntry = null;
    Vector vHomes = getHomes();
    int iSize = (vHomes != null ? vHomes.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (vHomes.elementAt(i));
      oEntry = getOneoffInvEntry(id, oInfo.getIndex());
      if (oEntry != null)
        break;
    }
    if (oEntry == null)
      oEntry = getOneoffInvEntry(id, 0);
    return oEntry;
  }

  public void removeMiniPatchsetInvEntry(OiiiInstallMiniPatchsetInvEntry MiniPatchsetInvEntry) throws OiiiOneoffException
  {
    // A null entry is reported as not present, without message arguments.
    if (MiniPatchsetInvEntry == null)
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME");
    int homeIndex = MiniPatchsetInvEntry.getHomeIndex();

    // Index 0 has no home info to validate, so only nonzero indices are checked.
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
      if (oInfo == null)
      {
        // Invalid home embedded in mini patchset
        Object[] args = { MiniPatchsetInvEntry.getID().getID() };
        throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_WITH_INVALID_HOME", args);
      }
    }

    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    // A missing list and an empty list are both reported as not present.
    if ((vMiniPatchsets == null) || (vMiniPatchsets.size() == 0))
    {
      Object[] args = { MiniPatchsetInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
    }
    if (!(vMiniPatchsets.contains(MiniPatchsetInvEntry)))
    {
      Object[] args = { MiniPatchsetInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
    }


    Vector compsList = MiniPatchsetInvEntry.getBaseComps();
    int nBaseComps = (compsList != null ? compsList.size() : 0);

    Vector vOneoffs = getAllOneoffInvEntries(homeIndex);
    int nOneoffs = (vOneoffs != null ? vOneoffs.size() : 0);

    boolean isPatched = false;
    for (int k = 0; k < nBaseComps; k++)
    {
      OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) (compsList.elementAt(k));
      OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();

      for (int l = 0; l < nOneoffs; l++)
      {
        OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(l));
        // isPatched is overwritten on each pass, so only the current oneoff and component pair
        // decide the check.
        isPatched = oneOffInvEntry.isComponentPatched(cid.getName(), cIdVerPair.getToVersion().toString());
        // Removal is blocked only when a oneoff patches a base component at the set's to-version
        // and that version differs from the from-version. A pair whose versions are equal never
        // blocks.
        if (isPatched && !(cIdVerPair.getToVersion().equals(cIdVerPair.getFromVersion())))
        {
          Object[] args = { MiniPatchsetInvEntry.getID().getID(), oneOffInvEntry.getID() };
          throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_PATCHED", args);
        }
      }
    }
    // Removes the first element equal to the entry. The element is known to be present from the
    // contains check above.
    vMiniPatchsets.remove(MiniPatchsetInvEntry);

    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }
  }

  // Removes a oneoff from inventory, throws exception if not present
  public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry) throws OiiiOneoffException
  {
    int homeIndex = oneoffInvEntry.getHomeIndex();
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
      if (oInfo == null)
      {
        // Invalid home embedded in oneoff
        Object[] args = { oneoffInvEntry.getID().getID() };
        throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME", args);
      }
    }
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    Vector vOneoffs = oihi.getOneoffsVect();
    if ((vOneoffs == null) || (vOneoffs.size() == 0))
    {
      Object[] args = { oneoffInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
    }
    if (!(vOneoffs.contains(oneoffInvEntry)))
    {
      // Oneoff specified is not present in inventory
      Object[] args = { oneoffInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
    }

    vOneoffs.remove(oneoffInvEntry);
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }
  }

  /**
   * Returns null for an unknown home name instead of throwing. This differs from the id lookups,
   * which throw.
   */
  public Vector getAllMiniPatchsetInvEntries(String homeName)
  {
    // Find the home index with that home name
    int homeIndex = 0;
    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      return null; // Invalid home name
    }
    return getAllMiniPatchsetInvEntries(homeIndex);
  }

  public Vector getAllOneoffInvEntries(String homeName)
  {
    // Find the home index with that home name
    int homeIndex = 0;
    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      return null; // Invalid home name
    }
    return getAllOneoffInvEntries(homeIndex);
  }

  public Vector getAllMiniPatchsetInvEntries(OiiiOracleHomeInfo oohi)
  {
    if (oohi == null)
      return null;
    return getAllMiniPatchsetInvEntries(oohi.getIndex());
  }

  public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi)
  {
    if (oohi == null)
      return null;
    return getAllOneoffInvEntries(oohi.getIndex());
  }

  /**
   * Any exception from getCompOHListInfo leaves oihi null, so the catch always returns null.
   */
  public Vector getAllMiniPatchsetInvEntries(int homeIndex)
  {
    OiiiInvHomeInfo oihi = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        return null;
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         return null;
    }
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    return vMiniPatchsets;
  }


  public Vector getAllOneoffInvEntries(int homeIndex)
  {
    OiiiInvHomeInfo oihi = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        return null;
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         return null;
    }
    Vector vOneoffs = oihi.getOneoffsVect();
    return vOneoffs;
  }
	
	/**
	 * Returns true if the named component in the given home has no patch entry
	 * but has at least one mini patchset applied.
	 */
	 public boolean isComponentInPatchSetUpdate(String compName,int oracleHomeIndex)
	 {
		  Vector rawInstalledProducts = getAllCompsVect( oracleHomeIndex );
			for (int i = 0; i < rawInstalledProducts.size(); i++)
      {
				OiiiInstallCompInvEntry instCompInvEntry = (OiiiInstallCompInvEntry)rawInstalledProducts.get(i);
				if (instCompInvEntry.getCompInstallID().getName().equals(compName) )
				{
					 if(instCompInvEntry.getPatchInvEntry() == null)
					 { 
				     if(instCompInvEntry.getMiniPatchsetsList().size() != 0)
				     {
							return true ;
				     }
				   }	 
				}  	 
			}
			return false;
	 }			
	



  // filesToPatch is a vector of OiiiFileMapFileEntry entries
  public boolean filesHaveConflicts(String homeName, Vector filesToPatch, Vector oneoffConflicts)
  {
    boolean bRet = false; // Default = no conflicts
        int homeIndex = -1;

    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      // Invalid homeName specified
      return (bRet); // return false;
    }

    String sHomePath = null;
    if (homeIndex == 0)
      sHomePath = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getInventoryLocForHome(0);
    else
    {
      sHomePath = getHomeLocation(homeIndex);
    }

    int iSize = (filesToPatch != null ? filesToPatch.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiFileMapFileEntry oFileEntry = (OiiiFileMapFileEntry) (filesToPatch.elementAt(i));
      String sOwnerFile = oFileEntry.getOwnerFileName();
      String sFile = oFileEntry.getFileName();

      OiiiFileMapFileEntry oOwnerEntry = null;
      OiiiFileMapFileEntry oEntry = null;

      // With an owner file, the file is looked up inside the owner's entry. The home-wide map is
      // tried only if that fails and the path starts from the root. Without an owner entry, the
      // home-wide map is used directly.
      if (sOwnerFile != null)
        oOwnerEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sOwnerFile);
      if (oOwnerEntry != null)
      {
        oEntry = oOwnerEntry.getFileEntry(sFile);

        if ((oEntry == null) && (OiiiFileMapEntry.pathStartsFromRoot(sFile)))
          oEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sFile);
      }
      else
        oEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sFile);

      if (oEntry != null)
      {
        Vector vOneoffRefs = oEntry.getReferencerOneoffs();
        int nSize = (vOneoffRefs != null ? vOneoffRefs.size() : 0);
        if (nSize > 0)
        {
          bRet = true; // there are oneoff conflicts
          for (int k = 0; k < nSize; k++)
          {
            OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) (vOneoffRefs.elementAt(k));
            if (!(oneoffConflicts.contains(oneoffID)))
            {
              oneoffConflicts.addElement(oneoffID);
            }
          }
        }
      }
    }

    return (bRet);
  }

  /**
   * An unknown home yields no oneoffs, so the result is false.
   */
  public boolean anyBugsPatched(String homeName, Vector bugFixes, Vector oneoffConflicts)
  {
    boolean bRet = false;                     // Default = no conflicts

    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (oEntry.anyBugsPatched(bugFixes))
        {
          bRet = true;                                    // there are oneoff conflicts
          if (!(oneoffConflicts.contains(oEntry.getID())))
          {
            oneoffConflicts.addElement(oEntry.getID());
          }
        }
    }

    return(bRet);
  }

  /**
   * Starts true, so an unknown home or a home with no oneoffs gives true. oneoffSupersets receives
   * the IDs of oneoffs whose superset check fails, each once.
   */
  public boolean isBugsSuperset(String homeName, Vector bugFixes, Vector oneoffSupersets)
  {
    boolean bRet = true;                     // Default = every oneoff is a superset
    
    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
     
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (!oEntry.isBugsSuperset(bugFixes))
        {
            bRet = false;                                    // this oneoff is not a superset
            if (!(oneoffSupersets.contains(oEntry.getID())))
            {
          
                oneoffSupersets.addElement(oEntry.getID());
            }
        }
    }

    return(bRet);
  }


  /**
   * Same accumulation rules as anyBugsPatched: false for an unknown home, and IDs are added only
   * once.
   */
  public boolean bugsHaveConflicts(String homeName, Vector bugFixes, Vector oneoffConflicts)
  {
    boolean bRet = false;                     // Default = no conflicts

    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (oEntry.bugsHaveConflicts(bugFixes))
        {
          bRet = true;                                    // there are oneoff conflicts
          if (!(oneoffConflicts.contains(oEntry.getID())))
          {
            oneoffConflicts.addElement(oEntry.getID());
          }
        }
    }

    return(bRet);
  }

  /**
   * Throws OiiiOneoffException for an unknown home name through getOneoffHomeIndex.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = getOneoffHomeIndex(homeName);
    return (getMiniPatchsetInvEntry(id, homeIndex));
  }

  /**
   * Throws when the home's list info cannot be obtained. Returns null when no entry's ID equals
   * id, and id must be non-null.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, int homeIndex) throws OiiiOneoffException
  {
    OiiiInvHomeInfo oihi = null;
    OiiiInstallMiniPatchsetInvEntry retEntry = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_MINIPATCHSET_COMPS_NOT_LOADED"));
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_MINIPATCHSET_COMPS_NOT_LOADED"));
    }
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    int iSize = (vMiniPatchsets != null ? vMiniPatchsets.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry) (vMiniPatchsets.elementAt(i));
        OiiiOneoffInstallID oID = (OiiiOneoffInstallID) oEntry.getID();
        if (id.equals(oID.getID()))
        {
          retEntry = oEntry;
          break;
        }
    }

    return (retEntry);
  }


  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = getOneoffHomeIndex(homeName);
    return (getOneoffInvEntry(id, homeIndex));
  }

  /**
   * Same rules as the mini patchset lookup: throws if the home info is missing, null if no ID
   * matches.
   */
  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, int homeIndex) throws OiiiOneoffException
  {
    OiiiInvHomeInfo oihi = null;
    OiiiInstallOneoffInvEntry retEntry = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_COMPS_NOT_LOADED"));
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
       {
         // Something wrong, oneoffs not intialized
         throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_COMPS_NOT_LOADED"));
       }
    }
    Vector vOneoffs = oihi.getOneoffsVect();
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        OiiiOneoffInstallID oID = (OiiiOneoffInstallID) oEntry.getID();
        if (id.equals(oID.getID()))
        {
          retEntry = oEntry;
          break;
        }
    }

    return (retEntry);
  }
  /**
   * bHeader writes the XML directive and standard header, for output that starts a document.
   */
  void writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
  {
    if (bHeader)
    {
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    Vector vMiniPatchsets = getCompOHListInfo(homeIndex).getMiniPatchsetsVect();

    Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
    // A list element kept from the file is written back, with its start tag and child nodes, ahead
    // of the entries. A new empty element is used only when none was kept. Every child is cast to
    // XMLElement, so the kept list must hold only elements.
    XMLElement elMiniPatchsetList = (XMLElement) (hTags.get("PATCHSET_UPDATE_LIST"));
    if (elMiniPatchsetList == null)
      elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");
    String sCurrentTag = OixsXMLOps.getStartTag(elMiniPatchsetList);
    pWriter.println(sCurrentTag);
    NodeList nl = elMiniPatchsetList.getChildNodes();
    int len = (nl != null ? nl.getLength() : 0);
    for (int i = 0; i < len; i++)
    {
        XMLElement el = (XMLElement) (nl.item(i));
        el.print(pWriter);
    }

    int nCount = (vMiniPatchsets != null ? vMiniPatchsets.size() : 0);
    for (int i = 0; i < nCount; i++)
    {
      OiiiMiniPatchsetInvEntry invEntry = (OiiiMiniPatchsetInvEntry) (vMiniPatchsets.elementAt(i));
      OixsXMLizable comp = (OixsXMLizable) (vMiniPatchsets.elementAt(i));
      comp.writeXML(pWriter);
    }
    // Closed by a literal tag, so the start tag must stay named PATCHSET_UPDATE_LIST.
    pWriter.println("</PATCHSET_UPDATE_LIST>");
  }



  /**
   * Writes the ONEOFF_LIST block. Kept elements come first, then the deduplicated entries, then
   * the literal closing tag.
   */
  void writeOneoffs(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
  {
    if (bHeader)
    {
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    Vector vOneoffs = getCompOHListInfo(homeIndex).getOneoffsVect();

    Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
    XMLElement elOneoffList = (XMLElement) (hTags.get("ONEOFF_LIST"));
    if (elOneoffList == null)
      elOneoffList = new XMLElement("ONEOFF_LIST");
    String sCurrentTag = OixsXMLOps.getStartTag(elOneoffList);
    pWriter.println(sCurrentTag);
    NodeList nl = elOneoffList.getChildNodes();
    int len = (nl != null ? nl.getLength() : 0);
    for (int i = 0; i < len; i++)
    {
        XMLElement el = (XMLElement) (nl.item(i));
        el.print(pWriter);
    }
    // Remove duplicate one-offs and duplicate bug lists before writing
    removeDuplicateOneOffs(vOneoffs);
    removeDuplicateBugListFromOneOffs(vOneoffs);

    int nCount = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < nCount; i++)
    {
      OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry) (vOneoffs.elementAt(i));
      OixsXMLizable comp = (OixsXMLizable) (vOneoffs.elementAt(i));
      comp.writeXML(pWriter);
    }
    pWriter.println("</ONEOFF_LIST>");
  }

  /**
   * "Independent Products" is matched case-insensitively and maps to 0. Any other name must
   * resolve through getHomeWithName. -1 marks "not found" and is never returned.
   */
  private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = -1;
    if (homeName.equalsIgnoreCase("Independent Products"))
      homeIndex = 0;
    else
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeWithName(homeName));
      if (oohi != null)
        homeIndex = oohi.getIndex();
    }
    if (homeIndex == -1)
    {
      Object[] args = { homeName };
      throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
    }
    return (homeIndex);
  }

  // Sleeps until just past the next 2-second boundary of the clock
  private void synchClock()
  {
    try
    {
        long tick = 2000L;
        long lCurrentTime = System.currentTimeMillis();
        long lRemainder = lCurrentTime % tick;

        // Sleeps to the next 2000 ms boundary plus 100 ms of margin. At 123456789 ms the remainder
        // is 789, so it sleeps 1311 ms and wakes at 123458100. An interrupt is swallowed, so the
        // wait may end early.
        Thread.currentThread().sleep( (tick - lRemainder) + 100);
    }
    catch (InterruptedException e)
    {
        // ignore
    }
  }

    /**
     * Generates a removed home name for a home that was removed from the inventory
     * and cannot be named with its original name.
     * @param sCurName String - Name of the home.
     * @return String representing the name of the removed home.
     */
    private String generateRemovedHomeName( String sCurName )
    {
        // Candidates are REMOVED_<name>_<n> for n = 0, 1, 2, …, checked against this snapshot of
        // the homes. Example: for "db", "REMOVED_db_0" is taken only if no home has that name,
        // else "REMOVED_db_1" is tried.
        Vector vOUIHomes = getAllOUIHomes();
        //tack on REMOVED_
        String sRemovedName =  new StringBuffer( "REMOVED_" ).append( sCurName ).toString();
        boolean bFound = false;
        int runningCount = 0;
        while( !bFound )
        {
            String sRunningCount = new StringBuffer( "_" ).append( runningCount ).toString();
            int nRunningCountLen = sRunningCount.length();
            String sName = sRemovedName;
            //make sure name has enough space for running count
            if( sName.length() + nRunningCountLen > 128 )
            {
                //now truncate from the right
                sName = sName.substring( 0, ( 128 - nRunningCountLen ) );
            }
            sName = new StringBuffer( sName ).append( sRunningCount ).toString();
            if( getHomeWithName( sName, vOUIHomes ) == null )
            {
                sRemovedName = sName;
                bFound = true;
            }
            else
            {
                runningCount++;
            }
        }
        return sRemovedName;
    }

    /**
     * Check if a home is clonable.
     *
     * @param sHomeLoc Location of the home.
     * @return true if the home is clonable, else false.
     */
    public boolean checkHomeClonable( String sHomeLoc )
    {
        // Precondition: sHomeLoc must match a home in the inventory, because the lookup result is
        // used without a null test.
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation( sHomeLoc );
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo( homeInfo.getIndex() );
        return invHomeInfo.checkHomeClonable();
    }

    /**
     * Saves the cloning infomation of in specified home
     * to disk in xml format.
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void saveCloneInfo( int homeIndex ) throws IOException
    {
        // Saved session variables are merged only in clone mode. Boolean.getBoolean is true only
        // when the system property equals "true", ignoring case. Both updates must run before
        // writeCloneInfo, which serializes their results.
        boolean isClone = Boolean.getBoolean( "oracle.installer.clone" );
        if( isClone )
        {
            updateSessionCloneVars( homeIndex );
        }
        updateCloneVars( homeIndex );
        writeCloneInfo( homeIndex );
    }

    /**
     * Updates the session specific cloning information
     * of the home <code>homeIndex</code>
     *
     * @param homeIndex Index of the home.
     */
    private void updateSessionCloneVars( int homeIndex )
    {
        OiiiCloneInfo cloneInfo = getCloneInfo( homeIndex );
        Iterator iterVars;
        iterVars = cloneInfo.getSessionVars().getSessionCloneVars().iterator();
        int i = 0;
        boolean bFoundInCurrentVars;
        OiisVariable oVar, oCurrVar;
        Iterator currVars;
        //add the saved session clone vars whose names (compared case-insensitively)
        //are not yet among the current session clone vars
        while( iterVars.hasNext() )
        {
            oVar = (OiisVariable)iterVars.next();
            bFoundInCurrentVars = false;
            // Precondition: m_oCurSessionCloneVars must be non-null. It is transient and reset to
            // null, so getCurSessionCloneVars must have been called first.
            currVars = m_oCurSessionCloneVars.iterator();
            while( currVars.hasNext() )
            {
                oCurrVar = (OiisVariable)currVars.next();
                if( oCurrVar != null && oVar != null && oCurrVar.getName().equalsIgnoreCase( oVar.getName() ) )
                {
                    bFoundInCurrentVars = true;
                    break;
                }
            }
            // Current session values take priority. A saved variable is added only when no current
            // one has the same name, ignoring case.
            if( !bFoundInCurrentVars )
            {
                m_oCurSessionCloneVars.addVariable( oVar );
            }
        }
    }

    /**
     * Updates the component specific cloning information
     * of the components of the home <code>homeIndex</code>
     *
     * @param   homeIndex Index of the home.
     */
    private void updateCloneVars( int homeIndex )
    {
        List cloneVars = getCompCloneVars( homeIndex );
        Iterator iterComps = getAllCompsVect( homeIndex ).iterator();
        OiiiInstallCompInvEntry invEntry;
        OiiiCompCloneVars compCloneVars;

        while( iterComps.hasNext() )
        {
            invEntry = (OiiiInstallCompInvEntry)iterComps.next();
            compCloneVars = invEntry.getCompCloneVars();

            if( compCloneVars != null )
            {
                //replace any equal entry with the component's current clone vars
                cloneVars.remove( compCloneVars );
                cloneVars.add( compCloneVars );
            }
        }
    }

    /**
     * Writes the cloning informatiomn of <code> homeIndex </code>
     * to disk in xml format.
     *
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void writeCloneInfo( int homeIndex ) throws IOException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sCloneFileLoc = iac.getCloneFileLoc( homeIndex );

        // create directories if necessary
        OiixFileOps.createDirForDest( OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sCloneFileLoc ) ) );

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        try
        {
            //comp clone vars,write xml to disk
            fos = new FileOutputStream( sCloneFileLoc );
            // UTF-8 is stated explicitly so the file does not depend on the platform default
            // encoding.
            osw = new OutputStreamWriter( fos, "UTF-8" );
            bw = new BufferedWriter( osw );
            pw = new PrintWriter( bw );
            pw.println( OixsXMLOps.createXMLDirective( true ) );
            pw.println( OixsXMLOps.getStandardHeader() );
            XMLElement elemCloneInfo = new XMLElement( "CLONE_INFO" );
            pw.println( OixsXMLOps.getStartTag( elemCloneInfo ) );
            //write out vars to disk
            List cloneVars = getCompCloneVars( homeIndex );
            // Element order is fixed: SESSION_VARS_INFO, COMP_VAR_INFO, EXT_DEP_INFO inside
            // CLONE_INFO. An empty SESSION_VARS_INFO is still written when there are no session
            // variables.
            if( m_oCurSessionCloneVars != null && !m_oCurSessionCloneVars.isEmpty() )
            {
                OixsXMLizable xmlizable = m_oCurSessionCloneVars;
                xmlizable.writeXML( pw );
            }
            else
            {
                XMLElement elemSessionVarInfo = new XMLElement( "SESSION_VARS_INFO" );
                elemSessionVarInfo.print( pw );
            }

            XMLElement elemCompVarInfo = new XMLElement( "COMP_VAR_INFO" );
            pw.println( OixsXMLOps.getStartTag( elemCompVarInfo ) );
            Iterator iter = cloneVars.iterator();
            while( iter.hasNext() )
            {
                OixsXMLizable xmlizable = (OixsXMLizable)iter.next();
                xmlizable.writeXML( pw );
            }
            pw.println( OixsXMLOps.getEndTag( elemCompVarInfo ) );
            //dump external deps here
            XMLElement elemExtDepInfo = new XMLElement( "EXT_DEP_INFO" );
            List alExtDeps = getExternalDependees( homeIndex );
            Iterator iter1 = alExtDeps.iterator();
            OiiiCompIdOhPair depIdOh;
            XMLElement elemDep;
            while( iter1.hasNext() )
            {
                depIdOh = (OiiiCompIdOhPair)iter1.next();
                elemDep = new XMLElement( "DEP" );
                elemDep.setAttribute( "NAME", depIdOh.getCompID().getName() );
                elemDep.setAttribute( "VER", depIdOh.getCompID().getVersion().getVerString() );
                // The home index is written as a decimal string.
                elemDep.setAttribute( "HOME_IDX", ( new Integer( depIdOh.getOHIndex() ) ).toString() );
                elemExtDepInfo.appendChild( elemDep );
            }
            elemExtDepInfo.print( pw );
            pw.println( OixsXMLOps.getEndTag( elemCloneInfo ) );
        }
        finally
        {
            //now close all those streams
            if( pw != null )
            {
                // Closing pw closes the whole chain. The later closes hit already closed JDK
                // streams, where close has no effect. PrintWriter does not throw on write errors,
                // so only opening and closing raise IOException here.
                pw.close();
            }
            if( bw != null )
            {
                bw.close();
            }
            if( osw != null )
            {
                osw.close();
            }
            if( fos != null )
            {
                fos.close();
            }
        }
    }

    /**
     * Method to get current session specific cloning information
     * @return Current session specific cloning information.
     */
    public OiiiSessionCloneVars getCurSessionCloneVars()
    {
        // Created lazily because the field is transient and is null after deserialization or a
        // reset.
        if( m_oCurSessionCloneVars == null )
        {
            m_oCurSessionCloneVars = new OiiiSessionCloneVars();
        }
        return m_oCurSessionCloneVars;
    }

    /**
     * Method to reset current session specific cloning information
     */
    public void resetCurSessionCloneVars()
    {
        // The next getCurSessionCloneVars call starts an empty set, and writeCloneInfo then writes
        // an empty SESSION_VARS_INFO.
        m_oCurSessionCloneVars = null;
    }

    /**
     * Saves the configuration information to be used during the post-install stage.
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void saveConfigInfo( int homeIndex ) throws IOException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sFileLoc = iac.getXMLConfigFileLoc( homeIndex );

        OiiiConfigXMLWriter writer = OiiiConfigXMLWriter.getWriter();
        writer.writeXML( getAllCompsVect( homeIndex ), sFileLoc );
    }

    //  Returns the full host name from the clone information of the home
    public String getFullHostName( int nHomeIndex )
    {
        // Returns null when the home has no session clone variables. The stored value must be a
        // String.
        OiiiSessionCloneVars sessionCloneVars = getSessionCloneVars( nHomeIndex );
        if( sessionCloneVars == null )
        {
            return null;
        }
        String sHostName = (String)sessionCloneVars.getVariableValue( "ORACLE_HOSTNAME" );
        return sHostName;
    }

    private boolean doNodeListsMatch( Vector vNodes, String[] nodeList )
    {
        boolean bMatch = false;
        int iNodesVSize = 0;
        iNodesVSize = ( vNodes != null ) ? vNodes.size() : 0;

        // A null vNodes counts as empty, and an empty list on either side gives false. The size
        // test rejects early when nodeList has more entries than vNodes. nodeList must be
        // non-null.
        if( ( iNodesVSize > 0 && nodeList.length > 0 ) && ( iNodesVSize >= nodeList.length ) )
        {
            Vector vNodeList = OiixVectorOps.strArr2Vect( nodeList );
            bMatch = OiixVectorOps.vectorSubset( vNodeList, vNodes );
        }
        return bMatch;
    }

    /**
     * Dumps a serialized inventory file. Transient fields such as the session clone variables are
     * null in the dump. Any exception is printed and the method returns normally.
     */
    public static void main( String args[] )
    {
        try
        {
            if( args.length != 1 )
            {
                System.err.println( "Usage : OiiiCompositeHomeInventory <inv file>" );
            }
            else
            {
                String fileLoc = args[0];
                FileInputStream fis = new FileInputStream( fileLoc );
                ObjectInputStream ois = new ObjectInputStream( fis );
                OiiiCompositeHomeInventory instInv = (OiiiCompositeHomeInventory)ois.readObject();
                System.out.println( instInv.toString() );
                ois.close();
                fis.close();
            }
        }
        catch( Exception e )
        {
            System.err.println( "Exception " + e + " occurred" );
            e.printStackTrace();
        }
    }

    /**
     * Save all the external jar files belongs to a particular composite home.
     *
     * @param homeIndex Index of the home.
     */
    public void saveExtFiles( int homeIndex )
    {
        // Does nothing unless an ext path is set and <scratchPath>/ext exists.
        if( OiixOraparam.ifExtPathSet() )
        {
            // ext directory under the scratch path
            String sJarTempLoc = System.getProperty( "oracle.installer.scratchPath" );
            sJarTempLoc = OiixPathOps.concatPath( sJarTempLoc, EXT );
            sJarTempLoc = OiixPathOps.getNativeForm( sJarTempLoc );
            OiiiCompositeAreaControl iac = getInstallAreaControl();
            File jarDir = new File( sJarTempLoc );
            if( jarDir.exists() )
            {
                String sJarHomeLoc = OiixPathOps.concatPath( iac.getScriptsLoc( homeIndex ), EXT );
                //  Lookup the ext dir and fetch the child directories
                File extDir = new File( sJarTempLoc );
                File childDir[] = extDir.listFiles();
                File childDirFiles[];

                for( int i = 0; i < childDir.length; i++ )
                {
                    //Copy each child directory that has any files
                    //into the home's ext directory.
                    childDirFiles = childDir[i].listFiles();
                    // listFiles returns null for plain files, so only non-empty subdirectories of
                    // ext are copied into the home's ext directory.
                    if( childDir[i].exists() && childDirFiles != null && childDirFiles.length > 0 )
                    {
                        try
                        {
                            OiixFileOps.createDirForDest( childDir[i].getAbsolutePath() );
                            OiixFileOps.copyDir( new File( childDir[i].getAbsolutePath() ),
                                                 new File( OiixPathOps.concatPath( sJarHomeLoc, childDir[i].getName() ) ) );
                        }
                        catch( IOException ioe )
                        {
                            // A failed copy is printed and the loop continues with the next
                            // directory.
                            ioe.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //  Method to set the oracle home properties from the files
    //  residing in the home directory
    public void setOHProperties( OiiiOracleHomeInfo homeInfo )
    {
        int nOhIndex = homeInfo.getIndex();
        Properties homeProperties = new Properties();
        String dir = ( (OiiiCompositeAreaControl)getAreaControl() ).getScriptsLoc( nOhIndex );
        String filename;

        if( dir != null )
        {
            Vector files = OiixFileOps.searchFiles( dir, ".properties" );
            int nPropFiles = files.size();

            Vector compIdsVect = getTopLevelComps( nOhIndex );
            int nTLComps = compIdsVect.size();

            filename = null;

            for( int k = 0; k < nPropFiles; k++ )
            {
                filename = (String)files.elementAt( k );

                for( int l = 0; l < nTLComps; l++ )
                {
                    OiiiCompInstallID ci = (OiiiCompInstallID)compIdsVect.elementAt( l );
                    String sTLName = ci.getName();

                    // A file is taken when its name starts with a top-level component name. After
                    // a match, filename holds the full native path, so the remaining component
                    // names are tested against that path rather than the bare file name.
                    if( filename.indexOf( sTLName ) == 0 )
                    {
                        filename = OiixPathOps.concatPath( OiixPathOps.getStandardForm( dir ), filename );
                        filename = OiixPathOps.getNativeForm( filename );

                        Properties tmpProps = new Properties();

                        try
                        {
                            FileInputStream fs = new FileInputStream( filename );
                            tmpProps.load( fs );
                            fs.close();
                        }
                        catch( IOException error )
                        {
                            OiiolTextLogger.appendText( error.toString(),
                                                        OiiolTextLogger.LOG_DETAILED );
                        }

                        Enumeration propNames = tmpProps.propertyNames();

                        while( propNames.hasMoreElements() )
                        {
                            String propName = (String)propNames.nextElement();
                            // Keys from later files overwrite the same keys from earlier files. If
                            // load fails partway, the keys read before the failure are still
                            // merged.
                            homeProperties.put( propName, tmpProps.get( propName ) );
                        }
                    }
                }
            }
            // This replaces the home's properties outright, with an empty set when no file
            // matches. A null scripts location leaves them unchanged.
            homeInfo.setHomeProperties( homeProperties );
        }
    }

    //  Returns whether the components of the specified Oracle Home
    //  Can be individually deinstalled based on the setting in the
    //  home properties and the jvm system property.
    //  (in that order of priority)
    public boolean allowCompsDeinstall( OiiiOracleHomeInfo homeInfo, boolean bCanSetOHProp )
    {
        // The system property gives the default. When bCanSetOHProp is set and the home property
        // exists, the home property decides: any value other than "true", ignoring case, forces
        // false. Example: system property true and home value "yes" gives false.
        boolean compsDeinstall = Boolean.getBoolean( "oracle.installer.compsdeinstall" );

        //  If bCanSetOHProp is true, check and retrieve oracle home properties
        if( bCanSetOHProp )
        {
            Properties homeProps = homeInfo.getHomeProperties();

            if( homeProps != null )
            {
                String val = homeProps.getProperty( "oracle.installer.compsdeinstall" );

                if( val != null )
                {
                    if( val.equalsIgnoreCase( "true" ) )
                    {
                        compsDeinstall = true;
                    }
                    else
                    {
                        compsDeinstall = false;
                    }
                }
            }
        }
        return compsDeinstall;
    }

    /**
     * Returns pair of comp install ID and home index. Checks components/RTPs that can be replaced with the given
     * components.
     *
     * @param cid The compatible component.
     * @return Comp install ID and home index pair.
    */
    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome( OiiiCompInstallID cid, int nPlatform )
    {
        Vector vCompOHsList = getCompOHsList();
        int nSize = vCompOHsList.size();

        OiiiCompIdOhPair oOhId = null;

        // Homes are scanned in index order and the first home with a match wins. Within a home,
        // replaceable entries are checked before compatible ones. Slots without a location are
        // skipped, and null is returned when nothing matches.
        for( int ohIndex = 0; ohIndex < nSize; ohIndex++ )
        {
            String sLocation = getHomeLocation( ohIndex );

            if( sLocation == null )
            {
                continue;
            }

            Vector vComps = getReplaceCompEntries( cid, ohIndex, nPlatform );

            if( vComps.size() > 0 )
            {
                OiiiCompInvEntry inv = (OiiiCompInvEntry)vComps.elementAt( 0 );
                oOhId = new OiiiCompIdOhPair( inv.getCompInstallID(), ohIndex );

                return oOhId;
            }


            vComps = getCompatCompEntries2( cid, ohIndex );

            if( vComps.size() > 0 )
            {
                OiiiCompInvEntry inv = (OiiiCompInvEntry)vComps.elementAt( 0 );
                oOhId = new OiiiCompIdOhPair( inv.getCompInstallID(), ohIndex );
                return oOhId;
            }
        }

        return oOhId;
    }

    /**
     * Method to retrieves any OUI installed comp entries inside the home whose
     * version is between the given version numbers and return the entry with
     * the latest version number.
     *
     * @param name The name of the component.
     * @param startVer The start range version of the component.
     * @param endVer the end range version of the component.
     * @param bCompatible Whether the version should be checked with
     *                    <code>OiiiCompentry</code> version or <code>OiiiCompentry's</code> replacement version
     *                     <code>true</code> check against compatibility version.
     *                     <code>false</code> check against current version.
     * @param idx The index of the home.
     * @return OiiiCompInvEntry object representing the latest matching installed comp entry
    */
    public OiiiCompInvEntry getInstalledInvEntry( String name, OiiiVersion startVer, OiiiVersion endVer, boolean bCompatible, int idx )
    {
        OiiiCompInvEntry oCompInvEntry = null;
        OiiiVersion oVersion = null;

        // -1 means no home, which gives null.
        if( idx != -1 )
        {
            List compEntries = getCompInvEntries( name, idx );

            if( compEntries.size() > 0 )
            {
                int nSize = compEntries.size();
                int nComps = 0;

                for( int i = 0; i < nSize; i++ )
                {
                    OiiiCompInvEntry cie = (OiiiCompInvEntry)compEntries.get( i );
                    OiiiCompInstallID id = cie.getCompInstallID();
                    //have separate check here to ensure only OUI installed components are detected here.
                    if( id.getCompType() != 1 && id.getCompType() != 2 )
                    {
                        continue;
                    }

                    OiiiVersion cieVersion = cie.getVersion();
                    OiiiVersion cieReplVer = cie.getCompInstallID().getReplaceVersion();

                    // Null bounds are open. startVer is an inclusive lower bound on the entry's
                    // version. endVer is an inclusive upper bound on the replace version when
                    // bCompatible is set, and on the version otherwise. Among matches the latest
                    // version wins, and on a tie the later entry replaces the earlier. Example:
                    // start 1.0, end 2.0, bCompatible false, versions 1.5, 2.1, 1.8 gives 1.8.
                    if(
                        ( startVer == null ||
                          ( ( cieVersion.equals( startVer ) || cieVersion.laterThan( startVer ) ) ) )
                        &&
                        ( endVer == null ||
                          ( bCompatible &&
                            ( ( endVer.equals( cieReplVer ) || endVer.laterThan( cieReplVer ) ) ) ) ||
                          ( !bCompatible &&
                            ( ( endVer.equals( cieVersion ) || endVer.laterThan( cieVersion ) ) ) ) )
                        &&
                        ( oCompInvEntry == null ||
                          ( ( cieVersion.equals( oCompInvEntry.getVersion() ) ||
                              cieVersion.laterThan( oCompInvEntry.getVersion() ) ) ) )
                    )
                    {
                        oCompInvEntry = cie;
                    }
                }
            }
        }

        return oCompInvEntry;
    }

    /**
     * Method to retrieves any OUI installed comp entries inside the home whose
     * version is between the given version numbers and return the entry with
     * the latest version number.
     *
     * @param name The name of the component.
     * @param startVer The start range version of the component.
     * @param endVer the end range version of the component.
     * @param bCompatible Whether the version should be checked with
     *                    <code>OiiiCompentry</code> version or <code>OiiiCompentry's</code> replacement version
     *                     <code>true</code> check against compatibility version.
     *                     <code>false</code> check against current version.
     * @param sOhLoc  The location of the home in which the component exists currently.
     * @return OiiiCompInvEntry object representing the latest matching installed comp entry,
     *         or null if no home has the given location
    */
    public OiiiCompInvEntry getInstalledInvEntry( String name,
                                                  OiiiVersion startVer,
                                                  OiiiVersion endVer,
                                                  boolean bCompatible,
                                                  String sOhLoc )
    {
        OiiiOracleHomeInfo ohi = getHomeWithLocation( sOhLoc );

        // Returns null when no home has the given location.
        return( ohi == null ) ? null : getInstalledInvEntry( name, startVer, endVer, bCompatible, ohi.getIndex() );
    }

    private void backupCentralInventory()
    {
        // Backs up the ContentsXML directory of the central inventory.
        try
        {
            // inventory location
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            String sInventoryFileLoc = iac.getInventoryFileLoc();
            // ContentsXML is the directory holding the inventory file. The backup goes to
            // <inventory dir>/backup/<session timestamp>/ContentsXML, so repeated calls in one
            // session target the same directory.
            String sContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sInventoryFileLoc ) );
            File source = new File( sContentsXMLDir );

            // backup location
            String sInventoryDir = OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sContentsXMLDir ) );
            String backupDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( sInventoryDir, "backup" ) );
            String backupTimestampDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupDir, OiixUtilityOps.getSessionTimeStamp() ) );
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "ContentsXML" ) );
            File destination = new File( backupTimestampContentsXMLDir );

            if( source.exists() )
            {
                OiiolTextLogger.appendText( "Saving a backup of central inventory.", OiiolTextLogger.LOG_BASIC );
                OiixFileOps.copyDir( source, destination );

                // set permissions on "oraInventory/backup" directory.
                if( OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform() ) )
                {
                    // s_execCmd is static, so once it is switched to the variant without -f it
                    // stays that way for every later backup in this JVM, including backups of
                    // other homes.
                    if( ( OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64 )
                        || ( OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX ) )
                    {
                        // use the command without the "-f" flag on these platforms.
                        s_execCmd = s_execCmdHPUX;
                    }

                    // command that sets the permissions on the oraInventory/backup directory.
                    String execCmd = new StringBuffer( s_execCmd ).append( backupDir ).toString();

                    File invFile = new File( backupDir );
                    if( invFile.exists() )
                    {
                        try
                        {
                            OiixSpawner oSpawn = new OiixSpawner();
                            // Failures of the permission command are logged only at trace level
                            // and do not stop the backup.
                            oSpawn.beginExecute( execCmd );
                        }
                        catch( Exception e )
                        {
                            if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE )
                            {
                                OiiolTextLogger.appendText( e.getMessage() );
                            }
                        }
                    }
                }
            }
        }
        catch( Exception e )
        {
            // Any failure is logged here, so callers never see an exception from the backup.
            OiiolTextLogger.appendText( new StringBuffer( "Error while taking backup of central inventory: " ).append( e.getMessage() ).toString() );
        }
    }

    //  Backup the necessary home inventory
    private void backupHomeInventory( OiiiOracleHomeInfo ohInfo )
    {
        try
        {
            // Backs up ContentsXML, Scripts, Clone and invDetails.properties of the home inventory.
            OiiolTextLogger.appendText( new StringBuffer( "Saving a backup of inventory for home:" ).append( ohInfo.getLocation() ).toString(),
                                        OiiolTextLogger.LOG_BASIC );

            // ContentsXML
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            // Layout: <home inventory>/backup/<session timestamp>/ holding ContentsXML, Scripts,
            // Clone and invDetails.properties. Each part is copied only if its source exists.
            String ohInvContentsXMLDir = iac.getContentsDir( ohInfo.getIndex() );
            File source = new File( ohInvContentsXMLDir );
            String ohInvLoc = iac.getInventoryLocForHome( ohInfo.getIndex() );
            String backupDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "backup" ) );
            String backupTimestampDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupDir, OiixUtilityOps.getSessionTimeStamp() ) );
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "ContentsXML" ) );
            File destination = new File( backupTimestampContentsXMLDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );

                // set permissions on the backup directory.
                if( OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform() ) )
                {
                    // Same reassignment as in backupCentralInventory; it changes the shared static
                    // for all later calls.
                    if( ( OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64 )
                        || ( OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX ) )
                    {
                        // use the command without the "-f" flag on these platforms.
                        s_execCmd = s_execCmdHPUX;
                    }

                    // command that sets the permissions on the backup directory.
                    String execCmd = new StringBuffer( s_execCmd ).append( backupDir ).toString();

                    File invFile = new File( backupDir );
                    if( invFile.exists() )
                    {
                        try
                        {
                            OiixSpawner oSpawn = new OiixSpawner();
                            oSpawn.beginExecute( execCmd );
                        }
                        catch( Exception e )
                        {
                            if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE )
                            {
                                OiiolTextLogger.appendText( e.getMessage() );
                            }
                        }
                    }
                }
            }

            // Scripts
            String scriptsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "Scripts" ) );
            // All parts share one try, so an exception in one copy skips the parts after it.
            source = new File( scriptsLoc );
            String backupTimestampScriptsDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "Scripts" ) );
            destination = new File( backupTimestampScriptsDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );
            }

            // Clone
            String cloneLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "Clone" ) );
            source = new File( cloneLoc );
            String backupTimestampCloneDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "Clone" ) );
            destination = new File( backupTimestampCloneDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );
            }

            String invDetailsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "invDetails.properties" ) );
            String backupTimestampinvDetailsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "invDetails.properties" ) );

            if( ( new File( invDetailsLoc ) ).exists() )
            {
                OiixFileOps.copyFile( invDetailsLoc, backupTimestampinvDetailsLoc, true );
            }
        }
        catch( Exception e )
        {
            OiiolTextLogger.appendText( new StringBuffer( "Error while taking backup of home inventory: " ).append( ohInfo.getLocation() ).append( ": " ).
                                        append( e.getMessage() ).toString(  ) );
        }
    }

}
