/*
 * Reads the file through OiiiInstallXMLReader.parse, then looks up each section with its child and
 * children helpers. Each missing element or empty value leaves the home's current setting alone,
 * so the file only adds to what the home already holds. Read and number errors are logged, not
 * thrown, and settings applied before the error stay set.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;

import org.w3c.dom.Element;

/**
 * Reads a home's oraclehomeproperties.xml (ORACLEHOME_INFO or COMPOSITEHOME_INFO, as
 * OiiiOracleHomeInfoXMLWriter writes it) into the home: GUID, CRS flag, ARU platform, cluster
 * nodes and additional properties. A missing file leaves the home as it is.
 */
public class OiiiOracleHomeInfoXMLReader
{
  /**
   * The reader keeps no fields, so this one instance serves every caller.
   */
  private static OiiiOracleHomeInfoXMLReader s_reader = new OiiiOracleHomeInfoXMLReader();

  public static OiiiOracleHomeInfoXMLReader getOHInfoXMLReader()
  {
    return s_reader;
  }

  private static String text(Element el, String sTag)
  {
    // A null parent or a missing child gives null, so a missing ARU_PLATFORM_INFO makes both ARU
    // lookups below null and skips them.
    Element c = el != null ? OiiiInstallXMLReader.child(el, sTag) : null;
    return c != null ? c.getTextContent().trim() : null;
  }

  /** Sets the properties read from sFileName on the home. */
  public void updateHomeProperties(OiiiOracleHomeInfo home, String sFileName)
  {
    // A null file name is handled like a missing file.
    File f = sFileName != null ? new File(OiixPathOps.getNativeForm(sFileName)) : null;
    if (f == null || !f.exists())
      return;
    try
    {
      InputStream is = new FileInputStream(f);
      Element root;
      try
      {
        root = OiiiInstallXMLReader.parse(is);
      }
      finally
      {
        is.close();
      }
      String sGUID = text(root, "GUID");
      // An empty GUID is skipped so the home keeps its existing one.
      if (sGUID != null && sGUID.length() > 0)
        home.setGUID(sGUID);
      Element elHome = OiiiInstallXMLReader.child(root, "HOME");
      // The CRS flag is only ever turned on here, never cleared.
      if (elHome != null && OiiiConstants.TRUE.equals(elHome.getAttribute(OiiiConstants.CRS)))
        home.setCRSHome(true);
      Element elAru = OiiiInstallXMLReader.child(root, "ARU_PLATFORM_INFO");
      String sAruID = text(elAru, "ARU_ID");
      // A non-numeric ARU_ID throws NumberFormatException, which is caught below after GUID and
      // CRS have already been applied.
      if (sAruID != null)
        home.setARUID(Integer.parseInt(sAruID));
      String sAruDesc = text(elAru, "ARU_ID_DESCRIPTION");
      if (sAruDesc != null)
        home.setARUIDDescription(sAruDesc);
      Element elCluster = OiiiInstallXMLReader.child(root, OiiiConstants.CLUSTER_INFO);
      if (elCluster != null)
      {
        Element elLocal = OiiiInstallXMLReader.child(elCluster, OiiiConstants.LOCAL_NODE);
        if (elLocal != null)
          home.setLocalNode(elLocal.getAttribute(OiiiConstants.NODE_NAME));
        Element elNodes = OiiiInstallXMLReader.child(elCluster, OiiiConstants.NODE_LIST);
        if (elNodes != null)
        {
          Vector v = OiiiInstallXMLReader.children(elNodes);
          String[] asNodes = new String[v.size()];
          for (int i = 0; i < asNodes.length; i++)
            asNodes[i] = ((Element) v.elementAt(i)).getAttribute(OiiiConstants.NODE_NAME);
          // Only the value "true" (any case) of oracle.installer.bigCluster selects the
          // big-cluster setter.
          if (System.getProperty("oracle.installer.bigCluster", "false").equalsIgnoreCase("true"))
            home.setNodeListBigCluster(asNodes);
          else
            home.setNodeList(asNodes);
        }
      }
      Element elProps = OiiiInstallXMLReader.child(root, "PROPERTY_LIST");
      Vector vProps = elProps != null ? OiiiInstallXMLReader.children(elProps) : new Vector();
      for (int i = 0; i < vProps.size(); i++)
      {
        Element p = (Element) vProps.elementAt(i);
        // The same NAME and VAL pairs go to the composite-home setter or the home setter,
        // depending on the home's kind.
        if (home.isCompositeHome())
          home.setAdditionalCompositeHomeProperty(p.getAttribute("NAME"), p.getAttribute("VAL"));
        else
          home.setAdditionalOracleHomeProperty(p.getAttribute("NAME"), p.getAttribute("VAL"));
      }
    }
    catch (IOException e)
    {
      // The caller gets no signal of failure; the problem shows only in the log.
      OiiolTextLogger.appendText("Error reading the home properties " + sFileName + ": " + e.getMessage());
    }
    catch (NumberFormatException e)
    {
      OiiolTextLogger.appendText("Error reading the home properties " + sFileName + ": " + e.getMessage());
    }
  }
}
