package oracle.sysman.oii.oiio.oiiol;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * Log handler appending the records to a file, flushed after each record; write failures are
 * remembered for checkError.
 */
public class OiiolFileHandler extends StreamHandler
{
  private String m_sLogFileName;
  private boolean m_bError;

  public OiiolFileHandler(String sLogFileName) throws IOException
  {
    m_sLogFileName = sLogFileName;
    // Opened for append, so records already in the file are kept.
    setOutputStream(new FileOutputStream(sLogFileName, true));
  }

  /** The path of the log file. */
  public String getLogFileName()
  {
    return m_sLogFileName;
  }

  public synchronized void publish(LogRecord record)
  {
    super.publish(record);
    // Flushed per record so the file is complete up to the last record written.
    flush();
  }

  protected void reportError(String sMsg, Exception e, int nCode)
  {
    // Records the failure in place of the default error report.
    m_bError = true;
  }

  /** True if a write failed since the last call. */
  public synchronized boolean checkError()
  {
    boolean b = m_bError;
    m_bError = false;
    return b;
  }
}
