package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuReadOratab;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * The platform's own list of homes. On Windows it is the registry: a 10g-style key
 * SOFTWARE\ORACLE\KEY_&lt;name&gt; per home (values ORACLE_HOME, ORACLE_HOME_NAME, ...) and, for
 * old-style entries, SOFTWARE\ORACLE\ALL_HOMES with HOME_COUNTER, LAST_HOME and an ID&lt;n&gt; key
 * (NAME, PATH) per home plus SOFTWARE\ORACLE\HOME&lt;n&gt;. On Unix the homes are those of the
 * central inventory and of oratab, and there are no registry entries to keep.
 */
public class OiipgOracleHomes
{
  private static final String HKLM = OiipgBootstrap.HKEY_LOCAL_MACHINE;
  private static final String ORACLE = OiipgBootstrap.ORACLE_KEY;
  private static final String ALL_HOMES = ORACLE + "\\ALL_HOMES";

  /**
   * Platform group -3 is Windows.
   */
  private static boolean isWindows()
  {
    return OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3;
  }

  /**
   * For the name OraHome1 this gives ORACLE\KEY_OraHome1.
   */
  private static String homeKey(String sName)
  {
    return ORACLE + "\\KEY_" + sName;
  }

  /** @return the names of all homes known to the platform */
  public static String[] getAllOracleHomeNames() throws OiilNativeException
  {
    if (isWindows())
      return OiipwWin32NativeCalls.GetAllOracleHomeNames();
    // On Unix the names come from the central inventory; no loaded inventory gives an empty array.
    Vector vHomes = inventoryHomes();
    String[] asNames = new String[vHomes.size()];
    for (int i = 0; i < asNames.length; i++)
      asNames[i] = ((OiiiOracleHomeInfo) vHomes.elementAt(i)).getName();
    return asNames;
  }

