// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/**
 * Registry and service operations on Windows cluster nodes. This machine has no Windows registry
 * or services, so the object cannot be created here.
 */
public class ClusterWindows
{
  public ClusterWindows() throws ClusterException
  {
    throw na();
  }

  private static ClusterException na()
  {
    return new ClusterException("Windows registry and services are not available on this machine");
  }

  public void createRegKeyOnNodes(String sKey, String sSubKey, String[] asNodes) throws ClusterException { throw na(); }
  public void deleteRegKeyOnNodes(String sKey, String sSubKey, String[] asNodes) throws ClusterException { throw na(); }
  public void deleteRegRecursiveOnNodes(String sKey, String[] asNodes) throws ClusterException { throw na(); }
  public boolean regKeyExistsOnNodes(String sKey, String[] asNodes) throws ClusterException { throw na(); }
  public void setRegValueOnNodes(String sKey, String sValue, String sData, String[] asNodes) throws ClusterException { throw na(); }
  public void setRegValueOnNodes(String sKey, String sValue, String sData, boolean bExpand, String[] asNodes) throws ClusterException { throw na(); }
  public void setRegValueOnNodes(String sKey, String sValue, Integer nData, String[] asNodes) throws ClusterException { throw na(); }
  public void setRegValueOnNodes(String sKey, String sValue, String[] asData, String[] asNodes) throws ClusterException { throw na(); }
  public void deleteRegValueOnNodes(String sKey, String sValue, String[] asNodes) throws ClusterException { throw na(); }
  public String[] getRegSubKey(String sKey, String sNode) throws ClusterException { throw na(); }
  public String getRegStringDataOnNode(String sKey, String sValue, String sNode) throws ClusterException { throw na(); }
  public Integer getRegIntegerDataOnNode(String sKey, String sValue, String sNode) throws ClusterException { throw na(); }
  public String[] getRegStringArrayDataOnNode(String sKey, String sValue, String sNode) throws ClusterException { throw na(); }
  public boolean deleteServiceOnNode(String sService, String sNode) throws ClusterException { throw na(); }
  public boolean stopServiceOnNode(String sService, String sNode) throws ClusterException { throw na(); }
  public boolean startServiceOnNode(String sService, String sNode) throws ClusterException { throw na(); }
  public boolean startServiceOnNodes(String sService, String[] asNodes) throws ClusterException { throw na(); }
  public boolean stopServiceOnNodes(String sService, String[] asNodes) throws ClusterException { throw na(); }
  public boolean deleteServiceOnNodes(String sService, String[] asNodes) throws ClusterException { throw na(); }
  public boolean createServiceOnNodes(String sService, String sBinary, int nType, String[] asNodes) throws ClusterException { throw na(); }
  public boolean createServiceOnNode(String sService, String sBinary, int nType, String sNode) throws ClusterException { throw na(); }
  public boolean checkServiceRunningOnNode(String sService, String sNode) throws ClusterException { throw na(); }
  public void rebootNode(String[] asNodes, String sSrcLoc) throws ClusterException, RemoteFileOperationException { throw na(); }
  public void registerOCX(String[] asNodes, String sOcx, String sDir, boolean bFlag, String sSrcLoc) throws ClusterException, RemoteFileOperationException { throw na(); }
  public void updateEnv(String[] asNodes, String sSrcLoc) throws ClusterException, RemoteFileOperationException { throw na(); }
  public void setPermissions(String[] asNodes, String sPath, boolean bAdmin) throws ClusterException, RemoteFileOperationException { throw na(); }
}
