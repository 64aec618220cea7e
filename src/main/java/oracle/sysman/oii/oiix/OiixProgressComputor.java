package oracle.sysman.oii.oiix;

/** Computes when progress of an operation of unknown length should advance by one unit. */
public interface OiixProgressComputor
{
  /** Returns the milliseconds to wait before the next unit of progress. */
  public long getNextInterval();
}
