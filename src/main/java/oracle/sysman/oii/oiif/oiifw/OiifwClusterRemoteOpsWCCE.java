/*
 * On the way forward, creates the registry key named by ORACLE_HOME_KEY under HKEY_LOCAL_MACHINE
 * on each node in REMOTE_NODES. It then sets the key's ORACLE_HOME and ORACLE_HOME_NAME values
 * from the session context, which is taken from the actions phase at construction. The key is
 * created before the values are written into it.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;

/**
 * On Windows clusters: writes the home's registry key (ORACLE_HOME, ORACLE_HOME_NAME) on the
 * remote nodes (REMOTE_NODES). A node that cannot be updated is reported in the log.
 */
public class OiifwClusterRemoteOpsWCCE implements OiifbWizOperation
{
  private OiicSessionContext m_ctx;

  public OiifwClusterRemoteOpsWCCE(OiifwActionsPhaseWCDE actionsPhase)
  {
    m_ctx = actionsPhase.getInstallSession().getSessionContext();
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    String[] asNodes = (String[])m_ctx.getVarValue("REMOTE_NODES");
    String sHomeKey = (String)m_ctx.getVarValue("ORACLE_HOME_KEY");
    // With no remote nodes or no key name there is nothing to write, and the step passes.
    if (asNodes == null || asNodes.length == 0 || sHomeKey == null)
      return 0;
    try
    {
      OiipwClusterWindowsOps.registryCreateKey(OiipgBootstrap.HKEY_LOCAL_MACHINE, sHomeKey, asNodes);
      OiipwClusterWindowsOps.registrySetValue(OiipgBootstrap.HKEY_LOCAL_MACHINE, sHomeKey, "ORACLE_HOME",
                                              (String)m_ctx.getVarValue("ORACLE_HOME"), asNodes);
      OiipwClusterWindowsOps.registrySetValue(OiipgBootstrap.HKEY_LOCAL_MACHINE, sHomeKey, "ORACLE_HOME_NAME",
                                              (String)m_ctx.getVarValue("ORACLE_HOME_NAME"), asNodes);
    }
    catch (OiipgRemoteOpsException e)
    {
      // A failure in any of the three calls skips the calls after it. The exception is only logged
      // and the step still returns 0, so the session goes on.
      OiiolTextLogger.appendException(e);
    }
    return 0;
  }

  public void dispose()
  {
    m_ctx = null;
  }
}
