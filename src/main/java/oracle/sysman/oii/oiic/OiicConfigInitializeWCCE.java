/*
 * Prepares configuration for the components the session plan reports as successfully added, in
 * install, clone, add-node or language add-on sessions. It writes the environment variable
 * properties file and copies each configurable component's aggregate XML, plus the config
 * variables XML, into the home's config directory. It then rewrites those XML files so their
 * plug-in invocations match the tools that should run. doOperation drives the sequence:
 * copyAggregateXMLs runs in install mode before addStepsForPostInstallClassTool, because the
 * latter parses the files the former placed. Afterwards a framework session is built over the
 * top-level aggregate, the copied aggregates are activated, and variable values are passed in
 * before the framework saves. Several fields are filled by one step and read by a later one, so
 * the call order in doOperation matters.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.macros.Session;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiAddLanguageXMLWriter;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiConfigToolID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodAdditionalComps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarOps;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OiicConfigInitializeWCCE implements OiifbWizOperation {
    /**
     * Relative path of the config XML directory inside a home, read once when the class loads. It
     * is joined to the ORACLE_HOME value with a forward slash to build destination paths, and is
     * also passed as the instance path when the framework client is created in doOperation.
     */
    private static final String sConfigXMLRltPath                   = OiiiInstallAreaControl.getConfigXMLDirRltPath();
    /**
     * Base name of the config variables XML, with three roles: the stem of the staged source file
     * (name plus .xml), the stem of the versioned copy in the home, and the aggregate ID looked up
     * in passSessionConfigParametersToCF and matched against a SimplestAggregateRef idref in
     * updatePlugInInvocationForDeinstall.
     */
    private static final String sOuiConfigVariablesXMLFileName      = OiiiInstallAreaControl.getOuiConfigVariablesXMLFileName();
    /**
     * Separator for lines of the clone tools file read by updateToolsToExecute; only the text
     * before the first separator is used.
     */
    private static final String DELIMITER                           = ":";
    /**
     * Joins a component name to its version in aggregate file names. For example, name comp and
     * version 1.2 give comp.1_2.xml once the dots in the version become underscores.
     */
    private static final String DOT                                 = ".";
    private static final String FORWARD_SLASH                       = "/";    
    /**
     * PlugIn id in the config variables XML whose command copyAggregateXMLs replaces with the JRE
     * location from OiixCFOps.getJreLocation.
     */
    private static final String OUI_CA                              = "OUI_CA";
    /**
     * Suffix of the temporary copy that an edited aggregate XML is written to before it is copied
     * over the original and deleted.
     */
    private static final String UNDERSCORE_BAK                      = "_bak";

    private static final boolean s_debug                            = false;
    private static final int s_debugCategory                        = 4;    
    /**
     * Token that, as the first field of a line in the clone tools file, sets the system property
     * oracle.installer.config to false instead of naming a tool to execute; it is compared
     * ignoring case.
     */
    private static final String s_sOnlyLogConfigCommands = "OnlyLogCommands";
    /**
     * Session this operation serves; every path, context variable and mode check is read through
     * it.
     */
    private OiicPullSession m_pullSession;
    /**
     * Session plan. copyAggregateXMLs, addStepsForPostInstallClassTool and
     * passComponentConfigParametersToCF reload it from the pull session before reading the
     * successful additions.
     */
    private OiicSessionPlan m_sessionPlan;
    /**
     * Internal names of tools forced to execute in clone mode. It stays null until
     * updateToolsToExecute runs; addStepsForPostInstallClassTool calls that only in clone mode,
     * before addPlugInInvocations reads the list for clone sessions.
     */
    private ArrayList m_alToolsToExecuteForClone;
    
    /**
     * Install entries of components found to have config tools, in the order
     * addStepsForPostInstallClassTool met them. It is null until the first such component;
     * aggrHavingCfgTool and getInstallCompInvEntry search it by component name.
     */
    Vector m_compsWithCfgTool = null;
    /**
     * Component IDs for which a loaded tool reported isRequired. The vector is created on the
     * first such tool in addPlugInInvocations and may hold the same ID more than once when a
     * component has several required tools.
     */
    Vector m_compsHavingRecCfgTools = null;
    /**
     * Framework client created in doOperation over the top-level aggregate; null when
     * OiixCFOps.getCfwClient returns none.
     */
    CfwClient m_cfwClient;
    /**
     * Framework session obtained from the client. doOperation creates it once per object; when it
     * stays null, activation, parameter passing and saving are skipped.
     */
    CfwSession m_cfwSession;
    /**
     * Shared configuration context from OiicInstaller, holding the patch-set state, saved sessions
     * and the plug-ins to be set inactive.
     */
    OiicConfigContext m_cfgCtx = null;
    /**
     * Encapsulating aggregate ID: the file name from ENCAPSULATING_AGGREGATE_NAME with a trailing
     * .xml removed. It is the stem of the destination file in copyEncapAggrToOH.
     */
    String m_encapAggrName = null;
    /**
     * Directory holding the encapsulating aggregate file, taken from INSTALL_INFO_DIR.
     */
    String m_encapAggrLoc = null;
    /**
     * Encapsulating aggregate file name exactly as ENCAPSULATING_AGGREGATE_NAME gives it,
     * including any .xml extension; it is joined to m_encapAggrLoc to find the source.
     */
    String m_encapAggrFileName = null;
    /**
     * Names of aggregates to mark active in the framework session. copyAggregateXMLs adds each
     * copied component name once. In add-node and clone mode, doOperation replaces the whole
     * vector with the aggregate IDs found in the home's config XML directory.
     */
    private Vector copiedAggrs = new Vector();
    /**
     * Native path of the top-level aggregate XML copied into the home. copyAggregateXMLs sets it
     * when a top-level entry's staged file exists.
     */
    private String m_topLevelAggregateFile = null;
    /**
     * Names of components installed as additional components. copyAggregateXMLs collects them and
     * mergeAggregates merges them into the top-level aggregate.
     */
    private List m_additionalCompConfigList = new ArrayList();

    /**
     * Action types merged for additional components into a top-level aggregate of type 1. When
     * copyAggregateXMLs copies such a top-level aggregate, it replaces this with a three-entry
     * array that also holds configuration.
     */
    private String[] m_actionTypeListForAdditionalCompsMerge_TLComp = { "purging:drastic", "cloning:drastic" };
    /**
     * Action types merged for additional components into a top-level aggregate of type 4.
     */
    private String[] m_actionTypeListForAdditionalCompsMerge_Patchset = { "patch_set_configure" };
    /**
     * Interface manager fetched at the start of doOperation; it supplies the progress listener.
     */
    private OiicSessionInterfaceManager m_interfaceManager;


    /**
     * Keeps the pull session and its current plan and takes the shared config context; no files
     * are touched until doOperation.
     */
    public OiicConfigInitializeWCCE(OiicPullSession pullSession) {
        m_pullSession = pullSession;
        m_sessionPlan = m_pullSession.getSessionPlan();
        m_cfgCtx = OiicInstaller.getConfigContext();
    }
    
  

    /**
     * Lifecycle hook with no work; all setup happens in doOperation.
     */
    public void initialize() {
    }

    public void dispose() {
    }

    /**
     * Reports the runtime class name, so a subclass reports its own name.
     */
    public String getName() {
        return getClass().getName();
    }

    
    /**
     * generate environmentVariables.properties file if needed
     */
    private void generateEnvVarsPropertiesFile(String OHLoc) {
        // Writes each session environment variable that has a non-null value into the properties
        // file under the home. If the session has none and this is not install mode, an existing
        // file is renamed to .bak. IO failures are logged, not thrown.
        OiicSessionContext sContext = m_pullSession.getSessionContext();

        // The path is the home joined to the relative properties location and the file name, then
        // converted to native form; the File below is built from that native path.
        String  fileLoc         =   OiixPathOps.concatPath(OHLoc, OiiiInstallAreaControl.getEnvVarsPropertiesFileRltLoc());
        String  absFileName     =   OiixPathOps.concatPath(fileLoc, OiiiInstallAreaControl.getEnvVarsPropertiesFileName());
        String  envVarsFileName =   OiixPathOps.getNativeForm(absFileName);
        File    fl              =   new File(envVarsFileName);

        // A non-empty set creates or rewrites the file; an empty set is handled by the else branch
        // at the end.
        if (!sContext.isEnvironmentVariableSetEmpty()) {                  


            FileOutputStream    fos         =   null;
            Properties          envProperties = new Properties();
            boolean             bLoadProps  =   false;

            try{
                if (null != fl) {       
                    // A new file needs its parent directories before createNewFile, and mkdirs
                    // runs only when the parent is missing.
                    if (!fl.exists()) {


                        if (!fl.getParentFile().exists()) 
                        {
                            OiixFileOps.mkdirs(fl.getParentFile());
                        }


                        fl.createNewFile();
                    }
                    else {
                        // An existing file is first copied to name.bak. Its content is then marked
                        // for loading, so earlier entries survive when the session adds new ones.
                        OiixFileOps.backUpFile(envVarsFileName, envVarsFileName + ".bak");
                        bLoadProps = true;           
                    }


                    // The file is opened even when it is new and empty. Its content is read only
                    // when the file already existed and this is install mode, so in other modes
                    // earlier entries are dropped and only the session values are written.
                    FileInputStream fin = new FileInputStream(fl);



                    if (bLoadProps && m_pullSession.isInstallMode() && null != fin)
                    {

                        // Loading has to come before the output stream below is opened, because
                        // FileOutputStream truncates the file to zero length.
                        envProperties.load(fin);
                    }

                    // Opening this stream truncates the file; from here on, earlier entries exist
                    // only in envProperties and in the .bak backup.
                    fos         =   new FileOutputStream(fl); 
                    if (null != fos) {
                        Iterator    keys        =   sContext.getEnvVarMapKeys();

                        // Session values overwrite loaded keys of the same name and are stored in
                        // native path form. Null values are skipped, so a loaded key keeps its old
                        // value. Example: a loaded PATH=/a plus a session PATH=/b writes PATH=/b.
                        while (keys.hasNext()) {
                            String  envVar      =   (String)keys.next();
                            String  envVarVal   =   (String) sContext.getEnvironmentVariableValue(envVar);

                            if (null != envVarVal) {
                                envProperties.setProperty(envVar, OiixPathOps.getNativeForm(envVarVal));
                            }
                        }

                        String copyRightHeader = OiixResourceBundle.getString("S_COPYRIGHT");


                        // store runs only when at least one property exists. Otherwise the
                        // truncated file stays empty and only a log line is written.
                        if (envProperties.elements().hasMoreElements()) {

                            envProperties.store(fos, copyRightHeader);
                        }
                        else {
                            OiiolTextLogger.appendText("no env vars set, no envVars.properties file is generated");
                        }

                        // Both streams are closed here with errors ignored; the finally block
                        // closes the output stream again and logs a failure there.
                        try{
                            if (null != fin) {
                                fin.close();
                            }

                            if (null != fos) {
                                fos.close();
                            }
                        }
                        catch(Exception e){
                            // ignore
                        }
                    }
                }
            }
            catch (IOException ioe) {
                // An IO failure while creating, loading or writing is only logged, and the
                // operation goes on without the file.
                OiiolTextLogger.appendText("can't write envVars.properties file");
            }
            finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                }
                catch (IOException ioe) {
                    OiiolTextLogger.appendText("can't write envVars.properties");
                }
            }
        }
        else {
            // With no session variables, outside install mode an existing file is renamed to .bak
            // so its old values are no longer read from the home; in install mode the file is left
            // in place.
            if (fl.exists() && !m_pullSession.isInstallMode()) {
                OiiolTextLogger.appendText("File " + fl.getAbsolutePath() + " exists.");
                OiixFileOps.rename(envVarsFileName, envVarsFileName + ".bak");
                OiiolTextLogger.appendText("Renamed the file to .bak ");
            }
            else
            OiiolTextLogger.appendText("no env vars set, no envVars.properties file is generated");
        }
    }

    /**
     * Runs the whole configuration setup and returns 0; isBack is not read. The steps are:
     * environment file and language add-on XML; then, when configuration can proceed, the copy and
     * rewrite of aggregate XMLs, creation of the framework session and activation of aggregates;
     * then inactive plug-ins, parameter passing and saving; finally, the chained-install
     * encapsulating aggregate copy and progress reporting.
     */
    public int doOperation(boolean isBack) throws OiifbEndIterateException {
        m_interfaceManager      = OiicSessionInterfaceManager.getInterfaceManager();

        OiifrProgressActionListener progressListener = (OiifrProgressActionListener) m_interfaceManager.getProgressListener();
        // Logs how many files lie under the jre directory of the scratch path named by the
        // oracle.installer.scratchPath system property.
        OiiolTextLogger.appendText("Config Initialize JRE files in Scratch :"
            + OiixFileOps.countFiles(System.getProperties().getProperty("oracle.installer.scratchPath") + "/jre"));

        OiisVariable oraHomeLoc = m_pullSession.getContext().getVariable("ORACLE_HOME");
        // Home location in standard form; it is reused, and extended with separators, further
        // down.
        String sOHLoc = OiixPathOps.getStandardForm((String) oraHomeLoc.getValue());
        
        OiisVariable oraHomeName = m_pullSession.getContext().getVariable("ORACLE_HOME_NAME");
        String sOHName = OiixPathOps.getStandardForm( (String) oraHomeName.getValue());
        
        // Runs in every mode, before the check on whether configuration can proceed.
        generateEnvVarsPropertiesFile(sOHLoc);
            
        // Language add-on mode writes an add-language XML listing the names of the upgraded
        // top-level entries of type 1; a write failure is logged and the rest continues.
        if (OiicPullSession.isLangAddonMode())
        {
            Vector topLevelEntitiesForAddLang = ((OiicLangAddonSession)( m_pullSession)).getTopLevelComponentsUpgraded();
            Vector topLevelCompsForAddLang = getCompsForAddLang(topLevelEntitiesForAddLang); 
            OiiiAddLanguageXMLWriter addLangXMLWriter = new OiiiAddLanguageXMLWriter(topLevelCompsForAddLang, sOHName, sOHLoc);        
            try 
            {
                addLangXMLWriter.write();
            } 
            catch(IOException ioe)
            {
                OiiolTextLogger.appendException(ioe);
            }
        }
        // The config context gates everything that copies or edits aggregate XML and builds the
        // framework session. When it says no, only the later steps guarded by m_cfwSession and by
        // the chain-install check still run.
        if(m_cfgCtx.canProceedForConfiguration(m_pullSession))
        {
            if(m_pullSession.isInstallMode()) {

                // The patch-set flag has to be set before copyAggregateXMLs, which reads
                // m_cfgCtx.isPatchSetInstall to add the patch sets to the entries it copies.
                if (isPatchSetInstall()) {                    
                    m_cfgCtx.setPatchSetInstall(true);
                }

                // Aggregates are copied only in install mode; other modes use the aggregate files
                // already in the home.
                copyAggregateXMLs();
            }
            // Clone mode removes the framework instance files in the home's config directory,
            // passing an empty prefix, and backs up the config tool command files before the tools
            // are set up again.
            if (m_pullSession.isCloneMode())
            {
                String configXMLDirName     = sOHLoc.concat(FORWARD_SLASH).concat(sConfigXMLRltPath);  
                configXMLDirName = OiixPathOps.getNativeForm(configXMLDirName);
                File f = new File( configXMLDirName  );
                if(f.exists())
                    OiixCFOps.deleteCFInstanceFiles(configXMLDirName, "");
                backupConfigToolCommandFiles();
            }
            // Edits the copied aggregate XMLs on disk; this has to run before the framework client
            // below loads them.
            if (!OiicPullSession.isLangAddonMode())            
                addStepsForPostInstallClassTool();
        
            // The session is created once per object, and a later call on the same object reuses
            // it.
            if(m_cfwSession == null) {
                boolean bDebug = false;
    
                List aggregatesToLoad = null;
                // Only the current top-level aggregate is passed in the list of aggregates to
                // load.
                String topLevelAggregateName = m_cfgCtx.getCurrentTopLevelAggregateName(m_pullSession);
                String[] TLAggrs = {
                topLevelAggregateName};
                aggregatesToLoad = Arrays.asList(TLAggrs);
                String cfgXMLPath = sConfigXMLRltPath;
                cfgXMLPath = OiixPathOps.getNativeForm(cfgXMLPath);
                // From here on sOHLoc ends with a separator; it is the home root given to the
                // framework client.
                sOHLoc = sOHLoc.concat(File.separator);
                OiiolTextLogger.appendText("cf session will be created for OH: " + sOHLoc + " TLAggr: " + topLevelAggregateName 
                + " instancePath: " + cfgXMLPath);
                // The client receives the home root, the relative config path as both its third
                // and fourth arguments, and the one-entry aggregate list.
                m_cfwClient = OiixCFOps.getCfwClient(bDebug, sOHLoc, cfgXMLPath, cfgXMLPath, aggregatesToLoad);
    
                if(m_cfwClient == null) {
                    // Without a client no plug-ins run. The session stays null and the later
                    // framework steps are skipped.
                    OiiolTextLogger.appendText("no cf client : execution of plugIns not done", OiiolTextLogger.LOG_WARNING);
                }
                else {
                    m_cfwSession = OiixCFOps.getCfwSession(m_cfwClient);
                    try {
                        // Logs the number of aggregate references under the common scope as a
                        // check that the session loaded; a failure here is only logged.
                        OiiolTextLogger.appendText("aggr ref length : " + m_cfwSession.getAggregateReferences("common").length);
                    }
                    catch (CfwException ce) {
                        OiiolTextLogger.appendException(ce);
                    }
                    OiiolTextLogger.appendText("cf session hashcode: " + m_cfwSession.hashCode());
                    OiiolTextLogger.appendText("cf session saved with key: " + sOHName + " " + topLevelAggregateName);
                    OiiolTextLogger.appendText("cf session is ok");
                }
    
                // Saved under the home name and the top-level aggregate name even when no session
                // was created, in which case null is saved.
                m_cfgCtx.saveCfwSession(m_cfwSession, sOHName, topLevelAggregateName);
                OiiolTextLogger.appendText("created and saved cf session for oh: " + sOHName);
            }
    
            if(m_cfwSession != null) {
                OiiolTextLogger.appendText("passing params to cf");
                if (!OiicPullSession.isLangAddonMode())                        
                {

                    try {
                        // Every aggregate reference is deactivated first, so that only the
                        // aggregates listed in copiedAggrs end up active.
                        Session.setActiveAllAggregateReferences(m_cfwSession, false);
                        // Add-node and clone sessions copied no aggregates in this run. The list
                        // is therefore rebuilt from the files in the home's config directory that
                        // pass the not-CFM filter, and an absent directory gives an empty list.
                        if (m_pullSession.isAddNodeMode()  || m_pullSession.isCloneMode())
                        {
                            OiixCFOps cfOps = new OiixCFOps();
                            String cfgXMLPath = sConfigXMLRltPath;
                           
                            sOHLoc = sOHLoc.concat(File.separator);
                             
                            // The directory scanned is the home joined to the relative config
                            // path, in native form.
                            String configXMLDirPathName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sOHLoc,cfgXMLPath));
                            File configXMLDir = new File(configXMLDirPathName);
                            if (configXMLDir.exists()) 
                                copiedAggrs = cfOps.getAggregateIDsCopiedAtInstall(configXMLDir,cfOps.getNotCFMFileFilter());
                            else
                                copiedAggrs = new Vector();
                        }
                        
                        // Each listed aggregate ID is made globally active; a CfwException stops
                        // the loop and is logged.
                        for(int ci = 0; ci < copiedAggrs.size(); ci++) {
                            String compId = (String) copiedAggrs.elementAt(ci);
                            m_cfwSession.setActiveGlobal(new CfwIdentifier(compId), true);
                        }
                    }
                    catch (CfwException ce) {
                        OiiolTextLogger.appendText(ce.getMessage());
                    }
                }
            }
        }//end if canProceedForConfig
        else
        {
            OiiolTextLogger.appendText("none of the components are configurable");
        }
        
        // Order: inactive optional plug-ins, then component parameters, then session parameters;
        // letCFSaveConfigInfo then persists the configuration.
        if(m_cfwSession != null) {
            setOptPlugInsActiveInActive();
            passComponentConfigParametersToCF();
            passSessionConfigParametersToCF();
            OiiolTextLogger.appendText("passing params to cf done");

            OiixCFOps.letCFSaveConfigInfo(m_cfwSession); // let CF save all the configuration info 
            OiiolTextLogger.appendText("done saving info by cf");                    
        }
        
        // The encapsulating aggregate is copied only in the first session of a chained install.
        // saveEncapsulatingAggrInfo fills the fields copyEncapAggr reads, so the two calls must
        // stay in this order.
        if(OiicConfigContext.isChainInstall(m_pullSession) && m_cfgCtx.isFirstInstallSession())
        {
            saveEncapsulatingAggrInfo();
            copyEncapAggr();
        }
        
        // When a listener exists, progress advances by one percent and the post-install phase is
        // reported as done.
        if (null != progressListener) {
            progressListener.addPercentage(1);
            progressListener.onDonePhase(OiifrProgressPhases.POSTINSTALLPHASE);
        }

        return 0;
    }
    
    /**
     * Renames the all-commands and failed-commands files to name.bak; a failed rename is logged
     * and does not stop the operation.
     */
    private void backupConfigToolCommandFiles()
    {
        String  sCfgAllCmdFile = OiiolTextLogger.getConfigToolCommandsFileName();
        String  sCfgFailedCmdFile = OiiolTextLogger.getFailedConfigToolCommandsFileName();
        boolean bBackup = false;
        bBackup = OiixFileOps.rename(sCfgAllCmdFile, sCfgAllCmdFile + ".bak");
        if(!bBackup)
            OiiolTextLogger.appendText("unable to back up file : " + sCfgAllCmdFile);
        bBackup = OiixFileOps.rename(sCfgFailedCmdFile, sCfgFailedCmdFile + ".bak");
        if(!bBackup)
            OiiolTextLogger.appendText("unable to back up file : " + sCfgFailedCmdFile);
    }
    
    /**
     * Decides whether this install is treated as a patch set. It returns false in language add-on
     * mode, false for a chained install, false when the current top-level component has type 1,
     * and true otherwise. Example: a non-chained session whose top-level ID has type 4 returns
     * true.
     */
    public boolean isPatchSetInstall()
    {
        if (!OiicPullSession.isLangAddonMode())        
        {
            boolean isPatchSetInstall = true;
            
            if (OiicConfigContext.isChainInstall(m_pullSession)) {
                isPatchSetInstall = false;
                return isPatchSetInstall;
            }
            
            if (m_cfgCtx.getCurrentTLCompID(m_pullSession).getCompType() == 1)
            {
                isPatchSetInstall = false;
                return isPatchSetInstall;                
            }
            return isPatchSetInstall;
        }
        else 
            return false;
    }

  
    
    
    /**
     * Reads the two session variables that describe the encapsulating aggregate into fields; a
     * missing variable is logged and its field stays null.
     */
    private void saveEncapsulatingAggrInfo() {
        OiicSessionContext oSessionContext = m_pullSession.getSessionContext();
        
        OiisVariable oVar = oSessionContext.getVariable("ENCAPSULATING_AGGREGATE_NAME");
        
        if (null != oVar) {
            m_encapAggrFileName = oVar.getValueAsString();
            String fileName = oVar.getValueAsString();
            
            String aggrName = fileName;
            // A trailing .xml is cut at the last dot, so my.aggr.xml gives my.aggr, while a name
            // without that suffix is used as is. endsWith is case-sensitive, so FILE.XML is kept
            // whole.
            if (fileName.endsWith(".xml")) {
                int indx = fileName.lastIndexOf('.');
                aggrName = fileName.substring(0,indx);
            }
            
           m_encapAggrName = aggrName;
           OiiolTextLogger.appendText("encapsulating aggrname: " + aggrName);
           OiiolTextLogger.appendText("encapsulating aggrfile Name: " + fileName);
        }
        else {
            OiiolTextLogger.appendText("no encapsulating aggregate name variable found");
        }
        
        oVar = oSessionContext.getVariable("INSTALL_INFO_DIR");
        
        if (null != oVar) {
            // The location is stored as given; copyEncapAggr appends the slash before joining the
            // file name.
            m_encapAggrLoc = oVar.getValueAsString();
            OiiolTextLogger.appendText("encapsulating aggr file loc: " + oVar.getValueAsString());
        }
        else {
            OiiolTextLogger.appendText("no encapsulating aggregate location variable found");
        }        
    }
    
    /**
     * remove non-component entries from the vector that has component entries
     * and patchset entries combined
     * @param compsPlusPatchSetList
     */    
    private Vector getCompsForAddLang(Vector compsPlusPatchSetList) {
        // Returns the names, not the IDs, of entries whose type is 1, in their original order; an
        // empty input gives an empty vector.
        Vector l = new Vector();
        for (int i=0; i<compsPlusPatchSetList.size();i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID)compsPlusPatchSetList.elementAt(i);
            if (cid.getCompType() == 1)
            {
                l.addElement(cid.getName());
            }
        }
        return l;
    }
    
    /**
     * Phase number passed to getSuccessfulAdditions and allDepsPastPhase: 10 when the
     * oracle.installer.ouiApiMode property equals true ignoring case, otherwise 60.
     */
    private int getCurrentPhase()
    {
        int iPhase=60;
        if(System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true")) {
            iPhase = 10;
        }
        return iPhase;
    }
    /**
     * copy the aggregate XMLs of the installed components, and the OUI config
     * variables XML, into the config XML directory of the Oracle home
     */
    private void copyAggregateXMLs() {
        // Copies the aggregate XML of each qualifying entry into the home's config directory: from
        // inside the component jar for non-top-level entries, straight from the scratch area for
        // top-level ones. The config variables XML is then copied and its OUI_CA command
        // rewritten. Errors are logged per entry and the loop goes on.
        int iPhase=getCurrentPhase();
        m_sessionPlan    = m_pullSession.getSessionPlan();    
        Vector installElems = new Vector();

        if (m_pullSession.isAddNodeMode())
        {
                // Boolean.getBoolean is true only when the system property equals true ignoring
                // case, so add-node sessions without that property copy nothing.
                if (! Boolean.getBoolean("oracle.installer.config")) 
                {  
                    return;
                }
                installElems=  m_sessionPlan.getSuccessfulAdditionsForAddNode();
        }
        else
        {
            // Entries past the current phase, plus the session plan's patch sets in a patch-set
            // install; union merges the two vectors.
            installElems=  m_sessionPlan.getSuccessfulAdditions(iPhase,true) ;
            
            if (m_cfgCtx.isPatchSetInstall()) 
            {
                Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();            
                installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
            }
        }

        for (int j=0;j<installElems.size();j++)
        {
            OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) installElems.elementAt(j);
            OiiiCompInstallID cid = icie.getCompInstallID();
        }

        Vector installIEs =  installElems;
        
        OiiiInstallCompInvEntry icie = null;
        boolean canCopyOuiConfigVariablesXML = false;
        
        int numInstalls = installIEs.size();
        
        // Walks the entries from last to first. Additional components met before the top-level
        // entry in this order are already in m_additionalCompConfigList when that entry's merge
        // runs.
        for (int i = numInstalls - 1; i >= 0; i--) 
        {
            icie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
            OiiiCompInstallID cid = icie.getCompInstallID();
            OiiiSourceAccess sacc = (OiiiSourceAccess) m_pullSession.getSourceAccess();
            OiiiStageCompInvEntry scie =
                (OiiiStageCompInvEntry) sacc.getStageInventory().getStageCompInvEntry(
                    cid);
            // An entry is handled only when all its dependencies are past the phase.
            if(m_cfgCtx.allDepsPastPhase(icie,iPhase,m_pullSession,m_sessionPlan))
            {
             // The aggregate is copied when the component is configurable, or its staged entry's
             // type is not 1, or it is top level.
             if(m_cfgCtx.compIsConfigurable(cid,m_pullSession) || scie.getCompInstallID().getCompType() != 1  || scie.isTopLevel() ) 
             {//compIsConfigurable

                 // NOH components get no aggregate copy and do not enable the config variables
                 // copy.
                 if(cid.isNOHComp())
                 {
                   OiiolTextLogger.appendText("for NOH component: "+icie.getName()+ "config tools, if any, are skipped");
                 }
                 else {
                     canCopyOuiConfigVariablesXML = true;
                             String sStgAbsLoc         = null; //absolute path of stage area
                             String sAggrXMLAbsName    = null;
                             String sConfigXMLDir      = null;
             
                             // Paths: the config directory is home plus slash plus the relative
                             // config path, and the stage location is the scratch path plus a
                             // separator; for example, scratch /tmp/s gives /tmp/s/.
                             OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
                             String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
                             sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
                             sConfigXMLDir     = sOraHomeAbsPath.concat(sConfigXMLRltPath);
             
                             String sScratchPath = System.getProperty("oracle.installer.scratchPath");
                             String sLoc = OiixPathOps.getStandardForm(sScratchPath);
                             sStgAbsLoc          = sLoc + File.separator;
             
             
                             OiiolTextLogger.appendText("stage loc: " + sStgAbsLoc);
                             OiiolTextLogger.appendText("Copying Aggr XML for: " + icie.getName());
                             // The name is recorded once even if several entries share it, and
                             // doOperation later activates each recorded name.
                             if (!copiedAggrs.contains (cid.getName()) )
                             {
                                 copiedAggrs.addElement(cid.getName());
                             }
                             try  
                             {
                                 // A failure to create the directory or change its permissions is
                                 // logged, and the copy is still attempted.
                                 OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(sConfigXMLDir));
                                 OiixFileOps.changePermissions(OiixPathOps.getNativeForm(sConfigXMLDir),OiixCFOps.S_PERMS_FOR_CFW_DIR);
                             }
                             catch (Exception e) 
                             {
                                 OiiolTextLogger.appendException(e);
                             }

             
                             if(!scie.isTopLevel()) 
                             {
                                 
                                 // For a non-top-level entry this is the path of the XML inside
                                 // the jar: package directory, slash, name.version.xml. Example:
                                 // component comp at version 10.2.0 gives
                                 // <pkgdir>/comp.10_2_0.xml.
                                 String sXMLPath           = OiixPathOps.getStandardForm(OiiiStageAreaControl.genPackageNameDir(cid));
                                 sXMLPath          = sXMLPath.concat(FORWARD_SLASH); //in jar/zip file
                                 String sCompVersion = cid.getVersion().getVerString();
                                 sCompVersion = sCompVersion.replace('.','_');
                                 String sXMLName = cid.getName().concat(DOT).concat(sCompVersion).concat(".xml");
                                 sAggrXMLAbsName   = sXMLPath.concat(sXMLName);
                             }
                             else 
                             {                               
                                 // A top-level entry's XML lies directly in the scratch directory,
                                 // for example <scratch>/comp.10_2_0.xml.
                                 String sCompVersion = cid.getVersion().getVerString();
                                 sCompVersion = sCompVersion.replace('.','_');
                                 sAggrXMLAbsName = sStgAbsLoc.concat(cid.getName().concat(DOT).
                                                         concat(sCompVersion).concat(".xml"));
                             }//else
             
                             //for addon components are like additional components and so are handled differently for top level components xml
                             if (isComponentInstalledAsAdditionalComponent(cid))
                             {
                                // Only the name is stored; mergeAggregates rebuilds the path when
                                // it edits the top-level aggregate.
                                m_additionalCompConfigList.add(cid.getName());
                                 OiiolTextLogger.appendText("Adding " + cid.getName() + " with location " + sAggrXMLAbsName + " to the map" ,
                                                            OiiolTextLogger.LOG_TRACE);
                             }

                             if(!scie.isTopLevel()) 
                             {             
                                 Vector plats=scie.getPlatforms();
                                 if(plats==null) OiiolTextLogger.appendText("No Platform found");
                                 String [] compLocs = null;
                                 // The jar path is the scratch directory plus the staged entry's
                                 // jar name in native form. The XML is extracted only when the jar
                                 // has an entry with exactly that name; otherwise a missing-file
                                 // line is logged at detailed level or above.
                                 String jarName = OiixPathOps.getNativeForm(scie.getJarName());
                                 String sJarAbsName = sStgAbsLoc.concat(jarName);
                                 try {
                                     // The jar is opened to test for the entry, then
                                     // OiixJarOps.extractFile writes the entry into the config
                                     // directory.
                                     ZipFile zf = new ZipFile(sJarAbsName);
                                     String zipEntryName = sAggrXMLAbsName;
                                     if((zf.getEntry(zipEntryName)) != null)
                                         OiixJarOps.extractFile(zipEntryName,sJarAbsName, OiixPathOps.getNativeForm(sConfigXMLDir));
                                     else if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                                         OiiolTextLogger.appendText("FileNotFound: " + sAggrXMLAbsName);
                                 }//try
                                 catch (IOException  ioe) {
                                     OiiolTextLogger.appendException(ioe);
                                 }          //catch
                             }//if(!scie.isTopLevel()) 
                             else 
                             {//this is top level aggregate. copy the XML from stageArea to ORACLE_HOME
                                 String sCompVersion = cid.getVersion().getVerString();
                                 sCompVersion = sCompVersion.replace('.','_');
                                 // The destination is the config directory plus name.version.xml,
                                 // the same name that addStepsForPostInstallClassTool and
                                 // mergeAggregates later parse.
                                 String sDestFileName = sConfigXMLDir.concat(cid.getName().concat(DOT).concat(sCompVersion).concat(".xml"));
             
                                 
                                 try {
                                     File srcXMLFile = new File(OiixPathOps.getNativeForm(sAggrXMLAbsName));
                                     if( srcXMLFile == null)
                                     {
                                         if (OiiolTextLogger.getLogLevel() == OiiolTextLogger.LOG_DETAILED)
                                         {
                                             OiiolTextLogger.appendText("FileNotFound: " + OiixPathOps.getNativeForm(sAggrXMLAbsName));
                                         }
                                     } else if (srcXMLFile.exists()) 
                                     {
                                         // Copies the staged top-level XML to its versioned name
                                         // with the framework file permissions, using the same
                                         // flag values as every other copy in this class.
                                         OiixFileOps.copyFile(OiixPathOps.getNativeForm(sAggrXMLAbsName),
                                                                OiixPathOps.getNativeForm(sDestFileName),
                                                                true,
                                                                true,
                                                                false,
                                                                true,
                                                                OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
                                                                null,
                                                                null,
                                                                null,
                                                                false);    
                                         // A top-level component of type 1 also merges its
                                         // additional components into the configuration action.
                                         if (cid.getCompType() == 1)
                                         {
                                             m_actionTypeListForAdditionalCompsMerge_TLComp  = new String[] 
                                                                       {"purging:drastic", "cloning:drastic", "configuration"};        
                                         }
                                         // Recorded only after the copy returns; the merge below
                                         // reads the copied file, not the staged one.
                                         m_topLevelAggregateFile = OiixPathOps.getNativeForm(sDestFileName);
                                         OiiolTextLogger.appendText("The Top level Aggreage File = " + m_topLevelAggregateFile);
                                         // Merges the additional components collected so far into
                                         // each top-level aggregate of type 1 or 4 listed in the
                                         // install inventory for this home.
                                         if (null != m_additionalCompConfigList && m_additionalCompConfigList.size() > 0)
                                         {
                                             addAdditionalCompsToTLAggregate();
                                         }

                                     } else if (OiiolTextLogger.getLogLevel() == OiiolTextLogger.LOG_DETAILED) 
                                     {
                                                 OiiolTextLogger.appendText("FileNotFound: " + sAggrXMLAbsName);
                                     }
                                 } catch (OiifbCancelException e) {
                                     OiiolTextLogger.appendText(e.getMessage());
                          
                                 } catch (IOException ioe) {
                                     OiiolTextLogger.appendException(ioe);
                          
                                 }
                             }//else - this is top level component
             
                 }// for non noh components
                 
             }//compIsConfigurable
            }//alldeps check
        }//for installs

        // The config variables XML is copied only when at least one non-NOH entry passed the
        // checks above.
        if(canCopyOuiConfigVariablesXML) {
            
            String sStgAbsLoc         = null; //absolute path of stage area
            String sAggrXMLAbsName    = null;
            String sConfigXMLDir      = null;

            OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
            String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
            sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
            sConfigXMLDir     = sOraHomeAbsPath.concat(sConfigXMLRltPath);

            String sScratchPath = System.getProperty("oracle.installer.scratchPath");
            String sLoc = OiixPathOps.getStandardForm(sScratchPath);
            sStgAbsLoc          = sLoc + File.separator;

            // The source is <scratch>/<name>.xml and the destination is
            // <configdir>/<name>.<version>.xml, with the version from OiicInstVersion and its dots
            // replaced by underscores.
            String sOuiConfigVariablesFileName = sStgAbsLoc.concat(sOuiConfigVariablesXMLFileName.concat(".xml"));
            
            String OuiConfigVariablesVersion = OiicInstVersion.getOuiConfigVariablesVersion().getVerString();
            OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.','_');
            String sDestFileName = sConfigXMLDir.concat(sOuiConfigVariablesXMLFileName.concat(".").concat(OuiConfigVariablesVersion).concat(".xml"));
            //Copy the Ouiconfigvars as well
            File f = new File( OiixPathOps.getNativeForm( sOuiConfigVariablesFileName) );
            if (f.exists()) 
            {                
                FileInputStream fis = null;
                try {
                    
                    // remove any existing instance files of the oui config variables before copying
                    File existingOuiConfigVarsFile = new File( OiixPathOps.getNativeForm( sDestFileName) );
                    // When a versioned copy already exists, the instance files that share the
                    // config variables name are deleted before the new copy is made.
                    if (existingOuiConfigVarsFile.exists())
                      OiixCFOps.deleteCFInstanceFiles(sConfigXMLDir,sOuiConfigVariablesXMLFileName);
                    
                    // Copied with the same framework file permissions as the aggregates.
                    OiixFileOps.copyFile(OiixPathOps.getNativeForm(sOuiConfigVariablesFileName),
                                            OiixPathOps.getNativeForm(sDestFileName),
                                            true,
                                            true,
                                            false,
                                            true,
                                            OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
                                            null,
                                            null,
                                            null,
                                            false); 
                    //Replace the command of the OUI_CA plugin in oui configvars xml with the JRE location
                    
                    DOMParser parser = new DOMParser();
                    // If the copied file cannot be opened, the input source stays null and the
                    // failure is only logged.
                    InputSource is=null;
                    try {
                        fis = new FileInputStream(OiixPathOps.getNativeForm(sDestFileName));
                        is = new InputSource(fis);
                    } catch (FileNotFoundException e) {
                        OiiolTextLogger.appendText(e.getMessage());
                    }
                    try {
                        parser.parse(is);
                    } catch (XMLParseException xpe) {
                       OiiolTextLogger.appendText(xpe.getMessage());
                    } catch (SAXException se) {
                        OiiolTextLogger.appendText(se.getMessage());
                    } catch (IOException ioe) {
                       OiiolTextLogger.appendException(ioe);
                    }
                 // The parsed document is edited only when parsing produced one.
                 XMLDocument doc=parser.getDocument();
                 OiixCFOps cfops = new OiixCFOps();
                 NSResolver nsr = cfops.getCFNSResolver();
                 if (null != doc)
                 {
                     // With isSilent true, the first CmdExec child is set to the JRE location and
                     // a NonSilent CmdExec with the same value is appended. The empty resource
                     // arguments mean updateDisplayResourceJar adds no DisplayResourceJar, because
                     // it needs all three to be non-empty.
                     replacePlugInCommand(doc, 
                                          nsr,
                                          OUI_CA,
                                          true,
                                          OiixCFOps.getJreLocation(),
                                          OiixCFOps.getJreLocation(),
                                          "" ,
                                          "",
                                          ""); 
                    // The edited document replaces the copied file at the same versioned path.
                    OiixCFOps.writeXMLDocument(doc,OiixPathOps.getNativeForm(sDestFileName));
                 }
                                    
                } catch (OiifbCancelException e) {
                    OiiolTextLogger.appendText(e.getMessage());
         
                } catch (IOException ioe) {
                    OiiolTextLogger.appendException(ioe);
         
                } finally {
                    // The input stream is closed here whether or not parsing and writing
                    // succeeded.
                    try {
                        if (null != fis)
                        fis.close();
                    } catch (IOException ioe) {
                        OiiolTextLogger.appendException(ioe);
                    }
                   }
             
            }
        }            
    }
    
    private void copyEncapAggr() { 
        // Relies on the fields that saveEncapsulatingAggrInfo set just before, in doOperation. The
        // directory gets a trailing slash before native conversion, so the file name can be
        // appended directly.
        String encapsulatingAggrLoc = m_encapAggrLoc;

        encapsulatingAggrLoc = OiixPathOps.getNativeForm(encapsulatingAggrLoc.concat(FORWARD_SLASH));
        
        String encapsulatingAggrFileName = m_encapAggrFileName;
        
        
        OiiolTextLogger.appendText("copying " + encapsulatingAggrFileName + " from " + encapsulatingAggrLoc);
        
        copyEncapAggrToOH(encapsulatingAggrLoc, encapsulatingAggrFileName);
    }

    private void copyEncapAggrToOH(String srcLoc, String fileName) {
        // The version part of the destination name comes from the config variables version, not
        // from the encapsulating aggregate. Example: ID encap and version 1.0 give
        // <configdir>/encap.1_0.xml.
        String OuiConfigVariablesVersion = OiicInstVersion.getOuiConfigVariablesVersion().getVerString();
        OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.','_');

        OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
        String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
        sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
        String sConfigXMLDir     = sOraHomeAbsPath.concat(sConfigXMLRltPath);

        String encapAggrId = m_encapAggrName;
        String sDestFileName = sConfigXMLDir.concat(encapAggrId.concat(".").concat(OuiConfigVariablesVersion).concat(".xml"));

        String srcFileName = srcLoc.concat(fileName);
        File f = new File( OiixPathOps.getNativeForm(srcFileName) );
        // A missing source is logged and nothing is copied; copy failures are also only logged.
        if (f.exists()) {
            try {
                OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFileName),
                                     OiixPathOps.getNativeForm(sDestFileName),
                                     true,
                                     true,
                                     false,
                                     true,
                                     OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
                                     null,
                                     null,
                                     null,
                                     false);
            }
            catch (OiifbCancelException e) {
                OiiolTextLogger.appendText(e.getMessage());
            }
            catch (IOException ioe) {
                OiiolTextLogger.appendText(ioe.getMessage());
            }
        }
        else
        OiiolTextLogger.appendText("encapsulating aggr not found to copy to first oh");
    }


    /**
     * For each suppressed tool ID, scans the tool details of the component that owns it, which can
     * differ from the component that asked for the suppression. Class-based tools whose internal
     * name matches, ignoring case, are collected and removed from their aggregate files by
     * removeSuppressedTools. XML-based tools, with no class name but an aggregate name, are only
     * logged and stay scheduled.
     */
    private void processSuppressTools(Vector supTools) {
        int noOfToolsToSuppress = supTools.size();
        Vector removeList = new Vector();

        for(int j = 0;j < noOfToolsToSuppress ;j++) {
            OiiiConfigToolID tid = (OiiiConfigToolID) supTools.elementAt(j);
            OiiiCompInstallID compid = tid.getCompID();
            OiisCompInstallation compInst = (OiisCompInstallation) m_pullSession.getCompInstall(compid);
            OiisCompProperties compPrps = compInst.getProperties();
            Vector configTools = compPrps.getConfigToolDetails();
            for(int l = 0;l < configTools.size();l++) {
                 OiisConfigToolDetails conftd = (OiisConfigToolDetails) configTools.elementAt(l);
                if (null != conftd && null != conftd.getToolClassName()  && conftd.getToolClassName().length() >  0) 
                {
                         OiiiConfigToolID ctid = conftd.getConfigToolID();

                         if (tid.getInternalName().equalsIgnoreCase(ctid.getInternalName())) {
                             removeList.add(conftd);
                         }
                 }
                 else
                 if (null != conftd && 
                     (null == conftd.getToolClassName() || 
                      (null != conftd.getToolClassName() && conftd.getToolClassName().length()  <= 0)) && 
                     conftd.getAggregateName() != null && conftd.getAggregateName().length() > 0)
                 {
                     OiiolTextLogger.appendText("XML based Configuration Tools are not supported for suppression, hence the tool " + (conftd.getConfigToolID()).getInternalName() + " for component " + conftd.getConfigToolID().getCompID().getName() + " shall be considered for execution");
                 }
            }
        }
        removeSuppressedTools(removeList);

    }



    /**
     * For each entry past the phase that has config tools, parses its aggregate XML in the home,
     * applies suppression and platform filtering, rewrites the plug-in invocations for its tools
     * and writes the result back. Entries without config tools still have their suppression lists
     * applied. It reads the files copyAggregateXMLs placed, so it runs after that method.
     */
    private void addStepsForPostInstallClassTool() {
        int iPhase=getCurrentPhase();
        m_sessionPlan    = m_pullSession.getSessionPlan();
        Vector installElems = new Vector();

        if (m_pullSession.isAddNodeMode())
        {
                // The same early return as copyAggregateXMLs: add-node sessions go on only when
                // oracle.installer.config is true.
                if (! Boolean.getBoolean("oracle.installer.config")) 
                { //-noconfig
                    return;
                }
                installElems=  m_sessionPlan.getSuccessfulAdditionsForAddNode();
        }
        else
        {
            installElems=  m_sessionPlan.getSuccessfulAdditions(iPhase,true);
            
            if (m_cfgCtx.isPatchSetInstall()) 
            {
                Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();            
                installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
            }
        }

        Vector installIEs =  installElems;
        int numInstalls = installIEs.size();

        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        
        //Read the tools to execute and update the list m_alToolsToExecuteForClone 
        if(m_pullSession.isCloneMode())
        {
            updateToolsToExecute(iac.getExecuteToolsAtCloneFileLoc(m_pullSession.getOHIndex()));
        }
        OiiiInstallCompInvEntry icie = null;
        /* iterate across all the elements successfully installed so far.
         * if the entry has a config tool, add them as steps
         */
        for (int i = numInstalls - 1; i >= 0; i--) 
        {
            icie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
            OiiiCompInstallID cid = icie.getCompInstallID();

            if(!m_cfgCtx.allDepsPastPhase(icie,iPhase,m_pullSession,m_sessionPlan )) {
                continue;
            }

            // A component without config tools may still list tools of other components to
            // suppress; those are handled, then the entry is skipped.
            if(!m_cfgCtx.compHavingCfgTool(cid,m_pullSession)) {
            	
            	OiisCompInstallation ci = null;
            	OiisCompProperties compProps = null; 

    	        int noOfToolsToSuppress = 0;
    	    	Vector suppressTools = new Vector();

    	    	// When no properties are found, no suppression list is read and nothing is
    	    	// suppressed for this entry.
    	    	compProps = m_cfgCtx.getCompProperties(cid,m_pullSession);
	
    			if(null != compProps) {
    				suppressTools = compProps.getConfigToolsToSuppress();    		        
    		        noOfToolsToSuppress = suppressTools.size();
    			}
		    	
		        //We have to suppress the tools here
    		    if(noOfToolsToSuppress != 0)    {
					OiiolTextLogger.appendText("comp: "+icie.getName()+ " has tools: " + noOfToolsToSuppress + " getting suppressed");
					processSuppressTools(suppressTools);				
		        }
                
                continue;
            }

            // The vector is created on first need. The entry is recorded before its XML is parsed,
            // so later lookups by name find the component even if the parse fails.
            if(m_compsWithCfgTool == null) {
                m_compsWithCfgTool = new Vector();
            }

            m_compsWithCfgTool.addElement(icie); //multiple tools : one comp

            DOMParser parser = new DOMParser();
            InputSource is=null;
            FileInputStream fis = null;
            OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
            String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
            sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
            String oraHomeLoc = sOraHomeAbsPath;
            String compVersion = cid.getVersion().getVerString();
            compVersion = compVersion.replace('.','_');
            // Path of the aggregate file in the home, for example
            // <home>/<configdir>/comp.10_2_0.xml, the name copyAggregateXMLs gave the copy.
            String aggrXMLFileName = (cid.getName()).concat(DOT).concat(compVersion).concat(".xml");
            String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
            String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
            // Open and parse failures are only logged, and processing continues with whatever
            // document the parser holds.
            try {
                fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
                is = new InputSource(fis);
            } catch (FileNotFoundException e) {
                OiiolTextLogger.appendText(e.getMessage());
            }
            try {
                parser.parse(is);
            } catch (XMLParseException xpe) {
               OiiolTextLogger.appendText(xpe.getMessage());
            } catch (SAXException se) {
                OiiolTextLogger.appendText(se.getMessage());
            } catch (IOException ioe) {
               OiiolTextLogger.appendException(ioe);
            }
         XMLDocument doc=parser.getDocument();
         OiixCFOps cfops = new OiixCFOps();
         NSResolver nsr = cfops.getCFNSResolver();
         //Copy the file for performing insertions
         String aggrXMLName_bak =  aggrXMLAbsName.concat(UNDERSCORE_BAK);
         OiisCompInstallation ci = (OiisCompInstallation) m_pullSession.getCompInstall(cid);
         OiisCompProperties compProps = m_cfgCtx.getCompProperties(cid,m_pullSession);
         Vector tools = compProps.getConfigToolDetails();
         Vector suppressTools = compProps.getConfigToolsToSuppress();
         int noOfTools = tools.size();
         int noOfToolsToSuppress = suppressTools.size();
         OiiolTextLogger.appendText("no. of tools to supress: "+noOfToolsToSuppress+ " for comp: "+ icie.getName());
         Vector toolsToSuppress = new Vector();
         int j;
         // A separate copy of the suppression list, used for both the on-disk removal and the
         // in-memory check below.
         for(j = 0;j < noOfToolsToSuppress ;j++) 
         {
        	 toolsToSuppress.addElement(suppressTools.elementAt(j));
         }
         Vector toolDetails = new Vector();
         Vector toolsNotSupportingCurrentPlat  = new Vector(); 
         // Each tool's display name is read by its external name ID from the component's resource
         // bundle in the default locale; the display name is the PlugIn id matched in the XML. On
         // failure the message is logged and the display name stays as it was. Tools are then
         // split by whether they support the current platform.
         for(j = 0;j < noOfTools ;j++) 
         {
        	 OiisConfigToolDetails cd = (OiisConfigToolDetails) tools.elementAt(j);
        	 {
                 try
                 {
                      Object sDispName = OiixJarResourceBundle.extractLanguageBundle(null, ci.getCompJarInfo().getResourceBundleClass(),OiixLanguage.DEFAULT_LOCALE, ci.getCompJarInfo().getResourcesClass()).getObject(cd.getExternalNameID());
                      cd.setDisplayName((String)sDispName);
                 } catch (Exception e) 
                 {
                	 OiiolTextLogger.appendText(e.getMessage());                
                 }
              }
        	 if(cd.isCurrentPlatSupported(OiixPlatform.getCurrentPlatform()))
        	 {                 
        	  toolDetails.addElement(cd);
        	 }
        	 else
        	 {
            	  toolsNotSupportingCurrentPlat.add(cd);            	  
        	 }
         }
         //We have to suppress the tools here
         if(toolsToSuppress.size() != 0) 
         {        			
        	 OiiolTextLogger.appendText("comp: "+icie.getName()+ " has tools: " + noOfToolsToSuppress + " getting suppressed");
        	 processSuppressTools(toolsToSuppress);
        	 
         }
         Vector removeList = new Vector();
         
         // A tool is suppressed when toolShouldBeSuppressed finds the same internal name with a
         // compatible component ID; the tool is then dropped from toolDetails and its invocation
         // removed under the current action.
         int totalTools = toolDetails.size();
		 for(int k=0;k<totalTools;k++)
		 {
			 OiisConfigToolDetails configDet = (OiisConfigToolDetails) toolDetails.elementAt(k); 
			 OiiiConfigToolID configId = configDet.getConfigToolID();
			 if(toolShouldBeSuppressed(configId,toolsToSuppress))
			 {
				 removeList.addElement(configDet);//tools marked for removal
			 }
		 }
		 int numRemoves = removeList.size();
		 for(int l=0;l<numRemoves;l++)
		 {
		   // removeElement drops the first equal element. The list holds the same detail objects,
		   // so each suppressed tool is removed once.
		   toolDetails.removeElement(removeList.elementAt(l)); //remove the suppressed tools
           OiisConfigToolDetails remctd=(OiisConfigToolDetails)removeList.elementAt(l);
           OiiolTextLogger.appendText("tool: "+remctd.getDisplayName()+"is removed from execution");
		 }
		 removeInvalidPlugInInvocations(doc, nsr, removeList, OiixCFOps.getActionName(),true );
		 
  	     // Tools not supported on this platform lose their invocations in the configuration action
  	     // (patchsetconfigure in a patch-set install) and in purgingdrastic, cloningdrastic and
  	     // addingnode.
  	     if (null != toolsNotSupportingCurrentPlat && toolsNotSupportingCurrentPlat.size() > 0)                 	
  	     {
  	    	 if (m_cfgCtx.isPatchSetInstall()) 
  	    	 {
		         removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "patchsetconfigure",true);
  	    	 } else {
  	    		 removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "configuration",true);
  	    	 }
		     removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "purgingdrastic",true );
		     removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "cloningdrastic",true ); 
		     removeInvalidPlugInInvocations(doc, nsr, toolsNotSupportingCurrentPlat, "addingnode",true ); 		     		    
  	     }		
		 
         // Only tools that survived suppression and platform filtering reach addPlugInInvocations.
         addPlugInInvocations(doc, nsr, toolDetails, icie);
         String compName = cid.getName();
          
         // The document goes to the _bak path. The block below deletes the original, copies the
         // _bak file over it and then deletes the _bak file.
         OiixCFOps.getTransformedXML(doc, aggrXMLName_bak);
         try
         {
              String srcFile = aggrXMLAbsName.concat(UNDERSCORE_BAK);
              String destFile = aggrXMLAbsName;
              File ospFile = new File(OiixPathOps.getNativeForm(destFile));
              // The original is deleted before copyFile writes the new content to its path.
              ospFile.delete();
                     OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFile),
                                               OiixPathOps.getNativeForm(destFile),
                                               true,
                                               true,
                                               false,
                                               true,
                                               OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
                                               null,
                                               null,
                                               null,
											   false);
                        File newFile = new File(OiixPathOps.getNativeForm(srcFile));
						newFile.delete();
         }
         catch (OiifbCancelException e)
         {
            OiiolTextLogger.appendText(e.getMessage());
        
         }
         catch (IOException ioe)
         {               
            OiiolTextLogger.appendException(ioe);
        
         }
       }//for installs
    }

    /**
     * Rebuilds m_alToolsToExecuteForClone from the file, one tool internal name per line, taken as
     * the text before the first colon; for example, the line toolA:extra adds toolA. A line
     * starting with OnlyLogCommands sets oracle.installer.config to false and adds nothing, and
     * blank lines give no token and are skipped. A missing or unreadable file is logged and leaves
     * the list empty rather than null.
     */
    private void updateToolsToExecute(String sFileName)
    {
        m_alToolsToExecuteForClone = new ArrayList();
        
           
        
        BufferedReader br = null;
        try {
           
     
            String input;
     
            br = new BufferedReader(new FileReader(sFileName));
     
            while ((input = br.readLine()) != null) {
               StringTokenizer st = new StringTokenizer(input, DELIMITER);
                if (st.hasMoreElements())
                {
                     String sConfigToolName = st.nextToken();
                    if(sConfigToolName.equalsIgnoreCase(s_sOnlyLogConfigCommands))                        
                    {
                          System.setProperty("oracle.installer.config","false");                      
                       continue;
                    }                    
                    m_alToolsToExecuteForClone.add(sConfigToolName);
                }

            }
     
        } catch (FileNotFoundException f) {
            OiiolTextLogger.appendText(f.getMessage());
        } catch (IOException e) {
            OiiolTextLogger.appendException(e);
     
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                OiiolTextLogger.appendException(e);
            }
        }
     }

    

    /**
     * For each tool, parses its component's aggregate XML in the home, removes the listed tools'
     * invocations under the current action, writes the document as UTF-8 to the _bak file and
     * copies that over the original. When several tools belong to one component, its file is
     * parsed and rewritten once per tool.
     */
    private void removeSuppressedTools(Vector remList) {
			for (int i = 0; i < remList.size(); i++) {
				OiisConfigToolDetails cd = (OiisConfigToolDetails) remList.elementAt(i);
				OiiiCompInstallID cid = cd.getConfigToolID().getCompID();
				DOMParser parser = new DOMParser();
				InputSource is=null;
				FileInputStream fis = null;
				OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
				String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
				sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
				String oraHomeLoc = sOraHomeAbsPath;
				String compVersion = cid.getVersion().getVerString();
				compVersion = compVersion.replace('.','_');
				String aggrXMLFileName = (cid.getName()).concat(DOT).concat(compVersion).concat(".xml");
				String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
				String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
				try {
					fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
					is = new InputSource(fis);
				} catch (FileNotFoundException e) {
					OiiolTextLogger.appendText(e.getMessage());
				}
				try {
					parser.parse(is);
				} catch (XMLParseException xpe) {
				   OiiolTextLogger.appendText(xpe.getMessage());
				} catch (SAXException se) {
					OiiolTextLogger.appendText(se.getMessage());
				} catch (IOException ioe) {
				   OiiolTextLogger.appendException(ioe);
				}
			XMLDocument doc=parser.getDocument();
			OiixCFOps cfops = new OiixCFOps();
            NSResolver nsr = cfops.getCFNSResolver();
            FileOutputStream oFileWriter = null;
            OutputStreamWriter oWriter = null;
            String aggrXMLName_bak =  aggrXMLAbsName.concat(UNDERSCORE_BAK);
            // The temporary file is the aggregate path plus _bak, in native form.
            File newXMLFile = new File(OiixPathOps.getNativeForm(aggrXMLName_bak));
            BufferedWriter oBufferedWriter = null;
            PrintWriter oPrintWriter = null;
            try {
                oFileWriter = new FileOutputStream(newXMLFile);
                oWriter = new OutputStreamWriter(oFileWriter, "UTF-8");
            } catch (IOException ioe) {
                OiiolTextLogger.appendException(ioe);
            }
            oBufferedWriter = new BufferedWriter(oWriter);
            oPrintWriter    = new PrintWriter(oBufferedWriter);
            // The whole removal list is passed, so invocations of any listed tool found in this
            // document are removed, not just the current tool's.
            removeInvalidPlugInInvocations(doc, nsr, remList, OiixCFOps.getActionName(), true );
            try 
            {
                 
                 doc.print(oPrintWriter);
            } 
            catch (IOException ioe) 
            {
                OiiolTextLogger.appendException(ioe);                                                       
            } 
            finally 
            {
                 try 
                 {
                     // Writers are closed from the outermost inward, then the input stream.
                     oPrintWriter.close(); 
                     oBufferedWriter.close();
                     oWriter.close();
                     oFileWriter.close();
                     if (null != fis)
                         fis.close();
                 } 
                 catch (IOException ioe) 
                 {
                     OiiolTextLogger.appendException(ioe);
                  }
            }
            try
            {
              String srcFile = aggrXMLAbsName.concat(UNDERSCORE_BAK);
              String destFile = aggrXMLAbsName;
              File ospFile = new File(OiixPathOps.getNativeForm(destFile));
              // As in addStepsForPostInstallClassTool, the original is deleted, replaced by the
              // _bak content, and the _bak file removed.
              ospFile.delete();
                     OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFile),
                                               OiixPathOps.getNativeForm(destFile),
                                               true,
                                               true,
                                               false,
                                               true,
                                               OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT,
                                               null,
                                               null,
                                               null,
											   false);
                        File newFile = new File(OiixPathOps.getNativeForm(srcFile));
						newFile.delete();
            }
             catch (OiifbCancelException e)
            {
               OiiolTextLogger.appendText(e.getMessage());
        
            }
            catch (IOException ioe)
            {
               OiiolTextLogger.appendException(ioe);        
            }
                   }//for loop	
            }

    /**
     * look for component aggregate in component vector
     *
     * @param aggrName
     */
    public boolean aggrHavingCfgTool(String aggrName) {
        // Linear search by exact, case-sensitive component name. m_compsWithCfgTool must already
        // exist, so this is for use after addStepsForPostInstallClassTool has recorded a
        // component.
        for (int i = 0; i < m_compsWithCfgTool.size(); i++) {
            OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) m_compsWithCfgTool.elementAt(i);
            OiiiCompInstallID cid = icie.getCompInstallID();
            String cName = cid.getName();
            if (cName.compareTo(aggrName) == 0)
                return true;
        }

        return false;
    }

    /**
     * Returns true on the first entry whose internal name equals configID's exactly and whose
     * component ID isCompatible with configID's. It returns false when none match or the list is
     * empty.
     */
    private boolean toolShouldBeSuppressed(OiiiConfigToolID  configID
    											,Vector toolsToSuppress               )
    {
    	int size = toolsToSuppress.size();    	
    	for (int i = 0; i < size; i++) 
    	{
    		OiiiConfigToolID cfgid = (OiiiConfigToolID) toolsToSuppress.elementAt(i);
    		if (configID.getInternalName().equals(cfgid.getInternalName()))
    		{     		    		
    		    //If version is compatible suppress tool
    			OiiiCompInstallID cid1 = configID.getCompID();
                OiiiCompInstallID cid2 = cfgid.getCompID();
                if(cid1.isCompatible(cid2))
                {
                	return true;       
                }	
    		}
    	}

    	return false;    	
    }
    
    /**
     * remove plugin invocations that are based on invalid action names
     * ( tool isnt coming with installable, tools name isnt valid )
     * 
     * @param PlugInList: tools list to consider for plugin removal.
     * @param isRemList: true -- consider tools from PlugInList
     * 					 false -- consider all, except tools coming in PlugInList
     * 
     */
    private void removeInvalidPlugInInvocations(XMLDocument doc,
    											NSResolver nsr,
    											Vector PlugInList,
    											String actionName, boolean isRemList) {
    	// Collects the display names of the listed tools, then selects each PlugInRef under the
    	// given action; for action configuration the path is
    	// //agg:Action[@id='configuration']/agg:ActionStep/agg:PlugInInvocation/agg:PlugInRef.
    	// With isRemList true, invocations whose idref matches a listed name, ignoring case, are
    	// removed; with false, invocations whose idref matches no listed name are removed. The
    	// ActionStep stays even when emptied.
    	Vector plugInIDs = new Vector();
        for (int i = 0; i < PlugInList.size(); i++) 
        {
            OiisConfigToolDetails cd = (OiisConfigToolDetails) PlugInList.elementAt(i);
            String plugInName = cd.getDisplayName();
            plugInIDs.addElement(plugInName);
        }
        

        // select match PlugInInvocation/PlugInRef:idref with the given action type
        String nodePath = "//" + "agg:" + "Action" +
                          "[@" + "id" + "='" +
                          actionName + "']/" + "agg:" + "ActionStep" + "/" + "agg:" +
                          "PlugInInvocation"  + "/" + "agg:" +
                          "PlugInRef";
        
        try {
              //find plugin invocation ref matching the action of interest.
              NodeList plugInRefNodes =  doc.selectNodes(nodePath, nsr);

              for (int i = 0; i < plugInRefNodes.getLength(); i++) 
              {
                  
                  XMLElement plugInRef = (XMLElement) plugInRefNodes.item(i);
                  String plugInID = plugInRef.getAttribute("idref");
                  
                  if(isRemList) {        	      
                      for(int ii = 0;ii < plugInIDs.size();ii++) {
                          if(((String)plugInIDs.elementAt(ii))
                                  .compareToIgnoreCase(plugInID) == 0)
                          {
                            { //plugInId is in the removal list                            
                                // The invocation is the PlugInRef's parent and is removed from its
                                // ActionStep; break stops the search after the first matching
                                // name.
                                Node  plugInvNode      = plugInRef.getParentNode(); 
                                Node  actionStepNode = plugInvNode.getParentNode(); //action step

                                actionStepNode.removeChild(plugInvNode);                     
                                break;
                            }       		  
                                          }
                        }//for
                  }else {
                            //list of task to be done only.
                       boolean found = false; 	  
                       for(int ii = 0;ii < plugInIDs.size();ii++) 
                       {
                           if(((String)plugInIDs.elementAt(ii))
                                   .compareToIgnoreCase(plugInID) == 0)
                           {
                            found = true;
                           }            	        
                       }//for
                       if(!found)
                       {
                        Node  plugInvNode      = plugInRef.getParentNode(); 
                        Node  actionStepNode = plugInvNode.getParentNode(); //action step

                        actionStepNode.removeChild(plugInvNode);                                                 
                       }  	        
                  }                         
              }//for           
        }
        catch (XSLException xse) {
            OiiolTextLogger.appendException(xse);
        }
    }

    /**
     * Makes the invocations in one aggregate document match the given tools. Invocations under the
     * current action for tools not in the list are removed first. Each tool is loaded from its
     * component jar, given its context and initialised. Then, depending on the mode and its flags,
     * its commands are replaced and its invocations added with arguments or removed across the
     * configuration, purging, cloning and add-node actions. Empty invocations are pruned at the
     * end.
     */
    private void addPlugInInvocations(XMLDocument doc, NSResolver nsr,
            Vector PlugInList,OiiiInstallCompInvEntry icie) {
        OiisVariable oraHomeName = m_pullSession.getContext().getVariable("ORACLE_HOME_NAME");
        String sHomeName = oraHomeName.getValueAsString();

        String actionName = OiixCFOps.getActionName();        
        // false selects keep-list mode, so only the tools in PlugInList keep invocations under
        // this action.
        removeInvalidPlugInInvocations(doc, nsr, PlugInList, actionName,false );
        int numPlugins = PlugInList.size();
        for (int i = 0; i < numPlugins; i++) {
            OiisConfigToolDetails cd =
                (OiisConfigToolDetails) PlugInList.elementAt(i);
            OiiiConfigToolID confToolID = cd.getConfigToolID();
            OiiiCompInstallID cid = cd.getConfigToolID().getCompID();
            OiisCompInstallation ci = (OiisCompInstallation) m_pullSession.getCompInstall(cid);
            OiisCompJarLoader cjl = (OiisCompJarLoader) ci.getCompJarLoader();
            OiisCompContext compContext = (OiisCompContext)ci.getContext();
            //update the displayname and pass it to the plugin invocation.
            try 
            {
                // The display name is refreshed from the resource bundle; it is the PlugIn id that
                // every XML lookup below uses.
                Object sDispName = OiixJarResourceBundle.extractLanguageBundle(null, ci.getCompJarInfo().getResourceBundleClass(),OiixLanguage.DEFAULT_LOCALE, ci.getCompJarInfo().getResourcesClass()).getObject(cd.getExternalNameID());
                cd.setDisplayName((String)sDispName);
            } catch (Exception e) 
            {
                OiiolTextLogger.appendText(e.getMessage());
            }

            OiiolTextLogger.appendText("processing tool: "+cd.getDisplayName()); 
            OiisPostInstallTool pTool = null;


            // A null class name or a load failure leaves pTool null, and the tool is skipped with
            // its invocations untouched apart from the pruning above.
            try {
                    String toolClassName = cd.getToolClassName();
                    if(toolClassName != null){
                    pTool = cjl.loadConfigTool(toolClassName);
                    }
            } catch (ClassNotFoundException e) {
                OiiolTextLogger.appendText(e.getMessage());
            } catch (InstantiationException e) {
                OiiolTextLogger.appendText(e.getMessage());
            } catch (IllegalAccessException e) {
                OiiolTextLogger.appendText(e.getMessage());
            }
            
            if (pTool == null) {
                continue;
            }
		// In add-node mode the context is rebuilt from the install inventory for this home instead
		// of taken from the installation.
		if(m_pullSession.isAddNodeMode()) {

    			compContext = OiisCompContext.
    					createContextFromInstallInv(icie,
    							m_pullSession.getOHIndex());
    		}
            
            // The context has to be set before init, which runs against it.
            pTool.setCompContext(compContext);
            pTool.init();
            if (pTool.isRequired())
            {
                if (m_compsHavingRecCfgTools == null)
                {
                    m_compsHavingRecCfgTools = new Vector();
                }
                m_compsHavingRecCfgTools.addElement(cid); 
            }

            // A tool not invoked at install, in install mode, is removed from the configuration
            // action (patchsetconfigure in a patch-set install) and kept only for the deinstall,
            // clone and add-node actions it supports.
            if (!pTool.getInvokeAtInstall() && m_pullSession.isInstallMode()) {
                  String plugInName = cd.getDisplayName();
                  if (m_cfgCtx.isPatchSetInstall()) 
                  {
                    removePlugInInvocation(doc, nsr, "patchsetconfigure", plugInName);
                  } else { 
                    removePlugInInvocation(doc, nsr, "configuration", plugInName);
                  } 
                  // Each getDeinstallCmd call follows the matching initialize call: interactive
                  // first with code 2, then silent with code 4. The resource jar path is
                  // inventory/Scripts joined to the entry's jar name, which is where deinstall
                  // resolves the display text.
                  if (pTool.getInvokeAtDeinstall()) { //Check for deinstall support.
                      boolean isSilent = pTool.isSilentDeinstall();
                      pTool.interactiveDeinstallInitialize(); 
                      String interactiveCmd = pTool.getDeinstallCmd(2, true);
                      pTool.silentDeinstallInitialize();
                      String silentCmd = pTool.getDeinstallCmd(4, true);
                      replacePlugInCommand(doc, nsr, plugInName, isSilent, silentCmd, 
                                           interactiveCmd,cd.getExternalNameID(),
                                           ci.getCompJarInfo().getResourcesClass(),
                                           OiixPathOps.concatPath("inventory" + File.separator + "Scripts",
                                                                  icie.getJarName())); //for deinstall the text resolution is based on invScrpts/jar
                      
                      // With a deinstall log, the purging invocation gets its arguments; otherwise
                      // the invocation is removed from purgingdrastic.
                      if (pTool.needDeinstallLog()) 
                      {
                          addPlugInInvocationForDeinstallOnlyTools(doc, nsr, plugInName, cid.getName());
                      } else 
                             removePlugInInvocation(doc, nsr, "purgingdrastic", plugInName);
                    } 
                    else 
                        removePlugInInvocation(doc, nsr, "purgingdrastic", plugInName);    
                    // A clone-capable tool gets cloneInitialize before its code 5 command and
                    // arguments, has its command replaced as non-silent, and gets an invocation
                    // with silent arguments in cloningdrastic; other tools are removed from
                    // cloningdrastic.
                    if(pTool.isClone())
                    {
                        pTool.cloneInitialize(); 
                        String [] silentArgs= pTool.getCommandLineArgs(5);
                        String cmd = pTool.getCommand(5);
                        replacePlugInCommand(doc, nsr, plugInName, false,
                                             cmd, cmd,cd.getExternalNameID(),
                                             ci.getCompJarInfo().getResourcesClass(),
                                             OiixPathOps.concatPath("inventory" + File.separator + "Scripts",
                                                                   icie.getJarName()));
						OiiolTextLogger.appendText("adding plugin invocation for: " + plugInName + "to support only clone mode");
						// The clone invocation takes its required flag from the tool, is not
						// exit-only, supports silent mode and carries only silent arguments.
						addPlugInInvocation(doc, nsr, "cloningdrastic", plugInName, pTool.isRequired(),false, true, silentArgs, null);             	
                    }
                    else
					{
						OiiolTextLogger.appendText("removing plugin invocation for: " + plugInName + "as it doesnt support clone mode");
						removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);
					}
                    /*removing unsupporting additional components for addnode*/
                    if(!pTool.isAddNode())
                    {
                      OiiolTextLogger.appendText("removing plugin invocation for: " + plugInName + "as it doesnt support addnode mode");
                      removePlugInInvocation(doc, nsr, "addingnode", plugInName);    
                    }
            }
            else    
            {
				// Covers tools invoked at install, or any tool outside install mode. In install
				// mode the cloningdrastic and addingnode invocations are first adjusted to what
				// the tool supports.
				if(m_pullSession.isInstallMode())
                {
				 	if(!pTool.isClone())
					{
						OiiolTextLogger.appendText("removing plugin invocation for: " + cd.getDisplayName() + "as it doesnt support clone mode");
						removePlugInInvocation(doc, nsr, "cloningdrastic", cd.getDisplayName());
					}
					else{
					     String plugInName = cd.getDisplayName();
					     // In install mode a clone-capable tool gets cloneInitialize, then code 5
					     // arguments, then an invocation in cloningdrastic.
					     pTool.cloneInitialize(); 		
					     String [] silentArgs= pTool.getCommandLineArgs(5);					     
						 OiiolTextLogger.appendText("adding plugin invocation for: " + plugInName + "to support only clone mode");
						 addPlugInInvocation(doc, nsr, "cloningdrastic", plugInName,pTool.isRequired(), false, true, silentArgs, null);
					}					
					/*removing unsupporting additional components for addnode*/
					if(!pTool.isAddNode())
					{
					    OiiolTextLogger.appendText("removing plugin invocation for: " + cd.getDisplayName() + "as it doesnt support add node mode");
					    removePlugInInvocation(doc, nsr, "addingnode", cd.getDisplayName());
					}
                }
                String plugInName = cd.getDisplayName();
            	// The command uses the code from getToolLaunchType, and it is treated as silent
            	// when the tool supports either silent install or silent deinstall.
            	String cmd = pTool.getCommand(getToolLaunchType(m_pullSession,pTool));
            	boolean isSilent = pTool.isSilentDeinstall() || pTool.isSilentInstall();
                replacePlugInCommand(doc, nsr, plugInName, isSilent, cmd,cmd,cd.getExternalNameID(),ci.getCompJarInfo().getResourcesClass(),OiixPathOps.concatPath("inventory" + File.separator + "Scripts",
                                          icie.getJarName()));
        /*If clone mode initialize tool with clone mode*/
        if(m_pullSession.isCloneMode())
        {                   
		    // Clone mode initialises the tool for cloning when it supports cloning; otherwise for
		    // silent install in a silent session with a silent-capable tool; otherwise
		    // interactively.
		    if(pTool.isClone())
		        pTool.cloneInitialize(); 
			else if (OiicPullSession.isSilentMode() && pTool.isSilentInstall()) 
			{ 
				pTool.silentInstallInitialize();
			}
			else 
			{
				pTool.interactiveInstallInitialize();
			}
		}			
        else
        if(m_pullSession.isAddNodeMode())
        {
        	// In add-node mode a tool without add-node support loses its addingnode invocation and
        	// is skipped, so no post-install tool is set on it below.
        	if(!pTool.isAddNode())
        	{
        		removePlugInInvocation(doc, nsr, "addingnode", plugInName);
        		continue;
        	}   
        	pTool.addNodeInitialize();        
        }        
        else
        {// after doing removal and replacement with commands and such.		
          // Outside clone and add-node mode, the tool is initialised for silent or interactive
          // install to match the session.
          if (OiicPullSession.isSilentMode()) 
          {
              pTool.silentInstallInitialize();                    
          }
          else
          {
              pTool.interactiveInstallInitialize();                
          }
        }        


        // The initialised tool is stored on its details, where the optional-tool check below reads
        // it back.
        cd.setPostInstallTool(pTool);

        /* Removes the plugin invocation from the purging drastic step
        * unless a deinstall log is needed
        */
        if(!m_pullSession.isAddNodeMode()) {
        String plugName = cd.getDisplayName();
        String aggrName = cid.getName();
        // Outside add-node mode, tools needing a deinstall log get purge arguments, as decided by
        // isDeinstallLogNeeded; other tools are removed from purgingdrastic.
        if(isDeinstallLogNeeded(plugName, aggrName)) {
            addPlugInInvocationsForDeinstall(doc, nsr, plugName, aggrName);
        }
        else {
          removePlugInInvocation(doc, nsr, "purgingdrastic", plugName);
        }
     }
        /* In clone mode a tool that doesn't support cloning is removed from the
         * cloning operation; unless it is listed as a tool to execute for clone,
         * it is skipped here.
         */
        if(m_pullSession.isCloneMode() && !pTool.isClone())
        {
            removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);        
			if(m_alToolsToExecuteForClone.indexOf(confToolID.getInternalName()) == -1)
			{
			    String [] obj={cd.getDisplayName()};
			    String sMsg = OiixResourceBundle.getString("S_CONFIG_CLONE_FAILURE");
                sMsg = MessageFormat.format(sMsg, obj);
                OiiolTextLogger.appendText(sMsg,OiiolTextLogger.LOG_BASIC);	
				continue; 				
			}
			else
			{
			    String [] obj={cd.getDisplayName()};
                String sMsg = OiixResourceBundle.getString("S_CONFIG_CLONE_FORCE_EXECUTE");
                sMsg = MessageFormat.format(sMsg, obj);
                OiiolTextLogger.appendText(sMsg,OiiolTextLogger.LOG_BASIC);
			}	
        }

            //if mandatory (universal case)
            if (pTool.isRequired() && pTool.isAutoLaunch()) {
                // Session type 1 builds both argument sets: interactiveInstallInitialize then code
                // 1 arguments, and silentInstallInitialize then code 3 arguments. The tool is then
                // initialised once more for the session's actual mode, so its final state matches
                // how it will run.
                if (OiicPullSession.getSessionType() == 1)
                {

                    String [] silentArgs = null;        
                    String [] interactiveArgs = null;
                    actionName = OiixCFOps.getActionName();
                    boolean supportsSilentMode = false;
                    if (pTool.isSilentInstall()) {
                        supportsSilentMode = true;
                    }
                    if(pTool.isInteractiveInstall())
                    {
                        plugInName = cd.getDisplayName();
                        pTool.interactiveInstallInitialize();
                        interactiveArgs = pTool.getCommandLineArgs(1);                    
                    }

                    if(pTool.isSilentInstall())
                    {
                        plugInName = cd.getDisplayName();
                        pTool.silentInstallInitialize();
                        silentArgs = pTool.getCommandLineArgs(3);
                    }

                    if (OiicPullSession.isSilentMode()) 
                    {
                        pTool.silentInstallInitialize();                    
                    }
                    else
                    {
                        pTool.interactiveInstallInitialize();                
                    }

                    // The invocation in the current action is marked required, is not exit-only,
                    // and carries both argument sets.
                    addPlugInInvocation(doc, nsr, actionName, plugInName, true,false, supportsSilentMode, silentArgs, interactiveArgs);

                    String resourceBundleID = sHomeName + cid.getName() + plugInName;
                    String resourceBundleName = cd.getExternalName();

                }
                else
                {              
                    // Other session types pass a single argument set for the launch type, with
                    // silent support taken from the tool.
                    plugInName = cd.getDisplayName();
                    String[] arg = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession,pTool));            
                    actionName = OiixCFOps.getActionName();
                    addPlugInInvocation(doc, nsr, actionName, plugInName, true, false, pTool.isSilentInstall(), arg, null);
                }

            }
            else
            {
                // A silent session cannot run a tool that lacks silent install, so its invocation
                // is removed from the current action and a failure message is logged.
                if (OiicPullSession.isSilentMode() && !pTool.isSilentInstall()) {
                     String [] obj={cd.getDisplayName()};  
                     String sMsg = OiixResourceBundle.getString("S_CONFIG_INSTALL_FAILURE");
                     sMsg = MessageFormat.format(sMsg, obj);
                removePlugInInvocation(doc, nsr, OiixCFOps.getActionName(), cd.getDisplayName());
                    OiiolTextLogger.appendText(sMsg,OiiolTextLogger.LOG_BASIC);
                }
                else{
                                        
                    // When the component context lists optional tools, a non-required tool is
                    // added only if its internal name is in that list, ignoring case; with no
                    // list, the tool is added.
                    String[] sToolsName = compContext.getOptionalConfigTools();                    
                    boolean bAddTool=true;
                    if((null != sToolsName) && !(cd.getPostInstallTool().isRequired()))
                    {                       
                        bAddTool = isToolPresent(cd.getConfigToolID().getInternalName(),sToolsName);
                    }
                    String alName = pTool.getAutoLaunchVariable();
                    if(bAddTool)
                    {
                        // Optional auto-launch tools follow the same argument building as required
                        // ones, with isRequired false.
                        if (pTool.isAutoLaunch()) 
                        {
                            if (OiicPullSession.getSessionType() == 1)
                            {  
                                String [] silentArgs = null;        
                                String [] interactiveArgs = null;
                                actionName = OiixCFOps.getActionName();        
                                boolean supportsSilentMode = false;
                                if (pTool.isSilentInstall()) {
                                     supportsSilentMode = true;
                                }
                                if(pTool.isInteractiveInstall())
                                {
                                     plugInName = cd.getDisplayName();
                                     pTool.interactiveInstallInitialize();
                                     interactiveArgs = pTool.getCommandLineArgs(1);
                                }

                                if(pTool.isSilentInstall())
                                {
                                    plugInName = cd.getDisplayName();
                                    pTool.silentInstallInitialize();
                                    silentArgs = pTool.getCommandLineArgs(3);                    
                                }

                                if (OiicPullSession.isSilentMode()) 
                                {
                                        pTool.silentInstallInitialize();
                                }
                                else
                                {
                                        pTool.interactiveInstallInitialize();                
                                }

                                addPlugInInvocation(doc, nsr, actionName, plugInName,false, false, supportsSilentMode, silentArgs, interactiveArgs);
                                String resourceBundleID = sHomeName + cid.getName() + plugInName;
                                String resourceBundleName = cd.getExternalName();
                            }
                            else
                            {
                                plugInName = cd.getDisplayName();
                                String[] arg = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession,pTool));    
                                actionName = OiixCFOps.getActionName();
                                addPlugInInvocation(doc, nsr, actionName, plugInName,false, false, pTool.isSilentInstall(), arg, null);
                            }
                        } 
                        else 
                        if (pTool.isVisible()) 
                        {
                            if (!pTool.isRequired()) {
                                if (OiicPullSession.getSessionType() == 1)
                                {  
                                    String [] silentArgs = null;        
                                    String [] interactiveArgs = null;
                                    actionName = OiixCFOps.getActionName();        
                                    boolean supportsSilentMode = false;
                                    if (pTool.isSilentInstall()) {
                                         supportsSilentMode = true;
                                    }

                                    if(pTool.isInteractiveInstall())
                                    {
                                         plugInName = cd.getDisplayName();
                                         pTool.interactiveInstallInitialize();
                                         interactiveArgs = pTool.getCommandLineArgs(1);                    
                                    }
                                    if(pTool.isSilentInstall())
                                    {
                                        plugInName = cd.getDisplayName();
                                        pTool.silentInstallInitialize();
                                        silentArgs = pTool.getCommandLineArgs(3);
                                    }
                                    if (OiicPullSession.isSilentMode()) 
                                    {
                                        pTool.silentInstallInitialize();
                                    }
                                    else
                                    {
                                        pTool.interactiveInstallInitialize();                
                                    }
                                    // isExitOnly true sets this tool's PlugIn invocation attribute
                                    // to detached before its arguments are added.
                                    addPlugInInvocation(doc, nsr, actionName, plugInName, false, true, supportsSilentMode, silentArgs, interactiveArgs); 
                                    String resourceBundleID = sHomeName + cid.getName() + plugInName;
                                    String resourceBundleName = cd.getExternalName();
                                }
                                else
                                {
                                    plugInName = cd.getDisplayName();
                                    String[] arg = pTool.getCommandLineArgs(getToolLaunchType(m_pullSession, pTool));
                                    actionName = OiixCFOps.getActionName();
                                    addPlugInInvocation(doc, nsr, actionName, plugInName, false, true,pTool.isSilentInstall(),arg,null);
                                }
                              }
                             else {
                                    // A required tool that is visible but not auto-launch has its
                                    // invocation removed from the current action.
                                    plugInName = cd.getDisplayName();
                                    actionName = OiixCFOps.getActionName();
                                    removePlugInInvocation(doc, nsr, actionName,plugInName);
                                }
                        } else {
                            // A tool that is neither auto-launch nor visible is removed from the
                            // current action, and also from the cloning and add-node actions when
                            // it does not support them.
                            plugInName = cd.getDisplayName();
                            actionName = OiixCFOps.getActionName();

                            removePlugInInvocation(doc, nsr, actionName, plugInName);
                            /* Plugins should be removed from cloning and addnode step if the tool dont
                             * support cloning and addnode operation
                             */
                            if(!pTool.isClone())
                             removePlugInInvocation(doc, nsr, "cloningdrastic", plugInName);
                             if(!pTool.isAddNode())
                                  removePlugInInvocation(doc, nsr, "addingnode", plugInName);

                        }//else
                    }//if(bAddTool)
                    else
                    {
						//set the corresponding installed component's tool to be inactive
						m_cfgCtx.savePlugInToBeInActive(cid.getName(), plugInName);
						OiiolTextLogger.appendText(plugInName+" is set to be inactive");
                    }
                }//else
            }//else not required
        }//section and tool handling for different session type
        } //for each tool

        // Inside the loop, actionName is only ever reassigned to OiixCFOps.getActionName(), so
        // this prunes the empty invocations of the current action.
        hanldleEmptyPluginInvocations(doc, nsr, actionName);        
    }//addPluginInvocations
    
    /**
     * Removes each PlugInInvocation under the action that has no child nodes, such as one whose
     * PlugInRef was removed. Under DOM rules a whitespace text node counts as a child, so an
     * invocation holding only whitespace is kept. Any exception is logged.
     */
    public void hanldleEmptyPluginInvocations(XMLDocument xDoc, NSResolver nsr, String actionName)
    {
        NodeList emptyNodes = null;
        
        String nodePath = "//" + "agg:" + "Action" + "[@" + "id" + "='" +
                          actionName + "']/" + "agg:" + "ActionStep" + "/" + "agg:" +
                          "PlugInInvocation"; 
        try {
            emptyNodes = xDoc.selectNodes(nodePath, nsr);

            if(null!=emptyNodes)
            {                
                for(int i=0; i<emptyNodes.getLength(); i++)
                {                               
                    Node n = emptyNodes.item(i);
                    if(!n.hasChildNodes())
                    {                    
                        Node parent=n.getParentNode();
                        parent.removeChild(n);
                    }
                }
            }

            } catch (Exception e) {            
                        OiiolTextLogger.appendException(e);
                    }
    }
