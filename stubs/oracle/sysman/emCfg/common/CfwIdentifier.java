package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's CfwIdentifier: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class CfwIdentifier
{
  private String m_sID;

  public CfwIdentifier(String sID)
  {
    m_sID = sID;
  }

  public String toString()
  {
    return m_sID;
  }
}
