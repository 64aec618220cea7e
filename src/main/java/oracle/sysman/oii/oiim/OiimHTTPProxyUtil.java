/*
 * Holds proxy settings; setProxyInfo applies them process-wide, to HTTPClient's proxy, exclusions
 * and basic authorization and to the JDK's proxy system properties.
 */
package oracle.sysman.oii.oiim;

import java.util.StringTokenizer;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;

/**
 * The proxy that requests to the update server go through, with its login and the hosts it is
 * not used for (separated by | or ,).
 */
public class OiimHTTPProxyUtil
{
  private String m_sHost;
  private int m_nPort;
  private String m_sRealm;
  private String m_sUser;
  private String m_sPassword;
  private String m_sDontProxyFor;

  public OiimHTTPProxyUtil(String sHost, int nPort, String sRealm, String sUser, String sPassword,
                           String sDontProxyFor)
  {
    m_sHost = sHost;
    m_nPort = nPort;
    m_sRealm = sRealm;
    m_sUser = sUser;
    m_sPassword = sPassword;
    m_sDontProxyFor = sDontProxyFor;
  }

  public String getHost()
  {
    return m_sHost;
  }

  public int getPort()
  {
    return m_nPort;
  }

  public String getRealm()
  {
    return m_sRealm;
  }

  public String getUser()
  {
    return m_sUser;
  }

  public String getPassword()
  {
    return m_sPassword;
  }

  /**
   * Makes every new connection, and the JDK's URL connections, use the proxy.
   */
  public static void setProxyInfo(OiimHTTPProxyUtil proxy)
  {
    // A null proxy or an empty host turns HTTPClient's proxy off and returns before any property
    // or login is set.
    if (proxy == null || proxy.m_sHost == null || proxy.m_sHost.length() == 0)
    {
      HTTPConnection.setProxyServer(null, 0);
      return;
    }
    HTTPConnection.setProxyServer(proxy.m_sHost, proxy.m_nPort);
    System.setProperty("http.proxyHost", proxy.m_sHost);
    System.setProperty("http.proxyPort", String.valueOf(proxy.m_nPort));
    if (proxy.m_sDontProxyFor != null)
    {
      // Splits on both separators: "hostA|hostB, hostC" gives hostA, hostB and hostC after
      // trimming.
      StringTokenizer st = new StringTokenizer(proxy.m_sDontProxyFor, "|,");
      while (st.hasMoreTokens())
      {
        // Each host is tried on its own, so one entry HTTPClient rejects does not stop the others.
        try
        {
          HTTPConnection.dontProxyFor(st.nextToken().trim());
        }
        catch (Exception e)
        {
        }
      }
      // The JDK property takes | as separator, so commas become bars; the entries are not trimmed
      // here.
      System.setProperty("http.nonProxyHosts", proxy.m_sDontProxyFor.replace(',', '|'));
    }
    // Basic authorization is registered only for a non-empty user; realm and password are passed
    // as stored.
    if (proxy.m_sUser != null && proxy.m_sUser.length() > 0)
      AuthorizationInfo.addBasicAuthorization(proxy.m_sHost, proxy.m_nPort, proxy.m_sRealm,
                                              proxy.m_sUser, proxy.m_sPassword);
  }
}
