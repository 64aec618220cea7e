package oracle.sysman.oii.oiic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrAPIProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstExitWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocationUnixGroupWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwPubInvCompsSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwTopLevelSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateDiskSpaceWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateShipHomeVarsWCCE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 *Oiic Installer Session Class for API Mode of Operation.
 *Elements for iteration of the Session.
 */

public class OiicInstallAPISession extends OiicInstallSession implements OiicIOUIAPISession
{
  private OiicSummaryInformation  m_oSummaryInfo;

  // variable to hold the handle to OiifrProgressActionListener implement by
  // end user interface using API.
  private OiifrProgressActionListener  m_oInstallProgressListener;
  private OiixProgressListener         m_oIntwProgressListener;
  private OiicInstallCancelHandler     m_oInstallCnclHandler;
  private OiifmDiskChangeHandler       m_oDiskChangeHandler;
  private OiifmIRootShInfo[]           m_oRootShList;

  //variables which store the indices to which the execution flow is directed by the
  //post conditional values returned by the iterator elements.
  private int INV_LOC_IND            = getNextIndex(0);
  private int UNIX_GRP_IND           = getNextIndex();
  private int INV_SETUP_IND          = getNextIndex();
  private int SH_LOC_IND             = getNextIndex();
  private int VALIDATE_SHIPHOME_IND  = getNextIndex();
  private int ACCESS_SETUP_IND       = getNextIndex();
  private int PICK_SELMTHD_IND       = getNextIndex();
  private int STG_PICK_COMP_IND      = getNextIndex();
  private int PUBINV_PICK_COMP_IND   = getNextIndex();
  private int DEP_ENGINE_IND         = getNextIndex();
  private int INSTALL_COMP_IND       = getNextIndex();
  private int MORE_COMP_IND          = getNextIndex();
  private int EXIT_SESSION_IND       = getNextIndex();
  private OiifbSyncObject           m_syncObj = null;
  private OiicActionsThread m_oActionsThread = null;

  /**
   * Creates an API session.
   *
   * @param  installer Installer managing the session this session will exist
   *
   * @exception OiifbEndIterateException This exception is thrown whenever there is error on execution of
   * actions during the iterations
   *
   * @see OiifbEndIterateException
   */
  public OiicInstallAPISession(OiicAPIInstaller installer)
         throws OiifbEndIterateException
  {
    // Calling the base class constructure with installer as null.
    // Install API is not dependent on the Screen Interview.
    // So a null is passed to the base class.
    super(null);
  }

  /**
   * Creates an API session.
   *
   * @param  installer Installer managing the session this session will exist
   * @param  silentmode whether the session runs in silent mode
   *
   * @exception OiifbEndIterateException This exception is thrown whenever there is error on execution of
   * actions during the iterations
   *
   * @see OiifbEndIterateException
   */
  public OiicInstallAPISession(OiicAPIInstaller installer, boolean silentmode)
         throws OiifbEndIterateException
  {
    // Calling the base class constructure with installer as null.
    // Install API is not dependent on the Screen Interview.
    // So a null is passed to the base class.
    super(null, silentmode);
  }

  /**
   * Creates an API session.
   *
   * @param  installer Installer managing the session this session will exist
   * @param  silentmode whether the session runs in silent mode
   *
   * @exception OiifbEndIterateException This exception is thrown whenever there is error on execution of
   * actions during the iterations
   * @see OiifbEndIterateException
   */
  public OiicInstallAPISession(OiicInstaller installer, boolean silentmode)
         throws OiifbEndIterateException
  {
    // Call to the super class constructure with the same parameters.
    super(installer, silentmode);
  }


