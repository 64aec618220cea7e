package oracle.sysman.oii.oiif.oiifb;

/**
 * One thread waits in sync until another calls signal; a signal given before the wait is kept.
 */
public class OiifbSyncObject
{
  private boolean m_bSignalled = false;

  /**
   * Waits until signal has been called, then resets the object.
   */
  public synchronized void sync()
  {
    // The loop re-checks the flag after every wake-up, so sync returns normally only once signal
    // has set it.
    while (!m_bSignalled)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        // An interrupt ends the wait early with the thread's interrupt status restored and the
        // signal state left as it was.
        Thread.currentThread().interrupt();
        return;
      }
    }
    // Clearing the flag makes each signal release one sync.
    m_bSignalled = false;
  }

  /**
   * Wakes the waiting thread.
   */
  public synchronized void signal()
  {
    m_bSignalled = true;
    notifyAll();
  }

  /**
   * Returns true when signal was called before any wait.
   */
  public synchronized boolean signalHappenedBeforeSync()
  {
    return m_bSignalled;
  }
}
