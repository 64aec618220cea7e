package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** Reads inventory documents (home list, component list, library list) from streams. */
public interface OiiiInstallInventoryStreamReader
{
  /** Reads the homes of an inventory.xml stream. */
  Vector readHomes(InputStream is) throws IOException;

  /** Reads the entries of a comps.xml stream of a home of the given type, keeping those for the platform. */
  OiiiInvHomeInfo readComps(InputStream is, int homeIndex, int homeType, int nPlatform) throws IOException;

  /** Reads the libraries of a libs.xml stream, keeping those for the platform. */
  OiiiLibrariesInfo readLibs(InputStream is, int homeIndex, int nPlatform) throws IOException;
}
