/*
 * Turns a button mask into a JOptionPane error dialog and maps the pressed button back to its
 * OiifbIRetry code. doModal builds the labels and codes side by side in the same order, shows the
 * dialog on the event dispatch thread and waits for the answer.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;

/**
 * The error dialog of a failed install action: it offers the choices of the mask (Retry,
 * Continue, Stop Installation, Cancel) and returns the OiifbIRetry code chosen. With exit on
 * cancel set, closing the dialog stops the installation.
 */
public class OiifjInstallErrorDlg implements OiifbIRetry
{
  private Frame m_parent;
  private String m_sMsg;
  private int m_nButtons;
  private boolean m_bEnableCancel = true;
  private boolean m_bExitOnCancel = false;

  public OiifjInstallErrorDlg(Frame parent, String sMsg, int nButtons)
  {
    m_parent = parent;
    m_sMsg = sMsg;
    m_nButtons = nButtons;
  }

  public void setEnableCancel(boolean bEnable)
  {
    m_bEnableCancel = bEnable;
  }

  public void setExitOnCancel(boolean bExit)
  {
    m_bExitOnCancel = bExit;
  }

  public int doModal()
  {
    int[] anCodes = { RETRY, IGNORE, STOP, CANCEL };
    String[] asLabels = { "Retry", "Continue", "Stop Installation", "Cancel" };
    final Vector vLabels = new Vector();
    Vector vCodes = new Vector();
    for (int i = 0; i < anCodes.length; i++)
    {
      // A button appears when its bit is set in the mask; with cancel disabled, Stop Installation
      // and Cancel are dropped even if set. Example: mask RETRY|STOP with cancel disabled leaves
      // only Retry.
      if ((m_nButtons & anCodes[i]) != 0 && (m_bEnableCancel || (anCodes[i] != STOP && anCodes[i] != CANCEL)))
      {
        vLabels.addElement(asLabels[i]);
        vCodes.addElement(Integer.valueOf(anCodes[i]));
      }
    }
    // With nothing to offer, no dialog is shown and the installation stops.
    if (vLabels.isEmpty())
      return STOP;
    // Rows follow the message's line count plus one, kept between 3 and 15: a one-line message
    // gets 3 rows, a 20-line one gets 15.
    final JTextArea area = new JTextArea(m_sMsg, Math.min(15, Math.max(3, m_sMsg.split("\n").length + 1)), 60);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    final int[] aChoice = { -1 };
    Runnable r = new Runnable()
    {
      public void run()
      {
        Object[] aLabels = vLabels.toArray();
        aChoice[0] = JOptionPane.showOptionDialog(m_parent, new JScrollPane(area), "Error",
                                                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                                  null, aLabels, aLabels[0]);
      }
    };
    try
    {
      // showOptionDialog has to run on the event dispatch thread; from any other thread,
      // invokeAndWait blocks until the user answers.
      if (SwingUtilities.isEventDispatchThread())
        r.run();
      else
        SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e)
    {
      aChoice[0] = -1;
    }
    // A negative choice means the dialog was closed or could not be shown. It stops the
    // installation when exit on cancel is set; otherwise it returns the last offered code, for
    // example STOP when Retry, Continue and Stop Installation were offered.
    if (aChoice[0] < 0)
      return m_bExitOnCancel ? STOP : ((Integer)vCodes.lastElement()).intValue();
    return ((Integer)vCodes.elementAt(aChoice[0])).intValue();
  }
}
