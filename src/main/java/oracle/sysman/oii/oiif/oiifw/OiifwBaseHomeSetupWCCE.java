package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Base of the home setup steps: gives the 10g-style registry entries of the home being installed
 * (keys ORACLE_HOME, ORACLE_HOME_NAME, ORACLE_GROUP_NAME under the home key).
 */
abstract class OiifwBaseHomeSetupWCCE implements OiifbWizOperation
{
  protected OiisVariableOwner m_oVarOwner;

  OiifwBaseHomeSetupWCCE(OiisVariableOwner oVarOwner)
  {
    m_oVarOwner = oVarOwner;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  /**
   * True when the home takes the 10g-style registry entries.
   */
  protected boolean is10gRegistrySetupRequired()
  {
    return OiipgOracleHomes.is10gRegistrySetupRequired(getValue("ORACLE_HOME_NAME"));
  }

  private String getValue(String sVar)
  {
    // The value is cast to String, so a variable that holds another type fails here.
    return (String)m_oVarOwner.getVariable(sVar).getValue();
  }

  protected String getHomeKey()
  {
    return getValue("ORACLE_HOME_KEY");
  }

  /**
   * This array and getRegKeyValues are parallel: entry i of one names entry i of the other.
   * ORACLE_GROUP_NAME takes the value of ORACLE_HOME_FOLDER.
   */
  protected String[] getRegKeys()
  {
    return new String[] { "ORACLE_HOME", "ORACLE_HOME_NAME", "ORACLE_GROUP_NAME" };
  }

  protected String[] getRegKeyValues()
  {
    return new String[] { getValue("ORACLE_HOME"),
                          getValue("ORACLE_HOME_NAME"),
                          getValue("ORACLE_HOME_FOLDER") };
  }
}
