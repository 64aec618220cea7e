package oracle.sysman.oii.oiif.oiifb;

/**
 * Receives the status changes of configuration tools run by OiifbConfigController
 * (status 1 running, 2 succeeded, 3 failed, 4 skipped, 6 cancelled).
 */
public interface OiifbIConfigActionHandler
{
  /**
   * The seven identity arguments come in the same order as those of OiifbConfigToolInfo.matches.
   */
  public void setStatus(String sToolName, String sOraHomeName, String sTopLevelName,
                        String sCompName, String sActionName, String sStepIdx,
                        String sMicroStepIdx, int nStatus, String sDetails, String sMsg);
}
