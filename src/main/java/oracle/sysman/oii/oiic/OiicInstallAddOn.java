/*
 * Installs a plugin add-on into a new Oracle home and registers that home in the central
 * inventory, run from main or by calling main_helper directly. main_helper parses arguments, fills
 * the shared session context from system properties, opens an inventory session and checks the
 * home name is not already taken, then calls the no-argument doOperation. doOperation extracts the
 * add-on jar into ORACLE_HOME, runs an optional post-copy script, ends the inventory session, and
 * then drives the attachHome and, when a dependee home is given, updateHomeDeps applications by
 * passing them built argument arrays. Static fields carry the context, the session and the status
 * flags between these steps, and a shared progress listener receives status and percentage updates
 * along the way.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiAddOnProgressListener;
import oracle.sysman.oii.oiii.OiiiIAddOnProgressListener;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixJarOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawnOps;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * Used as a lazily created singleton through getOiicInstallAddOnInstance; most state is static, so
 * it is shared by every call in the JVM.
 */
public class OiicInstallAddOn extends OiicBaseApp {

    private static OiicInstallAddOn s_oiicInstallAddOn = null;
    /**
     * Read once when the instance is built; added as "-invPtrLoc <value>" to the attachHome and
     * updateHomeDeps arguments only when non-empty.
     */
    private String   invPtrLoc = System.getProperty("oracle.installer.invPtrLoc");
    private static OiicInstallAddOn  oInstallAddOn = null;
    private OiiiInstallAreaControl iAreaControl = null;
    /**
     * Set when jar extraction fails; doOperation then skips the post-copy script and attach steps
     * and throws instead.
     */
    private static boolean ABORT_ATTACHHOME = false;
    /**
     * Set by doOperation when a DEPENDEE_HOME variable exists; it selects whether updateHomeDeps
     * runs after attachHome.
     */
    private static boolean UPDATE_HOME_DEPS = false;
    /**
     * Created on the first main_helper call and reused by later calls, which only refresh its
     * variables.
     */
    private static OiicSessionContext      m_oContext = null;
    /**
     * Opened by setUpLocalCI only while null; doOperation ends it before attaching and clears it
     * on the success path so a later run opens a fresh one.
     */
    private static OiicStandardInventorySession      invSession = null;
    private static final String  appName = "oui";
    private String             m_sInvLocation = null;

    /**
     * Read by isAPIMode: when true, failure messages go only to the log file; otherwise they go to
     * the log and the console.
     */
    public static boolean PLUGIN_API_MODE = false;
    /**
     * Every failure path in this class sets this to false.
     */
    public static boolean PLUGIN_STATUS = false;
    /**
     * Obtained once when the class loads; doOperation reports percentages 10, 60, 75, 80, 90 and
     * 100 to it as the steps complete.
     */
    private static OiiiIAddOnProgressListener m_listener = OiiiAddOnProgressListener.getAddOnProgressListenerInstance();

    /**
     * Looked for in the inventory directory under ORACLE_HOME by loadAddonProperties.
     */
    private String addOnPropFileName       = "addon.properties";
    /**
     * Property key whose value is a script path relative to ORACLE_HOME, run by postCopyOps after
     * extraction.
     */
    private String ADDON_PROP = "oracle.addOn.postCopyScripts";

    // Exit status
    private static int m_exitCode = 0;  //0 means success
    /**
     * Named status codes; the failure paths shown here pass -1 to OiicExitCode.setExitCode
     * directly.
     */
    public static final int S_EXIT_SUCCESS                                = 0;
    public static final int S_INSTALL_ADDONS_ORACLE_HOME_MISSING          = 1;
    public static final int S_INSTALL_ADDONS_ORACLE_HOME_EXISTS           = 2;
    public static final int S_INSTALL_ADDONS_PLUGIN_JAR_LOCATION_MISSING  = 3;
    public static final int S_INSTALL_ADDONS_PLUGIN_UNJAR_OPERATION_FAILED= -1;
    public static final int S_INSTALL_ADDONS_PLUGIN_UNABLE_TO_CREATE_DEST= -2;
    public static final int S_INSTALL_ADDONS_PLUGIN_LOCATION_DOESNT_EXISTS  = -3;
    public static final int S_INSTALL_ADDONS_PLUGIN_NON_EMPTY_OH  = -4;

