/*
 * Checks and post-processes an installer staging area around a loaded stage inventory: the
 * constructor loads it, verifyStage checks that install definition files exist and reports entries
 * no top-level component needs, and the other operations build on that. For each top-level
 * component, platform and install type, a dependency engine yields the component list that feeds
 * size rollups, component-list files, response-file templates, fast-copy metadata and
 * make-dependency templates. The same instance also merges versions, deletes components, copies
 * libraries and spreads a stage over disks. Most steps report through processError, processWarning
 * and callBack, which set the flags that the static entry points turn into 1 or 0.
 */
package oracle.sysman.oii.oiiz;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiLibraryIDPool;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiim.OiimCompInfo;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oix.oixs.OixsXMLConstants;
import java.util.Set;
import java.util.TreeSet;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import java.util.ArrayList;
import java.util.Locale;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisRelinkInfo;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;
import java.io.FileNotFoundException;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import java.util.StringTokenizer;

/**
 * Acts as install-time session, dependency error listener and inventory updater at once, so each
 * OiiodDepEngine built here receives this object in both roles; the session methods only return
 * fixed values, since nothing is installed.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater {
  /**
   * Separators of a file-map entry as createFileMapEntry builds it, which writes the same
   * characters as literals: name::{"type","name","version"}, with the entries for one file
   * concatenated.
   */
  private static final String DELIMITER                            = "::";
  private static final String QUOTES                               = "\"";
  private static final String OPENBRACE                            = "{";
  private static final String CLOSEBRACE                           = "}";
  private static final String COMMA                                = ",";
  private static final String COMPONENT                            = "component";
  private static final String PATCH                                = "patch";
  private static final String INTERNALNAME_DELIMITER               = ".";
  /**
   * Prefix length that getShorterInternalName keeps from each dot-separated token of a name, e.g.
   * the token abcdef contributes abc.
   */
  private static final int SHORT_INTERNALNAME_SIZE                 = 3;
  // name of the fastcopy metadata file, to be placed in the stage
  public static final String S_FASTCOPY_METADATA                   = "fastcopy.xml";
  // name of the fastcopy folder that will be added to OUI stage in order to enable OUI fastcopy
  public static final String S_FASTCOPY_FOLDER                     = "fastcopy";
  // folder and file names related to generating filemap files
  public static final String S_FILEMAP_FOLDER                      = "filemap";
  /**
   * Script, map and jar names used inside the fastcopy folder: setperms<disk>.sh per disk,
   * files.map per folder of the file map, <name>_<type>_filemap.jar per install type and
   * racfiles.jar for the racfiles lists.
   */
  public static final String S_SETPERMS_SCRIPT_BASE                = "setperms";
  public static final String S_SETPERMS_SCRIPT_EXT                 = ".sh";
  public static final String S_FILES_MAP                           = "files.map";
  public static final String S_FILEMAP_JAR_SUFFIX                  = "_filemap.jar";
  public static final String S_RACFILES_JAR                        = "racfiles.jar";

  // limits on the command-line
  public static final int I_MAX_CMD_LINE_CHARS                     = 2047;
  /**
   * At most 255 paths go into one chmod line of a setperms script: readCompDefFilesInfo prints and
   * restarts the line when its counter reaches this count.
   */
  public static final int I_MAX_CMD_LINE_ARGS                      = 255;
  public static final int I_MAX_CMD_LINE_ARG_LEN                   = 255;

  /**
   * Bit positions of the operations; each mask below is 1 shifted by its position, so
   * VALIDATE_STAGE is 0x10 and REPORT_SUPERFUOUS_COMPS is 0x20, the values checkStageValidity and
   * checkForSuperfluousEntries clear, and updateSizes clears bit 0 (value 1). No constant uses bit
   * 9.
   */
  private static final int UPDATE_SIZES_BIT                        = 0; // 1st op
  private static final int GENERATE_RESPONSE_FILE_BIT              = 1; // 2nd op
  private static final int DELETE_COMPONENT_BIT                    = 2;
  private static final int ARRANGE_TOP_LEVEL_COMPS_BIT             = 3;
  private static final int VALIDATE_STAGE_BIT                      = 4;
  private static final int REPORT_SUPERFUOUS_COMPS_BIT             = 5;
  private static final int MERGE_STAGE_BIT                         = 6;
  private static final int GENERATE_CONFIG_MASTER_BIT              = 7;
  private static final int UPDATE_CONFIG_MASTER_BIT                = 8;
  private static final int MAKE_TEMPLATE_BIT                       = 10;

  private static final int UPDATE_SIZES                            = 0x01 << UPDATE_SIZES_BIT;
  private static final int GENERATE_RESPONSE_FILE                  = 0x01 << GENERATE_RESPONSE_FILE_BIT;
  private static final int DELETE_COMPONENT                        = 0x01 << DELETE_COMPONENT_BIT;
  private static final int ARRANGE_TOP_LEVEL_COMPS                 = 0x01 << ARRANGE_TOP_LEVEL_COMPS_BIT;
  private static final int VALIDATE_STAGE                          = 0x01 << VALIDATE_STAGE_BIT;
  private static final int REPORT_SUPERFUOUS_COMPS                 = 0x01 << REPORT_SUPERFUOUS_COMPS_BIT;
  private static final int MERGE_STAGE                             = 0x01 << MERGE_STAGE_BIT;
  private static final int GENERATE_CONFIG_MASTER                  = 0x01 << GENERATE_CONFIG_MASTER_BIT;
  private static final int UPDATE_CONFIG_MASTER                    = 0x01 << UPDATE_CONFIG_MASTER_BIT;
  /**
   * Config master generator shared by the config methods; generateConfigMasterTemp creates it when
   * absent, while updateConfigMaster only proceeds when it is still null and then creates it
   * itself.
   */
  private OiizConfigMasterGenerator m_oConfigGenerator;
  private static final int MAKE_TEMPLATE                           = 0x01 << MAKE_TEMPLATE_BIT;
  /**
   * Operations mask, starting with every bit set (-1); updateSizes, checkStageValidity and
   * checkForSuperfluousEntries each clear their own bit once their body has run.
   */
  private int m_iOperationsPerformed                               = -1;

  /**
   * Last bMarkDirty passed to updateStageInventory; true makes that call reset the ordered flag
   * and remove fast-copy metadata. dispose sets it back to false.
   */
  private boolean m_bStageModified                                 = false;

  /**
   * Set by dispose so that repeated calls release the stage control and source access only once.
   */
  private boolean m_bDisposed                                      = false;

  /**
   * Static and false by default; when true, caught exceptions print stack traces and debug()
   * writes to standard error.
   */
  private static boolean s_debug                                   = false;

  /**
   * Whether the response file generateResponseFile was about to write already existed and was
   * moved to its .bak name.
   */
  private boolean m_bRespFileExists                                = false;

  /**
   * Inventory loaded by the constructor; it stays null when loading fails, and most operations
   * return early or report an error when it is null.
   */
  private OiiiStageInventory m_stageInv;
  private Hashtable m_oIDsToInvEntriesTable;

  /**
   * Inventory file path in native form, e.g. the products.xml chosen by getProdJarLocation;
   * m_sourceRoot is its parent as given by getParentDir, in standard form, and holds the sizes,
   * ComponentList, fastcopy, buglist and ReferenceMakeOrder folders and
   * productlanguages.properties.
   */
  private String m_sInvLoc;
  private String m_sourceRoot;

  /**
   * Parent directory of m_sInvLoc again, taken through File.getParent; install definition jars and
   * compIns.jar are resolved against it.
   */
  private String   m_sStageLoc;
  /**
   * Cache of OiisCompInstallation per stage entry, filled by createCompInstall; the
   * dependency-exception handlers report an exception only when the failing entry already has a
   * cached installation here.
   */
  private Hashtable      m_IEsToComps;
  /**
   * Cache of patch-set installations by ID, filled by getPSetInstall; getPSetContents only answers
   * for IDs present here.
   */
  private Hashtable      m_IDsToPSets;

  private static String sNewLine                                   = System.getProperty("line.separator");

  private String       sCommentChar                                = OiizResourceBundle.getString("S_COMMENT_CHAR");

  /**
   * Receiver of every progress, warning and error message sent through callBack(String); when
   * null, messages are dropped while the error and warning flags are still set.
   */
  private OiizCallback m_callBack;
  private OiixProgressListener m_progListener;

  /**
   * At most one of these is set by the constructor: the stage area control for a modifiable load,
   * the source access for a read-only one; makeTemplateStage may open a source access later.
   * Saving and copyLibrary go through the stage control.
   */
  private OiiiStageAreaControl m_oiStageControl;
  private OiiiSourceAccess m_oiSourceAccess;

  /**
   * Lazy cache, keyed by component entry, of the language-index map between that component and the
   * top-level entry its sizes are rolled up into; see getInterCompLangIdxMap.
   */
  private Hashtable m_oCompLangIdxMap;

  /**
   * Error flag set by processError and callBack(Exception) and not cleared after construction, so
   * one error skips later steps that test it and makes the static entry points return 1;
   * m_bWarning is set by processWarning only.
   */
  private boolean m_bError = false;
  private boolean m_bWarning;

  /**
   * Component names that checkForSuperfluousEntries marks and counts separately when they are
   * unused; that check compares against the same literal strings.
   */
  static final String s_JRE                                        = "oracle.swd.jre";
  static final String s_OUI                                        = "oracle.swd.oui";

  private String m_sHeader                                         = null;
  /**
   * Number of response files written by this instance; generateRSPFile reports it in its success
   * message.
   */
  private int m_nResponseFiles                                     = 0;
  /**
   * Response files go to <inventory dir>/Response/<name>.<install type>.rsp, and an existing file
   * is first renamed by appending .bak.
   */
  private static String m_sRspDirName                              = "Response";
  private static String m_sRspExt                                  = ".rsp";
  private static String m_sRspBakExt                               = ".bak";
  /**
   * Response file paths already written by this instance; a second request for the same path is
   * skipped, which is what happens for a top-level component staged for several platforms, because
   * the path carries no platform.
   */
  private Vector m_vGeneratedRSPFiles                              = null;

  /**
   * Values of iGenFastCopyMetaData: 1 regenerates fast-copy metadata, 0 deletes it, and any other
   * value leaves the existing files alone.
   */
  private static final int NEVER_GENERATE_FASTCOPY                 = 0;
  private static final int DEFAULT_GENERATE_FASTCOPY               = 1;

  /**
   * Static switches for the checks near the end of updateSizes; setSHPropXMLCheck and
   * setBugListXMLCheck change them for every instance in the JVM.
   */
  private static boolean m_bCheckSHPropXML                         = true;
  private static boolean m_bCheckBugListXML                        = true;
  private static final String s_buglistXML                         = "buglist.xml";

  /**
   * Per-top-level results of updateSizes, recreated for each top-level component: size properties
   * keyed by name+version+mode, per-component sizes keyed by name.version, and install-type file
   * names mapped to component ID vectors.
   */
  private HashMap m_TLDepModeSizes;
  private HashMap m_CompsSizes;
  private String S_TOPLEVEL_SIZES_FOLDER                           = "sizes";
  private HashMap m_TLInstallType;
  public static final String S_TOPLEVEL_INSTALLTYPE_FOLDER         = "ComponentList";
  public static final String S_XML                                 = ".xml";
  public static final String S_PRODUCT_LANGS_FILE                  = "productlanguages.properties";

  /**
   * Derives the locations from invLoc: for an inventory file D/products.xml, m_sInvLoc is that
   * path in native form and both m_sourceRoot and m_sStageLoc name D. The shared ID pools are
   * cleared, then a modifiable load goes through the stage area control and a read-only load
   * through source access; load failures are reported through callBack and rethrown as
   * IOException, while a null inventory from the control only reports an error.
   */
  public OiizStageVerifier(String invLoc, boolean bModify, OiizCallback cb, OiixProgressListener l) throws IOException
  {
    // The path is normalized to standard form before the parent is taken, so m_sourceRoot uses
    // standard separators; m_sInvLoc is then converted to native form for file access.
    m_sInvLoc = OiixPathOps.getStandardForm(invLoc);
    m_sourceRoot = OiixPathOps.getParentDir(m_sInvLoc);
    m_sInvLoc = OiixPathOps.getNativeForm(m_sInvLoc);

    File f = new File(m_sInvLoc);
    m_sStageLoc = OiixPathOps.getStandardForm(f.getParent());

    m_callBack = cb;
    m_progListener = l;

    debug(m_sInvLoc);

    m_IEsToComps = new Hashtable();
    m_IDsToPSets = new Hashtable();
    m_bError = false;

    callBack(OiizResourceBundle.getString("S_LOADING_STAGE_INVENTORY"));

    // Empties the shared component-ID and library-ID pools before anything from this stage is
    // loaded into them.
    OiiiCompIDPool.getInstance().clearPool();
    OiiiLibraryIDPool.getInstance().clearPool();

    // a modifiable stage loads full component data, otherwise read-only data
    if (bModify)
      loadComponents(m_sInvLoc);
    else
      loadComponentsToRead(m_sInvLoc);
  }

  /**
   * Same as the full constructor without a progress listener.
   */
  public OiizStageVerifier(String invLoc, boolean bModify, OiizCallback cb) throws IOException
  {
    this(invLoc, bModify, cb, null);
  }

  /**
   * Without callback; setCallBack can add one afterwards, but messages sent while loading are
   * dropped.
   */
  public OiizStageVerifier(String invLoc, boolean bModify) throws IOException
  {
    this(invLoc, bModify, null);
  }

  /**
   * Loads the stage for modification, the mode the static update, merge and template entry points
   * use so that the inventory can be saved.
   */
  public OiizStageVerifier(String invLoc) throws IOException
  {
    this(invLoc, true);
  }

  /**
   * Diagnostic pause: prints total, free and used heap bytes, used being total minus free, and
   * blocks until a line is read from the given reader.
   */
  public void waitForInput(BufferedReader consoleBuffReader) throws IOException
  {
    System.out.println("...Done. ");
    System.out.println(new StringBuffer().append("Total memory ").append(Runtime.getRuntime().totalMemory()).toString());
    System.out.println(new StringBuffer().append("Free memory ").append(Runtime.getRuntime().freeMemory()).toString());
    System.out.println(new StringBuffer().append("Used memory ")
      .append(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()).toString());
    System.out.println("Press Enter to continue. ");
    consoleBuffReader.readLine();
  }

  /**
   * Does nothing; present for OiiiInventoryEnvUpdater.
   */
  public void updateEnv(OiiiInstallInventory instInv)
  {
  }

  /**
   * The session methods from here to isAddNodeMode return fixed values (null, an empty string, 0
   * or false), so a dependency engine using this verifier sees no plan, context, wizard, home
   * index, library loader, or install, deinstall, clone or add-node mode.
   */
  public OiicSessionPlan getSessionPlan()
  {
    return null;
  }

  public OiicSessionContext getSessionContext()
  {
    return null;
  }

  public void setSessionPlan(OiicSessionPlan sessionPlan)
  {
  }

  public boolean inRollbackMode()
  {
    return false;
  }

  public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid, int homeIndex) throws IOException
  {
    return null;
  }

  public String getInstCompName(OiiiCompInstallID cid, int OHid)
  {
    return "";
  }

  public String getStgCompName(OiiiCompInstallID cid)
  {
    return "";
  }

  public OiifwWizDialog getWizardDialog()
  {
    return null;
  }

  public OiifmMainFrame getMainFrame()
  {
    return null;
  }

  public int getOHIndex()
  {
    return 0;
  }

  public int getAppltopIndex()
  {
    return 0;
  }

  public boolean isInstallMode()
  {
    return false;
  }

  public boolean isDeinstallMode()
  {
    return false;
  }

  public boolean isCloneMode()
  {
    return false;
  }

  public boolean isAddNodeMode()
  {
    return false;
  }

  /**
   * Replaces the message receiver; the static entry points call it right after construction.
   */
  public void setCallBack(OiizCallback cb)
  {
    m_callBack = cb;
  }

  /**
   * True once any error has been reported since construction; the static entry points return 1
   * when it is set.
   */
  public boolean isError()
  {
    return m_bError;
  }

  public boolean isWarning()
  {
    return m_bWarning;
  }

  public String getLocationDir()
  {
    return m_sStageLoc;
  }

  /**
   * Native-form path of the inventory file; copyLibrary derives the stage directory from its
   * canonical path.
   */
  public String getLocation()
  {
    return m_sInvLoc;
  }

  /**
   * Returns null for a patch set (type 4); otherwise the entry's own dependency info or, when the
   * entry holds none, the one of the component installation loaded through getCompInstall, which
   * reports an error if the definition cannot be read.
   */
  private OiisDepInfo getDepInfo(OiiiStageCompInvEntry entry)
  {

    OiisDepInfo oDepInfo = null;

    OiiiCompInstallID id = entry.getCompInstallID();

    if (id.getCompType() != 4)
    {
      oDepInfo = entry.getDepInfo();

      if (oDepInfo == null)
      {
        OiisCompInstallation oComp = getCompInstall(id);

        if (oComp != null)
        {
          oDepInfo = oComp.getDepInfo();
        }
      }
    }
    return oDepInfo;

  }

  /**
   * Like getDepInfo but for every type: the entry's own properties, else those of the loaded
   * component installation, else null.
   */
  private OiisCompProperties getCompProperties(OiiiStageCompInvEntry entry)
  {

    OiisCompProperties oCompProperties = null;

    OiiiCompInstallID id = entry.getCompInstallID();
    {
      oCompProperties = entry.getCompProperties();

      if (oCompProperties == null)
      {
        OiisCompInstallation oComp = getCompInstall(id);

        if (oComp != null)
        {
          oCompProperties = oComp.getProperties();
        }
      }
    }
    return oCompProperties;

  }

  /**
   * Builds a dependency engine rooted at one top-level entry for one platform and runs
   * performOperation once per install type with that same engine. A build failure is reported and
   * ends the call. Without dependency info or modes, vDepModes is null and nModeSize is 1, giving
   * one pass with a null mode that performOperation names Custom; an empty mode vector gives size
   * 0 and the same single null-mode pass.
   */
  private void processDepGraph(int iOperation, OiiiStageCompInvEntry invEntry, int iPlat)
  {
    OiizResourceBundle.getString("S_ERROR");

    OiiiCompInstallID id = invEntry.getCompInstallID();

    callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));

    // The verifier is both the session and the error listener, so engine errors land in
    // processError and processWarning; the stage is the only source and a newly built install
    // inventory stands for the target.
    OiiodDepEngine depEngine = new OiiodDepEngine(this, true);

    depEngine.setErrListener(this);
    depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
    depEngine.setCurrentPlatform(iPlat);

    depEngine.setExecutePreReq(false); // prerequisite checks are not run here

    OiiiCompInstallID[] ids = new OiiiCompInstallID[]
    {
      id
    };
    // Only this entry is a root, so the graph holds just what it pulls in.
    depEngine.setCurrentTLIDs(ids);
    try
    {
      depEngine.buildCompArray();
    }
    catch (OiiodDepException exp)
    {
      processError(exp.getMessage(), null);
      return;
    }

    OiisDepInfo tlDInfo = getDepInfo(invEntry);
    OiisDeps oDeps = (tlDInfo==null)?null:tlDInfo.getDeps();
    Vector vDepModes = (oDeps==null)?null:oDeps.getDepModes();

    int nModeSize = (vDepModes == null)? 1: vDepModes.size();
    if ( nModeSize ==0 ){
      // no install types in the top-level component
      performOperation(iOperation, invEntry, null, depEngine, tlDInfo, iPlat);
    }
    else
    {
      for (int j = 0; j < nModeSize; j++)
      {
        OiisDepMode oDepMode = (vDepModes == null)? null: (OiisDepMode)vDepModes.elementAt(j);
        performOperation(iOperation, invEntry, oDepMode, depEngine, tlDInfo, iPlat);
      }
    }
  }

  /**
   * Runs one install type: sends the progress message, selects the mode, applies it, checks the
   * tree and takes the component list. With UPDATE_SIZES it records the list under an install-type
   * file name and, unless the entry is a patch set, rolls up sizes; otherwise with
   * GENERATE_RESPONSE_FILE it writes a response file, so sizes win if both bits are set.
   * Exceptions are printed and sent to callBack(Exception), which sets the error flag; dependency
   * exceptions only when the entry has a cached installation.
   */
  private void performOperation(int iOperation, OiiiStageCompInvEntry invEntry,
    OiisDepMode oDepMode, OiiodDepEngine depEngine, OiisDepInfo tlDInfo, int iPlat)
  {

    OiiiCompInstallID id = invEntry.getCompInstallID();

    String modeID = (oDepMode==null) ? "Custom" : oDepMode.getInternalName();

    if (( (iOperation & UPDATE_SIZES) !=0 ))
    {
      String sDisplayName = invEntry.getFullDisplayName(false);
      String sPlat =OiixPlatform.getPlatformName(iPlat);
      Object[] objs = null;
      // Two message forms: with an install type the arguments are name, platform and mode name;
      // without one only name and platform, under the _INSTALLTYPE_NONE key.
      String sKey = "S_SIZE_PROGRESS";
      if (oDepMode != null) {
        objs = new Object[]{sDisplayName, sPlat, oDepMode.getName()};
      }
      else
      {
        objs = new Object[]{sDisplayName,sPlat};
        // we don't have installtype
        sKey = "S_SIZE_PROGRESS_INSTALLTYPE_NONE";
      }
      callBack(OiizResourceBundle.getString(sKey, objs));
    }

    if (( (iOperation & GENERATE_RESPONSE_FILE) !=0 ))
    {
        String sMsg;

        if (oDepMode!=null)
        {
          String[] objs = {invEntry.getFullDisplayName(false), oDepMode.getName()};
          sMsg = OiizResourceBundle.getString("S_RESPONSE_FILE_PROGRESS");
          sMsg = MessageFormat.format(sMsg,objs);
          objs = null;
        }
        else
        {
          String[] objs = {invEntry.getFullDisplayName(false),"Custom"};
          sMsg =  OiizResourceBundle.getString("S_RESPONSE_FILE_PROGRESS");
          sMsg = MessageFormat.format(sMsg,objs);
          objs = null;
        }

        callBack(sMsg);
    }

    // The mode name is set on the top-level dependency info before depModeApply, so that the mode
    // applied next is this install type.
    if (tlDInfo != null)
      tlDInfo.setDepModeName(modeID);

    try
    {
      depEngine.depModeApply(false);

      Vector vError = new Vector();

      // check first the tree correctness
      depEngine.checkTreeCorrectness(vError);

      // Any tree error stops this install type: the collected messages are reported as one error
      // and nothing is recorded or written for it.
      if (vError.size() > 0)
      {
        processError(vError.toString(), null);
        return;
      }

      // Must be called after depEngine.checkTreeCorrectness() has been called
      Vector vCompIds = depEngine.calcCompsToInstall();

      // check if the current operation is to get the sizes
      if (( (iOperation & UPDATE_SIZES) !=0 ))
      {
        // install-type file name = <TL name>_<modeID>.xml, mapped to the Vector of OiiiCompInstallID
        String fileName = new StringBuffer().append(id.getName()).append("_").append(modeID).append(OiizStageVerifier.S_XML).toString();
        // writeTLInstallType later writes one ComponentList file per key; a later platform with
        // the same mode replaces the earlier list, since the key has no platform.
        m_TLInstallType.put(fileName, vCompIds);

        // Patch sets (type 4) get a component list but no size rollup.
        if (id.getCompType()!=4)
          calculateRequiredSpace(invEntry, vCompIds, new Integer(iPlat), modeID);
      }
      else if (((iOperation & GENERATE_RESPONSE_FILE) !=0 ))
      {
        // components of the current install type with their dependees
        Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();

        // Each element of vDepInfo is an Object[] whose first slot is the dependency node and
        // whose second slot is its dependee vector, as generateResponseFile reads them.
        generateResponseFile(invEntry.getCompInstallID(), oDepMode, vDepInfo);
      }
    }
    catch (OiiodDepException exp)
    {
      exp.printStackTrace();
      // Reported only for an entry with a cached component installation; otherwise the printed
      // stack trace is the only record of the failure.
      if (m_IEsToComps.containsKey(invEntry))
        callBack(exp);
    }
    catch (OiifbCancelException exp)
    {
      exp.printStackTrace();
      callBack(exp);
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      callBack(exp);
    }
  }

  /**
   * Matches the given IDs, or all top-level components when the vector is empty, to stage entries
   * through generateConfigMasterTemp and hands them to the generator; returns the generator's
   * result.
   */
  public boolean generateConfigMaster(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {
     boolean bConfigMasterGenResult = false;
     Vector compsVector = generateConfigMasterTemp(oVerify,vCompIDs,callbak);
      if(m_oConfigGenerator != null)
          bConfigMasterGenResult = m_oConfigGenerator.generateConfigMaster(compsVector);
     return bConfigMasterGenResult;
  }


   /**
    * Runs only on a verifier whose generator is still null and with a non-empty ID vector;
    * otherwise it reports that nothing was selected and returns false. A stage without components
    * also returns false. Each ID is matched to the first stage entry equal to it, IDs without a
    * match are left out, and the generator then updates with those entries and a null second
    * argument.
    */
   public boolean updateConfigMaster(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {
      if(null == m_oConfigGenerator && null != vCompIDs && vCompIDs.size() > 0 )
      {
       boolean bConfigUpdatedResult = false;

       m_oConfigGenerator = new OiizConfigMasterGenerator(oVerify,callbak) ;
       Vector vInvComps = getAllComps();
       int invSize = vInvComps.size();
       if(invSize == 0){
       callBack ("No components in the staging area.");
       return false;
         }

         Vector compsVector = new Vector();
         int iSize = vCompIDs.size();
         for(int t=0; t<iSize;t++)
            {
              OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(t);
               invSize = vInvComps.size();
               for(int k=0;k<invSize;k++)
                  {
                    OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)vInvComps.elementAt(k);
                    OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();
                    // Match rule: two platformless IDs equal apart from platform, or IDs equal
                    // under equalsWithPlatInt; the first hit ends the inner loop, so each ID
                    // yields at most one entry.
                    if(oID.equalsNoPlat(oInvCompID,0) && oID.getPlatforms().size()==0 && oInvCompID.getPlatforms().size()==0)
                      {
                        compsVector.addElement(oEntry);
                        break;
                      }
                     else if(oID.equalsWithPlatInt(oInvCompID))
                      {
                        compsVector.addElement(oEntry);
                        break;
                      }

                  }
            }
      if(m_oConfigGenerator != null)
          bConfigUpdatedResult = m_oConfigGenerator.updateConfigMaster(compsVector, null);
     return bConfigUpdatedResult;
      }
      else
        callBack("No selected components for updation of configuration aggregates");
      return false;
   }
   /**
    * Shared matching step of the config methods: creates the generator if needed, replaces an
    * empty ID vector with the top-level components, and returns the matched stage entries in ID
    * order with the same rule as updateConfigMaster. An empty stage only sends a message and
    * yields an empty vector.
    */
   private Vector generateConfigMasterTemp(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {

     if(null == m_oConfigGenerator)
         m_oConfigGenerator= new OiizConfigMasterGenerator(oVerify,callbak);
     // Only an empty, non-null vector is replaced by the top-level components.
     if(null != vCompIDs && vCompIDs.size() <=0)
     vCompIDs = getTopLevelComps();
     Vector vInvComps = getAllComps();
     int invSize = vInvComps.size();
     if(invSize == 0)
        callBack ("No components in the staging area.");

     Vector compsVector = new Vector();
     int iSize = vCompIDs.size();
     for(int t=0; t<iSize;t++)
        {
          OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(t);
           invSize = vInvComps.size();
           for(int k=0;k<invSize;k++)
              {
                OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)vInvComps.elementAt(k);
                OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();
                if(oID.equalsNoPlat(oInvCompID,0) && oID.getPlatforms().size()==0 && oInvCompID.getPlatforms().size()==0)
                  {
                    compsVector.addElement(oEntry);
                    break;
                  }
                 else if(oID.equalsWithPlatInt(oInvCompID))
                  {
                    compsVector.addElement(oEntry);
                    break;
                  }

              }
        }
        return compsVector;
   }

  /**
   * generates and then updates the configuration master for the given components
   * @param oVerify
   * @param vCompIDs
   * @param callbak
   * @param sUserPropFile
   */
  public void generateAndUpdateConfigMaster(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak, String sUserPropFile)
  {
    // The generator receives the matched entries and the user property file path.
    Vector compsVector = generateConfigMasterTemp(oVerify,vCompIDs,callbak);
    if(m_oConfigGenerator != null)
       m_oConfigGenerator.generateAndUpdateConfigMaster(compsVector,sUserPropFile);
  }


  /**
   * Writes the response file templates of every install type of the top level components.
   */
  public void generateResponseFile()
  {
    // Stops if verification or anything earlier reported an error. One response file is attempted
    // per top-level entry, platform and install type, but the path has no platform, so only the
    // first platform writes each file.
    verifyStage();
    if (m_bError)
      return;
    Enumeration vAllComps = m_stageInv.getAllComps(0);
    while (vAllComps.hasMoreElements())
    {
      OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();
      if (invEntry.isTopLevel())
      {
        // A top-level entry without platforms writes no response file, as this loop then runs zero
        // times.
        Vector vPlat = invEntry.getPlatforms();
        for (int i = 0; i < vPlat.size(); i++)
          processDepGraph(GENERATE_RESPONSE_FILE, invEntry, ((Integer)vPlat.elementAt(i)).intValue());
      }
    }
  }

  /**
   * Merges the versions of each component of the stage: the latest version is merged over the
   * earlier ones, which are then kept for it.
   */
  public void mergeStage()
  {
    // Compares every pair of entries with the same name. When the later one (oNew) has no merged
    // version yet, or the earlier one is later than its current merged version, oNew records the
    // earlier version and the earlier entry is flagged merged. With versions 1, 2 and 3 of one
    // name, entry 2 ends with merged version 1 and entry 3 with 2 whatever the visiting order, and
    // entries 1 and 2 are flagged.
    Vector vComps = getAllComps();
    for (int i = 0; i < vComps.size(); i++)
    {
      OiiiStageCompInvEntry oOld = (OiiiStageCompInvEntry)vComps.elementAt(i);
      OiiiCompInstallID oOldID = oOld.getCompInstallID();
      for (int j = 0; j < vComps.size(); j++)
      {
        OiiiStageCompInvEntry oNew = (OiiiStageCompInvEntry)vComps.elementAt(j);
        OiiiCompInstallID oNewID = oNew.getCompInstallID();
        if (oNewID.getName().equals(oOldID.getName())
            && oNewID.getVersion().laterThan(oOldID.getVersion())
            && (oNew.getMergedVersion() == null || oOldID.getVersion().laterThan(oNew.getMergedVersion())))
        {
          oNew.setMergedVersion(oOldID.getVersion());
          oOld.setMerged(true);
        }
      }
    }
    // Saving with bMarkDirty true clears the ordered flag and removes the fast-copy metadata, as
    // for any modification of the stage.
    updateStageInventory(true);
  }

  /**
   * Uses DEFAULT_GENERATE_FASTCOPY (1), so fast-copy metadata is regenerated when there are
   * top-level components.
   */
  public void updateSizes()
  {
    updateSizes(DEFAULT_GENERATE_FASTCOPY );
  }

  /**
   * Returns the path of a stage file whose name may be overridden in the inventory details: the
   * property keyInProp replaces defFileName and parDir is prepended. With no details the bare
   * default name is returned, without parDir. E.g. a property value props.xml with parDir /s gives
   * /s/props.xml.
   */
  private static String getFileName(String parDir, Properties invDetails,
    String keyInProp, String defFileName)
  {
    String sRetFileName = defFileName;

    if (invDetails != null)
    {
      String sNameInProp = invDetails.getProperty(keyInProp);

      if (sNameInProp != null)
        sRetFileName = sNameInProp;

      if (parDir != null)
        sRetFileName = OiixPathOps.concatPath(parDir, sRetFileName);
    }

    return sRetFileName;
  }

  /**
   * Computes the sizes and install type component lists of the top level components, updates the
   * stage inventory and, depending on iGenFastCopyMetaData, generates or deletes the fast copy meta data.
   */
  public void updateSizes(int iGenFastCopyMetaData)
  {
	
	  if(m_stageInv == null){
		  
		  return;  // no stage inventory to work on
	  }
	
	  
    if ((m_iOperationsPerformed & ~1) != -1)
    {

      // Verification runs first and must leave no error. For each top-level entry not needing a
      // later installer, sizes and component lists are computed per platform and install type and
      // written out; then entries staged before the compatible installer version are reported, the
      // inventory is saved, fast-copy metadata is regenerated or deleted, and the shiphome
      // properties, buglist, product languages and config-variables files are handled.
      verifyStage();
      if (m_bError == false)
      {
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiizResourceBundle.getString("S_ERROR");
        File oSizesFolder;
        // Version of the compatible installer; top-level entries whose stage version is after it
        // are skipped below.
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVer = oInstVer.getVerString();
        String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER;

        oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));

        if (oSizesFolder.exists() == false)
        {
          oSizesFolder.delete();
        }

        boolean bHaveTopLevelComponents;
        bHaveTopLevelComponents = false;
        while (vAllComps.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();

          if (invEntry.isTopLevel())
          {

            bHaveTopLevelComponents = true;

            // A stage written for a later installer is skipped with a warning naming the stage
            // version, or the earliest installer version of the entry when it has no stage
            // version.
            if (invEntry.isStageVersionPostX(sInstVer))
            {
              
              OiiiVersion oVersion = invEntry.getStageVersion();
              if (oVersion == null)
              {
                OiiiVersion [] aoVersions = invEntry.getInstVersionsArray();
                oVersion = getMinVersion(aoVersions);
              }
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String sArgs[] = { cid.getName(), cid.getVersion().toString(),
                                 oVersion.toString()};
              String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP", sArgs);
              processWarning(sMsg, null);
              continue;
            }

            // An entry without platforms runs no dependency pass: its sizes are reset and the
            // three writes below find empty maps.
            Vector vPlat = invEntry.getPlatforms();

            // Sizes from earlier runs are reset before the platforms are processed.
            invEntry.resetSize();

            int nSize = vPlat.size();

            // Fresh maps per top-level component, so the three writes after the platform loop
            // handle only this component's results.
            m_TLDepModeSizes = new HashMap();
            m_TLInstallType = new HashMap();
            m_CompsSizes = new HashMap();
            for (int i = 0; i < nSize; i++) 
            {
              Integer nPlat = (Integer)vPlat.elementAt(i);
              // Operation 1 is UPDATE_SIZES.
              processDepGraph(1, invEntry, nPlat.intValue());
            }
            // Write the sizes info for top level component
            writeTLSizes(m_TLDepModeSizes);
            // m_CompsSizes yields one properties file per top-level name.version holding a size
            // per component and platform, next to the per-mode files from m_TLDepModeSizes.
            writeTLSizes(m_CompsSizes);

            writeTLInstallType(m_TLInstallType);
          }
        }

        // Second pass over all entries, including non-top-level ones: each whose stage version
        // precedes the compatible installer version is reported as an error, which makes the
        // static entry points return 1 although sizes were written.
        vAllComps = m_stageInv.getAllComps(0);

        OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVersion = oInstVer.getVerString();

        while (vAllComps.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();

          if (invEntry.isStageVersionPreX(sInstVersion))
          {
            String sMsg = OiizResourceBundle.getString("S_INVALID_STG_VERSION");
            processError(sMsg, null);
          }
        }


        // Saving marks the stage modified; for a stage at R/Disk1/stage this also removes
        // R/Disk1/stage/fastcopy and fastcopy.xml before the branch below rebuilds or deletes
        // them.
        updateStageInventory(true);
        // Metadata is rebuilt only with value 1 and at least one top-level component; 0 deletes
        // it; other values do nothing more here.
        if (iGenFastCopyMetaData == 1 && bHaveTopLevelComponents ) 
        {
          generateDefaultFilesMetaData();
        }
        // Delete the fastcopy directory if one exists
        else if (iGenFastCopyMetaData == 0)
        {
          deleteFastCopyInformation();
        }


        if (m_bCheckSHPropXML == true)
        {
          // An absent shiphome properties file is an error; its name can be overridden by
          // SHPropsXML in the inventory details.
          Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot);

          String sSHPropLoc = getFileName(m_sourceRoot, invDetails, "SHPropsXML", "shiphomeproperties.xml");
          File oSHPropFile = new File(sSHPropLoc);
          if (oSHPropFile.exists() == false)
          {
              Object [] oArgs = {m_sourceRoot} ;
              String sMsg = OiizResourceBundle.getString("S_MISSING_SHPROPERTIES_XML", oArgs);
              processError(sMsg, null);

          }
        }

        if (m_bCheckBugListXML == true)
        {
          // buglist files of patch components are expected under the buglist directory
          String parDir = OiixPathOps.concatPath(m_sourceRoot, "buglist");

          Vector id = getTopLevelComps();
          for (int i = 0; i < id.size(); i++) 
          {

            OiiiCompInstallID cid = (OiiiCompInstallID)id.elementAt(i);
            // Only patch-set top-level components need a buglist file, named <name>_<version
            // string>_buglist.xml in the buglist folder, e.g. ps_1.0_buglist.xml; each absent one
            // is an error.
            if (cid.getCompType() == 4)
            {
              String fileName = cid.getName() + "_" + cid.getVersion().getVerString() + "_" + "buglist.xml";
              String loc = OiixPathOps.concatPath(parDir, fileName);
              if (new File(loc).exists() == false)
              {
                Object [] oArgs = { fileName, parDir } ;
                String sMsg = OiizResourceBundle.getString("S_MISSING_BUGLIST_XML", oArgs);
                processError(sMsg, null);
              }
            }

          }

        }

        // Called on every run; it writes nothing when there are no top-level components.
        generateProductLanguages();

        Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot);

        // The config-variables file, whose name the inventory details can also override, only
        // raises a warning when absent.
        String sOUIXMLLoc = getFileName(m_sourceRoot, invDetails, "OUIConfigVarXML", "OuiConfigVariables.xml");
        File oOUIXMLFile = new File(sOUIXMLLoc);
        if (oOUIXMLFile.exists() == false)
        {
            Object [] oArgs = { m_sourceRoot } ;
            String sMsg = OiizResourceBundle.getString("S_MISSING_OUICONFIGVARIABLES_XML", oArgs);
            processWarning(sMsg, null);

        }
      }
      else
      {
        // With errors nothing is computed or written and only this message is sent.
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_UPDATE_SIZE"));
      }

      // Bit 0 is UPDATE_SIZES.
      m_iOperationsPerformed &= ~1;
    }

  }

  /**
   * Writes each properties object in the map to sizes/<key>.sizes.properties under the source
   * root, after making sure sizes is a directory; a plain file of that name is deleted first. An
   * IOException skips that file without a message. Keys from setSizeProperties look like
   * a.b1.0Typical and those from calculatePerComponentSizes like a.b.1.0.
   */
  private void writeTLSizes(HashMap sizes)
  {
    

    String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER;

    File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));

    if (oSizesFolder.exists() == false)
    {
      oSizesFolder.mkdir();
    }
    else if (oSizesFolder.isDirectory() == false)
    {
      oSizesFolder.delete();
      oSizesFolder.mkdir();
    }
    Iterator iter = sizes.keySet().iterator();
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Properties p = (Properties)sizes.get(key);
      try
      {
        FileOutputStream fp = new FileOutputStream(sDir + File.separator + key + ".sizes.properties");
        if (null != fp)
        {
          p.store(fp,"");
          fp.close();
        }
      }
      catch (IOException e)
      {
        
      }
    }
  }

  /**
   * Writes ComponentList/<key> per install type, the key already ending in .xml: XML directive,
   * standard header, then a COMPS_LIST element with one entry per component ID built from its name
   * and version string. The generated path is printed to standard output after each key, and write
   * errors are printed there too.
   */
  private void writeTLInstallType(HashMap installTypes)
  {
    String sDir = m_sourceRoot + File.separator + "ComponentList";

    File oCompsFolder = new File(OiixPathOps.getNativeForm(sDir));

    if (oCompsFolder.exists() == false)
    {
      oCompsFolder.mkdir();
    }
    else if (oCompsFolder.isDirectory() == false)
    {
      oCompsFolder.delete();
      oCompsFolder.mkdir();
    }
    Iterator iter = installTypes.keySet().iterator();
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Vector ids = (Vector)installTypes.get(key);
      BufferedWriter out = null;
      PrintWriter pw = null;
      try
      {
        out = new BufferedWriter(new FileWriter(sDir + File.separator + key));
        pw = new PrintWriter(out);
        pw.println(OixsXMLOps.createXMLDirective(true));
        pw.println(OixsXMLOps.getStandardHeader());
        pw.println("<COMPS_LIST>");
        for (int i = 0; i < ids.size(); i++)
        {
          OiiiCompInstallID cid = (OiiiCompInstallID)ids.get(i);
          OiimCompInfo ci = new OiimCompInfo(cid.getName(), cid.getVersion().getVerString());
          ci.writeXML(pw);
        }
        pw.println("</COMPS_LIST>");
        out.close();
        pw.close();
      }
      catch (IOException e)
      {
        e.printStackTrace(System.out);
      }
      System.out.println("Generated file " + sDir + File.separator + key);
    }
  }

  /**
   * Rebuilds the fast-copy metadata from scratch: the fastcopy folder is emptied, a first pass
   * collects lower-case names of plain components and the patches of each patch set, and a second
   * pass reads every non-patch-set entry's fast-copy log into the tables and setperms scripts.
   * Top-level entries with at most one platform are then written out by
   * writeOutMetaDataForDefaultFiles; those with more only get a message. Any exception goes to
   * callBack(Exception), which sets the error flag.
   */
  private void generateDefaultFilesMetaData()
  {
    try{



      if( m_stageInv!= null){

        Hashtable oCompDefFiles = new Hashtable(101);  // several top level comps are likely to
        // exclude files from the same default files

        Hashtable oCompExpDefFiles = new Hashtable(101);  // name Vectors of component excluded default files

        Hashtable oCompDefJars = new Hashtable(101); // values will be vectors of exploded jars

        // The two overlay-patch tables mirror oCompDefJars and oCompExpDefFiles for entries that
        // readCompDefFilesInfo treats as overlay patches; all tables are keyed by component ID.
        Hashtable oOvlyPatchDefJars = new Hashtable(51);

        Hashtable oOvlyPatchExpDefFiles = new Hashtable(51);

        // Top-level entry mapped to its single platform, or to 0 when it lists none.
        Hashtable oTLComps = new Hashtable(5); // top level components and their platform

        // Emptied before reading, so files from an earlier run do not mix with this one.
        ensureFastCopyDirCreated();

        boolean bGenerateFastcopy = false;

        int iDiscs = m_stageInv.getDiskCount();

        // One writer per disk, indexed by disk number minus one and created on first use by
        // readCompDefFilesInfo; slots of disks without permissions stay null.
        PrintWriter oSetPermsScriptWriters[] = new PrintWriter[iDiscs];

        Vector vAllComps = m_stageInv.getAllCompsVect(0);

        /**
         * HashSet of component names converted to lower case, for case insensitive lookups.
         */
        HashSet oAllCompsSet = new HashSet((vAllComps.size() * 4) / 3);

        // Patch set ID mapped to the vector getContainedPatches returns for it.
        Hashtable oAllPatchsetsInfo = new Hashtable();

        Enumeration oAllCompsEnum = vAllComps.elements();

        while( oAllCompsEnum.hasMoreElements() )
        {
          OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oAllCompsEnum.nextElement();

          OiiiCompInstallID oInstallID = oInvEntry.getCompInstallID();

          if( oInstallID.getCompType() == 1 )
          {
            // Only plain components (type 1) go into the name set that isOverlayPatch matches
            // patch names against.
            oAllCompsSet.add(oInstallID.getName().toLowerCase());
          }

          // for a patchset, remember the patches it contains
          if( oInstallID.getCompType() == 4)
          {

            // Holds the patch set's own ID followed by its staged patches.
            Vector oPatches = getContainedPatches(oInstallID);
            oAllPatchsetsInfo.put(oInstallID, oPatches);
          }


        }





        oAllCompsEnum = vAllComps.elements();
        while (oAllCompsEnum.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)oAllCompsEnum.nextElement();
          int iCompType = invEntry.getCompInstallID().getCompType();
          if((iCompType == 4 ) == false )
          {
            // default files information is not read for patchsets
            readCompDefFilesInfo( invEntry, oCompDefFiles, oCompExpDefFiles, oCompDefJars,
                                  oSetPermsScriptWriters, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oAllCompsSet, oAllPatchsetsInfo);

          }

          if ( invEntry.isTopLevel() ) 
          {
            Vector vPlats = invEntry.getPlatforms();
            // A top-level entry for several platforms is left out of the fast-copy metadata; with
            // zero or one platform it is included.
            if (vPlats.size() > 1) 
            {
              OiiiCompInstallID oCompID = invEntry.getCompInstallID();
              Object[] objs = { oCompID.getName() };
              callBack(OiizResourceBundle.getString("S_DEFAULT_OPTION_FASTCOPY", objs));
            }
            else if (vPlats.size() == 1) 
            {
              // bGenerateFastcopy records that at least one top-level entry qualifies, which is
              // needed before anything is written.
              oTLComps.put(invEntry, vPlats.elementAt(0));
              bGenerateFastcopy = true;
            }
            else if (vPlats.size() == 0) 
            {
              oTLComps.put(invEntry, new Integer(0));
              bGenerateFastcopy = true;
            }
          }

        }

        if (bGenerateFastcopy == true) 
        {
          callBack(OiizResourceBundle.getString("S_GATHERING_FASTCOPY_INFORMATION"));
          // Writes the per-install-type lists and fastcopy.xml; the setperms scripts are still
          // open at this point and are closed below.
          writeOutMetaDataForDefaultFiles(oTLComps, oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles);
        }



        oTLComps.clear();
        oCompDefJars.clear();
        oCompExpDefFiles.clear();
        oCompDefFiles.clear();
        oOvlyPatchDefJars.clear();
        oOvlyPatchExpDefFiles.clear();
        // Closes each setperms script that was created, flushing its chmod lines.
        for (int i=0; i < oSetPermsScriptWriters.length; i++)
        {
          if (oSetPermsScriptWriters[i] != null)
          {
            oSetPermsScriptWriters[i].close();
          }
        }
      }
    }catch(Exception e){

      if(s_debug)
      {
        e.printStackTrace();
      }

      callBack(e);

    }
  }

  /**
   * Sends the two messages, then removes source-root/fastcopy, recursively if it is a directory or
   * as a plain file otherwise, and source-root/fastcopy.xml. Unlike removeFastCopyMetaData it
   * works on m_sourceRoot directly, not on a Disk1/stage path.
   */
  private void deleteFastCopyInformation()
  {
    // Delete the fastcopy directory if one exists
    callBack(OiizResourceBundle.getString("S_NO_FASTCOPY_MULTI_PLATFORM_COMPONENT"));
    callBack(OiizResourceBundle.getString("S_DELETE_FASTCOPY_INFORMATION"));

    // delete fastcopy folder (only if it exists)
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    if (oFastCopyFolder.exists() == true)
    {
      if(oFastCopyFolder.isDirectory() == false)
      {
        oFastCopyFolder.delete();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // delete fastcopy.xml (only if it exists)
    File oFastCopyFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml"));
    if (oFastCopyFile.exists() == true)
    {
      oFastCopyFile.delete();
    }
  }

  /**
   * Deletes the fastcopy folder if it exists and recreates it empty.
   */
  private void ensureFastCopyDirCreated()
  {
    // delete fastcopy folder (only if it exists)
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    // A plain file named fastcopy is replaced by a directory; an existing directory is deleted
    // recursively and recreated by the mkdir below, so it ends empty.
    if (oFastCopyFolder.exists() == true)
    {
      if(oFastCopyFolder.isDirectory() == false)
      {
        oFastCopyFolder.delete();
        oFastCopyFolder.mkdir(); // recreate
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // re-create it
    oFastCopyFolder.mkdir();
  }

  /** 
   * Generate the list of product languages supported for each top level component
   * into productlanguages.properties.
   */
  private void generateProductLanguages()
  {
    Vector vTopComps = getTopLevelComps();
    int nSize = vTopComps.size();
    
    // No file is written without top-level components.
    if (nSize == 0)
      return;
    try
    {
      // Each top-level component gets a line <name>_languages=<list>. The list is joined with
      // spaces and cleaned in order: :: is removed, a colon plus space becomes a space and any
      // remaining colon becomes an underscore, so a::b: c:d becomes ab c_d. Removing :: first
      // keeps it from turning into two underscores. Failures only raise a warning.
      File oFile = new File(OiixPathOps.concatPath(m_sourceRoot,"productlanguages.properties"));
    
      PrintWriter pWriter = new PrintWriter(new FileOutputStream(oFile));
      
      for (int i = 0; i < nSize; i++)
      {
        OiiiCompInstallID cid = (OiiiCompInstallID)vTopComps.elementAt(i);
        Vector vLangs = m_stageInv.getStageCompInvEntry(cid).getLanguages();
        String[] saLangs = OiixVectorOps.langVect2StrArr (vLangs);
        String sLangs = OiixFunctionOps.implodeList( saLangs," ");
        sLangs = sLangs.replaceAll("::","");
        sLangs = sLangs.replaceAll(": "," ");
        sLangs = sLangs.replaceAll(":","_");
        pWriter.println(cid.getName() + "_languages=" + sLangs);
      }
      pWriter.close();
    }
    catch(Exception e)
    {
      processWarning(e.getMessage(),null);
    }
  } 

  /**
   * This will create and set up a PrintWriter for the specified disk we are creating the setperms script for.
   * @param iDiscNum the disk number
   * @return the PrintWriter, or null if the file could not be created
   */
  private PrintWriter createSetPermsScript(int iDiscNum)
  {
    // The script for disk N is fastcopy/setpermsN.sh and starts with a /bin/sh line and a blank
    // line; an IOException is reported through callBack(Exception), which sets the error flag.
    PrintWriter oRetWriter = null;
    try
    {
      File oSetPermsFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator
          + "fastcopy" + File.separator + "setperms"+ iDiscNum +".sh"));

      oRetWriter = new PrintWriter (new FileOutputStream (oSetPermsFile));

      oRetWriter.print("#!/bin/sh\n");

      oRetWriter.print("\n");

    }
    catch (IOException ioe)
    {
      if(s_debug)
      {
        ioe.printStackTrace();
      }
      callBack(ioe);
    }
    return oRetWriter;
  }

  /**
   * Parses the fast-copy log named in the entry's jar info, read from the entry's install jar.
   * Every FILE line adds its logged path to the all-files list; files of unarchived groups also
   * add a source/destination pair for copying, and files with permissions feed the disk's setperms
   * script. FILEGROUP lines set the state for the files after them: archived groups add their jar
   * path, unarchived ones their location, and a PERMS value becomes the group default. Results go
   * under the component ID, into the patch tables for an overlay patch.
   */
  private void readCompDefFilesInfo(OiiiStageCompInvEntry invEntry, Hashtable oCompDefFiles,
                                    Hashtable oCompExpDefFiles, Hashtable oCompDefJars,
                                    PrintWriter oSetPermsScriptWriters[], Hashtable oOvlyPatchDefJars,
                                    Hashtable oOvlyPatchExpDefFiles, HashSet oAllCompsSet,
                                    Hashtable oAllPatchsetsInfo)
  {
    // Disk numbers are 1-based, so disk 1 uses script slot 0.
    int iScrIdx = invEntry.getDiskNumber() - 1;
    String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + invEntry.getJarName());
    try
    {
      OiisCompProperties oCompProps = invEntry.getCompProperties();
      OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
      String sEntryName = oCompJarInfo.getFastCopyLogXML();
      if (sEntryName == null)
      {
        return;
      }

      if (!invEntry.canDefaultify())
      {
        // Nothing to collect unless the entry can be defaultified.
        return;
      }

      // An absent log entry leaves every table untouched.
      ZipFile oInstallJar = new ZipFile(sInstallJarName);
      ZipEntry oEntry = oInstallJar.getEntry(sEntryName);
      if (oEntry != null)
      {
        // oCompDefFiles is a Hashtable.
        // Key --> Component ID
        // Value --> Vector of File names that the component requires.

        // File paths as logged, starting with %ORACLE_HOME%.
        Vector vCompFiles = new Vector(20);
        // Pairs of expanded source path and path relative to ORACLE_HOME.
        Vector vCompExpFiles = null;
        Vector vPatchExpFiles = null;
        // Complete path to the Definitional jars within the install jar.
        Vector vCompJars = null;
        Vector vPatchJars = null;
        OiiiCompInstallID oCompId = invEntry.getCompInstallID();
        // An entry counts as overlay patch when isOverlayPatch accepts it or when any patch set of
        // the stage lists its ID.
        boolean bOverlayPatch = isOverlayPatch(oCompId, oAllCompsSet);

        // If this is not a top level patch, check if it is a patchInPS.
        if (!bOverlayPatch)
        {
          // Patch in PS?
          for (Enumeration it = oAllPatchsetsInfo.keys(); it.hasMoreElements();)
          {
            OiiiCompInstallID oTempPatchsetID = (OiiiCompInstallID)it.nextElement();
            Vector oAllPatches = (Vector)oAllPatchsetsInfo.get(oTempPatchsetID);
            if (oAllPatches.contains(oCompId))
            {
              // This patch is part of a patchset.
              bOverlayPatch = true;
              break;
            }
          }
        }

        // The log is read as text, not parsed as XML: each line is trimmed and recognized by its
        // leading <FILE STAGE_LOCATION=" or <FILEGROUP NAME=" text, so attributes must come in the
        // order the sample lines show.
        BufferedReader oLogReader = new BufferedReader(new InputStreamReader(oInstallJar.getInputStream(oEntry)));
        String sLine = null;
        // File groups can have default permissions. All the files inside this group get them.
        String sCurrPerms = null;
        // Files of an archived group get no copy pair; the group's jar path is recorded instead.
        boolean bCurrGroupArchived = false;
        // Buffer for the chmod command line
        final int iCmdLnLen = 255*256; // Initial capacity of the chmod command line
        // 255*256 = 65280 characters, room for 255 arguments of up to 255 characters each, the
        // limits in I_MAX_CMD_LINE_ARGS and I_MAX_CMD_LINE_ARG_LEN.
        StringBuffer sChmodCmdLine = new StringBuffer(iCmdLnLen);
        int iNumChmodArgs = 0;
        String sLastSeenPerms = null;
        // Set by the last unarchived FILEGROUP line carrying a third quoted value; it stays null
        // until one appears and keeps its value into later groups.
        String sUnArchivedLocation = null;
        while ((sLine = oLogReader.readLine()) != null)
        {
          sLine = sLine.trim();
          if (sLine.startsWith("<FILE STAGE_LOCATION=\""))
          {
            // Quoted values are found by position, not by attribute name: the first quoted value
            // is the stage location and the next opening quote, if any, starts PERMS. For the
            // sample below this gives Response/_uninst.jar and 775.
            int iStgLocStart = sLine.indexOf("\"");
            int iStgLocEnd = sLine.indexOf("\"", iStgLocStart+1);
            String sStageLoc = sLine.substring(iStgLocStart+1, iStgLocEnd);

            // <FILE STAGE_LOCATION="Response/_uninst.jar" PERMS="775">%ORACLE_HOME%/Response/_uninst.jar</FILE>
            int iPermsStart = iStgLocEnd;
            // The group default is saved so that a file's own PERMS applies to that file only; it
            // is restored after the file joins a chmod line.
            String sFileGrpPerms = sCurrPerms;
            iPermsStart = sLine.indexOf('\"', iPermsStart+1);
            if (iPermsStart > 0)
            {
              int iPermsEnd = sLine.indexOf('\"', iPermsStart+1);
              sCurrPerms = sLine.substring(iPermsStart+1, iPermsEnd);
            }

            // Path should be relative to ORACLE_HOME
            int iFileStart = sLine.indexOf('>');
            int iFileEnd = sLine.indexOf('<', iFileStart);
            String sFile = sLine.substring(iFileStart+1, iFileEnd).trim();
            // Drops the 13-character home token and the slash after it: a logged path made of that
            // token plus /bin/x gives bin/x.
            String sRelFile = sFile.substring("%ORACLE_HOME%".length() + 1);
            // Every file of the log, archived group or not, goes into the all-files list with its
            // logged path.
            vCompFiles.addElement(sFile);
            // If the jar is already archived then the files under this group are not expanded.
            if (!bCurrGroupArchived)
            {
              if (bOverlayPatch)
              {
                if (vPatchExpFiles == null)
                {
                  vPatchExpFiles = new Vector(20);
                }
              }
              else
              {
                if (vCompExpFiles == null)
                {
                  vCompExpFiles = new Vector(20);
                }
              }

              // Copy source is <group files location>/Expanded/<unarchived location>/<stage
              // location>; the destination is the home-relative path, and the two are added as a
              // consecutive pair that the list writers later read two at a time.
              String sTmpPath1 = OiixPathOps.concatPath(invEntry.getGroupFilesLoc(), "Expanded");
              String sTmpPath2 = OiixPathOps.concatPath(sUnArchivedLocation, sStageLoc);
              String sSrcFile = OiixPathOps.concatPath(sTmpPath1, sTmpPath2);
              if (bOverlayPatch)
              {
                vPatchExpFiles.addElement(sSrcFile);
                vPatchExpFiles.addElement(sRelFile);
              }
              else
              {
                vCompExpFiles.addElement(sSrcFile);
                vCompExpFiles.addElement(sRelFile);
              }
            }

            // Consecutive files with the same permissions share one chmod line: a and b at 755
            // then c at 644 produce chmod 755 a b and chmod 644 c. The line is printed when the
            // permissions change, when 255 paths are on it, and after the last log line.
            if (sCurrPerms != null)
            {
              if (oSetPermsScriptWriters[iScrIdx] == null)
              {
                // Create the script for this disk the first time it is needed.
                oSetPermsScriptWriters[iScrIdx] = createSetPermsScript(iScrIdx+1);
              }
              // At 255 arguments the line is printed and restarted before this file is added, so a
              // line holds at most 255 paths.
              if (sCurrPerms.equals(sLastSeenPerms))
              {
                // Flush out the previous chmod command
                if (iNumChmodArgs == 255)
                {
                  oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
                  // Reset the command line to start with chmod <perms>
                  sChmodCmdLine.setLength(0);
                  sChmodCmdLine.append("chmod " + sCurrPerms);
                  iNumChmodArgs = 0;
                }
              }
              else
              {
                // Flush out the previous chmod command
                if (sChmodCmdLine.length() > 0)
                {
                  oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
                }
                // Reset the command line to start with chmod <perms>
                sChmodCmdLine.setLength(0);
                sChmodCmdLine.append("chmod " + sCurrPerms);
                sLastSeenPerms = sCurrPerms;
                iNumChmodArgs = 0;
              }
              sChmodCmdLine.append(" " + sRelFile);
              // Restores the group default after a file with its own PERMS; for a file without one
              // this assigns the same value back.
              sCurrPerms = sFileGrpPerms;
              iNumChmodArgs++;
            }
          }
          else if (sLine.startsWith("<FILEGROUP NAME=\""))
          {
            // sample
            //<FILEGROUP NAME="orar1100_gff" ARCHIVED="true" PERMS="755">
            // sample - without perms
            //<FILEGROUP NAME="orar1100_gff" ARCHIVED="true">
            int iNameStart = sLine.indexOf('"');
            // Quoted values are again taken by position: name first, then ARCHIVED. An archived
            // group adds <group files location><name>.jar, joined without a separator, so the
            // first sample yields a path ending in orar1100_gff.jar; an unarchived group reads a
            // third quoted value as its unarchived location.
            int iNameEnd = sLine.indexOf('"', iNameStart+1);
            String sFileGroup = sLine.substring(iNameStart+1, iNameEnd);
            int iArchStart = sLine.indexOf('\"', iNameEnd+1);
            int iArchEnd = sLine.indexOf('\"', iArchStart+1);
            String sArchived = sLine.substring(iArchStart+1, iArchEnd);
            // Boolean.valueOf accepts true in any letter case; any other text counts as not
            // archived.
            bCurrGroupArchived = Boolean.valueOf(sArchived).booleanValue();
            if (bCurrGroupArchived)
            {
              if (bOverlayPatch)
              {
                if (vPatchJars == null)
                {
                  vPatchJars = new Vector(5);
                }
              }
              else
              {
                if (vCompJars == null)
                {
                  vCompJars = new Vector(5);
                }
              }
              String sDefJar = invEntry.getGroupFilesLoc() + sFileGroup + ".jar";
              if (bOverlayPatch)
              {
                vPatchJars.addElement(sDefJar);
              }
              else
              {
                vCompJars.addElement(sDefJar);
              }
            }
            else
            {
              // We try to get the UNARCHIVED_LOCATION.
              int iLocStart = sLine.indexOf('"', iArchEnd+1);
              if (iLocStart > 0)
              {
                int iLocEnd = sLine.indexOf('"', iLocStart+1);
                sUnArchivedLocation = sLine.substring(iLocStart+1, iLocEnd);
                // Moving iArchEnd past the location makes the PERMS search below start after it.
                iArchEnd = iLocEnd;
              }
            }

            // Default permissions of the file group, if any.
            int iPermsStart = iArchEnd;
            iPermsStart = sLine.indexOf('\"', iPermsStart+1);
            if (iPermsStart > 0)
            {
              int iPermsEnd = sLine.indexOf('\"', iPermsStart+1);
              sCurrPerms = sLine.substring(iPermsStart+1, iPermsEnd);
            }
            else
            {
              // Without PERMS the group default is cleared, so its files get no chmod unless a
              // file carries its own PERMS.
              sCurrPerms = null;
            }
          }
        }
        // Flush out the last chmod command
        if (sChmodCmdLine.length() > 0)
        {
          oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
          sChmodCmdLine.setLength(0);
          iNumChmodArgs = 0;
        }

        // Store the information in the hashtable.
        oLogReader.close();
        // Jar and copy lists go to the patch tables for an overlay patch and to the component
        // tables otherwise; the all-files list is stored for every entry with a log, even when
        // empty.
        if (bOverlayPatch && vPatchJars != null)
        {
          oOvlyPatchDefJars.put(oCompId, vPatchJars);
        }
        else if (vCompJars != null)
        {
          oCompDefJars.put(oCompId, vCompJars);
        }
        if (bOverlayPatch && vPatchExpFiles != null)
        {
          oOvlyPatchExpDefFiles.put(oCompId, vPatchExpFiles);
        }
        else if (vCompExpFiles != null)
        {
          oCompExpDefFiles.put(oCompId, vCompExpFiles);
        }
        oCompDefFiles.put(oCompId, vCompFiles);
      } // end if oEntry != null

      oInstallJar.close();
    }
    catch(IOException ioe)
    {
      if (s_debug)
      {
        ioe.printStackTrace();
      }
      callBack(ioe);
    }
  }

  /**
   * True only for a patch (type 2) whose name, compared in lower case, is also the name of a plain
   * component in the stage; a null ID gives false.
   */
  private boolean isOverlayPatch(OiiiCompInstallID oPatchId, HashSet oAllCompsSet)
  {
    boolean bRetVal = false;
    // Is the key a Patch? Is it a top level patch?
    if (oPatchId != null && (oPatchId.getCompType() == 2) &&
        oAllCompsSet.contains(oPatchId.getName().toLowerCase()))
    {
      bRetVal = true;
    }

    return bRetVal;
  }

  /**
   Writes the various FastCopy related metadata files.

   @param oTLComps A Map of all the OiiiStageCompInvEntries and their Platform tokens
   for those TopLevel Components being packaged for FastCopy.
   @param oCompDefJars A Map of the all the default_jars lists
   for all Components that might appear in various TopLevel Components.
   @param oCompExpDefFiles A Map of the all the expanded_files lists
   for all Components that might appear in various TopLevel Components.
   @param oCompDefFiles A Map of the all the all files lists
   for all Components (including Patchsets) that might appear in various TopLevel Components.
   @param oOvlyPatchDefJars A Map of the all the default_jars lists
   for all Components (non-OEM Patches) that might appear in various TopLevel Components.
   @param oOvlyPatchExpDefFiles A Map of the all the expanded_files lists
   for all Components (non-OEM Patches) that might appear in various TopLevel Components.
   */
  private void writeOutMetaDataForDefaultFiles(Hashtable oTLComps,
                                               Hashtable oCompDefJars,
                                               Hashtable oCompExpDefFiles,
                                               Hashtable oCompDefFiles,
                                               Hashtable oOvlyPatchDefJars,
                                               Hashtable oOvlyPatchExpDefFiles)
  {
    // Without any jar or copy list nothing is written here, not even fastcopy.xml.
    if (oCompDefJars.size() == 0
        && oCompExpDefFiles.size() == 0
        && oOvlyPatchDefJars.size() == 0
        && oOvlyPatchExpDefFiles.size() == 0)
    {
      return;
    }

    try
    {
      // Only used to test which list files exist.
      File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
      int iDiscs = m_stageInv.getDiskCount();
      String sMetaMetaData = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml");
      // fastcopy.xml is written in US-ASCII with a matching XML declaration, a header formatted
      // with the current year, and a FASTCOPY root giving the disk count, the folder name and a
      // fixed VERSION value.
      FileOutputStream fos = new FileOutputStream(sMetaMetaData, false);
      OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");
      PrintWriter oMetaMetaDataWriter = new PrintWriter(osw);

      Object[] oXMLDirArgs = {"US-ASCII",
                              "yes"};
      String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
      oMetaMetaDataWriter.println(sXMLDir);
      Object[] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
      String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
      oMetaMetaDataWriter.println(sXMLHdr);
      oMetaMetaDataWriter.println("");
      oMetaMetaDataWriter.println("<FASTCOPY DISKS=\"" + iDiscs + "\" DIR=\"" + "fastcopy" + "\" " + "VERSION=\"10.2\"" + " >");
      oMetaMetaDataWriter.println("");

      // Names of the RAC files list files, added as entries to the RAC files jar
      // once all toplevel comps are done.
      Vector vRACFilesListFiles = new Vector(10);

      Enumeration oTLKeys = oTLComps.keys();
      while (oTLKeys.hasMoreElements())
      {
        OiiiStageCompInvEntry oCompInvEntry = (OiiiStageCompInvEntry) oTLKeys.nextElement();
        // The platform stored by generateDefaultFilesMetaData: the entry's only platform, or 0.
        int iTokenPlat = ((Integer) oTLComps.get(oCompInvEntry)).intValue();
        String sPlat = OiixPlatform.getPlatformCommonName(iTokenPlat);
        OiiiCompInstallID oCompId = oCompInvEntry.getCompInstallID();
        String sTLCompName = oCompId.getName();
        int iCompType = oCompId.getCompType();

        // A new engine per top-level component, rooted at it alone, set to its platform and with
        // prerequisite checks off; a dependency failure here ends the whole method through the
        // outer catch.
        OiiodDepEngine oDepEngine = new OiiodDepEngine(this, true);
        oDepEngine.setErrListener(this);
        oDepEngine.setInventories(m_stageInv, new OiiiInstallInventory());
        oDepEngine.setCurrentPlatform(iTokenPlat);
        oDepEngine.setExecutePreReq(false);
        OiiiCompInstallID[] oaCompIds = {oCompId};

        oDepEngine.setCurrentTLIDs(oaCompIds);
        oDepEngine.buildCompArray();

        // Get the Dependency information for this toplevel comp
        OiisDepInfo oTLDepInfo = getDepInfo(oCompInvEntry);
        OiisDeps oDeps = (oTLDepInfo == null ? null : oTLDepInfo.getDeps());
        Vector vDepModes = (oDeps == null ? null : oDeps.getDepModes());
        // As in processDepGraph, no dependency info means one pass with a null mode named Custom,
        // but here an empty mode vector gives no pass and no entry for that component.
        int iModeSize = (vDepModes == null ? 1 : vDepModes.size());

        // For each DepMode...
        for (int i = 0; i < iModeSize; i++)
        {
          OiisDepMode oDepMode = (vDepModes == null ? null : (OiisDepMode) vDepModes.elementAt(i));
          String sInstallType = (oDepMode == null ? "Custom" : oDepMode.getInternalName());
          // Custom covers a null mode or a mode flagged custom.
          boolean bCustomMode = (oDepMode == null || oDepMode.isCustomMode());

          if (oTLDepInfo != null)
            oTLDepInfo.setDepModeName(sInstallType);

          // Applies the mode set on the dependency info just above before the node lists are read.
          oDepEngine.depModeApply(false);

          Vector vCompDepNodes;
          // Non-custom modes use the participating components with dependees, reduced to their
          // nodes. Custom mode takes, for a patch set, the IDs from getContainedPatches, which
          // createMetaDataForPatchset expects, and for anything else every component and patch
          // node the engine built.
          if (!bCustomMode)
          {

            // Get a vector of the Participating Components.
            Vector vDepInfo = oDepEngine.getParticipatingCompsWithDependees();

            vCompDepNodes = getCompsToInstallDepNodes(vDepInfo);
          }
          else
          {
            // Component type 4 is a patchset
            if (iCompType == 4)
            {
              vCompDepNodes = getContainedPatches(oCompId);
            }
            else
            {
              // Get a vector of the Components to Install.
              Vector vCompNodes = oDepEngine.getDepNodes();
              // Get a vector of the Patches to Install.
              Vector vPatchNodes = oDepEngine.getDepPatchNodes();
              vCompDepNodes = OiixVectorOps.concat(vCompNodes, vPatchNodes);
            }
          }

          String sShortName = "";
          String sTLNameIT = (sTLCompName + "_" + sInstallType);
          // Names longer than 45 characters get a shortened form for the per-install-type file
          // names, with a warning, and a second warning if the shortened name plus type is still
          // too long; e.g. abcdef.ghij.k becomes abc.ghi.k.
          if (checkLength(sTLNameIT) == true)
          {
            sShortName = getShorterInternalName(sTLCompName);
            Object[] sArgs = {sTLCompName, sInstallType};
            String sMsg = OiizResourceBundle.getString("TLCOMPNAME_INSTALLTYPE_TOO_LONG",
                                                       sArgs);
            processWarning(sMsg, null);
            if (checkLength(sShortName + "_" + sInstallType) == true)
            {
              String sMessage = OiizResourceBundle.getString("TLNAME_IT_SHORTNAME_TOO_BIG",
                                                             sArgs);
              processWarning(sMessage, null);
            }
          }
          else
          {
            sShortName = sTLCompName;
          }

          if (iCompType != 4)
          {
            Object[] aoMsgArgs = {sTLCompName, sPlat, sInstallType};
            // Progress message naming component, platform common name and install type.
            String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_METADATA"), aoMsgArgs);
            callBack(sMsg);

            // Now let us process the Dependency information to work out the
            // toplevelcomp-specific files list of jars
            createMetaDataForInstallType((sTLCompName),
                                         sInstallType,
                                         vCompDepNodes,
                                         oCompDefJars,
                                         oCompExpDefFiles,
                                         oCompDefFiles,
                                         oOvlyPatchDefJars,
                                         oOvlyPatchExpDefFiles,
                                         sShortName);
            // The racfiles list uses the full name, unlike the lists below, matching the name
            // createMetaDataForInstallType writes it under.
            String sRACFilesListFile = sTLCompName + "_"
                                       + sInstallType
                                       + "_racfiles.lst";
            // Remember the RAC files list file to add it to the jar later
            vRACFilesListFiles.addElement(sRACFilesListFile);
            oMetaMetaDataWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName + "\""
                                        + " INSTALL_TYPE=\"" + sInstallType + "\""
                                        + " PLATFORM=\"" + sPlat + "\">");

            // Find the set of jars list files for this toplevel comp & write them to
            // the master file
            // N.B. these should match the total number of discs
            for (int j = 0; j < iDiscs; j++)
            {
              // Names built here match those createMetaDataForInstallType writes; for short name
              // s, type Typical and disk 2: s_Typical_2.xml, s_Typical_exp_2.xml,
              // s_Typical_patches_2.xml and s_Typical_patches_exp_2.xml. Only files that exist are
              // referenced, so disks without content are skipped.
              String sDefJarsList = sShortName
                                    + "_"
                                    + sInstallType
                                    + "_"
                                    + (j + 1)
                                    + ".xml";
              File oDefJarsListFile = new File(oFastCopyFolder, sDefJarsList);
              if (oDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + sDefJarsList + " </DEFAULT_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sExpFilesList = sShortName
                                     + "_"
                                     + sInstallType
                                     + "_exp_"
                                     + (j + 1)
                                     + ".xml";
              File oExpFilesListFile = new File(oFastCopyFolder, sExpFilesList);
              if (oExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sExpFilesList + " </EXPANDED_FILES_LIST>");
              }
              // This code gets the non-OEM patch data.
              // Find the set of jars list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sPatchDefJarsList = sShortName
                                         + "_"
                                         + sInstallType
                                         + "_patches_"
                                         + (j + 1)
                                         + ".xml";
              File oPatchDefJarsListFile = new File(oFastCopyFolder, sPatchDefJarsList);
              if (oPatchDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_PATCH_JARS_LIST DISK=\""
                                            + (j + 1) + "\"> "
                                            + sPatchDefJarsList
                                            + " </DEFAULT_PATCH_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sPatchExpFilesList = sShortName
                                          + "_"
                                          + sInstallType
                                          + "_patches_exp_"
                                          + (j + 1)
                                          + ".xml";
              File oPatchExpFilesListFile = new File(oFastCopyFolder, sPatchExpFilesList);
              if (oPatchExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_PATCH_FILES_LIST DISK=\""
                                            + (j + 1) + "\"> "
                                            + sPatchExpFilesList
                                            + " </EXPANDED_PATCH_FILES_LIST>");
              }
            }
            // Find the dirs list for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such dirs file list for
            // any toplevel comp.
            String sDirsList = sShortName
                               + "_"
                               + sInstallType
                               + "_dirs.lst";
            File oDirsListFile = new File(oFastCopyFolder, sDirsList);
            if (oDirsListFile.exists())
            {
              oMetaMetaDataWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");
            }
            // Find the preprocess filemapping jar for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such jar for
            // any toplevel comp.
            String sPreProcFileMapJar = sShortName
                                        + "_"
                                        + sInstallType
                                        + "_filemap.jar";
            File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
            if (oPreProcFileMapJarFile.exists())
            {
              oMetaMetaDataWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");
            }
            oMetaMetaDataWriter.println("  </TOPLEVEL_COMPONENT>");
            oMetaMetaDataWriter.println("");
          }
          else
          {
            // Patch-set branch: its lists carry no install type, and its patch jar and patch copy
            // lists, written as <short>_<disk>.xml and <short>_exp_<disk>.xml by
            // createMetaDataForPatchset, are referenced with the DEFAULT_JARS_LIST and
            // EXPANDED_FILES_LIST tags.
            Object[] aoMsgArgs = {sTLCompName};
            String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_PATCHSET_METADATA"), aoMsgArgs);
            callBack(sMsg);

            createMetaDataForPatchset(sTLCompName,
                                      sInstallType,
                                      vCompDepNodes,
                                      oCompDefFiles,
                                      oOvlyPatchDefJars,
                                      oOvlyPatchExpDefFiles,
                                      sShortName);
            // The patch-set racfiles list has no install type, so each install type rewrites the
            // same file and the name is recorded once per pass; later occurrences are skipped when
            // packing because the file is deleted after its first insertion.
            String sRACFilesListFile = sTLCompName
                                       + "_racfiles.lst";
            // Remember the RAC files list file to add it to the jar later
            vRACFilesListFiles.addElement(sRACFilesListFile);
            oMetaMetaDataWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName + "\" "
                                        + "PATCHSET=\"TRUE\">");

            // Find the set of jars list files for this toplevel comp & write them to
            // the master file
            // N.B. these should match the total number of discs
            for (int j = 0; j < iDiscs; j++)
            {
              String sDefJarsList = sShortName
                                    + "_"
                                    + (j + 1)
                                    + ".xml";
              File oDefJarsListFile = new File(oFastCopyFolder, sDefJarsList);
              if (oDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + sDefJarsList + " </DEFAULT_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sExpFilesList = sShortName
                                     + "_exp_"
                                     + (j + 1)
                                     + ".xml";
              File oExpFilesListFile = new File(oFastCopyFolder, sExpFilesList);
              if (oExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sExpFilesList + " </EXPANDED_FILES_LIST>");
              }
            }
            // Find the dirs list for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such dirs file list for
            // any toplevel comp.
            String sDirsList = sShortName
                               + "_dirs.lst";
            File oDirsListFile = new File(oFastCopyFolder, sDirsList);
            if (oDirsListFile.exists())
            {
              oMetaMetaDataWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");
            }
            // Find the preprocess filemapping jar for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such jar for
            // any toplevel comp.
            String sPreProcFileMapJar = sShortName
                                        + "_"
                                        + sInstallType
                                        + "_filemap.jar";
            // The file-map jar name still includes the install type, as generatePreProcFilesMap is
            // given it.
            File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
            if (oPreProcFileMapJarFile.exists())
            {
              oMetaMetaDataWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");
            }
            oMetaMetaDataWriter.println("  </TOPLEVEL_COMPONENT>");
            oMetaMetaDataWriter.println("");
          }
        }
      }

      // Check if setperm files exist and write them
      boolean bSetPermsTagWritten = false;
      // A SETPERMS block is opened only once a script is found on disk and closed after the loop
      // if it was opened.
      for (int i = 0; i < iDiscs; i++)
      {
        String sSetPerms = "setperms" + (i + 1) + ".sh";
        File oSetPermsFile = new File(oFastCopyFolder, sSetPerms);
        if (oSetPermsFile.exists())
        {
          if (bSetPermsTagWritten == false)
          {
            oMetaMetaDataWriter.println("  <SETPERMS>");
            bSetPermsTagWritten = true;
          }
          oMetaMetaDataWriter.println("    <SCRIPT DISK=\"" + (i + 1) + "\"> " + sSetPerms + " </SCRIPT>");
        }
      }
      if (bSetPermsTagWritten == true)
      {
        oMetaMetaDataWriter.println("  </SETPERMS>");
        oMetaMetaDataWriter.println("");
      }

      // All racfiles lists are packed into fastcopy/racfiles.jar under their own names; an older
      // jar is deleted first, each list file is deleted once inserted, and names whose file does
      // not exist are skipped.
      if (vRACFilesListFiles.size() > 0)
      {
        String sRACFilesJarFile = OiixPathOps.getNativeForm(m_sourceRoot
                                                            + File.separator
                                                            + "fastcopy"
                                                            + File.separator
                                                            + "racfiles.jar");
        File oRACFilesJarFile = new File(sRACFilesJarFile);
        if (oRACFilesJarFile.exists())
        {
          oRACFilesJarFile.delete();
        }
        // Now we get the OiixJarModifier to create the JAR File
        OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
        OiixJarModifier oJarModifier = oJMPool.get(sRACFilesJarFile);
        // State 1 opens the jar for writing
        oJarModifier.setState(1);
        Enumeration oAllRACFilesLists = vRACFilesListFiles.elements();
        // Add the existing racfiles lists to the JAR
        while (oAllRACFilesLists.hasMoreElements())
        {
          String sRACFilesList = (String) oAllRACFilesLists.nextElement();
          File oFile = new File(OiixPathOps.getNativeForm(m_sourceRoot
                                                          + File.separator
                                                          + "fastcopy"
                                                          + File.separator
                                                          + sRACFilesList));
          if (oFile.exists())
          {
            oJarModifier.insertEntryFromStream(oFile, sRACFilesList);
            oFile.delete();
          }
        }
        vRACFilesListFiles.clear();
        // Now close the file.
        oJarModifier.setState(2);
        oMetaMetaDataWriter.println("  <RACFILES> racfiles.jar </RACFILES>");
        oMetaMetaDataWriter.println("");
      }

      oMetaMetaDataWriter.println("</FASTCOPY>");

      oMetaMetaDataWriter.close();
    }
    catch (Exception e)
    {
      if (s_debug == true)
      {
        e.printStackTrace();
      }
      callBack(e);
    }
  }

  /**
   * For one top-level component and install type, walks the dependency nodes and writes per-disk
   * XML lists into the fastcopy folder: jars, copy pairs, overlay patch jars and overlay patch
   * copy pairs, each opened on first use with declaration, header and FILE_LIST element. Every
   * logged file also goes to the racfiles list and into a folder-to-file map whose folders form
   * the dirs list. Afterwards each open list gets its closing tag, the dirs list is written and
   * the file map is jarred by generatePreProcFilesMap.
   */
  private void createMetaDataForInstallType(
    String sTLCompName, String sInstallType, Vector vCompDepNodes,
    Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
    Hashtable oCompDefFiles, Hashtable oOvlyPatchDefJars,
    Hashtable oOvlyPatchExpDefFiles, String sShortTLCompName) 
    throws IOException
  {
    int iDiscs = m_stageInv.getDiskCount();      

    // Create the referenced jars/exp files list   
    PrintWriter[] oDefJarsListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oExpFilesListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oOvlyPatchDefJarsListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oOvlyPatchExpFilesListWriters = new PrintWriter[iDiscs];

	// One racfiles list per full top-level name and install type, overwritten on each call,
	// holding every logged file of every node in node order.
	String sRACFilesList = 
	   OiixPathOps.getNativeForm(  
	     m_sourceRoot + File.separator + "fastcopy" + // NOTXSTRINGOK
		 File.separator + sTLCompName + "_" + sInstallType + "_racfiles.lst"); //NOTXSTRINGOK
	PrintWriter oRACFilesListWriter = 
		new PrintWriter( new FileWriter(sRACFilesList, false) ); 

	// Logged paths start with this 14-character home prefix, which is stripped before folder and
	// file are split.
	String sOraHomePath = "%ORACLE_HOME%/"; //NOTXSTRINGOK
	int    iOraHomePathLen = sOraHomePath.length();
    TreeSet    oDirs        = new TreeSet();
	Hashtable  oFilesMap    = new Hashtable(101);


    Enumeration oCompDeps = vCompDepNodes.elements();
    // Holds component or patch for the file-map entries; a node of any other type keeps the value
    // of the node before it.
    String sCompType = "";
    while (oCompDeps.hasMoreElements()) {
      //----
      // Get the class files list 
      //----

      OiiodDepNode oDepNode = (OiiodDepNode) oCompDeps.nextElement();
      OiiiCompInstallID oCompId = oDepNode.getCompInstallID();
      int iCompType = oCompId.getCompType();
      
      // 1 is a component, 2 is a patch
      if ( iCompType == 1) {
        sCompType = "component"; // NOTXSTRINGOK
      }
      else if ( iCompType == 2) {
        sCompType = "patch"; // NOTXSTRINGOK
      } 

      OiiiStageCompInvEntry oInvEntry = oDepNode.getStageInvEntry();
      // Disk number of the node's stage entry, 1-based; it picks the list file, e.g. disk 2 writes
      // <short>_<type>_2.xml.
      int iDiscNum = oInvEntry.getDiskNumber();

      String sCompName = oCompId.getName();
      String sCompVer = oCompId.getVersion().getVerString();

      String sCompTag = "COMP"; //NOTXSTRINGOK

      // The list element is COMP for plain components and PATCH for every other type.
      if (iCompType == 1) {
        sCompTag = "COMP"; // NOTXSTRINGOK
      } else {
        sCompTag = "PATCH"; // NOTXSTRINGOK
     }
      
      // Get the jars list for this comp
      Vector vDefJars = (Vector)  oCompDefJars.get(oCompId);

      if ( vDefJars != null ) {
        // Each disk's jars list is created the first time a component on that disk has jars; the
        // header is written only then.
        if ( oDefJarsListWriters[iDiscNum-1] == null) {
          String sDefJarsList =
            OiixPathOps.getNativeForm(m_sourceRoot + 
                           File.separator + "fastcopy" +
                           File.separator + sShortTLCompName +  // NOTXSTRINGOK
                           "_" + sInstallType + // NOTXSTRINGOK
                           "_" + iDiscNum + // NOTXSTRINGOK
                           ".xml");  // NOTXSTRINGOK
          FileOutputStream fos = 
           new FileOutputStream(sDefJarsList, false);

          OutputStreamWriter osw = 
           new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oDefJarsListWriters[iDiscNum-1] = 
            new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                              "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                              oXMLDirArgs); //THIS IS NOT NLSED
          
          oDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };
            
          String sXMLHdr = MessageFormat.format(
                              OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED
            
          oDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oDefJarsListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        // Each component gets its own COMP or PATCH element holding one FILE line per jar path.
        Enumeration oJars = vDefJars.elements();
        oDefJarsListWriters[iDiscNum-1].println(" <" + sCompTag + // NOTXSTRINGOK
                                 " NAME=\"" + sCompName + "\"" +  // NOTXSTRINGOK
                                 " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        while ( oJars.hasMoreElements() ) {
          oDefJarsListWriters[iDiscNum-1].println("  <FILE> " + // NOTXSTRINGOK
                                           oJars.nextElement() + 
                                           " </FILE>");// NOTXSTRINGOK
        } // End while 

        oDefJarsListWriters[iDiscNum-1].println(" </" + sCompTag + ">"); // NOTXSTRINGOK
      }

      //----
      // Get expandable files list for this comp
      //----
      Vector vExpDefFiles = (Vector) oCompExpDefFiles.get(oCompId);

      if ( vExpDefFiles != null ) {
        if ( oExpFilesListWriters[iDiscNum-1] == null) {
          String sExpFilesList =
            OiixPathOps.getNativeForm(m_sourceRoot +  
                           File.separator + "fastcopy" + // NOTXSTRINGOK
                           File.separator + sShortTLCompName + // NOTXSTRINGOK
                           "_" + sInstallType + "_exp_" + // NOTXSTRINGOK
                           iDiscNum + ".xml"); // NOTXSTRINGOK
           FileOutputStream fos = new FileOutputStream(sExpFilesList, false);
           OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oExpFilesListWriters[iDiscNum-1] = new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                              "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                              oXMLDirArgs); //THIS IS NOT NLSED
          
          oExpFilesListWriters[iDiscNum-1].println(sXMLDir);

          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };
          
          String sXMLHdr = MessageFormat.format(
                              OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED
          
          oExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oExpFilesListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oExpFilesListWriters[iDiscNum-1].println(" <"+sCompTag + // NOTXSTRINGOK
                                  " NAME=\"" + sCompName + "\"" + // NOTXSTRINGOK
                                  " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        Enumeration oExpFiles = vExpDefFiles.elements();

        // The copy list holds pairs built by readCompDefFilesInfo: source path, then home-relative
        // destination, read two at a time.
        while( oExpFiles.hasMoreElements() ) {
          String sSrc = (String)oExpFiles.nextElement();
          String sDest = (String)oExpFiles.nextElement();

          oExpFilesListWriters[iDiscNum-1].println("  <FILE>"); // NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + //NOTXSTRINGOK
                                      sSrc + " </SOURCE>"); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("    <DEST> " + //NOTXSTRINGOK
                                      sDest + " </DEST>"); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("  </FILE>"); //NOTXSTRINGOK

        }

        oExpFilesListWriters[iDiscNum-1].println(" </"+ sCompTag + ">"); // NOTXSTRINGOK
       }

      //----
      // Create the def files list for this component
      //----

      Vector vDefFiles = (Vector) oCompDefFiles.get(oCompId);
      if ( vDefFiles != null ) {
        Enumeration oFiles = vDefFiles.elements();

		// Every logged file goes to the racfiles list unchanged. Then the home prefix is stripped
		// and the path split at its last slash: bin/lib/x gives folder bin/lib and name x, and the
		// folder enters the dirs set; a path without such a slash uses the home token as folder
		// key and the whole path as name.
		while ( oFiles.hasMoreElements() ) {
			// Strip off the ORACLE_HOME path
		    String sFile = (String)oFiles.nextElement();
            oRACFilesListWriter.println( sFile ); 
            if ( sFile.startsWith(sOraHomePath) ){
               sFile = sFile.substring(iOraHomePathLen);
			}

			// Split this file into path and filename
			String sFileFolder = null;
			String sFileName = null;
			int iLastSlashAt = sFile.lastIndexOf('/');
			if ( iLastSlashAt > 0 ) {
			   sFileFolder  = sFile.substring(0, iLastSlashAt);
  			   sFileName    = sFile.substring(iLastSlashAt + 1);

			   // If there's an oracle_home component in the path to
			   // create, add it to the folders list
			   oDirs.add(sFileFolder);  
		    } else {
			   // No additional folder
			   sFileFolder = "%ORACLE_HOME%"; //NOTXSTRINGOK
			   sFileName   = sFile;
			}

            // A path ending in a slash has an empty name: its folder is recorded but no file entry
            // is added.
            boolean bEmptyFolder = true;
            if ( sFileName != null && sFileName.length() > 0 ) {
                bEmptyFolder = false;
            }

			// Lookup the file folder
			HashMap oFilesMapForDir = 
				(HashMap)oFilesMap.get(sFileFolder);

			// Within a folder, a file delivered by several components gets one line with several
			// entries, and only the first starts with name::, e.g.
			// x::{"component","a","1"},{"patch","p","2"},.
			if ( oFilesMapForDir == null ) {
                oFilesMapForDir = new HashMap(11);

                if ( !bEmptyFolder ) {
                    // Now create the map entry
                    oFilesMapForDir.put(sFileName, createFileMapEntry(
                                          sFileName, 
                                          sCompType, sCompName, sCompVer));
                }

                oFilesMap.put(sFileFolder,oFilesMapForDir);
			} else {
				String sFileMapEntries = 
					(String)oFilesMapForDir.get(sFileName);

				if ( sFileMapEntries != null ) {
					// The file already exists as an entry so we need to 
					// create a new entry and append it to the entries stored
					oFilesMapForDir.put(sFileName, sFileMapEntries + // NOTXSTRINGOK 
                                          createFileMapEntry(
                                          null, sCompType, sCompName, sCompVer));
				} else {
                    if ( !bEmptyFolder ) {
                        oFilesMapForDir.put(sFileName, createFileMapEntry(
                                              sFileName, sCompType, sCompName, sCompVer));
                    }
				}
			}// end if file already in the files map hashtable 
		}// end loop through files
      }//end if there are files associated with the component

      //----
      // Get patch jars list for this comp
      //----
      Vector vPatchDefJars = (Vector) oOvlyPatchDefJars.get(oCompId);

      // Overlay patch jars go into the separate _patches_ list of the disk, opened the same way as
      // the jars list.
      if ( vPatchDefJars != null ) {
        if ( oOvlyPatchDefJarsListWriters[iDiscNum-1] == null) {
           String sPatchDefJarsList =
             OiixPathOps.getNativeForm(m_sourceRoot + 
                          File.separator + "fastcopy" + // NOTXSTRINGOK
                          File.separator + sShortTLCompName + // NOTXSTRINGOK
                          "_" + sInstallType + "_patches_" + // NOTXSTRINGOK
                          iDiscNum +".xml"); // NOTXSTRINGOK
          
          FileOutputStream fos = new FileOutputStream(sPatchDefJarsList, false);
          OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");

          oOvlyPatchDefJarsListWriters[iDiscNum-1] = new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                               "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                               oXMLDirArgs); //THIS IS NOT NLSED
          
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };

          String sXMLHdr = MessageFormat.format(
                               OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED

          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" <" +  // NOTXSTRINGOK
                                          sCompTag + 
                                          " NAME=\"" + sCompName + "\"" + // NOTXSTRINGOK
                                          " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        Enumeration oPatchJars = vPatchDefJars.elements();

        while (oPatchJars.hasMoreElements()) {
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("  <FILE> " + // NOTXSTRINGOK
                                oPatchJars.nextElement() +" </FILE>");// NOTXSTRINGOK 
        } 

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" </"+ sCompTag + ">"); // NOTXSTRINGOK 
      }

      //----
      // Create expandable patch files list for this component
      //----

      Vector vPatchExpDefFiles = (Vector) oOvlyPatchExpDefFiles.get(oCompId);
      
      // Overlay patch copy pairs go into the _patches_exp_ list, written pair by pair like the
      // component copy list.
      if ( vPatchExpDefFiles != null ) {
        if ( oOvlyPatchExpFilesListWriters[iDiscNum-1] == null) {
           String sPatchExpFilesList =
             OiixPathOps.getNativeForm(m_sourceRoot + 
                           File.separator + "fastcopy" + // NOTXSTRINGOK
                           File.separator + sShortTLCompName + // NOTXSTRINGOK
                           "_"+ sInstallType + "_patches_exp_" + // NOTXSTRINGOK
                           iDiscNum + ".xml");  // NOTXSTRINGOK
         FileOutputStream fos = new FileOutputStream(sPatchExpFilesList, false);

         OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oOvlyPatchExpFilesListWriters[iDiscNum-1] = 
              new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                               "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                               oXMLDirArgs); //THIS IS NOT NLSED

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLDir);
          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };

          String sXMLHdr = MessageFormat.format(
                               OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" <" + sCompTag +  // NOTXSTRINGOK
                                           " NAME=\"" + sCompName + "\"" +  // NOTXSTRINGOK
                                           " VERSION=\"" + sCompVer + "\" >");  // NOTXSTRINGOK

        Enumeration oPatchExpFiles = vPatchExpDefFiles.elements();
        
        while(oPatchExpFiles.hasMoreElements()) {
            String sSrc = (String)oPatchExpFiles.nextElement();
            String sDest = (String)oPatchExpFiles.nextElement();

            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  <FILE>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + // NOTXSTRINGOK
                               sSrc + " </SOURCE>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <DEST> " + // NOTXSTRINGOK
                               sDest + " </DEST>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  </FILE>"); // NOTXSTRINGOK
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" </"+ // NOTXSTRINGOK
                                          sCompTag + ">"); // NOTXSTRINGOK
	   } // end if patch comps to copy definitions
    } // end loop through comps for finding files lists 

    // Closes every list that was opened, writing its closing FILE_LIST tag first.
    for ( int i=0; i < iDiscs; i++) {

      if ( oExpFilesListWriters[i] != null ) { 
        oExpFilesListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oExpFilesListWriters[i].close();
      }

      if ( oDefJarsListWriters[i] != null ) {
        oDefJarsListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oDefJarsListWriters[i].close();
      }

      if ( oOvlyPatchExpFilesListWriters[i] != null ) {
        oOvlyPatchExpFilesListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oOvlyPatchExpFilesListWriters[i].close();
      }

      if ( oOvlyPatchDefJarsListWriters[i] != null ) {
        oOvlyPatchDefJarsListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oOvlyPatchDefJarsListWriters[i].close();
      }
    }

    // The racfiles list is closed even when nothing was written, leaving an empty file that
    // writeOutMetaDataForDefaultFiles still packs.
    oRACFilesListWriter.close();
    
    // Write out the list of directories
	if ( oDirs.size() > 0 ) {
		// The dirs list holds each folder once, sorted by the TreeSet, one per line, and is only
		// written when some file had a folder.
		String sDirsList = OiixPathOps.getNativeForm(
							   m_sourceRoot + //NOTXSTRINGOK
							   File.separator +
							   "fastcopy" +  //NOTXSTRINGOK
							   File.separator +
							   sShortTLCompName + "_" +
							   sInstallType +
							   "_dirs.lst"); //NOTXSTRINGOK
		PrintWriter oDirsListWriter = 
			 new PrintWriter( new FileWriter(sDirsList, false) );

		Iterator oDirsElements = oDirs.iterator();
		while( oDirsElements.hasNext() ) {
			String sDir = (String)oDirsElements.next();
			oDirsListWriter.println(sDir);
		}
		oDirs.clear();
		oDirsListWriter.close();
	}
	// The file map uses the short name, matching the PREPROC_FILEMAP name
	// writeOutMetaDataForDefaultFiles looks for.
	generatePreProcFilesMap( sShortTLCompName, sInstallType, oFilesMap );
	oFilesMap.clear();
  }

  /**
   * Builds one entry as name::{"type","name","version"} with a trailing comma so that entries
   * concatenate; a null file name omits the name:: prefix. E.g. x, component, a.b and 1.0 give
   * x::{"component","a.b","1.0"},.
   */
  private String createFileMapEntry(
	String sFileName, String sCompType, String sCompName, String sCompVersion) 
  {
	StringBuffer sMapEntry = new StringBuffer(); // NOTXSTRINGOK
	if ( sFileName != null ) {
	  sMapEntry.append(sFileName);
	  sMapEntry.append("::"); // NOTXSTRINGOK
    }
    sMapEntry.append("{"); // NOTXSTRINGOK
	sMapEntry.append("\"");
	sMapEntry.append(sCompType);
	sMapEntry.append("\"");
	sMapEntry.append(",");
	sMapEntry.append("\"");
	sMapEntry.append(sCompName);
	sMapEntry.append("\"");
	sMapEntry.append(",");
	sMapEntry.append("\"");
	sMapEntry.append(sCompVersion);
	sMapEntry.append("\"");
	sMapEntry.append("}");
	sMapEntry.append(",");

	return sMapEntry.toString();
  }

  /**
   * Writes one files.map per folder key under fastcopy/filemap: the home token's folder maps to
   * the base folder and any other folder to a subfolder of the same relative path. Each map holds
   * one line per file name. All maps are then packed into fastcopy/<name>_<type>_filemap.jar,
   * replacing an older jar, with entries named by their path relative to the base folder, and the
   * base folder is deleted. Errors go to callBack(Exception).
   */
  private void generatePreProcFilesMap(
	String sTLCompName, String sInstallType, Hashtable oFilesMap) 
  {
	try {
	   String sFilesMapBaseDir = 
          OiixPathOps.getNativeForm( m_sourceRoot + File.separator
                                     + "fastcopy"
                                     + File.separator
                                     + "filemap"); // NOTXSTRINGOK
       // mkdir creates only the base folder; deeper folders are created with mkdirs below.
       File oFilesMapBaseDir = new File(sFilesMapBaseDir);
       oFilesMapBaseDir.mkdir();

       Vector vCreatedFilesMaps = new Vector(31);

	   Enumeration oDirsKeys = oFilesMap.keys();
	   while( oDirsKeys.hasMoreElements() ) {
	     String sDir = (String)oDirsKeys.nextElement();
         String sFilesMapDir = null; 
         if ( "%ORACLE_HOME%".equals(sDir) ) { //NOTXSTRINGOK
	       sFilesMapDir = sFilesMapBaseDir;
           // Add to the list of files that we created
           vCreatedFilesMaps.addElement("files.map"); // NOTXSTRINGOK
         } else {
           // Create this directory as well
           sFilesMapDir = 
             OiixPathOps.getNativeForm(sFilesMapBaseDir
                                       + File.separator + sDir);
           // Creates the nested folder, e.g. filemap/bin/lib, under the base folder.
           new File(sFilesMapDir).mkdirs();

           // Add to the list of files that we created
           vCreatedFilesMaps.addElement(
              sDir + File.separator + "files.map"); // NOTXSTRINGOK
         }

         // Opened in append mode, but each folder key occurs once per call, so each map is written
         // once.
         PrintWriter oFilesMapWriter = new PrintWriter( new FileWriter(
                                       sFilesMapDir
                                       + File.separator + "files.map", true)); // NOTXSTRINGOK

         HashMap oFilesMapFiles = (HashMap)oFilesMap.get(sDir);
         if ( oFilesMapFiles != null ) {
             Set oFilesMapKeys = oFilesMapFiles.keySet();
             Iterator oFilesMapEntries = oFilesMapKeys.iterator();

             while( oFilesMapEntries.hasNext() ) {
                 String sFileName = (String)oFilesMapEntries.next();
                 oFilesMapWriter.println( 
                     (String)oFilesMapFiles.get(sFileName) );
             }
         }
         oFilesMapWriter.close();
       }
       
       //----
       //  Jarit up
       //----
       if ( vCreatedFilesMaps.size() > 0 ) {
         String sFileMapJar = OiixPathOps.getNativeForm(
                                m_sourceRoot 
                                 + File.separator
                                 + "fastcopy"
                                 + File.separator
                                 + sTLCompName
                                 + "_"
                                 + sInstallType
                                 + "_filemap.jar"); // NOTXSTRINGOK
		 File oFileMapJarFile = new File( sFileMapJar );
		 // An older jar of the same name is deleted so the new one holds only this run's maps.
		 if ( oFileMapJarFile.exists() ) {
			 oFileMapJarFile.delete();
		 }

         OiixJarModifierPool oJMPool = 
					 OiixJarModifierPool.getJarModifierPool();
		 OiixJarModifier oJarModifier = oJMPool.get(sFileMapJar);
		 oJarModifier.setState(1);
		 // Add each of the files maps
		 Enumeration oCreatedFiles = vCreatedFilesMaps.elements();
		 while( oCreatedFiles.hasMoreElements() ) {
		   String sFilesMapFile = (String)oCreatedFiles.nextElement();
		   File oFile = new File( OiixPathOps.getNativeForm(
                                  sFilesMapBaseDir
                                  + File.separator
                                  + sFilesMapFile) );
		   // Entry names are the relative paths recorded above, such as files.map for the top
		   // folder.
		   oJarModifier.insertEntryFromStream(oFile, sFilesMapFile );
		 }
	     oJarModifier.setState(2);
       }
       // Finally delete the created base folder
       OiixFileOps.recdelete(oFilesMapBaseDir);
    } catch(Exception e) {
	  if ( s_debug ) {
		e.printStackTrace();
      }
	  
      // Notify the callback
      callBack(e);      
    }
  }

  /**
   * Returns the first element, the dependency node, of each Object[] in vDepInfo, in order; a null
   * vector gives an empty result.
   */
  private Vector getCompsToInstallDepNodes( Vector vDepInfo ) 
  {
    Vector vCompsToInstallDepNodes = new Vector(10, 10);

	if ( vDepInfo != null ) {
	  Enumeration oDeps = vDepInfo.elements();
      while( oDeps.hasMoreElements() ) {
        Object[] oaDepInfo = (Object[])oDeps.nextElement();

		OiiodDepNode oDepNode = (OiiodDepNode)oaDepInfo[0];
		vCompsToInstallDepNodes.addElement(oDepNode);
	  }
	}

	return vCompsToInstallDepNodes;
  }                      //! To mark if a critical error has occurred


    /**
     * Returns the components whose minimum installer version is not later
     * than the compatible installer version
     */

    private Vector getKnownComps(Vector vComps)
    {
         // Keeps entries whose earliest installer version is not later than the compatible
         // installer version, and entries without a version array. A null input returns null,
         // which checkForSuperfluousEntries treats as nothing to report.
         Vector vKnownComps = null;
        if (null != vComps)
        {
            int nSize = vComps.size();
            vKnownComps = new Vector(nSize);
            for (int i = 0; i < nSize; i++)
            {
                OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry )vComps.elementAt(i);

                OiiiVersion aoVersions[] = scie.getInstVersionsArray();
                OiiiVersion oInstVer =               
                    OiicInstVersion.getCompatibleInstallerVersion();
                if (null != aoVersions)
                {
                    OiiiVersion oVersion = getMinVersion(aoVersions);  
                    if (!oVersion.laterThan(oInstVer))
                    {
                        vKnownComps.addElement(scie);
                    }
                }
                else
                {
                    vKnownComps.addElement(scie);
                }
            }
        }  
        return vKnownComps;
    }

     

    /**
    * Check if the fie exists. If the file does not exist, a File Not Found
    * message is reported
    * @parameter sFile. The full path of the file to check
    */
    
    private void fileExists(String sFile)
    {	
		// An absent file is reported as an error with its absolute path, which stops later steps
		// that test the error flag.
		File f = new File(OiixPathOps.getNativeForm(sFile));
	
		if (! f.exists())
		{
	    	Object args[] = {f.getAbsolutePath()};
	       	processError(OiizResourceBundle.getString("S_FILE_NOT_FOUND", args), null);
		}
    }

    /**
     * Checks if the stage is valid with respect to the installation definition files. This is true
     * if the necessary installation definition files exist in the stage: compIns.jar and CompRes.jar
     * for stages older than 2.0, the installation definition jar otherwise
     */

    private void checkInstallDefnFileExistence(OiiiStageCompInvEntry scie)
    {
        // The display name falls back to the internal name when the entry has none.
        String sName = scie.getName();
        sName = sName == null ? scie.getCompInstallID().getName() : sName;
        Object args[] = {sName};
        callBack(OiizResourceBundle.getString("S_CHECKING_INSTALL_DEFN_FILES", args));
        // stages from 2.0 onwards have a separate install defn jar
        if (scie.isStageVersionPreX("2.0"))
        {
            // Pre-2.0 stage: <stage dir>/<location>/compIns.jar and <stage
            // dir>/<location>/resources/CompRes.jar must both exist; each absent one is a separate
            // error.
            String compInsPath= OiixPathOps.concatPath(scie.getLocation(),
                                             "compIns.jar"); 
            compInsPath = OiixPathOps.concatPath(m_sStageLoc, compInsPath);
            fileExists(compInsPath);

            String compResPath=OiixPathOps.concatPath(scie.getLocation(), 
                                              "resources/CompRes.jar");
            compResPath = OiixPathOps.concatPath(m_sStageLoc, compResPath);

            fileExists(compResPath);
        }
        else
        {
            // Later stages: <stage dir>/<install definition location>/<jar name> must exist.
            String sJarName = scie.getJarName();
            String sJarPath = OiixPathOps.concatPath(m_sStageLoc, scie.getInstallDefnLoc());
            sJarPath = OiixPathOps.concatPath(sJarPath, sJarName);
            fileExists(sJarPath);                    
        }


    }
    /**
     * Placeholder for checking the file groups; currently performs no checks
     */
    private void checkFileGroupValidity(OiiiStageCompInvEntry scie)   
    {
    }

    /**
     * Checks the stage validity
     */

     private void checkStageValidity()
     {
         // Checks the definition files of every entry, plain, patch and patch set alike, then
         // clears VALIDATE_STAGE (0x10) from the mask.
         if ((m_iOperationsPerformed & ~0x10) != -1)
         {
             Vector vComps = m_stageInv.getAllCompsVect(0);
             int nSize = vComps.size();
             for (int i = 0; i < nSize; i++)
             {
                 OiiiStageCompInvEntry scie = 
                     (OiiiStageCompInvEntry )vComps.elementAt(i); 

                 checkInstallDefnFileExistence(scie);
                 checkFileGroupValidity(scie);
             }
             m_iOperationsPerformed &= ~0x10;
         }
         

     }

     /**
     *
     * Public method to verify the contents of stage: checks the stage
     * validity and reports superfluous entries
     */

    public void verifyStage()
    {
        // Validity runs first: any error it reports makes checkForSuperfluousEntries send its skip
        // message instead of a report.
        checkStageValidity();
        checkForSuperfluousEntries();
    }

    /** 
    * Checks and notifies the user for any superfluous entries in the inventory. A superfluous entry is
    * one that is not required by the others in the inventory.
    */

   private void checkForSuperfluousEntries()
   {

        // Reports unused entries only when no error has been recorded; otherwise it sends the skip
        // message. Either way REPORT_SUPERFUOUS_COMPS (0x20) is cleared at the end.
        if ((m_iOperationsPerformed & ~0x20) != -1)
        {
        
            if (!m_bError)
            {
                Vector vUnusedComps = getSuperfluousComps();
                // check for known comps under installer version
                vUnusedComps = getKnownComps(vUnusedComps);
    
                if (null != vUnusedComps)
                {
                    int nUnusedComps = vUnusedComps.size();
                    if (nUnusedComps > 0)
                    {
                        Vector vTopComps = getTopLevelComps();
                        // When there is any unused entry and no top-level component at all, a
                        // separate warning about the absent top-level components comes first.
                        if ((null == vTopComps) || (vTopComps.size() == 0))
                        {
                            String sMsg = OiizResourceBundle.getString("S_TOP_LEVEL_COMPS_ABSENT");
                            processWarning(sMsg, null);
                        }
                        String sMsg = null;
                        // A count above one uses the plural message with the count filled in;
                        // exactly one uses the singular message.
                        if (nUnusedComps > 1)
                        {
                            String asElems[] = new String[1];
                            asElems[0] = String.valueOf(nUnusedComps);
                            sMsg = MessageFormat.format(OiizResourceBundle.getString("S_UNUSED_COMPS_LIST"), asElems);                        
                            asElems = null;
                        }                        
                        else
                        {
                            sMsg = OiizResourceBundle.getString("S_UNUSED_COMPONENT_LIST");
                        }
                        processWarning(sMsg, null);
                        
                        int nSWDComps = 0;
                        String sMarkSWDComps = OiizResourceBundle.getString("S_UNUSED_SWD_COMPS_MARK");
                        for (int i =0; i < nUnusedComps; i++)
                        {
                            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry )vUnusedComps.elementAt(i);

                            OiiiCompInstallID oCID = invEntry.getCompInstallID();
                            String sName=oCID.getName(); 
                            // SWD components are marked and counted separately
                            if (sName.equals("oracle.swd.jre") || sName.equals("oracle.swd.oui"))
                            {
                                // s_JRE and s_OUI entries get the mark suffix and are counted; one
                                // or more of them adds the singular or plural note after the list.
                                callBack(invEntry.getFullDisplayName(false)+sMarkSWDComps);
                                nSWDComps++;
                            }
                            else
                            {
                                callBack(invEntry.getFullDisplayName(false));
                            }             
                        }
                        if (nSWDComps ==1)
                        {
                            callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMP"));
                        }
                        else if (nSWDComps >1)
                        {
                            callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMPS"));
                        }
                    }
                }

            } 
            else
            {
                callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_REPORT_SUPERFLUOUS_COMPS"));
            }
            m_iOperationsPerformed &= ~0x20;
        }
    }
                             
    /** 
     *
     * Private method to load/read a stage to memory from an unzipped root
     * @parameter invLoc is the directory that has the inventory (including any other
     *  subdirectories if any). E.g., inventory_8_1_x
     * @exception IOException is the stage inventory cannot be loaded for some reason 
     *
     */
    private void loadComponentsToRead(String invLoc) throws IOException
    {
        // Opens the stage read-only through OiiiSourceAccess. Each failure is reported through
        // callBack(Exception), converted to IOException where needed and thrown after the null
        // check, so a failed load also reports the unreadable inventory as an error first.
        IOException exp = null;
        String sInvLocation = invLoc;
        Vector vInventories = new Vector(2, 2);
        String sMsg = OiizResourceBundle.getString("S_ERROR");
    
        

         try
        {   
            sInvLocation = OiixPathOps.getStandardForm(invLoc);
            // The scratch location comes from a system property.
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
            m_oiSourceAccess = new OiiiSourceAccess(sInvLocation, 
                                                    tempLoc,
                                                    m_progListener, true);
            m_stageInv = m_oiSourceAccess.getStageInventory();

        }
        catch(StreamCorruptedException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());
                                                                                                
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (OptionalDataException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (java.io.IOException e)
        {
	          callBack(e);
              exp = e;
              if (s_debug)
              {
                  e.printStackTrace();
              } 
        }

        catch (OiitTargetLockNotAvailableException e)
        {
         
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
        // A null inventory is reported as an error even when an exception was caught, before that
        // exception is thrown.
        if (null == m_stageInv)  
        {
            sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR"); 
             processError(sMsg, null);
        }
        if (null != exp)
        {
            throw (exp);
        }
            
    }
    /** 
     *
     * Private method to load a stage to memory through the stage area control
     * @parameter invLoc is the directory that has the inventory (including any other
     *  subdirectories if any). E.g., inventory_8_1_x
     * @exception IOException is the stage inventory cannot be loaded for some reason 
     *
     */
    private void loadComponents(String invLoc) throws IOException
    {
        IOException exp = null;
        String sInvLocation = invLoc;
        Vector vInventories = new Vector(2, 2);
        String sMsg;
        

         try
        {   
            // The stage area control loads the inventory for modification; a null inventory is an
            // error and returns without throwing, leaving m_stageInv null.
            m_oiStageControl = new OiiiStageAreaControl(invLoc, m_progListener);
            m_stageInv = m_oiStageControl.getStageInventory();
            if (null == m_stageInv)  
            {
                sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR"); 
                processError(sMsg, null);
                return;
            }

        }
        catch(StreamCorruptedException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());
                                                                                                
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (OptionalDataException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (java.io.IOException e)
        {
	  callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug)
          {
              e.printStackTrace();
          }
        }

        catch (OiitTargetLockNotAvailableException e)
        {
         
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
        if (null != exp)
        {
            throw (exp);
        }
    }  

    // search for maximum of the versions
    private OiiiVersion getMaxVersion(OiiiVersion aoVersions[])
    {
        // Returns the latest non-null version: a null slot is skipped once a version is chosen and
        // replaced by the next one before that. A null or empty array, or one holding only nulls,
        // gives null.
        OiiiVersion oVersion = null;
        if (null != aoVersions)
        {
            for (int i =0; i < aoVersions.length; i++)
            {
                if (oVersion == null ||
                    (null != aoVersions[i] &&
                        aoVersions[i].laterThan(oVersion)))
                {
                    oVersion = aoVersions[i];
                }
            }
        }
        return oVersion;


    }
    // search for minimum of versions
    private OiiiVersion getMinVersion(OiiiVersion aoVersions[])
    {
        // Returns the earliest version of the array, or null for a null or empty array.
        OiiiVersion oVersion = null;
        if (null != aoVersions)
        {
            for (int i =0; i < aoVersions.length; i++)
            {
                if (oVersion == null ||
                        oVersion.laterThan(aoVersions[i]))
                {
                    oVersion = aoVersions[i];
                }
            }
        }
        return oVersion;

    }
 
    /** method to create the OiisCompInstallation objects
     *
     */

    private OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie)
    {
        // Returns the cached installation of the entry, or loads it from the stage root or, when
        // set, the source access, and caches a non-null result. On failure nothing is cached, so
        // each call retries and reports again, and the error names the cause: an earliest
        // installer version later than the running installer, an inaccessible compIns.jar on a
        // pre-2.0 stage, or an inaccessible install definition otherwise.
        OiisCompInstallation ci=null;
        if (!m_IEsToComps.containsKey(scie))
        {
            try
            {
                if (null == m_oiSourceAccess)
                {
                    // Without source access, as after a modifiable load, the installation is read
                    // relative to the stage root.
                    ci=OiisStagedCompHelper.createCompInstall(scie, 
                                                          m_sourceRoot, null);
                }
                else
                {
                    ci=OiisStagedCompHelper.createCompInstall(scie, 
                                                          m_oiSourceAccess, null);
                }
                                                          
                if (ci != null)
                {
                    m_IEsToComps.put(scie, ci);
                }
            }
            catch (Exception exp)
            {
                System.err.println(exp.getMessage());
                if (s_debug)
                {
                    exp.printStackTrace();
                }
                ci = null; 
            }
        }        
        else
        {
            ci = (OiisCompInstallation )m_IEsToComps.get(scie);
        }

        if (ci == null)
        {
            String sMsg =  "";
            OiiiCompInstallID cid = scie.getCompInstallID();
            OiiiVersion aoVersions[] = scie.getInstVersionsArray();
                      
            // The earliest installer version the entry supports picks the message: if it is later
            // than the running installer, the entry needs a newer installer.
            OiiiVersion oVersion = getMinVersion(aoVersions);
            if (oVersion.laterThan(OiicInstaller.getInstallerVersion()))
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString(), 
                                  oVersion.toString()};
                sMsg = OiizResourceBundle.getString("S_REQUIRE_HIGHER_INST_VER", sArgs);        
            }
            else if (scie.isStageVersionPreX("2.0"))
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString()};
                sMsg = OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS", sArgs);
            }
            else
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString()}; 
                sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_INSTALL_DEFN"), sArgs);
            }  
            processError(sMsg, null);
        }        

        return ci;
    }
           
    /**
     * Looks up the stage entry for cid with an empty platform vector and returns its installation;
     * the null-ID message is added only when the lookup also yields nothing.
     */
    public OiisCompInstallation getCompInstall(OiiiCompInstallID cid)
    {
        OiisCompInstallation ci = null;
        String sName = null;
        String sVersion = null;

        // get the matching component from stage

        OiiiStageCompInvEntry scie = 
                m_stageInv.getStageCompInvEntry(cid, new Vector());
        ci = createCompInstall(scie);
        if (ci == null && cid == null)
        {
            String sMsg =  OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
            processError(sMsg, null);
        }        

        return ci;
    }

    /**
     * Synchronized lookup with a cache: a patch set is loaded from the stage root or the source
     * access on first request and stored; on failure null is returned and an error naming the
     * patch set, or the null ID, is reported.
     */
    public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid)
    {
        OiisPatchSetInstallation psi = null;

        // get the matching patchset from stage
        // return the corresponding patchset install

        if (!m_IDsToPSets.containsKey(psid))
        {
            OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
            if (scie != null)
            {
                try
                {
                    if (null== m_oiSourceAccess)
                    {
                        psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                                                                         m_sourceRoot);
                    }
                    else
                    {
                        psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                                                                         m_oiSourceAccess);
                    }
                    m_IDsToPSets.put(psid, psi);
                }
                catch (Exception exp)
                {
                    System.err.println(exp.getMessage());
                    if (s_debug)
                    {
                        exp.printStackTrace();
                    }
                    psi = null;
                }
            }
        }
        else
        {
            psi = (OiisPatchSetInstallation )m_IDsToPSets.get(psid);
        }

        if (psi == null)
        {
            String sMsg;
            if (null != psid)
            {
                String sArgs[] = {psid.getName(), 
                                  psid.getVersion().toString()};
                sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS"), sArgs);
            }
            else
            {
                sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
            }
            processError(sMsg, null);
        }

        return psi;
    }
    /**
     * Returns contents only for IDs already in m_IDsToPSets, that is after getPSetInstall loaded
     * the patch set, and only when the stage entry carries patch-set contents; every other case
     * yields null, and getContainedPatches then returns just the patch set's own ID.
     */
    private synchronized OiisPatchSetContents getPSetContents(OiiiPatchSetInstallID psid)
    {
        if (m_IDsToPSets.containsKey(psid))
        {
            OiiiStageCompInvEntry scie = 
                    m_stageInv.getStageCompInvEntry(psid);
            if (null == scie)
            {
                return null;
            }
            OiisPatchSetInstallation oPSetInstall = null;
            if (scie.getPatchSetContents() != null)
            {
                oPSetInstall = getPSetInstall(psid);
                if (null != oPSetInstall)
                {
                    return oPSetInstall.getContents();
                }
            }
        }
        // all other cases
        return null;
    }

    public OiiiStageInventory getStageInv()
    {
        return m_stageInv;
    }

    public void updateStageInventory()
    {
        updateStageInventory(false);
    }

    /**
     * Writes the inventory through the stage area control that loadComponents created. With
     * bMarkDirty the components are marked unordered and removeFastCopyMetaData gets the
     * grandparent of the source root: for a source root R/Disk1/stage it removes
     * R/Disk1/stage/fastcopy and fastcopy.xml. Failures are printed, not reported, so the error
     * flag is unchanged.
     */
    public void updateStageInventory(boolean bMarkDirty)
    {
        m_bStageModified = bMarkDirty;
        try
        {
            if (null == m_stageInv)
            {
                System.err.println("Stage inv. is null");
                return;

            }           
            // The dirty handling only runs once the write succeeded, since an exception jumps
            // straight to the handlers.
            m_oiStageControl.updateInventory();
            if (m_bStageModified)
            {
                // mark the components as no longer ordered
                m_stageInv.setCompsOrdered(false);
                // Delete FastCopyMetaData files, since they will be invalidated
                // by the modification
                // of the stage by method call removeFastCopyMetaData
                File oStageDir = new File(m_sourceRoot);
                removeFastCopyMetaData(oStageDir.getParentFile().getParent());
            }
        }
        catch (OiifbCancelException e)
        {
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
	        e.printStackTrace();
        }
        catch (OiixJarModifyException e)
        {
            debug("Exception while staging component");
            debug(e.getMessage());
        }
        
    }

    /**
     * Clears the resources acquired in this session and disposes the
     * stage control and source access objects
     */
    public void dispose()
    {
        // this may be called multiple times: dispose only once
        if (!m_bDisposed)
        {
            // Cleans up, releases the writer lock and then disposes the control; the source access
            // is disposed as well when present.
            if (null != m_oiStageControl)
            {
                m_oiStageControl.cleanUpInvDir();
                m_oiStageControl.releaseWriterLock();
                m_oiStageControl.dispose();
            }
            if (null != m_oiSourceAccess)
            {
                m_oiSourceAccess.dispose();
            }

          
            m_bStageModified = false;
            m_bDisposed = true;
        }
    }

    /**
     * Method to read the library Infos for a given type from the stage
     * and report the ones that found not be used or superfluous
     */
    
    private Enumeration getSuperfluousLibs(int iLibType)
    {
        // Starts with every library of iLibType and removes each one that a non-patch-set
        // component lists among its library dependencies, resolved to the compatible entry for the
        // library's installer version. What remains is returned. An unresolved library or
        // unreadable component properties are only printed to standard error.
        Hashtable oSuperfluousLibs = new Hashtable();

        Vector vLibs = m_stageInv.getAllLibsVect(iLibType); 
        int nLibs = vLibs.size();
        OiiiLibraryID lid;
        OiiiLibInvEntry lie;
        Vector vAllComps = m_stageInv.getAllCompsVect(0); 
        int nComps = vAllComps.size();
        
        //add all to superfluous libs: remove those used by any component inventory
        for (int i = 0; i < nLibs; i++)
        {
            OiiiLibInvEntry libEnv = (OiiiLibInvEntry)vLibs.elementAt(i);
            oSuperfluousLibs.put(libEnv, libEnv);
        }

        for (int i = 0; i < nComps; i++)
        {
            OiiiCompInvEntry oCompInvEntry = (OiiiCompInvEntry)vAllComps.elementAt(i);
            OiiiCompInstallID oCID = oCompInvEntry.getCompInstallID();
            // Patch sets have no library dependencies read here.
            if (oCID.getCompType() != 4)
            {
                // should have the stagecompinventory overloading it for this to work
                OiisCompProperties ocp = getCompProperties((OiiiStageCompInvEntry)oCompInvEntry);
                if (null != ocp)
                {
                    vLibs = ocp.getLibraryDeps(iLibType);
    
                    if (null != vLibs)
                    {
                        nLibs = vLibs.size();
                        for (int j = 0; j < nLibs; j++)
                        {
                            lid = (OiiiLibraryID)vLibs.elementAt(j);
                            lie = m_stageInv.getCompatLibEntry(lid, iLibType, lid.getInstVer());

                            if (null != lie)
                            {
                                if (oSuperfluousLibs.containsKey(lie))
                                {
                                    oSuperfluousLibs.remove(lie);
                                }
                            }
                            else
                            {
                                System.err.println("Library entry not found for "+lid);
                            }
                        }
                    }
                }
                else
                {
                    System.err.println("Error: could not load the component properties");
                }
            }
        }
        return oSuperfluousLibs.elements();
    }

    /**Utility method for removing superfluous libraries: for the given type
     * for all
     * possible types of libraries
     */

    private int removeLibraries(Enumeration oLibs, int iLibType)
    {
        // Removes each given library from the stage inventory and returns how many were removed;
        // null input removes none.
        int nLibsRemoved = 0;
        if (null != oLibs)
        {
            OiiiLibraryID lid;            
            while(oLibs.hasMoreElements())
            {
                OiiiLibInvEntry libEnv=(OiiiLibInvEntry)oLibs.nextElement();
                lid = libEnv.getLibraryID();
                m_stageInv.removeLibInvEntry(lid, iLibType);
                nLibsRemoved++;
            }

        }
        return nLibsRemoved;
    }
    /**
     * Method to remove superfluous entries
     */

    private int removeSuperfluousLibs()
    {
        // action, query and dialog library types
        int iLibTypes[] = 
        {0, 1, 2};

        String sLibTypeMsg[] = 
        {
            "S_REMOVE_SUPERFLUOUS_ACTION_LIBS", 
            "S_REMOVE_SUPERFLUOUS_QUERY_LIBS",
            "S_REMOVE_SUPERFLUOUS_DIALOG_LIBS"
        };

        Enumeration oLibs;
        int nLibsRemoved = 0;
        // Sends each type's message, then removes its unused libraries; the total is returned and
        // the inventory is not saved here.
        for (int i =0; i < iLibTypes.length; i++)
        {
            callBack(OiizResourceBundle.getString(sLibTypeMsg[i]));
            oLibs = getSuperfluousLibs(iLibTypes[i]);
            nLibsRemoved += removeLibraries(oLibs, iLibTypes[i]);
        }
        return nLibsRemoved;
    }

    /** method that will call calculate asuitable method according to
     *  the version of the stage detected
     *  @parameter1: invEntry = the component entry
     *  @parameter2: The child components v
     *  @parameter3: For this platform
     *  @parameter4: mode id 
     */
    private void calculateRequiredSpace(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat, String sModeId)
    {
                // Stages before 2.2.0.3.0 get a single total from calculateRequiredSpace2x. Later
                // ones roll up each listed component: its compatible entry for the platform
                // supplies file size info, which gets the component context, computes its rollup,
                // and has the result remapped to the top-level language sets and passed to the
                // top-level entry's updateSize for this mode. Each component's sum and the largest
                // group jar are recorded too, and setSizeProperties finally stores the top-level
                // totals.
                if ( invEntry.isStageVersionPreX("2.2.0.3.0") )
                {
                    calculateRequiredSpace2x(invEntry, v, nPlat, sModeId);
                }
                else
                {
		        // Each ID is resolved to its compatible stage entry for this platform; components
		        // without file size info contribute nothing.
		        int nSize = v.size();
        	    for ( int i = 0 ; i < nSize ; i++ ) 
                {
       			        OiiiCompInstallID id	= (OiiiCompInstallID)v.elementAt(i);
					    OiiiStageCompInvEntry oEntry = 
       				(OiiiStageCompInvEntry )m_stageInv.getCompatCompEntry(id, 
						0, nPlat.intValue());

        			    long nFileSize = 0;
                        OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
                        if (oSize != null)
                        {
                            OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                            if (null != oCompInstall)
                            {
                                oCompInstall.setFileSizeInfo(oSize);

                                // the component context gives the
                                // shiphome location
                                
                                OiisCompContext oContext=oCompInstall.loadCompContext();
                                oSize.setCompContext(oContext);
                            }
                            // Maps the component's language-set positions to the top-level
                            // entry's, reusing a cached map when the same top-level entry is
                            // involved.
                            OiizInterCompLangIdxMap oLangIdxMap = 
                                        getInterCompLangIdxMap(oEntry, 
                                                               invEntry);
                            
                            // The rollup supplies per-language-set sizes plus a last native slot,
                            // read below for this platform.
                            oSize.computeFileSizesForRollup();
                           	long[] lSizes;
                        	lSizes = oSize.getSizesForRollup(nPlat);
                            if (null != lSizes && lSizes.length > 0)
                            {
                                //map to parent comps index
                                lSizes = computeMappedSizesForRollup(lSizes,
                                                                     oLangIdxMap);
                                
                                invEntry.updateSize(nPlat, sModeId, lSizes);
                            }                       
					        else
					        {
						        // Without sizes for this platform only a message naming the
						        // platform is sent, and no per-component size is recorded.
						        String sPlatname = 
                                    OiixPlatform.getPlatformName(nPlat);
						        String sMsg = OiizResourceBundle.getString("S_UPDATE_SIZE_NO_PLAT_INFO");
						        String s[] = {sPlatname};
						        sMsg = MessageFormat.format(sMsg, s);
							    callBack(sMsg);
					        }
        			                        
                            // The largest group jar is recorded for every component with size
                            // info, even when the rollup was empty.
                            long lsz = oSize.getLargestFileGroupJar(nPlat);
                            if (null != lSizes)
                            calculatePerComponentSizes(nPlat, 
                                                       invEntry.getCompInstallID(),
                                                       id.getName(),
                                                       lSizes);
                            invEntry.updateLargestJarSize(nPlat, sModeId, lsz);
                        }
                    }
                }
                    setSizeProperties(invEntry, nPlat, sModeId);
                
        }
	
	/**
	 * This function writes size of a component based on the platform.
	 * It does not write the size  unless the it is calculating for this platform
	 * for the first time. 
	 * @param nPlat
	 * @param topId
	 * @param compName
	 * @param lSizes
	 */
	private void calculatePerComponentSizes(
		int nPlat,
		OiiiCompInstallID topId,
		String compName,
		long []lSizes) {
		
		// Records the sum of all rollup slots under <component>_<platform> in the properties of
		// the top-level entry, keyed by <name>.<version>, e.g. a.b.1.0. Only the first value per
		// component and platform is kept, so later install types do not overwrite it; slots 100,
		// 200 and 50 give 350.
		String fileKey = topId.getName()+"."+
			topId.getVersion().getVerString();		

		Properties p = (Properties)m_CompsSizes.get(fileKey);
		String compKey = compName+"_"+nPlat;
		
		// First component for this top-level entry: a new properties object.
		if (p ==null) {
			
			p = new Properties();
		}
		else {
			if (p.containsKey(compKey)) {
				return ;
			}
		}
		long size = 0;
		
		for(int i=0;i<lSizes.length;i++) {
			size += lSizes[i];
		}
		
		p.setProperty(compKey,size+"");
		m_CompsSizes.put(fileKey,p);
	}
	
	/**
	 * Writes the size of the component based on platform for a given 
	 * dependency mode
	 * @param invEntry
	 * @param nPlat
	 * @param sModeId
	 */
	private void setSizeProperties(
		OiiiStageCompInvEntry invEntry,
		Integer nPlat,
		String sModeId) {
		
		// The key is name, version and mode joined without separators, e.g. a.b plus 1.0 plus
		// Typical gives a.b1.0Typical. It stores ALL_LANGUAGES_<platform> for all languages and
		// ENGLISH_<platform> for English only.
		String key = invEntry.getCompInstallID().getName();
		
		key = key + invEntry.getCompInstallID().getVersion().getVerString();
		
		
		if (null!=sModeId) {
			key = key + sModeId;
		}
		
		Properties p = (Properties)m_TLDepModeSizes.get(key);		
		
		if (p == null)
		{			
			
			p = new Properties();
		}
		
		OiisSize sz = invEntry.getSizeInfo();
		// The language mapping is set before reading so the sizes follow the top-level entry's
		// language sets.
		sz.setLangIndexMapping(invEntry.getLangIndexMapping());
		
		p.setProperty("ALL_LANGUAGES_"+nPlat,
			sz.getSize(nPlat,sModeId).toString());
		
		Vector v = new Vector(1,1);		
				
		// English alone: a one-element language vector.
		v.add(Locale.ENGLISH);
		p.setProperty("ENGLISH_"+nPlat,sz.getSize(nPlat,sModeId,v).toString());
		m_TLDepModeSizes.put(key, p);		
	}
	
	
	
	
	
	private void calculateRequiredSpace2x(OiiiStageCompInvEntry invEntry ,Vector v,Integer nPlat,
			
			String sModeId) {
			// Sums each component's size for this platform alone; components without size info
			// count 0. The total is reported and set as the top-level size for this mode, e.g. 100
			// + 0 + 250 gives 350.
			int nSize = v.size();
			long totalSize = 0;
		for(int i=0;i<nSize;i++)	
		{
			OiiiCompInstallID id 	= (OiiiCompInstallID)v.elementAt(i);
			OiiiStageCompInvEntry oEntry =(OiiiStageCompInvEntry) 
						 m_stageInv.getCompatCompEntry(id,0,nPlat.intValue());
			
				long nFileSize = 0;

				OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
				
				
				if (oSize !=null)
				{	
					OiisCompInstallation oCompInstall = createCompInstall(oEntry);
					oCompInstall.setFileSizeInfo(oSize);
					if (oCompInstall != null)
					{
						OiisCompContext oContext = oCompInstall.loadCompContext();
						oSize.setCompContext(oContext);							
					}	
					Vector plat = new Vector();
					plat.addElement(nPlat);
					// Size for this single platform, with null as the first argument.
					nFileSize = oSize.getSizeEx(null,plat);
				}

				totalSize = totalSize + nFileSize;

		} // end for
		
	String sMsg = OiizResourceBundle.getString("S_SIZE_UPDATE");
	String s[] = {totalSize+""};
	sMsg =  MessageFormat.format(sMsg,s);
	callBack(sMsg);
		
		invEntry.setSize(nPlat,sModeId,new Long(totalSize));			
	
		
	}
	
				 
				

	/**
	 * This method returns back a cached instance of OiizInterCompLangIdxMap if it exists
	 * or creates a new instance of OiizInterCompLangIdxMap if one does not exist
	 * 
	 * @param e1 - ActionComp
	 * @param e2 - MappingComp ( ActionComp OR AggComp)
	 * @return OiizInterCompLangIdxMap
	 */
	
	private OiizInterCompLangIdxMap getInterCompLangIdxMap(OiiiStageCompInvEntry e1,
			OiiiStageCompInvEntry e2){
		
		// One cached map per component e1. It is reused only when its mapping component is the
		// very same e2 object; any other e2 replaces it, so a component shared by several
		// top-level entries keeps the map of the latest one.
		if(m_oCompLangIdxMap == null)
			m_oCompLangIdxMap = new Hashtable();
		if(m_oCompLangIdxMap.containsKey(e1)){
			OiizInterCompLangIdxMap iclim = (OiizInterCompLangIdxMap)m_oCompLangIdxMap.get(e1);
			if (iclim.getMappingComponent() == e2){
				return iclim;
			}
			else{
				m_oCompLangIdxMap.remove(e1);
			}
						
		}
		OiizInterCompLangIdxMap iclim = new OiizInterCompLangIdxMap(e1,e2);
		m_oCompLangIdxMap.put(e1,iclim);
		return (OiizInterCompLangIdxMap)m_oCompLangIdxMap.get(e1);
	}
	
	private long[] computeMappedSizesForRollup(long[] alSizes, 
			OiizInterCompLangIdxMap oLangIdxMap){
		
		// The output has one slot per target language set plus a last slot for native sizes. Each
		// source slot except the last moves to the target index from the map, and the last source
		// slot is copied to the last output slot. With sizes {10, 20, 5}, map 0 to 1 and 1 to 0
		// and two target sets, the result is {20, 10, 5}. Two source slots mapped to one target
		// keep only the later value.
		OiisLangIndexMapping  lim = oLangIdxMap.getTargetLangIndexMapping();
		Vector vLangSets = lim.getLangSets();
		int nLangSets = vLangSets.size();
		long [] alMappedSizes = new long[nLangSets + 1];
		for(int i =0;i<nLangSets;i++)
			alMappedSizes[i] = 0;
		alMappedSizes[nLangSets] = 0;
		
		/* the last array position stores native sizes. */
		for(int i = 0; i< alSizes.length-1; i++){
			int nTargetPos = 
				oLangIdxMap.getLangSetIdxMap(i);
			alMappedSizes[nTargetPos] = alSizes[i];
		}
		
		if(alSizes.length > 0)
			alMappedSizes[nLangSets] = alSizes[alSizes.length - 1];
		
		return alMappedSizes;
	}

	
	
	/**
	 * Writes template make dependency files for the staged top level components.
	 * 
	 * @param stageLocation - a file system path of a Stage Location
	 * @param callback - ...
	 * @return int - returns 1 if generation failed or an error was reported,
	 * otherwise 0.
	 * 
	 * @exception IOException - if the verifier cannot be created
	 */
	public static int makeTemplateStage(String stageLocation,OiizCallback callback)
		throws IOException
	{	
		OiizStageVerifier verifier = null;
		// The location is resolved to the products file and loaded for modification; the verifier
		// is disposed on each path that returns a code.
		stageLocation = getProdJarLocation(stageLocation);

		verifier = new OiizStageVerifier(stageLocation);
		verifier.setCallBack(callback);

		// now generate the make dependency file!
		try {
			verifier.makeTemplateStage();
		}
		catch (Exception e) {
			System.err.println("Error " + e.getMessage());
			verifier.dispose();
			return 1;
		}


		verifier.dispose();

		if (verifier.isError())
			return 1;
		else
			return 0;
	}
	
	
	/**
	 * -creates make-deps template file
	 * -uses make-dep engine to generate it
	 */
	public void makeTemplateStage()
	{
		// Writes one <top-level name>_MakeDeps.xml per top-level component into ReferenceMakeOrder
		// under the source root. It opens a source access if none exists, checks stage validity,
		// and for each top-level component not needing a later installer builds a Custom-mode
		// graph on platform 0, then merges the make targets of every listed component into a map
		// from target to components. A dependency build error or tree error ends the whole call,
		// skipping the remaining top-level components.
		if (null==m_stageInv)
			return;
		
		// Output folder ReferenceMakeOrder under the source root.
		String sLocMakeTemplate = m_sourceRoot + File.separatorChar+"ReferenceMakeOrder";
		File oParent = new File(sLocMakeTemplate);
		
		try {
			// A path that cannot be written or created is reported and ends the call.
			OiipgFileSystem.checkWritablePath(sLocMakeTemplate);
			OiipgFileSystem.mkdirs(oParent);
			
		}
		catch(OiipgPathException ie){
			callBack(ie);
			return;
		}
		// A verifier loaded for modification has no source access yet; one is opened here, and a
		// failure to open it is only reported.
		if(m_oiSourceAccess == null){
			String sInvLoc  = OiixPathOps.getStandardForm(m_sInvLoc);
			String tempLoc = System.getProperty("oracle.installer.scratchPath");
			try{
				m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true,
										m_progListener,false,false);		
	
			}
			catch(OiitTargetLockNotAvailableException elock){
				callBack(elock);
			}
			catch(IOException io){
				callBack(io);
			}	
		}
		
		checkStageValidity();
		
		// Errors from validation or earlier skip the whole step with a message.
		if (!m_bError )
		{
		
			Enumeration vAllComps = m_stageInv.getAllComps(0);
					
			OiizResourceBundle.getString("S_ERROR");
		
			OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
			String sInstVer = oInstVer.getVerString();
			
			while (vAllComps.hasMoreElements())
			{
				OiiiStageCompInvEntry invTopEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();
				
				if (invTopEntry.isTopLevel())
				{	
						
										
					OiiiCompInstallID idTop = invTopEntry.getCompInstallID();
					

					/* 
					 * Verifying components starting from post x should be skipped.
					 * Continuing with make dependencies verification
					 * for these releases may result in conflicts
					 */
					
					if (invTopEntry.isStageVersionPostX(sInstVer))
					{
						 OiiiVersion oVersion = invTopEntry.getStageVersion();
						 
						 if (null==oVersion)
						 {
							OiiiVersion[] aoVersions = invTopEntry.getInstVersionsArray();
							oVersion = getMinVersion(aoVersions);						 	 
						 }
						String s[] =  {idTop.getName(),idTop.getVersion().toString(),
										oVersion.toString()};
						String sMsg =  OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",s);
						
						processWarning(sMsg,null);						
						continue;
						
					}
									
					 
					callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
					OiiodDepEngine depEngine = new OiiodDepEngine(this,true);
					
					// set error listener...
					depEngine.setErrListener(this);
					
					depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
					// Make templates are computed on platform 0 and only in Custom mode.
					depEngine.setCurrentPlatform(0);
					//disabling run time pre requisites
					depEngine.setExecutePreReq(false);
					
					OiiiCompInstallID ids[] = {idTop};
					depEngine.setCurrentTLIDs(ids);
					
					
					String modeID;
					
					try
					{
	     				
	     				depEngine.buildCompArray();
	     				modeID = "Custom";
					}
				catch(OiiodDepException exp)
				{
					processError(exp.getMessage(),null);	
					return; 
				}
					
					
					// Initialize current dependency mode
		         		
		         		
					try 
					{
													
						
						depEngine.depModeApply(false);
						
						
						OiisDepInfo tlDInfo = getDepInfo(invTopEntry);						
						
						if(tlDInfo != null)
						{
							tlDInfo.setDepModeName(modeID);							
						}						

						//then regenerate the array						
						depEngine.depModeApply(false);
						
										
			
						// ...and perform checks
						Vector vError = new Vector();
						depEngine.checkTreeCorrectness(vError);
						
						if (vError.size() > 0)
						{
							// do an early return out of here
							processError(vError.toString(),null);												
							return;
						}
					
						// get participating comps vector from dependency engine
						Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();
						
						Vector vCompsToInstall = null;
						
						boolean bGenerateForPatchset = false;
						
						// component type 4 is a patchset
						if (idTop.getCompType() == 4)
						{
							// A patch set lists itself and its staged patches; other components
							// use the participating components from the dependency info.
							vCompsToInstall = getContainedPatches(idTop);
							bGenerateForPatchset = true;
						}
						else
						{
							vCompsToInstall = getCompsToInstall(vDepInfo);
							bGenerateForPatchset = false;
						}
						
						Vector vPlats = new Vector(0);
						
					 	int nCompsToInstall = vCompsToInstall.size();
														
						OiiiStageCompInvEntry invEntry;
						OiiiCompInstallID id;
						
						ArrayList vArray = new  ArrayList(); 
						// Map from relink info to the list of component IDs that declare that make
						// file and target.
						HashMap targetMap = new HashMap();
						ArrayList vOldComps = new ArrayList();
						
						for (int k = 0; k < nCompsToInstall; k++)
						{
							invEntry = (OiiiStageCompInvEntry)m_stageInv.getCompInvEntry((OiiiCompInstallID)vCompsToInstall.elementAt(k), 0, vPlats);

							id = invEntry.getCompInstallID();

							// Patch sets are skipped.
							if(id.getCompType()==4) {
								continue;
							}
							
							
							OiisCompProperties oCompProps = invEntry.getCompProperties();
								
								// Entries staged before 10.2 have no make data read;
								// writeTemplateMakeDeps lists them as comments.
								if(invEntry.isStageVersionPreX("10.2")){
									vOldComps.add(id);
								}
								else {
									
									OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
									
									String[] makedeps = oCompJarInfo.getActionPhaseClasses();
									
									
									String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator +
											invEntry.getJarName());
									
									// Opened per component and closed after all its make entries
									// are read.
									ZipFile oInstallJar = new ZipFile(sInstallJarName);
									
									if(makedeps!= null){
										
										
										for(int j=0;j<makedeps.length;j++) {
								    		
								    		String makedep  = makedeps[j];
								    		
								    		String makeFileName = OiixPathOps.getStandardForm(makedep);
								            makeFileName = OiixPathOps.getFileName(makedep);
								            
								            // Only action-phase entries whose file name starts
								            // with makedeps are read; each is copied, trimmed line
								            // by line up to the closing MAKE_LIST line, into
								            // MakeDeps.xml in the scratch folder and loaded from
								            // there. A load error sends a message and moves on to
								            // the next entry.
								            if(makeFileName.startsWith("makedeps")) {
							                    			                    
							                    ZipEntry oEntry = oInstallJar.getEntry(makedep);
							                    
							                    // The scratch folder comes from the
							                    // SCRATCH_PATH_LOCATION system property.
							                    String scratch = System.getProperty("SCRATCH_PATH_LOCATION");
							                     
							                    try {
									   		         BufferedReader omakeReader = new BufferedReader(new InputStreamReader(oInstallJar.getInputStream(oEntry)));
									   		         File newFile = new File(scratch + File.separatorChar +
									   		         		"MakeDeps.xml");
									   		         if(newFile.exists()){
									   		         	newFile.delete();
									   		         	newFile.createNewFile();
									   		         }
									   		         
									   		         FileWriter fw = new FileWriter(newFile);
									   		         
									   		         PrintWriter pw = new PrintWriter(fw);
									   		         			   						   		
									   		         String sLine ;
									   		         while((sLine = omakeReader.readLine())!= null){
									   		         	sLine = sLine.trim();
									   		         	pw.println(sLine);
									   		         	if(sLine.startsWith("</ohmd:MAKE_LIST")){
									   		         		break;
									   		         	}
									   		         }
									   		         
									   		         pw.close();
									   		         fw.close();
									   		         omakeReader.close();
									   		         
													OiisMakeDepsReader mdr =  new OiisMakeDepsReader(scratch + File.separatorChar +
											   		         		"MakeDeps.xml","",true);
													
													mdr.loadFromFile();
													
							                    }
							                    catch(Exception expAny){
							                    	callBack(new StringBuffer("Eror in loading ").append(oEntry.getName()).toString());
							                    	continue;
							                    }

							                    // Merges each loaded command into targetMap. Keys
							                    // are matched by make file name and target, not by
							                    // object identity, so two components declaring
							                    // target t in a.mk share one key whose list holds
							                    // both IDs. The loaded table is cleared afterwards.
							                    ArrayList ret = OiisMakeDeps.getTable();
							                    Iterator it = ret.iterator();
							                    
							                    while(it.hasNext()){
							                    	OiisMakeDeps md = (OiisMakeDeps)it.next();
							                    	OiisRelinkInfo ri = md.getRelinkInfo();
							                    	
							                    	ArrayList stored = null;
							                    	OiisRelinkInfo riI = null;
							                    	boolean found = false;
							                    	Iterator iter = targetMap.keySet().iterator();
							                    	while(iter.hasNext()){							                    		
							                    		riI = (OiisRelinkInfo)iter.next();
							                    		if(riI.getMakeFileName().
							                    				equals(ri.getMakeFileName())){
							                    			if(riI.getTarget().equals(ri.getTarget())){
							                    				stored = (ArrayList)targetMap.get(riI);
							                    				found = true;
								                    			break;
							                    			}							                    			
							                    		}
							                    	}
							                    	
							                    	if(!found){
							                    		riI = ri;
							                    	}
							                    	
							                    	if(stored == null)
							                    			stored  = new ArrayList();
							                    	
							                    	// The component ID comes from the entry's properties
							                    	// and is added once per declaration of the target.
							                    	stored.add(oCompProps.getCompInstallID());
							                    	targetMap.put(riI,stored);
							                    }		                    
							                    
							                    OiisMakeDeps.clearCommandTable();	 
								            }							    		
							    	  }
								}
									   oInstallJar.close();
								
							}	
						}
						// Written once per top-level component after all its components are
						// merged.
						writeTemplateMakeDeps(sLocMakeTemplate,idTop,targetMap,vOldComps);
					}
					catch(OiiodDepException exp)
					{	
						exp.printStackTrace();
						if (m_IEsToComps.containsKey(invTopEntry))
							{
							callBack(exp);
							}
						
					}
					catch(OiifbCancelException exp)
					{
						exp.printStackTrace();
						callBack(exp);
					
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
						callBack(exp);
						
					}
					
			}
				
				//end if for top level 
				else {
					continue;
				}
			} //end main while
		}
		else {
			callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_MAKE_TEMPLATE"));
			return;
		}
	}
	
	/**
	 * Writes <location>/<top-level name>_MakeDeps.xml: declaration, standard header, a MAKE_LIST
	 * root and one MAKE element per target key with make path, file name, target, action type,
	 * inputs and component list. Parameter arguments are used when present, else plain arguments;
	 * an empty argument array writes no INPUT_LIST. Components collected in vOldComps follow as
	 * XML comments. Write errors are ignored and close errors reported.
	 */
	private void writeTemplateMakeDeps(String Location,OiiiCompInstallID id,
			HashMap targetMap,ArrayList vOldComps){
		
		FileWriter fWriter = null;
		PrintWriter pWriter = null;
		
		try {
			fWriter = new FileWriter(Location +
					File.separatorChar +id.getName() + "_" + "MakeDeps.xml");
			pWriter = new PrintWriter(fWriter);
			pWriter.println(OixsXMLOps.createXMLDirective(true)); // 1   XML header
			pWriter.println(OixsXMLOps.getStandardHeader()); // 2  standard header	
			
			// 3. start making XML file
			pWriter.println("<ohmd:MAKE_LIST xmlns:ohmd=\"make_desc.xsd\" " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
					"xsi:schemaLocation=\"make_desc.xsd make_desc.xsd\">");
			
			StringBuffer sMakedeps = new StringBuffer();
			Iterator iter = targetMap.keySet().iterator();
			while(iter.hasNext()){
				
				OiisRelinkInfo ri = (OiisRelinkInfo)iter.next();
				
				ArrayList comps = (ArrayList)targetMap.get(ri);
				
				sMakedeps.append("\n<ohmd:MAKE");				
				
				String makePath = ri.getMakePath();
				// Attribute values pass through encodeSplChars; the target and component names are
				// written as they are.
				if(makePath != null && !makePath.equals("")){
					sMakedeps.append(" MAKEPATH=" + "\"" +
							OixwXmlWriterOps.encodeSplChars(makePath)+ "\"");
				}
				
				String fileName = ri.getMakeFileName();
				
				if(fileName != null && !fileName.equals("")){
					sMakedeps.append(" FILENAME=" + "\"" +
							OixwXmlWriterOps.encodeSplChars(fileName)+ "\">");
				}
				
				sMakedeps.append("\n<ohmd:TARGET TARGETNAME=\"" + 
						ri.getTarget() + "\" ");
				
				String actionType = ri.getActionType();
				
				if(actionType != null && actionType.length() > 0){
					sMakedeps.append("ACTIONTYPE=\"" + 
							OixwXmlWriterOps.encodeSplChars(actionType)+ "\" ");
				}	
				
				sMakedeps.append(">");
				
				String args[] = ri.getParamArguments();
								
				if(args == null)
					args =  ri.getArguments();
					
				if(args!= null){
					
					if(args.length > 0)
					 sMakedeps.append("\n<ohmd:INPUT_LIST>");
					
					for(int i=0;i<args.length;i++){						
						String expStr = args[i];
						
						sMakedeps.append("\n<ohmd:INPUT VAL=\"" + 
						OixwXmlWriterOps.encodeSplChars(expStr) +"\"" + "/>");
										
					}
					if(args.length > 0)
					 sMakedeps.append("\n</ohmd:INPUT_LIST>");					
				}				
				sMakedeps.append("\n<ohmd:COMP_LIST>");				
				Iterator ite = comps.iterator();				
				
				while(ite.hasNext()){
					OiiiCompInstallID compId = (OiiiCompInstallID)ite.next();
					
					sMakedeps.append("\n<");
					
					// component type 2 is a patch
					if(compId.getCompType() == 2){
						// Type 2 entries are written as PATCH, all others as COMP.
						sMakedeps.append("ohmd:PATCH");
						
					}
					else {
						sMakedeps.append("ohmd:COMP");
					}
					sMakedeps.append(" NAME=\"" + compId.getName() + "\" "+
							"VERSION=\"" +compId.getVersion().getVerString()+ "\"" + "/>");
				}				
				sMakedeps.append("\n</ohmd:COMP_LIST>");				
				sMakedeps.append("\n</ohmd:TARGET>");
				sMakedeps.append("\n</ohmd:MAKE>");
			}
			pWriter.println(sMakedeps.toString());
			
			for(int g = 0 ; g< vOldComps.size();g++){
				
				OiiiCompInstallID compId = (OiiiCompInstallID)vOldComps.get(g);				
				pWriter.println(new StringBuffer("\n<!-- Pre 11.1 " +
						"component, please add targets, COMP = " +
						compId.getName() + " VERSION = " + 
						compId.getVersion().getVerString() + " -->").toString());
			}
			pWriter.println("</ohmd:MAKE_LIST>");
			
		}
		catch(IOException io){
			
 		}
		finally {
			try {
				if( pWriter != null)
					pWriter.close();
				
				if(fWriter != null)
					fWriter.close();
				
			}
			catch(Exception e){
				callBack(new StringBuffer("Error in closing ").append(Location).toString());
			}
		}
		
		
	}

    /**
     * Method to customize the DependencyList variables during runtime.
     * @param oVar		Variable to be modified
     * @param oCompID   Component Information for which the variables is requested
     * @param vDepNodes Vector of DependeeNodes for the current Component
     * @return true if the variable is to be generated
     */

