/*
 * Runs a node addition as a fixed chain in a linear iterator: cluster copy, inventory save,
 * writing the add-node root script, then the post-install phase. initialize must come before
 * doOperation, since it builds the chain and registers the post-actions phase with the session.
 * doOperation then sets up the progress display for the four add-node phases and runs the chain
 * forward.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgAddNodeInstantiate;

/**
 * The work of a node addition: copies the home to the new nodes, records them in the
 * inventories, writes the add-node root script and then runs the session's post-install phase
 * (root scripts, configuration, end page). Going back is not possible once it has started.
 */
public class OiifwAddNodePhaseWCDE implements OiifbWizOperation
{
  private OiicSessionContext m_ctx;
  private OiifbLinearIterator m_iter;

  public OiifwAddNodePhaseWCDE(OiicSessionContext ctx)
  {
    m_ctx = ctx;
  }

  public void initialize() throws OiifbEndIterateException
  {
    final OiicPullSession session = m_ctx.getSession();
    m_iter = new OiifbLinearIterator(true);
    m_iter.addElement(new OiifwClusterCopyWCCE(m_ctx, -1, false));
    m_iter.addElement(new OiifwClusterSaveInventoryWCCE(session, -1));
    m_iter.addElement(new OiifbWizOperation()
    {
      public void initialize()
      {
      }

      public int doOperation(boolean bBack)
      {
        OiiolTextLogger.appendText("Writing the add-node root script " + OiipgAddNodeInstantiate.getAddNodeScript());
        // Ignores the direction flag and returns 0 once the script is written.
        new OiipgAddNodeInstantiate().instantiate(session);
        return 0;
      }

      public void dispose()
      {
      }
    });
    OiicInstPostActionsPhase postPhase = new OiicInstPostActionsPhase(session);
    // Registered on the session before the chain runs, so the session holds the same phase object
    // the chain will run.
    session.setInstPostActionsPhase(postPhase);
    m_iter.addElement(postPhase);
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // A backward pass returns 1 without running or undoing any step.
    if (bBack)
      return 1;
    OiicSessionInterfaceManager.getInterfaceManager().setupInstallProgress(null,
        OiifrProgressPhases.ADD_NODE_COPY | OiifrProgressPhases.ADD_NODE_SAVE_INV
        | OiifrProgressPhases.ADD_NODE_INSTANTIATE | OiifrProgressPhases.ADD_NODE_ROOT_SH,
        OiifrProgressPhases.ADD_NODE_ROOT_SH);
    // The iterator's result becomes this operation's result.
    return m_iter.iterate(false);
  }

  public void dispose()
  {
    // A null iterator is tolerated, so dispose may run even if initialize never did.
    if (m_iter != null)
      m_iter.dispose();
    m_iter = null;
    m_ctx = null;
  }
}
