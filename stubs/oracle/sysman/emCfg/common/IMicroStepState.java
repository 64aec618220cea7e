package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IMicroStepState: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import oracle.sysman.emCfg.types.MicroStepStatus;

/**
 * One run of a tool (plug-in) in a step of an action.
 */
public class IMicroStepState
{
  IActionState m_actionState;
  IActionStepState m_stepState;
  IPlugInInvocationState m_invocation;
  int m_nStep;
  int m_nMicroStep;
  MicroStepStatus m_status = MicroStepStatus.NOT_PERFORMED;
  IMicroStepStateReference m_ref = new IMicroStepStateReference(this);

  IMicroStepState(IActionState actionState, IActionStepState stepState,
                  IPlugInInvocationState invocation, int nStep, int nMicroStep)
  {
    m_actionState = actionState;
    m_stepState = stepState;
    m_invocation = invocation;
    m_nStep = nStep;
    m_nMicroStep = nMicroStep;
  }

  public Object getStatus()
  {
    return m_status;
  }

  public String getPlugInID()
  {
    return m_invocation.getPlugInID();
  }

  public IPlugInInvocationState getPlugInInvocationState()
  {
    return m_invocation;
  }

  public IActionState getActionState()
  {
    return m_actionState;
  }

  public IActionStepState getActionStepState()
  {
    return m_stepState;
  }
}
