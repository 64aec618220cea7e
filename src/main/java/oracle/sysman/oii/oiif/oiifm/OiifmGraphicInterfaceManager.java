/*
 * Shows the session's user interface in Swing windows. The main frame and the wizard dialog are
 * created lazily on first use and released in dispose. Each page of the wizard chain becomes a
 * panel filled from the page element's values, and a loop waits on the dialog until the user goes
 * back, goes on or exits. The install's progress listener is replaced by a progress page shown in
 * the same dialog. Failure prompts are option dialogs run on the event dispatch thread.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifj.OiifjInstallErrorDlg;
import oracle.sysman.oii.oiif.oiifj.OiifjRootShDlg;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixHelp;

/**
 * The graphic user interface of a session: the main window, the wizard showing the pages of the
 * wizard chain, the progress page of the install and the prompts asked during it.
 */
public class OiifmGraphicInterfaceManager extends OiicSessionInterfaceManager
{
  /**
   * Created by getMainFrame and cleared by dispose, so the next call after a dispose builds a new
   * frame.
   */
  private OiifmMainFrame m_mainFrame;
  private OiifwWizDialog m_wizDialog;

  /**
   * Synchronized so that concurrent callers cannot build two frames; the help is registered once,
   * together with the frame.
   */
  public synchronized OiifmMainFrame getMainFrame()
  {
    if (m_mainFrame == null)
    {
      m_mainFrame = new OiifmMainFrame("Installer");
      m_mainFrame.setVisible(true);
      OiixHelp.addInstHelp();
    }
    return m_mainFrame;
  }

  /**
   * The dialog is owned by the main frame, so asking for it also creates and shows the frame.
   */
  public synchronized OiifwWizDialog getWizardDialog()
  {
    if (m_wizDialog == null)
      m_wizDialog = new OiifwWizDialog(getMainFrame(), "Installer");
    return m_wizDialog;
  }

  /**
   * Builds the panel from the class the element names, using its no-argument constructor.
   */
  private OiifpWizPanel createPanel(OiifbWizChainDlgElem elem)
  {
    OiifpWizPanel panel = null;
    if (elem.getWizPanelClassName() != null)
    {
      try
      {
        panel = (OiifpWizPanel)Class.forName(elem.getWizPanelClassName()).getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        // Any failure is only logged: a missing class, a failing constructor or a class that is
        // not an OiifpWizPanel (ClassCastException); the plain panel below is used instead.
        OiiolTextLogger.appendException(e);
      }
    }
    if (panel == null)
      panel = new OiifpWizPanel();
    panel.setWizChainDlgElem(elem);
    Vector vIn = elem.getInElems();
    for (int i = 0; i < vIn.size(); i++)
    {
      OiisDlgInElem in = (OiisDlgInElem)vIn.elementAt(i);
      panel.setValue(in.getName(), in.getValue());
    }
    // In/out values are set after the in values, so an in/out element with the same name overrides
    // the in value.
    Vector vInOut = elem.getInOutElems();
    for (int i = 0; i < vInOut.size(); i++)
    {
      OiisDlgInOutElem io = (OiisDlgInOutElem)vInOut.elementAt(i);
      panel.setValue(io.getName(), io.getValue());
    }
    // Runs only after every value is set, so the elements are created with the page's values.
    panel.createPanelElements();
    return panel;
  }

  /**
   * Stores the values taken from the page into the variables of its in/out elements.
   */
  private boolean storeValues(OiifbWizChainDlgElem elem, OiifpWizPanel panel)
  {
    // Stops at the first variable that refuses its value and returns false. Variables set before
    // it keep their new values, and names with no variable are skipped.
    Vector vInOut = elem.getInOutElems();
    for (int i = 0; i < vInOut.size(); i++)
    {
      OiisDlgInOutElem io = (OiisDlgInOutElem)vInOut.elementAt(i);
      OiisVariable var = elem.getVarOwner().getVariable(io.getVarName());
      if (var == null)
        continue;
      try
      {
        var.setValue(panel.getValue(io.getName()));
      }
      catch (OiisVarSettingException e)
      {
        OiifmAlert.displayError(e.getMessage());
        return false;
      }
      catch (OiifbCancelException e)
      {
        // A cancel while setting a value keeps the user on the page without showing a message.
        return false;
      }
    }
    return true;
  }

