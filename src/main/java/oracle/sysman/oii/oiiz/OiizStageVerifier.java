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

/**
 * Verifier for a stage inventory. It is handed to the dependency engine as its session, error
 * listener and environment updater. The session methods below answer with neutral values: null,
 * empty string, 0 or false. All mode queries report false.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater {
  private static final String DELIMITER                            = "::";
  private static final String QUOTES                               = "\"";
  private static final String OPENBRACE                            = "{";
  private static final String CLOSEBRACE                           = "}";
  private static final String COMMA                                = ",";
  private static final String COMPONENT                            = "component";
  private static final String PATCH                                = "patch";
  private static final String INTERNALNAME_DELIMITER               = ".";
  private static final int SHORT_INTERNALNAME_SIZE                 = 3;
  // name of the fastcopy metadata file, to be placed in the stage
  public static final String S_FASTCOPY_METADATA                   = "fastcopy.xml";
  // name of the fastcopy folder that will be added to OUI stage in order to enable OUI fastcopy
  public static final String S_FASTCOPY_FOLDER                     = "fastcopy";
  // folder and file names related to generating filemap files
  public static final String S_FILEMAP_FOLDER                      = "filemap";
  public static final String S_SETPERMS_SCRIPT_BASE                = "setperms";
  public static final String S_SETPERMS_SCRIPT_EXT                 = ".sh";
  public static final String S_FILES_MAP                           = "files.map";
  public static final String S_FILEMAP_JAR_SUFFIX                  = "_filemap.jar";
  public static final String S_RACFILES_JAR                        = "racfiles.jar";

  // limits on the command-line
  public static final int I_MAX_CMD_LINE_CHARS                     = 2047;
  public static final int I_MAX_CMD_LINE_ARGS                      = 255;
  public static final int I_MAX_CMD_LINE_ARG_LEN                   = 255;

  /**
   * Each operation owns one bit, so operations combine with OR and are tested with AND. For
   * example, UPDATE_SIZES is 1, GENERATE_RESPONSE_FILE is 2 and MAKE_TEMPLATE is 1 << 10 = 1024.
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
  private OiizConfigMasterGenerator m_oConfigGenerator;
  private static final int MAKE_TEMPLATE                           = 0x01 << MAKE_TEMPLATE_BIT;
  private int m_iOperationsPerformed                               = -1;

  private boolean m_bStageModified                                 = false;

  private boolean m_bDisposed                                      = false;

  private static boolean s_debug                                   = false;

  private boolean m_bRespFileExists                                = false;

  private OiiiStageInventory m_stageInv;
  private Hashtable m_oIDsToInvEntriesTable;

  private String m_sInvLoc;
  private String m_sourceRoot;

  private String   m_sStageLoc;
  private Hashtable      m_IEsToComps;
  private Hashtable      m_IDsToPSets;

  private static String sNewLine                                   = System.getProperty("line.separator");

  private String       sCommentChar                                = OiizResourceBundle.getString("S_COMMENT_CHAR");

  private OiizCallback m_callBack;
  private OiixProgressListener m_progListener;

  private OiiiStageAreaControl m_oiStageControl;
  private OiiiSourceAccess m_oiSourceAccess;

  private Hashtable m_oCompLangIdxMap;

  private boolean m_bError = false;
  private boolean m_bWarning;

  static final String s_JRE                                        = "oracle.swd.jre";
  static final String s_OUI                                        = "oracle.swd.oui";

  private String m_sHeader                                         = null;
  private int m_nResponseFiles                                     = 0;
  private static String m_sRspDirName                              = "Response";
  private static String m_sRspExt                                  = ".rsp";
  private static String m_sRspBakExt                               = ".bak";
  private Vector m_vGeneratedRSPFiles                              = null;

  private static final int NEVER_GENERATE_FASTCOPY                 = 0;
  private static final int DEFAULT_GENERATE_FASTCOPY               = 1;

  private static boolean m_bCheckSHPropXML                         = true;
  private static boolean m_bCheckBugListXML                        = true;
  private static final String s_buglistXML                         = "buglist.xml";

  private HashMap m_TLDepModeSizes;
  private HashMap m_CompsSizes;
  private String S_TOPLEVEL_SIZES_FOLDER                           = "sizes";
  private HashMap m_TLInstallType;
  public static final String S_TOPLEVEL_INSTALLTYPE_FOLDER         = "ComponentList";
  public static final String S_XML                                 = ".xml";
  public static final String S_PRODUCT_LANGS_FILE                  = "productlanguages.properties";

  public OiizStageVerifier(String invLoc, boolean bModify, OiizCallback cb, OiixProgressListener l) throws IOException
  {
    // The source root is taken from the standard form of the path, before it is turned into native
    // form for m_sInvLoc.
    m_sInvLoc = OiixPathOps.getStandardForm(invLoc);
    m_sourceRoot = OiixPathOps.getParentDir(m_sInvLoc);
    m_sInvLoc = OiixPathOps.getNativeForm(m_sInvLoc);

    File f = new File(m_sInvLoc);
    // The stage location is the directory that holds the inventory file.
    m_sStageLoc = OiixPathOps.getStandardForm(f.getParent());

    m_callBack = cb;
    m_progListener = l;

    debug(m_sInvLoc);

    m_IEsToComps = new Hashtable();
    m_IDsToPSets = new Hashtable();
    m_bError = false;

    callBack(OiizResourceBundle.getString("S_LOADING_STAGE_INVENTORY"));

    // Both ID pools are shared instances. They are emptied before loading so that IDs from an
    // earlier load in the same JVM do not mix with this stage's.
    OiiiCompIDPool.getInstance().clearPool();
    OiiiLibraryIDPool.getInstance().clearPool();

    // a modifiable stage loads full component data, otherwise read-only data
    if (bModify)
      loadComponents(m_sInvLoc);
    else
      loadComponentsToRead(m_sInvLoc);
  }

  public OiizStageVerifier(String invLoc, boolean bModify, OiizCallback cb) throws IOException
  {
    this(invLoc, bModify, cb, null);
  }

  public OiizStageVerifier(String invLoc, boolean bModify) throws IOException
  {
    this(invLoc, bModify, null);
  }

  public OiizStageVerifier(String invLoc) throws IOException
  {
    this(invLoc, true);
  }

  /**
   * Prints memory figures and then blocks until a line is read from the console. Used memory is
   * total minus free, so 64 MB total with 16 MB free prints 48 MB used.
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

  public void updateEnv(OiiiInstallInventory instInv)
  {
  }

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

  public void setCallBack(OiizCallback cb)
  {
    m_callBack = cb;
  }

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

  public String getLocation()
  {
    return m_sInvLoc;
  }

  /**
   * Components of type 4 never get dependency info here, so null is returned. Otherwise the
   * entry's own info is preferred, and the loaded component installation is used only when the
   * entry has none.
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
   * Same fallback as getDepInfo, but with no type check: the entry's properties first, then the
   * component installation's.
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
   * Builds a dependency engine for one top-level entry on one platform. It is paired with a new
   * install inventory and runs no prerequisite checks. The operation is then run once per install
   * type of that entry.
   */
  private void processDepGraph(int iOperation, OiiiStageCompInvEntry invEntry, int iPlat)
  {
    OiizResourceBundle.getString("S_ERROR");

    OiiiCompInstallID id = invEntry.getCompInstallID();

    callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));

    OiiodDepEngine depEngine = new OiiodDepEngine(this, true);

    depEngine.setErrListener(this);
    depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
    depEngine.setCurrentPlatform(iPlat);

    depEngine.setExecutePreReq(false); // prerequisite checks are not run here

    OiiiCompInstallID[] ids = new OiiiCompInstallID[]
    {
      id
    };
    depEngine.setCurrentTLIDs(ids);
    try
    {
      // If the component array cannot be built, the error is reported and no operation runs for
      // this entry.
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

    // A missing mode vector gives a size of 1 and an empty one gives 0. Either way
    // performOperation runs exactly once with a null mode, which it treats as "Custom".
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
   * Runs one operation for one install type. A progress message is sent first, then the install
   * type is applied and checked. Only then are sizes or a response file produced. Exceptions are
   * reported through the callback and not rethrown, so the caller goes on to the next install
   * type.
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

    // The mode name is written on each pass before depModeApply, so successive calls apply each
    // install type in turn from the same dep info.
    if (tlDInfo != null)
      tlDInfo.setDepModeName(modeID);

    try
    {
      depEngine.depModeApply(false);

      Vector vError = new Vector();

      // check first the tree correctness
      depEngine.checkTreeCorrectness(vError);

      // Tree errors end only this install type; calcCompsToInstall is not reached.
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
        m_TLInstallType.put(fileName, vCompIds);

        // Type 4 entries still get their component list recorded, but no space is calculated for
        // them.
        if (id.getCompType()!=4)
          calculateRequiredSpace(invEntry, vCompIds, new Integer(iPlat), modeID);
      }
      else if (((iOperation & GENERATE_RESPONSE_FILE) !=0 ))
      {
        // components of the current install type with their dependees
        Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();

        generateResponseFile(invEntry.getCompInstallID(), oDepMode, vDepInfo);
      }
    }
    catch (OiiodDepException exp)
    {
      exp.printStackTrace();
      // Dependency errors reach the callback only for entries present in m_IEsToComps. For any
      // other entry they are only printed.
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
   * Returns false unless the generator reports success.
   */
  public boolean generateConfigMaster(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {
     boolean bConfigMasterGenResult = false;
     Vector compsVector = generateConfigMasterTemp(oVerify,vCompIDs,callbak);
      if(m_oConfigGenerator != null)
          bConfigMasterGenResult = m_oConfigGenerator.generateConfigMaster(compsVector);
     return bConfigMasterGenResult;
  }


   public boolean updateConfigMaster(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {
      // The update runs only while no generator exists yet and the ID list is non-empty.
      // Otherwise, including on any later call on this verifier, the message is sent and false is
      // returned.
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
               // Each requested ID is matched against the stage entries, and the first match wins.
               // If both IDs have no platforms, a match ignoring platform is used. Otherwise the
               // platform-aware comparison decides. IDs with no match are left out of the result.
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
      if(m_oConfigGenerator != null)
          bConfigUpdatedResult = m_oConfigGenerator.updateConfigMaster(compsVector, null);
     return bConfigUpdatedResult;
      }
      else
        callBack("No selected components for updation of configuration aggregates");
      return false;
   }
   private Vector generateConfigMasterTemp(OiizStageVerifier oVerify, Vector vCompIDs, OiizCallback callbak)
   {

     if(null == m_oConfigGenerator)
         m_oConfigGenerator= new OiizConfigMasterGenerator(oVerify,callbak);
     // An empty list selects every top-level component.
     if(null != vCompIDs && vCompIDs.size() <=0)
     vCompIDs = getTopLevelComps();
     Vector vInvComps = getAllComps();
     int invSize = vInvComps.size();
     // An empty stage is reported but not treated as fatal; the result is then an empty vector.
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
    Vector compsVector = generateConfigMasterTemp(oVerify,vCompIDs,callbak);
    if(m_oConfigGenerator != null)
       m_oConfigGenerator.generateAndUpdateConfigMaster(compsVector,sUserPropFile);
  }


  public void updateSizes()
  {
    // Fast-copy output is generated in its default mode.
    updateSizes(DEFAULT_GENERATE_FASTCOPY );
  }

  /**
   * A name from invDetails under keyInProp overrides defFileName. parDir is prepended only when
   * invDetails is given. For example, parDir "/stage", no property and default "a.xml" give
   * "/stage/a.xml", but a null invDetails returns just "a.xml".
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

}
