package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IParameter: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IParameter
{
  private String m_sID;
  private String m_sValue;
  private boolean m_bSettable;

  public IParameter(String sID, String sValue, boolean bSettable)
  {
    m_sID = sID;
    m_sValue = sValue;
    m_bSettable = bSettable;
  }

  public String getSelfID()
  {
    return m_sID;
  }

  public boolean isSettable()
  {
    return m_bSettable;
  }

  public void setSimplestAsString(String sValue)
  {
    m_sValue = sValue;
  }

  String getValue()
  {
    return m_sValue;
  }
}
