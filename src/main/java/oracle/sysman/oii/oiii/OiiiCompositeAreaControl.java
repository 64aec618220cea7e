/*
 * Manages an inventory area on disk. It finds and opens the central inventory, loads the composite
 * home inventory into memory, and writes it back merged with what is stored on disk. It also
 * builds the path of every inventory artifact (XML contents, logs, context, clone, scripts,
 * resources, libraries), either for the area root (home index 0) or for a registered home. Static
 * initAreaControl creates the single instance, publishes it in s_instAreaControl and
 * s_invAreaControl, then runs loadInstallInventory, loadCompositeHomeInventory and
 * initFileMapInventory in that order; later instance calls rely on that inventory being set. When
 * the system property oracle.installer.supportBinaryInventory is true, a synch pass copies homes,
 * components and libraries from serialized .ser files into the XML layout. Failed writes are
 * retried in a loop after a disk-space check.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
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
 * Inherits getAreaRoot, genFileSysLoc, genLogLoc, genLibLoc and the area-inventory accessors;
 * every path built here starts from those root-relative helpers.
 */
public class OiiiCompositeAreaControl extends OiiiTargetAreaControl
{

  /**
   * install.platform is an ini-style file. writePlatformFile stores the running platform id under
   * section Platform, key ID, and readPlatformFile compares the stored id with the current one.
   */
  public static final String PLATFORM_FILE_NAME = "install.platform";
  public static final String SECTION_NAME = "Platform";
  public static final String VARIABLE_NAME = "ID";
  /**
   * 100 * 1024 = 102400 bytes. writeObjToFile requests this much free space after a failed write,
   * and writeInstallInv requests four times as much (409600 bytes, computed as a long).
   */
  public static final int INV_FILE_SIZE = 100 * 1024;
  /**
   * 1024 bytes is the free space writePlatformFile requests before it retries a failed write.
   */
  public static final int INV_PLATFORM_FILE_SIZE = 1024;
  
  /**
   * Returned by getInventoryAreaControl. initAreaControl sets it to the same instance as
   * s_instAreaControl, or to null when creation ends in an IOException; setInventoryAreaControl
   * can replace it with any target area control.
   */
  protected static OiiiTargetAreaControl s_invAreaControl;
  
  //Install inventory file
  public final static String INSTALL_INV_FILENAME = "install.inventory";
  //Oracle Home List filename
  public final static String OHOME_FILENAME = "OracleHomesList";
  //Comps List filename
  public final static String COMPS_LIST_FILENAME = "CompsList";
  //Patches List filename
  public final static String PATCHES_LIST_FILENAME = "PatchesList";
  //Libraries List filename
  public final static String LIBS_FILENAME = "LibsList";
  //installlog filename
  public final static String INSTALLOG_FILENAME = "install.log";
  //Component context file
  public final static String COMPCONTEXT_FILENAME = "context.ser";
  //Config log filename
  public final static String CONFIGLOG_FILENAME = "config.log";
  //Resources directory
  public final static String RESOURCES_DIR = "resources";

  //file extension
  private final static String FILE_EXTENSION = ".ser";
  /**
   * Sub-directory of the area root that holds the serialized .ser files; genFileInvLoc resolves
   * file names against it.
   */
  private final static String INV_LOC = "Contents";

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 4096;


  //logs sub dir
  private final static String LOGS_DIR = "logs";
  //locks sub dir
  private final static String LOCKS_DIR = "locks";

  //cluster sub dir
  private final static String CLUSTER_DIR = "cluster";
  //top level directory in the Oracle home - where all the inventory is located
  public final static String INVENTORY_DIR = "inventory";
  //backup dir in the central inventory
  public final static String INVENTORY_BACKUP_DIR = "backup";

  //installlog xml file name
  public final static String XML_INSTALLLOG_FILENAME = "installlog.xml";
  //inventory xml filename
  public final static String XML_INVENTORY_FILENAME = "inventory.xml";
  //extension for xml files
  private static final String XML_FILE_EXTENSION = "xml";
  //Contents xml directory
  public final static String XML_CONTENTS_DIR = "ContentsXML";
  //make Dir
  public final static String XML_MAKE_DIR = "make";

  //comps xml file name
  public final static String XML_COMPS_FILENAME = "comps.xml";

  //comps new xml file name
  public final static String XML_COMPS_NEW_FILENAME = "comps.new.xml";

  //comps backup xml file name
  public final static String XML_COMPS_BACKUP_FILENAME = "comps.xml.bak";

  //libs xml file name
  final static String XML_LIBS_FILENAME = "libs.xml";
  //Oracle home info xml file
  public final static String XML_OHINFO_FILENAME = "oraclehomeproperties.xml";
  //sub directory for actions libs
  private final static String XML_ACTIONS_DIR = "Actions21";
  //sub directory for dialogs libs
  private final static String XML_DIALOGS_DIR = "Dialogs21";
  //sub directory for queries libs
  private final static String XML_QUERIES_DIR = "Queries21";


  //context file xml name
  public final static String XML_COMPCONTEXT_FILENAME = "context.xml";
  //configlog xml filename
  public final static String XML_CONFIGLOG_FILENAME = "configlog.xml";
  //configtools xml filename
  public final static String XML_CONFIGTOOLS_FILENAME = "configtools.xml";
  //central inventory xml filename
  public final static String XML_HOME_CENTRAL_INVENTORY = "central_inventory";
  //Install IP1 log filename
  public final static String XML_IP1_INSTALL_LOG_FILENAME = "installIP1Log.xml";
  //Install IP2 log filename
  public final static String XML_IP2_INSTALL_LOG_FILENAME = "installIP2Log.xml";
  //Install Link log filename
  public final static String XML_LINK_INSTALL_LOG_FILENAME = "installLinkLog.xml";
  //Install Langauge Addon log filename prefix, the exact filename is 'installLangAddonLog_<Numeric Sequence>.xml
  public final static String XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX = "installLangAddonLog";
  //Language Addon install log file separator
  public final static char XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR = '_';
  //Configuation tools log dir
  public final static String OH_LOG_DIR = "cfgtoollogs";
  //Configuation Framework log subdir in the Oracle Home
  public final static String CFGFW_LOG_DIR = "cfgfw";
  //components21 xml sub directory
  static final String XML_COMPONENTS_DIR = "Components21";
  //patches21 xml sub directory
  static final String XML_PATCHES_DIR = "Patches21";
  //patchsets21 xml sub directory
  static final String XML_PATCHSETS_DIR = "PatchSets21";
  //oneoffs xml binary dir
  static final String ONEOFFS_BINARY_FILENAME = "oneoffs";
  //oneoffs xml binary direxttension
  static final String ONEOFFS_BINARY_EXT = ".oo";
  //oneoffs xml sub directory
  static final String XML_ONEOFFS_DIR = "oneoffs";
  //scripts directory which contains copies of all worksheets
  public static final String SCRIPTS_DIR = "Scripts";
  //prereqs directory
  static final String PREREQS_DIR = "prereqs";
  //templates directory
  static final String TEMPLATES_DIR = "Templates";
  //directory for files removed at install
  static final String REMOVED_FILES_DIR = "RemovedFiles";
  //File listing variables whose values need to be computed at clone time.
  public static final String COMPUTE_AT_CLONE_VARS_LIST = "computeAtCloneVars.txt";

  // Filename for the list of tools that run at clone time.
  public static final String EXECUTE_TOOLS_AT_CLONE_LIST = "executeToolsAtClone.txt";


  //clone subdirectory for xml files
  static final public String CLONE_DIR = "Clone";
  //xml clone filename
  private static final String CLONE_FILENAME = "clone.xml";

  //root.sh filename
  private static final String ROOTSH_FILENAME = "root.sh";

  //oraInst.loc filename
  private static final String ORAINST_FILENAME = "oraInst.loc";

  //global context filename
  private static final String GLOBALCONTEXT_FILENAME = 
    "install/chainedInstall/globalcontext.xml";

  /**
   * Evaluates to "inventory/ContentsXML/ConfigXML/", with a trailing slash, and is handed out by
   * getConfigXMLDirRltPath.
   */
  private static final String CONFIG_XML_DIR_RLT_PATH = 
    INVENTORY_DIR + "/" + XML_CONTENTS_DIR + "/" + "ConfigXML/";

  //oui configuration variables xml filename
  private static final String OUI_CONFIG_VARIABLES_XML_FILE_NAME = 
    "OuiConfigVariables";

  //AddLanguage aggregateName
  private static final String ADD_LANGUAGE_AGGREGATE_NAME = "AddLanguage";

  //Environment vars properties filename.
  private static final String ENV_VARS_PROPERTIES_FILENAME = "envVars.properties";

  /**
   * Relative directory "install/" for envVars.properties, handed out by
   * getEnvVarsPropertiesFileRltLoc.
   */
  private static final String ENV_VARS_PROPERTIES_FILE_RLT_LOC = "install/";

  //Install area access mode constants    
  public final static int ACCESSLEVEL_READ = 0;
  /**
   * setAccessLevel accepts only these two values. saveInstallInventory refuses to write when the
   * level is below ACCESSLEVEL_READWRITE, and isReadOnlySession is true only for ACCESSLEVEL_READ.
   */
  public final static int ACCESSLEVEL_READWRITE = 1;

  //By default ReadWrite access
  private int m_nAccessLevel = ACCESSLEVEL_READWRITE;


  /**
   * Singleton returned by getInstallAreaControl. initAreaControl assigns it before loading the
   * inventory; dispose clears this field but leaves s_invAreaControl untouched.
   */
  private static OiiiCompositeAreaControl s_instAreaControl = null;


  /**
   * Optional hook. After a successful save, saveInstallInventory passes the saved inventory to it.
   */
  private transient OiiiInventoryEnvUpdater m_invEnvUpdater = null;
  /**
   * Set by initInstallInv when the partial-load path is taken. saveInstallInventory then rebuilds
   * the on-disk state from the per-home .ser files through getVerIndInv, instead of reading
   * install.inventory.
   */
  private transient boolean m_bPartialLoad = false;

  /**
   * Library ids gathered while one home's components are synched. convertBinaryLogToXMLLog adds to
   * it, and synchLibs reads it and then resets it to null. synchComps creates it before any log is
   * converted, so it lives for one home's pass only.
   */
  private OiixSet m_synchLibIDs = null;
  /**
   * Built by initFileMapInventory during initAreaControl. The file-map lookups further down assume
   * it is already present.
   */
  private OiiiFileMapInventory m_fileMapInv = null;
  /**
   * Source of the stage inventory returned by getSourceStageInventory; when unset, that method
   * returns null.
   */
  private OiiiSourceStageProvider m_sourceStageProvider = null;
  private boolean m_bDeinstallMode = false;

  /**
   * Flag set and read through setSaveCloneXMLInfo and canSaveCloneXMLInfo.
   */
  private boolean m_bSaveCloneXMLInfo = false;


  //Constructor.
  private OiiiCompositeAreaControl(String installRoot) throws IOException
  {
    // The constructor is private, so initAreaControl(String, int, boolean) is the only place
    // instances are made.
    super(installRoot);

  }


