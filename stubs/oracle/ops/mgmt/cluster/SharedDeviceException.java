// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** Failure to tell whether a path is on shared storage. */
public class SharedDeviceException extends Exception
{
  public SharedDeviceException(String sMsg)
  {
    super(sMsg);
  }
}
