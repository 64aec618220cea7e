package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * <p>
 * Title: OiicDeinstallAPISession.java
 * </p>
 * <p>
 * Description: This class is an extension of the OiicDeinstallSession class<BR>
 * It is like a gateway to the underlying deinstallation.
 * </p>
 */

public class OiicDeinstallAPISession extends OiicDeinstallSession implements OiicIOUIAPISession
{  
  private OiixProgressListener  m_oIntwProgressListener;
  private OiifrProgressActionListener m_oInstallProgressListener;
  private OiicInstallCancelHandler   m_oInstallCnclHandler;
  /**
   * Constructor for this class
   * 
   * @param oInstaller OiicAPIInstaller (not used)
   */
  public OiicDeinstallAPISession(OiicAPIInstaller oInstaller)
  {
    // The installer argument is ignored; the superclass receives null and false.
    super(null, false);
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
     * Gets this ISession
     *
     * @return  OiicISession       ISession for the current Session.
     */
    public OiicISession getISession()
    {
        return (OiicISession)this;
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
   * This method sets the Interview progress listener
   * @param listener - Progress Listener
   */
  public void setInterviewProgressListener(OiixProgressListener listener)
  {
    m_oIntwProgressListener = listener;
    // Unlike the clone session, this goes through the base interface manager without a cast; it
    // still replaces any install listener set earlier.
    OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(m_oIntwProgressListener);
  }
  /**
   * This method sets the Installation progress listener
   * @param listener - Progress Listener
   */
  public void setInstallProgresListener(OiifrProgressActionListener listener)
  {
    m_oInstallProgressListener = listener;
    OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(m_oInstallProgressListener);
  }
  
  public void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler)
  {
      // This cast throws ClassCastException unless the interface manager is an
      // OiicAPISessionInterfaceManager.
      m_oInstallCnclHandler = oCancelHandler;
      ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setInstallCancelHandler(m_oInstallCnclHandler);
  }
  
  /**
   * This method suspends the currently running Installation
   */
  public void suspend()
  {
    // m_actionsPhase belongs to the superclass; until it is set, suspend and resume do nothing.
    if (null != m_actionsPhase)
    {
      m_actionsPhase.getProgressControl().suspend();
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
    if (null != m_actionsPhase)
    {
      m_actionsPhase.getProgressControl().resume();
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
    super.dispose();
    m_oInstallCnclHandler = null;
    m_oInstallProgressListener = null;
    m_oIntwProgressListener = null;
    // The installer's session handle is released only after the superclass and the local
    // references are cleared.
    OiicAPIInstaller.getHandleToAPIInstaller().disposeSession();
  }
  /**
   * This method cancels the Installation that is currently running
   */
  public void cancelOperation()
  {
    OiifwActionsPhaseWCDE m_installStatus;
    m_installStatus = m_actionsPhase;
    if (null != m_installStatus)
    {
       // The cancel flags are set under the phase's lock so the running deinstall sees them
       // together; unlike the clone session, no success flag is changed here.
       synchronized(m_installStatus.getSynchObject())
       {
        OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();
        m_installStatus.setInstallInterrupted(true);
        m_installStatus.setInterruptedException(new OiifbEndIterateException(OiixResourceBundle.getString("S_USER_CANCEL_INS")));
        m_installStatus.setSessionCancelled(true);
        m_installStatus.getProgressControl().confirmCancel(new Boolean(true));
       }
    }
  }

  /**
   * Deinstall sessions always report no root.sh entries.
   */
  public OiifmIRootShInfo[] getRootShInfo()
  {
    return null;
  }

  public String getFromLocation()
  {
    return null;
  }

  public String getEndOfInstallMessages()
  {
      return null;
  }

  public void prepareForInstallOperations() throws OiicInstallAPIException, OiicIllegalStateException
  {
      try
      {
          // Any iteration failure while computing the deinstall list is turned into
          // OiicInstallAPIException, keeping only its localized message.
          OiiolTextLogger.appendText("Compute DeinstallList");
          super.computeDeinstallList();
      }
      catch(OiifbEndIterateException e)
      {
        throw new OiicInstallAPIException(e.getLocalizedMessage());
      }          
  }
  
  public void addDiskChangeHandler(OiifmDiskChangeHandler oDiskHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setDiskChangeHandler(oDiskHandler);
  }
  
  public void addRetryHandler(OiifbIRetry oRetryHandler)
  {
      ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setRetryHandler(oRetryHandler);
  }

  public void addAlertHandler(OiifmAlertHandler oAlertHandler)
  {
    ((OiicAPISessionInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager()).setAlertHandler(oAlertHandler);    
  }
  
  
}
