package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallLogManipulator;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiij.OiijFastCopyConstants;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilWinActionsDeinstall;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolConfigLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolConfigLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolDefaultCopyGroupLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterExecution;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisIdentifierOps;
import oracle.sysman.oii.oiis.OiisInstantiateInfo;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisRelinkActions;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * OiifwDeinstallPhaseWCCE.java -- WCCE version of deinstall phase
 *
 */
public class OiifwDeinstallPhaseWCCE implements OiifbWizOperation
{
    private static final String S_PAUSE_BETWEEN_DEINSTALL_PHASES = "oracle.installer.pauseBetweenDeinstallPhases";

    private final boolean m_bPauseBetweenDeinstallPhases =
                System.getProperty(S_PAUSE_BETWEEN_DEINSTALL_PHASES,"false").equalsIgnoreCase("true");
    private  OiicInstallTimeSession m_instSession;
    private OiicSessionPlan m_sessionPlan;
    private OiifrProgressActionListener m_progressListener;
    private OiifbProgressControl m_progressControl;
    private OiifwActionsPhaseWCDE m_actionsPhase;
    private OiicSessionInterfaceManager m_interfaceManager;
    private long m_lDeinstallProgressBytes = 0;
    /** global action location */
    private String m_sGenActionsLoc = null;
    
    /** debug flag - set to true to turn on debugging */
    private static final boolean s_debug = false;

    /** debug category for debugging */
    private static final int s_debugCategory = 1024;

    /**
     * Constructor.
     *
     */
    public OiifwDeinstallPhaseWCCE(OiifwActionsPhaseWCDE actionsPhase)
    {
        m_instSession = actionsPhase.getInstallSession();
        m_sessionPlan = m_instSession.getSessionPlan();
        m_progressControl = actionsPhase.getProgressControl();
        m_actionsPhase = actionsPhase;
        m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        
        // calculate Progress Bytes
        Vector vDeinstallList = m_sessionPlan.getRemoves(10);
        long lProgressBytes = vDeinstallList.size();
        setDeinstallProgressBytes(lProgressBytes);
    }


    /**
     * This is the start method for WCDE
     */
    public void initialize()
    {
        m_progressListener =
            (OiifrProgressActionListener) m_interfaceManager.getProgressListener();
        
        m_progressListener.onStartDeinstall();
        m_progressListener.onStartPhase(OiifrProgressPhases.DEINSTALL);
    }

  /**
       * This is the main method where all the de-install related work is done. Before de-install
       * happens if we are also de-installing directories in the home location, a warning dialog is
       * given that de-install might be irreversible.
       *
       * @param isBack This is true when the user clicks the back button on screen
       * @return 1 if the user abandons the deinstall, 0 otherwise
       * @throws OiifbEndIterateException This is thrown when the user cancels the de-install or it fails
       */
    public int doOperation(boolean isBack) throws OiifbEndIterateException
    {
        // The thread runs at minimum priority during the deinstall. Normal completion restores the
        // old priority, but an exception thrown out of this method leaves it lowered.
        Thread main = Thread.currentThread();
        int priority = main.getPriority();
        main.setPriority(Thread.MIN_PRIORITY);
        
        // initialize Current Phase in Actions Phase to 0 (Actions Phase De-install Group)
        m_actionsPhase.setCurrentPhase(0);

        // In Deinstall mode, the deinstall will not proceed until the user decides
        // whether or not the directories allong with their contents should be deleted.
        if (m_instSession.isDeinstallMode() &&
            m_instSession instanceof OiicDeinstallSession)
        {
           OiicDeinstallSession deinstallSession = (OiicDeinstallSession) m_instSession;
           //Warn the user if any of the homes marked for complete deletion(DELETE or DETACH without -localdeinst flag)
           //has references to it. If so, throw an error and abandon deinstall.
           if(!warnRemoveAllFiles(deinstallSession)) 
              return 1;
           
           if(!warnHomesContainingReferences(deinstallSession)) 
              return 1;
        }

        Vector vDeinstallIdOhList = m_sessionPlan.getRemoves(10);
        // separate out components by home
        // need to do this so that all components in a home are done when global instantiates are
        // processed.

        Hashtable hOHCompstable = new Hashtable();

        int nCount = vDeinstallIdOhList.size();
        for (int i = 0; i < nCount; i++) {
            OiiiCompIdOhPair deinstallIdOh = (OiiiCompIdOhPair) vDeinstallIdOhList.elementAt(i);
            int iHomeIdx = deinstallIdOh.getOHIndex();
            Vector vComps = (Vector) hOHCompstable.get(new Integer(iHomeIdx));
            if (vComps == null) {
                vComps = new Vector();
                hOHCompstable.put(new Integer(iHomeIdx), vComps);
            }
            vComps.add(deinstallIdOh);
        }

        Vector vDeinstallOneOffOhList = m_sessionPlan.getOneoffRemoves();
        try
        {
            // We sync inst inv with clone and re-open inst inv after.
            m_actionsPhase.synchInstallInventory(m_progressListener);

            // The entries are read before any removal, because deinstallUpdate needs them indexed
            // in parallel with vDeinstallIdOhList.
            OiiiInstallCompInvEntry [] icies = getInstallInvEntriesForDeinstall(vDeinstallIdOhList);
            // Config tools run only in a full deinstall and outside API mode, and before any
            // component files are removed.
            if (m_instSession.isDeinstallMode() &&
                 System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("false"))
            {
                m_progressListener.setStatus (
                		OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_LOG_DEINSTALL_CONFIG_TOOLS_BEGIN"));
                doConfigDeinstallsByCF(vDeinstallIdOhList);
            }

            OiifbCancelException exCancel = null;
            Exception exFail = null;
            
            try
            {
                OiiiInstallInventory instInv = OiiiInstallAreaControl.
                                                  getInstallAreaControl().getInstallInventory();

                
                Properties backUp = new Properties();
                Properties homeProps = null;
                boolean relink = false;
                //now do the component deinstalls
                //the homes are now ordered, ideally if spawns are possible all the
                //relinks for the same product in multiple homes can occur in parallel
                Enumeration homes = hOHCompstable.keys();
                // Hashtable key order is unspecified, so homes are not processed in any guaranteed
                // order.
                while (homes.hasMoreElements()){
                    Integer hIdx = (Integer) homes.nextElement();
                    int intVal = hIdx.intValue();
                    Vector vComps = (Vector) hOHCompstable.get(hIdx);
                    // Global variables and Windows actions are set up for each home before its
                    // components are deinstalled.
                    m_instSession.getSessionContext().setupGlobalVars(intVal);
	             OiilWinActionsDeinstall.readWinActions(instInv, intVal);
                    // relink becomes true once any home's inventory has at least as many
                    // components as are being removed from it, and it stays true for the rest of
                    // the loop.
                    if(instInv.getAllCompsVect(intVal).size() >= vComps.size())
                       relink = true;
                    
                    OiiiInstallCompInvEntry [] homeIcies = getInstallInvEntriesForDeinstall(vComps);
					OiiiOracleHomeInfo ohInfo = instInv.getHomeInfo(intVal);

					homeProps = ohInfo.getHomeProperties();
					// Home-level properties override system properties while this home's
					// components are processed. The previous values are saved in backUp and
					// restored afterwards.
					if (homeProps != null && homeProps.size() != 0)
						loadHomeProperties(homeProps, backUp);

					List removeHomes = m_sessionPlan.getHomesToRemove();
					int nIndex = -1;
					if (removeHomes != null && removeHomes.size() > 0) {
						nIndex = OiixVectorOps.vectIndexOf(removeHomes, ohInfo);
					}
					  // A home not in the remove list forces removeallfiles to false. This value
					  // is not restored afterwards, so later homes see it too.
					  if (nIndex == -1)
						System.setProperty("oracle.installer.removeallfiles", "false");

					if (m_instSession instanceof OiicDeinstallSession) {
						OiisRelinkActions.setInstTimeSession(m_instSession);
					}
					// m_sGenActionsLoc is reset for each home. doComponentDeinstalls reads that
					// home's instantiate.xml from it.
					m_sGenActionsLoc = null;
					if (instInv.getHomeLocation(intVal) != null) {
						m_sGenActionsLoc =
							OiixPathOps.concatPath(instInv.getHomeLocation(intVal), "inventory");
						m_sGenActionsLoc = OiixPathOps.concatPath(m_sGenActionsLoc, "instantiate.xml");
					}

                    doComponentDeinstalls(vComps, homeIcies);

                    // Home properties are restored only when doComponentDeinstalls returns. If it
                    // throws, the overrides stay set.
                    if (backUp.size() != 0)
                        unloadHomeProperties(backUp);
                }

                //- make sure the link phase is allowed to run
                //- only try to relink if we have satisfied all necessary conditions
                //---- always do the relinks Spares us the agony of determining
                //---- which component is currently installed with the target OH and
                //---- its IP. Just do deinstall relinks as the absence of the install
                //---- path does not matter. Deinstall cares only about libs and bins
                //---- relink indicates if any component was actually removed in this
                //---- home.
                if(relink && m_actionsPhase.needLinkPhase() && m_instSession.isDeinstallMode())
                    doRelink();

                if(m_instSession instanceof OiicDeinstallSession)
                    OiisRelinkActions.setInstTimeSession(null);
                
            }
            catch(OiifbCancelException cancelEx)
            {
                exCancel = cancelEx;
            }
            catch(Exception ex)
            {
                OiiolTextLogger.appendException(ex);
                exFail = ex;
                
            }
            //clear relink cmds in the case of cluster node after on-off patching.
            OiisRelinkActions.removeAll();

            // Only pairs marked deinstalled are removed from the inventory, so components never
            // reached stay listed.
            deinstallUpdate(vDeinstallIdOhList, icies);

            if (m_bPauseBetweenDeinstallPhases) 
                OiifmAlert.displayError("Deinstall of components on current node complete.");

            // One-off patches are removed only when there was no cancel.
            if(exCancel == null)
                doOneoffDeinstalls(vDeinstallOneOffOhList);

            if (m_bPauseBetweenDeinstallPhases) 
                OiifmAlert.displayError("Homes removed.");

            if(m_instSession.isDeinstallMode())
            {
                // Explicitly clear lib loaders; this is so that all jars and dlls
                // can be closed/unloaded; else, there are problems while trying to
                // rename an install area (we cant rename the jars still open...)
                if(m_instSession instanceof OiicDeinstallSession)
                {
                    OiicDeinstallSession deinstallSession = (OiicDeinstallSession) m_instSession;
                    deinstallSession.clearAllLibLoaders();
                }
                saveInventory();
            }

            if (m_bPauseBetweenDeinstallPhases) 
                OiifmAlert.displayError("Inventory saved on current node.");

            //If the deinstall was cancelled in the middle, save the inventory with updates done so that 
            //remaining components remain consistent when deinstall is resumed in silent mode.
            if(exCancel != null)
                throw exCancel;
            if(exFail != null)
                throw exFail;
            
            disposeHomeInvInfo();

            if (m_instSession instanceof OiicInstallSession) {
                OiicInstallSession installSession = (OiicInstallSession) m_instSession;
                OiiodDepEngine depEngine = installSession.getDepEngine();
                depEngine.dispose();
            }
           
            m_progressListener.onDoneDeinstall();
            m_progressListener.onDonePhase(OiifrProgressPhases.DEINSTALL);
            
        }
        catch (OiifbEndIterateException endException)
        {
            throw endException;
        }
        catch(OiifbCancelException oce)
        {
            throw new OiifbEndIterateException(oce);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OiifbEndIterateException(e);
        }

        main.setPriority(priority);
        return 0;
    }

    /**
     * 
     * Display a warning message in case any of the homes are marked for complete deletion. i.e ones that are marked for DELETE OR 
     * those that are marked for DETACH but the -localdeinst flag is not defined.
     *
     * @param deinstallSession
     * @return false if deinstall needs to be cancelled
     */
	private boolean warnRemoveAllFiles(OiicDeinstallSession deinstallSession) {
		List removeHomes = (List) m_sessionPlan.getHomesToRemove();
		int nHomes = (removeHomes == null) ? 0 : removeHomes.size();
		ArrayList homesToDelete = new ArrayList();
		ArrayList warnDeletion = new ArrayList();
		String[] sArgs = new String[1];

		Properties dProps = getDefaultsOverriddenProps();
		boolean bCanSetRmFiles = false;
		// Boolean.getBoolean reads system properties. When the defaults were overridden, each
		// home's own property replaces this value from the current home onward.
		boolean bRmfiles = Boolean.getBoolean("oracle.installer.removeallfiles");
		if (dProps != null && dProps.getProperty("oracle.installer.removeallfiles") != null)
			bCanSetRmFiles = true;

		boolean bCanSetWarnRmFiles = false;
		boolean bWarnRmfiles = Boolean.getBoolean("oracle.installer.warningonremovefiles");
		if (dProps != null && dProps.getProperty("oracle.installer.warningonremovefiles") != null)
			bCanSetWarnRmFiles = true;

		for (int i = 0; i < nHomes; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) removeHomes.get(i);
			String location = oInfo.getLocation();

			// Section where "Delete" flag is set for Home
			if (bCanSetRmFiles)
				bRmfiles = oInfo.getBoolPropertyValue("oracle.installer.removeallfiles");
			if (bRmfiles) {
				homesToDelete.add(location);
			}
			// Section where warn removeAllFiles is set
			if (bCanSetWarnRmFiles)
				bWarnRmfiles = oInfo.getBoolPropertyValue("oracle.installer.warningonremovefiles");
			// Only homes that are both marked for removal and flagged for a warning are named in
			// the dialog. Their locations are joined with ", ".
			if (bRmfiles && bWarnRmfiles) { // Warning should be displayed for
											// the
											// Home which is marked for removal
											// AND which has a warnOnRemoveFiles
											// property
				if (warnDeletion.size() == 0)
					sArgs[0] = location;
				else
					sArgs[0] = sArgs[0] + ", " + location;
				warnDeletion.add(location);
			}
		}
		int nWarnDelHomes = warnDeletion.size();
		if (nWarnDelHomes > 0) { // Some Home(s) are marked for complete removal.
			// Display a confirmation dialog to ask if this operation should
			// continue or not.
			String sWarningTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING");
			String sWarningMsg;
			if (nWarnDelHomes > 1)
				sWarningMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1018");
			else
				sWarningMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1017");
			sWarningMsg = MessageFormat.format(sWarningMsg, (Object[]) sArgs);
			int result = OiifmAlert.displayAlert(sWarningTitle, sWarningMsg, OiifmAlert.WARNING,
					OiifmAlert.OK | OiifmAlert.NO | OiifmAlert.CANCEL, OiifmAlert.OK, 10);
			// Result 4 abandons the deinstall. Result 2 goes on but deletes no home directories.
			// Any other result deletes the homes marked for removal.
			if (result == 4) {
				deinstallSession.setHomesToDelete(null);
				return false;
			} else if (result == 2) {
				deinstallSession.setHomesToDelete(null);
				return true;
			}
		}
		deinstallSession.setHomesToDelete(homesToDelete);

		return true;
	}

