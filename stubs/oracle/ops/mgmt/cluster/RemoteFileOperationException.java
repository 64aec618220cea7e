// Stand-in for the cluster software library: a small working replacement of the members this project calls, for this one machine (the local node only, no network).
package oracle.ops.mgmt.cluster;

/** A file operation that failed on some of the nodes; the others succeeded. */
public class RemoteFileOperationException extends Exception
{
  private String[] m_asFailedNodes;

  public RemoteFileOperationException(String sMsg, String[] asFailedNodes)
  {
    super(sMsg);
    m_asFailedNodes = asFailedNodes;
  }

  /** @return the nodes on which the operation failed */
  public String[] getFailedNodes()
  {
    return m_asFailedNodes;
  }
}
