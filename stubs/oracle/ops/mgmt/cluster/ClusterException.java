// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** Failure of a cluster operation. */
public class ClusterException extends Exception
{
  public ClusterException(String sMsg)
  {
    super(sMsg);
  }
}
