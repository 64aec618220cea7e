package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's EndPoint: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;

/**
 * A support server reached, directly or through a proxy.
 */
public class EndPoint
{
  private URL m_url;
  private Proxy m_proxy;
  private String m_sProxyAuth;

  public EndPoint(URL url, String sProxyHost, int nProxyPort, String sProxyUser, byte[] proxyPassword)
  {
    m_url = url;
    m_proxy = (sProxyHost == null || sProxyHost.length() == 0) ? Proxy.NO_PROXY
      : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(sProxyHost, nProxyPort));
    if (sProxyUser != null && sProxyUser.length() > 0 && proxyPassword != null)
      m_sProxyAuth = "Basic " + Base64.getEncoder().encodeToString((sProxyUser + ":" + new String(proxyPassword)).getBytes());
  }

  /**
   * Opens a connection to the given path of the server.
   */
  public HttpURLConnection open(String sPath) throws IOException
  {
    HttpURLConnection conn = (HttpURLConnection) new URL(m_url, sPath).openConnection(m_proxy);
    conn.setConnectTimeout(30000);
    conn.setReadTimeout(60000);
    if (m_sProxyAuth != null)
      conn.setRequestProperty("Proxy-Authorization", m_sProxyAuth);
    return conn;
  }
}
