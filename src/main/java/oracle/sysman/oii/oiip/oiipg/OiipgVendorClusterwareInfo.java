package oracle.sysman.oii.oiip.oiipg;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/** Clusterware information from a vendor's clusterware, read through the cluster software. */
public class OiipgVendorClusterwareInfo extends OiipgClusterwareInfo
{
  private Boolean m_obCluster = null;

  /** @return whether the vendor clusterware puts this node in a cluster of more than one node */
  public boolean isCluster()
  {
    // Computed once and cached, failure included: a ClusterInfoException counts as no cluster and
    // is not retried on later calls.
    if (m_obCluster == null)
    {
      boolean bCluster = false;
      try
      {
        bCluster = !ClusterInfo.isLocalOnly(new Version());
        // Node names are read only for a cluster; a local-only node leaves the inherited fields as
        // they were.
        if (bCluster)
        {
          ClusterInfo cInfo = new ClusterInfo(null);
          m_nodeNames = cInfo.getNodeNames();
          m_localNodeName = cInfo.getLocalNodeName();
        }
      }
      catch (ClusterInfoException e)
      {
        OiiolTextLogger.appendException(e);
        bCluster = false;
      }
      m_obCluster = Boolean.valueOf(bCluster);
    }
    return m_obCluster.booleanValue();
  }

  /** @return null: vendor clusterware has no clusterware home of this product */
  protected String getClusterwareLocation()
  {
    return null;
  }

  /**
   * Returns null, after logging, when the cluster software cannot resolve the node;
   * getVirtualHostName behaves the same.
   */
  String getPrivateNodeName(String sNodeName)
  {
    try
    {
      return ClusterInfo.getPrivateNodeName(sNodeName);
    }
    catch (ClusterInfoException e)
    {
      OiiolTextLogger.appendException(e);
      return null;
    }
  }

  String getVirtualHostName(String sNodeName)
  {
    try
    {
      return new ClusterInfo(null).getNodeVIP(sNodeName);
    }
    catch (ClusterInfoException e)
    {
      OiiolTextLogger.appendException(e);
      return null;
    }
  }
}
