package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's NetworkException: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
public class NetworkException extends Exception
{
  public NetworkException(String sMsg)
  {
    super(sMsg);
  }
}
