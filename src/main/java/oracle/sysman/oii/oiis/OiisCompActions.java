/*
 * Runs installer actions for one component during the install phases, turns file-group copy
 * requests into per-archive copy actions, and records each executed action in the component's
 * action log. init must be called first, and setCallBack must supply the progress listener before
 * any action runs, because nearly every later method reads the sessions, the component
 * installation or the listener. The doAction overloads fill in default handlers and flags and all
 * reach the seven-argument doAction. That method either expands a group copy into copyGroupFromJar
 * or copyExpandedGroup calls, or hands the action straight to doActionImpl. doActionImpl loads the
 * library, logs the call, runs the action through the retry and ignore dialogs of
 * doActionWithException, and stores an entry with the Oracle home written as a variable. Each
 * phase's pre method loads a flow count from the component context, and its post method advances
 * the progress bar by the flows that never ran.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicExitOps;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifj.OiifjInstallErrorDlg;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageArchiveInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionCloneCapable;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionContinue;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionFailure;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This is the installation object for executing component actions and managing the logging of them.
 * Actions are obtained through an <code>OiisActionLibLoader</code>, executed, and recorded
 * in the action log of the component.
 */

public class OiisCompActions
{



    // constructor

    /**
     * create an uninitialized OiisCompActions object. Before you call anything on this object
     * it must be initialized by calling the init(InstallSession, OiisCompInstallation)
     * or init(InstallSession) method.
     */

    protected OiisCompActions()
    {
    }




    // initializer

    /**
     * Initializes this object with the session and component installation it serves.
     *
     * @param pullSession  The installation session that uses this object.
     * @param ci      the component installation that uses this object.
     */
    public void init(
            OiicPullSession pullSession,
            OiisCompInstallation ci)
    {
        // The pull session is stored twice, as the pull session and as the install-time session,
        // so code that needs either view reads the same object. The component installation must be
        // non-null here, because the pre-phase methods and the copy methods dereference it without
        // a check.
        m_pullSession = pullSession;
        m_instTimeSession = pullSession;
        m_myCompInstall = ci;
    }


    /**
     * Similar to init(pullSession, ci) except for use when the given session
     * does not have an associated OiisCompInstallation here.
     */
    public void init(OiicInstallTimeSession session)
    {
        // When the session is not a pull session, m_pullSession keeps whatever it held before,
        // which is null on a fresh object, so the group-copy and disk paths that read it cannot be
        // used after this form of init.
        if (session instanceof OiicPullSession)
            m_pullSession = (OiicPullSession) session;
        m_instTimeSession = session;
        // With no component installation, doActionImpl adds no compInstallation input and myID
        // stays null there, so no action-log entry is written for actions run through this object.
        m_myCompInstall = null;
    }


    public void setCallBack(OiifrProgressActionListener lstr) {
        // The listener is called without a null check by the post-phase methods, by doActionImpl
        // and by doActionWithException, so it must be set before the first phase or action runs.
        m_oListener = lstr;
    }

    //===================================
    //      Action execution methods
    //===================================

    /**
     * Writes an action and it's parameters to the log file.
     * @param lid the library containing the action, used to get the (nick)name and version.
     * @param actionName the name of the action by which it is known within the library.
     * @param inputs the vector containing the OiilActionInputElements
     */
    public static void toLog(OiiiLibraryID lid, String actionName, Vector inputs) {
        // The log text is the calling and action labels, then the library name joined directly to
        // its version, then the action name, then one part per explicit parameter written as the
        // basic log-level string, a tab, the name, " = " and the value.
        StringBuffer sb = new StringBuffer();
        sb.append(OiixResourceBundle.getString("S_CALLING"));
        sb.append(OiixResourceBundle.getString("S_ACTION"));
        sb.append(lid.getName() + lid.getVersion() + "  ");
        sb.append(actionName);
        int size = inputs.size();
        for (int i = 0; i < size; i++) {
            OiilActionInputElement elem = (OiilActionInputElement) inputs.elementAt(i);
            // Implicit inputs, such as the session, component and listener that doActionImpl
            // injects, are left out, so the log shows only the parameters the caller supplied.
            if (!elem.isImplicit()) {
                sb.append(OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC));
                sb.append("\t");
                sb.append(elem.getParamName());
                sb.append(" = ");
                Object value = elem.getObject();
                if (value instanceof OiisVariable) {
                    OiisVariable var = (OiisVariable) value;
                    // A variable is logged through its log value rather than its own text form,
                    // and that value may be a String array, which the next step converts.
                    value = var.getLogValue();
                }
                if (value instanceof String[])
                    value = OiiolTextLogger.StringArrayToStringBuf((String[]) value);
                // The secure check comes after both conversions, so a protected parameter prints
                // only the placeholder whatever its type; for example, a secure String array never
                // reaches the buffer as text.
                if (elem.isSecure())
                    value = OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
                sb.append(value);
            }
        }
        sb.append(OiiolTextLogger.NEW_LINE);