/**
 * Adds a DisplayResourceJar to a PlugIn that lacks one, and only when the resource ID, class and
 * jar are all non-empty. The PlugIn's display_id is set to ID@class, for example S_X@Res, and the
 * new element holds a Path with the jar. It goes before the CmdExec when one exists, otherwise at
 * the end of the PlugIn.
 */
private void updateDisplayResourceJar(XMLDocument doc, NSResolver nsr,String plugInID, String resourceID,String resourceClass,String resourceJar) throws XSLException 
{
    String scmdnodePath = "//" + "agg:" + "PlugIn" +
    "[@" + "id" + "='" + plugInID +
    "']/" + "agg:" + "CmdExec";
    XMLElement ocmdNode = (XMLElement) doc.selectSingleNode(scmdnodePath, nsr);
    String sdispnodePath = "//" + "agg:" + "PlugIn" +
                             "[@" + "id" + "='" + plugInID +
                             "']/" + "agg:" + "DisplayResourceJar";
    // An existing DisplayResourceJar leaves the document unchanged.
    XMLElement sdispNode = (XMLElement) doc.selectSingleNode(sdispnodePath, nsr);
    //If resource bundle does not exist, plugin exists and a jar/class name is specified then
    //add the resource jar
    if(sdispNode==null)
    {
        boolean bCmdNodePresent = false;
        XMLElement repplugInNode=null;
        if (null != ocmdNode)
        {   
            //mark that its cmdexec node and
            //parent of cmdnode needs to be used
           bCmdNodePresent = true;
           repplugInNode = (XMLElement)ocmdNode.getParentNode();
        }
        else
        {
           String repnodePath = "//" + "agg:" + "PlugIn" +
                                "[@" + "id" + "='" + plugInID + "']";
           repplugInNode = (XMLElement)doc.selectSingleNode(repnodePath, nsr);
        }

        XMLElement resjar=null;
        if (null != repplugInNode)
        {
            if (   resourceID   != null && resourceID.length()   > 0 && 
                   resourceClass!= null && resourceClass.length()> 0 && 
                   resourceJar  != null && resourceJar.length()  > 0)
            {
                repplugInNode.setAttribute("display_id",resourceID+"@"+resourceClass );
                resjar = new XMLElement("agg:DisplayResourceJar");
                XMLElement resjarPath = new XMLElement("agg:Path");
                resjarPath.addText(resourceJar);
                resjar.appendChild(resjarPath);
                
            }
            if(bCmdNodePresent)
            {
                if(null!=resjar)
                {
                    repplugInNode.insertBefore(resjar, ocmdNode); 
                }
            }
            else
            {
                if(null!=resjar)                        
                {
                    repplugInNode.appendChild(resjar); 
                }
            }
        }
        
    }    
}

