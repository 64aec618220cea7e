package oracle.sysman.oii.oiix;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/** Small utilities of the installer: time stamps, cached Booleans and stack trace logging. */
public class OiixUtilityOps
{
  /** Stack traces are logged when the system property oracle.oii.oiix.OiixUtilityOps.DEBUG is true. */
  public static final boolean DEBUG = Boolean.getBoolean("oracle.oii.oiix.OiixUtilityOps.DEBUG");

  /**
   * hh with a is the 12-hour clock, so the AM/PM marker keeps 10 AM and 10 PM apart.
   */
  private static final String S_TIMESTAMP_FORMAT = "yyyy-MM-dd_hh-mm-ssa";
  private static String s_sSessionTimeStamp;

  /** Returns Boolean.TRUE or Boolean.FALSE. */
  public static Boolean booleanValueOf(boolean b)
  {
    return b ? Boolean.TRUE : Boolean.FALSE;
  }

  /** Returns the current time as a time stamp such as 2024-05-01_10-15-30AM. */
  public static String getTimeStamp()
  {
    // A new SimpleDateFormat is made on each call because one instance must not be shared across
    // threads.
    return new SimpleDateFormat(S_TIMESTAMP_FORMAT).format(new Date());
  }

  /**
   * Returns the time stamp of this session, used in the names of its log files: the system
   * property oracle.installer.timestamp when set, else the time of the first call.
   */
  public static synchronized String getSessionTimeStamp()
  {
    if (s_sSessionTimeStamp == null)
    {
      String sProp = System.getProperty("oracle.installer.timestamp");
      // Fixed at the first call, so all logs of a session share one stamp. An empty property is
      // ignored.
      s_sSessionTimeStamp = (sProp != null && sProp.length() > 0) ? sProp : getTimeStamp();
    }
    return s_sSessionTimeStamp;
  }

  /** Writes the stack trace of t to the install log when DEBUG is on. */
  public static void displayStackTraceInformation(Throwable t)
  {
    if (!DEBUG)
      return;
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    OiiolTextLogger.appendText(sw.toString());
  }
}
