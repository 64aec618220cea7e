package oracle.sysman.oii.oiic;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwCloneDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterChecksWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwHostNameWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstExitWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwOCMInfoWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateOraHomeVarsWCCE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * <p>
 * Title: OiicCloneAPISession.java
 * </p>
 * <p>
 * Description: This class is an extension of the OiicCloneSession class<BR>
 * It is like a gateway to the underlying clone operation.
 * </p>
 */

public class OiicCloneAPISession extends OiicCloneSession implements OiicIOUIAPISession
{  
  private OiifbSyncObject     m_syncObj = null;
  private OiicActionsThread   m_oActionsThread = null;
  private OiixProgressListener  m_oIntwProgressListener;
  private OiifrProgressActionListener m_oInstallProgressListener;
  private OiicInstallCancelHandler   m_oInstallCnclHandler;
  private OiifmIRootShInfo[] m_oRootShList;
  /**
   * Constructor for this class
   * 
   * @param oInstaller OiicAPIInstaller (not used)
   * @exception OiifbEndIterateException
   */
  public OiicCloneAPISession(OiicAPIInstaller oInstaller) throws OiifbEndIterateException
  {
    // The installer argument is ignored and the superclass gets null, so this session never keeps
    // a reference to the installer that created it.
    super(null);
  }
  /**
   * This method sets the Interview progress listener
   * @param listener - Progress Listener
   */
  public void setInterviewProgressListener(OiixProgressListener listener)
  {
    // The listener is kept locally for the getter and also pushed to the shared interface manager,
    // which throws ClassCastException unless that manager is an OiicAPISessionInterfaceManager.
    m_oIntwProgressListener = listener;
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setProgressListener(listener);
  }
  /**
   * This method sets the Installation progress listener
   * @param listener - Progress Listener
   */
  public void setInstallProgresListener(OiifrProgressActionListener listener)
  {
    // The interface manager holds a single progress listener, so this replaces any interview
    // listener set earlier, and the reverse holds too.
    m_oInstallProgressListener = listener;
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setProgressListener(listener);
  }

  /**
   * This method gets the Summary Information for the current session
   * @return OiicSummaryInformation
   */
  public OiicSummaryInformation getSessionSummary()
  {
    return null;
  }
  /**
   * This method gets the Installation progress listener
   * @return OiifrProgressActionListener
   */
  public OiifrProgressActionListener getInstallProgressListener()
  {
    return this.m_oInstallProgressListener;
  }

  /**
   * This method gets the Interview progress listener
   * @return OiixProgressListener
   */
  public OiixProgressListener getInterviewProgressListener()
  {
    return this.m_oIntwProgressListener;
  }
  /**
   * This method suspends the currently running Installation
   */
  public void suspend()
  {
    // Before the actions phase is created in getIterElements there is nothing to pause, so the
    // call quietly does nothing.
    if (null != getActionsPhaseWCDE())
    {
      getActionsPhaseWCDE().getProgressControl().suspend();
      // The shared listener is read back rather than using the field, and only an install-type
      // listener is told about the pause.
      Object listener = OiicAPISessionInterfaceManager.getInterfaceManager().getProgressListener();
      if (listener instanceof OiifrProgressActionListener)
        ((OiifrProgressActionListener)listener).onSuspend();
    }

  }
  /**
   * This method resumes the Suspended installation
   */
  public void resume()
  {
    if (null != getActionsPhaseWCDE())
    {
      getActionsPhaseWCDE().getProgressControl().resume();
      Object listener = OiicAPISessionInterfaceManager.getInterfaceManager().getProgressListener();
      if (listener instanceof OiifrProgressActionListener)
        ((OiifrProgressActionListener)listener).onResume();
    }
  }
  /**
   * This method disposes the current session
   */

  public void dispose()
  {
    // The superclass is disposed first, then the local references, and last the installer is told
    // to drop its session, so nothing is released before the base cleanup runs.
    super.dispose();
    m_oInstallCnclHandler = null;
    m_oInstallProgressListener = null;
    m_oIntwProgressListener = null;
    m_oActionsThread = null;
    m_syncObj = null;
    OiicAPIInstaller.getHandleToAPIInstaller().disposeSession();
  }
  /**
   * This method cancels the Installation that is currently running
   */
  public void cancelOperation()
  {
    OiifwActionsPhaseWCDE m_installStatus;
    m_installStatus = getActionsPhaseWCDE();
    if (null != m_installStatus)
    {
       // The cancel flags are set under the actions phase's own lock, so the running phase sees
       // the interrupt flag, the exception and the cancelled flag all together.
       synchronized(m_installStatus.getSynchObject())
       {
        OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();
        m_installStatus.setInstallInterrupted(true);
        m_installStatus.setInterruptedException(new OiifbEndIterateException(OiixResourceBundle.getString("S_USER_CANCEL_INS")));
        m_installStatus.setSessionCancelled(true);
        // A cancelled session is marked as not successful before cancel is confirmed to the
        // progress control.
        setSuccessfullInstallation(false);
        m_installStatus.getProgressControl().confirmCancel(new Boolean(true));
       }
    }
  }
  
