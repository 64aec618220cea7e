package oracle.sysman.ccr.collector.install;

/*
 * Stand-in for the configuration collector's ConnectionException: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
public class ConnectionException extends Exception
{
  public ConnectionException(String sMsg)
  {
    super(sMsg);
  }
}
