/*
 * Shows the last page of an installer session wizard and reports how the session ended. The
 * constructor records the session, the post-actions phase and the tool and readme lists, and takes
 * a first reading of the success flags. initialize() reads those flags again and calls
 * logStatus(), which builds a localized result message. The message comes from the API or the
 * interactive builder, depending on the oracle.installer.ouiApiMode system property. When the page
 * is left with any result other than 1, doOperation() runs the end-of-session steps and then
 * resets the installer's install properties. The accessors return the state recorded here,
 * including flags the message builders may have overwritten.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifwInstEndSessionWCDE extends OiifbWizChainDlgElem 
{
    /**
     * The session is taken from the variable owner. It is cast to OiicInstallSession only when
     * ouica is run in doOperation().
     */
    private OiicPullSession           m_session         = null;
    private OiicInstPostActionsPhase  m_phase           = null;
    /**
     * Holds the readme names only when SHOW_RELEASE_NOTES is true; otherwise it is null.
     */
    private String[]  m_readmeNames               = null;
    private Vector    m_toolNames                 = null;
    private boolean     m_hasALtools              = false;
    /**
     * First set in the constructor and read again in initialize(). Both message builders overwrite
     * it in add-node and language add-on modes, so isInstallSuccess() returns whatever the last
     * build left.
     */
    private boolean m_bSuccess                = false;
    private boolean m_bToolSuccess            = false;
    private boolean m_bRecToolSuccess         = false;
    /**
     * Cache for getDisplayName(), built on the first call and reused after that.
     */
    private String  m_sDisplayName            = null;

    /**
     * Passed to setWizPanelClassName in the constructor.
     */
    public static final String s_panelClass = 
                                  "oracle.sysman.oii.oiif.oiifp.OiifpWizEndPanel";
    //Constructor 
    public OiifwInstEndSessionWCDE(OiisVariableOwner vo, OiicInstPostActionsPhase phase,
                                   String[] readmeNames, Vector toolNames,
                                   boolean compHasALtools)
    {
        super(vo);
        
        m_session   = vo.getSession();
        m_phase     = phase;
        m_toolNames = toolNames;
        m_hasALtools = compHasALtools;
        
        setDisplayControlVariable("SHOW_END_SESSION_PAGE");

	// Add-node sessions use their own help key; every other mode shares the class-named key.
	if(m_session.isAddNodeMode())
            setHelpKey("S_OIIFW_ADDNODE_ENDPAGE_WCDE");
	else
            setHelpKey("OiifwInstEndSessionWCDE");        
        setWizPanelClassName(s_panelClass);
        setWizardPageID(OiicInstallSession.EXIT_SESSION_IND);

        OiisVariable v = m_session.getSessionContext().
                                getVariable("SHOW_RELEASE_NOTES");
        
        // The value must be a Boolean or null. Null counts as false, so no readme names are kept.
        Boolean bVal = (Boolean)v.getValue();

        if((bVal != null) && bVal.booleanValue())
            m_readmeNames = readmeNames;
        else
            m_readmeNames = null;

        // A first reading only. initialize() reads the flags again when the page is reached.
        m_bSuccess = m_session.isSuccessfullInstallation();
        m_bToolSuccess = m_session.isSuccessfulOptionalTools();
        m_bRecToolSuccess = m_session.isSuccessfulRecommendedTools();

    }

    public void setWizPanel() 
    {
        // Empty implementation
    }

    public String getDisplayName() 
    {
        // The name is built once, so a mode change after the first call is not reflected. Clone
        // mode is checked before add-node mode, and add-node mode before language add-on mode.
        if(m_sDisplayName == null) 
        {
            String sSessionStr = null;
            if(m_session.isCloneMode()) 
                sSessionStr = OiixResourceBundle.getString("S_CLONING_CAP");
            else if(m_session.isAddNodeMode()) 
                sSessionStr = OiixResourceBundle.getString("S_ADDNODE");
            else if(OiicPullSession.isLangAddonMode()) 
                sSessionStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1016");
            else
                sSessionStr = OiixResourceBundle.getString("S_INSTALLATION_CAP");

            // The chosen session word fills the {0} slot of the S_END_SESSION pattern.
            m_sDisplayName = OiixResourceBundle.getString("S_END_SESSION", 
                                                  new Object[]{sSessionStr} );
        }
        return m_sDisplayName;
    }

    public void initialize() throws OiifbEndIterateException
    {
        super.initialize();
        
        OiisVariable oVar = m_varOwner.getVariable("NEXT_SESSION");
        Boolean bVal = (Boolean)oVar.getValue();

        // Read again here so that logStatus() reports the session state at initialization rather
        // than at construction.
        m_bSuccess = m_session.isSuccessfullInstallation();
        m_bToolSuccess = m_session.isSuccessfulOptionalTools();
        m_bRecToolSuccess = m_session.isSuccessfulRecommendedTools();

        // Building the message can overwrite the success flags just read, for add-node and
        // language add-on sessions.
        logStatus();
    }
    
    public int doOperation(boolean isBack) throws OiifbEndIterateException 
    {
        // A result of 1 is returned at once and skips every cleanup step below. Any other value
        // runs them.
        int retVal = super.doOperation(isBack);
        
        if(retVal == 1)
        {
            return retVal;
        }
        else // we need to unregister all cf clients.. 
        {
	    // We dont want to execute this  in API mode
            if(System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("false")) 
            {
                // Run ouica after a successful install when no reboot is pending
                if(!m_session.isRebootInfoSet() && m_session.isSuccessfullInstallation()
                   && m_session.isInstallMode())
                    ((OiicInstallSession)m_session).runOuica(true);

                // Disconnect config framework clients before saving XML
                OiixCFOps.disconnectCfwClients();

                // Runs only after the config framework clients are disconnected, as the existing
                // comment requires.
                m_phase.saveConfigToolsXMLToNodes();

                // Runs last in the non-API branch, after the config tools XML has been saved.
                doRebootOperations();
            }

            // Reset the install properties unless alternate install properties are in use
            if (!OiicBaseApp.getAltInstallProps()  )
            {
                   // Picks the installer instance with the same ouiApiMode test used above. The
                   // API handle is used when the property is "true"; the GUI instance is used in
                   // every other case.
                   OiicBaseApp o_oiicInstaller = null;
                   
                   //Determines whether this is running as a API or GUI installation.
                   //API mode=true, GUI mode=false
                   if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true"))
                     o_oiicInstaller = OiicAPIInstaller.getHandleToAPIInstaller();
                   else
                     o_oiicInstaller = OiicInstaller.getOiicInstallerInstance();
                   
                   // Skipped whenever getAltInstallProps() returns true.
                   o_oiicInstaller.resetInstallProps();
            }
        }
        return retVal;
    }

    protected void logStatus()
    {
        String status = ""; 
        
        //Added support for API mode check  
        boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", 
                                                        "false").equalsIgnoreCase("true");
        // API mode uses the builder that ignores the optional and recommended tool flags.
        if(isAPIMode)
            status = getAPISessionResultMessage();
       else
            status = getSessionResultMessage();

        boolean isGenSilentLogs = System.getProperty("oracle.installer.silentLogs","false").equalsIgnoreCase("true");
        // The message goes to the console and the error text when the session is silent or
        // oracle.installer.silentLogs is "true". It is written to the log below in every case.
        if(OiicPullSession.isSilentMode() || isGenSilentLogs) 
        {   
                OiiolTextLogger.writeMessageToConsole(status);
                OiiolTextLogger.appendErrorText(status, false);

                // Its {0} slot gets the log file to read. Clone sessions point to the current log
                // file; all others point to the error log.
                String sDet = OiixResourceBundle.getString("S_SILENT_INSTALL_DETAILS");
                String[] objs = new String[1];
                // In clone mode, point to the current log file
                if (m_session.isCloneMode())
                   objs[0] = OiiolTextLogger.getCurLogFileName();
                else
                   objs[0] = OiiolTextLogger.getErrorLogFileName();
                sDet = MessageFormat.format(sDet, objs);
                OiiolTextLogger.writeMessageToConsole(sDet);
        }
        
        OiiolTextLogger.appendText(status, OiiolTextLogger.LOG_WITHOUT_LEVEL);
    }

    public Vector getToolNames()
    {
        return m_toolNames;
    }

    public String[] getReadmeNames()
    {
        return m_readmeNames;    
    }

    public OiicInstPostActionsPhase getPostActionPhase()
    {
        return m_phase;
    }

    /**
     * May reflect a value set by the last message build rather than by the session.
     */
    public boolean isInstallSuccess()
    {
        return m_bSuccess;
    }

    public boolean isToolSuccess()
    {
        return m_bToolSuccess;
    }
    
    public boolean isRecommendedToolSuccess()
    {
        return m_bRecToolSuccess;
    }
    
    public boolean hasALTools()
    {
        return m_hasALtools;
    }    

    /**
     * Chooses the session and target words by mode with the same precedence as getDisplayName().
     * For API mode it reports success or failure without checking the config tool flags.
     */
    public String getAPISessionResultMessage() 
    {
        String sessionStr = null;
        String targetStr = null;
        if(m_session.isCloneMode()) 
        {
            sessionStr = OiixResourceBundle.getString("S_CLONING");
            OiisVariable homeNameVar = m_session.getSessionContext().getVariable("ORACLE_HOME_NAME");
            targetStr = (String)homeNameVar.getValue();
        } 
        else 
        {
            if(m_session.isAddNodeMode()) 
            {
                sessionStr = OiixResourceBundle.getString("S_ADDNODE");
                OiisVariable homeNameVar = m_session.getSessionContext().getVariable("ORACLE_HOME");
                targetStr = (String)homeNameVar.getValue();
                // In add-node mode the overall success is taken from the remote operation result
                // alone.
                m_bSuccess = m_session.isRemoteOperationSuccessful();

            } 
            else 
            {
                if (OiicPullSession.isLangAddonMode())
                {
                    sessionStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1016");
                    targetStr = OiixResourceBundle.getString("S_SEL_PRODS");
                    // Language add-on sessions are always reported as successful.
                    m_bSuccess = true;
                }
                else
                {
                    sessionStr = OiixResourceBundle.getString("S_INSTALLATION");

                    // More than one selected top-level component gives the generic "selected
                    // products" label; otherwise the first component's name is used.
                    OiiiCompInstallID[] cids = m_session.getSelTopLevelCompIDs();
                    if(cids.length > 1) 
                        targetStr = OiixResourceBundle.getString("S_SEL_PRODS");
                    else 
                        targetStr = m_session.getStgCompName(cids[0]);
                }
            }
        }
        String status = null;
        if(m_bSuccess) 
        {
            // Even with m_bSuccess true, a failed remote operation gives message OIIFW1203 instead
            // of the plain success text. In add-node mode m_bSuccess already equals the remote
            // result, so this path is not reached there.
            if(!m_session.isRemoteOperationSuccessful()) 
            {
                status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1203");
            } 
            else 
            {
                status = OiixResourceBundle.getString("S_SESSION_SUCCESS");
            }
        } 
        else 
        {
            status = OiixResourceBundle.getString("S_SESSION_FAILURE");
        }

        String[] arr = {
            sessionStr,
            targetStr
        };
        
        // The pattern gets the session word in {0} and the target in {1}. For example, a clone of
        // home "H1" fills S_CLONING and "H1".
        status = MessageFormat.format(status, arr);
        return status;
    }

    
    /**
     * Works like getAPISessionResultMessage() but also checks the tool flags. In add-node and
     * language add-on modes it forces both tool flags to true, so those modes never get the
     * reduced-success message.
     */
    public String getSessionResultMessage() 
    {
        String sessionStr = null;
        String targetStr = null;
        if(m_session.isCloneMode()) 
        {
            sessionStr = OiixResourceBundle.getString("S_CLONING");
            OiisVariable homeNameVar = m_session.getSessionContext().getVariable("ORACLE_HOME_NAME");
            targetStr = (String)homeNameVar.getValue();
        } 
        else 
        {
            if(m_session.isAddNodeMode()) 
            {
                sessionStr = OiixResourceBundle.getString("S_ADDNODE");
                OiisVariable homeNameVar = m_session.getSessionContext().getVariable("ORACLE_HOME");
                targetStr = (String)homeNameVar.getValue();
                m_bSuccess = m_session.isRemoteOperationSuccessful();
                m_bToolSuccess = true;
                m_bRecToolSuccess = true;

            } 
            else 
            {
                if(OiicPullSession.isLangAddonMode())
                {
                    sessionStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1016");
                    targetStr = OiixResourceBundle.getString("S_SEL_PRODS");
                    m_bSuccess = true;
                    m_bToolSuccess = true;
                    m_bRecToolSuccess = true;
                }
                else
                {
                    sessionStr = OiixResourceBundle.getString("S_INSTALLATION");

                    OiiiCompInstallID[] cids = m_session.getSelTopLevelCompIDs();
                    if(cids.length > 1) 
                        targetStr = OiixResourceBundle.getString("S_SEL_PRODS");
                    else 
                        targetStr = m_session.getStgCompName(cids[0]);
                }
            }
        }
        String status = null;
        if(m_bSuccess) 
        {
            if(!m_session.isRemoteOperationSuccessful()) 
            {
                status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1203");
            } 
            else 
            {
                // Both tool flags must be true for plain success. Otherwise the next branch always
                // applies, because its test is the exact opposite. For example, a successful
                // install with optional tools false gives S_SESSION_SUCCESS_MINUS_CONFIGTOOLS.
                if(m_bToolSuccess && m_bRecToolSuccess)
                    status = OiixResourceBundle.getString("S_SESSION_SUCCESS");
                else if(!m_bToolSuccess || !m_bRecToolSuccess)
                {
                   // Config tools that did not succeed are not reported as success
                   status = OiixResourceBundle.getString("S_SESSION_SUCCESS_MINUS_CONFIGTOOLS");
                }
            }
        } 
        else 
        {
            // A failed session is reported the same way whatever the tool results were.
            status = OiixResourceBundle.getString("S_SESSION_FAILURE");
        }

        String[] arr = {
            sessionStr,
            targetStr
        };
        
        status = MessageFormat.format(status, arr);
        return status;
    }
    
    /**
     * Performs the reboot operations if reboot information has been set for the session.
     */
    private void doRebootOperations()
    {
        // Nothing happens unless reboot information was set. In that same case doOperation() also
        // skips running ouica.
        if(m_session.isRebootInfoSet()) 
        {
            OiicSessionInterfaceManager osim =
                OiicSessionInterfaceManager.getInterfaceManager();
            osim.doRebootOperations();
        }
    }
}
