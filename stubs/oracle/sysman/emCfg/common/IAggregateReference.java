package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IAggregateReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IAggregateReference
{
  private String m_sID;

  public IAggregateReference(String sID)
  {
    m_sID = sID;
  }

  public String getSelfID()
  {
    return m_sID;
  }
}