/**
 * For each component with plug-ins recorded as inactive, lists the optional tools of its framework
 * aggregate for the current silent mode and action type, skipping detached ones. Each tool whose
 * plug-in ID exactly equals a recorded name has its invocation marked inactive. A framework error
 * for one component is logged and the next component is tried.
 */
private void setOptPlugInsActiveInActive()
{
     if( (null != m_cfgCtx ) &&
        (m_cfgCtx.plugInsToBeSetInactive()) )
     {
         String[] compsHavingOptToolsInactivated = m_cfgCtx.getCompsWithPlugInsToBeInActive();
        
         if(null != compsHavingOptToolsInactivated)
         {
             for (int i = 0; i < compsHavingOptToolsInactivated.length; i++ )
             {
                 IAggregate aggr = OiixCFOps.getAggregate(m_cfwSession, compsHavingOptToolsInactivated[i]);                 
                 if( null != aggr )
                 {
                     boolean silent       = OiicPullSession.isSilentMode();  //get the mode
                     boolean retry        = false;                                            
                     boolean skipDetached = true;                            //skip detached
                     ActionType at        = OiixCFOps.getActionType();
    
                     String[] plugInsToBeInActive  = m_cfgCtx.getPlugInsToBeInActive(compsHavingOptToolsInactivated[i]);
                     
                     if(null != plugInsToBeInActive)
                     {                         
                         try {
                             // listOptionalTools receives the session's silent flag, retry false,
                             // skipDetached true, the literal true, and the framework action type.
                             IMicroStepStateReference[] msRefs = aggr.listOptionalTools(silent, retry, skipDetached, true, at);
                             for(int lt=0; lt < msRefs.length; lt++)
                             {
                                 IMicroStepState mstate = m_cfwSession.getMicroStepState(msRefs[lt]);
                                 
                                 for(int plugCount=0; plugCount < plugInsToBeInActive.length; plugCount++)
                                 {                                     
                                     if(mstate.getPlugInID().compareTo(plugInsToBeInActive[plugCount]) == 0)
                                     {
                                         mstate.getPlugInInvocationState().setActive(false);                                
                                         OiiolTextLogger.appendText("PlugInInvocation for PlugIn - "+mstate.getPlugInID()+" is set as inactive");                                         
                                     }
                                 }
                             }
                         } catch (CfwException cfe)
                         {
                             OiiolTextLogger.appendText("can't set plugin invocation active-inactive");             
                         }
                     }
                 }
             }
         }         
     }
}

