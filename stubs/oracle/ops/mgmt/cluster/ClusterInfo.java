// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/**
 * Cluster membership as seen from a clusterware home: this machine is the only member, and no
 * clusterware stack runs here, so versions, VIPs and private names are not known.
 */
public class ClusterInfo
{
  private String m_sCRSHome;

  public ClusterInfo(String sCRSHome) throws ClusterInfoException
  {
    m_sCRSHome = sCRSHome;
  }

  /** @return whether only the local node is in the cluster */
  public static boolean isLocalOnly(Version version) throws ClusterInfoException
  {
    return new ClusterInfo(null).getNodeNames().length <= 1;
  }

  /** @return the member nodes */
  public String[] getNodeNames() throws ClusterInfoException
  {
    return new String[] { Cluster.getLocalNode() };
  }

  /** @return the node this runs on */
  public String getLocalNodeName() throws ClusterInfoException
  {
    return Cluster.getLocalNode();
  }

  public String getCRSActiveVersionString() throws ClusterInfoException
  {
    throw notRunning();
  }

  public String getCRSSoftwareVersionString(String sNode) throws ClusterInfoException
  {
    throw notRunning();
  }

  public String getNodeVIP(String sNode) throws ClusterInfoException
  {
    throw notRunning();
  }

  public String getOraclePrivateName(String sNode) throws ClusterInfoException
  {
    throw notRunning();
  }

  /** @return the private name the vendor clusterware gives the node */
  public static String getPrivateNodeName(String sNode) throws ClusterInfoException
  {
    throw new ClusterInfoException("No vendor clusterware on this machine");
  }

  private ClusterInfoException notRunning()
  {
    return new ClusterInfoException("Clusterware stack of " + m_sCRSHome + " is not running on this machine");
  }
}
