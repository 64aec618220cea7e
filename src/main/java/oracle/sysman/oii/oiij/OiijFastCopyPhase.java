/*
 * Installs one disk's share of a fast-copy install into a target home directory. It first copies
 * list files from the stage into a fast copy root under the scratch path, then creates target
 * directories, extracts listed jars either inline or through a worker queue, and copies expanded
 * files, running a component pass and then a patch pass. After that come the optional RAC
 * instantiation, the permissions script and the deletion of RAC-only files. The mode bitmask
 * decides which steps run, and initialize must run before doFastModeOperations so the thread count
 * and progress listener are set. The jar queue, the pending expanded-files location and the
 * directories-created flag are state shared between steps and across successive disks, and
 * cancellation is checked between units of work.
 */
package oracle.sysman.oii.oiij;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 *  This class has the following functionalities
 *  a) read the directory list and create directories
 *  b) delete non rac files if the flag says so
 *  c) read the default jar list and for each entry extract files
 *     Extraction can be done in parallel threads
 *  d) Copy the fast copy files to scratchPath for Runtime usage
 */
public class OiijFastCopyPhase
{

  /**
   * Supplies every list location used here, per disk and per top-level mode; each relative path
   * read from it is resolved under m_sFastCopyRoot.
   */
  private OiijFastCopyData       m_oFastCopyData          = null;

  /**
   * Disk being processed; doFastModeOperations overwrites it, and it keys every getFCDiskDetails
   * lookup.
   */
  private int                    m_nDisk                  = 1;

  private String                 m_sTargetOracleHome      = null;

  private String                 m_sStageSource           = null;


  /**
   * Selects the component details (directory list, delete list, scratch files) and is passed to
   * the RAC instantiator.
   */
  private String                 m_sTLDepMode             = null;

  /**
   * Worker count; 1 means jars are extracted inline on the calling thread and no queue is created.
   * Set by initialize, and readAndExtract may lower it to 1 for the rest of the phase.
   */
  private int                    m_nThreads;

  //If user invokes Fast Copy from console, This property will be set to false.
  //This is needed as there must not be progress listener in this case.
  private boolean                m_bUpdateProgress        = true;

  /**
   * Stays null unless initialize ran with updates enabled and the session supplied a listener; the
   * copy paths check for null before adding bytes.
   */
  private OiixProgressListener   m_progressListener       = null;

  // RAC List File metadata
  private String                 m_sRACLstFile            = null;

  //Whether directories are created
  private boolean                m_bIsDirsCreated         = false;

  //root of the fast copy directory in the scratch path
  private String                 m_sFastCopyRoot          = null;

  /**
   * Read from a system property at construction; the fast copy root, the permissions log and the
   * scratch copies all sit under it.
   */
  private String                 m_sScratchPath           = null;

  //boolean to check whether this fast copy phase is done
  private boolean                m_bDone                  = false;

  //Does this install have any RAC Components
  private boolean                m_bRACInstall            = false;

  /**
   * Set through setActionsWCDE; while null, handleInstallInterruption never throws, as in a run
   * from main.
   */
  private OiifwActionsPhaseWCDE  m_actionsWCDE            = null;

  /**
   * Bit flags for m_nMode; each one is tested as (m_nMode & FLAG) == FLAG, so flags combine with
   * OR.
   */
  public static final int CREATE_DIRS                  = 0x0001;
  public static final int EXTRACT_DEFAULT_JARS         = 0x0002;
  public static final int SETPERMS                     = 0x0004;
  public static final int EXTRACT_FILEMAP              = 0x0008;
  public static final int INSTANTIATE_RAC              = 0x0010;
  public static final int APPLY_SHUTDOWN               = 0x0020;
  public static final int COPY_TO_SCRATCH              = 0x0040;
  public static final int COPY_EXPANDED_FILES          = 0x0080;

  /**
   * Default mode leaves out EXTRACT_FILEMAP, INSTANTIATE_RAC and APPLY_SHUTDOWN; the constructor
   * may add the last two.
   */
  private int m_nMode = CREATE_DIRS | SETPERMS | EXTRACT_DEFAULT_JARS |
                        COPY_TO_SCRATCH | COPY_EXPANDED_FILES;

  /**
   * Created lazily and only when m_nThreads is not 1, so it stays null in single-threaded runs and
   * callers null-check it.
   */
  private OiijJarExtractQueue m_jarQueue              = null;

  /**
   * Expanded-files list handed from doFileOperations to doFastModeOperations; it is cleared after
   * copying so the same list is not copied twice.
   */
  private String  m_sExpandedFilesLoc = null;

  /**
   * Keys are "name:version"; an empty map means every component counts as selected.
   */
  private HashMap m_hmSelComps        = null;

  /**
   * Counts expanded files copied since the last interruption check, so cancellation is polled
   * every fifth file.
   */
  private int    m_nExpInterruptCount = 0;
  /**
   * The buffer is passed to the extracter and file loader only on the inline path; queued
   * extracters are not given it.
   */
  private int    BUFF_SIZE = 512;
  private byte[] _buffer   = new byte[BUFF_SIZE];

  /**
   * Substring searched for in the directory list location to detect custom mode.
   */
  private String CUSTOM = "Custom";


