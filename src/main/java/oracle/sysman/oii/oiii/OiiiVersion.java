package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A dotted version such as 10.2.0.1.0. Versions compare part by part, numerically where both
 * parts are numbers; missing trailing parts count as 0, so 10.2 equals 10.2.0.0.0.
 */
public class OiiiVersion implements Serializable, Comparable
{
  static final long serialVersionUID = 1L;
  /** Number of leading parts compared when the build part is ignored. */
  private static final int BUILD_PART = 4;

  private String m_sVersion;

  /** Creates a version from its dotted form. */
  public OiiiVersion(String sVersion)
  {
    // Null becomes "", which has no parts and therefore equals "0".
    m_sVersion = (sVersion == null) ? "" : sVersion.trim();
  }

  /** The dotted form of this version. */
  public String getVerString()
  {
    return m_sVersion;
  }

  public String toString()
  {
    return m_sVersion;
  }

  private String[] parts()
  {
    // StringTokenizer skips empty tokens, so "10..2" parses as the parts 10 and 2.
    StringTokenizer st = new StringTokenizer(m_sVersion, ".");
    String[] a = new String[st.countTokens()];
    for (int i = 0; i < a.length; i++)
      a[i] = st.nextToken().trim();
    return a;
  }

  private static int comparePart(String a, String b)
  {
    try
    {
      // Numeric parts compare by value, so "010" equals "10". If either part is not a number, the
      // two compare as strings.
      return Long.compare(Long.parseLong(a), Long.parseLong(b));
    }
    catch (NumberFormatException e)
    {
      return a.compareTo(b);
    }
  }

  /**
   * Compares two versions over at most nParts leading parts (all parts when nParts < 0).
   * @return negative, 0 or positive as this version is earlier, equal or later
   */
  public int compareTo(OiiiVersion other, int nParts)
  {
    String[] a = parts();
    String[] b = (other == null) ? new String[0] : other.parts();
    int n = Math.max(a.length, b.length);
    // With BUILD_PART (4), 10.2.0.1.5 and 10.2.0.1.3 compare equal.
    if (nParts >= 0)
      n = Math.min(n, nParts);
    for (int i = 0; i < n; i++)
    {
      int c = comparePart(i < a.length ? a[i] : "0", i < b.length ? b[i] : "0");
      if (c != 0)
        return c;
    }
    return 0;
  }

  public int compareTo(Object o)
  {
    return compareTo((OiiiVersion) o, -1);
  }

  /** True if this version is later than ver. */
  public boolean laterThan(OiiiVersion ver)
  {
    return compareTo(ver, -1) > 0;
  }

  /** True if this version is later than ver, the build (fifth) part skipped if bIgnoreBuild. */
  public boolean laterThan(OiiiVersion ver, boolean bIgnoreBuild)
  {
    return compareTo(ver, bIgnoreBuild ? BUILD_PART : -1) > 0;
  }

  /** True if this version is earlier than ver. */
  public boolean earlierThan(OiiiVersion ver)
  {
    return compareTo(ver, -1) < 0;
  }

  public boolean equals(Object o)
  {
    return (o instanceof OiiiVersion) && compareTo((OiiiVersion) o, -1) == 0;
  }

  /** Equality that skips the build (fifth) part when bIgnoreBuild is set. */
  public boolean equals(OiiiVersion ver, boolean bIgnoreBuild)
  {
    return ver != null && compareTo(ver, bIgnoreBuild ? BUILD_PART : -1) == 0;
  }

  public int hashCode()
  {
    String[] a = parts();
    int n = a.length;
    // Trailing zero parts are dropped and numeric parts normalised, so the hash agrees with
    // equals. For example, "10.02.0" hashes like "10.2".
    while (n > 0 && comparePart(a[n - 1], "0") == 0)
      n--;
    int h = 0;
    for (int i = 0; i < n; i++)
    {
      String s = a[i];
      try
      {
        s = Long.toString(Long.parseLong(s));
      }
      catch (NumberFormatException e)
      {
      }
      h = 31 * h + s.hashCode();
    }
    return h;
  }

  /** True if sVersion is a dotted list of numbers. */
  public static boolean validate(String sVersion)
  {
    // Empty parts are rejected here, although the constructor would accept and skip them.
    if (sVersion == null || sVersion.length() == 0 || sVersion.startsWith(".") || sVersion.endsWith(".")
        || sVersion.indexOf("..") >= 0)
      return false;
    for (int i = 0; i < sVersion.length(); i++)
    {
      char c = sVersion.charAt(i);
      if (c != '.' && !Character.isDigit(c))
        return false;
    }
    return true;
  }

  /** True if ver is later than every version in aoVersions. */
  public static boolean isInstVersionPostX(OiiiVersion ver, OiiiVersion[] aoVersions)
  {
    // An empty array gives true. Null entries in the array are skipped.
    if (ver == null || aoVersions == null)
      return false;
    for (int i = 0; i < aoVersions.length; i++)
    {
      if (aoVersions[i] != null && !ver.laterThan(aoVersions[i]))
        return false;
    }
    return true;
  }
}
