/*
 * Attaches an existing Oracle home, or only a composite home, to the central inventory in silent
 * mode, and can replay the attach on remote cluster nodes. main takes the lazily created singleton
 * and hands its arguments to main_helper. doOperation fetches the home info and updates its
 * properties, which also opens the checkpoint index and session. It then sets the plugin flag, can
 * stamp install times, saves the inventory and finishes the checkpoint, then writes registry
 * entries and runs the remote attach. The checkpoint fields are filled in updateOHProperties and
 * read later in doOperation, so that order must hold.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oic.oics.OicsCheckPointException;
import oracle.sysman.oic.oics.OicsCheckPointFactory;
import oracle.sysman.oic.oics.OicsICheckPoint;
import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oic.oics.OicsICheckPointProperty;
import oracle.sysman.oic.oics.OicsICheckPointSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgRegistryException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *     Description  : Class to attach an Oracle Home to inventory.
 *                    This class runs in local and remote mode.
 */
public class OiicAttachHome extends OiicBaseInventoryApp

{

    /**
     * Filled on the first call to getOiicAttachHomeInstance and kept for the life of the JVM, so
     * every later call returns the same object.
     */
    private static OiicAttachHome s_oiicAttachHome = null;

    // The name of the appplication for logging
    private static final String appName = "attachhome" ;




    /**
     * Copied from the session variables by initializeCheckPointSession and stored as properties of
     * the attachHome checkpoint.
     */
    private String sOBase = null;
    private String sOHomeLoc = null;
    /**
     * Used both as the module name for the checkpoint index session and as a directory level in
     * the checkpoint file path.
     */
    private final String sComponent = "oui";
    /**
     * sFileName holds the full checkpoint file path built in initializeCheckPointSession; it stays
     * null when no checkpoint location can be computed.
     */
    private String sOHomeName, sFileName, chkpointFile;


    /**
     * Static, so it outlives one operation; doOperation skips all checkpoint work while it is
     * null.
     */
    private static OicsICheckPointIndexSession cpis = null;
    private OicsICheckPointSession cps = null;


    /**
     * Private, so instances come from getOiicAttachHomeInstance; the JVM-wide system properties it
     * sets make the base application run as a silent attach home.
     */
    private OiicAttachHome()
    {
        super( appName);
        Properties props = System.getProperties();
        // Run as attach home in silent mode
        props.put("oracle.installer.attachHome", "true");
        props.put("oracle.installer.silent", "true");
    }

    /**
     * Same silent attach-home system properties as the default constructor, but with a
     * caller-chosen application name for logging.
     */
    private OiicAttachHome( String app)
    {
        super( app);
        Properties props = System.getProperties();
        // Run as attach home in silent mode
        props.put("oracle.installer.attachHome", "true");
        props.put("oracle.installer.silent", "true");
    }

    public static OiicAttachHome getOiicAttachHomeInstance()
    {
        if (s_oiicAttachHome == null)
        {
          s_oiicAttachHome = new OiicAttachHome();
        }

        return s_oiicAttachHome;
    }

    /**
     * Reads four session variables into the base-class fields that later steps (remote attach,
     * validation) rely on. It then creates or gets the inventory entry: a full home through
     * attachHomeEx, or only a composite home when the composite-only flag is set. Exceptions from
     * the inventory propagate to doOperation.
     */
    protected OiiiOracleHomeInfo getOracleHomeInfo(OiiiInstallAreaControl iac, OiicSessionContext oContext)
          throws OiiiMultipleSOHException, OiiiMissingDependeeException, IOException
    {
        int[] depOhs = new int[1]; // There are no dependent homes

        OiiiInstallInventory instinv = iac.getInstallInventory();

	m_sOracleHome = (String)oContext.getVarValue("ORACLE_HOME");
	m_sOracleHomeName = (String)oContext.getVarValue("ORACLE_HOME_NAME");
	m_sCompositeHome      = (String)oContext.getVarValue("COMPOSITE_HOME");
	m_sCompositeHomeType  = (String)oContext.getVarValue("COMPOSITE_HOME_TYPE");
        OiiiOracleHomeInfo homeInfo = null;
        // In composite-only mode only the composite type and location are passed; the home name
        // and location read above are not used for the attach.
        if (!m_bIsCompositeHomeOnly)
	{
           homeInfo = instinv.attachHomeEx(m_sOracleHomeName ,
                                     m_sOracleHome,
                                     0,
                                     depOhs,
				     m_sCompositeHome,
				     m_sCompositeHomeType);
	}
	else
	{
           homeInfo = instinv.attachCompositeHomeEx(m_sCompositeHomeType,m_sCompositeHome);
	}
        return homeInfo;
    }

