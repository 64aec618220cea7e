// Stand-in for the clusterware deployment library: a small working replacement of the members this project calls, for this one machine (no clusterware stack runs here).
package oracle.cluster.scan;

/** Access to the cluster's single client access name; none is configured on this machine. */
public class ScanFactory
{
  private static ScanFactory s_instance = new ScanFactory();

  public static ScanFactory getInstance()
  {
    return s_instance;
  }

  /** @return the configured SCAN */
  public Scan getScan()
  {
    throw new IllegalStateException("No SCAN is configured on this machine");
  }

  /** A configured SCAN. */
  public interface Scan
  {
    String getScanName();
  }
}
