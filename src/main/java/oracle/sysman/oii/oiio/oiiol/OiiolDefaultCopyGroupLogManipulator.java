package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiix.OiixPathOps;

import org.w3c.dom.NodeList;

/**
 * The files that fast copy laid down for a component's default copy group, read from the
 * fastCopyLog.xml kept with the component in the inventory: the text of each FILE element is a
 * path, with %VARIABLE% references.
 */
public class OiiolDefaultCopyGroupLogManipulator
{
  public static final String S_LOG_NAME = "fastCopyLog.xml";

  private OiiiCompIdOhPair m_compIdOh;
  private Vector m_vEntries;

  public OiiolDefaultCopyGroupLogManipulator(OiiiCompIdOhPair compIdOh)
  {
    m_compIdOh = compIdOh;
  }

  /** Reads the entries of the log; there are none when the component has no such log. */
  public void readEntries()
  {
    // Cleared first, so a missing or unreadable log leaves null rather than the entries of an
    // earlier read.
    m_vEntries = null;
    String sLoc = OiiiInstallAreaControl.getInstallAreaControl()
      .getXMLCompFullLoc(m_compIdOh.getCompID(), m_compIdOh.getOHIndex());
    File f = new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sLoc, S_LOG_NAME)));
    if (!f.exists())
      return;
    try
    {
      NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("FILE");
      // Created only after the parse succeeds, so a parse failure leaves no entries.
      m_vEntries = new Vector();
      for (int i = 0; i < nl.getLength(); i++)
        m_vEntries.addElement(nl.item(i).getTextContent().trim());
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /** The file entries (String) read, or null if none were read. */
  public Iterator iterator()
  {
    // Null, not an empty iterator, when nothing was read; callers must check.
    return (m_vEntries == null) ? null : m_vEntries.iterator();
  }
}
