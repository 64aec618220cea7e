package oracle.sysman.oii.oiic;

/**
 * Constants shared by the session context and the session variable reader.
 */
public interface OiicSessionContextConstants
{
  /**
   * Session variables shown to the user but computed by the installer, so read-only on display.
   */
  String[] s_roVarNames = {"SESSION_MODE", "INVENTORY_LOCATION", "LOCAL_NODE", "REMOTE_NODES", "ROOTSH_LOCATION"};
}
