package oracle.sysman.oii.oiij;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One COMP or PATCH entry (NAME, VERSION) of a fast copy list: the default jars of the component
 * (FILE elements, relative to the stage) or its expanded files (FILE elements with a SOURCE
 * relative to the stage and a DEST relative to the home).
 */
public class OiijFastCopyCompInfo
{
  private String m_sName;
  private String m_sVersion;
  private Vector m_vFiles = new Vector();
  /**
   * Linked, so iteration follows document order. A repeated SOURCE keeps its first position but
   * takes the last DEST.
   */
  private HashMap m_hmExpanded = new LinkedHashMap();

  OiijFastCopyCompInfo(String sName, String sVersion)
  {
    m_sName = sName;
    m_sVersion = sVersion;
  }

  public String getCompName()
  {
    return m_sName;
  }

  public String getCompVersion()
  {
    return m_sVersion;
  }

  /** The default jars (String) of the component. */
  public Iterator getFiles()
  {
    return m_vFiles.iterator();
  }

  int getFileCount()
  {
    return m_vFiles.size();
  }

  /** Expanded files: source in the stage mapped to destination in the home. */
  public HashMap getExpandedFiles()
  {
    return m_hmExpanded;
  }

  /**
   * Reads a FILE_LIST file into its component and patch entries.
   * @param bExpanded whether the FILE elements hold SOURCE and DEST (expanded files list)
   */
  static void readList(String sLoc, Vector vComps, Vector vPatches, boolean bExpanded)
    throws IOException
  {
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sLoc))
        .getDocumentElement();
    }
    catch (Exception e)
    {
      // An IOException passes through unchanged. Parser and configuration errors are wrapped with
      // the file path.
      throw (e instanceof IOException) ? (IOException)e : new IOException(sLoc + ": " + e.getMessage(), e);
    }
    // Every child element of the root becomes an entry. PATCH elements go to vPatches, any other
    // tag to vComps.
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element el = (Element)n;
      OiijFastCopyCompInfo info = new OiijFastCopyCompInfo(el.getAttribute("NAME"), el.getAttribute("VERSION"));
      // Finds FILE elements at any depth below the entry.
      NodeList nl = el.getElementsByTagName("FILE");
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element f = (Element)nl.item(i);
        if (bExpanded)
          info.m_hmExpanded.put(text(f, "SOURCE"), text(f, "DEST"));
        else
          info.m_vFiles.addElement(f.getTextContent().trim());
      }
      (el.getTagName().equals("PATCH") ? vPatches : vComps).addElement(info);
    }
  }

  private static String text(Element el, String sTag)
  {
    NodeList nl = el.getElementsByTagName(sTag);
    // Only the first matching element counts. A missing element gives null.
    return (nl.getLength() == 0) ? null : nl.item(0).getTextContent().trim();
  }
}
