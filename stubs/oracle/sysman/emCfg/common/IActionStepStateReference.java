package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IActionStepStateReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IActionStepStateReference
{
  IActionStepState m_step;

  IActionStepStateReference(IActionStepState step)
  {
    m_step = step;
  }
}