  /**
   * initInstallInv returns null when the stored platform does not match, and the area inventory is
   * then left unset. An XML synch runs only when inventory.xml exists and the session is writable.
   * IOExceptions from the synch are printed and a cancel is ignored, so loading always continues.
   */
  public void loadInstallInventory() throws IOException
  {
    OiiiCompositeHomeInventory installInv = initInstallInv();
    if (installInv != null)
    {
      // The inventory is given a back-reference to this control before it becomes the area
      // inventory.
      installInv.setAreaControl(this);
      setAreaInventory(installInv);
      //migrate the binary inventory to xml when needed
      if (xmlInventoryExists() && !isReadOnlySession())
      {
        try
        {
          synchInstallInventory();

        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        catch (OiifbCancelException e)
        {
          //Canceled by the user     
        }
      }
    }	
  }
  
  /**
   * Only fetches the area inventory through getInstallInventory and discards it. The cast in that
   * getter fails with ClassCastException if the area inventory is not an
   * OiiiCompositeHomeInventory.
   */
  public void loadCompositeHomeInventory() throws IOException
  {  	  
	getInstallInventory();  	
  }
  
  /**
   * Reads one serialized object from <Contents>/<fileName>.ser; for example, "LibsList" resolves
   * to <Contents>/LibsList.ser. Any exception, including a missing file or an unknown class,
   * yields null, so every caller must treat null as "not present".
   */
  public Object loadObject(String fileName)
  {
    String path = this.genFileInvLoc(fileName + FILE_EXTENSION);

    Object obj;
    FileInputStream fis = null;
    ObjectInputStream ois = null;
    try
    {
      fis = new FileInputStream(path);
      ois = new OiiiObjectInputStream(fis);
      obj = ois.readObject();
      fis.close();
    }
    catch (Exception e)
    {
      return null;
    }

    return obj;
  }

  /**
   * Creates a fresh inventory bound to this control and registers it as the area inventory before
   * reading the homes. initPartialLoad then receives the number of homes that were read.
   */
  private OiiiCompositeHomeInventory loadPartialInstallInv() throws IOException
  {
    OiiiCompositeHomeInventory inv = new OiiiCompositeHomeInventory(this);
    setAreaInventory(inv);

    //execute enough queries to load only the Oracle home objects
    inv.readHomes();

    inv.initPartialLoad(inv.getHomes().size());

    return inv;
  }

  /**
   * Returns true unconditionally, so initInstallInv uses loadPartialInstallInv whenever the
   * platform check passes.
   */
  private boolean shouldPartialLoad()
  {
    return true;
  }

  /**
   * Produces the in-memory inventory. It returns null on a platform mismatch and otherwise returns
   * a partially loaded inventory. The full-deserialization branch further down reads
   * install.inventory and falls back to an empty inventory on any error.
   */
  private OiiiCompositeHomeInventory initInstallInv() throws IOException
  {

    //Check if the platform id in the install.platform file of the
    //area root is the same as the one that is running.

    //if contents don't match return with null

    if( !readPlatformFile(getAreaRoot()) )
      return null;



    OiiiCompositeHomeInventory insInv = null;

    if (shouldPartialLoad())
    {
      // Recording the partial load changes how saveInstallInventory gets the on-disk state to
      // merge with.
      m_bPartialLoad = true;
      return loadPartialInstallInv();
    }
    String invPath = genFileSysLoc(INSTALL_INV_FILENAME);

    try
    {
      FileInputStream fis = new FileInputStream(invPath);
      OiiiObjectInputStream ois = new OiiiObjectInputStream(fis);
      Object obj = ois.readObject();
      // install.inventory may hold either a version-independent representation, which is converted
      // with getVerDepVersion, or the inventory object itself. Any other class raises an
      // IOException, which the catch below turns into an empty inventory.
      if (obj instanceof OiivVerIndObjectRep)
      {
        OiivVerIndObjectRep verIndInsInv = (OiivVerIndObjectRep)obj;
        insInv = 
            (OiiiCompositeHomeInventory)verIndInsInv.getVerDepVersion();
        OiixDebug.printTime("OiiiCompositeAreaControl", "After conversion  ");
      }
      else if (obj instanceof OiiiCompositeHomeInventory)
      {
        insInv = (OiiiCompositeHomeInventory)obj;

      }
      else
      {
        throw new IOException(OiixResourceBundle.getString("S_UNKNOWN_CLASS"));
      }
      ois.close();
      fis.close();

      
      // Set this area control on the components of every home,
      // including the home-independent ones (index 0).
      Vector oraHomesInfo = insInv.getHomes();

      int numHomes = oraHomesInfo.size();
      // Slot 0 is fixed to index 0 for the home-independent components, followed by each home's
      // own index. For example, homes with indices 3 and 5 give [0, 3, 5], so the loop below
      // visits components of homes 0, 3 and 5.
      int[] homeInds = new int[numHomes + 1];
      homeInds[0] = 0;
      for (int i = 0; i < numHomes; ++i)
        homeInds[i + 1] = 
            ((OiiiOracleHomeInfo)oraHomesInfo.elementAt(i)).getIndex();

      for (int i = 0; i <= numHomes; ++i)
      {
        int oh = homeInds[i];
        Enumeration en = insInv.getAllComps(oh);
        while (en.hasMoreElements())
        {
          OiiiInstallCompInvEntry ice = 
            (OiiiInstallCompInvEntry)en.nextElement();
          // Components read from disk carry no area control, so each one is linked back to this
          // instance.
          ice.setAreaControl(this);
        }
      }
    }
    catch (Exception e)
    {
      // A missing file is expected and stays silent; any other failure is printed. In both cases
      // an empty inventory built with the no-argument constructor is returned.
      if (!(e instanceof FileNotFoundException))
        e.printStackTrace();
    
      insInv = new OiiiCompositeHomeInventory();

    }

    return insInv;
  }

  /**
   * When there is no install inventory, m_fileMapInv stays null. The map is built from the current
   * home list and the area root.
   */
  private void initFileMapInventory()
  {
    OiiiCompositeHomeInventory installInv = getInstallInventory();

    if (installInv != null)
    {
      m_fileMapInv = 
          new OiiiFileMapInventory(installInv.getHomes(), getAreaRoot());
    }
  }

  public OiiiFileMapInventory getFileMapInventory()
  {
    return m_fileMapInv;
  }


  //iterates through all the homes and gets the versioned Independant rep for the load and save.
  public OiivVerIndObjectRep getVerIndInv()
  {
    OiivVerIndObjectRep retRep = new OiivVerIndObjectRep();
    retRep.setClassName(getInstallInventory().getClass().getName());

    //get the Homes Info from the serialized inventory
    OiivVerIndObjectRep viHomes = 
      ((OiivVerIndObjectRep)loadObject(OHOME_FILENAME));
    Vector oracleHomes = new Vector();
    if (viHomes != null)
      oracleHomes = (Vector)viHomes.getObjectForName("oracleHomes");
    //iterate through all the homes and pick up the compsInfo & patches Info and
    //create individual versioned rep for that.
    Vector compOHsList = new Vector();
    int numOHsList = oracleHomes.size();
    // One extra slot for the home-independent index 0, so two homes on disk give three slots.
    numOHsList += 1;
    compOHsList.setSize(numOHsList);
    Vector inMemoryOracleHomes = getInstallInventory().getHomes();
    for (int ohInd = 0; ohInd < numOHsList; ++ohInd)
    {
      if (ohInd != 0)
      {
        // Looks up the in-memory home for this index with OiixVectorOps.vectIndexOf; when none is
        // found, the home is reloaded from disk.
        int idx = 
          OiixVectorOps.vectIndexOf(inMemoryOracleHomes, new Integer(ohInd));
        OiiiOracleHomeInfo oracleHomeInfo = null;
        if (idx != -1)
          oracleHomeInfo = 
              (OiiiOracleHomeInfo)inMemoryOracleHomes.elementAt(idx);

        // Only dirty homes, or homes missing from memory, are read back. saveInstallInventory
        // clears the dirty flags after each save.
        if (oracleHomeInfo != null && oracleHomeInfo.isDirty() != true)
        continue;
      
      }
      OiivVerIndObjectRep compsInfoObj = 
        (OiivVerIndObjectRep)loadObject(COMPS_LIST_FILENAME + ohInd);
      Vector viCompsInfo = new Vector();
      if (compsInfoObj != null)
        viCompsInfo = 
            (Vector)compsInfoObj.getObjectForName("compsInfo");
            
      //Now pick up the patches Info.
      OiivVerIndObjectRep patchesInfoObj = 
        (OiivVerIndObjectRep)loadObject(PATCHES_LIST_FILENAME + ohInd);
      Vector vipatchesInfo = new Vector();
      if (patchesInfoObj != null)
        vipatchesInfo = (Vector)patchesInfoObj.getObjectForName("compsInfo");
      // The version-dependent copies are needed to read install ids and to search patchesInfo.
      // Position i of compsInfo is then used to replace position i of viCompsInfo, so the two
      // vectors are treated as parallel.
      Vector compsInfo = OiivVerIndObjectRep.getVerDepFormOfVect(viCompsInfo);
      Vector patchesInfo = 
        OiivVerIndObjectRep.getVerDepFormOfVect(vipatchesInfo);
      //now patchesInfo is retrieved from the serialized file.
      int nSize = compsInfo.size();

      //iterate through all the components specified in the compsInfo to check if it's a patch and then pick
      //up the corresponding objects from the patchesInfo object.
      for (int i = 0; i < nSize; ++i)
      {
        OiiiCompInvEntry entry = 
          (OiiiCompInvEntry)compsInfo.elementAt(i);
        OiiiCompInstallID id = entry.getCompInstallID();
        // 2 = patch, 4 = patchset
        if (id.getCompType() == 2 ||
            id.getCompType() == 4)
        {
          int nIndex = OiixVectorOps.vectIndexOf(patchesInfo, id);
          if (nIndex != -1)
            viCompsInfo.setElementAt(vipatchesInfo.elementAt(nIndex), i);
        }
      }
      compOHsList.setElementAt(viCompsInfo, ohInd);
    }
    retRep.addNVPair("compOHsList", compOHsList);
    //Now work on the libsInfo
    Vector[] libsInfo = (Vector[])loadObject(LIBS_FILENAME);
    retRep.addNVPair("libsInfo", libsInfo);
    //Now add the Oracle Home info as it was loaded
    retRep.addNVPair("oracleHomes", oracleHomes);
    return retRep;
  }


  //Get the resource bundle corresponding to the component in this Oracle home.
  public ResourceBundle getResourceBundle(OiiiCompInvEntry ce)
  {

    ResourceBundle rb = null;

    if (ce instanceof OiiiInstallCompInvEntry)
    {

      OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry)ce;
	  String resourceBaseXML = null;
	  String sXMLInvLoc = ice.getLocationInXMLInventory();	  
	  if(sXMLInvLoc != null) {
		resourceBaseXML = OiixPathOps.concatPath(getInventoryLocForHome(ice.getOHIndex()), sXMLInvLoc);
		resourceBaseXML = OiixPathOps.concatPath(resourceBaseXML, RESOURCES_DIR);
		resourceBaseXML = OiixPathOps.concatPath(resourceBaseXML, "CompID");		
	  }
      String resourceBase = 
        genLogLoc(OiixPathOps.concatPath(ice.getLocation(), RESOURCES_DIR + "/" + "CompID"));
      boolean foundResource = false;
      Enumeration vars = OiixResourceVariants.genResourceVariants();
      while (!foundResource && vars.hasMoreElements())
      {
        String sVariant = (String)vars.nextElement();
        String resLoc = null;
        String natResLoc = null;        

        // Without an XML inventory location only the binary location is probed, and a hit at the
        // XML location skips the binary probe.
        boolean bCheckXMLLoc = (resourceBaseXML != null);
        boolean bCheckBinLoc = true;
        if(bCheckXMLLoc) {
          resLoc = resourceBaseXML + sVariant + ".properties";
          natResLoc = OiixPathOps.getNativeForm(resLoc);
          foundResource = (new File(natResLoc)).exists();
          bCheckBinLoc = !foundResource;
        }
          
        if(bCheckBinLoc) {
          resLoc = resourceBase + sVariant + ".properties";
          natResLoc = OiixPathOps.getNativeForm(resLoc);
		  
          // Neither location has this variant, so the next variant is tried; foundResource stays
          // false.
          if (!(new File(natResLoc)).exists())          
            continue;
          foundResource = true;
        }
        try
        {
          FileInputStream is = new FileInputStream(natResLoc);
          // A load failure is printed and rb stays null, but foundResource is already true, so no
          // later variant is tried.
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

  public OiiiCompositeHomeInventory getInstallInventory()
  {
    return (OiiiCompositeHomeInventory)getAreaInventory();
  }

  public static OiiiTargetAreaControl getInventoryAreaControl()
  {
    return s_invAreaControl;
  }

  public void propagateInventoryToNodes(String oracleHome, String[] nodeList)
  throws OiiiClusterException
  {
    OiiiCompositeHomeInventory installInv = getInstallInventory();
    // Does nothing when no inventory is loaded.
    if (installInv != null)
      installInv.propagateInventoryToNodes(oracleHome, nodeList);
  }

  public void saveInstallInventory() throws IOException, OiifbCancelException 
  {
    // A null node list is passed through to saveInventory unchanged.
    saveInstallInventory(null);
  }
  
  public void saveInstallInventory(String[] nodeList) throws IOException, OiifbCancelException
  {
    // Writes through writeInstallInv, then writes install.platform next to install.inventory,
    // notifies the env updater, logs the inventory and clears every home's dirty flag. It throws
    // before touching disk when the access level is below read-write.
    OiiolTextLogger.appendText(new StringBuffer().append("Saving the install inventory which has the access of ").append(m_nAccessLevel).toString());

    if (m_nAccessLevel < ACCESSLEVEL_READWRITE)
      throw new IOException("Current access level does not allow writing to the inventory");
  
    /*
     * Before writing any objects, it is important that we get
     * the latest inventory contents from the serialized files
     * since it is quite possible that modifications have
     * been done by the backend [this is when two sessions
     * are running simultaneously].
     *
     * So when we do write the inventory, we compute the
     * difference between what was read now [verIndInstInv] and
     * what was present in the environment [verDepInstallInv]. We
     * can then use this difference to propagate it to the
     * installed inventory.
     *
     *           verIndInstInv
     *               ||
     *              diff   verDepInstallInv
     *                 \\   //
     *               merged Inv ---> saved to disk
     *
     *
     * Now write only the merged inventory.
     */
    String invPath = genFileSysLoc(INSTALL_INV_FILENAME);
    invPath = OiixPathOps.getNativeForm(invPath);

    // remove the old inventory file
    File oldInventoryFile = new File(invPath);
    if (oldInventoryFile.exists())
      oldInventoryFile.delete();
    OiiiCompositeHomeInventory installInv = null;

    //local versioned-independent copy of the inventory
    OiivVerIndObjectRep verIndInstInv = null;
    if (m_bPartialLoad)
    {
      // After a partial load there is no single inventory object to read, so the on-disk state is
      // rebuilt from the per-home .ser files.
      verIndInstInv = getVerIndInv();
    }
    else
    {

      //read from disk the latest inventory using
      //the appropriate object input stream...
      FileInputStream fis = null;
      OiiiObjectInputStream ois = null;
      try
      {
        fis = new FileInputStream(invPath);
        ois = new OiiiObjectInputStream(fis);
        Object obj = ois.readObject();

        if (obj instanceof OiivVerIndObjectRep)
          verIndInstInv = (OiivVerIndObjectRep)obj;

      }
      catch (Exception e)
      {

      }
      finally
      {
        if (ois != null)
          ois.close();
        if (fis != null)
          fis.close();
      }
    }
    installInv = getInstallInventory();
    if ((verIndInstInv == null))
    { //first time around
      // Nothing was read back, so the in-memory inventory alone becomes the representation to
      // save.
      verIndInstInv = installInv.getVerIndRep();
    }
    else
    { //the running inventory session must
      // reflect changes made by backend

      verIndInstInv = installInv.mergeVerIndRep(verIndInstInv);
    }

    //write the inventory to disk
    writeInstallInv(verIndInstInv, nodeList);
    //write the platform file to the same place where the installInventory is written.
    String fName = INSTALL_INV_FILENAME;
    int nIndex = invPath.indexOf(fName);
    //To get the path which has the install.platform
    String invPathLoc = invPath.substring(0, invPath.length() - fName.length());
    writePlatformFile(invPathLoc);

    if (m_invEnvUpdater != null)
      m_invEnvUpdater.updateEnv(installInv);

    installInv.logInvToLogFile();
    /**
     * Clear the dirty flag of the homes now that they are saved.
     */
    Vector oracleHomes = installInv.getHomes();
    int nSize = (oracleHomes != null) ? oracleHomes.size() : 0;
    for (int i = 0; i < nSize; ++i)
    {
      OiiiOracleHomeInfo ohi = 
        (OiiiOracleHomeInfo)oracleHomes.elementAt(i);
      // Clearing the flags makes the next getVerIndInv skip these homes, since they now match what
      // is on disk.
      ohi.setDirty(false);
    }

  }


  private void writeInstallInv(OiivVerIndObjectRep installInv, String[] nodeList) throws IOException,
                                                                                         OiifbCancelException
  {
    // The Contents directory is created only when the binary inventory is supported; a failed
    // mkdirs then throws S_INV_SETUP_ERR. updateHomes applies pending removals, renames and moves
    // before the save. The save loop retries an IOException while less than 409600 bytes are free,
    // after OiixFileOps.validateDiskSpace has run (its cancel is ignored), and rethrows the
    // exception when space is available.
    OiiiCompositeHomeInventory verDepInstallInv = getInstallInventory();
    String sContentsDir = genFileSysLoc(INV_LOC);
    File f = new File(sContentsDir);
    boolean bSaveRequired = true;

    if (!f.exists())
    {
      boolean bSupportBinaryInv = Boolean.getBoolean("oracle.installer.supportBinaryInventory");
      if (bSupportBinaryInv)
      {
        OiixFileOps.mkdirs(f);
        if (!f.exists())
        {
          String sMsg = OiixResourceBundle.getString("S_INV_SETUP_ERR");
          throw new IOException(sMsg);
        }
      }
    }

    // Removed homes are dropped here, so they are not written by saveInventory.
    updateHomes(verDepInstallInv);

    while (bSaveRequired)
    {
      try
      {
        verDepInstallInv.saveInventory(installInv, nodeList);
        bSaveRequired = false;
      }
      catch (IOException e)
      {
        if (!OiipgFileSystem.isSpaceAvailable(INV_FILE_SIZE * 4L, sContentsDir))
        {
          try
          {
            OiixFileOps.validateDiskSpace(INV_FILE_SIZE * 4L, sContentsDir, 
                                          false, true);
          }
          catch (OiifbCancelException e1)
          {
          }
          bSaveRequired = true;
        }
        else
        { // throw the exception so that we can determine the problem & fix it
          throw e;
        }

      }
    }
  }

  private void updateHomes(OiiiCompositeHomeInventory instInv)
  {
    // Pushes each home's pending change to the native home registry through OiipgOracleHomes and
    // rebuilds the home list. A home whose removeHome call fails is still dropped, because it is
    // added only in the else branch. A home whose rename or move fails is kept with its flag still
    // set. A home that is both renamed and moved only has its name updated in this pass.
    Vector vHomes = instInv.getAllOUIHomes();
    Vector vUpdatedHomes = new Vector(vHomes.size());
    for (int i = 0; i < vHomes.size(); i++)
    {
      OiiiOracleHomeInfo homeInfo = 
        (OiiiOracleHomeInfo)vHomes.elementAt(i);

      try
      {
        if (homeInfo.isRemoved())
        {
          OiipgOracleHomes.removeHome(homeInfo.getLocation(), 
                                      homeInfo.getName());
        }
        else
        {
          // keep only the homes that are not removed
          vUpdatedHomes.add(homeInfo);
          if (homeInfo.isRenamed())
          {
            OiipgOracleHomes.updateHomeName(homeInfo.getOldName(), 
                                            homeInfo.getLocation(), 
                                            homeInfo.getName());
            homeInfo.setRenamed(false);
          }
          else if (homeInfo.isMoved())
          {
            OiipgOracleHomes.updateHomePath(homeInfo.getName(), 
                                            homeInfo.getLocation());
            homeInfo.setMoved(false);
          }
        }
      }
      catch (OiilNativeException ne)
      {
        ne.printStackTrace();
      }
    }

    // The filtered list replaces the inventory's homes, so removed homes disappear from memory as
    // well.
    instInv.setHomes(vUpdatedHomes);
  }


  public void writeObjToFile(String fileName, Object obj) throws IOException,
                                                                 OiifbCancelException
  {
    // Uses the same <Contents>/<name>.ser naming as loadObject. A failed write is retried after
    // validateDiskSpace while less than 102400 bytes are free, and rethrown otherwise; each
    // attempt closes its ObjectOutputStream in finally.
    fileName = genFileInvLoc(fileName + FILE_EXTENSION);

    boolean bSaveRequired = true;
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    while (bSaveRequired)
    {
      try
      {
        fos = new FileOutputStream(fileName);
        oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        oos.flush();
        bSaveRequired = false;
      }
      catch (IOException e)
      {
        if (!OiipgFileSystem.isSpaceAvailable((long) INV_FILE_SIZE, fileName))
        {
          try
          {
            OiixFileOps.validateDiskSpace((long) INV_FILE_SIZE, fileName, false, true);
          }
          catch (OiifbCancelException e1)
          {
          }
          bSaveRequired = true;
        }
        else
        { // throw the exception so that we can determine the problem & fix it
          throw e;
        }
      }
      finally
      {
        if (oos != null)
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
    // null when no stage provider has been set.
    OiiiStageInventory stageInv = null;
    if (m_sourceStageProvider != null)
    {
      stageInv = m_sourceStageProvider.getStageInventory();
    }
    return stageInv;
  }

  public void setSourceStageProvider(OiiiSourceStageProvider stageProvider)
  {
    m_sourceStageProvider = stageProvider;
  }

  String getAvailableInstallJarName(int homeIndex, int startIndex)
  {
    // Returns the first free name install<k>.jar in the home's Scripts directory, counting up from
    // startIndex. For example, with startIndex 1, when install1.jar and install2.jar exist, the
    // result is "install3.jar". Only the bare name is returned, not the path.
    String sScriptsLoc = getScriptsLoc(homeIndex);
    String sInstall = "install";
    String sDotJar = ".jar";
    String sRetVal = null;
    boolean bFound = false;
    int index = startIndex;
    while (!bFound)
    {
      String sCurName = sInstall + index + sDotJar;
      String sLoc = OiixPathOps.concatPath(sScriptsLoc, sCurName);
      sLoc = OiixPathOps.getNativeForm(sLoc);
      File f = new File(sLoc);
      if (!f.exists())
      {
        sRetVal = sCurName;
        bFound = true;
      }
      else
      {
        index++;
      }
    }
    return sRetVal;
  }

  public static OiiiCompositeAreaControl getInstallAreaControl()
  {
    return s_instAreaControl;
  }

  public static void dispose()
  {
    // Only the install-area singleton is cleared; s_invAreaControl keeps its reference.
    s_instAreaControl = null;
  }

  private void setAccessLevel(int nAccessLevel)
  {
    // Any other value throws IllegalArgumentException, so m_nAccessLevel is always READ or
    // READWRITE.
    if (nAccessLevel != ACCESSLEVEL_READ &&
        nAccessLevel != ACCESSLEVEL_READWRITE)
      throw new IllegalArgumentException("Invalid access level: " + 
                                         nAccessLevel);
    m_nAccessLevel = nAccessLevel;
  }

  public int getAccessLevel()
  {
    return m_nAccessLevel;
  }

  public boolean isReadOnlySession()
  {
    return getAccessLevel() == ACCESSLEVEL_READ;
  }

  public String getLogsLoc()
  {
    // Logs live under the log location from genLogLoc, while locks are placed directly under the
    // area root.
    return genLogLoc(LOGS_DIR);
  }

  public String getLocksDir()
  {
    return OiixPathOps.concatPath(getAreaRoot(), LOCKS_DIR);
  }

  
  public static void setInventoryAreaControl(OiiiTargetAreaControl invAreaCtrl)
  {
    s_invAreaControl = invAreaCtrl;
  }
  
  //init the central inventory AreaControl
  public static void initAreaControl(int nAccessLevel) throws IOException,
                                                              OiiiInventoryDoesNotExistException
  {


    // Works out where the central inventory lives, creates or checks it, then delegates to
    // initAreaControl(String, int). For attachHome, removeHome and updateNodeList runs, the
    // oracle.installer.inventory_location property wins over the pointer file; otherwise a
    // non-empty oracle.installer.custom_inventory wins. An IOException from the property loader
    // leaves the location null.
    String sInvLoc = null;
    try
    {
      // attach home related tools may use an alternate user writable location for inventory.
      if (Boolean.getBoolean("oracle.installer.attachHome") || 
          Boolean.getBoolean("oracle.installer.removeHome") || 
          Boolean.getBoolean("oracle.installer.updateNodeList"))
      {
        String locationFileLoc = 
          System.getProperty("oracle.installer.inventory_location");
        if (locationFileLoc != null)
        {
          sInvLoc = locationFileLoc;
        }
        else
        {
          sInvLoc = (new OiipgPropertyLoader()).getLocationFileLoc();
        }
      }
      else
      {
        String invLoc = System.getProperty("oracle.installer.custom_inventory");
        if (invLoc != null && invLoc.length() != 0)
        {
          sInvLoc = invLoc;
        }
        else
        {
          sInvLoc = (new OiipgPropertyLoader()).getLocationFileLoc();
        }
      }
    }
    catch (IOException e)
    {
    }

    // With no location, the three home tools fall back to the user-given location or the bootstrap
    // default and try to create an inventory there, ignoring failures including an existing
    // inventory. Any other caller gets OiiiInventoryDoesNotExistException naming the Unix pointer
    // file location.
    if (sInvLoc == null)
    {
      if (Boolean.getBoolean("oracle.installer.attachHome") || 
          Boolean.getBoolean("oracle.installer.removeHome") || 
          Boolean.getBoolean("oracle.installer.updateNodeList"))
      {
        // Try to read from location given by the user (if given)... else get default        
        String locationFileLoc = 
          System.getProperty("oracle.installer.inventory_location");
        if (locationFileLoc != null)
        {
          sInvLoc = locationFileLoc;
        }
        else
        {
          sInvLoc = (new OiipgBootstrap()).getDefaultLocationFileLoc();
        }
        try
        {
          createInventory(sInvLoc, null);
        }
        catch (IOException e)
        {
        }
        catch (OiiiInventoryException oie)
        {
          //Inventory exists at this location
        }
      }
      else
      {
        // Just throw an error
        // if the ptr file is not existing 
        // and not called by the attachhome...
        new OiipgPropertyLoader();

        String ptrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
        throw new OiiiInventoryDoesNotExistException(OiixResourceBundle.getString("S_ERROR_INVENTORY_PTR_NOT_EXIST",
                                                                                  new String[] { 
                                                                                                 ptrLoc }));
      }
    }
    else
    {
      // On platforms whose group id is -3, inventory creation is attempted at the found location
      // and its failures are ignored.
      if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
      {
        try
        {
          createInventory(sInvLoc, null);
        }
        catch (IOException e)
        {
        }
        catch (OiiiInventoryException oie)
        {
          //Inventory exists at this location
        }
      }
    }

    File oInvDir = new File(sInvLoc);
  
    // A missing inventory directory is fatal only for read-only access; read-write callers
    // continue into initAreaControl(String, int).
    if (!oInvDir.exists())
    {
      //Inventory doesn't exist.
      if (nAccessLevel == ACCESSLEVEL_READ)
        throw new OiiiInventoryDoesNotExistException(OiixResourceBundle.getString("S_ERROR_INVENTORY_LOC_NOT_EXIST",
                                                                                  new String[] { 
                                                                                                 sInvLoc }));
    }

    // A directory that exists but cannot be read, or whose list() returns null, raises
    // OiiiInstallInventoryReadException with the location formatted into the message.
    if (oInvDir.exists() && (!oInvDir.canRead() || 
       oInvDir.list() == null))
    {
      String sMsg = 
        OiixResourceBundle.getString("S_ERR_INV_LOC_NOT_READABLE");
      String[] arg = { sInvLoc };
      sMsg = MessageFormat.format(sMsg, arg);
      throw new OiiiInstallInventoryReadException(sMsg);
    }
    initAreaControl(sInvLoc, nAccessLevel);
  }
  
  
  public static void initAreaControl(String invLoc) throws IOException
  {
    // Defaults to read-write access.
    initAreaControl(invLoc, ACCESSLEVEL_READWRITE);
  }

  public static void initAreaControl(String invLoc, int nAccessLevel) throws
                                                                         IOException
  {
    // Defaults to not creating missing directories.
    initAreaControl(invLoc, nAccessLevel, false);
  }

  public static void initAreaControl(String invLoc, int nAccessLevel, 
                                     boolean bcreateDirectories) throws 
    IOException
  {
    // Creates the control, sets its access level and loads its inventory.
    // OiiiInstallInventoryReadException is rethrown; any other IOException leaves both singletons
    // null. Unnamed homes are given names afterwards, and other exceptions are printed and
    // swallowed.
    try
    {
      OiiiCompositeAreaControl retval = null;
      try
      {
        File inFile = new File(invLoc);
        if (bcreateDirectories && !inFile.exists())
        {
          OiixFileOps.mkdirs(inFile);
        }
        retval = new OiiiCompositeAreaControl(invLoc);
        retval.setAccessLevel(nAccessLevel);
        OiiolTextLogger.appendText("Install area Control created with access level  " + nAccessLevel);
      
        //Install Inventory must now be maintained by the
        //area control itself.
        s_instAreaControl = retval;
        
        // Order matters: loadInstallInventory sets the area inventory, and initFileMapInventory
        // builds the file map from it.
        retval.loadInstallInventory();
        retval.loadCompositeHomeInventory();
        retval.initFileMapInventory();
      }
      catch (OiiiInstallInventoryReadException e)
      {
        // got from call to loadInstallInventory
        // rethrow and let invoking method handle it
        throw e;
      }
      catch (IOException ioe)
      {
        // any IOExceptions now are propagated up to here so 
        // dont bother to print this out any more
        retval = null;
      }
      s_invAreaControl = retval;
      s_instAreaControl = retval;

      // Assign names to any homes not yet named
      if (getInstallAreaControl() != null &&
          getInstallAreaControl().getInstallInventory() != null)
        assignOracleHomeNames();
    }
    catch (OiiiInstallInventoryReadException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  //private methods
  private static void assignOracleHomeNames()
  {
    // A native failure leaves homeNames null, and isDuplicateName then never reports a clash.
    String[] homeNames = null;
    try
    {
      homeNames = OiipgOracleHomes.getAllOracleHomeNames();
    }
    catch (OiilNativeException e)
    {
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // One counter is shared across all unnamed homes, so two unnamed homes never get the same
    // generated name. For example, if the registry holds "oracle_home1", the first unnamed home
    // gets ORACLE_HOME2 (ORACLE_HOME1 matches ignoring case) and the next gets ORACLE_HOME3.
    int runningCount = 1;
    Vector homes = 
      getInstallAreaControl().getInstallInventory().getHomes();
    String name;
    int nHomes = (homes != null) ? homes.size() : 0;
    for (int i = 0; i < nHomes; ++i)
    {
      OiiiOracleHomeInfo homeInfo = 
        (OiiiOracleHomeInfo)homes.elementAt(i);
      name = homeInfo.getName();
      if (name == null || name.equals(""))
      {
        // We need to generate a name
        do
        {
          name = new StringBuffer().append("ORACLE_HOME").append(runningCount).toString();
          runningCount++;
        } while (isDuplicateName(name, homeNames));
        homeInfo.setName(name);
      }
    }
  }

  private static boolean isDuplicateName(String name, String[] homeNames)
  {
    // Only names registered natively are compared, case-insensitively; names generated earlier in
    // the same pass are kept apart by the running counter instead.
    if (homeNames == null)
      // homeNames has not been initialized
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
    // test if the install is for Unix ....
    if (!OiixPlatform.isPlatInGroup(-1, 
                                    OiixPlatform.getCurrentPlatform()))
      return;

    // Copies an inventory pointer into the home as oraInst.loc with mode 0640. If the system
    // pointer exists and no custom_inventory is set, that pointer is copied. Otherwise the area
    // root's oraInst.loc is copied, or, when it is missing, the bootstrap is pointed at the
    // default location and writes the pointer into the home. All exceptions are printed, not
    // thrown.
    String sInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc(); // or OraInst.loc file

    if (sInvPtrLoc == null)
      return;
  
    /* Check if we already have a OraInst.loc file */
    try
    {
      String fLoc = OiixPathOps.concatPath(sOHLoc, ORAINST_FILENAME);

      // The system pointer already is this home's oraInst.loc, so there is nothing to copy.
      if (OiipgFileSystem.equalPathStrs(sInvPtrLoc, fLoc))
        return;

      File fInvPtrLocFile = new File(sInvPtrLoc);
      String inventoryLoc = System.getProperty("oracle.installer.custom_inventory");
      if (fInvPtrLocFile.exists() && 
       (inventoryLoc == null || inventoryLoc.length() == 0))
      {
        OiixFileOps.copyFile(sInvPtrLoc, fLoc, true, false, false, true, "0640", null, null, null, false);
      }
      else
      {
        String invLoc = getInstallAreaControl().genFileSysLoc(ORAINST_FILENAME);
        OiipgBootstrap bs = new OiipgBootstrap();
        if((new File(invLoc)).exists())
          OiixFileOps.copyFile(invLoc,fLoc,true,false, false, true, "0640", null, null, null, false);
        else
        {
          String sDefInvLoc = OiiiCompositeAreaControl.getDefaultInventoryLocation();
          try
          {
            bs.updateInventoryLoc(null, sDefInvLoc, null);
          }
          catch (IOException e)
          {
          }
          // write the inventory pointer file into the home
          bs.modifyUnixInstallFile(sDefInvLoc, fLoc);
        }
        // In attach-home mode the pointer was not the system one, so a message about running the
        // bootstrap's Unix root script is shown on the console and logged.
        if (Boolean.getBoolean("oracle.installer.attachHome"))
        {
          String[] argV = { OiipgBootstrap.S_UNIX_ROOT_SCRIPT_NAME };
          String sMsg = 
            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                         "S_BS_EXEC_ROOTSH_ATTACHHOME", argV);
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

  public static void writeOraInstLocFile(String sOHLoc, String sInvLoc)
  throws IOException
  {

    // Writes a single inventory_loc entry in java.util.Properties format into <home>/oraInst.loc,
    // replacing any existing file. Properties escapes characters such as ':' and '\\' in the
    // value.
    String fLoc = OiixPathOps.concatPath(sOHLoc, ORAINST_FILENAME);

    FileOutputStream fOut = null;
    fOut = new FileOutputStream(fLoc);
    Properties propsout = new Properties();
    propsout.put("inventory_loc", sInvLoc);
    propsout.save(fOut, null);

    fOut.close();
  }

  public static boolean writePlatformFile(String location)
  {
    // Stores ID=<current platform id> under [Platform] in <location>/install.platform. A failed
    // write is retried after a space check for as long as less than 1024 bytes are free. It
    // returns false when the write fails even though space is available, and true once a write
    // succeeds.
    String fLoc = OiixPathOps.concatPath(location, PLATFORM_FILE_NAME);
    Integer platId = new Integer(OiixPlatform.getCurrentPlatform());
    boolean bSaveRequired = true;
    OiixIniFile iFile = new OiixIniFile(fLoc);
    iFile.setProfileString(SECTION_NAME, VARIABLE_NAME, platId.toString());
    // Return true if there is no failure in writing to the file.
    while (bSaveRequired)
    {
      try
      {
        iFile.writeIniFile();
        bSaveRequired = false;
      }
      catch (IOException e)
      {
        if (!OiipgFileSystem.isSpaceAvailable((long) INV_PLATFORM_FILE_SIZE, location))
        {
          try
          {
            OiixFileOps.validateDiskSpace((long) INV_PLATFORM_FILE_SIZE, location, 
                                          false, true);
          }
          catch (OiifbCancelException e1)
          {
          }
          // try writing it again
          bSaveRequired = true;
        }
        else
        { // disk has space but still got an error, we don't know
          return false;
        }
      }
    }
    return true;
  }
  
  public static boolean readPlatformFile(String location)
  {
    // Returns true when the stored platform id equals the current one ignoring case, when the
    // process runs under WOW64 (any stored id is accepted), or when opening or reading the file
    // throws IOException.
    String fLoc = OiixPathOps.concatPath(location, PLATFORM_FILE_NAME);
    Integer platId = new Integer(OiixPlatform.getCurrentPlatform());
    
    OiixIniFile iFile;
    try
    {
      iFile = new OiixIniFile(fLoc);
  
      // return true if the stored platform id matches the current one
      String defValue = "";
      String pID = iFile.getProfileString(SECTION_NAME, VARIABLE_NAME, defValue);

      if (OiipgPropertyLoader.getWOW64())
        return true;
      if (pID.equalsIgnoreCase(platId.toString()))
      return true;
      else
        return false;
    }
    catch (IOException e)
    {
      // it is ok if the platform file is absent
      return true;
    }
    
  }
  
  //write the installed inventory info
  public void writeInvDetails(int homeIndex) throws IOException
  {
    // Writes the home's details to <home inventory>/invDetails.properties; for index 0 this is
    // under the area root. Write errors are printed; only a failure to close propagates.
    OiiiHomeInvDetails invDetails = 
      getInstallInventory().getInvDetails(homeIndex);
    String outFile = 
      OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), 
                             "invDetails.properties");

    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(outFile);
      invDetails.write(fos);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (fos != null)
        fos.close();
    }
  }

  public String genFileInvLoc(String relLoc)
  {
    // For example, "LibsList.ser" resolves to <genFileSysLoc("Contents")>/LibsList.ser.
    String sPath = genFileSysLoc(INV_LOC);

    return OiixPathOps.concatPath(sPath, relLoc);

  }

  public String getXMLCompRelativeLoc(OiiiCompInstallID cid, int homeIndex) {
    // Builds <collection>/<name>/<version>/ relative to the home's inventory directory. For
    // example, type 1, name comp.a, version 1.0 gives "Components21/comp.a/1.0/". An unknown type
    // throws IllegalArgumentException from getXMLCollectionDir.
    String sXMLLoc = getXMLCollectionDir(cid.getCompType()) + "/" +
        cid.getName() + "/" + cid.getVersion() + "/";
    return sXMLLoc;
  }
  
  public String getXMLCompFullLoc(OiiiCompInstallID cid, int homeIndex) {
    // Prefixed with the home's inventory directory (the area root for index 0), given a trailing
    // separator and put in standard form.
    String sLoc = getXMLCompRelativeLoc(cid, homeIndex);    
    sLoc = OiixPathOps.concatPath( getInventoryLocForHome(homeIndex), sLoc);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLOneoffsLoc(int homeIndex) {
    String sLoc = OiixPathOps.concatPath( getInventoryLocForHome(homeIndex), XML_ONEOFFS_DIR);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  // Returns the absolute path of the inventory directory 
  // given the location of a home.
  public String getOHInventoryLoc(String homeLoc)
  {
  // For example, "/u01/home" becomes "/u01/home/" and then "/u01/home/inventory", returned in
  // native form.
  String standardOHPath = OiixPathOps.getStandardForm(homeLoc);
  standardOHPath = OiixPathOps.directorify(standardOHPath);
  String invDir = OiixPathOps.concatPath(standardOHPath, INVENTORY_DIR);
  return OiixPathOps.getNativeForm(invDir);
  }

  public String getXMLHomeLogsDir(int homeIndex) {
    // Gives <home location>/cfgtoollogs/ in standard form, with a trailing separator.
    String sLoc = getInstallInventory().getHomeLocation(homeIndex);
    sLoc = OiixPathOps.concatPath( sLoc, OH_LOG_DIR);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }
    
  public String getOHClusterLoc(String homeLoc) {
  String homeLocStandard;
  String clusterLoc;

  // Gives <home>/inventory/cluster in native form. The separator is written as '/' and
  // getNativeForm then converts it.
  homeLocStandard = OiixPathOps.getStandardForm(homeLoc);
  homeLocStandard = OiixPathOps.directorify(homeLocStandard);
  clusterLoc = new StringBuffer().append(homeLocStandard).append(INVENTORY_DIR).append('/').append(CLUSTER_DIR).toString();
  return OiixPathOps.getNativeForm(clusterLoc);
  }

  public String getOHClusterLoc(int homeIndex) {
    // The index-based form returns the same directory in standard form, with a trailing separator.
    String sLoc = OiixPathOps.concatPath( getInventoryLocForHome(homeIndex), CLUSTER_DIR);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }
      
  public String getXMLOneoffFullLoc(OiiiOneoffInstallID oid, int homeIndex) {
  // The result is relative, "oneoffs/<id>/" in standard form, and is not prefixed with any home
  // directory.
  String sLoc = XML_ONEOFFS_DIR;
    sLoc = OiixPathOps.concatPath(sLoc, oid.getID());
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }
  
    
  public String getXMLLibRelativeLoc(OiiiLibraryID lid, int type, int homeIndex) {
    // For example, type 0 with library name lib.a and version 2.0 gives "Actions21/lib.a/2.0/".
    // Any other type throws IllegalArgumentException.
    String sDir = "";
    // 0 = actions, 1 = queries, 2 = dialogs
    switch( type ) {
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
    // 1 = component, 2 = patch, 4 = patchset
    switch (compType)
    {
    case 1:
      return XML_COMPONENTS_DIR;
    case 2:
      return XML_PATCHES_DIR;
    case 4:
      return XML_PATCHSETS_DIR;
    default:
      throw new IllegalArgumentException("Unknown component type: " +
                                         compType);
    }
  }

  public String getOracleHomesFileLoc()
  {
    // homesOutOfSynch compares this file's timestamp with inventory.xml.
    return genFileInvLoc(OHOME_FILENAME + FILE_EXTENSION);
  }

  public String getInventoryFileLoc(String invLoc) {
    // A null location falls back to this area's own inventory.xml. Otherwise the result is
    // <invLoc>/ContentsXML/inventory.xml built from the standard form.
    if (invLoc == null) return getInventoryFileLoc();
    String invFileLoc = OiixPathOps.getStandardForm(invLoc);
    invFileLoc = OiixPathOps.directorify(invFileLoc);
    invFileLoc = invFileLoc + XML_CONTENTS_DIR +'/'+ XML_INVENTORY_FILENAME;
    return invFileLoc;
  }
  
  public String getInventoryFileLoc()
  {
    String sFileName = XML_INVENTORY_FILENAME;
    // Home index 0 maps to the area root's ContentsXML directory; xmlInventoryExists checks this
    // file.
    String sPath = getContentsDir(0);
    return OiixPathOps.concatPath(sPath, sFileName);
  }

  String getContentsDir(int homeIndex) {
    String sPath = "";    
    // Index 0 resolves through genFileSysLoc. Other homes resolve to <home>/inventory/ContentsXML/
    // with a trailing separator, which needs the home to be known to the install inventory.
    if( homeIndex == 0 ) {
      sPath = genFileSysLoc(XML_CONTENTS_DIR);
    }
    else {
      OiiiCompositeHomeInventory installInv = getInstallInventory();  
      sPath = installInv.getHomeLocation(homeIndex);
      sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
      sPath = OiixPathOps.concatPath(sPath, XML_CONTENTS_DIR);
      sPath = OiixPathOps.directorify(sPath);
    }
    return sPath;
  }
  
  public String getXMLCompsFileLoc(int homeIndex) {
    // The file name comes from the home's inventory details, so homes can use different names.
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getCompsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  public  static String getXMLCompsFileLoc(String sHomeLoc)
  {
    // Static form for a home that may not be loaded. It reads
    // <home>/inventory/invDetails.properties and falls back to OiiiHomeInvDetails.getDefault()
    // when that file cannot be read. The result is not converted to standard form.
    String sLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
    String sDetailsLoc = 
      OiixPathOps.concatPath(sLoc, "invDetails.properties");
    sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);
    OiiiHomeInvDetails invDetails = null;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(sDetailsLoc);
      invDetails = OiiiHomeInvDetails.load(fis);
    }
    catch (IOException e)
    {
      // if the home invDetails.properties file cannot be read use the default details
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
        catch (IOException e)
        {
        }
      }
    }
    sLoc = OiixPathOps.concatPath(sLoc, XML_CONTENTS_DIR);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getCompsFileName());
    return sLoc;
  }
  
  public static String getConfigToolLogsLoc(String sHomeLoc)
  {
    // For example, "/u01/home" gives "/u01/home/cfgtoollogs/cfgfw".
    String sConfigToolLogsLoc = OiixPathOps.concatPath(sHomeLoc, OH_LOG_DIR);
    String sCfggwLogsLoc = 
      OiixPathOps.concatPath(sConfigToolLogsLoc, CFGFW_LOG_DIR);
    return sCfggwLogsLoc;
  }
  
  public static String getOHPropertiesFileLoc(String sHomeLoc) {
  String sOHPropertiesFileLoc = null;
  // Uses the same details lookup and fallback as the static getXMLCompsFileLoc, but takes the
  // home-properties file name and places it under <home>/inventory/ContentsXML/.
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
  catch (IOException e)
  {
    //if the home invDetails.properties file cannot be read use the default details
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
      catch (IOException e)
      {
      }
    }
  }  
  sOHPropertiesFileLoc =  getContentsDirForHome(sHomeLoc);    
  sOHPropertiesFileLoc = OiixPathOps.concatPath(sOHPropertiesFileLoc, invDetails.getOHPropsFileName());
  return sOHPropertiesFileLoc;
  }
  
  //returns the oraclehome .properties file locatio from the home location
  public String getOHPropertiesFileLoc(int homeIndex) {
    // Index-based lookup: the home's contents directory plus the properties file name from its
    // loaded details, in standard form.
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getOHPropsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  public String getCHPropertiesFileLoc(int homeIndex)
  {
    // Builds the same path as getOHPropertiesFileLoc(int), since both take getOHPropsFileName from
    // the home's details.
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails =
      getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getOHPropsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  
private static String getContentsDirForHome(String sHomeLoc)
{
  String sContentsXMLLoc = null;    
  sContentsXMLLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
  sContentsXMLLoc = OiixPathOps.concatPath(sContentsXMLLoc, XML_CONTENTS_DIR);
  sContentsXMLLoc = OiixPathOps.directorify(sContentsXMLLoc);
  return sContentsXMLLoc;
}

public static String getMakeDirForHome(String sHomeLoc)
{
  String sMakeXMLLoc = null;    
  sMakeXMLLoc = OiixPathOps.concatPath(sHomeLoc, INVENTORY_DIR);
  sMakeXMLLoc = OiixPathOps.concatPath(sMakeXMLLoc, XML_MAKE_DIR);
  sMakeXMLLoc = OiixPathOps.directorify(sMakeXMLLoc);
  return sMakeXMLLoc;
}

  public String getSerializedCompsFileLoc(int homeIndex)
  {
    // For example, home 2 gives <Contents>/CompsList2.ser, the same file getVerIndInv loads
    // through loadObject(COMPS_LIST_FILENAME + ohInd).
    String sLoc = COMPS_LIST_FILENAME + homeIndex + FILE_EXTENSION;
    sLoc = genFileInvLoc(sLoc);
    return sLoc;
  }

  public String getXMLLibsFileLoc(int homeIndex) {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getLibsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  public String getSerializedLibsFileLoc()
  {
    // The serialized library list is one area-wide file, with no home index in its name.
    return genFileInvLoc(LIBS_FILENAME + FILE_EXTENSION);
  }

  String getCloneFileLoc(int homeIndex)
  {
    // Gives <home inventory>/Clone/clone.xml; for index 0 the area root stands in for the home
    // inventory.
    String sLoc = getInventoryLocForHome(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, CLONE_DIR);
    sLoc = OiixPathOps.concatPath(sLoc, CLONE_FILENAME);
    return sLoc;


  }


  String getCloneFileLoc(String sHomeLoc)
  {
    // Same layout resolved from a home path: <home>/inventory/Clone/clone.xml.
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
    // Both clone lists live in the home's Scripts directory, next to the install<k>.jar files.
    return OiixPathOps.concatPath(getScriptsLoc(homeIndex), 
                                  COMPUTE_AT_CLONE_VARS_LIST);
  }

  public String getExecuteToolsAtCloneFileLoc(int homeIndex)
  {
    return OiixPathOps.concatPath(getScriptsLoc(homeIndex), 
                                  EXECUTE_TOOLS_AT_CLONE_LIST);
  }

  public String getTemplatesLoc(int homeIndex)
  {
    return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), TEMPLATES_DIR);
  }

  public String getRemovedFilesLoc(int homeIndex)
  {
    return 
        OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), REMOVED_FILES_DIR);
  }


  String getInvDetailsFileLoc(int homeIndex)
  {
    return 
        OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), 
                               "invDetails.properties");
  }

  String getStageInventoryFileLoc(int homeIndex) {
    // products.xml in the Scripts directory holds the stage inventory of the home.
    return OiixPathOps.concatPath(getScriptsLoc(homeIndex), "products.xml"); 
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
    // Homes that still have only serialized component data are read with the serialized reader;
    // all others are read from XML.
    OiiiInstallInventoryReader reader = null;
    if (compsOutOfSynch(homeIndex))
    {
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
    // Same choice for the home list, decided by comparing file timestamps in homesOutOfSynch.
    if (homesOutOfSynch())
    {
      reader = OiiiInstallSerializedReader.getReader();
    }
    else
    {
      reader = OiiiInstallXMLReader.getReader();
    }
    return reader;
  }

  public void synchInstallInventory() throws IOException,
                                             OiifbCancelException
  {
  
    // Does nothing unless binary inventory support is switched on. Otherwise it synchs the home
    // list first, then the components of each home in list order, and the home-independent index 0
    // last.
    boolean bSupportBinaryInv = 
      Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if (!bSupportBinaryInv)
    {
      return;
    }
    //first sync homes
    synchHomes();

    OiiiCompositeHomeInventory inventory = getInstallInventory();
    Vector homes = inventory.getHomes();
    for (int i = 0; i < homes.size(); i++)
    {

      OiiiOracleHomeInfo homeInfo = 
        (OiiiOracleHomeInfo)homes.elementAt(i);
      int homeIndex = homeInfo.getIndex();

      //then sync components
      synchComps(homeIndex);
    }
    synchComps(0);
  }

  private void synchHomes() throws IOException
  {
    // Runs only when OracleHomesList.ser is newer than inventory.xml. It keeps the in-memory homes
    // unless they are null, in which case it reads them from the serialized file, then writes them
    // out as XML.
    if (!homesOutOfSynch())
    {
      return;
    }
    OiiolTextLogger.appendText( (OiixResourceBundle.getString("S_SYNCH_HOMES")));
    Vector homes = getInstallInventory().getHomes();
    if (homes == null)
    {
      homes = OiiiInstallSerializedReader.getReader().readHomes();
    }
    getInstallInventory().setHomes(homes);
  
    //write the homes out in the xml format.
    OiiiInstallXMLWriter.getWriter().writeHomes();

  }


  private void synchComps(int homeIndex) throws IOException,
                                                OiifbCancelException
  {
    // Skips homes that have an XML comps file, no serialized comps file, or an empty or missing
    // directory.
    if (!compsOutOfSynch(homeIndex))
      return;
    Vector serializedComps = null;
    try
    {
      OiiiInvHomeInfo oihi = 
        OiiiInstallSerializedReader.getReader().readComps(homeIndex);
      serializedComps = oihi.getCompsVect();
    }
    catch (IOException e)
    {
      // An unreadable serialized list becomes empty, which ends the synch for this home at the
      // emptiness check below.
      serializedComps = new Vector();
    }
    if (serializedComps != null && !serializedComps.isEmpty())
    {
            
      //first synchronize component inventory
      //prepare for synch of libs
      try
      {
        // A fresh typed set for this home only; convertBinaryLogToXMLLog fills it and synchLibs
        // consumes it.
        m_synchLibIDs = 
            new OiixSet("oracle.sysman.oii.oiii.OiiiLibraryID");
      }
      catch (OiixInvalidDataException e)
      {
        e.printStackTrace();
        m_synchLibIDs = null; //not good - but can do nothing else
      }
      String sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMPS");
      String sHomeName = null;
      if (homeIndex == 0)
      {
        sHomeName = OiixResourceBundle.getString("S_INDEP_PRODS_LABEL");
      }
      else
      {
        OiiiOracleHomeInfo homeInfo = 
          getInstallInventory().getHomeInfo(homeIndex);
        sHomeName = homeInfo.getName();
        String sHomeLoc = homeInfo.getLocation();
        //check if the homeLocation or the contents directory has write permission - if not bail out
        try
        {
          // Both the home and its ContentsXML directory must be writable; otherwise the home is
          // logged and skipped, leaving its serialized data in place.
          OiipgFileSystem.checkWritablePath(sHomeLoc);
          OiipgFileSystem.checkWritablePath(getContentsDir(homeIndex));
        }
        catch (OiipgPathException e)
        {
          String sMsg = 
            OiixResourceBundle.getString("S_ERROR_SYNCH_PERMISSION");
          sMsg = MessageFormat.format(sMsg, sHomeName, sHomeLoc);
          OiiolTextLogger.appendText(sMsg);
          return;
        }
      }
      String[] homeName = { sHomeName };
      sLogMsg = MessageFormat.format(sLogMsg, homeName);
      OiiolTextLogger.appendText(sLogMsg);
      sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMP");
      MessageFormat logMsgFormat = new MessageFormat(sLogMsg);
      Vector xmlComps = null;
      Vector mergedComps = new Vector();
      try
      {
        OiiiInvHomeInfo xmlOihi = 
          OiiiInstallXMLReader.getReader().readComps(homeIndex);
        xmlComps = xmlOihi.getCompsVect();
      }
      catch (IOException e)
      {
        // An unreadable XML list is treated as empty, so every serialized component is converted
        // as new.
        xmlComps = new Vector();
      }
      if (serializedComps.size() == 0 && xmlComps.size() == 0 && 
          homeIndex != 0)
      {
        OiiiCompositeHomeInventory inventory = getInstallInventory();
        //Empty home exists .So no need to copy.
        inventory.setAllCompsVect(homeIndex, new Vector());

        return;
      }
      // The merged list replaces the home's components, and references are rebuilt before the XML
      // comps file is written.
      syncCompsImpl(serializedComps, xmlComps, mergedComps, homeIndex);
      //update the installInventory & flush out the inventory.
      OiiiCompositeHomeInventory inventory = getInstallInventory();
      inventory.setAllCompsVect(homeIndex, mergedComps);
      inventory.setupRefsForVect(homeIndex);
      OiiiInstallXMLWriter.getWriter().writeComps(homeIndex);


      //then synch the libraries
      sLogMsg = OiixResourceBundle.getString("S_SYNCH_LIBS");
      sLogMsg = MessageFormat.format(sLogMsg, homeName);
      OiiolTextLogger.appendText(sLogMsg);
      // Must follow syncCompsImpl, because the library ids it copies are collected while the
      // component logs are converted.
      synchLibs(homeIndex);

      // remove component directories no longer needed for this home
      OiiiTargetAreaMap tam = new OiiiTargetAreaMap();
      // Component directories no longer listed for the home are then removed.
      tam.removeExtraCompDirsForHome(homeIndex);

    }
  }

  /**
   * This method copies the component info from the comp serialized vector & the comps xml vector and
   * puts them in the merged vector.
   * @param serializedComps         
   * @param xmlComps
   * @param mergedComps
   * @param homeIndex
   * @throws IOException
   * @throws OiifbCancelException
   */


  private void syncCompsImpl(Vector serializedComps, Vector xmlComps, 
                             Vector mergedComps, int homeIndex) throws IOException,
                                                                       OiifbCancelException
  {
    // Merges in serialized order, matching components by install id. For a match, the XML entry is
    // kept but takes the serialized referencers, dependees and location, and for a patchset pair
    // also its patches. An unmatched component is cloned, given an XML relative location and
    // converted through synchComp. XML components with no serialized counterpart are left out of
    // mergedComps.
    String sLogMsg = OiixResourceBundle.getString("S_SYNCH_COMP");
    MessageFormat logMsgFormat = new MessageFormat(sLogMsg);
    for (int i = 0; i < serializedComps.size(); i++)
    {
      OiiiInstallCompInvEntry serInvEntry = 
        (OiiiInstallCompInvEntry)serializedComps.elementAt(i);

      //able to find the ser comp in the xml comps, so
      //we take the comp as is, but replace the
      //deps and refs because they could have been
      //modified by the other session.

      serInvEntry.setAreaControl(this);
      OiiiInstallCompInvEntry xmlInvEntry = null;
      int idx = 
        OiixVectorOps.vectIndexOf(xmlComps, serInvEntry.getCompInstallID());

      if (idx != -1)
      {
        //get the index of the xmlComp in the xmlComps vector.
        xmlInvEntry = (OiiiInstallCompInvEntry)xmlComps.elementAt(idx);
        //don't want to use the old deps/refs as we'll have written fresh ones to the current vector
        xmlInvEntry.setReferencers(serInvEntry.getReferencers());
        xmlInvEntry.setDependees(serInvEntry.getDependees());
        xmlInvEntry.setLocation(serInvEntry.getLocation());

        // So if the source is a patchset and the dest is a patchset then
        // set the patches from the contents
        if (serInvEntry instanceof OiiiInstallPatchSetInvEntry && 
            xmlInvEntry instanceof OiiiInstallPatchSetInvEntry)
        {
          Vector patches = 
            ((OiiiInstallPatchSetInvEntry)serInvEntry).getPatches();
          ((OiiiInstallPatchSetInvEntry)xmlInvEntry).setPatches(patches);
        }
      }
      else
      {
        xmlInvEntry = (OiiiInstallCompInvEntry)serInvEntry.clone();
        //create a location in XML Inventory.
        xmlInvEntry.setLocationInXMLInventory(getXMLCompRelativeLoc(xmlInvEntry.getCompInstallID(), 
                                                                    homeIndex));
        // The clone keeps the serialized entry's name.
        xmlInvEntry.setName(serInvEntry.getName()); //old and new are the same
        sLogMsg = 
            logMsgFormat.format(new String[] { xmlInvEntry.getFullDisplayName() });
        OiiolTextLogger.appendText(sLogMsg, OiiolTextLogger.LOG_GENERAL);
        synchComp(xmlInvEntry, homeIndex);
      }
      xmlInvEntry.setAreaControl(this);
      // Every merged entry is tied to this control and to the home being synched, whichever branch
      // produced it.
      xmlInvEntry.setOHIndex(homeIndex);
      mergedComps.addElement(xmlInvEntry);
    } // for

  }

  private void synchComp(OiiiInstallCompInvEntry invEntry, int homeIndex) throws
                                                                          IOException,
                                                                          OiifbCancelException
  {

    try
    {
      // Converts one component's files: <area root>/<location>/install.log becomes installlog.xml,
      // context.ser becomes context.xml, and config.log, when present, becomes configlog.xml, all
      // under <home inventory>/<XML location>. Top-level resource files are then copied. An
      // IOException is logged with the component name and stops the remaining steps for this
      // component only.
      String sSerLoc = invEntry.getLocation();
      sSerLoc = OiixPathOps.concatPath(getAreaRoot(), sSerLoc);
      String sXMLLoc = this.getInventoryLocForHome(homeIndex);
      sXMLLoc = 
          OiixPathOps.concatPath(sXMLLoc, invEntry.getLocationInXMLInventory());
      //create a comp location in the current oracle loc.
      //create installlog file .
      String sSource = OiixPathOps.concatPath(sSerLoc, INSTALLOG_FILENAME);
      String sDest = OiixPathOps.concatPath(sXMLLoc, XML_INSTALLLOG_FILENAME);
      convertBinaryLogToXMLLog(sSource, sDest);
    
      //create installcontext xml file
      String sBinaryContextFile = getContextLoc(invEntry.getLocation());
      String sXMLContextFile = 
        getXMLContextLoc(homeIndex, invEntry.getLocationInXMLInventory());
      sBinaryContextFile = OiixPathOps.getNativeForm(sBinaryContextFile);
      sXMLContextFile = OiixPathOps.getNativeForm(sXMLContextFile);



      convertBinaryContextFileToXML(sBinaryContextFile, sXMLContextFile);
      //create configlog .
      String sBinaryConfigLogFile = 
        getConfigLogLoc(invEntry.getLocation());
      sBinaryConfigLogFile = OiixPathOps.getNativeForm(sBinaryConfigLogFile);
      //check if there is such a configLog file exists
      File fConfigLog = new File(sBinaryConfigLogFile);
      if (fConfigLog.exists())
      {
        String sXMLConfigLogFile = 
          getXMLConfigLogLoc(homeIndex, invEntry.getLocationInXMLInventory());
        sXMLConfigLogFile = OiixPathOps.getNativeForm(sXMLConfigLogFile);
        convertBinaryConfigLogToXML(sBinaryConfigLogFile, sXMLConfigLogFile);
      }
      //copy all the files in the resources dir of the component to the new location
      String sSourceResDir = 
        OiixPathOps.concatPath(sSerLoc, RESOURCES_DIR);
      File fSourceResDir = new File(sSourceResDir);
      if (fSourceResDir.exists())
      {
        // Copy entire set of files in serialized comps resource dir
        // but only the top level, no recursive copy of directories.
        String sDestResDir = 
          OiixPathOps.concatPath(sXMLLoc, RESOURCES_DIR);
        File fDestResDir = new File(OiixPathOps.getNativeForm(sDestResDir));
        OiixFileOps.mkdirs(fDestResDir);
        String[] resourceFiles = fSourceResDir.list();
        // list() returns null when the directory cannot be read; sub-directories are skipped, so
        // the copy is one level deep.
        if (resourceFiles != null)
        {
          for (int i = 0; i < resourceFiles.length; i++)
          {
            sSource = 
                OiixPathOps.concatPath(sSourceResDir, resourceFiles[i]);
            sSource = OiixPathOps.getNativeForm(sSource);
            File fSource = new File(sSource);
            if (!fSource.isDirectory())
            {
              sDest = 
                  OiixPathOps.concatPath(sDestResDir, resourceFiles[i]);
              sDest = OiixPathOps.getNativeForm(sDest);
              OiixFileOps.copyFile(sSource, sDest, true, false);
            }
          }
        }
      }

    }
    catch (IOException ioe)
    {
      String sComponent = invEntry.getFullDisplayName();
      String[] sArgs = { sComponent, ioe.getMessage() };
      String sErrLogMsg = OiixResourceBundle.getString("S_ERROR_SYNCH_COMP", sArgs);
      OiiolTextLogger.appendText(sErrLogMsg);
    }
  }

  private void convertBinaryLogToXMLLog(String srcFile, String destFile) throws
                                                                         IOException
  {
    // Only entries with the deinstall flag are written to the XML log, but the library id of every
    // entry is collected, including entries that are not written.
    OiiolInstallLog binaryLog = new OiiolInstallLog(srcFile);
    OiiolXMLInstallLog xmlLog = new OiiolXMLInstallLog(destFile);
    xmlLog.startWrite();

    Enumeration en = binaryLog.getEntries();
    while (en.hasMoreElements())
    {

      OiiolActionLogEntry oEntry = (OiiolActionLogEntry)en.nextElement();
      // do not add any non deinstall active actions
      if (oEntry.getDeinstallFlag())
        xmlLog.addEntry(oEntry);
      //collect the libraries used by the component log
      try
      {
        m_synchLibIDs.addElement(oEntry.getLibraryID());
      }
      catch (OiixInvalidDataException e)
      {
        e.printStackTrace();
      }
    }
    xmlLog.close();
  }

  private void convertBinaryContextFileToXML(String sBinaryFile, 
                                             String sXMLFile) throws
                                                                     IOException
  {
    // Read errors are printed, and the XML context is still written from whatever was read before
    // the error.
    OiisCompContext oCompContext = new OiisCompContext();
    try
    {
      oCompContext.readContext(sBinaryFile);
    }
    catch (OiisVarSettingException ve)
    {
      ve.printStackTrace();
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    oCompContext.writeXMLContext(sXMLFile);
  }

  private void convertBinaryConfigLogToXML(String sBinaryFile, 
                                           String sXMLFile) throws
                                                                   IOException
  {
    OiiolXMLConfigLog oXMLLog = new OiiolXMLConfigLog(sXMLFile);
    // The tool entries read from the binary config log are written as the whole XML config log.
    Vector vConfigEntries = 
      OiiolConfigLogManipulator.readComponentToolEntries(sBinaryFile);
    oXMLLog.writeConfigLog(vConfigEntries);
  }


  private OiiiLibrariesInfo getXMLLibsInfo(int homeIndex)
  {
    // A missing or unreadable XML library list yields an empty OiiiLibrariesInfo, so every
    // collected library is looked up in the serialized list.
    OiiiLibrariesInfo libInfo = null;
    try
    {
      Vector[] xmlLibs = 
        OiiiInstallXMLReader.getReader().readLibs(homeIndex);
      libInfo = new OiiiLibrariesInfo(xmlLibs);
    }
    catch (IOException ioe)
    {
      //create a dummy empty libs info 
      libInfo = new OiiiLibrariesInfo();
    }
    return libInfo;
  }

  private OiiiLibrariesInfo getSerializedLibsInfo()
  {
    // Index 0 is always used because the serialized library list is one file for the whole area.
    int homeIndex = 0;
    OiiiLibrariesInfo libInfo = null;
    try
    {
      Vector[] serializedLibs = 
        OiiiInstallSerializedReader.getReader().readLibs(homeIndex);
      libInfo = new OiiiLibrariesInfo(serializedLibs);

    }
    catch (IOException ioe)
    {
      //create a dummy empty libs info 
      libInfo = new OiiiLibrariesInfo();
    }
    return libInfo;
  }

  //synchronize the Library inventory
  private void synchLibs(int homeIndex) throws IOException,
                                               OiifbCancelException
  {
    OiiiCompositeHomeInventory inventory = getInstallInventory();
    String sHomeInvDir = getInventoryLocForHome(homeIndex);
    OiiiLibrariesInfo xmlLibsInfo = getXMLLibsInfo(homeIndex);
    Vector vLibIDs = m_synchLibIDs.elementsVect();
    OiiiLibrariesInfo serLibsInfo = getSerializedLibsInfo();
    //which vector of libinventories to manipulate is decided by lib type
    int libType = 0; // SUPPORTS ONLY ACTIONS AT THE MOMENT
    //iterate thru the m_synchLibIDs
    String sLogMsg = OiixResourceBundle.getString("S_SYNCH_LIB");
    MessageFormat logMsgFormat = new MessageFormat(sLogMsg);
    for (int i = 0; i < vLibIDs.size(); i++)
    {
      OiiiLibraryID lid = 
        (OiiiLibraryID)vLibIDs.elementAt(i);
      lid.optimizePlatList();
      //look up the library in the xml libraries info
      OiiiLibInvEntry xmlInvEntry = 
        xmlLibsInfo.getLibInvEntry(lid, libType);
                								
      if (xmlInvEntry == null)
      {
        //get the libary matching the lid from the serialized versions
        OiiiVersion runningInstVer = OiicInstVersion.getInstallerVersion();

        OiiiLibInvEntry serInvEntry = 
          serLibsInfo.getCompatLibInvEntry(lid, libType, runningInstVer);

        if (serInvEntry != null)
        {
          //found an installinv entry for this compatible lib...
          //so copy it over to the new home....
          lid = serInvEntry.getLibraryID();
          String[] sLibName = { serInvEntry.getDisplayName() };
          sLogMsg = logMsgFormat.format(sLibName);
          OiiolTextLogger.appendText(sLogMsg, OiiolTextLogger.LOG_GENERAL);
          String sSourceLoc = serInvEntry.getLocation();
          sSourceLoc = genLibLoc(sSourceLoc);
          String sRelativeDest = getXMLLibRelativeLoc(lid, libType, homeIndex);

          // include the library file name in the destination
          sRelativeDest = 
              OiixPathOps.concatPath(sRelativeDest, OiixPathOps.getFileName(sSourceLoc));

          String sDestLoc = OiixPathOps.concatPath(sHomeInvDir, sRelativeDest);
          OiixFileOps.copyFile(sSourceLoc, sDestLoc, true, true);
          xmlInvEntry = new OiiiLibInvEntry(lid, sRelativeDest);
          xmlLibsInfo.addLibInvEntry(xmlInvEntry, libType);
        }
      } //if xmlInvEntry == null
    } //for i
    //put this into the installinventory
    inventory.setAllCompsLibsInfo(homeIndex, xmlLibsInfo);
    m_synchLibIDs = null;
    OiiiInstallXMLWriter.getWriter().writeLibs(homeIndex);
  }

  private boolean compsOutOfSynch(int homeIndex)
  {
    //first check if we support the binary inventory feature
    boolean bSupportBinaryInv = 
      Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if (!bSupportBinaryInv)
      return false;

    File fSerializedCompsFile = 
      new File(getSerializedCompsFileLoc(homeIndex));
    boolean bBin = fSerializedCompsFile.exists();

    //check only if XML comps file does not exist
    //now check if Home has any contents
    boolean bHomeCheck = canHomeBeSynched(homeIndex);


    if (bBin && bHomeCheck)
      OiiolTextLogger.appendText( new StringBuffer().append("Only Binary inventory exists for the Home :").append(homeIndex).toString());


    return bBin && bHomeCheck;
  }

  //checks if the oracle home possibly has any content pending synch
  private boolean canHomeBeSynched(int homeIndex)
  {
    // Returns false when the home's XML comps file already exists, when the home location is
    // unknown or missing, or when the directory lists no entries. For index 0 the area root is
    // checked.
    File fXMLCompsFile = new File(getXMLCompsFileLoc(homeIndex));
    boolean bXML = fXMLCompsFile.exists();

    if (bXML)
      return false;

	getInstallInventory();
    String sHome = null;
    if (homeIndex == 0)
    {
      sHome = getAreaRoot();
    }
    else
    {
      sHome = getInstallInventory().getHomeLocation(homeIndex);
    }

    if (sHome == null)
    {
      //no home?!
      return false;
    }
    File fHome = new File(sHome);
    if (!fHome.exists())
    {
      return false;
    }
    //try to determine if it has any content
    String[] list = fHome.list();
    if (list == null || list.length == 0)
    {
      return false;
    }
    //seems like it's not empty
    return true;
  }

  private boolean homesOutOfSynch()
  {
    //first check if we support the binary inventory feature
    boolean bSupportBinaryInv = 
      Boolean.getBoolean("oracle.installer.supportBinaryInventory");
    if (!bSupportBinaryInv)
      return false;
    //compare the xml inventory file with the binary homes file
    String sXMLFile = getInventoryFileLoc();
    File fXMLFile = new File(sXMLFile);

    String sBinaryFile = getOracleHomesFileLoc();
    File fBinaryFile = new File(sBinaryFile);
    return (fBinaryFile.lastModified() > fXMLFile.lastModified());
  }

  public String getContextLoc(String sCompLoc)
  {
    // Serialized component files resolve against the area root: <root>/<compLoc>/context.ser,
    // config.log or install.log.
    String sContextLoc = OiixPathOps.concatPath(getAreaRoot(), sCompLoc);
    return OiixPathOps.concatPath(sContextLoc, COMPCONTEXT_FILENAME);
  }

  public String getConfigLogLoc(String sCompLoc)
  {
    String sConfigLogLoc = OiixPathOps.concatPath(getAreaRoot(), sCompLoc);
    return OiixPathOps.concatPath(sConfigLogLoc, CONFIGLOG_FILENAME);
  }

  public String getBinaryLogLoc(String compLoc)
  {
    String sLogLoc = OiixPathOps.concatPath(getAreaRoot(), compLoc);
    return OiixPathOps.concatPath(sLogLoc, INSTALLOG_FILENAME);
  }

  public String getXMLLogLoc(int homeIndex, String compLoc)
  {
    return getXMLInvFileLoc(homeIndex, compLoc, XML_INSTALLLOG_FILENAME);
  }

  public String getXMLLogLoc(int homeIndex, String compLoc, int phase)
  {
    // Other phase values leave the file name null when it is passed to getXMLInvFileLoc.
    String sFileName = null;
    // 1 = IP1, 2 = link, 8 = IP2
    switch (phase)
    {
    case 1:
      sFileName = XML_IP1_INSTALL_LOG_FILENAME;
      break;
    case 2:
      sFileName = 
        XML_LINK_INSTALL_LOG_FILENAME;
      break;
    case 8:
      sFileName = XML_IP2_INSTALL_LOG_FILENAME;
      break;
    }
    return getXMLInvFileLoc(homeIndex, compLoc, sFileName);
  }

  public String getLangAddonXMLLogLoc(int nHomeIndex,
                                      String sCompLoc) {
    // Picks the directory as getXMLInvFileLoc does, then names the next language add-on log in it.
    // For example, when installLangAddonLog_1.xml and installLangAddonLog_3.xml exist, the result
    // ends in installLangAddonLog_4.xml.
    String sFileName = null;
    String sPath = "";
    if (nHomeIndex == 0) {
      sPath = genLogLoc(sCompLoc);      
    } else {
      OiiiCompositeHomeInventory installInv = getInstallInventory();  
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
  
  private String getLogFileForLangAddonInstall(File directoryLocation) {    
    // listFiles returns null for a missing or unreadable directory; the loop guard then yields
    // sequence 1.
    File[] allLogFiles = directoryLocation.listFiles(); 
    
    int maxSequence = 0;
    int currentSequence = 0;
        
    for(int i=0;allLogFiles != null && i<allLogFiles.length;i++) {      
      String logFileName = allLogFiles[i].getName();
      if(logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1) {
				// The sequence is the text between the last '_' and the first '.'. Integer.decode
				// also accepts hex and octal forms, so "010" counts as 8.
				String sequenceString = logFileName.substring(logFileName.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1,
											logFileName.indexOf('.'));
	try {
	  currentSequence = Integer.decode(sequenceString).intValue();
	  if (currentSequence > maxSequence) maxSequence = currentSequence;
	} catch (NumberFormatException nfe) {
	    // Names whose sequence does not parse are skipped, and logged only at detailed level.
	    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("Invalid lang addon log file name encountered" + nfe.getMessage(), OiiolTextLogger.LOG_DETAILED);
	}
      }	  
    }  
    String newInstallLogFile = XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX + XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR +
                          (maxSequence+1)+ "." + XML_FILE_EXTENSION; 
    return newInstallLogFile;
  }
  
  public String[]	getLangAddonXMLLogLocationsForDeinstall(int
                                                          nHomeIndex,
                                                          String sCompLoc) {    
    String sFileName = null;
    String sPath = "";
    if (nHomeIndex == 0) {
      sPath = genLogLoc(sCompLoc);      
    } else {
      OiiiCompositeHomeInventory installInv = getInstallInventory();  
      sPath = installInv.getHomeLocation(nHomeIndex);      
      sPath = OiixPathOps.concatPath(sPath, INVENTORY_DIR);
      sPath = OiixPathOps.concatPath(sPath, sCompLoc);
    }
    File installLogParentDir = new File(sPath);
    String [] fNames = getLangAddonLogFilesForDeinstall(installLogParentDir);
    String [] logFilesWithPath = null;
    if(fNames == null)
      return null;
    logFilesWithPath = new String[fNames.length];
    for(int i=0;i<logFilesWithPath.length;i++) {
      sPath = OiixPathOps.directorify(sPath);
      logFilesWithPath[i] = OiixPathOps.concatPath(sPath, fNames[i]);
    }

    return logFilesWithPath;
  }
  
  
  public String[] getLangAddonLogFilesForDeinstall(File directoryLocation) {
    // Every name containing the prefix is kept, whatever its extension, and then sorted by the
    // comparator below.
    File[] allLogFiles = directoryLocation.listFiles(); 
    if(allLogFiles == null)
      return null;
    Vector langAddonLogFiles = new Vector();
    int j = 0;
    for(int i=0;i<allLogFiles.length;i++) {
      String logFileName = allLogFiles[i].getName();
      if(logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1) {
        langAddonLogFiles.add(logFileName);
      }	  
    }
    String [] langAddonLogFilesArray = null;
    if(langAddonLogFiles.size() > 0) {
      String[] dummy = new String[1];
      langAddonLogFilesArray = (String[])langAddonLogFiles.toArray(dummy);
      // sort by sequence number, highest first
      Arrays.sort(langAddonLogFilesArray, new LangAddonLogFileComparator());
    }
    return langAddonLogFilesArray;
  }
  
  /**
   * Orders add-on log names by sequence, highest first; for example, _3 versus _1 gives -1, so _3
   * comes first. A name without the prefix, or with a sequence that does not parse, throws
   * ClassCastException, which propagates out of Arrays.sort.
   */
  private class LangAddonLogFileComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      String logFileName1 = (String)o1;
      String logFileName2 = (String)o2;
      String sequenceString1 = "";
      String sequenceString2 = "";
      // These starting values are overwritten before any return, because every path that does not
      // parse both sequences throws.
      int value1 = -3;
      int value2 = -4;
      if(logFileName1.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1) {
        sequenceString1 = logFileName1.substring(logFileName1.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1,
                                      logFileName1.indexOf('.'));
        if(logFileName2.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1) {
          sequenceString2 = logFileName2.substring(logFileName2.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1,
                                        logFileName2.indexOf('.'));
          try {
            value1 = Integer.decode(sequenceString1).intValue();
            value2 = Integer.decode(sequenceString2).intValue();
            return value1 > value2 ? -1 : (value1 == value2 ? 0 : 1);
          }catch(NumberFormatException nfe) {
            throw new ClassCastException("Invalid sequence number in log file "+nfe.getMessage());
          }
        }
        else {
          throw new ClassCastException("Invalid log file name"+ logFileName2);
        }
      }
      else {
        throw new ClassCastException("Invalid log file name :"+logFileName1);
      }
    }
  }

  


  public String getXMLContextLoc(int homeIndex, String compLoc)
  {
    // Context, config log and install logs of a component share the same directory rules, which
    // getXMLInvFileLoc applies.
    return getXMLInvFileLoc(homeIndex, compLoc, XML_COMPCONTEXT_FILENAME);
  }

  public String getXMLConfigLogLoc(int homeIndex, String compLoc)
  {
    return getXMLInvFileLoc(homeIndex, compLoc, XML_CONFIGLOG_FILENAME);
  }
  
  //returns the configtools.xml file in the contents dir of the home
  public String getXMLConfigToolsLoc(int homeIndex) {
  // Uses the fixed name configtools.xml, while getXMLConfigFileLoc takes the file name from the
  // home's inventory details.
  String contentDir = this.getContentsDir(homeIndex);
    return OiixPathOps.concatPath(contentDir, XML_CONFIGTOOLS_FILENAME);
  }

  public String getXMLConfigFileLoc(int homeIndex) {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
    sLoc = OiixPathOps.concatPath(sLoc, invDetails.getConfigToolsFileName());
    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  private String getXMLInvFileLoc(int nHomeIndex, String sCompLoc, 
                                  String sFileName)
  {
    // Index 0 resolves compLoc/fileName through genLogLoc. Other homes use
    // <home>/inventory/<compLoc>/<fileName>. For example, home 2 at /u01/h2 with
    // "Components21/comp.a/1.0/" and context.xml gives
    // /u01/h2/inventory/Components21/comp.a/1.0/context.xml.
    String sPath = "";
    if (nHomeIndex == 0)
    {
      sCompLoc = OiixPathOps.concatPath(sCompLoc, sFileName);
      sPath = genLogLoc(sCompLoc);
    }
    else
    {
      OiiiCompositeHomeInventory installInv = getInstallInventory();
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
    String sLoc = null;
    // Index 0 is the area root itself; other homes resolve to <home location>/inventory, which
    // requires the home to be in the loaded inventory.
    if (homeIndex == 0)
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
    // loadInstallInventory runs a synch only when this file exists.
    String sInvFileLoc = getInventoryFileLoc();
    File fInvFile = new File(sInvFileLoc);
    return fInvFile.exists();
  }

  /**
   * These registerFile overloads return null without recording anything, and the deregisterFile
   * overloads below do nothing.
   */
  public OiiiFileMapFileEntry registerFile(String sHomePath, 
                                           String sFilePath, 
                                           OiiiCompInstallID cid)
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath, 
                                           String sParentPath, 
                                           String sChildPath, 
                                           OiiiCompInstallID cid)
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath, 
                                           String sFilePath, 
                                           OiiiOneoffInstallID oid) throws
                                                                           OiiiOneoffException
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath, 
                                           String sParentPath, 
                                           String sChildPath, 
                                           OiiiOneoffInstallID oid) throws
                                                                           OiiiOneoffException
  {
    return null;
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
    // Returns null when no file map exists for the home path; otherwise it returns the referencers
    // of the entry for the file.
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
    Vector vComps = null;

    if (fileMap != null)
    {
      OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);

      vComps = fileEntry.getReferencerComponents();
    }

    return vComps;
  }

  public Vector getReferencerOneoffsForFile(String sHomePath, 
                                            String sFilePath)
  {
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
    Vector vComps = null;

    if (fileMap != null)
    {
      OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);

      vComps = fileEntry.getReferencerOneoffs();
    }

    return vComps;
  }


  public Vector getReferencerComponentsForFile(String sHomePath, 
                                               String sParentPath, 
                                               String sChildPath)
  {
    // Nested form: the parent entry is found in the home's map, then the child within that parent.
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
    Vector vComps = null;

    if (fileMap != null)
    {
      OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
      OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);

      vComps = childEntry.getReferencerComponents();
    }

    return vComps;
  }

  public Vector getReferencerOneoffsForFile(String sHomePath, 
                                            String sParentPath, 
                                            String sChildPath)
  {
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
    Vector vComps = null;

    if (fileMap != null)
    {
      OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
      OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);

      vComps = childEntry.getReferencerOneoffs();
    }

    return vComps;
  }
  
  
  void cleanupHomeDir(OiiiOracleHomeInfo homeInfo) throws IOException
  {
    // Removes a home's installer footprint. It returns at once if the home directory is missing.
    // Otherwise it deletes the inventory and cfgtoollogs directories, root.sh, oraInst.loc and the
    // global context file (followed by deleteParentDirs on its path), and finally
    // install.platform.
    int nHomeIndex = homeInfo.getIndex(); 

    String sHomeLoc = getInstallInventory().getHomeLocation(nHomeIndex);


    File ohFile = new File(sHomeLoc);

    if (!ohFile.exists())
      return;


    //first, clean up the inventory directory.
    String sInvLoc = getInventoryLocForHome(nHomeIndex);

    OiixFileOps.cleanupdelete(new File(sInvLoc));
    //clean up the config tool logs dir
    String sCfgToolsLogDir = getXMLHomeLogsDir(nHomeIndex);
    OiixFileOps.cleanupdelete(new File(sCfgToolsLogDir));


    // remove root.sh & oraInst.loc from the OH
    String sRootSHLoc = OiixPathOps.concatPath(sHomeLoc, ROOTSH_FILENAME);
    File fRootSH = new File(sRootSHLoc);

    fRootSH.delete();

    //delete the oraInst.loc file.
    String sOraInstLoc = OiixPathOps.concatPath(sHomeLoc, ORAINST_FILENAME);
    File fOraInst = new File(sOraInstLoc);
    fOraInst.delete();

    //delete the global context .
    String sGlobalContextLoc = 
      OiixPathOps.concatPath(sHomeLoc, GLOBALCONTEXT_FILENAME);
    File fGlobalContext = new File(sGlobalContextLoc);
    fGlobalContext.delete();

    OiixFileOps.deleteParentDirs(sGlobalContextLoc);

    //remove install.platform, then the home dir itself
    String sPlatFileLoc = OiixPathOps.concatPath(homeInfo.getLocation(), PLATFORM_FILE_NAME);
    File f = new File(sPlatFileLoc );
    // install.platform is removed first because File.delete removes only an empty directory. The
    // home directory itself therefore disappears only if nothing else remains in it.
    if (!f.exists() || f.delete())
    {
      f = new File(homeInfo.getLocation());
      f.delete();
    }
  }

  public OiiiFileMapFileEntry getFileMapFileEntry(String sHomePath, 
                                                  String sFilePath)
  {
    // Returns null when the home has no file map.
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);
    OiiiFileMapFileEntry fileEntry = null;

    if (fileMap != null)
    {
      fileEntry = fileMap.getFileEntry(sFilePath);
    }

    return fileEntry;
  }

  public void loadFiles(String sHomePath, String sDirPath)
  {
    // Loading is skipped when the home has no file map.
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);

    if (fileMap != null)
    {
      fileMap.loadFileMapDir(sDirPath);
    }
  }

