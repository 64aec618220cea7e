package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * A session driven through the installer API (OiicAPIInstaller): install, deinstall, clone,
 * add-node or language add-on.
 */
public interface OiicIOUIAPISession
{
  /** @return the summary of what the session does */
  OiicSummaryInformation getSessionSummary();

  /** @return the session handle */
  OiicISession getISession();

  /** @return the root scripts to run after the session */
  OiifmIRootShInfo[] getRootShInfo();

  /** @return the listener told about install progress */
  OiifrProgressActionListener getInstallProgressListener();

  /** @return the listener told about interview progress */
  OiixProgressListener getInterviewProgressListener();

  /** @param listener the listener told about install progress */
  void setInstallProgresListener(OiifrProgressActionListener listener);

  /** @param listener the listener told about interview progress */
  void setInterviewProgressListener(OiixProgressListener listener);

  /** @param oCancelHandler asked what to do when an action fails */
  void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler);

  /** @param oDiskHandler asked for the next disk */
  void addDiskChangeHandler(OiifmDiskChangeHandler oDiskHandler);

  /** @param oRetryHandler asked whether to retry a failed action */
  void addRetryHandler(OiifbIRetry oRetryHandler);

  /** @param oAlertHandler shows alerts */
  void addAlertHandler(OiifmAlertHandler oAlertHandler);

  /** @return the stage location (FROM_LOCATION) */
  String getFromLocation();

  /** Cancels the running operation. */
  void cancelOperation();

  /** Suspends the running operation. */
  void suspend();

  /** Resumes a suspended operation. */
  void resume();

  /** Releases the session. */
  void dispose();
}
