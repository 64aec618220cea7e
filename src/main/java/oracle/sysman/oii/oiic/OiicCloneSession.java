package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwCloneDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterChecksWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwHostNameWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwOCMInfoWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateOraHomeVarsWCCE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageInvEntryNotFoundException;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilWinActions;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisComputeAtCloneVars;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiicCloneSession extends OiicPullSession {
    private OiisComputeAtCloneVars	m_oComputeAtCloneVars;

    protected class OiifwCloneModeInvSetupWCCE implements OiifbCondWizOperation {
        private OiisVariableOwner 	m_vo 				= null;
        private int 				m_nextInd 			= -1;

        private static final String S_PRECLONE_CHECK = "PRECLONE_CHECK";
        private static final String S_LIBRARIES = "LIBRARIES";
        private static final String S_SCRIPTS = "SCRIPTS";
        private static final String S_TEMPLATES = "TEMPLATES";


        public OiifwCloneModeInvSetupWCCE(OiisVariableOwner vo, int nextInd) {
            m_vo = vo;
            m_nextInd = nextInd;
        }

        private void loadInstallPropertiesFile() {

            try {
                OiiiInstallAreaControl iac = getInstallAreaControl();
                String destdir = iac.getScriptsLoc(OiicCloneSession.this.getOHIndex());
                File dir = new File(destdir);
                String[] files = dir.list();
                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".properties");
                    }
                };
                files = dir.list(filter);

                for (int i = 0; i < files.length; i++) {
                    String name = files[i];
                    name = OiixPathOps.concatPath(destdir, name);
                    OiiolTextLogger.appendText("loading install properties filename: " + name);
                    Properties props = new Properties();
                    // The stream is closed only after every property has been copied, so an
                    // exception in load leaves it open; the outer catch only logs, and the
                    // remaining files are then skipped.
                    FileInputStream fs = new FileInputStream(name);
                    props.load(fs);

                    //transfer properties into System properties
                    Properties sysProps = System.getProperties();

                    Enumeration propNames = props.propertyNames();
                    while (propNames.hasMoreElements()) {
                        String propName = (String) propNames.nextElement();
                        String propValue = (String) props.get(propName);

                        OiiolTextLogger.appendText("Set " + propName + " to " + propValue, OiiolTextLogger.LOG_DETAILED);

                        // Each property goes straight into the JVM-wide System properties, so a
                        // later file overrides an earlier one with the same key, and later
                        // System.getProperty checks in this session see these values.
                        sysProps.put(propName, propValue);
                    }
                    fs.close();
                }
            }
            catch (Exception error) {
                OiiolTextLogger.appendText(error.toString(), OiiolTextLogger.LOG_DETAILED);
            }
       }

        public void initialize() throws OiifbEndIterateException {
            OiisVariable homeVar = m_vo.getVariable("ORACLE_HOME");
            String sHomeLoc = (String)homeVar.getValue();
            OiisVariable homeNameVar = m_vo.getVariable("ORACLE_HOME_NAME");

            // the COMPOSITE_HOME variable was set during the earlier setup inv operation
            OiisVariable chVar = m_sessionContext.getVariable( "COMPOSITE_HOME");
            String compositeHome = (String)chVar.getValue();

            // the COMPOSITE_HOME_TYPE variable was set during the earlier setup inv operation
            OiisVariable chTypeVar = m_sessionContext.getVariable( "COMPOSITE_HOME_TYPE");
            String compositeHomeType = (String)chTypeVar.getValue();

            // check whether the oracle home variables required for cloning has been set.
            // if we haven't got them, throw the exception to exit the installer. Do not allow
            // user to provide home information from the command prompt
            String sHomeName = (String)homeNameVar.getValue();
            boolean b_AllValuesProvided = true;
            Object[] args = null;

            //target
            if (sHomeLoc==null || sHomeLoc.length() == 0) {
                b_AllValuesProvided = false;
                args = new Object[] { "ORACLE_HOME" };
            }
            if (sHomeName==null || sHomeName.length() == 0) {
                // A missing ORACLE_HOME_NAME is an error unless oracle.installer.defaultHomeName
                // is "true", in which case a unique default name is generated instead.
                if(!System.getProperty("oracle.installer.defaultHomeName", "false").equals("true")){
                    // When ORACLE_HOME is also missing, the message arguments name both variables
                    // so one error reports everything.
                    if(b_AllValuesProvided == false)
                        args = new Object[] { "ORACLE_HOME", "ORACLE_HOME_NAME" };
                    else{
                        b_AllValuesProvided = false;
                        args = new Object[] { "ORACLE_HOME_NAME" };
                    }
                }else{
                    try {
                        homeNameVar.setValue(getDefaultHomeName());
                    } catch (OiisVarSettingException e) {
                        e.printStackTrace();
                    } catch (OiifbCancelException e) {
                        e.printStackTrace();
                    }
                    sHomeName = (String)homeNameVar.getValue();
                }
            }

            if (!b_AllValuesProvided) {
                // we haven't got all the required variables set, throw an exception to
                // exit the installer
                String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                            "S_VAR_NOT_SET_CLONE",
                                                            args);
                OiiolTextLogger.writeToLogAndConsole(sMsg);
                throw new OiifbEndIterateException(sMsg);
            }

         	try {
                    OiisVariable oNodeNames = m_vo.getVariable("CLUSTER_NODES");

                    // Only fills CLUSTER_NODES when nothing set it, so a user-given list, even an
                    // empty one, is kept.
                    if (!oNodeNames.isValueSet()) {
                        // set default value of empty array to prevent constraint
                        oNodeNames.setValue( new String[0]);
                        // set this as system value to avoid constraint activation
                        oNodeNames.setAdvice(false); // system value
                    }
                }
            	catch(Throwable e) {
                    e.printStackTrace();
                    // Any failure here ends the iteration, with the exception text as the message.
                    throw new OiifbEndIterateException( "" + e);
                }

            String sCompsXMLLoc = OiiiInstallAreaControl.getXMLCompsFileLoc( sHomeLoc);

            File cf = new File( sCompsXMLLoc);
            // The comps XML file under the given home is the minimum evidence that the location
            // holds a home that can be cloned; without it the clone stops.
            if (!cf.exists()) {
                //at least the comps file should exist
                String []sArgs = new String[1];
                sArgs[0] = sHomeLoc;
                String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                            "S_ERR_CLONE_OH_LOC",
                                                            sArgs);
                // This is a fatal error
                OiiolTextLogger.writeToLogAndConsole(sMsg);
                throw new OiifbEndIterateException( sMsg);
            }
            // Resets the modified time of the comps file before the home is attached to the
            // inventory.
            OiixFileOps.setFileModifiedTime( sCompsXMLLoc, -1L);

            // Cluster detection is switched off for the whole clone before the home is attached.
            OiipgDetectCluster.setClusterEnabled( false);

            OiiiOracleHomeInfo homeInfo = null;

            try {
                // attach the cloned home to the inventory
                homeInfo = m_installInv.attachHomeEx( (String)homeNameVar.getValue(),
                                                    (String)homeVar.getValue(),
                                                    0,
                                                    new int[] { 0 },
                                                    compositeHome,
                                                    compositeHomeType);

                // Runs right after the attach, so CLUSTER_NODES always holds an array (user value
                // or empty) before updateOHProperties reads it.
                setClusterNodes(homeInfo);

                // For Cloning set LocalNode null/empty so that it gets refreshed later
                ((OiicSessionContext)m_vo).setLocalNodeName(null);

                // As the remote nodes are not known at this time we set the value of the
                // variable to an empty array.
                String[] oEmptyArray = new String[0];
                OiisVariable oRemoteNodeNames = m_vo.getVariable("REMOTE_NODES");
                oRemoteNodeNames.setValue( oEmptyArray);

            } catch (OiiiMultipleSOHException mSOHe) {
                // A multiple-SOH conflict is shown to the user as is and ends the clone.
                OiifmAlert.displayError( mSOHe.getErrorMessage());
                throw new OiifbEndIterateException( mSOHe.getErrorMessage());
            }
            catch (Throwable t) {
                // Any other failure treats its message as a MessageFormat pattern and fills {0}
                // with the home-type string of type 0, the same type used for the attach.
                String sErr = t.getMessage();
                int nHomeType = 0;
                String[] sArgs = new String[1];
                sArgs[0] = OiiiOracleHomeInfo.getHomeTypeString(nHomeType);
                String sErrMsg = MessageFormat.format( sErr, sArgs);
                OiifmAlert.displayError( sErrMsg);
                throw new OiifbEndIterateException( "" + t);
            }
            try {
                // Points LOG_LOCATION at the "cfgtoollogs" folder inside the cloned home, for
                // example "/u01/home" becomes "/u01/home/cfgtoollogs"; a failure is only printed.
                OiisVariable logLocVar = m_vo.getVariable("LOG_LOCATION");
                logLocVar.setValue(OiixPathOps.concatPath( sHomeLoc, "cfgtoollogs"), true);
                OiiolTextLogger.setConfigLogLoc( sHomeLoc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setOHIndex must run before loadInstallPropertiesFile and the library, template and
            // script steps, since they all locate files through getOHIndex().
            setOHIndex( homeInfo.getIndex());

            // Runs before the ORACLE_BASE check below, so a properties file in the home's scripts
            // location can set oracle.installer.useORACLE_BASE.
            loadInstallPropertiesFile();

    		// check whether the oracle base variable required for cloning has been set.
    		// if we haven't got them, throw the exception to exit the installer. Do not allow
    		// user to provide base information from the command prompt
            String useOB = System.getProperty("oracle.installer.useORACLE_BASE");
            // ORACLE_BASE is required only when oracle.installer.useORACLE_BASE is "true",
            // compared without regard to case.
            if(useOB!=null && useOB.equalsIgnoreCase("true"))
            {
                OiisVariable oBaseVar = m_vo.getVariable("ORACLE_BASE");
                String sBaseLoc = (String)oBaseVar.getValue();
                if (sBaseLoc==null || sBaseLoc.length() == 0) {
                    b_AllValuesProvided = false;
                    args = new Object[] { "ORACLE_BASE" };
                }
            }

            // b_AllValuesProvided can only be false here through the ORACLE_BASE check, since the
            // earlier check already threw.
            if (!b_AllValuesProvided) {
                // we haven't got all the required variables set, throw an exception to
                // exit the installer
                String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                            "S_VAR_NOT_SET_CLONE",
                                                            args);
                OiiolTextLogger.writeToLogAndConsole(sMsg);
                throw new OiifbEndIterateException(sMsg);
            }

            updateOHProperties(homeInfo);

            // Platform group -3 gets registry entries and context set up; an IOException there is
            // only logged as OUI-5100 and cloning goes on.
            if (OiixPlatform.isPlatInGroup(-3, OiixPlatform.getCurrentPlatform())) {
                try {
                    boolean bOldStyleReg = OiixOraparam.createOldStyleRegEntries();
                    OiipgOracleHomes.setupRegEntriesAndContext( m_sessionContext, bOldStyleReg);
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                    String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-5100", new String[] {ioe.getMessage()});
                    OiiolTextLogger.appendText( sMsg);
                }
            }

            // Components not marked clonable stop the clone, unless oracle.installer.forceClone is
            // "true"; in that case they are listed in the log and the clone continues.
            Vector vNonClonable = getNonClonableComps( homeInfo.getIndex());
            if ((vNonClonable != null) && !vNonClonable.isEmpty()) {
                OiiolTextLogger.appendText( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COMPS_NOT_CLONABLE"));
                Enumeration enumComps = vNonClonable.elements();
                while (enumComps.hasMoreElements()) {
                    OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) enumComps.nextElement();
                    OiiolTextLogger.appendText( "\t" + icie.getFullDisplayName());
                }

                String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_HOME_NOT_CLONABLE", new Object[] {sHomeLoc});
                if (!isForceClone()) {
                    throw new OiifbEndIterateException(sMsg);
                }
                // Otherwise let user know that installation should continue.
                OiiolTextLogger.appendText( sMsg);
                sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes","S_FORCE_CLONE_HOME_NOT_CLONABLE");
                OiiolTextLogger.appendText( sMsg);
            }

    	    // Libraries, then templates, then scripts, all under the oraparam PRECLONE_CHECK
    	    // section; the first failure ends the iteration and the later steps do not run.
    	    try {
				updateLibraries();
			} catch (IOException e) {
				throw new OiifbEndIterateException( e);
			}

    	    try {
				saveTemplates();
			} catch (IOException e) {
				throw new OiifbEndIterateException( e);
			}

			try {
				saveScripts();
			} catch (IOException e) {
				throw new OiifbEndIterateException( e);
			} catch (OiifbCancelException e) {
				throw new OiifbEndIterateException( e);
			} catch (OiitTargetLockNotAvailableException e) {
				throw new OiifbEndIterateException( e);
			} catch (OiixJarModifyException e) {
				throw new OiifbEndIterateException( e);
			} catch (OiiiStageInvEntryNotFoundException e) {
				throw new OiifbEndIterateException( e);
			}
        }

    	/**
    	 * Adds the libraries from the PRECLONE_CHECK LIBRARIES directory to the cloned home; an
    	 * empty setting skips the step.
    	 */
    	private void updateLibraries() throws IOException {
    		// Add the libraries from the oraparam PRECLONE_CHECK section to the cloned home

    		String sLibsDirectory = OiixOraparam.getOraparamProfileString( S_PRECLONE_CHECK, S_LIBRARIES, "");
    		if (sLibsDirectory.length() <= 0) {
    			return;
    		}

    		// log that we are adding libraries to the home being cloned
    		OiiolTextLogger.appendText(
    				OiixResourceBundle.getString(
    						"oracle.sysman.oii.oiir.OiirRuntimeRes",
    						"S_CLONE_UPDATE_LIBRARIES",
    						new Object [] {
    								OiixPathOps.getNativeCanonicalPath( sLibsDirectory)}));

    		// Add the library entries to the home being cloned
    		int homeIdx = getOHIndex();
    		// The returned list holds the libraries that could not be added, so an empty list
    		// means success.
    		ArrayList al = m_installInv.addLibrariesToHome(sLibsDirectory, homeIdx, true);
    		int nCnt = al.size();

    		if (nCnt > 0) {
    			// We encountered some libraries which we could not add
    			StringBuffer sb = new StringBuffer("");
    			// Joins the names with ",\n" between them and no trailing separator; for ["a","b"]
    			// the text is "a,\nb".
    			for (int i = 0; i < nCnt; i++) {
    				sb.append( (String) al.get( i));
    				if ((i+1) < nCnt) {
    					sb.append(",\n");
    				}
    			}
    			OiiiOracleHomeInfo homeInfo = m_installInv.getHomeInfo(homeIdx);
    			String [] args = new String [] {sLibsDirectory, homeInfo.getLocation(), sb.toString()};
    			throw new IOException( OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_LIBRARIES_NOT_ADDED", args));
    		}
    	}

		/**
		 * Saves the stage inventory from products.xml in the PRECLONE_CHECK SCRIPTS directory into
		 * the cloned home. Unlike the other two steps, a directory that does not exist is also
		 * skipped.
		 */
		private void saveScripts() throws IOException, OiifbCancelException, OiixJarModifyException, OiiiStageInvEntryNotFoundException, OiitTargetLockNotAvailableException {
			// Update scripts from the oraparam PRECLONE_CHECK section during cloning

			String sScriptsDir = OiixOraparam.getOraparamProfileString( S_PRECLONE_CHECK, S_SCRIPTS, "");
			if ((sScriptsDir.length() > 0) && new File( sScriptsDir).exists()) {
				OiiolTextLogger.appendText(
						OiixResourceBundle.getString(
								"oracle.sysman.oii.oiir.OiirRuntimeRes",
								"S_CLONE_UPDATE_SCRIPTS",
								new Object [] {
										OiixPathOps.getNativeCanonicalPath( sScriptsDir)}));
				sScriptsDir = OiixPathOps.getStandardForm( sScriptsDir);

				// Update scripts from products.xml
				int iHomeIndex = getOHIndex(); // New home index
				// get installation control area
				getInstallAreaControl();
				String sStageInvLoc = OiixPathOps.concatPath( sScriptsDir, "products.xml");

				OiiiSourceAccess oSrcAcc = new OiiiSourceAccess( sStageInvLoc, null);
				OiiiStageInventory si = oSrcAcc.getStageInventory();
				try {
				    m_installInv.saveHomeStageInventory( iHomeIndex, si, sScriptsDir, true);
				} finally {
				    // The source access is disposed even when saving fails.
				    oSrcAcc.dispose();
				}
			}
		}

    	/**
    	 * Copies the PRECLONE_CHECK TEMPLATES directory into the cloned home's templates location;
    	 * an empty setting skips the step.
    	 */
    	private void saveTemplates() throws IOException {
    		// Copy templates from the oraparam PRECLONE_CHECK section during cloning

    		String sTemplatesDirectory = OiixOraparam.getOraparamProfileString( S_PRECLONE_CHECK, S_TEMPLATES, "");
    		if (sTemplatesDirectory.length() <= 0) {
    			return;
    		}

    		OiiolTextLogger.appendText(
    				OiixResourceBundle.getString(
    						"oracle.sysman.oii.oiir.OiirRuntimeRes",
    						"S_CLONE_UPDATE_TEMPLATES",
    						new Object [] {
    								OiixPathOps.getNativeCanonicalPath( sTemplatesDirectory)}));

    		String sDestDir = getInstallAreaControl().getTemplatesLoc( getOHIndex());
    		OiixFileOps.copyDir(
    				new File( sTemplatesDirectory),
    				new File( sDestDir),
    				true);
		}

		private boolean isForceClone() {
            String sForceClone = System.getProperty("oracle.installer.forceClone", "false");
            // Only "true", in any case, enables force clone; any other value or no value means
            // false.
            return (Boolean.valueOf( sForceClone)).booleanValue();
		}

		/**
		 * All the work is done in initialize; this only tells the wizard the direction, 1 going
		 * back and 0 going forward.
		 */
		public int doOperation(boolean back) throws OiifbEndIterateException {
            if (back) {
                return 1;
            }else {
                return 0;
            }
        }

        public void dispose() {
            // Clears the enclosing session's compute-at-clone list, not a field of this operation.
            m_oComputeAtCloneVars = null;
        }

        /**
        * Finalize override to ensure all references are removed
        */
        public void finalize() {
         	dispose();
        }

        public String getName() {
            return this.getClass().getName();
       	}

       	public int getNext() {
            return m_nextInd;
        }

        private Vector getNonClonableComps( int homeIndex) {
        	// Reads the components of the given home from the install area's inventory.
        	Enumeration enumComps = getInstallAreaControl().getInstallInventory().getAllComps( homeIndex);
        	Vector vNonClonable = new Vector();

        	while (enumComps.hasMoreElements()) {
        		OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) enumComps.nextElement();
        		if (!icie.isClonable()) {
        			vNonClonable.addElement( icie);
        		}
        	}

        	return vNonClonable;
        }
    }

    public OiicCloneSession(OiicInstaller install, boolean silentMode) throws OiifbEndIterateException {
        super(install, silentMode);
        // The session context must exist before setAreaControls, which reads and writes clone
        // variables through initSessionCloneVars.
        m_sessionContext = new OiicSessionContext( this);
        setAreaControls(null);
   	}

    public OiicCloneSession(OiicInstaller install) throws OiifbEndIterateException {
        this( install, false);
    }

    /**
     * Creates the ORACLE_BASE directory if it is missing; an existing path must be a directory.
     * The native path computed here is never used afterwards.
     */
    private void validateOraBase( String oracleBasestring) throws IOException {
    	File oracleBase = new File(oracleBasestring); // Create as File
    	oracleBasestring = OiixPathOps.getNativeCanonicalPath( oracleBasestring); // Get in native form
    	if(!oracleBase.exists()) {
    		if(!OiixFileOps.mkdirs(oracleBase)) {
                throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                               "S_ERROR_CREAT_BASELOC_REASON"));
    		}
    	}else { // The directory exists - check if it is a directory
    			// An exception has already been thrown if the dir/file is not writable
    			// by checkWritablePath.
    		if(!oracleBase.isDirectory()) {
                throw new IOException( OiixResourceBundle.getString(
                                           "oracle.sysman.oii.oiir.OiirRuntimeRes","S_ERROR_BASELOC_DIR"));
    		}
    	}

    }

    /**
     * Makes sure ORACLE_BASE is writable, exists as a directory, and stores it back in unexpanded
     * canonical form. A failure to set the variable is only printed.
     */
    private void updateOracleBase() throws IOException {

        // Validate the oracle base location and store it back in the session context
        OiisVariable obVar;
        String oracleBasestring;
        try {
            obVar = m_sessionContext.getVariable("ORACLE_BASE");

            // Copy the variable into oracleBasestring
            oracleBasestring = (String)obVar.getValue();

            // Check the path to make sure we can write the file.
            // This will not make the dir. just check.
            try {
                oracleBasestring = OiipgFileSystem.checkWritablePath( oracleBasestring);
            }catch(OiipgPathException pge) { // Get a diagnostic message.
                throw new IOException(pge.getMessage() + System.getProperty("line.separator") + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                               "S_ERROR_CREAT_BASELOC_REASON"));
            }

            try {
            	validateOraBase(oracleBasestring); // Validate the base dir
            	oracleBasestring = OiixPathOps.getUnexpandedCanonicalPath( oracleBasestring);
                try {
                	// Assign the validated value
                    obVar.setValue(oracleBasestring, true);
                } catch (OiifbCancelException e) {
                    e.printStackTrace();
                }catch (OiisVarSettingException vse) {
                    vse.printStackTrace();
                }
            }catch(NullPointerException npe) {
                throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                               "S_ERROR_OPEN_BASELOC"));
            }

        }catch(IOException ioe) { // Catch any exception from checking for
                                  // writablility of path or validation of dir
                                  // and rethow.
            throw ioe;
        }

    }

    /**
     * The UI manager's session and the actions phase are set up before the inherited access
     * objects are built; ORACLE_BASE is only checked when useORACLE_BASE is "true".
     */
    public void setupOHAccessObjects() throws IOException,
                                              ClassNotFoundException,
                                              OiisCompLoadingException,
                                              OiitTargetLockNotAvailableException {
        OiifbUIManager.setSession(this);
        getPgActionsPhase().initialize();

        super.setupAccessObjects();

        String s =  System.getProperty("oracle.installer.useORACLE_BASE");
        if(s!=null && s.equalsIgnoreCase("true"))
          updateOracleBase();

        // do the platform optimization once the access objects are created
        OiixPlatform.optimize();
    }

    /**
     * The order of this list is the order of the wizard. Each step gets the next index (1 upward)
     * through ++j; the components engine and the later phases take no index.
     */
    public Vector getIterElements() {
        Vector iterEls = new Vector();
        int j = 1;
        OiifwInvLocWCCE setupInv = new OiifwInvLocWCCE(this.m_sessionContext, j, 1);
        iterEls.addElement(setupInv);
        OiicInvSetupWCCE setupHomeInv = new OiicInvSetupWCCE(m_sessionContext, ++j);
        iterEls.addElement(setupHomeInv);
        // The clone inventory step has to come after home inventory setup, which sets
        // COMPOSITE_HOME and COMPOSITE_HOME_TYPE, and before validating the home variables.
        OiifwCloneModeInvSetupWCCE cloneInv = new OiifwCloneModeInvSetupWCCE(this.m_sessionContext,
                                                                    ++j);
        iterEls.addElement(cloneInv);
        OiifwValidateOraHomeVarsWCCE validateHomeVars = new OiifwValidateOraHomeVarsWCCE(this.m_sessionContext, ++j);
        iterEls.addElement(validateHomeVars);
        OiicInstOHSetupWCCE setupAccess = new OiicInstOHSetupWCCE(this.m_sessionContext, ++j);
        iterEls.addElement(setupAccess);
        OiifwOCMInfoWCDE setupOCM = new OiifwOCMInfoWCDE(this.m_sessionContext, ++j);
        iterEls.addElement(setupOCM);

        OiifwCloneDepCalcWCCE depCalc = new OiifwCloneDepCalcWCCE(this.m_sessionContext, ++j);
        iterEls.addElement(depCalc);
        // cluster checks run after the dependency calculation
        OiifwClusterChecksWCCE oClusterChecks = new OiifwClusterChecksWCCE(this.m_sessionContext, ++j);
        // Cluster checks are added after the dependency calculation, as noted.
        iterEls.add(oClusterChecks);

        OiifwHostNameWCDE hostNameWCDE = new OiifwHostNameWCDE(this.m_sessionContext, ++j);
        iterEls.addElement(hostNameWCDE);
        OiicCompsWizEngine compsWizEngine = new OiicCompsWizEngine(this);
        iterEls.addElement(compsWizEngine);
        // cluster session variables are handled after the components engine
        OiifwClusterSessionVarWCCE clusterSessionVar = new OiifwClusterSessionVarWCCE(m_sessionContext);
        iterEls.addElement(clusterSessionVar);

        OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE(this);
        // The actions phase is registered with the session before being added, so the session can
        // reach it.
        setActionsPhaseWCDE(actionsPhase);
        iterEls.addElement(actionsPhase);

        OiicInstPostActionsPhase postActionsPhase = new OiicInstPostActionsPhase(this);
        iterEls.addElement(postActionsPhase);

        return iterEls;
    }

    /**
     * Initializes some of the session members. This method should be called after
     * setting up the namespaces and namespace table for this session.
     * @throws OiifbEndIterateException
     */
    public void initSession() throws OiifbEndIterateException {
        // A fresh namespace table is created with only the session context, replacing any earlier
        // one.
        m_namespaceTable = new Hashtable();
        m_namespaceTable.put(m_sessionContext, new Hashtable());
        m_sessionContext.setVariables();

        setSessionMode("Clone");

        setUnixGroupName( m_sessionContext);
        setInventoryLocation( getInvLoc());

        // Pre-tasks that should be done at the clone mode
        try {
            OiisVariable homeVar = m_sessionContext.getVariable( "ORACLE_HOME");
            OiisVariable fromLocVar = m_sessionContext.getVariable( "FROM_LOCATION");
            String sHomeLoc = (String)homeVar.getValue();
            // FROM_LOCATION points at the comps XML file of the home being cloned, and the
            // compute-at-clone list is read from inventory/Scripts/computeAtCloneVars.txt under
            // ORACLE_HOME.
            String invDir = OiixPathOps.concatPath( sHomeLoc, "inventory");
            String sCompsFileLoc = OiiiInstallAreaControl.getXMLCompsFileLoc( sHomeLoc);
            fromLocVar.setValue(sCompsFileLoc);
            fromLocVar.setAdvice(true);

            // load the list of variables to be computed at clone time
            String scriptsDir = OiixPathOps.concatPath(invDir, "Scripts");
            String sComputeAtCloneVarsList = OiixPathOps.concatPath( scriptsDir, "computeAtCloneVars.txt");
            m_oComputeAtCloneVars = new OiisComputeAtCloneVars(sComputeAtCloneVarsList);
        } catch(Throwable e) {
            e.printStackTrace();
        }


        OiiodDepEngine depEngine = new OiiodDepEngine(this);
        setDepEngine( depEngine);
    }

    public OiisComputeAtCloneVars getComputeAtCloneVarsList() {
        return m_oComputeAtCloneVars;
    }

    /**
    * Sets up the inventory location and the install area control for the clone session.
    *
    * The inventory location comes from the custom inventory property, the given location
    * or the inventory pointer file, in that order.
    */
    public void setAreaControls( String sInvLoc) throws OiifbEndIterateException {

        // Runs only once; a location that is already set makes later calls do nothing.
        String invLoc =  getInvLoc();
        // if we have already come here and initialised the session correctly, there is
        // nothing left to be done.
        if ( invLoc != null) {
            return;
        }
        try {

            // The location is taken, in order, from oracle.installer.custom_inventory when
            // non-empty, then from sInvLoc, then from the inventory pointer file.
            if ((invLoc = System.getProperty("oracle.installer.custom_inventory")) != null && invLoc.length() > 0) {
                // If the custom_inventory is set then we have everything we need to continue.
                setInvLoc( invLoc);
            } else if (sInvLoc != null)
            // propagate the location that is set earlier
            {
                setInvLoc( sInvLoc);
            } else {
                OiipgPropertyLoader pl = new OiipgPropertyLoader();
                setInvLoc( pl.getLocationFileLoc());
            }
            invLoc = getInvLoc();

            if ( invLoc != null) {
                // Throws OiipgPathException for a location that is not writable; this is handled
                // by the last catch below.
                OiipgFileSystem.checkWritablePath( invLoc);

                // Create the install area control for the inventory location.
                OiiiInstallAreaControl.initAreaControl( invLoc);

                // Now we can set up the install inventory.
                OiiiInstallAreaControl targetAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
                m_installInv = targetAreaControl.getInstallInventory();
                // Without an install inventory, the location is reset to null so a later call
                // tries again.
                if (m_installInv != null) {
                	// everything is ok, let's save our install area control
                    setTargetAreaControl(targetAreaControl);
                    String logLoc = targetAreaControl.genFileSysLoc( "logs");
                    // The actions log is renamed and written as "cloneActions" under the
                    // inventory's logs folder.
                    OiiolTextLogger.renameInstallActionsLog(logLoc, "cloneActions");
                    OiiolTextLogger.setLogLoc(logLoc, "cloneActions");
                    boolean bIsAPI = isAPIMode();
                    boolean bUseCustomLog = false;

                    //defaults can be over written here
                    String sCustomLogLoc = System.getProperty("oracle.installer.log_loc");
                    // A log_loc property overrides the log folder only when it differs from the
                    // inventory root, ignoring case.
                    if( null != sCustomLogLoc  && !targetAreaControl.getAreaRoot().equalsIgnoreCase( sCustomLogLoc))
                    {
                    	logLoc = sCustomLogLoc;
                    	bUseCustomLog = true;
                    }

                    // In API mode a custom log folder from the API installer wins; if setting it
                    // fails, logging falls back to logLoc.
                    if(bIsAPI && null != OiicAPIInstaller.getHandleToAPIInstaller().getCustomLogDir())
                    {
                    	OiicAPIInstaller installerInst = OiicAPIInstaller.getHandleToAPIInstaller();
                    	try {
							logLoc = installerInst.getCustomLogDir();
							OiiolTextLogger.setLogLoc(installerInst.getCustomLogDir(), installerInst.getCustomLogFileName(), installerInst.getCustomLogFileExtn(), installerInst.getCustomLevel(), installerInst.getCustomFormatter());
							bUseCustomLog = true;
						} catch (IOException e) {
							OiiolTextLogger.setLogLoc(logLoc);
							bUseCustomLog = false;
						}
                    }
                    // The condition is true whenever invLoc is non-null, which is always the case
                    // inside this block.
                    if( bIsAPI
                        && (invLoc != null
                           || invLoc.length() > 0) )
                    {
                    	if(bUseCustomLog)
                        	setupDuplicateStreamsForLog(logLoc);
                    	else
                    	{
                    		setInvLoc(invLoc);
                    		setupDuplicateStreams();
                    	}
                    }

                    // The log location message is shown unless oracle.installer.ignoreLogMsg is
                    // true.
                    if(Boolean.getBoolean("oracle.installer.ignoreLogMsg") == false)
                    {
                        String logStr = OiixResourceBundle.getString("S_LOG_LOC_PROMPT");
                        String curLogFile = OiiolTextLogger.getCurLogFileName();
                        if(curLogFile!=null && curLogFile.length() > 0)
                        {
                                String arr[] = {curLogFile};
                                OiiolTextLogger.writeMessageToConsole( MessageFormat.format(logStr,arr));
                        }
                    }

                    OiiolTextLogger.setSilentInstallErrLog( logLoc);

                    OiiolTextLogger.appendText( new StringBuffer(
                    	OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    								 "S_TL_INSTVER")).append(
    		    OiicBaseApp.getInstallerVersion().toString()).append(
    		 					System.getProperty("line.separator")).toString());
                    // Clone variables are set up only once the inventory and logs are in place.
                    initSessionCloneVars();
                } else {
                    invLoc = null;
                }
            }
            setInvLoc( invLoc);
        } catch (IOException ioe) {
            // Make sure that the inventory location is reset to null
            setInvLoc( null);
        } catch (OiipgPathException pge) { // Get a diagnostic message.
            // There may be an empty zero length file which has been created.
            // If so then remove it.
            if (pge.getLevel() == OiipgPathException.INVALID_PATH) {
                File f = new File(invLoc);
                f.delete();
            }

            Object[] args = new Object[] { invLoc };
            String sMsg = OiixResourceBundle.getString(
                              "oracle.sysman.oii.oiir.OiirRuntimeRes",
                              "S_INV_START_SETUP_ERR",args);
            throw new OiifbEndIterateException(sMsg);
        }
    }

    // Clone specific - if the user has not set CLUSTER_NODES, it is set to an empty list.
    private void setClusterNodes(OiiiOracleHomeInfo homeInfo) throws OiisVarSettingException, OiifbCancelException {
        // In API mode CLUSTER_NODES is left as it is.
        if (isAPIMode()) {
            return;
        }

        OiisVariable nodesVar = m_sessionContext.getVariable("CLUSTER_NODES");
        if (nodesVar.isValueSetByUser()) {
            // If the user has set this value from CLI we use that,
            // even if he gives an empty list.
        } else {
            // If user has not set anything from the CLI then we use an empty list.
            String[] oEmptyArray = new String[0];
            nodesVar.setValue(oEmptyArray);
        }
    }

    private void updateOHProperties( OiiiOracleHomeInfo homeInfo) {
    	if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
    		OiiolTextLogger.appendText( "Entering OiicCloneSession.updateOHProperties", OiiolTextLogger.LOG_TRACE);
    	}

        OiisVariable crsVar = m_sessionContext.getVariable( "CRS");

        // The CRS flag comes from the home info, unless the user set CRS; then only the exact
        // string "true" means true.
        boolean bCRS = homeInfo.isCRSHome();
        // we get the CRS info from variable only when it's set by the user, otherwise we use
        // the value from the home info
    	if(crsVar.isValueSetByUser()) {
            String sCRS = crsVar.getValueAsString();
            if(sCRS.equals("true"))
                bCRS = true;
            else
                bCRS = false;
        }
        homeInfo.setCRSHome( bCRS);

        OiisVariable nodesVar = m_sessionContext.getVariable("CLUSTER_NODES");
        // Only a node list set by the user replaces the one in the home info.
        if (nodesVar.isValueSetByUser()) {
            String[] sClusterNodes = (String[]) nodesVar.getValue();
            homeInfo.setNodeList( sClusterNodes);
        }

        /*
         * during clone if oracle.installer.cfs is set, setting local node to null otherwise
         * home xml file will set a local entry.
         */
        String localNode = (String) m_sessionContext.getVarValue("LOCAL_NODE");
        // With oracle.installer.cfs true the local node is cleared, so the home XML gets no local
        // entry.
        if( Boolean.getBoolean("oracle.installer.cfs") == true)
     	   localNode = null;
     	homeInfo.setLocalNode( localNode);

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
            OiiolTextLogger.appendText( "Exiting OiicCloneSession.updateOHProperties" +
                                        homeInfo.toString(), OiiolTextLogger.LOG_TRACE);
        }
    }// updateOHProperties()

    public void saveWinActionsXML( OiiiInstallInventory inv) {

        // Runs only on Windows, and only when the actions XML file already exists in the cloned
        // home's inventory folder.
        if ( !OiixFunctionOps.isPlatformWindows())
            return;

         String sHomeInvLoc = OiixPathOps.concatPath( inv.getHomeLocation( getOHIndex()),
                                                   "inventory");
         // Get the standard name of the xml file. Then check if the xml file
         // exists in the destination before going ahead.
        String sWinXmlTargetLoc = OiilWinActions.getWinActionsFileName( sHomeInvLoc);
        if( !( new File( sWinXmlTargetLoc)).exists()) {
            // If it does not exist at the destination then there is nothing to
            // do !! Just return.
            return;
        }

        Vector vComps        = inv.getAllCompsVect( getOHIndex(),
                                                     OiixPlatform.getCurrentPlatform());
        OiiiCompInstallID[] cidArray = new OiiiCompInstallID[ vComps.size()];

        for( int i = 0; i < vComps.size(); ++i) {
            OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)vComps.elementAt( i);
            cidArray[ i] = ie.getCompInstallID();
        }
        OiilWinActions.saveWinActionsXml( cidArray, null, sWinXmlTargetLoc, true);
    }

  /**
   *  Updates the component entries of the cloned home in the inventory and
   *  saves the inventory.
   *
   */
  public void saveInventoryWithUpdate() throws IOException, OiifbCancelException {

      OiiolTextLogger.appendText( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_INIT_SAV_INV"), OiiolTextLogger.LOG_BASIC);
      // get installation control area
      OiiiInstallAreaControl iac = getInstallAreaControl();
      OiiiInstallInventory   instInv = iac.getInstallInventory();

      // "Set Install Info" for all because most of the info is similar between the comps
      Vector installIEs = instInv.getAllCompsVect( getOHIndex(), OiixPlatform.getCurrentPlatform());
      int nComps = installIEs.size();
      Date newInstallTime = new Date( System.currentTimeMillis());

      for (int i = 0; i < nComps; i++) {
          OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i);
          ie.setInstallTime( newInstallTime);
      }

      // Set prodhome for the physical components
      for (int i = 0; i < nComps; i++) {
          OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i);
          if (ie.getCompInstallID().getCompType() == 1) {
              OiiiCompInstallID cid = ie.getCompInstallID();
              // The returned index is not used.
              getHomeIndex( cid);
              OiisCompInstallation ci = getCompInstall( cid);
              if ( ci != null) {
                  String sProdHome = ci.getContext().getProdHome();
                  ie.setProdHomeLoc( sProdHome);
              }
          }
      }

      // Set the base comp for every patch.
      // The base IE of the patch has the prodhome info (set above). So, we must set the prodhome
      // for patch after setting for patch base comp.
      for (int i = 0; i < nComps; i++) {
          OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i);
          if (ie.getCompInstallID().getCompType() == 2) {
              OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry)ie;
              OiiiCompInstallID baseID = ipie.getBaseID();
              OiiiInstallCompInvEntry bcie = instInv.getInstallCompInvEntry( baseID, getHomeIndex( baseID));
              if ( bcie != null) {
                  ipie.setBaseInvEntry( bcie);
                  bcie.setPatchInvEntry( ipie);
                  ipie.setProdHomeLoc( bcie.getProdHomeLoc());
              }
          }
      }
      saveWinActionsXML( instInv);

      // Global variables are written into the inventory before it is saved, so the save includes
      // them.
      getSessionContext().writeGlobalVarsToInv();
      iac.saveInstallInventory();
  }

  protected static String getOutStreamFileName() {
        return "oraClone";
    }

    /**
     * Release all resources held.
     */
    public void dispose() {

        super.dispose();
        // release all locks before we exit the install session
        releaseLocks();
    }

    /**
     * Appends the first free number to the default name, starting at 1: if "Name1" exists and
     * "Name2" does not, the result is "Name2".
     */
    private String getDefaultHomeName() {

        OiiiInstallAreaControl oAreaControl = getInstallAreaControl();
        OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
        String name =OiiiOracleHomeInfo.getDefHomeName(oInventory, 0);

        int idx = 1;
        boolean bNameExists = true;
        while (bNameExists) {
            String sName = name + idx;
            bNameExists = oInventory.getHomeWithName(sName) != null;
            if (bNameExists) {
                idx++;
            }
        }
        return name  + idx;
    }

}
