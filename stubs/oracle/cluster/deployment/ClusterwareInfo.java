// Stand-in for the clusterware deployment library: a small working replacement of the members this project calls, for this one machine (no clusterware stack runs here).
package oracle.cluster.deployment;

import java.io.File;

import oracle.cluster.install.InstallException;

/** Configuration of a clusterware home; no clusterware is configured on this machine. */
public class ClusterwareInfo
{
  /** @return the name of the cluster configured from the clusterware home */
  public String getClusterName(String sCRSHome) throws InstallException
  {
    throw notConfigured(sCRSHome);
  }

  /** @return whether the database depends on ASM */
  public boolean isDependentOnASM(String sCRSHome, String sDbUniqueName) throws InstallException
  {
    throw notConfigured(sCRSHome);
  }

  /** @return whether the database depends on the ASM instance of the node */
  public boolean isDependentOnASM(String sCRSHome, String sNode, String sDbUniqueName) throws InstallException
  {
    throw notConfigured(sCRSHome);
  }

  private static InstallException notConfigured(String sCRSHome)
  {
    return new InstallException("No cluster is configured from " + sCRSHome
        + (sCRSHome != null && new File(sCRSHome).isDirectory() ? "" : " (no such home)"));
  }
}