  public Vector getIterElements()
  {
    Vector iterEls = new Vector();

    // Each element gets the indices it may branch to next. The inventory location element can go
    // on to the Unix group step or skip straight to inventory setup; the selection method element
    // picks either the staging or the published inventory component selection, and both of those
    // then lead to the dependency engine.
    OiifwInvLocWCCE invLoc = new OiifwInvLocWCCE(m_sessionContext,UNIX_GRP_IND,INV_SETUP_IND);
    OiiolTextLogger.appendText("Adding iterator " + invLoc.getClass().getName());
    iterEls.addElement(invLoc);

    OiifwInvLocationUnixGroupWCDE invLocUnixGrp = new OiifwInvLocationUnixGroupWCDE(m_sessionContext,INV_SETUP_IND);
    OiiolTextLogger.appendText("Adding iterator " + invLocUnixGrp.getClass().getName());
    iterEls.addElement(invLocUnixGrp);

    OiicInvSetupWCCE setupInv = new OiicInvSetupWCCE(m_sessionContext,SH_LOC_IND);
    OiiolTextLogger.appendText("Adding iterator " + setupInv.getClass().getName());
    iterEls.addElement(setupInv);

    OiifwSHLocWCDE SHLoc = new OiifwSHLocWCDE(m_sessionContext,VALIDATE_SHIPHOME_IND);
    OiiolTextLogger.appendText("Adding iterator " + SHLoc.getClass().getName());
    iterEls.addElement(SHLoc);

    OiifwValidateShipHomeVarsWCCE validateSH = new OiifwValidateShipHomeVarsWCCE(m_sessionContext,ACCESS_SETUP_IND);
    OiiolTextLogger.appendText("Adding iterator " + validateSH.getClass().getName());
    iterEls.addElement(validateSH);

    OiicInstSHSetupWCCE setupAccess = new OiicInstSHSetupWCCE(m_sessionContext,PICK_SELMTHD_IND);
    OiiolTextLogger.appendText("Adding iterator " + setupAccess.getClass().getName());
    iterEls.addElement(setupAccess);

    OiicPickSelMethodWCCE pickSelMthd = new OiicPickSelMethodWCCE(this,STG_PICK_COMP_IND,PUBINV_PICK_COMP_IND);
    OiiolTextLogger.appendText("Adding iterator " + pickSelMthd.getClass().getName());
    iterEls.addElement(pickSelMthd);

    OiifwTopLevelSelWCDE selTLComp = new OiifwTopLevelSelWCDE(m_sessionContext,DEP_ENGINE_IND);
    OiiolTextLogger.appendText("Adding iterator " + selTLComp.getClass().getName());
    iterEls.addElement(selTLComp);

    OiifwPubInvCompsSelWCDE selPIComps = new OiifwPubInvCompsSelWCDE(m_sessionContext,DEP_ENGINE_IND);
    OiiolTextLogger.appendText("Adding iterator " + selPIComps.getClass().getName());
    iterEls.addElement(selPIComps);

    OiicDepWizEngine  depWEngine = new OiicDepWizEngine(m_sessionContext, INSTALL_COMP_IND);
    OiiolTextLogger.appendText("Adding iterator " + depWEngine.getClass().getName());
    iterEls.addElement(depWEngine);

    // We don't need the actual processing logic at this point for installation.
    // Thus we just need the pre-state interviews, so the element stops at the summary.
    OiicAPISelCompsInstall m_selCompsInstall = new OiicAPISelCompsInstall(this,-1,true);
    OiiolTextLogger.appendText("Adding iterator " + m_selCompsInstall.getClass().getName());
    iterEls.addElement(m_selCompsInstall);

    return iterEls;
  }

  /**
   * Runs the session iterators up to the summary and builds the session summary.
   *
   * @exception OiicInstallAPIException This exception is thrown whenever there is error on execution of
   * actions during the iterations
   * @see oracle.sysman.oii.oiic.OiicInstallAPIException
   */
  public void prepareForInstallOperations()
         throws OiicInstallAPIException,OiicIllegalStateException
  {
    try
    {
      OiiolTextLogger.appendText("Do the iterator execution till Summary");
      doOperationsTillSummary();
      // Creates the summary information for the session
      m_oSummaryInfo = new OiicSummaryInformation(this);
    }
    catch(OiifbEndIterateException e)
    {
      throw new OiicInstallAPIException(e.getLocalizedMessage());
    }    
  }
  
  /**
   * Returns the FROM_LOCATION session variable value which is of type
   * oracle.sysman.oii.oiii.OiiiLocation
   * 
   * @return String returns the string representation of the value.
   */
  public String getFromLocation()
  {
    return super.getFromLocation();
  }

  /**
   * Suspends the running actions phase and notifies the progress listener.
   */
  public void suspend()
  {
    // The actions phase object exists only once the state change step has begun, so before that
    // suspend does nothing and the listener is not told.
    if(null != getActionsPhaseWCDE())
    {
      getActionsPhaseWCDE().getProgressControl().suspend();
      Object listener = OiicAPISessionInterfaceManager.getInterfaceManager().
                            getProgressListener();
      if(listener instanceof OiifrProgressActionListener)
        ((OiifrProgressActionListener)listener).onSuspend();
    }
  }

