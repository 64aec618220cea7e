package oracle.sysman.oii.oiii;

import java.io.IOException;

/** Saves the properties of a home (oraclehomeproperties.xml) to a file. */
abstract class OiiiOracleHomeInfoWriter
{
  /** Returns the writer of the home's properties to the given file. */
  static OiiiOracleHomeInfoWriter getOracleHomeInfoWriter(OiiiOracleHomeInfo ohi, String sPath)
  {
    // Every call returns a new OiiiOracleHomeInfoXMLWriter, the only kind shown.
    return new OiiiOracleHomeInfoXMLWriter(ohi, sPath);
  }

  /** Writes the properties, updating the file if it exists. */
  abstract void updateHomeProperties() throws IOException;
}
