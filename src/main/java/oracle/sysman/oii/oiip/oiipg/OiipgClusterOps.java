package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/** File and directory operations on cluster nodes, done through the cluster software. */
public class OiipgClusterOps
{
  private static final String RES = "oracle.sysman.oii.oiir.OiirRuntimeRes";

  /**
   * Looked up on every call; nothing in this class keeps the cluster command object.
   */
  private static ClusterCmd cmd()
  {
    return OiipgClusterRunCmd.getClusterCmdObj();
  }

  /** Throws the message of the id, formatted with the arguments, keeping the cluster error. */
  public static void throwRemoteOpsException(String sMsgId, Object[] args, ClusterException ce)
    throws OiipgRemoteOpsException
  {
    throw new OiipgRemoteOpsException(sMsgId, OiixResourceBundle.getString(RES, sMsgId, args), ce);
  }

  /**
   * Builds the message of a partly failed file operation: the formatted message of the id followed
   * by the failed nodes. The nodes that succeeded are added to vNodesOK when it is given.
   */
  public static String constructOiipgRemoteFileOperationException(String sMsgId, String[] args,
    RemoteFileOperationException rfoe, String[] asNodes, Vector vNodesOK)
  {
    // When the cluster layer names no failed nodes, every requested node counts as failed, so none
    // is added to vNodesOK.
    String[] asFailed = rfoe.getFailedNodes() == null ? asNodes : rfoe.getFailedNodes();
    // Nothing is collected when vNodesOK or asNodes is null.
    for (int i = 0; vNodesOK != null && asNodes != null && i < asNodes.length; i++)
    {
      boolean bFailed = false;
      // Node names compare without case, so a node reported in other case still counts as failed.
      for (int j = 0; j < asFailed.length; j++)
        bFailed |= asNodes[i].equalsIgnoreCase(asFailed[j]);
      if (!bFailed)
        vNodesOK.addElement(asNodes[i]);
    }
    // Format is the formatted text, a newline, then the failed nodes joined by commas, e.g.
    // "text\nnode1,node2"; getBriefMessage keeps only the part before the newline.
    return OiixResourceBundle.getString(RES, sMsgId, args) + "\n"
        + OiixFunctionOps.implodeList(asFailed, ",");
  }

  /** Throws the exception built by constructOiipgRemoteFileOperationException. */
  public static void throwOiipgRemoteFileOperationException(String sMsgId, String[] args,
    RemoteFileOperationException rfoe, String[] asNodes, Vector vNodesOK) throws OiipgRemoteFileOperationException
  {
    throw new OiipgRemoteFileOperationException(
        constructOiipgRemoteFileOperationException(sMsgId, args, rfoe, asNodes, vNodesOK), rfoe);
  }

  /**
   * Carries only the cluster error's text and no error id, so getErrorMessage returns it without a
   * prefix.
   */
  private static OiipgRemoteOpsException fail(ClusterException ce)
  {
    return new OiipgRemoteOpsException(ce.getMessage());
  }

  /**
   * The first line names what failed and the cluster message; the second lists the failed nodes,
   * or all the given nodes when none are reported.
   */
  private static OiipgRemoteFileOperationException fail(String sWhat, String[] asNodes, RemoteFileOperationException rfoe)
  {
    return new OiipgRemoteFileOperationException(sWhat + ": " + rfoe.getMessage() + "\n"
        + OiixFunctionOps.implodeList(rfoe.getFailedNodes() == null ? asNodes : rfoe.getFailedNodes(), ","), rfoe);
  }

