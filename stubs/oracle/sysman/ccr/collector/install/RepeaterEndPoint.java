package oracle.sysman.ccr.collector.install;

/*
 * Stand-in for the configuration collector's RepeaterEndPoint: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.net.URL;

/**
 * A support hub that an agent home is set up to use, with its proxy if any.
 */
public class RepeaterEndPoint
{
  private URL m_url;
  private ProxyInfo m_proxy;

  public RepeaterEndPoint(URL url, ProxyInfo proxy)
  {
    m_url = url;
    m_proxy = proxy;
  }

  public URL getConnectionURL()
  {
    return m_url;
  }

  public ProxyInfo getProxyInfo()
  {
    return m_proxy;
  }
}
