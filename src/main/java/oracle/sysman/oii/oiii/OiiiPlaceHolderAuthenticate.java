package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The credentials and proxy settings used to reach the updates server, kept once per session.
 * They are taken from the given variable owner (MYORACLESUPPORT_USERNAME, MYORACLESUPPORT_PASSWORD,
 * PROXY_HOST, PROXY_PORT, PROXY_USER, PROXY_PWD) or, when it has none, from the system properties
 * oracle.installer.updatesLocation, .updatesUser, .updatesPassword, .proxyHost, .proxyPort,
 * .proxyUser, .proxyPwd, .proxyRealm and .dontProxyFor. The server defaults to this machine.
 */
public class OiiiPlaceHolderAuthenticate
{
  private static final String PREFIX = "oracle.installer.";
  private static OiiiPlaceHolderAuthenticate s_auth;

  private String m_sLocation;
  private String m_sUser;
  private String m_sPassword;
  private String m_sProxyHost;
  private int m_nProxyPort;
  private String m_sProxyUser;
  private String m_sProxyPwd;
  private String m_sProxyRealm;
  private String m_sDontProxyFor;

  private OiiiPlaceHolderAuthenticate(OiisVariableOwner vo)
  {
    // The server location never comes from the variable owner, only from its system property.
    m_sLocation = System.getProperty(PREFIX + "updatesLocation", "http://localhost");
    m_sUser = value(vo, "MYORACLESUPPORT_USERNAME", "updatesUser");
    m_sPassword = value(vo, "MYORACLESUPPORT_PASSWORD", "updatesPassword");
    m_sProxyHost = value(vo, "PROXY_HOST", "proxyHost");
    String sPort = value(vo, "PROXY_PORT", "proxyPort");
    // An unset port means 80; a non-numeric value throws NumberFormatException out of
    // getAuthObject.
    m_nProxyPort = sPort != null ? Integer.parseInt(sPort.trim()) : 80;
    m_sProxyUser = value(vo, "PROXY_USER", "proxyUser");
    m_sProxyPwd = value(vo, "PROXY_PWD", "proxyPwd");
    // The realm and the no-proxy list come only from system properties.
    m_sProxyRealm = System.getProperty(PREFIX + "proxyRealm");
    m_sDontProxyFor = System.getProperty(PREFIX + "dontProxyFor");
  }

  private static String value(OiisVariableOwner vo, String sVar, String sProp)
  {
    Object o = vo != null ? vo.getVarValue(sVar) : null;
    String s = o != null ? o.toString() : null;
    // An empty variable value counts as unset, so the system property is used instead.
    return (s != null && s.length() > 0) ? s : System.getProperty(PREFIX + sProp);
  }

  /** Returns the settings of the session, reading them the first time. */
  public static synchronized OiiiPlaceHolderAuthenticate getAuthObject(OiisVariableOwner vo)
  {
    // Only the first caller's vo is read; later calls return the same object whatever vo they
    // pass, until resetAuthObject.
    if (s_auth == null)
      s_auth = new OiiiPlaceHolderAuthenticate(vo);
    return s_auth;
  }

  /** Forgets the settings, so that they are read again. */
  public static synchronized void resetAuthObject()
  {
    s_auth = null;
  }

  public String getMetalinkLocation()
  {
    return m_sLocation;
  }

  public String getAuthenticateUser()
  {
    return m_sUser;
  }

  public String getAuthenticatePassword()
  {
    return m_sPassword;
  }

  public String getProxyHost()
  {
    return m_sProxyHost;
  }

  /**
   * The setters change the one shared object, so every later getAuthObject caller sees the change.
   */
  public void setProxyHost(String sHost)
  {
    m_sProxyHost = sHost;
  }

  public int getProxyPort()
  {
    return m_nProxyPort;
  }

  public void setProxyPort(int nPort)
  {
    m_nProxyPort = nPort;
  }

  public String getProxyUser()
  {
    return m_sProxyUser;
  }

  public String getProxyPwd()
  {
    return m_sProxyPwd;
  }

  public String getProxyRealm()
  {
    return m_sProxyRealm;
  }

  public String getDontProxyFor()
  {
    return m_sDontProxyFor;
  }
}
