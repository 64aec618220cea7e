package oracle.sysman.oii.oiip.oiipg;

import oracle.ops.mgmt.cluster.RemoteFileOperationException;

/** Thrown when a file operation failed on some of the remote nodes. */
public class OiipgRemoteFileOperationException extends Exception
{
  public OiipgRemoteFileOperationException(String sMsg, RemoteFileOperationException cause)
  {
    super(sMsg, cause);
  }

  /** @return the whole message, with the per-node details */
  public String getErrorMessage()
  {
    return getMessage();
  }

  /** @return the whole message, with the per-node details */
  public String getBasicMessage()
  {
    return getMessage();
  }

  /** @return the first line of the message: what failed, without the per-node details */
  public String getBriefMessage()
  {
    // Messages built in OiipgClusterOps put the failed nodes after the first newline, so this
    // returns just what failed. A null message gives null.
    String sMsg = getMessage();
    int nEnd = sMsg == null ? -1 : sMsg.indexOf('\n');
    return nEnd < 0 ? sMsg : sMsg.substring(0, nEnd);
  }
}
