package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/** Windows registry access, handed on to the Win32 natives. */
public class OiixRegistryOps
{
  /** Returns the names of the subkeys of a key. */
  public static String[] RegGetAllSubkeys(String sKey, String sSubKey) throws OiilNativeException
  {
    // The natives do all the work. No argument is checked here, and failures of the Win32 calls
    // reach the caller as OiilNativeException.
    return OiipwWin32NativeCalls.RegGetAllSubkeys(sKey, sSubKey);
  }

  /** Returns a string value. */
  public static String RegGetValue(String sKey, String sSubKey, String sValue) throws OiilNativeException
  {
    return OiipwWin32NativeCalls.RegGetValue(sKey, sSubKey, sValue);
  }

  /** Returns a number value. */
  public static int RegGetNumValuew32(String sKey, String sSubKey, String sValue) throws OiilNativeException
  {
    return OiipwWin32NativeCalls.RegGetNumValuew32(sKey, sSubKey, sValue);
  }

  /** Sets a string value on the local node. */
  public static void RegSetWideCharsetValue(String sKey, String sSubKey, String sValue, String sData,
                                            boolean bExpand, boolean bUseWideCharset) throws OiilNativeException
  {
    // bExpand and bUseWideCharset go to the natives unchanged. The last native argument is always
    // the same constant here.
    OiipwWin32NativeCalls.RegSetWideCharsetValue(sKey, sSubKey, sValue, sData, bExpand, bUseWideCharset, "");
  }
}
