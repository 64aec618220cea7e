package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Central inventory setup on the cluster nodes: which nodes are clean (have no inventory pointer
 * file yet) and whether the pointer files were written by the root script.
 */
public class OiipgClusterInvSetup
{
  private String[] m_asNodesForInvSetup = null;

  /** @return the nodes that have no inventory pointer file with an inventory_loc */
  public static String[] getCleanMachines(String[] asNodes)
  {
    // Node order is kept; null gives an empty array.
    Vector v = new Vector();
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
      if (!hasInventory(asNodes[i]))
        v.addElement(asNodes[i]);
    return (String[]) v.toArray(new String[v.size()]);
  }

  /** @return whether every node has its pointer file now that the root script at sScriptLoc ran */
  public static boolean validateClusterInventorySetup(String sScriptLoc, String[] asNodes)
  {
    // True only when no node is still without a pointer file naming an inventory. A node whose
    // file cannot be fetched counts as without one.
    return getCleanMachines(asNodes).length == 0;
  }

  /** @return whether some of the nodes still lack the inventory setup; those become getNodesForInvSetup() */
  public boolean needInvSetup(String[] asNodes)
  {
    // Kept for getNodesForInvSetup, which returns null before the first call.
    m_asNodesForInvSetup = getCleanMachines(asNodes);
    return m_asNodesForInvSetup.length > 0;
  }

  /** @return the nodes found by needInvSetup */
  public String[] getNodesForInvSetup()
  {
    return m_asNodesForInvSetup;
  }

  /** Checks that the inventory location (or its nearest existing parent) is writable on every node. */
  public static void performInventoryPermissionsTestOnNodes(String sInvLoc, OiicClusterInstallInfo clusterInfo,
    String[] asNodes) throws OiipgRemoteOpsException
  {
    Vector vFailed = new Vector();
    // The path is single-quoted for the remote shell, each ' becoming '\''. Example: /u01/o'ra
    // gives p='/u01/o'\''ra'. dirname walks up to the nearest existing path, so a location not yet
    // created passes when that ancestor is writable.
    String sTest = "p='" + sInvLoc.replace("'", "'\\''") + "'; while [ ! -e \"$p\" ]; do p=`dirname \"$p\"`; done; test -w \"$p\"";
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      try
      {
        OiipgClusterRunCmd.getClusterCmdObj().runCmd(sTest, null, null, new String[] { asNodes[i] });
      }
      catch (ClusterException ce)
      {
        // Every node is tried before failing, so the message lists all failing nodes.
        vFailed.addElement(asNodes[i]);
      }
    }
    if (vFailed.size() > 0)
      throw new OiipgRemoteOpsException("The inventory location " + sInvLoc + " is not writable on " + vFailed);
  }

  /** Whether the node has its own pointer file (the default one, read by runs there without -invPtrLoc). */
  private static boolean hasInventory(String sNode)
  {
    String sPtr = OiipgPropertyLoader.getDefaultUnixPtrFileLoc();
    try
    {
      if (!OiipgClusterOps.fileExistsOnNode(sNode, sPtr))
        return false;
      // The remote file is fetched into a local temp file to be read as properties. The temp file
      // is deleted even when reading fails.
      File fTmp = File.createTempFile("oraInst", ".loc");
      try
      {
        OiipgClusterOps.transferFileFromNode(sNode, sPtr, fTmp.getPath());
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(fTmp))
        {
          props.load(in);
        }
        String sLoc = props.getProperty("inventory_loc");
        // A blank inventory_loc counts as no inventory.
        return sLoc != null && sLoc.trim().length() > 0;
      }
      finally
      {
        fTmp.delete();
      }
    }
    catch (IOException | OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendException(e);
      // A failed check counts as no inventory, so the node is treated as needing setup.
      return false;
    }
  }
}
