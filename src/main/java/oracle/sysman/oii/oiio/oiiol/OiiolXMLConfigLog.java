/*
 * Writes a component's configuration tools to an XML file as TOOL elements and reads them back as
 * OiiolConfigLogEntry objects. Each writeConfigLog call replaces the whole file.
 * readConfigLogEntries parses it and builds one entry per TOOL element, in document order.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A component's XML config log (configlog.xml): one TOOL element with NAME, SILENT_CL and
 * INTERACTIVE_CL attributes per configuration tool.
 */
public class OiiolXMLConfigLog
{
  private String m_sFile;

  public OiiolXMLConfigLog(String sFile)
  {
    m_sFile = sFile;
  }

  /** Writes the OiiolConfigLogEntry objects as the whole log. */
  public void writeConfigLog(Vector vEntries) throws IOException
  {
    File f = new File(m_sFile);
    // A bare file name has no parent, so mkdirs is skipped; otherwise missing folders are created
    // so the FileOutputStream can open the file.
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8")))
    {
      pw.println(OixsXMLOps.createXMLDirective(true));
      pw.println(OixsXMLOps.getStandardHeader());
      pw.println("<CONFIG_LOG>");
      // A null vector writes an empty CONFIG_LOG element.
      for (int i = 0; vEntries != null && i < vEntries.size(); i++)
      {
        OiiolConfigLogEntry e = (OiiolConfigLogEntry) vEntries.elementAt(i);
        pw.println("  <TOOL NAME=\"" + enc(e.getName()) + "\" SILENT_CL=\"" + enc(e.getSilentCL())
                   + "\" INTERACTIVE_CL=\"" + enc(e.getInteractiveCL()) + "\"/>");
      }
      pw.println("</CONFIG_LOG>");
    }
  }

  private static String enc(String s)
  {
    // A null field becomes an empty attribute rather than the text "null", so reading it back
    // gives an empty string.
    return (s == null) ? "" : OixwXmlWriterOps.encodeSplChars(s);
  }

  /** The OiiolConfigLogEntry objects of the log; null if it cannot be read. */
  public Vector readConfigLogEntries()
  {
    try
    {
      NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sFile))
        .getElementsByTagName("TOOL");
      Vector v = new Vector();
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element el = (Element) nl.item(i);
        v.addElement(new OiiolConfigLogEntry(el.getAttribute("NAME"), el.getAttribute("SILENT_CL"),
                                             el.getAttribute("INTERACTIVE_CL")));
      }
      return v;
    }
    catch (Exception e)
    {
      // A parse or read failure returns null, which callers can tell apart from an empty vector
      // for a log with no tools.
      OiiolTextLogger.appendException(e);
      return null;
    }
  }
}
