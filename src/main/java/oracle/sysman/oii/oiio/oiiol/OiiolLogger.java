package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * A named logger writing to one log file of the installer. Its level comes from the system
 * property oracle.installer.logLevel (a level name such as INFO or FINEST).
 */
public class OiiolLogger extends Logger
{
  /** Level of text written without level tag. */
  private static final Level LEVEL_NONE = new Level("", Integer.MAX_VALUE) {};
  /**
   * In bytes: 2 * 1024 = 2048, which the usable space must exceed.
   */
  private static final long MIN_FREE_SPACE = 2 * 1024;
  private static Hashtable s_htLoggers = new Hashtable();

  private OiiolFileHandler m_handler;

  protected OiiolLogger(String sName, String sResourceBundle)
  {
    super(sName, sResourceBundle);
    // Records go only to this logger's own handlers, not to those of its parents.
    setUseParentHandlers(false);
    // The level is read once here and passes through the int scale, so ALL becomes FINEST and OFF
    // becomes SEVERE.
    setLevel(convertIntToLevel(getLogLevel()));
  }

  /** The logger of the given name, created at the first call. */
  public static synchronized OiiolLogger getOiiolLogger(String sName, String sResourceBundle)
  {
    OiiolLogger logger = (OiiolLogger) s_htLoggers.get(sName);
    if (logger == null)
    {
      logger = new OiiolLogger(sName, sResourceBundle);
      s_htLoggers.put(sName, logger);
    }
    return logger;
  }

  /** Closes the log files of all loggers. */
  public static synchronized void resetLoggers()
  {
    for (Enumeration e = s_htLoggers.elements(); e.hasMoreElements();)
      ((OiiolLogger) e.nextElement()).resetLogger();
  }

  /** The installer log level (-3 SEVERE .. 3 FINEST) set by oracle.installer.logLevel. */
  public static int getLogLevel()
  {
    Level level = getLogLevel(System.getProperty("oracle.installer.logLevel"));
    int n = level.intValue();
    // A value between named levels maps to the nearest one at or below it; 750 gives -1 (CONFIG).
    if (n >= Level.SEVERE.intValue()) return -3;
    if (n >= Level.WARNING.intValue()) return -2;
    if (n >= Level.INFO.intValue()) return 0;
    // -1 is CONFIG, finer than INFO's 0, so the numbers do not follow level order.
    if (n >= Level.CONFIG.intValue()) return -1;
    if (n >= Level.FINE.intValue()) return 1;
    if (n >= Level.FINER.intValue()) return 2;
    return 3;
  }

  /** The level of the given name, INFO when the name is none. */
  public static Level getLogLevel(String sLevel)
  {
    try
    {
      // Trimmed and upper-cased first; Level.parse also takes numbers, so "500" gives FINE.
      // Unknown names give INFO.
      return (sLevel == null) ? Level.INFO : Level.parse(sLevel.trim().toUpperCase());
    }
    catch (IllegalArgumentException e)
    {
      return Level.INFO;
    }
  }

  /** The level of an installer log level (-3 SEVERE .. 3 FINEST; Integer.MAX_VALUE: no level). */
  public static Level convertIntToLevel(int nLevel)
  {
    switch (nLevel)
    {
      case -3: return Level.SEVERE;
      case -2: return Level.WARNING;
      case -1: return Level.CONFIG;
      case 1: return Level.FINE;
      case 2: return Level.FINER;
      case 3: return Level.FINEST;
      // Only this value maps to LEVEL_NONE; getLogLevel never returns it.
      case Integer.MAX_VALUE: return LEVEL_NONE;
      // 0 and any unlisted number give INFO.
      default: return Level.INFO;
    }
  }

  /** Logs to sDir/sName + session timestamp + sExt. @return the handler, or null if it failed */
  public Handler setLogLocationWithTimestamp(String sDir, String sName, String sExt)
  {
    return setLogLocationWithTimestamp(sDir, sName, sExt, null, null);
  }

  public Handler setLogLocationWithTimestamp(String sDir, String sName, String sExt, Level level, Formatter formatter)
  {
    return setLogFile(sDir, sName + OiixUtilityOps.getSessionTimeStamp() + sExt, level, formatter);
  }

  /** Logs to sDir/sName + sExt. @return the handler, or null if it failed */
  public Handler setLogLocation(String sDir, String sName, String sExt)
  {
    return setLogFile(sDir, sName + sExt, null, null);
  }

  private synchronized Handler setLogFile(String sDir, String sFile, Level level, Formatter formatter)
  {
    try
    {
      File f = new File(sDir, sFile);
      f.getParentFile().mkdirs();
      OiiolFileHandler handler = new OiiolFileHandler(f.getPath());
      handler.setFormatter(formatter != null ? formatter : new OiiolFormatter());
      // Without a level the handler passes everything and the logger's level alone filters; a
      // given level sets both.
      handler.setLevel(level != null ? level : Level.ALL);
      if (level != null)
        setLevel(level);
      // Old handlers are closed only after the new file has opened, so a failed open leaves the
      // previous file logging.
      resetLogger();
      m_handler = handler;
      addHandler(handler);
      return handler;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /** Closes the log file. */
  public synchronized void resetLogger()
  {
    // Removes every handler, including any added through addHandler elsewhere.
    Handler[] handlers = getHandlers();
    for (int i = 0; i < handlers.length; i++)
    {
      removeHandler(handlers[i]);
      handlers[i].close();
    }
    m_handler = null;
  }

  public void flushHandlers()
  {
    Handler[] handlers = getHandlers();
    for (int i = 0; i < handlers.length; i++)
      handlers[i].flush();
  }

  /** True if writing the log failed since the last check. */
  public boolean checkError()
  {
    // Read once so the null check and the call see the same handler.
    OiiolFileHandler h = m_handler;
    return h != null && h.checkError();
  }

  /** False when the disk of the log file is (nearly) full. */
  public boolean isDiskSpaceSufficient()
  {
    OiiolFileHandler h = m_handler;
    if (h == null)
      return true;
    // Made absolute first so a bare file name still has a parent folder.
    File dir = new File(h.getLogFileName()).getAbsoluteFile().getParentFile();
    // getUsableSpace gives 0 for a path that does not exist, which counts as not sufficient.
    return dir.getUsableSpace() > MIN_FREE_SPACE;
  }

  /** Logs the text preceded by the current date and time, and the stack of t if given. */
  public void writeLogWithTimestamp(Level level, String sText, Throwable t)
  {
    // The date is part of the message, so a level tag comes before it, as in "WARNING: date :
    // text".
    LogRecord rec = new LogRecord(level, OiiolTextLogger.getCurrentFormattedDateTime() + " : " + sText);
    rec.setThrown(t);
    log(rec);
  }

  /** Writes each record as "LEVEL: text" on its own line; INFO and untagged text go as they are. */
  private static class OiiolFormatter extends Formatter
  {
    public String format(LogRecord rec)
    {
      StringBuffer sb = new StringBuffer();
      Level level = rec.getLevel();
      if (level != Level.INFO && level != LEVEL_NONE)
        sb.append(level.getName()).append(": ");
      sb.append(formatMessage(rec)).append(OiiolTextLogger.NEW_LINE);
      if (rec.getThrown() != null)
      {
        StringWriter sw = new StringWriter();
        rec.getThrown().printStackTrace(new PrintWriter(sw));
        sb.append(sw);
      }
      return sb.toString();
    }
  }
}
