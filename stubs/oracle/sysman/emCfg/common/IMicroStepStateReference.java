package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IMicroStepStateReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IMicroStepStateReference
{
  IMicroStepState m_state;

  IMicroStepStateReference(IMicroStepState state)
  {
    m_state = state;
  }

  public String getActionID()
  {
    return m_state.m_actionState.m_action.getSelfID();
  }

  public int getStepIndex()
  {
    return m_state.m_nStep;
  }

  public int getMicroStepIndex()
  {
    return m_state.m_nMicroStep;
  }

  public IMicroStepState getState()
  {
    return m_state;
  }
}