/**
 * Replace the command associated with a PlugIn
 * 
 * @param doc        : Document
 * @param nsr        : Namespace
 * @param plugInName : Plug In for which command needs to be replaced
 * @param isSilent   : Plug In is silent or not
 * @param silentCmd  : Silent Command
 * @param interactiveCmd : Interactive Command
 * @param resourceId: Id of the text associated with the plugin in resource bundle.
 */
private void replacePlugInCommand(XMLDocument doc, NSResolver nsr,String plugInName, boolean isSilent,   String silentCmd, String interactiveCmd,String resourceID,String resourceClass,String resourceJar)
  {               
      // When the PlugIn has a CmdExec and isSilent is true, its first child's value becomes
      // silentCmd and a new NonSilent element holding a CmdExec with interactiveCmd is appended to
      // the PlugIn; otherwise the first child becomes interactiveCmd. The first child is expected
      // to be the command text. Each silent call appends one more NonSilent element.
      try 
      {
          
          // Every plugin and document handled by this object gets its own DisplayResourceJar check.
          updateDisplayResourceJar(doc, nsr,plugInName,resourceID, resourceClass, resourceJar);
          String nodePath = "//"+ "agg:" + "PlugIn" +"[@"+"id"+"='"+plugInName+"']/"+
                             "agg:" + "CmdExec";
          Node cmdExecNode = doc.selectSingleNode(nodePath,nsr);
          //If Plug in already doesnt have command node, replace is not required.
          if(cmdExecNode != null)
          {
              if(isSilent)
              {
                  //Replace the silent and non-silent commands
                  NodeList cmdNodeList = cmdExecNode.getChildNodes();
                  // item(0) is taken to be the command text node, and its value is replaced in
                  // place.
                  Node cmdNode = (Node)cmdNodeList.item(0);
                  cmdNode.setNodeValue(silentCmd);
                  nodePath = "//"+"agg:" + "PlugIn" +"[@"+"id"+"='"+plugInName+"']";
                  Node plugInNode = doc.selectSingleNode(nodePath);
                  
                  //Add the interactive command as a NonSilent child of the Plugin
                  XMLElement _nonSilentTag = new XMLElement("agg:"+"NonSilent");
                  plugInNode.appendChild(_nonSilentTag);
                  XMLElement cmdExecNd = new XMLElement("agg:" + "CmdExec");
                  cmdExecNd.appendChild(doc.createTextNode(interactiveCmd));
                  _nonSilentTag.appendChild(cmdExecNd);
              }
              else
              {
                  //Replace only the Non-Silent Command
                  NodeList cmdNodeList = cmdExecNode.getChildNodes();
                  Node cmdNode = (Node)cmdNodeList.item(0);
                  cmdNode.setNodeValue(interactiveCmd);
              }
          }
          else
          {
              OiiolTextLogger.appendText(plugInName + "PlugIn is not found in XML");
          }          
      } 
      catch (XSLException xce) 
      {
          OiiolTextLogger.appendText(xce.getMessage());
      }
  }


    /**
     * Removes one plug-in's invocation from one action. The first PlugInRef whose idref equals the
     * name exactly is removed from its invocation, and that invocation from its ActionStep, which
     * is kept. A missing reference is logged and nothing changes.
     */
    private void removePlugInInvocation(XMLDocument doc, NSResolver nsr, String actionName, String plugInName)
    {
        // select match PlugInInvocation/PlugInRef:idref with the given plugin name
        String nodePath = "//" + "agg:" + "Action" +
                          "[@" + "id" + "='" +
                          actionName + "']/" + "agg:" + "ActionStep" + "/" + "agg:" +
                          "PlugInInvocation"  + "/" + "agg:" +
                          "PlugInRef" + "[@" + "idref" +
                          "='" + plugInName + "']";
    Node plugInvNode = null;
    Node actionStepNode = null;
      try
      {
              Node n = doc.selectSingleNode(nodePath,nsr);

              if(n != null)
                  plugInvNode = n.getParentNode();
              else
                  OiiolTextLogger.appendText("can't remove invocation for plugin: " + plugInName + " from Action: " + actionName);

              //remove the plugininvocation
              if(plugInvNode != null){
                  plugInvNode.removeChild(n);

                  actionStepNode = plugInvNode.getParentNode();

                  if(actionStepNode != null){
                      actionStepNode.removeChild(plugInvNode);
                  }
                  else
                      OiiolTextLogger.appendText("can't remove plug invocation, no actionstep found for plugin invocation for plugin: " + plugInName + "in action: " + actionName);
                        }

      }
      catch(XSLException xe)
      {
        OiiolTextLogger.appendException(xe);
      }
    }




    /**
     * Removes each ActionStep directly under the action with the given id; the node list is fully
     * selected before removal begins, and an XPath error is logged.
     */
    private void removeInValidActionSteps(XMLDocument doc, NSResolver nsr, String actionName)
    {

        try
        {
                String nodePath = "//" + "agg:" + "Action" +
                                  "[@" + "id" + "='" +
                                  actionName + "']";
                Node actionNode = doc.selectSingleNode(nodePath , nsr);

                nodePath = "//" + "agg:" + "Action" +
                                  "[@" + "id" + "='" +
                                  actionName + "']/" + "agg:" + "ActionStep";

                NodeList nl =  doc.selectNodes(nodePath, nsr);

                for(int i = 0; i < nl.getLength(); i++ )
                {
                    Node chld = nl.item(i);
                    actionNode.removeChild(chld);
                }


       }
       catch (XSLException xce)
       {
            OiiolTextLogger.appendText(xce.getMessage());
       }
     }