private boolean     customizeDependeeList (OiisVariable oVar, OiiiCompInstallID oCompID, Vector vDepNodes) {
    // Formats each dependee as name and version, FORMAT1 for all but the last and FORMAT2 for the
    // last, so three dependees give FORMAT1, FORMAT1, FORMAT2; the joined text is wrapped with
    // LIST_FORMAT and set as the advised initial value. Without dependees the variable is flagged
    // as having a calculation method and false is returned, so the caller leaves it out.
    String sVal = "";
    int nDepNodes = vDepNodes.size();
    String sDepList = "";
    String sMsg = "";
    boolean bRetVal = true;

    for (int i = 0; i < nDepNodes; i++) {
        OiiodDepNode oDepNode = (OiiodDepNode) vDepNodes.elementAt(i);

        OiiiCompInstallID oCID = oDepNode.getCompInstallID();

        String sData[] = { oCID.getName(), oCID.getVersion().getVerString() };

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
    	// Writes one response file for a top-level component and install type: header, version
    	// line, session and global variables, then for each component to install its top-level
    	// variables (selected component only), exported read-only variables and exported context
    	// variables marked for generation, collected in the writer's table and written at the end.
    	// Returns early without an inventory, for a path already written, or when folder or file
    	// cannot be created.
    	if  (m_stageInv == null)
    		return;

    	File file = new File(m_sInvLoc);
        String sDir = file.getParent() + File.separator + m_sRspDirName;
        // E.g. component a.b with mode Typical gives Response/a.b.Typical.rsp beside the inventory
        // file; a null mode gives a.b.Custom.rsp.
        String sRespLocation = sDir + File.separator + oCompID.getName() + "." + (oDepMode != null ? oDepMode.getInternalName() : "Custom") + m_sRspExt;

        // Quickly check if a file of this name has been already generated for a particular selected component
        if (m_vGeneratedRSPFiles == null)
            m_vGeneratedRSPFiles = new Vector ();

        // A path already written by this instance returns at once; this is how a second platform
        // of the same top-level component and mode is skipped.
        if (m_vGeneratedRSPFiles.contains (sRespLocation))
            return ;

    	File oParent = new File (sDir);
    	File f = new File (sRespLocation);

    	try {
            // The Response folder must be writable and is created when absent.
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
        	// An older .bak is deleted so that the rename does not meet an existing file.
        	String strBakLoc = sRespLocation + m_sRspBakExt;
            File fBak = new File(strBakLoc);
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
		// Version line: key and value both come from the resource bundle.
		out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + "=" + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));

        // Write out all the session variables
        Vector varsSession = OiicSessionContext.getSessionVariablesList (m_stageInv);
        // Global variables of the inventory location are appended to the session list and written
        // in the same loop.
        varsSession.addAll(OiicSessionContext.getGlobalVariablesList (m_sInvLoc)); // add ObjectInventory related GlobalVariables.
        int nVarsSize = varsSession.size();

        callBack(OiizResourceBundle.getString("S_RSP_PROG_MSG1") );
		// Write out the variable TOPLEVEL_COMPONENT
		String sTopLevelValue =OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");

        // TOPLEVEL_COMPONENT and DEINSTALL_LIST both get the formatted name and version as advised
        // value.
        Object[] topLevelArgs = {oCompID.getName(), oCompID.getVersion().toString()};
        sTopLevelValue = MessageFormat.format(sTopLevelValue, topLevelArgs);



		Vector vVarnames = new Vector();  // all the variables written including session, extended, variables the advised values

		// Held-back APPLTOP variables, written later only when a component of home type 3 appears.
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

		        // The CD label value comes from the label file in the inventory's directory;
		        // number or I/O errors leave the variable unchanged.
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

				// Session and global variables are written at once, not through the variable
				// table.
				oRespWriter.writeVariableBlock(out, oVar, false);
			}
		}
		// Contained Components support
		Vector vCompsToInstall = null;
		boolean bGenerateForPatchset = false;
		// A patch set installs itself and its staged patches with no dependency info; anything
		// else uses the participating components, built from vDepInfo in its order, so index i of
		// both vectors names the same node.
		if (oCompID.getCompType() == 4) {
			vCompsToInstall = getContainedPatches (oCompID);
			bGenerateForPatchset = true;
		}
		else {
			vCompsToInstall = getCompsToInstall (vDepInfo);
			bGenerateForPatchset = false;
		}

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

			// The patch set itself is skipped; for other entries the dependency info at index i is
			// read only outside patch-set mode.
			if (id.getCompType() != 4) {
					Object aoDepInfo[] = null;
				OiiodDepNode oDepNode = null;

				if (!bGenerateForPatchset) {
					aoDepInfo = (Object []) vDepInfo.elementAt (i);
					oDepNode = (OiiodDepNode) aoDepInfo [0];
				}

                // Null after an error report; such a component writes no variables.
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
					// Only the selected top-level component contributes its top-level variables
					// and the selected-languages block; a failure on the languages block is
					// ignored.
					if (id.equals (oCompID) ) {
			            // Selected Toplevel Component
						boolean bCustom = true;
						// Custom when generating for a patch set, with a null mode, or with a mode
						// named Custom in any letter case.
						if (!bGenerateForPatchset && oDepMode != null)
							bCustom = oDepMode.getInternalName().equalsIgnoreCase("Custom");
						// The list of top-level variables depends on whether the install type is
						// custom.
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

			                // INSTALL_TYPE is set to the current mode's internal name, or Custom.
			                if (oVar.getName().equalsIgnoreCase("INSTALL_TYPE")) {

			                String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
			                Object [] args = {((oDepMode == null) ? "Custom" : oDepMode.getInternalName())};

			                sInitialValue = MessageFormat.format(sInitialValue, args);
			                oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));
			                }

							oRespWriter.addToVarTable (oVar, id, false);
							// vVarnames keeps each variable name once, in lower case, and is
							// passed to generateRSPVariables.
							if (!vVarnames.contains(oVar.getName().toLowerCase()))
								vVarnames.add(oVar.getName().toLowerCase());
						}
					}

					// Read-only variables are fetched for every component; only exported ones are
					// considered.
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

		                    // DEPENDENCY_LIST takes its value from the node's dependee vector, the
		                    // second slot of the dependency info; when empty it stays out of the
		                    // table although its name is still recorded.
		                    if (oVar.getName().equalsIgnoreCase("DEPENDENCY_LIST")) {
		                        oDepNode.hasVisbileDependees();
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

		// Writes the collected variable blocks for the recorded names.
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
        // Counts the file and records its path so a later request for the same path is skipped.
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

    /**
     * For a patch set, returns its own ID followed by each contained patch that has at least one
     * stage entry; for other IDs, an empty vector. Patches are only found when getPSetContents
     * returns contents.
     */
    private Vector getContainedPatches (OiiiCompInstallID oCompID) {
    Vector vCompsToInstall = new Vector (5, 5);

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

    /**
     * Null when no inventory was loaded.
     */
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

	/**
	 * Moves the listed top-level entries to the front of the inventory's component vector in
	 * listed order, by inserting them at index 0 from the last to the first. With list [A, B] and
	 * vector [x, B, A], B goes first, then A, giving [A, B, x]. Listed IDs not in the stage are
	 * printed and non-top-level ones ignored; the inventory is saved unmodified and then marked
	 * unordered.
	 */
	public void modifyToplevelCompsOrder (Vector vTopLevelComps)
	{
        Vector v = m_stageInv.getAllCompsVect(0);
        int nSize = vTopLevelComps.size();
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

	updateStageInventory(false);

	// Runs after the save, so only the in-memory inventory is marked unordered.
	m_stageInv.setCompsOrdered(false);
	}

    public static String getProdJarLocation (String sLoc)
    {
        // A path ending in products.jar, stgInv.jar or products.xml is kept; any other path is
        // taken as a stage directory, resolved by genStageLocation, and gets products.xml
        // appended. The result is in native form.
        String sPath = OiixPathOps.getStandardForm(sLoc);
	String sTempPath = sPath;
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

        // The path must name an existing file, not a directory; an empty path has its own message.
        File path = new File (location);
		if (!path.exists ()  || path.isDirectory ()) {
            // error
            throw new IOException (OiizResourceBundle.getString ("S_STAGE_LOCATION_ERROR"));
        }
	}

	public static int generateRSPFile (String stageLocation, OiizCallback callback) throws IOException
	{
		// Loads the stage read-only, writes the response files and sends a success message with
		// the count and the Response folder. An IOException, including validation and load
		// failures, propagates; any other exception prints, disposes and returns 1; otherwise the
		// verifier is disposed and 1 is returned if an error was reported, 0 if not.
		OiizStageVerifier verifier = null;
        stageLocation = getProdJarLocation(stageLocation);

        try
        {
       	    validateProdJarLocation (stageLocation);
            // bModify false: the stage is read through source access.
            verifier = new OiizStageVerifier(stageLocation, false);
            verifier.setCallBack (callback);

            File file = new File(stageLocation);
            file.getParent();
            verifier.generateResponseFile ();

			int respCount = verifier.getResponseFilesGeneratedCount();
			File fl = new File(stageLocation);
			// Response files lie beside the products file, in its Response folder.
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
    // Uses 1, regenerating fast-copy metadata.
    return updateProductSizes (stageLocation, callback, 1);
    }

    public static int updateProductSizes (String stageLocation, OiizCallback callback, int iGenFastCopyMetaData)
		throws IOException
	{
		// Loads the stage for modification, runs updateSizes with the given fast-copy mode and
		// disposes; returns 1 on an exception or a reported error and 0 otherwise. Construction
		// failures propagate as IOException.
		OiizStageVerifier verifier = null;
		stageLocation = getProdJarLocation(stageLocation);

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
		// Same shape as updateProductSizes, running mergeStage instead.
		OiizStageVerifier verifier = null;
		stageLocation = getProdJarLocation(stageLocation);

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
        // Collects every problem instead of stopping at the first: empty label, zero size,
        // negative size, negative reserve, and a disk no larger than its reserve, joined by
        // newlines into one IOException. Size 100 with reserve 100 fails only the last check; an
        // empty label with size 0 yields two lines.
        String sError = "";
        boolean bRet = true;

        if (sText == null || sText.trim().equals("")) {
            sError += oracle.sysman.oii.oiiz.OiizResourceBundle.getString("S_CD_LABEL_EMPTY");
            bRet = false;
        }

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
    // No bootstrap components.
    return createCDStagingArea (stageLocation, sLabel, nDiskSize, nReservedDiskSize, null, iGenFastCopyMetaData, callback);
    }

    /**
     * Creates a CD staging area from a stage, reordering the components and spreading them over disks.
     *
     * @param stageLocation
     *            Location of the staging area or of its products file
     * @param sLabel
     *            CD label of the disk
     * @param nDiskSize
     *            Size of the disk
     * @param nReservedDiskSize
     *            Reserved size of the disk
     * @param sBootStrapcomp
     *            Bootstrap components which need to stay on the first disk.
     * @param iGenFastCopyMetaData
     *            0 = deletes existing fast copy metadata files, 1 = generates default fast copy metadata files for
     *            all comps staged in this area, any other value retains the existing fast copy metadata files
     * @param callback
     *            OiizCallback object used to send messages of the progress or error or warning.
     * @return 0 on success, 1 on failure.
     */
    public static int createCDStagingArea(String stageLocation, String sLabel, float nDiskSize,
            float nReservedDiskSize, String[] sBootStrapcomp, int iGenFastCopyMetaData,
            OiizCallback callback) {

        // Resolves and validates the products file, then runs the full overload with an empty
        // table and no progress listener. Returns 0 on success and 1 after printing an
        // IOException; the disk count is discarded.
        Hashtable oTable = new Hashtable(10);

        int nDisk = 0;

        try {
            stageLocation = getProdJarLocation(stageLocation);
            validateProdJarLocation(stageLocation);

            nDisk = createCDStagingArea(stageLocation, sLabel, nDiskSize, nReservedDiskSize, sBootStrapcomp, oTable,
                    null, callback, iGenFastCopyMetaData);
            return 0;
        } catch (IOException ie) {
            System.err.println("Error " + ie.getMessage());
        }
        return 1;
    }

    /**
     * Returns the latest version among the entries' latest installer versions; createCDStagingArea
     * refuses the stage when it is later than the running installer. Entries without versions
     * contribute null, which is skipped, and an empty stage gives null.
     */
    OiiiVersion getMinInstVersion() {
        Vector v = m_stageInv.getAllCompsVect(0);
        int nSize = v.size();
        OiiiVersion[] aoScieVersions;
        OiiiVersion[] aoVersions = new OiiiVersion[nSize];
        for (int i = 0; i < nSize; i++) {
            OiiiStageCompInvEntry ie = (OiiiStageCompInvEntry) v.elementAt(i);
            aoScieVersions = ie.getInstVersionsArray();
            aoVersions[i] = getMaxVersion(aoScieVersions);
        }

        return getMaxVersion(aoVersions);

    }

    /**
     * Loads the stage for modification, refuses it when it requires a later installer or has
     * errors, then lets OiizCDStager order the components, allot them to disks by size and move
     * those that change disk. The inventory is saved in the new order, the verifier disposed, the
     * products file moved when the stage moved, fast-copy metadata handled per
     * iGenFastCopyMetaData and a label written per disk. Returns the disk count; any exception is
     * wrapped in an IOException after disposing.
     */
    public static int createCDStagingArea(String stageLocation, String sLabel, float nDiskSize,
            float nReservedDiskSize, String[] sBootStrapcomp, Hashtable oTable, OiixProgressListener l,
            OiizCallback callBack, int iGenFastCopyMetaData) throws IOException {

        OiizStageVerifier verifier = null;

        int nDisk = 0;

        try {
            if (l != null) {
                l.setStatus(OiizResourceBundle.getString("S_LOADING_COMPS_LIST"));
                // Five progress units before the component count is known; reset below to
                // components plus five.
                l.setTotalBytes(5);
            }
            verifier = new OiizStageVerifier(stageLocation, true, callBack, l);
            if (verifier.isError()) {
                throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
            }

            OiiiVersion oVersion = verifier.getMinInstVersion();
            if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion())) {
                Object[] args = { oVersion.getVerString() };
                throw (new IOException(OiizResourceBundle.getString("S_CD_REQUIRES_HIGHER_INSTALLER_VER", args)));
            }
            // Definition files are checked before any disk work; with errors only a message is
            // sent and the stage is not reordered.
            verifier.checkStageValidity();
            if (!verifier.isError()) {

                OiizCDStager oCDStager = new OiizCDStager(verifier, callBack);
                oCDStager.verifyExistingDisks();

                verifier.callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                if (l != null) {
                    Vector v = verifier.getStageInv().getAllCompsVect(0);
                    int nSize = v.size();
                    // totalcomps + calculate ordering + disk space calculation
                    // +
                    // rearrange computation + moveFiles + Inventory Creation +
                    // Label file creation + done
                    l.setTotalBytes(nSize + 5);
                    l.setStatus(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                    l.addBytes(1);

                }

                Vector vOrder = oCDStager.calculateOrdering(sBootStrapcomp);

                // Replaces the inventory's component order with the computed one before space is
                // allotted.
                verifier.updateStageInvOrder(vOrder);

                // Vector of OiiiStageCompInvEntry
                Vector vChangeComps = new Vector();

                // Disk sizes are given in megabytes
                long nRestSize = (long) (nDiskSize * 1024.0 * 1024.0);
                // The first disk loses the reserve: 650 MB gives 681574400 bytes for later disks,
                // and a 10 MB reserve leaves 671088640 for the first.
                long nStartSize = nRestSize - (long) (nReservedDiskSize * 1024.0 * 1024.0);

                verifier.callBack(OiizResourceBundle.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
                    l.addBytes(1);
                }
                nDisk = oCDStager.allotSpace(nStartSize, nRestSize, vOrder, oTable, vChangeComps);

                verifier.callBack(OiizResourceBundle.getString("S_REARRANGING_COMPS"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_REARRANGING_COMPS"));
                    l.addBytes(1);
                }
                // Get the parent directory of the stage location
                File f = new File(stageLocation);
                // Root of the stage: the products file's directory.
                String sRoot = f.getParent();

                // This is the location to which the comps are being moved;
                // if nothing is being moved, the same location is used
                String sNewLoc = sRoot;
                if (vChangeComps.size() > 0) {
                    sNewLoc = oCDStager.rearrangeComps(vChangeComps, nDisk);

                    String sNewJarLoc = sNewLoc + "/" + "products.xml";
                    sNewJarLoc = OiixPathOps.getNativeForm(sNewJarLoc);

                    // Saved unmodified, then disposed, which releases the stage control's writer
                    // lock before the products file is moved.
                    verifier.updateStageInventory();
                    verifier.dispose();

                    // Moves the inventory file to <new location>/products.xml; a failed rename
                    // ends with an error naming both paths.
                    if (!f.renameTo(new File(sNewJarLoc))) {
                        String sMsg;
                        String[] args = { stageLocation, sNewJarLoc };
                        sMsg = OiizResourceBundle.getString("S_ERROR_MOVING_COMPS");
                        sMsg = MessageFormat.format(sMsg, args);
                        args = null;
                        throw (new IOException(sMsg));

                    }

                    // The stage moved: delete the locks file of the old location
                    OiipgFileSystem fs = new OiipgFileSystem();
                    // When the stage moved, the old locks file and the old root directory are
                    // deleted; File.delete removes the directory only if it is empty.
                    if (!fs.areLocsSame(sNewJarLoc, stageLocation)) {
                        verifier.callBack(OiizResourceBundle.getString("S_UPDATING_INV"));
                        if (l != null) {
                            l.setStatus(OiizResourceBundle.getString("S_UPDATING_INV"));
                            l.addBytes(1);
                        }
                        String sLocks = sRoot + "/" + "locks";
                        sLocks = OiixPathOps.getNativeForm(sLocks);
                        f = new File(sLocks);
                        f.delete();

                        // remove the old stage directory
                        f = new File(sRoot);
                        f.delete();
                    }
                } else {
                    // still update the stage inventory in the same location,
                    // just to have the order in the inventory
                    verifier.updateStageInventory();
                    verifier.dispose();
                }

                // Generate the fastcopymetadata for this stage
                if (iGenFastCopyMetaData == 1) {
                    verifier.generateDefaultFilesMetaData();
                } else if (iGenFastCopyMetaData == 0) {
                    // Delete the files matching fastcopymetadata
                    verifier.deleteFastCopyInformation();
                }

                // Write out the label
                for (int j = 1; j <= nDisk; j++) {
                    // Labels carry the label text, disk number, size and reserve, and go to each
                    // disk's default location under the new root, disks 1 to nDisk.
                    OiiiCdLabel label = new OiiiCdLabel();
                    label.setLabel(sLabel);
                    label.setDiskNumber(j);
                    label.setSize(nDiskSize);
                    label.setReservedSize(nReservedDiskSize);
                    String sDiskLoc = OiiiTargetAreaControl.getDefaultDiskLocation(sNewLoc, j);
                    if (l != null) {
                        String sMsg;
                        String[] args = { sDiskLoc };
                        sMsg = OiizResourceBundle.getString("S_WRITING_DISK_LABEL");
                        sMsg = MessageFormat.format(sMsg, args);
                        args = null;

                        l.setStatus(sMsg);
                        verifier.callBack(sMsg);
                    }
                    label.writeLabelFile(sDiskLoc);
                }

                verifier.callBack(OiizResourceBundle.getString("S_CD_REARRANGE_COMPLETE"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_CD_REARRANGE_COMPLETE"));
                    l.addBytes(1);
                    l.onDoneProgress();
                }

            } else {
                verifier.callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_CREATE_MULTIDISK_STAGE"));
            }
            return nDisk;
        } catch (Exception ie) {
            // On any exception the listener is finished and the verifier disposed, and the message
            // is rethrown as an IOException prefixed with the error text.
            if (l != null) {
                l.onDoneProgress();
            }
            if (verifier != null) {
                verifier.dispose();
            }

            if (s_debug) {
                ie.printStackTrace();
            }
            String sMsg = OiizResourceBundle.getString("S_ERROR") + ie.getMessage();
            System.err.println(sMsg);
            throw (new IOException(sMsg));
        }
    }// createCDStagingArea

    /**
     * Rebuilds the component vector in the order of the given IDs, taking every stage entry of
     * each ID; IDs without entries are dropped. The inventory is then marked ordered.
     */
    private void updateStageInvOrder(Vector vCompIDs) {
        OiiiStageCompInvEntry invEntry;
        OiiiCompInstallID cid;
        Vector vInvEntries;
        Vector vOrderedComps = new Vector(vCompIDs.size());
        for (int i = 0; i < vCompIDs.size(); i++) {
            cid = (OiiiCompInstallID) vCompIDs.elementAt(i);
            vInvEntries = m_stageInv.getCompInvEntries(cid);
            if (vInvEntries != null) {
                for (int j = 0; j < vInvEntries.size(); j++) {
                    invEntry = (OiiiStageCompInvEntry) vInvEntries.elementAt(j);
                    vOrderedComps.addElement(invEntry);
                }
            }
        }
        m_stageInv.setAllCompsVect(0, vOrderedComps);
        m_stageInv.setCompsOrdered(true);
    }

    /**
     * This api prints the contents of the stage inventory at the given location. The stageLocation can be the
     * products.jar file or the directory holding it.
     *
     * @param stageLocation
     * @throws IOException
     */
    public static void printInvContents(String stageLocation) throws IOException {
        // Prints each entry's display name, internal name and platform names, each platform
        // followed by a comma; exceptions while printing are ignored.
        OiizStageVerifier verifier = null;

        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        try {

            OiiiStageInventory stageInv = verifier.getStageInv();
            if (stageInv == null) {
                System.out.println("Could not read Stage Inventory at " + stageLocation);
                return;
            }
            System.out.println("Components List : ");
            Enumeration vAllComps;
            vAllComps = stageInv.getAllComps(0);
            while (vAllComps.hasMoreElements()) {
                OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                System.out.println("\t Name : " + invEntry.getFullDisplayName(false));
                System.out.println("\t Internal Name : " + invEntry.getCompInstallID().getName());
                System.out.print("\t Platforms staged for : ");
                Vector vPlatforms = invEntry.getPlatforms();
                int nSize = vPlatforms.size();
                Integer plat;
                for (int i = 0; i < nSize; i++) {
                    plat = (Integer) vPlatforms.elementAt(i);
                    System.out.print(OiixPlatform.getPlatformName(plat.intValue()) + ",");
                }
                System.out.println("");
            }
        } catch (Exception ie) {
        }

    }

    /**
     * Builds one dependency graph rooted at all top-level components on platform 0 and returns the
     * entries without a node in it, looked up as component, patch or patch-set node by type.
     * Without top-level components every entry is returned; without an inventory an empty vector.
     */
    private Vector getSuperfluousComps() {
        Vector vUnusedComps = new Vector(5, 5);
        OiiiStageCompInvEntry invEntry;
        if (m_stageInv == null) {
            System.out.println("Could not read Stage Inventory.");
            return vUnusedComps;
        }

        Vector vTopComps = getTopLevelComps();

        int nSize = vTopComps.size();
        if (nSize > 0) {
            // All top-level components are roots of a single graph, so a component needed by any
            // of them has a node.
            OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
            vTopComps.copyInto(ids);

            OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
            depEngine.setErrListener(this);
            depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
            depEngine.setCurrentPlatform(0);
            depEngine.setExecutePreReq(false);
            depEngine.setCurrentTLIDs(ids);
            try {
                depEngine.buildCompArray();
            } catch (OiiodDepException exp) {
                // errors are already reported through processError/processWarning
            }

            Enumeration vAllComps;
            vAllComps = m_stageInv.getAllComps(0);

            OiiodDepNode oNode = null;

            // a comp that has no node in the dependency graph is not needed
            while (vAllComps.hasMoreElements()) {

                invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                switch (invEntry.getCompInstallID().getCompType()) {
                case 1:
                    oNode = depEngine.getDepNode(invEntry.getCompInstallID());
                    break;
                case 2:
                    oNode = depEngine.getDepPatchNode(invEntry.getCompInstallID());
                    break;
                case 4:
                    oNode = depEngine.getPatchSetNode(invEntry.getCompInstallID());
                    break;
                default:
                    break;
                }
                if (oNode == null) {
                    vUnusedComps.addElement(invEntry);
                }
            }
        } else {
            Enumeration vAllComps;
            vAllComps = m_stageInv.getAllComps(0);

            while (vAllComps.hasMoreElements()) {
                vUnusedComps.addElement(vAllComps.nextElement());
            }
        }
        return vUnusedComps;

    }

    /**
     * Prints each top-level component's rule tree, then the entries without a component node;
     * patches and patch sets appear in that list too, since only getDepNode is queried.
     */
    public static void printDepGraph(String stageLocation) throws IOException {
        OiizStageVerifier verifier = null;

        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        OiiiStageInventory stageInv = verifier.getStageInv();
        if (stageInv == null) {
            System.out.println("Could not read Stage Inventory at " + stageLocation);
            return;
        }

        Vector vTopComps = verifier.getTopLevelComps();

        int nSize = vTopComps.size();

        if (nSize > 0) {
            OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
            vTopComps.copyInto(ids);

            OiiodDepEngine depEngine = new OiiodDepEngine(verifier, true);
            depEngine.setErrListener(verifier);
            depEngine.setInventories(stageInv, new OiiiInstallInventory());
            depEngine.setCurrentPlatform(0);
            depEngine.setExecutePreReq(false);
            depEngine.setCurrentTLIDs(ids);
            try {
                depEngine.buildCompArray();
            } catch (OiiodDepException exp) {
                // errors are already reported through processError/processWarning
            }

            OiiodDepNode oNode;
            for (int i = 0; i < nSize; i++) {
                oNode = depEngine.getDepNode(ids[i]);
                System.out.println("Dependency Graph for " + oNode);
                printDepGraph("", oNode);
            }

            Enumeration vAllComps;
            vAllComps = stageInv.getAllComps(0);

            OiiiStageCompInvEntry invEntry;

            System.out.println("The following comps are not referred by any components ");
            while (vAllComps.hasMoreElements()) {
                invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                oNode = depEngine.getDepNode(invEntry.getCompInstallID());
                if (oNode == null) {
                    System.out.println(invEntry.getFullDisplayName(false));
                }

            }
        }
    }

    private static void printDepGraph(String sTab, OiiodDepNode oNode) {
        // Each level adds two spaces: rules print at the new indent and their child nodes two
        // spaces further, recursing with that deeper indent.
        sTab += "  ";

        Vector vNodes = oNode.getRules();
        int nNodes = vNodes.size();
        for (int i = 0; i < nNodes; i++) {
            OiiodDepRuleNode oRule = (OiiodDepRuleNode) vNodes.elementAt(i);
            System.out.println(sTab + oRule.toString());
            Vector vComps = oRule.getDepNodes();
            int nComps = vComps.size();
            for (int j = 0; j < nComps; j++) {
                OiiodDepNode oChildNode = (OiiodDepNode) vComps.elementAt(j);
                System.out.println(sTab + "  " + oChildNode.toString());
                printDepGraph(sTab + "  ", oChildNode);
            }
        }

    }

    public static void printPlatformListInFileGroups(String stageLocation) throws OiifbCancelException, IOException {
        OiizStageVerifier verifier = null;

        // For each entry prints languages, platforms, and each file group's platforms and
        // languages, loading the installation through the read-only source access.
        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        OiiiStageInventory stageInv = verifier.getStageInv();
        if (stageInv == null) {
            System.out.println("Could not read Stage Inventory at " + stageLocation);
            return;
        }

        Enumeration vAllComps;
        vAllComps = stageInv.getAllComps(0);

        OiiiStageCompInvEntry invEntry;
        while (vAllComps.hasMoreElements()) {
            invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
            System.out.println("Component Languages : \n" + invEntry.getLanguages());
            System.out.println("Component Platforms : \n" + invEntry.getPlatforms());
            System.out.println("File map Entries for " + invEntry.getFullDisplayName(false));

            OiisCompInstallation oComp = OiisStagedCompHelper.createCompInstall(invEntry, verifier.getSourceAccess());
            OiisFileMap oFileMap = oComp.getFileMap();

            Enumeration e = oFileMap.getFileGroupNames();
            while (e.hasMoreElements()) {
                String sGroupName = (String) e.nextElement();
                OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
                System.out.println("Group Name : " + sGroupName);

                System.out.println("Platform list : \n" + fg.getPlatforms());
                System.out.println("Languages list : \n" + fg.getLanguages());

            }

        }
    }// printPlatformListInFileGroups

    private OiiiSourceAccess getSourceAccess() {
        return m_oiSourceAccess;

    }

    /**
     * Error listener of the dependency engine.
     */
    public void processError(String errmsg,
            Vector oDetails) {
        // Error listener entry, also used throughout this class: sets the error flag and sends the
        // message after the alert prefix; a null message prints a stack trace that shows the
        // caller.
        m_bError = true;

        String sMsg = OiizResourceBundle.getString("S_LOG_ALERT_ERROR");
        callBack(sMsg + errmsg);

        if (errmsg == null) {
            new Throwable().printStackTrace(System.err);
        }

    }

    /*
     * Warning listener of the dependency engine.
     */

    public int processWarning(String errmsg, Vector oDetails) {
        // Sets the warning flag and sends the prefixed message; always returns 0.
        m_bWarning = true;
        String sMsg = OiizResourceBundle.getString("S_WARNING");
        callBack(sMsg + errmsg);
        return 0;
    }

    private void callBack(Exception exp) {

        // Sets the error flag; an exception without a message produces only a stack trace and no
        // callback message.
        String sError = OiizResourceBundle.getString("S_ERROR");
        m_bError = true;

        if (exp.getMessage() != null) {
            callBack(sError + exp.getMessage());
        } else {
            exp.printStackTrace();
        }

    }

    private void callBack(String msg) {
        // Messages are dropped when no callback is set.
        if (m_callBack != null) {
            m_callBack.appendToMessage(msg);
        }
    }

    private static void debug(String msg) {
        if (s_debug) {
            System.err.println("OiizStageVerifier::" + msg);
        }
    }

  /** This method deletes components from the staging area, the comps to delete
  are passed in the form of OiiiCompInstallIDs in the Vector
  @param the list of comp IDs to delete
  @param the callback instace to send messages to*/
  public void deleteComponents(Vector vCompIDs, OiizCallback callbak)
  {
    // Deletes stage entries matching the given IDs, then saves the inventory as modified. Each ID
    // removes at most its first matching entry from the component vector; an entry flagged merged
    // is kept unless it is a plain component (type 1). When a deleted entry names a merged
    // version, the entry of that version and the same platforms has its merged flag cleared, so it
    // can be deleted later.
    setCallBack(callbak);
    if ((vCompIDs == null) || (vCompIDs.size() == 0))
    {
      callBack("No Components to delete");
      return; 
    }
    if (m_stageInv == null)
    {
      callBack("Staging area is invalid");
      return;
    }
    Vector vInvComps = getAllComps();
    int invSize = vInvComps.size();
    if (invSize == 0)
    {
      callBack("No components in the staging area.");
      return; // nothing to delete
    }
    
    int iSize = vCompIDs.size();
    for (int i=0; i<iSize; i++)
    {
      OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(i);

      invSize = vInvComps.size();
      boolean bDelete = false;
      for (int k=0; k<invSize; k++)
      {
        OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)vInvComps.elementAt(k);
        OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();

        // Important !
        // If the platform of the id is length 0 then match w/ no platform
        if ((oID.equalsNoPlat(oInvCompID, 0)) && ((oID.getPlatforms()).size() == 0) && ((oInvCompID.getPlatforms()).size() == 0))
        {
         if (oEntry.isMerged())
         {
            // merged components of type 1 may still be deleted
            if (oInvCompID.getCompType() != 1)
            {
              callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
              break;
            }
          }

          // if this comp is a merged comp then reset the merged flag of the entry it was merged with
          OiiiVersion pVer = oEntry.getMergedVersion();
          // The merged version names the earlier entry that mergeStage flagged for this one; that
          // entry's flag is cleared when found.
          if (pVer != null)
          {
            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
            OiiiStageCompInvEntry pEntry = getStageInv().getStageCompInvEntry(pID);
            if (pEntry != null) pEntry.setMerged(false);
          }
          callBack("Deleted Component :"+ oID);
          // Removal from the vector getAllComps returned; the inventory is saved after the loop.
          vInvComps.removeElementAt(k);
          bDelete = true;
          break;
        }
        
        // Otherwise name and version must match and the platforms intersect: an entry staged for
        // platforms {a, b} is deleted by an ID for {b}.
        if (oID.equalsWithPlatInt(oInvCompID)) 
        {
          // We have match w/ reagrds to name and version, we also
          // need to check the platform
          Vector stagePlats = oEntry.getPlatforms();
          Vector idPlats = oID.getPlatforms();

          // Now compare, if we have match .. we have delete
          // Check if we can delete, if the component is a merged
          // entry we cannot delete
      
          if (OiixVectorOps.checkIntersection(stagePlats, idPlats))
          {
            if (oEntry.isMerged())
            {
              // merged components of type 1 may still be deleted
              if (oInvCompID.getCompType() != 1)
              {
                callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                break;
              }
            }
            // if this comp is a merged comp then reset the merged flag of the entry it was merged with
            OiiiVersion pVer = oEntry.getMergedVersion();
            // we have a merged version, now get the stagecompentry for that,
            // Again, may be this will also be a merged  id, but we will not go there
            // anymore
            if (pVer != null)
            {
                // create an id w/ that platform
	      OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
              OiiiStageCompInvEntry pEntry = getStageInv().getStageCompInvEntry(pID);
              // if found, then set the flag equal to false
              if (pEntry != null) pEntry.setMerged(false);
          }

            callBack("Deleted Component :"+ oID);
            vInvComps.removeElementAt(k);
            bDelete = true;
            break;
          }
        }
      }
      if (!bDelete) 
        callBack("Unable to delete Component : " + oID + ", Component is not in stage.");
    }
    // Saved as modified even when nothing was deleted, which also clears the ordered flag and
    // removes fast-copy metadata.
    updateStageInventory(true);
    callBack("Delete Operation over.");
  }

  /** This method copies the library at the given location to where the 
  library should be in the staging area.
  @param String.        the file to copy
  @param OiiiLibraryID. the lib id
  @param int the library type */
  public void copyLibrary(String sSourceLibLoc, OiiiLibraryID oiLid, int iLibType)
  {
    // Copies a library file into the stage and registers it. The relative target is the stage
    // control's library location plus the source file name, and the destination is that path under
    // the directory of the inventory file's canonical path: inventory /s/stage/products.xml,
    // location libs/x and source C:\a\lib.jar give libs/x/lib.jar and /s/stage/libs/x/lib.jar. The
    // copy creates directories and uses mode 0644; the entry is added only after it; failures are
    // messages only.
    String sDestLoc = null;
    String sStgCannonPath = null;
    String sStgCannonDir =  null;
    //Construct the target location and get the file name from the source library
    //location and append to the former to get the absolute target library file name
    String sTargetLibLoc = null;
    try
    {
      // The control's library location for this ID and type; a failure is reported and nothing is
      // copied.
      sTargetLibLoc = m_oiStageControl.genLibLocation(oiLid,iLibType);
    }
    catch (IOException e)
    {
      callBack(e.getMessage());
      return;
    }
    if(!(sTargetLibLoc.endsWith("/")))
    {
      sTargetLibLoc += "/";
    }
    // Backslashes become slashes so File.getName finds the name whichever separator the source
    // used.
    sSourceLibLoc = sSourceLibLoc.replace('\\', '/');
    File oFile = new File(sSourceLibLoc);
    String sFileName = oFile.getName();
    sTargetLibLoc += sFileName;
    //construct the cannonical location of the stage area library directory,
    //falling back to the target location if the getCanonicalPath throws exception
    try
    {
      // Canonical path of the inventory file; on failure the target path is used instead to derive
      // a directory.
      sStgCannonPath = new File(this.getLocation()).getCanonicalPath();
    }
    catch (IOException e)
    {
      sStgCannonPath = sTargetLibLoc;
    }
    //just to ensure that if there are '\\' encountered in the target path
    //obtained from cannonical location, those are replaced with forward slash
    sStgCannonPath = sStgCannonPath.replace('\\','/');
    //Get the cannonical directory path of the stage area library directory
    sStgCannonDir = sStgCannonPath.substring(0,sStgCannonPath.lastIndexOf('/') + 1);
    //Produce the absolute target for the staging area library location
    sDestLoc = sStgCannonDir + sTargetLibLoc.replace('\\','/');
    //copy the library from the source location to the staging area library directory
    try
    {
      //Copy the source library to the staging area, this simultaneously creates
      //the directory structure in the stage area, if they do not exist
      OiixFileOps.copyFile(sSourceLibLoc,sDestLoc,true,true,true,"0644",null,null);
      OiiiLibInvEntry oLie = new OiiiLibInvEntry(oiLid,sTargetLibLoc);
      m_stageInv.addLibInvEntry(oLie,iLibType);
    }
    catch (IOException ioException)
    {
      callBack("IOException occured while copying "+ sSourceLibLoc + " to " + sDestLoc);
    }
    catch (OiifbCancelException cancelException)
    {
      callBack("OiifbCancelException occured while copying "+ sSourceLibLoc + " to " + sDestLoc);
    }
  }


  /** gets rid of fastcopy meta data from the stage area ..
  @param the stagingAreaLocation
  */
  public static void removeFastCopyMetaData(String sStageLocation)
  {
    // Works on <location>/Disk1/stage: removes its fastcopy folder recursively and its
    // fastcopy.xml, each only when present.
    String sFastCopyBaseDir = OiixPathOps.getNativeForm
                             (OiixPathOps.concatPath(sStageLocation, 
                                OiixPathOps.getStandardForm( "Disk1" + File.separator + "stage" )));

    File oFastCopyFolder = new File(sFastCopyBaseDir + File.separator +"fastcopy");
    if (oFastCopyFolder.exists()) 
    {
      OiixFileOps.recdelete(oFastCopyFolder);
    }
    File oFastCopyFile = new File(sFastCopyBaseDir + File.separator + "fastcopy.xml");
    if (oFastCopyFile.exists())
      oFastCopyFile.delete();
   }
  
  public static void setSHPropXMLCheck (boolean bCheckSHPropXML)
  {
    // Static, so it applies to every verifier in the JVM.
    m_bCheckSHPropXML = bCheckSHPropXML;
  }

  public static void setBugListXMLCheck (boolean bCheckBugListXML)
  {
    m_bCheckBugListXML = bCheckBugListXML;
  }


  /**
   * Patch-set counterpart of createMetaDataForInstallType: vCompDepNodes holds IDs from
   * getContainedPatches, each treated as a patch on the disk of its first stage entry. Only the
   * all-files and overlay patch tables are read, giving per-disk lists <short>_<disk>.xml and
   * <short>_exp_<disk>.xml, a racfiles list and dirs list without install type, and the file-map
   * jar through generatePreProcFilesMap.
   */
  private void createMetaDataForPatchset(String sTLCompName, String sInstallType, Vector vCompDepNodes,
					 Hashtable oCompDefFiles,
					 Hashtable oOvlyPatchDefJars,
					 Hashtable oOvlyPatchExpDefFiles,
					 String sShortTLCompName
					 ) throws IOException
  {
    int iDiscs = m_stageInv.getDiskCount();

    PrintWriter [] oOvlyPatchDefJarsListWriters  = new PrintWriter[iDiscs];
    PrintWriter [] oOvlyPatchExpFilesListWriters = new PrintWriter[iDiscs];

    String sRACFilesList = OiixPathOps.getNativeForm
                           (m_sourceRoot +
                            File.separator +
                            "fastcopy" +
                            File.separator +
                            sTLCompName + "_racfiles.lst");
    

    // Patch-set racfiles list, named without install type and overwritten for each install type.
    PrintWriter oRACFilesListWriter = new PrintWriter(new FileWriter(sRACFilesList,false));
    
    String sOraHomePath = "%ORACLE_HOME%/";
    int iOraHomePathLen = sOraHomePath.length();
    
 
    TreeSet oDirs = new TreeSet();
    Hashtable oFilesMap =  new Hashtable(101);
   
             
    String sCompName;
    String sCompVer;
    String sCompTag;
    int    iDiscNum;
    String sCompType;
        
    OiiiCompInstallID oCompId;

    for (Enumeration oCompDeps = vCompDepNodes.elements(); oCompDeps.hasMoreElements(); )
    {
      oCompId = (OiiiCompInstallID)oCompDeps.nextElement();
      oCompId.getCompType();

      Vector oMatchingEntry = m_stageInv.getCompInvEntries(oCompId);
      // IDs without a stage entry are printed and skipped.
      if (oMatchingEntry.size() == 0)
      {
        // not matched this should not happen though
        System.out.println("No stage Enry for :" + oCompId.toString());
        continue;
      }

      // The first stage entry decides the disk.
      OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oMatchingEntry.elementAt(0);
      iDiscNum = oInvEntry.getDiskNumber();
      sCompType = "patch";

      sCompName = oCompId.getName();
      sCompVer  = oCompId.getVersion().getVerString();
      sCompTag  = "PATCH";
          
      Vector vDefFiles = (Vector)oCompDefFiles.get(oCompId);
      if (vDefFiles != null)
      {
        for (Enumeration oFiles = vDefFiles.elements(); oFiles.hasMoreElements();)
        {
          // record the file in the RAC files list
          String sFile = (String)oFiles.nextElement();

          oRACFilesListWriter.println(sFile);
          // Same folder split and file-map merge as in createMetaDataForInstallType, with every
          // entry typed patch.
          if (sFile.startsWith(sOraHomePath))
          {
            sFile = sFile.substring(iOraHomePathLen, sFile.length());          
          }
          String sFileFolder = null;
          String sFileName   = null;
          int iLastSlashAt = sFile.lastIndexOf('/');
          if (iLastSlashAt > 0)
          {          
            sFileFolder = sFile.substring(0,iLastSlashAt);
            sFileName   = sFile.substring(iLastSlashAt+1);
            oDirs.add(sFileFolder);
          }
          else
          {
            sFileFolder = "%ORACLE_HOME%";
            sFileName   = sFile;      
          }

          // an empty file name means the entry is only a folder
          boolean bEmptyFolder = true;
          if ((sFileName != null) && (sFileName.length()>0)) bEmptyFolder = false;

          HashMap oFilesMapForDir = (HashMap)oFilesMap.get(sFileFolder);
          if (oFilesMapForDir == null)
          {
            oFilesMapForDir = new HashMap(11);
            if (!bEmptyFolder) oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName,sCompType, sCompName, sCompVer));
            oFilesMap.put(sFileFolder, oFilesMapForDir);
          }
          else
          {
            String sFileMapEntries = (String)oFilesMapForDir.get(sFileName);
            if (sFileMapEntries != null)
            {
              // File already mapped, append this component's entry.
              oFilesMapForDir.put(sFileName, sFileMapEntries + createFileMapEntry(null,sCompType, sCompName, sCompVer));
            }
            else 
            {
              if (!bEmptyFolder) oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName,sCompType, sCompName, sCompVer));
            }
         }
        }
      }      
      Vector vPatchDefJars = (Vector)oOvlyPatchDefJars.get(oCompId);
      if (vPatchDefJars != null)
      {
        // One patch jars list per disk, created on first use with the same header as the other
        // lists.
        if (oOvlyPatchDefJarsListWriters[iDiscNum-1] == null)
        {          
          // have a writer for each disk
          String sPatchDefJarsList = OiixPathOps.getNativeForm
                                      (m_sourceRoot + File.separator +"fastcopy" +
                                       File.separator + sShortTLCompName + "_" + iDiscNum 
                                       + ".xml");
          
          FileOutputStream fos = new FileOutputStream(sPatchDefJarsList,false);
          OutputStreamWriter osw = new OutputStreamWriter(fos,"US-ASCII");

          oOvlyPatchDefJarsListWriters[iDiscNum-1] = new PrintWriter(osw);
          
          Object [] oXMLDirArgs = {"US-ASCII", "yes"};
          String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          Object [] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
          String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("");
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>");
        }
        
        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" <" + sCompTag + " NAME=\"" + sCompName + "\" VERSION=\"" + sCompVer + "\" >");

        for (Enumeration oPatchJars = vPatchDefJars.elements(); oPatchJars.hasMoreElements();)
        {
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
        }

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" </" + sCompTag + ">");
      }
      
      Vector vPatchExpDefFiles = (Vector)oOvlyPatchExpDefFiles.get(oCompId);
      if (vPatchExpDefFiles != null)
      {
        if (oOvlyPatchExpFilesListWriters[iDiscNum-1] == null)
        {
          // have a writer for each disk
          String sPatchExpFilesList = OiixPathOps.getNativeForm
                                      (m_sourceRoot + File.separator +"fastcopy" +
                                       File.separator + sShortTLCompName + "_exp_" + iDiscNum + 
                                       ".xml");
                                      
          FileOutputStream fos = new FileOutputStream(sPatchExpFilesList,false);
          OutputStreamWriter osw = new OutputStreamWriter(fos,"US-ASCII");

          oOvlyPatchExpFilesListWriters[iDiscNum-1] = new PrintWriter(osw);
          
          Object [] oXMLDirArgs = {"US-ASCII", "yes"};
          String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLDir);

          Object [] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
          String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>");
        }
        
        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" <" + sCompTag + " NAME=\"" + sCompName + "\" VERSION=\"" + sCompVer + "\" >");

        // entries come in source/destination pairs
        for (Enumeration oPatchExpFiles = vPatchExpDefFiles.elements(); oPatchExpFiles.hasMoreElements();)
        {
          String sSrc = (String)oPatchExpFiles.nextElement();
          String sDest = (String)oPatchExpFiles.nextElement();

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  <FILE>");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + sSrc + " </SOURCE>");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <DEST> " + sDest + " </DEST>");          
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  </FILE>");
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" </" + sCompTag + ">");
      }
    }


    for (int i=0;i<iDiscs;i++)
    {
      if (oOvlyPatchExpFilesListWriters[i] != null)
      {
        oOvlyPatchExpFilesListWriters[i].println("</FILE_LIST>");   
        oOvlyPatchExpFilesListWriters[i].close();
      }
      if (oOvlyPatchDefJarsListWriters[i] != null)
      {
        oOvlyPatchDefJarsListWriters[i].println("</FILE_LIST>");   
        oOvlyPatchDefJarsListWriters[i].close();
      }
    }

    oRACFilesListWriter.close();
    
    // Dirs list without install type, sorted, written only when some file had a folder.
    if (oDirs.size() > 0)
    {
      // create the dirs file
      String sDirsList = OiixPathOps.getNativeForm
                           (m_sourceRoot + 
                            File.separator +
                            "fastcopy" +
                            File.separator +
                            sShortTLCompName + "_dirs.lst");

      PrintWriter oDirsListWriter = new PrintWriter(new FileWriter(sDirsList,false) );
      for (Iterator oDirsElements = oDirs.iterator(); oDirsElements.hasNext();)
      {
        String sDir = (String)oDirsElements.next();
        oDirsListWriter.println(sDir);
      }

      oDirs.clear();
      oDirsListWriter.close();
    }

    // The file-map jar still carries the install type in its name.
    generatePreProcFilesMap(sShortTLCompName, sInstallType, oFilesMap);

    oFilesMap.clear();
  }

  /**
   * True when the text is longer than 45 characters; null gives false, so a name and type
   * totalling 46 characters trigger the short name.
   */
  private boolean checkLength(String data)
  {
    boolean bLargeFileName = false;
    if ((data != null) && (data.length() > 45)) 
      bLargeFileName = true;
  
    return bLargeFileName;
  }

  /**
   * Keeps the first three characters of each dot-separated token and joins them with dots:
   * abcdef.ghij.k gives abc.ghi.k, and a name without dots gives its first three characters, e.g.
   * abcdef gives abc; shorter tokens are kept whole.
   */
  private String getShorterInternalName(String sIntName)
  {
    String sShortName = "";
    StringTokenizer tokenizer = new StringTokenizer(sIntName, ".");
    if (tokenizer.countTokens() == 1)
    {
      if (sIntName.length() >= 3)
      {
         sShortName = sIntName.substring(0,3);
      }
      else
      {
         sShortName = sIntName;
      }
    }
    else
    {
      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();
        if (token.length() >= 3)
        {
          sShortName += token.substring(0,3);
        }
        else
        {
          sShortName += token;
        }
        sShortName += ".";
      }
      if (sShortName != null)
        sShortName = sShortName.substring(0, sShortName.length()-1);
    }
    return sShortName;
  }

    /**
     * Without arguments prints usage and exits with status 0.
     */
    public static void main(String [] args) throws Exception
    {
      if (args.length == 0)
      {
        System.out.println("Usage : OiizStageVerifier stagingAreaLocation [-print, -depGraph] ");
        System.exit(0);
      }

      Vector plat = new Vector();
      plat.addElement(new Integer(912));
      
      OiiiCompInstallID oID = new OiiiCompInstallID("noh", new OiiiVersion("1"), plat);
      
      Vector vIDs = new Vector();
      vIDs.addElement(oID);
      
      System.exit(0);
    }

}
