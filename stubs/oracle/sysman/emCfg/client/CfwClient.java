package oracle.sysman.emCfg.client;

/*
 * Stand-in for the configuration framework's CfwClient: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import java.util.List;

import oracle.sysman.emCfg.common.CfwException;

/**
 * A connection to the configuration framework for one home.
 */
public class CfwClient
{
  private CfwSession m_session;

  private CfwClient(CfwSession session)
  {
    m_session = session;
  }

  /**
   * Reads the aggregates of the home from the XML directory (relative to the home unless
   * absolute); states go to the instance directory.
   */
  public static CfwClient connect(boolean bDebug, String sOracleHome, String sXMLPath,
                                  String sInstancePath, List aggrsToLoad) throws CfwException
  {
    return new CfwClient(new CfwSession(sOracleHome, sXMLPath, sInstancePath, aggrsToLoad));
  }

  public CfwSession getSession()
  {
    return m_session;
  }
}
