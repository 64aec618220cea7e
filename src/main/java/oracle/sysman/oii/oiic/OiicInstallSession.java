package oracle.sysman.oii.oiic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstExitWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocationUnixGroupWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwLicenseWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwPubInvCompsSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwRegistrationWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwTopLevelSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateDiskSpaceWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateShipHomeVarsWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwWelcomeWCDE;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfoXMLReader;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiReleaseNotesInfo;
import oracle.sysman.oii.oiii.OiiiShipHomeInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiij.OiijFastCopyData;
import oracle.sysman.oii.oiil.OiilWinActions;
import oracle.sysman.oii.oiio.oiiod.OiiodAdditionalComps;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompConstants;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisDiskLocator;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisGenericConstant;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * <p>
 * <b>This class encapsulates all functionality needed by the Installer to carry out a session in the Install Mode.  By
 * calling the initialize method, the InstallSession initializes itself and sets up its iterator.</b>
 *
 * @see OiicSessionPlan
 * @see OiicInstaller
 * @see OiicSessionContext
 */
public class OiicInstallSession extends OiicPullSession implements OiiiInventoryEnvUpdater
{

  /**
   * Debug flag for this session.
   */
  private static final boolean s_debug = false;

  /**
   * Debug category for this session.
   */
  private static final int s_debugCategory = 4;

  /**
   * Shared counter behind the screen index constants below. It must be declared before them,
   * because static fields are initialized in declaration order and each constant reads and
   * advances it.
   */
  private static int s_iNextIndex = 0;

  /**
   * Whether or not the inventory has been changed.
   */
  private boolean m_bInvChanged = false;

  private OiiiCompInstallID m_chosenID = null;

  /**
   * The size in bytes required by the support jar files of the components.
   */
  private long m_lLibsSpaceRequired = 0;

  /**
   * The size in bytes of the largest file group jar file.
   */
  private long m_lLargestFileGroupJarSize = 0;

  /**
   * The session synchronization object used to synchronize the inventory with the loading thread in back propagation.
   */
  private OiifbSyncObject m_invSetupSync = new OiifbSyncObject();

  /**
   * Handles all Install related functionality in a conditional iterator.
   */
  private OiicSelCompsInstall m_selCompsInstall = null;

  /**
   * The disk we're currently on during an install.
   */
  private OiiiCdLabel m_curDisk = new OiiiCdLabel();

  /**
   * Welcome Screen
   */
  public static final int WELCOME_IND = getNextIndex(0);

  /**
   * License Screen
   */
  public static final int LICENSE_IND = getNextIndex();

  /**
   * Registration Screen
   */
  public static final int REGISTRATION_IND = getNextIndex();

  /**
   * Inventory Location Screen
   */
  public static final int INV_LOC_IND = getNextIndex();

  /**
   * Installation Privilege Directive Screen
   */
  public static final int UNIX_GRP_IND   = getNextIndex();

  /**
   * Inventory Validation Screen
   */
  public static final int INV_SETUP_IND = getNextIndex();

  /**
   * Ship Home Location Screen
   */
  public static final int SH_LOC_IND   = getNextIndex();

  /**
   * Validate ShipHome Screen
   */
  public static final int VALIDATE_SHIPHOME_IND   = getNextIndex();

  /**
   * Ship Home Validation Screen
   */
  public static final int ACCESS_SETUP_IND   = getNextIndex();

  /**
   * Installation Method Screen
   */
  public static final int PICK_SELMTHD_IND   = getNextIndex();

  /**
   * Top Level Component Screen (Install Stage)
   */
  public static final int STG_PICK_COMP_IND   = getNextIndex();

  /**
   * Top Level Component Screen (Install Oracle Home)
   */
  public static final int PUBINV_PICK_COMP_IND   = getNextIndex();

  /**
   * Dependency Engine, Summary, Progress, and Exit Screens
   */
  public static final int DEP_ENGINE_IND   = getNextIndex();

  /**
   * InstallActionsPhase
   */
  public static final int INSTALL_COMP_IND   = getNextIndex();

  /**
   * Select More Components Screen
   */
  public static final int MORE_COMP_IND   = getNextIndex();

  /**
   * Exit Session
   */
  public static final int EXIT_SESSION_IND = getNextIndex();

  //Just a place holder and not for instantiating session
  public static final int INST_SUMMARY_IND = 101;
  private static String s_LastDiskLocation = null;

  OiiozResponseFileWriter m_ResponseFile = null;  //ResponseFile to record the silent install responses to
  public static final int NO_FAST_MODE = 0;    //Install session is not in 'Fast Mode'
  public static final int FAST_MODE_CLEAN_OH = 1;    //Install session is in 'Fast Mode' Clean Oracle Home
  public static final int FAST_MODE_DIRTY_OH = 2;    //Install session is in 'Fast Mode' "Dirty" Oracle Home
  private int m_nFastMode = 0;
  private OiijFastCopyData m_oFastCopyData = null;
  private String           m_sAccessFilePath = null;
  private OiiiReleaseNotesInfo m_oReadmeInfo = null;
  private Vector m_vInstalledTLComps;
  private boolean printLogLocAPIMode=true;

  /**
   * Index used to create a unique index for each possible screen/ element in the main iterator.
   *
   * @param p_seed index value to reset nextIndex to
   * @return the next unique index in this session
   */
  static final int getNextIndex(int p_seed)
  {
    // Resets the counter so that the first constant gets the seed. With seed 0, WELCOME_IND is 0,
    // LICENSE_IND is 1, and so on up to EXIT_SESSION_IND at 15. Reordering or inserting a constant
    // shifts every later value.
    s_iNextIndex=p_seed;
    // Post-increment hands out the current value, then advances the counter for the next caller.
    return s_iNextIndex++;
  }

  /**
   * Index used to create a unique index for each possible screen/ element in the main iterator.
   *
   * @return the next unique index in this session
   */
  static final int getNextIndex()
  {
    // Not synchronized, so it is only meant to be called from the static initializers of this
    // class.
    return s_iNextIndex++;
  }

  public OiiozResponseFileWriter getResponseFile()
  {
    // The writer is created on first use, so getResponseFile never returns null.
    if (m_ResponseFile == null)
    {
      m_ResponseFile = new OiiozResponseFileWriter();
    }
    return m_ResponseFile;
  }

  public void setResponseFile(OiiozResponseFileWriter resFile)
  {
    m_ResponseFile = resFile;
  }

  public void record()
  {
    getResponseFile().generate(this);
  }

  public void resetStreams()
  {
    try
    {
      // A failure to restore the streams is ignored.
      OiixTeePrintStream.restoreSystemOut();
      OiixTeePrintStream.restoreSystemErr();
    } catch (IOException e)
    {

    }
  }

  /**
   * Sets the size in bytes of the largest file group jar file.
   *
   * @param lSize the size in bytes
   */
  public void setLargestFileGroupJarSize(long lSize)
  {
    m_lLargestFileGroupJarSize = lSize;
  }

  /**
   * Retrieves the size in bytes of the largest file group jar file.
   *
   * @return the size in bytes
   */
  public long getLargestFileGroupJarSize()
  {
    return m_lLargestFileGroupJarSize;
  }

  /**
   * Sets the size in bytes of components required by their support jar files in a session.
   *
   * @param lSize the size in bytes required by components in a session
   */
  public void setLibsSpaceRequired(long lSize)
  {
    m_lLibsSpaceRequired = lSize;
  }

  /**
   * Retrieves the size in bytes required by the support jar files of the components in a session.
   *
   * @return the support jar files size required by components
   */
  public long getLibsSpaceRequired()
  {
    return m_lLibsSpaceRequired;
  }

  /**
   * Initializes the session; an end of iteration is reported on standard error.
   */
  public void initialize()
  {
    try
    {
      super.initialize();
    } catch (OiifbEndIterateException ee)
    {
      // An end of iteration during initialization is only printed to standard error, not rethrown.
      System.err.println(ee.getMessage());
    }
  }

  /**
   * Constructor to create an install session based on provided installer and oui silent mode flag
   *
   * @param install    installer that is instantiating this session
   * @param silentMode whether the session runs in silent mode
   * @see #getSessionContext
   */
  public OiicInstallSession(OiicInstaller install, boolean silentMode) throws OiifbEndIterateException
  {
    super(install, silentMode);
    m_depEngine           = new OiiodDepEngine(this);
    m_sessionContext      = new OiicSessionContext(this);
    setAreaControls(null);
    if (isSilentMode())
    {
      // This property is set only for silent sessions. The HTTP retry properties are set in every
      // session.
      System.setProperty("oracle.installer.silentVariableValidation",
          OiixOraparam.isSilentVarValidation());
    }
    System.setProperty("oracle.installer.httpRetryCount",OiixOraparam.getHttpRetryCount());
    System.setProperty("oracle.installer.httpRetryInterval",OiixOraparam.getHttpRetryInterval());
  }

  /**
   * Constructor to create a non-silent install session based on provided installer object
   *
   * @param install installer that is instantiating this session
   * @see #getSessionContext
   */
  public OiicInstallSession(OiicInstaller install) throws OiifbEndIterateException
  {
    this(install, false);
  }

  /**
   * Releases all locks, and disposes refereces to iterator elements.
   */
  public void dispose()
  {
    // The superclass is disposed first. Locks are released only as the final step.
    super.dispose();
    m_namespaceTable.clear();
    if (m_selCompsInstall != null)
    {
      m_selCompsInstall.dispose();
      m_selCompsInstall = null;
    }
    m_namespaceTable = null;
    OiifbUIManager.setSession(null);
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    if (iac != null)
    {
      iac.setInvEnvUpdater(null);
    }

    // Component help is cleared only when oracle.installer.silent is not true.
    if (!Boolean.getBoolean("oracle.installer.silent"))
    {
      OiixHelp.clearCompHelp();
    }
    setLastDiskLocation(null);

    releaseLocks();
  }

  /**
   * Disposes the UI objects that are no longer needed once the state change begins.
   */
  public void disposeUnusedUIObjects()
  {
    if (m_selCompsInstall != null)
    {
      m_selCompsInstall.disposePreStateObjects();
    }
    if (m_iter != null)
    {
      // Clears the iterator's elements for DEP_ENGINE_IND once the state change begins.
      m_iter.clearIterElements(DEP_ENGINE_IND);
    }
  }