  /**
   * This method does the set of operations to perform the installation
   * @param back if back is true, then the method will function in back direction
   * @return int The exit code for doOperation
   * @exception OiifbEndIterateException Exception thrown by sub operation
   */
  public int doOperation(boolean back) throws OiifbEndIterateException
  {
    OiiolTextLogger.appendText("Does the pre installation setup");
    // A fresh sync object is made on every call, before the thread starts, so the thread's signal
    // always reaches the object this call waits on.
    m_syncObj = new OiifbSyncObject();
    m_oActionsThread = new OiicActionsThread(this);
    m_oActionsThread.start();
    // wait for the actions thread to signal completion
    if(!m_syncObj.signalHappenedBeforeSync())
      m_syncObj.sync();
    // Any failure from the worker thread is rethrown here on the calling thread; otherwise the
    // result is always 0.
    if(null != m_oActionsThread && null != m_oActionsThread.getException())
        throw new OiifbEndIterateException(m_oActionsThread.getException());      
    return 0;
  }
  /**
   * This method returns the list of root.sh files that need to be executed as part of the 
   * installation process
   * @return OiifmIRootShInfo[]
   */
  public OiifmIRootShInfo[] getRootShInfo()
  {
     // This stays null until setRootSHInfo is given a non-empty list.
     return m_oRootShList;
  }
  
