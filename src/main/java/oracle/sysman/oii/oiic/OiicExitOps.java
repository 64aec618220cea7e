package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;

/**
 * The work done when the installer ends: checkpoint index sessions registered during the run are
 * released, directories queued for removal (the scratch path) are deleted, the log is closed and,
 * for exit(), the process ends with the code held by OiicExitCode.
 */
public class OiicExitOps
{
  private static OiicExitOps s_exitOps = null;
  /**
   * Paths compared as strings, so two spellings of one directory are both queued.
   */
  private Vector m_vDelDirs = new Vector();
  private Vector m_vIndexSessions = new Vector();

  private OiicExitOps()
  {
  }

  /**
   * @return the single instance
   */
  public static OiicExitOps getExitOps()
  {
    if (s_exitOps == null)
    {
      s_exitOps = new OiicExitOps();
    }
    return s_exitOps;
  }

  /**
   * Queues a directory for recursive removal at exit.
   */
  public void addDelDir(String sDir)
  {
    if (sDir != null && !m_vDelDirs.contains(sDir))
    {
      m_vDelDirs.addElement(sDir);
    }
  }

  /**
   * Keeps a checkpoint index session so that it is let go at exit.
   */
  public void addIndexSessionObj(OicsICheckPointIndexSession oSession)
  {
    if (oSession != null && !m_vIndexSessions.contains(oSession))
    {
      m_vIndexSessions.addElement(oSession);
    }
  }

  /**
   * Runs the exit work: drops the index sessions, deletes the queued directories and closes the
   * log. The process keeps running (API callers go on with further sessions).
   */
  public synchronized void doExitOperations()
  {
    // The index sessions are only dropped from the list here. Nothing is called on them.
    m_vIndexSessions.removeAllElements();
    for (int i = 0; i < m_vDelDirs.size(); i++)
    {
      File fDir = new File((String) m_vDelDirs.elementAt(i));
      // Directories already gone are skipped.
      if (fDir.exists())
      {
        OiiolTextLogger.appendText("Recursively delete: " + fDir.getPath());
        OiixFileOps.recdelete(fDir);
      }
    }
    // The queue is emptied so a second call deletes nothing again. The log is still closed on
    // every call.
    m_vDelDirs.removeAllElements();
    OiiolTextLogger.closeLog();
  }

  /**
   * Runs the exit work and ends the process with the recorded exit code.
   */
  public void exit()
  {
    doExitOperations();
    // The code is read after the exit work, and System.exit does not return.
    System.exit(OiicExitCode.getExitCode());
  }
}
