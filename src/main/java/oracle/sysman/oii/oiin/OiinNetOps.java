package oracle.sysman.oii.oiin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** Network operations: the address of the local host and of reachable nodes. */
public class OiinNetOps
{
  /**
   * In milliseconds, for isReachable.
   */
  private static final int PING_TIMEOUT = 3000;
  private static OiinNetOps s_netOps;

  /** Returns the shared instance. */
  public static synchronized OiinNetOps getNetOps()
  {
    // Synchronized so that concurrent first calls create one instance.
    if (s_netOps == null)
      s_netOps = new OiinNetOps();
    return s_netOps;
  }

  /** Returns the IP address of the local host. */
  public String getHostAddress()
  {
    try
    {
      return InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException e)
    {
      // An unresolvable local host name falls back to the loopback address.
      return InetAddress.getLoopbackAddress().getHostAddress();
    }
  }

  /** Returns the IP address of a host if it answers, else null. */
  public String ping(String sHost)
  {
    try
    {
      InetAddress addr = InetAddress.getByName(sHost);
      // A loopback address counts as answering without a probe. An unknown host is an IOException
      // and gives null.
      return (addr.isLoopbackAddress() || addr.isReachable(PING_TIMEOUT)) ? addr.getHostAddress() : null;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /** Tells whether a host name is fully qualified: it has a domain part and is not an IP address. */
  public static boolean isFQDN(String sHost)
  {
    // It needs a dot that is neither first nor last, so "h" and ".h" fail.
    if (sHost == null || sHost.indexOf('.') <= 0 || sHost.endsWith("."))
      return false;
    // Dotted all-digit IPv4 forms and anything with a colon are rejected as IP addresses.
    return !sHost.matches("[0-9.]+") && sHost.indexOf(':') < 0;
  }
}
