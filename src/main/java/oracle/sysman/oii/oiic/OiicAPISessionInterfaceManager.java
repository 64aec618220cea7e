package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * The interface manager of a session driven through the installer API: prompts go to the handlers
 * the caller registered; without a handler the answer is the one a silent run gives.
 */
public class OiicAPISessionInterfaceManager extends OiicSessionInterfaceManager
{
  private OiicInstallCancelHandler m_cancelHandler = null;
  private OiifbIRetry m_retryHandler = null;
  private OiifmDiskChangeHandler m_diskChangeHandler = null;
  private OiifmAlertHandler m_alertHandler = null;

  private OiicAPISessionInterfaceManager()
  {
    super();
  }

  /**
   * @return the current manager, made an API manager when it is not one yet
   */
  public static OiicSessionInterfaceManager getInterfaceManager()
  {
    // When the current manager is not an API manager, a new one is built and returned instead.
    // Because of this, callers can always cast the result to OiicAPISessionInterfaceManager.
    OiicSessionInterfaceManager cur = getCurrentManager();
    if (!(cur instanceof OiicAPISessionInterfaceManager))
    {
      OiicAPISessionInterfaceManager api = new OiicAPISessionInterfaceManager();
      // The replacement takes over the progress listener and the session of the manager it
      // replaces. With no current manager, it starts with neither.
      if (cur != null)
      {
        api.setProgressListener(cur.m_progressListener);
        api.setSession(cur.getSession());
      }
      cur = api;
    }
    return cur;
  }

  /** @param listener the install progress listener of the API caller */
  public void setProgressListener(OiifrProgressActionListener listener)
  {
    // The listener must also be an OiixProgressListener. Any other listener throws
    // ClassCastException here.
    super.setProgressListener((OiixProgressListener) listener);
  }

  /** @param handler asked what to do when an action fails */
  public void setInstallCancelHandler(OiicInstallCancelHandler handler)
  {
    m_cancelHandler = handler;
  }

  /** @param handler asked whether to retry a failed action */
  public void setRetryHandler(OiifbIRetry handler)
  {
    m_retryHandler = handler;
  }

  /** @param handler asked for the next disk */
  public void setDiskChangeHandler(OiifmDiskChangeHandler handler)
  {
    m_diskChangeHandler = handler;
  }

  /** @return the disk change handler of the caller, or null */
  public OiifmDiskChangeHandler getDiskChangeHandler()
  {
    return m_diskChangeHandler;
  }

  /** @param handler shows alerts */
  public void setAlertHandler(OiifmAlertHandler handler)
  {
    m_alertHandler = handler;
  }

  /** @return the alert handler of the caller, or null */
  public OiifmAlertHandler getAlertHandler()
  {
    return m_alertHandler;
  }

  public OiifbIRetry getRetryHandler(String sMsg, int nButtons, int nType)
  {
    // A registered handler answers every retry prompt, and the message, buttons and type then go
    // unused. Without a handler, the base manager decides.
    return (m_retryHandler != null) ? m_retryHandler : super.getRetryHandler(sMsg, nButtons, nType);
  }

  public OiicInstallCancelHandler getInstallCancelHandler(int nButtons, String sMsg, int nType)
  {
    // The same rule applies to the cancel prompt.
    return (m_cancelHandler != null) ? m_cancelHandler : super.getInstallCancelHandler(nButtons, sMsg, nType);
  }
}
