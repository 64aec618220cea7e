package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.xml.parser.v2.XMLElement;

/**
 * Writes a home's configuration tools list (configtools.xml): CONFIG_LIST with a COMP element for
 * each component holding a CT element (NAME, DSP_TL) for each of its configuration tools.
 */
public class OiiiConfigXMLWriter
{
  /**
   * One shared instance serves every caller. writeXML keeps no state between calls.
   */
  private static OiiiConfigXMLWriter s_writer = new OiiiConfigXMLWriter();

  public static OiiiConfigXMLWriter getWriter()
  {
    return s_writer;
  }

  /** Writes the list of the components (OiiiInstallCompInvEntry) to the file. */
  public void writeXML(Vector vComps, String sFileLoc) throws IOException
  {
    XMLElement root = new XMLElement(OiiiConstants.CONFIG_LIST);
    // A null vector writes an empty CONFIG_LIST. Each element must be an OiiiCompInvEntry, or the
    // cast throws ClassCastException.
    for (int i = 0; vComps != null && i < vComps.size(); i++)
    {
      OiiiCompInvEntry ie = (OiiiCompInvEntry) vComps.elementAt(i);
      XMLElement comp = OiiiInstallXMLWriter.idElement(OiiiConstants.COMPONENT, ie.getCompInstallID());
      OiisCompProperties props = ie.getCompProperties();
      // A component without properties or tools still gets an empty COMP element.
      Vector vTools = props != null ? props.getConfigToolDetails() : null;
      for (int j = 0; vTools != null && j < vTools.size(); j++)
      {
        OiisConfigToolDetails d = (OiisConfigToolDetails) vTools.elementAt(j);
        XMLElement ct = new XMLElement(OiiiConstants.CONFIG_TOOL);
        ct.setAttribute(OiiiConstants.NAME, d.getConfigToolID().getInternalName());
        // DSP_TL is written only when a display name is set. NAME is always written.
        if (d.getDisplayName() != null)
          ct.setAttribute(OiiiConstants.DISPLAY_TOOL, d.getDisplayName());
        comp.appendChild(ct);
      }
      root.appendChild(comp);
    }
    // The file is opened only after the whole tree has been built.
    PrintWriter pw = OiiiInstallXMLWriter.openFile(sFileLoc);
    root.print(pw);
    OiiiInstallXMLWriter.close(pw);
  }
}
