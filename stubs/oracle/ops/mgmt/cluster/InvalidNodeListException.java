// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** A node list that is empty or names an unknown node. */
public class InvalidNodeListException extends Exception
{
  public InvalidNodeListException(String sMsg)
  {
    super(sMsg);
  }
}
