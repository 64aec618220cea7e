package oracle.sysman.emCfg.client;

/*
 * Stand-in for the configuration framework's CfwProgressMonitor: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IActionStepStateReference;
import oracle.sysman.emCfg.common.IMicroStepStateReference;

/**
 * Told when an action and each of its tools start and end; subclasses act on it.
 */
public class CfwProgressMonitor
{
  private CfwSession m_session;

  public CfwProgressMonitor(CfwSession session) throws CfwException
  {
    m_session = session;
  }

  public CfwSession getSession()
  {
    return m_session;
  }

  public void actionStart(IActionStateReference action, IActionStepStateReference[] steps)
    throws CfwException
  {
  }

  public void actionEnd(IActionStateReference action) throws CfwException
  {
  }

  public void plugInStart(IMicroStepStateReference microStep) throws CfwException
  {
  }

  public void plugInEnd(IMicroStepStateReference microStep) throws CfwException
  {
  }
}