  public void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler)
  {
      m_oInstallCnclHandler = oCancelHandler;
      ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setInstallCancelHandler(m_oInstallCnclHandler);
  }
  
  public void addDiskChangeHandler(OiifmDiskChangeHandler oDiskHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setDiskChangeHandler(oDiskHandler);
  }

  public void addAlertHandler(OiifmAlertHandler oAlertHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setAlertHandler(oAlertHandler);    
  }
  
  public void addRetryHandler(OiifbIRetry oRetryHandler)
  {
      ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setRetryHandler(oRetryHandler);
  }
    /**
     * Gets this ISession
     *
     * @return  OiicISession       ISession for the current Session.
     */
    public OiicISession getISession()
    {
        return this;
    }

    /**
     * Returns the default iterator elements for the current operation
     */
    public Vector getIterElements()
    {
        Vector iterEls = new Vector();
        int j=1;
        // check the inventory location
        OiifwInvLocWCCE setupInv = new OiifwInvLocWCCE(m_sessionContext, 1, 1);
        iterEls.addElement(setupInv);

        OiicInvSetupWCCE setupHomeInv = new OiicInvSetupWCCE(m_sessionContext, ++j);
        iterEls.addElement(setupHomeInv);

        OiifwCloneModeInvSetupWCCE cloneInv = new OiifwCloneModeInvSetupWCCE(m_sessionContext, ++j);
        iterEls.addElement(cloneInv);

        // validate the Oracle home variables
        OiifwValidateOraHomeVarsWCCE validateHomeVars = new OiifwValidateOraHomeVarsWCCE(m_sessionContext, ++j);
        iterEls.addElement(validateHomeVars);

        // set up the Oracle home
        OiicInstOHSetupWCCE setupAccess = new OiicInstOHSetupWCCE(m_sessionContext, ++j);
        iterEls.addElement(setupAccess);
        
        // get the ocm information
        OiifwOCMInfoWCDE setupOCM = new OiifwOCMInfoWCDE(m_sessionContext, ++j);
        iterEls.addElement(setupOCM);

        OiifwCloneDepCalcWCCE depCalc = new OiifwCloneDepCalcWCCE(m_sessionContext, ++j);
        iterEls.addElement(depCalc);
        
        OiifwClusterChecksWCCE  oClusterChecks = new OiifwClusterChecksWCCE(m_sessionContext, ++j);
        iterEls.add(oClusterChecks);

        // collect the host name information
        OiifwHostNameWCDE hostNameWCDE = new OiifwHostNameWCDE(m_sessionContext, ++j);
        iterEls.addElement(hostNameWCDE);

        // add the components page
        OiicCompsWizEngine compsWizEngine = new OiicCompsWizEngine(this);
        iterEls.addElement(compsWizEngine);
        
        OiifwClusterSessionVarWCCE clusterSessionVar= new OiifwClusterSessionVarWCCE(m_sessionContext);
        iterEls.addElement(clusterSessionVar);
        

        // performing the installation
        OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE(this);
        // The actions phase is registered on the session before it is added, so suspend, resume
        // and cancel can find it once iteration reaches it.
        setActionsPhaseWCDE(actionsPhase);
        iterEls.addElement(actionsPhase);

        // get privileged operations from actions phase and add them if not null
        OiifbWizOperation wizOp = getPgActionsPhase().getPrivelegedOps();
        if(wizOp!=null)
        {
          OiiolTextLogger.appendText("Adding iterator " + wizOp.getClass().getName());      
          iterEls.addElement(wizOp);  
        }
        
        return iterEls;
    }
    public void setRootSHInfo(List rootShList)
    {
        // A null or empty list leaves the previous array unchanged rather than clearing it.
        if((null != rootShList) && rootShList.size() > 0)
        {
            int iSize = rootShList.size();
            m_oRootShList = new OiifmIRootShInfo[iSize];
            int i = 0;
            Iterator itr = rootShList.iterator();
            while(itr.hasNext())
            {
                // Each element must implement OiifmIRootShInfo or this throws ClassCastException;
                // the array order follows the list's iteration order.
                m_oRootShList[i] = (OiifmIRootShInfo)itr.next();
                i++;
            }
        }
    }
    private void doCloneAction(boolean bBack) throws OiifbEndIterateException
    {
        // The base clone operation runs first, then the select-components and exit steps are
        // iterated in the same direction.
        super.doOperation(bBack);
        m_iter = new OiifbCondIterator(getIterElementsForClone(), bBack);
        m_iter.iterate(bBack);
    }
    private Vector getIterElementsForClone()
    {
        Vector iterEls = new Vector();
        OiicAPISelCompsInstall m_selCompsInstall = new OiicAPISelCompsInstall( this, 1, false);
        OiiolTextLogger.appendText("Adding the iterator " + m_selCompsInstall.getClass().getName());
        iterEls.addElement(m_selCompsInstall);
        
        //install exit
        OiifwInstExitWCDE instExit = new OiifwInstExitWCDE(m_sessionContext);
        OiiolTextLogger.appendText("Adding the iterator " + instExit.getClass().getName());
        iterEls.addElement(instExit);
        return iterEls;
    }
    /**
     * This worker runs the clone steps off the caller's thread and always signals the sync object
     * at the end, so doOperation stops waiting whether or not the run succeeded.
     */
    private class OiicActionsThread extends Thread
    {
        OiicInstallTimeSession      m_session;
        OiicSessionInterfaceManager interfaceManager = null;                        
        Exception                   installException = null;
        public OiicActionsThread(OiicCloneAPISession session)
        {
          super("Clone API Thread");
          m_session = session;
        }

        public Exception getException()
        {
          return installException;
        }

        public void run()
        {
          try
          {            
            doCloneAction(false); 
          }
          catch(OiifbEndIterateException e)
          {
            // The failure is kept for doOperation, and the signal below is always sent.
            installException = e;    
          }
          catch(RuntimeException e)
          {
            installException = e;
          }
          finally
          {
            if(m_syncObj!=null)
            m_syncObj.signal();
          }
        }
    }
    
    /**
     * This wraps a linear iterator that is filled with post-install steps each time doOperation
     * runs.
     */
    class OiicAPISelCompsInstall implements OiifbCondWizOperation
    {
        private OiicCloneSession       m_instSession = null;
        private OiifbLinearIterator    m_postInstallIter = null;
        private int                    m_nextInd = -1;
        private boolean m_bTillSummary = false;
        public OiicAPISelCompsInstall( OiicCloneSession instSession, int nextInd, boolean bTillSummary)
        {
            this.m_instSession = instSession;
            this.m_nextInd = nextInd;
            // The bTillSummary argument is ignored; the flag is always false.
            this.m_bTillSummary = false;
        }
        public OiicCloneSession getInstSession()
        {
            return m_instSession;
        }
         /**
         * Method that initializes the Select components Installation iterator 
         */
        public void initialize() throws OiifbEndIterateException
        {
         
            m_postInstallIter = new OiifbLinearIterator(true);
         
        }
        /**
         * Method that does the operation of this iterator
         * @param back   Whether the iteration is in forward ot backwards direction
         * @return   int return the exit code of the operation
         * @exception OiifbEndIterateException Exception for end of Iteration; any error
         */
        public int doOperation(boolean back) throws OiifbEndIterateException
        {
                // Steps are added on every call, so calling this again on the same iterator adds
                // the end-session step a second time.
                addPostInstallEls(m_postInstallIter);
                return m_postInstallIter.iterate(back);
        }
        /**
         * Method that adds the post install elements. 
         * @param iter   Linear itereator to which the elements must be added.
         */
        private void addPostInstallEls(OiifbLinearIterator iter)
        {
              // add the end session step when silent logs are requested
              boolean isGenSilentLogs = System.getProperty("oracle.installer.silentLogs", "false").equalsIgnoreCase("true");
              if (isGenSilentLogs)
              {
                iter.addElement(new OiifwInstEndSessionWCDE(getInstSession().getContext(), null, null, null, false));
              }
        }
        /**
         * Method that dispose the selcompsinstalliterator class
         */
        public void dispose()
        {
            if(m_postInstallIter!=null)
            {
                m_postInstallIter.dispose();
                m_postInstallIter=null;
            }
            // Dispose can safely run twice: finalize calls it again, and the null checks make the
            // repeat a no-op.
            m_instSession=null;
        }
        /**
         * Overriding the finalize method
         */
        public void finalize()
        {
            dispose();
        }
        /**
        * Get the name of this class
        * @return String  name of this class 
        **/
        public String getName()
        {
            return this.getClass().getName();
        }
        /**
        * Gets the index of this wizoperation
        * @return int  index of this wizoperation
        **/
        public int getNext()
        {
            return m_nextInd;
        }
    }

    
}
