package oracle.sysman.oii.oiip.oiipg;

import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixPlatform;

/** Reads environment variables of this process through the platform's native library. */
public class OiipgEnvironment
{
  /** @return the value of the variable, or null when it is not set */
  public static String getEnv(String sName)
  {
    // Group -3 is Windows, as isWindows elsewhere tests; -1 goes to the Unix native library; any
    // other group uses System.getenv.
    switch (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()))
    {
      case -1:
        return OiipuUnixOps.getenv(sName);
      case -3:
        return OiipwWin32NativeCalls.getenv(sName);
      default:
        return System.getenv(sName);
    }
  }
}
