/*
 * Worker threads report tool progress through setStatus, which records each tool in m_vTools under
 * the panel's lock. It then posts the matching table change to the event thread, and output text
 * goes to the details area, which also moves appends onto the event thread. New rows are queued in
 * the same order tools are added to m_vTools, so a tool's index in the vector equals its table
 * row. getFailedTools reads the recorded statuses to decide what a retry runs.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;

/**
 * The table of configuration tools with their status, the details of their output, and the
 * Retry and Stop buttons. A tool is added to the table when its status is first reported.
 */
public class OiifpConfigTablePanel extends JPanel
{
  /**
   * Indexed by status code; a code outside 0 to 6 shows an empty status.
   */
  private static final String[] s_asStatus = { "Pending", "In progress", "", "Succeeded", "Failed",
                                               "Cancelled", "Skipped" };

  /**
   * The text area receiving the tools' output.
   */
  public static class DetailsTextArea extends JTextArea
  {
    public DetailsTextArea()
    {
      super(10, 60);
      setEditable(false);
    }

    /**
     * Text appended from a worker thread is posted to the event thread, while appends already on
     * that thread happen at once.
     */
    public void append(final String s)
    {
      if (SwingUtilities.isEventDispatchThread())
        super.append(s);
      else
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Calling the superclass append directly avoids re-entering this override and posting
            // again.
            DetailsTextArea.super.append(s);
          }
        });
    }
  }

  private Vector m_vTools = new Vector();
  private DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Tool Name", "Status", "Type" }, 0)
  {
    public boolean isCellEditable(int r, int c)
    {
      return false;
    }
  };
  private DetailsTextArea m_details = new DetailsTextArea();
  protected JButton m_retry = new JButton("Retry");
  protected JButton m_stop = new JButton("Stop");

  public OiifpConfigTablePanel()
  {
    super(new BorderLayout(5, 5));
    JPanel center = new JPanel(new GridLayout(2, 1, 5, 5));
    center.add(new JScrollPane(new JTable(m_model)));
    center.add(new JScrollPane(m_details));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_retry);
    buttons.add(m_stop);
    // Retry stays disabled until setRunAllowed enables it.
    m_retry.setEnabled(false);
    add(center, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  public synchronized int getToolCount()
  {
    return m_vTools.size();
  }

  public synchronized OiifbConfigToolInfo getToolInfo(int nIndex)
  {
    // An index out of range gives null instead of an exception.
    return (nIndex < 0 || nIndex >= m_vTools.size()) ? null : (OiifbConfigToolInfo)m_vTools.elementAt(nIndex);
  }

  /**
   * The tools that failed or were cancelled (those a retry runs again).
   */
  public synchronized Vector getFailedTools()
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vTools.size(); i++)
    {
      int n = ((OiifbConfigToolInfo)m_vTools.elementAt(i)).getToolStatus();
      // Status 4 is failed and 5 is cancelled.
      if (n == 4 || n == 5)
        v.addElement(m_vTools.elementAt(i));
    }
    return v;
  }

  /**
   * Records a tool's status (1 running, 3 succeeded, 4 failed, 5 cancelled, 6 skipped) and
   * appends its details and message to the details area.
   */
  public synchronized void setStatus(String sToolName, String sOraHome, String sTopLevel, String sAggr,
                                     String sAction, String sStep, String sMicroStep, int nStatus,
                                     String sDetails, String sMsg)
  {
    OiifbConfigToolInfo info = null;
    int nRow = 0;
    for (; nRow < m_vTools.size(); nRow++)
    {
      info = (OiifbConfigToolInfo)m_vTools.elementAt(nRow);
      if (info.matches(sToolName, sOraHome, sTopLevel, sAggr, sAction, sStep, sMicroStep))
        break;
      // Resetting info on each mismatch means a null info after the loop marks a new tool, and
      // nRow then equals the vector size, the index of the row about to be added.
      info = null;
    }
    final boolean bNew = (info == null);
    if (bNew)
    {
      info = new OiifbConfigToolInfo(sToolName, sToolName, sOraHome, sTopLevel, sAggr, sAction, sStep,
                                     sMicroStep, 0, null);
      m_vTools.addElement(info);
    }
    info.setToolStatus(nStatus);
    final int nFinalRow = nRow;
    // The row values are taken now on the calling thread. Status 4 shows "Failed", while 7 or -1
    // show an empty cell; the type column reads "Recommended" when getToolType is 0 and "Optional"
    // otherwise.
    final Object[] aRow = { sToolName, (nStatus >= 0 && nStatus < s_asStatus.length) ? s_asStatus[nStatus] : "",
                            info.getToolType() == 0 ? "Recommended" : "Optional" };
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // A known tool only has its status column changed; its name and type stay as first added.
        if (bNew)
          m_model.addRow(aRow);
        else
          m_model.setValueAt(aRow[1], nFinalRow, 1);
      }
    });
    // Details are appended before the message, with no separator added between them.
    if (sDetails != null && sDetails.length() > 0)
      m_details.append(sDetails);
    if (sMsg != null && sMsg.length() > 0)
      m_details.append(sMsg);
  }

  public DetailsTextArea getDetailsArea()
  {
    return m_details;
  }

  public void setRunAllowed(boolean bAllowed)
  {
    m_retry.setEnabled(bAllowed);
  }

  public void setStopAllowed(boolean bAllowed)
  {
    m_stop.setEnabled(bAllowed);
  }
}
