package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IPlugInInvocationState: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
/**
 * A tool's command with its arguments and, once run, what went wrong.
 */
public class IPlugInInvocationState
{
  private String m_sPlugInID;
  String m_sCommand;
  String m_sArg;
  String m_sNonSilentCommand;
  String m_sException = "";
  String m_sStderr = "";
  boolean m_bActive = true;

  IPlugInInvocationState(String sPlugInID, String sCommand, String sArg, String sNonSilentCommand)
  {
    m_sPlugInID = sPlugInID;
    m_sCommand = sCommand;
    m_sArg = sArg;
    m_sNonSilentCommand = sNonSilentCommand;
  }

  public String getPlugInID()
  {
    return m_sPlugInID;
  }

  public String getCommand()
  {
    return m_sCommand;
  }

  public String getArg()
  {
    return m_sArg;
  }

  public String getException()
  {
    return m_sException;
  }

  public String getStderr()
  {
    return m_sStderr;
  }

  /**
   * An inactive tool is not run.
   */
  public void setActive(boolean bActive)
  {
    m_bActive = bActive;
  }
}
