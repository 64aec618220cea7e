package oracle.sysman.oii.oiii;

/** Gives the inventory of the stage a session installs from. */
public interface OiiiSourceStageProvider
{
  /** The stage inventory, or null when it cannot be read. */
  OiiiStageInventory getStageInventory();
}
