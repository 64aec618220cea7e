package oracle.sysman.oii.oiif.oiifm;

/**
 * A script to be run as root after an install, with the nodes it is to be run on (none for a
 * single-node install).
 */
public interface OiifmIRootShInfo
{
  public String getRootShLocation();

  public String[] getNodeList();
}