  /**
   * Returns the internal reference for OiicISession 
   * which can be retrieved and used
   * 
   * @return OiicISession.
   */
  public OiicISession getISession()
  {
    return this;
  }


  /**
   * Get the configuration scripts end-of-install messages, which need to
   * be displayed to the user
   *
   * @return String end-of-install messages for the configuration scripts; null if none
   */
  public String getEndOfInstallMessages()
  {
    return super.getEndMsgsText();
  }

  /**
   * Resumes the suspended actions phase and notifies the progress listener.
   */
  public void resume()
  {
    // As with suspend, resume does nothing before the actions phase exists, and only a listener of
    // type OiifrProgressActionListener gets onResume.
    if(null != getActionsPhaseWCDE())
    {
      getActionsPhaseWCDE().getProgressControl().resume();
      Object listener = OiicAPISessionInterfaceManager.getInterfaceManager().
                            getProgressListener();
      if(listener instanceof OiifrProgressActionListener)
        ((OiifrProgressActionListener)listener).onResume();
    }
  }

  /**
   * Cancels the running installation actions.
   */
  public void cancelOperation()
  {
    OiifwActionsPhaseWCDE m_installStatus = getActionsPhaseWCDE();
    if(null != m_installStatus)
    {
      // Every cancel flag is set while holding the actions phase's own sync object, so the actions
      // thread never sees a partly applied cancel. The order matters: the interrupt flag and the
      // stored exception are in place before the session is marked cancelled and the cancel is
      // confirmed.
      synchronized(m_installStatus.getSynchObject())
      {
        // The listener looked up here is not used further.
        OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();
        // By this the controller will get to know that cancellation is desired.
        m_installStatus.setInstallInterrupted(true);

        // By this the actions thread will know that it is cancelled by the user.
        // Also the status message initialisation and all will be done at the
        // summary step execution when it checks for the exception and retry mode.
        m_installStatus.setInterruptedException(new OiifbEndIterateException(OiixResourceBundle.
                                                                        getString("S_USER_CANCEL_INS")));

        // Just to indicate that the session is cancelled by the user and to avoid from
        // any further execution
        m_installStatus.setSessionCancelled(true);
        // we are setting this to false.
        setSuccessfullInstallation(false);
        // The cancel is confirmed only after the flags are set, so whatever reacts to the
        // confirmation already sees an interrupted, cancelled and unsuccessful session.
        m_installStatus.getProgressControl().confirmCancel(new Boolean(true));
      }
    }
  }
  
  /**
   * Disposes off the Interview Session and all related objects.
   *
   */
  public void dispose()
  {
    // releasing the handle to the managed objects with this.
    super.dispose();
    m_oInstallCnclHandler =  null;
    m_oInstallProgressListener = null;
    m_oIntwProgressListener = null;
    m_syncObj = null;
    m_oSummaryInfo = null;
    m_oRootShList = null;
    m_oDiskChangeHandler = null;
    m_oActionsThread = null;
    // The API installer is told as well, but only when one exists, so the installer handle may be
    // null here.
    OiicAPIInstaller apiInstaller = OiicAPIInstaller.getHandleToAPIInstaller();
    if(apiInstaller!=null)
      apiInstaller.disposeSession();
  }
  
  /**
   * Executes the installation.
   *
   * @param iOperation bit mask of the operations to perform.
   * @param back decides whether the wizard iterates forward or backward.
   * @exception OiifbEndIterateException This exception is thrown whenever there is error on execution of
   * actions during the iterations
   * @see OiifbEndIterateException
   *
   */
  public void doOperation(int iOperation, boolean back)
  throws OiifbEndIterateException
  {
	  OiiolTextLogger.appendText("Does the pre installation setup");
	  preInstallSetup(iOperation);
	  // A fresh sync object is made for every run so that a signal left over from an earlier run
	  // cannot release this one early. It must exist before the thread starts, because the thread
	  // signals through it when it ends.
	  m_syncObj = new OiifbSyncObject();
	  m_oActionsThread = new OiicActionsThread(this);
	  // The install runs on its own thread, but this method still blocks until that thread
	  // signals, so callers see a synchronous call; any exception is carried back through the
	  // thread object rather than thrown across threads.
	  m_oActionsThread.start();
	  // Now time to sync this with the caller so that the caller
	  // will come to know about although asynchronous install has
	  // completed and the user can access the session summary
	  // information.
	  if(!m_syncObj.signalHappenedBeforeSync())
		  m_syncObj.sync();

	  // The stored exception is wrapped in a new OiifbEndIterateException, so the caller always
	  // gets this type whatever the actions thread caught.
	  if(null != m_oActionsThread &&
			  null != m_oActionsThread.getException())
	  {
		  throw new OiifbEndIterateException(m_oActionsThread.getException());
	  }
  }


