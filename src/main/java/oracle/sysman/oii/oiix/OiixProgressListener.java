package oracle.sysman.oii.oiix;

/** Receives the progress of a long operation: a total of units, units done, and status text. */
public interface OiixProgressListener
{
  /**
   * Sets the title shown for the operation.
   */
  public void setTitle(String sTitle);

  /**
   * Sets the text describing the current step.
   */
  public void setStatus(String sStatus);

  /** Sets the number of units the whole operation has. */
  public void setTotalBytes(long lTotal);

  /** Adds units done. */
  public void addBytes(long lBytes);

  /** The operation is complete. */
  public void onDoneProgress();
}
