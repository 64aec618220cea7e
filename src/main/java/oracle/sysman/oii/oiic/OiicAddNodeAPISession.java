package oracle.sysman.oii.oiic;

import java.util.List;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodePhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwCloneDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterChecksWCCE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * An add-node session driven through the installer API: the home and the new nodes come from the
 * session details (ORACLE_HOME, CLUSTER_NEW_NODES); the preparation runs the cluster checks, opens
 * the home and computes its components, and the operation extends the home to the new nodes.
 */
public class OiicAddNodeAPISession extends OiicAddNodeSession implements OiicIOUIAPISession
{
  private OiicSummaryInformation m_summary = null;
  private OiixProgressListener m_intwListener = null;
  private OiifrProgressActionListener m_installListener = null;
  private OiifmIRootShInfo[] m_rootShInfo = null;

  /**
   * @param installer the API installer running the session
   */
  public OiicAddNodeAPISession(OiicAPIInstaller installer) throws OiifbEndIterateException
  {
    super(null, false);
  }

  /**
   * Runs the checks and the preparation of the add-node steps and builds the summary.
   */
  public void prepareForInstallOperations() throws OiicInstallAPIException, OiicIllegalStateException
  {
    // The steps run in the order they are added: cluster checks, then home access setup, then
    // dependency calculation.
    OiifbLinearIterator iter = new OiifbLinearIterator(true);
    iter.addElement(new OiifwClusterChecksWCCE(m_sessionContext, -1));
    iter.addElement(new OiicInstAccessSetupWCCE(m_sessionContext, -1));
    iter.addElement(new OiifwCloneDepCalcWCCE(m_sessionContext, -1));
    try
    {
      // The summary is built only when every step passes. A failing step leaves m_summary as it
      // was.
      iter.iterate(false);
      m_summary = new OiicAddNodeSummaryInformation(this);
    }
    catch (OiifbEndIterateException e)
    {
      // The localized message of the failed step becomes the message of the API exception.
      throw new OiicInstallAPIException(e.getLocalizedMessage());
    }
    finally
    {
      // The iterator is disposed on success and on failure alike.
      iter.dispose();
    }
  }

  /**
   * Extends the home to the new nodes.
   */
  public void doAddNodeOperation(boolean bBack) throws OiifbEndIterateException
  {
    OiifwAddNodePhaseWCDE phase = new OiifwAddNodePhaseWCDE(m_sessionContext);
    try
    {
      phase.initialize();
      phase.doOperation(bBack);
      // Success is recorded only when the phase returns without throwing. The phase is disposed
      // either way.
      setSuccessfullInstallation(true);
    }
    finally
    {
      phase.dispose();
    }
  }

  public OiicSummaryInformation getSessionSummary()
  {
    return m_summary;
  }

  public OiicISession getISession()
  {
    return this;
  }

  /** @return the root scripts to run on the nodes, as recorded by the root-script step */
  public OiifmIRootShInfo[] getRootShInfo()
  {
    return m_rootShInfo;
  }

  /** @param rootShList the root scripts (OiifmIRootShInfo) to run on the nodes */
  public void setRootSHInfo(List rootShList)
  {
    // A null list gives a null array. Every element must be an OiifmIRootShInfo, or toArray throws
    // ArrayStoreException.
    m_rootShInfo = (rootShList == null) ? null : (OiifmIRootShInfo[]) rootShList.toArray(new OiifmIRootShInfo[rootShList.size()]);
  }

  public OiifrProgressActionListener getInstallProgressListener()
  {
    return m_installListener;
  }

  public OiixProgressListener getInterviewProgressListener()
  {
    return m_intwListener;
  }

  public void setInstallProgresListener(OiifrProgressActionListener listener)
  {
    m_installListener = listener;
    // The listener is also handed to the interface manager. setInterviewProgressListener makes the
    // same call with its own listener.
    OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(listener);
  }

  public void setInterviewProgressListener(OiixProgressListener listener)
  {
    m_intwListener = listener;
    OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(listener);
  }

  /**
   * The cast holds because getInterfaceManager always returns an API manager, creating one when
   * the current manager is not.
   */
  public void addInstallCancelHandler(OiicInstallCancelHandler handler)
  {
    ((OiicAPISessionInterfaceManager) OiicAPISessionInterfaceManager.getInterfaceManager()).setInstallCancelHandler(handler);
  }

  public void addDiskChangeHandler(OiifmDiskChangeHandler handler)
  {
    ((OiicAPISessionInterfaceManager) OiicAPISessionInterfaceManager.getInterfaceManager()).setDiskChangeHandler(handler);
  }

  public void addRetryHandler(OiifbIRetry handler)
  {
    ((OiicAPISessionInterfaceManager) OiicAPISessionInterfaceManager.getInterfaceManager()).setRetryHandler(handler);
  }

  public void addAlertHandler(OiifmAlertHandler handler)
  {
    ((OiicAPISessionInterfaceManager) OiicAPISessionInterfaceManager.getInterfaceManager()).setAlertHandler(handler);
  }

  /** The add-node copy cannot be interrupted; the request is logged. */
  public void cancelOperation()
  {
    // Only a log line is written, and the running operation is not touched.
    OiiolTextLogger.appendText("Cancel requested; the add-node operation runs to its end");
  }

  /** The add-node copy cannot be suspended; the request is logged. */
  public void suspend()
  {
    // As with cancel, the request is only logged. resume does nothing.
    OiiolTextLogger.appendText("Suspend requested; the add-node operation runs to its end");
  }

  public void resume()
  {
  }

  public void dispose()
  {
    super.dispose();
    m_summary = null;
    // The installer's session is disposed only when an API installer handle exists.
    if (OiicAPIInstaller.getHandleToAPIInstaller() != null)
    {
      OiicAPIInstaller.getHandleToAPIInstaller().disposeSession();
    }
  }
}
