package oracle.sysman.oii.oiii;

/** Told after the inventory is saved, to bring the environment in line with it. */
public interface OiiiInventoryEnvUpdater
{
  /**
   * instInv is the inventory that was just saved.
   */
  void updateEnv(OiiiInstallInventory instInv);
}
