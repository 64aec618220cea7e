package oracle.sysman.oii.oiio.oiiod;

/**
 * Adds up the time spent between start and stop calls.
 */
public class OiiodTimer
{
  private long m_lStart = 0;
  private long m_lTotal = 0;

  public void start()
  {
    m_lStart = System.currentTimeMillis();
  }

  public void stop()
  {
    // Each stop adds the milliseconds since the latest start, so several pairs accumulate.
    m_lTotal += System.currentTimeMillis() - m_lStart;
  }

}
