package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * A hook run once the home of the session is known; its class is named by the system
 * property oracle.installer.processOracleHomePlugin and made through its no-argument constructor.
 */
public interface OiiiOracleHomePlugin
{
  /**
   * Gives the plugin the variable owner of the session.
   */
  void setContext(OiisVariableOwner vo);

  /**
   * Gives the plugin the install inventory it works against.
   */
  void setInstallInventory(OiiiInstallInventory inv);

  /** Does the plugin's work for the home at sOracleHome. */
  void doOperation(String sOracleHome) throws Exception;
}
