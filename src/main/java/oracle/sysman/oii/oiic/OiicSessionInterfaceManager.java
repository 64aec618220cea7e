package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * The user interface a session talks to: progress reporting, retry and cancel prompts, root-script
 * and reboot steps. There is one current manager per process; creating a manager makes it the
 * current one. This base answers without asking anybody (as a silent run does); the graphic, silent
 * and API managers refine it.
 */
public class OiicSessionInterfaceManager
{
  private static OiicSessionInterfaceManager s_interfaceManager = null;

  protected OiicInstallTimeSession m_session = null;
  protected OiixProgressListener m_progressListener = null;
  private OiifrProgressActionListener m_logProgress = new LogProgress();
  protected OiifwActionsPhaseWCDE m_actionsPhase = null;
  protected int m_nPhases = 0;
  protected int m_nLastPhase = 0;
  private boolean m_bSkipAllConfigTools = false;

  /**
   * Creates a manager and makes it the current one.
   */
  public OiicSessionInterfaceManager()
  {
    s_interfaceManager = this;
  }

  /**
   * @return the current manager; when there is none yet, an API one is created in API mode and
   *         a silent one otherwise
   */
  public static OiicSessionInterfaceManager getInterfaceManager()
  {
    if (s_interfaceManager == null)
    {
      if (Boolean.getBoolean("oracle.installer.ouiApiMode"))
      {
        return OiicAPISessionInterfaceManager.getInterfaceManager();
      }
      new OiicSilentInterfaceManager();
    }
    return s_interfaceManager;
  }

  /**
   * @return the current manager without creating one
   */
  protected static OiicSessionInterfaceManager getCurrentManager()
  {
    return s_interfaceManager;
  }

  /** @param session the session this manager serves */
  public void setSession(OiicInstallTimeSession session)
  {
    m_session = session;
  }

  /** @return the session this manager serves */
  public OiicInstallTimeSession getSession()
  {
    return m_session;
  }

  /**
   * Gets the manager ready for a (new) run of its session.
   */
  public void initialize()
  {
    m_bSkipAllConfigTools = false;
    m_actionsPhase = null;
    m_nPhases = 0;
    m_nLastPhase = 0;
  }

  /**
   * Releases the manager; it stops being the current one.
   */
  public void dispose()
  {
    m_session = null;
    m_progressListener = null;
    m_actionsPhase = null;
    if (s_interfaceManager == this)
    {
      s_interfaceManager = null;
    }
  }

  /**
   * @return the listener set, or else one writing the progress to the log (while no progress
   *         display is set)
   */
  public OiixProgressListener getProgressListener()
  {
    return (m_progressListener != null) ? m_progressListener : m_logProgress;
  }

  /** @param listener the listener told about progress; null removes it */
  public void setProgressListener(OiixProgressListener listener)
  {
    m_progressListener = listener;
  }

  /**
   * Records the phases of the install about to run, before the actions phase reports progress.
   *
   * @param phase the actions phase
   * @param nPhases mask of the phases that run
   * @param nLastPhase the last phase that runs
   */
  public void setupInstallProgress(OiifwActionsPhaseWCDE phase, int nPhases, int nLastPhase)
  {
    m_actionsPhase = phase;
    m_nPhases = nPhases;
    m_nLastPhase = nLastPhase;
  }

  /**
   * Drops the user-interface objects of the steps before the state change; this base keeps none.
   */
  public void disposePreStateChangeElements()
  {
  }

  /** @param bSkip whether the configuration tools are to be skipped */
  public void setSkipAllConfigTools(boolean bSkip)
  {
    m_bSkipAllConfigTools = bSkip;
  }

  /** @return whether the configuration tools are to be skipped */
  public boolean isSkipAllConfigTools()
  {
    return m_bSkipAllConfigTools;
  }

  /**
   * Shows a wizard page outside the normal iteration; without a user interface the page is not
   * shown.
   *
   * @throws OiifbEndIterateException when the user chose to exit on the page
   */
  public void doWizardPageOperation(OiifbWizChainDlgElem page, boolean bModal) throws OiifbEndIterateException
  {
    OiiolTextLogger.appendText("No user interface to show " + page.getClass().getName(), OiiolTextLogger.LOG_DETAILED);
  }

  /**
   * A titled prompt; answered like getRetryHandler(sMsg, nButtons, nType).
   *
   * @param sTitle the title of the prompt
   * @param bDetails whether the message carries details to show
   */
  public OiifbIRetry getRetryHandler(String sTitle, String sMsg, int nButtons, int nType, boolean bDetails)
  {
    return getRetryHandler(sMsg, nButtons, nType);
  }

