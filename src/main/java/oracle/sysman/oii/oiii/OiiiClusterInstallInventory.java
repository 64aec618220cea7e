package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;

/**
 * The central inventories of remote cluster nodes: for each node the inventory location from its
 * pointer file, and the homes its inventory.xml lists (with their oraclehomeproperties.xml), as
 * fetched from the node.
 */
public class OiiiClusterInstallInventory
{
  private HashMap m_invLocs = new HashMap();
  private HashMap m_homes = new HashMap();

  /** Reads the inventories of the nodes; a node whose inventory cannot be read is left out. */
  public OiiiClusterInstallInventory(String[] asNodes)
  {
    // A null node array gives an empty inventory.
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      try
      {
        readNode(asNodes[i]);
      }
      catch (Exception e)
      {
        // A failing node is logged, and the remaining nodes are still read. Its inventory location
        // may already be recorded, because readNode stores it before fetching inventory.xml.
        OiiolTextLogger.appendText("The inventory of node " + asNodes[i] + " could not be read: " + e.getMessage());
      }
    }
  }

  /**
   * Returns null when the file does not exist on the node. Otherwise it returns a local temporary
   * copy that the caller deletes; deleteOnExit is a fallback.
   */
  private static File fetch(String sNode, String sPath) throws Exception
  {
    if (!OiipgClusterOps.fileExistsOnNode(sNode, sPath))
      return null;
    File f = File.createTempFile("oiiiRemote", ".tmp");
    f.deleteOnExit();
    OiipgClusterOps.transferFileFromNode(sNode, sPath, f.getPath());
    return f;
  }

  private void readNode(String sNode) throws Exception
  {
    File fPtr = fetch(sNode, OiipgPropertyLoader.getUnixPtrFileLoc());
    if (fPtr == null)
      return;
    Properties props = new Properties();
    InputStream is = new FileInputStream(fPtr);
    try
    {
      props.load(is);
    }
    finally
    {
      is.close();
      // Deleted in finally, so the temporary copy goes even when loading fails.
      fPtr.delete();
    }
    String sInvLoc = props.getProperty("inventory_loc");
    // Without an inventory_loc entry the node is skipped completely and is in neither map.
    if (sInvLoc == null)
      return;
    // Recorded before inventory.xml is fetched, so a node can have a location but no homes.
    m_invLocs.put(sNode, sInvLoc.trim());
    String sInvFile = OiixPathOps.concatPath(OiixPathOps.concatPath(sInvLoc.trim(), OiiiInstallAreaControl.XML_CONTENTS_DIR),
                                             OiiiInstallAreaControl.XML_INVENTORY_FILENAME);
    File fInv = fetch(sNode, sInvFile);
    if (fInv == null)
      return;
    OiiiRemoteInventoryXMLHandler handler = new OiiiRemoteInventoryXMLHandler();
    is = new FileInputStream(fInv);
    try
    {
      Parser parser = OixsXMLOps.createSAXParser();
      parser.setDocumentHandler(handler);
      parser.parse(new InputSource(is));
    }
    finally
    {
      is.close();
      fInv.delete();
    }
    Vector vHomes = handler.getAllHomes();
    for (int i = 0; i < vHomes.size(); i++)
    {
      OiiiRemoteHome home = (OiiiRemoteHome) vHomes.elementAt(i);
      File fProps = fetch(sNode, OiiiInstallAreaControl.getOHPropertiesFileLoc(home.getLocation()));
      // A home whose properties file is missing on the node is kept without this update.
      if (fProps != null)
      {
        OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader().updateHomeProperties(home, fProps.getPath());
        fProps.delete();
      }
    }
    // Nodes without homes are left out of m_homes, so getHomes returns an empty list for them.
    if (vHomes.size() > 0)
      m_homes.put(sNode, vHomes);
  }

  /** Node name to central inventory location, for the nodes that have an inventory. */
  public HashMap getInventoryLocsRemote()
  {
    // Returns the internal map, not a copy.
    return m_invLocs;
  }

  /** Node name to the list of locations of the homes attached there, for nodes with homes. */
  public HashMap getRemoteHomesAttached()
  {
    // Builds a new map on every call; changing it does not affect this inventory.
    HashMap map = new HashMap();
    for (java.util.Iterator it = m_homes.keySet().iterator(); it.hasNext();)
    {
      String sNode = (String) it.next();
      map.put(sNode, getHomes(sNode));
    }
    return map;
  }

  /** The locations of the homes attached on a node. */
  public List getHomes(String sNode)
  {
    List locs = new ArrayList();
    Vector vHomes = (Vector) m_homes.get(sNode);
    for (int i = 0; vHomes != null && i < vHomes.size(); i++)
      locs.add(((OiiiRemoteHome) vHomes.elementAt(i)).getLocation());
    return locs;
  }

  /** The home at the given location on a node, or null. */
  public OiiiRemoteHome getRemoteHome(String sNode, String sLoc)
  {
    Vector vHomes = (Vector) m_homes.get(sNode);
    for (int i = 0; vHomes != null && i < vHomes.size(); i++)
    {
      OiiiRemoteHome home = (OiiiRemoteHome) vHomes.elementAt(i);
      // Exact string match: a location written differently (for example with a trailing separator)
      // is not found.
      if (home.getLocation().equals(sLoc))
        return home;
    }
    return null;
  }
}
