package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The installer's settings file oraparam.ini. It is the file named by the system property
 * oracle.installer.paramFile (the launcher's -paramFile), else oraparam.ini in the folder the
 * installer runs from (oracle.installer.exec_location, then &lt;oui_loc&gt;/bin, then the
 * current directory). Settings are read from its [Oracle] section unless a section is named.
 */
public class OiixOraparam
{
  /** The section the settings are read from by default. */
  private static final String S_DEFAULT_SECTION = "Oracle";

  /**
   * The file is cached together with the location it was read from; a new location causes a
   * reload.
   */
  private static OiixIniFile s_iniFile;
  private static String s_sIniLoc;

  /** Returns the location of the settings file in use, or null if there is none. */
  private static String getOraparamFileLoc()
  {
    String sParam = System.getProperty("oracle.installer.paramFile");
    // An empty property counts as unset.
    if (sParam != null && sParam.length() > 0)
      return sParam;
    // Directories are searched in order and the first one holding the file wins. A missing oui_loc
    // skips its entry.
    String[] dirs = { System.getProperty("oracle.installer.exec_location"),
                      System.getProperty("oracle.installer.oui_loc") == null ? null
                        : OiixPathOps.concatPath(System.getProperty("oracle.installer.oui_loc"), "bin"),
                      System.getProperty("user.dir") };
    for (int i = 0; i < dirs.length; i++)
    {
      // isFile skips a directory that happens to be named oraparam.ini.
      if (dirs[i] != null && new File(dirs[i], "oraparam.ini").isFile())
        return new File(dirs[i], "oraparam.ini").getPath();
    }
    return null;
  }

  /**
   * Synchronized so concurrent lookups share one cached file and never load it twice at once.
   */
  private static synchronized OiixIniFile getIniFile()
  {
    String sLoc = getOraparamFileLoc();
    // String.valueOf turns a null location into "null", so the "no file" state is cached too. A
    // file found later forces a reload.
    if (s_iniFile == null || !String.valueOf(sLoc).equals(s_sIniLoc))
    {
      s_sIniLoc = String.valueOf(sLoc);
      // With no file, an unread object is cached, so every lookup falls back to its default.
      s_iniFile = new OiixIniFile(sLoc == null ? "oraparam.ini" : sLoc, true);
      try
      {
        if (sLoc != null)
          s_iniFile.readFile();
      }
      catch (Exception e)
      {
        // A read error is only reported. The object stays cached and is not read again until the
        // location changes.
        System.err.println("Error reading " + sLoc + ": " + e.getMessage());
      }
    }
    return s_iniFile;
  }

  /** Returns a setting of the [Oracle] section, or sDefault when it is not set. */
  public static String getOraparamProfileString(String sName, String sDefault)
  {
    return getOraparamProfileString(S_DEFAULT_SECTION, sName, sDefault);
  }

  /** Returns a setting of a section, or sDefault when it is not set. */
  public static String getOraparamProfileString(String sSection, String sName, String sDefault)
  {
    try
    {
      // The location is resolved again on every lookup, which checks the file system each time.
      return getIniFile().getProfileString(sSection, sName, sDefault);
    }
    catch (IOException e)
    {
      return sDefault;
    }
  }

  /**
   * Returns a list setting of a section, written as {a,b,c} or a,b,c; items may be quoted.
   * Returns sDefault when the setting is not there.
   */
  public static String[] getOraparamProfileStringList(String sSection, String sName, String[] sDefault)
  {
    String sVal = getOraparamProfileString(sSection, sName, null);
    if (sVal == null)
      return sDefault;
    sVal = sVal.trim();
    // Braces are stripped only when both are present.
    if (sVal.startsWith("{") && sVal.endsWith("}"))
      sVal = sVal.substring(1, sVal.length() - 1);
    // StringTokenizer drops empty items, so "a,,b" gives two items and "{}" gives an empty array
    // rather than sDefault. Commas inside quotes still split.
    StringTokenizer st = new StringTokenizer(sVal, ",");
    String[] items = new String[st.countTokens()];
    for (int i = 0; i < items.length; i++)
    {
      String s = st.nextToken().trim();
      // The length check keeps a lone '"' as it is.
      if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
        s = s.substring(1, s.length() - 1);
      items[i] = s;
    }
    return items;
  }

  private static boolean getBool(String sName, boolean bDefault)
  {
    // Only "true", ignoring case, yields true. Any other set value, such as "yes", yields false
    // even when the default is true.
    return Boolean.valueOf(getOraparamProfileString(sName, String.valueOf(bDefault)).trim()).booleanValue();
  }

  /** ALWAYS_RUN_CONFIG: run the configuration tools even where the root scripts come first. */
  public static boolean alwaysRunConfig()
  {
    return getBool("ALWAYS_RUN_CONFIG", false);
  }

  /** OIINoVerCheckAllowed: build numbers may be ignored in version checks. */
  public static boolean canIgnoreBuildNumber()
  {
    return getBool("OIINoVerCheckAllowed", false);
  }

  /** CREATE_OLD_STYLE_REG_ENTRIES: keep the single ORACLE_HOME registry entry in step (Windows). */
  public static boolean createOldStyleRegEntries()
  {
    return getBool("CREATE_OLD_STYLE_REG_ENTRIES", false);
  }

  /** AUTO_OUI_INSTALL: NEVER, ALWAYS or ALWAYS_IF_NEW_OR_VERSION_GTE; NEVER when unset. */
  public static String getAutoOUIInstall()
  {
    return getOraparamProfileString("AUTO_OUI_INSTALL", "NEVER").trim();
  }

  /** CLUSTERWARE: the clusterware component name and version, "name,version"; null when unset. */
  public static String[] getClusterwareInfo()
  {
    // "name,version" gives a two-item array, with or without braces.
    return getOraparamProfileStringList(S_DEFAULT_SECTION, "CLUSTERWARE", null);
  }

  /** DEINSTALL_COMPONENTS: names of components removed on upgrade, in lower case; null when unset. */
  public static ArrayList getDeinstallComponents()
  {
    // Names are lower-cased so callers can compare them against lower-case names.
    String[] comps = getOraparamProfileStringList(S_DEFAULT_SECTION, "DEINSTALL_COMPONENTS", null);
    if (comps == null)
      return null;
    ArrayList list = new ArrayList(comps.length);
    for (int i = 0; i < comps.length; i++)
      list.add(comps[i].toLowerCase());
    return list;
  }

  /** HTTP_RETRY_COUNT: times a stalled download is polled; 3 when unset. */
  public static String getHttpRetryCount()
  {
    // Returned as a string; the caller parses the number.
    return getOraparamProfileString("HTTP_RETRY_COUNT", "3").trim();
  }

  /** HTTP_RETRY_INTERVAL: milliseconds between polls of a stalled download; 1000 when unset. */
  public static String getHttpRetryInterval()
  {
    return getOraparamProfileString("HTTP_RETRY_INTERVAL", "1000").trim();
  }

  /** OUICA_SCRIPT: the script run after the configuration tools; null when unset. */
  public static String getOuicaScriptName()
  {
    // Unlike the other settings, this value is not trimmed.
    return getOraparamProfileString("OUICA_SCRIPT", null);
  }

  /** SPLASH_SCREEN: the image shown at start; null when unset. */
  public static String getSplashImage()
  {
    return getOraparamProfileString("SPLASH_SCREEN", null);
  }

  /** EXT_PATH: true when an extension folder is set. */
  public static boolean ifExtPathSet()
  {
    String s = getOraparamProfileString("EXT_PATH", null);
    // A blank value counts as unset.
    return s != null && s.trim().length() > 0;
  }

  /** APPLTOP_STAGE: the stage installs into an APPL_TOP. */
  public static boolean isApplTopStage()
  {
    return getBool("APPLTOP_STAGE", false);
  }

  /** SILENT_VARIABLE_VALIDATION: validate variables in silent sessions, "true" or "false". */
  public static String isSilentVarValidation()
  {
    // This is the only flag here that defaults to true.
    return String.valueOf(getBool("SILENT_VARIABLE_VALIDATION", true));
  }

  /** SUPPRESS_IGNORE_WARNINGS: failed actions offer no Ignore choice. */
  public static boolean isSuppressIgnoreWarnings()
  {
    return getBool("SUPPRESS_IGNORE_WARNINGS", false);
  }

  /** VENDOR_CLUSTERWARE: the cluster is run by vendor clusterware. */
  public static boolean isVendorClusterware()
  {
    return getBool("VENDOR_CLUSTERWARE", false);
  }

  /** RUN_RECOMMENDED_CONFIG_TOOLS_FIRST: optional tools run only after the recommended ones succeed. */
  public static boolean runRecommendedConfigToolsFirst()
  {
    return getBool("RUN_RECOMMENDED_CONFIG_TOOLS_FIRST", false);
  }

  /** USE_OLD_INSTALL_PREREQS: default of the session variable of that name. */
  public static boolean useOldInstallPrereqs()
  {
    return getBool("USE_OLD_INSTALL_PREREQS", false);
  }

  /** USE_PREREQ_CHECKER: default of the session variable of that name. */
  public static boolean usePrereqChecker()
  {
    return getBool("USE_PREREQ_CHECKER", false);
  }
}
