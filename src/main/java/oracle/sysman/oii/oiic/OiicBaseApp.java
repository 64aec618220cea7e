package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.oiipg.OiipgSRVMTracing;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;

/**
 * Base class for all Oracle Installer Applications either Non remotely callable(OCC,Inventory etc) or
 * Remotely callabe applications(OUI,Agent Installer etc)
 * 
 */

public abstract class OiicBaseApp
{

    /**
     * Holds the most recently constructed instance, since every constructor call overwrites it.
     * getBaseApp falls back to it when no more specific application handle is available.
     */
    private static OiicBaseApp m_oBaseApp = null;
    /**
     * Delimiter for iterating over a list of values.
     */
    private static final String DELIM = ",";
    private static final String NEW_LINE = "\n";
    /**
     * Name of the application.
     */
    private String m_sAppName;
    /**
     * A Map containing the command-line arguments passed to the installer.
     */
    private Map m_oCommandLineArgs;
    /**
     * List containing invalid arguments.
     */
    private List m_oInvalidArgs;
    /**
     * List containing the command line options.
     */
    protected List m_oCmdLineOptions;

    private static Properties m_oDefaultsOverriden;

    private Properties m_oCmdProps;
    
    private static OiicConfigContext s_oiicConfigContext = null;
    
    protected static boolean altInstallProps = false;
    
    // to store the properties 
    private Properties m_oBackupProps;
    
    /**
     * Constructor.
     */
    public OiicBaseApp(String sName)
    {
        m_sAppName = sName;
        m_oCmdProps = null;
        // A later construction replaces this static handle, so getOiicBaseApp returns the newest
        // instance, not the first.
        m_oBaseApp = this;
    }
    public static OiicBaseApp getOiicBaseApp(){
    	return m_oBaseApp;
    }
    /**
     * Properties whose default values were set by this application.
     * @return Returns the defaultsOverriden.
     */
    public Properties getDefaultsOverriden()
    {
        // Created lazily and shared by every instance because the field is static. Entries record
        // which properties got their value from a default rather than from the user.
        if(m_oDefaultsOverriden == null){
            m_oDefaultsOverriden = new Properties();
        }
        return m_oDefaultsOverriden;
    }

    /**
     * @return Returns the cmdProps.
     */
    public Properties getCmdProps()
    {
        return m_oCmdProps;
    }

 
    /**
     * @return the name of the application
     */
    public String getAppName()
    {
        return m_sAppName;
    }

    
    /**
     * Returns the Prefix For System Properties Here <i>oracle.<b>app.name</b>.</i> where <b>app.name </b>is
     * the Application Name
     * @return the system property prefix.
     */
    protected String getSystemPropertyPrefix()
    {
        return "oracle." + this.getAppName() + ".";
    }

    

    /** reset the hashtable that keeps track of all the command line args passed into the installer*/
    public void resetCommandLineArgsTable()
    {
        m_oCommandLineArgs = null;
    }
    
    
    
    /**
     * Obtain a copy of the HashTable populated with all the command line args passed to the installer plus 
     * 
     * any additional env variables set using the "SET var=value" option
     * 
     */
    public Hashtable getCommandLineArgsTable()
    {
        // Returns a new Hashtable, so callers can change it without altering the stored map. The
        // entries themselves are the same objects.
        Hashtable ht = new Hashtable(getCommandLineArgs()); 
        return ht;
    }
    
    /**
     * Get the Map used to store entries specified on the command line
     *
     * @return  Map    hashtable that contains the key-value pairs set with the special keyword SET.
     * 
     */
    public Map getCommandLineArgs()
    {
        // Created on first use, so callers never see null here, including after
        // resetCommandLineArgsTable. The load factor of 10 means 20 buckets hold about 200 entries
        // before the map resizes.
        if(m_oCommandLineArgs==null){
            m_oCommandLineArgs = new HashMap(20, 10F);
        }
        return m_oCommandLineArgs;        
    }

    
    /**
     * Indicates if OUI should be run in API mode. 
     *
     * @return true if OUI should be run in API mode
     */
    public static boolean isAPI()
    {
    	return Boolean.getBoolean("oracle.installer.ouiApiMode");
    }
    
    /**
     * get a handle to the instance of OiicBaseApp. This methods figures out what class is most appropriate
     * to return based on what java startup options have been passed in.
     * 
     * @return
     */
    public static OiicBaseApp getBaseApp()
    {
        // Lookup order is the API or GUI installer first, chosen by the ouiApiMode flag, then the
        // inventory application, then the last constructed base instance. The result is null only
        // if all of these are null.
        OiicBaseApp o_baseApp=null;
       
        if(isAPI()){
        	// or get a handle to the installer for api mode
        	o_baseApp=OiicAPIInstaller.getHandleToAPIInstaller();
        }else{
        
        	// get a handle to the installer
        	o_baseApp=OiicInstaller.getHandleToOiicInstaller();
        }
        
        
        // if still not found
        // and its a inventory app
        if (o_baseApp == null)
        {
            // check if its runnning in inventory mode
            o_baseApp=OiicBaseInventoryApp.getOiicBaseInventoryApp();
            
            // ok if a generic non web based or inventory based 
            // application is running
            if(o_baseApp == null){
            
                // get a handle to the OiicBaseApp(this) which is always available.
                o_baseApp=OiicBaseApp.getOiicBaseApp();
            }
        }
        
        return o_baseApp;
    }
    
    

