package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;

/** The file maps of the homes of an inventory, plus one for the inventory area itself. */
public class OiiiFileMapInventory
{
  private Hashtable m_maps = new Hashtable();

  /** Creates an empty file map for each home (OiiiOracleHomeInfo) and for the area root. */
  public OiiiFileMapInventory(Vector vHomes, String sAreaRoot)
  {
    for (int i = 0; vHomes != null && i < vHomes.size(); i++)
      addMap(((OiiiOracleHomeInfo) vHomes.elementAt(i)).getLocation());
    // The area root's map is added last. It replaces a home map that has the same key.
    addMap(sAreaRoot);
  }

  private static String key(String sPath)
  {
    String s = OiixPathOps.getStandardForm(sPath);
    // Trailing slashes are dropped, so "/h/" and "/h" find the same map. A lone "/" is kept.
    while (s.length() > 1 && s.endsWith("/"))
      s = s.substring(0, s.length() - 1);
    return s;
  }

  private void addMap(String sPath)
  {
    // Null locations get no map.
    if (sPath != null)
      m_maps.put(key(sPath), new OiiiFileMap(sPath));
  }

  /** The file map of the home at the given location, or null. */
  public OiiiFileMap getFileMapForHome(String sHomePath)
  {
    return sHomePath != null ? (OiiiFileMap) m_maps.get(key(sHomePath)) : null;
  }
}
