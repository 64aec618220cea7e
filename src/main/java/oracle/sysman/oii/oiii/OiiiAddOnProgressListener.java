package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/** The add-on progress listener of the process: keeps the step and percentage and logs them. */
public class OiiiAddOnProgressListener implements OiiiIAddOnProgressListener
{
  private static OiiiAddOnProgressListener s_instance = new OiiiAddOnProgressListener();

  private int m_nStatus;
  private int m_nPercent;

  public static OiiiIAddOnProgressListener getAddOnProgressListenerInstance()
  {
    return s_instance;
  }

  public synchronized void setStatus(int nStatus)
  {
    m_nStatus = nStatus;
    OiiolTextLogger.appendText("Add-on installation step " + nStatus);
  }

  public synchronized void setPercentageDone(int nPercent)
  {
    m_nPercent = nPercent;
    OiiolTextLogger.appendText("Add-on installation " + nPercent + "% done");
  }

  public synchronized int getStatus()
  {
    return m_nStatus;
  }

  public synchronized int getPercentageDone()
  {
    return m_nPercent;
  }
}
