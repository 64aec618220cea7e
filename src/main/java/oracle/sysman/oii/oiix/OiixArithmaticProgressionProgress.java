package oracle.sysman.oii.oiix;

/**
 * Progress whose intervals grow in an arithmetic progression: each wait is longer than the one
 * before by a hundredth of the first, so progress slows as the estimate runs out instead of
 * reaching the end before the operation does.
 */
public class OiixArithmaticProgressionProgress implements OiixProgressComputor
{
  private long m_lInterval;
  private long m_lStep;

  /** Starts with one unit every lInitInterval milliseconds. */
  public OiixArithmaticProgressionProgress(long lInitInterval)
  {
    // At least 1 ms; the step is at least 1 so the intervals always grow. For 250: step 2, giving
    // 250, 252, 254.
    m_lInterval = Math.max(1, lInitInterval);
    m_lStep = Math.max(1, m_lInterval / 100);
  }

  /**
   * Synchronized so that concurrent callers each get a distinct interval.
   */
  public synchronized long getNextInterval()
  {
    long l = m_lInterval;
    m_lInterval += m_lStep;
    return l;
  }
}