  /**
   * Shows a page of the wizard chain and waits for the user to leave it.
   *
   * @return 1 when the user went back, 0 when he went on
   * @throws OiifbEndIterateException when the user chose to exit
   */
  public int doWizardPage(OiifbWizChainDlgElem elem, boolean bBack) throws OiifbEndIterateException
  {
    OiifpWizPanel panel = createPanel(elem);
    OiifwWizDialog dlg = getWizardDialog();
    // The last flag tells the dialog whether this is the summary page.
    dlg.showPage(panel, elem.getDisplayName(), elem.getHelpKey(), elem instanceof OiifwSummaryWCDE);
    // The page stays up until an action leads out: a back refused by onBack, a declined exit or a
    // failed check just waits for the next action.
    while (true)
    {
      int nAction = dlg.waitForAction();
      if (nAction == OiifwWizDialog.BACK)
      {
        if (elem.onBack())
          return 1;
      }
      else if (nAction == OiifwWizDialog.CANCEL)
      {
        if (confirmExit())
        {
          elem.onExit();
          throw new OiifbEndIterateException(new OiifbUserEndException("The user exited the installer."));
        }
        elem.onExitCancel();
      }
      else if (panel.validateInput() && storeValues(elem, panel) && elem.onNext())
      {
        try
        {
          if (elem.validate())
            return 0;
        }
        catch (OiifbCancelException e)
        {
          // A cancel raised by validate shows its message and the user stays on the page.
          OiifmAlert.displayError(e.getMessage());
        }
      }
    }
  }

  private boolean confirmExit()
  {
    // When the context says the confirmation is not shown, cancelling exits at once.
    if (!OiicSessionContext.isDlgToBeShown("SHOW_EXIT_CONFIRMATION"))
      return true;
    // The default button is NO, so only an explicit OK exits.
    return OiifmAlert.displayAlert("Exit", "Do you really want to exit?", OiifmAlert.QUESTION,
                                   OiifmAlert.OK | OiifmAlert.NO, OiifmAlert.NO) == OiifmAlert.OK;
  }

  /**
   * Shows a page outside the wizard chain: the root scripts dialog, or a wizard page.
   */
  public void doWizardPageOperation(OiifbWizChainDlgElem page, boolean bModal) throws OiifbEndIterateException
  {
    // The root script step gets its own modal dialog and bypasses the wizard page loop.
    if (page instanceof OiifwRootShWCDE)
    {
      OiifwRootShWCDE rootSh = (OiifwRootShWCDE)page;
      new OiifjRootShDlg(getMainFrame(), rootSh.getRootInfoObjectsList(), rootSh).doModal();
      return;
    }
    try
    {
      // Whether the user went back or on does not matter here; either way the page is left.
      doWizardPage(page, false);
    }
    catch (OiifbEndIterateException e)
    {
      // The exit is logged and rethrown so that the caller still ends its iteration.
      OiiolTextLogger.appendException(e);
      throw e;
    }
  }

  /**
   * Shows the progress page of the install, unless another listener (such as the remove dialog
   * of the inventory) already follows the progress.
   */
  public void setupInstallProgress(OiifwActionsPhaseWCDE phase, int nPhases, int nLastPhase)
  {
    // The base records the phases first, whether or not a page is shown.
    super.setupInstallProgress(phase, nPhases, nLastPhase);
    // A listener other than a progress page keeps the progress and no page is shown; an earlier
    // progress page is replaced by a fresh one.
    if (m_progressListener != null && !(m_progressListener instanceof ProgressPage))
      return;
    ProgressPage page = new ProgressPage(phase);
    setProgressListener(page);
    getWizardDialog().showProgress(page.m_panel, "Install", page);
  }

