package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Runs commands in the installer's working directory (OiixEnvironmentOps), copying their
 * standard output and error to the given streams and, if asked, to the install log.
 */
public class OiixSpawner
{
  private OutputStream m_out;
  private OutputStream m_err;
  private boolean m_bLogOutput;
  /**
   * Holds the pumps of the latest start only. execute joins them, so commands on one spawner must
   * not overlap.
   */
  private Thread[] m_pumps = new Thread[2];

  /** Output and errors of the commands go to System.out and System.err. */
  public OiixSpawner()
  {
    this(System.out, System.err);
  }

  /** Output of the commands goes to out, their errors to err. */
  public OiixSpawner(PrintStream out, OutputStream err)
  {
    m_out = out;
    m_err = err;
  }

  /** Also writes the commands' output lines to the install log. */
  public void setLogOutput(boolean bLog)
  {
    m_bLogOutput = bLog;
  }

  /** Splits a command line at blanks; double quotes group words. */
  static String[] parseCommand(String sCmd)
  {
    Vector v = new Vector();
    StringBuffer sb = null;
    boolean bQuoted = false;
    for (int i = 0; i < sCmd.length(); i++)
    {
      char c = sCmd.charAt(i);
      // A quote toggles grouping and is dropped. It also opens a word, so "" yields one empty
      // argument. For example, a "b c" d gives [a, b c, d]. A quote cannot be escaped.
      if (c == '"')
      {
        bQuoted = !bQuoted;
        if (sb == null)
          sb = new StringBuffer();
      }
      else if (Character.isWhitespace(c) && !bQuoted)
      {
        if (sb != null)
          v.addElement(sb.toString());
        sb = null;
      }
      else
      {
        if (sb == null)
          sb = new StringBuffer();
        sb.append(c);
      }
    }
    // An unclosed quote runs to the end of the line. An empty or blank line gives an empty array.
    if (sb != null)
      v.addElement(sb.toString());
    String[] ret = new String[v.size()];
    v.copyInto(ret);
    return ret;
  }

  private Process start(String[] cmd, String[] env) throws OiixSpawnException
  {
    try
    {
      // The pumps start draining output and error at once, so a chatty command cannot block on a
      // full pipe. A null env inherits the installer's environment.
      Process p = Runtime.getRuntime().exec(cmd, env, new File(OiixEnvironmentOps.getCurrentWorkingDir()));
      m_pumps[0] = pump(p.getInputStream(), m_out);
      m_pumps[1] = pump(p.getErrorStream(), m_err);
      return p;
    }
    catch (IOException e)
    {
      throw new OiixSpawnException("Cannot run " + String.join(" ", cmd) + ": " + e.getMessage());
    }
  }

  private Thread pump(final InputStream in, final OutputStream out)
  {
    Thread t = new Thread("OiixSpawner")
    {
      public void run()
      {
        byte[] buf = new byte[4096];
        StringBuffer sbLine = new StringBuffer();
        try
        {
          int n;
          while ((n = in.read(buf)) > 0)
          {
            // Locking the target keeps each chunk whole when out and err are one stream. Each
            // chunk is flushed so it shows as it arrives.
            synchronized (out)
            {
              out.write(buf, 0, n);
              out.flush();
            }
            if (m_bLogOutput)
            {
              // A partial line waits in sbLine for the next read. Each complete line goes to the
              // log without its "\n", and any remainder is logged at end of stream.
              sbLine.append(new String(buf, 0, n));
              int nl;
              while ((nl = sbLine.indexOf("\n")) >= 0)
              {
                OiiolTextLogger.appendText(sbLine.substring(0, nl));
                sbLine.delete(0, nl + 1);
              }
            }
          }
          if (m_bLogOutput && sbLine.length() > 0)
            OiiolTextLogger.appendText(sbLine.toString());
        }
        catch (IOException e)
        {
        }
      }
    };
    // The pump is a daemon, so a pump still reading cannot keep the JVM alive.
    t.setDaemon(true);
    t.start();
    return t;
  }

  /**
   * Runs a command line and waits for it.
   * @return the exit code of the command
   * @throws OiixSpawnException if it cannot be started or the wait is interrupted
   */
  public int execute(String sCmd) throws OiixSpawnException
  {
    Process p = start(parseCommand(sCmd), null);
    try
    {
      int nExit = p.waitFor();
      // Joining after waitFor makes sure all output has been copied before the exit code is
      // returned.
      m_pumps[0].join();
      m_pumps[1].join();
      return nExit;
    }
    catch (InterruptedException e)
    {
      throw new OiixSpawnException(e.toString());
    }
  }

  /** Starts a command line without waiting for it. */
  public Process beginExecute(String sCmd) throws OiixSpawnException
  {
    return start(parseCommand(sCmd), null);
  }

  /** Starts a program with arguments and environment ("NAME=value"; null inherits) without waiting. */
  public Process beginExecute(String sProgram, String[] args, String[] env) throws OiixSpawnException
  {
    // The program string is split as well, so "prog -x" with args {"y"} runs prog, -x, y.
    String[] prog = parseCommand(sProgram);
    String[] cmd = new String[prog.length + (args == null ? 0 : args.length)];
    System.arraycopy(prog, 0, cmd, 0, prog.length);
    if (args != null)
      System.arraycopy(args, 0, cmd, prog.length, args.length);
    return start(cmd, env);
  }

  /** Starts a command given as program and arguments without waiting. */
  public Process asyncRuntimeExec(String[] cmd) throws OiixSpawnException
  {
    return start(cmd, null);
  }
}
