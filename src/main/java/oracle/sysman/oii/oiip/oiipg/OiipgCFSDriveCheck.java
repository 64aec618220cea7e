package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicClusterNode;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Tells whether paths are on a cluster file system, i.e. the same storage on all the nodes of the
 * session's cluster. Answers are kept per directory until dispose().
 */
public class OiipgCFSDriveCheck
{
  /**
   * One shared checker. dispose drops it together with its cached answers.
   */
  private static OiipgCFSDriveCheck s_checker = null;
  private Hashtable m_htResults = new Hashtable();

  /** @return the checker of this session */
  public static synchronized OiipgCFSDriveCheck getCFSDriveChecker()
  {
    if (s_checker == null)
      s_checker = new OiipgCFSDriveCheck();
    return s_checker;
  }

  /** Drops the checker and its kept answers. */
  public static synchronized void dispose()
  {
    s_checker = null;
  }

  /** @return whether the path is shared by all the nodes of the session's cluster */
  public boolean isDriveOnCFS(String sPath)
  {
    if (sPath == null)
      return false;
    File f = new File(sPath).getAbsoluteFile();
    // A path not yet created is judged by its nearest existing directory. For example,
    // /u01/app/new gives /u01/app when only that exists.
    while (f != null && !f.isDirectory())
      f = f.getParentFile();
    // No ancestor is a directory.
    if (f == null)
      return false;
    // Answers are cached per directory, including false answers caused by errors.
    Boolean bResult = (Boolean) m_htResults.get(f.getPath());
    if (bResult == null)
    {
      // The node list is read only on the first check of each directory.
      Vector vNodes = OiicClusterInstallInfo.getClusterInstallInfo().getClusterNodes();
      String[] asNodes = new String[vNodes == null ? 0 : vNodes.size()];
      for (int i = 0; i < asNodes.length; i++)
        asNodes[i] = ((OiicClusterNode) vNodes.elementAt(i)).getName();
      bResult = Boolean.valueOf(isDriveOnCFS(asNodes, Cluster.getLocalNode(), f.getPath()));
      m_htResults.put(f.getPath(), bResult);
    }
    return bResult.booleanValue();
  }

  /** @return whether the path is shared by the nodes; false for fewer than two nodes or on error */
  public static boolean isDriveOnCFS(String[] asNodes, String sLocalNode, String sPath)
  {
    // A single node, or none, never counts as shared.
    if (asNodes == null || asNodes.length < 2)
      return false;
    try
    {
      return Cluster.isSharedPath(sPath, asNodes, sLocalNode);
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
      return false;
    }
  }
}