  /**
   * Builds the elements of the main session iterator.
   */
  public Vector getIterElements()
  {
    Vector iterEls = new Vector();

    OiifwWelcomeWCDE welcomePage = new OiifwWelcomeWCDE(m_sessionContext, LICENSE_IND);
    iterEls.addElement(welcomePage);

    OiifwLicenseWCCE licWCCE = new OiifwLicenseWCCE(REGISTRATION_IND);

    iterEls.addElement(licWCCE);

    OiifwRegistrationWCDE regWCDE = new OiifwRegistrationWCDE(m_sessionContext, INV_LOC_IND);
    iterEls.addElement(regWCDE);

    // This element branches either to the Unix group screen or straight to inventory setup.
    OiifwInvLocWCCE invLoc         = new OiifwInvLocWCCE(m_sessionContext,
        UNIX_GRP_IND,
        INV_SETUP_IND);
    iterEls.addElement(invLoc);

    OiifwInvLocationUnixGroupWCDE invLocUnixGrp = new OiifwInvLocationUnixGroupWCDE(m_sessionContext,
        INV_SETUP_IND);
    iterEls.addElement(invLocUnixGrp);

    OiicInvSetupWCCE setupInv = new OiicInvSetupWCCE(m_sessionContext, SH_LOC_IND);
    iterEls.addElement(setupInv);

    OiifwSHLocWCDE SHLoc = new OiifwSHLocWCDE(m_sessionContext, VALIDATE_SHIPHOME_IND);
    iterEls.addElement(SHLoc);

    OiifwValidateShipHomeVarsWCCE validateSH = new OiifwValidateShipHomeVarsWCCE(m_sessionContext,
        ACCESS_SETUP_IND);
    iterEls.addElement(validateSH);

    OiicInstSHSetupWCCE setupAccess = new OiicInstSHSetupWCCE(m_sessionContext, PICK_SELMTHD_IND);
    iterEls.addElement(setupAccess);

    // Branches to the stage component pick or the public inventory component pick. Both of those
    // continue to DEP_ENGINE_IND.
    OiicPickSelMethodWCCE pickSelMthd = new OiicPickSelMethodWCCE(this,
        STG_PICK_COMP_IND,
        PUBINV_PICK_COMP_IND);
    iterEls.addElement(pickSelMthd);

    OiifwTopLevelSelWCDE selTLComp = new OiifwTopLevelSelWCDE(m_sessionContext, DEP_ENGINE_IND);
    iterEls.addElement(selTLComp);

    OiifwPubInvCompsSelWCDE selPIComps = new OiifwPubInvCompsSelWCDE(m_sessionContext,
        DEP_ENGINE_IND);
    iterEls.addElement(selPIComps);

    OiicDepWizEngine depWEngine = new OiicDepWizEngine(m_sessionContext, INSTALL_COMP_IND);
    iterEls.addElement(depWEngine);

    // Kept in a field so that dispose and disposeUnusedUIObjects can reach this element later.
    m_selCompsInstall = new OiicSelCompsInstall(this, MORE_COMP_IND);
    iterEls.addElement(m_selCompsInstall);

    OiifwInstExitWCDE instExit = new OiifwInstExitWCDE(m_sessionContext);
    iterEls.addElement(instExit);

    return iterEls;
  }

  /**
   * Sets up the namespace table, session variables, inventory location, session mode and unix group.
   *
   * @throws OiifbEndIterateException
   */
  public void initSession() throws OiifbEndIterateException
  {
    // The session context gets its own empty namespace table.
    m_namespaceTable = new Hashtable();
    m_namespaceTable.put(m_sessionContext, new Hashtable());                 // create main ns entry
    m_sessionContext.setVariables();
    setInventoryLocation(getInvLoc());                                       // initialize inv loc name
    setSessionMode("Install");                                               // initialize mode
    setUnixGroupName(m_sessionContext);
  }

  /**
   * Waits until the inventory has been loaded.
   */
  public void waitOnLoadInv()
  {
    m_invSetupSync.sync();
  }

  /**
   * Signals that the inventory has been loaded.
   */
  public void signalLoadInv()
  {
    m_invSetupSync.signal();
  }

  /**
   * When the user back-clicks into inventory location screen or a later screen, this method is called to clean up
   * various valued
   */
  public void onBackIntoLocations()
  {
    // Signals first, so a thread waiting for the inventory is not left blocked while going back.
    signalLoadInv();
    if (m_sessionContext != null)
    {
      OiisVariable var = m_sessionContext.getVariable("ToplevelComp");
      var.setAdvice(false);

      var = m_sessionContext.getVariable("DEP_MODE");
      var.setAdvice(false);

      var = m_sessionContext.getVariable("SELECTED_LANGUAGES");
      var.setAdvice(false);
    }
    super.onBackIntoLocations();

    // The component id pool is cleared after the superclass resets its locations.
    OiiiCompIDPool.getInstance().clearPool();

    OiixHelp.clearCompHelp();
    OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(null);

    //Clear the prerequisite configuration location.
    try
    {
      // The prerequisite configuration location is cleared both as a system property and as a
      // session variable. Failures are only logged.
      System.setProperty("oracle.installer.prereqConfigLoc","");
      OiisVariable oPrereqConfigVar = m_sessionContext.getVariable("PREREQ_CONFIG_LOCATION");
      oPrereqConfigVar.setValue("",true);
    }
    catch (OiifbCancelException  e )
    {
      String   sMsg = e.getMessage();
      OiiolTextLogger.appendText(sMsg);
    }
    catch(OiisVarSettingException  e)
    {
      String  sMsg = e.getMessage();
      OiiolTextLogger.appendText(sMsg);
    }

  }

  /**
   * Recursively deletes the scratch path given by the oracle.installer.scratchPath system property.
   *
   * @see OiixFileOps
   */
  public void cleanupScratchPath()
  {
    String compLoc = System.getProperty("oracle.installer.scratchPath");
    String cleanLoc = OiixPathOps.getNativeForm(compLoc);
    OiiolTextLogger.appendText("Recursively delete: " + cleanLoc);
    OiixFileOps.recdelete(new File(cleanLoc));
  }

  public void releaseReaderLock()
  {
    OiiiTargetAreaControl otac;
    try
    {
      otac = getTargetAreaControl();
      if (otac != null)
      {
        otac.releaseReaderLock();
      }
    } catch (Exception e)
    {
    }
  }

  /**
   * Sets whether the inventory has been changed.
   */
  public void setInvChanged(boolean bChanged)
  {
    m_bInvChanged = bChanged;
  }

  /**
   * Returns whether the inventory has been changed.
   */
  public boolean isInvChanged()
  {
    return m_bInvChanged;
  }

