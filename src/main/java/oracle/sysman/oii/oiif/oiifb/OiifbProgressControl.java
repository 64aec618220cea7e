package oracle.sysman.oii.oiif.oiifb;

/**
 * Lets the user interface suspend, resume or cancel a running actions phase; the phase asks
 * canContinue between its actions.
 */
public class OiifbProgressControl
{
  private boolean m_bSuspended = false;
  private boolean m_bCancelled = false;
  /**
   * Boolean.TRUE until confirmCancel supplies another condition.
   */
  private Object m_cancelCondition = Boolean.TRUE;

  /**
   * Holds the actions at the next canContinue.
   */
  public synchronized void suspend()
  {
    m_bSuspended = true;
  }

  /**
   * Lets the held actions go on.
   */
  public synchronized void resume()
  {
    m_bSuspended = false;
    notifyAll();
  }

  /**
   * Confirms the cancel; the condition (a Boolean) tells whether the whole session is cancelled.
   */
  public synchronized void confirmCancel(Object cond)
  {
    m_cancelCondition = cond;
    m_bCancelled = true;
    // The cancel also lifts the suspension, so a waiting thread wakes and sees the cancel.
    m_bSuspended = false;
    notifyAll();
  }

  /**
   * Waits while suspended; returns false once the cancel is confirmed.
   */
  public synchronized boolean canContinue()
  {
    while (m_bSuspended && !m_bCancelled)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        // Restores the interrupt flag and stops waiting. The result is true if no cancel was
        // confirmed, even while still suspended.
        Thread.currentThread().interrupt();
        break;
      }
    }
    return !m_bCancelled;
  }

  public synchronized Object getCancelCondition()
  {
    return m_cancelCondition;
  }
}
