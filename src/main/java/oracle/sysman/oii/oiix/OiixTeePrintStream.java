package oracle.sysman.oii.oiix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that writes to the original System.out or System.err and also to a file, so
 * that the session's output is kept in its .out and .err logs.
 */
public class OiixTeePrintStream extends PrintStream
{
  /**
   * Captured at class load, so a tee always wraps the streams of that time and never another tee.
   */
  private static final PrintStream s_origOut = System.out;
  private static final PrintStream s_origErr = System.err;
  private static OiixTeePrintStream s_outTee;
  private static OiixTeePrintStream s_errTee;
  private static String s_sOutFileLoc;
  private static String s_sErrFileLoc;

  private OutputStream m_file;

  /** Writes to the stream and to the file. */
  public OiixTeePrintStream(PrintStream stream, OutputStream file)
  {
    // Autoflush is on, so println and newline writes reach the console at once.
    super(stream, true);
    m_file = file;
  }

  public synchronized void write(int b)
  {
    super.write(b);
    try
    {
      m_file.write(b);
    }
    catch (IOException e)
    {
      // PrintStream methods do not throw. A file failure only sets the error flag, seen through
      // checkError, and the console copy is still written.
      setError();
    }
  }

  public synchronized void write(byte[] buf, int nOff, int nLen)
  {
    super.write(buf, nOff, nLen);
    try
    {
      m_file.write(buf, nOff, nLen);
    }
    catch (IOException e)
    {
      setError();
    }
  }

  public synchronized void flush()
  {
    super.flush();
    try
    {
      m_file.flush();
    }
    catch (IOException e)
    {
      setError();
    }
  }

  private void closeFile() throws IOException
  {
    flush();
    m_file.close();
  }

  /** Copies System.out to a file, appending to it. */
  public static synchronized void setOutputTee(String sFile) throws IOException
  {
    // Any earlier tee is closed first, so repeated calls never stack tees or leave a file open.
    // Appending keeps the earlier contents of the file.
    resetOutputTee();
    s_outTee = new OiixTeePrintStream(s_origOut, new FileOutputStream(sFile, true));
    // The location is kept after a reset, so getOutFileLoc still gives the last file.
    s_sOutFileLoc = sFile;
    System.setOut(s_outTee);
  }

  /** Copies System.err to a file, appending to it. */
  public static synchronized void setErrorTee(String sFile) throws IOException
  {
    resetErrorTee();
    s_errTee = new OiixTeePrintStream(s_origErr, new FileOutputStream(sFile, true));
    s_sErrFileLoc = sFile;
    System.setErr(s_errTee);
  }

  /** Stops copying System.out to its file. */
  public static synchronized void resetOutputTee() throws IOException
  {
    if (s_outTee != null)
    {
      // System.out is put back before the file closes, so no write reaches a closed tee.
      System.setOut(s_origOut);
      s_outTee.closeFile();
      s_outTee = null;
    }
  }

  /** Stops copying System.err to its file. */
  public static synchronized void resetErrorTee() throws IOException
  {
    if (s_errTee != null)
    {
      System.setErr(s_origErr);
      s_errTee.closeFile();
      s_errTee = null;
    }
  }

  /** Puts the original System.out back. */
  public static void restoreSystemOut() throws IOException
  {
    resetOutputTee();
  }

  /** Puts the original System.err back. */
  public static void restoreSystemErr() throws IOException
  {
    resetErrorTee();
  }

  /** Returns the file System.out was last copied to, or null. */
  public static String getOutFileLoc()
  {
    return s_sOutFileLoc;
  }

  /** Returns the file System.err was last copied to, or null. */
  public static String getErrFileLoc()
  {
    return s_sErrFileLoc;
  }
}