  /***
   * Return the currently configured OiifrProgressActionListener
   */
  public OiifrProgressActionListener getInstallProgressListener()
  {
    return m_oInstallProgressListener;
  }

  /***
   * Return the currently configured OiixProgressListener
   */
  public OiixProgressListener getInterviewProgressListener()
  {
    return m_oIntwProgressListener;
  }

  /***
   *  This will set the OiicProgressListener in the system. Will be used
   *  as the interface between the native installation and the Java UI.
   */
  public void setInterviewProgressListener(OiixProgressListener listener)
  {
    // The interview listener and the install listener share one slot in the interface manager;
    // whichever setter is called last replaces the other there, while both fields keep their own
    // values.
    m_oIntwProgressListener = listener;
    OiicSessionInterfaceManager.getInterfaceManager().
                                        setProgressListener(m_oIntwProgressListener);
  }


  /***
   *  Adds the OiicInstallCancelHandler that needs to be notified when an installation is cancelled
   *  during progress.  It is a way to hook existing installer cancellation
   *  processing.
   *
   *  @param oCancelHandler installation cancel handler to be added
   */
  public void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler)
  {
    // Only one cancel handler is kept; adding another replaces the one before. These add methods
    // cast the interface manager and assume it is an OiicAPISessionInterfaceManager.
    m_oInstallCnclHandler =  oCancelHandler;
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.
                    getInterfaceManager()).setInstallCancelHandler(m_oInstallCnclHandler);
  }

  /***
   *  Adds the <code>OiifmDiskChangeHandler</code> that needs to be notified at the time of a disk change.  It is a way to hook existing installer disk
   *  change processing.
   *
   *  @param oDiskHandler Disk Change handler to be notified when a disk change
   *         occurs
   */
  public void addDiskChangeHandler(OiifmDiskChangeHandler oDiskHandler)
  {
    m_oDiskChangeHandler =  oDiskHandler;
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.
                    getInterfaceManager()).setDiskChangeHandler(m_oDiskChangeHandler);
  }  

  /**
   * Configures what type of user notification oracle install will really do.
   * 
   * @param oAlertHandler The <code>OiifmAlertHandler</code> implement by end user.
   */
  public void addAlertHandler(OiifmAlertHandler oAlertHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.
                    getInterfaceManager()).setAlertHandler(oAlertHandler);
  }  

  /**
   * Configures what happens if a retry during the operation is encountered.
   * 
   * @param oRetryHandler The <code>OiifbIRetry</code> implement by end user.
   */
  public void addRetryHandler(OiifbIRetry oRetryHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.
                    getInterfaceManager()).setRetryHandler(oRetryHandler);
  }  

  /**
   * Sets the install progress listener.
   *
   * @param listener specifies the handle to the class which wants to be notifed with
   * the install progress.
   */
  public void setInstallProgresListener(OiifrProgressActionListener listener)
  {
    m_oInstallProgressListener = listener;
    OiicSessionInterfaceManager.getInterfaceManager().
                                setProgressListener(m_oInstallProgressListener);
  }
  
  /**
   * Returns the installation summary object for the session. The end user can use this to
   * display the summary information to the user and use this object by calling
   * the various public methods available inside it for getting the summary details.
   */
  public OiicSummaryInformation getSessionSummary()
  {                                        
    return m_oSummaryInfo;
  }

  /**
   * Set root.sh information.
   * 
   * @param rootShList <code>List</code> of root sh info of 
   * type <code>OiifmIRootShInfo</code>
   */
  public void setRootSHInfo(List rootShList)
  {
    if(null != rootShList) {
      // An empty or null list leaves any earlier array unchanged. The array is sized from the
      // list, so the items are assumed to be OiifmIRootShInfo; any other type fails the cast.
      if(rootShList.size() > 0) {
        int iSize = rootShList.size();
        // Initializng the memory.
        m_oRootShList = new OiifmIRootShInfo[iSize];
        int i = 0;
        for(Iterator itr = rootShList.iterator();itr.hasNext();) {
          // Iterate and put it into the list.
          m_oRootShList[i] = (OiifmIRootShInfo)itr.next();
          i++;
        }
      }
    }
  }

  /**
   * Returns an array of root sh info of type <code>OiifmIRootShInfo</code>
   */
  public OiifmIRootShInfo[] getRootShInfo()
  {
    return m_oRootShList;
  }

  private void doInstallAction(boolean bBack)
         throws OiifbEndIterateException
  {
    int retBack = 0;
    boolean bCancelSession = false;

    // Chain installs share state through a global context; the option is read from a system
    // property on every run, and any value but "true" in any letter case turns it off.
    boolean bIsChainInstall =  System.getProperty("oracle.installer.ouiApiChainInstall",
                               "false").equalsIgnoreCase("true");
    if(!bBack)
    {
      OiicGlobalContextReaderWriter oGCRW = null;
      OiicGlobalContext oGlobalContext = null;
      if (isInstallMode() && bIsChainInstall)
      {
        oGCRW = OiicGlobalContextReaderWriter.getGlobalContextReaderWriter("oracle.sysman.oii.oiic.OiicGlobalContextXMLReaderWriter");
        oGlobalContext = OiicGlobalContext.getGlobalContext();

        // check for any previous install info available in the global context
        // otherwise read the global context file and update the context
        if(oGlobalContext.getKey(0) == null)
        {
           String sReadXMLPath = System.getProperty("oracle.installer.globalcontextxml");
           if ( sReadXMLPath != null)
           {
              OiiolTextLogger.appendText("Reading the global context file");
              oGCRW.readGlobalContextFile(oGlobalContext, sReadXMLPath);
           }
        }
      }
      try
      {
        m_iter = new OiifbCondIterator(getIterElementsForInstall(),bBack);
        retBack =
          m_iter.iterate(bBack);
      }
      catch(OiifbEndIterateException e)
      {
        OiiolTextLogger.appendText(e.getMessage());
        Exception tmpE = e.getException();
        // This is what happens. We just send the exception back to the
        // calling method and then exit. Here normally for silent mode
        // there might be cases when the user has to be prompted for
        // information and this will not be shown.
        if(OiicExitCode.getExitCode() == -3 ||
           OiicExitCode.getExitCode() == -2 ||
           OiicExitCode.getExitCode() == -4 ||
           OiicExitCode.getExitCode() == -5)
        {
          if(OiicExitCode.getExitCode() == -2) 
          {
            String[] objs = {OiiolTextLogger.getErrorLogFileName()};
            OiiolTextLogger.appendText(OiixResourceBundle.
              getString("S_SILENT_INSTALL_FAILURE"));
            OiiolTextLogger.writeMessageToConsole(OiixResourceBundle.
              getString("S_SILENT_INSTALL_FAILURE"));
            OiiolTextLogger.writeMessageToConsole(MessageFormat.format(OiixResourceBundle.
                         getString("S_SILENT_INSTALL_DETAILS"), objs));
          }

          // The cleanup backs out of the location step, clears advice on the location variables,
          // refreshes the timestamp properties and resets the interface manager. A failure here is
          // only logged so that the original exception still reaches the caller.
          try
          {
             // Back out of the location page and get ready for the next session run
             onBackIntoLocations();
             unAdviceSessionVariables();
             resetPropertiesOnNextInstall(false);
             resetSession();
          }
          catch(Exception ex)
          {
            OiiolTextLogger.appendText(ex.getMessage());  
          }
          throw e;
        }

        if(tmpE != null)
        {
          // Just to check whether the install was cancelled. 
          // Then on exit we can send the cancel and then do a 
          // proper clean up.
          if(tmpE instanceof OiifbUserEndException || tmpE instanceof
             OiifbCancelException )
          {
            bCancelSession = true;
            Object o = OiicSessionInterfaceManager.getInterfaceManager().
                                                 getProgressListener();
            if(o instanceof OiifrAPIProgressActionListener)
              ((OiifrAPIProgressActionListener)o).onCancel();
          }
        }
        // Whenever there is an end iterate exception, that
        // means some fatal error has occured in between the
        // installation,
        throw e;
      }

      // The global context is written back only for a completed, uncancelled forward chain
      // install. oGCRW and oGlobalContext were set in the same condition above, so they are not
      // null here. The file is always written to the ORACLE_HOME of the first recorded install,
      // whichever home was just installed.
      if (!bCancelSession && isInstallMode() && retBack == 0 && bIsChainInstall )
      {
        OiiolTextLogger.appendText("Updating the global context");
        // update global context with the install info
        OiisVariable oOHNameVar = getSessionContext().getVariable("ORACLE_HOME_NAME");
        // ORACLE_HOME_NAME and ToplevelComp are expected to be set by the time the install
        // finishes; these casts and dereferences do not check for null.
        String sOHName = (String)oOHNameVar.getValue();
        OiiiCompInstallID currComp = (OiiiCompInstallID)getSessionContext().getVarValue("ToplevelComp");
        oGlobalContext.addLWVariableOwner(sOHName, currComp.getName(),getSessionContext());

        // update global context file with the new info in the first install location
        String sFirstKey = oGlobalContext.getKey(0);
        String sFirstOHLoc = oGlobalContext.getVariableValue(sFirstKey, "ORACLE_HOME");
        oGCRW.writeGlobalContextFile(oGlobalContext, sFirstOHLoc);
      }
    }
  }

  private void doOperationsTillSummary()
                throws OiifbEndIterateException
  {
    doOperation(false);
  }

 /**
  * Sets the properties oracle.installer.noLink and oracle.installer.noSetup
  * depending upon the value of iOperation.
  * @param    iOperation  value of operation. copy,link or setup.
  */

  private void preInstallSetup(int iOperation)
  {
     boolean bAnyOperationSet = false;
     // Both properties start as "true", so link and setup stay off unless their bit is set. Copy
     // has no property of its own; its bit only counts as a chosen operation. For example,
     // iOperation 3 enables copy and link but leaves setup off, and iOperation 0 sets nothing,
     // which the last block treats as all three.
     System.setProperty("oracle.installer.noLink", "true");
     System.setProperty("oracle.installer.noSetup", "true");

     // copy
     if( (iOperation & 1) == 1)
     {
     	bAnyOperationSet = true;
     }
     // link
     if( (iOperation & 2) == 2)
     {
     	System.setProperty("oracle.installer.noLink", "false");
     	bAnyOperationSet = true;
     	OiiolTextLogger.appendText("Setting the property oracle.installer.noLink to false");
     }
     // setup
     if( (iOperation & 4) == 4)
     {
     	System.setProperty("oracle.installer.noSetup", "false");
     	bAnyOperationSet = true;
     	OiiolTextLogger.appendText("Setting the property oracle.installer.noSetup to false");
     }
     // Any value with none of the three low bits set, such as 0 or 8, falls back to copy, link and
     // setup together.
     if(!bAnyOperationSet)
     {
	    OiiolTextLogger.appendText("None of the operational options is specified. \n" +
								"Assuming it as COPY|LINK|SETUP so setting oracle.installer.[noCopy,noLink,noSetup]" +
								" to false");					 
     	System.setProperty("oracle.installer.noLink", "false");
     	System.setProperty("oracle.installer.noSetup", "false");
     }
  }

  private Vector getIterElementsForInstall()
  {
    Vector iterEls = new Vector();

    // Next index 1 moves on to the exit element added after it. Without the till-summary flag the
    // element runs through the state change and post-install steps.
    OiicAPISelCompsInstall m_selCompsInstall = new OiicAPISelCompsInstall(this,1,false);
    OiiolTextLogger.appendText("Adding the iterator " + m_selCompsInstall.getClass().getName());
    iterEls.addElement(m_selCompsInstall);

    OiifwInstExitWCDE instExit = new OiifwInstExitWCDE(m_sessionContext);
    OiiolTextLogger.appendText("Adding the iterator " + instExit.getClass().getName());
    iterEls.addElement(instExit);

    return iterEls;
  }

  private void resetPropertiesOnNextInstall(boolean bResetLogs)
  {
    Properties props = System.getProperties();
    // A new timestamp is set and the welcome step is turned off for the next session run; loggers
    // are reset only when asked to.
    props.put("oracle.installer.timestamp", OiixUtilityOps.getTimeStamp());
    props.put("oracle.installer.welcome", "false");
    if(bResetLogs)
      OiiolLogger.resetLoggers();
    OiicAPIInstaller.getAPIInstallerInstance().resetCommandLineArgsTable();
  }

  private void resetSession()
  {
    OiicSessionInterfaceManager osim = OiicSessionInterfaceManager.getInterfaceManager();
    osim.initialize();
  }

  // Clears the advice flag of the location and home session variables.
  private void unAdviceSessionVariables()
  {
    OiicSessionContext ctx = getSessionContext();
    List oListOfSessionVarsToBeUnAdviced = new ArrayList();
    // Only these three variables lose their advice flag; a name the context does not hold is
    // skipped.
    oListOfSessionVarsToBeUnAdviced.add("FROM_LOCATION");
    oListOfSessionVarsToBeUnAdviced.add("ORACLE_HOME_NAME");
    oListOfSessionVarsToBeUnAdviced.add("ORACLE_HOME");
    int iSize = oListOfSessionVarsToBeUnAdviced.size();
    for(int i = 0; i < iSize; i++)
    {
      OiisVariable oVar = ctx.getVariable((String)oListOfSessionVarsToBeUnAdviced.get(i));
      if(oVar != null)
        oVar.setAdvice(false);
    }
  }
	
  /**
   * A single wizard step that runs three linear iterators in turn: the steps before any state
   * change, the actions phase, and the post-install work. With bTillSummary set it stops after the
   * first.
   */
  class OiicAPISelCompsInstall implements OiifbCondWizOperation
  {
    private OiicInstallSession   m_instSession    =   null;
    private OiifbLinearIterator  m_preStateChangeIter  = null;
    private OiifbLinearIterator  m_stateChangeIter     = null;
    private OiifbLinearIterator  m_postInstallIter     = null;
    private int                  m_nextInd             = -1;
    private boolean              m_bTillSummary        = false;

    public OiicAPISelCompsInstall(OiicInstallSession   instSession,
                                  int                  nextInd,
                                  boolean              bTillSummary)
    {
      m_instSession = instSession;
      m_nextInd     = nextInd;
      m_bTillSummary = bTillSummary;
    }

    public OiicInstallSession getInstSession()
    {
      return m_instSession;
    }

    public void  initialize()
           throws OiifbEndIterateException
    {
      //Initialize the linear iterator object.
      m_preStateChangeIter  = new OiifbLinearIterator(false); 
      m_stateChangeIter     = new OiifbLinearIterator(true);
      m_postInstallIter     = new OiifbLinearIterator(true);
      if(m_bTillSummary)
        addPreStateChangeEls(m_preStateChangeIter);
    }

    public int  doOperation(boolean back)
          throws OiifbEndIterateException
    {
      // Going back is never passed to the inner iterators; a backward move just ends this element
      // with 0.
      if(back)
        return 0;
      //Call the iterate on the iterator here with the prestatechange operations.
      if(m_preStateChangeIter.iterate(back) == 1)
      {
        return 1;
      }
      m_preStateChangeIter.dispose();
      // Stop here when only the information for the summary is needed
      // and no actual installation is required.
      if(m_bTillSummary)
        return 0; 

      if(OiicPullSession.isSilentMode())
      {
        OiicSilentInterfaceManager osim = 
          (OiicSilentInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();

	       // Variable details are logged only in silent mode and only when the showVariables
	       // system property is true.
	       if (Boolean.getBoolean("oracle.installer.showVariables"))
           osim.logVarDetails();
      }

      // Call the state change iter here.
      addStateChangeEls(m_stateChangeIter);
      m_stateChangeIter.iterate(back);      
      m_stateChangeIter.dispose();

      // save end of session text messages
      getInstSession().saveEndOfInstallMessages();

      // do post-install ops on the action engine
      addPostInstallEls(m_postInstallIter);
      return m_postInstallIter.iterate(back);
    }

    
    private void addPreStateChangeEls(OiifbLinearIterator iter)
    { 
      OiicSessionContext sessionContext = m_instSession.getSessionContext();
  
      OiicCompsWizEngine compsEngine = new OiicCompsWizEngine(m_instSession);
      OiiolTextLogger.appendText("Adding iterator " + compsEngine.getClass().getName());
      iter.addElement(compsEngine);  

      OiifwClusterSessionVarWCCE clusterSessionVar = new OiifwClusterSessionVarWCCE(sessionContext);
      OiiolTextLogger.appendText("Adding iterator " + clusterSessionVar.getClass().getName());
      iter.addElement(clusterSessionVar);
  
      OiicSessionSettingSaveWCCE savSettings = new OiicSessionSettingSaveWCCE(sessionContext);
      OiiolTextLogger.appendText("Adding iterator " + savSettings.getClass().getName());
      iter.addElement(savSettings);
  
      OiifwSummaryWCDE summary = new OiifwSummaryWCDE(sessionContext);
      OiiolTextLogger.appendText("Adding iterator " + summary.getClass().getName());
      iter.addElement(summary);

      OiifwValidateDiskSpaceWCCE vds = new OiifwValidateDiskSpaceWCCE(sessionContext);
      OiiolTextLogger.appendText("Adding iterator " + vds.getClass().getName());
      iter.addElement(vds);
    }

    private void addStateChangeEls(OiifbLinearIterator iter)
    { 
      OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE(m_instSession);
      // The actions phase is stored on the session before it runs, because suspend, resume and
      // cancelOperation find it through the session.
      m_instSession.setActionsPhaseWCDE(actionsPhase);
      OiiolTextLogger.appendText("Adding iterator " + actionsPhase.getClass().getName());
      iter.addElement(actionsPhase); 
    }

    private void addPostInstallEls(OiifbLinearIterator iter)
    { 
      // privileged operations of the actions phase, if any
      OiifbWizOperation wizOp = OiicInstallAPISession.this.getPgActionsPhase().getPrivelegedOps();
      if(wizOp != null)
      {
        OiiolTextLogger.appendText("Adding iterator " + wizOp.getClass().getName());
        iter.addElement(wizOp);
      }
  
      // The end-of-session element is added only when the silentLogs property is "true" in any
      // letter case.
      boolean isGenSilentLogs = System.getProperty("oracle.installer.silentLogs",
                                "false").equalsIgnoreCase("true");
      if(isGenSilentLogs)
        iter.addElement(new OiifwInstEndSessionWCDE(getInstSession().getContext(),
                                                    null, null, null, false)); 
    }
    
    public void dispose()
    {
      if(m_preStateChangeIter != null)
      {
        m_preStateChangeIter.dispose();
        m_preStateChangeIter = null;
      }               
      if(m_stateChangeIter != null)
      {
        m_stateChangeIter.dispose();
        m_stateChangeIter = null;
      }
      if(m_postInstallIter != null)
      {
        m_postInstallIter.dispose();
        m_postInstallIter = null;
      }
      m_instSession = null;
    }
  
    void disposePreStateObjects()
    {
      if(m_preStateChangeIter != null)
      {
        m_preStateChangeIter.dispose();
        m_preStateChangeIter = null;
      }
      // dispose the InterfaceControlMgr as part of the disposal of 
      // the prestatechange iterator that loaded up the mgr
      OiicSessionInterfaceManager.getInterfaceManager().disposePreStateChangeElements();
    }

    /**
     * Finalization calls dispose, so the iterators are released even if dispose is never called
     * directly; dispose checks each for null, so calling it twice does no harm.
     */
    public void finalize()
    {
      dispose();
    }
    
    public String getName()
    {
      return getClass().getName();
    }
  
    public int getNext()
    {
      return m_nextInd;
    }
  }

  private class OiicActionsThread extends Thread
  { 
    OiicInstallTimeSession m_session;
    // For the return of any handles.
    OiicSessionInterfaceManager interfaceManager = null;
    // For handling any exceptions.
    Exception installException = null;

    /**
     * Creates a thread and initiates the session thats passed.
     *
     * @param  session Session for conducting Wizard operations.
     *
     * @see oracle.sysman.oii.oiic.OiicSession
     */
    public OiicActionsThread(OiicInstallAPISession session)
    { 
      // The thread name helps pick out the install thread in thread dumps and logs.
      super("Install API Thread");
      // copy the handle to installSession
      m_session = session;
    }

    /**
     * Returns the handle to the installException that was encountered while 
     * conducting the operations
     */
    public Exception getException()
    {
      return installException;
    }

    /**
     * Executed on invoking the start of the thread.
     */
    public void run()
    {
      try
      {
        // this actually executes the install.
        doInstallAction(false);
      }
      catch(OiifbEndIterateException e)
      {
        // Both OiifbEndIterateException and runtime exceptions are kept for the caller. The
        // signal below is always sent, so the caller's wait is released.
        installException = e;
      }
      catch(RuntimeException e)
      {
        installException = e;
      }
      finally
      {
        // now time to send the signal 
        if(m_syncObj != null)
          m_syncObj.signal();
      }
    }
 }
}
