package oracle.sysman.oii.oiic;

import java.io.File;

import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiix.OiixCFOps;

/**
 * The steps after the files of an install are in place: the configuration framework is prepared
 * for the home (OiicConfigInitializeWCCE), the root scripts are asked for, the configuration tools
 * of the top-level aggregate run (page or silent) and the session ends with its status.
 */
public class OiicInstPostActionsPhase implements OiifbWizOperation
{
  private OiicPullSession m_session;
  private OiifbLinearIterator m_iter = null;
  private OiifwAutoConfigWCDE m_autoConfig = null;
  private boolean m_bConfigToolsRan = false;

  /** @param session the install or clone session */
  public OiicInstPostActionsPhase(OiicPullSession session)
  {
    m_session = session;
  }

  public void initialize() throws OiifbEndIterateException
  {
    // Steps run in the order added: configuration framework, root scripts, configuration tools,
    // end of session.
    m_iter = new OiifbLinearIterator(true);
    m_iter.addElement(new OiicConfigInitializeWCCE(m_session));
    OiifbWizOperation rootOps = m_session.getPgActionsPhase().getPrivelegedOps();
    // The root-script step is added only when the actions phase has privileged operations.
    if (rootOps != null)
    {
      m_iter.addElement(rootOps);
    }
    // Kept in a field so doOperation can read afterwards whether the tools were skipped.
    m_autoConfig = new OiifwAutoConfigWCDE(m_session, this);
    m_iter.addElement(m_autoConfig);
    m_iter.addElement(new OiifwInstEndSessionWCDE(m_session.getSessionContext(), this, null, null, false));
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
    {
      return 1;
    }
    // Set before the steps run, so a step that looks the phase up on the session finds it.
    m_session.setInstPostActionsPhase(this);
    int nRet = m_iter.iterate(false);
    // Any result other than TOOLS_SKIPPED counts as run, whatever the outcome of the tools was.
    m_bConfigToolsRan = m_autoConfig.getResult() != OiifbConfigController.TOOLS_SKIPPED;
    // The settings saved for the actions phase are not needed once the session is through it.
    if (m_session.getTargetAreaControl() != null)
    {
      // Reached only when iterate returns normally; an exception leaves both files in place. A
      // failed delete is ignored.
      new File(m_session.getTargetAreaControl().genFileSysLoc("sessionContext.ser")).delete();
      new File(m_session.getTargetAreaControl().genFileSysLoc("sessionPlan.ser")).delete();
    }
    return nRet;
  }

  /** @return true when the configuration tools were run (not skipped) */
  public boolean checkConfigToolsRan()
  {
    return m_bConfigToolsRan;
  }

  /** @return the name of the top-level aggregate configured: the session's top-level component */
  public String getTopLevelAggregateName()
  {
    return OiicBaseApp.getConfigContext().getCurrentTopLevelAggregateName(m_session);
  }

  /** @return the top-level aggregate in the configuration framework session */
  public IAggregate getTopLevelAggregate()
  {
    try
    {
      return OiixCFOps.getAggregate(OiicBaseApp.getConfigContext().getCfwSession(), getTopLevelAggregateName());
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
      // Every failure is logged and turned into null, so callers must handle a null aggregate.
      return null;
    }
  }

  /** @return the type of the configuration actions to run after an install */
  public ActionType getActionType()
  {
    return OiixCFOps.getActionType();
  }

  /**
   * Copies the file of configuration tool commands to the other nodes of the cluster, so the tools
   * can be run again there.
   */
  public void saveConfigToolsXMLToNodes()
  {
    String sFile = OiiolTextLogger.getConfigToolCommandsFileName();
    // Only cluster mode has remote nodes; in any other mode the copy is skipped.
    String[] asNodes = m_session.isClusterMode() ? (String[]) m_session.getSessionVarValue("REMOTE_NODES") : null;
    // Nothing to copy without a written commands file or without other nodes.
    if (sFile == null || asNodes == null || asNodes.length == 0 || !new File(sFile).exists())
    {
      return;
    }
    try
    {
      // The file's own directory is passed as the destination directory on the nodes.
      OiipgClusterOps.transferFileToNodes(asNodes, sFile, new File(sFile).getParent());
    }
    catch (Exception e)
    {
      // A failed copy is only logged; the local session carries on.
      OiiolTextLogger.appendException(e);
    }
  }

  public void dispose()
  {
    if (m_iter != null)
    {
      // The iterator is null when initialize never ran, or when dispose is called twice.
      m_iter.dispose();
      m_iter = null;
    }
  }
}
