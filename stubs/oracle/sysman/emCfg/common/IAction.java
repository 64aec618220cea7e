package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IAction: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emCfg.types.ActionType;

/**
 * An action of an aggregate, of one or more types, made of steps.
 */
public class IAction
{
  private String m_sID;
  private String m_sTypes;
  IAggregate m_aggregate;
  Vector m_vSteps = new Vector();
  IActionState m_state = new IActionState(this);
  IActionReference m_ref = new IActionReference(this);
  volatile boolean m_bCancelled = false;

  IAction(IAggregate aggregate, String sID, String sTypes)
  {
    m_aggregate = aggregate;
    m_sID = sID;
    m_sTypes = sTypes;
  }

  public String getSelfID()
  {
    return m_sID;
  }

  public boolean isType(ActionType type)
  {
    StringTokenizer st = new StringTokenizer(m_sTypes, " ,");
    while (st.hasMoreTokens())
    {
      if (st.nextToken().equals(type.toString()))
        return true;
    }
    return false;
  }

  /**
   * Stops the action: the tools not run yet are not run.
   */
  public void cancel(boolean bBlocking) throws CfwException
  {
    m_bCancelled = true;
  }
}
