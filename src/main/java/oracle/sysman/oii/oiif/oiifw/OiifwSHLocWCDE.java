/*
 * Builds the source and destination page of the install wizard. Each initialize adds one
 * input-output element per variable, seeded with that variable's current value, so the page shows
 * whatever was last set. The ORACLE_BASE element is added only when the system property
 * oracle.installer.useORACLE_BASE equals "true" in any letter case. getNext returns the fixed
 * index given at construction.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The source and destination page: the stage's products file (FROM_LOCATION) and the home to
 * install into (ORACLE_HOME_NAME, ORACLE_HOME, and ORACLE_BASE when it is used).
 */
public class OiifwSHLocWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwSHLocWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwSHLocWCDE");
    setTitle("Specify File Locations");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    // Cleared first so that a repeated initialize does not add the same elements twice.
    m_dlgInOutElems.removeAllElements();
    addInOutElem(new OiisDlgInOutElem("SourceLocation", "FROM_LOCATION",
                                      m_varOwner.getVariable("FROM_LOCATION").getValue()));
    addInOutElem(new OiisDlgInOutElem("OracleHomeName", "ORACLE_HOME_NAME",
                                      m_varOwner.getVariable("ORACLE_HOME_NAME").getValue()));
    addInOutElem(new OiisDlgInOutElem("OracleHome", "ORACLE_HOME",
                                      m_varOwner.getVariable("ORACLE_HOME").getValue()));
    if ("true".equalsIgnoreCase(System.getProperty("oracle.installer.useORACLE_BASE")))
      addInOutElem(new OiisDlgInOutElem("OracleBase", "ORACLE_BASE",
                                        m_varOwner.getVariable("ORACLE_BASE").getValue()));
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
