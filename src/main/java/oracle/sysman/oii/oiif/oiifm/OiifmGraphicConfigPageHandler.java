package oracle.sysman.oii.oiif.oiifm;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifp.OiifpAutoConfigPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;

/**
 * Runs the configuration tools of the configuration page in the background through an
 * OiifbConfigController and keeps the wizard's buttons in step: Back and Next are disabled while
 * tools run.
 */
public class OiifmGraphicConfigPageHandler
{
  private OiifpAutoConfigPanel m_panel;
  private OiifwAutoConfigWCDE m_wcde;
  private OiifbConfigController m_controller;
  private boolean m_bRetry = false;
  private boolean m_bStarted = false;
  /**
   * This is volatile because it is cleared on the tool thread and read through isRunning without
   * the lock.
   */
  private volatile boolean m_bRunning = false;

  public OiifmGraphicConfigPageHandler(OiifpAutoConfigPanel panel, OiifwAutoConfigWCDE wcde,
                                       OiicInstPostActionsPhase postActionsPhase)
  {
    m_panel = panel;
    m_wcde = wcde;
    m_controller = new OiifbConfigController(this,
        OiicSessionInterfaceManager.getInterfaceManager().isSkipAllConfigTools(), panel, wcde, postActionsPhase);
    m_wcde.setController(m_controller);
  }

  public boolean isStarted()
  {
    return m_bStarted;
  }

  public boolean isRunning()
  {
    return m_bRunning;
  }

  private void setNavigation(boolean bEnabled)
  {
    OiifwWizDialog dlg = m_panel.getWizDialog();
    if (dlg != null)
    {
      // Back is turned off in both cases; only Next follows bEnabled.
      dlg.setEnabledButton(OiifwWizDialog.BACK, false);
      dlg.setEnabledButton(OiifwWizDialog.NEXT, bEnabled);
    }
  }

  /**
   * Runs the tools (on a retry only those that failed or were cancelled) in a new thread.
   */
  public synchronized void runTools(final boolean bRetry)
  {
    // A call made while tools run is ignored, so only one batch runs at a time.
    if (m_bRunning)
      return;
    m_bStarted = true;
    m_bRunning = true;
    // This is set before the thread starts because getSelectedTools reads it during the run.
    m_bRetry = bRetry;
    setNavigation(false);
    new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          m_wcde.setResult(m_controller.launchConfigTools(bRetry));
        }
        finally
        {
          // This runs in finally so the page leaves the running state even when the tools throw.
          handleActionEnd();
        }
      }
    }, "ConfigTools").start();
  }

  public void stop()
  {
    m_controller.onStop();
  }

  /**
   * The tools to run: all of them (null) on the first run, the failed ones on a retry.
   */
  public Vector getSelectedTools()
  {
    return m_bRetry ? m_panel.getTablePanel().getFailedTools() : null;
  }

  public int getToolCount()
  {
    return m_panel.getToolCount();
  }

  /**
   * Called when the tools have ended: the page can be left, failed tools can be retried.
   */
  public synchronized void handleActionEnd()
  {
    m_bRunning = false;
    m_panel.setStopAllowed(false);
    // Run is offered again only while some tool has failed.
    m_panel.setRunAllowed(!m_panel.getTablePanel().getFailedTools().isEmpty());
    setNavigation(true);
  }
}
