package oracle.sysman.oii.oiif.oiifr;

import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Progress of an install, deinstall or clone as the actions phase reports it: phases
 * (OiifrProgressPhases flags) starting and ending, the component at work, suspension by the user.
 */
public interface OiifrProgressActionListener extends OiixProgressListener
{
  public void setStatus(String sStatus);

  public void addPercentage(int nPercent);

  /**
   * nPhase is an OiifrProgressPhases flag. OiifwInstallPhaseWCCE.runPhase passes the same flag to
   * onDonePhase, but only when the phase ends without an exception.
   */
  public void onStartPhase(int nPhase);

  public void onDonePhase(int nPhase);

  public void onStartDeinstall();

  public void onDoneDeinstall();

  public void onCurrentComponent(String sComponent);

  /**
   * Tells whether the configuration tools now running are the installer's own (OUICA).
   */
  public void setOUICA(boolean bOUICA);

  public void onSuspend();

  public void onResume();
}