    /**
     * The order matters: the checkpoint location is computed and the index session opened before
     * initializeCheckPointSession fills sOBase, sOHomeLoc, sOHomeName and sFileName, which
     * doOperation reads later. In the non-composite case the base update runs before and again
     * after checkpoint setup; in composite-only mode it runs once, after.
     */
    protected void updateOHProperties(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext, boolean bSharedHome)
       throws OiisVarSettingException,
              OiifbCancelException,
        OiipgClusterException
    {
        if (!m_bIsCompositeHomeOnly)
           super.updateOHProperties(homeInfo, oContext,bSharedHome);
	
	// A null location leaves cpis at its earlier value (null on a first run), which later turns
	// off checkpointing in doOperation.
	String checkpointLoc = (computeCheckPointLoc(oContext) == null ? null : computeCheckPointLoc(oContext));
	if (checkpointLoc != null)
            initializeCheckPointIndexSession(checkpointLoc, sComponent);
        // Runs even without a checkpoint location, so the home name and location fields are still
        // copied from the session.
        initializeCheckPointSession(oContext);
	OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session for attachhome.");

        super.updateOHProperties(homeInfo, oContext,bSharedHome);
    // Many properties are updated only during interactive installs.
    // Those need to be updated here.
    homeInfo.updateDirtyFlags(2048L);
    }

    protected String getLogPrefix()
    {
        return "AttachHome";
    }
    /**
     * Must run after getOracleHomeInfo and updateOHProperties so that homeInfo exists and the
     * checkpoint fields are set. An IOException while saving the inventory aborts everything after
     * it: the checkpoint stays unfinished and no registry or remote work happens.
     */
    public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
        throws OiiiMultipleSOHException,
           OiiiMissingDependeeException,
           IOException,
           Exception,
           OiifbCancelException,
           OiisVarSettingException,
           OiipgClusterException
    {
        OiiiOracleHomeInfo homeInfo     = getOracleHomeInfo(iac,oContext);
	OicsICheckPointProperty cpp = null;
        OicsICheckPoint cp2 = null;
        String chkPointName2 = null;	


        boolean bSharedHome = false;


        String invLoc = (String)oContext.getVarValue("INVENTORY_LOCATION");
        // The result is passed to updateOHProperties and to the remote attach, and it turns off
        // GUID generation on remote nodes.
        bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);

        updateOHProperties(homeInfo, oContext,bSharedHome);


	OiisVariable ohVar = oContext.getVariable("ORACLE_HOME");
        String oracleHomeString = (String)ohVar.getValue();
        OiiiInstallInventory instInvPlugin = iac.getInstallInventory();
        // Looked up again by location so the plugin flag lands on the inventory's own entry; a
        // null result leaves the flag unset.
        OiiiOracleHomeInfo homeInfoPlugin = instInvPlugin.getHomeWithLocation(oracleHomeString);	
	
	if (homeInfoPlugin != null )
	{


		// Boolean.getBoolean is true only when the system property equals "true", ignoring case;
		// an absent property gives false, so the flag is cleared explicitly.
		boolean bPluginHome = Boolean.getBoolean("oracle.installer.plugin");

		if (bPluginHome)
		{
 			homeInfoPlugin.setPluginHome(true);

		}	
		else
		{
			homeInfoPlugin.setPluginHome(false);
		}
	}


