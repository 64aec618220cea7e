package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IActionStateReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IActionStateReference
{
  IActionState m_state;

  IActionStateReference(IActionState state)
  {
    m_state = state;
  }

  /**
   * The id of the action.
   */
  public String getSelfID()
  {
    return m_state.m_action.getSelfID();
  }

  /**
   * The id of the aggregate the action belongs to.
   */
  public String getOwnerID()
  {
    return m_state.getOriginator().getSelfID();
  }

  public IActionState getState()
  {
    return m_state;
  }
}
