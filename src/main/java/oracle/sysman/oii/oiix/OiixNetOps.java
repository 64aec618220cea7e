package oracle.sysman.oii.oiix;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Network queries about the local host. */
public class OiixNetOps
{
  /** Returns the fully qualified name of the local host; its plain name if that cannot be resolved. */
  public static String getFullHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getCanonicalHostName();
    }
    catch (UnknownHostException e)
    {
      String s = e.getMessage();
      // The part of the exception message before the first ':' is taken as the host name. A
      // message that is missing or starts with ':' gives "localhost".
      int nIdx = (s == null) ? -1 : s.indexOf(':');
      return (nIdx > 0) ? s.substring(0, nIdx) : "localhost";
    }
  }
}
