package oracle.sysman.emCfg.types;

/*
 * Stand-in for the configuration framework's ActionStatus: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class ActionStatus
{
  public static final ActionStatus NOT_PERFORMED = new ActionStatus("NOT_PERFORMED");
  public static final ActionStatus PERFORMED_SUCCESS = new ActionStatus("PERFORMED_SUCCESS");
  public static final ActionStatus PERFORMED_FAILED = new ActionStatus("PERFORMED_FAILED");
  public static final ActionStatus WAS_ABORTED = new ActionStatus("WAS_ABORTED");
  private String m_sName;

  private ActionStatus(String sName)
  {
    m_sName = sName;
  }

  public String toString()
  {
    return m_sName;
  }
}
