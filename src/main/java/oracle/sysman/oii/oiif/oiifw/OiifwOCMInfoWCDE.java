package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifj.OiifjAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOCMException;
import oracle.sysman.oii.oiix.OiixOCMNetworkException;
import oracle.sysman.oii.oiix.OiixOCMValidation;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard Chain Driver class for the OCM Collector Configuration Panel.
 * This panel coordinates user input with the OCM panel in order to configure OCM
 * when installing (shipment is available) or updating  (installation is available)
 * the oracle.sysman.ccr  OH.
 */

public class OiifwOCMInfoWCDE extends OiifbWizChainDlgElem
{

  // anchors for panel visibility
  private boolean		 m_bShow = true;
  private boolean		 m_bIgnore = false;
  private boolean		 m_bRespFileGiven = false;
  private boolean		 m_bIgnoreFailures = false;
  private boolean		 m_bUpgrade = false;

  // the panel class name
  public static final String s_panelClass =
    "oracle.sysman.oii.oiif.oiifp.OiifpOCMInfoPanel";

  private int m_nextInd = 0;

  // in/out variables

  //Metalink User Name
  private OiisVariable m_oMetalinkUser;
  //Metalink Password
  private OiisVariable m_oMetalinkPwd;
  //Proxy Host User Name
  private OiisVariable m_oProxyUser;
  //Proxy Host Password
  private OiisVariable m_oProxyPwd;
  //Proxy Host
  private OiisVariable m_oProxyHost;
  //Proxy Host Port
  private OiisVariable m_oProxyPort;
  //Repeater URL
  private OiisVariable m_oSupportHubUrl;
  //Using Password
  private OiisVariable m_oEnablePassword;
  //Decline Updates
  private OiisVariable m_oDeclineSecUpdates;
  //Response File
  private OiisVariable m_oResponseFile;
  //Upgrade OCM
  private OiisVariable m_oUpgradeOCM;
  //Ignore Failures
  private OiisVariable m_oIgnoreFailures;
  // new MyOracleSupport OiisVariables
  private OiisVariable oMyOracleSupportEnablePassword;
  private OiisVariable oMyOracleSupportUser;
  private OiisVariable oMyOracleSupportPwd;

  //OCM Validation Object
  private OiixOCMValidation ocmValidation = new OiixOCMValidation();

  /** the string containing the environment variable emdroot */
  private static String EMDROOT_ENV_VAR = "EMDROOT";
  /** the string containing the value of ccr component name */
  public static String CCR_COMP_NAME = "oracle.sysman.ccr";

