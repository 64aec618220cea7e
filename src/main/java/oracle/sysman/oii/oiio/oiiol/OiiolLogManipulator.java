package oracle.sysman.oii.oiio.oiiol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Base64;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The XML action log of a component's install phase. Each ACTION element holds one
 * OiiolActionLogEntry (serialized, in base 64) with its library, name and flags as attributes;
 * DONE="T" marks an action already undone by a deinstall.
 */
public class OiiolLogManipulator
{
  private static final String S_ROOT = "INSTALL_LOG";
  /**
   * addEntry writes each new action over this closing tag and re-adds it, so the file ends with
   * the tag after every write.
   */
  private static final String S_END = "</" + S_ROOT + ">";

  private String m_sFile;
  private Document m_doc;
  private Element m_elCurrent;

  /** The log kept in the given file. */
  public OiiolLogManipulator(String sFile)
  {
    m_sFile = sFile;
  }

  public String getLogFile()
  {
    return m_sFile;
  }

  /** Empties the log file, creating it if needed. */
  public synchronized void startWrite() throws IOException
  {
    File f = new File(m_sFile);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))
    {
      // Overwrites any earlier content: the file holds just the directive and an empty root.
      w.write(OixsXMLOps.createXMLDirective(true) + "\n<" + S_ROOT + ">\n" + S_END + "\n");
    }
  }

  /** Appends an action to the log. */
  public synchronized void addEntry(OiiolActionLogEntry ale) throws IOException
  {
    // A missing file is started first so the entry has a root to go into.
    if (!new File(m_sFile).exists())
      startWrite();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try (ObjectOutputStream oos = new ObjectOutputStream(bos))
    {
      oos.writeObject(ale);
    }
    String sLib = (ale.getLibraryID() == null) ? "" : ale.getLibraryID().getName();
    // Library and name are escaped for XML; the base 64 payload needs none. DONE starts as F.
    String sEntry = "  <ACTION LIB=\"" + OixwXmlWriterOps.encodeSplChars(sLib) + "\" NAME=\""
      + OixwXmlWriterOps.encodeSplChars(ale.getActionName()) + "\" DEINSTALL=\""
      + (ale.getDeinstallFlag() ? "T" : "F") + "\" DONE=\"F\">"
      + Base64.getEncoder().encodeToString(bos.toByteArray()) + "</ACTION>\n" + S_END + "\n";
    try (RandomAccessFile raf = new RandomAccessFile(m_sFile, "rw"))
    {
      long lPos = raf.length();
      // Only the last 64 bytes are searched for the closing tag: in a 1000-byte file, bytes 936 to
      // 999, and a tag at offset 50 there puts the write at byte 986.
      byte[] tail = new byte[(int) Math.min(lPos, 64)];
      raf.seek(lPos - tail.length);
      raf.readFully(tail);
      int nEnd = new String(tail, "UTF-8").lastIndexOf(S_END);
      // With no tag in the tail the entry is appended after the existing content.
      raf.seek(nEnd < 0 ? lPos : lPos - tail.length + nEnd);
      raf.write(sEntry.getBytes("UTF-8"));
      // Drops whatever followed the old closing tag beyond the new text.
      raf.setLength(raf.getFilePointer());
    }
  }

  private NodeList readActions() throws IOException
  {
    try
    {
      // Each read re-parses the file into m_doc, the document markCurrentEntry writes back.
      m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sFile));
      return m_doc.getElementsByTagName("ACTION");
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  private static OiiolActionLogEntry toEntry(Element el)
  {
    try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
           Base64.getMimeDecoder().decode(el.getTextContent().trim()))))
    {
      return (OiiolActionLogEntry) ois.readObject();
    }
    catch (Exception e)
    {
      // Unchecked, so it can pass through Enumeration.nextElement.
      throw new IllegalStateException("Invalid action log entry in a log: " + e.getMessage(), e);
    }
  }

  /** All actions of the log, in the order they were run. */
  public Enumeration getEntries() throws IOException
  {
    NodeList nl = readActions();
    Vector v = new Vector();
    for (int i = 0; i < nl.getLength(); i++)
      v.addElement(toEntry((Element) nl.item(i)));
    return v.elements();
  }

  /**
   * The actions not yet undone, last run first. Each one returned becomes the current entry, for
   * markCurrentEntry. Empty if the log cannot be read.
   */
  public Enumeration getEntriesForDeinstall()
  {
    final Vector v = new Vector();
    try
    {
      NodeList nl = readActions();
      // Last run first, skipping entries marked done, so a later deinstall picks up where an
      // earlier one stopped.
      for (int i = nl.getLength() - 1; i >= 0; i--)
        if (!"T".equals(((Element) nl.item(i)).getAttribute("DONE")))
          v.addElement(nl.item(i));
    }
    catch (IOException e)
    {
      OiiolTextLogger.appendException(e);
    }
    return new Enumeration()
    {
      private int m_nNext;
      public boolean hasMoreElements()
      {
        return m_nNext < v.size();
      }
      public Object nextElement()
      {
        if (m_nNext >= v.size())
          throw new NoSuchElementException();
        // Set before decoding, so it is the current entry even if decoding throws.
        m_elCurrent = (Element) v.elementAt(m_nNext++);
        return toEntry(m_elCurrent);
      }
    };
  }

  /** Records in the log that the current entry has been undone. */
  public synchronized void markCurrentEntry()
  {
    if (m_elCurrent == null)
      return;
    m_elCurrent.setAttribute("DONE", "T");
    try
    {
      // The whole document is written back for each mark.
      javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
        new javax.xml.transform.dom.DOMSource(m_doc), new javax.xml.transform.stream.StreamResult(new File(m_sFile)));
    }
    catch (javax.xml.transform.TransformerException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }
}
