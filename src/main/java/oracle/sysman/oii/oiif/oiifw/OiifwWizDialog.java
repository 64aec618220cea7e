package oracle.sysman.oii.oiif.oiifw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifj.OiifjInventoryDialog;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The wizard window: a title, the current page (or the progress of the install) and the buttons
 * Installed Products, Help, Back, Next, Install and Cancel. The thread running the wizard chain
 * shows a page and then waits in waitForAction for the button the user presses.
 */
public class OiifwWizDialog extends JDialog implements ActionListener
{
  /**
   * These IDs are also the action commands of the buttons. They are only ever compared for
   * equality, never combined as bits.
   */
  public static final int PRODUCTS = 0;
  public static final int HELP = 1;
  public static final int BACK = 2;
  public static final int NEXT = 4;
  public static final int CANCEL = 8;
  public static final int INSTALL = 16;

  /**
   * The two arrays run in parallel, so each label belongs to the ID at the same index. This order
   * is also the left-to-right order of the buttons.
   */
  private static final int[] s_anButtons = { PRODUCTS, HELP, BACK, NEXT, INSTALL, CANCEL };
  private static final String[] s_asLabels = { "Installed Products...", "Help", "Back", "Next", "Install", "Cancel" };

  private JButton[] m_buttons = new JButton[s_anButtons.length];
  private JLabel m_title = new JLabel();
  private LWContainer m_wizardPanel = new LWContainer(new BorderLayout());
  /**
   * -1 means no press is waiting, since every ID is >= 0. Read and written only while holding this
   * dialog's monitor.
   */
  private int m_nAction = -1;
  private boolean m_bViewOnly = false;
  private String m_sHelpKey;
  private ActionListener m_cancelHandler;