  /**
   * The choice comes back through a one-element array because the runnable can only capture final
   * variables.
   */
  private static int showOptions(final String sTitle, final String sMsg, final Object[] aLabels)
  {
    final int[] aChoice = new int[1];
    Runnable r = new Runnable()
    {
      public void run()
      {
        aChoice[0] = JOptionPane.showOptionDialog(null, sMsg, sTitle, JOptionPane.DEFAULT_OPTION,
                                                  JOptionPane.WARNING_MESSAGE, null, aLabels, aLabels[0]);
      }
    };
    // On the dispatch thread the dialog runs directly, since invokeAndWait may not be called from
    // that thread.
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception e)
      {
        // A failed or interrupted invokeAndWait yields -1, the same value JOptionPane returns when
        // the dialog is closed.
        return -1;
      }
    }
    return aChoice[0];
  }

  /**
   * A prompt with the choices of the mask (retry, ignore, stop, cancel).
   */
  public OiifbIRetry getRetryHandler(String sMsg, int nButtons, int nType)
  {
    return new OiifjInstallErrorDlg(getMainFrame(), sMsg, nButtons);
  }

  /**
   * A prompt asking what to do after a failure: 1 stop the installation, 2 stop the step,
   * 4 continue, 8 exit.
   */
  public OiicInstallCancelHandler getInstallCancelHandler(final int nButtons, final String sMsg, int nType)
  {
    return new OiicInstallCancelHandler()
    {
      public int doCancelOperation()
      {
        return doCancelOperation(false);
      }

      public int doCancelOperation(boolean bAllowExit)
      {
        // Codes and labels are paired by index. For example, nButtons 5 with bAllowExit true
        // offers Stop Installation, Continue and Exit, mapped to 1, 4 and 8.
        int[] anCodes = { 1, 2, 4, 8 };
        String[] asLabels = { "Stop Installation", "Stop This Step", "Continue", "Exit" };
        Vector vLabels = new Vector();
        Vector vCodes = new Vector();
        for (int i = 0; i < anCodes.length; i++)
        {
          if ((nButtons & anCodes[i]) != 0 || (anCodes[i] == 8 && bAllowExit))
          {
            vLabels.addElement(asLabels[i]);
            vCodes.addElement(Integer.valueOf(anCodes[i]));
          }
        }
        int nChoice = showOptions("Installer", sMsg, vLabels.toArray());
        // The chosen index is mapped back through vCodes; closing the dialog counts as 1, stopping
        // the installation.
        return nChoice < 0 ? 1 : ((Integer)vCodes.elementAt(nChoice)).intValue();
      }
    };
  }

  /**
   * Asks the user to run the inventory set-up script as root and waits until he has.
   */
  public boolean performInvSetupRootOperations(String[] nodes)
  {
    // For example, nodes {"a","b"} give " on a,b"; null or empty nodes add nothing.
    String sNodes = (nodes == null || nodes.length == 0) ? "" : " on " + String.join(",", nodes);
    // True only for OK; Cancel or closing the alert stops the set-up.
    return OiifmAlert.displayAlert("Inventory Setup", "Run the inventory set-up script (orainstRoot.sh) as root"
                                   + sNodes + ", then click OK.", OiifmAlert.INFORMATION,
                                   OiifmAlert.OK | OiifmAlert.CANCEL, OiifmAlert.OK) == OiifmAlert.OK;
  }

  public void dispose()
  {
    // The dialog is disposed before the frame that owns it, and super.dispose then clears the
    // session and the current manager.
    if (m_wizDialog != null)
      m_wizDialog.dispose();
    if (m_mainFrame != null)
      m_mainFrame.dispose();
    m_wizDialog = null;
    m_mainFrame = null;
    super.dispose();
  }

  /**
   * The progress page: a bar over the bytes (or percentage) done and the current status; its
   * Cancel suspends the actions and asks whether to stop.
   */
  private static class ProgressPage implements OiifrProgressActionListener, ActionListener
  {
    private JPanel m_panel = new JPanel(new BorderLayout(10, 10));
    private JProgressBar m_bar = new JProgressBar(0, 100);
    private JLabel m_status = new JLabel(" ");
    private JLabel m_title = new JLabel(" ");
    private OiifwActionsPhaseWCDE m_phase;
    /**
     * A positive total puts the page in byte mode; with zero it counts percentages in m_nPercent.
     */
    private long m_lTotal = 0;
    private long m_lDone = 0;
    private int m_nPercent = 0;

    ProgressPage(OiifwActionsPhaseWCDE phase)
    {
      m_phase = phase;
      JPanel top = new JPanel(new GridLayout(3, 1, 5, 5));
      top.add(m_title);
      top.add(m_status);
      top.add(m_bar);
      m_bar.setStringPainted(true);
      m_panel.add(top, BorderLayout.NORTH);
    }

    private void show()
    {
      // Byte mode gives done*100/total, for example 50 of 200 bytes is 25; both modes are capped
      // at 100. The value is computed on the caller's thread and applied on the dispatch thread.
      final int nPercent = (m_lTotal > 0) ? (int)Math.min(100, m_lDone * 100 / m_lTotal) : Math.min(100, m_nPercent);
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          m_bar.setValue(nPercent);
        }
      });
    }

    public void actionPerformed(ActionEvent e)
    {
      if (m_phase == null)
        return;
      // The actions are suspended while the question is open, so they do not go on before the user
      // answers.
      m_phase.getProgressControl().suspend();
      if (OiifmAlert.displayAlert("Cancel", "Do you want to stop the installation?", OiifmAlert.QUESTION,
                                  OiifmAlert.OK | OiifmAlert.NO, OiifmAlert.NO) == OiifmAlert.OK)
        m_phase.getProgressControl().confirmCancel(Boolean.TRUE);
      else
        m_phase.getProgressControl().resume();
    }

    public void setStatus(final String sStatus)
    {
      // The status is also logged at detailed level, so the log holds what the page showed.
      OiiolTextLogger.appendText(sStatus, OiiolTextLogger.LOG_DETAILED);
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          m_status.setText(sStatus);
        }
      });
    }

    public void setTitle(final String sTitle)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          m_title.setText(sTitle);
        }
      });
    }

    public void setTotalBytes(long lTotal)
    {
      m_lTotal = lTotal;
      // A new total restarts the count of done bytes at zero.
      m_lDone = 0;
      show();
    }

    public void addBytes(long lBytes)
    {
      m_lDone += lBytes;
      show();
    }

    public void setPercentageDone(int nPercent)
    {
      // Zeroing the total switches the page to percentage mode.
      m_lTotal = 0;
      m_nPercent = nPercent;
      show();
    }

    public void addPercentage(int nPercent)
    {
      if (m_lTotal > 0)
        m_lDone += m_lTotal * nPercent / 100;
      else
        m_nPercent += nPercent;
      show();
    }

    public void onDoneProgress()
    {
      // Both counters are set, so the bar shows 100 in either mode.
      m_lDone = m_lTotal;
      m_nPercent = 100;
      show();
    }

    public void onStartPhase(int nPhase)
    {
    }

    public void onDonePhase(int nPhase)
    {
    }

    public void onStartDeinstall()
    {
      setTitle("Removing components");
    }

    public void onDoneDeinstall()
    {
    }

    public void onCurrentComponent(String sComponent)
    {
      // The component being processed is shown, and logged, as the status line.
      setStatus(sComponent);
    }

    public void setOUICA(boolean bOUICA)
    {
    }

    public void onSuspend()
    {
      setStatus("Suspended");
    }

    public void onResume()
    {
      setStatus("Resumed");
    }
  }
}
