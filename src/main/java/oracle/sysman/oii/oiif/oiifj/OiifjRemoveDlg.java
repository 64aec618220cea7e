/*
 * A modal progress dialog fed by the listener from getProgressActionListener. Byte and percentage
 * reports update a done count against a total while holding the dialog's lock, and update turns
 * them into a bar value on the event dispatch thread. onDoneProgress calls close, which hides the
 * dialog and lets a blocked doModal return.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;

/**
 * The progress of a removal started from the inventory dialog. doModal shows it until the
 * removal reports that it is done (or close is called).
 */
public class OiifjRemoveDlg extends JDialog
{
  private JProgressBar m_bar = new JProgressBar(0, 100);
  private JLabel m_status = new JLabel(" ");
  /**
   * Starts at 1, and setTotalBytes keeps it at least 1, so the percentage division never divides
   * by zero.
   */
  private long m_lTotal = 1;
  private long m_lDone = 0;
  private boolean m_bDone = false;

  public OiifjRemoveDlg(Frame parent)
  {
    super(parent, "Remove", true);
    m_bar.setStringPainted(true);
    getContentPane().setLayout(new BorderLayout(10, 10));
    getContentPane().add(m_status, BorderLayout.NORTH);
    getContentPane().add(m_bar, BorderLayout.CENTER);
    // The close box does nothing, so only close hides the dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setSize(480, 130);
    setLocationRelativeTo(parent);
  }

  public synchronized void setTotalBytes(long lTotal)
  {
    m_lTotal = Math.max(1, lTotal);
    // A new total also restarts the count and clears the done flag, so the dialog can be shown
    // again.
    m_lDone = 0;
    m_bDone = false;
    update();
  }

  private void update()
  {
    // Capped at 100; for example, 50 of 200 bytes gives 25. It is computed here, then applied on
    // the event dispatch thread through invokeLater.
    final int nPercent = (int)Math.min(100, m_lDone * 100 / m_lTotal);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_bar.setValue(nPercent);
      }
    });
  }

  /**
   * Shows the dialog until the removal is done.
   */
  public void doModal()
  {
    synchronized (this)
    {
      // If close ran before doModal, returning here avoids showing a modal dialog that nothing
      // would hide.
      if (m_bDone)
        return;
    }
    setVisible(true);
  }

  /**
   * Ends the removal's display.
   */
  public synchronized void close()
  {
    m_bDone = true;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        setVisible(false);
      }
    });
  }

  /**
   * The listener the removal reports its progress to.
   */
  public OiifrProgressActionListener getProgressActionListener()
  {
    return new OiifrProgressActionListener()
    {
      public void setStatus(final String sStatus)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            m_status.setText(sStatus);
          }
        });
      }

      public void setTitle(String sTitle)
      {
        setStatus(sTitle);
      }

      public void setTotalBytes(long lTotal)
      {
        OiifjRemoveDlg.this.setTotalBytes(lTotal);
      }

      public void addBytes(long lBytes)
      {
        synchronized (OiifjRemoveDlg.this)
        {
          m_lDone += lBytes;
        }
        update();
      }

      public void setPercentageDone(int nPercent)
      {
        synchronized (OiifjRemoveDlg.this)
        {
          // Example: a total of 500 at 30 percent sets the done count to 150.
          m_lDone = m_lTotal * nPercent / 100;
        }
        update();
      }

      public void addPercentage(int nPercent)
      {
        // Converted to bytes of the current total: 10 percent of 400 adds 40.
        addBytes(m_lTotal * nPercent / 100);
      }

      public void onDoneProgress()
      {
        close();
      }

      public void onStartPhase(int nPhase)
      {
      }

      public void onDonePhase(int nPhase)
      {
      }

      public void onStartDeinstall()
      {
      }

      public void onDoneDeinstall()
      {
        synchronized (OiifjRemoveDlg.this)
        {
          // Fills the bar to 100 but leaves the dialog open until onDoneProgress.
          m_lDone = m_lTotal;
        }
        update();
      }

      public void onCurrentComponent(String sComponent)
      {
        setStatus(sComponent);
      }

      public void setOUICA(boolean bOUICA)
      {
      }

      public void onSuspend()
      {
      }

      public void onResume()
      {
      }
    };
  }
}