/**
 * Merges the collected additional components into the aggregates of this home's top-level
 * inventory entries of type 1 or 4; other types are logged and skipped.
 */
private void addAdditionalCompsToTLAggregate()
{
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    
    // Top-level IDs are read from the install inventory for this home's index.
    Vector topComps = instInv.getTopLevelComps(m_pullSession.getOHIndex());
    
    if (null != topComps && topComps.size() > 0 )
    {
        for (int i=0; i < topComps.size() ; i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID) topComps.elementAt(i);
            
            if (cid.getCompType() == 1 ||
                cid.getCompType() == 4) {
                
                OiiolTextLogger.appendText("Processing the merge for Top Level Component/Patchset : " + cid.getName());
                mergeAggregates(cid);
            }
            else {
                OiiolTextLogger.appendText("Ignoring Patch = " + cid.getName());            
            }
        }
    }
}

/**
 * Parses cid's aggregate XML in the home, returning quietly when cid is null, the file is absent
 * or no document results. For each additional component name it adds action steps for the action
 * types that match cid's type, plus a ComplexAggregateRef, then writes the document back. For type
 * 1, the action steps are skipped when the name equals cid's own, ignoring case.
 */
private void mergeAggregates(OiiiCompInstallID cid)
{
    if (null == cid) {
        return;
    }
    
    DOMParser parser = new DOMParser();
    InputSource is=null;
    FileInputStream fis = null;
    OiisVariable oraHome = m_pullSession.getContext().getVariable("ORACLE_HOME");
    String sOraHomeAbsPath = OiixPathOps.getStandardForm((String) oraHome.getValue());
    sOraHomeAbsPath   = sOraHomeAbsPath.concat(FORWARD_SLASH);
    String oraHomeLoc = sOraHomeAbsPath;
    String compVersion = cid.getVersion().getVerString();
    compVersion = compVersion.replace('.','_');
    String aggrXMLFileName = (cid.getName()).concat(DOT).concat(compVersion).concat(".xml");
    String aggrXMLDirName = oraHomeLoc.concat(sConfigXMLRltPath);
    String aggrXMLAbsName = aggrXMLDirName.concat(aggrXMLFileName);
    OiiolTextLogger.appendText("Aggregate file for top level comp = " + aggrXMLAbsName);

    // The existence check uses the path as built, before native conversion.
    File tempFile = new File (aggrXMLAbsName);

    if (tempFile.exists() == false) {
        return;
    }
    
    
    try {
        fis = new FileInputStream(OiixPathOps.getNativeForm(aggrXMLAbsName));
        is = new InputSource(fis);
    } catch (FileNotFoundException e) {
        OiiolTextLogger.appendText(e.getMessage());
    }
    try {
        parser.parse(is);
    } catch (XMLParseException xpe) {
       OiiolTextLogger.appendText(xpe.getMessage());
    } catch (SAXException se) {
        OiiolTextLogger.appendText(se.getMessage());
    } catch (IOException ioe) {
       OiiolTextLogger.appendException(ioe);
    }
    XMLDocument doc=parser.getDocument();
    if (null == doc) {
        return;
    }
    
    OiixCFOps cfops = new OiixCFOps();
    NSResolver nsr = cfops.getCFNSResolver();
    if (null != m_additionalCompConfigList && m_additionalCompConfigList.size() > 0) {
        for (int ci = 0; ci < m_additionalCompConfigList.size(); ci++) {
            if (cid.getCompType() == 1) {
                if (null != m_actionTypeListForAdditionalCompsMerge_TLComp && m_actionTypeListForAdditionalCompsMerge_TLComp.length > 0) {
                    for (int i = 0; i < m_actionTypeListForAdditionalCompsMerge_TLComp.length; i++) {
                        OiiolTextLogger.appendText("Merging the Aggregates for action type : " + m_actionTypeListForAdditionalCompsMerge_TLComp[i] + " for the comp = " + ((String)m_additionalCompConfigList.get(ci)));
                        if (!cid.getName().equalsIgnoreCase((String)m_additionalCompConfigList.get(ci))) {
                            //add the action and action-step
                            addAggregateActionRefForAdditionalComps(doc, nsr, m_actionTypeListForAdditionalCompsMerge_TLComp[i],(String)m_additionalCompConfigList.get(ci),cid.getName());
                        }
                    }
                }
            }
            else if (cid.getCompType() == 4) {
                if (null != m_actionTypeListForAdditionalCompsMerge_Patchset && m_actionTypeListForAdditionalCompsMerge_Patchset.length > 0) {
                    for (int i = 0; i < m_actionTypeListForAdditionalCompsMerge_Patchset.length; i++) {
                        OiiolTextLogger.appendText("Merging the Aggregates for action type : " + m_actionTypeListForAdditionalCompsMerge_Patchset[i] + " for the patch = " + ((String)m_additionalCompConfigList.get(ci)) + " to the patchset : " + cid.getName());
                        //add the action and action-step
                        addAggregateActionRefForAdditionalComps(doc, nsr, m_actionTypeListForAdditionalCompsMerge_Patchset[i],(String)m_additionalCompConfigList.get(ci),cid.getName());
                    }
                }
            }
            
            // The aggregate reference is added for every name, for both type 1 and type 4.
            addAggregateReferenceForAdditionalComps(doc, nsr,cid.getName(),(String)m_additionalCompConfigList.get(ci));
        // The document is written after each additional component, so the file is rewritten once
        // per name.
        OiixCFOps.writeXMLDocument(doc,OiixPathOps.getNativeForm(aggrXMLAbsName));
        OiixCFOps.getTransformedXML(doc,OiixPathOps.getNativeForm(aggrXMLAbsName));
        }
    }
    
}
    
