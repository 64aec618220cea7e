package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's CfwException: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class CfwException extends Exception
{
  public CfwException(String sMsg)
  {
    super(sMsg);
  }
}
