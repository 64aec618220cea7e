/*
 * Contract of the proxy dialog: doModal shows it, and its proxy and repeater values pass in and
 * out as a variable map. Separate checks cover the proxy, the repeater, and the repeater reached
 * through the proxy.
 */
package oracle.sysman.oii.oiif.oiifo;

import java.util.HashMap;

/**
 * The proxy settings dialog of the configuration collector.
 */
public interface OiifoIOCMProxy
{
  public int doModal();

  public HashMap getProxyVarMap();

  public void setProxyVarMap(HashMap varMap);

  public String getProxyServer();

  public String getRepeaterURL();

  public boolean declineSecurityUpdatesInProxy();

  public boolean isProxyCancelled();

  public boolean validateProxy();

  public boolean validateRepeater();

  public boolean validateRepeaterWithProxy();

  public void setAlertHandler(OiifoIOCMAlert alertHandler);

  public void setProgressListener(OiifoIOCMProgressListener listener);
}
