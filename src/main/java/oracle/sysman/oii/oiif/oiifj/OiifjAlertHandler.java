package oracle.sysman.oii.oiif.oiifj;

import java.awt.Frame;

import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * Shows alerts over a given window (see OiifmAlert for types, buttons and the answer).
 */
public class OiifjAlertHandler
{
  private Frame m_parent;

  public OiifjAlertHandler(Frame parent)
  {
    this(parent, true);
  }

  /**
   * @param bModal alerts are always modal; kept for the callers that say so
   */
  public OiifjAlertHandler(Frame parent, boolean bModal)
  {
    // bModal is not stored; every alert goes through OiifmAlert.displayAlert.
    m_parent = parent;
  }

  /**
   * @param nSeverity not used for the display
   */
  public int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault, int nSeverity)
  {
    // Returns the answer from OiifmAlert.displayAlert unchanged.
    return OiifmAlert.displayAlert(m_parent, sTitle, sMsg, nType, nButtons, nDefault);
  }
}
