/*
 * Writes one AGGREGATE XML element, named by the install area's AddLanguage aggregate name,
 * carrying the home name and location, with one COMPONENT child per name in the vector. The file
 * is placed in the config XML directory under the home location, named after the aggregate with
 * ".xml" appended.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Writes the AddLanguage aggregate of a home (inventory/ContentsXML/ConfigXML/AddLanguage.xml):
 * the top level components whose configuration runs again for the languages added.
 */
public class OiiiAddLanguageXMLWriter
{
  private Vector m_vComps;
  private String m_sHomeName;
  private String m_sHomeLoc;

  /** @param vComps names of the top level components */
  public OiiiAddLanguageXMLWriter(Vector vComps, String sHomeName, String sHomeLoc)
  {
    m_vComps = vComps;
    m_sHomeName = sHomeName;
    m_sHomeLoc = sHomeLoc;
  }

  public void write() throws IOException
  {
    String sName = OiiiInstallAreaControl.getAddLanguageAggregateName();
    XMLElement root = new XMLElement("AGGREGATE");
    root.setAttribute(OiiiConstants.NAME, sName);
    root.setAttribute("HOME_NAME", m_sHomeName);
    root.setAttribute("HOME_LOC", m_sHomeLoc);
    // A null vector writes the aggregate with no components rather than failing.
    for (int i = 0; m_vComps != null && i < m_vComps.size(); i++)
    {
      XMLElement comp = new XMLElement(OiiiConstants.COMPONENT);
      comp.setAttribute(OiiiConstants.NAME, (String) m_vComps.elementAt(i));
      root.appendChild(comp);
    }
    String sDir = OiixPathOps.concatPath(m_sHomeLoc, OiiiInstallAreaControl.getConfigXMLDirRltPath());
    PrintWriter pw = OiiiInstallXMLWriter.openFile(OiixPathOps.concatPath(sDir, sName + ".xml"));
    root.print(pw);
    OiiiInstallXMLWriter.close(pw);
  }
}