  private OiisVariableOwner m_oVarOwner = null;
  /**
   * the constructor
   * @param vo: the variable owner handle
   * @param nextInd: the index of the next wizard chain dialog element
   */
  public OiifwOCMInfoWCDE(OiisVariableOwner vo, int nextInd)
  {
    // call the parent constructor
    super(vo);

    // set the name of the panel class
    setWizPanelClassName(s_panelClass);

    // set the help key
    setHelpKey("OiifwWelcomeWCDE");

    m_nextInd = nextInd;
    m_oVarOwner = vo;

    // Fill in the vector of input/output variables for navigating to the back button, we add all the controls on the OCM Panel.

    m_dlgInOutElems.addElement(new OiisDlgInOutElem("MyOracleSupportUsername",
				       "MYORACLESUPPORT_USERNAME"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("MyOracleSupportPassword",
				       "MYORACLESUPPORT_PASSWORD"));

    m_dlgInOutElems.addElement(new OiisDlgInOutElem("ProxyUsername",
				       "PROXY_USER"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("ProxyPassword",
			       	       "PROXY_PWD"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("ProxyServer",
				       "PROXY_HOST"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("ProxyPort",
				       "PROXY_PORT"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("DeclineUpdates",
				       "DECLINE_SECURITY_UPDATES"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("EnableMyOracleSupportPassword",
				       "SECURITY_UPDATES_VIA_MYORACLESUPPORT"));
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("RepeaterURL",
				       "COLLECTOR_SUPPORTHUB_URL"));

    }

  public void dispose()
  {
  }

  /**
   * the method to show an error alert and return the chosen answer
   *
   * @param sTitle: The title of the window
   * @param sMsg: the message to show
   */
  private int showErrorMessage(String sTitle, String sMsg)
  {

    OiicSessionInterfaceManager m_osim = OiicSessionInterfaceManager.getInterfaceManager();
    OiicInstallSession instSession = (OiicInstallSession)m_osim.getSession();
      int nResult = new OiifjAlertHandler(instSession.getMainFrame()).displayAlert(sTitle,
                           sMsg, 50, 1, 1, 1);

      return nResult;

  }

  /**
   * Returns whether the EMDROOT environment variable is set
   */

   private boolean isEMDROOTSet(){

	boolean bResult = false;

	String emdRootEnvVar = OiixEnvironmentOps.getEnv(EMDROOT_ENV_VAR);

	if(null!= emdRootEnvVar && emdRootEnvVar.trim().length() > 0){
		bResult = true;
	}

        return bResult;
    }



  /**
   * Whether the ccr component is found in shiphome
   */
   private boolean isOCMIncludedForHome(){

	// Starts true so a session with no source access or stage inventory counts as including the
	// collector.
	boolean bInclude = true;

	if (null != m_session.getSourceAccess() && null != m_session.getSourceAccess().getStageInventory()){
        OiiiStageInventory stageInv = m_session.getSourceAccess().getStageInventory();
        if(null != stageInv){
                Enumeration stagedComps = stageInv.getAllComps(0, OiixPlatform.getCurrentPlatform());
                if(null != stagedComps){
                        int j = 0;
                        while(stagedComps.hasMoreElements( )){
                                OiiiStageCompInvEntry scie_forStagedComps = (OiiiStageCompInvEntry)stagedComps.nextElement();
                                if (null != scie_forStagedComps) {
				  // Any match ends the loop as true; otherwise the last non-null entry leaves it
				  // false, so a non-empty list without the component yields false.
				  if (scie_forStagedComps.getCompInstallID().getName().equalsIgnoreCase(OiifwOCMInfoWCDE.CCR_COMP_NAME)) {
					bInclude = true;
					break;
				  }
				  else {
					bInclude = false;
				  }
				}
				j++;
			}
                }
        }

	}
        OiiolTextLogger.appendText("Is the component "+ OiifwOCMInfoWCDE.CCR_COMP_NAME + " found in the Shiphome ? "+ bInclude );

	//Restrict the collector to the components listed in the system property
	if(bInclude){
		String[] includeCollectorForComps = null;
		String pValue = System.getProperty("oracle.installer.includeCollectorForComps", null);
		if ( null != pValue) {
        	          // The property is a comma-separated list of component names.
        	          includeCollectorForComps = OiixFunctionOps.explodeString(pValue, ",");
        	     }

		if(includeCollectorForComps != null){

			 String sOH = (String)m_varOwner.getVarValue("ORACLE_HOME");
			 // With the list present, the result depends only on whether the collector is
			 // scheduled for this home.
			 bInclude = new OiixOCMValidation().isCollectorScheduledForOH(sOH,includeCollectorForComps);

		}
	}

        return bInclude;

    }


  /**
   * handle the cloned mode
   */
  private void handleCloneMode() throws OiifbEndIterateException{

    boolean isCCRInOH = false;
    Vector ccrCompsInInstallInv = m_session.getInstallInventory().getCompInvEntries("oracle.sysman.ccr",m_session.getOHIndex());
    //Check if ccr is present

    if(null!=ccrCompsInInstallInv && ccrCompsInInstallInv.size() > 0){
      boolean bRespFileSet = false;
      // See if a valid response file has been given
      OiisVariable respFile = m_varOwner.getVariable("COLLECTOR_RESPONSE_FILE");
      // A null response file is normalized to an empty string so the later trim cannot fail.
      if(respFile.getValue()== null){
        try{
          respFile.setValue("");
        }
        catch(OiisVarSettingException e){
        }
	catch(OiifbCancelException e) {
        }
	 setVarValue("COLLECTOR_RESPONSE_FILE","");
      }

      if (null != respFile) {
             if(respFile.getValue() != null){

               String respFileName = (String)respFile.getValue( );
               if (respFileName.trim( ).length( ) > 0) {
                 m_bRespFileGiven = true;
		 setVarValue("METALINK_USERNAME","");
		 setVarValue("MYORACLESUPPORT_USERNAME","");
                 File rspFile = new File(respFileName);
                 // The path must exist, be a regular file and be readable; otherwise the
                 // response-file mode is dropped.
                 if (!(rspFile.exists() && rspFile.isFile() && rspFile.canRead())){
                   m_bRespFileGiven = false;
		   //Clear the response file only in interactive mode
		   if(!OiicPullSession.isSilentMode() && System.getProperty("oracle.installer.ouiApiMode", "false").equals("false"))
			setVarValue("COLLECTOR_RESPONSE_FILE","");
                   OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_RESPONSE_FILE_INVALID", new Object[]{respFileName}));
                   // With failures ignored the bad file is only reported and processing continues
                   // with user-name handling.
                   if(!m_bIgnoreFailures)
                    throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_RESPONSE_FILE_INVALID", new Object[]{respFileName}));
                 }
               }
             }
      }


      OiiolTextLogger.appendText("is response file given ? "+m_bRespFileGiven);

      if(!m_bRespFileGiven){
	      m_oDeclineSecUpdates = m_varOwner.getVariable("DECLINE_SECURITY_UPDATES");
	      if(m_oDeclineSecUpdates.getValue() ==  null){
		      setVarValue("DECLINE_SECURITY_UPDATES",new Boolean(false));
		      setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(false));
	      }

	      m_oMetalinkUser = m_varOwner.getVariable("MYORACLESUPPORT_USERNAME");
	      String sMetalinkUser = (String)m_oMetalinkUser.getValue();
	      OiiolTextLogger.appendText("decline security updates "+m_oDeclineSecUpdates +" metalink user name "+sMetalinkUser);
	      // Assumes DECLINE_SECURITY_UPDATES holds a Boolean; a String value would raise
	      // ClassCastException here.
	      if(null != m_oDeclineSecUpdates && ((Boolean)m_oDeclineSecUpdates.getValue()).booleanValue()){
		      //If we are declining the updates then we don't require User Name.
		      if(null== sMetalinkUser || sMetalinkUser.trim().length() == 0)	{
			setVarValue("METALINK_USERNAME","");
			setVarValue("MYORACLESUPPORT_USERNAME","");
		      	 setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(true));
		      }
	      }
	      else if(null== sMetalinkUser || sMetalinkUser.trim().length() == 0){
         // No user name given: use the backed up ocm.rsp if there is one
         String sOH   = (m_varOwner.getVarValue("ORACLE_HOME") != null)?(String)m_varOwner.getVarValue("ORACLE_HOME"):null;
         if( null!= sOH){
        	 //Construct a file name
		 String sExistingFileName = sOH +File.separator+"install"+File.separator+"ocm"+File.separator+"ocm.rsp";
		 OiiolTextLogger.appendText("checking for backed up response file "+ sExistingFileName );
		 File fExistingFile = new File(sExistingFileName);
		 if(null != fExistingFile
				 && fExistingFile.exists()
				 && fExistingFile.canRead()){
			  //Found the backed up ocm.rsp
			 OiiolTextLogger.appendText("Since none of the values are provided ,we are using the install ocm.rsp "+ sExistingFileName + " to configure");
			  setVarValue("COLLECTOR_RESPONSE_FILE",sExistingFileName);
			  setVarValue("METALINK_USERNAME","");
			  setVarValue("MYORACLESUPPORT_USERNAME","");
			  setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(false));
			  setVarValue("DECLINE_SECURITY_UPDATES",new Boolean(false));
		 }
		 else{
			 //Default it to the decline updates
			 OiiolTextLogger.appendText(OiixResourceBundle.getString("S_OCM_EMAIL_NOT_SPECIFIED_SILENT", new Object[]{"DECLINE_SECURITY_UPDATES","true"}), OiiolTextLogger.LOG_WARNING);
			 // Without a user name or backed-up file, updates are declined and configuration
			 // ignored.
			 setVarValue("DECLINE_SECURITY_UPDATES",new Boolean(true));
			 setVarValue("METALINK_USERNAME","");
			 setVarValue("MYORACLESUPPORT_USERNAME","");
			 setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(true));
		 }
         }
     }
	  }


   }
   else{
   //If no components found, ignore the installation
   setVarValue("METALINK_USERNAME","");
   setVarValue("MYORACLESUPPORT_USERNAME","");
   setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(true));
	  setVarValue("DECLINE_SECURITY_UPDATES",new Boolean(true));
   }

  }

