package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IActionState: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import oracle.sysman.emCfg.types.ActionStatus;

public class IActionState
{
  IAction m_action;
  ActionStatus m_status = ActionStatus.NOT_PERFORMED;
  IActionStateReference m_ref = new IActionStateReference(this);

  IActionState(IAction action)
  {
    m_action = action;
  }

  /**
   * The aggregate whose action this is.
   */
  public IAggregate getOriginator()
  {
    return m_action.m_aggregate;
  }

  public Object getStatus()
  {
    return m_status;
  }
}