  /**
   * The fast copy root is the scratch path joined with the data's fast copy dir. For example, RAC
   * off and getDisks() == 1 gives mode 0xC7 | APPLY_SHUTDOWN = 0xE7, so the queue shuts down and
   * RAC files are deleted after the first disk.
   */
  public OiijFastCopyPhase(OiijFastCopyData ofcd, int nDisk, String sTargetOracleHome,
                           String sStageSource, String sTLDepMode,boolean bInstantiateRAC)
  {

    m_oFastCopyData = ofcd;
    m_nDisk         = nDisk;
    m_sTargetOracleHome = sTargetOracleHome;
    m_sStageSource  = sStageSource;
    m_sTLDepMode    = sTLDepMode;
    m_sScratchPath  = System.getProperties().getProperty("oracle.installer.scratchPath");
    m_sFastCopyRoot = OiixPathOps.concatPath(m_sScratchPath,m_oFastCopyData.getFastCopyDir());
    if(bInstantiateRAC)
    {
      // Marking the install as RAC also stops delRACFiles from ever running in
      // doFastModeOperations.
      m_nMode |= INSTANTIATE_RAC;
      m_bRACInstall = true;
    }
    if(ofcd.getDisks() == 1)
    {
      m_nMode |= APPLY_SHUTDOWN;
    }
    m_hmSelComps = new HashMap();
  }

  /**
   * Replaces the whole mask, including flags the constructor added.
   */
  public void setMode(int nMode)
  {
    m_nMode = nMode;
  }

  public void addMode(int nMode)
  {
    m_nMode |= nMode;
  }

  /**
   * Only has effect when called before initialize, which is where the listener is looked up.
   */
  void setUpdateProgress(boolean bUpdateProgress)
  {
    m_bUpdateProgress = bUpdateProgress;
  }

  /**
   * Initializes the fast copy object.
   * The number of copy threads is read from oracle.installer.copythreads
   * (at most 8, default 1).
   * @throws OiifbEndIterateException
   */
  public void initialize() throws OiifbEndIterateException
  {

    String sThreads = System.getProperties().getProperty("oracle.installer.copythreads");
    if((sThreads == null) || (sThreads.trim().length() == 0))
    {
      m_nThreads = 1;
    }
    else
    {
      try
      {
        m_nThreads = Integer.parseInt(sThreads);
        // Only the upper bound is clamped: "12" becomes 8, while "3" stays 3.
        if(m_nThreads > 8)
        {
          m_nThreads = 8;
        }
      }
      catch(NumberFormatException nfe)
      {
        //Default to sensible value
        m_nThreads = 1;
      }
    }

    if(m_bUpdateProgress)
    {
      // The status message takes the target home as its argument.
      m_progressListener =
              OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();
      if(m_progressListener != null)
      {
        Object[] args = {m_sTargetOracleHome};
        String sMsg = OiixResourceBundle.getString("S_FASTCOPY_PROGRESS",args);
        m_progressListener.setStatus(sMsg);
      }

    }
  }

  private OiijJarExtractQueue getJarExtractQueue(int nThreads, String sStageSource)
          throws IOException
  {
    // The test reads the field m_nThreads, not nThreads, so the call with 1 from readAndExtract
    // still creates a queue when the field is above 1; the argument only sizes a new queue.
    if(m_jarQueue == null)
    {
      if(m_nThreads != 1)
      {
        m_jarQueue = new OiijJarExtractQueue(nThreads, sStageSource);
      }
    }
    return m_jarQueue;
  }

  /**
   * Performs the fast copy operations enabled in the mode: copying files to
   * the scratch path, creating directories, extracting jars and the filemap,
   * copying expanded files, instantiating the RAC list, running the
   * permissions script and deleting RAC-only files.
   *
   * @throws OiifbEndIterateException
   */
  public void doFastModeOperations(int nDisk) throws OiifbEndIterateException
  {
    // Every helper reads disk details through m_nDisk, so this must happen before any step.
    m_nDisk = nDisk;

    boolean bShutdown = false;

    // Any of the three debug switches turns on the timing messages for this phase.
    boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY //Memory Debugging
      || OiixDebug.PRINT_DISKUSAGE; //Disk Debugging

    long lCurTime = 0L;
    if(isDebugTMD)
    {
      lCurTime = System.currentTimeMillis();
      String sDebugTMDMsg = "Start of FastCopy Phase for Disk :" + m_nDisk;
      OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lCurTime, 0L, null);
    }

    try
    {
      // Runs first because createDirs, readAndExtract, copyExpandedFiles, extractFileMap,
      // execPermissions and delRACFiles all read their lists from the fast copy root that this
      // fills.
      if((m_nMode & COPY_TO_SCRATCH) == COPY_TO_SCRATCH)
      {
        copyFilesToScratch();
      }
    }
    catch(IOException ioe)
    {
      throw new OiifbEndIterateException(ioe);
    }
    catch(OiifbCancelException oce)
    {
      // With the stop-install property set to "true" the exit code becomes -4 before the
      // cancellation is wrapped and rethrown.
      if(System.getProperty("oracle.installer.exitOnStopInstall", "false").equals("true"))
      {
        OiicExitCode.setExitCode(-4);
      }
      throw new OiifbEndIterateException(oce);
    }

