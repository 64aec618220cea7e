package oracle.sysman.oii.oiii;

/** Told how the installation of an add-on proceeds: its current step and percentage done. */
public interface OiiiIAddOnProgressListener
{
  /** Sets the current step: 0 extracting, 1 extracted, 2 attaching, 3 attached, 4 recording dependencies. */
  void setStatus(int nStatus);

  /**
   * Percentage of the whole add-on installation done so far.
   */
  void setPercentageDone(int nPercent);
}