    /**
     * Constructing the instance puts the add-on and silent flags into the JVM-wide system
     * properties, so they stay in effect for the rest of the process.
     */
    public OiicInstallAddOn() {
        super(appName);

        //Pass these as System Properties
        Properties prop = System.getProperties();
        prop.put("oracle.installer.installaddons", "true");
        prop.put("oracle.installer.silent", "true");

    }

    /**
     * Returns the class's own static code, which changes only through setExitCode; the run itself
     * reports failures through OiicExitCode.
     */
    public static int getExitCode() {
        return m_exitCode;
    }

    public static void setExitCode(int exitCode) {
        m_exitCode = exitCode;
    }

    protected String getSystemPropertyPrefix() {
        return "oracle.installer.";
    }

    public boolean isAPIMode(){
        return  PLUGIN_API_MODE;
    }

    /**
     * Creates the instance on first call and returns the same one afterwards, so the constructor's
     * system properties are set once.
     */
    public static OiicInstallAddOn getOiicInstallAddOnInstance(){
        if (s_oiicInstallAddOn == null){
            s_oiicInstallAddOn = new OiicInstallAddOn();
        }
        return s_oiicInstallAddOn;
    }

    protected String getLogPrefix() {
        return "InstallAddOn";
    }

    /**
     * Has an empty body; the add-on work runs through the no-argument doOperation, which reads its
     * inputs from the shared context.
     */
    public void doOperation(OiiiInstallAreaControl iAreaControl,
            OiicSessionContext oContext)
            throws  OiifbCancelException, 
            OiiiInventoryUpdateException, 
            IOException, OiixException, 
            OiiiMultipleSOHException,
            OiiiMissingDependeeException,
            Exception ,OiisVarSettingException,OiipgClusterException { }

    /**
     * Requires main_helper to have filled m_oContext and opened invSession first, since both are
     * used without null checks.
     */
    public void doOperation()throws OiicInstallAddOnException {
        String oracleHome = (String) m_oContext.getVarValue("ORACLE_HOME");
        String compositeHome =(String) m_oContext.getVarValue("COMPOSITE_HOME");
        String oracleHomeName =(String) m_oContext.getVarValue("ORACLE_HOME_NAME");
        String addOnLoc = System.getProperty("oracle.installer.addonLoc");
        String dependeeHome =(String) m_oContext.getVarValue("DEPENDEE_HOME");
        
        // Only presence is tested here; an empty DEPENDEE_HOME still sets the flag, and
        // updateHomeDeps then drops the dependency arguments.
        if (dependeeHome != null) {
        	UPDATE_HOME_DEPS = true;
        }

        //Do the unjar operation for the OracleHome.
        try {
            m_listener.setStatus(0);
            m_listener.setPercentageDone(10);
            unjarPlugin(oracleHome, addOnLoc);
            m_listener.setStatus(1);
            m_listener.setPercentageDone(60);
        } catch (OiicInstallAddOnException oiae){  //Custom OiicInstallAddOnException
            ABORT_ATTACHHOME = true;
            PLUGIN_STATUS = false;
            OiiolTextLogger.appendText(oiae.getMessage());
            OiicExitCode.setExitCode(-1);
        }

        if (!ABORT_ATTACHHOME) {
            postCopyOps(oracleHome);
        }

        //End the old session now
        invSession.endSession();

        //Continue with attach home if unjarring works fine
        if (!ABORT_ATTACHHOME) {


        	 // attachPluginHome runs only after the session above has ended, since the attachHome
        	 // application is driven as a separate run.
        	 m_listener.setStatus(2);
        	 m_listener.setPercentageDone(75);
            attachPluginHome(oracleHome, oracleHomeName, compositeHome);

             m_listener.setStatus(3);
             m_listener.setPercentageDone(80);
            //updateHomeDeps

             if(UPDATE_HOME_DEPS)	{
                 m_listener.setStatus(4);
                 m_listener.setPercentageDone(90);
            	 updateHomeDeps(oracleHome, dependeeHome);
                 m_listener.setStatus(4);
                 m_listener.setPercentageDone(100);

             }
             else{
                 m_listener.setStatus(4);
                 m_listener.setPercentageDone(100);
             }


            // Clearing the session lets setUpLocalCI open a new one on a later main_helper call.
            invSession = null;
        } else {
            // Reached only after extraction failed; converts the recorded failure into a thrown
            // exception with the unjar-failed message.
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            String sMsg = OiixResourceBundle.getString
                    ("S_INSTALL_ADDONS_PLUGIN_UNJAR_OPERATION_FAILED");
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(sMsg);
        }
    }