    try
    {
      // Directories are made before any extraction because processCompInfo tells each extracter
      // whether they already exist.
      if((m_nMode & CREATE_DIRS) == CREATE_DIRS)
      {
        createDirs();
      }
      // Handle interrupt after CREATE_DIRS (directory creation) phase
      handleInstallInterruption();

      try
      {
        // Component pass. The filemap jar may join the same queue, and the wait does not shut
        // down, so the patch pass can reuse the workers.
        doFileOperations(true);
        if((m_nMode & EXTRACT_FILEMAP) == EXTRACT_FILEMAP)
        {
          // Extract File Map
          extractFileMap(m_jarQueue);
        }
        if(m_nThreads != 1)
        {
          waitForCompletion(false);
        }

        if(isDebugTMD)
        {
          long lTime = System.currentTimeMillis();
          String sDebugTMDMsg = "End of HAR EXTRACTION Phase for Disk :" + m_nDisk;
          OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lTime,
                                         lTime - lCurTime, null);
        }

        // Component expanded files are copied only after the queued jars finish, because the wait
        // above blocks until every worker is idle.
        if(((m_nMode & COPY_EXPANDED_FILES) == COPY_EXPANDED_FILES) && (m_sExpandedFilesLoc != null))
        {
          copyExpandedFiles(m_sExpandedFilesLoc);
          setExpandedFilesLoc(null);
        }
        // Patch pass; it returns at once and clears the expanded location when this disk has
        // neither patch list.
        doFileOperations(false);

        // True when APPLY_SHUTDOWN is set or this is the last disk; with three disks, disks 1 and
        // 2 keep the workers alive and disk 3 shuts them down.
        bShutdown = (((m_nMode & APPLY_SHUTDOWN) == APPLY_SHUTDOWN)
                     || (m_nDisk == m_oFastCopyData.getMaxDiskNumber()));

        if(m_nThreads != 1)
        {
          waitForCompletion(bShutdown);
        }
        if(((m_nMode & COPY_EXPANDED_FILES) == COPY_EXPANDED_FILES) && (m_sExpandedFilesLoc != null))
        {
          copyExpandedFiles(m_sExpandedFilesLoc);
          setExpandedFilesLoc(null);
        }
      }
      catch(OiifbEndIterateException eix)
      {
        // Stops the queue's workers before the failure leaves the phase.
        if(m_jarQueue != null)
          m_jarQueue.shutdownThreads(true);
        throw eix;
      }
    }
    catch(IOException ioe)
    {
      throw new OiifbEndIterateException(ioe);
    }
    catch(OiifbCancelException oce)
    {
      if(System.getProperty("oracle.installer.exitOnStopInstall", "false").equals("true"))
      {
        OiicExitCode.setExitCode(-4);
      }
      throw new OiifbEndIterateException(oce);
    }
    catch(OiifbEndIterateException oeix)
    {
      // Rethrown as is, so the generic catch below does not wrap it a second time.
      throw oeix;
    }
    catch (Exception ex)
    {
     throw new OiifbEndIterateException(ex);
    }



    // The remaining steps run only after extraction and copying finished without an exception.
    if((m_nMode & INSTANTIATE_RAC) == INSTANTIATE_RAC)
    {
      // Instantiate RAC List
      instantiateRACList();
    }

    // The permissions script needs the flag and a current platform in the group that isPlatInGroup
    // checks with -1.
    if(((m_nMode & SETPERMS) == SETPERMS)
       && ((OiixPlatform.isPlatInGroup(-1,
                                       OiixPlatform.getCurrentPlatform()))))
    {
      //Execute PERMS Script
      execPermissions();
    }
    // The disk is marked done before the RAC-only deletions and the last cancellation check.
    m_oFastCopyData.setDoneFastCopy(m_nDisk, true);

    //Do delete files only for Non RAC installs
    if(!m_bRACInstall)
    {
      // Deletion runs once, on the shutdown pass, after the last disk's files are in place.
      if(bShutdown)
        delRACFiles();
    }

    // Handle interrupt after all file operations ( Copying/ Creating files )
    handleInstallInterruption();

    if(isDebugTMD)
    {
      long lTime = System.currentTimeMillis();
      String sDebugTMDMsg = "End of FastCopy Phase for Disk :" + m_nDisk;
      OiixDebug.printDebugTMDMesages(sDebugTMDMsg, lTime,
                                     lTime - lCurTime, null);
    }
  }

  private void doFileOperations(boolean bComponentFiles) throws IOException, OiifbCancelException,
                                                                OiifbEndIterateException

  {
    // When the disk has no details, both stay null: the component pass then still calls
    // readAndExtract, which ensures the queue exists, and it clears the expanded location.
    String sDefaultFilesLoc = null;String sExpandedFilesLoc = null;
    if(bComponentFiles == false)
    {
      // False selects the patch lists, true the component lists.
      OiijFastCopyPhaseDiskDetails ofcd = m_oFastCopyData.getFCDiskDetails(m_nDisk);
      if(ofcd != null)
      {
        sDefaultFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPatchDefaultJarList();
        sExpandedFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPatchExpandedFilesList();

      }
      if((sDefaultFilesLoc == null) && (sExpandedFilesLoc == null))
      {
        setExpandedFilesLoc(null);
        return;
      }
    }else
    {
      OiijFastCopyPhaseDiskDetails ofcd = m_oFastCopyData.getFCDiskDetails(m_nDisk);
      if(ofcd != null)
      {
        sDefaultFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getDefaultJarList();
        sExpandedFilesLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getExpandedFilesList();
      }
    }

    if((m_nMode & EXTRACT_DEFAULT_JARS) == EXTRACT_DEFAULT_JARS)
    {
      readAndExtract(sDefaultFilesLoc);
    }
    if(((m_nMode & COPY_EXPANDED_FILES)== COPY_EXPANDED_FILES))
    {
      // Overwrites any earlier location, a null one included, so the caller copies only the list
      // for this pass.
      setExpandedFilesLoc(sExpandedFilesLoc);
    }
  }

  private void setExpandedFilesLoc(String sLoc)
  {
    m_sExpandedFilesLoc = sLoc;
  }

  private void waitForCompletion(boolean bShutdown) throws OiifbEndIterateException
  {
    // The calling thread yields at minimum priority while it waits, and its old priority is
    // restored on both the normal and the cancel path.
    int curPriority = Thread.currentThread().getPriority();
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try
    {
      // The first check comes after a fixed 5 second sleep, and later ones every 2 seconds; 12 s
      // of queued work therefore ends the wait after about the fifth check.
      Thread.sleep(5000);
    }catch(Exception e){}
    if(m_jarQueue != null)
    {
      while(!m_jarQueue.areThreadsWaiting())
      {
        try
        {
          Thread.sleep(2000);
          // Cancellation is polled while waiting, so a stop does not have to wait for the whole
          // queue.
          handleInstallInterruption();
        }catch(InterruptedException e){
        }catch(OiifbEndIterateException oe){
        Thread.currentThread().setPriority(curPriority);
        throw oe;
        }
      }
      if(bShutdown)
        m_jarQueue.shutdownThreads(false);
    }

    Thread.currentThread().setPriority(curPriority);
    // An exception recorded by the queue surfaces here, wrapped, after the wait.
    if(m_jarQueue != null && m_jarQueue.getException() != null)
      throw new OiifbEndIterateException(m_jarQueue.getException());
  }

  private void copyExpandedFiles(String sListLocation) throws IOException,OiifbCancelException,
                                                         OiifbEndIterateException
  {
    // A null list is normal for a disk without expanded files, so it only logs.
    if(sListLocation == null)
    {
      OiiolTextLogger.appendText("No expanded files copied for disk " + m_nDisk);
      return;
    }

    sListLocation = OiixPathOps.concatPath(m_sFastCopyRoot,sListLocation);
    OiijFastCopyExpandedFiles ofce = new OiijFastCopyExpandedFiles(sListLocation);
    OiiolTextLogger.appendText("The expanded list location :" + sListLocation);
    OiiofFileLoader oFileLoader =
      OiiofFileLoaderFactory.createFileLoader(m_sStageSource,
                                              System.getProperties().getProperty("oracle.installer.scratchPath"));
    // The counter restarts before each iterator, so each list keeps its own cadence of one check
    // every five files.
    m_nExpInterruptCount = 0;
    Iterator compIterator = ofce.compIterator();
    while (compIterator.hasNext())
    {
      OiijFastCopyCompInfo oInfo = (OiijFastCopyCompInfo)compIterator.next();
      processExpandedCompInfo(oInfo, oFileLoader);
    }
    m_nExpInterruptCount = 0;
    Iterator patchIterator = ofce.patchIterator();
    while (patchIterator.hasNext())
    {
      OiijFastCopyCompInfo oInfo = (OiijFastCopyCompInfo)patchIterator.next();
      processExpandedCompInfo(oInfo, oFileLoader);
    }

    // Covers the files left after the last multiple of five, for example the final 2 of 12.
    handleInstallInterruption();

  }

  private void processExpandedCompInfo(OiijFastCopyCompInfo oInfo,
                                       OiiofFileLoader oFileLoader) throws IOException,
                                                                 OiifbEndIterateException,OiifbCancelException
  {
    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);

    // Unselected components are skipped whole; see isSelected for the rule.
    if (!isSelected(oInfo.getCompName(),oInfo.getCompVersion()))
    {
      OiiolTextLogger.appendText("FastCopy : The component info is ignored :" +
                                 oInfo.getCompName() + ":" + oInfo.getCompVersion());
      return;
    }
    HashMap hmFiles = oInfo.getExpandedFiles();
    Set sourceSet = hmFiles.keySet();
    String sSource = null;
    String sDest = null;
    int iCount = 0;
    Iterator itr = sourceSet.iterator();
    while(itr.hasNext())
    {
      sSource = (String)itr.next();
      sDest = (String)hmFiles.get(sSource);
      // Each map entry is staged source to destination, and the destination is relative to the
      // target home.
      sDest = OiixPathOps.concatPath(m_sTargetOracleHome,sDest);
      oFileLoader.getLocalCopyToDest(sSource,sDest);
      if(m_progressListener != null)
      {
        File fdest = new File(sDest);
        // Progress grows by the copied file's on-disk length, cast to int.
        m_progressListener.addBytes((int)fdest.length());
      }
      if(bLog)
        OiiolTextLogger.appendText("Copied Expanded File to :" + sDest,OiiolTextLogger.LOG_GENERAL);
      m_nExpInterruptCount++;
      // With 12 files the check runs after the 5th and the 10th; copyExpandedFiles checks again
      // for the last 2.
      if(m_nExpInterruptCount >= 5)
      {
        handleInstallInterruption();
        m_nExpInterruptCount = 0;
      }
    }
  }

  public boolean isFastCopyDone()
  {
    return m_bDone;
  }

  public void setSourceStage(String sSourceStage) throws IOException
  {
    // The new stage is also passed to an existing queue, so the inline and queued paths see the
    // same stage.
    m_sStageSource = sSourceStage;
    if(m_jarQueue != null)
    {
      m_jarQueue.setSourceStage(sSourceStage);
    }
  }
  /**
   *  This method reads the default jar list and extracts files from the jars.
   * @throws OiifbCancelException
   * @throws IOException
   */
  void readAndExtract(String sListLocation) throws OiifbCancelException, IOException,
                                                                OiifbEndIterateException
  {
    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);

    // Even without a list this ensures the queue exists when m_nThreads is above 1, for the later
    // filemap request and wait.
    if(sListLocation == null)
    {
      getJarExtractQueue(1,m_sStageSource);
      return;
    }

    sListLocation = OiixPathOps.concatPath(m_sFastCopyRoot,sListLocation);

    //Read the XML File
    OiijDefaultJarListReader reader = new OiijDefaultJarListReader(sListLocation);
    reader.readList();

    //If only small number of jars are to be extracted do not spawn MULTIPLE thread
   if(m_jarQueue == null)
   {
      int listSize = reader.getListSize();
      if(listSize < 10)
      {
        m_nThreads = 1;
      }
   }
    OiiolTextLogger.appendText("Number of threads for fast copy :"+m_nThreads);
    Iterator compIterator = reader.compIterator();
    OiijJarExtractQueue oje = getJarExtractQueue(m_nThreads,m_sStageSource);
    // Components are extracted before patches, in list order.
    while (compIterator.hasNext())
    {
      OiijFastCopyCompInfo oInfo = (OiijFastCopyCompInfo)compIterator.next();
      processCompInfo(oInfo, oje);
    }

    Iterator patchIterator = reader.patchIterator();
    while (patchIterator.hasNext())
    {
      OiijFastCopyCompInfo oInfo = (OiijFastCopyCompInfo)patchIterator.next();
      processCompInfo(oInfo, oje);
    }

    if(bLog)
     OiiolTextLogger.writeLogWithTimeAndTrace("End of extraction",OiiolTextLogger.STR_LOG_GENERAL);
  }

  private void processCompInfo(OiijFastCopyCompInfo oInfo,
                               OiijJarExtractQueue oje) throws OiifbCancelException,
                                                         IOException,
                                                         OiifbEndIterateException
  {
    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);
    String sJarLoc = null;
    String sName = oInfo.getCompName();
    String sVersion = oInfo.getCompVersion();
    if (!isSelected(sName,sVersion))
    {
      OiiolTextLogger.appendText("FastCopy : The component info is ignored :" + sName + ":" +
                                 sVersion);
      return;
    }

    Iterator listIterator = oInfo.getFiles();

    while (listIterator.hasNext())
    {
      sJarLoc = (String)listIterator.next();
      // Jar locations in the list are relative to the stage source.
      sJarLoc = OiixPathOps.concatPath(m_sStageSource,sJarLoc);
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("Default Jar to be extracted :" +
                                                 sJarLoc, OiiolTextLogger.STR_LOG_GENERAL);

      // The third argument is true when createDirs did not build the tree, for example in custom
      // mode or when the list file is absent.
      OiijFastJarExtracter ofje = new OiijFastJarExtracter(sJarLoc,m_sTargetOracleHome,!m_bIsDirsCreated);

      ofje.setProgressListener(m_progressListener);

      if(m_nThreads == 1)
      {
        // The inline path builds a file loader for each jar and shares the one buffer between
        // loader and extracter.
        OiiofFileLoader oFileLoader =
          OiiofFileLoaderFactory.createFileLoader(m_sStageSource,
                                                  System.getProperties().getProperty("oracle.installer.scratchPath"));
        ofje.setBufferInfo(_buffer,BUFF_SIZE);
        oFileLoader.setBufferInfo(_buffer,BUFF_SIZE);
        ofje.setFileLoader(oFileLoader);
        ofje.extract();

        // Inline extraction checks cancellation after each jar; queued jars are covered by the
        // polling in waitForCompletion.
        handleInstallInterruption();

      }else
      {
        oje.addRequest(ofje);
      }
    }

  }

  /**
   *  Create required dirs
   */
  private void createDirs()
  {
    boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY //Memory Debugging
      || OiixDebug.PRINT_DISKUSAGE; //Disk Debugging

    long lCurTime = 0L;
    boolean bCustomMode = false;

    if(isDebugTMD)
    {
      lCurTime = System.currentTimeMillis();
    }
    // Null from the component details means no directory list, and then the flag keeps its earlier
    // value.
    String sDirsLstLoc = m_oFastCopyData.getFCCompDetails(m_sTLDepMode).getDirsList();
    if(sDirsLstLoc == null)
    {
      return;
    }
    //In CUSTOM mode the directory list is not used to create the dirs
    if(sDirsLstLoc.indexOf(CUSTOM) != -1)
    {
      bCustomMode = true;
    }
    sDirsLstLoc = OiixPathOps
      .getNativeForm(OiixPathOps.concatPath(m_sFastCopyRoot,sDirsLstLoc));

    File fDirs = new File(sDirsLstLoc);
    if(!fDirs.exists())
    {
      m_bIsDirsCreated = false;
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
      {
        OiiolTextLogger.writeLogWithTimeAndTrace("Directory List not present for fast mode at " +
                                                 sDirsLstLoc, OiiolTextLogger.STR_LOG_GENERAL);
      }
      return;
    }else
    {
      if(bCustomMode)
      {
        m_bIsDirsCreated = false;
        OiiolTextLogger.appendText("Ignoring Directory List for Custom Mode");
        return;
      }
    }
    try
    {
      String sInput;
      BufferedReader bis = new BufferedReader(new FileReader(sDirsLstLoc));
      while((sInput = bis.readLine()) != null)
      {
        // Each line is a directory relative to the target home; "bin" becomes target home joined
        // with "bin".
        String sTargetDir = OiixPathOps.concatPath(m_sTargetOracleHome,sInput);
        sTargetDir = OiixPathOps.getNativeForm(sTargetDir);
        OiixFileOps.mkdirs(new File(sTargetDir));
      }
      bis.close();
    }catch(IOException ex)
    {
      m_bIsDirsCreated = false;
    }
    m_bIsDirsCreated = true;
    if(isDebugTMD)
    {
      long lTime = System.currentTimeMillis();
      OiixDebug.printDebugTMDMesages("FastCopy : Creating Directories ",
                                     lTime, lTime - lCurTime, null);
    }
  }

  private void extractFileMap(OiijJarExtractQueue oje) throws OiifbCancelException, IOException
  {
    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);

    // The filemap jar is read from the fast copy root, not from the stage.
    String sFileMapJarLoc = OiixPathOps.concatPath(m_sFastCopyRoot,
                                                   m_oFastCopyData.getFilemapJarLocation());
    sFileMapJarLoc = OiixPathOps.getNativeForm(sFileMapJarLoc);
    if(bLog)
      OiiolTextLogger.writeLogWithTimeAndTrace("Extracting filemap jar from :"
                                               + sFileMapJarLoc, OiiolTextLogger.STR_LOG_GENERAL);

    //Check jar existence
    File fFileMapJar = new File(sFileMapJarLoc);
    // A missing filemap jar is only warned about when logging is on, and the phase continues.
    if(!fFileMapJar.exists())
    {
      if(bLog)
        OiiolTextLogger.appendText("WARNING : Fastcopy Filemap not present at :" +
                                   sFileMapJarLoc);
      return;
    }

    // Destination is target home, then "inventory", then "filemap".
    String sTargetFileMapDir = OiixPathOps.concatPath(m_sTargetOracleHome, "inventory");
    sTargetFileMapDir = OiixPathOps.concatPath(sTargetFileMapDir,"filemap");
    sTargetFileMapDir = OiixPathOps.getNativeForm(sTargetFileMapDir);
    if(bLog)
      OiiolTextLogger.writeLogWithTimeAndTrace("Target filemap dir for extraction:"
                                               + sTargetFileMapDir, OiiolTextLogger.STR_LOG_GENERAL);

    OiijFastJarExtracter ofje = new OiijFastJarExtracter(sFileMapJarLoc,sTargetFileMapDir,true);
    // The same inline-or-queued split as processCompInfo; the queued request finishes in the wait
    // that follows in doFastModeOperations.
    if(m_nThreads == 1)
    {
      OiiofFileLoader oFileLoader = OiiofFileLoaderFactory.createFileLoader(m_sStageSource,
                                                                            System.getProperties().getProperty("oracle.installer.scratchPath"));

      ofje.setBufferInfo(_buffer,BUFF_SIZE);
      oFileLoader.setBufferInfo(_buffer,BUFF_SIZE);
      ofje.setFileLoader(oFileLoader);

      ofje.extract();
    }else
    {
      oje.addRequest(ofje);
    }
  }

  /**
   *  Instantiate RAC List
   */
  private void instantiateRACList()
  {
    // All placement work is delegated; this class passes only the fast copy root, the top-level
    // mode and the target home.
    OiijRACFileInstantiator orfi = new OiijRACFileInstantiator(m_sFastCopyRoot,
                                                               m_sTLDepMode,m_sTargetOracleHome);
    orfi.instantiateList();
  }

  /**
   *   Execute permissions script
   */
  private void execPermissions()
  {
    boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY //Memory Debugging
      || OiixDebug.PRINT_DISKUSAGE; //Disk Debugging

    long lCurTime = 0L;

    if(isDebugTMD)
    {
      lCurTime = System.currentTimeMillis();
    }

    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);
    String sLoc = null;
    // The disk's script location comes from the disk details; missing details or a null location
    // both end the method with a warning.
    if(m_oFastCopyData.getFCDiskDetails(m_nDisk) != null)
    {
      sLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPermsScript();
    }
    if(sLoc == null)
    {
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("Warning : Permissions scripts " +
                                                 "were not generated :", OiiolTextLogger.STR_LOG_GENERAL);
      return;
    }
    String sPermsLoc = OiixPathOps.concatPath(m_sFastCopyRoot,sLoc);
    sPermsLoc = OiixPathOps.getNativeForm(sPermsLoc);
    File fPerms = new File(sPermsLoc);
    if(!fPerms.exists())
    {
      if(bLog)
        OiiolTextLogger.appendText("WARNING :Permissions script does not exist :" + sPermsLoc);
      return;
    }

    OiiolTextLogger.appendText("Executing permissions file from :" + sPermsLoc);

    // Run the script from the target Oracle home, then restore the working directory
    String sCWD = OiixEnvironmentOps.getCurrentWorkingDir();
    OiixEnvironmentOps.changeDir(m_sTargetOracleHome);

    try
    {
      // Spawned stderr goes to setpermslog.err in the scratch path and stdout to the console.
      BufferedOutputStream bos = new BufferedOutputStream(
        new FileOutputStream(OiixPathOps.concatPath(m_sScratchPath,"setpermslog.err")));
      OiixSpawner oSpawn = new OiixSpawner(System.out, bos);
      oSpawn.setLogOutput(true);

      try
      {
        String str;
        BufferedReader in = new BufferedReader(new FileReader(sPermsLoc));
        // Only lines starting with "chmod" are copied to the log, before the script runs; a read
        // error here is ignored and the script still runs.
        while((str = in.readLine()) != null)
        {
          if(str.startsWith("chmod"))
          {
            OiiolTextLogger.appendText(str);
          }
        }
        in.close();
      }
      catch (IOException e)
      {
      }

      oSpawn.execute("sh " + sPermsLoc);
      bos.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    OiixEnvironmentOps.changeDir(sCWD);

    OiiolTextLogger.appendText("DONE Executing permissions file from :" + sPermsLoc);

    if(isDebugTMD)
    {
      long lTime = System.currentTimeMillis();
      OiixDebug.printDebugTMDMesages("FastCopy : Executing Permissions script ",
                                     lTime, lTime - lCurTime, null);
    }
  }

  /**
   *  This method is currently not used. Runs the permissions script in the
   *  background through a generated wrapper script.
   */
  private void execPermissionsAsync()
  {
    boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY //Memory Debugging
      || OiixDebug.PRINT_DISKUSAGE; //Disk Debugging

    long lCurTime = 0L;

    if(isDebugTMD)
    {
      lCurTime = System.currentTimeMillis();
    }

    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);
    String sLoc = null;
    if(m_oFastCopyData.getFCDiskDetails(m_nDisk) != null)
    {
      sLoc = m_oFastCopyData.getFCDiskDetails(m_nDisk).getPermsScript();
    }
    if(sLoc == null)
    {
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("Warning : Permissions scripts " +
                                                 "were not generated :", OiiolTextLogger.STR_LOG_GENERAL);
      return;
    }
    String sPermsLoc = OiixPathOps.concatPath(m_sFastCopyRoot,sLoc);
    sPermsLoc = OiixPathOps.getNativeForm(sPermsLoc);
    File fPerms = new File(sPermsLoc);
    if(!fPerms.exists())
    {
      if(bLog)
        OiiolTextLogger.appendText("WARNING :Permissions script does not exist :" + sPermsLoc);
      return;
    }

    // Builds a wrapper script that changes to the target home and redirects the script's output.
    String sScripts = generateExecScript(sLoc,sPermsLoc);

    if(bLog)
      OiiolTextLogger.writeLogWithTimeAndTrace("Executing permissions file from :" + sScripts,
                                               OiiolTextLogger.STR_LOG_GENERAL);

    try
    {
      // Runtime.exec starts the wrapper and returns without waiting, so the following log line
      // records only that it was started.
      Runtime.getRuntime().exec("sh " + sScripts);
    }
    catch(IOException ioe)
    {
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("DONE Exception in executing permissions file from :" +
                                                 sScripts, OiiolTextLogger.STR_LOG_GENERAL);
    }

    if(bLog)
      OiiolTextLogger.writeLogWithTimeAndTrace("DONE Executing permissions file from :" +
                                               sScripts, OiiolTextLogger.STR_LOG_GENERAL);

    if(isDebugTMD)
    {
      long lTime = System.currentTimeMillis();
      OiixDebug.printDebugTMDMesages("FastCopy : Executing Permissions script ",
                                     lTime, lTime - lCurTime, null);
    }

  }

  private String generateExecScript(String sLoc, String sPermsLoc)
  {
    // "exec" is prepended to the location, so "perms.sh" becomes "execperms.sh" under the fast
    // copy root.
    String sScript = "exec" + sLoc;
    sScript = OiixPathOps.concatPath(m_sFastCopyRoot,sScript);
    sScript = OiixPathOps.getStandardForm(sScript);

    String sErr = OiixPathOps.concatPath(m_sFastCopyRoot,"exec_err.err");
    sErr = OiixPathOps.getStandardForm(sErr);
    String sOut = OiixPathOps.concatPath(m_sFastCopyRoot,"exec_out.out");
    sOut = OiixPathOps.getStandardForm(sOut);

    try
    {
      BufferedWriter scriptFile = new BufferedWriter(new FileWriter(sScript));
      String sLine = "#!/bin/sh\n";
      scriptFile.write(sLine,0,sLine.length());
      sLine = "cd " + m_sTargetOracleHome + "\n";
      scriptFile.write(sLine,0,sLine.length());
      // Script stdout goes to exec_out.out and stderr to exec_err.err, both in the fast copy root.
      sLine = "sh " + sPermsLoc + " 1>" + sOut + " 2>" + sErr + " \n";
      scriptFile.write(sLine,0,sLine.length());
      scriptFile.flush();
      scriptFile.close();

    }catch(IOException ex)
    {
      ex.printStackTrace();
    }
    // The path is returned even when writing the file failed.
    return sScript;
  }


  /**
   *  This method copies the files mentioned in the fast copy details onto the scratchPath
   *  so that the runtime can use the local copies.
   * @throws IOException
   * @throws OiifbCancelException
   */
  private void  copyFilesToScratch() throws IOException, OiifbCancelException
  {
    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
      OiiolTextLogger.writeLogWithTimeAndTrace("Copying FastCopy related files to scratchPath",
                                               OiiolTextLogger.STR_LOG_GENERAL);
    m_sFastCopyRoot = OiixPathOps.getNativeForm(m_sFastCopyRoot);
    File fFastCopyRoot = new File(m_sFastCopyRoot);
    // The root must exist before the loader writes copies into it.
    fFastCopyRoot.mkdirs();

    OiiofFileLoader ofl = OiiofFileLoaderFactory.createFileLoader(m_sStageSource,m_sScratchPath);

    boolean bLog = (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL);

    m_oFastCopyData.getDisks();
    String sLocalFile = null;

    OiijFastCopyCompDetails ofcc = m_oFastCopyData.getFCCompDetails(m_sTLDepMode);
    Object[] oArgs = new Object[1];
    Iterator itr = ofcc.iteratorNonSetPermsFiles();

    // Files that are not set-permissions files are copied under their own names.
    while(itr.hasNext())
    {
      String sFile = (String)itr.next();
      oArgs[0] = sFile;
      OiiolTextLogger.appendText(OiixResourceBundle.getString("S_FASTCOPY_FILE_USED",oArgs));
      sLocalFile = copyToScratch(ofl,sFile,sFile);
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("Copying FastCopy file to scratchPath :" +
                                                 sLocalFile, OiiolTextLogger.STR_LOG_GENERAL);
    }
    itr = ofcc.iteratorSetPermsFiles();

    while(itr.hasNext())
    {
      String sFile = (String)itr.next();
      oArgs[0] = sFile;
      OiiolTextLogger.appendText(OiixResourceBundle.getString("S_FASTCOPY_FILE_USED",oArgs));
      // Set-permissions files land first as name + ".org", and OiixFileOps.copyFileAsText then
      // produces the file under the plain name in the fast copy root.
      String sSourcePerms = copyToScratch(ofl,sFile,sFile + ".org");
      sLocalFile = OiixPathOps.concatPath(m_sFastCopyRoot,sFile);
      sLocalFile = OiixPathOps.getNativeForm(sLocalFile);
      OiixFileOps.copyFileAsText(sSourcePerms,sLocalFile);
      if(bLog)
        OiiolTextLogger.writeLogWithTimeAndTrace("Copying FastCopy SetPerms file to scratchPath :" +
                                                 sLocalFile, OiiolTextLogger.STR_LOG_GENERAL);
    }

  }
  private String copyToScratch(OiiofFileLoader ofl,String sSource, String sDest) throws
          IOException, OiifbCancelException
  {
    // Source is relative to the fast copy dir in the stage, destination relative to the fast copy
    // root; for "perms.sh" with destination "perms.sh.org" the result is the fast copy root joined
    // with "perms.sh.org".
    String sLocalFile = OiixPathOps.concatPath(m_sFastCopyRoot,sDest);
    sLocalFile = OiixPathOps.getNativeForm(sLocalFile);
    String sStageFile = OiixPathOps.concatPath(m_oFastCopyData.getFastCopyDir(),sSource);
    // Returns the path the loader reports for the local copy, which copyFilesToScratch uses as the
    // source of the text copy.
    return ofl.getLocalCopyToDest(sStageFile,sLocalFile);
  }

  /***
   * method which deletes files meant only for RAC Installations
   */
  private void delRACFiles()
  {
    boolean isDebugTMD = OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY //Memory Debugging
      || OiixDebug.PRINT_DISKUSAGE; //Disk Debugging

    long lCurTime = 0L;

    if(isDebugTMD)
    {
      lCurTime = System.currentTimeMillis();
    }

    // Null means this mode has nothing to delete.
    String sDelLstLoc = m_oFastCopyData.getFCCompDetails(m_sTLDepMode).getDelFilesList();
    if(sDelLstLoc == null)
    {
      return;
    }

    sDelLstLoc = OiixPathOps
      .getNativeForm(OiixPathOps.concatPath(m_sFastCopyRoot,sDelLstLoc));

    File fLoc = new File(sDelLstLoc);
    if(!fLoc.exists())
    {
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
      {
        OiiolTextLogger.writeLogWithTimeAndTrace("Del files list not present for fast mode : " +
                                                 sDelLstLoc, OiiolTextLogger.STR_LOG_GENERAL);
      }
      return;
    }
    try
    {
      String sInput;
      BufferedReader bis = new BufferedReader(new FileReader(sDelLstLoc));
      while((sInput = bis.readLine()) != null)
      {
        // Each line is a file path relative to the target home.
        String sTargetFile = OiixPathOps.concatPath(m_sTargetOracleHome,sInput);
        sTargetFile = OiixPathOps.getNativeForm(sTargetFile);
        File fTarget = new File(sTargetFile);
        boolean bDel = fTarget.delete();
        // A failed delete only logs a warning, and the loop moves on to the next line.
        if(!bDel)
        {
          OiiolTextLogger.appendText("Warning :  Fastcopy mode, unable to delete file :" +
                                     sTargetFile);
        }
      }
      bis.close();
    }
    catch(IOException ex)
    {
      // A read error ends the loop, and the deletions already done stay in place.
      OiiolTextLogger.appendText("Exception in deleting files in FastCopy Mode :" +
                                 ex.getMessage());
    }
    if(isDebugTMD)
    {
      long lTime = System.currentTimeMillis();
      OiixDebug.printDebugTMDMesages("FastCopy : deleting files in NON-RAC mode ",
                                     lTime, lTime - lCurTime, null);
    }
  }

  public void dispose()
  {
  }

  public void setActionsWCDE(OiifwActionsPhaseWCDE actionsWCDE)
  {
    // Without this call cancellation is never detected during the phase.
    m_actionsWCDE = actionsWCDE;
  }
  //Handle installation interruption after completion of current file
  void handleInstallInterruption() throws OiifbEndIterateException
  {

    // Only a session that is both interrupted and cancelled ends the phase. An interruption alone
    // is ignored here, and so is a run without an actions phase (from main).
    if (m_actionsWCDE != null && m_actionsWCDE.isInstallInterrupted() &&
        m_actionsWCDE.isSessionCancelled())
    {
      //install was stopped.
      if(System.getProperty("oracle.installer.exitOnStopInstall", "false").equals("true"))
      {
        OiicExitCode.setExitCode(-4);
      }

      // The cancellation is wrapped so that it travels through methods that declare only
      // OiifbEndIterateException.
      OiifbCancelException installException =
              new OiifbCancelException(OiixResourceBundle.getString("S_USER_CANCEL_INS"), true);
      throw new OiifbEndIterateException(installException);
    }
  }


  public void setSelectedComps(HashMap hmSelComps)
  {
    // Replaces the selection; an empty map makes isSelected accept every component.
    m_hmSelComps = hmSelComps;
  }

  private boolean isSelected(String sName,String sVersion)
  {
    // A component is selected only when the map holds the key "name:version", for example
    // "comp:1.0", or when nothing was selected (a run from main). The value is never read.
    String sKey = sName + ":" + sVersion;
    Object oID = m_hmSelComps.get(sKey);
    if(oID == null && !m_hmSelComps.isEmpty())
    {
      return false;
    }
    return true;
  }


  public static void main(String[] args) throws Exception
  {
    // Arguments are fast copy XML, target home, stage source and top-level mode, in that order.
    if(args.length < 4)
    {
      System.out.println("Usage : OiijFastCopyPhase <FastCopyXMLLocation> <TargetOH> <StageSource> <TopLevel_DepMode>");
      return;
    }
    OiijFastCopyData ofcd = new OiijFastCopyData(args[0]);
    ofcd.setTLDepMode(args[3]);
    OiijFastCopyPhase copier = new OiijFastCopyPhase(ofcd,1,args[1],args[2],args[3],false);
    OiiolTextLogger.setEnabled(false);
    // Must precede initialize so that no progress listener is looked up for a console run.
    copier.setUpdateProgress(false);
    copier.initialize();
    // Forces the shutdown pass, so the queue stops and RAC-only files are deleted after disk 1,
    // the only disk this run processes.
    copier.addMode(APPLY_SHUTDOWN);
    copier.doFastModeOperations(1);
  }
}
