package oracle.sysman.oii.oiim;

/**
 * The state of a download, shared between the thread that downloads and those that watch it.
 * Status: 0 started, 1 downloading, 3 done, 4 failed.
 */
public class OiimDownloadProgressStatusHolder
{
  /**
   * Volatile so watcher threads see updates without locking. Each value is read on its own, so
   * bytes and total may come from different moments.
   */
  private volatile int m_nStatus = 0;
  private volatile long m_lBytesDownloaded = 0;
  private volatile long m_lTotalSizeInBytes = 0;
  private volatile long m_lPercentComplete = 0;

  public int getStatus()
  {
    return m_nStatus;
  }

  public void setStatus(int nStatus)
  {
    m_nStatus = nStatus;
  }

  public long getBytesDownloaded()
  {
    return m_lBytesDownloaded;
  }

  public void setBytesDownloaded(long lBytes)
  {
    m_lBytesDownloaded = lBytes;
  }

  public long getTotalSizeInBytes()
  {
    return m_lTotalSizeInBytes;
  }

  public void setTotalSizeInBytes(long lBytes)
  {
    m_lTotalSizeInBytes = lBytes;
  }

  public void setPercentComplete(long lPercent)
  {
    m_lPercentComplete = lPercent;
  }
}