	if (cpis != null)
	{
        	// The ORACLE_BASE property is always added to a new checkpoint; an empty value is used
        	// when the session had no Oracle base.
        	if (sOBase != null)
        		cpp  = OicsCheckPointFactory.constructStringProperty("ORACLE_BASE",sOBase);
        	else
               		cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_BASE","");

        	chkPointName2= "oracle.installer.attachHome";
        	// sFileName has the form <location>/checkpoints/oui/checkpoint_<home name>.xml, for
        	// example /u01/app/checkpoints/oui/checkpoint_OH1.xml when ORACLE_BASE is /u01/app.
        	cps = cpis.initCheckPointSession(sFileName);

        	if (cps != null)
        	{
            		// An existing checkpoint with this name is reused as is; only a newly created
            		// one gets state 2 and the Oracle base, home name and home location
            		// properties.
            		cp2 = cps.getCheckPoint(chkPointName2);
            		if (cp2 == null)
            		{
                		cp2 = OicsCheckPointFactory.constructCheckPoint(1,chkPointName2,"This is the attachHome inventory operation");
                		cp2.setCheckPointState(2);
                		cp2.addCheckPointProperty(cpp);
				cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_HOME_NAME",sOHomeName);
                		cp2.addCheckPointProperty(cpp);
				cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_HOME",sOHomeLoc);
                		cp2.addCheckPointProperty(cpp);
                		if ((cps != null) && (cp2 != null))
                    			cps.addCheckPoint(cp2);
            		}

        	}

	}





        // Save inventory
        String clusterNodes[] = (String[])oContext.getVarValue("CLUSTER_NODES");
        try {
            // If we am instructed to update install time...
          if (!m_bIsCompositeHomeOnly)
          {

		// Read from a system property; when true, every component entry of this home for the
		// current platform gets the same timestamp before the save.
		boolean updateInstalltime = Boolean.getBoolean("oracle.installer.updateInstallTime");
            	if (updateInstalltime)
            	{
                    // Get all the component inventory entries...
                    OiiiInstallInventory instInv = iac.getInstallInventory();
                    Vector installIEs = instInv.getAllCompsVect(homeInfo.getIndex(),
                                            OiixPlatform.getCurrentPlatform());
                    int nComps = installIEs.size();
                    // Prepare the install time that we want to set...
                    Date newInstallTime = new Date(System.currentTimeMillis());
                    // Do the deed..
                    for (int i = 0; i < nComps; i++)
                    {
                        OiiiInstallCompInvEntry ie
                            = (OiiiInstallCompInvEntry)installIEs.elementAt(i);
                        ie.setInstallTime(newInstallTime);
                    }
            	}
          }
          iac.saveInstallInventory(null);




        } catch (IOException ex)
        {
            // The message goes to the console and the log, then the exception is rethrown so the
            // caller sees the failure.
            String msg = ex.getMessage();
            System.out.println(msg);
            OiiolTextLogger.appendText(msg);
            throw ex;
        }

    // Reached only after a successful save. It adds the local node and the comma-joined cluster
    // nodes (for example {"n1","n2"} gives "n1,n2"), moves the checkpoint to state 3 and saves the
    // session. A failure to close is only logged.
    if ((cp2 != null) && (cps != null))
    {
        cpp = OicsCheckPointFactory.constructStringProperty("LOCALNODE",m_sLocalNode);
        cp2.addCheckPointProperty(cpp);
        cpp = OicsCheckPointFactory.constructStringProperty("CLUSTER_NODES",OiixFunctionOps.implodeList(clusterNodes,","));
        cp2.addCheckPointProperty(cpp);
        cp2.setCheckPointState(3);
        cps.addCheckPoint(cp2);
	cps.saveCheckPointSession();
	try
    	{
        	cps.closeCheckPointSession();
    	} catch (OicsCheckPointException e)
    	{
    		OiiolTextLogger.appendText(e.getMessage());
    	}
    }

        // Setup registry entries
        createRegEntries(oContext);

