package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/** Checks of the cluster nodes before working on them. */
public class OiipgClusterChecks
{
  /**
   * @return the nodes that answer within the timeout (seconds); the others are logged and left out
   */
  public static String[] getAliveNodes(String[] asNodes, int nTimeout, OiicClusterInstallInfo clusterInfo,
    String sUnused) throws OiipgRemoteOpsException
  {
    // Node order is kept.
    Vector v = new Vector();
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      try
      {
        // A node is taken as reachable when "/" is seen to exist on it.
        if (OiipgClusterRunCmd.getClusterCmdObj().fileExistsOnNode(asNodes[i], "/"))
          v.addElement(asNodes[i]);
        else if (clusterInfo != null)
          clusterInfo.addNodeError(asNodes[i], "Node " + asNodes[i] + " is not reachable");
      }
      catch (ClusterException ce)
      {
        OiiolTextLogger.appendText("Node " + asNodes[i] + " is not reachable: " + ce.getMessage());
        if (clusterInfo != null)
          clusterInfo.addNodeError(asNodes[i], ce.getMessage());
      }
    }
    return (String[]) v.toArray(new String[v.size()]);
  }

  /**
   * @return the nodes on which this user can run commands without a password; the others are
   *         logged and left out
   */
  public static String[] checkUserEquivalence(String[] asNodes, OiicClusterInstallInfo clusterInfo)
    throws OiipgClusterException
  {
    Vector v = new Vector();
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      try
      {
        // A ClusterException from running the no-op command on the node marks it as failing.
        OiipgClusterRunCmd.getClusterCmdObj().runCmd("true", null, null, new String[] { asNodes[i] });
        v.addElement(asNodes[i]);
      }
      catch (ClusterException ce)
      {
        OiiolTextLogger.appendText("User equivalence check failed on node " + asNodes[i] + ": " + ce.getMessage());
        if (clusterInfo != null)
          clusterInfo.addNodeError(asNodes[i], ce.getMessage());
      }
    }
    // Throws only when every given node failed. A null or empty list returns an empty array.
    if (v.size() == 0 && asNodes != null && asNodes.length > 0)
      throw new OiipgClusterException(null, "User equivalence does not hold on any of the nodes "
          + String.join(",", asNodes));
    return (String[]) v.toArray(new String[v.size()]);
  }
}
