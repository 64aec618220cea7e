/*
 * Runs the installer in API mode as a single shared instance that moves through a fixed sequence
 * of calls. initInstallEnvironment checks the properties, copies them into system properties and
 * sets up the install area. initOUIAPISession then builds a session for the mode (install,
 * language add-on, deinstall, clone or add-node) and applies the next registered
 * OiicAPISessionDetails to its variables, after which prepareForInstallOperations and doOperation
 * run the session. Progress is kept in a static bit-flag state that validateSessionState checks
 * before each step, and a call out of order raises OiicIllegalStateException. Each successful
 * operation moves its details from the registered list to the installed list, and disposeInstance
 * returns everything to the clean state.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Level;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class OiicAPIInstaller extends OiicBaseApp{
    /**
     * Mode codes used by setMode and by every mode switch below; setMode accepts INSTALL,
     * DEINSTALL, CLONE, ADDNODE and LANG_ADDON, so UPGRADE is rejected there.
     */
    public final static int INSTALL  = 1;
    public final static int DEINSTALL= 2;
    public final static int CLONE    = 3;
    public final static int ADDNODE  = 4;
    public final static int LANG_ADDON    = 5;
    public final static int UPGRADE    = 6;
    /**
     * Session type names; processOUIProperties writes one of Install, DeInstall, Clone, AddNode or
     * LangAddon into oracle.installer.sessionType.
     */
    public final static String STAGE_SESSION ="Stage";
    public final static String INSTALL_SESSION ="Install";
    public final static String DEINSTALL_SESSION ="DeInstall";
    public final static String CLONE_SESSION="Clone";
    public final static String ADDNODE_SESSION ="AddNode";
    public final static String LANGADDON_SESSION = "LangAddon";
    public final static String UPGRADE_SESSION = "Upgrade";
	/**
	 * Return codes of initInstallEnvironment: 9999 when the install area was set up, 1001 when the
	 * inventory was missing or an IOException occurred.
	 */
	public static final int  INIT_ENV_INVENTORY_INIT_FAILURE  = 1001;
    public static final int  INIT_ENV_SUCCESS  = 9999;
    /**
     * Lifecycle states, one bit each and each double the one before, so shifting a state right by
     * one gives the previous state (STATE_READY 0x8 >> 1 is STATE_INIT_SESSION 0x4);
     * validateSessionState relies on this.
     */
    public static final int STATE_CLEAN 		 = 0x1;
	public static final int STATE_INIT_ENV   	 = 0x2;
	public static final int STATE_INIT_SESSION  = 0x4;
	public static final int STATE_READY         = 0x8;
	public static final int STATE_DONE          = 0x10; 
	/**
	 * Install phase bits for doOperation(int), combined with OR: 0x1 | 0x2 | 0x4 = 0x7 selects
	 * copy, link and setup together.
	 */
	public  static final int INSTALL_COPY		 = 0x1;
	public  static final int INSTALL_LINK		 = 0x2;
	public  static final int INSTALL_SETUP		 = 0x4;
    private static Locale   s_systemLocale = Locale.getDefault();
    /**
     * The shared instance, created by getAPIInstallerInstance and set back to null by
     * disposeInstance.
     */
    private static OiicAPIInstaller m_oAPIInstaller = null ;
    private final static String s_appName = "oui";    
    private OiicSessionInterfaceManager m_oSessionInterfaceManager;
	/**
	 * Static, so the state outlives any one instance; disposeInstance resets it to STATE_CLEAN
	 * before dropping the singleton, so the next instance starts from the clean state.
	 */
	private static int  m_nState          = STATE_CLEAN;
	private int m_nMode                   = INSTALL;
    private boolean m_bChainInstall            = false;
    /**
     * The caller's registered OiicAPISessionDetails list; doOperation removes the finished entry
     * from it by index, so the list passed in must support remove.
     */
    private List m_oSessionList;
    private List m_oInstalledSessionList;
    private OiicAPISessionDetails m_oCurSessionDetails;
    /**
     * Position of m_oCurSessionDetails within m_oSessionList, set by updateSessionDetails and used
     * by doOperation to remove that entry.
     */
    private int m_iIndexOfCurrentSessionDetails;
    private OiiiInstallAreaControl m_oInstallAreaControl;
    private OiiolTextLogger m_oLogger;
    /**
     * True between suspendOperation and resumeOperation; it stops a second suspend and makes a
     * resume without a suspend only log.
     */
    private boolean m_bSuspend = false;
    /**
     * Properties that initInstallEnvironment requires, either in the caller's Properties or
     * already present as non-empty system properties.
     */
    private String[] m_sMandatoryProps = {"oracle.installer.oui_loc",
    	                                 "oracle.installer.scratchPath",
    	                                 "oracle.installer.startup_location"
    	                                 };

	private OiicIOUIAPISession m_oSession;	
	private boolean isDeinstallMode = false;
	/**
	 * Directory, file name and extension, in that order, recorded by initLogLoc and returned by
	 * the package-level getters.
	 */
	private String[] m_sCustomLogInfo   = new String[3]; 
    private Level 	 m_oCustomLevel		= null;
    private Formatter	m_oCustomFormatter	= null;

    /**
     * After processCommandLine at most one of these two is non-null; getResourceProperties reads
     * the file when it is set, otherwise the bundle, otherwise the superclass defaults.
     */
    private String sResPropFile = null;
    private ResourceBundle sPropResBundle = null;
	/**
	 * Variables from the details' map that the session context has no variable for, or whose value
	 * is null; they are read back through getUnassignedVarValue.
	 */
	private HashMap m_oUnassignedInstallVars = new HashMap(); 
	
	
	/**
	 * Private, so instances come only from getAPIInstallerInstance; building one sets
	 * oracle.installer.ouiApiMode to true for the whole JVM.
	 */
	private OiicAPIInstaller(){        
        super(s_appName);
        m_oSessionInterfaceManager = null;
        System.setProperty("oracle.installer.ouiApiMode","true");
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards; after
	 * disposeInstance the next call builds a fresh instance.
	 */
	public static OiicAPIInstaller getAPIInstallerInstance(){
        if(m_oAPIInstaller == null){
        	m_oAPIInstaller = new OiicAPIInstaller();        	
        }
        return m_oAPIInstaller;
	}
	
	/**
	 * Unlike getAPIInstallerInstance this never creates an instance, so it returns null before the
	 * first creation and after disposeInstance.
	 */
	public static OiicAPIInstaller getHandleToAPIInstaller(){
		return m_oAPIInstaller;
	}
    /**
     * Any value other than the five accepted modes throws OUI-40001. Each accepted mode other than
     * INSTALL sets its oracle.installer flag, and processOUIProperties later turns that flag into
     * the session type. Flags set by an earlier call are not cleared here, and INSTALL sets none.
     */
    public void setMode(int nMode) throws OiicInstallAPIException{
    	this.m_nMode = nMode;
        if(m_nMode != INSTALL && m_nMode != DEINSTALL && m_nMode != CLONE && m_nMode != LANG_ADDON && m_nMode != ADDNODE){
        	String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40001");
        	throw new OiicInstallAPIException(sMsg);
        }
        switch(m_nMode){
        	case DEINSTALL:
        		System.setProperty("oracle.installer.deinstall","true");
        		break;
        	case CLONE:
        		System.setProperty("oracle.installer.clone","true");
        		break;
        	case ADDNODE:
            	System.setProperty("oracle.installer.addNode","true");
            	break;
        	case LANG_ADDON:
	    		System.setProperty("oracle.installer.addLangs","true");
	    		break;
        }        
    }    
    public int getMode(){
    	return m_nMode;
    }
    
  /**
   * The order matters: the mode flag is set before the properties are processed, so the session
   * type comes from it, and the state is checked before the properties change anything. A missing
   * inventory or an I/O error does not throw: the method returns INIT_ENV_INVENTORY_INIT_FAILURE
   * and leaves the state unchanged, while the scratch directories and the chain flag are still
   * applied.
   */
  public int initInstallEnvironment(Properties ouiProps,boolean bChainInstall, int nMode) throws OiicIllegalStateException, OiicInstallAPIException{
	System.setProperty("oracle.installer.timestamp", OiixUtilityOps.getSessionTimeStamp());
	int iRetVal = INIT_ENV_SUCCESS;
	setMode(nMode);
	validateRequiredProperties(ouiProps);
	validateSessionState(STATE_INIT_ENV);
	processOUIProperties(ouiProps);
	try
	{	
		OiiolTextLogger.appendText("Initializing the OiiiInstallAreaControl");
		// The install area control is initialised first and only then fetched; the duplicate
		// streams are rooted at its area root.
		OiiiInstallAreaControl.initAreaControl(1);
		m_oInstallAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
		OiiolTextLogger.appendText("Logs dir "+m_oInstallAreaControl.getLogsLoc());
		OiicPullSession.createDuplicateStreams(m_oInstallAreaControl.getAreaRoot());
	}
	catch(OiiiInventoryDoesNotExistException e)
	{
		OiiolTextLogger.appendText(e.getLocalizedMessage(),OiiolTextLogger.LOG_TRACE);
		iRetVal = INIT_ENV_INVENTORY_INIT_FAILURE;
	}
	catch(IOException e)
	{
		OiiolTextLogger.appendText(e.getLocalizedMessage(),OiiolTextLogger.LOG_TRACE);
		iRetVal = INIT_ENV_INVENTORY_INIT_FAILURE;
	}
	catch(OiifbEndIterateException ee){
		throw new OiicInstallAPIException(ee.getLocalizedMessage());
	}
	setJREScratchDirectories();
	m_bChainInstall = bChainInstall;
	// Only a setup that fully succeeded moves the state to STATE_INIT_ENV, which initOUIAPISession
	// expects.
	if(iRetVal == INIT_ENV_SUCCESS){
		OiiolTextLogger.appendText("Update the state machine to STATE_INIT_ENV");
		m_nState = STATE_INIT_ENV;
	}
	return iRetVal;
  }
  
   /**
    * Returns the current default log location that is being used by OUI engine.This is the 
    * location where all log messages are written internally. This is useful to get the
    * location which will have the log messages after a successful Initialization of Installer Environment
    * (initInstallEnvironment)
    * 
    * @return String The location of the default log on disk, or null if the environment is not initialized
    */    
    public String getDefaultLogLoc(){
        String sLogLoc = null;
        // Null before initInstallEnvironment has set up the area, and after disposeInstance clears
        // it.
        if(null !=m_oInstallAreaControl)
            sLogLoc = m_oInstallAreaControl.getLogsLoc();
        return sLogLoc;
    }
    
    /**
     * Processes the list of command line arguments that is being passed into the program
     * 
     * @param sPropFile - The file that contains the default command line arguments for this installer                                                                  
     * @param args - the string array for the command line arguments are being passed     
     * @throws OiicInvalidCmdLineException When there are invalid command line arguments 
     */
    public void processCommandLine(String sPropFile,String[] args) throws OiicInvalidCmdLineException{
		// Records the file as the source and clears the bundle, so getResourceProperties reads
		// only the file. Invalid arguments are thrown together, after the parsed properties have
		// already been applied as system properties.
		this.sResPropFile = sPropFile;
		this.sPropResBundle = null;
		Properties cmdProps = parseCmdLineEx(args);
		setSystemProperties(cmdProps);
		if(anyInvalidArgsFound()){
			throw new OiicInvalidCmdLineException(formatInvalidArgsMsg());
		}
    }
    
    /**
     * Processes the list of command line arguments that is being passed into the program
     * 
     * @param sPropRes - The ResourceBundle that contains the default command line arguments for this installer                                                          
     * @param args - the string array for the command line arguments are being passed     
     * @throws OiicInvalidCmdLineException When there are invalid command line arguments 
     */
    public void processCommandLine(ResourceBundle sPropRes, String[] args) throws OiicInvalidCmdLineException{
		// Same as the file-based overload, except that the bundle becomes the source and the file
		// is cleared.
		this.sPropResBundle = sPropRes;
		this.sResPropFile = null;
		Properties cmdProps = parseCmdLineEx(args);
		setSystemProperties(cmdProps);
		if(anyInvalidArgsFound()){
			throw new OiicInvalidCmdLineException(formatInvalidArgsMsg());
		}
    }
     
    /**
     * Returns the value to which the specified name is mapped in the list, not explicitly 
     * specified in the session details object.
     * 
     * @param sVarName - the name of the variable whose value is to be got
     * @return Object The mapped value                                                  
     */
    public Object getUnassignedVarValue(String sVarName){
    	// Returns null both for a name that was never stored and for a name stored with a null
    	// value.
    	return this.m_oUnassignedInstallVars.get(sVarName);    	
    }

   /**
    * This method returns the Properties containing defaults and propertie/vale in resource
    * file set in command line.
    *                                                        
    * @return Properties containing resource properties
    * @throws OiicInvalidCmdLineException 
    */    
    protected Properties getResourceProperties() throws OiicInvalidCmdLineException {
        // Property containing resources from properties file
        Properties props = new Properties();

		if(null != this.sResPropFile){
			// Property object containing resource file properties
			Properties aProperties = new Properties();

			try {

				// A missing or unreadable file makes the FileInputStream constructor throw
				// FileNotFoundException, an IOException, which leads to the failure path below.
				File curFile = new File(this.sResPropFile);
				InputStream is = new FileInputStream(curFile);
				if(is == null) {
					System.out.println("Unable to resolve the resource to an input stream");
					aProperties = null;
				} else {
					aProperties.load(is);
					System.out.println("  This is a value from the properties file name = <" + aProperties.getProperty("a.value") + ">");
				}
			} catch(MissingResourceException e) {
				e.printStackTrace();
				aProperties = null;
			} catch (IOException e) {
				e.printStackTrace();
				aProperties = null;
			}

			// On failure the exit code is set to -1, and the thrown message is OUI-25008 built
			// around the OUI-25009 text, which in turn carries the file path.
			if(aProperties == null) {
				OiicExitCode.setExitCode(-1);
				String args[] = new String[1];
				args[0] = this.sResPropFile;
				String sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25009", args);
				args[0] = sErrMsg;
				sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25008", args);
				throw new OiicInvalidCmdLineException(sErrMsg);
			}

			
			// Every key loaded from the file is copied into the Properties that is returned.
			Enumeration en = aProperties.keys();
			String propName;
			while(en.hasMoreElements()) {
				propName = (String)en.nextElement();
				props.setProperty(propName, aProperties.getProperty(propName));
			}
		}else if(null != this.sPropResBundle){	
			// If a key lookup fails, the stack trace is printed and the keys copied so far are
			// still returned.
			try{
				Enumeration en = this.sPropResBundle.getKeys();
				String propName;
				while(en.hasMoreElements()) {
					propName = (String)en.nextElement();
					props.setProperty(propName, this.sPropResBundle.getString(propName));
				}
			}catch(MissingResourceException me){
				me.printStackTrace();				
			}
		}else{
          // With neither a file nor a bundle recorded, the superclass supplies the resource
          // properties.
          return super.getResourceProperties();
		}
        return props;
    }
    /**
     * Records a custom log location, file name and extension, unless bDefault is set.
     * 
     * @param sLogDir - the location where the logs have to be written to.
     * @throws IOException 
     */    
    public void initLogLoc(String sLogDir, String sLogFile, String sExtension, boolean bDefault) throws IOException{                    
		// When bDefault is true nothing is recorded, so the getters keep returning earlier values,
		// or null if none were ever set.
		if(!bDefault){		
			OiiolTextLogger.appendText("Setting the Log location to "
				+ sLogDir + " to the file " + sLogFile + " with extension " + sExtension);			
			m_sCustomLogInfo[0] = sLogDir;
			m_sCustomLogInfo[1] = sLogFile;
			m_sCustomLogInfo[2] = sExtension;			
		}    	
    }
    
    /**
     * Unlike the other overload this always records its values, and it also keeps the level and
     * formatter for getCustomLevel and getCustomFormatter.
     */
    public void initLogLoc(String sLogDir,String sLogFile, String sExtension,
    			Level level, Formatter formatter) throws IOException{                    
    	OiiolTextLogger.appendText("Setting the Log location to "
			+ sLogDir + " to the file " + sLogFile + " with extension " + sExtension);	
		m_sCustomLogInfo[0] = sLogDir;
		m_sCustomLogInfo[1] = sLogFile;
		m_sCustomLogInfo[2] = sExtension;
		
		m_oCustomLevel = level;
		m_oCustomFormatter = formatter;		
    }
        
   /**
    * Register the list of OiicAPISessionDetails objects to the installer for processing.
    * The list should have only OiicAPISessionDetails objects and cannot have other
    * objects else it would throw a class cast exception                                         
    */
    public void registerInstallAPISession(List oSessionDetails){
    	// Keeps the caller's list itself; updateSessionDetails picks entries from it and
    	// doOperation removes the entries it completes.
    	m_oSessionList = oSessionDetails;
    }
    
   /**
    * This method returns the current InstallAPISession. If there is a current active
    * session, this method disposes it and returns a new instance of the InstallAPISession
    * It is the responsibility of the caller to call this method for disposing already 
    * running sessions and for getting the Install API Session. All other methods in this
    * class would internally use the same InstallAPISession that has been created by this 
    * method                                         
    * @return OiicIOUIAPISession
    * @throws OiicInstallAPIException 
    * @throws OiicIllegalStateException 
    */    
    public OiicIOUIAPISession initOUIAPISession() throws OiicInstallAPIException,OiicIllegalStateException{
    	// Passes after initInstallEnvironment, and also from STATE_READY or STATE_DONE, so a
    	// session can be rebuilt after it has been prepared or run.
    	validateSessionState(STATE_INIT_SESSION);
        // disposeSession drops the old session and its interface manager and sets the state back
        // to STATE_INIT_ENV.
        if(null != this.m_oSession)
        	disposeSession();
        String sTempLoc = System.getProperty("oracle.installer.scratchPath");
		// The scratch path, in native form, is registered for deletion when the exit operations
		// run.
		if(null != sTempLoc){
			String sCleanLoc = OiixPathOps.getNativeForm(sTempLoc);
			OiiolTextLogger.appendText("Registering the dir "+sCleanLoc+" with the ExitOps to be cleanedup, " +
					"when ExitOps's doExitOperations or exit is called");            
			OiicExitOps.getExitOps().addDelDir(sCleanLoc);
		}    	
        // INSTALL and LANG_ADDON share initInstallSession; any mode outside this switch leaves
        // m_oSession null, and then no interface manager is set up.
        switch(m_nMode){
        	case INSTALL:
        	case LANG_ADDON:
        		OiiolTextLogger.appendText("Initializing the Session for INSTALL");
        		initInstallSession();
        		break;
        	case DEINSTALL:
        		OiiolTextLogger.appendText("Initializing the Session for DEINSTALL");
        		initDeinstallSession();
        		break;
        	case CLONE:
        		OiiolTextLogger.appendText("Initializing the Session for CLONE");
        		initCloneSession();
        		break;
        	case ADDNODE:
            	OiiolTextLogger.appendText("Initializing the Session for ADDNODE");
            	initAddNodeSession();
            	break;
        }
        if(null != m_oSession){
        	OiiolTextLogger.appendText("Creating & Initializing the Session Interface Manager");
        	m_oSessionInterfaceManager = OiicAPISessionInterfaceManager.getInterfaceManager();
        	// The session is cast to OiicInstallTimeSession, so each session type built above has
        	// to be usable as one.
        	m_oSessionInterfaceManager.setSession((OiicInstallTimeSession)m_oSession);
        	m_oSessionInterfaceManager.initialize();
        }
        return this.m_oSession;
    }

   /**
    * This method prepares the (OiicInstallAPISession) for install operations. This has to be
    * called with the execution sequence as follows
    * 
    * 1. initInstallEnvironment
    * 2. initOUIAPISession
    * 3. prepareForInstallOperations
    * 4. doOperation
    *                                                           
    * @throws OiicInstallAPIException 
    * @throws OiicIllegalStateException 
    */    
    public void prepareForInstallOperations() throws OiicInstallAPIException,OiicIllegalStateException{
    	// Passes from STATE_INIT_SESSION, and also from STATE_DONE by the shift rule (0x10 >> 1 =
    	// 0x8).
    	validateSessionState(STATE_READY);
    	// DEINSTALL and CLONE have no preparation call, so for them this only advances the state
    	// to STATE_READY.
    	switch(m_nMode){
    		case INSTALL:
    		case LANG_ADDON:
        		OiiolTextLogger.appendText("Calling OiicInstallAPISession's prepareForInstallOperations");    		
        		((OiicInstallAPISession)m_oSession).prepareForInstallOperations();
        		break;    		
    		case ADDNODE:
        		OiiolTextLogger.appendText("Calling OiicInstallAPISession's prepareForInstallOperations");    		
        		((OiicAddNodeAPISession)m_oSession).prepareForInstallOperations();
        		break;
    	}
    	OiiolTextLogger.appendText("Update the state machine to STATE_READY");    	
    	m_nState = STATE_READY;
    }
  
    public void cancelOperation(){
    	// The state returns to STATE_READY before the session is told to cancel, so a later
    	// doOperation passes validation; in ADDNODE mode only the state changes.
    	m_nState = STATE_READY;
    	switch(m_nMode){
    		case INSTALL:
    		case LANG_ADDON:
        		OiiolTextLogger.appendText("Calling OiicInstallAPISession's cancel Operation");    		
        		((OiicInstallAPISession)m_oSession).cancelOperation();
        		break;
    		case DEINSTALL:
        		OiiolTextLogger.appendText("Calling OiicDeinstallAPISession's cancel Operation");    		
        		((OiicDeinstallAPISession)m_oSession).cancelOperation();
        		break;
    		case CLONE:
        		OiiolTextLogger.appendText("Calling OiicCloneAPISession's cancel Operation");    		
        		((OiicCloneAPISession)m_oSession).cancelOperation();
        		break;
    	}
    }
    
	public void suspendOperation(){
		//About to do operation or currently in operation and not already suspended then suspend,
		//otherwise error state.
		if(!m_bSuspend && (m_nState==STATE_DONE)){			
			m_bSuspend=true;
			switch(m_nMode){
				case INSTALL:
				case LANG_ADDON:
					OiiolTextLogger.appendText("Calling OiicInstallAPISession's suspend Operation");    		
					((OiicInstallAPISession)m_oSession).suspend();
					break;
				case DEINSTALL:
					OiiolTextLogger.appendText("Calling OiicDeinstallAPISession's suspend Operation");    		
					((OiicDeinstallAPISession)m_oSession).suspend();
					break;
				case CLONE:
					OiiolTextLogger.appendText("Calling OiicCloneAPISession's suspend Operation");    		
					((OiicCloneAPISession)m_oSession).suspend();
					break;
			}
		}else{
			 OiiolTextLogger.appendText("Operation already suspended");
		}
	}
	
	public void resumeOperation(){
		//operation is suspended, currently, so just resume it, otherwise, error state.
		if(m_bSuspend){
			m_bSuspend=false;
			switch(m_nMode){
				case INSTALL:
				case LANG_ADDON:
					OiiolTextLogger.appendText("Calling OiicInstallAPISession's resume Operation");    		
					((OiicInstallAPISession)m_oSession).resume();
					break;
				case DEINSTALL:
					OiiolTextLogger.appendText("Calling OiicDeinstallAPISession's resume Operation");    		
					((OiicDeinstallAPISession)m_oSession).resume();
					break;
				case CLONE:
					OiiolTextLogger.appendText("Calling OiicCloneAPISession's resume Operation");    		
					((OiicCloneAPISession)m_oSession).resume();
					break;
			}
		}else{
			 OiiolTextLogger.appendText("Operation not suspended to resume");			 
		}
	}
	

   /**
    * This method is a convenience method that runs all the install phases at a stretch.
    * This is same as calling doOperation with INSTALL_COPY, INSTALL_LINK and INSTALL_SETUP
    * combined. This has to be called with the execution sequence as follows
    * 
    * 1. initInstallEnvironment
    * 2. initOUIAPISession
    * 3. prepareForInstallOperations
    * 4. doOperation
    *                                                           
    * @throws OiicInstallAPIException 
    * @throws OiicIllegalStateException 
    */    
    public void doOperation() throws OiicIllegalStateException,OiicInstallAPIException{
    	// 0x1 | 0x2 | 0x4 = 0x7, so all three install phases run; other modes ignore the phase
    	// bits.
    	this.doOperation(INSTALL_COPY | INSTALL_LINK | INSTALL_SETUP);
    }

   /**
    * This method starts the operation of the current session. For install sessions the
    * iOperation parameter selects the install phases to be done. On success the current
    * OiicAPISessionDetails is moved to the installed list.
    * 
    * 1. initInstallEnvironment
    * 2. initOUIAPISession
    * 3. prepareForInstallOperations
    * 4. doOperation(int Operation)
    * 
    * @throws OiicIllegalStateException 
    * @throws OiicInstallAPIException 
    */
    public void doOperation(int iOperation) throws OiicIllegalStateException, OiicInstallAPIException{

    	// Passes only from STATE_READY, so a second doOperation needs prepareForInstallOperations
    	// or cancelOperation in between.
    	validateSessionState(STATE_DONE);
    	try{
	    	// The chain-install property is only ever set to true here, never cleared.
	    	if(m_bChainInstall){
	    		OiiolTextLogger.appendText("Setting the chain install property to true");
				System.setProperty("oracle.installer.ouiApiChainInstall", "true");
	    	}
	    	OiiolTextLogger.appendText("Update the state machine to STATE_DONE");
	    	// The state becomes STATE_DONE before the session runs, which is what lets
	    	// suspendOperation act during the operation.
	    	m_nState = STATE_DONE;
	    	switch(m_nMode){
				case INSTALL:
				case LANG_ADDON:
					OiiolTextLogger.appendText("Calling OiicInstallAPISession's doOperation");    		
					((OiicInstallAPISession)m_oSession).doOperation(iOperation, false);
					break;
				case DEINSTALL:
					OiiolTextLogger.appendText("Calling OiicDeinstallAPISession's doOperation");    		
					((OiicDeinstallAPISession)m_oSession).doOperation(false);
					break;
				case CLONE:
					OiiolTextLogger.appendText("Calling OiicCloneAPISession's doOperation");    		
					((OiicCloneAPISession)m_oSession).doOperation(false);
					break;
				case ADDNODE:
					OiiolTextLogger.appendText("Calling OiicAddNodeAPISession's doOperation");    		
					((OiicAddNodeAPISession)m_oSession).doAddNodeOperation(false);
					break;
			}
	    	if(m_oSession instanceof OiicPullSession && ((OiicPullSession)m_oSession).isSuccessfullInstallation()){
	    		((OiicPullSession)m_oSession).setSuccessfullInstallation(true);
	    	}
	    	
	    	// The installed list is created on first success and keeps growing over later runs.
	    	if(null==this.m_oInstalledSessionList){
	    		this.m_oInstalledSessionList = new ArrayList(1);
	    	}
	    	OiiolTextLogger.appendText("Since operation was successful, move the current OiicAPISessionDetails to " +
	    			"installed list");	    	
	    	this.m_oInstalledSessionList.add(this.m_oCurSessionDetails);

	    	// Removal shifts later entries down; clearing the current details makes the next
	    	// updateSessionDetails start again from index 0.
	    	this.m_oSessionList.remove(m_iIndexOfCurrentSessionDetails);
	    	m_oCurSessionDetails = null;
    	}
    	catch(OiifbEndIterateException e){
    		OiiolTextLogger.appendException(e);
    		OiiolTextLogger.appendText("Update the state machine to STATE_READY");
    		// An iteration failure puts the state back to STATE_READY, so doOperation can be
    		// called again without preparing again.
    		m_nState = STATE_READY;
    		throw new OiicInstallAPIException(e.getLocalizedMessage());
    	}
    }
    
   /**
    * This method disposes the current session and the install area control, and resets
    * the installer to the clean state. It is the responsibility of the caller to call this
    * method before a new instance is created for executing a new session, after completion
    * of the current session, failed or not.
    */        
    
    public void disposeInstance(){
    	// The session is disposed through the OiifbWizOperation type, whatever mode created it.
    	if(null != m_oSession){
        	OiiolTextLogger.appendText("Dispose the current Session instance");
    		((OiifbWizOperation)m_oSession).dispose();
    	}
        OiiolTextLogger.appendText("Dispose the install area control object");
        if(null != this.m_oInstallAreaControl ){
            // The area control is disposed through a static call, but only if this instance had
            // fetched one.
            OiiiInstallAreaControl.dispose();
        }
        this.m_oInstallAreaControl= null;
       	OiiolTextLogger.appendText("Update the state machine to STATE_CLEAN");
        m_nState = STATE_CLEAN;
        m_oSession = null;  
        // Dropping the singleton makes getHandleToAPIInstaller return null until
        // getAPIInstallerInstance builds a new instance.
        m_oAPIInstaller = null;
    }
    /**
     * This method is an accessor method which is used to get the current OUIAPISession
     * object that is running
     */
	public OiicIOUIAPISession getOUIAPISession(){
		return this.m_oSession;
	}
    
    /**
     * This will act as a getter() method for returning the custom Log location, that is set
     * via initLogLoc call.
     */
	String getCustomLogDir(){
    	// Null until initLogLoc records a directory with bDefault false, or through the level and
    	// formatter overload.
    	return this.m_sCustomLogInfo[0];
    }
    
    String getCustomLogFileName(){
		return this.m_sCustomLogInfo[1];
	}
    
    String getCustomLogFileExtn(){
		return this.m_sCustomLogInfo[2];
	}
    Level getCustomLevel(){
		return this.m_oCustomLevel;
	}
    
    Formatter getCustomFormatter(){
		return this.m_oCustomFormatter;
	}

    void disposeSession(){    	
        // The manager is disposed before the references are cleared; the install area control and
        // the session details are kept.
        if(null != m_oSessionInterfaceManager){
        	m_oSessionInterfaceManager.dispose();
        }
        m_oSession = null;
        m_oSessionInterfaceManager = null;
        // Going back to STATE_INIT_ENV keeps the environment but means a new session must be built
        // before preparing again.
        m_nState = STATE_INIT_ENV;
    }
	private OiicSessionContext getSessionContext(){
		
		// Casts by mode; for any mode not listed it returns null.
		switch(m_nMode){
			case INSTALL:
			case LANG_ADDON:				
				return ((OiicInstallAPISession)m_oSession).getSessionContext();
			case DEINSTALL:
				return ((OiicDeinstallAPISession)m_oSession).getSessionContext();
			case CLONE:
				return ((OiicCloneAPISession)m_oSession).getSessionContext();
			case ADDNODE:
				return ((OiicAddNodeAPISession)m_oSession).getSessionContext();					
		}
		return null;
	}

	
  /**
   * Loads one details object into the session: ORACLE_HOME and ORACLE_HOME_NAME, the global
   * variable XML property, then each map entry. A null details object only resets the command line
   * table. For each value, a session variable is set when one exists; otherwise the value goes
   * into the unassigned map. String values that could not be set are also added to the command
   * line table.
   */
  private void updateSessionVars(OiicAPISessionDetails oSessionDetails){
	String sOracleHome,sOracleHomeName;
	OiisVariable oVar;

	OiiolTextLogger.appendText("Resetting the Command line arguments table before adding the " +
			"contents of the OiicAPISessionDetails to it");  	
	resetCommandLineArgsTable();
	
	OiiolTextLogger.appendText("Updating the user provided variables to session vars and component vars");
	if(null!= oSessionDetails) {    		    		
	    // Update the ORACLE_HOME & ORACLE_HOME_NAME if specified    	
	    sOracleHome = oSessionDetails.getOHLoc();
		sOracleHomeName = oSessionDetails.getOHName();
	    // Set only when the session has an ORACLE_HOME variable; the command line entry is added
	    // only after setValueForAPIMode succeeds, because either exception skips it and is only
	    // logged.
	    if (null != sOracleHome) {
		    oVar = null;
	        oVar = getSessionContext().getVariable("ORACLE_HOME");				
		
			if (null != oVar) {
				try {	
					OiiolTextLogger.appendText("Setting the value "+sOracleHome+" for ORACLE_HOME variable");
	                oVar.setValueForAPIMode(sOracleHome);
	                this.addToCommandLineTable("ORACLE_HOME",sOracleHome);
	            } catch (OiifbCancelException e) {            	
	                OiiolTextLogger.appendException(e);
	            } catch (OiisVarSettingException e) {              	
	                OiiolTextLogger.appendException(e);
	            }
			}				
		}
	    // Same handling as ORACLE_HOME, for ORACLE_HOME_NAME.
	    if(null != sOracleHomeName) {
        oVar = null;
         oVar = getSessionContext().getVariable("ORACLE_HOME_NAME");				
				if(null!=oVar){
					try{													
						OiiolTextLogger.appendText("Setting the value "+sOracleHomeName+" for ORACLE_HOME_NAME variable");
						oVar.setValueForAPIMode(sOracleHomeName);
						this.addToCommandLineTable("ORACLE_HOME_NAME",sOracleHomeName);
					}catch(OiifbCancelException e){            	
						OiiolTextLogger.appendException(e);
					}catch (OiisVarSettingException e) {              	
						OiiolTextLogger.appendException(e);
					}
				}
	        }

	    String sGlobalVarXML = oSessionDetails.getGlobalVarLoc();
		// With no location the property is set to an empty string rather than left alone, so a
		// value set for an earlier details object does not remain.
		if(null != sGlobalVarXML){		
			OiiolTextLogger.appendText("Setting the global Var property to the value : "+sGlobalVarXML);
		    System.setProperty("oracle.installer.globalvarxml",sGlobalVarXML);
		}
		else{
			OiiolTextLogger.appendText("Setting the global Var property to empty string");
			System.setProperty("oracle.installer.globalvarxml", "");
	    }    	

		OiiolTextLogger.appendText("Setting the entries of Variable HashMap provided in OiicAPISessionDetails");
		HashMap hVarMap = oSessionDetails.getVariableMap();
	    
	    if(null != hVarMap && !hVarMap.isEmpty()){
	    	Iterator sVarNameIterator = hVarMap.keySet().iterator();
	    	while(sVarNameIterator.hasNext()){
	    		String sVarName = (String)sVarNameIterator.next();
	    		Object obj = null;
	    		String sVarValue = null;
	    		boolean bValueSet = false;
	    		
	    		//Support for passing HashMap<String, String> and HashMap<String, Object>
	    		if(hVarMap.get(sVarName) instanceof String){
	    			sVarValue = (String)hVarMap.get(sVarName);
	    			obj = (Object)sVarValue;
	    		}
	    		else
	    		{
	    			obj = hVarMap.get(sVarName);
	    		}
	    		oVar = null;
	    		oVar = getSessionContext().getVariable(sVarName); 
			
	    		// For example, {"FOO": "bar"} with no FOO variable puts FOO=bar in the unassigned
	    		// map and, because bValueSet stays false, also in the command line table; a
	    		// non-String value with no variable goes only into the unassigned map.
	    		if(null!=oVar && null != obj){
					try{
						OiiolTextLogger.appendText("Setting the value "+" for "+sVarName+" variable");
						if(null != obj){					
							oVar.setValueForAPIMode(obj);
							bValueSet = true;
						}
					}catch(OiifbCancelException e){
						OiiolTextLogger.appendException(e);
					}catch (OiisVarSettingException e) {              	
						OiiolTextLogger.appendException(e); 					
					}
				}else{
					m_oUnassignedInstallVars.put(sVarName, obj);
				}
	    		// This also covers a variable that exists but rejected the value, since bValueSet
	    		// stays false when setValueForAPIMode throws.
	    		if(null != sVarValue && !bValueSet){
	    			OiiolTextLogger.appendText("adding the variable "+sVarName+" to command line args table");
	    			addToCommandLineTable(sVarName,sVarValue);
	    		}
	    	}
	    }	   
	}
	}

	private void validateRequiredProperties(Properties ouiProps)throws OiicInstallAPIException{
		// A null or empty Properties skips every check. A missing key still passes when the system
		// property of the same name is non-empty; otherwise OUI-40003 names the first key that is
		// missing.
		if(null!=ouiProps && ouiProps.size()>0){
			for(int i=0;i<m_sMandatoryProps.length;i++){
				if(!ouiProps.containsKey(m_sMandatoryProps[i])){
					System.out.println("The user provided properties object doesnt have the entry for "+m_sMandatoryProps[i]+". Checking if the value has been set in the System environment");
					String sPropVal = System.getProperty(m_sMandatoryProps[i]);
					if(null == sPropVal || (null != sPropVal && sPropVal.length() <= 0)){
						Object[] msgParams = {m_sMandatoryProps[i]};
						String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40003",msgParams);
						throw new OiicInstallAPIException(sMsg);
					}
				}
			}
		}
	}
	//Whenever a user calls any method in OUI API, then make sure that the intermediate
	//state of the API is in the order in which it should be. If not throw an exception
	private boolean validateSessionState(int nState) throws OiicIllegalStateException{
		// Returns true or throws. From STATE_CLEAN or STATE_DONE, STATE_INIT_ENV and
		// STATE_INIT_SESSION pass; from STATE_INIT_ENV, STATE_INIT_SESSION passes; from
		// STATE_INIT_SESSION, STATE_READY passes; from STATE_READY, STATE_DONE passes. Any other
		// request throws OUI-40002 naming the current and the expected states.
		boolean bRet=false;
		String [] msgparams=null;
		String sMsg=null;
		
		// Also accepts the state just below the current one, for example STATE_INIT_SESSION 0x4
		// while STATE_READY 0x8 is current, because 0x8 >> 1 = 0x4.
		if(nState == (m_nState>>1))
			return true;
		else if (m_nState==STATE_CLEAN || m_nState==STATE_DONE){
			if(nState == STATE_INIT_ENV || nState == STATE_INIT_SESSION)
				return true;	
			else{
				msgparams = new String[]{"STATE_CLEAN/STATE_DONE","STATE_INIT_ENV/STATE_INIT_SESSION"};						
				sMsg=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40002",msgparams);
				throw new OiicIllegalStateException(sMsg);	
		}	
			
		}else if(m_nState==STATE_INIT_ENV){
			if(nState == STATE_INIT_SESSION)
				return true;
			else{
				msgparams = new String[]{"STATE_INIT_ENV","STATE_INIT_SESSION"};						
				sMsg=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40002",msgparams);
				throw new OiicIllegalStateException(sMsg);	
			}	
		}else if(m_nState == STATE_INIT_SESSION){
			if(nState == STATE_READY)
				return true;
			else{
				msgparams = new String[]{"STATE_INIT_SESSION","STATE_READY"};						
				sMsg=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40002",msgparams);
				throw new OiicIllegalStateException(sMsg);							
			}
			
		}else if(m_nState == STATE_READY){
			if(nState== STATE_DONE)
				return true;
			else{
				msgparams = new String[]{"STATE_READY","STATE_DONE"};						
				sMsg=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-40002",msgparams);
				throw new OiicIllegalStateException(sMsg);
			}
		}
		// Reached only when m_nState holds none of the five defined states.
		return bRet;
	}

	private void putCmdArgsIntoSystemProperty() {
		// Each parsed command line property becomes a system property and is removed from the
		// overridden-defaults set.
		Properties props = getCmdProps();
		Properties defProps= getDefaultsOverriden();
		Properties sysProps = System.getProperties();
		
		Enumeration propNames = props.propertyNames();
		while(propNames.hasMoreElements()) {
			String propName = (String) propNames.nextElement();
			sysProps.put(propName, props.get(propName));
			defProps.remove(propName);
		}
	}
	
	protected String getSystemPropertyPrefix(){
		
		// Prefix of the system properties, matching the oracle.installer.* names used throughout
		// this class.
		return "oracle.installer.";
	}
	   
	public String displayHelp(){
		return super.displayHelp();
	}
		
	private void processOUIProperties(Properties ouiProps){		
		// The caller's properties are parsed as command line arguments and then copied into system
		// properties, before the install properties file and the session type are read.
		if(null!=ouiProps){
			processCmdLineWithProps(ouiProps);
			putCmdArgsIntoSystemProperty();
		}		
		String location = System.getProperty("oracle.installer.installprops");
		  if(location != null) {
			  location = location.trim();
			  if(location.length() != 0) {
				  // altInstallProps is set only when a non-blank location loads successfully.
				  if(loadInstallPropertiesFile(location))
					  altInstallProps = true;
				  }
		  }

		 setAdditionalProperties();

		String sessionType = System.getProperty("oracle.installer.sessionType"); 

		// get command dependent mode info: deinstall, clone, addnode, lang addon or install
		boolean bDeinstall = Boolean.getBoolean("oracle.installer.deinstall");
		boolean bClone = Boolean.getBoolean("oracle.installer.clone");
		boolean bAddNode = Boolean.getBoolean("oracle.installer.addNode");
		boolean bLangAddon = Boolean.getBoolean("oracle.installer.addLangs");
		if(bDeinstall) {
			sessionType = DEINSTALL_SESSION;
		} else if(bClone) {
			sessionType = CLONE_SESSION;
		}else if(bAddNode){
			sessionType = ADDNODE_SESSION;
		}else if(bLangAddon){
			sessionType = LANGADDON_SESSION;
		}else{
			sessionType = INSTALL_SESSION;
		}
			
		// Always overwrites whatever sessionType was read above.
		System.setProperty("oracle.installer.sessionType", sessionType);
	}
	
	/**
	 * Unlike the other init methods this does not check the registered list, and it turns any
	 * Exception, including one from updateSessionDetails, into OiicInstallAPIException with the
	 * original message.
	 */
	private void initDeinstallSession() throws OiicInstallAPIException,OiicIllegalStateException{    	
		try{
	    	isDeinstallMode = true;
	    	OiiolTextLogger.appendText("Create the OiicDeinstallAPISession");
	    	m_oSession = new OiicDeinstallAPISession(null);
	    	OiiolTextLogger.appendText("Initialize the OiicDeinstallAPISession");
	    	((OiicDeinstallAPISession)m_oSession).initialize(false);
	    	OiiolTextLogger.appendText("Update the necessary details for OiicDeinstallAPISession");
	    	updateSessionDetails();
	   		OiiolTextLogger.appendText("Update the State machine to STATE_INIT_SESSION");
	    	m_nState=STATE_INIT_SESSION;        	
		}catch(Exception e){
			throw new OiicInstallAPIException(e.getMessage());
		}    	
    }
	
    /**
     * Chooses which registered details to apply next. With no current details it takes index 0.
     * With current details it takes the first entry not equal to them: for [A, B] with A current,
     * A is skipped and B is taken at index 1. If nothing qualifies, the current details and index
     * stay unchanged.
     */
    private void updateSessionDetails(){
    	int iSessionDetailsSize;
    	OiicAPISessionDetails oSessionDetails = null;
    	
    	OiiolTextLogger.appendText("Select the OiicAPISessionDetail object from the given list");
    	iSessionDetailsSize = m_oSessionList.size();
    	for(int i=0;i<iSessionDetailsSize;i++){
    		oSessionDetails = (OiicAPISessionDetails)m_oSessionList.get(i);
    		//escape the session details that have already been store
    		if(null != m_oCurSessionDetails && m_oCurSessionDetails.equals(oSessionDetails)){
    			OiiolTextLogger.appendText("A OiicAPISession Details object has been initialized but not installed.");
    			continue;
    		}
    		if(null == m_oCurSessionDetails){
    			OiiolTextLogger.appendText("There is currently no OiicAPISessionDetails object that has been initialized. " +
    					"So Initializing the object "+(i+1)+" from the list");
    			m_oCurSessionDetails = oSessionDetails;
    			m_iIndexOfCurrentSessionDetails = i;
    			break;
    		}
    		if(null != m_oCurSessionDetails && !m_oCurSessionDetails.equals(oSessionDetails)){    			
    			OiiolTextLogger.appendText("Initializing the "+(i+1)+"st object from the list");
    			m_oCurSessionDetails = oSessionDetails;
    			m_iIndexOfCurrentSessionDetails = i;
    			break;    			
    		}
    	}
    	
    	OiiolTextLogger.appendText("OiicAPISessionDetails object selected for initialization \n"+m_oCurSessionDetails);
    	// Receives the chosen details, or the unchanged current value, which may be null when the
    	// list is empty.
    	updateSessionVars(m_oCurSessionDetails);    
    }
    
    /**
     * Clone applies the details before initialize is called, whereas install does it after
     * initialize.
     */
    private void initCloneSession() throws OiicInstallAPIException,OiicIllegalStateException{
    	try{
	    		    	
	    	OiiolTextLogger.appendText("Creating a new OiicCloneAPISession");
	    	m_oSession = new OiicCloneAPISession(this);
	    	OiiolTextLogger.appendText("Initializing the OiicCloneAPISession");
	    	
	    	OiiolTextLogger.appendText("Checking if there are any OiicAPISessionDetails object registered");
	    	// An empty or unregistered list stops here with the
	    	// S_OUIAPI_SESSION_DETAILS_NOT_REGISTERED message.
	    	if(null == m_oSessionList  || (null != m_oSessionList && m_oSessionList.size() <=0)){
	    		OiiolTextLogger.appendText("No registered OiicAPISessionDetails Object, hence cannot continue");
	    		throw new OiicInstallAPIException(OiixResourceBundle.getString("S_OUIAPI_SESSION_DETAILS_NOT_REGISTERED"));
	    	}
	    	
	    	updateSessionDetails();
	    	
	    	((OiicCloneAPISession)m_oSession).initialize();
       		OiiolTextLogger.appendText("Update the State machine to STATE_INIT_SESSION");
	    	m_nState=STATE_INIT_SESSION;
    	}catch(OiifbEndIterateException e){
    		throw new OiicInstallAPIException(e.getLocalizedMessage());    	
    	}
    }  

    /**
     * As with clone, the details are applied before initSessionWithDepEngine, and an empty or
     * missing list throws first.
     */
    private void initAddNodeSession() throws OiicInstallAPIException,OiicIllegalStateException{
    	try{    		    	
	    	OiiolTextLogger.appendText("Creating a new OiicAddNodeAPISession");
	    	m_oSession = new OiicAddNodeAPISession(this);
	    	OiiolTextLogger.appendText("Initializing the OiicAddNodeAPISession");
	    	
	    	OiiolTextLogger.appendText("Checking if there are any OiicAPISessionDetails object registered");
	    	if(null == m_oSessionList  || (null!=m_oSessionList && m_oSessionList.size() <=0)){
	    		OiiolTextLogger.appendText("No registered OiicAPISessionDetails Object, hence cannot continue");
	    		throw new OiicInstallAPIException(OiixResourceBundle.getString("S_OUIAPI_SESSION_DETAILS_NOT_REGISTERED"));
	    	}
	    	
	    	updateSessionDetails();
	    	
	    	((OiicAddNodeAPISession)m_oSession).initSessionWithDepEngine();
       		OiiolTextLogger.appendText("Update the State machine to STATE_INIT_SESSION");
	    	m_nState=STATE_INIT_SESSION;
    	}catch(OiifbEndIterateException e){
    		throw new OiicInstallAPIException(e.getLocalizedMessage());    	
    	}
    }

    
    /**
     * Install calls initialize before checking the list, so the session is already initialised
     * when a missing list throws.
     */
    private void initInstallSession() throws OiicInstallAPIException,OiicIllegalStateException{
    	try{    		    	
	    	OiiolTextLogger.appendText("Creating a new OiicInstallAPISession");
	    	// LANG_ADDON builds an OiicLangAddonSession, which every later cast treats as an
	    	// OiicInstallAPISession.
	    	if(m_nMode != LANG_ADDON)
	    		m_oSession = new OiicInstallAPISession(this);
	    	else
	    		m_oSession = new OiicLangAddonSession(this, true);
	    	OiiolTextLogger.appendText("Initializing the OiicInstallAPISession");
	    	
	    	((OiicInstallAPISession)m_oSession).initialize();
	    	
	    	OiiolTextLogger.appendText("Checking if there are any OiicAPISessionDetails object registered");
	    	if(null == m_oSessionList  || (null!=m_oSessionList && m_oSessionList.size() <=0)){
	    		OiiolTextLogger.appendText("No registered OiicAPISessionDetails Object, hence cannot continue");
	    		throw new OiicInstallAPIException(OiixResourceBundle.getString("S_OUIAPI_SESSION_DETAILS_NOT_REGISTERED"));
	    	}
	    	
	    	updateSessionDetails();
	    	
	    	OiiolTextLogger.appendText("Update the State machine to STATE_INIT_SESSION");
	    	m_nState=STATE_INIT_SESSION;
    	}catch(OiifbEndIterateException e){
    		throw new OiicInstallAPIException(e.getLocalizedMessage());    	
    	}    
    }    
}
