/*
 * Reports add-on installation progress by appending each step number and each completed percentage
 * as a line of text to the installer's text log.
 */
package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/** The add-on progress listener of the process: logs each step and percentage. */
public class OiiiAddOnProgressListener implements OiiiIAddOnProgressListener
{
  /**
   * Created when the class loads, so every caller of the getter below shares this one listener.
   */
  private static OiiiAddOnProgressListener s_instance = new OiiiAddOnProgressListener();

  public static OiiiIAddOnProgressListener getAddOnProgressListenerInstance()
  {
    return s_instance;
  }

  public void setStatus(int nStatus)
  {
    OiiolTextLogger.appendText("Add-on installation step " + nStatus);
  }

  public void setPercentageDone(int nPercent)
  {
    OiiolTextLogger.appendText("Add-on installation " + nPercent + "% done");
  }
}