/**
 * Adds a ComplexAggregateRef with idref newlyAddedAggr and ownership exclusive to the top
 * component's ComplexAggregate, before its first SimplestAggregateRef. When there is no such node,
 * insertBefore with null appends at the end, per DOM rules. Nothing is added if the reference
 * already exists or the aggregate is absent.
 */
private void addAggregateReferenceForAdditionalComps(XMLDocument doc, NSResolver nsr, String topCompName, String newlyAddedAggr)
{
    OiiolTextLogger.appendText("To Top Comp ggregate Name : " + topCompName + " adding reference of " + newlyAddedAggr);

    try {
    String nodePathForGivenAggr = new StringBuffer()
                                            .append("//")
                                            .append("agg:")
                                            .append("ComplexAggregate")
                                            .append("[@")
                                            .append("id")
                                            .append("='")
                                            .append(topCompName)
                                            .append("']/")
                                            .append("agg:")
                                            .append("ComplexAggregateRef")
                                            .append("[@")
                                            .append("idref")
                                            .append("='")
                                            .append(newlyAddedAggr)
                                            .append("']")
                                            .toString();

    
    Node nodeForGivenAggr = doc.selectSingleNode(nodePathForGivenAggr, nsr); 

    if (null != nodeForGivenAggr) {	
        OiiolTextLogger.appendText("The Aggregate Refernece for " + newlyAddedAggr + " is already present. So skipping the addition");
        return;
    }

    String nodePath = new StringBuffer()
                             .append("//")
                             .append("agg:")
                             .append("ComplexAggregate")
                             .append("[@")
                             .append("id")
                             .append("='")
                             .append(topCompName)
                             .append("']")
                             .toString();

    Node mainAggrNode = doc.selectSingleNode(nodePath,nsr);
    
    if (null != mainAggrNode) {
        XMLElement aggrActionRef = new XMLElement("agg:" + "ComplexAggregateRef");
        aggrActionRef.setAttribute("idref", newlyAddedAggr);
        aggrActionRef.setAttribute("ownership", "exclusive");
        
        String nodePathForOUIConfigVars = new StringBuffer()
                                            .append("//")
                                            .append("agg:")
                                            .append("ComplexAggregate")
                                            .append("[@")
                                            .append("id")
                                            .append("='")
                                            .append(topCompName)
                                            .append("']/")
                                            .append("agg:")
                                            .append("SimplestAggregateRef")
                                            .toString();
        
        Node simplestAggrRefNode = doc.selectSingleNode(nodePathForOUIConfigVars, nsr); 

        mainAggrNode.insertBefore(aggrActionRef, simplestAggrRefNode);
    }
    } catch (XSLException e) {
        OiiolTextLogger.appendException(e);
    }
}

