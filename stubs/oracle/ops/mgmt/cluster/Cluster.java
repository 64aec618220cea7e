// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (no network): a command or file change runs here only for this machine's node, and one for another node is taken as sent to it.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.net.InetAddress;

/**
 * Node queries. The local node is the host name of this machine; any other node name stands for
 * another machine, which ClusterCmd takes commands and file changes for as sent to it.
 */
public class Cluster
{
  private static String s_sLocalNode = null;

  /** @return the short host name of this machine */
  public static synchronized String getLocalNode()
  {
    if (s_sLocalNode == null)
    {
      try
      {
        s_sLocalNode = InetAddress.getLocalHost().getHostName();
      }
      catch (Exception e)
      {
        s_sLocalNode = "localhost";
      }
      int nDot = s_sLocalNode.indexOf('.');
      if (nDot > 0)
        s_sLocalNode = s_sLocalNode.substring(0, nDot);
    }
    return s_sLocalNode;
  }

  /** @return whether the name is this machine by its name (not a name that only stands for it) */
  public static boolean isLocalNode(String sNode)
  {
    if (sNode == null)
      return false;
    String sName = sNode.trim();
    int nDot = sName.indexOf('.');
    if (nDot > 0)
      sName = sName.substring(0, nDot);
    return sName.equalsIgnoreCase(getLocalNode()) || sName.equalsIgnoreCase("localhost");
  }

  /**
   * Tells whether the path is the same storage on all the nodes: true when every node is this
   * machine by name; other nodes are other machines and do not share its disks.
   */
  public static boolean isSharedPath(String sPath, String[] asNodes)
    throws SharedDeviceException, InvalidNodeListException
  {
    return isSharedPath(sPath, asNodes, getLocalNode());
  }

  /** @see #isSharedPath(String, String[]) */
  public static boolean isSharedPath(String sPath, String[] asNodes, String sLocalNode)
    throws SharedDeviceException, InvalidNodeListException
  {
    if (asNodes == null || asNodes.length == 0)
      throw new InvalidNodeListException("Empty node list");
    if (sPath == null || !new File(sPath).exists())
      throw new SharedDeviceException("Path does not exist: " + sPath);
    for (int i = 0; i < asNodes.length; i++)
    {
      if (asNodes[i] == null || asNodes[i].trim().length() == 0)
        throw new InvalidNodeListException("Empty node name in the node list");
      if (!isLocalNode(asNodes[i]) && !asNodes[i].equalsIgnoreCase(sLocalNode))
        return false;
    }
    return true;
  }
}