    /**
     * @return the list of invalid arguments
     */
    public List getInvalidArgsList()
    {
        return m_oInvalidArgs;
    }

    /**
     * add the command line argument to the list
     * 
     * @param sInvalidArg
     */
    private void addToInvalidArgs(String sInvalidArg)
    {
        // Created on the first invalid argument, so getInvalidArgsList returns null, not an empty
        // list, when every argument was accepted.
        if (m_oInvalidArgs == null)
        {
            m_oInvalidArgs = new ArrayList(5);
        }

        m_oInvalidArgs.add(sInvalidArg);
    }

    
    /**
     * Validate the command line args specified by the user
     * 
     * @return
     */
    protected boolean anyInvalidArgsFound()
    {
        List oInvalidArgs = this.getInvalidArgsList();

        // A null list and an empty list both mean no invalid arguments.
        if (oInvalidArgs!= null && oInvalidArgs.size() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Initalizes the passed in properties with the System Prop Name prefix with value.
     * @param props
     * @param propNames
     * @param sValue Default Value to be Set for the properties
     */
    private void initializeProps(Properties props, String[] propNames, String sValue)
    {
        for (int i = 0; i < propNames.length; i++)
        {
            // Every key gets the application prefix, for example "oracle.<appname>.debug".
            props.put(this.getSystemPropertyPrefix() + propNames[i], sValue);
        }
    }
    

    /**
     * Sets the Properties as System Properties. 
     * @param props 
     */
    public void setSystemProperties(Properties props)
    {
        // Now set all the values obtained from the command line into system properties
        Properties sysProps = System.getProperties();

        // Copies entries straight into the live system properties, so existing values are
        // overwritten. Entries from nested default Properties are included because propertyNames
        // walks the defaults.
        Enumeration propNames = props.propertyNames();

        String propName;
        while (propNames.hasMoreElements())
        {
            propName = (String) propNames.nextElement();
            sysProps.put(propName, props.get(propName));
        }

    }

    /**
     * Set each of the command line parameters passed in as a system property
     * 
     * @param args
     */
    public void processCommandLine(String[] args) throws OiicInvalidCmdLineException
    {
        // System properties are set before the check for invalid arguments, so valid options take
        // effect even when this method then throws.
        Properties props = parseCmdLineEx(args);

        // set all the system properties
        this.setSystemProperties(props);

        if (this.anyInvalidArgsFound())
        {
            throw new OiicInvalidCmdLineException(formatInvalidArgsMsg());
        }
    }

    /**
     * Set each of the command line parameters passed in as a system property
     * 
     * @param args
     */
    public void processCmdLine(String[] args)
    {
        // setDefaults must run first because it fills m_oCmdLineOptions, and parseCmdLine walks
        // that list.
        this.setDefaults();
        
        Properties props = new Properties();
        
        this.parseCmdLine(args, props);
                
        this.setSystemProperties(props);

        m_oCmdProps=props;
    }
    
    
    /**
     * Set each of the command line parameters passed in as a system property
     * 
     * @param oProps
     */
    public void processCmdLineWithProps(Properties oProps)
    {
        this.setDefaults();
        
        
        Properties props = new Properties();
        
        this.parseCmdLineWithProps(oProps,props);
                
        // The raw input keys are set first and the parsed, prefixed keys second, so a parsed value
        // wins wherever a key is the same.
        this.setSystemProperties(oProps);
        this.setSystemProperties(props);
        
        
        m_oCmdProps=props;
    }
    
    

    /**
     * set each of the command line parameters passed in as a system property
     * 
     * @param oProps
     * @param props
     */
    protected void parseCmdLineWithProps(Properties oProps, Properties props)
    {
        // A null input adds nothing and records no invalid arguments.
        if (null == oProps)
            return;

        Enumeration oKeys=oProps.keys();
        
        
        String sCurArg;
        
        while(oKeys.hasMoreElements())
        {
            // Each key is handled on its own, so advanceBy has no effect here. Values come from
            // the map, not from the next key.
            int advanceBy = 1;
            // used to indicate if a particular command line parameter is valid.
            boolean found = false;
            sCurArg = (String)oKeys.nextElement();

            // iterate over the entire list looking for a matching ouiProperty object
            for (int i = 0; null != m_oCmdLineOptions && i < m_oCmdLineOptions.size(); i++)
            {
                // Get the OiicCmdLineProperty from the list
                OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);

                String sName = oCmdOption.getNameFromType();
                String sNameOrig = oCmdOption.getName();
                String sPrefix = oCmdOption.getSysPropertyPrefix();
                int nArgType = oCmdOption.getType();

                // Matching ignores case and needs a leading dash, so the key "-silent" matches the
                // option whose type-derived name is "silent".
                if (sCurArg.equalsIgnoreCase("-" + sName))
                {
                    int nNumValuesExpected = oCmdOption.getNumValuesExpected();

                    if (nNumValuesExpected > 0)
                    {

                        // The stored value is the key's value in oProps and may be empty. Flag
                        // options with no expected values get the implied value for their type
                        // instead.
                        String sVal = oProps.getProperty(sCurArg);
                        props.put(sPrefix + sNameOrig, sVal);
                            
                    }
                    else
                    {
                        props.put(sPrefix + sNameOrig, this.getValForType(nArgType));
                    }

                    advanceBy += nNumValuesExpected;
                    found = true;
                    break;
                }
            }

            // Set SET var1=value into the command line table
            if (!found)
            {
                // A key with no matching option that contains '=' is split at the first '='. For
                // "a=b=c" the name is "a" and the value is "b=c".
                int iIndex = sCurArg.indexOf("=");
                if (iIndex != -1)
                {
                    String varName = sCurArg.substring(0, iIndex);
                    String varValue = sCurArg.substring(iIndex + 1, sCurArg.length());
                    found = true;

                    addToCommandLineTable(varName, varValue);
                }
            }

            // add to the list of invalid arguments
            if (!found && sCurArg.trim().length() != 0)
            {
                this.addToInvalidArgs(sCurArg);
            }
        }
    }
    

    
    
    /**
     * Set the following system properties
     * <p>
     * <ul>
     * <li>Locale</li>
     * <li>Debug Mode (if set)</li>
     * <li>Checks if OraParam is set</li>
     * </ul>
     * <p>
     * Contains code which overriddes system property values
     * Based on Inputs and command line parameters
     */
    public void setAdditionalProperties()
    {
        // This is the live system property table, so puts through it change System properties
        // directly.
        Properties sysProps = System.getProperties();
        
        Properties props = this.getCmdProps();
        

        
        // get the IGNORECLUSTER option value from ORAPARAM.INI
        String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");

        // convert to Boolean
        boolean isIgnoreCluster = val.equalsIgnoreCase("true");

        // if debug is enabled
        if (Boolean.getBoolean("oracle.installer.debug"))
        {
            // turn on tracing
            if (!isIgnoreCluster)
            {
                OiipgSRVMTracing.setTraceEnabled(true);
                OiipgSRVMTracing.setTraceLevel(5);
            }
        }

        String sSilentStatus = sysProps.getProperty("oracle.installer.silent");

        // A missing property gives false, because new Boolean(null) is false.
        boolean bSilent = new Boolean(sSilentStatus).booleanValue();

        //
        // Evaluate the -local parameter
        // o Local has preceedence over the old oracle.installer.clusterenabled option
        // o clusterenabled is forcefully set to false, if local is true
        // o Local is forcefully set to true, if clusterenabled is false
        if (Boolean.getBoolean("oracle.installer.local"))
        {
            System.setProperty("oracle.installer.clusterEnabled", "false");
        }
        else if (!Boolean.getBoolean("oracle.installer.clusterEnabled"))
        {
            System.setProperty("oracle.installer.local", "true");
        }

        
        // if its not set to silent mode 
        if (! bSilent)
        {

            String sHelpOptionSpecified = sysProps.getProperty("oracle.installer.help");

            // The help option implies silent mode, in both the system properties and the saved
            // command-line properties when those exist.
            if (sHelpOptionSpecified != null && sHelpOptionSpecified.equalsIgnoreCase("true"))
            {
                sysProps.put("oracle.installer.silent", "true");
                if(props!=null){
                    props.put("oracle.installer.silent", "true");
                }
               
                bSilent = true;
            }
        }

        // if its not set to silent mode
        if (! bSilent)
        {

            String sAttachHomeOptionSpecified = sysProps.getProperty("oracle.installer.attachHome");

            // This check runs only if silent was not already set by the user or by the help
            // option. Attach-home also forces silent mode.
            if (sAttachHomeOptionSpecified != null && sAttachHomeOptionSpecified.equalsIgnoreCase("true"))
            {
                sysProps.put("oracle.installer.silent", "true");
                if(props!=null){
                    props.put("oracle.installer.silent", "true");
                }
                bSilent = true;
            }
        }


        String sNls = sysProps.getProperty("oracle.installer.nlsEnabled","");
        // Double quotes are turned into spaces before trimming, so a quoted "\"false\"" still
        // compares equal to FALSE.
        sNls = sNls.replace('"',' ');
        sNls = sNls.trim();
        
        if (sNls.equalsIgnoreCase("FALSE"))
        {
            Locale.setDefault(OiixLanguage.ENGLISH);
        }
        else
        {
            // Setting the locale by directly getting the default locale instead of setting it from
            // the run time bundle as getDefaultLocale checks if the JVM supports the language and sets the locale correctly
            Locale.setDefault(OiixLanguage.getDefaultLocale());    
        }
            
        // set the oui home parameter
        String sOUILoc = sysProps.getProperty("oracle.installer.oui_loc");
        
        // check if its null
        if (sOUILoc == null){
            // compute and set the default home
            computeDefaultOUILoc();

            // recompute the sOUILoc
            sOUILoc = sysProps.getProperty("oracle.installer.oui_loc");
        }
        
        if (sOUILoc != null){
            // For example, oui_loc "/home/oui" gives "/home/oui/lib/<platform dir>", converted to
            // the native path form.
            String sLibraryLoc = OiixPathOps.concatPath(sOUILoc,"lib");
            
            sLibraryLoc = OiixPathOps.concatPath(sLibraryLoc,OiixPlatform.getCurrentPlatformDirectoryName());
            
            sLibraryLoc = OiixPathOps.getNativeForm(sLibraryLoc);
            
            // set the lib_loc
            sysProps.put("oracle.installer.library_loc", sLibraryLoc);
           
            if(props!=null){
                props.put("oracle.installer.library_loc", sLibraryLoc);
            }
        }
        
    }

    /**
     * Message to be displayed for invalidcommand line argument specified by the user
     * 
     * @return
     */

    protected String getInvalidCommandLineArgsList()
    {
        StringBuffer sbRet = new StringBuffer();
        List s_vInvalidCommandLineArgs = this.getInvalidArgsList();

        // Expects a non-null list, so call this only after anyInvalidArgsFound returned true. The
        // output for the arguments a and b is "'a', 'b'".
        int iSize = s_vInvalidCommandLineArgs.size();
        String comma = ", ";
        String quote = "\'";
        for (int i = 0; i < iSize; i++)
        {
            sbRet.append(quote + (String) s_vInvalidCommandLineArgs.get(i) + quote);

            if (i + 1 < iSize)
            {
                sbRet.append(comma);
            }
        }

        return sbRet.toString();
    }

    /**
     * Return an error message indicating that arguments are not specified correctly
     * 
     * @return
     */
    protected String formatInvalidArgsMsg()
    {
        String sbMsg = getInvalidCommandLineArgsList();

        String[] msgparams = new String[]{
            sbMsg,this.getAppName()
            };
        
        // The message has two parameters, the quoted argument list and the application name.
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25001", msgparams);        
    }

    /**
     * Sets the default Values for Various System properties.
     */
    protected void setDefaults()
    {
        Properties props = new Properties();
    	// A failure to load the option bundle is only printed. m_oCmdLineOptions may then be null,
    	// and initBooleanDefaults below is then skipped.
    	try 
    	{
			
			// parse the runtime bundles
			m_oCmdLineOptions = this.setupAppProperties();
		} 
    	catch (OiicInvalidCmdLineException error) 
		{
			System.out.println("exception in set dafaults -- setup app properties ");
		}
    	
        // initalize boolean type command line options to their default values
    	if (null != m_oCmdLineOptions)
    	    initBooleanDefaults(props);
        
        // set the default font
        
        if(System.getProperty("oracle.installer.font") == null){
            props.put("oracle.installer.font", "SansSerif");
        }
        
        setSystemProperties(props);
    }

    
    /**
     * Gives each boolean option that has no system property yet its default value from
     * getDefValForType. It also records that value in the defaults-overridden set, so a later
     * properties file may still replace it.
     */
    protected void initBooleanDefaults(Properties props )
    {
    	
    	Properties defProps = this.getDefaultsOverriden();
    	    	
    	
    	 // iterate over the entire list looking for a matching ouiProperty object
        for (int i = 0; i < m_oCmdLineOptions.size(); i++)
        {
            // Get the OiicCmdLineProperty from the list
            OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);
           
        	if (oCmdOption.isBooleanType())
        	{
        		 String sName = oCmdOption.getName();
                 String sPrefix = oCmdOption.getSysPropertyPrefix();
                    	
                 String propName = sPrefix + sName;
                	
                 {
                	// Any existing value counts as user-set, even an empty one, and is left alone.
                	boolean b = ( System.getProperty(propName) != null);
                	
                	if (! b )
                	{
                		String propVal = getDefValForType(oCmdOption.getType());
                		
                		props.put(propName, propVal);
                		defProps.put(propName, propVal);
                    }
                 }
                	
        	}
            
        }
    	
    }
    
