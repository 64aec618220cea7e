package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's EndPoint: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Base64;

/**
 * A support server reached, directly or through a proxy. It uses the JDK's HTTP client, so it
 * does not depend on the URL handlers the process has installed.
 */
public class EndPoint
{
  private URL m_url;
  private HttpClient m_client;
  private String m_sProxyAuth;

  public EndPoint(URL url, String sProxyHost, int nProxyPort, String sProxyUser, byte[] proxyPassword)
  {
    m_url = url;
    HttpClient.Builder b = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).connectTimeout(Duration.ofSeconds(30));
    if (sProxyHost != null && sProxyHost.length() > 0)
      b.proxy(ProxySelector.of(new InetSocketAddress(sProxyHost, nProxyPort)));
    m_client = b.build();
    if (sProxyUser != null && sProxyUser.length() > 0 && proxyPassword != null)
      m_sProxyAuth = "Basic " + Base64.getEncoder().encodeToString((sProxyUser + ":" + new String(proxyPassword)).getBytes());
  }

  /**
   * Sends a request to the given path of the server: a GET, or a form POST of the body when it
   * is not null.
   */
  public HttpResponse send(String sPath, String sBody) throws IOException
  {
    try
    {
      HttpRequest.Builder r = HttpRequest.newBuilder(new URL(m_url, sPath).toURI()).timeout(Duration.ofSeconds(60));
      if (sBody != null)
        r.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(sBody));
      if (m_sProxyAuth != null)
        r.header("Proxy-Authorization", m_sProxyAuth);
      return m_client.send(r.build(), HttpResponse.BodyHandlers.ofString());
    }
    catch (InterruptedException | java.net.URISyntaxException e)
    {
      throw new IOException(e.getMessage());
    }
  }
}
