package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolConfigLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolInstallLog;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixInvalidDataException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceVariants;
import oracle.sysman.oii.oiix.OiixSet;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Relies on the inherited getAreaRoot, genFileSysLoc, genLogLoc, genLibLoc and area-inventory
 * accessors for everything that lives under the central area root.
 */
public class OiiiInstallAreaControl extends OiiiTargetAreaControl
{
  /**
   * install.platform is an INI file whose Platform section holds ID, the current platform's
   * number; writePlatformFile writes it and readPlatformFile compares it.
   */
  public static final String PLATFORM_FILE_NAME = "install.platform";
  public static final String SECTION_NAME = "Platform";
  public static final String VARIABLE_NAME = "ID";
  /**
   * Disk-space estimates in bytes for the write retry loops: 102400 for one serialized object
   * (writeInstallInv asks for four times this, 409600) and 1024 for the platform file.
   */
  public static final int INV_FILE_SIZE = 100 * 1024;
  public static final int INV_PLATFORM_FILE_SIZE = 1 * 1024;

  /**
   * Set through setInventoryAreaControl; initAreaControl points it at the new instance on success
   * and resets it to null on an IOException.
   */
  protected static OiiiTargetAreaControl s_invAreaControl;

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 4096;

  public static final String INSTALL_INV_FILENAME = "install.inventory";
  public static final String OHOME_FILENAME = "OracleHomesList";
  public static final String COMPS_LIST_FILENAME = "CompsList";
  public static final String PATCHES_LIST_FILENAME = "PatchesList";
  public static final String LIBS_FILENAME = "LibsList";
  public static final String INSTALLOG_FILENAME = "install.log";
  public static final String COMPCONTEXT_FILENAME = "context.ser";
  public static final String CONFIGLOG_FILENAME = "config.log";
  public static final String RESOURCES_DIR = "resources";
  /**
   * Serialized inventory objects live in <area root>/Contents as <name>.ser; genFileInvLoc builds
   * those paths and loadObject reads them.
   */
  private static final String FILE_EXTENSION = ".ser";
  private static final String INV_LOC = "Contents";
  public static final String LOGS_DIR = "logs";
  private static final String LOCKS_DIR = "locks";
  private static final String CLUSTER_DIR = "cluster";
  public static final String INVENTORY_DIR = "inventory";
  public static final String INVENTORY_BACKUP_DIR = "backup";
  public static final String XML_INSTALLLOG_FILENAME = "installlog.xml";
  public static final String XML_INVENTORY_FILENAME = "inventory.xml";
  private static final String XML_FILE_EXTENSION = "xml";
  public static final String XML_CONTENTS_DIR = "ContentsXML";
  public static final String XML_MAKE_DIR = "make";
  public static final String XML_COMPS_FILENAME = "comps.xml";
  public static final String XML_COMPS_NEW_FILENAME = "comps.new.xml";
  public static final String XML_COMPS_BACKUP_FILENAME = "comps.xml.bak";
  static final String XML_LIBS_FILENAME = "libs.xml";
  public static final String XML_OHINFO_FILENAME = "oraclehomeproperties.xml";
  private static final String XML_ACTIONS_DIR = "Actions21";
  private static final String XML_DIALOGS_DIR = "Dialogs21";
  private static final String XML_QUERIES_DIR = "Queries21";
  public static final String XML_COMPCONTEXT_FILENAME = "context.xml";
  public static final String XML_CONFIGLOG_FILENAME = "configlog.xml";
  public static final String XML_CONFIGTOOLS_FILENAME = "configtools.xml";
  public static final String XML_HOME_CENTRAL_INVENTORY = "central_inventory";
  /**
   * Per-phase install log names that getXMLLogLoc picks for phases 1, 8 and 2.
   */
  public static final String XML_IP1_INSTALL_LOG_FILENAME = "installIP1Log.xml";
  public static final String XML_IP2_INSTALL_LOG_FILENAME = "installIP2Log.xml";
  public static final String XML_LINK_INSTALL_LOG_FILENAME = "installLinkLog.xml";
  /**
   * Language add-on logs are named prefix, separator, sequence and .xml, as in
   * installLangAddonLog_2.xml; getLogFileForLangAddonInstall picks the next sequence and the
   * deinstall helpers sort by it.
   */
  public static final String XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX = "installLangAddonLog";
  public static final char   XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR = '_';

  public static final String OH_LOG_DIR = "cfgtoollogs";
  public static final String CFGFW_LOG_DIR = "cfgfw";

  static final String XML_COMPONENTS_DIR = "Components21";
  static final String XML_PATCHES_DIR = "Patches21";
  static final String XML_PATCHSETS_DIR = "PatchSets21";

  static final String ONEOFFS_BINARY_FILENAME = "oneoffs";
  static final String ONEOFFS_BINARY_EXT = ".oo";
  static final String XML_ONEOFFS_DIR = "oneoffs";

  public static final String SCRIPTS_DIR = "Scripts";
  static final String PREREQS_DIR = "prereqs";
  static final String TEMPLATES_DIR = "Templates";
  static final String REMOVED_FILES_DIR = "RemovedFiles";
  /**
   * Both clone lists live in each home's Scripts directory; see getComputeAtCloneFileLoc and
   * getExecuteToolsAtCloneFileLoc.
   */
  public static final String COMPUTE_AT_CLONE_VARS_LIST = "computeAtCloneVars.txt";
  public static final String EXECUTE_TOOLS_AT_CLONE_LIST = "executeToolsAtClone.txt";
  public static final String CLONE_DIR = "Clone";
  private static final String CLONE_FILENAME = "clone.xml";
  private static final String ROOTSH_FILENAME = "root.sh";
  private static final String ORAINST_FILENAME = "oraInst.loc";
  /**
   * Relative to the home; cleanupHomeDir deletes this file and then calls deleteParentDirs on its
   * path.
   */
  private static final String GLOBALCONTEXT_FILENAME = "install/chainedInstall/globalcontext.xml";
  private static final String CONFIG_XML_DIR_RLT_PATH="inventory/ContentsXML/ConfigXML/";
  private static final String OUI_CONFIG_VARIABLES_XML_FILE_NAME="OuiConfigVariables";
  private static final String ADD_LANGUAGE_AGGREGATE_NAME = "AddLanguage";
  private static final String ENV_VARS_PROPERTIES_FILENAME = "envVars.properties";
  private static final String ENV_VARS_PROPERTIES_FILE_RLT_LOC = "install/";


  /**
   * Only these three values pass setAccessLevel; both read levels make isReadOnlySession true, and
   * saveInstallInventory refuses to write at either of them.
   */
  public static final int ACCESSLEVEL_READ = 0;
  public static final int ACCESSLEVEL_READWRITE = 1;
  public static final int ACCESSLEVEL_READ_LOCKLESS = 2;
  
  /**
   * Starts as read-write, but initAreaControl always overwrites it with the level it was given
   * right after construction.
   */
  private int m_nAccessLevel = ACCESSLEVEL_READWRITE;

  /**
   * The instance returned by getInstallAreaControl; initAreaControl assigns it before the
   * inventory loads run, so the getter already returns it during loading, and dispose clears it.
   */
  private static OiiiInstallAreaControl s_instAreaControl = null;

  /**
   * Optional hook set by setInvEnvUpdater; when present, saveInstallInventory hands it the
   * inventory after each successful write.
   */
  private transient OiiiInventoryEnvUpdater m_invEnvUpdater = null;

  /**
   * Set when initInstallInv takes the partial-load path; saveInstallInventory then rebuilds the
   * version-independent form from the .ser files through getVerIndInv instead of reading
   * install.inventory.
   */
  private transient boolean m_bPartialLoad = false;
  /**
   * Library IDs gathered from binary install logs while one home's components are synchronized:
   * created in synchComps, filled by convertBinaryLogToXMLLog, consumed and set back to null by
   * synchLibs.
   */
  private OiixSet m_synchLibIDs = null;

  /**
   * Built by initFileMapInventory from the loaded homes; stays null when no install inventory was
   * loaded.
   */
  private OiiiFileMapInventory m_fileMapInv = null;

  /**
   * Source of the stage inventory for getSourceStageInventory; null until setSourceStageProvider
   * is called.
   */
  private OiiiSourceStageProvider m_sourceStageProvider = null;

  /**
   * Plain flags that this class only stores and returns through their setters and getters.
   */
  private boolean m_bDeinstallMode = false;

  private boolean m_bSaveCloneXMLInfo = false;
  /**
   * Public, static and shared across instances: every loadCompositeHomeInventory call appends the
   * composite area control it initialized, and only setCompAreaControlList replaces the list.
   */
  public static ArrayList CompAreaControlList = new ArrayList();

  /**
   * Private, so instances come only from initAreaControl(String, int), which also sets the access
   * level and runs the loads.
   */
  private OiiiInstallAreaControl(String installRoot) throws IOException
  {
    super(installRoot);
  }

