package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IActionStepState: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import java.util.Vector;

/**
 * A step of an action: tools to run (micro steps) and actions of other aggregates it hands on
 * to.
 */
public class IActionStepState
{
  boolean m_bRequired;
  Vector m_vMicroSteps = new Vector();
  Vector m_vOwners = new Vector();
  IActionStepStateReference m_ref = new IActionStepStateReference(this);

  IActionStepState(boolean bRequired)
  {
    m_bRequired = bRequired;
  }

  public boolean isRequired()
  {
    return m_bRequired;
  }
}
