// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** Failure to read cluster information. */
public class ClusterInfoException extends Exception
{
  public ClusterInfoException(String sMsg)
  {
    super(sMsg);
  }
}
