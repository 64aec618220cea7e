package oracle.sysman.oii.oiii;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.xml.parser.v2.XMLElement;

public class OiiiInstallInventory extends OiiiAreaInventory implements Serializable,
        OiivVerIndMergeCapable {
    static final long serialVersionUID = -3768606528773232507L;

    private static String EXT = "ext";

    private int m_nHomeType = 0;

    /* Homes installed via OUI that are not removed and not composite. */
    private Vector m_oracleHomes = new Vector();

    private Vector m_compositeOracleHomes = new Vector();

    /* Homes marked as removed. */
    private Vector m_removedHomes = new Vector();

    private Vector m_removedCompositeOracleHomes = new Vector();

    private Vector m_vORCAHomes = new Vector();

    private boolean m_bAutoLoad = true;

    private int m_nPlatform = OiixPlatform.getCurrentPlatform();

    private transient XMLElement m_xmlInvUnknownElement;

    private transient XMLElement m_xmlHLUnknownElement;

    public static final String INDEPENDENT_PRODUCTS = "Independent Products";

    private static final String CS_UTF8 = "UTF-8";

    /**
     * Transient, so after deserialization it is 0 until updateHomeLists or fillInventoryHoles runs
     * again.
     */
    private transient int m_nHighestHomeIndex;

    private transient OiiiSessionCloneVars m_oCurSessionCloneVars;

    private boolean m_bCRSHomeInfoChecked = false;
    private OiiiOracleHomeInfo m_CRSHomeInfo = null;

    /* Location and name used for dummy homes that fill index holes */

    public static final String DEFAULT_HOME_LOCATION =
            "OraPlaceHolderDummyHome";

    public static final String DEFAULT_HOME_NAME = "OUIPlaceHolderDummyHome";

    /* Commands that set the permissions of the inventory and its logs */
    private static String s_execCmd =
            "chmod -R -f ug+rw,o-rwx ";

    private static String s_execCmdHPUX =
            "chmod -R ug+rw,o-rwx ";

    private static String s_execCmd_logs =
            "chmod -R -f u+rw,g+r-wx,o-rwx ";

    private static String s_execCmdHPUX_logs =
            "chmod -R u+rw,g+r-wx,o-rwx ";

    /*
     *  Class Methods
     */
    public OiiiInstallInventory()
    {
    }

    public OiiiInstallInventory(OiiiInstallAreaControl iac)
    {
        setAreaControl(iac);
    }

    public OiiiInstallInventory(OiivVerIndObjectRep viObj)
    {
        super(viObj);
        Vector oracleHomes = (Vector) viObj.getObjectForName("oracleHomes"); // This is the Vector of verIndHomes.

        Vector vHomes = OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);
        updateHomeLists(vHomes);
    }

    /**
     * Unlike the single-argument constructor, this one does not sort homes by state. Every home
     * from viObj goes into m_oracleHomes, and the composite and removed lists stay empty.
     */
    public OiiiInstallInventory(OiivVerIndObjectRep viObj,
            OiiiTargetAreaControl tac)
    {
        // viObj may be null, in which case the home list starts empty
        Vector oracleHomes = new Vector();
        if (viObj != null) {
            oracleHomes = (Vector) viObj.getObjectForName("oracleHomes"); // This is the Vector of verIndHomes.
        }
        m_oracleHomes = OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);
        setAreaControl(tac);
    }

    public OiiiInstallInventory(boolean bAutoLoad, int nPlatform)
    {
        m_bAutoLoad = bAutoLoad;
        m_nPlatform = nPlatform;
    }

    /* Implements method from OiivVerIndMergeCapable */

    public OiivVerIndObjectRep getVerIndRep()
    {
        OiivVerIndObjectRep retRep = super.getVerIndRep();
        // Only getAllOUIHomes() is stored under "oracleHomes"; composite homes are not included in
        // this representation.
        Vector viOracleHomes = OiivVerIndObjectRep
                .getVerIndepFormOfVect(getAllOUIHomes());
        // Convert oracleHomes into verIndependent form...
        retRep.addNVPair("oracleHomes", viOracleHomes);
        return retRep;
    }

    /**
     * Given a list of Homes and a path, appends a running index to the path
     * until a location is generated that is not used by any home in the list.
     * 
     * @param sPath		Default location for Home.
     * @param vHomes	List of all homes installed via OUI.
     * @return				Returns a location not used by any home in the list.
     */

    private String getRunningCountForPath(String sPath, Vector vHomes)
    {
        int count = 1;
        String homeLoc = null;

        while (true) {
            // Tries sPath_1, sPath_2, ... and returns the first location no home in vHomes uses.
            // It always ends, since vHomes holds finitely many homes.
            homeLoc = new StringBuffer().append(sPath).append("_").append(
                    count).toString();

            OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc, vHomes);

            if (ohi == null) {
                return homeLoc;
            }
            count++;
        }

    }

    /**
     * Given a list of Homes and a Name, appends a running index to the name
     * until a home name is generated that is not used by any home in the list.
     * 
     * @param sName		Default name for Home.
     * @param vHomes	List of all homes installed via OUI.
     * @return				Returns the value for the home Name.
     */
    private String getRunningCountForName(String sName, Vector vHomes)
    {
        int count = 1;
        String homeName = null;

        while (true) {
            // Unlike the path variant, no separator is used: sName1, sName2, ...
            homeName = new StringBuffer().append(sName).append(count)
                    .toString();

            OiiiOracleHomeInfo ohi = getHomeWithName(homeName, vHomes);

            if (ohi == null) {
                return homeName;
            }
            count++;
        }

    }

    /**
     * Given a list of Homes finds out if any index in the sequence is not used
     * and adds a removed dummy home for each such index.
     * 
     * @param vHomes	List of all homes installed via OUI.
     * @return				Returns "true" if a dummy entry was needed.
     */
    public boolean fillInventoryHoles(Vector vHomes)
    {
        OiiiOracleHomeInfo ohi = null;
        m_nHighestHomeIndex = 0;
        boolean bAddedDummyHomes = false;
        // A null vHomes leaves the highest index at 0, so nothing is added and false is returned.
        int iSize = vHomes == null ? 0 : vHomes.size();

        for (int i = 0; i < iSize; i++) {

            ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);

            int idx = ohi.getIndex();

            if (idx > m_nHighestHomeIndex) {
                m_nHighestHomeIndex = idx;
            }

        }

        int i = 1;

        // Only indices 1..m_nHighestHomeIndex are checked; index 0 and negatives are never filled.
        // Example: homes with indices 1, 2 and 5 get dummies for 3 and 4, and the method returns
        // true.
        for (i = 1; i <= m_nHighestHomeIndex; i++) {
            boolean bIsHomePresent = IsHomePresent(i, vHomes);

            if (!bIsHomePresent) {

                // Create a new entry - with the value of the running 
                // count if the default value for the Home location or Name is already used.

                OiipgFileSystem fs = new OiipgFileSystem();
                String loc = fs.getDefHomeLocation(DEFAULT_HOME_LOCATION);

                loc = getRunningCountForPath(loc, vHomes);

                String name = DEFAULT_HOME_NAME;
                name = getRunningCountForName(name, vHomes);

                OiiiOracleHomeInfo newEntry =
                        new OiiiOracleHomeInfo(i, loc, name, m_nHomeType,
                                true
                        );
                newEntry.setRemoved(true);
                newEntry.updateDirtyFlags(44587L);
                newEntry.setDummyHome(true);
                newEntry.setRemovedInThisSession(true);
                // The dummy goes into vHomes right away, so the next hole's name and location
                // search sees it. With the defaults free, hole 3 gets OUIPlaceHolderDummyHome1 and
                // hole 4 gets OUIPlaceHolderDummyHome2.
                vHomes.addElement(newEntry);
                bAddedDummyHomes = true;
            }
        }

        return bAddedDummyHomes;
    }

    public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep vIndObj)
    {
        Vector vAllOUIHomes = getAllOUIHomes();

        OiivVerIndObjectRep retRep = super
                .mergeVerIndRep(vIndObj, vAllOUIHomes);

        // We need to re merge the ORACLE_HOME vectors
        Vector oracleHomes = (Vector) retRep.getObjectForName("oracleHomes");
        // In-memory homes are merged into the combined vector using "location" as the matching
        // key.
        OiivVerIndObjectRep.mergeVDVectIntoVIVect(vAllOUIHomes, oracleHomes,
                "location");

        retRep.setNVPair("oracleHomes", oracleHomes);

        return retRep;
    }

    public void readHomes() throws IOException
    {
        OiiiInstallAreaControl iac =
                (OiiiInstallAreaControl) getAreaControl();

        OiiiInstallInventoryReader reader = null;

        reader = iac.getReaderForOracleHomes();

        try {
            Vector vHomes = reader.readHomes();

            // Will update the Homes lists
            updateHomeLists(vHomes);
            updateOracleHomesProperties();
        }
        catch (OiiiInstallInventoryReadException e) {
            throw e;
        }
        catch (IOException e) {
            m_oracleHomes = new Vector();
            m_compositeOracleHomes = new Vector();

            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }

    private void updateOracleHomesProperties()
    {
        int size = m_oracleHomes != null ? m_oracleHomes.size() : 0;
        for (int i = 0; i < size; i++) {
            OiiiOracleHomeInfo home =
                    (OiiiOracleHomeInfo) m_oracleHomes.get(i);
            updateOracleHomesProperties(home);
        }
    }

    /**
     * The properties file is looked up from the home's location. Flags are cleared afterwards so
     * that values just read are not treated as changes on the next save.
     */
    private void updateOracleHomesProperties(OiiiOracleHomeInfo home)
    {
        OiiiOracleHomeInfoXMLReader OHInfoReader =
                OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();

        String sFileName = OiiiInstallAreaControl.getOHPropertiesFileLoc(home.getLocation());
        OHInfoReader.updateHomeProperties(home, sFileName);

        // Clear all the dirty flags after reading the properties
        home.setDirtyFlags(0L);
    }

    public void updateCompositeHomeProperties()
    {
        int size = m_compositeOracleHomes != null ? m_compositeOracleHomes
                .size() : 0;
        for (int i = 0; i < size; i++) {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_compositeOracleHomes
                    .get(i);
            updateCompositeHomeProperties(home);
        }
    }

    public void updateCompositeHomeProperties(OiiiOracleHomeInfo home)
    {
        OiiiOracleHomeInfoXMLReader OHInfoReader =
                OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();

        String sFileName = "";
        sFileName = home.getCHPropsXML();

        // COMPOSITE_HOME and COMPOSITE_HOME_TYPE are set before the properties file is read. The
        // type is added only when it is non-null.
        home.setAdditionalCompositeHomeProperty(
                "COMPOSITE_HOME", home
                        .getLocation());

        String sType = home.getCompositeHomeTypeName();
        if (sType != null) {
            home.setAdditionalCompositeHomeProperty(
                    "COMPOSITE_HOME_TYPE", sType);
        }

        OHInfoReader.updateHomeProperties(home, sFileName);

        // Clear all the dirty flags after reading the properties
        home.setDirtyFlags(0L);

    }

    /**
     * Sorts the given homes into the lists of active, composite and removed
     * homes and records the highest home index.
     */
    public void updateHomeLists(Vector vHomes)
    {
        // All four lists are rebuilt from scratch. A null vHomes leaves them all empty and the
        // highest index at 0.
        m_oracleHomes.clear();
        m_compositeOracleHomes.clear();
        m_removedHomes.clear();
        m_removedCompositeOracleHomes.clear();
        m_nHighestHomeIndex = 0;

        int iSize = vHomes != null ? vHomes.size() : 0;

        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo homeInfo =
                    (OiiiOracleHomeInfo) vHomes.elementAt(i);
            // Each home goes to exactly one list, based on whether it is removed and whether it is
            // composite.
            if (homeInfo.isRemoved()) {
                if (!homeInfo.isCompositeHome())
                    m_removedHomes.addElement(homeInfo);
                else
                    m_removedCompositeOracleHomes.addElement(homeInfo);
            }
            else {
                if (homeInfo.isCompositeHome())
                    m_compositeOracleHomes.addElement(homeInfo);
                else
                    m_oracleHomes.addElement(homeInfo);
            }

            int nHomeIndex = homeInfo.getIndex();
            if (nHomeIndex > m_nHighestHomeIndex) {
                m_nHighestHomeIndex = nHomeIndex;
            }

            // Dummy homes keep the dirty flags set when they were added, while every other loaded
            // home starts clean.
            if (!homeInfo.isDummyHome()) {
                homeInfo.setDirtyFlags(0L);
            }

        } // end for

    }

    /**
     * It can be the case that when inserting a new home, 
     * that only the ohi field is filled by a verDep object. 
     * We need to do the following to update the inventory 
     * model with information from the inserted home.
     */
    public void updateInventory(OiiiOracleHomeInfo oInfo, String sName,
            String sLoc, int nHomeType)
    {
        oInfo.setName(sName);
        oInfo.setLocation(sLoc);
        oInfo.setHomeType(nHomeType);
    }

    private OiiiOracleHomeInfo unsetOptionalOhProps(OiiiOracleHomeInfo ohi)
    {
        // Null-safe. The same object is returned so the call can be chained.
        if (ohi != null) {
            ohi.setCRSHome(false);
            ohi.setNodeList(new String[0]);
            ohi.setLocalNode(null);
        }
        return ohi;
    }

    /**
     * Check to see whether the central inventory xml needs to be saved,
     * looking at all OUI homes and composite homes.
     * 
     * @return boolean value - true if central inventory xml is dirty, false otherwise
     */

    private boolean isCentralInvDirty()
    {
        boolean bDirty = false;
        List oAllOUIHomes =
                OiixVectorOps.concat(getAllOUIHomes(), getCompositeHomes());
        int iHomes = 0;
        OiiiOracleHomeInfo oHome = null;

        int i = 0;
        if (oAllOUIHomes != null) {
            iHomes = oAllOUIHomes.size();
            // Stops at the first dirty home, so detailed flag logging covers only the homes up to
            // and including that one.
            for (i = 0; i < iHomes && bDirty == false; i++) {
                oHome = (OiiiOracleHomeInfo) oAllOUIHomes.get(i);
                bDirty = oHome.isHomeInCIDirty();
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                    OiiolTextLogger.appendText(
                        new StringBuffer().append("The flags set for home:").append(oHome.getLocation())
                                .append(":").append(oHome.getDirtyFlagsStr()).toString(),
                        OiiolTextLogger.LOG_DETAILED);
                }
            }
        }

        return bDirty;
    }

    /**
     * Will save the inventory to disk.  It will synchronize with the xml file.
     * 
     * @param installInv The OiivVerIndObjectRep to save
     */
    public void saveInventory(OiivVerIndObjectRep installInv)
            throws IOException, OiifbCancelException
    {
        Vector oracleHomes = null;

        oracleHomes = (Vector) installInv.getObjectForName("oracleHomes");

        // The backup, binary write, XML write and permission reset all happen only when some home
        // reports its central-inventory entry dirty. The per-home loop below runs either way.
        if (isCentralInvDirty()) {
            boolean invBackup =
                    Boolean.getBoolean("oracle.installer.backupInventory");

            // Boolean.getBoolean is true only when the system property is set to "true", ignoring
            // case. The backup is taken before either writer touches the inventory.
            if (invBackup) {
                backupCentralInventory();
            }

            boolean bSupportBinaryInv =
                    Boolean.getBoolean("oracle.installer.supportBinaryInventory");
            if (bSupportBinaryInv) { // runtime switch that also writes a binary version of the inventory
                OiiiInstallInventoryWriter serializedInvWriter =
                        OiiiInstallSerializedWriter.getWriter(installInv);
                serializedInvWriter.writeHomes();
            }

            OiiiInstallInventoryWriter xmlInvWriter =
                    OiiiInstallXMLWriter.getWriter();
            xmlInvWriter.writeHomes();

            // Permissions are reset only for platforms in group -1, and only after the XML
            // inventory has been written.
            if (OiixPlatform
                    .isPlatInGroup(-1, OiixPlatform.getCurrentPlatform())) {
                // Reset the permissions of the inventory and its logs directory
                OiiiInstallAreaControl areaControl = OiiiInstallAreaControl
                        .getInstallAreaControl();
                String sInventoryFileLoc = areaControl.getAreaRoot();

                // Assigning the 197/2 variant replaces the static field itself, so every later
                // save in this JVM uses the command without -f, whatever the platform check
                // returns then.
                if ((OiixPlatform.getCurrentPlatform() == 197)
                        || (OiixPlatform.getCurrentPlatform() == 2)) {
                    s_execCmd = s_execCmdHPUX;
                }
                String execCmd = new StringBuffer().append(s_execCmd).append(
                        sInventoryFileLoc).toString();

                File invFile = new File(sInventoryFileLoc);
                if (invFile.exists()) {
                    try {
                        OiixSpawner oSpawn = new OiixSpawner();
                        // Any failure to spawn the chmod is ignored, so the save continues with
                        // whatever permissions the inventory already has.
                        oSpawn.beginExecute(execCmd);
                    } catch (Exception e) {
                    }
                }

                try {
                    // Pauses 10 s (10000 ms) even when the inventory root does not exist and
                    // nothing was spawned; an interrupt or other exception only ends the pause
                    // early.
                    Thread.sleep(10000L);
                } catch (Exception e) {
                }

                if ((OiixPlatform.getCurrentPlatform() == 197)
                        || (OiixPlatform.getCurrentPlatform() == 2)) {
                    s_execCmd_logs = s_execCmdHPUX_logs;
                }

                String location_logs = OiixPathOps.getNativeForm(
                        OiixPathOps.concatPath(sInventoryFileLoc, "logs"));
                String execCmd_logs = new StringBuffer().append(
                        s_execCmd_logs).append(location_logs).toString();

                File logFile = new File(location_logs);
                if (logFile.exists()) {
                    try {
                        OiixSpawner oSpawn = new OiixSpawner();
                        oSpawn.beginExecute(execCmd_logs);
                    } catch (Exception e) {
                    }

                    try {
                        Thread.sleep(10000L);
                    } catch (Exception e) {
                    }

                    try {
                        // 0770 is octal for rwxrwx---, so after the recursive chmod the logs
                        // directory itself gets owner and group full access and others none. A
                        // native failure only prints a stack trace.
                        OiipuUnixOps.changePermission(location_logs, 0770);
                    } catch (OiilNativeException natEx) {
                        natEx.printStackTrace();
                    }
                }

            }
        }

        Vector inMemOracleHomes =
                OiixVectorOps.concat(getAllOUIHomes(), getCompositeHomes());

        int iSize = 0;

        OiiiOracleHomeInfo oracleHomeInfo = null;

        int nIdx = -1;

        Integer oIndex = null;

        OiiiOracleHomeInfo ohInfo;

        // Indices of the homes that are dirty in this session
        Vector dirtyHomesIndexes = new Vector();

        // Homes from the given inventory, converted once so each in-memory home can be looked up
        // in them.
        Vector vdOracleHomes =
                OiivVerIndObjectRep.getVerDepFormOfVect(oracleHomes);

        iSize = inMemOracleHomes != null ? inMemOracleHomes.size() : 0;

        for (int i = 0; i < iSize; i++) { // Main for
            oracleHomeInfo =
                    (OiiiOracleHomeInfo) inMemOracleHomes.elementAt(i);

            OiiolTextLogger.appendText(
                    new StringBuffer().append("The flags set for this home (").append(oracleHomeInfo.getLocation()).append(
                            ") are:").append(oracleHomeInfo.getDirtyFlagsStr()).toString(),
                    OiiolTextLogger.LOG_BASIC);

            if ((oracleHomeInfo.isHomeInvDirty())
                    || (oracleHomeInfo.isDirty())) {
                int ohIndex = oracleHomeInfo.getIndex();
                dirtyHomesIndexes.addElement(new Integer(ohIndex));
            }

            oIndex = new Integer(oracleHomeInfo.getIndex());

            //  Try to locate the vectorDepObjectRep in the Vector
            nIdx = OiixVectorOps.vectIndexOf(vdOracleHomes, oIndex);

            // A home matched in the given inventory takes its dirty flags and dirty state from the
            // in-memory home. If it was removed in this session, it is also marked removed and its
            // CRS flag, node list and local node are cleared.
            if (nIdx != -1) { // Home is in the given inventory, copy the latest state
                ohInfo = (OiiiOracleHomeInfo) vdOracleHomes.elementAt(nIdx);
                if (oracleHomeInfo.isRemovedInThisSession()) {
                    ohInfo.setRemoved(true);
                    ohInfo.setRemovedInThisSession(true);
                    unsetOptionalOhProps(ohInfo);
                }
                ohInfo.setDirtyFlags(oracleHomeInfo.getDirtyFlags());
                ohInfo.setDirty(oracleHomeInfo.isDirty());
            }

            boolean bSaveOHPropXML = false;
            boolean isHomeComposite = oracleHomeInfo.isCompositeHome();

            if (!isHomeComposite) {
                // Save the properties file only when its flags are dirty
                bSaveOHPropXML = isOHPropXMLSaveRequired(oracleHomeInfo);
            }
            else {
                bSaveOHPropXML = isCHPropXMLSaveRequired(oracleHomeInfo);
            }

            // A non-composite home missing from the given inventory only produces warnings. Its
            // properties file may still be saved, and it is still passed to saveInventoryLocal.
            if ((nIdx == -1) && (isHomeComposite == false)) {// Home not found in the vector

                OiiiInstallAreaControl iac = getInstallAreaControl();
                String sPath = iac.genFileSysLoc("Contents");
                OiiolTextLogger.appendText(
                        new StringBuffer().append("Home:").append(oracleHomeInfo.getLocation()).append(
                                " has conflicting information present in the inventory at ").append(sPath).toString(),
                        OiiolTextLogger.LOG_WARNING);
                OiiolTextLogger.appendText(
                        new StringBuffer().append("Please delete the ").append(sPath).append(
                                " directory to avoid inventory update failures").toString(),
                        OiiolTextLogger.LOG_WARNING);

            }

            if (bSaveOHPropXML) {

                try {
                    if (!(oracleHomeInfo.isCompositeHome())) {
                        saveOHPropXML(oracleHomeInfo);
                    }
                    else {
                        saveCHPropXML(oracleHomeInfo);
                    }
                } catch (IOException ie) {
                    // Get the cause of error and then log appropriately
                    String sMsg = "Problem in saving inventory.";
                    if (ie.getMessage() != null) {
                        sMsg =
                                new StringBuffer().append(sMsg).append(ie
                                        .getMessage()).toString();
                    }
                    OiiolTextLogger.appendText(sMsg);
                }
            }
            else {
                OiiolTextLogger.appendText(new StringBuffer().append("Home:").append(
                        oracleHomeInfo.getLocation()).append(
                        " oraclehomeproperties.xml is not saved because the flags indicate no changes to this file.").toString());
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                    OiiolTextLogger.appendText(new StringBuffer().append(
                            "The flags set for this home are:").append(
                            oracleHomeInfo.getDirtyFlagsStr()).toString(),
                            OiiolTextLogger.LOG_DETAILED);
                }
            }
        }

        // Indices of homes that were dirty or had a dirty inventory entry are passed on, in the
        // order the homes were visited.
        saveInventoryLocal(installInv, inMemOracleHomes, dirtyHomesIndexes);
    }

    public void saveInventory(OiivVerIndObjectRep installInv,
            String[] nodeList) throws IOException, OiifbCancelException
    {
        // The node list is not used; this is the same as saving without it.
        saveInventory(installInv);
    }

}
