package oracle.sysman.oii.oiip.oiipg;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Finds the inventory pointer file (-invPtrLoc, i.e. the oracle.installer.invPtrLoc property, or
 * the platform's default oraInst.loc) and reads what it holds: inventory_loc and inst_group. On
 * Windows the inventory location is the inst_loc value of the registry instead.
 */
public class OiipgPropertyLoader
{
  /**
   * Cached pointer file location; null until first read.
   */
  private static String s_sUnixPtrFileLoc = null;

  /**
   * @return the pointer file: the oracle.installer.invPtrLoc property when set, else the location
   *         last read from the system properties (the platform default when none was set)
   */
  public static String getUnixPtrFileLoc()
  {
    String sLoc = System.getProperty("oracle.installer.invPtrLoc");
    // A non-empty property is read again on every call, so a changed value takes effect; without
    // one the cached location stays.
    if (s_sUnixPtrFileLoc == null || (sLoc != null && sLoc.length() > 0))
      setUnixPtrFileLocFromSysProps();
    return s_sUnixPtrFileLoc;
  }

  /** Takes the pointer file location from the system properties again. */
  public static void setUnixPtrFileLocFromSysProps()
  {
    String sLoc = System.getProperty("oracle.installer.invPtrLoc");
    // A blank property counts as unset; the value is trimmed.
    s_sUnixPtrFileLoc = (sLoc == null || sLoc.trim().length() == 0) ? getDefaultUnixPtrFileLoc() : sLoc.trim();
  }

  /** @return the platform's own pointer file, the one read when no -invPtrLoc is given */
  static String getDefaultUnixPtrFileLoc()
  {
    // These platform ids keep the pointer file under /etc; all others under /var/opt/oracle.
    switch (OiixPlatform.getCurrentPlatform())
    {
      case 46:
      case 226:
      case 227:
      case 198:
      case 610:
        return "/etc/oraInst.loc";
      default:
        return "/var/opt/oracle/oraInst.loc";
    }
  }

  /**
   * @return the central inventory location: inventory_loc of the pointer file, or the registry's
   *         inst_loc on Windows; null when there is none
   */
  public String getLocationFileLoc() throws IOException
  {
    if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
    {
      try
      {
        return OiipwWin32NativeCalls.RegGetValue(OiipgBootstrap.HKEY_LOCAL_MACHINE, OiipgBootstrap.ORACLE_KEY, "inst_loc");
      }
      catch (OiilNativeException e)
      {
        return null;
      }
    }
    String sPtr = getUnixPtrFileLoc();
    // A missing pointer file means no inventory: null, not an exception.
    if (!new java.io.File(sPtr).exists())
      return null;
    return getLocationFileLoc(sPtr);
  }

  /** @return the inventory_loc entry of the given pointer file, or null when it has none */
  public String getLocationFileLoc(String sPtrFile) throws IOException
  {
    String sLoc = readPtrFile(sPtrFile).getProperty("inventory_loc");
    return (sLoc == null || sLoc.trim().length() == 0) ? null : sLoc.trim();
  }

  /** @return the inst_group entry of the pointer file, or null when there is none */
  public String getUnixGroup()
  {
    // A missing entry and any read error both give null.
    try
    {
      String sGroup = readPtrFile(getUnixPtrFileLoc()).getProperty("inst_group");
      return sGroup == null ? null : sGroup.trim();
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /** @return whether this is a 32-bit process on 64-bit Windows */
  public static boolean getWOW64()
  {
    // PROCESSOR_ARCHITEW6432 is set only for 32-bit processes running under WOW64.
    return OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3
        && System.getenv("PROCESSOR_ARCHITEW6432") != null;
  }

  private static Properties readPtrFile(String sPtrFile) throws IOException
  {
    Properties props = new Properties();
    try (FileInputStream fis = new FileInputStream(sPtrFile))
    {
      // Read as a Java properties file: key=value lines, '#' comments.
      props.load(fis);
    }
    return props;
  }
}
