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
import java.text.MessageFormat;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import java.util.ArrayList;
import java.util.Hashtable;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import java.util.Locale;
import oracle.sysman.oii.oiix.OiixException;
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
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import java.io.PrintWriter;
import java.util.HashMap;
import oracle.sysman.oix.oixs.OixsXMLizable;
import org.w3c.dom.NodeList;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixUtilityOps;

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
                if ((OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64)
                        || (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX)) {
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

                if ((OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64)
                        || (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX)) {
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
		if ((iCurrentPlatform == OiixPlatform.WINDOWS_NT) ||
				(iCurrentPlatform == OiixPlatform.WINDOWS_64) || 
				 (iCurrentPlatform == OiixPlatform.WINDOWS_AMD64))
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

                OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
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

                // If home is missing or marked removed, ignore it
                if (ohi == null || ohi.isRemoved())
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

   public OiiiOracleHomeInfo addHome(String sName, String sLoc, int homeType, String sCompositeHomeId, String sCompositeHomeType) throws IOException
   {
      // Add to m_oracleHomes vector only if the home is not already there.

      // Force mode is off by default, if a system property with name oracle.installer.force
      // is specified at runtime, then force mode is switched on. In this mode, if conflicting
      // home is added, then the appropriate resolution is returned.

      boolean force = Boolean.getBoolean("oracle.installer.force");
      OiiiOracleHomeInfo newHome;
      // Look for a home, not marked as removed, with the same location
      Vector vAllHomes = getAllHomes();
      // Location is checked before name, so a call that clashes on both reports the location
      // conflict.
      OiiiOracleHomeInfo sameLocHome = getHomeWithLocation(sLoc, vAllHomes);
      if ( sameLocHome != null && !sameLocHome.isRemoved() )
      {
         // In force mode the live home at this location is returned untouched. Its name, type and
         // composite references are not updated, and it is not re-added to any list.
         if ( force )
            return sameLocHome;
         else
         {
            int iHomeType = sameLocHome.getHomeType();
            String[] sArgs = {OiiiOracleHomeInfo.getHomeTypeString(homeType),
                            sLoc, OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
            String sMsg = OiixResourceBundle.getString(
                  "oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_CONFLICTING_HOME_EXISTS", sArgs);
                  OiiolTextLogger.appendErrorText(sMsg);
                  OiiolTextLogger.writeMessageToConsole( sMsg);
            throw new IOException(sMsg);
         }
      }

      // Look for the same name
      OiiiOracleHomeInfo sameNameHome = getHomeWithName(sName, vAllHomes);
      if ( sameNameHome != null && !sameNameHome.isRemoved() )
      {
         if ( force )
         {
            // In force mode the clashing name is swapped for a default one. sameNameHome is
            // cleared so that only a location match can be reused below.
            sName = getDefaultHomeName(sName);
            sameNameHome = null;
            OiiolTextLogger.writeMessageToConsole(
            new StringBuffer().append("Given oracle home Name already exists, ").append("using default name: ").append(sName).toString());
         }
         else
         {
            int iHomeType = sameNameHome.getHomeType();
            String[] sArgs = {OiiiOracleHomeInfo.getHomeTypeString(0),
                              sName, OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
            String sMsg = OiixResourceBundle.getString(
                      "oracle.sysman.oii.oiir.OiirRuntimeRes",
                      "S_CONFLICTING_HOME_NAME_EXISTS", sArgs);
            OiiolTextLogger.appendErrorText(sMsg);
            OiiolTextLogger.writeMessageToConsole( sMsg);
            throw new IOException(sMsg);
            }
      }

      // Make sure that if both name and location exist then they represent the same entry in the
      // inventory
      if ( ( sameNameHome != null && sameLocHome != null )
           && !sameNameHome.isRemoved()
           && !sameLocHome.isRemoved()
           && sameNameHome != sameLocHome )
      {
         Object[] args = {sName, sLoc};
         String sMsg = OiixResourceBundle.getString(
               "oracle.sysman.oii.oiir.OiirRuntimeRes",
               "S_CONFLICTING_HOMES");
         sMsg = MessageFormat.format(sMsg, args);
         OiiolTextLogger.appendErrorText( sMsg);
         OiiolTextLogger.writeMessageToConsole( sMsg);
         throw new IOException(sMsg);
      }

      // Reuse prefers the location match over the name match. Any home reaching this point is
      // either null or marked removed, because a live match has already thrown or, in force mode,
      // been returned or cleared.
      newHome = ( sameLocHome != null )? sameLocHome : sameNameHome;

      if ( newHome != null )
      {
         // We got something to reuse
         newHome.setName(sName);
         newHome.setLocation(sLoc);
         newHome.setHomeType(homeType);
         // A revived removed home is flagged as not stored in the inventory before its removed
         // flag is cleared.
         if(newHome.isRemoved())
         {
            newHome.setStoredInInv(false);
         }
         newHome.setRemoved(false);
         m_removedHomes.removeElement(newHome);

         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Reusing an already existing home : OiiiOracleHomeInfo:").append( newHome.toString()).toString());
         }
         if(sCompositeHomeId!=null)
         {
             newHome.addRefCompositeHome(sCompositeHomeId);
         }

      }
      else
      {
         // Didn't find one, we need a new home
         ++m_nHighestHomeIndex;
         newHome = new OiiiOracleHomeInfo(m_nHighestHomeIndex, sLoc, sName, homeType);
         if(sCompositeHomeId!=null)
         {
             newHome.addRefCompositeHome(sCompositeHomeId);
         }
         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Create a new OiiiOracleHomeInfo object:").append( newHome.toString()).toString());
         }
      }

      // let's read the properties from properties file.

      updateOracleHomesProperties(newHome);
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      {
        OiiolTextLogger.appendText(new StringBuffer().append("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:").append( newHome.toString()).toString());
      }
      // A revived home was taken out of m_removedHomes above, so this moves it from the removed
      // list back to the active list rather than duplicating it.
      m_oracleHomes.addElement(newHome);

      newHome.updateDirtyFlags(2048L);
      // The composite type string becomes the composite home's name and the composite id its
      // location, following addCompositeHome's parameter order.
      if(sCompositeHomeId != null)
      {
          addCompositeHome(sCompositeHomeType, sCompositeHomeId);
      }

      return newHome;
   }

   public OiiiOracleHomeInfo addCompositeHome(String sName, String sLoc) throws IOException
   {
      // composite home type
      int homeType=4;
      OiiiOracleHomeInfo newHome;
      // Look for a home with the same location
      Vector vAllHomes = getAllHomes();
      OiiiOracleHomeInfo sameLocHome = getCompositeHomeWithLocation(sLoc, vAllHomes);
      newHome = ( sameLocHome != null )? sameLocHome : null;
      if ( newHome != null )
      {
         // We got something to reuse
         newHome.setName(sName);
         newHome.setLocation(sLoc);
         newHome.setCompositeHomeTypeName(sName);
         newHome.setHomeType(homeType);
         if(newHome.isRemoved())
         {
            newHome.setStoredInInv(false);
         }
         newHome.setRemoved(false);
         // Reviving a composite home takes it out of the removed composite list; the active list
         // is updated further down.
         m_removedCompositeOracleHomes.removeElement(newHome);

         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Reusing an already existing home : OiiiOracleHomeInfo:").append( newHome.toString()).toString());
         }

      }
      else
      {
         // Didn't find one, we need a new composite home
         newHome = new OiiiOracleHomeInfo(-1,sLoc, sName, homeType);
         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Create a new OiiiOracleHomeInfo object:").append( newHome.toString()).toString());
         }
      }

      updateCompositeHomeProperties(newHome);
      // The composite home's own inventory area is its location plus "inventory". The new area
      // control is added to the shared list on every call, reused or not.
      OiiiCompositeAreaControl.initAreaControl( OiixPathOps.concatPath(
              newHome.getLocation(), "inventory"));
      OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
      OiiiInstallAreaControl iac  = getInstallAreaControl();

      OiiiInstallAreaControl.CompAreaControlList.add(cac);
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      {
        OiiolTextLogger.appendText(new StringBuffer().append("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:").append( newHome.toString()).toString());
      }
      // A reused composite home may already be in the list, so it is added only once.
      if ( m_compositeOracleHomes.indexOf(newHome) == -1 )
      {
         m_compositeOracleHomes.addElement(newHome);
      }
      iac.loadCompositeHomeInventory(sLoc);
      newHome.updateDirtyFlags(2048L);
      newHome.setDirty(true);
      newHome.updateDirtyFlags(16384L);

      return newHome;
   }

   /**
    * Only the first home with this index is removed. Its component list and library info are
    * disposed even when no home matched. The return value tells whether a home was found.
    */
   private boolean removeHome(int homeIndex)
   {
      // Remove this home from the list of homes
      boolean bRemoved = false;
      OiiiOracleHomeInfo homeInfo;
      int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(i);
         if ( homeInfo.getIndex() == homeIndex )
         {
            m_oracleHomes.removeElementAt(i);
            bRemoved = true;
            break;
         }
      }

      // Remove the home's components' list and library info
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

   /**
    * Homes referencing a composite home are left out. Only those with no composite reference are
    * treated as central inventory homes.
    */
   public Vector getHomesInCentralInventory()
   {
      Vector oracleHomesInCI = new Vector();
      int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
        OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(i);
        if(homeInfo.getRefCompositeHome() == null)
        {
            oracleHomesInCI.add(m_oracleHomes.elementAt(i));
        }
      }
      return oracleHomesInCI;
   }

   /**
    * Both active and removed composite homes are returned, in that order, as one new vector.
    */
   public Vector getCompositeHomes()
   {
      Vector vAllCompositeHomes = OiixVectorOps.concat(m_compositeOracleHomes,
                                                       m_removedCompositeOracleHomes);
      return vAllCompositeHomes;
   }

   // gets only the CRS Home.
   public OiiiOracleHomeInfo getCRSHomeInfo()
   {

       // The CRS lookup runs once and is then cached. Homes added or removed afterwards are not
       // seen by later calls. If no home is a CRS home, null is cached.
       if (!m_bCRSHomeInfoChecked)
       {
         int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;

         for (int i = 0; i < iSize; i++)
         {
            m_CRSHomeInfo = (OiiiOracleHomeInfo)m_oracleHomes.get(i);
            if ( m_CRSHomeInfo.isCRSHome() )
              break;

            // Each non-CRS candidate is cleared, so a loop that finds nothing leaves null.
            m_CRSHomeInfo = null;
         }
          m_bCRSHomeInfoChecked = true;
       }
      return m_CRSHomeInfo;
   }

   Vector getRemovedHomes()
   {
      return m_removedHomes;
   }

   Vector getRemovedCompositeOracleHomes()
   {
      return m_removedCompositeOracleHomes;
   }

   // This method returns the Combined list of Homes registered with OUI
   // Which includes OUI homes (m_oracleHomes) and Removed homes (m_removedHomes)
   Vector getAllOUIHomes()
   {
      Vector vAllOUIHomes = OiixVectorOps.concat(m_oracleHomes, m_removedHomes);
      return vAllOUIHomes;
   }

   /**
    * The search order is active OUI homes, removed OUI homes, ORCA homes, then composite homes,
    * including removed ones. addHome's conflict checks run over all of them.
    */
   Vector getAllHomes()
   {
      Vector vAllHomes =  OiixVectorOps.concat(getAllOUIHomes(), m_vORCAHomes);
      vAllHomes = OiixVectorOps.concat(vAllHomes,getCompositeHomes());
      return vAllHomes;
   }


   /**
    * Type 4 draws from the composite list and every other type from the active home list. Within
    * that list, only homes whose type equals iType are kept. The list is first copied into an
    * array.
    */
   public Vector getHomes(int iType)
   {
      // Get the vector to copy from (type 4 is a composite home)
      // Allocate a new vector and an array for intermediate storage
      int nHomeCnt = (iType == 4) ? m_compositeOracleHomes.size(): m_oracleHomes.size();
      Vector vHomes = new Vector(nHomeCnt);
      Object[] aoHomes = new Object[nHomeCnt];
      if(iType == 4)
      {
          m_compositeOracleHomes.copyInto(aoHomes);
      }
      else
      {
          m_oracleHomes.copyInto(aoHomes);
      }


      for ( int i = 0; i < nHomeCnt; i++ )
      {
          OiiiOracleHomeInfo oHomeInfo = (OiiiOracleHomeInfo)aoHomes[i];
          if ( oHomeInfo.getHomeType() == iType)
          {
              vHomes.addElement(oHomeInfo);
          }
       }
       return vHomes;
   }

   /**
    * The given vector becomes the live list itself. Later changes through either reference affect
    * the other.
    */
   void setHomes(Vector homes)
   {
      m_oracleHomes = homes;
   }


   public void setLanguagesForComponents(Vector componentInventoryEntries, Vector langs,int ohIndex ) throws OiixException
   {

        Locale[] supportedLanguages =  OiixLanguage.getLanguages();
        int componentInventoryEntriesSize =  componentInventoryEntries == null ? 0:componentInventoryEntries.size();

        Vector supportedLangs = OiixVectorOps.arrayToVect(supportedLanguages);


        int langSize = langs == null ? 0 : langs.size();
        // Every requested language is validated before any entry is touched, so an unsupported
        // language leaves all entries unchanged.
        for(int i=0;i < langSize;i++)
        {
            Locale lang = (Locale)langs.elementAt(i);
            if (supportedLangs.indexOf(lang) == -1)
            {
            throw new OiixException(
                            new StringBuffer().append(
                               "Language is not supported").append(lang).toString());
            }
        }

        Vector compsInfo = getCompOHListElement(ohIndex);

        for(int i=0;i < componentInventoryEntriesSize;i++)
        {
            OiiiInstallCompInvEntry cie =  (OiiiInstallCompInvEntry)componentInventoryEntries.elementAt(i);
            Vector langsPresent = cie.getLanguages();
            Vector newLanguageSet = OiixVectorOps.union( langsPresent,langs);

             // Set language to the cie
             cie.setLanguages(newLanguageSet);

             int nIndex = compsInfo.indexOf(cie);
             // Replace old registered component by new one.
             if ( nIndex != -1 )
             {
                  // indexOf matches by equals, so this puts this instance in place of an equal one
                  // already registered for the home.
                  compsInfo.setElementAt(cie, nIndex);
             }
       }

       // let's set the Oracle Home to dirty. We need to write this. only the main inventory for now.
       if ( ohIndex != 0)
       {
            OiiiOracleHomeInfo oohi = getHomeInfo(ohIndex);
            oohi.setDirty(true);
       }

   }



    public void removeLanguagesForComponents(Vector componentInventoryEntries, Vector langs,int ohIndex ) throws OiixException
   {

        Locale[] supportedLanguages =  OiixLanguage.getLanguages();
        int componentInventoryEntriesSize =  componentInventoryEntries == null ? 0:componentInventoryEntries.size();

        OiixVectorOps.arrayToVect(supportedLanguages);


        Vector compsInfo = getCompOHListElement(ohIndex);

        for(int i=0;i < componentInventoryEntriesSize;i++)
        {
            // Validation happens per entry inside the loop. An entry lacking one of the languages
            // throws after earlier entries have already lost them.
            boolean isLangRemovedSubset;
            OiiiInstallCompInvEntry cie =  (OiiiInstallCompInvEntry)componentInventoryEntries.elementAt(i);
            Vector langsPresent = cie.getLanguages();
            isLangRemovedSubset = OiixVectorOps.vectorSubset(langs, langsPresent);
            if(isLangRemovedSubset == false)
            {
                 Vector languagesNotPresent = OiixVectorOps.subtract(langs,langsPresent);
                 throw new OiixException(
                               new StringBuffer().append(
                               "Language is not supported").append( OiixLanguage.vectToStr( languagesNotPresent ) ).toString());
            }

            Vector newLanguageSet = OiixVectorOps.subtract( langsPresent,langs);

             // Set language to the cie
             cie.setLanguages(newLanguageSet);

             int nIndex = compsInfo.indexOf(cie);
             // Replace old registered component by new one.
             if ( nIndex != -1 )
             {
                  compsInfo.setElementAt(cie, nIndex);
             }
       }

       // let's set the Oracle Home to dirty. We need to write this. only the main inventory for now.
       if ( ohIndex != 0)
       {
            OiiiOracleHomeInfo oohi = getHomeInfo(ohIndex);
            oohi.setDirty(true);
       }

   }



   void setCompositeHomes(Vector homes)
   {
       m_compositeOracleHomes=homes;
   }

   public String getOracleHomeLocation(int nOhIndex)
   {
      return getHomeLocation(nOhIndex);
   }

   /**
    * Active homes are searched before removed ones. Null means the index is in neither list.
    */
   public String getHomeLocation(int nOhIndex)
   {
      // Make up an integer to search for
      Integer oHomeIndex = new Integer(nOhIndex);
      int nIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, oHomeIndex);
      if ( nIndex != -1 )
      {
         OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(nIndex);
         return ohinfo.getLocation();
      }
      else
      {
         nIndex = OiixVectorOps.vectIndexOf(m_removedHomes, oHomeIndex);
         if ( nIndex != -1)
         {
            OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo)m_removedHomes.elementAt(nIndex);
            return ohinfo.getLocation();
         }
      }
      return null;
   }

   public OiiiOracleHomeInfo getHomeInfo(int homeIndex)
   {
        return getHomeInfo(homeIndex,m_oracleHomes);
   }

   public boolean IsHomePresent(int homeIndex, Vector vHomes)
   {
      OiiiOracleHomeInfo homeInfo = null;
      int iSize= (vHomes != null) ? vHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);
         if ( homeInfo.getIndex() == homeIndex)
            return true;
      }
      return false;
   }

   /**
    * Returns the home of vHomes with the index, or null if it holds none.
    */
   public OiiiOracleHomeInfo getHomeInfo(int homeIndex,Vector vHomes)
   {
      // returns the OracleHomeInfo in the vector vHomes

      OiiiOracleHomeInfo homeInfo = null;

      int iSize= (vHomes != null) ? vHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);

         if ( homeInfo.getIndex() == homeIndex)
         {
            return homeInfo;
         }
      }
      return null;
   }

   public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid, int ohIndex)
   {
       return (OiiiInstallCompInvEntry)getCompInvEntry(cid, ohIndex);
   }

   /**
    * Home index 0 is used when no home is given.
    */
   public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid)
   {
      return getInstallCompInvEntry(cid,0);
   }

   /**
    * The deinstalled component's home is always marked dirty when it is in the active list. For
    * components that are not Oracle home components, the homes of their referencers and dependees
    * are marked dirty too. The deinstalled home itself is skipped, since it was handled first.
    */
   public void setModifiedHomesDirty(OiiiInstallCompInvEntry icie, int deinstOhIndex)
   {
      // Set the Oracle Home in question dirty
      OiiiCompInstallID deinstallID = icie.getCompInstallID();

      int nCompHomeIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(deinstOhIndex));
      OiiiOracleHomeInfo ohi;
      if ( nCompHomeIndex != -1 )
      {
         ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(nCompHomeIndex);
         ohi.setDirty(true);
      }

      if( !deinstallID.isOracleHomeComp())
      {
            Vector referencers = icie.getReferencers();
            Vector dependees = icie.getDependees();

            Vector vDirtyComps[] =
            {
               referencers,dependees
            };
            for (int j = 0; j < 2; j++ )
            {
              int iSize = (vDirtyComps[j] != null) ? vDirtyComps[j].size() : 0;
              for ( int  i = 0; i < iSize; i++ )
              {
                 OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair)vDirtyComps[j].elementAt(i);
                 int ohIndex = refIdOh.getOHIndex();
                 if(ohIndex!= deinstOhIndex)
                 {
                    // Set corresponding OH to dirty
                     int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(ohIndex));
                     if ( idx != -1 )
                     {
                        ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(idx);
                        ohi.setDirty(true);
                     }
                 }
            }
         }
       }  //of if(CompID is not oraclehome type)
   }

   public void initPartialLoad(int nOhSize)
   {
      Vector compOHsList = getCompOHsList();
      // The list is rebuilt with nOhSize + 1 null slots, one per home index from 0 to nOhSize. For
      // example, 3 homes gives 4 slots.
      compOHsList.removeAllElements();
      // get the partial entry
      compOHsList.setSize(nOhSize + 1);
   }

   public int getPlatform()
   {
      return m_nPlatform;
   }

   public void reload()
   {
       // The area control is fetched before dispose(), and the reader for the home list is then
       // obtained from it.
       OiiiInstallAreaControl iac = getInstallAreaControl();
       dispose();
       OiiiInstallInventoryReader reader = iac.getReaderForOracleHomes();
       try {
           // On a read failure the home list becomes empty rather than keeping its old contents,
           // and the failure is logged.
           m_oracleHomes = reader.readHomes();
       }catch(IOException e) {
           m_oracleHomes = new Vector();
           e.printStackTrace();
           OiiolTextLogger.appendText( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_LOG_INV_READ_HOMELIST_ERROR"));
       }
   }

 /**
  * This would display the current content of the inventory into the log file
  *     1. Indep products in the complete inventory
  *     2. Oracle Homes : Name (or Location)
  *     3. components and one-offs in each changed Home
  */

  public void logInvToLogFile()
  {
    StringBuffer tmpBuff = new StringBuffer();
    String logStr = OiiolTextLogger.getLogLevelStr( OiiolTextLogger.LOG_BASIC );
    tmpBuff.append( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_CUR_INV") );

    // Print the indep products first
    Vector indProds = getAllCompsVect(0);
    int iSize =  (indProds != null) ? indProds.size(): 0;
    if( iSize > 0 )
    {
       tmpBuff.append( new StringBuffer().append(logStr).append( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_IND_PRODS")).toString());
       for( int j = 0; j < iSize; j++)
       {
          OiiiCompInvEntry currComp = (OiiiCompInvEntry)indProds.elementAt( j );
          tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append( currComp.getFullDisplayName()).toString());
       }
    }
    // Now print the Homes and the corresponding comps
    Vector OHs = getHomes();
    int iSize1 = (OHs != null) ? OHs.size(): 0;
    for( int i = 0; i < iSize1; i++)
    {
       OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo) OHs.elementAt( i );
       String displayName = currOH.getName();
       // A blank or null home name falls back to the location in the log.
       if ( displayName == null || displayName.trim().length() == 0 )
       {
          displayName = currOH.getLocation();
       }
       tmpBuff.append( new StringBuffer().append( logStr ).append("\t").append(  OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_OHOME")).append(displayName).toString());
      // See if cur OH is dirty
      if( !currOH.isDirty() )
      {
         tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append(OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_OH_NOT_CHANGED")).toString() );
      }
      else
      {
         int ohIndex = currOH.getIndex();
         Vector comps = getAllCompsVect( ohIndex );
         int iSize2 = (comps != null) ? comps.size(): 0;
         for( int j = 0; j < iSize2; j++)
         {
            OiiiCompInvEntry currComp = (OiiiCompInvEntry)comps.elementAt( j );
            tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append(currComp.getFullDisplayName()).toString());
         }
         try
         {
             Vector vOneoffs = getAllOneoffInvEntries( ohIndex );
             if( vOneoffs != null && vOneoffs.size() > 0 )
             {
                for(int k=0; k < vOneoffs.size(); k++ )
                {
                   OiiiInstallOneoffInvEntry oOneoff = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt( k );
                   tmpBuff.append(new StringBuffer().append( logStr ).append("\t\t").append( oOneoff.getDisplayString()).toString());
                }
             }
         }
         catch( Exception oe )
         {

         }
      }
    } // End of printing Homes

    tmpBuff.append( OiiolTextLogger.NEW_LINE );
    // The whole listing goes out as one entry at the basic log level.
    OiiolTextLogger.appendText( new String( tmpBuff ) , OiiolTextLogger.LOG_BASIC);
  }

  /**
     * Attach an Oracle Home entry, with no node list and not as a CRS home.
     *
     * @param sName Oracle Home Name
     * @param sLoc Oracle Home Location
     * @param homeType Oracle Home Type
     *
     * @param depIndices Indices of Oracle Homes which are the dependees of the Oracle Home
     * being asked to be attached to.
     */
  public void attachHome(String sName, String sLoc, int homeType, int[] depIndices) throws OiiiMissingDependeeException, IOException
    {
        // Delegates with no node list and the CRS flag off.
        attachHome(sName, sLoc,  homeType, depIndices, null, false);
    }

  //
  // Inventory updaters are allowed set multiple properties
  // in the oracle home information in the inventory.  The
  // following mutator methods provide a way for updaters to
  // modify the oracle home properties.
  //

  public void attachHome (String sName, String sLoc,
                          int homeType, int depIdxs[],
                          String[] nodeList,boolean mbCRS)
    throws OiiiMissingDependeeException, IOException
  {
    OiiiOracleHomeInfo homeInfo = null;
    try {
	     // No composite home is passed, so the home is attached on its own.
	     homeInfo=attachHomeEx (sName, sLoc, homeType, depIdxs,null,null);
     // if nodeList is present then a clustered home
     if (nodeList != null && nodeList.length>0) {
        homeInfo.setNodeList (nodeList);
    }
    homeInfo.setCRSHome(mbCRS);
	} catch(OiiiMultipleSOHException e) {
		OiiolTextLogger.appendException(e);
	}

  }

  public OiiiOracleHomeInfo attachHomeEx (String sName, String sLoc,
                          int homeType, int depIdxs[])
    throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
  {
  	return attachHomeEx (sName, sLoc, homeType, depIdxs, null, null);
  }

  public OiiiOracleHomeInfo attachHomeEx (String sName, String sLoc,
                          int homeType, int depIdxs[], String compositeHome, String compositeHomeType)
    throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
  {
    OiiiOracleHomeInfo homeInfo = null;
    //
    // Home name is now required for Homes
    //
    if (!OiiiInventoryHelper.isValidHomeName (sName)) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_ERR_BAD_HOME_NAME");
      // Whatever homeType is passed, the error names home type 0.
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (0);
      sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
      throw new IOException (sMsg);
    }
    homeInfo = addHome (sName, sLoc, homeType, compositeHome,compositeHomeType);
    homeInfo.setDirty (true);
    int homeIndex = homeInfo.getIndex();
    //
    // Whenever a new oracle home is registered, the components
    // list in the home is invalidated.
    //
    disposeCompsList (homeIndex);

    //
    // Now attach the components of this home
    //
    Vector vComps = getAllCompsVect (homeIndex);
    int iSize = (vComps != null ? vComps.size() : 0);
    // depIdxs must not be null; an empty array still searches the new home itself.
    int fullDepIdxs[] = new int[depIdxs.length + 1];

    //
    // Ensure that home will be found first than any of the
    // dependency homes.
    //
    fullDepIdxs[0] = homeIndex;
    System.arraycopy (depIdxs, 0, fullDepIdxs, 1, depIdxs.length);
    try {
      //
      // Next load all the components dependencies
      //
      for (int i = 0; i < iSize; i++) {
        OiiiInstallCompInvEntry invEntry =
          (OiiiInstallCompInvEntry) vComps.elementAt (i);
        updateCompDependencies (invEntry, homeIndex, fullDepIdxs);
      }
    }
    catch (OiiiMissingDependeeException e) {
      //
      // Oops.. Cancel everything we did to the inventory
      // so far..
      //
      removeHome (homeIndex);

      //
      // Next rein in all the dependency homes to make sure
      // the removal of dependcy association doesn't stay alive
      // in the in-memory inventory.
      //
      for (int i = 0; i < depIdxs.length; i++) {
        disposeCompsList (depIdxs[i]);
      }

      //
      // Since we dited the association list for the existing
      // home, make sure the association data in it is still
      // valid (by collecting it again)
      //
      disposeCompsList (0);

      String sMsg =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR");
      sMsg = MessageFormat.format (sMsg, new Object[]{(Object) sName});
      OiiolTextLogger.appendErrorText (sMsg);
      throw e;
    } //~ end of catch()

    try {
      // This runs only after all dependencies resolved. A conflict rolls back the same way as a
      // missing dependee, but logs nothing here; checkSOHInstalls logs its own error.
      checkSOHInstalls (homeInfo);
    } catch (OiiiMultipleSOHException e) {
      //
      // Oops.. Cancel everything we did to the inventory
      // so far..
      //
      removeHome (homeIndex);

      //
      // Next rein in all the dependency homes to make sure
      // the removal of dependcy association doesn't stay alive
      // in the in-memory inventory.
      //
      for (int i = 0; i < depIdxs.length; i++) {
        disposeCompsList (depIdxs[i]);
      }

      //
      // Since we dited the association list for the existing
      // home, make sure the association data in it is still
      // valid (by collecting it again)
      //
      disposeCompsList (0);

      throw e;
    } //~ end of catch()

    return homeInfo;
  }


    public OiiiOracleHomeInfo attachCompositeHomeEx (String sType, String sLoc)
      throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
    {
      // Composite homes always use home type 4. A null type is allowed; only a non-null type is
      // validated.
      int homeType = 4;
      OiiiOracleHomeInfo homeInfo = null;
      //
      // Home type must be a valid name when given
      //
      if (sType!= null && !OiiiInventoryHelper.isValidHomeName (sType)) {
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                  "S_ERR_BAD_HOME_TYPE");
        String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (4);
        sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
        throw new IOException (sMsg);
      }
      homeInfo = addCompositeHome (sType, sLoc);
      homeInfo.setDirty (true);
      return homeInfo;
    }

    // check whether this is a reinstall session or an already existing home
    public boolean isUpgradeOHScenario(String homeLoc)
    {
        boolean bReinstall=false;
        // A reinstall session given by this system property always counts as an upgrade, whatever
        // the location.
        bReinstall=Boolean.getBoolean("oracle.installer.reinstallsession");
        if( bReinstall)
            return true;
    // get the ohinfo object for the homeloc passed
    OiiiOracleHomeInfo ohi=getHomeWithLocation(homeLoc);
        // Otherwise, only an existing home not created in this session counts. An unknown location
        // gives false.
        if( ohi!=null)
        {
            // check if it is new session or not
            if(ohi.wasCreatedInThisSession())
           return false;
            else
           return true;
        }
    return false;
    }

  /**
   * For each top-level component of home type 1 in this home, a compatible entry in any other real
   * home is a conflict. Matches in this home or in index 0 are allowed. The first conflict throws
   * OUI-27005 after writing it to the log and console.
   */
  private void checkSOHInstalls(OiiiOracleHomeInfo homeInfo)
          throws OiiiMultipleSOHException {
    // Nothing to validate without a home
    if(homeInfo==null) {
      return;
    }

    int homeIndex = homeInfo.getIndex();
    int types = OiixPlatform.getCurrentPlatform();
    List oTLComps = getTopLevelComps(homeIndex, types);
    // A home with no top-level component list has nothing to check.
    if(oTLComps==null) {
      return;
    }
    int nSize = (oTLComps!=null?oTLComps.size():0);
    for (int i=0; i < nSize; i++) {
      OiiiCompInstallID id = (OiiiCompInstallID) oTLComps.get(i);

      OiiiCompInvEntry cie = getCompInvEntry(id, homeIndex);
      if(id.getHomeType()==1) {
        OiiiCompIdOhPair oOhId = getCompatCompInvEntryInAnyHome(id, types);
        if(oOhId!=null) {
          int nOhIndex = oOhId.getOHIndex();
          if((nOhIndex!=homeIndex)&&(nOhIndex!=0)) {
            Object[] obj = {cie.getFullDisplayName(),
                                 getHomeLocation(nOhIndex)};
            String sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-27005", obj);
            OiiolTextLogger.appendErrorText(sError);
            OiiolTextLogger.writeMessageToConsole(sError);
            throw new OiiiMultipleSOHException("OUI-27005", sError);
          }
        }
      }
    }
  }

  private void updateCompDependencies (OiiiInstallCompInvEntry invEntry,
                                       int homeIndex,
                                       int depIdxs[])
    throws OiiiMissingDependeeException
  {
    OiiiCompInstallID cid = invEntry.getCompInstallID();

    //
    // Components this component depends on
    //
    Vector vDependees = invEntry.getDependees();
    int iSize = (vDependees != null ? vDependees.size() : 0);
    //
    // Traverse the depend-ons list.  For each of them
    // load the the corresponding component from this
    // home or any of the dep-homes.
    //
    // For each missing component, throw an OiiiMissingDependeeException
    //
    for (int i = 0; i < iSize; i++) {
      OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) vDependees.elementAt (i);
      OiiiCompInstallID depcid = depIdOh.getCompID();
      OiiiInstallCompInvEntry depInvEntry = null;
      //
      // We have a list of hinted dependency homes
      // for this search.
      //
      for (int j = 0; j < depIdxs.length; j++) {
        depInvEntry =
          (OiiiInstallCompInvEntry) getCompatCompEntry (depcid, depIdxs[j]);
        if (depInvEntry != null) {
          //
          // Record a new references for the depid/depohindex
          // held by the referencer
          //
          OiiiCompIdOhPair refIdOh = new OiiiCompIdOhPair (cid, homeIndex);
          refIdOh.setDepType(depIdOh.getDepType());
          refIdOh.setDepGroup(depIdOh.getDepGroup());
          depInvEntry.addReferencer (refIdOh);
          //
          // Update the dependency to point to the real home containing
          // the dependee.
          //
          if (depcid.isNOHComp()) {
            depIdOh.setOHIndex (0);
          }
          else {
            depIdOh.setOHIndex (depIdxs[j]);
            OiiiOracleHomeInfo homeInfo = getHomeInfo (depIdxs[j]);
            //
            // Since we may be modifying thhis home information as well,
            // we will mark this home for update at the time of commit.
            //
            homeInfo.setDirty (true);
          }
          break;
        }
      }
      // This is reached with null only when none of the hinted homes had a match. A single missing
      // dependee aborts the whole attach.
      if (depInvEntry == null) {
        //
        // We were unable to load the dependee component on
        // whom we depend
        //
        throw new OiiiMissingDependeeException (invEntry, depIdOh);
      }
    }
    //
    // All dependencies loaded.  In addition, load all
    // the referencers
    //
    Vector vReferencers = invEntry.getReferencers();
    int iSize1 = (vReferencers != null ? vReferencers.size() : 0);
    // With no referencers, the entry's existing list is left as it is.
    if (iSize1 <= 0)
      return;
    //
    // Update the old referencers list with new id values
    // and homeIndex references
    //
    Vector vNewReferencers = new Vector (iSize1);
    // The new, empty list is installed before the loop, so addReferencer fills it while the loop
    // reads the old one. Referencers whose component is not in this home are dropped, and the kept
    // ones are re-pointed at homeIndex.
    invEntry.setReferencers (vNewReferencers);
    for (int i = 0; i < iSize1; i++) {
      OiiiCompIdOhPair refIdOh =
        (OiiiCompIdOhPair) vReferencers.elementAt (i);
      OiiiCompInstallID refcid = refIdOh.getCompID();
      //
      // Since new home is already registered with the in-memory
      // inventory we will search for any matching component in this
      // home only.
      //
      OiiiInstallCompInvEntry refInvEntry =
        (OiiiInstallCompInvEntry) getCompInvEntry (refcid,
                    homeIndex);
      if (refInvEntry != null) {
        refIdOh.setOHIndex (homeIndex);
        invEntry.addReferencer (refIdOh);
      }
    }
  }

  /**
   * Rename a Home
   */
  public void renameHome (OiiiOracleHomeInfo homeInfo, String sNewName)
    throws OiiiInventoryUpdateException
  {
    //
    // Home name is now required in oraInventory
    //
    if (!OiiiInventoryHelper.isValidHomeName (sNewName)) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_ERR_BAD_HOME_NAME");
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (
                                              homeInfo.getHomeType());

      sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
      throw new OiiiInventoryUpdateException (sMsg);
    }

    // Ensure that only one home has the given name.
    // In the scenario :
    // old_home1(A) ,old_home2(B) ,new_home(C)
    // -------------
    // initial state : A , B , C
    // Rename to B :   A , temp(B) , C
    // Rename to A :   temp(B) , A , C
    // Move to B   :   temp(B)(removed) , B , C

    OiiiOracleHomeInfo sameNameHome =
      getHomeWithName (sNewName, (Vector)getAllHomes());
    // A live home that already has the name blocks the rename. A removed home that has it is moved
    // to a generated name, which frees the name, as in the scenario above.
    if (sameNameHome != null) {
      if (!sameNameHome.isRemoved()) {
        Object[] args = {OiiiOracleHomeInfo.getHomeTypeString (0),
                         sNewName,
                         OiiiOracleHomeInfo.getHomeTypeString(
                                            sameNameHome.getHomeType())};
        throw new OiiiInventoryUpdateException (
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CONFLICTING_HOME_NAME_EXISTS",
                                       args));
      }
      else {
        String sNewRemovedName = generateRemovedHomeName(sNewName);
        sameNameHome.renameTo (sNewRemovedName);
      }
    }

    homeInfo.renameTo(sNewName);
  }

  /**
   * The Oracle Home locations are considered
   * to be unique for their entries in the
   * inventory.  The following moveHome method
   * changes the location of a registered home.
   */
  public void moveHome (OiiiOracleHomeInfo homeInfo, String sNewLocation)
    throws OiiiInventoryUpdateException
  {
    OiiiOracleHomeInfo sameLocHome =
      getHomeWithLocation (sNewLocation, getAllHomes());
    // Any home already at the new location blocks the move, even a removed one; only the message
    // differs.
    if (sameLocHome != null) {
      String[] args = new String[3];
      String sMsg = null;
      String sSourceHomeType = OiiiOracleHomeInfo.getHomeTypeString (
                                                    homeInfo.getHomeType());
      String sDestHomeType =
        OiiiOracleHomeInfo.getHomeTypeString (sameLocHome.getHomeType());

    
      args[0]   = sSourceHomeType;
      args[1]   = sNewLocation;
      args[2]   = sDestHomeType;

      if (sameLocHome.isRemoved()) {
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_CONFLICTING_REMOVED_HOME_EXISTS",
                                            args);
      } else {
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_CONFLICTING_HOME_EXISTS",
                                            args);

      }

      throw new OiiiInventoryUpdateException (sMsg);
    }

    homeInfo.moveTo(sNewLocation);

  }

  /**
   * Remove a Home
   */
  public boolean removeHome (OiiiOracleHomeInfo homeInfo)
    throws OiiiInventoryUpdateException
  {
    return removeHomeForce(homeInfo,false);
  }

  /** 
   * Removes from Inventory
   * @param  homeInfo       home to be removed
   * @param  force          remove the home even if it still has components
   * @return true if the home was detached
   */
  public boolean removeHomeForce (OiiiOracleHomeInfo homeInfo, boolean force)
                                        throws OiiiInventoryUpdateException
  {
    boolean bRet  = false;
    if (!force) {
    // Without force, any component in the home blocks removal. getAllCompsVect must return a
    // non-null vector here.
    Vector vComps   = (Vector)getAllCompsVect(homeInfo.getIndex());
    if (vComps.size() > 0) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_ERR_HOME_NOT_EMPTY");
      throw new OiiiInventoryUpdateException (sMsg);
    }
    }
    OiiolTextLogger.appendText("Detaching the home");
    try{
    // A failed detach is only logged and leaves bRet false. The home is still flagged as removed
    // in this session below.
    bRet = detachHome(homeInfo);
    }catch(IOException e){
    OiiolTextLogger.appendText("Detach Home failed.Either home does not exist or has references");
    }
    homeInfo.setRemovedInThisSession(true);
    // if force is set, empty the comps vector of the home and
    // set the homeInfo to dirty, to make sure
    // that the home is written to the inventory
    if(force){
    OiiolTextLogger.appendText("Removed the home by force, so setting the Comps vector to empty , to ensure that the inventory is updated with correct information");
    // With force, the home's component list is emptied and marked dirty, so the written inventory
    // does not keep the stale components.
    setAllCompsVect(homeInfo.getIndex(), new Vector());
    homeInfo.setDirty(true);
    }
    return bRet;
  }

  public boolean detachHome(OiiiOracleHomeInfo homeInfo)throws IOException{

  // Only a home found in m_oracleHomes is detached; otherwise nothing changes and false is
  // returned.
  int idx = OiixVectorOps.vectIndexOf (m_oracleHomes, homeInfo);
  if (idx != -1){
    OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idx);
    //removing the home references
    boolean allDepHomes = Boolean.getBoolean ("oracle.installer.allDepHomes");
    // With oracle.installer.allDepHomes set, reference links are cut. Without it, a home that
    // other homes reference cannot be detached. Dependency links are always cut.
    if(allDepHomes){
        removeRefHomes(ohi);
    }else{
        if((ohi.getRefHomeList() != null) && (ohi.getRefHomeList().size() != 0)){
            throw new IOException("This home "+homeInfo.getLocation()+" cannot be detached or deinstalled as it contains references to other homes");
        }
    }
    removeDepHomes(ohi);
    m_oracleHomes.removeElementAt (idx);
    String refCompositeHome = ohi.getRefCompositeHome();
    // if composite home attribute is present for the home then remove 
    // the parents composites home entry as well.
    if(refCompositeHome != null){
       Vector homesInCompHome = (Vector) getHomesInCompositeHome(refCompositeHome);
       int noOfHomes = (homesInCompHome != null ? homesInCompHome.size():0);
       // A count of 1 is taken to mean this was the last home in the composite home, so the
       // composite entry is detached too.
       if(noOfHomes==1){
       // then it is last oraclehome , hence we can remove the compositehome entry
       OiiiOracleHomeInfo compHomeInfo =   getCompositeHomeWithLocation(refCompositeHome);
       detachCompositeHome(compHomeInfo);   
       }
    }
    m_removedHomes.addElement (ohi);
    ohi.setRemoved (true);

    //
    // Mark this home as to be removed.
    //
    ohi.updateDirtyFlags (1024L);
    //
    // Make sure that the optional properties
    // of the home are removed
    //
    unsetOptionalOhProps (ohi);
  }
  return idx != -1;
  }

  private void removeRefHomes(OiiiOracleHomeInfo ohi){

    // The list is copied because removeRefHome below shrinks ohi's own list during the loop.
    Vector refHomes = new Vector(ohi.getRefHomeList());
    if(refHomes!=null){
      for (int i=0;i<refHomes.size();i++){
          String refHomeLoc = (String)refHomes.elementAt(i);
          OiiiOracleHomeInfo refHome = getHomeWithLocation(refHomeLoc);
          ohi.removeRefHome(refHomeLoc);
          int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, refHome);
          refHome = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idxDep);
          // The link is two-way: each referencing home also drops ohi from its dependency list.
          refHome.removeDepHome(ohi.getLocation());
          m_oracleHomes.setElementAt (refHome, idxDep);
      }
    }
  }

  private void removeDepHomes(OiiiOracleHomeInfo ohi){

    // This is copied for the same reason, since removeDepHome shrinks the list being walked.
    Vector depHomes = new Vector(ohi.getDepHomeList());
    if(depHomes!=null){
      for (int i=0;i<depHomes.size();i++){
          String depHomeLoc = (String)depHomes.elementAt(i);
          OiiiOracleHomeInfo depHome = getHomeWithLocation(depHomeLoc);
          ohi.removeDepHome(depHomeLoc);
          int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, depHome);
          depHome = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idxDep);
          // Each dependency home drops ohi from its reference list, keeping both sides consistent.
          depHome.removeRefHome(ohi.getLocation());
          m_oracleHomes.setElementAt (depHome, idxDep);
      }
    }
  }

  public boolean detachCompositeHome(OiiiOracleHomeInfo homeInfo)throws IOException{

  int idx = OiixVectorOps.vectIndexOf (m_compositeOracleHomes, homeInfo);
  if (idx != -1){
    OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_compositeOracleHomes.elementAt (idx);
    m_compositeOracleHomes.removeElementAt (idx);

    m_removedCompositeOracleHomes.addElement (ohi);
    ohi.setRemoved (true);

    //
    // Mark this home as to be removed.
    //
    ohi.updateDirtyFlags (1024L);
    //
    // Make sure that the optional properties
    // of the home are removed
    //
    unsetOptionalOhProps (ohi);
  }
  return idx != -1;
  }

  

  /**
   * Mark RefHome/DepHome attributes.
   * 
   */
  public boolean updateHomeDeps(String refHome, String depHome){
    //
    // First get the home reference
    //

    OiiiOracleHomeInfo ohiRef = getHomeWithLocation(refHome);
    OiiiOracleHomeInfo ohiDep = getHomeWithLocation(depHome);

    int idxRef = OiixVectorOps.vectIndexOf (m_oracleHomes, ohiRef);
    int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, ohiDep);
    // Both locations must belong to registered homes; otherwise nothing changes and false is
    // returned.
    if((idxRef != -1) && (idxDep != -1)){
    // For setting the deplist and reference list set the ohi object contains proper cntent
        ohiRef =(OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxRef);
        ohiDep =(OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
    // add deplist and reference list
    ohiRef.addDepHome(ohiDep.getLocation());
    ohiDep.addRefHome(ohiRef.getLocation());
    // update the dirty flags
               ohiRef.updateDirtyFlags(8192L);
               ohiDep.updateDirtyFlags(8192L);
    // set the vector contents
    m_oracleHomes.setElementAt (ohiRef, idxRef);
    m_oracleHomes.setElementAt (ohiDep, idxDep);

   }
   return (idxRef != -1) && (idxDep != -1);
  }

  /**
   * Loads the homes of the inventory from the input stream
   */
  public Vector loadHomesFromStream (InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
        throws IOException
  {
    // This replaces the whole in-memory home list with what the stream holds.
    m_oracleHomes = reader.readHomes(is);
    return m_oracleHomes;
  }

  public Vector loadCompsFromStream (int homeIndex, InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
    throws IOException
  {
    //
    // Homeindex 0 corresponds to no-home-components.
    //
    int homeType = 2;
    if (homeIndex != 0) {
      OiiiOracleHomeInfo homeInfo = getHomeInfo (homeIndex);
      if (homeInfo == null) {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_HOME_INDEX_NOT_FOUND",
                                       new Object[] {new Integer (homeIndex)});
        throw new OiiiInstallInventoryReadException (sMsg);
      }
      homeType = homeInfo.getHomeType();
    }

    //
    // Read in all the components (both oraHome and NOH)
    // belonging to the home. Use the reader object to do the
    // services of actually reading the stream..
    //
    OiiiInvHomeInfo oihi = reader.readComps(is, homeIndex, homeType,m_nPlatform);
    Vector vComps = oihi.getCompsVect();
    setInvHomeInfo (homeIndex, oihi);
    // Set up the references of the components in this home
    setupRefsForVect(homeIndex);

    int size = (vComps != null ? vComps.size() : 0);
    for (int i = 0; i < size; i++) {
      OiiiInstallCompInvEntry ice =
        (OiiiInstallCompInvEntry) vComps.elementAt (i);
      //
      // Set the home index of each component to the index
      // of the home it was read for.
      //
      ice.setOHIndex (homeIndex);
    } //~ end of for()
    correctOneoffInventoryEntries(oihi);

    return getAllCompsVect(homeIndex);
  }

  public OiiiLibrariesInfo loadLibsFromStream (int homeIndex, InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
    throws IOException
  {
    //
    // Homeindex 0 corresponds to no-home-components.
    //
    if (homeIndex != 0) {
      OiiiOracleHomeInfo homeInfo = getHomeInfo (homeIndex);
      if (homeInfo == null) {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_HOME_INDEX_NOT_FOUND",
                                       new Object[] {new Integer (homeIndex)});
        throw new OiiiInstallInventoryReadException (sMsg);
      }
    }

    //
    // Read in all the libraries belonging to the home.
    // Use the reader object to do the services of actually
    // reading the stream..
    //
    OiiiLibrariesInfo libsInfo = reader.readLibs(is,homeIndex,m_nPlatform);

    //add the libsInfo to the components of the home
    setAllCompsLibsInfo(homeIndex,libsInfo);

    return libsInfo;
  }

  /**
   * Get the compCloneVars object for the specified comp.
   * @param cid - the component InstallID.
   * @param homeIndex - the home in the invetntory in which the comp is found.
   * @return A reference to compCloneVars object
   */
  public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid,
                                            int homeIndex) {
    List allCloneVars = getCompCloneVars(homeIndex);
    OiiiCompCloneVars compCloneVars = null;
    // This needs clone info for the home, since getCompCloneVars(int) returns null when there is
    // none. It gives null when no entry equals cid.
    Iterator iter = allCloneVars.iterator();
    while (iter.hasNext()) {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
      if (currentCloneVars.equals(cid)) {
        compCloneVars = currentCloneVars;
        break;
      }
    }
    return compCloneVars;
  }

  /**
   * Add a CompCloneVars entry to an existing homeInfo object.
   * @param cid the component's install ID.
   * @param homeIndex the index of the home in the inventory.
   * @return a reference to the new CompCloneVars object
   */
  public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID cid, int homeIndex) {
    List cloneVars = getCompCloneVars(homeIndex);
    OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(cid);
    //If entry was successfully added, return the object created
    if(cloneVars.add(compCloneVars) == false) {
    //Otherwise get a reference to the object existing in the array
      compCloneVars = getCompCloneVars(cid, homeIndex);
    }
    return compCloneVars;
  }

  /**
   * Remove a CompCloneVars entry from an existing homeInfo object.
   * @param cid the component's install ID.
   * @param homeIndex the index of the home in the inventory.
   * @return true if the object was found and removed , else false
   */
  public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex) {
    List allCloneVars = getCompCloneVars(homeIndex);
    boolean bRemoved = false;
    // Find and remove the specified compcloneVar object form the current arraylist
    Iterator iter = allCloneVars.iterator();
    while (iter.hasNext()) {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
      if (currentCloneVars.equals(cid)) {
        // Removal goes through the iterator, and only the first entry equal to cid is removed.
        iter.remove();
        bRemoved = true;
        break;
      }
    }
    return bRemoved;
  }

  /**
   * @param sHomeLoc the location of the home in the inventory.
   * @return List the CompCloneVars objects from the specified home.
   */
  public List getCloneVars(String sHomeLoc)
    throws OiiiNoSuchHomeException {
    OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
    if(homeInfo == null) {
      String sMsg =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_HOME_LOC_NOT_FOUND",
                                     new Object[] {sHomeLoc});
      // An unknown location is reported by exception rather than by returning null.
      throw new OiiiNoSuchHomeException(sMsg);
    }
    return getCompCloneVars(homeInfo.getIndex());
  }

  /**
   * @param homeIndex the index of the home in the inventory.
   * @return List the CompCloneVars objects from the specified home.
   */
  private List getCompCloneVars(int homeIndex) {
    OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
    return cloneInfo != null ? cloneInfo.getCompVars() : null;
  }

  /**
   * @param homeIndex the index of the home in the inventory.
   * @return the object containing the session clone variables for the specified home
   */
  private OiiiSessionCloneVars getSessionCloneVars(int homeIndex) {
    OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
    return (cloneInfo != null ? cloneInfo.getSessionVars() : null);
  }
    
      
    // Related to Clone
    /* ***************************************************************************
     * The method to get cloning information for a home
     * @param sHomeLoc: The base path of the oraclehome.
     * @return OiiiCloneInfo: Will be null incase of exception.
     *************************************************************************** */
    public OiiiCloneInfo getCloneInfo(String sHomeLoc) throws OiiiNoSuchHomeException
    {
        OiiiOracleHomeInfo hi = getHomeWithLocation(sHomeLoc);
        if (hi == null)
        {
               // Get the messages from the resource bundle
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }
            
        return getCloneInfo(hi.getIndex());
    }


    /* ***************************************************************************
     * The method to get cloning information for a home
     * @param iHomeIndex: the index of the home into the inventory oracleHome
     * vector if the inventory
     * @return OiiiCloneInfo: Will be null incase of exception.
     *************************************************************************** */
    public OiiiCloneInfo getCloneInfo(int iHomeIndex)
    {
        // Clone info is loaded lazily and cached on the home's OiiiInvHomeInfo. A failed load
        // caches nothing, so every later call retries the read and returns null again until it
        // succeeds.
        OiiiInvHomeInfo ihi = getCompOHListInfo(iHomeIndex);
        OiiiCloneInfo ci = ihi.getCloneInfo();
        
            // Let us load the cloning information. If we do not
            // have it 
        if (ci == null)
        {
            try
            {
                // loadCloneVars stores its result on the home info rather than returning it, so
                // the value is read back from ihi.
                loadCloneVars(iHomeIndex);
                ci = ihi.getCloneInfo();
            }
            catch (OiiiInstallInventoryReadException iiiire)
            {
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_LOG_ERR_LOAD_CLONE_INFO", 
                                                           new Object[]{getHomeLocation(iHomeIndex)});
                
                // Read failures are logged, not rethrown; callers of this overload must handle a
                // null result.
                OiiolTextLogger.appendText(sMsg);
            }
        }
        
        return ci;
    }
    
    
    
    /* ***************************************************************************
     * This method reads the clone properties to load into memory. The actual
     * loading of the cloning information into memory is done after parsing
     * the input stream.
     *************************************************************************** */
    private void loadCloneVars(int iHomeIndex) throws OiiiInstallInventoryReadException
    {
            // Get the file name for the clone file. 
        OiiiInstallAreaControl iiac = getInstallAreaControl();
        String sCloneFileLoc = iiac.getCloneFileLoc(iHomeIndex);
        OiiiCloneInfo ci = loadCloneInfo(sCloneFileLoc);
        OiiiInvHomeInfo ihi = getCompOHListInfo(iHomeIndex);
        ihi.setCloneInfo(ci);
    }
    
    
    
    /* ***************************************************************************
     * This method loads up the clone information from the supplied file location.
     * If the file does not exist, empty clone information is returned.
     *************************************************************************** */
    private OiiiCloneInfo loadCloneInfo(String p_sCloneFileLoc) throws OiiiInstallInventoryReadException
    {
        OiiiCloneInfo cInfo = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        OiiiSessionCloneVars oSessionCloneVars = null;

        try
        {
            fis = new FileInputStream(OiixPathOps.getNativeForm(p_sCloneFileLoc));
                
            // Clone files are always decoded as UTF-8, whatever the platform default charset is.
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            Parser parser = OixsXMLOps.createSAXParser();
            
            OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler(); 
            parser.setDocumentHandler(handler);
            parser.parse(new InputSource(br));
            cInfo = handler.getCloneInfo();
        }
        catch (SAXException se)
        {
            se.printStackTrace();
            throw new OiiiInstallInventoryReadException(se, se.getMessage());
        }
        catch (FileNotFoundException fe)
        {
            // FileNotFoundException is an IOException, so this catch has to stay ahead of the
            // IOException one. A missing clone file is not an error: the caller gets clone info
            // with empty component and dependency lists, and isPreCloneNeeded then answers false.
            cInfo = new OiiiCloneInfo(new ArrayList(), // clonedComponents
                                      new ArrayList(), // externalDependencies,
                                      new OiiiSessionCloneVars());
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
            throw new OiiiInstallInventoryReadException(ie, ie.getMessage());
        }
        finally
        {
            // Streams are closed in reverse order of opening. Closing the BufferedReader already
            // closes the wrapped reader and stream, so the later closes are harmless. Close errors
            // are dropped so they cannot replace the returned value or the exception already in
            // flight.
            try
            {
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
            catch (IOException ie)
            {
                // ignore exception silently. The resources need to be 
                    // closed and hence we do a close here.
            }
        }
        
        return cInfo;
    }

    
   /* ***************************************************************************
    * This method enumerates the list of all the components installed on a home and
    * lists the components, if any, which have a dependency on components which have
    * been installed on a different home
    *************************************************************************** */
    List getExternalDependees(int iHomeIndex)
    {
            // Enumerate over all the components that are installed on a home
        Enumeration enumComps = getAllComps(iHomeIndex);
            // List of external dependees
        ArrayList alExtDeps = new ArrayList();
        // Each pair whose home index differs from iHomeIndex is added once per occurrence, so
        // repeated dependees are not merged. Components with a null or empty dependee list add
        // nothing.
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry iice= (OiiiInstallCompInvEntry) enumComps.nextElement();
                // Get a list of all the components that are dependees
                // for this component
            Vector vDeps = iice.getDependees();
                // If there are any dependees present
            if (vDeps != null && vDeps.isEmpty() == false)
            {
                Enumeration enumDeps = vDeps.elements();
                while (enumDeps.hasMoreElements())
                {
                    OiiiCompIdOhPair compIdOh = (OiiiCompIdOhPair) enumDeps.nextElement();
                    int iDepOhIndx = compIdOh.getOHIndex();
                        // if one of the home index is a different home
                    if (iDepOhIndx != iHomeIndex)
                    {
                            // Then make the following a external dependee and
                            // list the same.
                        alExtDeps.add(compIdOh);
                    }
                }
            }
        }
        
        return alExtDeps;
    }
    
    /**
     * Only checks that the path is an existing directory; the home does not have to be registered
     * in this inventory. The clone file is then read through loadCloneInfo, so a missing file
     * gives no dependees and the result false.
     */
    public boolean isPreCloneNeeded(String sSourceHome )
                            throws OiiiNoSuchHomeException,
                            OiiiInstallInventoryReadException
    {
            // Check for the existence of the home location
        File homeLoc = new File(sSourceHome);
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sSourceHome});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Check the external dependees recorded in the clone file of
            // the home against the inventory.
        boolean bPreCloneNeeded = false;
        OiiiInstallAreaControl iiac = getInstallAreaControl();
        // Here the clone file is located by home path, whereas loadCloneVars locates it by home
        // index.
        String sCloneFileLoc = iiac.getCloneFileLoc(sSourceHome);
        OiiiCloneInfo cInfo = loadCloneInfo(sCloneFileLoc);
        List sExtDeps = cInfo.getExtDeps();
        Iterator iter = sExtDeps.iterator();
        while (iter.hasNext())
        {
            OiiiCompIdOhPair compIdOh = (OiiiCompIdOhPair)iter.next();
            // Each external dependee is looked up by component id, with 0 as the second argument,
            // not with the home index stored in the pair. The first one not found makes the answer
            // true, and the loop stops there.
            OiiiInstallCompInvEntry invEntry = getInstallCompInvEntry(compIdOh.getCompID(), 
                                                                      0);
                // If one of the external dependees is not present in the
                // inventory, we need to do a precloning. So we simply break
                // off from the loop
            if (invEntry == null)
            {
                bPreCloneNeeded = true;
                break;
            }
        }
        
        return bPreCloneNeeded;
    }
    
   /* *********************************************************************
    * to get the total size of the home location passed in as the parameter
    * @param  sHomeLoc the location of the home whose size we are seeking
    * @return total size of the home if the valid location was passed in
    * @throws exception if the home location does not exist
    ********************************************************************** */
    public long getTotalHomeSize(String sHomeLoc ) throws OiiiNoSuchHomeException,
                                                          OiiiInstallInventoryReadException
    {
            // Check for the existense of the home.. The home should be present
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            // Check for the existence of the home location
        File homeLoc = new File(sHomeLoc);
        // The directory must exist on disk and the home must be registered in m_oracleHomes;
        // failing either gives the same exception.
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false ||
            homeInfo == null)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Navigate through the entire installed components list and
            // add up the size of each component.
        long lHomeSize = 0;
        Enumeration enumComps = getAllComps(homeInfo.getIndex());
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
            // Sums every component's size into a long; a home with no components gives 0.
            lHomeSize += invEntry.getFileSizeInfoEx().getSizeEx();
        }
        
        return lHomeSize;
    }
    
   /* *********************************************************************
    * to get the aggregate size of all the components of type 1 in the home
    * location passed in as the parameter
    * @param  sHomeLoc the location of the home
    * @return size of those components in the home if the valid 
    * location was passed in
    * @throws exception if the home location does not exist
    ********************************************************************** */
    public long getSizeOfComponentsInHome(String sHomeLoc ) throws OiiiNoSuchHomeException,
                                                          OiiiInstallInventoryReadException
    {
            // Check for the existense of the home.. The home should be present
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            // Check for the existence of the home location
        File homeLoc = new File(sHomeLoc);
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false ||
            homeInfo == null)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Navigate through the entire installed components list and
            // add up the size of each component of type 1.
        long lCompsSize = 0;
        Enumeration enumComps = getAllComps(homeInfo.getIndex());
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
            int iCompType = invEntry.getCompInstallID().getCompType();
            // Only components whose install id reports type 1 add to the total; all others are
            // skipped.
            if (iCompType == 1)
            {
                lCompsSize += invEntry.getFileSizeInfoEx().getSizeEx();
            }
        }
        
        return lCompsSize;
    }

        // Related to freeing up memory
    /* ***************************************************************************
     * Dispose of the component list that has been loaded for the home passed in.
     * The method simply frees up memory by setting the component vector to NULL.
     *************************************************************************** */
    public void disposeCompsList(int iHomeIndex)
    {
        // Only this home's component vector is dropped; the rest of its inventory data stays.
        setAllCompsVect(iHomeIndex, null);
    }

    private void disposeLibsInfo(int iHomeIndex)
    {
    
    }

    // Related to HomeList 
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc)
    {
        // Searches plain homes only; composite homes are looked up through
        // getCompositeHomeWithLocation.
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    /**
     * getHomeWithLocation()  
     * @param sHomeLoc location of the Home
     * @param iHomeType type of Home (Oracle Home or  private home etc)
     * @return OracleHomeInfo object with this location and home type, or null
     */    
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType)
    {
        Vector vHomes = getHomes(iHomeType);
        return getHomeWithLocation(sHomeLoc, vHomes);
    }

    private OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        // getOHIndex returns -1 when no home in vHomes has this location, and that becomes a null
        // result.
        int iOHIndex = OiiiOracleHomeInfo.getOHIndex(vHomes, 
                                                     sHomeLoc);
        if (iOHIndex != -1)
        {
            retHome = getHomeInfo(iOHIndex, vHomes);
        }
        
        return retHome;
    }    

    public OiiiOracleHomeInfo getCompositeHomeWithLocation(String sCompositeHomeLoc)
    {
        return getCompositeHomeWithLocation(sCompositeHomeLoc, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iOHIndex = OiiiOracleHomeInfo.getCompOHIndex(vHomes, sHomeLoc);

        if (iOHIndex != -1)
        {
            // Composite homes are taken straight from the vector by position, not through
            // getHomeInfo as plain homes are.
            retHome = (OiiiOracleHomeInfo)vHomes.elementAt(iOHIndex);
        }
        
        return retHome;
    }


    public OiiiCompositeAreaControl getCompositeAreaControl(String sCompHomeLoc)
    {
        // Returns null when no install area control exists. Otherwise each composite area's root
        // is mapped to its parent directory and compared with the given path by the file system's
        // path rules; the first match is returned, and null if none matches.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        if(iac==null)
                return null;

        ArrayList compAreaControl = OiiiInstallAreaControl.getCompAreaControlList();
        for(int idx=0;idx<compAreaControl.size();idx++)
        {
            OiiiCompositeAreaControl cac = (OiiiCompositeAreaControl)compAreaControl.get(idx);
            String compHomeLoc = OiixPathOps.getParentDir(cac.getAreaRoot());
            if(OiipgFileSystem.equalPathStrs(compHomeLoc, sCompHomeLoc))
                return cac;
        }
        return null;
    }

    public List getHomesInCompositeHome(String sCompHomeLoc)
    {
        // Null means no composite area matches the location; otherwise the homes come from that
        // composite area's own inventory, not from this one.
        OiiiCompositeAreaControl cac = getCompositeAreaControl(sCompHomeLoc);
        if( cac == null)
            return null;

        OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
        return cinv.getHomes();
    }

    public String getDefaultHomeName(String sHomeName)
    {
            // Let us use the basic logic of for default homename getting the
            // oracle_home increment it and check if we get a non colliding 
            // value.
        String name = OiiiOracleHomeInfo.getDefHomeName(this, 0, sHomeName);
        // A numeric suffix starting at 1 is always appended, even when the base name alone is
        // unused. The check is case-insensitive and covers m_oracleHomes only. For example, if the
        // base is "OraHome" and "OraHome1" and "orahome2" exist, the result is "OraHome3".
        int idx = 1;
        boolean bNameExists = true;
        while (bNameExists == true)
        {
            String sName = name + idx;
            bNameExists = (getHomeWithName(sName) != null);
            if (bNameExists == true)
            {
                idx++;
            }
        }
        
        return (name + idx);
    }
    
    public OiiiOracleHomeInfo getHomeWithName(String sHomeName)
    {
        return getHomeWithName(sHomeName, m_oracleHomes);
    }

    private OiiiOracleHomeInfo getHomeWithName(String sHomeName, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iSize = (vHomes != null?vHomes.size():0);
        for (int i = 0; i < iSize; ++i)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)vHomes.elementAt(i);
            // A null name never matches. Names compare case-insensitively, and the first match in
            // vector order wins.
            if (sHomeName != null &&
                sHomeName.equalsIgnoreCase(ohi.getName()) == true)
            {
                retHome = ohi;
                break;
            }
        }

        return retHome;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName)
    {
        return getCompositeHomeWithTypeName(sHomeTypeName, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iSize = (vHomes != null?vHomes.size():0);
        for (int i = 0; i < iSize; ++i)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)vHomes.elementAt(i);
            // Same rules as the name lookup: a null type name never matches, comparison ignores
            // case, and the first match wins.
            if (sHomeTypeName != null &&
                sHomeTypeName.equalsIgnoreCase(ohi.getCompositeHomeTypeName() )== true)
            {
                retHome = ohi;
                break;
            }
        }

        return retHome;
    }


    OiiiHomeInvDetails getInvDetails(int iHomeIndex)
    {
        // Index 0 always gets the default details. It never reads a file and never caches anything
        // on a home.
        if(iHomeIndex == 0)
            return OiiiHomeInvDetails.getDefault();

            // Get the Home info for which we need the invDetails
        OiiiOracleHomeInfo homeInfo = getHomeInfo(iHomeIndex, getAllOUIHomes());
        OiiiHomeInvDetails homeInvDtls = homeInfo.getInvDetails();
        // Details are read once and cached on the home info. A missing file and any other
        // IOException both cache empty details, so a failed read is never retried for that home.
        if (homeInvDtls == null)
        {
            try
            {
                OiiiInstallAreaControl increl = getInstallAreaControl();
                String sInvDtlsFileLoc = increl.getInvDetailsFileLoc(iHomeIndex);
                InputStream is = new FileInputStream(sInvDtlsFileLoc);
                Properties loadedProps = new Properties();
                try
                {
                    // Properties.load on an InputStream decodes ISO-8859-1. The inner finally
                    // closes the stream even when load throws.
                    loadedProps.load(is);
                }
                finally
                {
                    is.close();
                }
                homeInvDtls = new OiiiHomeInvDetails(loadedProps);
            }
            catch (FileNotFoundException fnfe)
            {
                homeInvDtls = new OiiiHomeInvDetails();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                homeInvDtls = new OiiiHomeInvDetails();
            }
            homeInfo.setInvDetails(homeInvDtls);
        }
        
        return homeInvDtls;
    }

    void setXMLHLUnknownElement(XMLElement xmle)
    {
        m_xmlHLUnknownElement = xmle;
    }

    void setXMLInvUnknownElement(XMLElement xmle)
    {
        m_xmlInvUnknownElement = xmle;
    }
    
    XMLElement getXMLInvUnknownElement()
    {
        return m_xmlInvUnknownElement;
    }
    
    XMLElement getXMLHLUnknownElement()
    {
        return m_xmlHLUnknownElement;
    }
    
    private OiiiInstallAreaControl getInstallAreaControl()
    {
        // Assumes the area control of this inventory is always an OiiiInstallAreaControl; any
        // other type fails the cast.
        return ((OiiiInstallAreaControl)getAreaControl());
    }
    
    // ONEOFF Stuffs
    
    /**
     * To create a mini patch set.
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param bRollback : Whether to be rolled back or not
     * @param homeName : Home name string
     * @return mini patchset Inv entry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
            boolean bRollback, String homeName) throws OiiiOneoffException
    {
       // Overloads without a file list pass a fresh empty Vector. Home names are turned into
       // indexes by getOneoffHomeIndex before delegating.
       int homeIndex = getOneoffHomeIndex(homeName);
       Vector filesToPatch = new Vector();
       return (createMiniPatchsetInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
                              boolean bRollback, int homeIndex) throws OiiiOneoffException
    {
       return (createMiniPatchsetInvEntry(id,  bugFixes, new Vector(),  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            boolean bRollback, String homeName) throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       Vector filesToPatch = new Vector();
       return (createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            boolean bRollback, int homeIndex) throws OiiiOneoffException
    {
       return (createOneoffInvEntry(id,  bugFixes, new Vector(),  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, String homeName ) throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       return (createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, int homeIndex ) throws OiiiOneoffException
    {
       // Defaults to an empty language list and, one overload further, a null unique id.
       return createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, new Vector(), homeIndex);
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, int homeIndex ) throws OiiiOneoffException
    {
       return createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, langs, null, homeIndex);
    }

    /**
     * To create a one-off
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param langs : List of languages
     * @param uniqID : The unique id
     * @param homeIndex : Home Index
     * @return OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, String uniqID, int homeIndex ) throws OiiiOneoffException
    {
       OiiiInstallOneoffInvEntry retEntry = null;

       // the same one-off must not already be in the home
       retEntry = getOneoffInvEntry(id, langs, uniqID, homeIndex);
       if (retEntry != null)
       {
          // Index 0 has no home info, so the message names it "Independent Products".
          String homeName = ((homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName());
          Object[] args = { id, homeName };
          throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
       }

       // The entry is built with an empty string as its last argument; languages and unique id are
       // set afterwards.
       retEntry = new OiiiInstallOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex, "");

       retEntry.setLangs(langs);
       retEntry.setUniqID(uniqID);
       return retEntry;
    }

    /**
     * To add the one-off into the inventory.
     * @param oneoffInvEntry The oneoff object
     * @param homeName The home name of the home where this patch needs to be applied
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, String homeName)throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       addOneoffInvEntry(oneoffInvEntry,homeIndex);
    }
    
    /**
     * To add the one-off into the inventory.
     * @param oneoffInvEntry The oneoff object
     * @param homeIndex index of the home where this one-off is applicable.
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, int homeIndex)throws OiiiOneoffException
    {
       
       // Order matters here: duplicate check, then the entry is appended, then superseded patches
       // are marked. If a superseded patch is not found, the exception is thrown after the new
       // entry is already in the home's one-off list, and it stays there.
       OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
       
       String id = oneoffInvEntry.getID().getID();
       Vector langs = oneoffInvEntry.getLangs();
       String uniqID = oneoffInvEntry.getUniqID();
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
       
       OiiiInstallOneoffInvEntry oEntry = getOneoffInvEntry(id, langs, uniqID, homeIndex);
       if (oEntry != null) 
       {
     	  Object[] args = { id, homeName };
    	  throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
       }
       
       Vector vOneoffs = oihi.getOneoffsVect();
       vOneoffs.addElement(oneoffInvEntry);
       
       // If the current patch supersedes any other patches
       // need to mark those as superseded-by this patch.
       Vector vSupersedeList = oneoffInvEntry.getSupersededOneOffsList();
       // A null or empty superseded list skips the marking step entirely.
       if (vSupersedeList != null && vSupersedeList.size()>0)
       {
           for (int i=0; i<vSupersedeList.size();i++)
           {
              OiiiInstallOneoffInvEntry ssOneOff = (OiiiInstallOneoffInvEntry) vSupersedeList.elementAt(i);
              
              String ssid = ssOneOff.getID().toString();
              Vector sslangs = ssOneOff.getLangs();
              String ssuniqid = ssOneOff.getUniqID();
              OiiiInstallOneoffInvEntry ssEntry = getOneoffInvEntry(ssid,sslangs,ssuniqid,homeIndex);
              if (null == ssEntry)
              { 
                   Object[] args = { ssid, id };
                   throw new OiiiOneoffException("S_ONEOFF_SUPERESEDED_PATCH_NOT_IN_INVENTORY", args);
              }
              
              // create the superseded-by list if there is none yet
              if (null == ssEntry.getSupersededByOneOffsList())
              {
                ssEntry.setSupersededByOneOffsList(new Vector());
                ssEntry.getSupersededByOneOffsList().add(oneoffInvEntry);
              } 
              else 
              {
                // make sure this patch is not present already in the superseded by list
                OiiiInstallOneoffInvEntry ie = isOneOffInvEntryPresent(ssEntry.getSupersededByOneOffsList(),oneoffInvEntry);
                if ( ie == null)
                   ssEntry.getSupersededByOneOffsList().add(oneoffInvEntry);
              }
                 
           }
       }
       
       // Only a real home is marked dirty; index 0 has no OiiiOracleHomeInfo to mark.
       if (homeIndex != 0)
       {
    	  OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
    	  oohi.setDirty(true);
       }
    }

    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param homeName : Home name string
     * @return Mini Patch Set Inv entry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes,
            Vector filesToPatch, boolean bRollback, String homeName) throws OiiiOneoffException{
       int homeIndex = getOneoffHomeIndex(homeName);
       return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }
    
    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param homeIndex : Home Index
     * @return OiiiInstallMiniPatchsetInvEntry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
                                                Vector filesToPatch, boolean bRollback, int homeIndex)
                                                throws OiiiOneoffException
    {
       return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, new Vector(), homeIndex);
    }
    
    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param langs : List of languages
     * @param homeIndex : Home Index
     * @return OiiiInstallMiniPatchsetInvEntry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, int homeIndex)
            throws OiiiOneoffException
    {
        // The unique id is always null on this path.
        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, langs, null, homeIndex);
    }

	/**
	 * Builds an entry without adding it to the inventory. It only rejects an id, langs and uniqID
	 * combination that is already present in the given home.
	 */
	public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(
			String id, Vector bugFixes, Vector filesToPatch, boolean bRollback,
			Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException {

		OiiiInstallMiniPatchsetInvEntry retEntry = null;
		retEntry = getMiniPatchsetInvEntry(id, langs, uniqID, homeIndex);
		if (retEntry != null) {
			String homeName = (homeIndex == 0) ? "Independent Products"
					: this.getHomeInfo(homeIndex).getName();
			Object[] args = { id, homeName };
			throw new OiiiOneoffException(
					"S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
		}

		// The entry is created detached, so the caller still has to pass it to
		// addMiniPatchsetInvEntry to store it.
		retEntry = new OiiiInstallMiniPatchsetInvEntry(id, bugFixes, filesToPatch,
				bRollback, homeIndex, "");

		retEntry.setLangs(langs);
		retEntry.setUniqID(uniqID);

		return retEntry;
	}

	public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(
			OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, String homeName) throws OiiiOneoffException {

		// The home is resolved by name first, so an unknown name fails inside getOneoffHomeIndex
		// before any check below runs.
		int homeIndex = getOneoffHomeIndex(homeName);
		return addMiniPatchsetInvEntry(MiniPatchsetInvEntry, homeIndex);

	}

	/**
	 * The checks run in this order: duplicate key, base component versions, then superseded links.
	 * Only after all of them is the entry appended. A throw from the first two checks leaves the
	 * inventory unchanged.
	 */
	public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(
			OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, int homeIndex) throws OiiiOneoffException {

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		String id = MiniPatchsetInvEntry.getID().getID();
		Vector langs = MiniPatchsetInvEntry.getLangs();
		String uniqID = MiniPatchsetInvEntry.getUniqID();
		String homeName = null;
		if (homeIndex == 0) {
			homeName = "Independent Products";
		} else {
			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			homeName = oInfo.getName();
		}

		OiiiInstallMiniPatchsetInvEntry oEntry = getMiniPatchsetInvEntry(id, langs, uniqID, homeIndex);
		if (oEntry != null) {
			Object[] args = { id, homeName };
			throw new OiiiOneoffException(
					"S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
		}

		// Before adding this minipatchset, check the current version of the
		// base jars.
		// If the version to be updated is lesser as compared to the version in
		// inventory we error.
		Vector compsVect = oihi.getCompsVect();
		// An installed component with the same name whose version is later than the patch's
		// from-version makes the patch older than what is installed, so it is refused. An equal or
		// earlier installed version passes.
		if (compsVect != null) {
			int kSize = (MiniPatchsetInvEntry.getBaseComps() != null) ? MiniPatchsetInvEntry.getBaseComps().size() : 0;

			for (int k = 0; k < kSize; k++) {
				OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) MiniPatchsetInvEntry.getBaseComps().elementAt(k);
				String baseCompName = cIdVerPair.getCompIdOhPair().getCompID().getName();
				OiiiVersion baseCompVersion = cIdVerPair.getFromVersion();

				for (int i = 0; i < compsVect.size(); i++) {
					OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) compsVect.get(i);
					OiiiCompInstallID cid = icie.getCompInstallID();
					OiiiVersion compVer = cid.getVersion();
					String compName = cid.getName();

					if (baseCompName.equals(compName) && compVer.laterThan(baseCompVersion)) {
						Object[] args = { id, compName, compVer, homeName };
						throw new OiiiOneoffException("S_MINIPATCHSET_HIGHER_VERSION_BASE_COMP_EXIST",args);
					}
				}
			}
		}

		Vector vSupersedeList = MiniPatchsetInvEntry.getSupersededOneOffsList();
		// Every patch this entry supersedes must already be in the same home. A missing one aborts
		// the add before the new entry is appended.
		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {
				OiiiInstallMiniPatchsetInvEntry ssMiniPS = (OiiiInstallMiniPatchsetInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssMiniPS.getID().toString();

				// get the patch entry which the current patch supersedes
				Vector sslangs = ssMiniPS.getLangs();
				String ssuniqid = ssMiniPS.getUniqID();
				OiiiInstallMiniPatchsetInvEntry ssEntry = getMiniPatchsetInvEntry(ssid, sslangs, ssuniqid, homeIndex);
				if (null == ssEntry) {
					// Superseded ONEOFF must be in inventory
					Object[] args = { ssid,id };
					throw new OiiiOneoffException(
							"S_ONEOFF_SUPERESEDED_PATCH_NOT_IN_INVENTORY", args);

				} else {
					// add the current patch to the 'supersededByOneOffList' (if
					// not already present)
					if (null == ssEntry.getSupersededByOneOffsList()) {
						ssEntry.setSupersededByOneOffsList(new Vector<>());
						ssEntry.getSupersededByOneOffsList().add(MiniPatchsetInvEntry);
					} else {
						// Matching is by primary key, not by object identity, so re-adding an
						// equivalent entry does not create a second back-reference.
						OiiiInstallMiniPatchsetInvEntry ie = (OiiiInstallMiniPatchsetInvEntry) isMiniPatchsetInvEntryPresent(ssEntry.getSupersededByOneOffsList(),MiniPatchsetInvEntry);
						if (ie == null) {
							ssEntry.getSupersededByOneOffsList().add(MiniPatchsetInvEntry);
						}
					}
				}

			}
		}

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
		// The entry is appended as given, so later changes to the caller's object are visible in
		// the inventory.
		vMiniPatchsets.addElement(MiniPatchsetInvEntry);

		// Mark the OH containing entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}
		return oEntry;
	}


	/**
	 * Renames the version of every entry named compName in the home, and every dependency
	 * reference to it. Returns true if at least one entry matched. The dependency references and
	 * the dirty flag are updated even when nothing matched.
	 */
	public boolean updateCompVersion(String compName, OiiiVersion version,
			int homeIndex) {

		boolean versionChanged = false;
		getCompOHListInfo(homeIndex);

		String homeName = null;
		if (homeIndex == 0) {
			homeName = "Independent Products";
		} else {
			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			homeName = oInfo.getName();
		}

		/* Get entry in a particular home */
		Vector comps = getCompOHListElement(homeIndex);

		for (int i = 0; i < comps.size(); i++) {
			OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(i);
			OiiiCompInstallID cid = ocie.getCompInstallID();

			if (cid.getName().equals(compName)) {
				cid.setVersion(version);
				versionChanged = true;
			}
		}

		// Now reference this version in all its dependencies
		for (int k = 0; k < comps.size(); k++) {
			OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(k);
			OiisDeps deps = ocie.getDeps();
			if (deps != null) {
				Vector depRules = deps.getDepRules();
				for (int i = 0; i < depRules.size(); i++) {
					OiisDepRule rule = (OiisDepRule) depRules.elementAt(i);

					Vector vDepComps = rule.getDepCompIds();
					for (int j = 0; j < vDepComps.size(); j++) {
						OiiiCompInstallID cid = (OiiiCompInstallID) vDepComps.elementAt(j);
						if (cid.getName().equals(compName)) {
							cid.setVersion(version);
							// The id was already changed in place. Storing it again keeps the
							// vector slot pointing at the updated object.
							vDepComps.setElementAt(cid, j);
						}
					}
				}
			}
		}

		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

		return versionChanged;

	}

	/**
	 * Home entries are searched in getHomes order and the first hit wins. Independent Products
	 * (index 0) is searched only when no home has the id.
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id)
			throws OiiiOneoffException {

		OiiiInstallMiniPatchsetInvEntry oEntry = null;
		Vector vHomes = getHomes();
		int iSize = (vHomes != null) ? vHomes.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			oEntry = getMiniPatchsetInvEntry(id, oInfo.getIndex());
			if (oEntry != null) {
				break; // found
			}
		}

		if (oEntry == null) {
			oEntry = getMiniPatchsetInvEntry(id, 0);
		}

		return oEntry;
	}

	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id)
			throws OiiiOneoffException {

		OiiiInstallOneoffInvEntry oEntry = null;
		Vector vHomes = getHomes();
		int iSize = (vHomes != null) ? vHomes.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			oEntry = getOneoffInvEntry(id, oInfo.getIndex());
			if (oEntry != null) {
				break; // found
			}
		}

		if (oEntry == null) {
			oEntry = getOneoffInvEntry(id, 0);
		}

		return oEntry;
	}

	/**
	 * All checks run before the removal, so a refusal leaves the inventory untouched.
	 */
	public void removeMiniPatchsetInvEntry(
			OiiiInstallMiniPatchsetInvEntry MiniPatchsetInvEntry)
			throws OiiiOneoffException {

		if (MiniPatchsetInvEntry == null) {
			throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME");
		}

		// Verify the home of this entry is valid before deleting it.
		int homeIndex = MiniPatchsetInvEntry.getHomeIndex();
		if (homeIndex != 0) {

			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			if (oInfo == null) {
				// Invalid home ... throw service
				Object[] args = { MiniPatchsetInvEntry.getID().getID() };
				throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_WITH_INVALID_HOME",args);
			}
		}

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
		// contains relies on equals, so the exact stored entry, or one equal to it, must be passed
		// in.
		if (vMiniPatchsets == null || vMiniPatchsets.size() == 0
				|| !vMiniPatchsets.contains(MiniPatchsetInvEntry)) {
			// Error not present...
			Object[] args = { MiniPatchsetInvEntry.getID().getID() };
			throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
		}

		// Iterate through all base comps. See if they have any cross patching
		// via the current mini patchset.
		// If so raise a service.
		Vector compsList = MiniPatchsetInvEntry.getBaseComps();
		int nBaseComps = (compsList != null) ? compsList.size() : 0;

		// Only one-offs that are not superseded are listed here, so superseded one-offs never
		// block the removal.
		Vector vOneoffs = getAllOneoffInvEntries(homeIndex);
		int nOneoffs = (vOneoffs != null) ? vOneoffs.size() : 0;

		for (int k = 0; k < nBaseComps; k++) {
			OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) compsList.elementAt(k);

			OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();
			for (int l = 0; l < nOneoffs; l++) {

				OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(l);
				boolean isPatched = oneOffInvEntry.isComponentPatched(cid.getName(),
									cIdVerPair.getToVersion().toString());

				if (isPatched) {
					// A one-off patching the base component at the to-version blocks removal only
					// when the mini patchset actually changed that version. If from equals to, the
					// entry is allowed.
					if (!cIdVerPair.getToVersion().equals(cIdVerPair.getFromVersion())) {

						// Error ... base jars with the minipatchset are being
						// cross patched by another one-off.
						// Throw service.
						Object[] args = { MiniPatchsetInvEntry.getID().getID(),oneOffInvEntry.getID() };
						throw new OiiiOneoffException( "S_MINIPATCHSET_ENTRY_PATCHED", args);
					}

				}
			}
		}

		// Now safe to delete
		vMiniPatchsets.remove(MiniPatchsetInvEntry);

		// delete it's reference in all it's supersededBy entries
		Vector vSupersedeList = MiniPatchsetInvEntry.getSupersededOneOffsList();
		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {

				OiiiInstallMiniPatchsetInvEntry ssOneOff = (OiiiInstallMiniPatchsetInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssOneOff.getID().toString();

				// get the patch entry that the current patch supersedes
				Vector sslangs = ssOneOff.getLangs();
				String ssuniqid = ssOneOff.getUniqID();

				OiiiInstallMiniPatchsetInvEntry ssEntry = getMiniPatchsetInvEntry(ssid, sslangs, ssuniqid, homeIndex);

				if (null == ssEntry) {
					// A missing superseded entry ends the method here. Later back-references stay
					// in place and the home is not marked dirty.
					return; // it should be present
				} else {
					// remove the current one-off from the
					// 'supersededByOneOffList' (if present)
					if (null != ssEntry.getSupersededByOneOffsList()) {
						OiiiInstallMiniPatchsetInvEntry ie = (OiiiInstallMiniPatchsetInvEntry) isMiniPatchsetInvEntryPresent(ssEntry.getSupersededByOneOffsList(),MiniPatchsetInvEntry);
						if (ie != null) {
							// Removes the stored instance found by primary key, which may be a
							// different object from the one being deleted.
							ssEntry.getSupersededByOneOffsList().remove(ie);
						}
					}
				}

			}
		}

		// Mark entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

	}

	/**
	 * Same order as mini patchset removal: home check, presence check, removal, then unlinking
	 * from superseded entries. There is no cross-patch check for one-offs.
	 */
	public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry)
			throws OiiiOneoffException {

		// Verify the home of this entry is valid before deleting it.
		int homeIndex = oneoffInvEntry.getHomeIndex();

		if (homeIndex != 0) {

			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			if (oInfo == null) {
				// Invalid oneoff ... throw service
				Object[] args = { oneoffInvEntry.getID().getID() };
				throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME",args);
			}
		}

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		Vector vOneoffs = oihi.getOneoffsVect();
		if (vOneoffs == null || vOneoffs.size() == 0
				|| !vOneoffs.contains(oneoffInvEntry)) {
			Object[] args = { oneoffInvEntry.getID().getID() };
			// Error not present...
			throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME",
					args);
		}

		// Now safe to delete
		vOneoffs.remove(oneoffInvEntry);

		// delete it's reference in all it's supersededBy entries
		Vector vSupersedeList = oneoffInvEntry.getSupersededOneOffsList();

		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {

				OiiiInstallOneoffInvEntry ssOneOff = (OiiiInstallOneoffInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssOneOff.getID().toString();

				// get the patch entry that the current patch supersedes
				Vector sslangs = ssOneOff.getLangs();
				String ssuniqid = ssOneOff.getUniqID();

				OiiiInstallOneoffInvEntry ssEntry = getOneoffInvEntry(ssid, sslangs, ssuniqid, homeIndex);

				if (null == ssEntry) {
					// As in the mini patchset case, this exit skips the remaining unlinks and the
					// dirty flag.
					return; // it should be present
				} else {

					// remove the current one-off from the
					// 'supersededByOneOffList' (if present)
					if (null != ssEntry.getSupersededByOneOffsList()) {
						OiiiInstallOneoffInvEntry ie = isOneOffInvEntryPresent(ssEntry.getSupersededByOneOffsList(), oneoffInvEntry);
						if (ie != null) {
							ssEntry.getSupersededByOneOffsList().remove(ie);
						}
					}

				}

			}
		}

		// Mark entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

	}


	/**
	 * Returns the element stored in the list whose primary key matches, or null when the list is
	 * null or has no match.
	 */
	public OiiiInstallOneoffInvEntry isOneOffInvEntryPresent(Vector oneoffs,
			OiiiInstallOneoffInvEntry ie) {

		if (oneoffs != null) {
			for (int i = 0; i < oneoffs.size(); i++) {
				OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) oneoffs.elementAt(i);
				if (oneOffInvEntry.primaryKeyMatches(ie)) {
					return oneOffInvEntry;
				}
			}
		}
		return null;
	}

	public OiiiMiniPatchsetInvEntry isMiniPatchsetInvEntryPresent(Vector minips,OiiiMiniPatchsetInvEntry ie) {

		if (minips != null) {
			for (int i = 0; i < minips.size(); i++) {
				OiiiMiniPatchsetInvEntry minipsInvEntry = (OiiiMiniPatchsetInvEntry) minips.elementAt(i);
				if (minipsInvEntry.primaryKeyMatches(ie)) {
					return minipsInvEntry;
				}
			}
		}
		return null;
	}

	/**
	 * Any failure to resolve the home name yields null instead of an exception.
	 */
	public Vector getAllMiniPatchsetInvEntries(String homeName) {
		int homeIndex = 0;
		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return null;
		}

		return getAllMiniPatchsetInvEntries(homeIndex);

	}

	public Vector getAllOneoffInvEntries(String homeName) {
		int homeIndex = 0;
		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return null;
		}

		return getAllOneoffInvEntries(homeIndex);

	}

	public Vector getAllMiniPatchsetInvEntries(OiiiOracleHomeInfo oohi) {
		if (oohi == null) {
			return null;
		}

		return getAllMiniPatchsetInvEntries(oohi.getIndex());
	}

	public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi) {
		if (oohi == null) {
			return null;
		}

		return getAllOneoffInvEntries(oohi.getIndex());

	}

	public Vector getAllMiniPatchsetInvEntries(int homeIndex) {
		return getAllMiniPatchsetInvEntries(homeIndex, true);
	}

	/**
	 * With bIgnoreSuperseded the result is a copy, so removals do not touch the inventory. Without
	 * it the live vector is returned, and caller changes go straight into the inventory.
	 */
	public Vector getAllMiniPatchsetInvEntries(int homeIndex,
			boolean bIgnoreSuperseded) {

		OiiiInvHomeInfo oihi = null;
		Vector vMiniPatchsetsSS = null;
		Vector vMiniPatchsets = null;

		try {
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null) {
				return null;
			}
		} catch (Exception e) {
			// This call has no effect. oihi stays null after a failed lookup, so the method
			// returns null.
			e.getMessage();
			if (oihi == null) {
				return null;
			}
		}

		vMiniPatchsets = oihi.getMiniPatchsetsVect();
		if (bIgnoreSuperseded) {
			vMiniPatchsetsSS = (Vector) vMiniPatchsets.clone();
			// The index advances only when nothing is removed, because remove shifts the next
			// element into slot i.
			for (int i = 0; i < vMiniPatchsetsSS.size();) {
				OiiiInstallMiniPatchsetInvEntry oOneoffEntry = (OiiiInstallMiniPatchsetInvEntry) vMiniPatchsetsSS
						.elementAt(i);
				Vector vSupersededList = oOneoffEntry
						.getSupersededByOneOffsList();
				if (vSupersededList != null && vSupersededList.size() > 0) {
					vMiniPatchsetsSS.remove(i);// already superseded do not list
				} else {
					i++;
				}
			}
			return vMiniPatchsetsSS;

		}

		return vMiniPatchsets;

	}

	/*************************************************************************
	 * getAllOneoffInvEntries() This function returns all the oneoffs that have
	 * been patched into the given oracle home in the inventory. Oneoffs that
	 * are superseded by other one-offs will not be included in the return vector.
	 ************************************************************************/
	public Vector getAllOneoffInvEntries(int homeIndex) {
		return getAllOneoffInvEntries(homeIndex, true);
	}

	public Vector getAllOneoffInvEntries(int homeIndex, boolean bIgnoreSuperseded) {

		OiiiInvHomeInfo oihi = null;
		Vector vOneoffsSS = null;
		Vector vOneoffs = null;

		try {
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null) {
				return null;
			}
		} catch (Exception e) {
			// As above, a failed lookup leaves oihi null and returns null.
			e.getMessage();
			if (oihi == null) {
				return null;
			}
		}

		vOneoffs = oihi.getOneoffsVect();
		if (bIgnoreSuperseded) {
			vOneoffsSS = (Vector) vOneoffs.clone();
			for (int i = 0; i < vOneoffsSS.size();) {
				OiiiInstallOneoffInvEntry oOneoffEntry = (OiiiInstallOneoffInvEntry) vOneoffsSS.elementAt(i);
				Vector vSupersededList = oOneoffEntry.getSupersededByOneOffsList();
				if (vSupersededList != null && vSupersededList.size() > 0) {
					vOneoffsSS.remove(i);// already superseded do not list
				} else {
					i++;
				}
			}
			return vOneoffsSS;
		}

		return vOneoffs;
	}

	/*************************************************************************
	 * This function checks if a particular component in the given oracle home
	 * of the global inventory has been updated by a patch set: the component
	 * has no patch entry but is listed in at least one mini patchset.
	 * parameters
	 *             1.compName - Component in question
	 *             2.oracleHomeIndex - OracleHome ID in global inventory
	 ************************************************************************/
	public boolean isComponentInPatchSetUpdate(String compName, int oracleHomeIndex) {
		Vector rawInstalledProducts = getAllCompsVect(oracleHomeIndex);
		OiiiInstallCompInvEntry instCompInvEntry;
		// Several entries may share the name. The first one without a patch entry and with a
		// non-empty mini patchset list decides.
		for (int i = 0; i < rawInstalledProducts.size(); i++) {
			instCompInvEntry = (OiiiInstallCompInvEntry) rawInstalledProducts.get(i);
			if (instCompInvEntry.getCompInstallID().getName().equals(compName))
				if (instCompInvEntry.getPatchInvEntry() == null)
					if (instCompInvEntry.getMiniPatchsetsList().size() != 0)
						return true;
		}
		return false;
	}


	/**
	 * Appends to oneoffConflicts, without duplicates, the id of every one-off that already
	 * references any of filesToPatch. Returns true if any such file was found, even when all of
	 * its ids were already listed. An unresolved home name returns false and leaves the list
	 * unchanged.
	 */
	public boolean filesHaveConflicts(String homeName, Vector filesToPatch,
			Vector oneoffConflicts) {

		boolean bRet = false;
		int homeIndex = -1;

		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return bRet;
		}

		String sHomePath = null;

		if (homeIndex == 0) {
			// Independent Products has no home location, so the inventory location for index 0
			// serves as the file map root.
			sHomePath = getInstallAreaControl().getInventoryLocForHome(0);
		} else {
			sHomePath = this.getHomeLocation(homeIndex);
		}

		int iSize = (filesToPatch != null) ? filesToPatch.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiFileMapFileEntry oFileEntry = (OiiiFileMapFileEntry) filesToPatch.elementAt(i);
			String sOwnerFile = oFileEntry.getOwnerFileName();
			String sFile = oFileEntry.getFileName();

			OiiiFileMapFileEntry oOwnerEntry = null;
			OiiiFileMapFileEntry oEntry = null;

			if (sOwnerFile != null) {
				oOwnerEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sOwnerFile);
			}

			if (oOwnerEntry != null) {
				oEntry = oOwnerEntry.getFileEntry(sFile);

				if (oEntry == null) {
					// A file not listed under its owner is looked up on its own only when its path
					// starts from the root.
					if (OiiiFileMapEntry.pathStartsFromRoot(sFile)) {
						// not under the owner: look the rooted path up directly
						oEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sFile);
					}
				}
			} else {
				oEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sFile);
			}

			if (oEntry != null) {
				Vector vOneoffRefs = oEntry.getReferencerOneoffs();
				int nSize = (vOneoffRefs != null) ? vOneoffRefs.size() : 0;
				if (nSize > 0) {

					bRet = true;

					for (int k = 0; k < nSize; k++) {
						OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) vOneoffRefs.elementAt(k);
						// contains uses equals, so an id already in the caller's list is not added
						// twice. oneoffConflicts must be non-null once any referencing one-off is
						// found.
						if (!oneoffConflicts.contains(oneoffID)) {
							oneoffConflicts.addElement(oneoffID);
						}
					}
				}
			}
		}

		return bRet;

	}

	/**
	 * Given <code>bugList</code>, this function determines if any bugs in the
	 * <code>bugList</code> are already patched for in the <code>homeName</code>.
	 * In essence, it determines if there are any conflicts between the
	 * <code>bugList</code> and the one-offs in <code>homeName</code>.
	 *
	 * @param  homeName          Name of the Oracle Home to be investigated.
	 * @param  bugFixes          Vector of bug fixes to consider.
	 * @param  oneoffConflicts   Vector of IDs of one-offs which conflict with bugFixes.
	 *                            This vector is automatically populated by the method.
	 * @return  true if there are conflicts between the <code>bugList</code> and
	 *           the one-offs already applied in the <code>homeName</code>.
	 */
	public boolean anyBugsPatched(String homeName, Vector bugFixes, Vector oneoffConflicts)
	{
		boolean bRet = false;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// Every one-off in the home is checked, not just until the first hit, so all
			// conflicting IDs are collected. oneoffConflicts must be non-null once any one-off
			// matches. A home with no one-offs returns false and leaves the vector unchanged.
			if (oEntry.anyBugsPatched(bugFixes))
			{
				bRet = true;
				// IDs should be uniqued in this list
				if (!oneoffConflicts.contains(oEntry.getID()))
					oneoffConflicts.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // anyBugsPatched()

	/**
	 * Given <code>bugList</code>, this function determines if the <code>bugList</code>
	 * in this one-off is a superset of the <code> bugList</code>. In other words,
	 * it determines if the given <code>bugList</code> is already supersetted by one-offs
	 * applied in the given <code>homeName</code>.
	 *
	 * @param  homeName             Name of the Oracle Home to be investigated.
	 * @param  bugFixes             Vector of bug fixes to consider.
	 * @param  oneoffSupersets      Vector of IDs of one-offs which are not supersets of bugFixes.
	 *                               This vector is automatically populated by the method.
	 * @return  true if this one-off is a superset of <code>bugList</code>.
	 */
	public boolean isBugsSuperset(String homeName, Vector bugFixes, Vector oneoffSupersets)
	{
		// Starts true, so a home with no one-offs counts as a superset.
		boolean bRet = true;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// All one-offs are checked; the ID of each one that is not a superset is added once.
			// The result is true only if no one-off fails the test.
			if (!oEntry.isBugsSuperset(bugFixes))
			{
				bRet = false;
				// IDs should be uniqued in this list
				if (!oneoffSupersets.contains(oEntry.getID()))
					oneoffSupersets.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // isBugsSuperset()

	/**
	 * Given <code>bugList</code>, this function determines if the <code>bugList</code>
	 * has conflicts with any of the one-offs applied in the given <code>homeName</code>.
	 *
	 * @param  homeName             Name of the Oracle Home to be investigated.
	 * @param  bugFixes             Vector of bug fixes to consider.
	 * @param  oneoffConflicts      Vector of IDs of one-offs which conflict with bugFixes.
	 *                               This vector is automatically populated by the method.
	 * @return  true if <code>bugList</code> has conflicts with a one-off
	 * applied in the target <code>homeName</code>.
	 */
	public boolean bugsHaveConflicts(String homeName, Vector bugFixes, Vector oneoffConflicts)
	{
		boolean bRet = false;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for(int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// Every one-off is checked, so oneoffConflicts ends up with the ID of every
			// conflicting one-off. The contains test keeps each ID once, even when the same vector
			// is reused across calls.
			if (oEntry.bugsHaveConflicts(bugFixes))
			{
				bRet = true;
				// IDs should be uniqued in this list
				if (!oneoffConflicts.contains(oEntry.getID()))
					oneoffConflicts.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // bugsHaveConflicts()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param homeName Name of the Oracle Home.
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, String homeName) throws OiiiOneoffException
	{
		// An unknown home name throws OiiiOneoffException here, before any entry is looked at.
		int homeIndex = getOneoffHomeIndex(homeName);

		return getMiniPatchsetInvEntry(id, homeIndex);

	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code>, <code>langs</code> and <code>uniqID</code>, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.</p>
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  langs Vector of Languages
	 * @param  uniqID unique ID of Mini Patch Set Update (can be null)
	 * @param homeIndex The Oracle Home index
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error.
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallMiniPatchsetInvEntry retEntry = null;

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
		} // catch

		// From here on oihi is never null: a null result and any exception from getCompOHListInfo
		// both end in the same OiiiOneoffException before this point.
		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;

		// safe guard against null
		if (uniqID == null)
			uniqID = "";

		// Entries are matched on languages and unique ID together, as vectToStr(langs) + ":" +
		// uniqID. A null unique ID is treated as "" on both sides, so a null and an empty unique
		// ID match each other. The first entry with the same id and key is returned, or null if
		// none has it.
		String refMiniPSKey = OiixLanguage.vectToStr(langs) + ":" + uniqID;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			// A null id throws NullPointerException on the first entry, but not when the home has
			// no entries.
			if (id.equals(oID.getID()))
			{
				String uniqueID = oEntry.getUniqID();
				if (uniqueID == null)
					uniqueID = "";

				String MiniPSKey = OiixLanguage.vectToStr(oEntry.getLangs()) + ":" + uniqueID;
				if ((MiniPSKey.equals(refMiniPSKey)))
				{
					// The first entry in inventory order with a matching key is returned; later
					// duplicates are never examined.
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code> and the Oracle Home index, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallMiniPatchsetInvEntry retEntry = null;

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
		        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
		} // catch

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;

		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			// Only the id picks the candidates here; languages decide among them below.
			if (id.equals(oID.getID()))
			{
				Vector languages = oEntry.getLangs();

				// if default language not specified, return entry.
				if (languages.size() == 0)
				{
					// An entry with no languages wins at once, even when a later entry with the
					// same id lists "en"; scan order decides between them.
					retEntry = oEntry;
					break;
				}


				// prefer the entry listing "en"
				String lang = OiixLanguage.vectToStr(oEntry.getLangs());
				// The test is a substring search on the rendered language string, so any entry
				// whose language text contains "en" anywhere is taken. Entries with this id whose
				// languages are neither empty nor contain "en" are skipped, and if every match is
				// like that the method returns null.
				if (lang.indexOf("en") != -1)
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id     <code>id</code> of the one-off to retrieve.
	 * @param  homeName Name of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, String homeName) throws OiiiOneoffException
	{
		// An unknown home name throws here. "Independent Products" resolves to index 0.
		int homeIndex = getOneoffHomeIndex(homeName);

		return getOneoffInvEntry(id, homeIndex);

	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id         id      of the one-off to retrieve
	 * @param  homeIndex  index of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallOneoffInvEntry retEntry = null;

		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch



		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				Vector languages = oEntry.getLangs();

				// if default language not specified, return entry.
				if (languages.size() == 0)
				{
					// An entry with no languages is returned as soon as it is reached, ahead of
					// any later "en" entry. getLangs() must not return null, because size() is
					// called on it.
					retEntry = oEntry;
					break;
				}


				// prefer the entry listing "en"
				String lang = OiixLanguage.vectToStr(oEntry.getLangs());
				// The same substring rule as the Mini Patch Set Update lookup: any language string
				// containing "en" matches. If no entry with this id qualifies, null is returned,
				// not the first entry with the id.
				if (lang.indexOf("en") != -1)
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;

	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code>, <code>langs</code>, <code>uniqID</code> and <code>homeIndex</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id     <code>id</code> of the one-off to retrieve.
	 * @param  langs Vector of Languages
	 * @param  uniqID unique ID of one-off (can be null)
	 * @param homeIndex Index of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error.
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallOneoffInvEntry retEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;

		// safe guard against null
		if (uniqID == null)
			uniqID = "";

		// Same key as the Mini Patch Set Update lookup: languages string, ":", then the unique ID,
		// with null and "" treated as equal. The first exact match wins; if none matches, null is
		// returned.
		String refOneoffKey = OiixLanguage.vectToStr(langs) + ":" + uniqID;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			if (id.equals(oID.getID()))
			{
				String uniqueID = oEntry.getUniqID();
				if (uniqueID == null)
					uniqueID = "";

				String oneOffKey =  OiixLanguage.vectToStr(oEntry.getLangs()) + ":" + uniqueID;
				if ((oneOffKey.equals(refOneoffKey)))
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param id     id of the one-off to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of One-off Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationPatches(String id, String homeName) throws OiiiOneoffException
	{

		int homeIndex = getOneoffHomeIndex(homeName);

		return getTranslationPatches(id, homeIndex);

	} // getTranslationPatches()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id        <code>id</code> of the one-off to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationPatches(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		// The result is never null: no match gives an empty Vector.
		Vector vTranslationPatches = new Vector();
		HashMap oneOffKeys = new HashMap();

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}

		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String oneOffKey = id.toString() + ":" + OiixLanguage.vectToStr(oEntry.getLangs());

				// Keeps one entry per id and language set, the first one met in inventory order,
				// so a later entry with the same languages is dropped. The map value is never
				// read, only whether the key is present. No match gives an empty Vector, never
				// null.
				if (oneOffKeys.get(oneOffKey) == null)
				{
					vTranslationPatches.add(oEntry);
					oneOffKeys.put(oneOffKey, id);
				} // if
			} // if
		} // for

		return vTranslationPatches;

	} // getTranslationPatches()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param id     id of the one-off to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of One-off Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleasePatches(String id, String homeName) throws OiiiOneoffException
	{
		int homeIndex = getOneoffHomeIndex(homeName);

		return getRereleasePatches(id, homeIndex);
	} // getRereleasePatches()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id        <code>id</code> of the one-off to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleasePatches(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vRereleasePatches = new Vector();
		HashMap oneOffKeys = new HashMap();

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch


		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String uniqID = oEntry.getUniqID();
				if (uniqID == null)
					uniqID = "";

				// Keeps one entry per unique ID. A null unique ID counts as "", so entries with a
				// null and an empty unique ID collapse into one, and the first in inventory order
				// is kept.
				String oneOffKey = id.toString() + ":" + uniqID;

				if (oneOffKeys.get(oneOffKey) == null)
				{
					vRereleasePatches.add(oEntry);
					oneOffKeys.put(oneOffKey, id);
				} // if
			} // if
		} // for

		return vRereleasePatches;

	} // getRereleasePatches()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param id     id of the Mini Patch Set Update to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationMiniPatchsets(String id, String homeName) throws OiiiOneoffException
	{

		int homeIndex = getOneoffHomeIndex(homeName);

		return getTranslationMiniPatchsets(id, homeIndex);

	} // getTranslationMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id        <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationMiniPatchsets(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vTranslationPatches = new Vector();
		HashMap MiniPSKeys = new HashMap();

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}

		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String MiniPSKey = id.toString() + ":" + OiixLanguage.vectToStr(oEntry.getLangs());

				// Same rule as for one-offs: the first Mini Patch Set Update per id and language
				// set is kept; an empty Vector means no match.
				if (MiniPSKeys.get(MiniPSKey) == null)
				{
					vTranslationPatches.add(oEntry);
					MiniPSKeys.put(MiniPSKey, id);
				} // if
			} // if
		} // for

		return vTranslationPatches;

	} // getTranslationMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param id     id of the Mini Patch Set Update to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleaseMiniPatchsets(String id, String homeName) throws OiiiOneoffException
	{
		int homeIndex = getOneoffHomeIndex(homeName);

		return getRereleaseMiniPatchsets(id, homeIndex);
	} // getRereleaseMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id        <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleaseMiniPatchsets(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vRereleasePatches = new Vector();
		HashMap MiniPSKeys = new HashMap();

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch


		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String uniqID = oEntry.getUniqID();
				if (uniqID == null)
					uniqID = "";

				String MiniPSKey = id.toString() + ":" + uniqID;

				// The first Mini Patch Set Update per unique ID is kept, with null and "" treated
				// as the same unique ID.
				if (MiniPSKeys.get(MiniPSKey) == null)
				{
					vRereleasePatches.add(oEntry);
					MiniPSKeys.put(MiniPSKey, id);
				} // if
			} // if
		} // for

		return vRereleasePatches;
	} // getRereleaseMiniPatchsets()


	/***************************************************************************
     *  FUNCTION:   writeMiniPatchsets
     *  PURPOSE:    write XML document of mini-patchset info
     *  ARGUMENTS:  homeIndex -- index of ORACLE_HOME
     *              pWriter -- PrintWriter to stream XML document
     *              bHeader -- false if we don't want to write the header.
     *  EXCEPTIONS:  IOException thrown if file cannot be written to
     *
     ***************************************************************************/
	void writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
	{
		int nCount = 0;

		// write the appropriate header if header
		// writing is required
		if (bHeader)
		{
			// bHeader is false when this list is written inside a larger document that already has
			// the XML directive and standard header.
			pWriter.println(OixsXMLOps.createXMLDirective(true));
			pWriter.println(OixsXMLOps.getStandardHeader());
		}

		// now write out the document
		// we first need to obtain the Vector of mini Patchsets
		Vector vMiniPatchsets = getCompOHListInfo(homeIndex).getMiniPatchsetsVect();

		// preserve the rest of the XML comments outside of this mini Patchset
		Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
		// The element kept from the earlier read carries the start tag and child nodes that are
		// not mini-patchset entries. Writing them back keeps them across a rewrite. When none was
		// kept, a bare element supplies an empty start tag.
		XMLElement elMiniPatchsetList = (XMLElement)hTags.get("PATCHSET_UPDATE_LIST");
		if (elMiniPatchsetList == null)
			elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");

		//write comments that needs to go into the opening tag
		String sCurrentTag = OixsXMLOps.getStartTag(elMiniPatchsetList);
		pWriter.println(sCurrentTag);

		//write comments that needs to go after the mini Patchset's start tag
		NodeList nl = elMiniPatchsetList.getChildNodes();
		int len = (nl != null)?nl.getLength():0;
		for (int i = 0; i < len; i++)
		{
			// Each preserved child node is cast to XMLElement before printing. They are written
			// after the start tag and before any entry.
			XMLElement el = (XMLElement)nl.item(i);
			el.print(pWriter);
		} // for

		// write out mini Patchset document structure
		nCount = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < nCount; i++)
		{
			OiiiMiniPatchsetInvEntry invEntry = (OiiiMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);
			OixsXMLizable comp = (OixsXMLizable)vMiniPatchsets.elementAt(i);

			// Every element of the vector must implement OixsXMLizable; each entry writes its own
			// XML.
			comp.writeXML(pWriter);
		} // for

		// write out the closing tag
		pWriter.println("</PATCHSET_UPDATE_LIST>");

	} // writeMiniPatchsets()

	/***************************************************************************
     *  FUNCTION:   writeOneoffs
     *  PURPOSE:    write XML document of one-off info
     *  ARGUMENTS:  homeIndex -- index of ORACLE_HOME
     *              pWriter -- PrintWriter to stream XML document
     *              bHeader -- false if we don't want to write the header.
     *  EXCEPTIONS:  IOException thrown if file cannot be written to
     *
     ***************************************************************************/
	void writeOneoffs(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
	{
		int nCount = 0;

		// write the appropriate header if header
		// writing is required
		if (bHeader)
		{
			// Leave bHeader false when embedding this list in a document that already has its own
			// header.
			pWriter.println(OixsXMLOps.createXMLDirective(true));
			pWriter.println(OixsXMLOps.getStandardHeader());
		}

		// now write out the document
		// we first need to obtain the Vector of one-offs
		Vector vOneoffs = getCompOHListInfo(homeIndex).getOneoffsVect();

		// preserve the rest of the XML comments outside of this one-off
		Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
		// Same preservation as for PATCHSET_UPDATE_LIST: the kept ONEOFF_LIST start tag and
		// children are re-emitted. A bare element stands in when none was kept.
		XMLElement elOneoffList = (XMLElement)hTags.get("ONEOFF_LIST");
		if (elOneoffList == null)
			elOneoffList = new XMLElement("ONEOFF_LIST");

		//write comments that needs to go into the opening tag
		String sCurrentTag = OixsXMLOps.getStartTag(elOneoffList);
		pWriter.println(sCurrentTag);

    	//write comments that needs to go after the One-Off's start tag
		NodeList nl = elOneoffList.getChildNodes();
		int len = (nl != null)?nl.getLength():0;
		for (int i = 0; i < len; i++)
		{
			XMLElement el = (XMLElement)nl.item(i);
			el.print(pWriter);
		} // for

		//remove duplicate one-offs from the list
		removeDuplicateOneOffs(vOneoffs);
		removeDuplicateBugListFromOneOffs(vOneoffs);

		// write out one-off document structure
		nCount = (vOneoffs != null)?vOneoffs.size():0;
		// nCount is taken after both duplicate-removal calls, so this loop writes whatever they
		// leave in vOneoffs. The preserved child nodes above are written before that pruning and
		// are not affected by it.
		for (int i = 0; i < nCount; i++)
		{
			OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry)vOneoffs.elementAt(i);
			OixsXMLizable comp = (OixsXMLizable)vOneoffs.elementAt(i);

			comp.writeXML(pWriter);
		} // for

		// write out the closing tag
		pWriter.println("</ONEOFF_LIST>");

	} // writeOneoffs()

	/**
	 * Given a homeName, this function retrieves the Oracle Home index based
	 * on the homeName.
	 * The "Independent Products" which is not one of the Oracle Homes is assigned
	 * an index value of 0.
	 */
	private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException
	{
		// -1 marks a home that was not found; a real index, including 0, replaces it.
		int homeIndex = -1;

		// check if Independent products is being specified
		if (homeName.equalsIgnoreCase("Independent Products"))
		{
			// "Independent Products" is matched ignoring case and always maps to index 0, without
			// a lookup by name. A null homeName throws NullPointerException here.
			homeIndex = 0;
		}
		else
		{
			// else, we can obtain Oracle Home index
			// by using basic OiiiInstallInventory functions
			OiiiOracleHomeInfo oohi = getHomeWithName(homeName);
			if (oohi != null)
			{
				homeIndex = oohi.getIndex();
			} // if
		} // else

		// throw a one-off exception if
		// one-off operation is being attempted
		// on an invalid Oracle Home
		if (homeIndex == -1)
		{
			// Any name that does not resolve ends here, with the home name passed as the message
			// argument.
			Object[] args = {homeName};
			throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
		} // if

		return homeIndex;
	} // getOneoffHomeIndex()

	/**
	 * Synchronize the clock to a 2 second boundary
	 */
	private void synchClock()
	{
		// synchronize clock to a 2 second boundary
		long tick = 2000;
		long lCurrentTime = System.currentTimeMillis();
		long lRemainder = lCurrentTime % tick;

		// sleep:
		// time remaining before next boundary + small spillover amount
		try
		{
			Thread.currentThread();
			// Waits until 100 ms past the next 2000 ms boundary. Example: at 12,345,678 ms the
			// remainder is 1,678, so the sleep is 2000 - 1678 + 100 = 422 ms, waking at
			// 12,346,100. With a remainder of 0 the sleep is a full 2,100 ms. An interrupt ends
			// the wait early with no boundary reached.
			Thread.sleep((tick - lRemainder + 100));
		}
		catch(InterruptedException ie)
		{

		}

	} // synchClock()

	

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
            if  ( (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64) || (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX))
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
            if  ( (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64) || (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX))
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
