// Stand-in for the clusterware deployment library: a small working replacement of the members this project calls.
package oracle.cluster.install;

/** Failure of a clusterware deployment query. */
public class InstallException extends Exception
{
  public InstallException(String sMsg)
  {
    super(sMsg);
  }
}