    /**
     * Parses the command line passed into the main() method and initalizes the OUIProperty
     * data structure.
     *
     * @param   args    list of command line arguments to parse.
     *
     */
    protected void parseCmdLine(String[] args, Properties  props)
    {
        int nArgsIndex = 0;
        
        if (null == args)
            return;

        // iterate over each argument poulating whether they are valid command
        // line options or invalid options
        while (nArgsIndex < args.length)
        {
            int advanceBy = 1;
            // used to indicate if a particular command line parameter is valid.
            boolean found = false;
            // The option name is trimmed, but a value taken from the next argument is stored
            // untrimmed.
            String sCurArg = args[nArgsIndex].trim();

            // iterate over the entire list looking for a matching ouiProperty object
            for (int i = 0; null != m_oCmdLineOptions && i < m_oCmdLineOptions.size(); i++)
            {
                // Get the OiicCmdLineProperty from the list
                OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)m_oCmdLineOptions.get(i);

                String sName = oCmdOption.getNameFromType();
                String sNameOrig = oCmdOption.getName();
                String sPrefix = oCmdOption.getSysPropertyPrefix();
                int nArgType = oCmdOption.getType();

                if (sCurArg.equalsIgnoreCase("-" + sName))
                {
                    int nNumValuesExpected = oCmdOption.getNumValuesExpected();

                    if (nNumValuesExpected > 0)
                    {
                        // When a value option is the last argument, nothing is stored. The index
                        // still moves past the end, which ends the loop.
                        if (nArgsIndex + 1 < args.length)
                        {
                            String sVal = args[nArgsIndex + 1];
                                props.put(sPrefix + sNameOrig, sVal);
                        }
                    }
                    else
                    {
                        props.put(sPrefix + sNameOrig, this.getValForType(nArgType));
                    }

                    advanceBy += nNumValuesExpected;
                    found = true;
                    break;
                }
            }

            // Set SET var1=value into the command line table
            if (!found)
            {
                int iIndex = sCurArg.indexOf("=");
                if (iIndex != -1)
                {
                    String varName = sCurArg.substring(0, iIndex);
                    String varValue = sCurArg.substring(iIndex + 1, sCurArg.length());
                    found = true;

                    addToCommandLineTable(varName, varValue);
                }
            }

            // add to the list of invalid arguments
            if (!found)
            {
                // Blank arguments are skipped one position at a time and are never reported as
                // invalid.
                if (sCurArg.trim().length() == 0)
                {
                    nArgsIndex++;
                    continue;
                }
                this.addToInvalidArgs(sCurArg);
            }

            nArgsIndex += advanceBy;
        }
    }

    public static boolean getAltInstallProps()
    {
    	return altInstallProps ; 
    }
    

    public boolean loadInstallPropertiesFile(String location)
    {
    	
    	boolean retVal=false;
    	
        Properties props = new Properties();
        
        
        try
        {
        	
        	
            // Loading with Properties.load uses the ISO 8859-1 encoding.
            FileInputStream fs = new FileInputStream(location);
            props.load(fs);
            
            retVal = true;
            
            Properties backup = this.getBackupProps();
        
            Properties sysProps = System.getProperties();
            Properties dProps = this.getDefaultsOverriden();
            
            Enumeration propNames = props.propertyNames();

            while (propNames.hasMoreElements())
            {
                String propName = (String) propNames.nextElement();
                String sysPropVal = (String)sysProps.getProperty(propName);
                // A property already set by the user, rather than coming only from a default, wins
                // over the file. Such a key is dropped and is neither applied nor backed up.
                if(sysPropVal!=null && (dProps==null || dProps.getProperty(propName)==null)){
                	props.remove(propName);
                    continue;
                }
                
                String propVal = System.getProperty(propName);
                
                // An empty string records that the property was unset before the file was applied.
                // resetInstallProps removes such entries instead of restoring them.
                if (propVal == null) propVal = "";
                
                // The backup keeps the value from before the first file applied. A second load
                // puts the then-current value over the earlier entry.
                backup.put(propName,propVal);  
            }
            
        	setSystemProperties(props);
        	logProperties(props);
        	
        	// The stream is closed only on success. When load throws, control goes to the catch
        	// block below.
        	fs.close();
        	
        }
        catch (IOException error)
        {
            //display the error
            //by the time this instance is invoked
            //logger should have been initalized so its safe
            //to write to log file
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(error.toString(),oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_DETAILED);
        
        }
        
        return retVal;

    }

	/**
	 * @return the s_oiicConfigContext
	 */
	public static OiicConfigContext getConfigContext() {
		// lazy initializa
		if(s_oiicConfigContext == null){
			// Lazily created and shared by every caller, because the field is static.
			s_oiicConfigContext = new OiicConfigContext();
		}
		
		return s_oiicConfigContext;
	}
	
	/**
	 * @return the System Set Default Locale
	 */
	public static Locale getSystemLocale()
	{
	    return Locale.getDefault();
	}
	

	/**
	 * get the Installer Version. 
	 * 
	 */
	public static OiiiVersion getInstallerVersion(){
	    return OiicInstVersion.getInstallerVersion();
	}
	
	public Properties getBackupProps() {
		
		if(m_oBackupProps==null){
			m_oBackupProps=new Properties();
		}
	
		return m_oBackupProps;
	}
	
	public void resetInstallProps()
	{
	    Properties backup = this.getBackupProps();
	    
	    Properties sysProps = System.getProperties();
	    Properties dProps = this.getDefaultsOverriden();
	    
	    Enumeration propNames = backup.propertyNames();

        while (propNames.hasMoreElements())
        {
            String propName = (String) propNames.nextElement();
            String propVal = backup.getProperty(propName);

            // Entries recorded as unset are removed from the system properties, unless the
            // property has a default-overridden value. Such a property gets the empty string
            // instead.
            if (propVal == "" && (dProps==null || dProps.getProperty(propName)==null)) 
            {
                sysProps.remove(propName);
                
                continue;
            }
            
            sysProps.put(propName, propVal);
        }
        
        // The backup is cleared, so a second reset does nothing until another file is loaded.
        backup.clear();

	}

    /**
     * Stores an entry specified in the command line using the SET var=value functionality. 
     * 
     * If the map is null when this method is called then the map is created by getCommandLineArgs().
     * 
     * @param sVar
     * @param sValue
     */
    void addToCommandLineTable(String sVar, String sValue)
    {
        Map commandLineArgsTable = getCommandLineArgs();
        
        // Keys are stored in lower case, so lookups ignore case. A later "A=2" replaces an earlier
        // "a=1".
        commandLineArgsTable.put(sVar.toLowerCase(), sValue);
    }
    
    
    /**
     * Retrieves a variable stored on the command line using the SET syntex    
     *
     * @param   sVar    key whose value should be retrieved
     *
     * @return  String  value of the key sVar
     * 
     */
    public String getFromCommandLineTable(String sVar)
    {
        Map commandLineArgsTable = getCommandLineArgs();
        
        return (String) commandLineArgsTable.get(sVar.toLowerCase());
    }
    
    /**
     * Checks if a variable specified was aalready set using the SET keyword on the command line 
     * 
     * @param sVar
     * @return
     */
    public boolean isVarInCommandLineTable(String sVar)
    {
        Map commandLineArgsTable = getCommandLineArgs();

        return commandLineArgsTable.containsKey(sVar.toLowerCase());
    }
	
    

   
   
	
	
    /**
     * Sets up the command line options and parses the command line into properties
     *
     * @param   args    command line
     *
     */
    protected Properties parseCmdLineEx(String[] args)  throws OiicInvalidCmdLineException
    {
        Properties props = new Properties();
    
        
        // Construct the list of options describing the command line options
        m_oCmdLineOptions = this.setupAppProperties();

        // if the list has valid values
        if (null != m_oCmdLineOptions) 
            initBooleanDefaults(props);
        
        // parse the command line options
        if (null != args)
            parseCmdLine(args,props);

        return props;
    }

    /**
     * Determines if the help option was specified on the command line
     *
     * @return true if the help option was specified on the command line, false otherwise
     *
     */
    protected boolean isHelpOptionSpecified()
    {
        return Boolean.getBoolean(this.getSystemPropertyPrefix() + "help");
    }

    /**
     * Sets the JRE Scratch directories for use by the Java Pref Classes.
     *
     * 1) Sets the Path of the Temp Location, which is nothing but JRE Registry Dir
     * 2) Creates the jre registry dir structure on the temp location.
     * 3) Sets java.util.Pref.systemRoot and userRoot system Directories to our Scratch
     *    Directory.
     */
    public void setJREScratchDirectories()
    {
        // Only platforms in group -1 get the preference directories set up. On the others nothing
        // changes.
        if(OiixPlatform.isPlatInGroup(-1,
                                                 OiixPlatform.getCurrentPlatform()))
        {
            Properties props    = System.getProperties();
            
            String _SYSTEMPREFS   = ".systemPrefs";
            String _JAVA         = ".java";
            String _USERPREFS     = ".userPrefs";
            
            String _SYSTEMROOT    = "java.util.prefs.systemRoot";
            String _USERROOT      = "java.util.prefs.userRoot";
            
            final String _SCRATCHPATH = getSystemPropertyPrefix()+"scratchPath";
            

            String sTempLoc      = System.getProperty(_SCRATCHPATH);
            
            // With scratch path "/tmp/s" the directories created are "/tmp/s/.systemPrefs" and
            // "/tmp/s/.java/.userPrefs", and both preference roots are set to "/tmp/s".
            String sSystemPrefs = OiixPathOps.concatPath(sTempLoc,_SYSTEMPREFS);
            
            String sUserDir = OiixPathOps.concatPath(sTempLoc,_JAVA);
            sUserDir = OiixPathOps.concatPath(sUserDir,_USERPREFS);
            
            // Create Registry Directories
            OiixFileOps.mkdirs(new File(sSystemPrefs));
            OiixFileOps.mkdirs(new File(sUserDir));
            
            
    
            // Set the Scratch Directories
            props.setProperty(_SYSTEMROOT, sTempLoc);
            props.setProperty(_USERROOT, sTempLoc);
            
            // props is the live system property table, so this call copies the table onto itself.
            // The setProperty calls above have already taken effect.
            setSystemProperties(props);
    
        }
    }

    /**
     * Depending on the system get the executable name
     *@return - The current application executable name
     */
     protected String getAppExecutableName()
    {
        String sExecutable = null;

        if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
        {
            sExecutable = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_UNIX_EXECUTABLE");
        }
        else
        {
            sExecutable = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HELP_WINDOWS_EXECUTABLE");
        }
        return sExecutable;
    }

    

    /**
     * Display the banner for the application
     *
     */
    public void displayBanner()
    {
        String sProductName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_NAME");
        String sArgs[] = {OiicInstVersion.getCopyrightCurrentYear()};

        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole(sProductName + ", " + OiicInstVersion.getVersionString());
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("S_BANNER_COPYRIGHT", sArgs);
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("");
    }

    
    
    /**
     * Displays the help text.
     *
     * @return  string containing the help.
     *
     */
    protected String displayHelp()
    {
        StringBuffer sb = new StringBuffer("");

        
        sb.append(OiixResourceBundle.getString("S_HELP_TITLE") + "\n");
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("S_HELP_TITLE", null);
        sb.append(this.getAppExecutableName() + " " + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_HELP_COMPLETE_OPTIONS") + "\n");
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole(this.getAppExecutableName() + " " + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_HELP_COMPLETE_OPTIONS"));
        
        sb.append(OiixResourceBundle.getString("S_HELP_OPTIONS_TITLE") + "\n");
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("");
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("S_HELP_OPTIONS_TITLE", null);

        // Output help according to list of command line options - Help ids,Names and
        // Prefixes

        if (null != this.m_oCmdLineOptions)
        {
            // iterate over the entire list looking for a matching ouiProperty object
            for (int i = 0; i < this.m_oCmdLineOptions.size(); i++)
            {
                // Get the OiicCmdLineProperty from the list
                OiicCmdLineProperty oCmdOption = (OiicCmdLineProperty)this.m_oCmdLineOptions.get(i);

                String sName = oCmdOption.getNameFromType();
                String sHelpId = oCmdOption.getHelpId();
                boolean bPublish = oCmdOption.isPublished();
                // Options that are not published are listed only when the application's debug
                // property is true.
                boolean bDebug = Boolean.getBoolean(getSystemPropertyPrefix() + "debug");
                
                // Display help text of this command line option if its not internal
                if (bPublish || (!bPublish && bDebug))
                {
                    // Options without a help id are left out of the help text.
                    if (sHelpId != null)
                    {                        
                        String sHelpMessage = OiixResourceBundle.getStringFromFullyQualifiedID(sHelpId);
                        sb.append(sHelpMessage + "\n");
                        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole(sHelpMessage + "\n");
                    }
                }
            }
        }
        
        
        // see if user has passed in a list of example ids. if they have
        // format them and print them out
        String sList = System.getProperty("example_ids");

        // The example_ids property is split on commas, and each token is printed as given.
        if (sList != null)
        {
            StringTokenizer tokenizer = new StringTokenizer(sList, DELIM);

            while (tokenizer.hasMoreTokens())
            {
                String sToken = tokenizer.nextToken();
                sb.append(sToken + "\n");
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole(sToken, null);
            }
        }

        return sb.toString();
    }

    /**
     * Reads an Application Properties file.
     * Returns a java.util.Properties object from the application properties
     */
    protected Properties getResourceProperties() throws OiicInvalidCmdLineException
    {
        Properties props = new Properties();
        ResourceBundle res = null;

        try
        {
            res = ResourceBundle.getBundle(getPropFileName());
        }
        catch (MissingResourceException e)
        {
           
            res = null;
        }

        if (res == null)
        {
            // The exit code is set before the exception is thrown, so callers that catch it still
            // leave with -1.
            OiicExitCode.setExitCode( -1 );

            String[] args = new String[]{
                getPropFileName()
                };

            String sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25009", args);

            // The message for the missing bundle becomes the only parameter of the outer message.
            args[0] = sErrMsg;

            sErrMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25008", args);

            throw new OiicInvalidCmdLineException(sErrMsg);
        }

        try
        {
            Enumeration en = res.getKeys();

            while (en.hasMoreElements())
            {
                String propName = (String) en.nextElement();
                props.setProperty(propName, res.getString(propName));
            }
        }
        catch (MissingResourceException me)
        {
            me.printStackTrace();
        }

        return props;
    }

    
    /**
     * Sets up the command line properties.
     * Contains code which updates system property values.
     */
    protected List setupAppProperties() throws OiicInvalidCmdLineException
    {
        List oList=null;
        
        Properties props = getResourceProperties();
        
        if(null != props)
        {
            // A bundle with no keys gives a null option list, not an empty one.
            if( null == props || props.size() > 0)
            {
                // Construct the list of options describing the command line options
                oList = new ArrayList(20);

                // Parse through the properties file and construct the list
                this.parseProps(props, "StringProps", 0, this.getSystemPropertyPrefix(), oList);
                this.parseProps(props, "BoolProps", 1, this.getSystemPropertyPrefix(), oList);
                this.parseProps(props, "NegBoolProps", 2, this.getSystemPropertyPrefix(), oList);
                this.parseProps(props, "SRVMBoolProps", 3, "oracle.srvm.", oList);
                this.parseProps(props, "SRVMStringProps", 4, "oracle.srvm.", oList);
                
                Properties defProps = this.getDefaultsOverriden();
                
                Properties sysProps = System.getProperties();  
                
                // parseProps has already removed the list keys and the _publish and _helpid
                // entries. The entries left over become system properties only where none is set,
                // and each one applied is recorded as a default.
                Enumeration propNames = props.propertyNames();
                while (propNames.hasMoreElements())
                {
                    String propName = (String) propNames.nextElement();

                    if( sysProps.getProperty(propName) == null )
                    {
                        String propVal = (String) props.get(propName);
                        sysProps.put(propName, propVal);
                        defProps.put(propName,propVal);
                    }
                }  
            }
        }
        return oList;
    }

    /**
     * Parses the properties and builds the m_oCmdLineOptions object
     *
     */
    private String[] parseProps(Properties props, String sListName, int type, String prefix,List oList)
    {
        String sList = props.getProperty(sListName);
        
        if (sList != null)
        {
            StringTokenizer tokenizer = new StringTokenizer(sList, DELIM);

            // The returned array has one slot per comma token. Empty tokens between commas are not
            // produced by StringTokenizer.
            int count = tokenizer.countTokens();
            String[] propNames = new String[count];
            int i = 0;
            while (tokenizer.hasMoreTokens())
            {
                String sOption = tokenizer.nextToken();
                propNames[i] = sOption;
                try
                {
                    OiicCmdLineProperty cmdProp = new OiicCmdLineProperty(sOption, type);

                    if (props.getProperty(sOption + "_publish") != null)
                    {
                        boolean bPublish = new Boolean(props.getProperty(sOption + "_publish")).booleanValue();
                        cmdProp.setPublished(bPublish);
                    }

                    cmdProp.setSysPropertyPrefix(prefix);
                    cmdProp.setHelpId(props.getProperty(sOption + "_helpid"));

                    oList.add(cmdProp);

                    // Remove the keys once used
                    props.remove(sListName);
                    props.remove(sOption + "_publish");
                    props.remove(sOption + "_helpid");
                }
                catch (java.util.MissingResourceException me)
                {
                    me.printStackTrace();
                }

                i++;
            }

            return propNames;
        }
        else
        {
            return null;
        }
    }

    /**
     * The default Properties file is this.getAppName()_app.properties. The apps may override this
     * method to incorporate another properties file
     *
     * @return
     */
    protected String getPropFileName()
    {
        // ResourceBundle resolves this base name, for example "oui_app" for the application "oui",
        // as a class or as a properties file on the classpath.
        return this.getAppName() + "_app";
    }

    /**
     * Gives the value implied by a flag that appears without an argument. 1 and 3 give "true", 2
     * gives "false", and 0, 4 or an unknown type give "".
     */
    static String getValForType(int type)
    {
        String sVal = "";

        switch (type)
        {
        case 0:
            break;

        case 1:
        {
            sVal = "true";
        }
            break;

        case 2:
        {
            sVal = "false";
        }
            break;

        case 3:
        {
            sVal = "true";
        }
            break;

        default:
            break;
        }

        return sVal;
    }

    /**
     * Gives the value used when the option is absent, mostly the reverse of getValForType. 1 and 3
     * give "false", 2 gives "true", 0 and 4 give "". Unknown types give null.
     */
    static String getDefValForType(int type)
    {
        String sVal=null;

        
        switch (type)
        {
        case 0:
              sVal ="";
        	break;

        case 1:
        {
           sVal = "false";
        }
            break;

        case 2:
        {
            sVal = "true";
        }
            break;

        case 3:
        {
            sVal = "false";
        }
            break;
        
        case 4:
        	sVal="";
        	break;
        
        default:
              break;
        }

        return sVal;
    }
    
    public void logProperties(Properties props)
    {
		Enumeration propNames = props.propertyNames();
        while(propNames.hasMoreElements())
        {
            String propName = (String) propNames.nextElement();
            OiiolTextLogger.appendText("Set " + propName + " to " + props.get(propName));
        }
	}


    
    /**
     * Is the response file specified
     * 
     * @return true if specified false otherwise 
     */
    protected boolean isResponseFileSpecified()
    {
        String sRespFileArg = System.getProperty("oracle.installer.responseFile");

        // A value made only of whitespace counts as not specified.
        if (sRespFileArg != null && sRespFileArg.trim().length() != 0)
        {
            return true;
        }
        
        return false;

    }
    
    /**
     * Is the installer being run in "silent" mode.
     * 
     * @return true if the installer mode is being run in silent mode
     */
    private boolean isSilent()
    {
        // An unset property gives false.
        Boolean bSilent = Boolean.valueOf(System.getProperty("oracle.installer.silent"));
        
        return bSilent.booleanValue();
    }
    
    /**
     * Are any command-line arguments specified?
     *
     * @return true if any command-line arguments are specified
     */
    private boolean areCommandLineArgsSpecified()
    {
        Map m = getCommandLineArgs();
        
        return m != null && m.size() > 0;
    }

    /**
     * Is the response file required?
     * 
     * The response file is required if the installer is being run in "silent" mode
     * and no command-line arguments are specified
     * 
     * @return true if required false otherwise 
     */
    protected boolean isResponseFileRequired()
    {
        // A silent run needs a response file only when no name=value entries were given on the
        // command line.
        return (isSilent() && !areCommandLineArgsSpecified());
    }
    
    protected void copyLogsToCallingNode(String calledNodeName)
    {
        //If the node is a local node then no logs are to be copied.
        if (Boolean.getBoolean("oracle.installer.remoteInvocation") && (calledNodeName != null))
        {
            String logFileAbsolutePath = null;
            try
            {
                logFileAbsolutePath = OiixTeePrintStream.getErrFileLoc();
                OiipgClusterOps.copyLogsToCallingNode(calledNodeName, logFileAbsolutePath);
            }
            catch (OiipgRemoteOpsException e)
            {
                OiiolTextLogger.appendException(e);
            }
    
            try
            {
                logFileAbsolutePath = OiixTeePrintStream.getOutFileLoc();
                OiipgClusterOps.copyLogsToCallingNode(calledNodeName, logFileAbsolutePath);
            }
            catch (OiipgRemoteOpsException e)
            {
                OiiolTextLogger.appendException(e);
            }
    
            try
            {
                logFileAbsolutePath = OiiolTextLogger.getCurLogFileName();
                OiipgClusterOps.copyLogsToCallingNode(calledNodeName, logFileAbsolutePath);
            }
            catch (OiipgRemoteOpsException e)
            {
                OiiolTextLogger.appendException(e);
            }
        }
    }
    
    private void computeDefaultOUILoc()
    {
        String sOUILoc;
        Class oClass = null;

        try
        {
            // The class is looked up by name so that its code source, the jar or directory it came
            // from, can be found.
            oClass = Class.forName("oracle.sysman.oii.oiic.OiicBaseApp");

        }
        catch (ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            final String errString = "Error occurred while trying to find class oracle/sysman/oii/oiic/OiicBaseApp";
            OiiolTextLogger.appendText(errString);
        }

        if (oClass != null)
        {
            CodeSource oCodeSource  = oClass.getProtectionDomain().getCodeSource();
            
            sOUILoc = oCodeSource.getLocation().getPath();
            if (sOUILoc != null && ! sOUILoc.equalsIgnoreCase(""))
            {
                // go up two levels from the code location to reach the home
                sOUILoc = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sOUILoc));
                sOUILoc = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sOUILoc));

                System.setProperty("oracle.installer.oui_loc", sOUILoc);
            }
    
         }

    }

}
