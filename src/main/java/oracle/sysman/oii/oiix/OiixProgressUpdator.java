package oracle.sysman.oii.oiix;

/**
 * Advances a progress listener by one unit at the intervals a computor gives, in a background
 * thread, until the given range of units is used up or it is stopped.
 */
public class OiixProgressUpdator implements Runnable
{
  private OiixProgressListener m_listener;
  private OiixProgressComputor m_computor;
  private int m_nRange;
  /**
   * The count survives stop, so a later start uses only the units left.
   */
  private int m_nDone;
  private Thread m_thread;

  /** Creates the updater for nRange units of the listener. */
  public OiixProgressUpdator(OiixProgressListener listener, OiixProgressComputor computor, int nRange)
  {
    m_listener = listener;
    m_computor = computor;
    m_nRange = nRange;
  }

  /** Starts advancing, unless already running. */
  public synchronized void start()
  {
    if (m_thread != null)
      return;
    m_thread = new Thread(this, "OiixProgressUpdator");
    // As a daemon, a running updater does not keep the JVM alive.
    m_thread.setDaemon(true);
    m_thread.start();
  }

  /** Stops advancing; a later start goes on with the units left. */
  public synchronized void stop()
  {
    if (m_thread != null)
    {
      m_thread.interrupt();
      // Clearing the field lets start make a new thread. The old thread then sees it is no longer
      // current.
      m_thread = null;
    }
  }

  public void run()
  {
    Thread me = Thread.currentThread();
    try
    {
      // A range of zero or less ends the thread at once.
      while (m_nDone < m_nRange)
      {
        Thread.sleep(m_computor.getNextInterval());
        synchronized (this)
        {
          // A stopped or replaced thread exits before counting, so two threads never both advance.
          if (m_thread != me)
            return;
          m_nDone++;
        }
        // The listener is called outside the lock, so a slow listener cannot block stop or start.
        m_listener.addBytes(1);
      }
    }
    catch (InterruptedException e)
    {
    }
  }
}