  /**
   * Initialize the WCDE
   */
  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    initializeVars();
    computeIgnoreFailures( );
    // API mode is on only when the property equals "true"; any other value, including absent,
    // means off.
    boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equals("true")?true:false;
    boolean isCloneMode = m_session.isCloneMode();
    String sOH   = (m_varOwner.getVarValue("ORACLE_HOME") != null)?(String)m_varOwner.getVarValue("ORACLE_HOME"):null;

    OiisVariable oVar = (OiisVariable)m_varOwner.getVariable("COLLECTOR_IGNORE_CONFIGURATION");
    OiisVariable oOCMRespFile  = m_varOwner.getVariable("COLLECTOR_RESPONSE_FILE");

   //Read whether the collector configuration is to be ignored
   m_bIgnore = false;
   if(null != oVar){
	   if(oVar.getValue() == null){
		   // A null flag is stored as false before reading it, so the unboxing below does not see
		   // null.
		   setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean("false"));
	   }
	   m_bIgnore = ((Boolean)oVar.getValue()).booleanValue();
   }

   //We are here in the clone mode, so process the stuff accordingly.
   if(isCloneMode){
      // Clone mode never shows the panel; an ignored collector skips all clone handling.
      m_bShow = false;
	  if(m_bIgnore){
	   return;
      }
	  handleCloneMode();
      return;
   }

    // Support the silent mode and ouiapi mode
    if(OiicPullSession.isSilentMode() || isAPIMode){
    	   m_oMetalinkUser = m_varOwner.getVariable("METALINK_USERNAME");
    	   String sMetalinkUser = (String)m_oMetalinkUser.getValue();
    	   // In silent or API mode a blank user name turns off configuration and both
    	   // password-enable flags.
    	   if( null== sMetalinkUser || sMetalinkUser.trim().length() == 0){
    		//Ignore the configuration, set the  secure support updates to false and enable password to false.
	        setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(true));
	        setVarValue("SECURITY_UPDATES_VIA_METALINK", new Boolean(false));
            setVarValue("SECURITY_UPDATES_VIA_MYORACLESUPPORT", new Boolean(false));
	   }
    }

    boolean bCompInclForHome = isOCMIncludedForHome();
    OiiolTextLogger.appendText("Is the component eligible to be installed in the home ? "+bCompInclForHome
				   +" \nSo setting the system property "+"oracle.sysman.ccrinstall"+" to " +bCompInclForHome);
	if(!m_bIgnore) {
        // The shiphome check can only turn ignore on, never off.
        m_bIgnore = !bCompInclForHome;
		OiiolTextLogger.appendText("The user has chosen to include the collector, but with the shiphomeinfo.properties value, is the collector included for configuration ? : " + !m_bIgnore);
	}
    //Only if the configuration is not ignored, check for an upgrade.
    if(!m_bIgnore){
    	// An existing OCM in the home switches to upgrade, which needs no user input.
    	m_bUpgrade = ocmValidation.isOCMAvailableForUpgrade(sOH);
    	OiiolTextLogger.appendText("The selected Home : " + sOH + " is selected for upgrade ? " + m_bUpgrade);
    	if(m_bUpgrade){
    		//If OCM is available, we do not ask for user info
    		m_bIgnore = true;
    		//Set information that OCM is being shipped for upgrade
    		setVarValue("COLLECTOR_UPGRADE",new Boolean("true"));

    		// For upgrade in silent or API mode, configuration stays on but user names are
    		// cleared.
    		if(OiicPullSession.isSilentMode() || isAPIMode){

    		//In the silent mode, clear the user name and keep the configuration.
    		setVarValue("METALINK_USERNAME","");
   		    setVarValue("MYORACLESUPPORT_USERNAME","");
    		setVarValue("COLLECTOR_IGNORE_CONFIGURATION",new Boolean(false));
    		}
    	}
    	else{
      		 //If OCM is not available, change the variable value to not upgrade
      		 setVarValue("COLLECTOR_UPGRADE",new Boolean("false"));
    	}
   }
    else if(OiicPullSession.isSilentMode() || isAPIMode){
            //Ignore the configuration, set the user name to empty
          setVarValue("METALINK_USERNAME","");
   		  setVarValue("MYORACLESUPPORT_USERNAME","");
    }


   // See if a valid response file has been given
    if( !m_bIgnore){
     if(null != oOCMRespFile){
         if(oOCMRespFile.getValue() != null){

           String respFileName = (String)oOCMRespFile.getValue( );
           if (respFileName.trim( ).length( ) > 0) {
             m_bRespFileGiven = true;
             // A given response file replaces the user names, so they are cleared before the file
             // is checked.
             setVarValue("METALINK_USERNAME","");
             setVarValue("MYORACLESUPPORT_USERNAME","");
             File respFile = new File(respFileName);
             if (!(respFile.exists() && respFile.isFile() && respFile.canRead())) {

            	 m_bRespFileGiven = false;
            	 if(! m_bIgnoreFailures){
	            	 // Interactive only: show the error and clear the field so the user can
	            	 // re-enter it; silent and API mode still throw.
	            	 if(!OiicPullSession.isSilentMode() && System.getProperty("oracle.installer.ouiApiMode", "false").equals("false")){
		            	 OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_RESPONSE_FILE_INVALID", new Object[]{respFileName}));
				         setVarValue("COLLECTOR_RESPONSE_FILE","");
	            	 }

                	 throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_RESPONSE_FILE_INVALID", new Object[]{respFileName}));
                 }
            	 else{
            		 OiiolTextLogger.appendText(OiixResourceBundle.getString ("S_OCM_RESPONSE_FILE_INVALID", new Object[]{respFileName}));
				            setVarValue("COLLECTOR_RESPONSE_FILE","");
            	}
               }
             }
           }
        }
     }
	if (!m_bIgnore && !m_bRespFileGiven) {
		//Not using response file mode
		m_oMetalinkUser = (OiisVariable)m_varOwner.getVariable("METALINK_USERNAME");
		// True when the variable is missing, null, or blank after trimming, meaning no user name
		// was supplied.
		if (null == m_oMetalinkUser || (null != m_oMetalinkUser && (null == m_oMetalinkUser.getValue() || ((String)m_oMetalinkUser.getValue()).trim().length() <= 0))) {
			// With EMDROOT set and no user name, configuration is skipped instead of prompting.
			if(isEMDROOTSet()){
			//Ignore the configuration
			m_bIgnore = true;
			}
			if(OiicPullSession.isSilentMode() || isAPIMode){
                // m_oDeclineSecUpdates was set by initializeVars, which stores a Boolean, so the
                // cast is expected to hold here.
                if(null != m_oDeclineSecUpdates && ((Boolean)m_oDeclineSecUpdates.getValue()).booleanValue()){
                    //If we are declining the updates then we don't require User Name.
                    setVarValue("METALINK_USERNAME","");
                    setVarValue("MYORACLESUPPORT_USERNAME","");
                }
            }
		}
	}

	//Turn on the panel (almost in all the scenarios) even in silent mode,
	// so that we could get the variables in the success message
	m_bShow = true;
	// This only narrows visibility for silent, API, ignored or response-file runs; an interactive
	// run with credentials keeps the panel shown.
	if(OiicPullSession.isSilentMode() || isAPIMode || m_bIgnore || m_bRespFileGiven){
     	OiisVariable v = m_varOwner.getVariable("COLLECTOR_IGNORE_CONFIGURATION");
        boolean ignoreCollector = ((Boolean)v.getValue()).booleanValue();
        //Turn off the panel
        if((!ignoreCollector) || (ignoreCollector && (v.getValueType() == 0))|| isAPIMode){
        	m_bShow = false;
        }
	}
   	OiiolTextLogger.appendText("Can we show the collector page ? "+m_bShow);

  }

  /**
   * Set the variable value, this method will suppress the exceptions thrown.
   * @param sVarName The name of the variable
   * @param value The value to be set
   */
  private void setVarValue(String sVarName, Object value){

  	  OiiolTextLogger.appendText("Setting the value of "+sVarName);
	  try{
		// Assumes the variable exists; an unknown name raises NullPointerException, which is not
		// caught.
		m_varOwner.getVariable(sVarName).setValue(value);
		}
	  catch(OiisVarSettingException e){ }
	  catch(OiifbCancelException e){ }

  }

  /**
   * Compute the ignore failures
   *
   */

 private void computeIgnoreFailures( ){
   // Depends on initializeVars having stored a Boolean; it must run after initializeVars.
   if(null != m_oIgnoreFailures && ((Boolean)m_oIgnoreFailures.getValue( )).booleanValue( )){
   		m_bIgnoreFailures = true;
   }

 }



  /**
   * the method to get ocm panel's title
   */
  public String getDisplayName()
  {
    return OiixResourceBundle.getString("S_TITLE");
  }

 /**
  * Initialize The OiisVariables
  */
  private void initializeVars(){

  	  try { // first get the decline updates

  	  m_oDeclineSecUpdates = (OiisVariable)m_varOwner.getVariable("DECLINE_SECURITY_UPDATES");
  	  // Defaults to false; a String value such as "true" is parsed through the ClassCastException
  	  // path.
  	  Boolean bVal = new Boolean("false");

	  if(m_oDeclineSecUpdates.getValue() ==  null){
  	  		bVal = new Boolean("false");
  	  }

  	  //The value may have been set as a String
  	  try {
  	  		// A null value keeps the false default, so DECLINE_SECURITY_UPDATES is never set to
  	  		// null.
  	  		if (m_oDeclineSecUpdates.getValue() != null)
  	  			bVal = (Boolean)m_oDeclineSecUpdates.getValue();
  	  }
  	  catch(ClassCastException e){
  	  	bVal = new Boolean((String)m_oDeclineSecUpdates.getValue());
  	  }
  	  setVarValue("DECLINE_SECURITY_UPDATES", bVal);

      // then get the proxy user
      m_oProxyUser = (OiisVariable)m_varOwner.getVariable("PROXY_USER");
      if(m_oProxyUser.getValue() ==  null){
    	  m_oProxyUser.setValue("");
      }
      // then get the proxy pwd
      m_oProxyPwd = (OiisVariable)m_varOwner.getVariable("PROXY_PWD");
      // The null check covers only setSecure; a missing variable still fails on getValue below.
      if (null != m_oProxyPwd) {
     		m_oProxyPwd.setSecure(true);
      }
      if(m_oProxyPwd.getValue() ==  null){
    	  m_oProxyPwd.setValue("");
      }

      // then get the proxy host
      m_oProxyHost = (OiisVariable)m_varOwner.getVariable("PROXY_HOST");
      if(m_oProxyHost.getValue() ==  null){
    	  m_oProxyHost.setValue("");
      }
      // then get the proxy port
      m_oProxyPort = (OiisVariable)m_varOwner.getVariable("PROXY_PORT");
      if(m_oProxyPort.getValue() ==  null){
    	  	m_oProxyPort.setValue("");
      	}

      // then get the repeater url
      m_oSupportHubUrl = (OiisVariable)m_varOwner.getVariable("COLLECTOR_SUPPORTHUB_URL");
      if(m_oSupportHubUrl.getValue() ==  null){
    	  m_oSupportHubUrl.setValue("");
      }

      // new addition for myoracle support.
       oMyOracleSupportPwd = m_varOwner.getVariable("MYORACLESUPPORT_PASSWORD");
       // When both password variables exist, a set Metalink password overrides the My Oracle
       // Support one; otherwise the latter, defaulted to empty, seeds the former.
       if (null != oMyOracleSupportPwd) {
                 oMyOracleSupportPwd.setSecure(true);
               // get the metalink password.
               m_oMetalinkPwd = (OiisVariable)m_varOwner.getVariable("METALINK_PASSWORD");
               if(null!= m_oMetalinkPwd){
                    if(oMyOracleSupportPwd.getValue() ==  null){
                        oMyOracleSupportPwd.setValue("");
                    }
                    m_oMetalinkPwd.setSecure(true);
                    if(m_oMetalinkPwd.getValue() ==  null)
                    {
                        m_oMetalinkPwd.setValue(oMyOracleSupportPwd.getValue().toString());
  		        OiiolTextLogger.appendText("Setting the value of METALINK_PASSWORD with the value of MYORACLESUPPORT_PASSWORD");
                    }
                    else
                    {
                        oMyOracleSupportPwd.setValue((String)m_oMetalinkPwd.getValue());
  		    }

              }
       }
        else{
             // get the metalink password.
             m_oMetalinkPwd = (OiisVariable)m_varOwner.getVariable("METALINK_PASSWORD");
             if(null!= m_oMetalinkPwd){
                  m_oMetalinkPwd.setSecure(true);
             }

             // In this branch oMyOracleSupportPwd is null, so the copy below never runs.
             if(m_oMetalinkPwd.getValue() ==  null)
             {
                m_oMetalinkPwd.setValue("");
             }
             if( m_oMetalinkPwd.getValue() != null &&
                 (null!= oMyOracleSupportPwd && oMyOracleSupportPwd.getValue() ==  null))
             {
                      oMyOracleSupportPwd.setValue((String)m_oMetalinkPwd.getValue());
             }
        }

        oMyOracleSupportEnablePassword = m_varOwner.getVariable("SECURITY_UPDATES_VIA_MYORACLESUPPORT");
        // A set My Oracle Support flag, Boolean or String, is mirrored into the Metalink flag.
        if (null != oMyOracleSupportEnablePassword && oMyOracleSupportEnablePassword.getValue() !=  null) {
                    Boolean valRetrieved = new Boolean("false");
                    try {
                            valRetrieved = (Boolean)oMyOracleSupportEnablePassword.getValue();
                    }
                    catch(ClassCastException e){
                            valRetrieved = new Boolean((String)oMyOracleSupportEnablePassword.getValue());
                    }
                    setVarValue("SECURITY_UPDATES_VIA_METALINK", valRetrieved);
                    OiiolTextLogger.appendText("Setting the value of SECURITY_UPDATES_VIA_METALINK with the value of SECURITY_UPDATES_VIA_MYORACLESUPPORT");
        }
        else {
             // get the password enable
             m_oEnablePassword = (OiisVariable)m_varOwner.getVariable("SECURITY_UPDATES_VIA_METALINK");
             if( m_oEnablePassword.getValue() ==  null){
                 setVarValue("SECURITY_UPDATES_VIA_METALINK", new Boolean ("false"));
             }
             // Reached also when oMyOracleSupportEnablePassword is null, which throws here.
             if(oMyOracleSupportEnablePassword.getValue() ==  null){
                setVarValue("SECURITY_UPDATES_VIA_MYORACLESUPPORT", new Boolean ("false"));
             }
        }

       // new addition for myoracle support.
       oMyOracleSupportUser = m_varOwner.getVariable("MYORACLESUPPORT_USERNAME");
       if (null != oMyOracleSupportUser && oMyOracleSupportUser.getValue() !=  null) {
                        //Copy the My Oracle Support user name into METALINK_USERNAME
                        m_oMetalinkUser = (OiisVariable)m_varOwner.getVariable("METALINK_USERNAME");
                        // m_bIgnore is still false at this point because initialize resets it only
                        // after this method returns.
                        if(m_bIgnore){
                            //Check for empty values
                            if(m_oMetalinkUser.getValue()==null){
                                m_oMetalinkUser.setValue("");
                            }
                        }
                        if(null!= m_oMetalinkUser){
                            // The My Oracle Support user name always wins over any existing
                            // Metalink user name.
                            m_oMetalinkUser.setValue((String)oMyOracleSupportUser.getValue());
			                OiiolTextLogger.appendText("Setting the value of SECURITY_UPDATES_VIA_METALINK with the value of MYORACLESUPPORT_USERNAME");
                         }
        }

        else
      {
           // get the metalink user name
           m_oMetalinkUser = (OiisVariable)m_varOwner.getVariable("METALINK_USERNAME");
           if(m_bIgnore){
                //Check for empty values
                if(m_oMetalinkUser.getValue()==null){
                    m_oMetalinkUser.setValue("");
                }

           }

           // A Metalink user name seeds the My Oracle Support one only when the latter exists and
           // is null.
           if(m_oMetalinkUser.getValue() !=  null && (null!=oMyOracleSupportUser && oMyOracleSupportUser.getValue() ==  null ))
           {
                oMyOracleSupportUser.setValue((String)m_oMetalinkUser.getValue());
            }


        }


	  // get the response file
      m_oResponseFile = (OiisVariable)m_varOwner.getVariable("COLLECTOR_RESPONSE_FILE");
      if(m_oResponseFile.getValue() ==  null){
    	  m_oResponseFile.setValue("");
      }

      m_oUpgradeOCM = (OiisVariable)m_varOwner.getVariable("COLLECTOR_UPGRADE");
      if(m_oUpgradeOCM.getValue() ==  null){
    	  m_oUpgradeOCM.setValue(new Boolean("false"));
      }

      // Stored as a Boolean default so computeIgnoreFailures can cast it.
      m_oIgnoreFailures = (OiisVariable)m_varOwner.getVariable("COLLECTOR_IGNORE_FAILURES");
      if(m_oIgnoreFailures.getValue() ==  null){
    	  m_oIgnoreFailures.setValue(new Boolean("false"));
      }

      }
      catch(OiisVarSettingException ve){ }
      catch(OiifbCancelException ce){ }
  }

  /**
   * the public input validation method.Do the install
   */
  public boolean validate() throws OiifbCancelException,
      OiifbEndIterateException
  {

    //Copy the My Oracle Support values into the Metalink variables
    setVarValue("METALINK_PASSWORD", (String)oMyOracleSupportPwd.getValue());
    setVarValue("SECURITY_UPDATES_VIA_METALINK", (oMyOracleSupportEnablePassword.getValue() instanceof String) ? new Boolean((String)oMyOracleSupportEnablePassword.getValue()) : oMyOracleSupportEnablePassword.getValue());
    setVarValue("METALINK_USERNAME", (String)oMyOracleSupportUser.getValue());


    boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equals("true")?true:false;

    //Do not run on Desktop mode or not using response file mode.
    if((!OiicPullSession.isSilentMode() && !m_session.isCloneMode()) || m_bIgnore || m_bRespFileGiven || isAPIMode){
    	return true;
    }


    m_oMetalinkUser = (OiisVariable)m_varOwner.getVariable("METALINK_USERNAME");
	String sMetalinkUser = (String)m_oMetalinkUser.getValue();
	if(null== sMetalinkUser || sMetalinkUser.trim().length() == 0){
		 //Don't do anything, we are in declined mode
		 return true;
	}

		try{
	        //check if email id is valid
	        ocmValidation.isEmailValid(sMetalinkUser);
		}
		catch(OiixOCMException e){
		    OiifmAlert.displayError(e.getMessage());
		    throw new OiifbEndIterateException(e);
		 }

    m_oDeclineSecUpdates = (OiisVariable)m_varOwner.getVariable("DECLINE_SECURITY_UPDATES");
    //get proxy information

    m_oProxyUser = (OiisVariable)m_varOwner.getVariable("PROXY_USER");
    m_oProxyPwd = (OiisVariable)m_varOwner.getVariable("PROXY_PWD");
    m_oProxyHost = (OiisVariable)m_varOwner.getVariable("PROXY_HOST");
    m_oProxyPort = (OiisVariable)m_varOwner.getVariable("PROXY_PORT");
    m_oSupportHubUrl = (OiisVariable)m_varOwner.getVariable("COLLECTOR_SUPPORTHUB_URL");


      boolean bDirectConnectionAvailable = false;
      boolean bCheckMetaLinkCredentials = false;
      boolean bMetalinkCheckPassed = false;
      // A direct connection skips all proxy and repeater checks and goes straight to credentials.
      bDirectConnectionAvailable = ocmValidation.isDirectConnectionAvailable();

      if (!bDirectConnectionAvailable) {

	            //Validate the connection only if the updates are not declined
	            boolean bDeclineUpdates = ((Boolean)m_oDeclineSecUpdates.getValue()).booleanValue();

	            if(!bDeclineUpdates){
	                    //Other information is provided ,so validate that

	                    //get proxy related info
	                    String sProxyHost = (String)m_oProxyHost.getValue();
	                    String sProxyPort = (String)m_oProxyPort.getValue();
	                    String sProxyUser = (String)m_oProxyUser.getValue();
	                    String sProxyPwd  = (String)m_oProxyPwd.getValue();
        	            String sRepeaterUrl = (String)m_oSupportHubUrl.getValue();
                        // An empty proxy port defaults to 80, written back so later steps see it.
                        if (sProxyPort.trim().equalsIgnoreCase("")){
                        	setVarValue("PROXY_PORT","80");
                        	sProxyPort = "80";
                        }
                        // Blank proxy credentials become null so the proxy test runs without
                        // authentication.
                        if (sProxyUser.trim().equalsIgnoreCase("")){
                            sProxyUser = null;}
                        if (sProxyPwd.trim().equalsIgnoreCase("")){
                            sProxyPwd = null;
                        }

                        //Proxy given: validate it
                        if(sProxyHost.trim().length() > 0 &&
               				sProxyPort.trim().length() > 0) {
                            boolean proxyValid = false;
                            String proxyMsg = "";
                            try {
                                // The repeater is registered only if a URL is given and repeaters
                                // are available, before testing the proxy.
                                if(sRepeaterUrl != null && sRepeaterUrl.length( ) > 0 && ocmValidation.isRepeaterAvailable()) {
                                        ocmValidation.setRepeater(sRepeaterUrl);
                                }
                                    // A non-numeric port makes new Integer throw
                                    // NumberFormatException, which is not caught here.
                                    proxyValid = ocmValidation.testInstallProxyConnection(sProxyHost, new Integer(sProxyPort), sProxyUser, sProxyPwd);
                            }
                            catch(OiixOCMException e){
                      	          OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_WARNING);
                            }

                            if (!proxyValid){
                                    if(!m_bIgnoreFailures){
                                            OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sProxyHost}));
                                            throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sProxyHost}));
                                    }
                                    else{
                                            OiiolTextLogger.appendText(OiixResourceBundle.getString ("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sProxyHost}));
                                            // Ignoring failures clears all proxy and repeater
                                            // settings so they are not used later.
                                            setVarValue("PROXY_HOST","");
                                            setVarValue("PROXY_PORT","");
                                            setVarValue("PROXY_USER","");
                                            setVarValue("PROXY_PWD","");
                                            setVarValue("COLLECTOR_SUPPORTHUB_URL","");
                                    }
                            }
                            else {
                		//validate MetaLink Server connection
                		bCheckMetaLinkCredentials = true;
              	        }
              	      }

			/*
			 * No proxy given: validate the repeater, if one is given and available.
			 */
			else if(sRepeaterUrl != null && sRepeaterUrl.length( ) > 0 && ocmValidation.isRepeaterAvailable()){
				//validate the repeater
				boolean repeaterValid = false;
				try {
					ocmValidation.setRepeater(sRepeaterUrl);
					repeaterValid = ocmValidation.testRepeaterConnection(sRepeaterUrl);
				}
				catch(OiixOCMException e){
			                OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_WARNING);
				}

				if(!repeaterValid){
					if(!m_bIgnoreFailures){
						OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sRepeaterUrl}));
						throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sRepeaterUrl}));
					}
					else {
						OiiolTextLogger.appendText(OiixResourceBundle.getString ("S_OCM_PROXY_CONNECTION_FAILED", new Object[]{sRepeaterUrl}));
						setVarValue("COLLECTOR_SUPPORTHUB_URL","");
					}
				}
				else {
                                     //validate MetaLink Server connection
                                     bCheckMetaLinkCredentials = true;
				}
			}
			else{
				// No proxy or repeater given: take them from the agent home.
				Map rptrVarMap = ocmValidation.setRepeaterFromAgentHome();

				if(rptrVarMap == null){
                                     OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_DIRECT_CONNECTION_NOT_AVAILABLE", new Object[]{"DECLINE_SECURITY_UPDATES", "true"}));
                                     throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_DIRECT_CONNECTION_NOT_AVAILABLE", new Object[]{"DECLINE_SECURITY_UPDATES", "true"}));
                                  }
                                  else {
                                     //validate MetaLink Server connection
                                     bCheckMetaLinkCredentials = true;

				     //We are retrieving the repeaters and the proxy hosts from the agent. Go ahead and use these.
				     if(null != rptrVarMap.get("COLLECTOR_SUPPORTHUB_URL")){
				     	setVarValue("COLLECTOR_SUPPORTHUB_URL", rptrVarMap.get("COLLECTOR_SUPPORTHUB_URL"));
				     }
					 if(null != rptrVarMap.get("PROXY_HOST")){
						setVarValue("PROXY_HOST", rptrVarMap.get("PROXY_HOST"));
					 }

					 if(null != rptrVarMap.get("PROXY_PORT")){
						setVarValue("PROXY_PORT", rptrVarMap.get("PROXY_PORT"));
					 }

                                  }
			}
                }
      }
      else {
		//validate MetaLink Server connection
		bCheckMetaLinkCredentials = true;
      }

      if (bCheckMetaLinkCredentials){
          m_oMetalinkPwd = (OiisVariable)m_varOwner.getVariable("METALINK_PASSWORD");
          m_oEnablePassword = (OiisVariable)m_varOwner.getVariable("SECURITY_UPDATES_VIA_METALINK");
          //get metalink password
          String sMetalinkPwd = (String)m_oMetalinkPwd.getValue();

          //the enable flag may have been set as a String
          boolean usePassword = false;
          try {
                  // The flag may be a Boolean or a String such as "true".
                  usePassword = ((Boolean)m_oEnablePassword.getValue()).booleanValue();
          }
          catch(ClassCastException e){
                usePassword = new Boolean((String)m_oEnablePassword.getValue()).booleanValue();
          }

          //A password is given
          if(null != sMetalinkPwd && (null == sMetalinkPwd || sMetalinkPwd.trim().length() != 0)){
             if (!usePassword) {
                // A password is given, so enable the security updates
                setVarValue("SECURITY_UPDATES_VIA_METALINK", new Boolean("true"));
                setVarValue("SECURITY_UPDATES_VIA_MYORACLESUPPORT", new Boolean("true"));
              }


             //checking the metalink server connection
                 String metalinkErrMsg = "";
                 try {
	        	 bMetalinkCheckPassed = ocmValidation.testMetaLinkconnection(sMetalinkUser, sMetalinkPwd);
                 } catch(OiixOCMNetworkException e){
                       // A network failure is treated as a pass so the check below does not throw;
                       // instead the updates are declined, both user names and passwords are
                       // cleared and the configuration is ignored.
                       bMetalinkCheckPassed = true;//should set the value to true in order to avoid the exception if net-down
                       metalinkErrMsg = e.getMessage();
                       OiiolTextLogger.appendText(OiixResourceBundle.getString("S_OCM_SERVER_CONNECTION_FAILED"), OiiolTextLogger.LOG_WARNING);
                       //Network not available: decline the updates and ignore the configuration.
                        setVarValue("SECURITY_UPDATES_VIA_METALINK", new Boolean("false"));
			            setVarValue("SECURITY_UPDATES_VIA_MYORACLESUPPORT", new Boolean("false"));
                        setVarValue("METALINK_PASSWORD","");
			            setVarValue("MYORACLESUPPORT_PASSWORD","");
		    	        setVarValue("MYORACLESUPPORT_USERNAME","");
		    	        setVarValue("METALINK_USERNAME","");
                        setVarValue("DECLINE_SECURITY_UPDATES", new Boolean ("true"));
			            setVarValue("COLLECTOR_IGNORE_CONFIGURATION", new Boolean ("true"));
                 } catch(OiixOCMException e){
                     // Other validation errors count as a failure and are reported below unless
                     // failures are ignored.
                     bMetalinkCheckPassed = false;
                     metalinkErrMsg = e.getMessage();
                  }
                  if(!bMetalinkCheckPassed){
                    bMetalinkCheckPassed = false;
                    if(!m_bIgnoreFailures){
                        OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_INVALID_METALINK_CREDENTIALS"));
                        throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_INVALID_METALINK_CREDENTIALS"));
                    }
                    else{
			OiiolTextLogger.appendText(OiixResourceBundle.getString ("S_OCM_INVALID_METALINK_CREDENTIALS"));
			setVarValue("METALINK_PASSWORD","");
                    }
                   }

          }
          else {
		        /*
		         * No password given: an error only if the security updates were requested.
		         */
		        if (usePassword) {
                            bMetalinkCheckPassed = false;
                            OiifmAlert.displayError(OiixResourceBundle.getString("S_OCM_PASSWORD_EMPTY", new Object[]{"SECURITY_UPDATES_VIA_METALINK", "false"}));
                            throw new OiifbEndIterateException(OiixResourceBundle.getString("S_OCM_PASSWORD_EMPTY", new Object[]{"SECURITY_UPDATES_VIA_METALINK", "false"}));
                        }
 			else {
                            // without metalink password --> Alright  no validation required.
                            System.out.println("Metalink Password not provided so not validating the credentials");
		        }
          }
     }
    return true;
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    int retVal = super.doOperation(isBack);

    return retVal;
  }

  public boolean onBack()
  {

    return true;
  }

  public boolean onNext()
  {

    return true;
  }

  public void onView(Vector vCompsList)
  {
  }

  public void onExit()
  {
  }

  public void onExitConfirm()
  {
  }

  public void onExitCancel()
  {
  }

  public int getNext()
  {
      // Index supplied to the constructor; the chain always continues there.
      return m_nextInd;
  }

  /**
   * returns whether the panel can be shown or not
   **/
  public boolean canShowWCDE(){
      // Set by initialize; true unless clone, API or silent rules turned it off.
      return m_bShow;
  }


} // class OiifwOCMInfoWCDE