  /** @return the homes the platform lists (registry keys on Windows, oratab on Unix) */
  public static Vector getOsdOracleHomeInfo() throws OiilNativeException, IOException
  {
    Vector vHomes = new Vector();
    if (isWindows())
    {
      String[] asKeys = OiipwWin32NativeCalls.RegGetAllSubkeys(HKLM, ORACLE);
      for (int i = 0; asKeys != null && i < asKeys.length; i++)
      {
        // Only 10g-style KEY_ subkeys are homes; ALL_HOMES and HOME<n> are skipped. The index is
        // the number of homes found so far, not the subkey's position.
        if (!asKeys[i].startsWith("KEY_"))
          continue;
        String sKey = ORACLE + "\\" + asKeys[i];
        vHomes.addElement(new OiiiOracleHomeInfo(vHomes.size(), OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "ORACLE_HOME"),
            OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "ORACLE_HOME_NAME"), OiiiOracleHomeInfo.S_ORACLE_HOME, false));
      }
    }
    else
    {
      // Oratab gives locations only, so the names are null.
      Vector vLocs = new OiipuReadOratab().getAllOracleHomes();
      for (int i = 0; i < vLocs.size(); i++)
        vHomes.addElement(new OiiiOracleHomeInfo(i, (String) vLocs.elementAt(i), null, OiiiOracleHomeInfo.S_ORACLE_HOME, false));
    }
    return vHomes;
  }

  /** Removes the home's registry entries (Windows). */
  public static void removeHome(String sLoc, String sName) throws OiilNativeException
  {
    if (!isWindows())
      return;
    // The 10g-style key and the ALL_HOMES ID entry are removed independently; either may be
    // missing.
    if (OiipwWin32NativeCalls.RegKeyExists(HKLM, homeKey(sName)))
      OiipwWin32NativeCalls.RegDeleteKey(HKLM, homeKey(sName));
    int nId = findAllHomesId(sLoc);
    if (nId >= 0)
      OiipwWin32NativeCalls.RegDeleteKey(HKLM, ALL_HOMES + "\\ID" + nId);
  }

  /** Renames the home's registry entry (Windows). */
  public static void updateHomeName(String sOldName, String sLoc, String sNewName) throws OiilNativeException
  {
    if (!isWindows() || !OiipwWin32NativeCalls.RegKeyExists(HKLM, homeKey(sOldName)))
      return;
    // Copy, rename, then delete: the old key goes only once the new one holds the values, so a
    // failure midway leaves the old entry in place.
    OiipwWin32NativeCalls.RegCopyKey(HKLM, homeKey(sOldName), HKLM, homeKey(sNewName));
    OiipwWin32NativeCalls.RegSetValue(HKLM, homeKey(sNewName), "ORACLE_HOME_NAME", sNewName);
    OiipwWin32NativeCalls.RegDeleteKey(HKLM, homeKey(sOldName));
  }

  /** Records the home's new location in its registry entry (Windows). */
  public static void updateHomePath(String sName, String sLoc) throws OiilNativeException
  {
    if (isWindows() && OiipwWin32NativeCalls.RegKeyExists(HKLM, homeKey(sName)))
      OiipwWin32NativeCalls.RegSetValue(HKLM, homeKey(sName), "ORACLE_HOME", sLoc);
  }

  /** @return whether the home needs 10g-style registry entries: on Windows, unless old-style ones are asked for */
  public static boolean is10gRegistrySetupRequired(String sHomeName)
  {
    return isWindows() && !OiixOraparam.createOldStyleRegEntries();
  }

  /** Adds an old-style ALL_HOMES entry for the home unless there is one (Windows). */
  public static void createOracleHomeEntry(String sPath, String sName)
  {
    try
    {
      addAllHomesEntry(sPath, sName);
    }
    catch (OiilNativeException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  private static void addAllHomesEntry(String sPath, String sName) throws OiilNativeException
  {
    // A path already in ALL_HOMES gets no second entry. The new id is the current HOME_COUNTER:
    // counter 3 makes ID3 and HOME3 and sets the counter to 4.
    if (isWindows() && findAllHomesId(sPath) < 0)
    {
      int nId = getCounter();
      OiipwWin32NativeCalls.RegCreateKey(HKLM, ALL_HOMES + "\\ID" + nId);
      OiipwWin32NativeCalls.RegSetValue(HKLM, ALL_HOMES + "\\ID" + nId, "NAME", sName);
      OiipwWin32NativeCalls.RegSetValue(HKLM, ALL_HOMES + "\\ID" + nId, "PATH", sPath);
      OiipwWin32NativeCalls.RegCreateKey(HKLM, ORACLE + "\\HOME" + nId);
      OiipwWin32NativeCalls.RegSetValue(HKLM, ORACLE + "\\HOME" + nId, "ORACLE_HOME", sPath);
      OiipwWin32NativeCalls.RegSetValue(HKLM, ORACLE + "\\HOME" + nId, "ORACLE_HOME_NAME", sName);
      // The counter moves last, only after both keys are written.
      OiipwWin32NativeCalls.RegSetValue(HKLM, ALL_HOMES, "HOME_COUNTER", String.valueOf(nId + 1));
    }
  }

  /** Makes the old-style home key (SOFTWARE\ORACLE\HOME&lt;n&gt;) the last home and counts it (Windows). */
  public static void setHomeCounters(String sHomeKey)
  {
    // Only keys ending in \HOME plus digits count: ...\HOME2 sets LAST_HOME to 2 and raises
    // HOME_COUNTER to 3 if it was 2 or less. The counter never goes down.
    int nPos = sHomeKey == null ? -1 : sHomeKey.lastIndexOf("\\HOME");
    if (!isWindows() || nPos < 0 || !sHomeKey.substring(nPos + 5).matches("\\d+"))
      return;
    int nId = Integer.parseInt(sHomeKey.substring(nPos + 5));
    try
    {
      OiipwWin32NativeCalls.RegSetValue(HKLM, ALL_HOMES, "LAST_HOME", String.valueOf(nId));
      if (getCounter() <= nId)
        OiipwWin32NativeCalls.RegSetValue(HKLM, ALL_HOMES, "HOME_COUNTER", String.valueOf(nId + 1));
    }
    catch (OiilNativeException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /** Adds old-style entries for all homes of the central inventory (Windows). */
  public static void syncAllHomes() throws OiilNativeException
  {
    Vector vHomes = inventoryHomes();
    for (int i = 0; i < vHomes.size(); i++)
    {
      OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
      addAllHomesEntry(home.getLocation(), home.getName());
    }
  }

  /** Writes the values into the home's 10g-style key (Windows). */
  public static void setup10gStyleRegEntries(String sHomeKey, String[] asKeys, String[] asValues)
    throws OiipgRegistryException
  {
    try
    {
      OiipwWin32NativeCalls.RegCreateKey(HKLM, sHomeKey);
      // asKeys and asValues are parallel, and asValues must be at least as long; a null value is
      // written as an empty string.
      for (int i = 0; i < asKeys.length; i++)
        OiipwWin32NativeCalls.RegSetValue(HKLM, sHomeKey, asKeys[i], asValues[i] == null ? "" : asValues[i]);
    }
    catch (OiilNativeException e)
    {
      throw new OiipgRegistryException(e.getMessage());
    }
  }

  /** Writes the values into the home's 10g-style key on the nodes (Windows). */
  public static void setup10gStyleRegEntriesOnNodes(String sHomeKey, String[] asKeys, String[] asValues,
    String[] asNodes)
  {
    try
    {
      // Failures on the nodes are logged, not thrown.
      OiipwClusterWindowsOps.registryCreateKey(HKLM, sHomeKey, asNodes);
      for (int i = 0; i < asKeys.length; i++)
        OiipwClusterWindowsOps.registrySetValue(HKLM, sHomeKey, asKeys[i], asValues[i] == null ? "" : asValues[i], asNodes);
    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /**
   * Makes the registry entries of the session's home (old-style or 10g-style key) and puts that
   * key in the session's ORACLE_HOME_KEY (Windows).
   */
  public static void setupRegEntriesAndContext(OiicSessionContext ctx, boolean bOldStyle) throws IOException
  {
    if (!isWindows())
      return;
    try
    {
      String sName = (String) ctx.getVarValue("ORACLE_HOME_NAME");
      String sLoc = (String) ctx.getVarValue("ORACLE_HOME");
      String sKey = homeKey(sName);
      if (bOldStyle)
      {
        addAllHomesEntry(sLoc, sName);
        // After addAllHomesEntry the location has an ID entry, and its number names the HOME<n>
        // key.
        sKey = ORACLE + "\\HOME" + findAllHomesId(sLoc);
      }
      ctx.setVarValue("ORACLE_HOME_KEY", sKey);
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage());
    }
  }

  /** Fails when an old-style entry gives the home's name to another location (Windows). */
  public static void validateHomeWithRegEntries(OiiiOracleHomeInfo home) throws IOException
  {
    if (!isWindows())
      return;
    try
    {
      // Scans ID0 to HOME_COUNTER-1, skipping gaps left by removed homes; names and paths compare
      // without case.
      for (int i = 0, n = getCounter(); i < n; i++)
      {
        String sKey = ALL_HOMES + "\\ID" + i;
        if (OiipwWin32NativeCalls.RegKeyExists(HKLM, sKey)
            && home.getName().equalsIgnoreCase(OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "NAME"))
            && !home.getLocation().equalsIgnoreCase(OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "PATH")))
          throw new IOException("The home name " + home.getName() + " is already used by "
              + OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "PATH"));
      }
    }
    catch (OiilNativeException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * A missing or unparsable HOME_COUNTER counts as 0: no old-style entries are scanned and the
   * next id is 0.
   */
  private static int getCounter()
  {
    try
    {
      return Integer.parseInt(OiipwWin32NativeCalls.RegGetValue(HKLM, ALL_HOMES, "HOME_COUNTER").trim());
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /**
   * Returns the lowest id whose PATH matches, ignoring case, or -1.
   */
  private static int findAllHomesId(String sPath) throws OiilNativeException
  {
    for (int i = 0, n = getCounter(); i < n; i++)
    {
      String sKey = ALL_HOMES + "\\ID" + i;
      if (OiipwWin32NativeCalls.RegKeyExists(HKLM, sKey)
          && sPath.equalsIgnoreCase(OiipwWin32NativeCalls.RegGetValue(HKLM, sKey, "PATH")))
        return i;
    }
    return -1;
  }

  /**
   * A missing install area, inventory or home list gives an empty vector, never null.
   */
  private static Vector inventoryHomes()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inv = iac == null ? null : iac.getInstallInventory();
    Vector vHomes = inv == null ? null : inv.getHomes();
    return vHomes == null ? new Vector() : vHomes;
  }
}