  public static boolean fileExistsOnNode(String sNode, String sPath) throws OiipgRemoteOpsException
  {
    try
    {
      return cmd().fileExistsOnNode(sNode, sPath);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /** @return the names in the directory on the node */
  public static String[] listDirectory(String sNode, String sDir) throws OiipgRemoteOpsException
  {
    try
    {
      return cmd().listDirOnNode(sNode, sDir);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /** @return free space of the volume on the node, in kilobytes of 1000 bytes */
  public static long getFreeSpaceOnNode(String sNode, String sVolume) throws OiipgRemoteOpsException
  {
    try
    {
      // Integer division truncates: 2,500,999 gives 2500.
      return cmd().getFreeSpaceOnNode(sNode, sVolume) / 1000L;
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /**
   * Per-node failures come back folded into OiipgRemoteOpsException here; createDirOnNode lets
   * OiipgRemoteFileOperationException through instead.
   */
  public static void createDirInNode(String sNode, String sDir) throws OiipgRemoteOpsException
  {
    try
    {
      createDirOnNodeWithPermission(sNode, sDir, null);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      throw new OiipgRemoteOpsException(e.getMessage());
    }
  }

  public static void createDirOnNode(String sNode, String sDir)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    createDirOnNodeWithPermission(sNode, sDir, null);
  }

  /** Creates the directory on the node with the octal mode (e.g. "750"). */
  public static void createDirOnNodeWithPermission(String sNode, String sDir, String sMode)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    try
    {
      cmd().createDirOnNodes(new String[] { sNode }, sDir, sMode);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
    catch (RemoteFileOperationException rfoe)
    {
      throw fail(sDir, new String[] { sNode }, rfoe);
    }
  }

  /** Removes the empty directory from the node. */
  public static void removeDirFromNode(String sNode, String sDir) throws OiipgRemoteOpsException
  {
    try
    {
      // false keeps the contents; removeDirectoryFromNode passes true to remove them.
      cmd().removeDirFromNodes(new String[] { sNode }, sDir, false);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /** Removes the directory with its contents from the node; the scratch path is where the removal is staged. */
  public static void removeDirectoryFromNode(String sNode, String sDir, String sScratchPath)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    try
    {
      cmd().removeDirFromNodes(new String[] { sNode }, sDir, true);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /** Copies the local file to the destination path on the node. */
  public static void transferFileToNode(String sSrc, String sNode, String sDest) throws OiipgRemoteOpsException
  {
    toOne(sNode, sSrc, sDest);
  }

  /** Copies the local file to the node. */
  public static void copyFileToNode(String sSrc, String sNode, String sDest) throws OiipgRemoteOpsException
  {
    toOne(sNode, sSrc, sDest);
  }

  /** Copies the local file to the destination path, or into the destination directory, on the nodes. */
  public static void transferFileToNodes(String[] asNodes, String sSrc, String sDest)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    // No nodes is a no-op, not an error.
    if (asNodes == null || asNodes.length == 0)
      return;
    try
    {
      cmd().transferFileToNodes(asNodes, sSrc, sDest);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
    catch (RemoteFileOperationException rfoe)
    {
      throw fail(sSrc, asNodes, rfoe);
    }
  }

  /** Copies the node's file to the local destination path. */
  public static void transferFileFromNode(String sNode, String sSrc, String sDest) throws OiipgRemoteOpsException
  {
    try
    {
      cmd().transferFileFromNode(sNode, sSrc, sDest);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /** Copies the log file of this run (if it has one) to the same path on the node that started it. */
  public static void copyLogsToCallingNode(String sCallingNode, String sLogFile) throws OiipgRemoteOpsException
  {
    // Without a log file there is nothing to copy; the same path is used on both ends.
    if (sLogFile != null)
      toOne(sCallingNode, sLogFile, sLogFile);
  }

  /**
   * Single-node copy; a per-node failure is turned into OiipgRemoteOpsException with the whole
   * message, node list included.
   */
  private static void toOne(String sNode, String sSrc, String sDest) throws OiipgRemoteOpsException
  {
    try
    {
      transferFileToNodes(new String[] { sNode }, sSrc, sDest);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      throw new OiipgRemoteOpsException(e.getMessage());
    }
  }

  /** Copies the directory to the same path on the nodes, leaving out the paths listed in the exclude file. */
  public static void transferDirToNodes(String[] asNodes, String sDir, String sExcludeFile)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    if (asNodes == null || asNodes.length == 0)
      return;
    try
    {
      cmd().transferDirToNodes(asNodes, sDir, sExcludeFile);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
    catch (RemoteFileOperationException rfoe)
    {
      throw fail(sDir, asNodes, rfoe);
    }
  }

  /** Creates on the nodes the directories listed (one path a line) in the list file. */
  public static void transferListedDirsToNodes(String[] asNodes, String sHome, String sDirListFile, String sExcludeFile)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    // The whole list is read before any directory is made, so an unreadable list creates nothing.
    // Directories are made in list order and the first failure stops the rest.
    String[] asDirs = readList(sDirListFile);
    try
    {
      for (int i = 0; i < asDirs.length; i++)
        cmd().createDirOnNodes(asNodes, asDirs[i], null);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
    catch (RemoteFileOperationException rfoe)
    {
      // The failure is reported against the list file, not the single directory.
      throw fail(sDirListFile, asNodes, rfoe);
    }
  }

  /** Copies to the same paths on the nodes the files listed in the list file. */
  public static void transferListedFilesToNodes(String[] asNodes, String sHome, String sCopyListFile)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    String[] asFiles = readList(sCopyListFile);
    // Each file goes to the same path on the nodes; the first failure stops the remaining files.
    for (int i = 0; i < asFiles.length; i++)
      transferFileToNodes(asNodes, asFiles[i], asFiles[i]);
  }

  /** Removes from the nodes the files listed in the list file. */
  public static void removeListedFilesFromNodes(String[] asNodes, String sRmListFile)
    throws OiipgRemoveListedFilesException
  {
    String[] asFiles;
    StringBuffer sbFailed = new StringBuffer();
    try
    {
      asFiles = readList(sRmListFile);
    }
    catch (OiipgRemoteOpsException e)
    {
      throw new OiipgRemoveListedFilesException(e.getMessage(), sRmListFile);
    }
    // Unlike the other list operations, a cluster error does not stop the loop: every file is
    // tried and the messages are collected one per line.
    for (int i = 0; i < asFiles.length; i++)
    {
      try
      {
        cmd().removeFileFromNodes(asNodes, asFiles[i]);
      }
      catch (ClusterException ce)
      {
        sbFailed.append(ce.getMessage()).append('\n');
      }
    }
    // Thrown only after every file was tried; the collected errors become the brief message.
    if (sbFailed.length() > 0)
      throw new OiipgRemoveListedFilesException("Files listed in " + sRmListFile + " could not be removed from "
          + OiixFunctionOps.implodeList(asNodes, ","), sbFailed.toString());
  }

  /** Removes from the nodes, with their contents, the directories listed in the list file. */
  public static void removeListedDirsFromNodes(String[] asNodes, String sRmdirListFile)
    throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
  {
    String[] asDirs = readList(sRmdirListFile);
    try
    {
      // Directories go with their contents, in list order; the first cluster error stops the rest.
      for (int i = 0; i < asDirs.length; i++)
        cmd().removeDirFromNodes(asNodes, asDirs[i], true);
    }
    catch (ClusterException ce)
    {
      throw fail(ce);
    }
  }

  /**
   * Returns the non-blank lines, trimmed, in file order; an empty file gives an empty array. A
   * read failure is logged, then reported as OiipgRemoteOpsException.
   */
  private static String[] readList(String sListFile) throws OiipgRemoteOpsException
  {
    Vector v = new Vector();
    try (BufferedReader in = new BufferedReader(new FileReader(sListFile)))
    {
      String s;
      while ((s = in.readLine()) != null)
        if (s.trim().length() > 0)
          v.addElement(s.trim());
    }
    catch (IOException e)
    {
      OiiolTextLogger.appendException(e);
      throw new OiipgRemoteOpsException(e.getMessage());
    }
    return (String[]) v.toArray(new String[v.size()]);
  }
}