  public OiifwWizDialog(Frame owner, String sTitle)
  {
    // Non-modal, so making it visible does not block the thread that drives the chain.
    super(owner, sTitle, false);
    m_title.setFont(new Font(OiixResourceBundle.getFont(), Font.BOLD, 18));
    m_title.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (int i = 0; i < s_anButtons.length; i++)
    {
      m_buttons[i] = new JButton(s_asLabels[i]);
      m_buttons[i].setActionCommand(String.valueOf(s_anButtons[i]));
      m_buttons[i].addActionListener(this);
      buttons.add(m_buttons[i]);
    }
    JPanel center = new JPanel(new BorderLayout());
    center.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 15));
    center.add(m_wizardPanel, BorderLayout.CENTER);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(m_title, BorderLayout.NORTH);
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // The close box is routed through actionPerformed as Cancel. Index 5 is Cancel in s_anButtons,
    // so a progress cancel handler also gets the event.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        actionPerformed(new ActionEvent(m_buttons[5], 0, String.valueOf(CANCEL)));
      }
    });
    setSize(new Dimension(780, 560));
    setLocationRelativeTo(owner);
  }

  private JButton getButton(int nID)
  {
    for (int i = 0; i < s_anButtons.length; i++)
      if (s_anButtons[i] == nID)
        return m_buttons[i];
    return null;
  }

  /**
   * The area the pages are shown in.
   */
  public LWContainer getWizardPanel()
  {
    return m_wizardPanel;
  }

  public void setEnabledButton(final int nID, final boolean bEnabled)
  {
    runOnEDT(new Runnable()
    {
      public void run()
      {
        JButton b = getButton(nID);
        // An unknown ID is ignored.
        if (b != null)
          b.setEnabled(bEnabled);
      }
    });
  }

  /**
   * Enables or disables one of the navigation buttons (Back, Next, Install).
   */
  public void setNavButtonState(int nID, boolean bEnabled)
  {
    setEnabledButton(nID, bEnabled);
  }

  /**
   * In view-only mode the Installed Products dialog allows no removal.
   */
  public void setViewOnly(boolean bViewOnly)
  {
    m_bViewOnly = bViewOnly;
  }

  /**
   * Runs inline on the event thread, because SwingUtilities.invokeAndWait throws an Error when
   * called from it. From any other thread this blocks until the task is done, and a failure is
   * rethrown unchecked.
   */
  private static void runOnEDT(Runnable r)
  {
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
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Shows a page and makes the wizard window visible.
   *
   * @param bLast true on the page after which the installation starts (Install instead of Next)
   */
  public void showPage(final Component page, final String sTitle, String sHelpKey, final boolean bLast)
  {
    m_sHelpKey = sHelpKey;
    synchronized (this)
    {
      // Drops any press left over from the previous page, so a stale click cannot answer the next
      // wait.
      m_nAction = -1;
    }
    runOnEDT(new Runnable()
    {
      public void run()
      {
        // A plain page has no handler, so its Cancel ends a wait. showProgress sets the handler
        // after this has run.
        m_cancelHandler = null;
        m_title.setText(sTitle == null ? "" : sTitle);
        for (int i = 0; i < m_buttons.length; i++)
          m_buttons[i].setEnabled(true);
        // Exactly one of Next and Install is enabled.
        getButton(NEXT).setEnabled(!bLast);
        getButton(INSTALL).setEnabled(bLast);
        m_wizardPanel.removeAll();
        m_wizardPanel.add(page, BorderLayout.CENTER);
        m_wizardPanel.validate();
        validate();
        repaint();
        setVisible(true);
      }
    });
  }

  /**
   * Shows the progress of the install; Cancel then calls the handler instead of ending a wait.
   */
  public void showProgress(final Component progress, final String sTitle, ActionListener cancelHandler)
  {
    // runOnEDT has finished by the time showPage returns, so the handler set next is not undone by
    // it.
    showPage(progress, sTitle, null, false);
    m_cancelHandler = cancelHandler;
    runOnEDT(new Runnable()
    {
      public void run()
      {
        // While the install runs, only Cancel and Help stay enabled.
        for (int i = 0; i < m_buttons.length; i++)
          m_buttons[i].setEnabled(s_anButtons[i] == CANCEL || s_anButtons[i] == HELP);
      }
    });
  }

  /**
   * Waits until the user presses Back, Next, Install or Cancel, and returns which.
   */
  public synchronized int waitForAction()
  {
    // Loops on the condition, because a wait can wake without a press.
    while (m_nAction < 0)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        // Restores the interrupt flag and reports the interrupt as Cancel.
        Thread.currentThread().interrupt();
        return CANCEL;
      }
    }
    int n = m_nAction;
    // Consumed, so each press answers exactly one wait.
    m_nAction = -1;
    return n;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The command is the button ID as decimal text, set in the constructor.
    int nID = Integer.parseInt(e.getActionCommand());
    switch (nID)
    {
      // Installed Products and Help are handled here and never end a wait.
      case PRODUCTS:
        onView();
        return;
      case HELP:
        OiifmAlert.displayAlert("Help", m_sHelpKey == null ? "" : OiixResourceBundle.getString(m_sHelpKey),
                                OiifmAlert.INFORMATION, OiifmAlert.OK, OiifmAlert.OK);
        return;
      default:
        // With a handler set, Cancel goes only to the handler and does not end a wait.
        if (nID == CANCEL && m_cancelHandler != null)
        {
          m_cancelHandler.actionPerformed(e);
          return;
        }
        synchronized (this)
        {
          // A second press before the waiting thread wakes replaces the first one.
          m_nAction = nID;
          notifyAll();
        }
    }
  }

  /**
   * Shows the installer's version.
   */
  public void onAbout(boolean bModal)
  {
    OiifmAlert.displayAlert("About", "Installer version " + OiicInstVersion.getVersionString()
                            + "\nCopyright " + OiicInstVersion.getCopyrightCurrentYear(),
                            OiifmAlert.INFORMATION, OiifmAlert.OK, OiifmAlert.OK);
  }

  /**
   * Shows the products installed on this machine (the inventory dialog).
   */
  public void onView()
  {
    // The owner is always a Frame, since the constructor takes one.
    new OiifjInventoryDialog((Frame)getOwner(), m_bViewOnly).doModal();
  }

  /**
   * Shows the accessibility notes of the stage.
   */
  public void onAccess(String sAccessFile)
  {
    String sText;
    try
    {
      // Decoded with the platform default charset. A read failure shows an alert and opens no
      // dialog.
      sText = new String(Files.readAllBytes(new File(sAccessFile).toPath()));
    }
    catch (IOException e)
    {
      OiifmAlert.displayError(e.getMessage());
      return;
    }
    JTextArea area = new JTextArea(sText, 25, 70);
    area.setEditable(false);
    // Modal and owned by the wizard, so this call returns only when the notes are closed.
    JDialog dlg = new JDialog(this, "Accessibility", true);
    dlg.getContentPane().add(new JScrollPane(area));
    dlg.pack();
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }
}
