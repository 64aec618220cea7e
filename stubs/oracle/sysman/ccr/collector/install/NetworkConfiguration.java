package oracle.sysman.ccr.collector.install;

/*
 * Stand-in for the configuration collector's NetworkConfiguration: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Vector;

import HTTPClient.URI;

import oracle.sysman.ccr.netmgr.EndPoint;

/**
 * How the collector reaches the support server: directly, through a support hub (repeater),
 * through a proxy, or both.
 */
public class NetworkConfiguration
{
  private URI m_repeaterURI = null;
  private String m_sProxyHost = null;
  private int m_nProxyPort = -1;
  private String m_sProxyUser = null;
  private byte[] m_proxyPassword = null;
  private EndPoint m_endPoint = null;

  public void setRepeaterURI(URI uri) throws InvalidValueException
  {
    if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme()))
      throw new InvalidValueException("Not an HTTP URL: " + uri);
    m_repeaterURI = uri;
  }

  public void setProxyHost(String sHost) throws UnknownHostException
  {
    if (sHost.length() > 0)
      InetAddress.getByName(sHost);
    m_sProxyHost = sHost;
  }

  public void setProxyPort(int nPort) throws InvalidValueException
  {
    if (nPort <= 0 || nPort > 65535)
      throw new InvalidValueException("Invalid port " + nPort);
    m_nProxyPort = nPort;
  }

  public void setProxyCreds(String sUser, byte[] password)
  {
    m_sProxyUser = sUser;
    m_proxyPassword = password;
  }

  /**
   * Returns the server last reached.
   */
  public EndPoint getConnection()
  {
    return m_endPoint;
  }

  /**
   * Reaches the server, or the hub, without a proxy.
   */
  public EndPoint testConnection() throws IOException
  {
    return reach(null, -1);
  }

  /**
   * Reaches the server, or the hub, through the proxy.
   */
  public EndPoint testProxyConnection() throws ConnectionException
  {
    try
    {
      return reach(m_sProxyHost, m_nProxyPort);
    }
    catch (IOException e)
    {
      throw new ConnectionException(e.getMessage());
    }
  }

  private EndPoint reach(String sProxyHost, int nProxyPort) throws IOException
  {
    String sURL = (m_repeaterURI != null) ? m_repeaterURI.toExternalForm()
      : System.getProperty("oracle.sysman.ccr.supportURL");
    if (sURL == null)
      throw new UnknownHostException("No support server is set (oracle.sysman.ccr.supportURL)");
    EndPoint endPoint = new EndPoint(new URL(sURL.endsWith("/") ? sURL : sURL + "/"), sProxyHost,
                                     nProxyPort, m_sProxyUser, m_proxyPassword);
    int nCode = endPoint.send("", null).statusCode();
    if (nCode != 200)
      throw new IOException(sURL + ": " + nCode);
    m_endPoint = endPoint;
    return endPoint;
  }

  /**
   * Returns the support hubs that the agent homes are set up to use, from the REPEATER_URL,
   * REPEATER_PROXYHOST and REPEATER_PROXYPORT of their sysman/config/emd.properties.
   */
  public static RepeaterEndPoint[] getRepeaterEndPoints(String[] asAgentHomes)
  {
    Vector v = new Vector();
    for (int i = 0; asAgentHomes != null && i < asAgentHomes.length; i++)
    {
      Properties props = new Properties();
      try
      {
        FileInputStream in = new FileInputStream(new File(asAgentHomes[i], "sysman/config/emd.properties"));
        props.load(in);
        in.close();
        String sURL = props.getProperty("REPEATER_URL");
        if (sURL == null)
          continue;
        String sHost = props.getProperty("REPEATER_PROXYHOST");
        v.addElement(new RepeaterEndPoint(new URL(sURL), (sHost == null) ? null
          : new ProxyInfo(sHost, props.getProperty("REPEATER_PROXYPORT", "80"))));
      }
      catch (IOException e)
      {
      }
    }
    return (RepeaterEndPoint[]) v.toArray(new RepeaterEndPoint[v.size()]);
  }
}
