/*
 * Validates the Oracle home, base, APPLTOP and composite-home variables as a wizard step
 * completes. On success it checks temporary space, refreshes the source configurations and runs an
 * optional home plugin. The framework calls initialize first: it records the silent and language
 * add-on modes and seeds ORACLE_BASE from the inventory. It then calls doOperation, which picks
 * the add-on or normal validation chain and, on failure, marks the home variables so they are not
 * accepted as they stand. Every helper reads variables through the shared variable owner and the
 * install inventory, reports problems through alerts in GUI mode or the log in silent mode, and
 * returns false at the first failing check. System properties switch on optional checks such as
 * ORACLE_BASE use, base and home placement alerts, forced installs and exit on failure.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiOracleHomePlugin;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifwValidateOraHomeVarsWCCE implements OiifbWizOperation
{
    /**
     * Cleared in initialize when the session is silent; only while it is true does doOperation
     * call invalidateValue on the variables that failed validation.
     */
    private boolean m_bShow       = true;
    /**
     * Source of every variable read or written here and of the pull session; set by the
     * constructor and nulled by dispose, after which none of the validation methods can run.
     */
    private OiisVariableOwner m_vo = null;
    /**
     * Handed back unchanged by getNext.
     */
    private int m_nextInd          = -1;
    /**
     * Set in initialize; while true the add-on validation chain is used, the session is never cast
     * to an install session, and conflict and location checks are skipped.
     */
    private boolean m_bIsLangAddonMode = false;

    /**
     * Stores only the owner and next index; the mode flags keep their defaults until initialize
     * runs.
     */
    public OiifwValidateOraHomeVarsWCCE(OiisVariableOwner vo, int nextInd)
    {
        m_vo = vo;
        m_nextInd = nextInd;
    }

    /**
     * Must run before doOperation: the two mode flags read here decide which checks run, and
     * setOracleBase fills ORACLE_BASE from the inventory before any validation reads it.
     */
    public void initialize()
    {
        m_bShow = !OiicPullSession.isSilentMode();
        m_bIsLangAddonMode = OiicPullSession.isLangAddonMode();
        setOracleBase();
    }

    /**
     * Returns 1 at once when moving back and on every validation or temp-space failure, and 0 when
     * it reaches the end; it throws OiifbEndIterateException only when validation fails and the
     * exit-on-failure property is set.
     */
    public int doOperation(boolean isBack) throws OiifbEndIterateException
    {
        boolean bAllVariableValuesProper = true;
        if (isBack)
        {
            return 1;
        }

        // Language add-on installs require the home to be registered already and to hold top-level
        // components; other installs run the base, home, placement, APPLTOP and composite checks.
        bAllVariableValuesProper = m_bIsLangAddonMode ? validateLangAddonVariableValues() : validateVariableValues();

        OiisVariable oOracleHome = m_vo.getVariable("ORACLE_HOME");
        OiisVariable oOracleHomeName = m_vo.getVariable("ORACLE_HOME_NAME");
        OiisVariable oOracleBaseName = m_vo.getVariable("ORACLE_BASE");
        if (!bAllVariableValuesProper)
        {
            // ORACLE_BASE is touched only when useORACLE_BASE is true, matching
            // validateVariableValues, which validates the base only in that case.
            String sUseOracleBase = System.getProperty("oracle.installer.useORACLE_BASE");
            if (sUseOracleBase != null  && sUseOracleBase.equalsIgnoreCase("true"))
            {
                oOracleBaseName.setAdvice(false);
            }
            // Advice is turned off on the home variables in every mode, while their values are
            // invalidated only in GUI mode through m_bShow.
            oOracleHome.setAdvice(false);
            oOracleHomeName.setAdvice(false);
            if (m_bShow)
            {
                if (sUseOracleBase != null  && sUseOracleBase.equalsIgnoreCase("true"))
                {
                    oOracleBaseName.invalidateValue();
                }
                oOracleHome.invalidateValue();
                oOracleHomeName.invalidateValue();
            }
            // This test is case-sensitive, unlike the useORACLE_BASE test, so only the exact value
            // true ends the run; the exit code is set and the session interface disposed before
            // the exception unwinds the wizard.
            if (System.getProperty("oracle.installer.exitOnVarValidationFailure",
                    "false").equals("true"))
            {
                OiicExitCode.setExitCode(-2);
                OiicSessionInterfaceManager sSessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
                if (sSessionInterfaceManager != null)
                    sSessionInterfaceManager.dispose();
                throw new OiifbEndIterateException(new OiifbUserEndException(""));

            }
            return 1;
        }
        OiicPullSession oSession = m_vo.getSession();

        // The temporary-space check is skipped entirely in clone mode.
        if( !oSession.isCloneMode() )
        {
            OiisVariable oFromLoc = m_vo.getVariable( "FROM_LOCATION" );
            String sLocation = (String)oFromLoc.getValue();
            // The stage directory is the parent of FROM_LOCATION in standard form; for example
            // /mnt/disk1/stage/file.xml gives /mnt/disk1/stage.
            String sStageDir = OiixPathOps.getParentDir( OiixPathOps.getStandardForm( sLocation ) );
            OiipgFileSystem oFS = new OiipgFileSystem();
            String tempLoc = OiipgFileSystem.getTempLoc();
            String tempVolume  = oFS.getVolumeName(tempLoc);
            
            OiicInstallSession oInstSess = null; 
            // Only a non-add-on session is cast; every later use of oInstSess is guarded by the
            // same flag, so it is never dereferenced while null.
            if (!m_bIsLangAddonMode)
                oInstSess = (OiicInstallSession)oSession;
            
            try {
                sStageDir = OiixPathOps.getFileCanonicalPath( sStageDir );
                // component definition space is only counted when installing from network
                boolean bNetworkMode = OiiofFileLoaderFactory.isNetworkSource("");
                long lLibsAggregate = getLibrariesSize(sStageDir);
                long lCompDefnAggregate = bNetworkMode ? getCompDefnSize(sStageDir) : 0;
                long lAvailableSpace = oFS.getVolumeFreeSpace( tempVolume );
                // Half the library size, plus the component-definition size for network sources
                // only, must fit in the temp volume. For example, 400 MB of libraries and 50 MB of
                // definitions need 250 MB, and with 200 MB free the 50 MB shortfall is reported
                // against the temp location.
                long lAggregate = lLibsAggregate/2 + lCompDefnAggregate;
                
                // The full library size, not the halved figure used for the temp check, is
                // recorded on the install session.
                if (!m_bIsLangAddonMode)
                    oInstSess.setLibsSpaceRequired(lLibsAggregate);
                    
                if( lAvailableSpace < lAggregate ){
                    String sTempSpace = OiixPathOps.getDiskSpaceString( lAggregate - lAvailableSpace, 2 );
                    String[] args = new String[2];
                    args[0] = tempLoc;
                    args[1] = sTempSpace;
                    String sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                                                      "S_NO_TEMP_MIN_SPACE", 
                                                                                      args );
                    OiifmAlert.displayError( sErr );
                    return 1;
                }
            }
            catch ( IOException e ) 
            {
            	// When an IOException interrupts the space computation, the recorded library space
            	// is reset to 0, the message goes to standard error and the step carries on to
            	// updateSourceConfigs without the space check.
            	if (!m_bIsLangAddonMode)
            	    oInstSess.setLibsSpaceRequired(0);
                System.err.println( e.getMessage() ); 
            }
            catch(Exception e)
            {
            }
        }

        // Reached only when validation passed and the space check passed or was skipped; the
        // source configurations are refreshed before the plugin runs.
        oSession.updateSourceConfigs();
        
        // Code to process OracleHomePlugin
        processOracleHomePlugin();
        return 0;
    }

    /**
     * Releases the variable owner; every validation reads it, so the operation cannot be reused
     * afterwards.
     */
    public void dispose()
    {
        m_vo = null;

    }

    /**
     * Decides whether the home lies inside the base with a prefix test on standard-form paths,
     * then raises an error or a warning as alertIfInBase, alertIfNotInBase and alertType direct.
     * Returns false for an error or for a GUI warning answered with 2, and true otherwise,
     * including in silent mode, where warnings are only logged.
     */
    private boolean isValidBaseAndHome(String p_sBaseLocVar,String p_sHomeLocVar,
    		                           String alertIfNotInBase,String alertIfInBase,String alertType)
    {
		boolean bHomeInBase = true;
		boolean bGUI = (!OiicPullSession.isSilentMode());
		
		// get BaseLoc - from the p_sBaseLocVar setting.
		OiisVariable oBaseLocVar = m_vo.getVariable( p_sBaseLocVar );
		String baseLoc = (String)oBaseLocVar.getValue();
		if (baseLoc == null){
			baseLoc = "";
		}
		String baseLocNative = OiixPathOps.getNativeForm(baseLoc);
		String baseLocStandard = OiixPathOps.getStandardForm(baseLoc);
		
		// A trailing slash makes the prefix test match whole directory names: base /u01/app
		// becomes /u01/app/, which prefixes /u01/app/db/ but not /u01/app2/db/.
		if (baseLocStandard.charAt(baseLocStandard.length() - 1) != '/'){
			baseLocStandard = baseLocStandard + '/';
		}
		

    	// get HomeLoc 

		OiisVariable oHomeLocVar = m_vo.getVariable( p_sHomeLocVar );
		String homeLoc = (String)oHomeLocVar.getValue();
		String homeLocNative = OiixPathOps.getNativeForm(homeLoc);
		String homeLocStandard = OiixPathOps.getStandardForm(homeLoc);
		
		int curPlatId = OiixPlatform.getCurrentPlatform();
		int curPlatGroup  = OiixPlatform.getPlatGroup(curPlatId);
		
		if (curPlatGroup == -3)
		{
			// paths are compared case-insensitively on this platform group
      	   homeLocStandard = homeLocStandard.toLowerCase();
      	   baseLocStandard = baseLocStandard.toLowerCase();
		}
        // With the slash added, a home equal to the base, /u01/app, becomes /u01/app/ and counts
        // as inside the base.
        if (homeLocStandard.charAt(homeLocStandard.length() - 1) != '/'){
       	   homeLocStandard = homeLocStandard + '/';
        }
		
		if (homeLocStandard.startsWith(baseLocStandard))
		{
			bHomeInBase = true; // OH has been specified inside base
		}
		else
		{
			bHomeInBase = false;
		}
		
		
		// Messages use the native forms, with the home as argument 0 and the base as argument 1.
		String[] sArgs = {homeLocNative,baseLocNative};
	
		
		// If the home is not supposed to be inside ORACLE_BASE and it is !
		if ( (bHomeInBase == true)  && (alertIfInBase.equalsIgnoreCase("true")) )
		{
			// An error alert always rejects; any alertType other than error, compared ignoring
			// case, is handled as a warning.
			if (alertType.equalsIgnoreCase("error")){
			   	String sErr = OiixResourceBundle.getString("S_ERROR_HOME_SPECIFIED_IN_BASE",sArgs);
			   	OiifmAlert.displayError( sErr );
				return false;	
			}
			else{      // Warning alert
				String sWarningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_HOME_SPECIFIED_IN_BASE",sArgs);		
             
                if (bGUI){
               	   int result = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), sWarningMsg, 30, 3, 1, 10 );
               	   if (result == 2) {
               		   return false; // user donot want to proceed, so take him back to the wizard
               	   }else{
               		   return true;  // let user proceed with installation though the condition has been met.
               	   }
				}
				else{
				   // Log warning message in silent mode. 
				   sWarningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_HOME_SPECIFIED_IN_BASE_SILENT",sArgs);
				   // In silent mode the warning is logged with the silent-mode text and control
				   // falls through to the final true.
				   OiiolTextLogger.appendText(sWarningMsg, OiiolTextLogger.LOG_WARNING);
				}
			}
		}		
		
		// If the home should be inside ORACLE_BASE and it is not...
		if  ( (!bHomeInBase == true)  && (alertIfNotInBase.equalsIgnoreCase("true")) )
		{
				// Mirrors the in-base block with the not-in-base message keys; only one of the two
				// blocks can apply, since the home is either inside the base or outside it.
				if (alertType.equalsIgnoreCase("error")){
				   	String sErr = OiixResourceBundle.getString("S_ERROR_HOME_NOT_SPECIFIED_IN_BASE",sArgs);
				   	OiifmAlert.displayError( sErr );
					return false;	
				}
				else{      // Warning alert
					String sWarningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_HOME_NOT_SPECIFIED_IN_BASE",sArgs);		
                    if (bGUI){
                    	int result = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), sWarningMsg, 30, 3, 1, 10 );
                    	if (result == 2) {
                    		return false; // user donot want to proceed, so take him back to the wizard
                    	}else{
                    		return true;  // let user proceed with installation though the condition has been met.
                    	}
					}
					else{
					   // Log warning message in silent mode. 
					   sWarningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_HOME_NOT_SPECIFIED_IN_BASE_SILENT",sArgs);
					   OiiolTextLogger.appendText(sWarningMsg, OiiolTextLogger.LOG_WARNING);
					}
				}
		}
		
		
		// Reached when no alert is enabled for the actual placement, or when only a silent-mode
		// warning was logged.
		return true;
    }
 
    
    /**
     * Runs the checks in a fixed order and stops at the first failure. The base is checked only if
     * useORACLE_BASE is true, then the home name and location. Placement is checked only when
     * useORACLE_BASE is true and at least one placement alert is enabled. APPLTOP variables follow
     * for APPL_TOP stages, then the composite home. Placement alerts default to off and the alert
     * type defaults to warning.
     */
    private boolean validateVariableValues()
    {
    	//User option for use of ORACLE_BASE
    	String useOB = System.getProperty("oracle.installer.useORACLE_BASE");
    	String alertIfInBase =  System.getProperty("oracle.installer.alertIfOHInBase","false");
		String alertIfNotInBase =  System.getProperty("oracle.installer.alertIfOHNotInBase","false");
		String alertType =  System.getProperty("oracle.installer.alertTypeForOH","warning");
		
    	
        // validateBaseVar may replace ORACLE_BASE with the inventory value, so it must run before
        // the placement check reads that variable.
        if ( (useOB != null  && useOB.equalsIgnoreCase("true")) && !validateBaseVar( "ORACLE_BASE" ) )
        {
            return false;
        }
        
        boolean isValid = validateOracleHomeVariables();
        
        if (isValid && ((useOB != null  && useOB.equalsIgnoreCase("true")) && (alertIfInBase.equalsIgnoreCase("true") || alertIfNotInBase.equalsIgnoreCase("true")) ) )
        {
        	isValid = isValidBaseAndHome("ORACLE_BASE","ORACLE_HOME",alertIfNotInBase,alertIfInBase,alertType);	
        }
        if (isValid && OiixOraparam.isApplTopStage())
        {
            isValid = validateAppltopVariables();
        }
        // The composite check runs only when every earlier check passed.
        isValid = isValid && validateCompositeHomeVariables();

        return isValid;
    }

    /**
     * Validates variable values & returns true if they are correct else false
     * @param none
     * @returns boolean - true or false
     */
    private boolean validateLangAddonVariableValues()
    {
        // In add-on mode isValidHome checks only emptiness, name syntax and the platform file, and
        // skips the conflict and location checks.
        boolean isValid = validateOracleHomeVariables();

        if( isValid )
        {
            isValid = validateHomeExistsLangAddon();
        }
        if( isValid )
        {
        	// Reached only after the home was found, so getHomeIndex yields a real index here.
        	isValid = validateHomeHasTLC();
        }
        return isValid;
    }

    /**
     * This method validates whether the Home is registered in the inventory.
     * Specifically this method is used to check for validity in case of Language addon
     * @param none
     * @returns boolean - true or false
     */
    private boolean validateHomeExistsLangAddon()
    {
        String sErr = null;
        boolean bHomeExists = false;
        // A match needs both the same location and the same name; a home registered under another
        // name fails with OUI-25026.
        bHomeExists = ( getHomeIndex() >= 0 );
        if (!bHomeExists)
        {
            sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25026");
            OiifmAlert.displayError(sErr, oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_ERROR"), "OUI-25026");
        }
        return bHomeExists;
    }
    
    /**
     * Scans the inventory homes for one whose absolute location matches ORACLE_HOME through
     * areLocsSame and whose name equals ORACLE_HOME_NAME ignoring case. It returns that home's own
     * inventory index, not its list position, or -1 when nothing matches or there is no inventory.
     */
    private int getHomeIndex()
    {
    	int homeIndex = -1;
        OiisVariable oHomeNameVar = m_vo.getVariable( "ORACLE_HOME_NAME" );
        OiisVariable oHomeLocVar = m_vo.getVariable( "ORACLE_HOME" );
        String sLoc = (String)oHomeLocVar.getValue();
        String sName = (String)oHomeNameVar.getValue();

        OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
        OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();

        if (null != oInventory )
        {
        	List vHomes  = oInventory.getHomes();
            int nHomeCount = vHomes.size();
            OiipgFileSystem oFileOps = new OiipgFileSystem();
            // Both sides are made absolute, so a relative ORACLE_HOME can compare equal to the
            // stored location.
            String sAbsHomeLoc = OiixPathOps.getAbsolutePath( sLoc );
            
            for ( int i=0; i<nHomeCount; i++ ) {
                OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.get( i );
                String sHomeLoc = OiixPathOps.getAbsolutePath( oInfo.getLocation() );
                String sHomeName = oInfo.getName();
                boolean bLocsSame = oFileOps.areLocsSame( sHomeLoc, sAbsHomeLoc );
                boolean bSameHomeName = sHomeName.equalsIgnoreCase( sName );
                if (bLocsSame && bSameHomeName)
                {
                	homeIndex = oInfo.getIndex();
                	return homeIndex; 
                }
            }
        }
        return homeIndex;
    }
    
    /**
     * Returns true only when the registered home lists at least one top-level component. A missing
     * inventory or home yields false with no message; the missing-home case has already been
     * reported by validateHomeExistsLangAddon.
     */
    private boolean validateHomeHasTLC()
    {
        String sErr = null;
        boolean bTLCExists = false;
        
        OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
        OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();

        if (null != oInventory )
        {
        	int iIndex = getHomeIndex();
        	if (iIndex != -1)
        	{
        		List tlcList = oInventory.getTopLevelComps(iIndex);
        		if (tlcList.size() > 0)
        			bTLCExists = true;
        		else
        		{
        			sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25027");
        			OiifmAlert.displayError(sErr, oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_ERROR"), "OUI-25027");
        			bTLCExists = false;
        		}
        	}
        }
        return bTLCExists;
       
    }
    /**
     * Validates variable of type Oracle Home and returns true if they are correct, else false
     * @param none
     * @returns boolean - true or false
     */
    private boolean validateOracleHomeVariables()
    {
        // Type code 0 is passed through to the conflict check and to the type string used in
        // messages.
        return isValidHome( "ORACLE_HOME_NAME", "ORACLE_HOME", 0 );
    }

    private boolean validateCompositeHomeVariables()
    {
        // The composite location is optional: isValidCompositeHome accepts an unset value.
        return isValidCompositeHome( "COMPOSITE_HOME_TYPE", "COMPOSITE_HOME", 4 );
    }
    
    /**
     * Method validateAppltopVariables - Validates variable values for validity & returns true if they are correct, else false
     * @param none
     * @returns boolean - true or false
     */
    private boolean validateAppltopVariables()
    {
        // Checked with the same rules as the Oracle home, including conflict and location checks,
        // under type code 1.
        return isValidHome( "APPLTOP_NAME", "APPLTOP", 1 );
    }
    /**
     * Validates variable values for validity
     * @param none
     * @returns boolean - true or false
     */
    private boolean isValidHome( String p_sHomeNameVar, String p_sHomeLocVar, int p_nHomeType )
    {
        OiisVariable oHomeNameVar = m_vo.getVariable( p_sHomeNameVar );
        OiisVariable oHomeLocVar = m_vo.getVariable( p_sHomeLocVar );
        boolean retVal = true;
        String sErr = null;
        String[] sArgs = null;
        String sLoc = (String)oHomeLocVar.getValue();

        String sName = (String)oHomeNameVar.getValue();

        // The first failing check picks the message: empty location, empty name, bad name syntax,
        // then an unreadable platform file for the location. Only when all of these pass, and not
        // in add-on mode, are conflicts and the location itself examined.
        if( null == sLoc || 0 >= sLoc.length() )
        {
            sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_EMPTY_TOLOC");
        }
        else if( null == sName || 0 >= sName.length() )
        {
            sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_NO_HOME_NAME");
        }
        else if( !validateHomeName( sName ) )
        {
            sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BAD_HOME_NAME");
        }
        else if( !OiiiInstallAreaControl.readPlatformFile( sLoc ) )
        {
            sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_PLATFORM_ERR");
        }

        if( null != sErr )
        {
            // The message pattern receives the type string for the caller's type code as argument
            // 0.
            sArgs = new String[1];
            sArgs[0] = OiiiOracleHomeInfo.getHomeTypeString( p_nHomeType );
            String sErrMsg = MessageFormat.format( sErr, sArgs );

            OiifmAlert.displayError( sErrMsg );
            retVal = false;
        }
        else if( !m_bIsLangAddonMode )
        {
            boolean cloneForce = false;
            
            OiicPullSession session = m_vo.getSession();
            if( session.isCloneMode() )
            {
                // Boolean.getBoolean is true only when the force property reads true ignoring
                // case; outside clone mode conflicts are always checked.
                cloneForce = Boolean.getBoolean( "oracle.installer.force" );
            }
            
            // while cloning if -force option is ON we dont need check for conflicting home
            if( !cloneForce )
            {
                retVal = isConflictingHome( sName, sLoc, p_nHomeType );
            }
            // After a reported conflict without clone force, the location check is skipped and
            // false is returned.
            if( retVal || cloneForce )
            {
                try
                {
                    retVal = isValidHomeLoc( sLoc );
                }
                catch( IOException e )
                {
                    // isValidHomeLoc reports hard failures by throwing, so the exception message
                    // itself becomes the alert text.
                    sErr = e.getMessage();
                    OiifmAlert.displayError( sErr );
                    retVal = false;
                }
            }
        }
        return retVal;
    }
    private boolean isValidCompositeHome(String p_sHomeNameVar, String p_sHomeLocVar, int p_nHomeType)
    {
        OiisVariable oHomeLocVar = m_vo.getVariable(p_sHomeLocVar);
        boolean retVal = true;
        String sErr = null;
        String[] sArgs = null;
        String sLoc = (String)oHomeLocVar.getValue();

      
        // An unset composite location is valid; only an explicitly empty string is an error.
        if(sLoc == null)
        {
        	return true;
        }
        if (0 >= sLoc.length()) {
             sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_EMPTY_TOLOC");
        }
     
        if( null != sErr )
        {
            sArgs = new String[1];
            sArgs[0] = OiiiOracleHomeInfo.getHomeTypeString( p_nHomeType );
            String sErrMsg = MessageFormat.format( sErr, sArgs );

            OiifmAlert.displayError( sErrMsg );
            retVal = false;
        }
        else if( !m_bIsLangAddonMode )
        {       
            try
            {
                retVal = isValidCompositeHomeLoc( sLoc );
            }
            catch( IOException e )
            {
                sErr = e.getMessage();
                OiifmAlert.displayError( sErr );
                retVal = false;
            }
        }
        
        return retVal;
    }
    /**
     * @param sName - home name
     * @param sLoc - home location
     * @param nHomeType - type of home - RDBMS/APPLTOP
     * @returns false - if there is a conflict else true
     */
    private boolean isConflictingHome( String sName, String sLoc, int nHomeType )
    {
        // Compares the requested name, location and type with every inventory home. A
        // same-location or same-name clash is a conflict unless the inventory entry is the earlier
        // installation recorded in the session's location map. Along the way it sets the session's
        // new-home flag, may rewrite an inventory entry and may delete a recorded home directory.
        // Returns false after showing the conflict, true otherwise.
        OiicPullSession pullSession = m_vo.getSession();
        String sErr = null;
        boolean bConflict = false;
        boolean bConflictPossible = false;
        OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
        OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
        // Maps a native canonical home location to a string pair, with a location at index 0 and a
        // home name at index 1; a key may map to null.
        Map oOhLocName = pullSession.getOhLocName();
        
        // The new-home flag starts false and becomes true for an empty inventory, for a tolerated
        // earlier installation, or when no exact or clashing match was seen.
        pullSession.setNewOraclHome(false);
        boolean bNewHomeSelected = true;
        if (null != oInventory )
        {
        	List vHomes  = oInventory.getHomes();
            int nHomeCount = vHomes.size();
            OiipgFileSystem oFileOps = new OiipgFileSystem();
            //Canonicalised native path
            String sNatHomeLoc = OiixPathOps.getNativeCanonicalPath( sLoc );

            String[] vArgs = new String[4];
            if( nHomeCount == 0 )
            {
                pullSession.setNewOraclHome(true);
            }
            for ( int i=0; i<nHomeCount; i++ ) {
                OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.get( i );
                String sNativeHomeLoc = OiixPathOps.getNativeCanonicalPath( oInfo.getLocation() );
                String sHomeName = oInfo.getName();
                int nExistingHomeType = oInfo.getHomeType();
                vArgs[0] = OiiiOracleHomeInfo.getHomeTypeString( nExistingHomeType );

                boolean bSameHomeType = (nExistingHomeType == nHomeType);
                boolean bLocsSame = oFileOps.areLocsSame( sNativeHomeLoc, sNatHomeLoc );
                boolean bSameHomeName = sHomeName.equalsIgnoreCase( sName );
                boolean bInstalledHomeInInv = true;

                // When the map records this location under the same name as the inventory entry,
                // the entry counts as the earlier installation and its clashes are not reported.
                if( oOhLocName.containsKey( sNativeHomeLoc ) )
                {

                    String[] ohInfo  = (String[])oOhLocName.get( sNativeHomeLoc );
                    if(ohInfo == null)
                    {
                        //It might be retained OH.
                    }
                    else
                    {
                        String OHName = ohInfo[1];
                        if( sHomeName.equals( OHName ) )
                        {
                            //Previously installed home is in inventory
                            bInstalledHomeInInv = false;
                        }
                    }
                }
                // A clash with a previously installed home recorded under the same name is not reported as a conflict
                if (bLocsSame && bSameHomeType && bSameHomeName)
                {
                	bNewHomeSelected = false;        //Existing Home is selected
                	break;
                }
                else if (bLocsSame && !(bSameHomeType && bSameHomeName))
                {
                	bConflictPossible = true;            //Home is at the same location -Not the same                 
                    vArgs[1] = oInfo.getName();
                    // Example: existing OraHome1 at /u01/db with requested OraHome2 at /u01/db
                    // formats the existing type, OraHome1, /u01/db and the requested type.
                    vArgs[2] = sLoc;
                    if (bInstalledHomeInInv)
                    {
                    	vArgs[3] = OiiiOracleHomeInfo.getHomeTypeString( nHomeType );
                    	sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    			                                                   "S_ERR_CONFLICTING_HOME_LOC");
                    	sErr = java.text.MessageFormat.format( sErr, vArgs );
                        bConflict = true;
                        break;
                    }
                }
                else if (bSameHomeName && !(bSameHomeType && bLocsSame))
                {
                	// Same name at another location or with another type; here the existing home's
                	// location goes into the message as argument 2.
                	bConflictPossible = true;
                	vArgs[1] = sHomeName;
                    vArgs[2] = oInfo.getLocation();
                    if (bInstalledHomeInInv)
                    {
                    	vArgs[3] = OiiiOracleHomeInfo.getHomeTypeString( nHomeType );
                    	sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    			                                                   "S_ERR_CONFLICTING_HOME_NAME");
                    	sErr = java.text.MessageFormat.format( sErr, vArgs );
                        bConflict = true;
                        break;
                    }
                }
                // An entry tolerated as the earlier installation is updated in the inventory to
                // the requested name, native canonical location and type, and the home counts as
                // new.
                if(!bInstalledHomeInInv && bNewHomeSelected)
                {
                    pullSession.setNewOraclHome(true);
                    oInventory.updateInventory( oInfo, sName, OiixPathOps.getNativeCanonicalPath( sLoc ), nHomeType );

                }
            }
          
            //Validating whether previous home Location with another Home name
            if( bConflict )
            {
                OiifmAlert.displayError( sErr );
                return false;
            }
        }
        // Home is neither present in Inventory nor OH properties file.  
        // May be a retained OH. Remove from OhLocName, if exists.
        if(!bConflictPossible &&  bNewHomeSelected)
        {
            pullSession.setNewOraclHome(true);            
        }
        // Only when a tolerated clash was seen is the map entry for the requested location
        // removed. Its recorded directory, index 0 of the pair, is then recursively deleted unless
        // it lies under the path from oracle.installer.scratchPath, compared in standard form.
        sLoc = OiixPathOps.getNativeCanonicalPath( sLoc );
        if(oOhLocName.containsKey(sLoc) && bConflictPossible) {
        	String ohInfo[] = (String[])oOhLocName.get( sLoc );
        	String OHLoc= (ohInfo == null) ? "" : ohInfo[0];
        	oOhLocName.remove( sLoc );
        	if(!OHLoc.equals(""))
        	{
        		OHLoc = OiixPathOps.getNativeForm(OHLoc);
        		File dir = new File(OHLoc);
				String scratch = System.getProperty("oracle.installer.scratchPath");
				scratch = OiixPathOps.getStandardForm(scratch);
				String delDir = OiixPathOps.getStandardForm(OHLoc);
				if (!delDir.startsWith(scratch))
				{
				   OiiolTextLogger.appendText("recDelete: " + OHLoc);
				   OiixFileOps.recdelete(dir);
				}
        	}
        }
        return true;
    }

    private boolean validateHomeName( String name )
    {
        int length = (name != null)? name.length():0;

        // Accepts 1 to 128 characters, each a letter, digit or underscore as
        // Character.isLetterOrDigit defines them, so non-ASCII letters pass. OraDb_home1 passes,
        // Ora-Home fails on the hyphen, and null or empty fails on length.
        if( length > 0 && length <= 128 )
        {
            for( int i = 0; i < length; i++ )
            {
                char thisChar = name.charAt( i );

                if( !Character.isLetterOrDigit( thisChar ) && thisChar != '_' )
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Method validateBaseVar - Validates value of ORACLE_BASE & returns true if value is correct, else false
     * @param sBaseLocVar - variable to set the base
     * @returns boolean - true or false
     */
    private boolean validateBaseVar( String p_sBaseLocVar)
    {
        boolean bValidLoc = true;
        String sErr = null;
        OiisVariable oBaseLocVar = m_vo.getVariable( p_sBaseLocVar );
        String sLoc = (String)oBaseLocVar.getValue();
        if (sLoc == null)
        	sLoc="";
        String v_sLocNative= OiixPathOps.getNativeForm( sLoc );
        String[] sArgs = new String[10];
        sArgs[0] = v_sLocNative;
        OiisVariable oHomeLocVar = m_vo.getVariable( "ORACLE_HOME" );
        String OracleHome = (String)oHomeLocVar.getValue();
        boolean bGUI = (!OiicPullSession.isSilentMode());
       
        // When ORACLE_HOME is already registered, its stored base takes part. In silent mode a
        // differing user value is rejected, while in GUI mode it is replaced, and clone mode keeps
        // the user value. An empty user value adopts the stored base, and a base missing from both
        // places is an error.
        OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
        OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
        String ob;
        if (null != oInventory )
        {
        	OiiiOracleHomeInfo oHomeInfo = oInventory.getHomeWithLocation(OracleHome);
        	
        	// if the home is neither present in Inventory nor OH properties file - we can set 
        	// oracle_base value directly (we need not check conflicts wrt oracle_base because the home
        	// is not registered anywhere)
        	
        	if (oHomeInfo != null)
        	{	
        	    // The stored base is read under the property name held in
        	    // oracle.installer.ORACLE_BASEvar, unlike setOracleBase, which reads the property
        	    // named ORACLE_BASE.
        	    String propVal = System.getProperty("oracle.installer.ORACLE_BASEvar");		    	
        	    ob = oHomeInfo.getAdditionalOracleHomeProperty(propVal);
        	   
        	    // The comparison ignores case, so /U01/App and /u01/app count as the same base and
        	    // neither error nor replacement occurs.
        	    if ((ob != null) && (sLoc.length() > 0) && (!ob.equalsIgnoreCase(sLoc)))
        	    {
        	    	// In clone mode a base that differs from the inventory's is accepted as specified.
        		String cloneMode = System.getProperty("oracle.installer.clone", "false");
        		boolean v_bcloneMode = cloneMode.equals("true");
        	        if (v_bcloneMode == false) {
        		if (!bGUI) // ORACLE_BASE specified and it is both different from that of the ORACLE_HOME in the inventory
        		{	
        		    sArgs[0] = sLoc;
        			sArgs[1] = ob;
                    sErr =  oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BASE_DIFF_SPECIFIED", sArgs);
                    OiifmAlert.displayError( sErr );
        			bValidLoc = false;
                    return bValidLoc;
        		}
        		else // in GUI mode - the base is reset with the value specified in the inventory. So no further checks are
        			 // required
        		{
        			try
        			{
        				// A failure to set the value is only logged; sLoc still takes the
        				// inventory value, so the later checks use it either way.
        				oBaseLocVar.setValue(ob);
        			}
                    catch(OiifbCancelException e)
                    {
                    	OiiolTextLogger.appendException(e);
                    }
                    catch (OiisVarSettingException e)
                    {
                    	OiiolTextLogger.appendException(e);
                    }
           		    sLoc = ob;	
        		}	
        	     }
        	    }
        	    else if ((sLoc.length() <= 0) && (ob != null)) // the value of base from Inventory is retained (takes care of both modes).
        	    {
        	    	try
        			{
        				oBaseLocVar.setValue(ob);
        			}
                    catch(OiifbCancelException e)
                    {
                    	OiiolTextLogger.appendException(e);
                    }
                    catch (OiisVarSettingException e)
                    {
                    	OiiolTextLogger.appendException(e);
                    }
        			sLoc = ob;
        		}
        	    else if (ob == null && (0 >= sLoc.length())){ // ORACLE_HOME base not specified in Inventory & command line 
        	    	// sArgs[0] is switched from the path to the variable name for this message.
        	    	sArgs[0] = "ORACLE_BASE";
            	    if (!bGUI)
            		    sErr =  oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BASE_NONE_SPECIFIED", sArgs);
            	    else
            		    sErr =  oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_EMPTY_BASE_LOC", sArgs);
            	    OiifmAlert.displayError(sErr);
        		    bValidLoc = false;
            	    return bValidLoc;
        	    }
        	}
        }
        // If command line specification is not provided && (home does not exist in inventory/ ohproperties) or the home exists but property specification in oracle_home does not exist
        if (0 >= sLoc.length())
        {
               // Only an unregistered home or a missing inventory can leave the base empty here,
               // because the registered cases were settled above.
               sArgs[0] = "ORACLE_BASE";
        	   if (!bGUI)
        		sErr =  oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BASE_NONE_SPECIFIED", sArgs);
            else
            	sErr =  oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_EMPTY_BASE_LOC");
        }
        
        if( null != sErr )
        {
            String[] sBase = new String[1];
            sBase[0] = "ORACLE_BASE";
            // The pattern is formatted once more with ORACLE_BASE as argument 0.
            String sErrMsg = MessageFormat.format( sErr, sBase );

            OiifmAlert.displayError( sErrMsg );

            bValidLoc = false;
            return bValidLoc;
        }
        

        // A base that does not exist yet is allowed; only an existing regular file is rejected.
        File fLoc = new File(sLoc);

        if (fLoc.exists() && fLoc.isFile()) 
        {
           sErr = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BASE_FILENAME_SPECIFIED", sArgs);
           OiifmAlert.displayError(sErr);
           bValidLoc = false;
           return bValidLoc;
        } 
        
        OiipgFileSystem oFileOps = new OiipgFileSystem();
        // A base equal to the user's home directory only warns: the warning is logged in silent or
        // API mode and shown in GUI mode, where an answer of 2 rejects the base.
        String sNatUserHomeLoc = OiixPathOps.getNativeCanonicalPath( System.getProperty("user.home") );
        String sNatLoc =  OiixPathOps.getNativeCanonicalPath(sLoc);
        if(oFileOps.areLocsSame( sNatUserHomeLoc, sNatLoc) )
        {
        	String warningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_HOME_SPECIFIED",sArgs);	
        	boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true");
        	if (!bGUI || isAPIMode) 
            {
            	OiiolTextLogger.appendText( warningMsg );
            }
        	else
        	{
        	int result = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), 
        			                             warningMsg, 
        			                             30, 
        			                             3, 
        			                             1, 
        			                             10 );
        	    if (result == 2)
        	 	   bValidLoc = false;	
        	}
        } 
      
        return bValidLoc;
    }
    
    

    private boolean isValidHomeLoc( String sLoc ) throws IOException
    {
        // A location that does not exist, an empty directory, or a missing inventory passes. An
        // existing file throws. A non-empty directory not registered in the inventory throws in
        // silent mode without force and otherwise goes through warnForcedInstall. A registered one
        // in install mode gets the saved-inventory and writability checks.
        boolean bValidLoc = true;

        File fLoc = new File( sLoc );

        if( fLoc.exists() )
        {
            String v_sLocNative= OiixPathOps.getNativeForm( sLoc );

            if( fLoc.isFile() )
            {
                String[] sArgs = { v_sLocNative, };
                throw new IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                                          "S_ERR_FILENAME_SPECIFIED",
                                                                                          sArgs ));
            }
            else if( fLoc.isDirectory() )
            {
                String[] dirList = fLoc.list();
                // list() returns null when the directory cannot be listed, and that case passes
                // like an empty directory.
                if( null != dirList && 0 < dirList.length )
                {
                    OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
                    OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();

                    if (null != oInventory )
                    {
                        OiiiOracleHomeInfo oHomeInfo = oInventory.getHomeWithLocation( sLoc );

                        if( null == oHomeInfo )
                        {
                            String[] sArgs = { v_sLocNative, };
                            String sMsg = "";
                            if (!isForceOrGUI())
                            {
                            	sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                        "S_ERR_NONEMPTY_HOME_SPECIFIED",
                                        sArgs );
                                throw new IOException( sMsg );
                            }
                            else // GUI Mode or Reset/forced directory
                            {
                            	String warningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_WARNING_NONEMPTY_HOME_SPECIFIED", sArgs );
                            	boolean bProceed = warnForcedInstall(sLoc, warningMsg);
                            	if( !bProceed )
                            	{
                            		bValidLoc = false;
                            	}
                            }
                        }
                        else if (m_vo.getSession().isInstallMode())
                        {
                        	// A missing home properties file is only logged, together with the
                        	// shiphome properties path under the stage directory.
                        	String sOHPropLoc = OiiiInstallAreaControl.getOHPropertiesFileLoc(sLoc);
                        	File f = new File(sOHPropLoc);
                        	if(!f.exists()) {
                            	// Log a message when the Oracle home properties file is missing.
                            	String sSHLoc = "";
                            	if (m_vo != null) { 
                            		OiisVariable oFromLoc = m_vo.getVariable( "FROM_LOCATION" );
                            		if (oFromLoc != null){
                            			String sLocation = (String)oFromLoc.getValue();
                            			String sStageDir = OiixPathOps.getParentDir( OiixPathOps.getStandardForm( sLocation ) );
                            			//getting the shiphome property file location
                            			sSHLoc = OiixPathOps.concatPath(sStageDir,"shiphomeproperties.xml");
                            		}
                            	}
                        		String sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OIIFW1001",new Object[]{sLoc, sSHLoc});
                            	OiiolTextLogger.appendText( sMsg );
                        	}
                            // The saved file is looked for at the home's
                            // inventory/ContentsXML/comps.new.xml; its presence fails silent runs
                            // without force and asks the user otherwise.
                            String s_compsNewLoc = OiixPathOps.concatPath(sLoc,"inventory");
                            s_compsNewLoc = OiixPathOps.concatPath(s_compsNewLoc,"ContentsXML");
                            s_compsNewLoc = OiixPathOps.concatPath(s_compsNewLoc,"comps.new.xml");
                            if ((s_compsNewLoc != null) && (s_compsNewLoc != "") && (new File(s_compsNewLoc)).exists()) 
                            {
                                if (!isForceOrGUI())
                                {
                            	    String sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                                               "S_SAVED_PATCHSET_INVENTORY_ERROR");
                                    throw new IOException( sMsg );
                                }
                                else // GUI Mode or Reset/forced directory
                                {
                                	String warningMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_SAVED_PATCHSET_INVENTORY_ERROR");	
                                	int result = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), warningMsg, 30, 3, 1, 10 );
                                	if (result == 2)
                                	{
                                		bValidLoc = false;
                                	}
                                }
                            }
                            // CRS homes are not checked for writability
                                if (!oHomeInfo.isCRSHome()) {
                                    try
                                    {
                                        // Any exception becomes OUI-35100 naming the location.
                                        // This check runs even after a rejected warning, so a
                                        // non-writable home throws instead of returning false.
                                        OiipgFileSystem.checkWritablePath(sLoc);
                                    }
                                    catch (Exception e) {
                      	                String sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                                                           "OUI-35100",
                                                                                                           new String [] {sLoc});
                	                throw new IOException( sMsg );
                                    }
                                }
                        }                        
                    }
                }
            }
        }

        return bValidLoc;
    }

    private boolean isValidCompositeHomeLoc(String sLoc) throws IOException
    {
        // Follows the same existence and file rules as isValidHomeLoc, but any existing directory,
        // empty or not, must be writable, and no inventory lookup is made.
        boolean bValidLoc = true;

        File fLoc = new File(sLoc);

        if (fLoc.exists()) {
            String v_sLocNative = OiixPathOps.getNativeForm(sLoc);

            if (fLoc.isFile()) 
            {
                String[] sArgs = { v_sLocNative, };
                throw new IOException(oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                                          "S_ERR_FILENAME_SPECIFIED",
                                                                                          sArgs));
            } 
            else if (fLoc.isDirectory()) 
            {
                try
                {
                    OiipgFileSystem.checkWritablePath(sLoc);
                }
                catch (Exception e) {
           	        String sMsg = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                                      "OUI-35100",
                                                                                      new String [] {sLoc});
           		    throw new IOException( sMsg );
                }                    
            }
        }

        return bValidLoc;
    }
    
    
    private long getLibrariesSize( String sStageDir )
    {
        // Sums the sizes of each entry of LIBS_LOC resolved against the stage directory;
        // doOperation checks half of this total against temp space.
        long lDirsTotalSize = 0;
        for ( int i = 0 ; i < OiiiTargetAreaControl.LIBS_LOC.length ; i++ ) {
            String sLoc = OiixPathOps.concatPath( sStageDir, OiiiTargetAreaControl.LIBS_LOC[i] );
            File fNew = new File( sLoc );
            lDirsTotalSize += OiixFileOps.getTotalFileSize( fNew, true );
        }
        return lDirsTotalSize;
    }
    
    private long getCompDefnSize( String sStageDir )
    {
        // Sizes the whole stage directory with the other flag value of getTotalFileSize; called
        // only for network sources.
        return OiixFileOps.getTotalFileSize( new File( sStageDir ), false );
    }

    private boolean isForceOrGUI()
    {
    	// True in GUI mode or when oracle.installer.force is true; decides whether a non-empty or
    	// saved-inventory home warns instead of failing.
    	boolean bGUI = (!OiicPullSession.isSilentMode());
    	boolean bForce = Boolean.getBoolean( "oracle.installer.force" );
    	return (bGUI || bForce);
    }

    private boolean warnForcedInstall( String sHomeLoc, String sWarningMsg )
    {
    	// With force set, no dialog is shown, the force option is logged and the result is true.
    	// In GUI mode without force, an answer of 2 returns false. isValidHomeLoc calls it only
    	// when isForceOrGUI holds.
    	boolean shouldProceed = true;
    	boolean bGUI = (!OiicPullSession.isSilentMode());
    	boolean bForce = Boolean.getBoolean( "oracle.installer.force" );

        if( !bForce && bGUI)
		{
        	int result = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), 
        			                             sWarningMsg, 
        			                             30, 
        			                             3, 
        			                             1,
        			                             10 );
	        if (result == 2)
	        {
	        	shouldProceed = false;
	        }
		}

        if(bForce)
        	OiiolTextLogger.appendText(oracle.sysman.oii.oiix.OiixResourceBundle.getString("S_LOG_FORCE_OPTION"));

        return shouldProceed;
    }
    
    /*
     * @see oracle.sysman.oii.oiif.oiifb.OiifbWizOperation#getNext()
     */
    public int getNext() {
        return m_nextInd;
    }
    /*
     * Calls a plugin to process post ORACLE_HOME operation 
     * specified by client
     */
    private void processOracleHomePlugin()
    {
        // The class named by oracle.installer.processOracleHomePlugin is loaded with Class.forName
        // and built through its no-argument constructor. It receives the variable owner, the
        // inventory when present, and the ORACLE_HOME value.
        String pluginClassName = System.getProperty("oracle.installer.processOracleHomePlugin");
        if(pluginClassName != null && pluginClassName != "")
        {
	        try
	        {
	            Class pluginClass = Class.forName (pluginClassName);
	            OiiiOracleHomePlugin plugin =  (OiiiOracleHomePlugin) pluginClass.newInstance();
	            if (plugin != null)
	            {
	                if (m_vo != null)
	                	plugin.setContext(m_vo);
	                
	                OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
	                OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
	                if (oInventory != null)
	                	plugin.setInstallInventory(oInventory);
	               
	                OiisVariable oOracleHome = m_vo.getVariable("ORACLE_HOME");
	                String sLoc = (String)oOracleHome.getValue();
	               
	                plugin.doOperation(sLoc); 
	            }        
	        }
	        catch (Exception e)
	        {
	            // Every failure, from loading to the plugin's own work, is printed and swallowed,
	            // so doOperation still returns 0.
	            e.printStackTrace();
	            // don't throw an exception but continue with loading as the hooks are not meant to 
	            // terminate the installation.
	        }
        }
    }
    
    // Sets the variable oracle_base with the value in inventory
    // This will be required to guide the Installer in setting 
    // other paths according to the value specified.
    private void setOracleBase()
    {
       // Called from initialize before any validation. If ORACLE_HOME is already in the inventory
       // with an ORACLE_BASE property and the ORACLE_BASE variable is still null, the stored base
       // is set and its value type marked as clone XML. A variable that already holds a value,
       // even an empty one, is left alone.
       OiisVariable oHomeLocVar = m_vo.getVariable( "ORACLE_HOME" );
       String OracleHome = (String)oHomeLocVar.getValue();
       OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
       OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
       if (null != oInventory )
       {
           OiiiOracleHomeInfo oHomeInfo = oInventory.getHomeWithLocation(OracleHome);
           if (oHomeInfo != null)
           {
               String oBase = oHomeInfo.getAdditionalOracleHomeProperty("ORACLE_BASE");
               if ((oBase != null) && (oBase != ""))
           {
               OiisVariable oOracleBaseName = m_vo.getVariable("ORACLE_BASE");
               try {
                  String oBaseVal = (String)oOracleBaseName.getValue();
                  if (oBaseVal == null)
                  {
                         oOracleBaseName.setValue(oBase); 
                         oOracleBaseName.setValueTypeAsCloneXML();
                  }
               }
               catch (Exception e)
               {
                       // Failures while reading or setting the variable are only logged, so
                       // initialize never fails on this seeding.
                       OiiolTextLogger.appendException(e);
               }
             }
           }
      }
    }
}