/**
 * Ensures that the action whose types attribute equals actionType has an ActionStep with an
 * AggregateActionRef owned by aggrName; the existence check covers any such action in the
 * document. A missing action is created with its id from OiixCFOps.getActionName(actionType) and
 * inserted before the top-level aggregate's SimplestAggregateRef. New steps carry required true
 * and standaloneonly false.
 */
private void addAggregateActionRefForAdditionalComps(XMLDocument doc, NSResolver nsr,String actionType,String aggrName, String topLevel)
{
    OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps : Aggregate Name : " + aggrName + " actionType = " + actionType);
    
    try {
        String nodePath = new StringBuffer()
                                    .append("//")
                                    .append("agg:")
                                    .append("Action")
                                    .append("[@")
                                    .append("types")
                                    .append("='")
                                    .append(actionType)
                                    .append("']")
                                    .toString();

        // Actions are found here by the types attribute, unlike the id lookups elsewhere in this
        // class; for example, actionType cloning:drastic selects
        // //agg:Action[@types='cloning:drastic'].
        Node actionNode = doc.selectSingleNode(nodePath, nsr);

        String nodePathForAggr = new StringBuffer()
                                    .append("//")
                                    .append("agg:")
                                    .append("Action")
                                    .append("[@")
                                    .append("types")
                                    .append("='")
                                    .append(actionType)
                                    .append("']/")
                                    .append("agg:")
                                    .append("ActionStep")
                                    .append("/")
                                    .append("agg:")
                                    .append("AggregateActionRef")
                                    .append("[@")
                                    .append("owner")
                                    .append("='")
                                    .append(aggrName)
                                    .append("']")
                                    .toString();
        // Any ActionStep under such an action with an AggregateActionRef owned by aggrName counts
        // as already merged.
        Node actionNodeForAggr = doc.selectSingleNode(nodePathForAggr, nsr);
        
        if (null == actionNodeForAggr) {
            OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps : There is no node which already has the entry for the given aggregate, so proceeding to add a new one", OiiolTextLogger.LOG_TRACE);
            XMLElement aggrAction = new XMLElement("agg:"+"ActionStep") ;
            aggrAction.setAttribute("required","true");
            aggrAction.setAttribute("standaloneonly","false");
            
            XMLElement aggrActionRef = new XMLElement("agg:" +"AggregateActionRef");
            aggrActionRef.setAttribute("owner", aggrName);
            aggrAction.appendChild(aggrActionRef);
            
            OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps created the actionstep and action ref : " + aggrAction + " : " + aggrActionRef, OiiolTextLogger.LOG_TRACE);
            
            if (null == actionNode) {
                OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps action : " + actionNode, OiiolTextLogger.LOG_TRACE);
                actionNode = new XMLElement("agg:" +"Action") ;
                ((XMLElement)actionNode).setAttribute("id", OiixCFOps.getActionName(actionType));
                ((XMLElement)actionNode).setAttribute("types", actionType);
                nodePath = new StringBuffer()
        		    .append("//")
        		    .append("agg:")
        		    .append("ComplexAggregate")
        		    .append("[@")
        		    .append("id")
        		    .append("='")
        		    .append(topLevel)
        		    .append("']")
        		    .toString();
                
                OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps created the action node : " + actionNode, OiiolTextLogger.LOG_TRACE);
                
               Node mainAggrNode = doc.selectSingleNode(nodePath,nsr);
               if (null != mainAggrNode) {
                    
                    String nodePathForOUIConfigVars = new StringBuffer()
                                            .append("//")
                                            .append("agg:")
                                            .append("ComplexAggregate")
                                            .append("[@")
                                            .append("id")
                                            .append("='")
                                            .append(topLevel)
                                            .append("']/")
                                            .append("agg:")
                                            .append("SimplestAggregateRef")
                                            .toString();
                    
                    Node simplestAggrRefNode = doc.selectSingleNode(nodePathForOUIConfigVars, nsr); 

                    OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps adding action node before simplest aggregate : " + mainAggrNode + " : " + simplestAggrRefNode + " : " + actionNode, OiiolTextLogger.LOG_TRACE);
                    mainAggrNode.insertBefore(actionNode, simplestAggrRefNode);
               }
            }
            
            if (null != actionNode) {
                OiiolTextLogger.appendText("addAggregateActionRefForAdditionalComps adding the action step to action");
                // The step is appended to the action, whether that action existed or was just
                // created.
                actionNode.appendChild(aggrAction);
            }
            
        } else {
            OiiolTextLogger.appendText("We already have an entry for the aggregate " + aggrName + " in the top level comps xml. So ignoring the request to merge");
        }
    } catch (XSLException e) {
        OiiolTextLogger.appendException(e);
    }
}

    
    
       
    /**
     * add individual tool details as commandArguments
     *
     * @param doc
     * @param nsr
     * @param plugInName
     */
    private void addPlugInInvocation(XMLDocument doc, NSResolver nsr,
            String actionName, String plugInName,boolean isRequired, boolean isExitOnly, boolean supportsSilentMode, String [] silentArgs, String[] interactiveArgs) {
        // isExitOnly sets the PlugIn's invocation attribute to detached. The invocation holding
        // this plug-in's PlugInRef under the action then gets one OptionArgument, with expand
        // true, per non-blank trimmed silent argument when silent mode is supported. Interactive
        // arguments go under a new NonSilentInvocation child. Example: silent args {' -a ', '',
        // null} add one OptionArgument -a.
        try
        {
    	    if(isExitOnly) 
    	    {
    		  XMLElement plugInNode = (XMLElement) doc.selectSingleNode(new StringBuffer()
            	  			.append("//")
            	  			.append("agg:")
            	  			.append("PlugIn")
            	  			.append("[@")
            	  			.append("id")
            	  			.append("='")
            	  			.append(plugInName)
            	  			.append("']") 
            	  			.toString(),
            	  		nsr);

    		  if(plugInNode != null)
    		      plugInNode.setAttribute("invocation", "detached");    		
    		  else
    		      OiiolTextLogger.appendText("can't update plugin for exit only tool: " + plugInName); 		
    	    }
            // select match and return corresponding node
            String nodePath = new StringBuffer()
                  .append("//")
                  .append("agg:")
                                  .append("Action")
                                  .append("[@")
                                  .append("id")
                                  .append("='")
                                  .append(actionName)
                                  .append("']")
                                  .toString();
            Node actionNode = doc.selectSingleNode(nodePath,nsr);

            // The invocation is found by the idref of its PlugInRef; a plug-in with no invocation
            // under the action gets no arguments, and this is logged.
            XMLElement plugInInvocationNode = getPlugInInvocationToUpdate(doc, nsr, plugInName, actionName);
            
            if (plugInInvocationNode == null) {
                OiiolTextLogger.appendText("no plugin invocations updated: no plugininvocation element found");
            }
            else{
                if(supportsSilentMode && silentArgs != null)
                {
                    
                    String [] optArguments = silentArgs;
                    for(int i = 0; i < optArguments.length; i++)
                    {
                        if((optArguments[i] != null) && (optArguments[i].trim().length() != 0))
                        {
                            XMLElement optArg = new XMLElement("agg:" + "OptionArgument");
                            optArg.setAttribute("expand", "true");
                            optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                            plugInInvocationNode.appendChild(optArg);
                            
                        }
                    }
                }
                if(interactiveArgs != null)
                {
                    String [] optArguments = interactiveArgs;
                    // The NonSilentInvocation is appended even when every interactive argument is
                    // blank.
                    XMLElement nonSilentInvocationNode = new XMLElement("agg:" + "NonSilentInvocation");                    
                    plugInInvocationNode.appendChild(nonSilentInvocationNode);
                    for(int i = 0; i < optArguments.length; i++)
                    {
                        if((optArguments[i] != null) && (optArguments[i].trim().length() != 0))
                        {
                            XMLElement optArg = new XMLElement("agg:" + "OptionArgument");
                            optArg.setAttribute("expand", "true");                            
                            optArg.appendChild(doc.createTextNode(optArguments[i].trim()));                            
                            nonSilentInvocationNode.appendChild(optArg);
                            }                                
                    }//for arguments
                }
             }//else invocationNode
          } catch (XSLException xce)
          {
                OiiolTextLogger.appendText(xce.getMessage());
          }
     }//add PluginInvocation details
    
    /**
     * Delegates to updatePlugInInvocationForDeinstall.
     */
    private void addPlugInInvocationForDeinstallOnlyTools(XMLDocument doc, NSResolver nsr,
                                                          String plugInName, String aggrName ) 
    {
        updatePlugInInvocationForDeinstall(doc, nsr, plugInName, aggrName);
    }


    /**
     * Adds deinstall arguments for a plug-in to its invocation in purgingdrastic. The component is
     * looked up in m_compsWithCfgTool and the tool by display name, and patch sets are skipped.
     * The tool is loaded, given its context, initialised, and set to deinstall when it needs a
     * log. Silent arguments use code 4 and are added when the tool supports silent install;
     * interactive ones use code 2 and go under a NonSilentInvocation.
     */
    private void updatePlugInInvocationForDeinstall(XMLDocument doc, NSResolver nsr, String plugInName, String aggrName)
    {
        //find the comp tool and transfer the same
        OiiiInstallCompInvEntry  icie = getInstallCompInvEntry(aggrName);
        OiiiCompInstallID  cid = icie.getCompInstallID();
        OiisCompJarLoader cjl = null;
        OiisCompContext compContext = null;
        OiisCompInstallation ci = (OiisCompInstallation) m_pullSession.getCompInstall(cid);
        OiisCompProperties compProps = m_cfgCtx.getCompProperties(cid,m_pullSession);
        Vector tools = compProps.getConfigToolDetails();
        OiisConfigToolDetails cd = getConfigToolDetails(plugInName, tools);
        
        if (m_cfgCtx.isPatchSet(cid)) {
            return;
        }
        
        cjl = (OiisCompJarLoader) ci.getCompJarLoader();
        compContext = (OiisCompContext)ci.getContext();
        OiisPostInstallTool pTool = null;
        String [] silentArgs= null; 
        try {
            String toolClassName = cd.getToolClassName();
            if(toolClassName != null){
                pTool = cjl.loadConfigTool(toolClassName);
            }
        } catch (ClassNotFoundException e) {
            OiiolTextLogger.appendText(e.getMessage());
        } catch (InstantiationException e) {
            OiiolTextLogger.appendText(e.getMessage());
        } catch (IllegalAccessException e) {
            OiiolTextLogger.appendText(e.getMessage());
        }
        // Add-node mode uses a context from the install inventory, as addPlugInInvocations does.
        if(m_pullSession.isAddNodeMode()) {
            compContext = OiisCompContext.
                    createContextFromInstallInv(icie,
                            m_pullSession.getOHIndex());
        }        
        pTool.setCompContext(compContext);
        pTool.init();
        
        if (pTool.needDeinstallLog())             
        {
            pTool.setDeinstall(true);
        }
        
        try
        {
            //Remove the SimplestAggregateRef node and append it again
            //as the last node, so that it is always executed at the end.
            String nodePath = new StringBuffer()
                                            .append("//")
                                            .append("agg:")
                                            .append("SimplestAggregateRef")
                                            .append("[@")
                                            .append("idref")
                                            .append("='")
                                            .append(sOuiConfigVariablesXMLFileName)
                                            .append("']")
                                            .toString();
            Node ouiConfigVarsNode = doc.selectSingleNode(nodePath, nsr); 
            
            nodePath =  new StringBuffer().append("//")
            .append("agg:")
            .append("ComplexAggregate")
            .append("[@")
            .append("id")
            .append("='")
            .append(aggrName)
            .append("']")
            .toString();
            
            Node aggrNode = doc.selectSingleNode(nodePath, nsr);            
            // The node is taken out while the purging step is edited and appended again after the
            // edits, even when no purging action is found.
            aggrNode.removeChild(ouiConfigVarsNode);
            
            
            //append plugIn invocation into purging steps to support deinstallation
            XMLElement plugInInvocationNode = null;
            String actionName = "purgingdrastic";
            nodePath = new StringBuffer()
            .append("//")
            .append("agg:")
            .append("Action")
            .append("[@")
            .append("id")
            .append("='")
            .append(actionName)
            .append("']")
            .toString();
            
            Node actionNode = doc.selectSingleNode(nodePath, nsr);
            
            if  (actionNode != null) {
                // Silent deinstall arguments depend on isSilentInstall, not on a deinstall flag,
                // and are fetched after silentDeinstallInitialize.
                if( pTool.isSilentInstall() )
                {
                    pTool.silentDeinstallInitialize();
                    silentArgs = pTool.getDeinstallArgs(
                                                4, 
                                                true);                        
                    if (silentArgs != null)
                    {
                        String plugName = cd.getDisplayName();
                        // Arguments go to the invocation holding this plug-in's PlugInRef in
                        // purgingdrastic.
                        plugInInvocationNode = getPlugInInvocationToUpdate(doc, nsr, plugName,actionName);
                        
                        if (plugInInvocationNode != null) {
                            String [] optArguments = silentArgs;
                            for(int i = 0; i < optArguments.length; i++)
                            {
                                if((optArguments[i] != null) && (optArguments[i].trim().length() != 0))
                                {                    
                                    XMLElement optArg = new XMLElement("agg:OptionArgument");
                                    optArg.setAttribute("expand", "true");
                                    optArg.appendChild(doc.createTextNode(optArguments[i].trim()));
                                    plugInInvocationNode.appendChild(optArg);
                                    
                                }
                            }
                        }
                        else {
                            OiiolTextLogger.appendText("no plugininvocation node found");
                        }

                    }
                    
                }//has silent 
                
                // Interactive deinstall arguments are fetched with code 2 after
                // interactiveDeinstallInitialize.
                if(pTool.isInteractiveDeinstall())
                {
                    pTool.interactiveDeinstallInitialize();
                    String[] interactiveArgs = pTool.getDeinstallArgs(
                                             2, 
                                             true);
                    if (interactiveArgs != null) {
                        String plugName = cd.getDisplayName();
                        plugInInvocationNode = getPlugInInvocationToUpdate(doc, nsr, plugName,actionName);
                        
                        if (plugInInvocationNode != null) {
                            XMLElement nonSilentInvocationNode = 
                                new XMLElement("agg:" + "NonSilentInvocation");
                            
                            plugInInvocationNode.appendChild(nonSilentInvocationNode);
                            String [] optArguments = interactiveArgs;                           
                            
                            for(int i = 0; i < optArguments.length; i++)
                            {
                                if((optArguments[i] != null) && (optArguments[i].trim().length() != 0))
                                {                    
                                    XMLElement optArg = new XMLElement("agg:" + "OptionArgument");
                                    optArg.setAttribute("expand", "true");
                                    optArg.appendChild(doc.createTextNode(optArguments[i].trim()));                            
                                    nonSilentInvocationNode.appendChild(optArg);
                                }
                            }
                        }
                        else {
                            OiiolTextLogger.appendText("no plugininvocation node found");
                        }
                    }
                }//if isInteractiveDeinstall
            } 
            else {
                OiiolTextLogger.appendText("no purging node found in xml");                
            }

            aggrNode.appendChild(ouiConfigVarsNode);
            
        }
        catch (XSLException xce) {
            OiiolTextLogger.appendText(xce.getMessage());
        }
    }

    /**
     * Returns the PlugInInvocation that holds the first PlugInRef with the given idref under the
     * action, or null, with a log line, when none is found or the XPath fails.
     */
    private XMLElement getPlugInInvocationToUpdate(XMLDocument doc, NSResolver nsr, String plugInName, String actionName)
    {
        String nodePath = new StringBuffer()
                          .append("//")
                          .append("agg:")
                          .append("Action")
                          .append("[@")
                          .append("id")
                          .append("='")
                          .append(actionName)
                          .append("']/")
                          .append("agg:")
                          .append("ActionStep")
                          .append("/")
                          .append("agg:")
                          .append("PlugInInvocation")
                          .append("/")
                          .append("agg:")
                          .append("PlugInRef")
                    .append("[@")
                    .append("idref")
                    .append("='")
                    .append(plugInName)
                    .append("']")
                    .toString();

        try
        {
            Node n = doc.selectSingleNode(nodePath,nsr);
            if(n != null)
                        {
                           Node plugInvNode = n.getParentNode();
                           return (XMLElement)(plugInvNode);
                        }
                        else
                        {
                            OiiolTextLogger.appendText("no plugref found for plugin: " + plugInName + "of Action: " + actionName);
                            return null;
                        }
        }
        catch(XSLException xe)
        {
            OiiolTextLogger.appendException(xe);
            return null;
        }

    }

    /**
     * Public entry used by addPlugInInvocations for tools that need a deinstall log; it does the
     * same work as updatePlugInInvocationForDeinstall.
     */
    public void addPlugInInvocationsForDeinstall(XMLDocument doc, NSResolver nsr, String plugInName, String aggrName)
    {
        updatePlugInInvocationForDeinstall(doc, nsr, plugInName, aggrName);
    }




    /**
     * True only when the component has config tools, is not a patch set, and the tool found by
     * display name has a class name and, once loaded with its context and initialised, reports
     * needDeinstallLog. Every other case returns false. It calls loadConfigTool again rather than
     * using the tool stored on the details.
     */
    public boolean isDeinstallLogNeeded(String plugInName, String aggrName) {
        
        if (aggrHavingCfgTool(aggrName) ) {

            OiiiInstallCompInvEntry  icie = getInstallCompInvEntry(aggrName);
            OiiiCompInstallID  cid = icie.getCompInstallID();

            if (m_cfgCtx.isPatchSet(cid)) {
                return false;
            }
            
            OiisCompInstallation ci = (OiisCompInstallation) m_pullSession.getCompInstall(cid);
            OiisCompProperties compProps = ci.getProperties();
            Vector tools = compProps.getConfigToolDetails();
            OiisConfigToolDetails cd = getConfigToolDetails(plugInName, tools);
            OiisCompJarLoader cjl = (OiisCompJarLoader) ci.getCompJarLoader();
            OiisCompContext compContext = (OiisCompContext)ci.getContext();
            OiisPostInstallTool pTool = null;
            try {
                    String toolClassName = cd.getToolClassName();
                    if(toolClassName == null)
                        return false;
                    pTool = cjl.loadConfigTool(toolClassName);
            } catch (ClassNotFoundException e) {
                OiiolTextLogger.appendText(e.getMessage());
            } catch (InstantiationException e) {
                OiiolTextLogger.appendText(e.getMessage());
            } catch (IllegalAccessException e) {
                OiiolTextLogger.appendText(e.getMessage());
            }

            if(m_pullSession.isAddNodeMode()) {
                compContext = OiisCompContext.
                    createContextFromInstallInv(icie,
                        m_pullSession.getOHIndex());
            }
            
            pTool.setCompContext(compContext);
            pTool.init();
            
            boolean bVal = false;

            if (pTool != null) {
                bVal = pTool.needDeinstallLog(); 
            }

            return bVal;
        }
        return false;
    }
    
    /**
     * Compares the ID with equals against each additional component from the dependency engine; a
     * null or empty list gives false.
     */
    private boolean isComponentInstalledAsAdditionalComponent(OiiiCompInstallID iCid) 
    {
        ArrayList addlCompList = m_pullSession.getDepEngine().getaddComps();
        
        if (null != addlCompList && addlCompList.size() > 0) 
        {
            for (int i=0; i < addlCompList.size() ; i++) 
            {
                OiiodAdditionalComps oAddlComp = (OiiodAdditionalComps) addlCompList.get(i);
                OiiiCompInstallID oCid = oAddlComp.getCID();
                if (oCid.equals(iCid)) 
                {
                    OiiolTextLogger.appendText("The given component " + iCid.getName() + " is installed as part of Additional Components");
                    return true;
                }
            }
        }
        return false;
    }
    

    /**
     * look for component aggregate in component vector
     *
     * @param aggrName
     */
    private OiiiInstallCompInvEntry getInstallCompInvEntry(String aggrName) {
        // Returns the first recorded entry whose component name equals aggrName exactly, or null.
        for (int i = 0; i < m_compsWithCfgTool.size(); i++) {
            OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) m_compsWithCfgTool.elementAt(i);
            OiiiCompInstallID cid = icie.getCompInstallID();
            String cName = cid.getName();
            if (cName.compareTo(aggrName) == 0)
                return (OiiiInstallCompInvEntry) m_compsWithCfgTool.elementAt(i);
        }
        return null;
    }

    /**
     * Returns the first details whose display name equals plugInName exactly, or null; display
     * names have to be resolved before this is called.
     */
    private OiisConfigToolDetails getConfigToolDetails(String plugInName, Vector tools) {
	          for (int i = 0; i < tools.size(); i++) {
	              OiisConfigToolDetails cd = (OiisConfigToolDetails) tools.elementAt(i);
	              String toolName = cd.getDisplayName();
	              if (toolName.compareTo(plugInName) == 0)
	                  return (OiisConfigToolDetails) tools.elementAt(i);
	          }
	
	          return null;
    }
    /**
     * Launch type code passed to getCommand and getCommandLineArgs: 3 in a silent session,
     * otherwise 1. Clone mode overrides this: 5 for clone-capable tools, otherwise 3 when silent,
     * otherwise 1. Example: a silent clone session with a tool lacking clone support returns 3.
     */
    private int getToolLaunchType(OiicPullSession pullSession, OiisPostInstallTool pTool) {
    	int nToolLaunchType = 1;
    	//--If Silent
    	if (OiicPullSession.isSilentMode()) 
    	{
    		 nToolLaunchType = 3;
    	}
    	if (pullSession.isCloneMode()) 
    	{
    		if (pTool.isClone()){
    			
    			nToolLaunchType = 5;
    		}
    		else if (OiicPullSession.isSilentMode() ) { 
    			nToolLaunchType = 3;
    		}
    		else {
    			nToolLaunchType = 1;
    		}
    	}
    	return nToolLaunchType;
	}
    
    /**
     * Joins the arguments with single spaces and drops the trailing space; null or empty input
     * gives null. Example: {a, b} gives a b. A null element is appended as the text null.
     */
    public String getStringCommand(String[] args) {
        if(args == null || args.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String sCmd = args[0];
        int i = 0;
        for(i = 0; i < args.length; i++) {
            String s = args[i];
            sb.append(s + " ");
        }
        String result = sb.substring(0,sb.length()-1);
        return result;

    }

	/**
	 * Case-insensitive membership test; an empty array gives false.
	 */
	private boolean isToolPresent(String sToolName,String[]toolsList)
	{		
		for(int i=0;i<toolsList.length;i++)
		{
			if(sToolName.equalsIgnoreCase(toolsList[i]))
			{					
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes session variables to the config variables aggregate. Its parameter references are
	 * mapped by self ID to parameters, then handlePassParameters matches session variables by
	 * name. A missing aggregate or a failed reference read passes nothing.
	 */
	private void passSessionConfigParametersToCF()
	{
		OiicSessionContext ssnContext = m_pullSession.getSessionContext();
		
		IAggregate cfwAggr = null;
		cfwAggr = OiixCFOps.getAggregate(m_cfwSession,
										sOuiConfigVariablesXMLFileName);

		if (cfwAggr != null) { //aggregate found
		
			IParameterReference[] paramRef = null;
			
			try {
				paramRef = cfwAggr.getParameterReferences();
			}
			catch (CfwException exc) {
				OiiolTextLogger.appendText(exc.getMessage());
			}
			
			if (paramRef != null){ //Not Empty			
				
				//Create a HashMap to handle and store values
				HashMap ssnVarsHashMap = new HashMap(paramRef.length); 
			
				for (int i = 0; i < paramRef.length; i++) {
				
					IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[i]);
					ssnVarsHashMap.put (paramRef[i].getSelfID(), param);
				}				
				
				handlePassParameters( ssnContext.getAllVariables(), 
										ssnVarsHashMap );	
			}
		}		
	}
	

	/**
	 * Passes the variable values of each configurable, non-patch-set component to its framework
	 * aggregate, found by component name. Unlike the other entry selections, clone mode also uses
	 * the add-node additions here. Secure component variables are also registered in the global
	 * secure map under the aggregate name.
	 */
	private void passComponentConfigParametersToCF()
	{
        int iPhase=getCurrentPhase();
        m_sessionPlan    = m_pullSession.getSessionPlan();    
        Vector installElems = new Vector();

        if (m_pullSession.isAddNodeMode() || m_pullSession.isCloneMode())
        {
            installElems=  m_sessionPlan.getSuccessfulAdditionsForAddNode();
        }
        else
        {
            installElems=  m_sessionPlan.getSuccessfulAdditions(iPhase,true) ;
            
            if (m_cfgCtx.isPatchSetInstall()) 
            {
                Vector vPatchSetInstallElems = m_sessionPlan.getPatchSets();            
                installElems = OiixVectorOps.union(vPatchSetInstallElems, installElems);
            }
        }

        if (null != installElems && installElems.size() > 0)
        {
            Vector installIEs =  installElems;
            OiiiInstallCompInvEntry icie = null;
            int numInstalls = installIEs.size();
            
            for (int i = numInstalls - 1; i >= 0; i--) 
            {
                icie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);
                OiisCompInstallation ci = null;
                OiisCompContext compContext = null;
                //patchSets do not have any variables.
                if (!m_cfgCtx.isPatchSet(icie.getCompInstallID())) {
                    ci = m_pullSession.getCompInstall(icie.getCompInstallID());            
                    compContext = (OiisCompContext)ci.getContext();
                    
                    // In add-node mode the context from the install inventory replaces the
                    // installation's context.
                    if(m_pullSession.isAddNodeMode()) {
                        compContext = OiisCompContext.createContextFromInstallInv(icie, m_pullSession.getOHIndex());
                    }
    
                    if(m_cfgCtx.compIsConfigurable(icie.getCompInstallID(),m_pullSession))
                    {     	
        				IAggregate cfwAggr = null;
        				OiiiCompInstallID cid = icie.getCompInstallID();
                        // The aggregate is looked up by component name, and a component with no
                        // aggregate is skipped.
                        cfwAggr = OiixCFOps.getAggregate(m_cfwSession, cid.getName());
                        
                        if (cfwAggr != null) { //aggregate found
        				
        					IParameterReference[] paramRef = null;
        					
        					try {
        						paramRef = cfwAggr.getParameterReferences();
        					}
        					catch (CfwException exc) {
        						OiiolTextLogger.appendText(exc.getMessage());
        					}
        					
        					if (paramRef != null){ //Not Empty			
        						
        						//Create a HashMap to handle and store values
        						HashMap ssnVarsHashMap = new HashMap(paramRef.length); 
        					
        						for (int j = 0; j < paramRef.length; j++) {
        						
        							IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[j]);
        							ssnVarsHashMap.put (paramRef[j].getSelfID(), param);
        						}
        						
                                OiiolTextLogger.appendText("Handling the storing of variables for aggr name  " + cfwAggr.getSelfID());
                                if( null != compContext)
                                {
                                    Enumeration compVars = compContext.getAllVariables();
                                    
                                    while(compVars.hasMoreElements()) 
                                    {
                                        Object obj = compVars.nextElement();
                                        OiisVariable v = (OiisVariable) obj;
                                        // Secure variables are added to the global secure map
                                        // keyed by aggregate name; others are only logged.
                                        if(v.isSecure()) {
                                           OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();
                                           gContext.addParameterValueToGlobalSecureVarMap(cid.getName(), v);
                                           OiiolTextLogger.appendText("Adding the variable " + v.getName() + " to the global context map for the aggregate " + cid.getName());
                                        }
                                        else {
                                            OiiolTextLogger.appendText("This variable " + v.getName() + " is not added to the global context map");
                                        }
                                    }
                                }
                                // Three passes in order: the component's read-only variables, all
                                // session variables, then all component variables. A name found in
                                // more than one source is passed again by each later pass.
                                handlePassParameters( compContext.getROVariables(), 
        													ssnVarsHashMap );
                                OiicSessionContext ssnContext = m_pullSession.getSessionContext();
                                handlePassParameters( ssnContext.getAllVariables(), 
                                                                    ssnVarsHashMap );	
        					    handlePassParameters (compContext.getAllVariables(), 
        													ssnVarsHashMap );							
                        }
                    }
               }
           }
        }
    }
	}
	

	/**
	 * For each variable with a non-null value whose name matches a parameter self ID in the map,
	 * passes the value with a type code: 1 for product home variables, 3 for prerequisite
	 * variables, and the variable's own type otherwise. The cast to OiisVariable means both
	 * specific classes are its subtypes, so their checks must come before the general one or they
	 * would never be reached.
	 */
	private void handlePassParameters( Enumeration varEnum,
	                                        HashMap ssnVarsHashMap)
	{	
	   Enumeration e = varEnum;
	   while(e.hasMoreElements()) {
		  Object obj = e.nextElement();
		  OiisVariable v = (OiisVariable) obj;
		  IParameter p = null;
		  
		  // The lookup key is the variable name, which has to equal the parameter's self ID.
		  p = (IParameter)ssnVarsHashMap.get(v.getName());
		  
		  
		  if( (p == null) || (v.getValue() == null) ) {
			 continue;		//could not find in hash of aggregate or value is null
		  }
		  if(obj instanceof OiisProdHomeVar) {
			 OiixCFOps.passParameter(p, v.getValue(), 1);
		  }
		  else if(obj instanceof OiisPreRequisiteVar) {
			 OiixCFOps.passParameter(p, v.getValue(), 3);
		  }
                  else if(obj instanceof OiisVariable) 
                  {
                          OiixCFOps.passParameter(p, v.getValue(), v.getType());
                  }		 		 
	    }//while
	}


}
