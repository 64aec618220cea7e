package oracle.sysman.ccr.collector.install;

/*
 * Stand-in for the configuration collector's ProxyInfo: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
public class ProxyInfo
{
  private String m_sHost;
  private String m_sPort;

  public ProxyInfo(String sHost, String sPort)
  {
    m_sHost = sHost;
    m_sPort = sPort;
  }

  public String getProxyHost()
  {
    return m_sHost;
  }

  public String getProxyPort()
  {
    return m_sPort;
  }
}
