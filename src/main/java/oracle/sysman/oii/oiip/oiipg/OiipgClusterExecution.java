package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;

/** What a deinstall removes, kept for running the same deinstall on the other cluster nodes. */
public class OiipgClusterExecution
{
  private static Vector s_vComponents = null;
  private static OiiiInstallCompInvEntry[] s_icies = null;

  /** @param vComponents the components (with their homes) being deinstalled */
  public static void setComponentList(Vector vComponents)
  {
    // The vector itself is kept, not copied. As the fields are static, the last call wins for the
    // whole process.
    s_vComponents = vComponents;
  }

  /** @param icies the inventory entries of the components being deinstalled */
  public static void setDeinstallIcies(OiiiInstallCompInvEntry[] icies)
  {
    s_icies = icies;
  }
}
