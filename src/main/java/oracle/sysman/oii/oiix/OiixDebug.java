package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

/**
 * Debug output of the installer: time, memory and disk usage logs, switched on by the system
 * properties oracle.installer.printtime, printtimeverbose, printmemory and printdiskusage.
 * Until a log file is set the lines go to standard output.
 */
public class OiixDebug
{
  /**
   * Read once when the class loads; setting these properties later has no effect.
   */
  public static final boolean PRINT_TIME = Boolean.getBoolean("oracle.installer.printtime");
  public static final boolean PRINT_VERBOSETIME = Boolean.getBoolean("oracle.installer.printtimeverbose");
  public static final boolean PRINT_MEMORY = Boolean.getBoolean("oracle.installer.printmemory");
  public static final boolean PRINT_DISKUSAGE = Boolean.getBoolean("oracle.installer.printdiskusage");

  private static PrintWriter s_timeLog;
  private static PrintWriter s_memLog;
  private static PrintWriter s_duLog;
  /**
   * Starts at class load, so the first printTime reports the time since then.
   */
  private static long s_lLastTime = System.currentTimeMillis();
  /**
   * Only one step can be timed at a time: a second printStartTimeMsg replaces the first, and
   * without one the end line shows a null message and a duration counted from 0.
   */
  private static long s_lStartTime;
  private static String s_sStartMsg;

  /** Sets the file the time lines go to. */
  public static void setTimeLogFile(PrintWriter pw)
  {
    s_timeLog = pw;
  }

  /** Sets the file the memory lines go to. */
  public static void setMemoryLogFile(PrintWriter pw)
  {
    s_memLog = pw;
  }

  /** Sets the file the disk usage lines go to. */
  public static void setDiskUsageLogFile(PrintWriter pw)
  {
    s_duLog = pw;
  }

  /**
   * Synchronized so that lines from several threads are not interleaved; with no writer set, lines
   * go to standard output.
   */
  private static synchronized void write(PrintWriter pw, String sLine)
  {
    if (pw != null)
      pw.println(sLine);
    else
      System.out.println(sLine);
  }

  /** Writes the header line of the time log. */
  public static void printTimeHdr()
  {
    write(s_timeLog, "Time log started " + new Date() + " ; fields: message, elapsed ms, time ms");
  }

  /** Writes the header line of the memory log. */
  public static void printMemoryHdr()
  {
    write(s_memLog, "Memory log started " + new Date() + " ; fields: message, time ms, used KB, free KB, total KB");
  }

  /** Writes the header line of the disk usage log. */
  public static void initDiskUsageDebug()
  {
    write(s_duLog, "Disk usage log started " + new Date() + " ; fields: message, volume, free KB, total KB");
  }

  /** Writes a debug line of a class. */
  public static void debug(String sClass, String sMsg)
  {
    // Always goes to standard output, whatever log files are set.
    write(null, "[" + sClass + "] " + sMsg);
  }

  /** Returns the stack trace of an exception as text. */
  public static String getThrowableBuf(Exception e)
  {
    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }

  /** Writes a time line of a class with the time passed since the last such line. */
  public static void printTime(String sClass, String sMsg)
  {
    long lNow = System.currentTimeMillis();
    write(s_timeLog, sClass + ": " + sMsg + " : " + (lNow - s_lLastTime) + " ms since last, at " + lNow);
    s_lLastTime = lNow;
  }

  /** Writes a message with the time it measured. */
  public static void printTimeMsg(String sMsg, long lElapsed)
  {
    write(s_timeLog, sMsg + " : " + lElapsed + " ms");
  }

  /** Writes a message with the time it measured and the time of the measurement. */
  public static void printTimeMsg(String sMsg, long lElapsed, long lTime)
  {
    write(s_timeLog, sMsg + " : " + lElapsed + " ms, at " + lTime);
  }

  /** Marks the start of a timed step; printEndTimeMsg writes its duration. */
  public static void printStartTimeMsg(String sMsg)
  {
    s_sStartMsg = sMsg;
    s_lStartTime = System.currentTimeMillis();
    write(s_timeLog, sMsg + " : started at " + s_lStartTime);
  }

  /** Writes the duration of the step started by printStartTimeMsg. */
  public static void printEndTimeMsg()
  {
    long lNow = System.currentTimeMillis();
    write(s_timeLog, s_sStartMsg + " : ended at " + lNow + ", took " + (lNow - s_lStartTime) + " ms");
  }

  /** Writes the memory use of the JVM at a time. */
  public static void printMemory(String sMsg, long lTime)
  {
    Runtime rt = Runtime.getRuntime();
    // KB by integer division; used is total minus free, so total 262144 and free 65536 give 196608
    // used.
    long lTotal = rt.totalMemory() / 1024;
    long lFree = rt.freeMemory() / 1024;
    write(s_memLog, sMsg + " , " + lTime + " , " + (lTotal - lFree) + " , " + lFree + " , " + lTotal);
  }

  /** Writes the free and total space of each volume. */
  private static void printDiskUsage(String sMsg, Vector vVolumes)
  {
    int nSize = (vVolumes == null) ? 0 : vVolumes.size();
    for (int i = 0; i < nSize; i++)
    {
      // Elements are turned into paths with String.valueOf, so Files and Strings both work.
      File f = new File(String.valueOf(vVolumes.elementAt(i)));
      // Usable space is the space open to this JVM; a path that does not exist reports 0 for both
      // values.
      write(s_duLog, sMsg + " , " + f.getPath() + " , " + f.getUsableSpace() / 1024 + " , " + f.getTotalSpace() / 1024);
    }
  }

  /** Writes a message to each debug log that is switched on: time, memory and disk usage. */
  public static void printDebugTMDMesages(String sMsg, long lTime, long lElapsed, Vector vVolumes)
  {
    // Each log depends on its own property; the verbose time property is not consulted here.
    if (PRINT_TIME)
      printTimeMsg(sMsg, lElapsed, lTime);
    if (PRINT_MEMORY)
      printMemory(sMsg, lTime);
    if (PRINT_DISKUSAGE)
      printDiskUsage(sMsg, vVolumes);
  }

  /** Same as printDebugTMDMesages, for the configuration tools. */
  public static void printConfigDebugTMDMesages(String sMsg, long lTime, long lElapsed, Vector vVolumes)
  {
    // The prefix marks the configuration tool lines in the shared logs.
    printDebugTMDMesages("Config: " + sMsg, lTime, lElapsed, vVolumes);
  }
}