  /**
   * Sets all Area Controls for this session.
   *
   * @throws OiifbEndIterateException
   * @see #waitOnLoadInv
   */
  public void setAreaControls(String sInvLoc) throws OiifbEndIterateException
  {
    boolean bIsAPI = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
    setInvLoc(sInvLoc);
    // With no explicit location, the oracle.installer.custom_inventory property takes precedence
    // over the location file. An IOException leaves the location null.
    if (sInvLoc == null)
    {
      try
      {
        String invLoc;
        invLoc = System.getProperty("oracle.installer.custom_inventory");
        if ((invLoc != null) && (!invLoc.equals("")))
        {
          setInvLoc(invLoc);
        }
        else
        {
          OiipgPropertyLoader pl = new OiipgPropertyLoader();
          setInvLoc(pl.getLocationFileLoc());

        }
      } catch (IOException e)
      {
        setInvLoc(null);
      }
      String sInvLoc1 = getInvLoc();
      // check for writable inventory location
      try
      {
        // A blank or null location skips the writability check.
        if ((sInvLoc1 != null) && (sInvLoc1.trim().length() > 0))
        {
          OiipgFileSystem.checkWritablePath(sInvLoc1);
        }
      } catch (OiipgPathException pge)
      {
        // Remove the invalid inventory location
        if (pge.getLevel() == OiipgPathException.INVALID_PATH)
        {

          File f = new File(sInvLoc1);
          f.delete();
        }

        Object[] args =
        {
          sInvLoc1
        };
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
            "S_INV_START_SETUP_ERR",
            args);
        throw new OiifbEndIterateException(sMsg);
      }

    }
    String sInvLoc2 = getInvLoc();
    boolean binitAreaControl = true;
    try
    {
      if ((sInvLoc2 != null) && (sInvLoc2.trim().length() > 0))
      {

        OiiiTargetAreaControl sTargetAreaControl = getTargetAreaControl();
        // The area control is reinitialized only when there is none yet, or when its root is not
        // this same location reference.
        if ((sTargetAreaControl == null) || (sInvLoc2 != sTargetAreaControl.getAreaRoot()))
        {
          // In API mode, an inventory control whose root matches ignoring case is reused instead
          // of being initialized again.
          if (bIsAPI)
          {
            OiiiTargetAreaControl existingTargetAreaControl = OiiiInstallAreaControl.getInventoryAreaControl();
            if(null!=existingTargetAreaControl &&
               sInvLoc2.compareToIgnoreCase(existingTargetAreaControl.getAreaRoot())==0)
            {
              binitAreaControl = false;
            }
          }
          //If the existing targetAreaControl is pointing to the same inventroy file no need to intialize it again.
          if(null == OiiiInstallAreaControl.getInstallAreaControl())
          {
            binitAreaControl = true;
          }
          if(binitAreaControl)
          {
          OiiiInstallAreaControl.initAreaControl(sInvLoc2);
          }
          OiiiInstallAreaControl targetAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
          // The following steps run only when an install inventory was actually loaded. Otherwise
          // the inventory location is cleared below.
          if (targetAreaControl.getInstallInventory() != null)
          {

            // The reader lock is taken before the control is published to the session.
            targetAreaControl.grabReaderLock();
            setTargetAreaControl(targetAreaControl);
            targetAreaControl.setInvEnvUpdater(this);
            // Releases any thread blocked in waitOnLoadInv now that the inventory is available.
            signalLoadInv();
            String logLoc = targetAreaControl.genFileSysLoc("logs");
            boolean bUseCustomLog = false;
            String sCustomLogLoc =System.getProperty("oracle.installer.log_loc");
            // A custom log location replaces the inventory logs directory only when it differs
            // from the inventory root, compared ignoring case.
            if (null!=sCustomLogLoc && !targetAreaControl.getAreaRoot().equalsIgnoreCase(sCustomLogLoc))
            {
              logLoc = sCustomLogLoc;
              bUseCustomLog = true;
            }
            //If this is the Core Api mode(no GUI), then set the local location of the log file to the customLogLoc
            if(bIsAPI && null != OiicAPIInstaller.getHandleToAPIInstaller().getCustomLogDir())
            {
                OiicAPIInstaller installerInst =OiicAPIInstaller.getHandleToAPIInstaller();
              try
              {
                logLoc = installerInst.getCustomLogDir();
                OiiolTextLogger.setLogLoc(installerInst.getCustomLogDir(),
                                          installerInst.getCustomLogFileName(),
                                          installerInst.getCustomLogFileExtn(),
                                          installerInst.getCustomLevel(),
                                          installerInst.getCustomFormatter());
                bUseCustomLog = true;
              }
              catch(IOException e)
              {
                OiiolTextLogger.setLogLoc(logLoc);
                bUseCustomLog = false;
              }
            }
            else
            {
              OiiolTextLogger.setLogLoc(logLoc);
              bUseCustomLog = false;
            }


            // Outside API mode, output is duplicated only when a location was passed in
            // explicitly.
            if((!bIsAPI) && ( sInvLoc != null ) && ( sInvLoc != ""))
            {
              setupDuplicateStreams();
            }
            else
            {
              if(bIsAPI && (getInvLoc()!= null || getInvLoc().length() >0 ) )
              {
                if(bUseCustomLog)
                {
                  setupDuplicateStreamsForLog(logLoc);
                }
                else
                {
                  setupDuplicateStreams();
                }
              }
            }
            if (isSilentMode() || (bIsAPI && printLogLocAPIMode))
            {
              String logStr = OiixResourceBundle.getString("S_LOG_LOC_PROMPT");
              String curLogFile = OiiolTextLogger.getCurLogFileName();
              if( curLogFile != null && curLogFile !="")
              {
                String arr[] = {curLogFile};
                OiiolTextLogger.writeMessageToConsole(MessageFormat.format(logStr,
                  arr));
                // This ensures that wen the execute method is called multiple times only for the first
                // call we are putting the log loc. So that duldicate locations are not put.
                printLogLocAPIMode = false;
              }
            }
            // Write the silent error log
            OiiolTextLogger.setSilentInstallErrLog(logLoc);
            // Log inst information again
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_INSTVER") + OiicBaseApp.getInstallerVersion().toString()+System.getProperty("line.separator"));
            writeToMonitorFile("installactionslog=" + OiiolTextLogger.getCurLogFileName());
            // Write error log location to monitor file
            writeToMonitorFile("silentlog=" + OiiolTextLogger.getErrorLogFileName());
            // Runs last, after the logging and monitor file have been set up.
            initSessionCloneVars();
          }
          else
          {
            // No install inventory: clear the inventory location.
            setInvLoc(null);
          }
        }

      }
    } catch (IOException e)
    {
      throw new OiifbEndIterateException(e);
    } catch (OiitTargetLockNotAvailableException ee)
    {
      throw new OiifbEndIterateException(ee);
    }

  }

  /**
   * @param targetAreaControl
   */
  protected void setTargetAreaControl(OiiiTargetAreaControl targetAreaControl)
  {
    super.setTargetAreaControl(targetAreaControl);
    m_installInv = ((OiiiInstallAreaControl) targetAreaControl).getInstallInventory();
  }

  /**
   * Sets up the access objects for a shiphome install, reads the disk label, loads the stage inventory and prepares
   * the top level selections.
   *
   * @throws OiisCompLoadingException
   * @throws OiitTargetLockNotAvailableException
   * @throws ClassNotFoundException
   * @throws IOException
   */
  public void setupSHAccessObjects() throws IOException, ClassNotFoundException,
      OiisCompLoadingException, OiitTargetLockNotAvailableException
  {
    OiifbUIManager.setSession(this);

    OiixPlatform.optimize();

    super.setupAccessObjects();
    try
    {
      m_curDisk.readLabelFile(m_sourceAccess.getSourceRoot());
    } catch (FileNotFoundException ie)
    {
    } // A missing label file is ignored
    m_sessionContext.setDiskVariables();

    OiiiStageInventory stageInv = null;
    IOException ioe = null;

    try
    {
      // The original IOException is replaced by a generic message about the source location.
      stageInv = m_sourceAccess.getStageInventory(true);
    } catch (IOException e)
    {
      String errMsg =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_ERROR_FROMLOC");
      ioe = new IOException(errMsg);
    }



    if (ioe == null)
    {
      try
      {
        prepareSHTopLevelSels(stageInv);

      } catch (IOException e)
      {
        ioe = e;

      }
    }

    // Progress is reported as done even on failure, before the exception is rethrown.
    OiixProgressListener progListener = getProgressListener();
    if (progListener != null)
      progListener.onDoneProgress();

    if (ioe != null)
    {
      throw ioe;
    }
    //Set the stage provider in InstallArea Control
    OiiiInstallAreaControl iac = getInstallAreaControl();
    // The stage provider is set only when setup succeeded.
    iac.setSourceStageProvider(m_sourceAccess);
  }

  public void setupOHAccessObjects() throws IOException, ClassNotFoundException,
      OiisCompLoadingException, OiitTargetLockNotAvailableException
  {
    if( getTargetAreaControl() != null )
    {
      grabLocks();
      updateInventoryWithHomes();
    }

    setShiphomeProperties();
  }
  private void setShiphomeProperties() throws IOException
  {
    OiiiStageInventory stageInv = null;
    IOException ioe = null;
    try
    {
      stageInv = m_sourceAccess.getStageInventory(true);
    } catch (IOException e)
    {
      String errMsg =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_ERROR_FROMLOC");
      ioe = new IOException(errMsg);
    }
    if (ioe == null)
    {
      //Parse the shiphome.properties.xml and set the variables
      loadShiphomePropertiesXML(stageInv);
      //Update the ARU id and additional properties of the current home
      //from the shiphome information
      OiiiShipHomeInfo oNewHome = stageInv.getSHPropObj();
      if( oNewHome != null )
      {
        // The ARU id and its description are replaced only when the ids differ. Additional home
        // properties are always copied over the existing values.
        OiiiOracleHomeInfo currentHome = m_installInv.getHomeInfo(getOHIndex());
        int iOldARUID = currentHome.getARUID();
        int iNewARUID = oNewHome.getARUID();
        if (iNewARUID != iOldARUID)
        {
          currentHome.setARUID(oNewHome.getARUID());
          currentHome.setARUIDDescription(oNewHome.getARUIDDescription());
        }

        Properties props = oNewHome.getAdditionalOracleHomeProperties() ;
        if( props != null )
        {
          Iterator it = props.keySet().iterator();
          while ( it.hasNext() )
          {
            String key   = (String)it.next();
            String value = props.getProperty(key);

            currentHome.setAdditionalOracleHomeProperty(key, value);
          }
        }
      }
      try
      {
        prepareOHTopLevelSels();

      } catch (IOException e)
      {
        ioe = e;

      }
    }

    OiixProgressListener progListener = getProgressListener();
    if (progListener != null)
      progListener.onDoneProgress();

    if (ioe != null)
    {
      throw ioe;
    }
  }

  /**
   * @param sAccessFileName The sAccessFileName to set.
   */
  public void setAccessFullPath(String sAccessFileName)
  {
    m_sAccessFilePath = sAccessFileName;
  }
  /**
   * @return Returns the sAccessFileName.
   */
  public String getAccessFullPath()
  {
    return m_sAccessFilePath;
  }
  /**
   * @param oReadmeInfo The oReadmeInfo to set.
   */
  public void setReadmeInfo(OiiiReleaseNotesInfo oReadmeInfo)
  {
    m_oReadmeInfo = oReadmeInfo;
  }
  /**
   * @return Returns the oReadmeInfo.
   */
  public OiiiReleaseNotesInfo getReadmeInfo()
  {
    return m_oReadmeInfo;
  }

  /**
   * Sets up the install and stage access objects, updates the inventory with the homes, reads the disk label and
   * loads the shiphome properties.
   *
   * @throws OiisCompLoadingException
   * @throws OiitTargetLockNotAvailableException
   * @throws ClassNotFoundException
   * @throws IOException
   */
  public void setupAccessObjects() throws IOException, ClassNotFoundException,
      OiisCompLoadingException, OiitTargetLockNotAvailableException
  {
    OiifbUIManager.setSession(this);



    // Locks and home updates run before the access objects are set up, and only when a target area
    // control exists.
    if( getTargetAreaControl() != null )
    {
      grabLocks();
      updateInventoryWithHomes();
    }

    OiixPlatform.optimize();
    super.setupAccessObjects();
    try
    {
      m_curDisk.readLabelFile(m_sourceAccess.getSourceRoot());
    } catch (FileNotFoundException ie)
    {
    } // A missing label file is ignored
    m_sessionContext.setDiskVariables();

    setShiphomeProperties();
    //Set the stage provider in InstallArea Control
    OiiiInstallAreaControl iac = getInstallAreaControl();
    iac.setSourceStageProvider(m_sourceAccess);
  }

  /**
   * Reads the oracle home properties from the shiphome properties file of the stage inventory and stores them in the
   * stage inventory as a shiphome info object.
   *
   * @param stageInv the stage inventory
   */
  public void loadShiphomePropertiesXML(OiiiStageInventory stageInv)
  {
    if (stageInv != null)
    {
        String sSHPropFilePath = stageInv.getSHPropLoc();
        String sHomeLoc = m_installInv.getHomeLocation(getOHIndex());
        OiiiShipHomeInfo oShipHomeInfo = new  OiiiShipHomeInfo(getOHIndex(),sHomeLoc );

        // A null properties path is logged with the source location. A path that is set but does
        // not exist is skipped silently.
        if (sSHPropFilePath != null )
        {
          File oSHPropFile = new File(sSHPropFilePath);
          if (oSHPropFile.exists())
          {
            OiiolTextLogger.appendText("Loading shiphomepropertiesfrom " +  sSHPropFilePath);
            OiiiOracleHomeInfoXMLReader OHInfoReader = OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
            OHInfoReader.updateHomeProperties(oShipHomeInfo,sSHPropFilePath);
            stageInv.setSHPropObj(oShipHomeInfo);
         }

        }
        else
        {
	  OiisVariable srcLocVar = m_sessionContext.getVariable("FROM_LOCATION");
	  String stageSource = (String)srcLocVar.getValue();
	  stageSource = OiixPathOps.getStandardForm(stageSource);
          String sMsg =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
            "OUI-6004",new Object[]{stageSource});
	  OiiolTextLogger.appendText(sMsg);
        }
    }
  }

  /**
   * Function to be called in case of shiphome install. This function does all top level selections and loads any synopsis
   * information required for QuickLoad.
   *
   * @throws IOException If any file error.
   */
  public void prepareSHTopLevelSels(OiiiStageInventory stageInv) throws IOException
  {
    setupTopLevelList(true);
    stageInv.optimize();
    prefetchFastCopyXml();
    m_sourceAccess.fetchSHInfoProps();
  }

  /**
   * Function to be called in case of Oracle Home install. This function does all top level selections and prefetches
   * the component jars.
   *
   * @throws IOException If any file error.
   */
  public void prepareOHTopLevelSels() throws IOException
  {
    setupTopLevelList(true);
    prefetchComponentJars();
  }

  /**
   * Does all top level selections, prefetches the component jars and the fast copy data and caches the shiphome
   * information.
   *
   * @throws 	 IOException    If any file error.
   */
  public void prepareTopLevelSels(OiiiStageInventory stageInv) throws IOException
  {
    setupTopLevelList(true);
    stageInv.optimize();
    prefetchComponentJars();
    prefetchFastCopyXml();
    //Cache shiphome information on machine
    m_sourceAccess.fetchSHInfoProps();
  }

  /**
   * Updates the oracle base, if requested, and the oracle home of this session in the inventory.
   *
   * @throws 	 IOException    If any file error.
   * @see oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes
   */
  private void updateInventoryWithHomes() throws IOException
  {
    String s = System.getProperty("oracle.installer.useORACLE_BASE");
    if (s != null && s.equalsIgnoreCase("true"))
    {
      updateOracleBase();
    }
    updateOracleHome();
    if (OiixOraparam.isApplTopStage())
    {
    }
  }

  private void updateOracleHome() throws IOException
  {
    try
    {
      OiisVariable ohVar = m_sessionContext.getVariable("ORACLE_HOME");
      String oracleHomeString = (String) ohVar.getValue();
      //install location should be writable
      try
      {
        // The writability check runs only when oracle.installer.homepermissioncheck is true. The
        // Oracle base path, by contrast, is always checked.
        if (Boolean.getBoolean("oracle.installer.homepermissioncheck"))
        {
          oracleHomeString = OiipgFileSystem.checkWritablePath(oracleHomeString);
        }
      } catch (OiipgPathException pge)
      {
        throw new IOException(pge.getMessage() + System.getProperty("line.separator") + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_TOLOC_REASON"));

      }

      try
      {
        validateDestination(oracleHomeString);
        // The path is canonicalized only after validation and creation, so validateDestination
        // sees the value as entered.
        oracleHomeString = OiixPathOps.getUnexpandedCanonicalPath(oracleHomeString);
        //set the ORACLE_HOME variable with validated and updated OH location.
        try
        {
          ohVar.setValue(oracleHomeString, true);
        } catch (OiifbCancelException e)
        {
          e.printStackTrace();
        } catch (OiisVarSettingException e)
        {
          e.printStackTrace();
        }

          // Update log location
        updateLogLocation(oracleHomeString);



      } catch (NullPointerException npe)
      {
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_OPEN_TOLOC"));
      }
      /*
       * On windows, when old style registry entries are requested, the <ORACLE_HOME> registry entry is
       * synchronized with all the ORACLE_HOMEs.
       */
      boolean bOldStyleRegEntries = OiixOraparam.createOldStyleRegEntries();
      boolean bWindowsPlatform = isWindowsPlatform();
      if(bWindowsPlatform && bOldStyleRegEntries){
        try
        {
          //Update the <ORACLE_HOME> registry entry with all the ORACLE_HOMEs
          OiipgOracleHomes.syncAllHomes();
        } catch (Exception e)
        {
          e.printStackTrace();
          throw new IOException(e.getMessage());
        }
      }
      if (m_installInv != null)
      {
        Vector oracleHomes = m_installInv.getHomes();
        int ohIndex = OiiiOracleHomeInfo.getOHIndex(oracleHomes, oracleHomeString);
        // When the home is not found, it is added with a new index and marked dirty. That index
        // becomes the session's home index.
        if (ohIndex == -1) // Oracle home not found add it to inventory
        {
          OiisVariable ohNameVar = m_sessionContext.getVariable("ORACLE_HOME_NAME");
          String oracleHomeNameStr = (String) ohNameVar.getValue();
          OiiiOracleHomeInfo newHome = null;
          OiisVariable chVar = m_sessionContext.getVariable("COMPOSITE_HOME");
          String chStr = (String) chVar.getValue();
          OiisVariable chTypeVar = m_sessionContext.getVariable("COMPOSITE_HOME_TYPE");
          String chTypeStr = (String) chTypeVar.getValue();
          // A non-null composite home value selects the composite form of addHome.
          if (chStr != null)
          {
            newHome = m_installInv.addHome(oracleHomeNameStr, oracleHomeString, 0, chStr, chTypeStr);
          } else
          {
            newHome = m_installInv.addHome(oracleHomeNameStr, oracleHomeString, 0);
          }
          if (newHome != null)
          {
            newHome.setDirty(true);
            ohIndex = newHome.getIndex();
            if(bOldStyleRegEntries){
              //For old Style Registry entries validation should be done
              try
              {
                OiipgOracleHomes.validateHomeWithRegEntries(newHome);
              } catch (IOException e)
              {
                // The error is shown to the user and also rethrown, so home setup fails.
                OiifmAlert.displayError(e.getMessage());
                throw e;
              }
            }
          }
        }
        OiipgOracleHomes.setupRegEntriesAndContext(m_sessionContext,bOldStyleRegEntries);
        setOHIndex(ohIndex);
      }
    } catch (IOException e)
    {
      throw e;
    }
  }

  private  void updateOracleBase() throws IOException
  {
    try
    {
      OiisVariable obVar = m_sessionContext.getVariable("ORACLE_BASE");

      String oracleBasestring = (String) obVar.getValue();
      try
      {
        oracleBasestring = OiipgFileSystem.checkWritablePath(oracleBasestring);
      } catch (OiipgPathException pge)
      {
        throw new IOException(pge.getMessage() + System.getProperty("line.separator") + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_BASELOC_REASON"));

      }

      try
      {
          validateOraBase(oracleBasestring);
          oracleBasestring = OiixPathOps.getUnexpandedCanonicalPath(oracleBasestring);
          //set the ORACLE_BASE variable with validated and updated OB location.
          try
          {
            obVar.setValue(oracleBasestring, true);
          } catch (OiifbCancelException e)
          {
            e.printStackTrace();
          } catch (OiisVarSettingException e)
          {
            e.printStackTrace();
          }
        }
       catch (NullPointerException npe)
       {
         throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_OPEN_BASELOC"));
       }

    } catch (IOException e)
    {
      throw e;
    }
  }

  private void updateLogLocation(String oracleHomeString) throws IOException
    {
      OiisVariable logLocVar = m_sessionContext.getVariable("LOG_LOCATION");
      try
      {
        // The log location is set to <home>/cfgtoollogs. Failures are only printed.
        logLocVar.setValue(oracleHomeString + File.separator +"cfgtoollogs", true);
        OiiolTextLogger.setConfigLogLoc(oracleHomeString);
      }
      catch (OiisVarSettingException vse)
      {
        // Log an exception
        vse.printStackTrace();
      }
      catch (OiifbCancelException ce)
      {
        //Log an exception
        ce.printStackTrace();
      }

    }


  private void validateOraBase(String oracleBasestring) throws IOException
  {
    File oracleBase = new File(oracleBasestring);
      oracleBasestring = OiixPathOps.getNativeCanonicalPath(oracleBasestring);

    if (!oracleBase.exists())
    { // oracleBasestring not found try to create
      if (!OiixFileOps.mkdirs(oracleBase))
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_BASELOC_REASON"));
    } else if (!oracleBase.isDirectory())
    { // oracleBasestring should be a directory
      throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_BASELOC_DIR"));
    }

  }

  /**
   * This method validates oracle home, creating it if it doesn't exist.
   *
   * @throws IOException
   */
  private void validateDestination(String oracleHomeString) throws IOException
  {
    File oracleHome = new File(oracleHomeString);
    OiisVariable ohNameVar = m_sessionContext.getVariable("ORACLE_HOME_NAME");
    String oracleHomeNameStr = (String) ohNameVar.getValue();
    oracleHomeString = OiixPathOps.getNativeCanonicalPath(oracleHomeString);
    String[] ohInfo = new String[2];
    ohInfo[1] = oracleHomeNameStr;
    if (!oracleHome.exists())
    { // oracleHomeString not found, try to create it
      // Records the first directory that has to be created for the new home, so the creation can
      // be undone later.
      ohInfo[0] = OiixPathOps.getNativeCanonicalPath(OiixFileOps.getFirstDirToBeCreated(oracleHomeString));
      m_oOhLocName.put(oracleHomeString, ohInfo);
      if (!OiixFileOps.mkdirs(oracleHome))
      {
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_CREAT_TOLOC"));
      }
    }
    else
    { // oracleHomeString exists, check if it's a directory and if its platform file is acceptable
      if (m_bNewOraclHome)
      {
        // An empty first-directory entry marks a home that already existed.
        ohInfo[0] =""; // OH already exists, so nothing to be undone.
        m_oOhLocName.put(oracleHomeString, ohInfo);
      }
      if (!oracleHome.isDirectory())
      {
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_TOLOC_DIR"));
      }
      else if (!OiiiInstallAreaControl.readPlatformFile(oracleHomeString))
      {
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_TOLOC_USED"));
      }
    }
  }

  /**
   * Return true if Operating System is any of the windows platforms.
   *
   * @return boolean
   */
  private boolean isWindowsPlatform()
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    return curPlatGroup == -3;
  }

  /**
   * Returns the platform ID of the currently executing installer.
   *
   * @return the int platform ID of the local installer
   */
  public static int getCurPlatform()
  {
    return OiixPlatform.getCurrentPlatform();
  }

  /**
   * Copies the UserActions of each selected top level component from the scratch path to the component's location in
   * the inventory.
   *
   * @param  	inv 	OiiiInstallInventory
   * @see			oracle.sysman.oii.oiix.OiixPathOps
   */
  public void saveUserActions(OiiiInstallInventory inv, int homeIndex)
  {
    String sTempLoc = System.getProperty("oracle.installer.scratchPath");
    // User actions are looked up under UserActions/<component name> in the scratch path and copied
    // only when present.
    sTempLoc = OiixPathOps.concatPath(sTempLoc, "UserActions");
    OiiiCompInstallID[] ci = getSelTopLevelCompIDs();
    for (int i = 0; i < ci.length; i++)
    {
      String sSourceLoc = OiixPathOps.concatPath(sTempLoc, ci[i].getName());
      sSourceLoc = OiixPathOps.getNativeForm(sSourceLoc);
      OiiiInstallAreaControl iac = getInstallAreaControl();
      String sDestLoc = iac.getXMLCompFullLoc(ci[i], homeIndex);
      try
      {
        if (new File(sSourceLoc).exists())
        {
          OiixFileOps.copyDir(new File(sSourceLoc), new File(sDestLoc));
        }
      } catch (IOException ioe)
      {
        OiiolTextLogger.appendException(ioe);
      }

    }
  }

  /**
   * Copies the bug list into the buglist folder of the oracle home, either from the patchset bug list file given by
   * the system property or from the scratch path.
   */
  public void saveBugListXML(OiiiInstallInventory inv, int homeIndex)
  {

    String filePath = null;
    String psBugList = System.getProperty("oracle.installer.patchsetBugListFile");
    String homeLoc = inv.getHomeLocation(homeIndex); //orahomeloc
    homeLoc = OiixPathOps.concatPath(homeLoc, "buglist");
    // A patchset bug list file given as a property takes precedence over the scratch path's
    // buglist directory.
    if (psBugList != null)
    {
      filePath = psBugList;
      File path = new File(filePath);
      String fileName = path.getName();
      try
      {
        if (path.exists())
        {
          String dest = OiixPathOps.concatPath(homeLoc, fileName);
          OiixFileOps.copyFile(filePath, dest, true, true);
        }
      } catch (IOException ioe)
      {
        OiiolTextLogger.appendException(ioe);
      } catch (OiifbCancelException ce)
      {
        OiiolTextLogger.appendException(ce);
      }
    }
    else
    {
      String sTempLoc = System.getProperty("oracle.installer.scratchPath");
      sTempLoc = OiixPathOps.concatPath(sTempLoc, "buglist");
      sTempLoc = OiixPathOps.getNativeForm(sTempLoc);
      try
      {
        if (new File(sTempLoc).exists())
        {
          OiixFileOps.copyDir(new File(sTempLoc), new File(homeLoc));
        }
      } catch (IOException ioe)
      {
        OiiolTextLogger.appendException(ioe);
      }
    }
  }

  /**
   * Copies the WinActions file views to the target home/inventory dir.
   *
   * @see			oracle.sysman.oii.oiix.OiixFunctionOps
   * @see			oracle.sysman.oii.oiil.OiilWinActions
   */
  public void saveWinActionsXML(OiiiInstallInventory inv)
  {

    // Only Windows has a WinActions file to save.
    if (!OiixFunctionOps.isPlatformWindows())
    {
      return;
    }

    String sTmpLoc = OiixPathOps.getParentDir(getSourceAccess().getLocalStgInvLoc());
    String sWinXmlSrcLoc = OiilWinActions.getWinActionsFileName(sTmpLoc);

    if (!new File(sWinXmlSrcLoc).exists())
    {
      return;
    }
    String sHomeInvLoc = OiixPathOps.concatPath(inv.getHomeLocation(getOHIndex()), "inventory");
    String sWinXmlTargetLoc = OiilWinActions.getWinActionsFileName(sHomeInvLoc);
    OiiiCompInstallID[] cidArray = getSessionPlan().getSelectedComps();

    OiilWinActions.saveWinActionsXml(cidArray, sWinXmlSrcLoc, sWinXmlTargetLoc, false);
  }


  /**
   * Saves the session instantiate list, merged with the one already present in the home, to the target
   * home/inventory dir.
   *
   * @see			oracle.sysman.oii.oiix.OiixInstantiateOps
   */
  public void saveInstantiateXML(OiiiInstallInventory inv)
  {
    // read from SourceLoc
    String sTmpLoc = OiixPathOps.getParentDir(getSourceAccess().getLocalStgInvLoc());
    String sInstantiateSrcLoc = OiixPathOps.concatPath(sTmpLoc, "instantiate.xml");
    if (!new File(sInstantiateSrcLoc).exists())
    {
      return;
    }
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_SAVING_GLOBAL_INSTANTIATE"),
          OiiolTextLogger.LOG_BASIC);

    // With no location for the current home, nothing is written.
    if (inv.getHomeLocation(getOHIndex()) == null)
    {
      return;
    }

    // write instantiate to HomeLoc
    String sHomeInvLoc = OiixPathOps.concatPath(inv.getHomeLocation(getOHIndex()), "inventory");
    String sInstantiateHomeLoc = OiixPathOps.concatPath(sHomeInvLoc, "instantiate.xml");

    // merge the session instantiate with the existing inventory already present
    ArrayList listInst = getListInstantiates();
    if (listInst != null)
    {
      // Entries already in the home's instantiate file are appended after the session's entries
      // before the combined list is saved. A load error is only logged.
      if (new File(sInstantiateHomeLoc).exists())
      {
        OiisGenActionsReader genReader = new OiisGenActionsReader(sInstantiateHomeLoc, true);
        try
        {
          genReader.loadFromFile();
        } catch (IOException e)
        {
          OiiolTextLogger.appendText("Error in loading" + sInstantiateHomeLoc,
                0);
        }
        listInst.addAll(genReader.getListInstantiates());
      }

      OiixInstantiateOps.saveInstantiates(sInstantiateHomeLoc, listInst);
    }
  }

  /**
   * Merges all settings recently performed by the user and saves the inventory to the target install area.
   *
   * @see			#saveBugListXML
   * @see			#saveWinActionsXML
   */
  public void saveInventoryWithUpdate() throws IOException, OiifbCancelException
  {
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INIT_SAV_INV"),
    OiiolTextLogger.LOG_BASIC);

    OiiiInstallAreaControl iac = getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    try
    { // errors while saving the bug list or user actions are only logged
      int idx = getOHIndex();

      saveBugListXML(instInv, idx);

      saveUserActions(instInv, idx);
    } catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
    }

    // The API mode replaces the addition list with the one obtained for a different phase value.
    Vector installIEs = m_sessionPlan.getSuccessfulAdditions(40,true);
    if((System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true")))
    {
      installIEs = m_sessionPlan.getSuccessfulAdditions(10, true);
    }

    instInv.saveExtFiles(getOHIndex());

    // add the entries in reverse order i.e. child will come first
    int nIds = installIEs.size();

    // This pass only adds the entries. The dependency wiring happens in a second pass below, so
    // that lookups there can find every entry added here.
    for (int i = nIds - 1; i >= 0; i--)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);

      OiiiCompInstallID id = ie.getCompInstallID();
      int compOhIndex = getHomeIndex(id);
      instInv.addCompInvEntry(ie, compOhIndex);
      extractResources(ie, compOhIndex);
      if (m_sessionPlan.isTopLevelComp(id) && (id.getCompType() != 2))
      {
        ie.setTopLevel(true);
        ie.addReferencer(new OiiiCompIdOhPair(id, compOhIndex));
      }
    }


    //Any other components installed during runtime installation of one component
    if( m_vInstalledTLComps != null
      &&  m_vInstalledTLComps.size() > 0)
    {
      // Failures while adding components installed at runtime are swallowed, and the list is then
      // not reset.
      try
      {
        for ( int i=0; i< m_vInstalledTLComps.size(); i++)
        {
          installInvUpdate(instInv,
                           (OiiiInstallCompInvEntry)m_vInstalledTLComps.elementAt(i),
                           iac,
                           true,
                           false);
        }
        resetInstalledTLComps();
      }
      catch (Exception uex){}
    }

    //Update the deps if any selected for additional installation
    ArrayList addComps = m_depEngine.getaddComps();
    ArrayList cids = new ArrayList();
    // The collected ids are compared by indexOf, so this relies on the ids' equals.
    for (int i = 0; i < addComps.size(); i++)
    {
      OiiodAdditionalComps ac = (OiiodAdditionalComps) addComps.get(i);
      cids.add(ac.getCID());
    }
    // This is the same reverse order as the first pass. Patch entries are linked to their base
    // entry, and other entries have their referencers and dependees wired. Entries chosen as
    // additional components are handled in additional mode.
    for (int i = nIds - 1; i >= 0; i--)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);

      if (ie instanceof OiiiInstallPatchInvEntry)
      {
        OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry) ie;
        OiiiCompInstallID baseID = ipie.getBaseID();
        OiiiInstallCompInvEntry bcie = instInv.getInstallCompInvEntry(baseID, getHomeIndex(baseID));
        if (bcie != null)
        {
          ipie.setBaseInvEntry(bcie);
          bcie.setPatchInvEntry(ipie);
          ipie.setProdHomeLoc(bcie.getProdHomeLoc());
        }
      }
      else
      {
        OiiiCompInstallID cid = ie.getCompInstallID();
        if (cids.indexOf(cid) != -1)
        {
          installInvUpdate(instInv, ie, iac, false, true);
        }
        else
        {
          installInvUpdate(instInv, ie, iac, false, false);
        }
      }

      // The addition phase is advanced only after the entry's inventory update.
      m_sessionPlan.setAdditionPhase(ie.getCompInstallID(), 60);
    }

    // Merge the patch sets with the ones already in the inventory
    Vector installIPSEs = m_sessionPlan.getPatchSets();
    int nPSIds = installIPSEs.size();

    for (int i = 0; i < nPSIds; i++)
    {
      OiiiInstallPatchSetInvEntry ie = (OiiiInstallPatchSetInvEntry) installIPSEs.elementAt(i);
      OiiiPatchSetInstallID oPatchId = (OiiiPatchSetInstallID)ie.getCompInstallID();
      int patchSetOhIndex = getHomeIndex(oPatchId);
      Vector vPatches = ie.getPatches();
      OiiiInstallPatchSetInvEntry pSetIE = (OiiiInstallPatchSetInvEntry) instInv.getInstallCompInvEntry(ie.getCompInstallID(), patchSetOhIndex);

      // Patches from a patch set already in the inventory are merged in, and the old entry is
      // removed so the merged one can replace it.
      if (pSetIE != null)
      {
        Vector v = pSetIE.getPatches();
        OiixVectorOps.unionInPlace(vPatches, v);
        instInv.removeCompInvEntry(pSetIE.getCompInstallID(), patchSetOhIndex);
      }

      for (int j = 0; j< vPatches.size(); j++)
      {
        OiiiCompInstallID pID = (OiiiCompInstallID)vPatches.elementAt(j);

        int patchOhIndex = getHomeIndex(pID);
        OiiiInstallPatchInvEntry pcie = (OiiiInstallPatchInvEntry)instInv.getInstallCompInvEntry(pID, patchOhIndex);
        if (pcie != null)
        {
          pcie.setPSetIDOH((OiiiPatchSetInstallID)ie.getCompInstallID(),patchSetOhIndex);
        }
        else
        {
          // The index is stepped back after a removal, so the element that moves into slot j is
          // not skipped.
          vPatches.removeElementAt(j);
          j--;
        }
      }
      ie.setPatches( vPatches );
      instInv.addCompInvEntry( ie, patchSetOhIndex );

      extractResources(ie, patchSetOhIndex);

    }

    // Mark the selected components of this session as top level in the inventory
    OiiiCompInstallID[] topLevelIDs = m_sessionPlan.getSelectedComps();
    Vector sessionIEs = new Vector();

    if (topLevelIDs != null)
    {
      for (int i = 0; i < topLevelIDs.length; i++)
      {
        int compOhIndex = getHomeIndex(topLevelIDs[i]);
        OiiiInstallCompInvEntry selCompIE = instInv.getInstallCompInvEntry(topLevelIDs[i],
            compOhIndex);
        // Only entries created in this session are collected here.
        if (selCompIE != null && selCompIE.wasCreatedInThisSession())
        {
          sessionIEs.addElement(selCompIE);
        }
        // Entries whose component type is 2 are never marked top level.
        if ((selCompIE != null) && topLevelIDs[i].getCompType() != 2)
        {
          selCompIE.setTopLevel(true);
          selCompIE.addReferencer(new OiiiCompIdOhPair(topLevelIDs[i], compOhIndex));
        }
      }
    }

    getSessionContext().writeGlobalVarsToInv();
    saveWinActionsXML(instInv);
    saveInstantiateXML(instInv);
    try
    {
      // The writer lock below is released only if the save and the directory cleanup both complete
      // without throwing.
      iac.saveInstallInventory();
      getTargetAreaControl().cleanUpInvDir(false);
    } catch (IOException ie)
    {
      throw ie;
    }
    iac.releaseWriterLock();
  }

  private void writeOraInstLoc(OiiiInstallAreaControl iac)
  {
    // Only platforms in group -1 write the oraInst.loc file, and only on a clean machine.
    if( ! OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()) )
      return;

    // on a clean machine, write the oraInst.loc file
    if( OiiiInstallAreaControl.isCleanMachine() )
    {
      // Get ORACLE_HOME
      try
      {
        OiisVariable oVar = getSessionVariable("ORACLE_HOME");
        String sOHLoc = (String) oVar.getValue();

        // Write oraInst.loc
        OiiiInstallAreaControl.writeOraInstLocFile(sOHLoc, getInvLoc());
      } catch (IOException ioe)
      {
        // Write log and continue
        ioe.printStackTrace();
      }

    }

  }

  public void removeInvEntry(OiiiCompIdOhPair deinstallIdOh,
      OiiiCompInstallID deinstallID)
  {
    OiiiInstallAreaControl iac = getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    int deinstOhIndex = deinstallIdOh.getOHIndex();
    instInv.removeCompInvEntry(deinstallID, deinstOhIndex);
  }

  private void extractResources(OiiiInstallCompInvEntry icie, int ohIndex)
  throws OiifbCancelException
  {
    int nHomeIndex = getHomeIndex(icie.getCompInstallID());
    OiiiStageInventory stageInv = getStageInventory();
    if (stageInv != null)
    {
      OiiiInstallAreaControl iac = getInstallAreaControl();
      OiiiCompInstallID cid = icie.getCompInstallID();
      String prodJarLoc = m_sourceAccess.getLocalStgInvLoc();
      try
      {
        OiiiCompInvEntry stageEntry = stageInv.getCompatCompEntry(cid,
            0,
            OiixPlatform.
            getCurrentPlatform());
        if (stageEntry != null && stageEntry instanceof OiiiStageCompInvEntry)
        {
          OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) stageEntry;
          String insLoc = iac.genLogLoc(icie.getLocation());
          // Both separator styles are first turned into '/', then into the local separator. For
          // example, a\b/c becomes a/b/c on Unix and a\b\c on Windows.
          insLoc = insLoc.replace('\\', '/');
          insLoc = insLoc.replace('/', File.separatorChar);


          //install inventory
          String sXMLResourcesLoc = OiixPathOps.concatPath(iac.getInventoryLocForHome(nHomeIndex), icie.getLocationInXMLInventory());
          sXMLResourcesLoc = sXMLResourcesLoc.replace('\\','/');
          sXMLResourcesLoc = OiixPathOps.getNativeForm(sXMLResourcesLoc);


          String xmlResourceDir = OiixPathOps.concatPath(sXMLResourcesLoc, "resources");
          File fXMLResDir = new File(xmlResourceDir);
          OiixFileOps.mkdirs(fXMLResDir);


          Locale langCode = Locale.getDefault();
          String fileName = "resources/CompID";
          String ext = ".properties";

          String sEnglishFileName = fileName + ext;
          // For a default locale of fr_FR, this gives resources/CompID_fr_FR.properties. English
          // uses resources/CompID.properties.
          String sCurrLocaleFileName = fileName + "_" + langCode.toString() + ext;
          if (langCode.equals(OiixLanguage.ENGLISH))
          {
            sCurrLocaleFileName = sEnglishFileName;

          }
          String sTargetEnglishFileName =  insLoc + sEnglishFileName;
          String sTargetCurrLocaleFileName = insLoc + sCurrLocaleFileName;


          // Stages older than 2.0 keep the resources inside the jar and are extracted from it.
          // Newer ones are written out from the component's constants.
          if ( scie.isStageVersionPreX("2.0"))
          {
            OiixJarClassLoader jcl = OiixJarClassLoader.createLoader(prodJarLoc);
            String compResLoc = stageEntry.getLocation();

            //copy the resources.properties files maintained with the .jar file

              jcl.extractFile(compResLoc + sEnglishFileName,
                  sTargetEnglishFileName, false);
            if (!langCode.equals(OiixLanguage.ENGLISH))
            {
              jcl.extractFile(compResLoc + sCurrLocaleFileName,
                  sTargetCurrLocaleFileName, false);

            }
          } else
          { //copy the resources maintained in product.xml

            String sDescID = OiisGenericConstant.formDefaultName(scie.getDescResourceId());

            Properties oProps = getCompConstantsAsProperties(scie, Locale.getDefault());
            ResourceBundle rb = scie.getResourceBundle();
            String sDesc = scie.getDescription();
            oProps.put(sDescID, sDesc);
            oProps.put("Name", scie.getName());
            oProps.put("Description", sDesc);

            String xmlCurrLocaleFileName = OiixPathOps.concatPath(sXMLResourcesLoc,sCurrLocaleFileName);
            BufferedOutputStream bos =new BufferedOutputStream(new FileOutputStream(xmlCurrLocaleFileName));
            oProps.store(bos, "");
            bos.close();
            // also write the english resource file
            if (!langCode.equals(OiixLanguage.ENGLISH))
            {
              oProps = getCompConstantsAsProperties(scie, OiixLanguage.DEFAULT_LOCALE);
              rb = scie.getResourceBundle(OiixLanguage.DEFAULT_LOCALE);
              sDesc =  scie.getDescription(OiixLanguage.DEFAULT_LOCALE);
              oProps.put(sDescID, sDesc);
              oProps.put("Name", scie.getName());
              oProps.put("Description", sDesc);

              String xmlEnglishFileName = OiixPathOps.concatPath(sXMLResourcesLoc,sEnglishFileName);
              bos =new BufferedOutputStream(new FileOutputStream(xmlEnglishFileName));
              oProps.store(bos, "");
              bos.close();
            }
          }
        }
      } catch (IOException ie)
      {
        ie.printStackTrace();
      }
    }
  }

  private Properties getCompConstantsAsProperties(OiiiStageCompInvEntry scie, Locale l)
  {
    Properties oProps = new Properties();
    OiiiCompInstallID oCompID = scie.getCompInstallID();
    // Components of type 4 get an empty property set.
    if (oCompID.getCompType() != 4)
    {
      OiisCompInstallation oCompInstall = getCompInstall(scie.getCompInstallID());
      OiisCompConstants oCompConstants = oCompInstall.getContext().getCompConstants();
      ResourceBundle rb = null;
      // For the default locale, the entry's default bundle is used. Any other locale is resolved
      // through its own bundle.
      if (Locale.getDefault().equals(l))
      {
        rb = scie.getResourceBundle();
        oProps = oCompConstants.getConstantsAsProperties();
      }
      else
      {
        rb = scie.getResourceBundle(l);
        oProps = oCompConstants.getConstantsAsProperties(rb);
      }
    }
    return oProps;
  }

  private void installInvUpdate( OiiiInstallInventory instInv,
                                OiiiInstallCompInvEntry icie,
                                OiiiInstallAreaControl iac,
                                boolean bUpgradeComp,
                                boolean bAdditionalComp)
  {
    Vector TLs = new Vector();
    OiiiCompInstallID cid = icie.getCompInstallID();
    int ohIndex = getHomeIndex(cid);
    OiisCompInstallation ci = getCompInstall(cid);
    if( ci != null )
    {
      String sProdHome = ci.getContext().getProdHome();
      icie.setProdHomeLoc(sProdHome);
    }

     // In additional comp scenario old components which may be using
     //    newly loaded/installed comp's might not be present
     //    in plan as EXECUTED
    try
    {
      if(bAdditionalComp)
      {
        TLs = instInv.getTopLevelComps(ohIndex);
        // A null inventory list counts as zero top-level components. In that case the selected
        // top-level ids are used instead.
        int iSize = (TLs==null ? 0 : TLs.size());

        //If the inventory has no top level comps in this home, use the selected top level comps

        if (iSize == 0 && getSelTopLevelCompIDs() != null)
        {
          iSize = getSelTopLevelCompIDs().length;
          List list = Arrays.asList(getSelTopLevelCompIDs());
          TLs = new Vector(list);
        }

        for( int i=0; i<iSize; i++)
        {
          OiiiCompInstallID cID = (OiiiCompInstallID)TLs.elementAt(i);
          // Top-level ids of component type 4 are not added as referencers.
          if( cID.getCompType() != 4 )
          {
            OiiiCompIdOhPair cIdOh  = new OiiiCompIdOhPair(cID,ohIndex);
            icie.addReferencer(cIdOh);
          }
        }
      }
    }
    catch(Exception e)
    {
      OiiolTextLogger.appendException(e);
    }
      Vector referencers = icie.getReferencers();
      Vector savedRefs = m_sessionPlan.getRefs(cid);
      referencers = OiixVectorOps.union(referencers, savedRefs);

      for (int i = 0; i < referencers.size(); i++)
      {
        OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair) referencers.elementAt(i);
        OiiiInstallCompInvEntry rCie = (OiiiInstallCompInvEntry)instInv.getCompatCompEntry(refIdOh.getCompID(), refIdOh.getOHIndex());

        if (rCie != null)
        {
              // A referencer that is the component itself, including its platform, is not recorded
              // as its own dependent.
              if (!rCie.getCompInstallID().equalsWithPlatInt(cid))
              {
          OiiiCompIdOhPair cohpDep = new OiiiCompIdOhPair(cid, ohIndex);
          OiiiCompIdOhPair cohpRef = null;
          int refIndex = referencers.indexOf(new OiiiCompIdOhPair(refIdOh.getCompID(), refIdOh.getOHIndex()));
          if (refIndex != -1)
          {
            cohpRef = (OiiiCompIdOhPair) referencers.elementAt(refIndex);
          }
          if (cohpRef != null)
          {
            cohpDep.setDepType(cohpRef.getDepType());
            cohpDep.setDepGroup(cohpRef.getDepGroup());
          }

          rCie.addDependee(cohpDep);

          //Consider all referencers of type optional , not mandatory
              if( bAdditionalComp && TLs != null && TLs.indexOf(rCie.getCompInstallID()) != -1)
              {
            Vector deps = new Vector();
            Vector depRules = new Vector();
            String sOptional = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OPTIONAL_DEPS");
            // In the additional-component case, a dependency from an existing top-level component
            // is recorded as optional, with the optional group name as its rule.
            cohpDep.setDepType(0);
            cohpDep.setDepGroup(sOptional);

            deps.addElement(cohpDep.getCompID());
            depRules.addElement(new OiisDepRule(sOptional,
                0,
                sOptional, deps));
            OiisDeps dep = rCie.getDeps();
            if (dep != null)
            {
              Vector rules = dep.getDepRules();
              if (rules != null)
              {
                rules.addAll(depRules);
              }
              dep.setDepRules(rules);
            }
              }
            }
      }
          else
          {
            // Referencers missing from the inventory are dropped. The index is stepped back so the
            // next element is not skipped.
            referencers.removeElementAt(i);
            i--;

          }
      }
      icie.setReferencers(referencers);
    // in additional comp scenario dependees of old comps
    //    won't appear in session plan so must add manually !!!
    Vector dependees = icie.getDependees();
    for( int i=0; i<dependees.size(); i++)
    {
      OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)dependees.elementAt(i);
      OiiiCompInstallID depID = depIdOh.getCompID();
      int depOhIndex = depIdOh.getOHIndex();
      OiiiInstallCompInvEntry dCie = (OiiiInstallCompInvEntry)instInv.getCompatCompEntry( depID,depOhIndex);

      if( dCie != null )
      {
        dCie.addReferencer( new OiiiCompIdOhPair(cid,ohIndex) );
      }
      else
      {
        // Dependees missing from the inventory are dropped, with the same index step back.
        dependees.removeElement(depIdOh);
        i--;
      }
    }

    // For an upgrade, every dependee found in this home gets this component as a referencer.
    if( bUpgradeComp )
    {
      Vector vAllDeps = icie.getDeps().getAllDependees();
      for( int i=0; i< vAllDeps.size(); i++)
      {
        OiiiCompInstallID depID = (OiiiCompInstallID)vAllDeps.elementAt(i);
        OiiiInstallCompInvEntry dCie = (OiiiInstallCompInvEntry)instInv.getCompatCompEntry(depID, ohIndex);

        //DB special
        if( dCie == null && depID.isNOHComp() )
        {
          // When a dependee is not found, it is looked up again under a copy of its id in which
          // that one field is set to 2. On success, the copy replaces the id.
          OiiiCompInstallID checkID = new OiiiCompInstallID(depID.getName(),
              depID.getVersion(),
              depID.getPlatforms(),
              depID.getReplaceVersion(),
              depID.getCompType(),
              2,
              depID.getReleaseLevel(),
              false
            );
          dCie = (OiiiInstallCompInvEntry)instInv.getCompatCompEntry(checkID, ohIndex);
          depID = checkID;
        }

        if( dCie != null )
        {
          dCie.addReferencer(new OiiiCompIdOhPair(cid,ohIndex));
          dependees.addElement(new OiiiCompIdOhPair(depID,ohIndex));
        }
      }
    }
      icie.setDependees(dependees);
    // Both this home and the index from getAppltopIndex are marked as modified.
    m_installInv.setModifiedHomesDirty(icie,ohIndex);
    m_installInv.setModifiedHomesDirty(icie,getAppltopIndex());
  }

  /**
   * Records a top level component installed during this session so that it is added to the inventory when the
   * inventory is saved.
   */
  public void addInstalledTLComp(OiiiInstallCompInvEntry icie)
  {
    if( m_vInstalledTLComps == null )
    {
      m_vInstalledTLComps = new Vector();
    }
    m_vInstalledTLComps.addElement(icie);
  }

    public void resetInstalledTLComps()
  {
    if( m_vInstalledTLComps != null )
    {
      m_vInstalledTLComps.clear();
    }
    else
    {
      m_vInstalledTLComps = new Vector();
    }
  }


  public Vector getInstalledTLComps()
  {
    return m_vInstalledTLComps;
  }



  /**
   * Gets the library loader for the given library; if not already available, the library is fetched from the stage
   * into the inventory and a new loader is created.
   *
   * @param 	lid		The library ID.
   * @param  	libType		The type of library (actions, queries, or dialogs).
   * @return					The associated lib loader.
   * @exception 		IOException		If there are file reading or writing errors.
   * @exception  		OiifbCancelException  if the user cancelled the operation
   */
  public OiisLibraryLoader getLibLoader(OiiiLibraryID lid, int libType, int homeIndex)
  throws IOException, OiifbCancelException
  {
    OiiiInstallAreaControl installAreaControl = getInstallAreaControl();
    OiisLibraryLoader lLoader = null;
    lLoader = super.getLibLoader(lid, libType, homeIndex);
    // If loader not found get and manage the remote fetched library
    if (lLoader == null)
    {
      OiiiVersion runInstVer = OiicInstVersion.getInstallerVersion();
      OiiiLibInvEntry remoteLib = getStageInventory().getCompatLibEntry(lid, libType,
                                                                        runInstVer);
      if (remoteLib != null)
    {
      OiiiLibraryID fetchLID = remoteLib.getLibraryID();
      String remoteLoc = remoteLib.getLocation();
      // Copy the remote library locally, relative to the inventory location

        String relativeFileLoc =
          installAreaControl.getXMLLibRelativeLoc(fetchLID, libType, homeIndex);
        relativeFileLoc = OiixPathOps.concatPath(relativeFileLoc,
                                               OiixPathOps.getFileName(remoteLoc));
        String sInvLoc = installAreaControl.getInventoryLocForHome(homeIndex);
        String localFileLoc = OiixPathOps.concatPath(sInvLoc, relativeFileLoc);

        m_sourceAccess.fetchLibJar(fetchLID, localFileLoc, libType);

      // Add entry in temporary copied files vector
      Vector oLibs = (Vector)m_oCopiedLibs.get(new Integer(homeIndex));
      // Libraries copied into the inventory are tracked per home index.
      if (oLibs == null)
      {
        oLibs = new Vector();
        m_oCopiedLibs.put(new Integer(homeIndex),oLibs);
      }
        oLibs.add(localFileLoc);

        OiiiLibInvEntry localLib = new OiiiLibInvEntry(fetchLID, relativeFileLoc);
        if (m_installInv != null){
          m_installInv.addLibInvEntry(localLib, libType, homeIndex);
        }
      OiiiLibraryID newLID = fetchLID;
      // If a loader is already registered for the fetched library id, it is returned rather than a
      // new one being created.
      lLoader = (OiisLibraryLoader)m_IDsToLibLoaders[libType].get(fetchLID);
      if (lLoader != null)
      {
        return lLoader;
      }

      // Now try initializing the loader
      switch (libType)
      {
        case 0:
          lLoader = new OiisActionLibLoader(localFileLoc);
          break;

        case 1:
          lLoader = new OiisQueryLibLoader(localFileLoc);
          break;

        case 2:
          lLoader = new OiisDialogLibLoader(localFileLoc);
          break;

        default:
          break;
      }

      if (lLoader != null)
      {
          m_IDsToLibLoaders[libType].put(newLID, lLoader);
      }
    }
  }

    return lLoader;
  }

  /**
   * Gets the library id of the file actions library.
   *
   * @return 		OiiiLibraryID		The default library ID for the file actions.
   * @see oracle.sysman.oii.oiix.OiixPlatform
   */

  public static OiiiLibraryID getFileLibraryID()
  {
    // The file actions library id covers every known platform, with version 1.0.
    Vector plats = new Vector();
    int[] nPlats = OiixPlatform.getPlatforms();
    for (int i = 0; i < nPlats.length; i++)
    {
      plats.addElement(new Integer(nPlats[i]));
    }
    return new OiiiLibraryID("fileActions",
        new OiiiVersion("1.0"),
        plats,
        new OiiiVersion("0.0"));
  }

  /**
   * Method used to find out easily what type of mode is the session currently in.
   */
  public int getActionMode()
  {
    // This session always reports action mode 2.
    return 2;
  }

  /**
   * Retrieves the OiisVariable value from this session's OiicSessionContext.
   *
   * @param  	varName   	The String name of the variable.
   * @return 			The OiisVariable value, or null if there is no session context.
   * @see oracle.sysman.oii.oiic.OiicSessionContext
   * @see oracle.sysman.oii.oiis.OiisVariable
   */
  public OiisVariable getSessionVariable(String varName)
  {
    if (m_sessionContext != null)
    {
      return m_sessionContext.getVariable(varName);
    }
    return null;

  }

  /**
   * Gets a new OiicInstallActionsPhase object for the current phase of this session's OiifwActionsPhaseWCDE.
   *
   * @return the actions phase
   * @see oracle.sysman.oii.oiic.OiicInstallActionsPhase
   * @see oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE
   */
  public OiicInstallActionsPhase getActionsPhase()
  {
    OiicInstallActionsPhase oActionsPhase = new OiicInstallActionsPhase(getActionsPhaseWCDE().getCurrentPhase());
    return oActionsPhase;

  }

  /**
   * Sets this session's current disk object.
   *
   * @param  	disk 	OiiiCdLabel
   * @see oracle.sysman.oii.oiii.OiiiCdLabel
   */
  public void setCurrentDisk(OiiiCdLabel disk)
  {
    m_curDisk = disk;
  }

  /**
   * Returns the disk number from the current disk object.
   *
   * @return m_curDisk.getNumber()
   * @see #m_curDisk
   * @see oracle.sysman.oii.oiii.OiiiCdLabel
   */
  public int getCurrentDiskNumber()
  {
    return m_curDisk.getNumber();
  }

  /**
   * Returns the disk label from the current disk object.
   *
   * @return      m_curDisk.getLabel()
   * @see #m_curDisk
   * @see oracle.sysman.oii.oiii.OiiiCdLabel
   */
  public String getDiskLabel()
  {
    return m_curDisk.getLabel();
  }

  /**
   * @return the last disk location
   */
  public static String getLastDiskLocation()
  {
    return s_LastDiskLocation;
  }

  /**
   * @param sLastDiskLocation the last disk location
   */
  public static void setLastDiskLocation(String sLastDiskLocation)
  {
    s_LastDiskLocation = sLastDiskLocation;
  }

  /**
   * Tries to ensure that the current disk is in the drive.  If the expected disk is not the current one, the disk
   * locator is used to find it.
   *
   * @param  	sLabel   		String
   * @param  	diskNumber    	Int
   * @return          The location of the new disk, or null if the disk is already current.
   * @exception  	OiiiDiskNotFoundException
   * @exception  	IOException               Any file error.
   * @see oracle.sysman.oii.oiii.OiiiCdLabel
   * @see oracle.sysman.oii.oiii.OiiiDiskNotFoundException
   */
  public String ensureValidDisk(String sLabel, int diskNumber) throws OiiiDiskNotFoundException,
      IOException
  {
    String sCurrentLabel = getDiskLabel();

    // The disk is already current only when both the label and the number match. Then null is
    // returned and nothing is read.
    if (sCurrentLabel != null && sCurrentLabel.equals(sLabel)
    	&& getCurrentDiskNumber() == diskNumber)
    {
      return null; // Do nothing because the disk is already in the drive
    }

    // First get the from location root
    OiisVariable fromLocationVar = getSessionVariable("FROM_LOCATION");

	String sRoot = null;
	// The last located disk takes precedence. Otherwise the parent of FROM_LOCATION is used as the
	// search root.
	if (getLastDiskLocation() != null)
	{
		sRoot = getLastDiskLocation();

		sRoot = OiixPathOps.getStandardForm(sRoot);

	}
	else
	{
    	sRoot = (String) fromLocationVar.getValue();
    	// root will be the parent of the homeloc
		sRoot = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(sRoot));
	}

    // Then get the new disk location
    OiisDiskLocator oDiskLocator = new OiisDiskLocator(getSessionContext());
    String sNewLoc = oDiskLocator.getDiskLocation(sRoot, sLabel, diskNumber);

    OiiiCdLabel labelFile = new OiiiCdLabel();
    // The label is read from the new location before it becomes the current disk and the last
    // location.
    labelFile.readLabelFile(sNewLoc);
    setCurrentDisk(labelFile);
    setLastDiskLocation(sNewLoc);
    return sNewLoc;
  }

  /**
   * Updates the oracle home counters from the ORACLE_HOME_KEY session variable, if the inventory has homes.
   *
   * @param  	instInv  OiiiInstallInventory
   * @see oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes
   */
  public void updateEnv(OiiiInstallInventory instInv)
  {
    Vector oHomes = instInv.getHomes();

    if (oHomes == null)
    {
      return;
    }


    OiisVariable homeKeyVar = getSessionVariable("ORACLE_HOME_KEY");



    // The home counters are set only when the session has an ORACLE_HOME_KEY variable.
    if (homeKeyVar != null)
    {
    OiipgOracleHomes.setHomeCounters((String)homeKeyVar.getValue());

    }
  }

  /**
   * Returns the ouica command (script location, session time stamp and log directory) used for launching OUICA.
   * Returns null if the ouica script name is not set, the config tools did not run, or the required oui version is
   * not installed in the home.
   */
  public String[] getOuicaCommand()
  {
    String[] sCmd = null;

    String sOuicaScriptName = OiixOraparam.getOuicaScriptName();
    // A null or empty script name means no command.
    if ( (sOuicaScriptName == null) || (sOuicaScriptName.equals("")) )
      return sCmd;

    OiicInstPostActionsPhase instPostActionsPhase = getInstPostActionsPhase();
    if ( !instPostActionsPhase.checkConfigToolsRan() )
      return sCmd;

    OiiiInstallCompInvEntry ouiEntry =
        getInstallAreaControl().getInstallInventory().findCompInRange(getOHIndex(),
        "oracle.swd.oui",
        OiicInstVersion.getOUIVersionForOuica(),
        OiicInstVersion.getOUIVersionForOuica());
    if (ouiEntry == null)
      return sCmd;

    OiiiOracleHomeInfo ohInfo = getInstallAreaControl().getInstallInventory().
                                 getHomeInfo(getOHIndex());
    String ohLoc = ohInfo.getLocation();
    String sOUIHome = OiixPathOps.concatPath(ohLoc, "oui");
    String sOuicaLoc = OiixPathOps.concatPath(sOUIHome, "bin");
    sOuicaLoc = OiixPathOps.concatPath(sOuicaLoc, sOuicaScriptName);
    sOuicaLoc = OiixPathOps.getNativeCanonicalPath(sOuicaLoc);
    String sLogLoc = OiixPathOps.getNativeCanonicalPath(OiiolTextLogger.getLogDir());
    String sTimeStamp = OiixUtilityOps.getSessionTimeStamp();
    sCmd = new String[]
            {
              sOuicaLoc, sTimeStamp, sLogLoc
            };
    return sCmd;

  }

  

  public void runOuica(boolean bCheckExitCondition)
  {
    if (bCheckExitCondition)
    {
      // With the exit check on, the script is skipped when reboot info is set or the installation
      // did not succeed.
      if (isRebootInfoSet() || !isSuccessfullInstallation())
      {
        return;
      }
    }
    executeOuica();
  }

  private void executeOuica()
  {
    // Run the ouica script from the OUI home, passing the time stamp & log directory

    String[] sCmd  = getOuicaCommand();
    if (sCmd == null)
            return;

    String[] sArgs = { sCmd[0] };
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUICA_COMMAND_LOCATION", sArgs));

    try
    {
      OiixSpawner oSpawn = new OiixSpawner();
      oSpawn.asyncRuntimeExec(sCmd);
      // Let the other thread run for a while ...
      Thread.currentThread().sleep(100);
    } catch (Exception ee)
    {
      // Do nothing - if ouica fails we still want to go thru exit graceful
    }
  }

  public void setFastMode(int nFastMode)
  {
    m_nFastMode = nFastMode;
  }

  public boolean isFastMode()
  {
    // True only for FAST_MODE_CLEAN_OH. FAST_MODE_DIRTY_OH gives false here but is still reported
    // by getFastModeType.
    return m_nFastMode > NO_FAST_MODE && m_nFastMode == FAST_MODE_CLEAN_OH;

  }

  public int getFastModeType()
  {
    return m_nFastMode;
  }

  /**
   * Returns whether the current installation home already contains components in the inventory.
   */
  public boolean isCurrentInstallHomeDirty()
  {
    boolean bDirty = false;

    //get the current Oracle Home
    int curOH = this.getOHIndex();

    //get the InstallInventory
    OiiiInstallAreaControl iac = this.getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();

    Vector vComps = instInv.getAllCompsVect(curOH);
    // The home counts as dirty when the inventory lists any component in it.
    if (vComps == null || vComps.size() == 0)
    {
      bDirty = false;
    }
    else
    {
      bDirty = true;
    }
    return bDirty;
  }

  protected void prefetchFastCopyXml()
  {
    // Let's check first for HTTP Stage
    if (m_sourceAccess.isHttpStage())
    {
      OiiolTextLogger.appendText("Install Mode : Non FastMode");
      return;
    }

    //Now if we do not have any xml file for fast copy data , no problem just go ahead and install
    String sFastCopyXML = m_sourceAccess.fetchFastCopyXML();
    // Without a fast copy XML, the fast copy data stays null.
    if (sFastCopyXML == null)
    {
      OiiolTextLogger.appendText("Install Mode : Non FastMode");
    }
    else
    {
      m_oFastCopyData = new OiijFastCopyData(sFastCopyXML);
    }
  }

  public OiijFastCopyData getFastCopyData()
  {
    return m_oFastCopyData;
  }

  /**
   * An iterator element that runs the pre-state-change screens, then the actions phase, then the
   * post-install phase, all from a single doOperation call.
   */
  private class OiicSelCompsInstall implements OiifbCondWizOperation
  {

    private OiicInstallSession  m_instSession       = null;
    private OiifbLinearIterator m_preStateChangeIter = null;
    private OiifbLinearIterator m_stateChangeIter    = null;
    private OiifbLinearIterator m_postInstallIter    = null;
    private int                 m_nextInd           = -1;

    public OiicSelCompsInstall(OiicInstallSession instSession, int nextInd)
    {
      m_instSession = instSession;
      m_nextInd = nextInd;
    }

    /**
     * Get the session associated with this iterator element.
     */
    public OiicInstallSession getInstSession()
    {
      return m_instSession;
    }

    /**
     * initialize this iterator element. Called by the enclosing iterator when first iterating up.
     */
    public void initialize() throws OiifbEndIterateException
    {
      // The pre-state-change iterator is built with false, while the other two are built with
      // true.
      m_preStateChangeIter = new OiifbLinearIterator(false);
      m_stateChangeIter    = new OiifbLinearIterator(true);
      m_postInstallIter    = new OiifbLinearIterator(true);
      addPreStateChangeEls(m_preStateChangeIter);
    }

    /**
     * The standard method where all of the work is done for the designated class.
     *
     * @param back whether or not to iterate backwards
     */
    public int doOperation(boolean back) throws OiifbEndIterateException
    {

      // Going back does nothing in this element and returns 0 at once.
      if (back)
      {
        return 0;
      }

      // A result of 1 from the pre-state-change screens is passed on before any state change
      // begins.
      if (m_preStateChangeIter.iterate(back) == 1)
      {
        return 1;
      }

      // The pre-state-change screens are disposed before the actions phase starts.
      m_preStateChangeIter.dispose();

      if (OiicPullSession.isSilentMode())
      {
        OiicSilentInterfaceManager osim = ((OiicSilentInterfaceManager) OiicSessionInterfaceManager.
                                          getInterfaceManager());
       if (Boolean.getBoolean("oracle.installer.showVariables"))
       {
        osim.logVarDetails();
       }
      }


      // The state change elements are created only now, once the pre-state-change screens are
      // done.
      addStateChangeEls(m_stateChangeIter);

      m_stateChangeIter.iterate(back);
      m_stateChangeIter.dispose();

      // The end-of-install messages are saved after the actions phase and before the post-install
      // phase.
      getInstSession().saveEndOfInstallMessages();

      addPostInstallEls(m_postInstallIter);

      // Stay here till session ends
      return m_postInstallIter.iterate(back);
    }

    private void addPreStateChangeEls(OiifbLinearIterator iter)
    {
      OiicSessionContext sessionContext = m_instSession.getSessionContext();
      OiicCompsWizEngine compsEngine  = new OiicCompsWizEngine(m_instSession);

      iter.addElement(compsEngine);

      OiifwClusterSessionVarWCCE clusterSessionVar = new OiifwClusterSessionVarWCCE(sessionContext);
      iter.addElement(clusterSessionVar);


      OiicSessionSettingSaveWCCE savSettings = new OiicSessionSettingSaveWCCE(sessionContext);
      iter.addElement(savSettings);

      OiifwSummaryWCDE summary = new OiifwSummaryWCDE(sessionContext);
      iter.addElement(summary);

      OiifwValidateDiskSpaceWCCE vds = new OiifwValidateDiskSpaceWCCE(sessionContext);
      iter.addElement(vds);
    }

    private void addStateChangeEls(OiifbLinearIterator iter)
    {
      OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE(m_instSession);
      m_instSession.setActionsPhaseWCDE(actionsPhase);
      iter.addElement(actionsPhase);
    }

    private void addPostInstallEls(OiifbLinearIterator iter)
    {
      OiicInstPostActionsPhase instPostActionsPhase = new OiicInstPostActionsPhase(m_instSession);
      iter.addElement(instPostActionsPhase);

      m_instSession.setInstPostActionsPhase(instPostActionsPhase);
    }

    public void dispose()
    {

      if (m_preStateChangeIter != null)
      {
        m_preStateChangeIter.dispose();
        m_preStateChangeIter = null;
      }
      if (m_stateChangeIter != null)
      {
        m_stateChangeIter.dispose();
        m_stateChangeIter = null;
      }
      if (m_postInstallIter != null)
      {
        m_postInstallIter.dispose();
        m_postInstallIter = null;
      }

      m_instSession = null;
    }

    /**
     * Drops only the pre-state-change iterator, along with the interface manager's matching
     * elements. The later iterators are kept.
     */
    void disposePreStateObjects()
    {
      if (m_preStateChangeIter != null)
      {
        m_preStateChangeIter.dispose();
        m_preStateChangeIter = null;
      }
      OiicSessionInterfaceManager.getInterfaceManager().disposePreStateChangeElements();
    }

    /**
     * Frees the resources allocated.
     */

    public void finalize()
    {
      // Disposing again is harmless, because every field is checked for null and cleared.
      dispose();
    }

    /**
     * Gets the name of this iterator object.
     *
     * @return the string name
     */
    public String getName()
    {
      return this.getClass().getName();
    }

    /**
     * Returns the index of the next screen in the iteration of this iterator element..
     *
     * @return m_nextInd the index of the next screen in the iteration
     */
    public int getNext()
    {
      return m_nextInd;
    }
  }
} // End of class OiicInstallSession
