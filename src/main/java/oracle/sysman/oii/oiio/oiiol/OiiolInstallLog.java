package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A component's install log in the older serialized form: the OiiolActionLogEntry objects written
 * one after the other to an object stream.
 */
public class OiiolInstallLog
{
  private Vector m_vEntries = new Vector();

  /** Reads the log file. */
  public OiiolInstallLog(String sFile) throws IOException
  {
    // A zero-length file fails at the stream header with EOFException and gives an empty log.
    try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(sFile))))
    {
      // Ends at EOFException; vectors are flattened, and any other object is kept whatever its
      // type.
      while (true)
      {
        Object o = ois.readObject();
        if (o instanceof Vector)
          m_vEntries.addAll((Vector) o);
        else
          m_vEntries.addElement(o);
      }
    }
    catch (EOFException e)
    {
    }
    catch (ClassNotFoundException e)
    {
      // Rethrown as IOException with the cause kept; other I/O failures propagate as they are.
      throw new IOException(e.getMessage(), e);
    }
  }

  /** The actions of the log, in the order they were run. */
  public Enumeration getEntries()
  {
    return m_vEntries.elements();
  }
}
