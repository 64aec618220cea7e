package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/** Windows services of the product on the local node, handed on to the Win32 natives. */
public class OiixServiceOps
{
  /** Returns the names of the product's services. */
  public static String[] getAllOracleServices() throws OiilNativeException
  {
    Object[] services = OiipwWin32NativeCalls.ssntGetAllOracleServicesw32();
    // A null from the natives is passed on as null, not as an empty array, so callers must check
    // for it.
    if (services == null)
      return null;
    String[] names = new String[services.length];
    for (int i = 0; i < names.length; i++)
      names[i] = String.valueOf(services[i]);
    return names;
  }

  /** Returns the executable a service runs. */
  public static String getServiceExeName(String sService) throws OiilNativeException
  {
    return OiipwWin32NativeCalls.ssntGetServiceExeNamew32(sService);
  }

  /** Returns the state of a service. */
  public static int queryService(String sService) throws OiilNativeException
  {
    // The state is the native value as it stands; it is not mapped here.
    return OiipwWin32NativeCalls.ssntQueryServicew32(sService);
  }

  /** Stops a service. */
  public static void ntStopService(String sService) throws OiilNativeException
  {
    OiipwWin32NativeCalls.ntStopService(sService);
  }

  /** Deletes a service. */
  public static void ntDeleteService(String sService) throws OiilNativeException
  {
    OiipwWin32NativeCalls.ntDeleteService(sService);
  }
}
