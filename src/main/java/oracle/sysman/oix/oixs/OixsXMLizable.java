package oracle.sysman.oix.oixs;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An object that writes itself as XML.
 */
public interface OixsXMLizable
{
  /** Writes this object as XML to the writer. */
  void writeXML(PrintWriter out) throws IOException;
}