        // The whole call, including every parameter, goes out as one append at the basic level, so
        // its lines are not split by other log output.
        OiiolTextLogger.appendText(sb.toString(), OiiolTextLogger.LOG_BASIC);
    }

    /**
     * These methods are overridden by subclasses that run the actions of the
     * respective install phase; at this level they do nothing.
     */
    public void stateChangeActions()
            throws
            OiilActionException,
            OiifbCancelException,
            OiisVarSettingException
    {
    }

    public void preStateChangeActions() {
        // Both counters are reset before the flow count is read. If the context is null the count
        // stays 0, which turns off the per-action progress steps in doActionImpl and
        // doActionWithException, since those check for a count above 0, and makes the post method
        // add nothing.
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;
        OiisCompContext cxt = m_myCompInstall.getContext();
        if (cxt != null)
            m_nCurrentPhaseFlowCount = cxt.getIP1FlowCount();
        // The component name is kept only for the verbose timing messages built in doActionImpl
        // and postStateChangeActions.
        m_sCurCompName = m_myCompInstall.getCompInstallID().getName();
    }

    /**
     * Worked example for the top-up below: with a flow count of 10 and 7 actions executed, the bar
     * advances by 3 times the action size; with 12 executed against a count of 10, Math.max clamps
     * the difference to 0, so the bar never moves back.
     */
    public void postStateChangeActions() {
        /*
         * Flows of this phase that were not executed still count towards the
         * progress bar, so advance it by the unexecuted ones.
         */
        m_oListener.addBytes(Math.max(0, (m_nCurrentPhaseFlowCount-m_nActionsExecuted))
                * OiifwActionsPhaseWCDE.getActionSize());
        // The counters are cleared only after the top-up, so the next phase starts from zero and
        // its own pre method loads its own count.
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;

        // The fast-copy log is fetched only in install mode with fast mode on. The cast relies on
        // an install-mode pull session being an OiicInstallSession.
        if (m_pullSession.isInstallMode()) {
            OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
            if (oSession.isFastMode()) {

                long 	lTime = System.currentTimeMillis();
                String	sDbgMsg = null;
                // lTime is taken again inside the debug check, so the reported time covers only
                // the copy below.
                if (OiixDebug.PRINT_VERBOSETIME) {
                    sDbgMsg = FECTH_FASTCOPYLOG + m_sCurCompName;
                    lTime = System.currentTimeMillis();
                }

                // Extracts the component's fast-copy log into its install-area directory; see
                // copyFastCopyLog for how the path is built.
                copyFastCopyLog();

                if (OiixDebug.PRINT_VERBOSETIME) {
                    long lCurTime = System.currentTimeMillis();
                    OiixDebug.printTimeMsg(sDbgMsg, lCurTime-lTime);
                }

            }
        }
    }


    public void stateChangePhaseLinkActions()
            throws
            OiilActionException,
            OiifbCancelException,
            OiisVarSettingException
    {
    }


    /**
     * Same counter setup as preStateChangeActions, but the count comes from the link-phase flow
     * count and the component name is not refreshed.
     */
    public void preStateChangePhaseLinkActions() {
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;
        OiisCompContext cxt = m_myCompInstall.getContext();
        if (cxt != null)
            m_nCurrentPhaseFlowCount = cxt.getLKPFlowCount();
    }

    /**
     * Tops up the progress bar for unexecuted link-phase flows, the same way
     * postStateChangeActions does, but fetches no fast-copy log.
     */
    public void postStateChangePhaseLinkActions() {
        /*
         * Flows of this phase that were not executed still count towards the
         * progress bar, so advance it by the unexecuted ones.
         */
        m_oListener.addBytes(Math.max(0, (m_nCurrentPhaseFlowCount-m_nActionsExecuted))
                * OiifwActionsPhaseWCDE.getActionSize());
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;
    }


    public void stateChangePhase2Actions()
            throws
            OiilActionException,
            OiifbCancelException,
            OiisVarSettingException
    {
    }


    /**
     * Loads the second install phase's flow count. A null context leaves the count at 0, so no
     * progress is paid per action in this phase.
     */
    public void preStateChangePhase2Actions() {
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;
        OiisCompContext cxt = m_myCompInstall.getContext();
        if (cxt != null)
            m_nCurrentPhaseFlowCount = cxt.getIP2FlowCount();
    }

    /**
     * Pays the bar for phase-two flows that did not run, clamped at zero, then clears both
     * counters for the next phase.
     */
    public void postStateChangePhase2Actions() {
        /*
         * Flows of this phase that were not executed still count towards the
         * progress bar, so advance it by the unexecuted ones.
         */
        m_oListener.addBytes(Math.max(0, (m_nCurrentPhaseFlowCount-m_nActionsExecuted))
                * OiifwActionsPhaseWCDE.getActionSize());
        m_nActionsExecuted = 0;
        m_nCurrentPhaseFlowCount = 0;
    }


    /**
     * Return the current component installation that this object serves.
     *
     * @return A valid current component-installation reference.
     */
    public OiisCompInstallation getCompInstall()
    {
        return (m_myCompInstall);
    }

    /**
     * Return the current installation session that this object serves.
     *
     * @return A valid current install-session  reference.
     */
    public OiicPullSession getInstallSession()
    {
        return (m_pullSession);
    }

    /**
     * Really geneic action executor that executes the action from the given library, with the
     * given inputs.  This carries out proper bookkeeping.
     *
     * @param lid The library containing the action.
     * @param actionName The name of the action within the library.
     * @param inputs the elements to be passed to the action.
     * @exception OiilActionException if an exception occurs.
     */
    protected void doAction(
            OiiiLibraryID lid,
            String actionName,
            Vector inputs)
            throws
            OiilActionException,
            OiifbCancelException
    {
        // A null handler array sends every action exception to the default retry dialog in
        // doActionWithException, because the handler scan is skipped and index stays -1.
        OiilExceptionHandler[] actionExcHandlerArr = null;
        doAction(lid, actionName, inputs, actionExcHandlerArr);
    }

    /**
     * Really generic action executor that executes the action from the given library, with the
     * given inputs, with given handlers that allow for prioritized exception handlers to locally deal with
     * exceptions if they're expected and the operator really needs to be
     * bothered w/ 'em.
     *
     * @param lid The library containing the action.
     * @param actionName The name of the action within the library.
     * @param inputs the elements to be passed to the action.
     * @param actionExcHandlerArr the exception handler array containing only one element
     * that represents the type of exception the user wants to handle differently from
     * the default behaviour.
     * @exception OiilActionException if an exception occurs.
     */
    protected void doAction(
            OiiiLibraryID lid,
            String actionName,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr)
            throws
            OiilActionException,
            OiifbCancelException
    {
        // With both flags true, the action runs during install and its log entry is marked for
        // both install and deinstall. The clone flag then follows installFlag in the next
        // overload.
        boolean installFlag = true;
        boolean deinstallFlag = true;
        doAction(lid, actionName, inputs, actionExcHandlerArr, installFlag, deinstallFlag);
    }

    /**
     * Really generic action executor that executes the action from the given library, with the
     * given inputs, with given handlers that allow for prioritized exception handlers to locally deal with
     * exceptions if they're expected and the operator really needs to be
     * bothered w/ 'em.
     *
     * It also allows for install and deinstall to be toggled off...
     * The clone flag is set to the install flag.
     *
     * @param lid The library containing the action.
     * @param actionName The name of the action within the library.
     * @param inputs the elements to be passed to the action.
     * @param actionExcHandlerArr the exception handler array containing only one element
     * that represents the type of exception the user wants to handle differently from
     * the default behaviour.
     * @exception OiilActionException if an exception occurs.
     */
    protected void doAction(
            OiiiLibraryID lid,
            String actionName,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag)
            throws
            OiilActionException,
            OiifbCancelException
    {
        // The clone flag is taken from installFlag, so an action switched off for install is also
        // switched off in clone mode.
        doAction(lid, actionName, inputs, actionExcHandlerArr, installFlag, deinstallFlag, installFlag);
    }

    /**
     * Really generic action executor that executes the action from the given library, with the
     * given inputs, with given handlers that allow for prioritized exception handlers to locally deal with
     * exceptions if they're expected and the operator really needs to be
     * bothered w/ 'em.
     *
     * It also allows for install, deinstall and clone to be toggled.
     *
     * @param lid The library containing the action.
     * @param actionName The name of the action within the library.
     * @param inputs the elements to be passed to the action.
     * @param actionExcHandlerArr the exception handler array containing only one element
     * that represents the type of exception the user wants to handle differently from
     * the default behaviour.
     * @exception OiilActionException if an exception occurs.
     */
    protected void doAction(
            OiiiLibraryID lid,
            String actionName,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag,
            boolean cloneFlag)
            throws
            OiilActionException,
            OiifbCancelException
    {

        // The progress control is read once and checked both before and after the work, so a
        // cancel requested while the action runs is raised as soon as it returns.
        OiifbProgressControl progCtrl = m_pullSession.getActionsPhaseWCDE().getProgressControl();

        boolean bProceedWithActions = false;

        long	lTime = 0;
        if (OiixDebug.PRINT_MEMORY) {
            lTime = System.currentTimeMillis();
            // The start and end memory prints share a prefix-and-action-name format, so a pair can
            // be matched in the debug output.
            OiixDebug.printMemory(ACTIONSTART_PREFIX + actionName, lTime);
        }

        /* check for user intervention */
        if (!progCtrl.canContinue()) {
            // The cancel condition is a Boolean that this method unboxes. It becomes the
            // exception's second argument, which tells callers whether the whole session or only
            // this step is cancelled.
            boolean cancelSession = ((Boolean) progCtrl.getCancelCondition()).booleanValue();
            String exStr = OiixResourceBundle.getString("S_USER_CANCEL");
            throw new OiifbCancelException(exStr, cancelSession);
        }

        /* Do not doAction if oracle.installer.<libName> is specified to false */
        if (System.getProperty("oracle.installer."+lid.getName(), "true").equals("false")) {
            // Setting the system property named after the library to false skips every action from
            // that library here, before any logging, progress step or second cancel check.
            return;
        }
        if (lid.getName().equalsIgnoreCase("fileActions") &&
                actionName.equalsIgnoreCase("finalClusterSetup")) {
            // This action from the file library is dropped before any logging or progress
            // accounting, so it never appears in the action log.
            return;
        }

        if (OiicPullSession.isLangAddonMode()) {
            // In language add-on mode only copyGroup is expanded. copyLangGroup and copyDllGroup
            // fall through to the else branch below, where add-on mode runs nothing, so they do
            // nothing in that mode.
            if (lid.getName().equalsIgnoreCase("fileActions") &&
                    actionName.equals("copyGroup")) {
                bProceedWithActions = true;
            }
        }
        else {
            if (lid.getName().equalsIgnoreCase("fileActions") &&
                    (actionName.equals("copyGroup") ||
                    actionName.equals("copyLangGroup") ||
                    actionName.equals("copyDllGroup"))) {
                bProceedWithActions = true;
            }
        }

        if (bProceedWithActions) {
            // copyGroup and copyDllGroup copy one named group; copyLangGroup copies one language
            // group for each of the component's languages.
            if (!actionName.equals("copyLangGroup")) {
                boolean bLoadFileGroup = true;

                // This flag reaches the copy action as its DllGroup input.
                boolean isDllCp = actionName.equals("copyDllGroup");	// for copyDllGroup
                OiiiStageCompInvEntry sc = null;
                // In install mode the stage entry comes from the component installation; otherwise
                // it is looked up in the stage inventory through the session's source access by
                // the component's install ID.
                if (m_pullSession.isInstallMode())
                    sc = m_myCompInstall.getStageCompInvEntry();
                else {
                    OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
                    sc = stageInv.getStageCompInvEntry(
                            m_myCompInstall.getCompInstallID());
                }

                if (!sc.isStageVersionPreX("2.2.0.2.0"))
                    bLoadFileGroup = true;

                // The group name is read from the input named copyGroup for both copyGroup and
                // copyDllGroup, so callers of copyDllGroup must pass the name under that parameter
                // name.
                String gpName = (String)OiilActionInputElement.getNamedParam(inputs, "copyGroup");
                OiisFileGroup fg = m_myCompInstall.getFileMap().getFileGroup(gpName);
                // An unknown group name gives a null group and nothing is copied, with no error or
                // log entry.
                if (fg != null) {
                    // The group is treated as archived only when the stage is archived for this
                    // platform and the group itself is archived; see isGroupArchived.
                    boolean	  grpArchive = isGroupArchived(fg, sc);
                    int       nDiskNumber = getCompDiskNumber(sc);
                    copyGroupAction(lid, fg, inputs, actionExcHandlerArr, installFlag,
                            deinstallFlag, cloneFlag, isDllCp, grpArchive, nDiskNumber,
                            bLoadFileGroup);
                }
            }
            else {
                String lgpName = (String)OiilActionInputElement.getNamedParam(inputs, "copyLangGroup");
                OiisLangFileGroup lfg = m_myCompInstall.getFileMap().getLangFileGroup(lgpName);
                if (lfg != null) {
                    Vector compLangs = m_myCompInstall.getLanguages();

                    int numLangs = compLangs.size();
                    for (int i = 0; i < numLangs; i++) {
                        // Each language gets its own copy of the inputs, because copyGroupAction
                        // appends elements to the vector it is given. Vector.clone copies the list
                        // but shares the element objects.
                        Vector inputsCopy = (Vector) inputs.clone();
                        Locale sgName = (Locale) compLangs.elementAt(i);
                        OiisFileGroup fg;

                        // Languages for which the language group holds no file group are skipped
                        // without error.
                        if ((fg = lfg.getFileGroup(sgName)) != null) {
                            // Language groups are always passed as archived, not DLL, disk 1, with
                            // entries loaded up front.
                            copyGroupAction(lid, fg, inputsCopy, actionExcHandlerArr, installFlag,
                                    deinstallFlag, cloneFlag, false, true, 1, true);
                        }
                    }
                }
            }
        }
        else {
            if (!OiicPullSession.isLangAddonMode()) {
                // The listener is added only when the caller passed a vector. A null vector goes
                // on to doActionImpl unchanged, where addImplicitArg supplies the implicit inputs.
                if (inputs != null) {
                    OiilActionInputElement aie = new OiilActionInputElement("ProgressListener", m_oListener);
                    aie.setImplicit(true);
                    inputs.addElement(aie);
                }

                // In language add-on mode, actions other than the group copies above are not run
                // at all.
                doActionImpl(lid, actionName, inputs, actionExcHandlerArr, installFlag,
                        deinstallFlag, cloneFlag);
            }
        }

        /* check for user intervention again */
        if (!progCtrl.canContinue()) {
            // The same cancel check as before the action. It lets a cancel chosen inside a dialog
            // or long copy stop the caller before the next action.
            boolean cancelSession = ((Boolean) progCtrl.getCancelCondition()).booleanValue();
            String exStr = OiixResourceBundle.getString("S_USER_CANCEL");
            throw new OiifbCancelException(exStr, cancelSession);
        }

        if (OiixDebug.PRINT_MEMORY) {
            lTime = System.currentTimeMillis();
            OiixDebug.printMemory(ACTIONEND_PREFIX + actionName, lTime);
        }

    }

    protected void copyGroup(String groupName)
            throws OiilActionException, OiifbCancelException
    {
        // Wraps a group name in a one-element input vector and sends it through doAction with the
        // platform's file library. It is expanded only if that library's name is fileActions,
        // which the name test in doAction requires.
        OiiiLibraryID fileLibID = OiicPullSession.getCurrentPlatformFileLibraryID();
        Vector inputs = new Vector();
        OiilActionInputElement aie = new OiilActionInputElement("copyGroup", groupName);
        inputs.addElement(aie);
        doAction(fileLibID, "copyGroup", inputs);
    }

    protected void copyLangGroup(String groupName)
            throws OiilActionException, OiifbCancelException
    {
        // Like copyGroup, but the parameter and action name select the per-language branch of
        // doAction.
        OiiiLibraryID fileLibID = OiicPullSession.getCurrentPlatformFileLibraryID();
        Vector inputs = new Vector();
        OiilActionInputElement aie = new OiilActionInputElement("copyLangGroup", groupName);
        inputs.addElement(aie);
        doAction(fileLibID, "copyLangGroup", inputs);
    }

    /*
      * Cycle through a file group, calling  the copy-from-jar action.
      * A new jar or expanded group is retrieved for each language/platform
      * combination available in this file-group.
      */
    protected void copyGroupAction(
            OiiiLibraryID lid,
            OiisFileGroup fg,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag,
            boolean cloneFlag,
            boolean isDllGroup,
            boolean isGroupArchived,
            int nDiskNumber,
            boolean bLoadFileGroup)
            throws
            OiilActionException,
            OiifbCancelException
    {
        // Fast mode and the fast-mode type are read only in install mode. A fast-mode type equal
        // to 2 turns on the remote-node file listing done by addToRACFilesList.
        boolean		  bFastMode         = false;
        boolean		  bGenerateRACFileList = false;
        if (m_pullSession.isInstallMode()) {
            OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
            bFastMode = oSession.isFastMode();
            bGenerateRACFileList = (oSession.getFastModeType() == 2);
        }

        // New-style groups are split into language-set and platform-set partitions, each stored
        // under its own jar name; old-style groups use one jar for everything.
        if (fg.isNewStyleGroup()) {
            Vector relLangSets = null;

            // In add-on mode only language sets newly needed by the upgrade languages are copied.
            // For example, if the upgrade languages need sets 0, 2 and 3 and the installed
            // languages need 0 and 2, only set 3 is copied.
            if (OiicPullSession.isLangAddonMode()) {
                OiiiInstallInventory installInventory = ((OiicInstallSession) m_pullSession).getInstallAreaControl().getInstallInventory();
                OiisCompContext compContext = m_myCompInstall.getContext();
                OiiiCompInstallID compID = compContext.getCompInstallID();
                OiiiInstallCompInvEntry installCompInvEntry = installInventory.getInstallCompInvEntry(compID,
                        m_pullSession.getHomeIndex(compID));
                Vector iLangs = installCompInvEntry.getLanguages();
                Vector uLangs = installCompInvEntry.getUpgradeLangs();

                Vector vInstalledLangSet = fg.getRelevantLangSetList(iLangs);
                Vector vUpgradedLangSet = fg.getRelevantLangSetList(uLangs);

                relLangSets = (Vector) vUpgradedLangSet.clone();
                relLangSets.removeAll(vInstalledLangSet);
            }
            else {
                Vector compLangs = m_myCompInstall.getLanguages();
                // Outside add-on mode the language sets come from the languages selected for this
                // component.
                relLangSets = fg.getRelevantLangSetList(compLangs, false);
            }
            Vector relPlatSets = fg.getRelevantPlatSetList();

            int numLS = relLangSets.size();
            int numPS = relPlatSets.size();

            OiiiStageCompInvEntry sc = null;
            if (m_pullSession.isInstallMode())
                sc = m_myCompInstall.getStageCompInvEntry();
            else {
                OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
                sc = stageInv.getStageCompInvEntry(
                        m_myCompInstall.getCompInstallID());
            }
            /* Copy the default entries unless fast mode can defaultify them. */
            if ((!(bFastMode) && !(OiicPullSession.isLangAddonMode()))
                    || (bFastMode && !(sc.canDefaultify()))) {
                // Default entries are copied when neither fast nor add-on mode is on, or when fast
                // mode is on but the stage entry cannot defaultify. So add-on mode without fast
                // mode never copies default entries.
                Vector vDefEntries = fg.getDefaultEntries();

                if (vDefEntries != null) {
                    // The source disk is checked only in install mode here, while the per-set loop
                    // below also checks it in add-on mode.
                    if (m_pullSession.isInstallMode())
                        ensureValidDisk(nDiskNumber);
                    // A shallow clone keeps the copy inputs appended below out of the caller's
                    // vector, which the per-set calls reuse.
                    Vector inputsCopy = (Vector) inputs.clone();
                    if (isGroupArchived) {
                        // Archived default entries live in the group's base jar, named like
                        // grp.jar for a group jar name of grp. They are copied with loading on and
                        // the default-group flag true.
                        String sGroup = fg.getJarName() + ".jar";
                        if (OiiolTextLogger.getLogLevel() >=
                                OiiolTextLogger.LOG_DETAILED) {
                            OiiolTextLogger.writeLogWithTimeAndTrace("calling CopyGroupAction " +
                                    "for default Group :" + sGroup,
                                    OiiolTextLogger.STR_LOG_DETAILED);
                        }
                        copyGroupActionInner(sGroup, vDefEntries, lid, inputsCopy,
                                actionExcHandlerArr, installFlag,
                                deinstallFlag, cloneFlag, isDllGroup, true,
                                true);
                    }
                    else {
                        // Expanded groups are copied from the group's location on the source,
                        // using copyExpandedGroup instead of a jar.
                        String relLoc = fg.getGroupLocation();
                        copyExpandedGroupActionInner(relLoc, vDefEntries,
                                lid, inputsCopy,
                                actionExcHandlerArr,
                                installFlag, deinstallFlag,
                                cloneFlag,
                                isDllGroup);
                    }

                }
            }
            if (bFastMode && !(OiicPullSession.isLangAddonMode())) {
                if (bGenerateRACFileList) {
                    // In fast mode the default entries may not be copied above, but when the
                    // fast-mode type asks for it their destinations are still passed to the
                    // remote-node file list.
                    Vector vDefEntries = fg.getDefaultEntries();
                    addToRACFilesList(vDefEntries);
                }
            }

            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.writeLogWithTimeAndTrace("Number of LangSets :" +
                        numLS, OiiolTextLogger.STR_LOG_DETAILED);
            }

            // Every language set is paired with every platform set. For example, 2 language sets
            // and 3 platform sets give 6 combinations, each with a jar name such as grp.1.0.jar.
            for (int i = 0;i < numLS;i++) {
                int lsInd = ((Integer) relLangSets.elementAt(i)).intValue();
                for (int j = 0;j < numPS;j++) {
                    if (m_pullSession.isInstallMode() || OiicPullSession.isLangAddonMode())
                        ensureValidDisk(nDiskNumber);
                    int psInd = ((Integer) relPlatSets.elementAt(j)).intValue();

                    // Combinations with no file entries are skipped before any jar is fetched.
                    if (fg.containsFileEntriesForLangPlat(lsInd, psInd)) {
                        String groupJarName = fg.getJarName() + "." + lsInd + "." +
                                psInd + ".jar";
                        Vector gpEntries = null;
                        boolean bEntriesLoaded = true;

                        // When loading is off and the group is archived, gpEntries stays null and
                        // copyGroupActionInner passes null on as the copy action's entry list,
                        // skipping its empty-list check.
                        if (!bLoadFileGroup && isGroupArchived) {
                            /* nothing to do since we will be loading as needed */
                            bEntriesLoaded = true;
                        }
                        else {
                            /* we do need to get the file-entries for the archive case */
                            gpEntries = fg.getEntriesForLangPlatSet(lsInd, psInd);
                            // In the other cases, a null entry list for a combination means it is
                            // skipped.
                            bEntriesLoaded = (gpEntries != null);
                        }

                        if (bEntriesLoaded) {
                            // Unlike the shallow clone used for default entries, this clones each
                            // input element, so values changed by one combination's action do not
                            // carry into the next.
                            Vector inputsCopy = getParamVectorClone(inputs);
                            if (isGroupArchived) {
                                copyGroupActionInner(groupJarName, gpEntries, lid, inputsCopy,
                                        actionExcHandlerArr, installFlag,
                                        deinstallFlag, cloneFlag, isDllGroup, bLoadFileGroup,
                                        false);
                            }
                            else {
                                String groupRelLoc = fg.getGroupLocation();
                                copyExpandedGroupActionInner(groupRelLoc, gpEntries,
                                        lid, inputsCopy,
                                        actionExcHandlerArr,
                                        installFlag, deinstallFlag,
                                        cloneFlag,
                                        isDllGroup);

                            }
                            // Entries loaded for this combination are released right after their
                            // copy, so at most one partition's entries stay loaded at a time.
                            if (gpEntries != null)
                                fg.unloadFileEntries(lsInd, psInd);
                        }
                    }
                }
            }

            // Releases whatever file entries the group still holds once all partitions are done.
            fg.unloadFileEntries();
        }
        else {
            /*
             * Old style group:  the fileGroup entries are in the archive but
             * internally qualified.  There are no lang/plat partitions to deal w/.
             * 
             */
            String groupJarName = fg.getJarName() + ".jar";
            // Old-style groups pass the caller's own inputs vector, so the copy inputs are
            // appended to it directly rather than to a copy.
            Vector gpEntries = fg.getEntries();
            copyGroupActionInner(groupJarName, gpEntries, lid, inputs,
                    actionExcHandlerArr,
                    installFlag, deinstallFlag, cloneFlag, isDllGroup, true,
                    false);
        }

    }	/* end copyGroupAction */

    /*
      * Runs the copy-from-jar action for an archived group, fetching
      * the group's jar from the source first.  Potentially used internally
      * by subclasses in a similar way when overridden.
      */
    protected void copyGroupActionInner(
            String groupJarName, Vector gpEntries,
            OiiiLibraryID lid,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag, boolean cloneFlag, boolean isDllGroup,
            boolean bLoadFileGroup, boolean bDefaultGroup)
            throws OiilActionException, OiifbCancelException
    {
        // A null entry list is allowed for lazy loading; only a non-null empty list makes the
        // method return without fetching a jar.
        if (gpEntries != null) {
            int numEntries = gpEntries.size();
            if (numEntries < 1)
                return;
        }

        OiiiCompInstallID myID = m_myCompInstall.getCompInstallID();
        OiiiSourceAccess sAccess = m_pullSession.getSourceAccess();

        String jarFile = null;
        // The jar is fetched only in install or add-on mode. Otherwise jarFile stays null and is
        // passed as the JarLoc input.
        if (m_pullSession.isInstallMode() || OiicPullSession.isLangAddonMode()) {
            try {
                jarFile = sAccess.fetchCompFilesJar(
                        myID, groupJarName,
                        null); /* A null destination gets the path name to the workspace for that jar. */
            }
            catch (IOException ioe) {
                // With lazy loading off for this call, a failed fetch skips the group silently.
                if (!bLoadFileGroup)
                    return;
                else {
                    if (ioe instanceof SocketException) {
                        // A socket error on an HTTP stage offers a retry. The retry calls this
                        // method again with the same arguments before any input has been appended,
                        // so each attempt starts from the same vector, and every retry adds a
                        // stack frame.
                        if (sAccess.isHttpStage()) {
                            OiiolTextLogger.appendText(ioe.getMessage());
                            boolean bRetry = showErrorDlg(OiixResourceBundle.getString("S_HTTP_COPY_FAILS_DUE_TO_SOCKET_EXCEPTION"));
                            if (bRetry) {
                                copyGroupActionInner(groupJarName, gpEntries, lid, inputs,
                                        actionExcHandlerArr,
                                        installFlag, deinstallFlag, cloneFlag,
                                        isDllGroup, bLoadFileGroup, bDefaultGroup);
                                return;
                            }
                            else
                                handleException(ioe.getMessage());
                        }
                        else {
                            handleException(ioe.getMessage());
                        }
                    }
                    else
                        handleException(ioe.getMessage());
                }
            }
        }

        // The inputs are appended in a fixed order. installSession and compInstallation are
        // created without a value here, and doActionImpl later calls addImplicitArg with those
        // same names.
        String actionName = "copyGroupFromJar";
        OiilActionInputElement aie = null;
        aie = new OiilActionInputElement("JarLoc", jarFile);
        inputs.addElement(aie);
        aie = new OiilActionInputElement("gpEntries", gpEntries);
        inputs.addElement(aie);
        aie = new OiilActionInputElement("installSession");
        inputs.addElement(aie);
        aie = new OiilActionInputElement("compInstallation");
        inputs.addElement(aie);
        aie = new OiilActionInputElement("DllGroup",
                OiixUtilityOps.booleanValueOf(isDllGroup));
        inputs.addElement(aie);
        aie = new OiilActionInputElement("DefaultGroup",
                OiixUtilityOps.booleanValueOf(bDefaultGroup));
        // DefaultGroup is implicit, so toLog does not print it and parameterizeLogValues does not
        // rewrite it.
        aie.setImplicit(true);
        inputs.addElement(aie);

        aie = new OiilActionInputElement("ProgressListener", m_oListener);
        aie.setImplicit(true);
        inputs.addElement(aie);

        doActionImpl(lid, actionName, inputs, actionExcHandlerArr, installFlag,
                deinstallFlag, cloneFlag);

        // The fetched jar is released after the copy only in install mode.
        if (m_pullSession.isInstallMode())
            sAccess.releaseCompFilesJar(myID, jarFile);
    }	/* end copyGroupActionInner */

    /*
      * Runs the copy action for an expanded group, which uses the
      * groupRelLoc directly.  Potentially used internally by subclasses
      * in a similar way when overridden.
      */
    protected void copyExpandedGroupActionInner(
            String groupRelLoc,
            Vector gpEntries,
            OiiiLibraryID lid,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag,
            boolean cloneFlag,
            boolean isDllGroup)
            throws OiilActionException, OiifbCancelException
    {
        // gpEntries must not be null here, unlike in copyGroupActionInner; an empty list returns
        // before any action is run.
        int numEntries = gpEntries.size();
        if (numEntries < 1)
            return;

        OiiiCompInstallID myID = m_myCompInstall.getCompInstallID();
        OiiiSourceAccess sAccess = m_pullSession.getSourceAccess();

        String actionName = "copyExpandedGroup";
        OiilActionInputElement aie = null;

        // Uses the same input layout as the jar copy, except that groupRelLoc replaces JarLoc and
        // there is no DefaultGroup flag.
        aie = new OiilActionInputElement("groupRelLoc", groupRelLoc);
        inputs.addElement(aie);
        aie = new OiilActionInputElement("gpEntries", gpEntries);
        inputs.addElement(aie);
        aie = new OiilActionInputElement("installSession");
        inputs.addElement(aie);
        aie = new OiilActionInputElement("compInstallation");
        inputs.addElement(aie);
        aie = new OiilActionInputElement("DllGroup",
                OiixUtilityOps.booleanValueOf(isDllGroup));
        inputs.addElement(aie);

        aie = new OiilActionInputElement("ProgressListener", m_oListener);
        aie.setImplicit(true);
        inputs.addElement(aie);

        doActionImpl(lid, actionName, inputs, actionExcHandlerArr, installFlag,
                deinstallFlag, cloneFlag);
    }

    private OiilAction getAction(String actionName, OiisActionLibLoader lLoader)
            throws OiifbCancelException
    {
        OiilAction action = null;

        // The loop repeats only while the user picks retry in the load-error dialog; any other
        // outcome ends it after one pass.
        boolean tryAgain = false;
        OiiiLibraryID lid = lLoader.getLibraryID();

        do {
            tryAgain = false;
            try {
                action = lLoader.getAction(actionName, OiixPlatform.getCurrentPlatform());

                // A null action is handled like a load failure by throwing an IOException inside
                // the try, so it reaches the same retry dialog.
                if (action == null) {
                    System.out.println("Action object created is NULL");
                    throw new IOException(OiixResourceBundle.getString("S_ACTION_UNAVAILABLE"));
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                Properties pp = System.getProperties();

                String tempDir = pp.getProperty("oracle.installer.scratchPath");

                try {
                    String[] args = new String[1];
                    args[0] = lid.getName();
                    // The error message is built with MessageFormat, with the library name as
                    // argument {0}.
                    String errMsg = OiixResourceBundle.getString("S_ERROR_LOADING");
                    errMsg = MessageFormat.format(errMsg, args);
                    OiiolTextLogger.appendErrorText(ioe.getMessage());
                    OiiolTextLogger.appendText(ioe.getMessage());
                    // showErrorDlg returns true only for retry, and for its two stop choices it
                    // throws a cancel exception instead of returning.
                    tryAgain = showErrorDlg(errMsg);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
            catch (Exception e) {
                // Any other exception is logged with the action and library names and goes to
                // handleException, and the loop ends because tryAgain stays false.
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_EXCEPTION_NOT_FOUND") + actionName + OiixResourceBundle.getString("S_IN_LIBRARY") + lid);
                e.printStackTrace();
                handleException(e.getMessage());
            }
        }
        while (tryAgain);

        return action;
    }//getAction

    /*
      * Performs an action which is contained in a library loaded by a library loader,
      * with error handling, and records it in the action log unless its
      * exception was ignored.
      */
    protected void doActionImpl(
            OiiiLibraryID lid, String actionName,
            Vector inputs,
            OiilExceptionHandler[] actionExcHandlerArr,
            boolean installFlag,
            boolean deinstallFlag, boolean cloneFlag)
            throws
            OiilActionException,
            OiifbCancelException
    {
        // actionFound starts as NORMAL and selects the branch taken after the action is loaded.
        int actionFound = NORMAL;
        OiiiCompInstallID myID = null;
        OiisActionLibLoader lLoader = null;

        long	lTime = 0;
        String	sDbgMsg = null;
        if (OiixDebug.PRINT_VERBOSETIME) {
            sDbgMsg = ACTIONSTART_PREFIX + m_sCurCompName + ACTION_MSGDELIM + actionName;
            lTime = System.currentTimeMillis();
        }

        /* If action is not supported on current platform, then return with out doing anything */
        if (lid.getPlatforms().size() != 0 && !lid.forPlatform(OiixPlatform.getCurrentPlatform())) {
            /*
             * The progress-bar though must be adjusted.  In this case, just one
             * since we really only did one thing anyway.
             */
            if (m_nCurrentPhaseFlowCount > 0) {
                // The skipped action counts as one executed flow, both on the bar and in the
                // counter, so the post-phase top-up does not pay for it again.
                m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
                m_nActionsExecuted++;
            }

            return;
        }

        // Adds the implicit inputs every action can read: the session, the component installation
        // when there is one, the listener, and the remote node list when it is non-empty.
        inputs = OiilActionInputElement.addImplicitArg(inputs, m_instTimeSession, "installSession");

        /* automatically inject the component-installation too */
        if (m_myCompInstall != null) {
            myID = m_myCompInstall.getCompInstallID();
            inputs = OiilActionInputElement.addImplicitArg(inputs, m_myCompInstall, "compInstallation");
        }

        inputs = OiilActionInputElement.addImplicitArg(inputs, m_oListener, "ProgressListener");
        // The remote node list is read from the session variable REMOTE_NODES and added only when
        // it is non-null and has at least one entry.
        String[] remoteNodes = (String[]) m_instTimeSession.getSessionContext().getVarValue("REMOTE_NODES");
        if (remoteNodes != null && remoteNodes.length > 0)
            inputs = OiilActionInputElement.addImplicitArg(inputs, remoteNodes, "remoteNodes");

        /* set HomeIndex while calling LibLoader */
        int homeIndex = m_instTimeSession.getOHIndex();
        // For a known component on a pull session, the component's own home index replaces the
        // session's Oracle home index when the library loader is chosen.
        if (myID != null && m_instTimeSession instanceof OiicPullSession)
            homeIndex = ((OiicPullSession) m_instTimeSession).getHomeIndex(myID);

        try {
            // A null loader is turned into an IOException so that both failures reach the same
            // cancel dialog.
            lLoader = m_instTimeSession.getActionLibLoader(lid, homeIndex);
            if (lLoader == null)
                throw new IOException(OiixResourceBundle.getString("S_LOADER_NOT_FOUND"));
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            handleException(ioe.getMessage());
        }

        /* Write to log, before do doing anything else */
        toLog(lLoader.getLibraryID(), actionName, inputs);

        // Skip actions that the library does not provide for the current platform
        if (!lLoader.isActionAvailable(actionName, OiixPlatform.getCurrentPlatform())) {
            // The skip message names the action, the library with its version and the current
            // platform. It is written at the basic level, with a longer hint only when the debug
            // property is true.
            StringBuffer sb = new StringBuffer();
            sb.append(OiixResourceBundle.getString("S_ACTION"));
            sb.append(" '" + actionName + "' ");
            sb.append("from library '");
            sb.append(lid.getName() + lid.getVersion() + "' ");
            sb.append("is not supported on the current platform '");
            sb.append(OiixPlatform.getCurrentPlatformCommonNameEx());
            sb.append(" ' . This action is skipped on the current platform. ");
            // Boolean.getBoolean is true only when that system property is set to the text true,
            // ignoring case.
            if (java.lang.Boolean.getBoolean("oracle.installer.debug")) {
                String debugMsg = "If this is an error, fix the library to support the"
                        + "\tcurrent platform and update the shiphome. It is best practice to define the libraries"
                        + " support ALL_PLATFORMS, UNIX or Windows. It is not advisable to list specific platforms"
                        + " except in exception cases.";

                OiiolTextLogger.appendText(sb.toString() + debugMsg, OiiolTextLogger.LOG_BASIC);
            }
            else
                OiiolTextLogger.appendText(sb.toString(), OiiolTextLogger.LOG_BASIC);

            /*
             * The progress-bar though must be adjusted.  In this case, just one
             * since we really only did one thing anyway.
             */
            if (m_nCurrentPhaseFlowCount > 0) {
                // As with an unsupported library platform, the skipped action is counted once so
                // the phase total still balances.
                m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
                m_nActionsExecuted++;
            }

            return;
        }

        // Get the action from the library loader.
        OiilAction action = getAction(actionName, lLoader);

        /* without all the actionExcHandlerArr and what not, just get things execed */
        if (actionFound == SIMULATE) {
            System.out.println(action.getDescription(inputs));
        }
        else if (actionFound == RESUME) {
            // nothing is executed when resuming
            return;
        }
        else {
            // Both vectors are filled by the action itself, logObjects during install or clone and
            // backupObjects in rollback mode, and both are stored in the log entry.
            Vector logObjects = new Vector();
            Vector backupObjects = new Vector();

            // Do the action with error - exception handling.
            boolean ignore = doActionWithException(actionName, action, inputs,
                    installFlag, cloneFlag, actionExcHandlerArr, logObjects,
                    backupObjects);

            // A log entry is written only outside clone mode, when the exception was not ignored,
            // and when a component is known.
            if (!m_instTimeSession.isCloneMode() && !ignore &&  myID != null ) {
                // drop the last input before logging the action
                int nSize = inputs.size() ;
                if (nSize > 0) {
                    // An empty vector is left as it is, since there is no last input to remove.
                    inputs.removeElementAt(nSize -1);
                }

                // Implicit inputs are cleared through nullImplicitArg before logging, and
                // gpEntries is removed next, so the stored entry keeps the explicit parameters.
                inputs = OiilActionInputElement.nullImplicitArg( inputs );
                Vector logInputs = processInputsForGroupElements(lid, actionName,inputs);
                // Both the inputs and the action's log objects have the Oracle home path replaced
                // by its variable form before the entry is stored.
                parameterizeLogValues(logInputs);
                parameterizeLogValues(logObjects);
                OiiolActionLogEntry ale = new OiiolActionLogEntry(lid, actionName, logInputs, logObjects, backupObjects,
                        installFlag, deinstallFlag);
                try {

                    // These checks only print a diagnostic, and the call below still goes ahead.
                    if (m_pullSession == null)
                        System.err.println("error: m_pullSession is null");
                    else
                    if (m_pullSession.getActionsPhaseWCDE() == null)
                        System.err.println("error: installActionsPhase is null");

                    m_pullSession.getActionsPhaseWCDE().addLogEntry(myID, ale);
                }
                catch (IOException ioe) {
                    // A failure to add the log entry is printed and not rethrown, so the action
                    // still counts as done.
                    ioe.printStackTrace();
                }

            }
        }

        if (OiixDebug.PRINT_VERBOSETIME) {
            long lCurTime = System.currentTimeMillis();
            OiixDebug.printTimeMsg(sDbgMsg, lCurTime-lTime);
        }

    }

    private void parameterizeLogValues(Vector vInputs)
    {
        // Walks a mixed vector of input elements, nested vectors and plain strings, and rewrites
        // string values in place with the Oracle home in variable form.
        int nSize = vInputs.size();
        for (int i=0; i<nSize; i++) {
            Object oInput = vInputs.elementAt(i);
            if (oInput instanceof OiilActionInputElement) {
                OiilActionInputElement oElem = (OiilActionInputElement) oInput;
                // Implicit elements keep their values, and null values are skipped.
                if (!oElem.isImplicit()) {
                    Object oValue = oElem.getObject();
                    if (oValue != null) {
                        if (oValue instanceof String) {
                            // If the element's log value already contains a percent sign it is
                            // stored as it is; otherwise the raw string value is parameterized.
                            // For example, a log value of %ORACLE_HOME%/bin is kept unchanged.
                            String sArgValue = oElem.getLogValue();
                            if (!isParameterized(sArgValue)) {
                                sArgValue = (String) oValue;
                                sArgValue = parameterizeArgument(sArgValue, m_myCompInstall.getContext());
                            }
                            oElem.setObject(sArgValue);
                        }
                        else if (oValue instanceof String[]) {
                            String[] saArgValues = (String[]) oValue;
                            int nNumValues = saArgValues.length;
                            // Array values always go through parameterizeArgument, and the results
                            // go into a new array that then replaces the element's value.
                            String[] newValues = new String[nNumValues];
                            for (int j = 0; j < nNumValues; j++) {

                                newValues[j] = parameterizeArgument(saArgValues[j], m_myCompInstall.getContext());
                            }
                            oElem.setObject(newValues);
                        }
                    }
                }
            }

            else if (oInput instanceof Vector) {
                // Nested vectors are handled one level deep. Their input elements are rewritten
                // even when implicit, and their plain strings are replaced in the nested vector.
                Vector vObjects = (Vector) oInput;
                int nLogObjCount = vObjects.size();
                for (int j = 0; j < nLogObjCount; j++) {
                    Object oLogObj = vObjects.elementAt(j);
                    if (oLogObj instanceof OiilActionInputElement) {
                        OiilActionInputElement oElem = (OiilActionInputElement) oLogObj;
                        Object oValue = oElem.getObject();
                        if (oValue instanceof String) {
                            String sArgValue = oElem.getLogValue();
                            if (!isParameterized(sArgValue)) {
                                sArgValue = (String) oValue;
                                sArgValue = parameterizeArgument(sArgValue, m_myCompInstall.getContext());
                            }
                            oElem.setObject(sArgValue);
                        }
                    }
                    else if (oLogObj instanceof String) {
                        String sArgValue = (String) oLogObj;
                        sArgValue = parameterizeArgument(sArgValue, m_myCompInstall.getContext());
                        vObjects.setElementAt(sArgValue, j);
                    }
                }
            }
            else if (oInput instanceof String) {
                // Top-level plain strings are replaced at their own index in the vector being
                // walked.
                String sArgValue = (String) oInput;
                sArgValue = parameterizeArgument(sArgValue, m_myCompInstall.getContext());
                vInputs.setElementAt(sArgValue, i);
            }
        }
    }

    private String parameterizeArgument(String sArg, OiisCompContext oContext)
    {
        // Without an ORACLE_HOME variable in the context, the argument goes straight to
        // parameterizeString.
        OiisVariable oOHVar = oContext.getVariable("ORACLE_HOME");
        String sArgBuf = sArg;
        if (oOHVar != null) {
            String sOHValue = oOHVar.getValue().toString();
            String sVarName = "ORACLE_HOME";
            String sSub = "%" + sVarName + "%";

            // Every occurrence of the home path becomes %ORACLE_HOME%. For example, with a home of
            // C:\app\home, the argument C:\app\home\bin becomes %ORACLE_HOME%\bin.
            sArgBuf = OiisIdentifierOps.replaceAll(sArg, sOHValue, sSub);
            // -3 is the Windows platform group
            if (OiixPlatform.isPlatInGroup(-3,
                    OiixPlatform.getCurrentPlatform())) {
                // Windows specific
                if (m_sEscapedWinOH == null)
                    m_sEscapedWinOH = OiisIdentifierOps.replaceAll(sOHValue, "\\", "\\\\");
                // The escaped form, with each backslash doubled, covers arguments that store paths
                // with doubled separators. It is built once per object and reused for every later
                // call.
                sArgBuf = OiisIdentifierOps.replaceAll(sArgBuf, m_sEscapedWinOH, sSub);
            }
        }

        return OiisIdentifierOps.parameterizeString(sArgBuf, oContext);
    }

    /**
     * Returns a vector holding clones of the given input elements.
     *
     * @param inputs the input elements to clone
     * @return the vector of cloned elements
     */
    private Vector getParamVectorClone(Vector inputs)
    {
        // Every element is cast to an input element and cloned, so a vector holding any other type
        // raises a ClassCastException.
        int size = inputs.size();
        Vector clonedVector = new Vector(size);
        for (int i = 0; i < size; i++) {
            OiilActionInputElement oElem = (OiilActionInputElement) inputs.elementAt(i);
            clonedVector.add(oElem.clone());
        }
        return clonedVector;
    }

    protected boolean doActionWithException(
            String actionName,
            OiilAction action,
            Vector inputs,
            boolean installFlag,
            boolean cloneFlag,
            OiilExceptionHandler[] actionExcHandlerArr,
            Vector logInputs,
            Vector backupObjects)
            throws OiifbCancelException
    {
        // Runs the action until it succeeds, is ignored, is cancelled or is left without a retry,
        // and returns true only when an exception was ignored.
        boolean retry = false;
        boolean ignore = false;
        // The suppress-ignore setting is read once, so every attempt of this action sees the same
        // value.
        boolean bSuppressIgnore = OiixOraparam.isSuppressIgnoreWarnings();

        do {
            retry = false;
            try {
                /* do the current action in rollback mode or clone mode.*/
                if((installFlag && !m_instTimeSession.isCloneMode() )|| (cloneFlag && m_instTimeSession.isCloneMode())) {
                    // The action runs only for an install with install on outside clone mode, or
                    // for a clone with clone on in clone mode; otherwise nothing runs, but the
                    // action is still counted below.
                    if (action == null)
                        System.out.println("Action object created is NULL");

                    try {
                        // In rollback mode the action also saves backup objects, and those reach
                        // the log entry so the step can be undone.
                        if (m_instTimeSession.inRollbackMode())
                            action.saveAndInstallAction(inputs, logInputs, backupObjects);
                        else if (m_instTimeSession.isCloneMode()) {
                            // Actions that cannot clone are skipped in clone mode with a warning
                            // at the basic level, not an error.
                            if (action instanceof OiilActionCloneCapable)
                                ((OiilActionCloneCapable)action).cloneAction(inputs, logInputs);
                            else {
                                String sDesc = OiixResourceBundle.getString("S_ACTION_SKIPPED_AT_CLONE");
                                String[] args = new String[1];
                                args[0] = actionName;
                                sDesc = MessageFormat.format(sDesc, args);

                                String sMsg = OiixResourceBundle.getString("S_LOG_ALERT_WARNING") + " "
                                        + sDesc;
                                OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
                            }
                        }
                        else
                            action.installAction(inputs, logInputs);
                    }
                    catch (RuntimeException re) { // runtime exceptions thrown by the action are turned into an ordinary action exception
                        re.printStackTrace();
                        String exMsg = re.getMessage();
                        if (exMsg == null)
                            exMsg = OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_ACTION");
                        // A runtime exception is wrapped with severity -1, so it goes through the
                        // same handlers. Since the default handler adds the 4 bit only for
                        // severity other than -1, such a failure is not offered ignore.
                        throw new OiilActionException(UNCAUGHT_RUNTIME_EX_NAME, exMsg, -1);
                    }

                }
            }
            catch (OiilActionException ae) {

                // log the exception
                StringBuffer sb = new StringBuffer();

                // Every caught action exception is logged with its action, name, text and severity
                // before any handler or dialog runs.
                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_ACTION") + actionName);
                sb.append(OiiolTextLogger.NEW_LINE);
                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_NAME") + ae.getExceptionName());
                sb.append(OiiolTextLogger.NEW_LINE);
                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_STRING") + ae.getExceptionString());
                sb.append(OiiolTextLogger.NEW_LINE);
                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_SEVERITY") + ae.getExceptionSeverity());
                OiiolTextLogger.appendText(sb.toString());

                // handle the exception
                sb = new StringBuffer();
                String excName = ae.getExceptionName();
                int index = -1;

                // Handlers are checked in array order, and the first whose internal name equals
                // the exception name is used; the break at the end keeps index at that position.
                // If none matches, index ends equal to the array length.
                if (actionExcHandlerArr != null) {
                    for (index = 0;index < actionExcHandlerArr.length;index++) {

                        OiilExceptionHandler exHndlr = actionExcHandlerArr[index];

                        if (exHndlr != null && excName.equals(exHndlr.getHandlerIntlName())) {

                            // Continue/Ignore
                            if (exHndlr instanceof OiilExceptionContinue) {
                                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_IGNORE"));
                                // A continue handler ignores the exception with no dialog, so no
                                // log entry is written for this action.
                                ignore = true;
                                break;
                            }

                            // Continue/Ignore or Retry or Exit
                            else if (exHndlr instanceof OiilExceptionDlg) {
                                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_OPTIONS"));

                                //Populate the buttons
                                int button_ops = 0;
                                // The retry option sets the 2 bit and the continue option sets the
                                // 4 bit. A handler enabling neither gets both, so the dialog
                                // always has a choice.
                                if ((((OiilExceptionDlg) exHndlr).getRetry())) {
                                    button_ops |= 2;
                                    sb.append(OiixResourceBundle.getString("S_LOG_RETRY1"));
                                }

                                if ((((OiilExceptionDlg) exHndlr).getContinue())) {

                                    sb.append(OiixResourceBundle.getString("S_LOG_IGNORE1"));
                                    button_ops |= 4;
                                }

                                if (button_ops == 0) {
                                    button_ops |= 2;
                                    button_ops |= 4;
                                }

                                // userInput starts at 4, so when ignore warnings are suppressed
                                // and the 4 bit is on, the switch below takes the ignore path
                                // without showing a dialog.
                                int userInput = 4;

                                /* prefer the handler's own message over the action's */
                                String instMsg = ae.getMessage();
                                String userMsg = ((OiilExceptionDlg) exHndlr).getErrMsg();

                                // check for silent and API mode before showing the error dialog
                                if(bSuppressIgnore && (button_ops & 4) == 4)
                                   OiiolTextLogger.appendText("Warning Ignored :" + instMsg);
                                else {
                                    // The handler's own message is used unless it is null, empty
                                    // or the literal text null, in which case the exception's
                                    // message is shown.
                                    OiifbIRetry actionDlg  = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler((userMsg != null
                                            && !userMsg.equals("") && !userMsg.equals("null") ? userMsg : instMsg),
                                            button_ops,
                                            0);

                                    boolean isAPIMode =  System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
                                    // Exit on cancel is set only for an interactive dialog outside
                                    // API mode, and this step relies on the handler being an
                                    // OiifjInstallErrorDlg.
                                    if ( !OiicPullSession.isSilentMode() && !isAPIMode )
                                        ((OiifjInstallErrorDlg)actionDlg).setExitOnCancel(true);
                                    // In silent, non-API mode the session is marked unsuccessful
                                    // before the dialog, whatever the answer.
                                    if(OiicPullSession.isSilentMode() && !isAPIMode && ((button_ops & 4) == 4
                                            || (button_ops & 2) == 2) ) {
                                        OiicInstallTimeSession oSession  = OiicSessionInterfaceManager.getInterfaceManager().getSession();
                                        if(oSession  != null  && oSession  instanceof OiicInstallSession)
                                            ((OiicInstallSession)oSession).setSuccessfullInstallation(false);
                                    }
                                    userInput = actionDlg.doModal();
                                    actionDlg = null;
                                    Thread.yield();
                                }

                                // process the user's choice
                                sb.append(OiiolTextLogger.NEW_LINE);
                                sb.append(OiixResourceBundle.getString("S_LOG_USER_CHOICE"));

                                // A 2 retries the loop, 4 ignores, 16 logs and exits, or cancels
                                // the whole session in API mode, and 32 cancels only the current
                                // step. Any other value leaves both retry and ignore false.
                                switch (userInput) {
                                    case 2: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_RETRY2"));
                                        retry = true;
                                        break;
                                    }
                                    case 4: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_IGNORE2"));
                                        ignore = true;
                                        break;
                                    }
                                    case 16: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                                        OiiolTextLogger.appendText(sb.toString());

                                        if(System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true")) {
                                            throw new OiifbCancelException(ae.getMessage(),true);
                                        }
                                        OiicExitOps.getExitOps().exit();
                                        // This break is reached only if the exit call returns.
                                        break;
                                    }
                                    case 32: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPONLY"));
                                        OiiolTextLogger.appendText(sb.toString());

                                        throw new OiifbCancelException(ae.getMessage(), false);
                                    }
                                }//retry dialog switch

                                OiiolTextLogger.appendText(sb.toString());
                            }//retry dialog options

                            // Fail
                            else if (exHndlr instanceof OiilExceptionFailure) {
                                sb.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_HANDLING_FAIL"));

                                //Populate the buttons
                                int button_ops = 0;

                                // The fail dialog offers the 1 and 2 bits. A 1 cancels the whole
                                // session, 2 stops only this step, and 8 exits; other answers end
                                // the loop with ignore false.
                                button_ops |= 1;
                                button_ops |= 2;

                                int userInput;

                                /* prefer the handler's own message over the action's */
                                String instMsg = ae.getMessage();
                                String userMsg = ((OiilExceptionFailure) exHndlr).getFailMsg();

                                OiicInstallCancelHandler actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(button_ops, (userMsg != null && !userMsg.equals("") && !userMsg.equals("null") ? userMsg : instMsg), 0);

                                userInput = actionDlg.doCancelOperation(true);

                                // process the user's choice
                                switch (userInput) {
                                    case 1: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                                        OiiolTextLogger.appendText(sb.toString());
                                        throw new OiifbCancelException(ae.getMessage(), true);
                                    }
                                    case 2: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPONLY"));
                                        OiiolTextLogger.appendText(sb.toString());
                                        throw new OiifbCancelException(ae.getMessage(), false);
                                    }
                                    case 8: {
                                        sb.append(OiixResourceBundle.getString("S_LOG_USER_SELECTED_STOPALL"));
                                        OiiolTextLogger.appendText(sb.toString());
                                        OiicExitOps.getExitOps().exit();
                                        break;
                                    }
                                }//retry dialog switch
                            }//retry dialog options
                            // The scan stops after the first matching handler, whatever its type,
                            // so later handlers with the same name are never used.
                            break;
                        }
                    }
                }
                // index is -1 when no handler array was given and equals the length when none
                // matched; both lead to the default dialog.
                if (index == -1 || index >= actionExcHandlerArr.length) {
                    // handle default exception

                    // Populate the buttons
                    if(m_pullSession != null)  {
                        int button_ops = 0;
                        button_ops = 0;
                        // The default dialog always offers retry and offers ignore only when the
                        // severity is not -1.
                        button_ops |= 2;
                        if (ae.getExceptionSeverity() != -1)
                            button_ops |= 4;

                        int userInput = 0;

                        // If building or showing the dialog throws, userInput stays 0, so the loop
                        // ends with neither retry nor ignore, and the action is logged as if it
                        // had finished.
                        try {
                            OiifbIRetry actionDlg  = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(ae.getMessage(), button_ops, 1);
                            userInput = actionDlg.doModal();
                            actionDlg = null;
                            Thread.yield();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (userInput) {
                            case 2: {
                                retry = true;
                                break;
                            }
                            case 4: {
                                // stop the installation when a make failure is configured to end it
                                if (System.getProperty("oracle.installer.handleExitForRegisterForMake", "false").equalsIgnoreCase("true") &&
                                        System.getProperty("oracle.installer.exitOnMakeFailure", "false").
                                        equalsIgnoreCase("true")) {
                                    ignore = false;
                                    OiiolTextLogger.appendText(ae.getMessage());
                                    throw new OiifbCancelException(ae.getMessage(), true);
                                }
                                else
                                    ignore = true;
                                break;
                            }
                            case 16: {
                                throw new OiifbCancelException(ae.getMessage(), true);
                            }
                            case 32: {
                                throw new OiifbCancelException(ae.getMessage(), false);
                            }
                        }//retry dialog switch
                    }
                }//default exception handling
            }//catch
        }
        while (retry);

        /**
         * Advance the progress bar for the finished action.
         */
        if (!actionName.equalsIgnoreCase("registerForMake")) {
            // registerForMake never advances the bar, and other actions advance it only when the
            // phase has a positive flow count.
            if (m_nCurrentPhaseFlowCount > 0) {
                m_oListener.addBytes(OiifwActionsPhaseWCDE.getActionSize());
            }
        }
        // The counter goes up even for ignored or failed actions, so the post-phase top-up pays
        // only for flows that never reached this point.
        ++m_nActionsExecuted;
        return ignore;
    }

    /**
     * Simple GUI to display; So that the user can retry or push Fail
     *
     * @param dlgMsg
     * @throws OiifbCancelException
     */
    private boolean showErrorDlg(String dlgMsg)
            throws OiifbCancelException {
        //Populate the buttons
        int button_ops = 0;
        // Only the retry option is offered. A 2 returns true, 16 and 32 throw a cancel for the
        // session or the step, and any other answer returns false.
        button_ops |= 2;

        OiifbIRetry actionDlg  = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(dlgMsg, button_ops, 0);

        int userInput = actionDlg.doModal();
        actionDlg = null;
        Thread.yield();

        switch (userInput) {
            case 2: {
                return true;
            }
            case 16: {
                throw new OiifbCancelException(dlgMsg, true);
            }
            case 32: {
                throw new OiifbCancelException(dlgMsg, false);
            }
        }

        return false;
    }

    private int getCompDiskNumber(OiiiStageCompInvEntry sc)
    {
        return sc.getDiskNumber();
    }

    private boolean isGroupArchived(OiisFileGroup fg, OiiiStageCompInvEntry sc)
    {
        // When there is no stage archive information, the stage is treated as archived for
        // compatibility.
        OiiiStageArchiveInfo  sai = sc.getStageArchiveInfo();
        boolean	              stageArchive;

        if (sai != null)
            stageArchive  = sai.isArchiveForPlat(OiixPlatform.getCurrentPlatform());
        else
            stageArchive  = true; // since no archive info avail, place default compatibility mode behaviour

        boolean grpArchive = false;

        // A stage that is not archived for the current platform makes every group expanded,
        // whatever the group's own flag says.
        if (!stageArchive)
            grpArchive = false;
        else
            grpArchive = fg.isGroupArchived();

        return grpArchive;
    }

    /**
     * Ensures that the source media requested by the
     * installer is present.
     *
     * @param nDskNumber the disk number requested by the installer.
     *
     */
    public void ensureValidDisk( int nDskNumber )
            throws
            OiifbCancelException
    {

        OiicInstallSession instSession = null;
        if (m_pullSession.isInstallMode() || OiicPullSession.isLangAddonMode())
            instSession = (OiicInstallSession) m_pullSession;

        // Nothing happens when the requested disk is already current, so repeated calls in the
        // copy loops cost only this comparison.
        if (instSession.getCurrentDiskNumber() != nDskNumber) {

            OiiiSourceAccess sAccess = instSession.getSourceAccess();
            String sRoot = sAccess.getAbsoluteSourceRoot();

            // Without a disk label there is no way to find other media, so the current source is
            // used as it is.
            if (instSession.getDiskLabel() != null) {
                boolean bRetry = true;
                // The loop runs until the disk is found or the user declines a retry; the dialog's
                // stop choices end it by throwing a cancel.
                while (bRetry) {
                    try {
                        OiisDiskLocator oDiskLocator = new OiisDiskLocator(instSession.getSessionContext());

                        // The disk locator finds the location of the requested disk number from
                        // the absolute source root and the session's disk label.
                        String sNewLoc = oDiskLocator.getDiskLocation (sRoot,
                                instSession.getDiskLabel(),
                                nDskNumber);
                        sAccess.createFileLoader(sNewLoc, nDskNumber);

                        OiiiCdLabel labelFile = new OiiiCdLabel();

                        // Reading the label and setting it as the current disk lets a later call
                        // with the same number return early.
                        labelFile.readLabelFile(sNewLoc);
                        instSession.setCurrentDisk(labelFile);
                        bRetry = false;

                    }
                    catch (OiiiDiskNotFoundException ie) {
                        bRetry = showErrorDlg(ie.getMessage());
                    }
                    catch (IOException ie) {
                        bRetry = showErrorDlg(ie.getMessage());
                    }

                }
            }
        }
    }

    private Vector processInputsForGroupElements(OiiiLibraryID lid, String actionName,Vector inputs)
    {
        Vector retVect = inputs;
        // Only the two file-library group copy actions carry entry lists, so other actions are
        // returned unchanged.
        if (lid.getName().equalsIgnoreCase("fileActions") &&
                (actionName.equals("copyGroupFromJar") ||
                actionName.equals("copyExpandedGroup"))) {
            // leave out the gpEntries, which can be large, from the logged inputs
            int gpEntriesPos = OiixVectorOps.vectIndexOf(inputs,"gpEntries");
            if (gpEntriesPos != -1) {
                // Removing from a clone leaves the vector the action received untouched and drops
                // only the gpEntries element from the logged copy.
                retVect = (Vector)inputs.clone();
                retVect.removeElementAt(gpEntriesPos);
            }
        }
        return retVect;

    }

    private void handleException(String exStr)
            throws OiifbCancelException
    {
        int button_ops = 0;
        //Populate the buttons
        button_ops |= 1;
        button_ops |= 2;

        // The dialog shows a general error message, and exStr is used only as the text of the
        // thrown exception.
        OiicInstallCancelHandler actionDlg  = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(button_ops,
                OiixResourceBundle.getString("S_ERROR_OCCURRED"),
                1);

        int userInput = actionDlg.doCancelOperation();

        // A 1 cancels the whole session and 2 cancels only this step; any other answer returns
        // normally to the caller.
        switch(userInput) {
            case 1:
                throw new OiifbCancelException(exStr, true);
            case 2:
                throw new OiifbCancelException(exStr, false);
        }
    }

    private void appendActionToFile( String stringToAppend, boolean installFlag, boolean deinstallFlag )
    {
        StringBuffer tempBuff =  new StringBuffer();
        tempBuff.append( stringToAppend );
        // Adds an install-and-deinstall, install-only or deinstall-only label from the two flags,
        // with no label when both are false, then writes the line to the text log.
        if ( installFlag && deinstallFlag )
            tempBuff.append(OiixResourceBundle.getString("S_INSTALL_DEINSTALL_ACTION"));
        else if ( installFlag )
            tempBuff.append(OiixResourceBundle.getString("S_INSTALL_ONLY_ACTION"));
        else if ( deinstallFlag )
            tempBuff.append(OiixResourceBundle.getString("S_DEINSTALL_ONLY_ACTION"));
        tempBuff.append( System.getProperty("line.separator") );
        String stringToWriteToFile = new String(tempBuff);
        OiiolTextLogger.appendText(new String(tempBuff));
    }

    /**
     * This is used only in FULL-RAC mode.
     * @param vDefEntries - the entried to be added to RACfilelist.
     */
    private void addToRACFilesList(Vector vDefEntries)
    {
        // First check if RAC list needs to be generated.

        boolean		bCluster    = false;
        // Remote nodes come from the REMOTE_NODES session variable, and the list is built only
        // when there is at least one node.
        String[]	remoteNodes = (String[]) m_instTimeSession.getSessionContext().
                getVarValue("REMOTE_NODES");

        if (remoteNodes != null && remoteNodes.length > 0 )
            bCluster = true;

        if (!bCluster) // Nothing to do
            return;

        if (vDefEntries != null) {
            Enumeration	en = vDefEntries.elements();

            while (en.hasMoreElements()) {
                OiisPathEntry	oPathEntry = (OiisPathEntry) en.nextElement();

                // Only file entries are logged; other path entries in the defaults are skipped.
                if (oPathEntry instanceof OiisFileEntry) {
                    OiisFileEntry	oFileEntry = (OiisFileEntry) oPathEntry;
                    String			sDestFile = oFileEntry.getDestination();

                    // The destination is instantiated through the component installation first, so
                    // the check and log use the actual path.
                    sDestFile = m_myCompInstall.instantiate(sDestFile);
                    OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
                    // Destinations on a shared cluster file system are skipped. The rest are
                    // logged as directory commands or file copies for the remote nodes.
                    if (!cfsDriveCheck.isDriveOnCFS(sDestFile)) {
                        if (oFileEntry.isDirectoryEntry())
                            OiipgClusterLogger.logDirCommands(sDestFile);
                        else
                            OiipgClusterLogger.logCopyFile(sDestFile);
                    }
                }
            }
        }
    }

    /**
     * Extracts fastCopyLog.xml from the component jar into the
     * component's location in the install area.
     */
    private void copyFastCopyLog()
    {
        // The target is the component's XML directory in the install area for the session's Oracle
        // home index, with fastCopyLog.xml appended and the path converted to native form.
        int	homeIndex					= m_instTimeSession.getOHIndex();
        OiiiCompInstallID   cid   		= m_myCompInstall.getCompInstallID();
        OiiiInstallAreaControl iac		= OiiiInstallAreaControl.getInstallAreaControl();
        String sLogLoc					= iac.getXMLCompFullLoc( cid, homeIndex );

        sLogLoc = OiixPathOps.concatPath( sLogLoc, FASTCOPY_LOG_FILENAME );
        sLogLoc = OiixPathOps.getNativeForm(sLogLoc);

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            OiiolTextLogger.writeLogWithTimeAndTrace("Extracting FastCopyLog.xml to :" + sLogLoc,
                    OiiolTextLogger.STR_LOG_DETAILED);


        OiisCompJarInfo oji 			= m_myCompInstall.getProperties().getCompJarInfo();

        // The component jar loader extracts the log from the jar described by the component's jar
        // info.
        m_myCompInstall.getCompJarLoader().fetchFastCopyLog(oji, sLogLoc);
    }

    private boolean isParameterized(String value)
    {
        // Any percent sign counts as parameterized; for example, a value of 50% is treated as
        // already parameterized, while null is not.
        if (value == null)
            return false;
        int nVal = value.indexOf("%");
        if (nVal != -1)
            return true;
        return false;
    }


    private static final boolean s_debug              = false;
    private static final int     s_debugCategory = 2097152;


    /**
     * Null after the one-argument init when the session is not a pull session, and many paths read
     * it without a check.
     */
    protected OiicPullSession  m_pullSession;
    /**
     * Always set by init; it supplies clone and rollback modes, the session context and the
     * library loaders.
     */
    protected OiicInstallTimeSession m_instTimeSession;
    protected OiifrProgressActionListener m_oListener;
    /**
     * Null after the one-argument init, which disables action logging and the compInstallation
     * input in doActionImpl.
     */
    protected OiisCompInstallation m_myCompInstall;


    /**
     * Values compared against actionFound in doActionImpl to choose between describing, skipping
     * or running an action.
     */
    public static final int     SIMULATE = 1;
    public static final int     NORMAL   = 2;
    public static final int     RESUME   = 3;

    /**
     * Counts this phase's completed or skipped actions and is compared against the phase flow
     * count when the bar is topped up.
     */
    private int		m_nActionsExecuted = 0;
    private int		m_nCurrentPhaseFlowCount = 0;
    /**
     * Exception name given to runtime exceptions wrapped in doActionWithException, so a handler
     * can match them by this name.
     */
    private static final String UNCAUGHT_RUNTIME_EX_NAME = "UNCAUGHT_RUNTIME";

    /**
     * Prefixes of the memory and timing debug messages, followed by the action name or component
     * and action names.
     */
    public  static final java.lang.String ACTIONSTART_PREFIX = "ACTION:START:" ;
    public  static final java.lang.String ACTIONEND_PREFIX = "ACTION:END:";
    private static final String ACTION_MSGDELIM = "__";
    private static final String FECTH_FASTCOPYLOG = "FETCH_COPY";
    private static final String FASTCOPY_LOG_FILENAME = "fastCopyLog.xml";
    /**
     * Set by preStateChangeActions and used only in the timing debug messages.
     */
    private String		m_sCurCompName;
    /**
     * Cached form of the Oracle home with doubled backslashes, built by the first Windows call to
     * parameterizeArgument.
     */
    private String		m_sEscapedWinOH;
}