  /**
   * When initInstallInv returns null because the platform file names another platform, no
   * inventory is set here, and the later loads in initAreaControl each check for a null inventory
   * and skip. XML synchronization runs only when inventory.xml already exists and the session is
   * read-write; its IOException is printed and a cancel is ignored, so loading still completes.
   */
  public void loadInstallInventory() throws IOException
  {
    OiiiInstallInventory installInv = initInstallInv();
    if (installInv != null)
    {
      installInv.setAreaControl(this);
      setAreaInventory(installInv);

      if (xmlInventoryExists() && !isReadOnlySession())
      {
        try
        {
          synchInstallInventory();
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
        catch (OiifbCancelException oce) {}
      }
    }
  }

  /**
   * For each composite home listed in the install inventory, initializes a composite area control
   * on <home location>/inventory, reads that inventory's homes with a partial load, merges them
   * into this inventory's home lists and records the control in CompAreaControlList. After the
   * loop it refreshes composite-home properties, and when fillInventoryHoles returns true the
   * changed home list is saved through updateHomeLists. With no install inventory loaded nothing
   * happens.
   */
  public void loadCompositeHomeInventory() throws IOException
  {
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null)
    {
      Vector compHomes = installInv.getCompositeHomes();
      int iSize = compHomes.size();
      int idx = 0;
      for (idx = 0; idx < iSize; idx++)
      {
        OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)compHomes.elementAt(idx);
        String invLoc = homeInfo.getLocation();
        OiiiCompositeAreaControl.initAreaControl(OiixPathOps.concatPath(invLoc, INVENTORY_DIR));

        OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
        OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
        cinv.readHomes();
        // Partial load sized by the number of homes just read, the same pattern
        // loadPartialInstallInv uses for the central inventory.
        cinv.initPartialLoad(cinv.getHomes().size());

        installInv.updateHomeListsFromCompositeHomes(cinv.getAllHomes(), invLoc,  false);
        CompAreaControlList.add(cac);
      }

      installInv.updateCompositeHomeProperties();

      Vector vHomes = installInv.getAllHomes();
      boolean bAddedDummyHomes = installInv.fillInventoryHoles(vHomes);
      
      //  because we have added dummy homes lets save the changes
      if (bAddedDummyHomes)
        installInv.updateHomeLists(vHomes);

   }
  }
  
  /**
   * Single-location variant: initializes a read-write composite area control for
   * <compHomeLocation>/inventory with true as its third argument and merges its homes with true as
   * the last argument. It does not run the composite-property refresh or the fillInventoryHoles
   * step of the no-argument form.
   */
  public void loadCompositeHomeInventory(String compHomeLocation) throws IOException
  {
      OiiiInstallInventory installInv = getInstallInventory();
      if (installInv != null)
      {
          OiiiCompositeAreaControl.initAreaControl(OiixPathOps.concatPath(compHomeLocation, INVENTORY_DIR), ACCESSLEVEL_READWRITE, true);
          OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
          OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
          cinv.readHomes();
          cinv.initPartialLoad(cinv.getHomes().size());
          
          installInv.updateHomeListsFromCompositeHomes(cinv.getAllHomes(), compHomeLocation, true);
          CompAreaControlList.add(cac);
      }
  }
  
  public static ArrayList getCompAreaControlList()
  {
    return CompAreaControlList;
  }

  public static void setCompAreaControlList(ArrayList compAreaControlList)
  {
    CompAreaControlList = compAreaControlList;
  }

  /* Returns null if the .ser file cannot be read */
  public Object loadObject(String fileName)
  {
    // Reads <area root>/Contents/<fileName>.ser with OiiiObjectInputStream; any exception,
    // including a missing file, falls through to the null return. For CompsList2 the path is <area
    // root>/Contents/CompsList2.ser.
    String path = genFileInvLoc(fileName + FILE_EXTENSION);
    FileInputStream fis = null;
    ObjectInputStream ois = null;

    try
    {
      fis = new FileInputStream(path);
      ois = new OiiiObjectInputStream(fis);
      Object obj = ois.readObject();
      fis.close();
      return obj;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Creates an inventory bound to this control and registers it as the area inventory before
   * reading, then reads only the home list and prepares a partial load sized by the number of
   * homes.
   */
  private OiiiInstallInventory loadPartialInstallInv() throws IOException
  {
    OiiiInstallInventory inv = new OiiiInstallInventory(this);
    setAreaInventory(inv);
    inv.readHomes();
    inv.initPartialLoad(inv.getHomes().size());
    return inv;
  }

  //partial loading is always used
  private boolean shouldPartialLoad()
  {
    return true;
  }

  /**
   * Returns null when readPlatformFile rejects the area root. Because shouldPartialLoad returns
   * true, the result comes from loadPartialInstallInv and m_bPartialLoad becomes true; the code
   * after that branch deserializes the whole install.inventory instead.
   */
  private OiiiInstallInventory initInstallInv() throws IOException
  {
    if(! readPlatformFile(getAreaRoot()))
    {
      return null;
    }

    OiiiInstallInventory insInv = null;
    if (shouldPartialLoad())
    {
      m_bPartialLoad = true;
      return loadPartialInstallInv();
    }

    // Full-load path: accepts either a version-independent wrapper, converted to this version's
    // inventory class, or an OiiiInstallInventory itself; any other object raises an IOException
    // with S_UNKNOWN_CLASS.
    String invPath = genFileSysLoc(INSTALL_INV_FILENAME);

    try
    {
      FileInputStream fis = new FileInputStream(invPath);
      OiiiObjectInputStream ois = new OiiiObjectInputStream(fis);
      Object obj = ois.readObject();

      if (obj instanceof OiivVerIndObjectRep)
      {
        OiivVerIndObjectRep verIndInsInv = (OiivVerIndObjectRep) obj;
        insInv = (OiiiInstallInventory) verIndInsInv.getVerDepVersion();
        OiixDebug.printTime("OiiiInstallAreaControl", "After conversion  ");
      }
      else if (obj instanceof OiiiInstallInventory)
      {
        insInv = (OiiiInstallInventory) obj;
      }
      else
      {
        throw new IOException(OiixResourceBundle.getString("S_UNKNOWN_CLASS"));
      }

      ois.close();
      fis.close();

      // Index list of the slots whose component entries get this control attached: slot 0, which
      // synchComps labels independent products, then each home's own index. Homes with indices 1
      // and 3 give {0, 1, 3}, so the loop visits getAllComps(0), (1) and (3).
      Vector oraHomesInfo = insInv.getHomes();
      int numHomes = oraHomesInfo.size();
      int[] homeInds = new int[numHomes + 1];
      homeInds[0] = 0;
      int oh = 0;

      for (int i = 0; i < numHomes; i++)
      {
        homeInds[i + 1] = ( (OiiiOracleHomeInfo)
                            oraHomesInfo.elementAt(i)).getIndex();
      }
      Enumeration en = null;
      for (int i = 0; i <= numHomes; i++)
      {
        oh = homeInds[i];
        en = insInv.getAllComps(oh);
        while (en.hasMoreElements())
        {
          OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry)en.nextElement();
          ice.setAreaControl(this);
        }
      }
    }
    catch (Exception e)
    {
      // A FileNotFoundException is not printed, other failures are; in every failure case,
      // including the unknown-class IOException, a new empty inventory is returned instead of an
      // exception.
      if (! (e instanceof FileNotFoundException))
      {
        e.printStackTrace();
      }
      insInv = new OiiiInstallInventory();
    }

    return insInv;
  }

  /**
   * Left null when no install inventory is loaded; otherwise built from the current home list and
   * the area root.
   */
  private void initFileMapInventory()
  {
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null)
    {
      m_fileMapInv = new OiiiFileMapInventory(installInv.getHomes(), getAreaRoot());
    }
  }

  public OiiiFileMapInventory getFileMapInventory()
  {
    return m_fileMapInv;
  }

  /**
   * Assembles the version-independent inventory from the .ser files in Contents: homes from
   * OracleHomesList.ser, one component list per slot from CompsList<n>.ser with patch entries
   * replaced from PatchesList<n>.ser, and library arrays from LibsList.ser. They are stored under
   * the names oracleHomes, compOHsList and libsInfo, which saveInstallInventory then merges with
   * the in-memory inventory.
   */
  public OiivVerIndObjectRep getVerIndInv()
  {
    OiivVerIndObjectRep retRep = new OiivVerIndObjectRep();
    retRep.setClassName(getInstallInventory().getClass().getName());
    OiivVerIndObjectRep viHomes =
        (OiivVerIndObjectRep) loadObject(OHOME_FILENAME);

    Vector oracleHomes = new Vector();
    if (viHomes != null)
      oracleHomes = (Vector) viHomes.getObjectForName("oracleHomes");

   /********************** COMPS ******************************/
    Vector compOHsList = new Vector();
    // One slot per serialized home plus slot 0, so two homes in OracleHomesList.ser give slots 0,
    // 1 and 2. setSize fills them with null, and a slot skipped below stays null.
    final int numOHsList = oracleHomes.size() + 1;
    compOHsList.setSize(numOHsList);
    OiivVerIndObjectRep compsInfoObj = null;
    Vector compsInfo = null;
    OiivVerIndObjectRep patchesInfoObj = null;
    Vector patchesInfo = null;
    Vector viCompsInfo = null;
    Vector vipatchesInfo = null;

    Vector inMemoryOracleHomes =
        getInstallInventory().getHomes();
    for (int ohInd = 0; ohInd < numOHsList; ohInd++)
    {
      // Slot 0 is always read from disk. Another slot is skipped when an in-memory home matches
      // that index and is not dirty; an unmatched or dirty home is read from its CompsList file.
      if (ohInd != 0)
      {
        int idx = OiixVectorOps.vectIndexOf(inMemoryOracleHomes, new Integer(ohInd));
        OiiiOracleHomeInfo oracleHomeInfo = null;
        if(idx != -1)
        {
          oracleHomeInfo = (OiiiOracleHomeInfo)inMemoryOracleHomes.elementAt(idx);
        }
        if (oracleHomeInfo != null && (! oracleHomeInfo.isDirty())) //Home is not modified
          continue;
      }
      // A missing or unreadable CompsList or PatchesList file leaves an empty list for that slot.
      compsInfoObj = (OiivVerIndObjectRep) loadObject(COMPS_LIST_FILENAME + ohInd);
      viCompsInfo = new Vector();
      if(compsInfoObj != null)
        viCompsInfo = (Vector)compsInfoObj.getObjectForName("compsInfo");


      //lets add patches also
      patchesInfoObj = (OiivVerIndObjectRep) loadObject(PATCHES_LIST_FILENAME + ohInd);
      vipatchesInfo = new Vector();
      if(patchesInfoObj != null)
        vipatchesInfo = (Vector)patchesInfoObj.getObjectForName("compsInfo");

      //fill in the actual patch info from the patches list
      compsInfo = OiivVerIndObjectRep.getVerDepFormOfVect(viCompsInfo);
      patchesInfo = OiivVerIndObjectRep.getVerDepFormOfVect(vipatchesInfo);
      int nSize = compsInfo.size();
      for (int i = 0; i < nSize; i++)
      {
        OiiiCompInvEntry entry = (OiiiCompInvEntry)compsInfo.elementAt(i);
        OiiiCompInstallID id = entry.getCompInstallID();
        if(id.getCompType() == 2 ||
           id.getCompType() == 4)
        {
          int nIndex = OiixVectorOps.vectIndexOf(patchesInfo, id);
          if(nIndex != -1)
            viCompsInfo.setElementAt(vipatchesInfo.elementAt(nIndex), i);
        }
      }
      compOHsList.setElementAt(viCompsInfo, ohInd);
    }

    retRep.addNVPair("compOHsList",compOHsList);
   /********************END OF COMPS ***************************/

    /******************** LIBS *********************************/
    Vector[] libsInfo =
        (Vector[]) loadObject(LIBS_FILENAME);
    // LibsList.ser holds an array of vectors; when it cannot be read, null is stored under
    // libsInfo.
    retRep.addNVPair("libsInfo",libsInfo);
  /********************** END OF LIBS ***************************/

  retRep.addNVPair("oracleHomes",oracleHomes);

  return retRep;
  }

  public ResourceBundle getResourceBundle(OiiiCompInvEntry ce)
  {
    // Only OiiiInstallCompInvEntry entries get a bundle; any other entry returns null.
    ResourceBundle rb = null;
    if (ce instanceof OiiiInstallCompInvEntry)
    {
        OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry) ce;

        String resourceBaseXML = null;
        String sXMLInvLoc = ice.getLocationInXMLInventory();
        // The XML location is tried only for entries that know their place in the XML inventory:
        // <home inventory dir>/<XML location>/resources/CompID.
        if (sXMLInvLoc != null)
        {
            resourceBaseXML = OiixPathOps.concatPath(getInventoryLocForHome(ice.getOHIndex()), sXMLInvLoc);
            resourceBaseXML = OiixPathOps.concatPath(resourceBaseXML, RESOURCES_DIR);
            resourceBaseXML = OiixPathOps.concatPath(resourceBaseXML, "CompID");
        }

        // Binary fallback base: resources/CompID under the entry's serialized location, resolved
        // through genLogLoc.
        String resourceBase = genLogLoc(OiixPathOps.concatPath(ice.getLocation(), RESOURCES_DIR + "/" + "CompID"));

        boolean foundResource = false;
        // Variants are tried in the order OiixResourceVariants gives; for a variant v, <XML
        // base>+v+.properties wins over <binary base>+v+.properties, and the first existing file
        // ends the search. If that file then fails to load, rb stays null but the loop still
        // stops, because foundResource is already true.
        Enumeration vars = OiixResourceVariants.genResourceVariants();
        while (!foundResource && vars.hasMoreElements())
        {
            String sVariant = (String) (vars.nextElement());

            String resLoc = null;
            String natResLoc = null;
            boolean bCheckXMLLoc = (resourceBaseXML != null);
            boolean bCheckBinLoc = true;

            if (bCheckXMLLoc)
            {
                resLoc = resourceBaseXML + sVariant + ".properties";
                natResLoc = OiixPathOps.getNativeForm(resLoc);
                foundResource = (new File(natResLoc)).exists();
                bCheckBinLoc = !foundResource;
            }

            if (bCheckBinLoc)
            {
                resLoc = resourceBase + sVariant + ".properties";
                natResLoc = OiixPathOps.getNativeForm(resLoc);
                if ((new File(natResLoc)).exists())
                    foundResource = true;
                else
                    continue;
            }


            try
            {
                FileInputStream is = new FileInputStream(natResLoc);
                rb = new PropertyResourceBundle(is);
                is.close();
            }
            catch (Exception exp)
            {
                System.out.println("Cannot load resource for " + ice);
                exp.printStackTrace();
            }
        }
    }
    return rb;
  }

  public OiiiInstallInventory getInstallInventory()
  {
    return (OiiiInstallInventory) getAreaInventory();
  }

  public static OiiiTargetAreaControl getInventoryAreaControl()
  {
    return s_invAreaControl;
  }

  /**
   * Does nothing when no inventory is loaded.
   */
  public void propagateInventoryToNodes(String oracleHome, String nodeList[])
      throws OiiiClusterException
  {
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null)
      installInv.propagateInventoryToNodes(oracleHome, nodeList);
  }

  public void saveInstallInventory() throws IOException, OiifbCancelException
  {
      saveInstallInventory((String[])null);
  }
    
  /**
   * Throws IOException unless the level is read-write. It deletes install.inventory, builds a
   * version-independent representation (from the .ser files when partially loaded), merges the
   * in-memory inventory into it or, if none was built, takes the inventory's own, and passes it to
   * writeInstallInv. Then it writes the platform file beside install.inventory, runs the env
   * updater, logs the inventory and finally clears each home's dirty flag, which the next
   * getVerIndInv uses to decide which homes to reread.
   */
  public void saveInstallInventory(String nodeList[]) throws IOException, OiifbCancelException
  {
    OiiolTextLogger.appendText("Saving the install inventory which has the access of " + m_nAccessLevel);

    //First see if it is possible to write
    if(m_nAccessLevel != ACCESSLEVEL_READWRITE)
    {
      throw new IOException("Current access level does not allow writing to the inventory");
    }

    String invPath = genFileSysLoc(INSTALL_INV_FILENAME);
    invPath = OiixPathOps.getNativeForm(invPath);
    File oldInventoryFile = new File(invPath);
    if (oldInventoryFile.exists())
    {
      oldInventoryFile.delete();
    }


    OiivVerIndObjectRep verIndInstInv = null;
    OiiiInstallInventory installInv = null;
    if (m_bPartialLoad)
    {
      verIndInstInv = getVerIndInv();
    }
    else
    {
      FileInputStream fis = null;
      OiiiObjectInputStream ois = null;
      try
      {
        fis = new FileInputStream(invPath);
        ois = new OiiiObjectInputStream(fis);
        Object obj = ois.readObject();
        if (obj instanceof OiivVerIndObjectRep)
        {
          verIndInstInv = (OiivVerIndObjectRep) obj;
        }
      }
      catch (Exception e) {}
      finally
      {
        if(ois != null)
          ois.close();
        if(fis != null)
          fis.close();
      }
    }

    installInv = getInstallInventory();
    if (verIndInstInv == null)  verIndInstInv = installInv.getVerIndRep();
    else                        verIndInstInv = installInv.mergeVerIndRep(verIndInstInv);

    writeInstallInv(verIndInstInv, nodeList);

    String fName = INSTALL_INV_FILENAME;
    invPath.indexOf(fName);
    // Drops the file name to get its directory: /inv/install.inventory leaves /inv/, where
    // writePlatformFile puts install.platform.
    String invPathLoc = invPath.substring(0, invPath.length() - fName.length());
    writePlatformFile(invPathLoc);

    if (m_invEnvUpdater != null)
    {
      m_invEnvUpdater.updateEnv(installInv);
    }

    //Spool to the log file the inventory configuration
    installInv.logInvToLogFile();

    // Flags are cleared only after every write above succeeded; an exception earlier leaves them
    // set, so those homes still count as modified.
    Vector oracleHomes = installInv.getHomes();
    int nSize = oracleHomes != null? oracleHomes.size() : 0;
    //Set all the flags to false since the inventory has been saved
    for (int i = 0; i < nSize; i++)
    {
      OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)oracleHomes.elementAt(i);
      ohi.setDirty(false);
    }
  }

  /**
   * updateHomes first applies pending removals, renames and moves to the native home registry,
   * then the inventory's saveInventory writes the given representation. The Contents directory is
   * created only when the supportBinaryInventory property is true, and failing to create it raises
   * S_INV_SETUP_ERR.
   */
  private void writeInstallInv(OiivVerIndObjectRep installInv, String nodeList[]) throws IOException, OiifbCancelException
  {
    OiiiInstallInventory verDepInstallInv = getInstallInventory();
    String sContentsDir = genFileSysLoc(INV_LOC);
    File f = new File(sContentsDir);
    boolean bSaveRequired = true;

    if(!f.exists())
    {
      boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
      if(bSupportBinaryInv)
      {
        OiixFileOps.mkdirs(f);

        if (!f.exists())
        {
          String sMsg = OiixResourceBundle.getString("S_INV_SETUP_ERR");
          throw new IOException(sMsg);
        }
      }
    }

    updateHomes(verDepInstallInv);
    // Repeats the save while each IOException coincides with less than 409600 bytes free (four
    // times INV_FILE_SIZE) in Contents, after validateDiskSpace has dealt with the shortage; a
    // failure with enough space rethrows the IOException.
    while (bSaveRequired)
    {
        try
        {
            verDepInstallInv.saveInventory(installInv, nodeList);
            bSaveRequired = false;
        }
        catch (IOException ioe)
        {
            if (!OiipgFileSystem.isSpaceAvailable(4 * INV_FILE_SIZE, sContentsDir))
            {
                try
                {
                    OiixFileOps.validateDiskSpace(4 * INV_FILE_SIZE, sContentsDir, false, true);
                }
                catch (OiifbCancelException ofe)
                {
                    // intentionally catch any cancel since even cancel does not prevent loop
                }
                bSaveRequired = true;
            }
            else
            {
                throw ioe;
            }
        }
    }  
  }

  /**
   * Rebuilds the inventory's home list from getAllOUIHomes. A home marked removed is removed from
   * the native registry and dropped; others are kept, and a renamed home gets its registry name
   * updated, otherwise a moved home its path, after which that flag is cleared. A home both
   * renamed and moved gets only the rename here and keeps its moved flag. An OiilNativeException
   * is printed, the home stays kept or dropped as decided, and its flag stays set.
   */
  private void updateHomes(OiiiInstallInventory instInv)
  {
    Vector vHomes = instInv.getAllOUIHomes();
    Vector vUpdatedHomes = new Vector(vHomes.size());

    for (int i = 0; i < vHomes.size(); i++)
    {
      OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);

      try
      {
        if (homeInfo.isRemoved())
        {
            OiipgOracleHomes.removeHome(homeInfo.getLocation(), homeInfo.getName());
        }
        else
        {
            vUpdatedHomes.add(homeInfo);

            if (homeInfo.isRenamed())
            {
                OiipgOracleHomes.updateHomeName(homeInfo.getOldName(), homeInfo.getLocation(), homeInfo.getName());
                homeInfo.setRenamed(false);
            }
            else if (homeInfo.isMoved())
            {
                OiipgOracleHomes.updateHomePath(homeInfo.getName(), homeInfo.getLocation());
                homeInfo.setMoved(false);
            }
        }
      }
      catch (OiilNativeException ne)
      {
        ne.printStackTrace();
      }
    }

    instInv.setHomes(vUpdatedHomes);
  }

