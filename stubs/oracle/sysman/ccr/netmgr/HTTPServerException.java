package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's HTTPServerException: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
public class HTTPServerException extends Exception
{
  public HTTPServerException(String sMsg)
  {
    super(sMsg);
  }
}