  /**
   * A prompt for an action that failed. Without a user interface: the message is written to the
   * console and the log, and the answer is IGNORE when it is offered, else STOP when it is
   * offered, else 0 (a plain notice).
   *
   * @param sMsg the message
   * @param nButtons mask of the OiifbIRetry choices offered
   * @param nType kind of the prompt (0 error, 1 warning)
   */
  public OiifbIRetry getRetryHandler(final String sMsg, final int nButtons, int nType)
  {
    return new OiifbIRetry()
    {
      public int doModal()
      {
        OiiolTextLogger.writeMessageToConsole(sMsg);
        OiiolTextLogger.appendErrorText(sMsg);
        return ((nButtons & IGNORE) != 0) ? IGNORE : ((nButtons & STOP) != 0) ? STOP : 0;
      }

      public void setEnableCancel(boolean bEnable)
      {
      }
    };
  }

  /**
   * A prompt asking whether to stop after a failure. Without a user interface: the message is
   * written to the console and the log, and the answer is 1 (stop the installation).
   */
  public OiicInstallCancelHandler getInstallCancelHandler(int nButtons, final String sMsg, int nType)
  {
    return new OiicInstallCancelHandler()
    {
      public int doCancelOperation()
      {
        if (sMsg != null && sMsg.length() > 0)
        {
          OiiolTextLogger.writeMessageToConsole(sMsg);
          OiiolTextLogger.appendErrorText(sMsg);
        }
        return 1;
      }

      public int doCancelOperation(boolean bAllowExit)
      {
        return doCancelOperation();
      }
    };
  }

  /**
   * Asks for the inventory set-up root script to be run on the nodes. Without a user interface the
   * user is told to run it as root; the script is then still to be run, so true is returned and the
   * install goes on.
   */
  public boolean performInvSetupRootOperations(String[] nodes)
  {
    String sNodes = "";
    for (int i = 0; nodes != null && i < nodes.length; i++)
    {
      sNodes += (i == 0 ? "" : ",") + nodes[i];
    }
    String sMsg = "The inventory set-up script (orainstRoot.sh) has to be run as root" + (sNodes.length() > 0 ? " on " + sNodes : "") + ".";
    OiiolTextLogger.writeMessageToConsole(sMsg);
    OiiolTextLogger.appendText(sMsg);
    return true;
  }

  /**
   * Tells the user that the machine is to be restarted and which commands are to run afterwards.
   */
  public void doRebootOperations()
  {
    OiicPullSession session = (m_session instanceof OiicPullSession) ? (OiicPullSession) m_session : null;
    if (session == null || !session.isRebootInfoSet())
    {
      return;
    }
    OiicInstallReboot reboot = session.getRebootInfo();
    OiiolTextLogger.writeToLogAndConsole(reboot.getMessage());
    for (int i = 0; i < reboot.getCommandLines().size(); i++)
    {
      OiiolTextLogger.writeToLogAndConsole("  " + reboot.getCommandLines().elementAt(i));
    }
  }

  /**
   * Progress when nobody listens: phases and status go to the log, removals also to the console.
   */
  private static class LogProgress implements OiifrProgressActionListener
  {
    private long m_lTotal = 0;
    private long m_lDone = 0;
    private int m_nPercent = 0;

    public void setTitle(String sTitle)
    {
      OiiolTextLogger.appendText(sTitle);
    }

    public void setStatus(String sStatus)
    {
      OiiolTextLogger.appendText(sStatus, OiiolTextLogger.LOG_DETAILED);
    }

    public void setTotalBytes(long lTotal)
    {
      m_lTotal = lTotal;
      m_lDone = 0;
    }

    public void addBytes(long lBytes)
    {
      m_lDone += lBytes;
      if (m_lTotal > 0)
      {
        addPercentage((int) (m_lDone * 100 / m_lTotal) - m_nPercent);
      }
    }

    public void addPercentage(int nPercent)
    {
      if (nPercent > 0)
      {
        m_nPercent = Math.min(100, m_nPercent + nPercent);
        OiiolTextLogger.appendText(m_nPercent + "% Done.", OiiolTextLogger.LOG_DETAILED);
      }
    }

    public void onDoneProgress()
    {
      m_nPercent = 0;
    }

    public void onStartPhase(int nPhase)
    {
      OiiolTextLogger.appendText("Starting phase " + nPhase);
    }

    public void onDonePhase(int nPhase)
    {
      OiiolTextLogger.appendText("Phase " + nPhase + " done");
    }

    public void onStartDeinstall()
    {
      OiiolTextLogger.writeToLogAndConsole("Removing components.");
    }

    public void onDoneDeinstall()
    {
      OiiolTextLogger.writeToLogAndConsole("Components removed.");
    }

    public void onCurrentComponent(String sComponent)
    {
      OiiolTextLogger.appendText("Component: " + sComponent, OiiolTextLogger.LOG_DETAILED);
    }

    public void setOUICA(boolean bOUICA)
    {
    }

    public void onSuspend()
    {
      OiiolTextLogger.appendText("Suspended");
    }

    public void onResume()
    {
      OiiolTextLogger.appendText("Resumed");
    }
  }
}