	/**
	 * 
	 * Display an error message in case the home being deleted has a reference
	 * to another Oracle home
	 *
	 * @param deinstallSession
	 * @return false if any home to be removed has references, true otherwise
	 */
	private boolean warnHomesContainingReferences(OiicDeinstallSession deinstallSession) {
		List removeHomes = (List) m_sessionPlan.getHomesToRemove();
		int nHomes = (removeHomes == null) ? 0 : removeHomes.size();
		ArrayList homesToDelete = new ArrayList();
		ArrayList warnDeletion = new ArrayList();
		String[] sArgs = new String[2];
		String allRefHomes = null;

		for (int i = 0; i < nHomes; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) removeHomes.get(i);
			String location = oInfo.getLocation();
			Vector refList = oInfo.getRefHomeList();
			if (refList != null && refList.size() > 0) { // contains a reference to another oracle home
				allRefHomes = getRefHomesName(refList, allRefHomes);
				if (warnDeletion.size() == 0)
					sArgs[0] = location;
				else
					sArgs[0] = sArgs[0] + ", " + location;
				warnDeletion.add(location);

			} else
				homesToDelete.add(location);
		}
		int nWarnDelHomes = warnDeletion.size();
		if (nWarnDelHomes > 0) { // Some Home(s) have references
			// Display a error dialog.
			sArgs[1] = allRefHomes;
			String sErrorTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR");
			String sErrorMsg;
			if (nWarnDelHomes > 1)
				sErrorMsg = OiixResourceBundle.getString("S_ERR_HOME_HAS_REFERENCES2");
			else
				sErrorMsg = OiixResourceBundle.getString("S_ERR_HOME_HAS_REFERENCES1");
			sErrorMsg = MessageFormat.format(sErrorMsg, (Object[]) sArgs);
			OiifmAlert.displayError(sErrorMsg, sErrorTitle);
		}
		// The method returns false as soon as any home to be removed has references. With an empty
		// or null list it returns true.
		if (removeHomes != null && homesToDelete.size() < removeHomes.size())
			return false;
		else
			return true;
	}

	private static String getRefHomesName(Vector refList, String baseString) {
		String retVal = "";
		// Names are joined with ", " and appended after any earlier text. For example, "A" with
		// refs [B, C] gives "A, B, C".
		if (baseString != null && baseString.trim().length() > 0)
			retVal = baseString.trim();
		int numElems = refList.size();
		for (int i = 0; i < numElems; i++) {
			String str = (String) refList.elementAt(i);
			if (retVal.length() > 0)
				retVal += (", " + str);
			else
				retVal = str;
		}
		return retVal;
	}

    /**
    *
    * @return the overridden default properties of the installer
    */
	private Properties getDefaultsOverriddenProps() {
		Properties dProps = null;
		OiicBaseApp oInstaller = null;

		// Overridden defaults come from the API installer in API mode and from the standard
		// installer otherwise.
		if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true"))
			oInstaller = OiicAPIInstaller.getAPIInstallerInstance();
		else
			oInstaller = OiicInstaller.getOiicInstallerInstance();

		dProps = oInstaller.getDefaultsOverriden();
		return dProps;
	}

    /**
     * This method will set the properties that are specified at the Oracle Home
     *  level and populate the backUp properties object at the same time.
     * 
     * @param homeProps   The properties for the home being processed.
     * @param  backUp the back up properties object.
     */

	private void loadHomeProperties(Properties homeProps, Properties backUp) {
		Properties sysProps = System.getProperties();
		String propVal;
		Properties dProps = getDefaultsOverriddenProps();
		for (Enumeration propNames = homeProps.propertyNames(); propNames.hasMoreElements();) {
			String propName = (String) propNames.nextElement();
			String sysPropVal = sysProps.getProperty(propName);
			// An absent system property is backed up only if it has an overridden default. It is
			// saved as that default, or "" for none. unloadHomeProperties treats "" as a cue to
			// remove the property.
			if (sysPropVal == null) {
				if (dProps != null && dProps.getProperty(propName) != null) {
					propVal = dProps.getProperty(propName);
					if (propVal == null)
						propVal = "";
					backUp.put(propName, propVal);
				}
			} else {
				backUp.put(propName, sysPropVal);
			}
			propVal = homeProps.getProperty(propName);

			// A property missing from both the system and the defaults gets no backup, so the
			// home's value stays set after this home is done.
			System.setProperty(propName, propVal);
			OiiolTextLogger.appendText("Set " + propName + " to " + propVal, OiiolTextLogger.LOG_DETAILED);
		}
	}

    /**
     * This method will reset the process properties values back to the
     *  saved values.
     * 
     * @param backUp the back up properties object.
     */

	private void unloadHomeProperties(Properties backUp) {
		Properties sysProps = System.getProperties();
		String propVal;
		Properties dProps = getDefaultsOverriddenProps();

		for (Enumeration propNames = backUp.propertyNames(); propNames.hasMoreElements();) {
			String propName = (String) propNames.nextElement();
			propVal = backUp.getProperty(propName);
			// A "" backup marks a property that was absent before, so it is removed rather than
			// set to "". When a default exists, the empty value is set instead.
			if ("".equals(propVal)) {
				if (dProps == null || dProps.getProperty(propName) == null) {
					sysProps.remove(propName);
					OiiolTextLogger.appendText("Remove " + propName + " from System", OiiolTextLogger.LOG_DETAILED);
					continue;
				}
			}
			sysProps.put(propName, propVal);

			OiiolTextLogger.appendText("Set " + propName + " to " + propVal, OiiolTextLogger.LOG_DETAILED);
		}

		backUp.clear();
	}

    /**
     * No-op
     */
	public void dispose() {
	}

    /**
     * Unloads install inv homes info from memory.
     */
    private void disposeHomeInvInfo()
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        // Home indexes 0, the session home and the applications top are passed together for
        // disposal.
        int[] idx = new int[3];
        idx[0] = 0;
        idx[1] = m_instSession.getOHIndex();
        idx[2] = m_instSession.getAppltopIndex();
        
        inv.disposeHomeInvInfo(idx);
    }

    private void doRelink() throws OiifbEndIterateException
    {
        //run the relinks
        
        try 
        {
            OiisRelinkActions oRelinkActions = new OiisRelinkActions();
            oRelinkActions.init(m_instSession);
            oRelinkActions.setCallBack(m_progressListener);
            oRelinkActions.doReLinkGroupByOH();
        }
        catch(OiifbCancelException cancelEx)
        {
            // A cancel that does not end the session is ignored, and the remaining relinks are
            // skipped.
            if(cancelEx.isCancelSession())
                throw new OiifbEndIterateException(cancelEx.getMessage());
        }
    }

    /**
     * Save the modified inventory.
     *
     */
    private void saveInventory() throws OiifbEndIterateException
    {
        try
        {
            OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            // Clone XML info is written only during this save, and deinstall mode is set to true
            // while saving.
            iac.setSaveCloneXMLInfo(true);
            iac.setDeinstallMode(true);
            iac.saveInstallInventory();
            iac.setSaveCloneXMLInfo(false);
            //In API deinstall mode, release the writer lock.
            boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true");
            if(m_instSession.isDeinstallMode()&&isAPIMode)
            {
               // In API deinstall mode, the writer lock must be released while deinstall mode is
               // still true, before it is switched off below.
               iac.releaseWriterLock();//release the writer lock before setting deinst mode to false
               OiiolTextLogger.appendText("Released the writer lock in deinstall mode");
            }
            iac.setDeinstallMode(false);
           
        }
        catch(IOException ioe)
        {
            throw new OiifbEndIterateException(ioe.getMessage());
        }
        catch(OiifbCancelException cancelException)
        {
            throw new OiifbEndIterateException(cancelException.getMessage());
        }
    }

    /**
     * Update the install inventory.
     */
    private void deinstallUpdate(Vector vDeinstallIdOhList, OiiiInstallCompInvEntry[] icies)
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        m_progressListener.setStatus(OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_REMOVING_DI_ENTRY"));

        int numDeinstalls = vDeinstallIdOhList.size();
        //update the homes for each comp - do it once when removing the first comp from
        //the home.
        Vector oracleHomes = instInv.getHomes();

        for(int i = 0; i < numDeinstalls; i++)
        {
            OiiiCompIdOhPair deinstallIdOh = (OiiiCompIdOhPair)vDeinstallIdOhList.elementAt(i);
            if(deinstallIdOh.isDeinstalled())
            {
                // icies[i] belongs to the same index as the pair. This only holds while both lists
                // come from the same vector.
                cleanCompDir(icies[i],deinstallIdOh.getOHIndex());
                //get the id and home index
                OiiiCompInstallID deinstallID = deinstallIdOh.getCompID();
                int deinstOhIndex = deinstallIdOh.getOHIndex();
                //get the referencers for this comp
                Vector referencers = icies[i].getReferencers();
                //for each referencer, check if the removed comp is a dependee
                //if so, then remove it from the dependees for the referencer
                Enumeration depEn = referencers.elements();
                while (depEn.hasMoreElements()){
                    OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) depEn.nextElement();
                    OiiiCompInstallID depID = depIdOh.getCompID();
                    int depOhIndex = depIdOh.getOHIndex();

                    //get the compinvinfo for the referencer
                    OiiiCompInvEntry dCie = instInv.getCompatCompEntry(depID, depOhIndex);
                    if(null != dCie)
                    {
                        // Before the dependee link is removed, its dependency type and group move
                        // to the referencer record that is kept.
                        OiiiCompIdOhPair cohpDep = new OiiiCompIdOhPair(deinstallID, deinstOhIndex);
                        cohpDep = dCie.getDependee(cohpDep);
                        OiiiCompIdOhPair cohpRef = icies[i].getReferencer(new OiiiCompIdOhPair(depID,
                                                                                  depOhIndex));
                        if(null !=  cohpDep && null != cohpRef)
                        {
                            //NOTE: in ICIE, the depType and depGroup should be set for the dependency (dependee)
                            //hence transfer it from the ICIE for the deleted component.
                            cohpRef.setDepType(cohpDep.getDepType());
                            cohpRef.setDepGroup(cohpDep.getDepGroup());
                            dCie.removeDependee(cohpDep);
                        }
                        else
                        {
                            // When no matching pair is found, the referencer's own pair is removed
                            // from its dependees rather than the deinstalled component's pair.
                            dCie.removeDependee(new OiiiCompIdOhPair(depID, depOhIndex));
                        }
                    }
                }
                //nullify the referencers on the icie - this will notify the
                //flat inventory that the comp is not referenced at the
                //compat level.
                    referencers = icies[i].getReferencers();
                    // An empty referencer list tells the flat inventory that the component is no
                    // longer referenced. The old list is kept to note references in the plan.
                    icies[i].setReferencers(new Vector());
                    referencers.removeElement(deinstallIdOh);


                //add the referencers to the deinstall plan referencer
                // check OD for referencers and remove if none now.
                // update plan
                m_sessionPlan.noteRefs(deinstallID, referencers);
                // update plan
                if (icies[i].isTopLevel())
                    m_sessionPlan.addToTopLevelList(deinstallID);

                //now handle the dependees for this comp
                //add them to the install plan deps
                //check OD for deps and remove if none now
                //update plan
                Vector dependees = icies[i].getDependees();
                m_sessionPlan.noteDeps(deinstallID, dependees);
                //for each of these dependees, check if the removed comp is a referencer
                //if so, then remove it from the referencees of the dependees
                depEn = dependees.elements();
                while (depEn.hasMoreElements()){
                    OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) depEn.nextElement();
                    OiiiCompInstallID depID = depIdOh.getCompID();
                    int depOhIndex = depIdOh.getOHIndex();

                    //get the compinvinfo for the dependee
                    OiiiCompInvEntry dCie = instInv.getCompatCompEntry(depID, depOhIndex);
                    if(null != dCie){
                        dCie.removeReferencer(new OiiiCompIdOhPair(deinstallID, deinstOhIndex));
                    }
                }

                //if the component is a patch, then remove it from the pset
                if(deinstallID.getCompType() == 2){
                    //get the pset id and home
                    OiiiInstallPatchInvEntry ipie = (OiiiInstallPatchInvEntry) icies[i];
                    OiiiCompIdOhPair ohID = ipie.getPSetIDOH();
                    if (null != ohID) {
                        OiiiInstallPatchSetInvEntry pCie =
                            (OiiiInstallPatchSetInvEntry) instInv.getInstallCompInvEntry(ohID.getCompID(),
                                                                                         ohID.getOHIndex());

                        if(null != pCie){
                            pCie.removePatch((OiiiPatchInstallID) deinstallID);
                            //if there are no patches remaining remove the PSET
                            if(pCie.getPatches().size() == 0){
                                instInv.removeCompInvEntry(ohID.getCompID(),ohID.getOHIndex());
                            }
                            // The patch set's home is marked dirty so that the home is saved
                            // again.
                            int idx = OiixVectorOps.vectIndexOf(oracleHomes, new Integer(ohID.getOHIndex()));
                            if(idx != -1){
                                OiiiOracleHomeInfo ohInfo  = (OiiiOracleHomeInfo) oracleHomes.elementAt(idx);
                                ohInfo.setDirty(true);
                            }
                        }
                    }
                }
                instInv.removeCompInvEntry(deinstallID, deinstOhIndex);
                //clean up the comp clone variable info.
                instInv.removeCompCloneVars(deinstallID, deinstOhIndex);
            }
        }
    }

    /**
     * Deletes the log and context files of a deinstalled component.
     *
     * @param icie OiiiInstallCompInvEntry
     * @param homeIndex int
     */
    private void cleanCompDir(OiiiInstallCompInvEntry icie, int homeIndex){
        //first scrap out the actions directory, then the clone directory
        //we also get rid of all the parents and their parents unless
        //some other file out there is hanging onto it.
        try{
            OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            String compLoc = iac.genLogLoc(icie.getLocation());
            //get rid of the action output dir under the logs dir
            String[] delDirNames = {"resources"};
            //get rid of the install log, the context file and the config log file
            String[] delFileNames = {"install.log",
                                     "context.ser",
                                     "config.log"};
            //call a method to recursively clean out the files/dirs specified
            cleanDir(compLoc, delFileNames, delDirNames);
            compLoc = icie.getLocationInXMLInventory();
            String sInvDir = iac.getInventoryLocForHome(homeIndex);
            compLoc = OiixPathOps.concatPath(sInvDir,compLoc);
            //get rid of the XML install logs, the context file and the config log file
            delFileNames = new String[]{"installlog.xml",
                                        "installIP1Log.xml",
                                        "installIP2Log.xml",
                                        "installLinkLog.xml",
                                        "context.xml",
                                        "configlog.xml",
                                        OiijFastCopyConstants.FASTCOPY_LOG_NAME};
            
            File logFilesParentDir = new File(compLoc);
            String[] langAddonLogFiles = iac.getLangAddonLogFilesForDeinstall(logFilesParentDir); 
            if(langAddonLogFiles != null) {
                String[] normalLogFiles =(String[])delFileNames.clone();
                // Language add-on logs go first, followed by the standard component logs.
                delFileNames = null;
                delFileNames = new String[normalLogFiles.length + langAddonLogFiles.length];
                int index = 0;
                for(int i = 0; i < langAddonLogFiles.length; i++)
                    delFileNames[index++] = langAddonLogFiles[i];

                for(int i = 0; i < normalLogFiles.length; i++)
                    delFileNames[index++] = normalLogFiles[i]; 
            }
            
            //Get the node list. On cluster, only dbs deinstall mdvar can have node list
            OiicSessionContext oContext=(OiicSessionContext)(m_instSession.getSessionContext());
            OiisVariable oNodeNames= (OiisVariable)oContext.getVariable("CLUSTER_NODES");
            // This throws if CLUSTER_NODES is not defined. sneakyThrow then passes that failure on
            // to the caller unchecked.
            String[] nodeMsgArr = (String[])oNodeNames.getValue();
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED){
                OiiolTextLogger.appendText("node list:"+nodeMsgArr,OiiolTextLogger.LOG_DETAILED);
                if(nodeMsgArr != null)
                    OiiolTextLogger.appendText("node list:"+OiixFunctionOps.implodeList(nodeMsgArr,","),
                                               OiiolTextLogger.LOG_DETAILED);
            }
            // When a node list exists, the XML component logs are kept on this node. They are
            // deleted only in a local deinstall.
            if(nodeMsgArr != null && nodeMsgArr.length >0){
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("Component logs not deleted");
            }
            else{
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("Local node deinstall: Component logs deleted");
                cleanDir(compLoc, delFileNames, delDirNames);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void cleanDir(String sBaseDir, String[] delFiles, String[] delDirs){
        //get native form into sBaseDir
        sBaseDir = OiixPathOps.getNativeForm(sBaseDir);
        File delFile = null;
        for(int i = 0; i < delDirs.length; i++){
            delFile = new File(sBaseDir, delDirs[i]);
            //recursively delete from delFile downlevel
            OiixFileOps.recdelete(delFile);
        }
        for(int i = 0; i < delFiles.length; i++){
            delFile = new File(sBaseDir, delFiles[i]);
            delFile.delete();
        }
        //NOTE: that delFile will not be null even if we have no
        //delDirs or delFiles
        do{
            //get the immediate parent
            String parPath = delFile.getParent();
            delFile = new File(parPath);
            /* try to delete it - if all the files were in this
             * directory only, then it will be deleted and
             * the value returned will be true. If not, then
             * the value returned will be false and there will
             * be no effects.
             */
        } while(delFile.delete());
    }

    /**
     * Gets the OiiiInstallCompInvEntry vector for those components that are deinstalled
     *
     * @param deinstallIdOhs list of component id and home pairs that need to be deinstalled
     * @return OiiiInstallCompInvEntry[] corresponding to each id in the deinstallIds
     */
    private OiiiInstallCompInvEntry [] getInstallInvEntriesForDeinstall (Vector deinstallIdOhs)
        throws IOException
    {
        OiiiInstallCompInvEntry [] icies = new OiiiInstallCompInvEntry[deinstallIdOhs.size()];
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        int numDeinstalls = deinstallIdOhs.size();
        m_progressListener.setStatus (OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ACCESSING_LOGS"));
        for(int i = 0; i <  numDeinstalls; i++)
        {
            OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair) deinstallIdOhs.elementAt(i);
            OiiiCompInstallID cid = cIdOh.getCompID();
            int compOhIndex = cIdOh.getOHIndex();
            icies[i] = instInv.getInstallCompInvEntry(cid, compOhIndex);
        }
        m_progressListener.setStatus ("");
        return icies;
    }
    
    /** 
     * Get Configuration Parameters from Config.xml file for de-install of all components 
     * and pass them to CF; Aggregate Parameter Names need to match value set of <ComponentID>
     * elements.   
     * 
     * @param m_cfwSession
     */
    private void passComponentConfigParametersToCF( CfwSession m_cfwSession,
    		OiiiInstallCompInvEntry[] iciesCfw) {
        
        // Only components with a comp context and at least one config tool contribute parameters.
        // Parameters whose aggregate or references cannot be read are skipped.
        int numInstalls = iciesCfw.length;
        for (int i = 0; i < numInstalls; i++) {
            OiiiInstallCompInvEntry icie = iciesCfw[i];
            OiisCompContext compContext =
              OiisCompContext.createContextFromInstallInv(icie, icie.getOHIndex());
              if (null != compContext) {
        
              if (icie.getCompProperties().getConfigToolCount() > 0) {
                  IAggregate cfwAggr = null;
                  OiiiCompInstallID cid = icie.getCompInstallID();
                  cfwAggr = OiixCFOps.getAggregate(m_cfwSession, cid.getName());
                  if (cfwAggr != null) {
                      IParameterReference[] paramRef = null;
                      try {
                    	  paramRef = cfwAggr.getParameterReferences();
                      } catch (CfwException exc) {
                    	  OiiolTextLogger.appendText(exc.getMessage());
                      }
                      if (paramRef != null) {
                          // Maps each parameter's self ID to the parameter, so variables can be
                          // matched to parameters by name.
                          HashMap ssnVarsHashMap = new HashMap(paramRef.length);
              
                          for (int j = 0; j < paramRef.length; j++) {
                              IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[j]);
                              ssnVarsHashMap.put(paramRef[j].getSelfID(), param);
                          }
              
                          // Read-only component variables are passed first, then session
                          // variables, then all component variables. A name found in more than one
                          // source is passed again each time, so the value from the last source
                          // passed is the one that stays.
                          handlePassParameters(compContext.getROVariables(), ssnVarsHashMap);
                          OiicSessionContext ssnContext = m_instSession.getSessionContext();
                          handlePassParameters(ssnContext.getAllVariables(), ssnVarsHashMap);
                          handlePassParameters(compContext.getAllVariables(), ssnVarsHashMap);
                      }
                  }
              }
              }
        }
    }
                 
    
    /** Helper Method for passComponentConfigParametersToCF() 
     * 
     * @param varEnum
     * @param ssnVarsHashMap
     */
    private void handlePassParameters(Enumeration varEnum, HashMap ssnVarsHashMap) {
        
        // A variable whose name matches no parameter, or whose value is null, is skipped.
        for (Enumeration e = varEnum; e.hasMoreElements(); ) {
            Object obj = e.nextElement();
            OiisVariable v = (OiisVariable)obj;
        
            IParameter p = null;
            p = (IParameter)ssnVarsHashMap.get(v.getName());
            if (( p != null) && (v.getValue() != null)) {   
                // The product-home and prerequisite subclasses are tested before the base class,
                // because every OiisVariable would match the last branch.
                if (obj instanceof OiisProdHomeVar) {
                    OiixCFOps.passParameter(p, v.getValue(), 1);
                }
                else if (obj instanceof OiisPreRequisiteVar) {
                    OiixCFOps.passParameter(p, v.getValue(), 3);
                }
                else if (obj instanceof OiisVariable) {
                    OiixCFOps.passParameter(p, v.getValue(), v.getType());
                }
            }
        }
    }    
    
    /**
     * Util method to retrive  OiiiInstallCompInvEntry 
     * @param - vDeinstCompIDOHPairListPerHome
     * @return - OiiiInstallCompInvEntry[] 
     */
    public OiiiInstallCompInvEntry[] getCompInvEntriesForDeinstall(Vector vDeinstCompIDOHPairListPerHome) {
    	OiiiInstallCompInvEntry[] vCompEntries = new OiiiInstallCompInvEntry[vDeinstCompIDOHPairListPerHome.size()];
    	OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    	OiiiInstallInventory instInv = iac.getInstallInventory();
    	for(int i=0; i<vDeinstCompIDOHPairListPerHome.size(); i++) {
    		CompIDOHPair cidohp = (CompIDOHPair)vDeinstCompIDOHPairListPerHome.elementAt(i);
    		OiiiCompInstallID cid = cidohp.getCompID();
    		OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, cidohp.getOHIndex());
    		vCompEntries[i]=icie;
    	}
    	return vCompEntries;
    }

    /**
     * Runs the config tools (plug-ins) during de-install.
     * @param vDeinstallIdOhList list of component id and home pairs that need to be deinstalled
     */
    private void doConfigDeinstallsByCF(Vector vDeinstallIdOhList)
    {
    	Vector vDeinstallIdOhListGrpByHome = getDeinstCompIDOHPairListGrpByHome(vDeinstallIdOhList); 
    	OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    	OiiiInstallInventory instInv = iac.getInstallInventory();
    	for(int i=0; i<vDeinstallIdOhListGrpByHome.size(); i++) {
    		OiiiVersion compatibleVersion = OiicInstVersion.getCompatibleInstallerVersion();
    		Vector vDeinstCompIDOHPairListPerHome = (Vector)vDeinstallIdOhListGrpByHome.elementAt(i);
    		// Every group built by getDeinstCompIDOHPairListGrpByHome holds at least one pair, so
    		// element 0 always exists and carries the home index for the whole group.
    		CompIDOHPair cidohp = (CompIDOHPair) vDeinstCompIDOHPairListPerHome.elementAt(0);
    		int nOHIndex = cidohp.getOHIndex();
    		OiiiCompInstallID cid = cidohp.getCompID();
    		OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, nOHIndex);
    		//lower versions will use existing behaviour
    		if(!icie.getInstallerVersion().laterThan(compatibleVersion) && !icie.getInstallerVersion().equals(compatibleVersion)) {
    			Vector vDeinstallIdOHList = new Vector();
    			for(int j=0; j<vDeinstCompIDOHPairListPerHome.size(); j++) {
    				CompIDOHPair iohp = (CompIDOHPair) vDeinstCompIDOHPairListPerHome.elementAt(j);
    				vDeinstallIdOHList.addElement(iohp.getCompIDOhPair());
    			}
    			OiiiInstallCompInvEntry [] icies = getInstallCompInvEntries(vDeinstCompIDOHPairListPerHome);		

    			doConfigDeinstalls(vDeinstallIdOHList, icies);
    		}
    		else {    			
    			String sOHLoc=instInv.getHomeLocation(nOHIndex);
    			Vector topLevelCompIDs=getTLCompIDs(vDeinstCompIDOHPairListPerHome);
    			ArrayList TLAggrs=new ArrayList();
    			for(int j=0;j<topLevelCompIDs.size();j++)
    			{
    				OiiiCompInstallID cidTL=(OiiiCompInstallID)topLevelCompIDs.elementAt(j);
        				// NOH components have no home to hold config XML, so they are logged and
        				// left out of the aggregate list.
        				if (cidTL.isNOHComp()){
        					OiiolTextLogger.writeToLogAndConsole("can't run plugIns for NOH component");
        				}
    				else
    				{
    					String topLevelAggregateName = cidTL.getName();
    					TLAggrs.add(topLevelAggregateName);
    				}
        				
    			}
    			if (TLAggrs.size() != 0)
    			{
    				List aggregatesToLoad = Arrays.asList(TLAggrs.toArray());

    				String sConfigXMLRltPath = OiiiInstallAreaControl.getConfigXMLDirRltPath();
    				String configXMLDirName = null;

    				sConfigXMLRltPath = OiixPathOps.getNativeForm(sConfigXMLRltPath);
    				boolean bDebug = false;
    				// The config XML directory is taken relative to the home. When it does not
    				// exist, no plug-ins run for this home and no instance files are removed.
    				if ( (new java.io.File(sOHLoc + java.io.File.separator + sConfigXMLRltPath)).exists() ){
    					configXMLDirName=sOHLoc.concat("/").concat(sConfigXMLRltPath);
    					configXMLDirName = OiixPathOps.getNativeForm(configXMLDirName);
    					//delete the instance files of the top level aggregates
    					File f = new File(configXMLDirName);
    					if(f.exists()) {
    						// Instance files for each top-level aggregate are deleted before the
    						// client connects and before the tools run.
    						for(int ii=0;ii<TLAggrs.size();ii++) {
    							String aggrName = (String)TLAggrs.get(ii);
    							OiiolTextLogger.appendText("Deleting the Instance files for the aggregate " + aggrName);
    							OiixCFOps.deleteCFInstanceFiles(configXMLDirName, aggrName);
    						}
    					}
    					CfwClient cfwClient = OiixCFOps.getCfwClient(bDebug, sOHLoc,
    							sConfigXMLRltPath, sConfigXMLRltPath, aggregatesToLoad);

    					CfwSession cfwSession = null;   
    					if (cfwClient != null) { 
    						cfwSession = OiixCFOps.getCfwSession(cfwClient ); 
    					}

    					if(cfwSession != null) {
    						if(bDebug)
    							OiixDebug.debug("OiifwDeinstallPhaseWCCE","not passing the session variables to cfw");

    						// Session and component variables go into the CF session before any
    						// top-level aggregate's tools are launched, so the tools can see these
    						// values.
    						passComponentConfigParametersToCF(cfwSession, getCompInvEntriesForDeinstall(vDeinstCompIDOHPairListPerHome)); 

    						for(int j=0;j< topLevelCompIDs.size();j++)
    						{
    							OiiiCompInstallID cidTL=(OiiiCompInstallID )topLevelCompIDs.elementAt(j);
    							IAggregate topLevelAggr = getAggregate(cfwSession, cidTL.getName());
    							if(null != topLevelAggr) {

    								OiifbConfigController controller = new OiifbConfigController();

    								controller.initializeForDeinstall(OiicPullSession.isSilentMode(), topLevelAggr,cfwSession);
    								controller.launchConfigToolsForDeinstall(m_progressListener);
    							}
    						}
    					}
    				}
    			}
    		}
    	}    	
    	// Client connections are released once, after all homes are processed, rather than per
    	// home.
    	OiixCFOps.disconnectCfwClients();
    	return;
    }
    
    /**
     * Gets the OiiiInstallCompInvEntry vector for those components that are getting deinstalled.
     * @param - vector containing the OiiiCompIDOHPair
     * @return - OiiiInstallCompInvEntry[]
     */
    private OiiiInstallCompInvEntry[] getInstallCompInvEntries(Vector vCompIDOHPairs) {
    	OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    	OiiiInstallInventory instInv = iac.getInstallInventory();
    	ArrayList lst = new ArrayList();
    	for(int i=0; i < vCompIDOHPairs.size(); i++) {
    		CompIDOHPair cidohp = (CompIDOHPair)vCompIDOHPairs.elementAt(i);
    		OiiiCompInstallID cid = cidohp.getCompID();
    		int nOhIndex = cidohp.getOHIndex();
    		OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, nOhIndex);
    		lst.add(icie);
    	}
    	OiiiInstallCompInvEntry[] icies = new OiiiInstallCompInvEntry[lst.size()];
    	lst.toArray(icies);
    	return icies;
    }
  
    /**
     * Gets the aggregate of the CfwSession matching the component name.
     * @param CfwSession
     * @return - the Aggregate, or null if not found
     */
    private IAggregate getAggregate(CfwSession cfwSession, String sCompName) {
    	IAggregateReference[] aggrRef = null;
		try {
			// Only aggregates registered under the "common" reference group are searched. The
			// match on self ID is exact and case-sensitive.
			aggrRef = cfwSession.getAggregateReferences("common");
		} catch (CfwException excep) {
			OiiolTextLogger.appendText(excep.getMessage());
		}
		if (aggrRef != null) {
		for(int i=0; i< aggrRef.length; i++) {
			if(aggrRef[i].getSelfID().compareTo(sCompName)==0) {
				try {
					return cfwSession.getAggregate(aggrRef[i]);
				} catch (CfwException e) {
					OiiolTextLogger.appendText(e.getMessage());
					return null;
				}
			}
		}}
		return null;
		
    }
