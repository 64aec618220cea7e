package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IActionReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IActionReference
{
  IAction m_action;

  IActionReference(IAction action)
  {
    m_action = action;
  }

  public String getSelfID()
  {
    return m_action.getSelfID();
  }
}
