package oracle.sysman.oii.oiii;

/** A home listed in the inventory of a remote cluster node. */
public class OiiiRemoteHome extends OiiiOracleHomeInfo
{
  public OiiiRemoteHome(String sLocation)
  {
    // Always built with index -1 and the default home type, whatever the location.
    super(-1, sLocation, S_ORACLE_HOME, true);
  }
}
