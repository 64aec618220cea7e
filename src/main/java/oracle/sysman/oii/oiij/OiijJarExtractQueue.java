package oracle.sysman.oii.oiij;

import java.util.LinkedList;

import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * A queue of jar extractions served by a pool of worker threads, each with its own file loader
 * and buffer on the current stage.
 */
public class OiijJarExtractQueue
{
  private static final int BUFF_SIZE = 8192;
  private LinkedList m_llRequests = new LinkedList();
  private Thread[] m_threads;
  private int m_nBusy = 0;
  private boolean m_bShutdown = false;
  private String m_sStageSource;
  private Exception m_exception = null;

  /** Starts nThreads workers extracting from the stage sStageSource. */
  public OiijJarExtractQueue(int nThreads, String sStageSource)
  {
    m_sStageSource = sStageSource;
    m_threads = new Thread[Math.max(nThreads, 1)];
    for (int i = 0; i < m_threads.length; i++)
    {
      m_threads[i] = new Thread(this::work, "OiijJarExtracter-" + i);
      m_threads[i].setDaemon(true);
      m_threads[i].start();
    }
  }

  /** The stage the following extractions read from (the next disk). */
  public synchronized void setSourceStage(String sStageSource)
  {
    m_sStageSource = sStageSource;
  }

  public synchronized void addRequest(OiijFastJarExtracter ofje)
  {
    m_llRequests.addLast(ofje);
    notifyAll();
  }

  /** The first failure of a queued extraction, or null. */
  public synchronized Exception getException()
  {
    return m_exception;
  }

  /** True when no request is pending and every worker is idle. */
  public synchronized boolean areThreadsWaiting()
  {
    return m_llRequests.isEmpty() && m_nBusy == 0;
  }

  /**
   * Stops the workers.
   * @param bImmediate drop the pending requests and return at once; otherwise the pending
   *        requests are extracted and the workers are waited for
   */
  public void shutdownThreads(boolean bImmediate)
  {
    synchronized (this)
    {
      if (bImmediate)
        m_llRequests.clear();
      m_bShutdown = true;
      notifyAll();
    }
    if (!bImmediate)
    {
      for (int i = 0; i < m_threads.length; i++)
      {
        try
        {
          m_threads[i].join();
        }
        catch (InterruptedException e)
        {
        }
      }
    }
  }

  private void work()
  {
    byte[] buffer = new byte[BUFF_SIZE];
    String sScratch = System.getProperty("oracle.installer.scratchPath");
    while (true)
    {
      OiijFastJarExtracter ofje;
      String sStage;
      synchronized (this)
      {
        while (m_llRequests.isEmpty() && !m_bShutdown)
        {
          try
          {
            wait();
          }
          catch (InterruptedException e)
          {
          }
        }
        if (m_llRequests.isEmpty())
          return;
        ofje = (OiijFastJarExtracter)m_llRequests.removeFirst();
        sStage = m_sStageSource;
        m_nBusy++;
      }
      try
      {
        OiiofFileLoader oFileLoader = OiiofFileLoaderFactory.createFileLoader(sStage, sScratch);
        oFileLoader.setBufferInfo(buffer, BUFF_SIZE);
        ofje.setBufferInfo(buffer, BUFF_SIZE);
        ofje.setFileLoader(oFileLoader);
        ofje.extract();
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendText("Fast copy: failed to extract " + ofje.getJarLoc());
        OiiolTextLogger.appendException(e);
        synchronized (this)
        {
          if (m_exception == null)
            m_exception = e;
        }
      }
      finally
      {
        synchronized (this)
        {
          m_nBusy--;
        }
      }
    }
  }
}
