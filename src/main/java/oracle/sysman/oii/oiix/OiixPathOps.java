package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * Path operations of the installer. The standard form of a path uses '/' as separator, the
 * native form the separator of the platform the installer runs on.
 */
public class OiixPathOps
{
  /**
   * Windows is detected by its separator character.
   */
  private static final boolean s_bWindows = (File.separatorChar == '\\');

  /** Canonical paths already computed in this session. */
  private static Hashtable s_canonicalPaths = new Hashtable();

  /** Drops the paths cached in this session. */
  public static void dispose()
  {
    // The table is replaced rather than cleared.
    s_canonicalPaths = new Hashtable();
  }

  private static boolean isSep(char c)
  {
    // On UNIX a backslash is an ordinary file name character, not a separator.
    return c == '/' || (s_bWindows && c == '\\');
  }

  private static int lastSep(String sPath)
  {
    return s_bWindows ? Math.max(sPath.lastIndexOf('/'), sPath.lastIndexOf('\\')) : sPath.lastIndexOf('/');
  }

  /** The separator a path already uses: the native one for a native Windows path, else '/'. */
  private static char sepOf(String sPath)
  {
    // Mixed separators get '/'. For example, "C:\a" gets '\' but "C:/a\b" gets '/'.
    return (s_bWindows && sPath.indexOf('\\') >= 0 && sPath.indexOf('/') < 0) ? '\\' : '/';
  }

  /** Joins a directory and a relative path with one separator between them. */
  public static String concatPath(String sDir, String sRel)
  {
    // An empty or null directory returns sRel unchanged, even when sRel is null.
    if (sDir == null || sDir.length() == 0)
      return sRel;
    if (sRel == null || sRel.length() == 0)
      return sDir;
    int nStart = 0;
    // Leading separators of sRel are dropped, so concatPath("/opt/", "/bin") gives "/opt/bin"
    // rather than "/opt//bin".
    while (nStart < sRel.length() && isSep(sRel.charAt(nStart)))
      nStart++;
    return directorify(sDir) + sRel.substring(nStart);
  }

  /** Returns the path ending with a separator. */
  public static String directorify(String sPath)
  {
    if (sPath == null || sPath.length() == 0 || isSep(sPath.charAt(sPath.length() - 1)))
      return sPath;
    return sPath + sepOf(sPath);
  }

  /** Returns the path with the native separator. */
  public static String getNativeForm(String sPath)
  {
    return (sPath == null || !s_bWindows) ? sPath : sPath.replace('/', '\\');
  }

  /** Returns the path with '/' as separator. */
  public static String getStandardForm(String sPath)
  {
    return (sPath == null || !s_bWindows) ? sPath : sPath.replace('\\', '/');
  }

  /** Returns the last part of a path. */
  public static String getFileName(String sPath)
  {
    // Trailing separators are ignored, so "/a/b/" gives "b". A null path throws.
    String s = stripTrailingSep(sPath);
    return s.substring(lastSep(s) + 1);
  }

  /** Returns the directory part of a path; "" when the path has no directory part. */
  public static String getParentDir(String sPath)
  {
    String s = stripTrailingSep(sPath);
    int nIdx = lastSep(s);
    if (nIdx < 0)
      return "";
    // A root keeps its separator: "/a" gives "/" and "C:\a" gives "C:\".
    if (nIdx == 0 || (nIdx == 2 && s.charAt(1) == ':'))
      return s.substring(0, nIdx + 1);
    return s.substring(0, nIdx);
  }

  private static String stripTrailingSep(String sPath)
  {
    int nEnd = sPath.length();
    // Stopping at length 1 keeps a lone "/" as the root.
    while (nEnd > 1 && isSep(sPath.charAt(nEnd - 1)))
      nEnd--;
    return sPath.substring(0, nEnd);
  }

  /** Returns the absolute form of a path. */
  public static String getAbsolutePath(String sPath)
  {
    return new File(sPath).getAbsolutePath();
  }

  /** Returns the canonical path with links resolved; results are kept for the session. */
  public static String getCanonicalPath(String sPath) throws IOException
  {
    // The path as given is the key, so "a" and "./a" are cached separately. Later link changes
    // stay unseen until dispose.
    String sRet = (String) s_canonicalPaths.get(sPath);
    if (sRet == null)
    {
      sRet = new File(sPath).getCanonicalPath();
      s_canonicalPaths.put(sPath, sRet);
    }
    return sRet;
  }

  /** Returns the canonical path of a file, with links resolved. */
  public static String getFileCanonicalPath(String sPath) throws IOException
  {
    // Unlike getCanonicalPath, this result is not cached.
    return new File(sPath).getCanonicalPath();
  }

  /**
   * Returns the absolute path in native form with "." and ".." parts and repeated separators
   * removed, without resolving links.
   */
  public static String getUnexpandedCanonicalPath(String sPath)
  {
    // A relative path is resolved against the current directory.
    return Paths.get(getNativeForm(sPath)).toAbsolutePath().normalize().toString();
  }

  /** The unexpanded canonical path in native form. */
  public static String getNativeCanonicalPath(String sPath)
  {
    return getUnexpandedCanonicalPath(sPath);
  }

  /** The unexpanded canonical path in standard form. */
  public static String getStandardCanonicalPath(String sPath)
  {
    return getStandardForm(getUnexpandedCanonicalPath(sPath));
  }

  /**
   * Removes the quoting a user may have typed around a path: enclosing double quotes and, on
   * UNIX, backslash escapes such as "my\ dir".
   */
  public static String unEscape(String sPath)
  {
    String s = sPath.trim();
    // Quotes are removed only as a pair enclosing the whole string.
    if (s.length() > 1 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"')
      s = s.substring(1, s.length() - 1);
    if (s_bWindows)
      return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // A backslash takes the next character literally, so "my\ dir" becomes "my dir". A trailing
      // lone backslash is kept.
      if (c == '\\' && i + 1 < s.length())
        c = s.charAt(++i);
      sb.append(c);
    }
    return sb.toString();
  }

  /** Formats a number of bytes in KB, MB or GB with the given number of decimals. */
  public static String getDiskSpaceString(long lBytes, int nDecimals)
  {
    String[] units = { "KB", "MB", "GB" };
    // Values start at KB, so 1536 bytes with 2 decimals gives "1.50 KB". Past 1024 GB the value
    // stays in GB, such as "2048.00 GB". The default locale picks the decimal mark.
    double d = lBytes / 1024.0;
    int i = 0;
    while (i < units.length - 1 && Math.abs(d) >= 1024.0)
    {
      d /= 1024.0;
      i++;
    }
    return String.format("%." + nDecimals + "f %s", d, units[i]);
  }
}
