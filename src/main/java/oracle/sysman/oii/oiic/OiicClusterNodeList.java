package oracle.sysman.oii.oiic;

/**
 * The cluster nodes a session works on.
 */
public interface OiicClusterNodeList
{
  /** @return true when the session has at least one cluster node */
  boolean isClusterMode();

  /** @return all cluster nodes (CLUSTER_NODES) */
  String[] getAllClusterNodes();

  /** @return the cluster nodes other than the local one */
  String[] getAllRemoteNodes();

  /** @return the nodes being added (CLUSTER_NEW_NODES) */
  String[] getNewNodes();
}
