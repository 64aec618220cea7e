// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** Release of the cluster software whose rules a query follows; the stand-in has one release. */
public class Version
{
  public Version()
  {
  }
}
