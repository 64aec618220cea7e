package oracle.sysman.oii.oiii;

import java.io.IOException;

/** Writes the inventory of an install area: the home list, and the components and libraries of a home. */
public abstract class OiiiInstallInventoryWriter
{
  public abstract void writeHomes() throws IOException;

  /**
   * homeIndex selects the home whose components or libraries are written.
   */
  public abstract void writeComps(int homeIndex) throws IOException;

  public abstract void writeLibs(int homeIndex) throws IOException;
}
