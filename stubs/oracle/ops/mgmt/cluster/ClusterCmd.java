// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (no network): a command or file change runs here only for this machine's node, and one for another node is taken as sent to it.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Commands and file operations on cluster nodes. A command or file change for a node that is this
 * machine (Cluster.isLocalNode) runs here; one for any other node is taken as sent to that
 * machine, without running it here (printed under oracle.srvm.trace). Files of a node are read at
 * the same path here, and a transfer to this machine's same path has nothing to copy.
 */
public class ClusterCmd
{
  /** The stand-in never consults a clusterware stack, so both modes run the same way. */
  private static boolean s_bDeconfigNonClusterMode = false;

  /** Runs the following commands without relying on clusterware membership. */
  public static void setDeconfigNonClusterMode(boolean bMode)
  {
    s_bDeconfigNonClusterMode = bMode;
  }

  /** Runs the command line (with the extra arguments and "NAME=value" environment) on each node. */
  public void runCmd(String sCmd, String[] asArgs, String[] asEnv, String[] asNodes) throws ClusterException
  {
    StringBuilder sb = new StringBuilder(sCmd);
    for (int i = 0; asArgs != null && i < asArgs.length; i++)
      sb.append(' ').append(asArgs[i]);
    if (Boolean.getBoolean("oracle.srvm.trace"))
      System.err.println("[srvm] runCmd " + sb + " on " + String.join(",", asNodes));
    for (int i = 0; i < asNodes.length; i++)
    {
      if (!Cluster.isLocalNode(asNodes[i]))
        continue;
      ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", sb.toString()).redirectErrorStream(true);
      Map<String, String> env = pb.environment();
      for (int j = 0; asEnv != null && j < asEnv.length; j++)
      {
        int nEq = asEnv[j].indexOf('=');
        if (nEq > 0)
          env.put(asEnv[j].substring(0, nEq), asEnv[j].substring(nEq + 1));
      }
      try
      {
        Process p = pb.start();
        InputStream in = p.getInputStream();
        String sOut = new String(in.readAllBytes());
        int nRet = p.waitFor();
        if (nRet != 0)
          throw new ClusterException("Command failed on node " + asNodes[i] + " with status " + nRet + ": " + sOut);
      }
      catch (IOException | InterruptedException e)
      {
        throw new ClusterException("Command could not run on node " + asNodes[i] + ": " + e.getMessage());
      }
    }
  }

  public boolean fileExistsOnNode(String sNode, String sPath) throws ClusterException
  {
    return new File(sPath).exists();
  }

  /** @return the names in the directory on the node */
  public String[] listDirOnNode(String sNode, String sDir) throws ClusterException
  {
    String[] as = new File(sDir).list();
    if (as == null)
      throw new ClusterException("Cannot list " + sDir + " on node " + sNode);
    return as;
  }

  /** @return free bytes on the volume holding the path on the node */
  public long getFreeSpaceOnNode(String sNode, String sPath) throws ClusterException
  {
    File f = new File(sPath);
    while (f != null && !f.exists())
      f = f.getParentFile();
    if (f == null)
      throw new ClusterException("No volume for " + sPath + " on node " + sNode);
    return f.getUsableSpace();
  }

  /** Creates the directory (and parents) on the nodes, with the octal mode if one is given. */
  public void createDirOnNodes(String[] asNodes, String sDir, String sMode)
    throws ClusterException, RemoteFileOperationException
  {
    if (!isHere("createDir " + sDir, asNodes))
      return;
    File f = new File(sDir);
    if (!f.isDirectory() && !f.mkdirs())
      throw new RemoteFileOperationException("Cannot create " + sDir, asNodes);
    if (sMode != null && sMode.length() > 0)
    {
      int n = Integer.parseInt(sMode, 8);
      f.setReadable((n & 0044) != 0, false);
      f.setWritable((n & 0022) != 0, false);
      f.setExecutable((n & 0011) != 0, false);
      f.setReadable((n & 0400) != 0, true);
      f.setWritable((n & 0200) != 0, true);
      f.setExecutable((n & 0100) != 0, true);
    }
  }

  /** Removes the directory from the nodes: with its contents if recursive, else only if empty. */
  public void removeDirFromNodes(String[] asNodes, String sDir, boolean bRecursive) throws ClusterException
  {
    Path p = new File(sDir).toPath();
    if (!isHere("removeDir " + sDir, asNodes) || !Files.exists(p))
      return;
    try
    {
      if (!bRecursive)
      {
        Files.delete(p);
        return;
      }
      try (Stream<Path> s = Files.walk(p))
      {
        for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator)
          Files.delete(q);
      }
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot remove " + sDir + ": " + e);
    }
  }

  /** Removes the file from the nodes. */
  public void removeFileFromNodes(String[] asNodes, String sPath) throws ClusterException
  {
    File f = new File(sPath);
    if (isHere("removeFile " + sPath, asNodes) && f.exists() && !f.delete())
      throw new ClusterException("Cannot remove " + sPath);
  }

  /** Copies the local file to the destination path (or into the destination directory) on the nodes. */
  public void transferFileToNodes(String[] asNodes, String sSrc, String sDest)
    throws ClusterException, RemoteFileOperationException
  {
    if (!isHere("transferFile " + sSrc + " to " + sDest, asNodes))
      return;
    File fDest = new File(sDest);
    if (fDest.isDirectory())
      fDest = new File(fDest, new File(sSrc).getName());
    try
    {
      copy(new File(sSrc), fDest);
    }
    catch (IOException e)
    {
      throw new RemoteFileOperationException("Cannot copy " + sSrc + " to " + fDest + ": " + e, asNodes);
    }
  }

  /** Copies the file of the node to the local destination path. */
  public void transferFileFromNode(String sNode, String sSrc, String sDest) throws ClusterException
  {
    try
    {
      copy(new File(sSrc), new File(sDest));
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot copy " + sSrc + " from node " + sNode + ": " + e);
    }
  }

  /**
   * Makes the local directory present at the same path on the nodes, leaving out the paths listed
   * in the exclude file. On this machine the nodes' path is the local directory itself; for other
   * nodes the transfer is taken as sent.
   */
  public void transferDirToNodes(String[] asNodes, String sDir, String sExcludeFile)
    throws ClusterException, RemoteFileOperationException
  {
    if (sDir == null || !new File(sDir).isDirectory())
      throw new RemoteFileOperationException("Directory does not exist: " + sDir, asNodes);
    isHere("transferDir " + sDir, asNodes);
  }

  /** @return whether a node is this machine; when none is, the operation is taken as sent to them */
  private static boolean isHere(String sOp, String[] asNodes)
  {
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
      if (Cluster.isLocalNode(asNodes[i]))
        return true;
    if (Boolean.getBoolean("oracle.srvm.trace"))
      System.err.println("[srvm] " + sOp + " on " + String.join(",", asNodes));
    return false;
  }

  private static void copy(File fSrc, File fDest) throws IOException
  {
    if (fDest.exists() && fSrc.getCanonicalFile().equals(fDest.getCanonicalFile()))
      return;
    if (fDest.getParentFile() != null)
      fDest.getParentFile().mkdirs();
    Files.copy(fSrc.toPath(), fDest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
  }
}
