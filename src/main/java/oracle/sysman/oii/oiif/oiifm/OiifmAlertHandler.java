package oracle.sysman.oii.oiif.oiifm;

/**
 * An API caller's handler of the alerts an installation raises (see OiifmAlert for the types,
 * buttons and the answer).
 */
public interface OiifmAlertHandler
{
  /**
   * The value returned here is returned as is by OiifmAlert.displayAlert.
   */
  public int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault);
}