/** writes obj in the file fileName in the inventory location directory
    Contents/ of your installation
    @param fileName The file name with respect to Contents/, which can be loaded
           when the inventory area control is in the installation mode
    @param obj The object to be written in the file
*/

  public void writeObjToFile(String fileName, Object obj)
                                   throws IOException, OiifbCancelException
  {
    // Writes Contents/<fileName>.ser, readable later with loadObject(fileName). A failed write is
    // retried while less than INV_FILE_SIZE (102400 bytes) is free, and the stream is closed in
    // finally on every attempt; with enough space the IOException is rethrown.
    fileName = genFileInvLoc(fileName + FILE_EXTENSION);
    boolean bSaveRequired = true;
    
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    while(bSaveRequired)
    {
        try
        {
            fos = new FileOutputStream(fileName);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            bSaveRequired = false;
        }
        catch (IOException ioe)
        {
            if (!OiipgFileSystem.isSpaceAvailable(INV_FILE_SIZE, fileName))
            {
                try
                {
                    OiixFileOps.validateDiskSpace(INV_FILE_SIZE, fileName, false, true);
                }
                catch (OiifbCancelException ofe)
                {
                    // intentionally catch any cancel since even cancel does not prevent loop
                }

                bSaveRequired = true;
            }
            else
            {
                throw ioe;
            }
        }
        finally
        {
            if(oos != null)
                oos.close();
        }
    }
  }

  public void setInvEnvUpdater(OiiiInventoryEnvUpdater invEnvUpdater)
  {
    m_invEnvUpdater = invEnvUpdater;
  }

  OiiiStageInventory getSourceStageInventory()
  {
    // Null when no stage provider has been set.
    OiiiStageInventory stageInv = null;
    if (m_sourceStageProvider != null)
      stageInv = m_sourceStageProvider.getStageInventory();

    return stageInv;
  }

  public void setSourceStageProvider(OiiiSourceStageProvider stageProvider)
  {
    m_sourceStageProvider = stageProvider;
  }

  //returns the first install<n>.jar name, n >= startIndex, not yet present in the scripts dir
  String getAvailableInstallJarName(int homeIndex, int startIndex)
  {
    // Probes install<startIndex>.jar, install<startIndex+1>.jar and so on in the home's Scripts
    // directory and returns the first name that does not exist: with startIndex 1 and install1.jar
    // and install2.jar present it returns install3.jar. Only the name is returned, not the path.
    String sScriptsLoc = getScriptsLoc(homeIndex);
    String sInstall = "install";
    String sDotJar = ".jar";
    boolean bFound = false;
    String sRetVal = null;
    int index = startIndex;
    String sCurName = null;
    String sLoc = null;
    File f = null;

    while (!bFound)
    {
        sCurName = sInstall + index + sDotJar;
        sLoc = OiixPathOps.concatPath(sScriptsLoc, sCurName);
        sLoc = OiixPathOps.getNativeForm(sLoc);
        f = new File(sLoc);
        if (f.exists())
        {
            index++;
        }
        else
        {
            sRetVal = sCurName;
            bFound = true;
        }
    }

    return sRetVal;
  }

  public static OiiiInstallAreaControl getInstallAreaControl()
  {
    return s_instAreaControl;
  }

  /**
   * Clears only the instance reference; s_invAreaControl and CompAreaControlList keep their
   * values.
   */
  public static void dispose()
  {
    s_instAreaControl = null;
  }

  private void setAccessLevel(int nAccessLevel)
  {
    // Any value other than the three ACCESSLEVEL constants is rejected with
    // IllegalArgumentException.
    if( (nAccessLevel != ACCESSLEVEL_READ) &&
        (nAccessLevel != ACCESSLEVEL_READWRITE) &&
        (nAccessLevel != ACCESSLEVEL_READ_LOCKLESS) )
    {
      throw new IllegalArgumentException("Invalid access level: " + nAccessLevel);
    }

    m_nAccessLevel = nAccessLevel;
  }

  public int getAccessLevel()
  {
    return m_nAccessLevel;
  }

  public boolean isReadOnlySession()
  {
    // Both read levels, including lockless, count as read-only; loadInstallInventory uses this to
    // skip synchronization.
    return (getAccessLevel() != ACCESSLEVEL_READWRITE);
  }

  public String getLogsLoc()
  {
    return genLogLoc(LOGS_DIR);
  }

  public String getLocksDir()
  {
      // Lock files go under <area root>/locks.
      return OiixPathOps.concatPath(getAreaRoot(), LOCKS_DIR);
  }

  public static void setInventoryAreaControl(OiiiTargetAreaControl invAreaCtrl)
  {
    s_invAreaControl = invAreaCtrl;
  }

  public static void initAreaControl(int nAccessLevel) throws IOException, OiiiInventoryDoesNotExistException
  {
    // In attach-home, remove-home or update-node-list mode (the matching boolean system
    // properties) the inventory_location property wins, otherwise the location file is read; in
    // any other mode a non-empty custom_inventory property wins over the location file. An
    // IOException while reading the location file leaves sInvLoc null for the checks below.
    String sInvLoc = null;
    try {
        if ((Boolean.getBoolean("oracle.installer.attachHome") == true)
                || (Boolean.getBoolean("oracle.installer.removeHome") == true)
                || (Boolean.getBoolean("oracle.installer.updateNodeList") == true))
        {
            String locationFileLoc = System.getProperty("oracle.installer.inventory_location");
            if (locationFileLoc != null)
                sInvLoc = locationFileLoc;
            else
                sInvLoc = (new OiipgPropertyLoader()).getLocationFileLoc();
        }
        else
        {
            String invLoc = System.getProperty("oracle.installer.custom_inventory");
            if (invLoc == null || invLoc.equals(""))
                sInvLoc = (new OiipgPropertyLoader()).getLocationFileLoc();
            else
                sInvLoc = invLoc;
        }
    }
    catch (IOException ioe) {}

    // No location found: the three special modes fall back to the inventory_location property or
    // the default location and try to create an inventory there, ignoring failures; any other mode
    // throws S_ERROR_INVENTORY_PTR_NOT_EXIST naming the pointer file.
    if (sInvLoc == null)
    {
        if ((Boolean.getBoolean("oracle.installer.attachHome") == true)
                || (Boolean.getBoolean("oracle.installer.removeHome") == true)
                || (Boolean.getBoolean("oracle.installer.updateNodeList") == true))
        {
            String locationFileLoc = System.getProperty("oracle.installer.inventory_location");
            if (locationFileLoc != null)
                sInvLoc = locationFileLoc;
            else
                sInvLoc = (new OiipgBootstrap()).getDefaultLocationFileLoc();

            try
            {
                OiiiInstallAreaControl.createInventory(sInvLoc, null);
            }
            catch (IOException e) {}
            catch (OiiiInventoryException oie) {}
        }
        else
        {
            OiipgPropertyLoader prop = new OiipgPropertyLoader();
            String ptrLoc = prop.getUnixPtrFileLoc();
            throw new OiiiInventoryDoesNotExistException(OiixResourceBundle.
                    getString("S_ERROR_INVENTORY_PTR_NOT_EXIST", new String[]
                                                                          {ptrLoc}));
        }
    }
    else if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
    {
        try
        {
            OiiiInstallAreaControl.createInventory(sInvLoc, null);
        }
        catch (IOException e) {}
        catch (OiiiInventoryException oie) {}
    }

    File oInvDir = new File(sInvLoc);

    // A missing directory is fatal only at ACCESSLEVEL_READ, since initAreaControl(String, int)
    // creates it at the other levels. An existing directory that cannot be read or listed raises
    // OiiiInstallInventoryReadException with S_ERR_INV_LOC_NOT_READABLE.
    if (!oInvDir.exists() && nAccessLevel == ACCESSLEVEL_READ)
    {
      throw new OiiiInventoryDoesNotExistException(OiixResourceBundle.
          getString("S_ERROR_INVENTORY_LOC_NOT_EXIST", new String[] {sInvLoc}));
    }
    else if (oInvDir.exists() && (!oInvDir.canRead() || (oInvDir.list() == null) ))
    {
        String sMsg = OiixResourceBundle.getString("S_ERR_INV_LOC_NOT_READABLE");
        String[] arg =
            { sInvLoc };
        sMsg = MessageFormat.format(sMsg, arg);
        throw new OiiiInstallInventoryReadException(sMsg);
    }
    initAreaControl(sInvLoc, nAccessLevel);
  }

  public static void initAreaControl(String invLoc) throws IOException
  {
    // Read-write shorthand.
    initAreaControl(invLoc, ACCESSLEVEL_READWRITE);
  }

  /**
     * Loads the install inventory from the given location.
     *
     * @throws OiiiInstallInventoryReadException
     */
    public static void initAreaControl(String invLoc, int nAccessLevel) throws IOException
    {
        try
        {

            OiiiInstallAreaControl retval = null;
            try
            {
                // Creates the directory when missing, then builds the instance, sets its level and
                // publishes it in s_instAreaControl before loading the install inventory, the
                // composite homes and the file map, in that order; the file map is built from the
                // home list as it stands after both loads.
                File inFile = new File(invLoc);
                
                if (!inFile.exists())
                {
                    OiixFileOps.mkdirs(inFile);
                }                    
                    
                retval = new OiiiInstallAreaControl(invLoc);
                retval.setAccessLevel(nAccessLevel);
                OiiolTextLogger.appendText("Install area Control created with access level  " + nAccessLevel);
                
                s_instAreaControl = retval;
                retval.loadInstallInventory();
                retval.loadCompositeHomeInventory();
                retval.initFileMapInventory();

            }
            catch (OiiiInstallInventoryReadException oiir)
            {
                throw oiir;
            }
            catch (IOException ioe)
            {
                retval = null;
                setInventoryAreaControl(retval);
                s_instAreaControl = retval;
                throw ioe;
            }

            // On success the instance becomes both the install and the inventory area control, and
            // homes without a name get a generated one.
            setInventoryAreaControl(retval);
            s_instAreaControl = retval;

            // assign Names of Oracle Homes.
            if (getInstallAreaControl().getInstallInventory() != null)
                assignOracleHomeNames();
        }
        catch (OiiiInstallInventoryReadException oiir)
        {
            throw oiir;
        }
        catch (IOException ioe)
        {
            throw ioe;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * This function appends Oracle Home Number to Oracle Home if the home does
     * not contain any name or if it is empty.
     */
    private static void assignOracleHomeNames()
    {
        String[] homeNames = null;
        try
        {
            // Names already in the native registry; if reading them fails the array stays null and
            // isDuplicateName then treats every name as free.
            homeNames = OiipgOracleHomes.getAllOracleHomeNames();
        }
        catch (OiilNativeException oine)
        {

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // One counter serves all unnamed homes, so generated names never repeat among them: with
        // the prefix plus 1 already registered, two unnamed homes get the prefix plus 2 and plus
        // 3. Comparison with registered names ignores case.
        int runningCount = 1;

        String name;
        Vector homes = getInstallAreaControl().getInstallInventory().getHomes();
        int nHomes = homes != null? homes.size() : 0;
        for (int i = 0; i < nHomes; i++)
        {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) homes.elementAt(i);

            name = homeInfo.getName();
            if ( (name == null) || name.equals(""))
            {
                do
                {
                    name = "ORACLE_HOME" + runningCount;
                    runningCount++;
                }
                while (isDuplicateName(name, homeNames));
                homeInfo.setName(name);
            }
        }
    }

    /**
     * This functions checks if the name is already being used.
     *
     * @param name -
     *            Input Name
     * @param homeNames -
     *            List of Home Names.
     * @return true if name is used false otherwise.
     */
    private static boolean isDuplicateName(String name, String[] homeNames)
    {

        if (homeNames == null)
            return false;

        for (int i = 0; i < homeNames.length; i++)
        {

            if (homeNames[i].equalsIgnoreCase(name))
                return true;

        }
        return false;
    }

    public static void writeOHInvLoc(String sOHLoc)
    {
        // Acts only when the current platform is in group -1 and a pointer file location is known,
        // and does nothing when that pointer file is the home's own oraInst.loc.
        if(!OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
        {
            return;
        }

        String sInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
        if(sInvPtrLoc == null)
        return;

        try
        {
            String fLoc = OiixPathOps.concatPath(sOHLoc, ORAINST_FILENAME);

            if (OiipgFileSystem.equalPathStrs(sInvPtrLoc, fLoc))
                return;

            File fInvPtrLocFile = new File(sInvPtrLoc);

            String inventoryLoc = (String) System.getProperty("oracle.installer.custom_inventory");
            // With an existing pointer file and no custom_inventory property, the pointer file is
            // copied into the home with mode 0640. Otherwise the area's own oraInst.loc is copied
            // if present, else the default inventory location is registered (an IOException there
            // is ignored) and an oraInst.loc for it is written into the home; in attach-home mode
            // a message naming the root script is then shown and logged.
            if (fInvPtrLocFile.exists() &&
                    (inventoryLoc == null || inventoryLoc.equals("")))
            {
                OiixFileOps.copyFile(sInvPtrLoc, fLoc,
                                     true, false, false, true, "0640", null, null,
                                     null, false);
            }
            else
            {
                String invLoc = getInstallAreaControl().genFileSysLoc("oraInst.loc");
                OiipgBootstrap fileManip = new OiipgBootstrap();
                if ((new File(invLoc)).exists())
                {
                    OiixFileOps.copyFile(invLoc, fLoc,
                                         true, false, false, true, "0640", null, null,
                                         null, false);
                }
                else
                {
                    String sDefInvLoc = OiiiInstallAreaControl.
                        getDefaultInventoryLocation();
                    try
                    {
                        fileManip.updateInventoryLoc(null, sDefInvLoc, null);
                    }
                    catch (IOException ioee) {}
                    fileManip.modifyUnixInstallFile(sDefInvLoc, fLoc);
                }

                if (
                        (Boolean.getBoolean("oracle.installer.attachHome") == true))
                {
                    String argV[] =
                    {
                            OiipgBootstrap.S_UNIX_ROOT_SCRIPT_NAME
                    };
                    String sMsg = OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_BS_EXEC_ROOTSH_ATTACHHOME",
                            argV);
                    OiiolTextLogger.writeMessageToConsole(sMsg);
                    OiiolTextLogger.appendText(sMsg);
                }
            }
        }
        catch (Exception ioe)
        {
            ioe.printStackTrace();
        }
    }


    public static void writeOraInstLocFile(String sOHLoc, String sInvLoc) throws IOException
    {
        // Writes the home's oraInst.loc as a properties file with the single key inventory_loc,
        // overwriting an existing file; an IOException propagates.
        String fLoc = OiixPathOps.concatPath(sOHLoc, ORAINST_FILENAME);
        FileOutputStream fOut = new FileOutputStream(fLoc);
        Properties propsout = new Properties();
        propsout.put("inventory_loc", sInvLoc);
        propsout.save(fOut, null);
        fOut.close();
    }

  public static boolean writePlatformFile( String location )
  {
    // Returns true at once unless the supportBinaryInventory property is true. Otherwise writes
    // <location>/install.platform with ID set to the current platform's number, retrying while a
    // failure coincides with less than 1024 bytes free; a failure with enough space returns false
    // instead of throwing.
    boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if(!bSupportBinaryInv)
      return true;

    String fLoc = OiixPathOps.concatPath(location, PLATFORM_FILE_NAME);
    Integer platId = new Integer(OiixPlatform.getCurrentPlatform());

    boolean bSaveRequired = true;
    OiixIniFile iFile = new OiixIniFile(fLoc);
    iFile.setProfileString(SECTION_NAME, VARIABLE_NAME, platId.toString());

    while (bSaveRequired)
    {
        try
        {
            iFile.writeIniFile();
            bSaveRequired = false;
        }
        catch (IOException ioe)
        {
            if (!OiipgFileSystem.isSpaceAvailable(INV_PLATFORM_FILE_SIZE, location))
            {
                try
                {
                    OiixFileOps.validateDiskSpace(INV_PLATFORM_FILE_SIZE, location, false, true);
                }
                catch (OiifbCancelException ofe)
                {
                    // intentionally catch any cancel since even cancel does not prevent loop
                }
                bSaveRequired = true;
            }
            else
            {
                return false;
            }
        }
    }
    return true;
  }

  public static boolean readPlatformFile( String location )
  {
    // Returns false only when binary support is on, reading the file raises no IOException,
    // getWOW64 is false and the stored ID differs, ignoring case, from the current platform's
    // number. An IOException counts as a match, and under WOW64 any readable file is accepted
    // regardless of its ID.
    boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if(!bSupportBinaryInv)
      return true;

    String fLoc = OiixPathOps.concatPath(location, PLATFORM_FILE_NAME);
    Integer platId = new Integer(OiixPlatform.getCurrentPlatform());

    try
    {
      OiixIniFile iFile = new OiixIniFile(fLoc);
      String defValue = "";

      String pID = iFile.getProfileString(SECTION_NAME, VARIABLE_NAME, defValue);

      if(OiipgPropertyLoader.getWOW64())
        return true;

      if( pID.equalsIgnoreCase(platId.toString()))
        return true;
      else
        return false;
    }
    catch( IOException ioe)
    {
      return true;
    }
  }


  public void writeInvDetails(int homeIndex) throws IOException
  {
    // Writes the home's details to invDetails.properties in its inventory directory; a write
    // failure is printed, but an IOException from closing the stream in finally propagates.
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    String outFile = OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), "invDetails.properties");

    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(outFile);
      invDetails.write(fos);
    }
    catch( IOException ioe)
    {
      ioe.printStackTrace();
    }
    finally
    {
      if (fos != null)
        fos.close();
    }
  }

  public String genFileInvLoc(String relLoc)
  {
    // Serialized inventory paths: <area root>/Contents/<relLoc>.
    String sPath = genFileSysLoc(INV_LOC);
    return OiixPathOps.concatPath(sPath, relLoc);
  }

  public String getXMLCompRelativeLoc(OiiiCompInstallID cid, int homeIndex)
  {
    //<collection dir>/<compname>/<compversion>/
    //component name can be such that it represents a directory
    String sXMLLoc = getXMLCollectionDir(cid.getCompType()) +
                     "/" +
                     cid.getName() +
                     "/" +
                     cid.getVersion() +
                     "/";
    return sXMLLoc;
  }

  public String getXMLCompFullLoc(OiiiCompInstallID cid, int homeIndex)
  {
    // Prefixes the relative location with the home's inventory directory (the area root for index
    // 0) and returns it with a trailing separator in standard form.
    String sLoc = getXMLCompRelativeLoc(cid, homeIndex);
    sLoc = OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), sLoc);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLOneoffsLoc(int homeIndex)
  {
      // <home inventory dir>/oneoffs/ in standard form.
      String sLoc = OiixPathOps.concatPath(getInventoryLocForHome(homeIndex),
                                           XML_ONEOFFS_DIR);
      sLoc = OiixPathOps.directorify(sLoc);
      return OiixPathOps.getStandardForm(sLoc);
  }

  public String getOHInventoryLoc(String homeLoc)
  {
    // Works from the given path alone, without the loaded inventory, and returns
    // <homeLoc>/inventory in native form.
    String standardOHPath = OiixPathOps.getStandardForm(homeLoc);
    standardOHPath = OiixPathOps.directorify(standardOHPath);
    String invDir =
      OiixPathOps.concatPath(standardOHPath,INVENTORY_DIR);
    return OiixPathOps.getNativeForm(invDir);
  }

  public String getXMLHomeLogsDir(int homeIndex)
  {
    // <home location>/cfgtoollogs/ for a loaded home; cleanupHomeDir deletes this directory.
    String sLoc = getInstallInventory().getHomeLocation(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, OH_LOG_DIR);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getOHClusterLoc(String homeLoc)
  {
    // Appends inventory/cluster to the given home path and returns native form, whereas the index
    // variant below returns standard form with a trailing separator.
    String homeLocStandard = OiixPathOps.getStandardForm(homeLoc);
    homeLocStandard = OiixPathOps.directorify(homeLocStandard);
    String clusterLocStandard = homeLocStandard + INVENTORY_DIR + '/' + CLUSTER_DIR;
    return OiixPathOps.getNativeForm(clusterLocStandard);
  }

  public String getOHClusterLoc(int homeIndex)
  {
    String sLoc = OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), CLUSTER_DIR);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLOneoffFullLoc(OiiiOneoffInstallID oid, int homeIndex)
  {
    // Returns oneoffs/<id>/ in standard form; unlike getXMLOneoffsLoc the result is relative, with
    // no inventory directory in front.
    String sLoc = OiixPathOps.concatPath(XML_ONEOFFS_DIR, oid.getID());
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLLibRelativeLoc(OiiiLibraryID lid, int type, int homeIndex)
  {
    // Types 0, 1 and 2 map to Actions21, Queries21 and Dialogs21, so library lib.x version 2.0 of
    // type 0 lives at Actions21/lib.x/2.0/; other types throw IllegalArgumentException. synchLibs
    // always passes 0.
    String sDir = "";
    switch(type)
    {
      case 0:
        sDir = XML_ACTIONS_DIR;
        break;
      case 1:
        sDir = XML_QUERIES_DIR;
        break;
      case 2:
        sDir = XML_DIALOGS_DIR;
        break;
      default:
        throw new IllegalArgumentException("Unknown library type: " + type);
    }
    String sXMLLoc = sDir + "/" + lid.getName() + "/" + lid.getVersion() + "/";
    return sXMLLoc;
  }



  private String getXMLCollectionDir(int compType)
  {
    // Collection directories for component types 1, 2 and 4; any other type throws, and
    // getXMLCompRelativeLoc passes that on.
    switch(compType)
    {
      case 1:
        return XML_COMPONENTS_DIR;
      case 2:
        return XML_PATCHES_DIR;
      case 4:
        return XML_PATCHSETS_DIR;
      default:
        throw new IllegalArgumentException("Unknown component type: " + compType);
    }
  }

  public String getOracleHomesFileLoc()
  {
    // Path of OracleHomesList.ser in Contents; homesOutOfSynch compares its timestamp with
    // inventory.xml.
    return genFileInvLoc(OHOME_FILENAME + FILE_EXTENSION);
  }

  public String getInventoryFileLoc(String invLoc)
  {
      // For an inventory directory /inv this gives /inv/ContentsXML/inventory.xml; null means the
      // area's own file.
      if (invLoc == null)
        return getInventoryFileLoc();
      
      String invFileLoc = OiixPathOps.getStandardForm(invLoc);
      invFileLoc = OiixPathOps.directorify(invFileLoc);
      invFileLoc = invFileLoc + XML_CONTENTS_DIR + '/' +
                   XML_INVENTORY_FILENAME;
      return invFileLoc;
  }
  
  public String getInventoryFileLoc()
  {
      String sFileName = XML_INVENTORY_FILENAME;
      String sPath = getContentsDir(0);
      return OiixPathOps.concatPath(sPath, sFileName);
  }

  String getContentsDir(int homeIndex)
  {
    String sPath = "";
    // Index 0 is the area's own ContentsXML; any other index resolves through the loaded inventory
    // to <home location>/inventory/ContentsXML/, with a trailing separator.
    if (homeIndex == 0)
    {
        sPath = genFileSysLoc(XML_CONTENTS_DIR);
    }
    else
    {
        OiiiInstallInventory installInv = getInstallInventory();
        sPath = installInv.getHomeLocation(homeIndex);
        sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
        sPath = OiixPathOps.concatPath(sPath, XML_CONTENTS_DIR);
        sPath = OiixPathOps.directorify(sPath);
    }
    return sPath;
  }

  public String getXMLCompsFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    // The comps file name comes from the home's OiiiHomeInvDetails, not from a constant, so it
    // follows whatever that home's details name.
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);

    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getCompsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  public static String getXMLCompsFileLoc( String sHomeLoc)
  {
        // Static form for a home given by path that need not be loaded: reads
        // <home>/inventory/invDetails.properties, falls back to OiiiHomeInvDetails.getDefault when
        // that cannot be opened or read, and appends ContentsXML and the comps file name.
        String sLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
        String sDetailsLoc = OiixPathOps.concatPath(sLoc, "invDetails.properties");
        sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);
        OiiiHomeInvDetails invDetails = null;
        FileInputStream fis = null;

        try
        {
                fis = new FileInputStream(sDetailsLoc);
                invDetails = OiiiHomeInvDetails.load(fis);
        }
        catch( IOException ioe)
        {
                invDetails = OiiiHomeInvDetails.getDefault();
        }
        finally
        {
                if(fis != null)
                {
                        try
                        {
                                fis.close();
                        }
                        catch( IOException ioe) {}
                }
        }
        sLoc = OiixPathOps.concatPath(sLoc, XML_CONTENTS_DIR);
        sLoc = OiixPathOps.concatPath(sLoc, invDetails.getCompsFileName());
        return sLoc;
  }


   /**
     * Common abstracted path for the OOB Config Tool Logs.
     * @param sHomeLoc
     * @return
     */
    public static String getConfigToolLogsLoc(String sHomeLoc) {
        // For /home1 this gives /home1/cfgtoollogs/cfgfw.
        String sConfigToolLogsLoc = OiixPathOps.concatPath(sHomeLoc, OH_LOG_DIR);
        String sCfggwLogsLoc = OiixPathOps.concatPath(sConfigToolLogsLoc, CFGFW_LOG_DIR);
        return sCfggwLogsLoc;
    }

  public static String getOHPropertiesFileLoc(String sHomeLoc)
  {
      // Same invDetails lookup and fallback as the static getXMLCompsFileLoc, resolving the
      // properties file name under <home>/inventory/ContentsXML/.
      String sOHPropertiesFileLoc = null;
      String sLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
      String sDetailsLoc = OiixPathOps.concatPath(sLoc, "invDetails.properties");
      sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);
      OiiiHomeInvDetails invDetails = null;
      FileInputStream fis = null;
      try
      {
          fis = new FileInputStream(sDetailsLoc);
          invDetails = OiiiHomeInvDetails.load(fis);
      }
      catch (IOException ioe)
      {
          invDetails = OiiiHomeInvDetails.getDefault();
      }
      finally
      {
          if (fis != null)
          {
              try
              {
                  fis.close();
              }
              catch (IOException ioe) {}
          }
      }
      sOHPropertiesFileLoc = getContentsDirForHome(sHomeLoc);
      sOHPropertiesFileLoc = OiixPathOps.concatPath(sOHPropertiesFileLoc, invDetails.getOHPropsFileName());
      return sOHPropertiesFileLoc;
  }

  public String getOHPropertiesFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);

    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getOHPropsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  private static String getContentsDirForHome(String sHomeLoc)
  {
    String sContentsXMLLoc = null;
    sContentsXMLLoc = OiixPathOps.concatPath(sHomeLoc, OiiiInstallAreaControl.INVENTORY_DIR);
    sContentsXMLLoc = OiixPathOps.concatPath(sContentsXMLLoc, OiiiInstallAreaControl.XML_CONTENTS_DIR);
    sContentsXMLLoc = OiixPathOps.directorify(sContentsXMLLoc);
    return sContentsXMLLoc;
  }

  public static String getMakeDirForHome(String sHomeLoc)
  {
    String sMakeXMLLoc = null;
    sMakeXMLLoc = OiixPathOps.concatPath(sHomeLoc, OiiiInstallAreaControl.INVENTORY_DIR);
    sMakeXMLLoc = OiixPathOps.concatPath(sMakeXMLLoc, OiiiInstallAreaControl.XML_MAKE_DIR);
    sMakeXMLLoc = OiixPathOps.directorify(sMakeXMLLoc);
    return sMakeXMLLoc;
  }

  public String getSerializedCompsFileLoc(int homeIndex)
  {
    // Name built from the slot index: home 2 gives Contents/CompsList2.ser, the file getVerIndInv
    // and compsOutOfSynch look at.
    String sLoc = COMPS_LIST_FILENAME + homeIndex + FILE_EXTENSION;
    sLoc = genFileInvLoc(sLoc);
    return sLoc;
  }

  public String getXMLLibsFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getLibsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  public String getSerializedLibsFileLoc()
  {
    // Libraries are kept in one serialized file for the whole area, not one per home.
    return genFileInvLoc(LIBS_FILENAME + FILE_EXTENSION);
  }

  String getCloneFileLoc(int homeIndex)
  {
    // Index variant: <home inventory dir>/Clone/clone.xml, which for index 0 sits directly under
    // the area root; the path variant below always inserts inventory.
    String sLoc = getInventoryLocForHome(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, CLONE_DIR);
    sLoc = OiixPathOps.concatPath(sLoc, CLONE_FILENAME);
    return sLoc;
  }

   /**
    * Given a location to an oracle home, it returns the name and location
    * to the clone.xml file.
    *
    * @param sHomeLoc
    * @return
    */
   String getCloneFileLoc(String sHomeLoc)
   {
      String sLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
      sLoc = OiixPathOps.concatPath(sLoc, CLONE_DIR);
      sLoc = OiixPathOps.concatPath(sLoc, CLONE_FILENAME);
      return sLoc;
   }

  public String getPrereqsLoc(int homeIndex)
  {
    return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), PREREQS_DIR);
  }

  public String getScriptsLoc(int homeIndex)
  {
    return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), SCRIPTS_DIR);
  }

  String getComputeAtCloneFileLoc(int homeIndex)
  {
    return OiixPathOps.concatPath( getScriptsLoc(homeIndex), COMPUTE_AT_CLONE_VARS_LIST );
  }

  public String getExecuteToolsAtCloneFileLoc(int homeIndex)
  {
    return OiixPathOps.concatPath( getScriptsLoc(homeIndex), EXECUTE_TOOLS_AT_CLONE_LIST );
  }

  public String getTemplatesLoc(int homeIndex)
  {
    return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), TEMPLATES_DIR);
  }

  public String getRemovedFilesLoc(int homeIndex)
  {
    return OiixPathOps.concatPath( getInventoryLocForHome(homeIndex), REMOVED_FILES_DIR );
  }

  String getInvDetailsFileLoc(int homeIndex)
  {
    return OiixPathOps.concatPath( getInventoryLocForHome(homeIndex), "invDetails.properties");
  }


  String getStageInventoryFileLoc(int homeIndex)
  {
    // products.xml in the home's Scripts directory.
    return OiixPathOps.concatPath( getScriptsLoc(homeIndex), "products.xml");
  }

  public void setDeinstallMode(boolean mode)
  {
    m_bDeinstallMode = mode;
  }

  public boolean isDeinstallMode()
  {
    return m_bDeinstallMode;
  }

  public void setSaveCloneXMLInfo(boolean bSaveCloneXMLInfo)
  {
    m_bSaveCloneXMLInfo = bSaveCloneXMLInfo;
  }

  public boolean canSaveCloneXMLInfo()
  {
    return m_bSaveCloneXMLInfo;
  }

  public OiiiInstallInventoryReader getReaderForHome(int homeIndex)
  {
    OiiiInstallInventoryReader reader = null;
    // The serialized reader is chosen only when compsOutOfSynch finds a CompsList .ser file, no
    // comps.xml and a non-empty home; otherwise the XML reader.
    if(compsOutOfSynch(homeIndex))
    {
      //only the binary inventory exists, so use the serialized reader
      reader = OiiiInstallSerializedReader.getReader();
    }
    else
    {
      reader = OiiiInstallXMLReader.getReader();
    }
    return reader;
  }

  public OiiiInstallInventoryReader getReaderForOracleHomes()
  {
    OiiiInstallInventoryReader reader = null;
    // The serialized reader is chosen only when binary support is on and OracleHomesList.ser is
    // newer than inventory.xml.
    if(homesOutOfSynch())
    {
      //the serialized homes list is newer, so use the serialized reader
      reader = OiiiInstallSerializedReader.getReader();
    }
    else
    {
      reader = OiiiInstallXMLReader.getReader();
    }
    return reader;
  }

    public void synchInstallInventory() throws IOException, OiifbCancelException
    {
      // Runs only when the supportBinaryInventory property is true. The home list is handled
      // first, and the loop then reads the homes from the inventory that synchHomes may have just
      // set, synchronizing each home's components and libraries, with slot 0 last.
      boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
        if(!bSupportBinaryInv)
            return;
    
      //Need to update comps.xml and libs.xml if corresponding .ser files are modified
      //So for each Home we need to do this.

        synchHomes();
      OiiiInstallInventory inventory = getInstallInventory();
      Vector homes = inventory.getHomes();
      for(int i =0; i< homes.size(); i++)
      {
          OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) homes.elementAt(i);
          int homeIndex = homeInfo.getIndex();
          synchComps(homeIndex);
      }
          synchComps(0); //independent product
      
    }

    private void synchHomes() throws IOException
    {
        // Runs only when homesOutOfSynch; it writes the in-memory home list to the XML inventory,
        // taking the serialized list only when memory holds none.
        if(!homesOutOfSynch())
          return;

        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_SYNCH_HOMES"));
        Vector homes = getInstallInventory().getHomes();
        if(homes == null) //fall back to the serialized homes list
        {
            homes = OiiiInstallSerializedReader.getReader().readHomes();
        }
        getInstallInventory().setHomes(homes);
        OiiiInstallXMLWriter.getWriter().writeHomes();
    }

    private void synchComps(int homeIndex) throws IOException, OiifbCancelException
    {
        // Nothing happens unless compsOutOfSynch, nor when the serialized list is empty or
        // unreadable. Otherwise it merges serialized and XML entries, installs the result in
        // memory, writes comps.xml, synchronizes the libraries seen in the converted logs and
        // removes extra component directories for the home.
        if(!compsOutOfSynch(homeIndex))
          return;
        Vector serializedComps = null;
        try
        {
          OiiiInvHomeInfo oihi = OiiiInstallSerializedReader.getReader().readComps(homeIndex);
          serializedComps = oihi.getCompsVect();
        }
        catch(IOException ioe)
        {
          serializedComps = new Vector();
        }

      if(serializedComps == null || serializedComps.isEmpty())
      {
        return;
      }
      try
      {
        // A fresh set per home, so synchLibs only looks at libraries referenced by this home's
        // converted logs.
        m_synchLibIDs = new OiixSet("oracle.sysman.oii.oiii.OiiiLibraryID");
      }
      catch(OiixInvalidDataException e)
      {
        e.printStackTrace();
        m_synchLibIDs = null;
      }


      String sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMPS");
      String sHomeName = null;
      if(homeIndex == 0)
      {
        sHomeName = OiixResourceBundle.getString("S_INDEP_PRODS_LABEL");
      }
      else
      {
        OiiiOracleHomeInfo homeInfo =  getInstallInventory().getHomeInfo(homeIndex);
        sHomeName = (String)homeInfo.getName();
        String sHomeLoc = homeInfo.getLocation();

        //check if we have write permissions to these locations
        String sMsg;

        // Write access is checked on both the home and its ContentsXML before anything is
        // converted, so a home failing either check is skipped as a whole and only logged.
        try
        {
            OiipgFileSystem.checkWritablePath(sHomeLoc);
            OiipgFileSystem.checkWritablePath(getContentsDir(homeIndex));
        }
        catch (OiipgPathException pathExc)
        {
            sMsg = OiixResourceBundle.getString("S_ERROR_SYNCH_PERMISSION");
            sMsg = MessageFormat.format(sMsg, sHomeName, sHomeLoc);
            OiiolTextLogger.appendText(sMsg);
            return; //comps.xml will not sync for this home
        }
      }

      String homeName[] = {sHomeName};
      sLogMsg = MessageFormat.format(sLogMsg, homeName);
      OiiolTextLogger.appendText(sLogMsg);

      sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMP");
      MessageFormat logMsgFormat = new MessageFormat(sLogMsg);

      Vector xmlComps = null;
      Vector mergedComps = new Vector();
      // A missing or unreadable comps.xml counts as an empty XML list, so every serialized entry
      // gets converted.
      try
      {
        OiiiInvHomeInfo xmlOihi = OiiiInstallXMLReader.getReader().readComps(homeIndex);
        xmlComps = xmlOihi.getCompsVect();
      }
      catch(IOException ioe)
      {
        xmlComps = new Vector();
      }

      if(serializedComps.size() == 0 && xmlComps.size() == 0 && homeIndex != 0)
      {
        //The home has no products in either format
        OiiiInstallInventory inventory = getInstallInventory();
        inventory.setAllCompsVect(homeIndex, new Vector());
        return;
      }

      // Must run before synchLibs: converting the binary logs inside it is what fills
      // m_synchLibIDs.
      syncCompsImpl(serializedComps, xmlComps, mergedComps, homeIndex);

      OiiiInstallInventory inventory = getInstallInventory();
      inventory.setAllCompsVect(homeIndex, mergedComps);
      // References are set up for the merged entries before comps.xml is written from them.
      inventory.setupRefsForVect(homeIndex);
      OiiiInstallXMLWriter.getWriter().writeComps(homeIndex);

      //Now update the library information also
      sLogMsg = OiixResourceBundle.getString("S_SYNCH_LIBS");
      sLogMsg = MessageFormat.format(sLogMsg, homeName);
      OiiolTextLogger.appendText(sLogMsg);

      synchLibs(homeIndex);
      
      //Remove the extra component directories for this home
      OiiiTargetAreaMap tam = new OiiiTargetAreaMap();
      tam.removeExtraCompDirsForHome(homeIndex);
    }

  private void syncCompsImpl(Vector serializedComps, Vector xmlComps,
      Vector mergedComps, int homeIndex) throws IOException, OiifbCancelException
  {
    String sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMP");
    MessageFormat logMsgFormat = new MessageFormat(sLogMsg);

    // Walks serialized entries in order and appends one XML entry per serialized one to
    // mergedComps. A matching XML entry takes the serialized referencers, dependees and location
    // (and the patch list when both are patch sets); a missing one is cloned from the serialized
    // entry, given its relative XML location and name, logged and converted by synchComp. XML
    // entries whose IDs are absent from the serialized list do not reach mergedComps.
    for(int i = 0; i < serializedComps.size(); i++)
    {
      OiiiInstallCompInvEntry serInvEntry = (OiiiInstallCompInvEntry)serializedComps.elementAt(i);
      serInvEntry.setAreaControl(this);
      OiiiInstallCompInvEntry xmlInvEntry = null;
      int idx = OiixVectorOps.vectIndexOf(xmlComps, serInvEntry.getCompInstallID());
      if(idx != -1)
      {
        xmlInvEntry = (OiiiInstallCompInvEntry)xmlComps.elementAt(idx);
        xmlInvEntry.setReferencers(serInvEntry.getReferencers());
        xmlInvEntry.setDependees(serInvEntry.getDependees());
        xmlInvEntry.setLocation(serInvEntry.getLocation());
        if (serInvEntry instanceof OiiiInstallPatchSetInvEntry && xmlInvEntry instanceof OiiiInstallPatchSetInvEntry)
        {
            Vector patches = ((OiiiInstallPatchSetInvEntry)serInvEntry).getPatches();
            ((OiiiInstallPatchSetInvEntry)xmlInvEntry).setPatches(patches);
        }
      }
      else
      {
        //lets create the entry in the XML file also
        xmlInvEntry = (OiiiInstallCompInvEntry)serInvEntry.clone();
        xmlInvEntry.setLocationInXMLInventory(getXMLCompRelativeLoc(
            xmlInvEntry.getCompInstallID(), homeIndex));
        xmlInvEntry.setName(serInvEntry.getName());

        sLogMsg = logMsgFormat.format(new String[]{xmlInvEntry.getFullDisplayName()});
        OiiolTextLogger.appendText(sLogMsg, OiiolTextLogger.LOG_GENERAL);
        synchComp(xmlInvEntry, homeIndex);
      }
      xmlInvEntry.setAreaControl(this);
      xmlInvEntry.setOHIndex(homeIndex);
      mergedComps.addElement(xmlInvEntry);
    }
  }

  private void synchComp(OiiiInstallCompInvEntry invEntry, int homeIndex) throws IOException, OiifbCancelException
  {
    try
    {
      // Sources sit under <area root>/<entry location>, targets under <home inventory dir>/<XML
      // location>. install.log becomes installlog.xml, context.ser becomes context.xml and
      // config.log, when present, becomes configlog.xml, before the resources are copied. An
      // IOException at any step is logged with the component's name and ends this component only,
      // so the caller moves on to the next.
      String sSerLoc = invEntry.getLocation();
      sSerLoc = OiixPathOps.concatPath(getAreaRoot(), sSerLoc);
      String sXMLLoc = getInventoryLocForHome(homeIndex);
      sXMLLoc = OiixPathOps.concatPath(sXMLLoc, invEntry.getLocationInXMLInventory());

      //First convert the binary log to XML
      String sSource = OiixPathOps.concatPath(sSerLoc, INSTALLOG_FILENAME);
      String sDest = OiixPathOps.concatPath(sXMLLoc, OiiiInstallAreaControl.XML_INSTALLLOG_FILENAME);
      convertBinaryLogToXMLLog(sSource, sDest);

      //Next convert the context.ser to context.xml file
      String sBinaryContextFile, sXMLContextFile;
      sBinaryContextFile = getContextLoc(invEntry.getLocation());
      sXMLContextFile = getXMLContextLoc(homeIndex, invEntry.getLocationInXMLInventory());
      sBinaryContextFile = OiixPathOps.getNativeForm(sBinaryContextFile);
      sXMLContextFile = OiixPathOps.getNativeForm(sXMLContextFile);
      convertBinaryContextFileToXML(sBinaryContextFile, sXMLContextFile);

      //Next convert the config.log to configlog.xml if config.log exists
      String sBinaryConfigLogFile, sXMLConfigLogFile;
      sBinaryConfigLogFile = getConfigLogLoc(invEntry.getLocation());
      sBinaryConfigLogFile = OiixPathOps.getNativeForm( sBinaryConfigLogFile );
      if( (new File(sBinaryConfigLogFile)).exists() )
      {
        sXMLConfigLogFile = getXMLConfigLogLoc( homeIndex, invEntry.getLocationInXMLInventory() );
        sXMLConfigLogFile = OiixPathOps.getNativeForm(sXMLConfigLogFile);
        convertBinaryConfigLogToXML(sBinaryConfigLogFile, sXMLConfigLogFile);
      }

      //copy the resources from the serialized location to XML location
      String sSourceResDir = OiixPathOps.concatPath(sSerLoc, RESOURCES_DIR);
      File fSourceResDir = new File( sSourceResDir );
      // No resources directory ends the method here, after the log, context and config conversions
      // are done.
      if(!fSourceResDir.exists())
      {
        //No resources present so no need to copy anything
        return;
      }
      String sDestResDir = OiixPathOps.concatPath(sXMLLoc, RESOURCES_DIR);
      File fDestResDir = new File( OiixPathOps.getNativeForm(sDestResDir));
      OiixFileOps.mkdirs(fDestResDir);

      // Only files directly inside resources are copied; subdirectories are skipped, not descended
      // into.
      String[] resourceFiles = fSourceResDir.list();
      if(resourceFiles != null)
      {
          for(int i=0; i<resourceFiles.length; i++)
          {
            sSource = OiixPathOps.concatPath(sSourceResDir, (String)resourceFiles[i]);
            sSource = OiixPathOps.getNativeForm(sSource);
            File fSource = new File(sSource);
            if(!fSource.isDirectory())
            {
              sDest = OiixPathOps.concatPath(sDestResDir, (String)resourceFiles[i]);
              sDest = OiixPathOps.getNativeForm(sDest);
              OiixFileOps.copyFile(sSource, sDest, true, false);
            }
           }
      }
    }
    catch(IOException ioe)
    {
      //log the failure so that it does not affect the other components
      String sComponent = invEntry.getFullDisplayName();
      String sArgs[] = {sComponent, ioe.getMessage()};
      String sErrLogMsg = OiixResourceBundle.getString("S_ERROR_SYNCH_COMP", sArgs);
      OiiolTextLogger.appendText(sErrLogMsg);
    }
  }

  //Serialized Log comes as an OiiolInstallLog
  private void convertBinaryLogToXMLLog(String srcFile, String destFile) throws IOException
  {
    // Only entries flagged for deinstall are written to the XML log, but the library ID of every
    // entry, flagged or not, is added to m_synchLibIDs for synchLibs.
    OiiolInstallLog binaryLog = new OiiolInstallLog(srcFile);
    OiiolXMLInstallLog xmlLog = new OiiolXMLInstallLog(destFile);
    xmlLog.startWrite();
    Enumeration en = binaryLog.getEntries();
    OiiolActionLogEntry oEntry = null;

    while(en.hasMoreElements())
    {
      oEntry = (OiiolActionLogEntry)en.nextElement();
      if(oEntry.getDeinstallFlag() == true)
      {
        xmlLog.addEntry(oEntry);
      }

      //find out the library ID
      try
      {
        m_synchLibIDs.addElement(oEntry.getLibraryID());
      }
      catch(OiixInvalidDataException e)
      {
        e.printStackTrace();
      }
    }
    xmlLog.close();
  }

  //Serialized context file for OiisCompContext
  private void convertBinaryContextFileToXML(String sBinaryFile, String sXMLFile) throws IOException
  {
    OiisCompContext oCompContext = new OiisCompContext();
    // Variable or class errors while reading the binary context are printed, and whatever was read
    // is still written as XML; other IOExceptions propagate.
    try
    {
      oCompContext.readContext(sBinaryFile);
    }
    catch(OiisVarSettingException ve)
    {
      ve.printStackTrace();
    }
    catch(ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    oCompContext.writeXMLContext(sXMLFile);
  }

  private void convertBinaryConfigLogToXML( String sBinaryFile, String sXMLFile ) throws IOException
  {
    OiiolXMLConfigLog oXMLLog = new OiiolXMLConfigLog( sXMLFile );
    Vector vConfigEntries = OiiolConfigLogManipulator.readComponentToolEntries( sBinaryFile );
    oXMLLog.writeConfigLog( vConfigEntries );
  }

  private OiiiLibrariesInfo getXMLLibsInfo(int homeIndex)
  {
    OiiiLibrariesInfo libInfo = null;
    try
    {
      Vector[] xmlLibs = OiiiInstallXMLReader.getReader().readLibs(homeIndex);
      libInfo = new OiiiLibrariesInfo(xmlLibs);
    }
    catch(IOException ioe)
    {
      // An unreadable libs file gives an empty OiiiLibrariesInfo, so synchLibs treats every
      // library as missing from XML.
      libInfo = new OiiiLibrariesInfo();
    }
    return libInfo;
  }

  private OiiiLibrariesInfo getSerializedLibsInfo()
  {
    // Always reads the area's single serialized libs file as slot 0, whatever home is being
    // synchronized.
    int homeIndex = 0;
    OiiiLibrariesInfo libInfo = null;
    try
    {
      Vector[] serializedLibs = OiiiInstallSerializedReader.getReader().readLibs(homeIndex);
      libInfo = new OiiiLibrariesInfo(serializedLibs);
    }
    catch(IOException ioe)
    {
      libInfo = new OiiiLibrariesInfo();
    }
    return libInfo;
  }

  private void synchLibs(int homeIndex) throws IOException, OiifbCancelException
  {
    // For each collected library ID an existing XML entry is kept; otherwise a serialized entry
    // compatible with the running installer's version is looked up, its file copied and a new XML
    // entry added. IDs with no compatible serialized entry stay absent. The result replaces the
    // home's library info in memory and is written to XML, and the collected set is then
    // discarded.
    OiiiInstallInventory inventory = getInstallInventory();
    String sHomeInvDir = getInventoryLocForHome(homeIndex);

    OiiiLibrariesInfo xmlLibsInfo = getXMLLibsInfo(homeIndex);
    //for each library ID in the set
    //check if the XML file has it
    //if not so, see if serialized file has some compatible version of that library ID
    //if so, "steal" that location into the XML file and add the entry
    Vector vLibIDs = m_synchLibIDs.elementsVect();
    OiiiLibrariesInfo serLibsInfo = getSerializedLibsInfo();
    int libType = 0; //treat all libraries as action libraries
    String sLogMsg = OiixResourceBundle.getString("S_SYNCH_LIB");
    MessageFormat logMsgFormat = new MessageFormat(sLogMsg);
    for(int i = 0; i < vLibIDs.size(); i++)
    {
      OiiiLibraryID lid = (OiiiLibraryID)vLibIDs.elementAt(i);
      //reduce the platfs to optimum list for fast searching
      lid.optimizePlatList();
      OiiiLibInvEntry xmlInvEntry = xmlLibsInfo.getLibInvEntry(lid, libType);
      if(xmlInvEntry == null)
      {
        OiiiVersion runningInstVer = OiicInstVersion.getInstallerVersion();
        OiiiLibInvEntry serInvEntry = serLibsInfo.getCompatLibInvEntry(
          lid, libType, runningInstVer);
        if(serInvEntry != null)
        {
          OiiiLibraryID foundID = serInvEntry.getLibraryID();
          String sLibName[] = {serInvEntry.getDisplayName()};
          sLogMsg = logMsgFormat.format(sLibName);
          OiiolTextLogger.appendText(sLogMsg, OiiolTextLogger.LOG_GENERAL);

          String sSourceLoc = serInvEntry.getLocation();
          sSourceLoc = genLibLoc(sSourceLoc);
          //form the xml library directory name
          String sRelativeDest = getXMLLibRelativeLoc(foundID, libType, homeIndex);
          sRelativeDest = OiixPathOps.concatPath(sRelativeDest, OiixPathOps.getFileName(sSourceLoc));
          String sDestLoc = OiixPathOps.concatPath(sHomeInvDir, sRelativeDest);
          OiixFileOps.copyFile( sSourceLoc, sDestLoc, true, true );

          xmlInvEntry = new OiiiLibInvEntry(foundID, sRelativeDest);
          xmlLibsInfo.addLibInvEntry(xmlInvEntry, libType);
        }
      }
    }
    inventory.setAllCompsLibsInfo(homeIndex, xmlLibsInfo);
    m_synchLibIDs = null;
    OiiiInstallXMLWriter.getWriter().writeLibs(homeIndex);
  }

  private boolean compsOutOfSynch(int homeIndex)
  {
    // True only when binary support is on, CompsList<n>.ser exists and canHomeBeSynched agrees;
    // the positive case is logged.
    boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if(!bSupportBinaryInv)
        return false;
    
    //Now see if file doesnt exist in XML format
    File fSerializedCompsFile = new File(getSerializedCompsFileLoc(homeIndex));
    boolean bBin = fSerializedCompsFile.exists();
    boolean bHomeCheck = canHomeBeSynched(homeIndex);
    
    if(bBin && bHomeCheck)
      OiiolTextLogger.appendText("Only Binary inventory exists for the Home :" + homeIndex);
    
    return bBin && bHomeCheck;
  }

  //A home can be synched only if its comps.xml is missing and
  //the home directory exists and is not empty
  private boolean canHomeBeSynched(int homeIndex)
  {
      File fXMLCompsFile = new File(getXMLCompsFileLoc(homeIndex));
      boolean bXML = fXMLCompsFile.exists();
      if(bXML)
        return false; // if comps.xml exists, home has already been synched
    
      OiiiInstallInventory inventory = getInstallInventory();
      String sHome = null;
    
      // Slot 0 is checked against the area root; a home unknown to the inventory gives a null
      // location and is not synched.
      if(homeIndex == 0)
        sHome = getAreaRoot();
      else
        sHome = getInstallInventory().getHomeLocation(homeIndex);
    
      if(sHome == null)
        return false;
    
      File fHome = new File(sHome);
      if(!fHome.exists())
        return false; //the home doesnt exist so no issues
    
      String [] list = fHome.list();
      if(list == null || list.length == 0)
        return false; //the home is empty
    
      return true; //home exists and is not blank but XML inventory not found
  }

  private boolean homesOutOfSynch()
  {
    // File.lastModified returns 0 for a missing file, so a present OracleHomesList.ser with no
    // inventory.xml counts as out of synch, while a missing .ser file never does.
    boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if(!bSupportBinaryInv)
        return false;

    //the homes are out of synch if the serialized homes list
    //is newer than inventory.xml
    String sXMLFile = getInventoryFileLoc();
    File fXMLFile = new File(sXMLFile);
    String sBinaryFile = getOracleHomesFileLoc();
    File fBinaryFile = new File(sBinaryFile);
    return fBinaryFile.lastModified() > fXMLFile.lastModified();
  }

  public String getContextLoc(String sCompLoc)
  {
    String sContextLoc = OiixPathOps.concatPath(getAreaRoot(), sCompLoc);
    return OiixPathOps.concatPath(sContextLoc, COMPCONTEXT_FILENAME);
  }

  public String getConfigLogLoc( String sCompLoc )
  {
    String sConfigLogLoc = OiixPathOps.concatPath( getAreaRoot(), sCompLoc );
    return OiixPathOps.concatPath( sConfigLogLoc, CONFIGLOG_FILENAME );
  }

  public String getBinaryLogLoc(String compLoc)
  {
    String sLogLoc = OiixPathOps.concatPath( getAreaRoot(), compLoc );
    return OiixPathOps.concatPath( sLogLoc, INSTALLOG_FILENAME );
  }

  public String getXMLLogLoc(int homeIndex, String compLoc)
  {
    return getXMLInvFileLoc(homeIndex, compLoc, XML_INSTALLLOG_FILENAME );
  }

  public String getXMLLogLoc( int homeIndex, String compLoc, int phase )
  {
    String sFileName = null;
    // Phase 1 maps to installIP1Log.xml, 2 to installLinkLog.xml and 8 to installIP2Log.xml; any
    // other phase leaves the file name null and passes it on as null.
    switch( phase )
    {
      case 1:
        sFileName = XML_IP1_INSTALL_LOG_FILENAME;
      break;

      case 2:
        sFileName = XML_LINK_INSTALL_LOG_FILENAME;
      break;

      case 8:
        sFileName = XML_IP2_INSTALL_LOG_FILENAME;
      break;
    }
    return getXMLInvFileLoc( homeIndex, compLoc, sFileName );
  }

  
  public String getLangAddonXMLLogLoc( int nHomeIndex, String sCompLoc )
  {
        String sFileName = null;
        String sPath = "";
        // Directory is genLogLoc(compLoc) for slot 0 and <home location>/inventory/<compLoc>
        // otherwise; the file name is the next free language add-on log number in it.
        if (nHomeIndex == 0)
        {
            sPath = genLogLoc(sCompLoc);
        }
        else
        {
            OiiiInstallInventory installInv = getInstallInventory();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
            sPath = OiixPathOps.concatPath(sPath, sCompLoc);
        }
        File installLogParentDir = new File(sPath);
        sFileName = getLogFileForLangAddonInstall(installLogParentDir);
        sPath = OiixPathOps.directorify(sPath);
        sPath = OiixPathOps.concatPath(sPath, sFileName);
        return sPath;
  }
  
  /**
   * This method will find all the file names that contain a reference to
   * the installLangAddonLog string, find the highest sequence number among them
   * and return the file name with the next sequence number.
   * @param directoryLocation
   * @return
   */
  private String getLogFileForLangAddonInstall(File directoryLocation)
  {
      // The names of these files are installLangAddonLog_<sequence number>.xml
      // traverse on these file names and get the sequence with the latest number
      
      File[] allLogFiles = directoryLocation.listFiles();
      // The sequence is the text between the last '_' and the first '.', read with Integer.decode,
      // which treats a leading 0 as octal (_010 counts as 8); unparsable names are logged at
      // detailed level and skipped. With installLangAddonLog_1.xml and installLangAddonLog_3.xml
      // present the result is installLangAddonLog_4.xml; an empty or unlistable directory gives
      // installLangAddonLog_1.xml.
      int maxSequence = 0;
      int currentSequence = 0;
      
      // check if the "installLangAddonLog" is part of any of the log file names
      for(int i=0; allLogFiles != null && i<allLogFiles.length; i++)
      {
          String logFileName = allLogFiles[i].getName();
          if(logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
          {
              String sequenceString = logFileName.substring(logFileName.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName.indexOf('.'));
              try
              {
                  currentSequence = Integer.decode(sequenceString).intValue();
                  if (currentSequence > maxSequence)
                  {
                      maxSequence = currentSequence;
                  }
              }
              catch (NumberFormatException nfe)
              {
                  if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                  {
                      OiiolTextLogger.appendText("Invalid lang addon log file name encountered" + nfe.getMessage(), OiiolTextLogger.LOG_DETAILED);
                  }
              }
          }
          
      }
    
      // add one to the sequence number and return it
      String newInstallLogFile = XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX+"" + XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR + ""+(maxSequence + 1) + ".xml";
    
      return newInstallLogFile;
  }

  // This method needs to be called by Deinstall Logic so that we can provide the list of files to oiic session
  public String[] getLangAddonXMLLogLocationsForDeinstall(int nHomeIndex, String sCompLoc)
  {
        // Same directory choice as getLangAddonXMLLogLoc; returns null when the directory cannot
        // be listed or holds no such logs, otherwise full paths in the order
        // getLangAddonLogFilesForDeinstall gives.
        String sFileName = null;
        String sPath = "";
        if (nHomeIndex == 0)
        {
            sPath = genLogLoc(sCompLoc);
        }
        else
        {
            OiiiInstallInventory installInv = getInstallInventory();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
            sPath = OiixPathOps.concatPath(sPath, sCompLoc);
        }
        File installLogParentDir = new File(sPath);
                
        String[] fNames = getLangAddonLogFilesForDeinstall(installLogParentDir);
        String[] logFilesWithPath = null;
        
        if (fNames == null)   return null;
        
        logFilesWithPath = new String[fNames.length];
        
        for(int i=0; i<logFilesWithPath.length; i++)
        {
          sPath = OiixPathOps.directorify(sPath);
          logFilesWithPath[i] = OiixPathOps.concatPath(sPath, fNames[i]);
        }
        
        return logFilesWithPath;
  }
    
  /**
   * This method will find all the file names that contain a reference to
   * the installLangAddonLog string and sort them according to the sequence.
   * @param directoryLocation
   * @return
   */
  public String[] getLangAddonLogFilesForDeinstall(File directoryLocation)
  {
        // The names of these files are installLangAddonLog_<sequence number>.xml

        File[] allLogFiles = directoryLocation.listFiles();
        
        // Null for an unlistable directory, and also when no name contains the prefix. Matching
        // names are sorted highest sequence first: _1, _3 and _2 come out as _3, _2, _1.
        if (allLogFiles == null)   return null;

        Vector langAddonLogFiles = new Vector();
        int j = 0;
        
        // check if the "installLangAddonLog" is part of any of the log file names
        for (int i = 0; i < allLogFiles.length; i++)
        {
            String logFileName = allLogFiles[i].getName();

            if (logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
                langAddonLogFiles.add(logFileName);
        }

        String[] langAddonLogFilesArray = null;
        if(langAddonLogFiles.size() > 0 )
        {
          String dummy [] = new String[1];
          // A one-element array supplies the element type; toArray fills it when there is exactly
          // one match and allocates a larger array otherwise.
          langAddonLogFilesArray = (String[])langAddonLogFiles.toArray(dummy);
          Arrays.sort(langAddonLogFilesArray, new LangAddonLogFileComparator());
        }

        return langAddonLogFilesArray;
  }
  /**
   * This class is used specifically for sorting the list of language addon log files 
   * so that they are in the correct order for deinstallation. 
   */
  private class LangAddonLogFileComparator implements Comparator
  {
    /**
     * Parses both sequences the same way getLogFileForLangAddonInstall does and orders them
     * descending, a larger number comparing as smaller. A name without the prefix or with an
     * unparsable sequence throws ClassCastException, which Arrays.sort passes to the caller.
     */
    public int compare(Object o1, Object o2)
    {
      String logFileName1 = (String)o1;
      String logFileName2 = (String)o2;
      
      String sequenceString1 = "", sequenceString2 = "";
      int value1 = -3, value2 = -4; // use to Integer.decode
      
      if (logFileName1.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
      {
          sequenceString1 = logFileName1.substring(logFileName1.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName1.indexOf('.'));
      }
      else
      {
            throw new ClassCastException("Invalid log file name :" + logFileName1);
      }
        
      if (logFileName2.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
      {
          sequenceString2 = logFileName2.substring(logFileName2.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName2.indexOf('.'));
      }
      else
      {
            throw new ClassCastException("Invalid log file name" + logFileName2);
      }
      try
      {
        value1 = Integer.decode(sequenceString1).intValue();
        value2 = Integer.decode(sequenceString2).intValue();

        return (value1 > value2) ? -1 : ((value1 == value2) ? 0 : 1);
      }
      catch (NumberFormatException nfe)
      {
            throw new ClassCastException("Invalid sequence number in log file " + nfe.getMessage());
      }
    }
  }

  public String getXMLContextLoc(int homeIndex, String compLoc)
  {
    return getXMLInvFileLoc(homeIndex, compLoc, XML_COMPCONTEXT_FILENAME );
  }
  public String getXMLConfigLogLoc( int homeIndex, String compLoc )
  {
    return getXMLInvFileLoc( homeIndex, compLoc, XML_CONFIGLOG_FILENAME );
  }

  public String getXMLConfigToolsLoc(int homeIndex)
  {
      // Fixed name configtools.xml in the home's ContentsXML, whereas getXMLConfigFileLoc takes
      // the name from the home's inventory details.
      String contentDir = getContentsDir(homeIndex);
      return OiixPathOps.concatPath(contentDir, XML_CONFIGTOOLS_FILENAME);
  }
  
  public String getXMLConfigFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);

    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getConfigToolsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  private String getXMLInvFileLoc(int nHomeIndex, String sCompLoc, String sFileName)
  {
        String sPath = "";
        if (nHomeIndex == 0)
        {
            sCompLoc = OiixPathOps.concatPath(sCompLoc, sFileName);
            sPath = genLogLoc(sCompLoc);
        }
        else
        {
            OiiiInstallInventory installInv = getInstallInventory();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
            sPath = OiixPathOps.concatPath(sPath, sCompLoc);
            sPath = OiixPathOps.directorify(sPath);
            sPath = OiixPathOps.concatPath(sPath, sFileName);
        }
        return sPath;
  }

  public String getInventoryLocForHome(int homeIndex)
  {
    //knows that target area root is set
    String sLoc = null;
    // Index 0 is the area root itself; any other index must belong to a loaded home, whose
    // location gets inventory appended.
    if(homeIndex == 0)
    {
      sLoc = getAreaRoot();
    }
    else
    {
        sLoc = getInstallInventory().getHomeLocation(homeIndex);
        sLoc = OiixPathOps.concatPath(sLoc, INVENTORY_DIR);
    }
    return sLoc;
  }

  private boolean xmlInventoryExists()
  {
      // loadInstallInventory synchronizes only when this file is present.
      String sInvFileLoc = getInventoryFileLoc();
      File fInvFile = new File(sInvFileLoc);
      return fInvFile.exists();
  }


  //Methods to support the file map inventory

  public OiiiFileMapFileEntry registerFile(String sHomePath, String sFilePath,
         OiiiCompInstallID cid)
  {
      return null; //not handled yet

  }

  public OiiiFileMapFileEntry registerFile(String sHomePath, String sParentPath,
         String sChildPath, OiiiCompInstallID cid)
  {
         return null; //not handled yet
  }


  public OiiiFileMapFileEntry registerFile(String sHomePath, String sFilePath,
         OiiiOneoffInstallID oid) throws OiiiOneoffException
  {

      return null; //not handled yet

  }

  public OiiiFileMapFileEntry registerFile(String sHomePath, String sParentPath,
         String sChildPath, OiiiOneoffInstallID oid) throws OiiiOneoffException
  {
           return null; //not handled yet
  }

  public void deregisterFile(String sHomePath, String sFilePath,
         OiiiCompInstallID cid)
  {


  }

  public void deregisterFile(String sHomePath, String sFilePath,
         OiiiOneoffInstallID oid)
  {

  }

  public void deregisterFile(String sHomePath, String sParentPath,
         String sChildPath, OiiiCompInstallID cid)
  {

  }

  public void deregisterFile(String sHomePath, String sParentPath,
         String sChildPath, OiiiOneoffInstallID oid)
  {
  
  }

  public Vector getReferencerComponentsForFile(String sHomePath,
     String sFilePath)
  {
      // Looks the file up in the given home's file map; a home without a file map gives null.
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      Vector vComps = null;
      if(fileMap != null)
      {
          OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);
          vComps = (Vector)fileEntry.getReferencerComponents();
      }
      return vComps;
  }

  public Vector getReferencerOneoffsForFile(String sHomePath,
      String sFilePath)
  {
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      Vector vComps = null;
      if(fileMap != null)
      {
          OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);
          vComps = (Vector)fileEntry.getReferencerOneoffs();
      }
      return vComps;
  }

  public Vector getReferencerComponentsForFile(String sHomePath,
         String sParentPath, String sChildPath)
  {
      // Two-level lookup: the parent path's entry first, then the child inside it.
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      Vector vComps = null;
      if(fileMap != null)
      {
          OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
          OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);
          vComps = (Vector)childEntry.getReferencerComponents();
      }
      return vComps;
  }

  public Vector getReferencerOneoffsForFile(String sHomePath,
         String sParentPath, String sChildPath)
  {
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      Vector vComps = null;
      if(fileMap != null)
      {
          OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
          OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);
          vComps = (Vector)childEntry.getReferencerOneoffs();
      }
      return vComps;
  }


  void cleanupHomeDir(OiiiOracleHomeInfo homeInfo) throws IOException
  {
    // Does nothing when the home directory is already gone. Otherwise deletes the home's inventory
    // directory, its cfgtoollogs, root.sh, oraInst.loc and
    // install/chainedInstall/globalcontext.xml; File.delete just returns false for a missing file,
    // so absent files are no obstacle.
    int nHomeIndex = homeInfo.getIndex();

    String sHomeLoc = getInstallInventory().getHomeLocation(nHomeIndex);

    File ohFile = new File(sHomeLoc);

    if (!ohFile.exists())
        return;

    //Remove the home's inventory directory
    String sInvLoc = getInventoryLocForHome(nHomeIndex);
    OiixFileOps.cleanupdelete(new File(sInvLoc));

    String sCfgToolsLogDir = getXMLHomeLogsDir(nHomeIndex);
    OiixFileOps.cleanupdelete(new File(sCfgToolsLogDir));

    //Delete the 'root.sh' file if available
    String sRootSHLoc = OiixPathOps.concatPath(sHomeLoc, ROOTSH_FILENAME);
    File fRootSH = new File(sRootSHLoc);
    fRootSH.delete();

    //Delete the 'oraInst.loc' file if available
    String sOraInstLoc = OiixPathOps.concatPath(sHomeLoc, ORAINST_FILENAME);
    File fOraInst = new File(sOraInstLoc);
    fOraInst.delete();

    //Delete the global context file
    String sGlobalContextLoc = OiixPathOps.concatPath(sHomeLoc, GLOBALCONTEXT_FILENAME);
    File fGlobalContext = new File(sGlobalContextLoc);
    fGlobalContext.delete();
    OiixFileOps.deleteParentDirs(sGlobalContextLoc);

    //delete the install.platform file for the home,
    //then remove the Oracle Home if it is an empty directory
    String sPlatFileLoc = OiixPathOps.concatPath(homeInfo.getLocation(), PLATFORM_FILE_NAME);
    File fPlatFile = new File(sPlatFileLoc);
    // The home directory is deleted only when install.platform is absent or was deleted, and
    // File.delete removes a directory only when it is empty, so a home with other files left in it
    // stays.
    if (!fPlatFile.exists() || fPlatFile.delete())
    {
        fPlatFile = new File(homeInfo.getLocation());
        fPlatFile.delete();
    }
  }

  public OiiiFileMapFileEntry getFileMapFileEntry(String sHomePath, String sFilePath)
  {
      // Null when the home has no file map or the path has no entry.
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      OiiiFileMapFileEntry fileEntry = null;
      if(fileMap != null)
      {
          fileEntry = fileMap.getFileEntry(sFilePath);
      }
      return fileEntry;
  }

  public void loadFiles(String sHomePath, String sDirPath)
  {
      // Loads file-map entries for a directory into the home's map; a home without a map is
      // ignored, here and in the child-file variant below.
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      if(fileMap != null)
      {
          fileMap.loadFileMapDir(sDirPath);
      }
  }

  public void loadFiles(String sHomePath, String sDirPath, String sChildFile)
  {
      OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
      if(fileMap != null)
      {
          fileMap.loadFileMapDir(sDirPath, sChildFile);
      }
  }

  //Does the provided path have write permissions

  private static boolean hasWritePermissions(String sLoc)
  {
      try
      {
          // Any exception from checkWritablePath counts as not writable.
          OiipgFileSystem.checkWritablePath(sLoc);
      }
      catch (Exception ex)
      { return false; }
      return true;
  }

   /*
    * Whether the platform file at the location matches the current platform
    */
   private static boolean isValidInventory(String sInvLoc)
   {
      // Valid means readPlatformFile accepts it, so binary support being off or an IOException
      // while reading also count as valid.
      return readPlatformFile(sInvLoc);
   }
   
   /*
    * Returns 'True' whether write is successful
    *
    */
   private static boolean writeInventoryPlatformFile(String sInvLoc)
   {
      // Creates the directory first so the platform file has somewhere to go; the result is
      // writePlatformFile's.
      File f = new File(sInvLoc);
      OiixFileOps.mkdirs(f);
      return writePlatformFile(sInvLoc);
   }

   /**
    * This functions creates the central inventory in the given inventory location
    * and updates the unix installer file/ Windows registry to point to the given
    * inventory location.
    *
    * @param sInvLoc
    * @throws IOException
    * @throws OiiiInventoryException
    */
   public static void createInventory(String sInvLoc, String sGroup) throws OiiiInventoryException, IOException
   {

      // A null location means the default one. Failures carry codes: 1 when OiipgBootstrap reports
      // the machine is not clean, 2 when the location is not writable, 3 when its platform file
      // names another platform. On success the platform file is written and the inventory pointer
      // is updated to the location with the given group.
      if (sInvLoc == null)
         sInvLoc = getDefaultInventoryLocation();

      OiipgBootstrap pg = new OiipgBootstrap();

      if (!pg.isCleanMachine())
      {
        Object[] args = { sInvLoc };
        String sErrorString = OiixResourceBundle.getString("S_INV_CREATE_API_ERR",args);
        throw new OiiiInventoryException(sErrorString,1);
      }

      String errString = null;

      if ( hasWritePermissions(sInvLoc) )
      {
         if ( isValidInventory(sInvLoc) )
         {
          writeInventoryPlatformFile( sInvLoc );
          pg.updateInventoryLoc(null /* auto detect */, sInvLoc, sGroup /* user provided */);
         }
         else
         {
            errString = OiixResourceBundle.getString("S_INV_LOC_PLATFORM_ERR");
            throw new OiiiInventoryException( errString, 3 );
         }
      }
      else
      {
         Object[] args = { sInvLoc };
         errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR",args);
         throw new OiiiInventoryException(errString,2);

      }

   }

   /**
    * Returns true if the current Machine is a clean machine i.e there are no existing or
    * redundant entries for a central_inventory in the environment
    *
    * @return
    */
   public static boolean isCleanMachine()
   {
      return new OiipgBootstrap().isCleanMachine();
   }



   /**
    * Returns the location where inventory is to be created by default, this can be assumed to be
    * a cannocial location with all the sym links , etc resolved
    *
    * @return
    */
   private static String getDefaultInventoryLocation()
   {
    // Falls back to the path as returned when canonicalization throws.
    String locationFileLoc = new OiipgBootstrap().getDefaultLocationFileLoc();
    try{
        locationFileLoc = OiixPathOps.getUnexpandedCanonicalPath(locationFileLoc);
    }catch(Exception ex){}
    
    return locationFileLoc;

   }
   
   
    /**
     * Returns the Path of the aggregate XML document relative to the Oracle Home
     * @return
     */
    public static String getConfigXMLDirRltPath()
    {
        return CONFIG_XML_DIR_RLT_PATH;
    }
    /**
     * Returns the name of the OUI config variables XML file.
     * 
     * @return The name of the OUIConfigVariables XML File
     */
    public static String getOuiConfigVariablesXMLFileName() 
    {
        return OUI_CONFIG_VARIABLES_XML_FILE_NAME;
    }

    public static String getAddLanguageAggregateName()
    {
        return ADD_LANGUAGE_AGGREGATE_NAME;
    }
    /**
     * Returns the name of the properties file in which the environment variables
     * are specified.
     * @return The name of the properties file in which environment variables are specified.
     *
     */
    public static String getEnvVarsPropertiesFileName()
    {
        return ENV_VARS_PROPERTIES_FILENAME;
    }
    
    /**
     * Returns the relative path of the environment variables properties file
     * relative to the Oracle Home / Node Location.
     * @return The relative path of the environment variables properties file.
     * 
     */
    public static String getEnvVarsPropertiesFileRltLoc()
    {
        return ENV_VARS_PROPERTIES_FILE_RLT_LOC;
    }
  /**
   * A utility main for debugging only
   */
  public static void main(String args[])
  {
    // Debugging entry: opens an inventory session and calls initSession(1), ignoring failures,
    // then propagates one home's inventory to two nodes and prints any error.
    OiicStandardInventorySession invSession  = new OiicStandardInventorySession("wrapper", "10.1.0.0.0");
    try
    {
      invSession.initSession(1);
    }
    catch(Exception e){}

    OiiiInstallAreaControl iac = invSession.getInstallAreaControl();

    OiiiInstallInventory installInv = iac.getInstallInventory();
    String[] nodes = new String[2];
    nodes[0] = "node1.example";
    nodes[1] = "node2.example";

    try
    {
      iac.propagateInventoryToNodes("/private/devuser/home1", nodes);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

  }

}
