package oracle.sysman.oii.oiix;

import java.io.File;

import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/**
 * Environment of the installer process: environment variables, the working directory that
 * commands are spawned in, and the user and groups (UNIX natives).
 */
public class OiixEnvironmentOps
{
  /**
   * Starts as the JVM's working directory; changeDir moves only this value, never the process's
   * own directory.
   */
  private static String s_sCurrentDir = System.getProperty("user.dir");

  /** Returns the value of an environment variable, or "" when it is not set. */
  public static String getEnv(String sName)
  {
    String s = System.getenv(sName);
    return (s != null) ? s : "";
  }

  /** Returns the working directory commands are spawned in. */
  public static String getCurrentWorkingDir()
  {
    return s_sCurrentDir;
  }

  /** Sets the working directory commands are spawned in; a relative path is taken from the current one. */
  public static void changeDir(String sDir)
  {
    File f = new File(sDir);
    // Example: current /u01/stage and sDir "disk1" give /u01/stage/disk1; the path is not checked
    // to exist.
    if (!f.isAbsolute())
      f = new File(s_sCurrentDir, sDir);
    s_sCurrentDir = f.getAbsolutePath();
  }

  /** Returns the name of the user running the installer (the native call, else user.name). */
  public static String ssgetUidNameux()
  {
    // A LinkageError means the native library could not be linked, so a Java fallback answers
    // instead.
    try
    {
      return OiipuUnixOps.ssgetUidNameux();
    }
    catch (LinkageError e)
    {
      return System.getProperty("user.name");
    }
  }

  /** Returns the primary group of a user (the native call, else "id -gn user"). */
  public static String ssgetCurrentGroupOfUserux(String sUser)
  {
    try
    {
      return OiipuUnixOps.ssgetCurrentGroupOfUserux(sUser);
    }
    catch (LinkageError e)
    {
      return runId(new String[] { "id", "-gn", sUser });
    }
  }

  /** Returns the group the user's process is running with (the native call, else "id -gn"). */
  public static String ssgetCurrentActiveUserGroupux(String sUser)
  {
    try
    {
      return OiipuUnixOps.ssgetCurrentActiveUserGroupux(sUser);
    }
    catch (LinkageError e)
    {
      // Without a user argument, id reports the group of the installer's own process; sUser is not
      // used here.
      return runId(new String[] { "id", "-gn" });
    }
  }

  private static String runId(String[] cmd)
  {
    try
    {
      Process p = Runtime.getRuntime().exec(cmd);
      // Output is read fully before waitFor so the child cannot block on a full pipe; a non-zero
      // exit or any failure gives null.
      String s = new String(p.getInputStream().readAllBytes()).trim();
      return (p.waitFor() == 0) ? s : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Tells the other Windows processes that environment settings changed; nothing to do elsewhere. */
  public static void SendIniChangeMessage()
  {
    if (OiixPlatform.isPlatInGroup(OiixPlatform.MS_PLATS, OiixPlatform.getCurrentPlatform()))
      OiipwWin32NativeCalls.SendIniChangeMessage();
  }
}