	// Attach the home on the remote nodes, copying a custom
	// inventory pointer location to them first if one is used.
        if (m_saRemoteNodes != null && m_saRemoteNodes.length > 0)
        {
	    // The custom pointer location is copied to the cluster nodes only when it is not blank
	    // after trimming; the value is passed on to the remote command either way.
	    String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
            
	    if (sCustomInvPtrLoc != null    && 
		sCustomInvPtrLoc.trim().length() > 0 
				    )
	   	 setupRemoteInvPtrLoc( clusterNodes , sCustomInvPtrLoc );

            // For a shared home, GUID generation is forced off whatever the system property says.
            boolean bGenerateGUID = Boolean.getBoolean(
        				          "oracle.installer.generateGUID");
            if (bSharedHome)
            	bGenerateGUID = false;

            clsCmdAttachHome(clusterNodes,
                             m_saRemoteNodes,
                             m_sOracleHome,
                             m_sOracleHomeName,
                             homeInfo.isCRSHome(),
                             m_sLocalNode,
                             invLoc,
			     sCustomInvPtrLoc,
                             bSharedHome,
			     bGenerateGUID );
        }
    }

    /**
     * Asks whether 10g-style registry setup is needed for this home name and passes the negation
     * to setupRegEntriesAndContext. In the 10g case it also writes three keys under
     * ORACLE_HOME_KEY. A registry error there is shown as an alert and not thrown, so the attach
     * goes on.
     */
    private void createRegEntries(OiicSessionContext oContext)
        throws IOException
    {
        String sHomeName =(String)oContext.getVarValue("ORACLE_HOME_NAME");

        boolean is10gRegistrySetupRequired = OiipgOracleHomes.is10gRegistrySetupRequired(sHomeName);
        OiipgOracleHomes.setupRegEntriesAndContext(oContext, !is10gRegistrySetupRequired);
        if( is10gRegistrySetupRequired )
        {
            String sHomeKey = (String)oContext.getVarValue("ORACLE_HOME_KEY");
            // asRegKeys and asRegValues are parallel: the value at each index belongs to the key
            // at the same index.
            String asRegKeys[] = {
            "ORACLE_HOME",
            "ORACLE_HOME_NAME",
            "ORACLE_GROUP_NAME" };
            String sHomeLoc    = (String)oContext.getVarValue("ORACLE_HOME");
            String sHomeFolder = (String)oContext.getVarValue("ORACLE_HOME_FOLDER");

            String asRegValues[] = {
                sHomeLoc,
                sHomeName,
                sHomeFolder };
            try
            {
                OiipgOracleHomes.setup10gStyleRegEntries( sHomeKey, asRegKeys, asRegValues );
            }
            catch( OiipgRegistryException e )
            {
                OiifmAlert.displayError(e.getErrorMessage());
            }
        }
    }


    /**
     * Builds a single option string and passes it to runRemoteInvOpCmd for the given nodes; the
     * new cluster command object is stored in the base-class field first. Example: home /u01/oh,
     * name OH1, nodes {a,b}, GUID off, CRS gives "-attachHome -noClusterEnabled -nogenerateGUID
     * ORACLE_HOME=/u01/oh ORACLE_HOME_NAME=OH1 CLUSTER_NODES=a,b CRS=true ".
     */
    public void clsCmdAttachHome(String [] nodeList,
                         String [] nodesToRunOn,
                         String oracleHome,
                         String oracleHomeName,
                         boolean bCRS,
             String currentNodeName,
			 String invLoc,
			 String invPtrLoc,
			 boolean bSharedHome,
			 boolean bGenerateGUID
			 )
    {
        m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);

        String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");

        String   cmd = "";

        // -nogenerateGUID is added when GUID generation is off, which doOperation forces for
        // shared homes.
        if(!bGenerateGUID)
        {
	    cmd =  "-attachHome -noClusterEnabled "+"-nogenerateGUID "+ "ORACLE_HOME=" + oracleHome +
                                        " ORACLE_HOME_NAME=" + oracleHomeName +
                                        " CLUSTER_NODES=" + sNodeList;
        }
        else
        {

		cmd =  "-attachHome -noClusterEnabled " + "ORACLE_HOME=" + oracleHome +
                                        " ORACLE_HOME_NAME=" + oracleHomeName +
                                        " CLUSTER_NODES=" + sNodeList;
        }
        if( bCRS )
        {
            cmd = cmd + " CRS=true ";
        }

    runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNodeName,invLoc, invPtrLoc, bSharedHome);

    }

    // --------------------------------------------------------
    // performValidations() - Performs validation for this
    //                        operation, if any
    // --------------------------------------------------------
    public void performValidations(OiicSessionContext oContext)
    {
        // A base-class validation error is only printed and does not stop the run. A missing home
        // name is fatal unless the composite-only flag is set.
        try
        {
            super.performValidations(oContext);
        }
        catch (OiisVarSettingException e)
        {
            e.printStackTrace();
        }

        String oracleHomeName = (String) oContext.getVarValue(
                                "ORACLE_HOME_NAME");

        if (!m_bIsCompositeHomeOnly && oracleHomeName == null)
        {
            String sError = OiixResourceBundle.getString(
                           "oracle.sysman.oii.oiir.OiirRuntimeRes",
                           "S_ORACLE_HOME_NAME_MISSING_ATTACHHOME_ERROR");
                           OiiolTextLogger.writeMessageToConsole(sError);
            // The exit code is recorded through OiicExitCode and then used for System.exit, so the
            // JVM ends with -1 and nothing after this runs.
            OiicExitCode.setExitCode(-1);
            System.exit(OiicExitCode.getExitCode()); // EXIT HERE!
        }
    }
    /**
     * Copies only session variables that are non-null, so a field keeps its earlier value when its
     * variable is unset. The checkpoint file path is built only when a checkpoint location exists.
     */
    private void initializeCheckPointSession(OiicSessionContext s_context)
    {

        if (s_context != null)
        {
	    OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session in oiicattachhome.");


            if (s_context.getVarValue("ORACLE_BASE") != null)
                sOBase =(String) s_context.getVarValue("ORACLE_BASE");


            if (s_context.getVarValue("ORACLE_HOME") != null)
                sOHomeLoc = (String)s_context.getVarValue("ORACLE_HOME");


            if (s_context.getVarValue("ORACLE_HOME_NAME") != null)
                sOHomeName = (String)s_context.getVarValue("ORACLE_HOME_NAME");





	    String checkpointLoc = (computeCheckPointLoc(s_context) == null ? null : computeCheckPointLoc(s_context));

	    if (checkpointLoc != null)
	    {

		// Built in three steps under the checkpoint location: the checkpoints directory, then the
		// oui module directory, then the checkpoint_<home name>.xml file, each in native path
		// form.
		sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(checkpointLoc,"checkpoints"));
                // Prepare the fully qualified filename which will be used to initialise the CS session

                sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sFileName,sComponent));
                chkpointFile = "checkpoint_" + sOHomeName + ".xml";
                sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sFileName,chkpointFile));
                if (cpis != null)
                    OiicExitOps.getExitOps().addIndexSessionObj(cpis); // Add the index session object to exit ops to guarantee closing.
	    } 

	}

    }
    /**
     * ORACLE_BASE wins when it is set. Otherwise the install directory under ORACLE_HOME is used
     * if it exists, else the inventory directory under ORACLE_HOME, whose existence is not
     * checked. It returns null when both variables are unset. Example: base unset, home /u01/oh,
     * /u01/oh/install missing, gives /u01/oh/inventory.
     */
    private String computeCheckPointLoc(OiicSessionContext s_context)
    {

	String oracleBase  = null;
	String oracleHome = null;

	if (s_context.getVarValue("ORACLE_BASE") != null)
        oracleBase = (String) s_context.getVarValue("ORACLE_BASE");

	if (s_context.getVarValue("ORACLE_HOME") != null)
        oracleHome = (String) s_context.getVarValue("ORACLE_HOME");

	if (oracleBase != null)
		return oracleBase;

	if (oracleHome != null)
	{
		String temp = oracleHome;
		temp = OiixPathOps.getNativeForm(OiixPathOps.concatPath(temp,"install"));

		if ((new File(temp)).exists())
		{
			return temp;
		}
		else
		{
			oracleHome =  OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "inventory"));
			return oracleHome;

		}
	}

	return null;

    }

    /**
     * Overwrites the static cpis whenever both arguments are non-null; with either one null it
     * leaves cpis unchanged.
     */
    private void initializeCheckPointIndexSession(String checkPointLoc, String moduleName )
    {

      if ((checkPointLoc != null) && (moduleName != null))
      {
        cpis = OicsCheckPointFactory.getIndexSession(checkPointLoc, moduleName);
	OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session in oiicattachhome.");
	OiiolTextLogger.appendText("Checkpoint:Location is- " + checkPointLoc);

      }
    }


    // --------------------------------------------------
    // main() - The main entry for OiiC.
    // --------------------------------------------------
  	public static void main( String args[])
    {
      // The trace message is built and written only at trace level or higher.
      if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
            OiiolTextLogger.appendText( "Entering OiicAttachHome.main()",
                        OiiolTextLogger.LOG_TRACE);
       OiicAttachHome oAttachHome = getOiicAttachHomeInstance();
        oAttachHome.main_helper( args);
    } // end main()


};
