package oracle.sysman.emCfg.common.macros;

/*
 * Stand-in for the configuration framework's Session: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import oracle.sysman.emCfg.client.CfwSession;

public class Session
{
  /**
   * Makes every aggregate of the session active, or none.
   */
  public static void setActiveAllAggregateReferences(CfwSession session, boolean bActive)
  {
    session.setAllActive(bActive);
  }
}
