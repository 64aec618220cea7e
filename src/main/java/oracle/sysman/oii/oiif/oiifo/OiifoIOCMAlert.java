package oracle.sysman.oii.oiif.oiifo;

/**
 * Shows the alerts of the configuration collector pages; returns the button chosen.
 */
public interface OiifoIOCMAlert
{
  /**
   * Returns the choice made; the meaning of the code values is up to the implementation.
   */
  public int showAlert(String sTitle, String sMessage, int nAlertType, int nUserChoices,
                       int nDefaultChoice, int nSeverity);
}
