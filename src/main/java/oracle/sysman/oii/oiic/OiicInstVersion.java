package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The version of this installer and the versions it stays compatible with.
 */
public class OiicInstVersion
{
  /**
   * Also returned by getOUIVersionForOuica, so the two versions always match.
   */
  private static final String VERSION = "11.2.0.3.0";
  /** Oldest installer version whose stages and inventories this one still handles. */
  private static final String COMPATIBLE_VERSION = "10.1.0.0.0";
  /** Version of the configuration-variables file format written for the config tools. */
  private static final String CONFIG_VARS_VERSION = "11.2.0.0.0";
  /**
   * Kept as plain text; it never goes into an OiiiVersion.
   */
  private static final String COPYRIGHT_YEAR = "2011";

  /** @return the installer version */
  public static OiiiVersion getInstallerVersion()
  {
    // A new OiiiVersion is built on every call; nothing is cached.
    return new OiiiVersion(VERSION);
  }

  /** @return the installer version as text */
  public static String getVersionString()
  {
    return VERSION;
  }

  /** @return the oldest installer version this one is compatible with */
  public static OiiiVersion getCompatibleInstallerVersion()
  {
    return new OiiiVersion(COMPATIBLE_VERSION);
  }

  /** @return the version of the installer component (oracle.swd.oui) that carries the ouica script */
  public static OiiiVersion getOUIVersionForOuica()
  {
    // Same constant as the installer version: the ouica component is taken to match this
    // installer.
    return new OiiiVersion(VERSION);
  }

  /** @return the version of the configuration-variables file format */
  public static OiiiVersion getOuiConfigVariablesVersion()
  {
    return new OiiiVersion(CONFIG_VARS_VERSION);
  }

  /** @return the last year of the copyright notice */
  public static String getCopyrightCurrentYear()
  {
    return COPYRIGHT_YEAR;
  }
}
