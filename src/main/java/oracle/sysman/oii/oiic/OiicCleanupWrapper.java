/*
 * Turns a Properties map into an argument list for the cleanup singleton, runs it, and returns its
 * cleanup summary. Location settings are copied into JVM system properties, and force flags are
 * set for the central inventory and the Oracle base. The rest become KEY=value arguments plus
 * -timestamp and -local. NodesWithLastHome is copied back into the caller's map after the run. The
 * result is kept in a static field for getCleanResult, so read it after cleanOUI. checkOUI and
 * getDisplayWarnings always return null.
 */
package oracle.sysman.oii.oiic;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class OiicCleanupWrapper
{
    /**
     * Holds the summary from the last cleanOUI call and is shared across all callers.
     */
    private static List cleanSummary = null;
    /**
     * Starts as true, so getCleanResult reports true until cleanOUI has run.
     */
    private static boolean retVal = true;

    /**
     * Side effects reach beyond the returned list: JVM system properties are set, the cleanup
     * singleton's flags are changed, and the caller's props may gain NodesWithLastHome.
     */
    public static List cleanOUI(Properties props)
    {

        String m_sOracleHome=null;
        String m_sOracleHomeName=null;
        String m_bCleanupCI=null;
	String m_sRemoteNodes = null;
	String m_sLocalNode = null;
	String ouiLoc = null;
	String jreLoc = null;
	String invPtrLoc = null;
	String oBaseCleanupPtrLoc = null;
	String oRegCleanupPtrLoc = null; // For windows
	String bootStrapFlag = null;
	String bootStrapLocation = null;
        String crsLocation = null;
	String clusterWare = null;
	String paramFile = null;
	String debug = null;
	String loglevel = null;
	String srvmTracing = null;
	String timestamp = null;
	String localOnly = null; 
	String logDir = null;

        String m_sOracleBase  = null;
        String m_bCleanupOBase = null;

	
        OiicCleanup oCleanup = OiicCleanup.getOiicCleanupInstance();

        Vector cmdArgs = new Vector();

	m_sOracleHome = (String) props.getProperty ("ORACLE_HOME");
	m_sOracleHomeName = (String) props.getProperty ("ORACLE_HOME_NAME");
	m_bCleanupCI = (String) props.getProperty ("CLEANUP_CENTRAL_INVENTORY");
        m_bCleanupOBase = (String) props.getProperty ("CLEANUP_ORACLE_BASE");
        m_sRemoteNodes = (String) props.getProperty ("REMOTE_NODES");
	m_sLocalNode = (String) props.getProperty ("LOCAL_NODE");
	bootStrapFlag = (String) props.getProperty ("BOOTSTRAP_FLAG");
	bootStrapLocation = (String) props.getProperty ("BOOTSTRAP_LOCATION");
        crsLocation = (String) props.getProperty ("ORA_CRS_HOME");
	clusterWare = (String) props.getProperty ("CLUSTERWARE");
	paramFile = (String) props.getProperty ("PARAM_FILE");
	debug = (String) props.getProperty ("DEBUG");
	loglevel = (String) props.getProperty ("LOGLEVEL");
	srvmTracing = (String) props.getProperty ("SRVM_TRACING");
	logDir = (String) props.getProperty ("LOGDIR");

        m_sOracleBase    = (String) props.getProperty ("ORACLE_BASE");

	ouiLoc = (String) props.getProperty ("oracle.installer.oui_loc");	
	jreLoc = (String) props.getProperty ("oracle.installer.jre_loc");
	invPtrLoc = (String) props.getProperty ("oracle.installer.invPtrLoc");
        oBaseCleanupPtrLoc = (String) props.getProperty ("oracle.installer.OBaseCleanupPtrLoc");
        oRegCleanupPtrLoc = (String) props.getProperty ("WindowsRegistryCleanupList");
	localOnly = (String)props.getProperty("oracle.installer.local"); 

	// These locations are passed through JVM system properties rather than command arguments, each
	// guarded by a null check.
	if (ouiLoc != null && ouiLoc != "")
	System.setProperty("oracle.installer.oui_loc",ouiLoc);	
	if (jreLoc != null && jreLoc != "")
	System.setProperty("oracle.installer.jre_loc",jreLoc);
	if (invPtrLoc != null && invPtrLoc != "")
	System.setProperty("oracle.installer.invPtrLoc",invPtrLoc);
	if (oBaseCleanupPtrLoc != null && oBaseCleanupPtrLoc != "")
	System.setProperty("oracle.installer.OBaseCleanupPtrLoc",oBaseCleanupPtrLoc);
	if (oRegCleanupPtrLoc != null && oRegCleanupPtrLoc != "")
	System.setProperty("WindowsRegistryCleanupList",oRegCleanupPtrLoc);

        if (crsLocation != null && crsLocation != "")
        System.setProperty("oracle.installer.crsLocation",crsLocation);

	// The scratch path is set only when BOOTSTRAP_FLAG is "true" in any case and a bootstrap
	// location is given; it is converted to native path form.
	if (bootStrapFlag != null && bootStrapFlag != "")
	if (bootStrapFlag.toLowerCase().equals("true"))
	{
	    if (bootStrapLocation != null && bootStrapLocation != "")	
		System.setProperty("oracle.installer.scratchPath",OiixPathOps.getNativeForm(bootStrapLocation));
	}


        // Home, home name and base become KEY=value arguments, for example "ORACLE_HOME=/u01/oh".
        if (m_sOracleHome != null && m_sOracleHome != "")
        cmdArgs.add(new String("ORACLE_HOME="+m_sOracleHome));

        if (m_sOracleHomeName != null && m_sOracleHomeName != "")
        cmdArgs.add(new String("ORACLE_HOME_NAME="+m_sOracleHomeName));
        
	if (m_sOracleBase!= null && m_sOracleBase != "")
        cmdArgs.add(new String("ORACLE_BASE="+m_sOracleBase));

        if (logDir != null && logDir != "")
        oCleanup.setLogDir(logDir);

        // Central inventory cleanup is forced unless CLEANUP_CENTRAL_INVENTORY is "false" in any
        // case; a missing value also forces it.
        if (m_bCleanupCI != null && m_bCleanupCI != "")
        {
        	if (m_bCleanupCI.toLowerCase().equals("false"))
        	{
        		oCleanup.setForceFlag(false);
        	}
        	else 
        	{
		 oCleanup.setForceFlag(true);
		} 
        }
        else 
        { // Assume to force cleanup.
        	oCleanup.setForceFlag(true);
        }
        
	// Set for Oracle Base.
        if (m_bCleanupOBase != null && m_bCleanupOBase != "")
        {
        	if (m_bCleanupOBase.toLowerCase().equals("true"))
        	{
                        OiiolTextLogger.writeToLogAndConsole("Setting the force flag to true");
        		oCleanup.setForceFlagOBase(true);
		}
        	else 
        	{
                        OiiolTextLogger.writeToLogAndConsole("Setting the force flag to false");
		 	oCleanup.setForceFlagOBase(false);
		} 
        }
        else 
        { // Assume no forced cleanup of the Oracle Base.
                OiiolTextLogger.writeToLogAndConsole("Setting the force flag to false");
        	oCleanup.setForceFlagOBase(false);
        }

	if (m_sRemoteNodes != null && m_sRemoteNodes != "")
	{
		// Braces are added only when the value neither starts with "{" nor ends with "}", so
		// "n1,n2" becomes "{n1,n2}".
		if (!m_sRemoteNodes.startsWith("{") && !m_sRemoteNodes.endsWith("}"))
			m_sRemoteNodes = "{"+ m_sRemoteNodes+"}";
        	cmdArgs.add(new String("REMOTE_NODES=" + m_sRemoteNodes));
	}
	if (m_sLocalNode != null && m_sLocalNode != "")
       	cmdArgs.add(new String("LOCAL_NODE=" + m_sLocalNode));
	
	// The timestamp goes in as two separate arguments, the flag followed by its value.
	timestamp = OiixUtilityOps.getTimeStamp();
	if (timestamp != null && timestamp != "")
	{	
		cmdArgs.add(new String("-timestamp"));
		cmdArgs.add(timestamp);
	}

	if (localOnly != null && localOnly != "")
	{
		if (localOnly.toLowerCase().equals("true"))
		{
			cmdArgs.add(new String("-local"));
		}
	}
	
        // With arguments, API mode is set before the run; with none, main_helper gets null and API
        // mode is not set.
        if (cmdArgs.size() > 0)
        {
        	String sampleStringList[]= new String[cmdArgs.size()];
        	String[] cmdStrList= (String [])cmdArgs.toArray(sampleStringList);
            	oCleanup.setApiModeFlag();
        	retVal = oCleanup.main_helper(cmdStrList );
        }
        else
        	retVal = oCleanup.main_helper(null );

        // Returns the nodes reported through this system property to the caller by writing them
        // into the props passed in.
        String nodesLastHome = System.getProperty("NodesWithLastHome");
        if (nodesLastHome!=null && nodesLastHome != "")
	      props.setProperty("NodesWithLastHome",nodesLastHome);
	      
        cleanSummary = oCleanup.getCleanSummary();
        return cleanSummary;
   }
   /**
    * Reports the outcome of the last cleanOUI call, or true if none has run.
    */
   public static boolean getCleanResult()
   {
        return retVal;
   }

   public static List checkOUI(Properties props)
   {
   	return null;
   }

   public static List getDisplayWarnings(Properties props)
   {
   	return null;
   }
}