/**
 * Get the CfwClient
 * 
 * @param bDebug
 * @param sOraHome
 * @param sAggrXMLPath
 * @param sAggrInstancePath
 * @param aggrsToLoad 
 * @return CfwClient
 */
    private CfwClient getCfwClient(boolean bDebug, String sOraHome, String sAggrXMLPath, String sAggrInstancePath, List aggrsToLoad ) { 
    	CfwClient cl = null;
		try {
			cl = CfwClient.connect(bDebug, sOraHome, sAggrXMLPath, sAggrInstancePath, aggrsToLoad);
		
		} catch (CfwException e) {
			OiiolTextLogger.appendText(e.getMessage());
		}
		return cl;
	}
    
    /** 
     * For a given set of components get the IDs of those that are top level components.
     * @param - List of components
     * @return - the list of top level component IDs  
     */ 
    private Vector  getTLCompIDs(Vector vCompIDOHPair) {
    	Vector topLevelComps=new Vector();
    	OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    	OiiiInstallInventory instInv = iac.getInstallInventory();
    	for(int i=0; i< vCompIDOHPair.size(); i++) {
    		CompIDOHPair cidohp = (CompIDOHPair)vCompIDOHPair.elementAt(i);
    		OiiiCompInstallID cid = cidohp.getCompID();
    		OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, cidohp.getOHIndex());
    		if(icie.isTopLevel()) 
    			topLevelComps.addElement(cidohp.getCompID());
    	}
    	return topLevelComps;
    }
   
    /**
     * Wraps a component/home pair so Arrays.sort can order it by home index alone. compareTo
     * ignores the component ID, so two pairs in the same home compare equal even when their
     * components differ.
     */
    private class CompIDOHPair implements Comparable {
    	private OiiiCompInstallID cid;
    	private int nOHIndex;
    	private OiiiCompIdOhPair cidohpair;
    	public CompIDOHPair(OiiiCompIdOhPair cidohp) {
    		this.cid = cidohp.getCompID();
    		this.nOHIndex = cidohp.getOHIndex();
    		this.cidohpair=cidohp;
    	}
		public int compareTo(Object cidohp) {
			CompIDOHPair cidohpair = (CompIDOHPair)cidohp;
			// order by home index
			return nOHIndex < cidohpair.getOHIndex() ? -1 : (nOHIndex == cidohpair.getOHIndex() ? 0 : 1);
		}
		public int getOHIndex() {
			return this.nOHIndex;
		}
		public OiiiCompInstallID getCompID() {
			return this.cid;
		}
		
		public OiiiCompIdOhPair getCompIDOhPair() {
			return this.cidohpair;
		}
    }
    
    /**
     * Sorts the pairs by home index, then splits the sorted array into one Vector per run of equal
     * home indexes. For example, home indexes 2,1,2 sort to 1,2,2 and give [[1],[2,2]]. An empty
     * input (a removed home without components) gives no groups.
     */
    private Vector getDeinstCompIDOHPairListGrpByHome(Vector vDeinstallIdOhList) {
    	ArrayList lst = new ArrayList();
    	for(int i=0;i<vDeinstallIdOhList.size();i++) {
    		OiiiCompIdOhPair cidohpair = (OiiiCompIdOhPair)vDeinstallIdOhList.elementAt(i);
    		CompIDOHPair cidohp = new CompIDOHPair(cidohpair);
    		lst.add(cidohp);
    	}
    	CompIDOHPair[] cidohpList = new CompIDOHPair[lst.size()];    	
    	lst.toArray(cidohpList);
    	Arrays.sort(cidohpList);
    	
    	Vector ret = new Vector();
    	Vector vCompsPerOH = new Vector();
    	if(cidohpList.length==0)
    		return ret;
    	// A single element gets its own early return. The loop below would also produce one group
    	// for it, so this case only shortcuts that work.
    	if(cidohpList.length==1) {
    		vCompsPerOH.addElement(cidohpList[0]);
    		ret.addElement(vCompsPerOH);
    		return ret;
    	}
    	vCompsPerOH.addElement(cidohpList[0]);
    	for(int i=0;i<cidohpList.length;i++) 
    	{
    		// When the next element shares this home, it joins the open group. Otherwise the open
    		// group is closed and a new group is started with the next element. The last index
    		// only closes the group that is still open.
    		if(i<(cidohpList.length-1) && cidohpList[i].getOHIndex() == cidohpList[i+1].getOHIndex())
    			vCompsPerOH.addElement(cidohpList[i+1]);
    		else if (i == (cidohpList.length - 1)) {
    			ret.addElement(vCompsPerOH);
    		} else {
    			ret.addElement(vCompsPerOH);
    			vCompsPerOH = new Vector();
    			vCompsPerOH.addElement(cidohpList[i+1]);
    		}
    	}
    	return ret;
    }
    
    
    /**
     * Runs the config tools (plug-ins) during de-install.
     * @param vDeinstallIdOhList list of component id and home pairs that need to be deinstalled
     * @param icies the install inventory entries corresponding to each pair in vDeinstallIdOhList
     */
    private void doConfigDeinstalls(Vector vDeinstallIdOhList, OiiiInstallCompInvEntry[] icies)
    {
           
        int numDeinstalls = vDeinstallIdOhList.size();
        
        for(int i = 0; i < numDeinstalls; i++)
        {
            OiiiInstallAreaControl oInstAreacontrol = OiiiInstallAreaControl.getInstallAreaControl();
            OiiiCompIdOhPair oIdOhPair = (OiiiCompIdOhPair)vDeinstallIdOhList.elementAt(i);
            int nOhIndex = oIdOhPair.getOHIndex();
            Vector vConfigEntries = new Vector();
            
            // Components installed by an installer older than this version keep their tool entries
            // in the plain config.log. Newer components use the XML config log under the
            // inventory.
            OiiiVersion version21 = new OiiiVersion("2.1.0.4.0");
            if(version21.laterThan(icies[i].getInstallerVersion())) {
                String sCompLoc = icies[i].getLocation();
                String sLogLoc = oInstAreacontrol.getConfigLogLoc(sCompLoc);
                sLogLoc = OiixPathOps.getNativeForm(sLogLoc);
                // A component with no config log has no tools to run, so it is skipped quietly.
                if(!new File (sLogLoc).exists())
                    continue;
                    vConfigEntries = OiiolConfigLogManipulator.readComponentToolEntries(sLogLoc);
            }
            else {
                
                String sCompLoc = icies[i].getLocationInXMLInventory();
                String sLogLoc = oInstAreacontrol.getXMLConfigLogLoc(nOhIndex,sCompLoc);
                sLogLoc = OiixPathOps.getNativeForm(sLogLoc);
                if(!new File (sLogLoc).exists())
                    continue;
                    
                OiiolXMLConfigLog oXMLLog = new OiiolXMLConfigLog(sLogLoc);
                vConfigEntries = oXMLLog.readConfigLogEntries();
            }
            // Config entries may not always be present in the config.log file    
            if(vConfigEntries != null){    
                int nConfigToolCount = vConfigEntries.size();
                for(int j = 0; j < nConfigToolCount; j++)
                {
                    OiiolConfigLogEntry oConfigEntry = (OiiolConfigLogEntry)vConfigEntries.elementAt(j);
                    String commandLine = "";
    
                    // Check for the installer mode and get the proper command line to spawn.
                    if (OiicPullSession.isSilentMode())
                    {
                        commandLine = oConfigEntry.getSilentCL();
    
                        // In silent mode, an entry without a silent command line cannot run. It is
                        // logged as a failure and skipped instead of falling back to the
                        // interactive command.
                        if(commandLine == null || commandLine.equals(""))
                        {
                            Object obj[] = {oConfigEntry.getName()};
                            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                       "S_CONFIG_DEINSTALL_FAILURE");
                            sMsg = MessageFormat.format(sMsg, obj);
                
                            OiiolTextLogger.appendText(sMsg,OiiolTextLogger.LOG_BASIC);
                            continue;
                        }
                        
                    }
                    else
                    {
                        commandLine = oConfigEntry.getInteractiveCL();
                    }
    
                    OiixSpawner process = new OiixSpawner();
    
                    try
                    {
                        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                   "S_LOG_COMMAND_SPAWNED",
                                                                   new Object[]{commandLine});
                        OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
                        // A spawn failure is logged and the next tool still runs. One bad tool
                        // does not stop the deinstall.
                        process.execute(commandLine);
                    }
                    catch(OiixSpawnException se)
                    {
                        OiiolTextLogger.appendText("Command not executed due to exception :" +
                                                   se.getMessage());
                    }
    
                }
            }
        }
        
    }
   
    /**
     * Deletes oneoff directories and removes the oneoff entries
     * from the install inventory.
     */
    public void doOneoffDeinstalls(Vector vDeinstallIdOhList)
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        
        int iSize = vDeinstallIdOhList.size();
        
        for(int i = 0; i < iSize; i++)
        {
            try
            {
                // Each entry must be a one-off pair. A bad cast or a missing entry is printed and
                // the loop goes on to the next entry.
                OiiiOneoffIdOhPair oPair = (OiiiOneoffIdOhPair)vDeinstallIdOhList.elementAt(i);
            
                //Patch id's are strings
                if(oPair.isOneoff())
                {
                    OiiiInstallOneoffInvEntry oEntry = instInv.getOneoffInvEntry(oPair.
                                                                                 getOneoffID().
                                                                                 getID(),
                                                                                 oPair.
                                                                                 getHomeIndex());
                    //update the inventory
                    instInv.removeOneoffInvEntry(oEntry);
                }
                else
                {
                    OiiiInstallMiniPatchsetInvEntry oEntry = instInv.getMiniPatchsetInvEntry(oPair.
                                                                                 getOneoffID().
                                                                                 getID(),
                                                                                 oPair.
                                                                                 getHomeIndex());
                    //update the inventory
                    instInv.removeMiniPatchsetInvEntry(oEntry);
                }
                
                //delete the one-off directory
                //pick up the inventory location    
                String inventoryLocation=iac.getInventoryLocForHome(oPair.getHomeIndex());
                String oneoffLocation=iac.getXMLOneoffFullLoc(oPair.getOneoffID(),oPair.getHomeIndex());
                File oneoffDir=new File(OiixPathOps.concatPath(inventoryLocation,oneoffLocation));
                // recdelete may leave the directory itself in place, so the explicit delete
                // removes it when empty.
                OiixFileOps.recdelete(oneoffDir);
                oneoffDir.delete();
            }
            catch(Exception e)
            {
                System.err.println("Error in oneoff deinstalls :" + e.getMessage());
            }
        }
    }
    
    /**
     * Does the actual deinstall of those components that are marked for deinstallation.
     * @param vDeinstallIdOhList list of component id and home pairs that need to be deinstalled
     * @param icies the install inventory entries corresponding to each pair in vDeinstallIdOhList
     */
    
    private void doComponentDeinstalls(Vector vDeinstallIdOhList, 
                                       OiiiInstallCompInvEntry[] icies)
    throws IOException, OiifbCancelException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        //set up the phases in the correct order for de-install.
        int[] phases = {8, 2, 16, 1, 32};
        int numDeinstalls = vDeinstallIdOhList.size();
        m_progressListener.setStatus (
        		OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_STARTING_DEINSTALL"));
     
        if(numDeinstalls > 0 && m_instSession.isDeinstallMode())
        {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_INSTALLACTIONSPHASE_BEGIN_DI"),
                                       OiiolTextLogger.LOG_BASIC);
        }
   
        // Progress is split evenly across components. For example, 10 bytes over 3 components
        // gives 3 each, and the remainder of 1 is lost to integer division. Dividing by 1 when
        // there are no components avoids division by zero.
        int nPerCompProgress = (int)(getDeinstallProgressBytes()/
          (numDeinstalls > 0?numDeinstalls:1));
    
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        
        ArrayList deinstallCompsList = OiixOraparam.getDeinstallComponents();
        boolean deinstallOnUpgrade = false;

        //necessary for top level de-install instantiates - including good clean up
        Vector clusterNodes = new Vector(1);
        String[] clusterNodeList = null;
        String[]  remoteNodes = null;
        String localNode = null;
    
        HashMap parseTopLevel = new HashMap();
        String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER","false");
        if(!val.equalsIgnoreCase("true"))
            OiipgCFSDriveCheck.dispose();
        
        ArrayList instantiates = null;
        if (m_sGenActionsLoc != null && new File(m_sGenActionsLoc).exists()) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                    "S_LOADING_GLOBAL_INSTANTIATES_FROM_INV"),
                                                                    OiiolTextLogger.LOG_BASIC);
            OiisGenActionsReader genReader = new OiisGenActionsReader(m_sGenActionsLoc, false);
            genReader.loadFromFile();
            instantiates = genReader.getListInstantiates();
        }

        for(int k = 0; k < phases.length; k++)
        {   
            for(int i = 0; i < numDeinstalls; i++)
            {
                OiiiCompIdOhPair deinstallIdOh = (OiiiCompIdOhPair)vDeinstallIdOhList.elementAt(i);
                
                // The pair is marked deinstalled before any action runs. deinstallUpdate later
                // cleans up every marked pair, including one whose actions failed partway.
                deinstallIdOh.setDeinstalled(true);        
                
                OiiiInstallCompInvEntry icie = icies[i];
                OiiiCompInstallID cid = icie.getCompInstallID();

                instInv.setModifiedHomesDirty(icie, deinstallIdOh.getOHIndex());

                // Once any listed component is seen, deinstallOnUpgrade stays true for every later
                // component and phase in this call.
                if(deinstallCompsList != null && deinstallCompsList.contains(cid.getName().toLowerCase()))
                    deinstallOnUpgrade = true;
                
                if(m_instSession.isDeinstallMode() || deinstallOnUpgrade)
                {
                   // parse Top Level's manifest to initialize OiisMakeDeps content,
                   // irrespective of phase

                   if (icie.isTopLevel() && !parseTopLevel.containsKey(deinstallIdOh))
                   {
                      try
                      {
                         int iHomeIdx = deinstallIdOh.getOHIndex();
                         String homeLoc = instInv.getHomeLocation(iHomeIdx);
                         String sDestLoc=iac.getXMLCompFullLoc(deinstallIdOh.getCompID(),iHomeIdx);
                         
                         String s_MakeDepsLoc = null;
 
                         // See if user overrode the Make Entry XML location ...
                         String Loc = OiixPathOps.concatPath(sDestLoc, "useractions.properties");
                         // A useractions.properties file in the component directory can name the
                         // make-entry XML. The path is resolved against the component directory,
                         // and a read failure is logged.
                         if (new File(Loc).exists()) {
                          Properties properties = new Properties();
                          try
                          {
                             properties.load(new FileInputStream(Loc));
                             s_MakeDepsLoc = properties.getProperty("MakeEntryXML");
                             if (s_MakeDepsLoc != null)
                                 s_MakeDepsLoc = OiixPathOps.concatPath(sDestLoc, s_MakeDepsLoc.trim());
                          }
                          catch (Exception e) { OiiolTextLogger.appendException(e); }
                         if (s_MakeDepsLoc != null)
                         {
                          OiisMakeDepsReader mdr =
                           new OiisMakeDepsReader(s_MakeDepsLoc, homeLoc, false);
                           mdr.loadFromFile();
                        }
                       } 
                       // The make-deps table is reversed, merged with any table already stored for
                       // this home, and stored back per home. The command table is then cleared
                       // for the next home.
                       OiisMakeDeps.reverseTable();
                       ArrayList res = OiisMakeDeps.getTable();  // top level make dep table
                       ArrayList ret = OiisMakeDeps.retrieveFromHash(new Integer(iHomeIdx));
                       if (ret != null)
                       {
                          // else nothing
                          res.addAll(ret);
                       }
                       OiisMakeDeps.setTable(res);
                       OiisMakeDeps.storeInHash(iHomeIdx);
                       OiisMakeDeps.clearCommandTable();
                       
                       parseTopLevel.put(deinstallIdOh, new Boolean(true));
                   }
                   catch (IOException e)
                   {
                    OiiolTextLogger.appendException(e);
                   }
                   }
                }    
                //See if cluster setup has to be done
                if(icie.getCompInstallID().isNOHComp())
                {
                    // NOH components run with cluster mode off and home index 0. This clears
                    // whatever the previous component in the loop set.
                    System.setProperty("oracle.installer.clusterswitch",
                                       "OFF");
                    System.setProperty("oracle.installer.clusterlist", "");
                    if(m_instSession instanceof OiicDeinstallSession)  
                        ((OiicDeinstallSession)m_instSession).setOHIndex(0);
                }
                else
                {
                    int iHomeIdx = deinstallIdOh.getOHIndex();
                    if(m_instSession instanceof OiicDeinstallSession)  
                        ((OiicDeinstallSession)m_instSession).setOHIndex(iHomeIdx);
                    OiiiOracleHomeInfo ohInfoObj = instInv.getHomeInfo(iHomeIdx);
                    clusterNodes = ohInfoObj.getNodeList();
                    OiicSessionContext oContext = (OiicSessionContext)m_instSession.getSessionContext();
                    //We should set this -- for both deinstall mdvar & _ORACLE_HOME variable
                    if(clusterNodes != null && clusterNodes.size() >0)
                    {
                        //list of nodes availabe
                        clusterNodeList = new String[clusterNodes.size()];
                        clusterNodeList = (String[]) OiixVectorOps.list2StrArr(clusterNodes);
                        
                        String nodeListStr = OiixFunctionOps.implodeList(clusterNodeList,"|");

                        System.setProperty("oracle.installer.clusterswitch","ON");
                        System.setProperty("oracle.installer.clusterlist",nodeListStr);
                        
                        try
                        {
                            oContext.setVarValue("ORACLE_HOME",ohInfoObj.getLocation());
                            
                            //This has to happen only for one component - not for all 
                            if(localNode == null)
                            {
                                oContext.setVarValue("CLUSTER_NODES",clusterNodeList);
                                // This cast assumes a deinstall session whenever a clustered home
                                // is reached.
                                localNode = ((OiicDeinstallSession)m_instSession).setLocalNode(ohInfoObj);
                                remoteNodes = ((OiicDeinstallSession)m_instSession).setRemoteNodes();
                                OiipgCFSDriveCheck.getCFSDriveChecker();
                            }
                            
                        }
                        catch(OiisVarSettingException ve)
                        {
                            OiiolTextLogger.appendException(ve);
                        }
                        catch(OiifbCancelException fb)
                        {
                            OiiolTextLogger.appendException(fb);
                        }
                        
                        OiipgClusterExecution.setComponentList(vDeinstallIdOhList);
                        OiipgClusterExecution.setDeinstallIcies(icies);
                    }
                }
                m_progressListener.onCurrentComponent(icie.getFullDisplayName());
                m_progressListener.addBytes(nPerCompProgress);
                
                String logText = OiixResourceBundle.getString(
                                             "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "S_TL_DEINSTALLING") + " " +
                                 icie.getFullDisplayName();
                OiiolTextLogger.appendText(logText,OiiolTextLogger.LOG_BASIC);
                m_progressListener.setStatus (OiixResourceBundle.getString(
                                       "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_DEINSTALL_ACTIONS"));
    
                // Set up a Comp Context OUT OF icie from Inst Inv for this component
                // set the parent InstallSession runtime obj as the orig context from which
                // variable contents will be inherited ...
                OiisCompContext oCompContext = OiisCompContext.createContextFromInstallInv(icie, deinstallIdOh.getOHIndex());
                oCompContext.setParContext(m_instSession.getSessionContext());

                //do global action instantiates in phase 1 (in reverse order and only those coming
                // from a total install for this component

                if ( phases[k] == 32)
                {
                    // Copy-group removal is skipped for home index 0.
                    if (deinstallIdOh.getOHIndex() > 0) {
                        boolean bCluster = (remoteNodes != null && remoteNodes.length > 0) ? true : false;
                        doDefaultCopyGroupDeinstall(deinstallIdOh, oCompContext, bCluster);
                    }
                }
                else
                {
                    if(phases[k] == 8 &&
                       instantiates != null && instantiates.size() > 0)
                    {
                        OiixInstantiateOps inst = new OiixInstantiateOps();
                        // Global instantiates are undone in reverse of their stored order, and
                        // only those belonging to this component.
                        for (int idx = instantiates.size() - 1 ; idx >= 0; idx--)
                        {
                            OiisInstantiateInfo info = (OiisInstantiateInfo)instantiates.get(idx);
                            if(deinstallIdOh.getCompID().equals(info.getCompInstallId()))
                            {
                                try
                                {
                                    inst.deInstantiate(info, m_instSession, oCompContext, deinstallIdOh);
                                }
                                catch (OiilDeinstallException de)
                                {
                                    String[] exargs = new String[4];
                                    exargs[0] = "GlobalInstantiate";
                                    exargs[1] = de.getExceptionName();
                                    exargs[2] = de.getExceptionString();
                        
                                    String severity =  String.valueOf(de.getExceptionSeverity());
                                    exargs[3] =  severity;
                        
                                    String devDebugText =  OiixResourceBundle.getString(
                                                                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                   "OUI-35900", exargs);
                                    OiiolTextLogger.appendText(devDebugText);
                                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
            			                OiiolTextLogger.appendException(de);
                                }
                            }
                        }
                    }
                
                    //get the install phase instantiations for this comp
                    OiiiInstallLogManipulator installLogManip = new OiiiInstallLogManipulator(icie,
                                                                                              deinstallIdOh,
                                                                                              false);
                    Vector installLogManips = installLogManip.getInstallLogManipulator(phases[k]);
                    // A component with no install log for this phase is logged as having an
                    // invalid log, and only this phase is skipped for it.
                    if(null == installLogManips)
                    {
                        logText = OiixResourceBundle.getString(
                                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_TL_DEINSTALLING") + " " +
                                  icie.getFullDisplayName() +
                                  OiixResourceBundle.getString(
                                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_LOG_INVALID_INSTALL_LOG");
                        OiiolTextLogger.appendText(logText,OiiolTextLogger.LOG_BASIC);
                        continue;
                    }
                    int nManips = installLogManips.size();
                    for(int j = 0; j < nManips; j++)
                    {
                        //get the entries
                        OiiolLogManipulator oLog = (OiiolLogManipulator)installLogManips.elementAt(j);
                        Enumeration en = oLog.getEntriesForDeinstall();
                        
                        while(en.hasMoreElements())
                        {
                            Vector inputs = null;
                            Vector logObjects = null;
                            OiiolActionLogEntry ale = (OiiolActionLogEntry)en.nextElement();
                            //get the LID and use it to load the LIC
                            OiiiLibraryID lid = ale.getLibraryID();
                            OiisActionLibLoader lLoader=null;
                            String actionName=null;
                            try
                            {
                                lLoader = 
                                m_instSession.getActionLibLoader(lid, deinstallIdOh.getOHIndex());
                                //get the action name
                                actionName = ale.getActionName();
                            }
                            catch(IOException ie)
                            {
                                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
                                    OiiolTextLogger.appendException(ie);
                                
                                // When the action library cannot load, the entry is skipped
                                // without being marked processed.
                                continue;    
                            }
                            // Don't call finalClusterSetup of cfs fileactions lib on Deinstall
                            if (actionName.equalsIgnoreCase("finalClusterSetup") && 
                                lid.getName().equalsIgnoreCase("fileActions"))
                            {
                                continue;
                            }
                            boolean deinstallFlag = ale.getDeinstallFlag();
                            int curPlatform = OiixPlatform.getCurrentPlatform();
                            OiilAction action = lLoader.getAction(actionName, curPlatform);
                            
                            // Cancel is checked before and after each action. A session cancel
                            // throws out of every phase. Any other stop only leaves the current
                            // log manipulator and goes on to the next one.
                            if(!m_progressControl.canContinue())
                            {
                                boolean cancelSession = ((Boolean)m_progressControl.getCancelCondition()).booleanValue();
                                if(cancelSession)
                                    throw new OiifbCancelException(OiixResourceBundle.getString(
                                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                          "S_USER_CANCEL"), true);
                                else
                                    break;
                            }
    
                            try
                            {
                                //get the inputs and their implicit args from the logBlock
                                if(deinstallFlag)
                                {
                                    inputs = ale.getInputsForDeinstall(oCompContext);
                                    // add the comp id of the comp being de-installed
                                    OiilActionInputElement aie =
                                     new OiilActionInputElement("compIdOhPair", deinstallIdOh);
                                    aie.setImplicit(true);
                                    inputs.addElement(aie);
                                    // add the comp Context
                                    aie = new OiilActionInputElement("compContext", oCompContext);
                                    aie.setImplicit(true);
                                    inputs.addElement(aie);
                                    // When removeallfiles is set, actions get an implicit noop
                                    // flag, because the whole home is going away.
                                    if (Boolean.getBoolean("oracle.installer.removeallfiles")) {
                                        OiilActionInputElement noopActionInputElem =
                                            new OiilActionInputElement("noopForRemoveAll", "true");
                                        noopActionInputElem.setImplicit(true);
                                        inputs.addElement(noopActionInputElem);
                                    }
                                    if(remoteNodes != null && remoteNodes.length > 0)
                                        inputs = 
                                         OiilActionInputElement.addImplicitArg(inputs,remoteNodes,"remoteNodes");
                                    //get the logBlock for the ALE
                                    logObjects = ale.getLogObjectsForDeinstall(oCompContext);
                                    OiisCompActions.toLog(ale.getLibraryID(), actionName, inputs);
                                    action.deinstallAction(inputs, logObjects);
                                }
                            }
                            
                            catch(OiilDeinstallException de)
                            {
                                String[] exargs = new String[4];
                                exargs[0] = actionName;
                                exargs[1] = de.getExceptionName();
                                exargs[2] = de.getExceptionString();
        
                                String severity =  String.valueOf(de.getExceptionSeverity());
                                exargs[3] =  severity;
        
                                String devDebugText =  OiixResourceBundle.getString(
                                                                "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                               "OUI-35900", exargs);
                                OiiolTextLogger.appendText(devDebugText);
                                //Action fails- go to the next entry in the manipulator
                                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
                                {
                                    OiiolTextLogger.appendException(de);
                                }
                                
                                continue;
                            }
                            catch(InterruptedException ie)
                            {
                                String[] exargs = new String[1];
                                exargs[0] = actionName;
        
                                String devDebugText =  OiixResourceBundle.getString(
                                                           "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "OUI-35901", exargs);
                                OiiolTextLogger.appendText(devDebugText);
                                //Action fails- go to the next entry in the manipulator
                                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
                                {
                                    OiiolTextLogger.appendException(ie);
                                }
                                
                                continue;
                            }
                            catch(InvocationTargetException ie)
                            {
                                String[] exargs = new String[1];
                                exargs[0] = actionName;
        
                                String devDebugText =  OiixResourceBundle.getString(
                                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                          "OUI-35901", exargs);
                                OiiolTextLogger.appendText(devDebugText);
                                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
                                    OiiolTextLogger.appendException(ie);
                                
                                continue;
                            
                            }
                            catch(Exception ie)
                            {
                                
                                String[] exargs = new String[1];
                                exargs[0] = actionName;
                            
                                String devDebugText =  OiixResourceBundle.getString(
                                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                          "OUI-35901", exargs);
                                OiiolTextLogger.appendText(devDebugText);
                                if(OiiolTextLogger.getLogLevel() >=
                                   OiiolTextLogger.LOG_TRACE)
                                {
                                    OiiolTextLogger.appendException(ie);
                                }
                                
                                continue;
                            }                   
                            //mark the entry as processed in the log
                            oLog.markCurrentEntry();
    
                            if(!m_progressControl.canContinue())
                            {
                                boolean cancelSession = ((Boolean)m_progressControl.getCancelCondition()).booleanValue();
                                if(cancelSession)
                                    throw new OiifbCancelException(OiixResourceBundle.getString(
                                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                          "S_USER_CANCEL"), true);
                                else
                                    break;
                            }
                            
                        }
                    }
                }
                // Windows deinstall actions run once per component in phase 8, after its log
                // actions.
                if(8 == phases[k])
                {
                    OiilWinActionsDeinstall winActionsDeinstall = new OiilWinActionsDeinstall();
                    winActionsDeinstall.runActions(icie.getCompInstallID(), oCompContext);
                }
            }
        }
    }

    public void setDeinstallProgressBytes(long lProgressBytes)
    {
        m_lDeinstallProgressBytes = lProgressBytes;
    }

    public long getDeinstallProgressBytes()
    {
        return m_lDeinstallProgressBytes;
    }
    
    private void doDefaultCopyGroupDeinstall(OiiiCompIdOhPair compIdOh, OiisCompContext oContext, boolean bCluster) {
        OiiolDefaultCopyGroupLogManipulator logManip = 
                new OiiolDefaultCopyGroupLogManipulator(compIdOh);
        logManip.readEntries();
        Iterator entries = (Iterator) logManip.iterator();
    
        if (entries == null) return;
        
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        String sHomeLocation = instInv.getHomeLocation(compIdOh.getOHIndex());
        
        while (entries.hasNext()) {
            //instantiate the entry
            String sEntry = (String)entries.next();
            sEntry = OiisIdentifierOps.instantiateString(sEntry, oContext);
            
            // deregister the entry from the home before deleting it
            sEntry = OiixPathOps.getNativeForm(sEntry);
            iac.deregisterFile(sHomeLocation, sEntry, compIdOh.getCompID());
            File fEntry = new File(sEntry);

            //check the CFS setup to see if it is a CFS file
            if (bCluster) {
                OiipgCFSDriveCheck cfsDriveCheck = 
                        OiipgCFSDriveCheck.getCFSDriveChecker();

                // On a cluster, files that are not on a shared CFS drive are logged as remove
                // commands, so the other nodes can delete their own copies.
                if (!cfsDriveCheck.isDriveOnCFS(sEntry)) {
                    if (fEntry.isDirectory()) {
                        OiipgClusterLogger.logRmdirCommands(sEntry);
                    }
                    else if (fEntry.isFile()) {
                        OiipgClusterLogger.logRmfileCommands(sEntry);
                    }
                }
            }
            fEntry.delete();
            // Parent directories left empty by the deletion are removed as well.
            OiixFileOps.deleteParentDirs(sEntry, bCluster);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so a checked throwable leaves this method
        // without being declared.
        throw (T) thrown;
    }
}