    /**
     * Looks up the post-copy script in ORACLE_HOME/inventory/addon.properties; with no file, no
     * key or an empty value it does nothing.
     */
    public void postCopyOps(String oracleHome) throws OiicInstallAddOnException {
        String addonPropFile = OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "inventory"));
        // The script path is appended to this command; for a key value "bin/post.sh" and home
        // "/u01/plugin" it becomes "chmod -R ug+rwx /u01/plugin/bin/post.sh".
        String s_execCmd = "chmod -R ug+rwx ";
        Properties prop = null;
        try {
            prop = loadAddonProperties(addonPropFile);
        } catch (IOException ioe) {
            //go ahead without the add-on properties
            prop = null;
        }

        if (prop != null) {
            // read the post-copy script, if any
            String postCopyScriptName = prop.getProperty(ADDON_PROP);
            // The script path is resolved against ORACLE_HOME and converted to native path form.
            if (postCopyScriptName != null && postCopyScriptName.length() != 0) {
                postCopyScriptName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, postCopyScriptName));
                s_execCmd = s_execCmd + postCopyScriptName;
                OiiolTextLogger.appendText("Executing: " + postCopyScriptName);
                try {
                    // The chmod runs only when OiixPlatform.isPlatInGroup reports true for the
                    // current platform; the script itself runs on every platform.
                    if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform())) {
                        OiixSpawnOps.spawn(s_execCmd);
                    }
                    //perform the op
                    OiixEnvironmentOps.changeDir(oracleHome);
                    // Spawned after changing into ORACLE_HOME, so the script's relative paths
                    // resolve against the new home; a spawn failure propagates out of doOperation
                    // as OiicInstallAddOnException.
                    OiixSpawnOps.spawn(postCopyScriptName);
                } catch (OiixSpawnException ose) {
                    throw new OiicInstallAddOnException(ose.getMessage());
                }
            }
        }
    }

    /**
     * Loads addon.properties from the given directory, returning null when the directory is null,
     * when the file is absent (after logging a message), or when loading throws.
     */
    public Properties loadAddonProperties(String addonPropLoc) throws IOException {
        Properties retProp = null;

        try {
            if (addonPropLoc == null) return retProp;
            retProp = new Properties();

            // The file name is joined with the platform separator, for example
            // "/u01/plugin/inventory" gives "/u01/plugin/inventory/addon.properties".
            if (new File(addonPropLoc + File.separatorChar + addOnPropFileName).exists()) {
                FileInputStream fis = new FileInputStream
                        (addonPropLoc + File.separatorChar + addOnPropFileName);
                retProp.load(fis);
                fis.close();
            } else {
                OiiolTextLogger.appendText
                        (OiixResourceBundle.getString
                                ("S_INSTALL_POSTCOPY_FILE_MISSING"));
                retProp = null;
            }
        } catch (Exception e) {
            // Any failure, including a parse error, is printed and turned into a null result
            // rather than thrown, so callers skip the script.
            e.printStackTrace();
            retProp = null;
        }
        return retProp;
    }

    /**
     * Command-line entry point; it uses the singleton, so the constructor's system properties are
     * already set when parsing starts.
     */
    public static void main(String[] args) throws OiicInstallAddOnException {
        oInstallAddOn = OiicInstallAddOn.getOiicInstallAddOnInstance();
        oInstallAddOn.main_helper(args);
    }

    /**
     * Runs the base-class parsing first and then setAdditionalProperties, so the latter sees the
     * parsed arguments.
     */
    public void processCommandLine(String[] args) {
        processCmdLine(args);
        setAdditionalProperties(); // process the args for plugin
    }

    /**
     * Checks the add-on location before the home, so when both are missing only the location error
     * is reported; each check throws after setting the exit code to -1.
     */
    private void unjarPlugin(String oracleHome, String addOnLoc) throws OiicInstallAddOnException {
        if (addOnLoc == null || (addOnLoc).equalsIgnoreCase("")) {
            PLUGIN_STATUS = false;
            String sMsg = OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_JAR_LOCATION_MISSING");
            if (isAPIMode()){
                OiiolTextLogger.appendText(sMsg);
            }else{
                OiiolTextLogger.writeToLogAndConsole(sMsg);
            }
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(sMsg);
        } else if (oracleHome == null || oracleHome.equalsIgnoreCase("")) {
            PLUGIN_STATUS = false;
            String sMsg = OiixResourceBundle.getString("S_INSTALL_ADDONS_ORACLE_HOME_MISSING");
            if (isAPIMode()){
                OiiolTextLogger.appendText(sMsg);
            }else{
                OiiolTextLogger.writeToLogAndConsole(sMsg);
            }
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(sMsg);
        } else {
            try {
                OiiolTextLogger.appendText("Unjarring the addOn " + addOnLoc + " to " + oracleHome);
                // Extracts the jar at addOnLoc into oracleHome; a failure is logged with a
                // "Plugin:" prefix and rethrown with a message built from the location, the home
                // and the cause.
                OiixJarOps.extractJar(addOnLoc, oracleHome);
            } catch(OiicInstallAddOnException ioe) {
                if (isAPIMode()){
                    OiiolTextLogger.appendText("Plugin:" + ioe.getMessage());
                }else{
                    OiiolTextLogger.writeToLogAndConsole("Plugin:" + ioe.getMessage());
                }
                String[] args = { addOnLoc, oracleHome, ioe.getMessage() };
                PLUGIN_STATUS = false;
                OiicExitCode.setExitCode(-1);
                throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_EXCEPTION",args));
            }
        }
    }

    /**
     * Builds an attachHome argument list from the home values and runs OiicAttachHome's
     * main_helper with it.
     */
    private void attachPluginHome(String oracleHome, String oracleHomeName, String compositeHome){
        OiicAttachHome oAttachHome = OiicAttachHome.getOiicAttachHomeInstance();

        Vector cmdArgs =new Vector();
        // The operation flag comes first, then the optional inventory pointer, then the home
        // assignments in order.
        cmdArgs.add(new String("-attachHome "));

        if (invPtrLoc != null && !invPtrLoc.equalsIgnoreCase("")) {
            cmdArgs.add(new String("-invPtrLoc "));
            cmdArgs.add(new String(invPtrLoc));
        }

        cmdArgs.add(new String(" ORACLE_HOME="+ oracleHome));
        cmdArgs.add(new String(" ORACLE_HOME_NAME="+ oracleHomeName));
        // COMPOSITE_HOME is passed only when non-empty; ORACLE_HOME and ORACLE_HOME_NAME are
        // always passed, even when null.
        if (compositeHome != null && compositeHome.length() != 0) {
            cmdArgs.add(new String(" COMPOSITE_HOME=" + compositeHome));
        }
        // Logs the Vector's toString form, a bracketed, comma-separated list of the arguments.
        OiiolTextLogger.appendText("Command used for attachHome is  " + cmdArgs);
        if (cmdArgs.size() > 0){
            String[] sampleStringList= new String[cmdArgs.size()];
            String[] cmdStrList = (String[])cmdArgs.toArray( sampleStringList );
            oAttachHome.main_helper(cmdStrList);
        }

    }
    
    /**
     * Runs OiicUpdateHomeDeps with a dependency list that pairs the new home with its dependee.
     */
    private void updateHomeDeps(String oracleHome, String dependeeHome){
        OiicUpdateHomeDeps oUpdateDepHome = OiicUpdateHomeDeps.getOiicUpdateHomeDepsInstance();

        Vector cmdArgs =new Vector();

        if (invPtrLoc != null && !invPtrLoc.equalsIgnoreCase("")) {
            cmdArgs.add(new String("-invPtrLoc "));
            cmdArgs.add(new String(invPtrLoc));
        }
        if (dependeeHome != null && dependeeHome.length() != 0) {
            cmdArgs.add(" -updateHomeDeps ");
            // For home "/u01/plugin" and dependee "/u01/base" this gives "
            // HOME_DEPENDENCY_LIST={/u01/plugin:/u01/base}".
            cmdArgs.add(" HOME_DEPENDENCY_LIST={" + oracleHome + ":" + dependeeHome + "}");
        }
        OiiolTextLogger.appendText("Command used for updateHomeDeps is  " + cmdArgs);
        // With no inventory pointer and an empty dependee the list is empty, and the update
        // application is not run at all.
        if (cmdArgs.size() > 0){
            String[] sampleStringList= new String[cmdArgs.size()];
            String[] cmdStrList = (String[])cmdArgs.toArray( sampleStringList );
            oUpdateDepHome.main_helper(cmdStrList);
        }

    }


    /**
     * Prepares the session and inventory and then runs doOperation; every setup failure sets the
     * exit code to -1 and is rethrown wrapped in OiicInstallAddOnException.
     */
    public void main_helper(String[] theArgs)throws OiicInstallAddOnException{
        // Passes a fresh Throwable so the utility receives the call stack at this entry point.
        OiixUtilityOps.displayStackTraceInformation(new Throwable());
        
        // Forces no-GUI mode before the command line is parsed.
        System.setProperty("oracle.installer.noGUI", "yes");
        // Resets the shared exit code to success, so only failures in this run leave -1 behind.
        OiicExitCode.setExitCode(0);

        // parse the command line
        processCommandLine(theArgs);

        // Both branches refresh the context variables; only the first call creates the context.
        if (m_oContext == null) {
            m_oContext = new OiicSessionContext(this);
            try {
                m_oContext.setVariables();
            } catch (OiifbEndIterateException oeie) {
                PLUGIN_STATUS = false;
                OiicExitCode.setExitCode(-1);
                throw new OiicInstallAddOnException(oeie);
            }
        } else {
            try {
                m_oContext.setVariables();
            } catch (OiifbEndIterateException oeie) {
                PLUGIN_STATUS = false;
                OiicExitCode.setExitCode(-1);
                throw new OiicInstallAddOnException(oeie);
            }
        }
        //Copy the home related system properties into the session context
        setUpPluginProps();

        // setUpPluginProps has already run, so the home name that verifyOracleHomeAndName checks
        // includes any ORACLE_HOME_NAME system property.
        try {
            setUpLocalCI();

        } catch (OiitTargetLockNotAvailableException otae) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(otae);
        } catch (IOException io) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(io);
        } catch (OiifbEndIterateException oeie) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(oeie);
        } catch (OiiiInventoryDoesNotExistException oiee) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(oiee);
        } catch (OiisVarSettingException ovse) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(ovse);
        } catch (OiifbCancelException oce) {
            PLUGIN_STATUS = false;
            OiicExitCode.setExitCode(-1);
            throw new OiicInstallAddOnException(oce);
        }

        String message = OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_BEGIN");
        OiiolTextLogger.appendText(message);

        //Do the unJarAddon and attach
        doOperation();

    }

    /**
     * Does nothing when a session already exists; otherwise it opens one, records the inventory
     * root in the context and the instance, and checks the home name.
     */
    private void setUpLocalCI()  throws OiitTargetLockNotAvailableException, IOException,
    OiiiInventoryDoesNotExistException,OiifbEndIterateException,OiisVarSettingException,OiifbCancelException,OiicInstallAddOnException{
        // Create the Local Central Inventory
        if (invSession == null) {
            try {
                // create inventory session for accesslevel setting.
                String [] arg = new String[1];
                // Used only to fill the second log message.
                arg[0] =  "ACCESSLEVEL READWRITE";
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_INV_SESSION_1"));

                invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_INV_SESSION_1", arg));
                // A missing inventory here is logged rather than thrown; the install-area check
                // below then decides whether to fail.
                invSession.initSession(1);
            }
            catch(OiiiInventoryDoesNotExistException e) {
                OiiolTextLogger.appendException(e);
                PLUGIN_STATUS = false;
            }

            iAreaControl  = OiiiInstallAreaControl.getInstallAreaControl();
            // Without an install area there is no inventory to attach to, so the run stops here.
            if (iAreaControl == null) {
                throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_INVENTORY_MISSING"));
            }
            // The location is set before verifyOracleHomeAndName, which may read the install area
            // to pick a default home name.
            m_oContext.setVarValue("INVENTORY_LOCATION", iAreaControl.getAreaRoot());
            //Check to see if this value already exists in the inventory and should not be overwritten!
            verifyOracleHomeAndName();
            m_sInvLocation = iAreaControl.getAreaRoot();
            // Passes the inventory root just recorded, so this must run after the install area is
            // found.
            OiicPullSession.createDuplicateStreams(m_sInvLocation);

        }
    }

    /**
     * Case-insensitive, so "OraHome1" in the list matches a requested "orahome1"; a null list
     * means the names are unknown and nothing counts as a duplicate.
     */
    private static boolean isDuplicateName(String name, String[] homeNames) {
        if (homeNames == null ) return false;  //no known homes, treat as unique
        for (int idx=0; idx < homeNames.length; idx ++) {
            if (homeNames[idx].equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * Fetches the install area if none is cached, then asks the inventory for its default home
     * name.
     */
    private String getDefaultHomeName(){
        if (iAreaControl == null)
            iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory oInventory = iAreaControl.getInstallInventory();
        return oInventory.getDefaultHomeName(null);
    }


    /**
     * Fills in a default home name when none was given, then fails if that name is already
     * registered under any case.
     */
    private void verifyOracleHomeAndName() throws OiicInstallAddOnException
    {
        String[] homeNames = null;
         String home =  (String)m_oContext.getVarValue("ORACLE_HOME_NAME");
        if(home == null || home.length() == 0) {
            home = getDefaultHomeName();
            // The default name is stored both as a system property and as a context variable;
            // failures setting the variable are ignored.
            System.setProperty("ORACLE_HOME_NAME", home);
            try {
                m_oContext.setVarValue("ORACLE_HOME_NAME", home);
            } catch (OiisVarSettingException ovse) {}  catch (OiifbCancelException ex) {}

        }

        try {
            // Any failure listing the homes leaves homeNames null, which disables the duplicate
            // check.
            homeNames = OiipgOracleHomes.getAllOracleHomeNames();
        } catch (OiilNativeException ne) {
            //ignored, home names stay unknown
        } catch(Exception e) {
            //ignored, home names stay unknown
        }

        if (isDuplicateName(home,homeNames)) {
            OiicExitCode.setExitCode(-1);
            PLUGIN_STATUS = false;
            throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_ORACLE_HOME_HOMENAME_EXISTS"));
        }
    }


    //Set the home related system properties as variables into the Session Context.
    private void setUpPluginProps(){

        // Runs after the context variables are refreshed, so any of these system properties that
        // is set replaces the context value; variable-setting failures are ignored.
        try {
            String oracleHomeNameFromSys = System.getProperty("ORACLE_HOME_NAME");
            String oracleHomeFromSys = System.getProperty("ORACLE_HOME");
            String dependeeHomeFromSys = System.getProperty("DEPENDEE_HOME");
            String compositeHomeFromSys = System.getProperty("COMPOSITE_HOME");


            if (System.getProperty("ORACLE_HOME_NAME") != null) {
                m_oContext.setVarValue("ORACLE_HOME_NAME", oracleHomeNameFromSys);
            }
            if (System.getProperty("ORACLE_HOME") != null) {
                m_oContext.setVarValue("ORACLE_HOME", oracleHomeFromSys);
            }
            if (System.getProperty("COMPOSITE_HOME") != null) {
                m_oContext.setVarValue("COMPOSITE_HOME", compositeHomeFromSys);
            }
            if (System.getProperty("DEPENDEE_HOME") != null) {
                m_oContext.setVarValue("DEPENDEE_HOME", dependeeHomeFromSys);
            }
          
            if (dependeeHomeFromSys != null && oracleHomeFromSys != null) {
                // Stored as four pieces, for example {"{", "/u01/plugin", ":", "/u01/base}"}, and
                // set only when both homes are present.
                String[] strArgArr = { "{" , oracleHomeFromSys , ":" , dependeeHomeFromSys + "}" };
                m_oContext.setVarValue("HOME_DEPENDENCY_LIST",strArgArr);
            }

        }catch (OiisVarSettingException ovse) {} catch (OiifbCancelException oce) {}
    }


}
