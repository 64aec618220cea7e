package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * Reads the serialized config log (config.log) of a component.
 */
public class OiiolConfigLogManipulator
{
  /**
   * The OiiolConfigLogEntry objects of the log, written one after the other (or as vectors) to an
   * object stream; null if the log cannot be read.
   */
  public static Vector readComponentToolEntries(String sFile)
  {
    Vector v = new Vector();
    try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(sFile))))
    {
      // Ends only by an exception; end of stream gives the entries read, and objects of other
      // types are skipped.
      while (true)
      {
        Object o = ois.readObject();
        if (o instanceof Vector)
          v.addAll((Vector) o);
        else if (o instanceof OiiolConfigLogEntry)
          v.addElement(o);
      }
    }
    catch (EOFException e)
    {
      return v;
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
      // Any other failure gives null, unlike a zero-length file, which ends at EOF and gives an
      // empty vector.
      return null;
    }
  }
}