  public void loadFiles(String sHomePath, String sDirPath, 
                        String sChildFile)
  {
    OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome(sHomePath);

    if (fileMap != null)
    {
      fileMap.loadFileMapDir(sDirPath, sChildFile);
    }
  }

  private static boolean hasWritePermissions(String sLoc)
  {
    // Any exception from the writability check, not only path errors, counts as not writable.
    try
    {
      OiipgFileSystem.checkWritablePath(sLoc);
      return true;
    }
    catch (Exception ex)
    {
    }
    return false;
  }

  private static boolean isValidInventory(String sInvLoc)
  {
    // A location without install.platform also counts as valid, because readPlatformFile returns
    // true when the file cannot be read.
    return readPlatformFile(sInvLoc);
  }

  private static boolean writeInventoryPlatformFile(String sInvLoc)
  {
    // Creates the directory first so the platform file can be written into it; the write result is
    // returned.
    File f = new File(sInvLoc);
    OiixFileOps.mkdirs(f);
    return writePlatformFile(sInvLoc);
  }

  public static void createInventory(String sInvLoc, String sGroup) throws
                                                                          OiiiInventoryException,
                                                                          IOException
  {
    // A null location falls back to the canonical default. The clean-machine check comes first, so
    // an existing inventory gives code 1, which initAreaControl ignores. A writable location with
    // a compatible or absent platform file gets install.platform and becomes the bootstrap's
    // inventory location, with sGroup passed along. Otherwise the method throws with code 3 for a
    // platform mismatch or code 2 for no write access.
    if (sInvLoc == null)
    {
      sInvLoc = getDefaultInventoryLocation();
    }

    OiipgBootstrap pg = new OiipgBootstrap();

    if (!pg.isCleanMachine())
    {
      Object[] args = { sInvLoc };
      String sErrorString =
        OiixResourceBundle.getString("S_INV_CREATE_API_ERR", args);
      throw new OiiiInventoryException(sErrorString, 1);
    }

    String errString = null;
    if (hasWritePermissions(sInvLoc))
    {
      if (isValidInventory(sInvLoc))
      {
        writeInventoryPlatformFile(sInvLoc);
        pg.updateInventoryLoc(null, sInvLoc, sGroup);
      }
      else
      {
        errString = OiixResourceBundle.getString("S_INV_LOC_PLATFORM_ERR");
        throw new OiiiInventoryException(errString, 3);
      }
    }
    else
    {
      Object[] args = { sInvLoc };
      errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR", args);
      throw new OiiiInventoryException(errString, 2);
    }
  }


