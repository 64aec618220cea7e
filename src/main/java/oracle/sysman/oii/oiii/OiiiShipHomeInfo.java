package oracle.sysman.oii.oiii;

/**
 * The home properties a stage (shiphome) carries in its shiphomeproperties.xml: ARU id
 * and description and additional home properties, read into a home info for the home being
 * installed.
 */
public class OiiiShipHomeInfo extends OiiiOracleHomeInfo
{
  static final long serialVersionUID = 1L;

  /** @param nHomeIndex index and @param sHomeLoc location of the home being installed */
  public OiiiShipHomeInfo(int nHomeIndex, String sHomeLoc)
  {
    // Always the default home type, whatever the stage.
    super(nHomeIndex, sHomeLoc, S_ORACLE_HOME);
  }
}
