package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IParameterReference: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class IParameterReference
{
  IParameter m_param;

  IParameterReference(IParameter param)
  {
    m_param = param;
  }

  public String getSelfID()
  {
    return m_param.getSelfID();
  }
}