  public void createCompositeHomeInventory(String sInvLoc)
  throws OiiiInventoryException, IOException
  {
  
    // Only validates and creates nothing. It throws with code 4 for a null location, code 1 when a
    // composite home is already registered at that location, and code 2 when the location is not
    // writable.
    if (sInvLoc == null)
    {
      Object[] args = { sInvLoc };
      String sErrorString =
        OiixResourceBundle.getString("S_INV_CREATE_API_ERR", args);
      throw new OiiiInventoryException(sErrorString, 4);
    }

    OiiiCompositeHomeInventory instInv = getInstallInventory();  
    OiiiOracleHomeInfo  homeInfo =  instInv.getCompositeHomeWithLocation(sInvLoc);
    if( homeInfo!= null )
    {
      Object[] args = { sInvLoc };
      String sErrorString =
        OiixResourceBundle.getString("S_INV_CREATE_API_ERR", args);
      throw new OiiiInventoryException(sErrorString, 1);
    }
    
    String errString = null;
    if (  !hasWritePermissions(sInvLoc))
    {
      Object[] args = { sInvLoc };
      errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR", args);
      throw new OiiiInventoryException(errString, 2);
    }
  }


  /**
  * Returns the bootstrap's clean machine check.
  */
  public static boolean isCleanMachine()
  {
  return (new OiipgBootstrap()).isCleanMachine();
  }

  private static String getDefaultInventoryLocation()
  {
    // When canonicalization fails, the uncanonicalized default location is returned.
    String locationFileLoc =
      (new OiipgBootstrap()).getDefaultLocationFileLoc();
    try
    {
      locationFileLoc = 
          OiixPathOps.getUnexpandedCanonicalPath(locationFileLoc);
    }
    catch (Exception e)
    {
    }

    return locationFileLoc;
  }

  public static String getConfigXMLDirRltPath()
  {
    // These static getters expose private names and relative paths to other classes.
    return CONFIG_XML_DIR_RLT_PATH;
  }

  public static String getOuiConfigVariablesXMLFileName()
  {
    return OUI_CONFIG_VARIABLES_XML_FILE_NAME;
  }

  public static String getAddLanguageAggregateName()
  {
    return ADD_LANGUAGE_AGGREGATE_NAME;
  }

  public static String getEnvVarsPropertiesFileName()
  {
    return ENV_VARS_PROPERTIES_FILENAME;
  }

  public static String getEnvVarsPropertiesFileRltLoc()
  {
    return ENV_VARS_PROPERTIES_FILE_RLT_LOC;
  }

  public static void main(String[] args)
  {

  }

}
