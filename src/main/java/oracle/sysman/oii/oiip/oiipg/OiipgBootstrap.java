package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class OiipgBootstrap
{
  private static final boolean s_debug         = false;
  private static final int     s_debugCategory = 131072;

  public static final String WIN32_NATIVE_LOC     = "bin\\win32";
  public static final String WIN64_NATIVE_LOC     = "bin\\win64";

  public static final String SOLARIS_NATIVE_LOC     = "bin/solaris";
  public static final String AIX_NATIVE_LOC     = "bin/aix";
  public static final String DIGITAL_UNIX_NATIVE_LOC     = "bin/decunix";
  public static final String LINUX_NATIVE_LOC     = "bin/linux";
  public static final String HP_UX_NATIVE_LOC     = "bin/hpunix";
  public static final String MAC_NATIVE_LOC     = "bin/mac_osx";

  public static final String WIN32_NATIVE_NM = "oraInstaller.dll";

  public static final String UNIX_NATIVE_NM   = "liboraInstaller";

  public static final String SHARED_NM        = "oraInstaller";

  public static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
  public static final String ORACLE_KEY         = "SOFTWARE\\ORACLE";

  public static final String DEFAULT_INVENTORY       = "oraInventory";
  public static final String DEFAULT_INVENTORY_WIN32 = "Inventory";
  public static final String JAR_FILENAME            = "OraInstaller.jar";

  // JRE filename which is required by JRE
  public static final String     WIN32_MSVCR71          = "msvcr71.dll";
  public static final String     WIN64_MSVCRT          = "msvcrt.dll";
  private static final String    OUI_EXEC_UNIX          = "runInstaller";
  private static final String    OUI_EXEC_WINDOWS       = "setup.exe";
  /**
   * Both of these are process-wide statics. They are shared by every instance and changed by
   * setUnixGroup, writeInvLoc and the root script writer.
   */
  public static String           S_UNIX_ROOT_SCRIPT_NAME = null;

  public static final String     EXECFILE_SOL           = "runInstaller";             //$NON-NLS-1$

  public static final String     Z_OS_NATIVE_LOC        = "bin/os390";                //$NON-NLS-1$
  public static String           s_UnixGroup            = null;

  /**
   * Both values are fixed when the class loads. Every switch in this class selects on them, except
   * getDefaultBaseIfExist, which reads the platform again.
   */
  public static final int s_curPlatformId    = OiixPlatform.getCurrentPlatform();
  public static final int s_curPlatformGroup = OiixPlatform.getPlatGroup(s_curPlatformId);

  public static final String PLATFORM = "platform";

  /**
   * Returns the native path of the OUI launcher below the given OUI location.
   *
   * @return native path of the launcher
   */
  public static String getOUIExecLoc(String sOUILoc)
  {
    String sOUIExecLoc = null;
    String sExecLoc = OiixPathOps.concatPath(sOUILoc, "bin"); //$NON-NLS-1$

    // Only groups -1 and -3 are handled. For any other group, sOUIExecLoc stays null and new
    // File(null) throws NullPointerException.
    if (s_curPlatformGroup == -1)
    {
      sOUIExecLoc = OiixPathOps.concatPath(sExecLoc, OUI_EXEC_UNIX);
    }
    else if (s_curPlatformGroup == -3)
    {
      sOUIExecLoc = OiixPathOps.concatPath(sExecLoc, OUI_EXEC_WINDOWS);
    }

    // The launcher is looked for first in bin directly, then in bin/platform/<current platform
    // directory>.
    File f = new File(sOUIExecLoc);
    // on new style install areas, there is a platform folder which needs to be
    // examined
    if (!f.exists())
    {
      sExecLoc = OiixPathOps.concatPath(sExecLoc, PLATFORM);
      sExecLoc = OiixPathOps
          .concatPath(sExecLoc, OiixPlatform.getCurrentPlatformDirectoryName());

      if (s_curPlatformGroup == -1)
      {
        sOUIExecLoc = OiixPathOps.concatPath(sExecLoc, OUI_EXEC_UNIX);
      }
      else if (s_curPlatformGroup == -3)
      {
        sOUIExecLoc = OiixPathOps.concatPath(sExecLoc, OUI_EXEC_WINDOWS);
      }
    }
    sOUIExecLoc = OiixPathOps.getNativeForm(sOUIExecLoc);
    return sOUIExecLoc;
  }

  /**
   * Initialize Root script location
   * 
   * @param sInventoryLoc
   */
  private void initRootScriptName(String sInventoryLoc)
  {
    // A null or empty inventory location falls back to the oracle.installer.ORACLE_HOME property,
    // or /tmp when that is unset.
    if (sInventoryLoc == null || sInventoryLoc.equals(""))
    {
      sInventoryLoc = System.getProperty(
          "oracle.installer.ORACLE_HOME", "/tmp");
    }
    // The '/' separator is fixed, so this name is only meaningful on Unix-style paths.
    S_UNIX_ROOT_SCRIPT_NAME = sInventoryLoc + "/orainstRoot.sh";
  }

  /**
   * Returns true if platform that requires location file to be unchecked.
   * 
   * @return
   */

  public boolean ignoreLocChecks()
  {
    // Group -1 returns true, so validateInvLocForSetup skips its write test there. Every other
    // group returns false.
    switch (s_curPlatformGroup)
    {
      case -1:
        return true;

      case -3:
      default:
        return false;
    }
  }

  /**
   * Loads the platform's native library.
   */
  public static void loadNativeLib()
  {
    switch (s_curPlatformGroup)
    {
      case -3:
        OiipwWin32NativeCalls.loadNativeLib();
        break;

      case -1:
        OiipuUnixOps.loadNativeLib();
        break;

      default:
        break;
    }
  }

  /**
   * Checks whether native process exec is necessary for a platform. A Plat that can use exec java should return false; false
   * is the default
   *
   * @return true if we need to perform execvp for native library, false otherwise
   */
  public static boolean isNatLibExecNeeded()
  {
    boolean retVal = false;

    // This selects on the platform id, not on the group, so only the two listed ids return true.
    switch (s_curPlatformId)
    {
    // MAC OSX
      case 421:
        retVal = true;
        break;

      // HP-UX
      case 2:
        retVal = true;
        break;

      default:
        retVal = false;
        break;
    }

    return retVal;
  }

  /**
   * Write global location to their "well-known" location.
   *
   * @param invLoc
   * @exception IOException
   */
  public void setInventoryLoc(String invLoc) throws IOException
  {
    switch (s_curPlatformGroup)
    {
      case -3:
        setInstallerKey(invLoc);
        break;

      case -1:
        modifyUnixInstallFile(invLoc);
        break;

      default:
        break;
    }
  }

  /**
   * Update location, iff: It hasn't been written previously or it has changed.
   *
   * @param invLoc
   * @exception IOException
   */
  public void updateInventoryLoc(OiicSessionInterfaceManager osim,
      String invLoc, String sUnixGroup) throws IOException
  {
    switch (s_curPlatformGroup)
    {
      case -3:

        try
        {
          String dest = OiipwWin32NativeCalls.RegGetValue(
              HKEY_LOCAL_MACHINE, ORACLE_KEY, "inst_loc"); //$NON-NLS-1$

          // dest is compared with invLoc ignoring case. A registry read that throws
          // OiilNativeException is treated as an unset key, and the key is written.
          if (!dest.equalsIgnoreCase(invLoc))
          {
            setInstallerKey(invLoc);
          }
        }
        catch (OiilNativeException e)
        {
          setInstallerKey(invLoc);
        }

        break;

      case -1:

        // The pointer file is rewritten only when its inventory_loc or inst_group differs from the
        // requested pair, or when it cannot be read.
        if (!checkInvFile(invLoc, sUnixGroup))
        {
          writeInvLoc(osim, invLoc, sUnixGroup, null);
        }
      // Case -1 falls through into default, which only breaks.
      default:
        break;
    }
  }

  /**
   * returns true if the windows registry key for installation of oracle on the boxed not set "inst_loc" is not found in the
   * registry then we say its a clean machine and return true .No inventory has been installed on the box if the key is found
   * then we return false
   *
   * @return boolean value
   */
  public boolean isCleanMachine()
  {
    boolean bRet = false;

    switch (s_curPlatformGroup)
    {
      case -3:
        String dest = null;

        try
        {
          // Any exception while reading inst_loc is taken as a clean machine.
          dest = OiipwWin32NativeCalls.RegGetValue(HKEY_LOCAL_MACHINE,
              ORACLE_KEY, "inst_loc");
          if ((dest != null) && (dest.length() >= 0)) // inst loc set in the
                                                      // registry
          {
            bRet = false;
          }
          else
          {
            bRet = true;
          }
        }
        catch (Exception exMs)
        {
          bRet = true;
        }
        break;

      case -1:
        FileInputStream fis = null;

        try
        {
          String sFile = OiipgPropertyLoader.getUnixPtrFileLoc();
          fis = new FileInputStream(sFile);

          Properties props = new Properties();
          props.load(fis);

          // On group -1, a missing pointer file, a read error, or an absent or blank inventory_loc
          // all count as a clean machine.
          String sInvLoc = (String) props.get("inventory_loc");
          if (sInvLoc == null)
          {
            bRet = true;
          }
          else if (sInvLoc == null || (sInvLoc.trim().length() == 0))
          {
            bRet = true;
          }
          else
          {
            bRet = false;
          }
        }
        catch (Exception e)
        {
          bRet = true;
        }
        finally
        {
          if (fis != null)
          {
            try
            {
              fis.close();
            }
            catch (Exception exFis)
            {
            }
          }
        }

      // The -1 case falls through to default, which only breaks, so bRet keeps the value set
      // above.
      default:
        break;
    }

    return bRet;
  }

  /**
   * Writes destLoc into Windows registry
   *
   * @param destLoc
   * @exception IOException
   */
  public void setInstallerKey(String destLoc) throws IOException
  {
    try
    {
      OiipwWin32NativeCalls.RegSetValue(HKEY_LOCAL_MACHINE, ORACLE_KEY,
          "inst_loc", destLoc); //$NON-NLS-1$
    }
    catch (OiilNativeException e)
    {
      System.err.println(
          "Error accessing the registry" + e); //$NON-NLS-1$
      throw new IOException(
          OiixResourceBundle.getString("S_ERR_REG_ACCESS")); //$NON-NLS-1$
    }
  }

  /**
   * Write installer location files on Unix
   *
   * @param destLoc
   * @exception IOException
   */
  public void modifyUnixInstallFile(String destLoc)
      throws IOException
  {
    modifyUnixInstallFile(destLoc, null);
  }

  /**
   * Write installer location files on Unix
   *
   * @param destLoc
   * @param unixPtrLoc
   * @exception IOException
   */
  public void modifyUnixInstallFile(String destLoc,
      String unixPtrLoc) throws IOException
  {
    // A null or empty pointer path falls back to the standard pointer location. A null or empty
    // destination falls back to getDefaultLocationFileLoc.
    if (unixPtrLoc == null || unixPtrLoc.length() <= 0)
    {
      unixPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
    }

    Properties sol_properties = new Properties();

    if (destLoc == null || destLoc.length() <= 0)
    {
      destLoc = getDefaultLocationFileLoc();
    }

    /*
     * Fall back to the current user's group if no group has been set. The group is not verified here; it has already been
     * verified in the UI portion
     */
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
    {
      s_UnixGroup = getCurrentActiveUserGroupName();
    }

    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
    {
      s_UnixGroup = getCurrentUserGroupName();
    }

    s_UnixGroup = (s_UnixGroup != null) ? s_UnixGroup.trim() : ""; //$NON-NLS-1$

    sol_properties.put("inventory_loc", destLoc); //$NON-NLS-1$
    sol_properties.put("inst_group", s_UnixGroup); //$NON-NLS-1$

    String sDir = OiixPathOps.getParentDir(unixPtrLoc);

    try
    {
      File f = new File(sDir);
      // The parent directory is created first so that FileOutputStream can create the pointer
      // file. An existing file is overwritten.
      OiixFileOps.mkdirs(f);
      // just override local file
      FileOutputStream dout = new FileOutputStream(unixPtrLoc);
      // Properties.save writes a comment header line followed by escaped key=value pairs.
      sol_properties.save(dout, "Oracle Installer Location File Location"); //$NON-NLS-1$
      dout.close();
    }
    catch (IOException ie)
    {
      throw ie;
    }
  }

  /**
   * Checks whether the tuple inventory_loc and group for unix exists.
   *
   * @param destLoc -
   *          the inventory location
   * @return bRet - true if the inventory location and group exists.
   */

  private boolean checkInvFile(String destLoc, String sUnixGroup)
  {
    boolean bRet = false;

    try
    {
      String sFile = OiipgPropertyLoader.getUnixPtrFileLoc();
      FileInputStream fis = new FileInputStream(sFile);

      Properties props = new Properties();
      props.load(fis);

      String sStr = (String) props.get("inventory_loc"); //$NON-NLS-1$
      String sGroup = (String) props.get("inst_group"); //$NON-NLS-1$

      // A pointer file without inventory_loc makes sStr null. The NullPointerException is caught
      // below and reported as false, so the file gets rewritten.
      if ((sStr.equals(destLoc)) == true)
      {
        bRet = true;
      }

      // sUnixGroup must not be null here, or the NullPointerException is swallowed as false.
      sUnixGroup = sUnixGroup.trim();

      if (sGroup != null)
      {
        sGroup = sGroup.trim();

        // The groups count as a mismatch only when both are non-empty and differ. An empty stored
        // group or an empty requested group is accepted.
        if (((sGroup.equals(sUnixGroup)) == false) && sGroup.length() != 0
            && sUnixGroup.length() != 0)
        {
          bRet = false;
        }
      }
      else
      {
        // No inst_group entry in the file matches only an empty requested group.
        if (sUnixGroup.length() != 0)
        {
          bRet = false;
        }
      }
    }
    catch (Exception e)
    {
      bRet = false;
    }

    return bRet;
  }

  /**
   * Tries to return a sensible location for ORACLE_BASE.
   * @return a String representing a sensible location for ORACLE_BASE
   */
  public String getDefaultBaseIfExist()
  {
    final int curPlatId = OiixPlatform.getCurrentPlatform();
    final int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatGroup)
    {
      case -3:
        break;

      case -1:

        // Only /u01 through /u09 are probed. The first one whose app/<user> path passes
        // checkWritablePath is returned. On group -3, or when none qualifies, the result is null.
        for (int i = 1; i <= 9; i++)
        {
          String path = "/u0" + i;

          if (new File(path).exists())
          {
            String testPath = path + File.separator + "app" + File.separator
                + OiixEnvironmentOps.ssgetUidNameux();

            try
            {
              OiipgFileSystem.checkWritablePath(testPath);

              return testPath;
            }
            catch (Exception ex)
            {
              continue;
            }
          }
        }

        break;

    }

    return null;
  }

  /**
   * Retrieve fully-qualified location to location text file.
   * @return String - Location of global location file.
   */
  public String getDefaultLocationFileLoc()
  {
    String sDir = new OiipgEnvironment().getEnv("ORACLE_BASE");

    if (sDir != null && !sDir.equals(""))
    {
      sDir = OiixPathOps.getStandardForm(sDir);

      switch (s_curPlatformGroup)
      {
        case -3:
          // On group -3, the inventory sits inside ORACLE_BASE itself, not beside it.
          sDir = OiixPathOps.concatPath(sDir, DEFAULT_INVENTORY_WIN32);

          break;

        case -1:
          // ORACLE_BASE/.. is canonicalised without expanding links, so the inventory becomes a
          // sibling of ORACLE_BASE. For example, /u01/app/oracle gives /u01/app/oraInventory.
          sDir = OiixPathOps.concatPath(sDir, "..");

          sDir = OiixPathOps.getUnexpandedCanonicalPath(sDir);

          sDir = OiixPathOps.concatPath(sDir, DEFAULT_INVENTORY);

          break;

        default:
          break;
      }

      sDir = OiixPathOps.getNativeForm(sDir);
    }
    else
    {
      if (s_curPlatformGroup == -3)
      {
        try
        {
          // If GetProgramFilesDir throws, sDir stays null and null is returned.
          sDir = OiipwWin32NativeCalls.GetProgramFilesDir();
          if (!sDir.endsWith("\\"))
          {
            sDir += "\\";
          }
          sDir = sDir + "Oracle\\" + DEFAULT_INVENTORY_WIN32;

        }
        catch (OiilNativeException e)
        {
          e.printStackTrace();
        }
      }

      if (s_curPlatformGroup == -1)
      {

        // First we look at the system property.
        String locationFileLoc = System.getProperty(
            "oracle.installer.inventory_location");

        // If that property isn't set, we will continue our quest.
        if (locationFileLoc == null)
        {
          /*
           * All Unix machines have a "well-known" location for oraInst.loc, but some installation may also have an /etc/oraInst.loc
           * file hanging around. We'll take a look at that (non-standard) location file, too.
           */

          String defInvPtrLoc = null;
          switch (OiixPlatform.getCurrentPlatform())
          {
            case 46:

            case 227:
              defInvPtrLoc = "/etc/oraInst.loc";
              break;

            case 198:

            case 610:
              defInvPtrLoc = "/etc/oraInst.loc";
              break;

            default:
              defInvPtrLoc = "/var/opt/oracle/oraInst.loc";
              break;
          }

          if (new File(defInvPtrLoc).exists())
          {
            try
            {
              locationFileLoc = new OiipgPropertyLoader()
                  .getLocationFileLoc(defInvPtrLoc);

              OiiolTextLogger.appendText(OiixResourceBundle.getString(
                  "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
                  "S_DEF_INV_LOC_DEV_INVPTRLOC", //$NON-NLS-1$
                  new String[]
              { defInvPtrLoc }));
            }
            catch (IOException ioe)
            {
              locationFileLoc = null;
            }
          }

          // If locationFileLoc is still not set, we're here for the
          // defaults.
          if (locationFileLoc == null)
          {
            // We compute a "sensible" default.
            locationFileLoc = getDefaultBaseIfExist();
            if (locationFileLoc != null)
            {
              // The base found is app/<user>, so going up one level puts the inventory under
              // /u0N/app.
              locationFileLoc = OiixPathOps.concatPath(locationFileLoc, "..");
              locationFileLoc = OiixPathOps
                  .getUnexpandedCanonicalPath(locationFileLoc);
            }
            else
            { // No writable base found, so we go with the user's home
              // directory.
              locationFileLoc = System
                  .getProperty("user.home");

              OiiolTextLogger.appendText(OiixResourceBundle
                  .getString("oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
                      "S_DEF_INV_USER_HOME_DIR")); //$NON-NLS-1$
            }

            locationFileLoc = OiixPathOps.getStandardForm(locationFileLoc);

            // directorify is applied before the bare name is appended, so the result is never
            // glued onto the last path component without a separator.
            locationFileLoc = OiixPathOps.directorify(locationFileLoc);

            locationFileLoc = locationFileLoc + DEFAULT_INVENTORY;
          }
        }
        else
        {
          OiiolTextLogger.appendText(OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
              "S_DEF_INV_SESSION_VAR")); //$NON-NLS-1$
        }

        // OK. By now either we have it or we will never have it.
        // If we have, it should be fully qualified.
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
            "S_DEF_INV_LOCATION", //$NON-NLS-1$
            new String[]
        { locationFileLoc }));
        sDir = locationFileLoc;
      }
    }

    return sDir;
  }

  /**
   * @return the group of the current user
   */
  public String getCurrentUserGroupName()
  {

    String v_strUser = System.getProperty("user.name");
    return OiixEnvironmentOps.ssgetCurrentGroupOfUserux(v_strUser);

  }

  /**
   * @return the active group of the current user
   */
  public String getCurrentActiveUserGroupName()
  {

    String v_strUser = System.getProperty("user.name");
    return OiixEnvironmentOps.ssgetCurrentActiveUserGroupux(v_strUser);

  }

  /**
   * Show inventory location dialog (if appropriate).
   */
  public boolean showInventoryLocationDialog(OiicPullSession pSession)
  {
    boolean bRet = false;

    // All other platforms return false, so it's handled here completely.
    switch (s_curPlatformGroup)
    {
      case -1:
        // On group -1, the dialog is shown only in interactive, non-clone sessions. Every other
        // group returns false.
        bRet = !pSession.isCloneMode() && !OiicPullSession.isSilentMode();
        break;

      default:
        break;
    }

    return bRet;
  }

  /**
   * retrieve an inventory location on a drive of a win32 machine.
   */
  public String getFirstWritableDrive()
  {
    String name = ""; //$NON-NLS-1$

    // On win32, the inventory path on the first drive letter that can be
    // examined is returned; drives raising a SecurityException are skipped.

    // if every drive is skipped, it returns an empty string
    if (OiixPlatform.isPlatInGroup(-3, s_curPlatformId))
    {
      // Drive letters from c up to y are tried in order, with z excluded by the loop bound.
      char[] c = { 'c' };

      while (c[0] < 'z')
      {
        name = new String(c);

        name += ":" + File.separatorChar + DEFAULT_INVENTORY; //$NON-NLS-1$

        File f = new File(name);

        try
        {
          // check to see if the path exists and check to see
          // if the path can be written to
          if (f.exists() && f.isDirectory() && f.canWrite())
          {
            return name;
          }

          return name;
        }
        catch (SecurityException se)
        {
          name = ""; //$NON-NLS-1$
          se.printStackTrace();
          c[0]++;
        }
      }
    }

    return name;
  }

  public static String getNativeLibraryLoc()
  {
    String retLoc = null;

    switch (s_curPlatformGroup)
    {
      case -3:

        switch (s_curPlatformId)
        {
        // 32-bit Windows
          case 50:

          case 615:

          case 912:
            retLoc = WIN32_NATIVE_LOC;
            break;

          // 64-bit Windows
          case 208:

          case 233:
            retLoc = WIN64_NATIVE_LOC;
            break;

          default:
            break;
        }
        break;

      case -1:

        switch (s_curPlatformId)
        {
          case 46:
            retLoc = LINUX_NATIVE_LOC;
            break;

          case 453:
            retLoc = SOLARIS_NATIVE_LOC;
            break;

          case 610:
            retLoc = AIX_NATIVE_LOC;
            break;

          case 87:
            retLoc = DIGITAL_UNIX_NATIVE_LOC;
            break;

          case 421:
            // MAC OSX
            retLoc = MAC_NATIVE_LOC;
            break;

          case 2:
            retLoc = HP_UX_NATIVE_LOC;
            break;

          case 30:
            retLoc = Z_OS_NATIVE_LOC;
            break;

          default:
            break;
        }
        break;

      default:
        break;
    }

    return retLoc;
  }

  /**
   * Gets platform specific native library extension to append to "liboraInstaller"
   *
   * @return native library extension
   */
  public static String getNativeLibraryExt()
  {
    String retName = null;

    // The case for id 2 breaks before reaching 421's value. Every id other than 2 and 421 gets
    // ".so", including platforms outside group -1, where the result is not used.
    switch (s_curPlatformId)
    {
      case 2:
        retName = ".sl"; //$NON-NLS-1$

      break;
      case 421:
      retName = ".jnilib";
      break;

      default:
        retName = ".so"; //$NON-NLS-1$
    }

    return retName;
  }

  /**
   * Gets platform specific native library filename. ex: liboraInstaller.so, liboraInstaller.sl, oraInstaller.dll,
   * etc
   *
   * @return native library filename
   */
  public static String getNativeLibraryFileName()
  {
    String retName = null;

    switch (s_curPlatformGroup)
    {
      case -1:
        retName = UNIX_NATIVE_NM + getNativeLibraryExt();
        break;

      case -3:
        retName = WIN32_NATIVE_NM;
        break;

      default:
        break;
    }

    return retName;
  }

  /**
   * Gets common shared library name used by OUI platforms
   *
   * @return shared library name
   */
  public static String getSharedLibraryName()
  {
    return SHARED_NM;
  }

  /**
   * Write inventory location to platform-specific "well-known" location.
   *
   * @param locationFileLoc
   * @param sUnixGroup
   * @param nodeList
   * @exception IOException
   */

  public void writeInvLoc(OiicSessionInterfaceManager osim,
      String locationFileLoc, String sUnixGroup, String[] nodeList) throws IOException
  {
    switch (s_curPlatformGroup)
    {
      case -1:

        if (null != sUnixGroup)
        {
          sUnixGroup = sUnixGroup.trim();
        }

        if (sUnixGroup == null || sUnixGroup.length() == 0)
        {
          sUnixGroup = getCurrentActiveUserGroupName();
        }

        if (sUnixGroup == null || sUnixGroup.length() == 0)
        {
          sUnixGroup = getCurrentUserGroupName();
        }

        sUnixGroup = (sUnixGroup != null) ? sUnixGroup.trim() : ""; //$NON-NLS-1$

        // The resolved group is stored statically because changeGroup and writeRootScript read
        // s_UnixGroup, not the parameter.
        s_UnixGroup = sUnixGroup;

        String unixPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();

        // chgrp is tried before the permission change and the write test. A failure is only logged
        // here and decides below whether a root script and alert are also needed.
        boolean chggrp = changeGroup(locationFileLoc);

        if (!chggrp)
        {
          OiiolTextLogger.appendText("Can't chgrp "
              + locationFileLoc + " to " + s_UnixGroup); //$NON-NLS-1$ //$NON-NLS-2$

        }

        // Change permissions on the location file
        setUnixPermissions(locationFileLoc, 504);

        // If the pointer file and the inventory location are writable and
        // no remote nodes are given, the pointer file is written directly;
        // otherwise the root script has to do it.
        if ((hasWritePermissions(unixPtrLoc)) &&
            (hasWritePermissions(locationFileLoc)) &&
            (nodeList == null || nodeList.length <= 0))
        {
          // The inventory is still written directly here. The root script is produced only so that
          // the group change can be done later as root, and the alert names that script.
          if (!chggrp)
          {
            try
            {
              // write the script file
              writeRootScript(unixPtrLoc, locationFileLoc);

              // warn the user that the group could not be changed
              showGroupAlert(sUnixGroup);
            }
            catch (IOException ioe)
            {
              String[] arr = new String[1];
              arr[0] = S_UNIX_ROOT_SCRIPT_NAME;
              String errmsg = OiixResourceBundle.getString("S_UNIX_SCRIPT_ERR"); //$NON-NLS-1$
              OiiolTextLogger.writeMessageToConsole(MessageFormat.format(errmsg, arr));
              throw new IOException(errmsg);
            }
          }

          // write the pointer file
          setInventoryLoc(locationFileLoc);

          // change permissions on the inventory_loc file
          setUnixPermissions(unixPtrLoc, 420);
        }
        else
        {
          // Issue root script.
          String scrLoc = null;

          try
          {
            scrLoc = writeRootScript(unixPtrLoc, locationFileLoc);
          }
          catch (IOException ioe)
          {
            String[] arr = new String[1];
            arr[0] = S_UNIX_ROOT_SCRIPT_NAME;
            String errmsg = OiixResourceBundle.getString("S_UNIX_SCRIPT_ERR"); //$NON-NLS-1$
            OiiolTextLogger.writeMessageToConsole(MessageFormat.format(errmsg, arr));
            throw new IOException(errmsg);
          }

          // Without a session manager, the root operations cannot be run from here. The caller
          // gets an error naming the generated script so the user can run it by hand.
          if (osim == null)
          {
            Object[] args = new Object[1];
            args[0] = scrLoc;
            throw new IOException(OiixResourceBundle.getString(
                "S_INV_SETUP_API_ERR", //$NON-NLS-1$
                args));
          }
          else if (!osim.performInvSetupRootOperations(nodeList))
          {
            throw new IOException(""); //$NON-NLS-1$
          }

        }

        // The platform file is written on both branches, whether the pointer was written directly
        // or the root operations were performed.
        OiiiInstallAreaControl.writePlatformFile(locationFileLoc);

        break;

      default:
        break;
    }
  }

  /**
   * @param sUnixGroup
   */
  public static void setUnixGroup(String sUnixGroup)
  {
    s_UnixGroup = sUnixGroup;
    return;
  }

  /**
   * @return whether a Unix group has to be asked for.
   */
  public boolean isUnixGroupNeeded()
  {
    if (s_curPlatformGroup == -1)
    {
      // In silent mode, no group is asked for. The writers then fall back to the user's active
      // group or to the user's group.
      return !OiicPullSession.isSilentMode();
    }

    return false;
  }

  public boolean isRepaintRequired()
  {
    if (s_curPlatformGroup == -1)
    {
      return true;
    }

    return false;
  }

  /************************************************************************************************************
   * NAME: writeRootScript ()
   * <p>
   * DESCRIPTION: Write a standard orainstRoot form of the "create a unix user script"
   *
   * @param inventoryPtrLoc
   *          String the location of the inventory pointer file
   * @param inventoryLoc
   *          String the inventory location; orainstRoot.sh is written into it
   * @exception IOException
   ******************************************************************************************************************/
  public String writeRootScript(String inventoryPtrLoc,
      String inventoryLoc) throws IOException
  {
    // Just to make sure...
    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
    {
      s_UnixGroup = getCurrentActiveUserGroupName();
    }

    if (s_UnixGroup == null || s_UnixGroup.length() == 0)
    {
      s_UnixGroup = getCurrentUserGroupName();
    }

    s_UnixGroup = (s_UnixGroup != null) ? s_UnixGroup.trim() : ""; //$NON-NLS-1$

    String scriptLines[] =
    {
        "#!/bin/sh", //$NON-NLS-1$ 0
        "INVPTR=", //$NON-NLS-1$ 1
        "INVLOC=", //$NON-NLS-1$ 2
        "GRP=", //$NON-NLS-1$ 3
        "PTRDIR=\"`dirname $INVPTR`\";", //$NON-NLS-1$ 4
        OiixResourceBundle.getString("S_ROOTSH_INV_LOC_COM"), //$NON-NLS-1$
        "if [ ! -d \"$PTRDIR\" ]; then", //$NON-NLS-1$
        " $MKDIR -p \"$PTRDIR\";", //$NON-NLS-1$
        "fi", //$NON-NLS-1$
        "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_INV_LOC") + "($INVPTR)\";", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        "$ECHO    \"inventory_loc=$INVLOC\" > \"$INVPTR\"", //$NON-NLS-1$ //$NON-NLS-2$
        "$ECHO    \"inst_group=$GRP\" >> \"$INVPTR\"", //$NON-NLS-1$
        "chmod 644 \"$INVPTR\"", //$NON-NLS-1$
        OiixResourceBundle.getString("S_ROOTSH_INV_DIR_COM"), //$NON-NLS-1$
        "if [ ! -d \"$INVLOC\" ];then", //$NON-NLS-1$
        " $ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_INV_DIR") + "($INVLOC)\";", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        " $MKDIR -p \"$INVLOC\";", //$NON-NLS-1$
        "fi", //$NON-NLS-1$
    };

    // This sets the static S_UNIX_ROOT_SCRIPT_NAME that the messages, alerts and the return value
    // all read. It must run before the name is used below.
    initRootScriptName(inventoryLoc);

    File f = new File(S_UNIX_ROOT_SCRIPT_NAME);
    f = new File(f.getParent());

    OiixFileOps.mkdirs(f);

    // Write out the root script
    BufferedWriter scriptFile = new BufferedWriter(new FileWriter(S_UNIX_ROOT_SCRIPT_NAME));

    String line = scriptLines[0] + "\n";
    scriptFile.write(line, 0, line.length());

    line = "AWK=/bin/awk\n";
    scriptFile.write(line, 0, line.length());

    line = "CHMOD=/bin/chmod\n";
    scriptFile.write(line, 0, line.length());

    line = "CHGRP=/bin/chgrp\n";
    scriptFile.write(line, 0, line.length());

    line = "CP=/bin/cp\n";
    scriptFile.write(line, 0, line.length());

    line = "ECHO=/bin/echo\n";
    scriptFile.write(line, 0, line.length());

    line = "MKDIR=/bin/mkdir\n";
    scriptFile.write(line, 0, line.length());

    // The generated script takes the numeric uid from the "uid=N(name)" part of id output. It
    // exits with status 1 unless that number is 0.
    line = "RUID=`/usr/bin/id|$AWK -F\\( '{print $1}'|$AWK -F\\= '{print $2}'`\n";
    scriptFile.write(line, 0, line.length());

    line = "if [ ${RUID} != \"0\" ];then\n";
    scriptFile.write(line, 0, line.length());

    line = "   $ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_ISROOT") + "\"\n";
    scriptFile.write(line, 0, line.length());

    line = "   exit 1\n";
    scriptFile.write(line, 0, line.length());

    line = "fi\n";
    scriptFile.write(line, 0, line.length());

    int indexInvLoc = 0;

    line = inventoryPtrLoc;
    // This assumes inventoryPtrLoc holds a '/'. With none, lastIndexOf returns -1 and substring
    // throws StringIndexOutOfBoundsException. For /etc/oraInst.loc this yields /etc.
    indexInvLoc = line.lastIndexOf("/");
    line = line.substring(0, indexInvLoc);

    String line1 = "if [ -d " + quoteForShell(line) + " ]; then\n";
    scriptFile.write(line1, 0, line1.length());

    line1 = "$CHMOD 755 " + quoteForShell(line) + ";\n";
    scriptFile.write(line1, 0, line1.length());

    line1 = "else\n";
    scriptFile.write(line1, 0, line1.length());

    line1 = "$MKDIR -p " + quoteForShell(line) + ";\n";
    scriptFile.write(line1, 0, line1.length());

    line1 = "fi\n";
    scriptFile.write(line1, 0, line1.length());

    // Copy of the pointer file kept inside the inventory
    String invPtrFileLoc = null;

    // The copy of the pointer file keeps the pointer's file name, including its leading '/'. For
    // example, /etc/oraInst.loc with inventory /u01/app/oraInventory gives
    // /u01/app/oraInventory/oraInst.loc.
    int beginInd = inventoryPtrLoc.lastIndexOf("/");
    int lengthInvPtr = inventoryPtrLoc.length();
    invPtrFileLoc = inventoryLoc + inventoryPtrLoc.substring(beginInd,
        lengthInvPtr);

    String scriptLines3[] =
    {
        "if [ -f " + quoteForShell(invPtrFileLoc) + " ]; then", //$NON-NLS-1$ //$NON-NLS-2$
        "$CP "
            + quoteForShell(invPtrFileLoc) + " " + quoteForShell(inventoryPtrLoc) + ";", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        "$CHMOD 644 " + quoteForShell(inventoryPtrLoc),
        "else",
        "fi",
        "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHMOD") //$NON-NLS-1$ //$NON-NLS-2$
            + escapeForDoubleQuotes(inventoryLoc) + ".\n"
            + OiixResourceBundle.getString("S_ROOTSH_CHMOD_ADDING") //$NON-NLS-1$
            + OiixResourceBundle.getString("S_ROOTSH_CHMOD_REMOVING") //$NON-NLS-1$
            + "\";", //$NON-NLS-1$
        "$CHMOD -R g+rw,o-rwx " + quoteForShell(inventoryLoc) + ";",
        "if [ $? != 0 ]; then",
        " $ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHMOD_ERR") //$NON-NLS-1$ //$NON-NLS-2$
            + escapeForDoubleQuotes(inventoryLoc) + "\n"
            + OiixResourceBundle.getString("S_ROOTSH_CHMOD_ADDING") //$NON-NLS-1$
            + "," //$NON-NLS-1$
            + OiixResourceBundle.getString("S_ROOTSH_CHMOD_REMOVING") //$NON-NLS-1$
            + OiixResourceBundle.getString("S_ROOTSH_FAILED") //$NON-NLS-1$
            + "\";", //$NON-NLS-1$
        "fi", };

    String scriptLines2[] =
    {
        "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHGRP") //$NON-NLS-1$ //$NON-NLS-2$
            + escapeForDoubleQuotes(inventoryLoc)
            + OiixResourceBundle.getString("S_ROOTSH_TO") + escapeForDoubleQuotes(s_UnixGroup) + ".\";", //$NON-NLS-1$ //$NON-NLS-2$
        "$CHGRP -R " + quoteForShell(s_UnixGroup) + " " + quoteForShell(inventoryLoc) + ";",
        "if [ $? != 0 ]; then",
        " $ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_CHGRP_ERR") //$NON-NLS-1$ //$NON-NLS-2$
            + escapeForDoubleQuotes(inventoryLoc)
            + OiixResourceBundle.getString("S_ROOTSH_TO") + escapeForDoubleQuotes(s_UnixGroup) //$NON-NLS-1$
            + OiixResourceBundle.getString("S_ROOTSH_FAILED") //$NON-NLS-1$
            + "\";", //$NON-NLS-1$
        "fi", };

    int i = 0;

    // Only the first length-6 entries of scriptLines3 go out here: the pointer-directory copy
    // test, its cp and chmod lines, and the bare "else". The last six (the "fi", the chmod message
    // and command, and its error check) are written later, after the INVPTR/INVLOC/GRP assignments
    // and the pointer-file lines. Adding or removing entries in scriptLines3 shifts this split.
    for (i = 0; i < scriptLines3.length - 6; i++)
    {
      line = scriptLines3[i] + "\n";
      scriptFile.write(line, 0, line.length());
    }

    // The variable assignments must come before scriptLines[4] onward, because those lines expand
    // $INVPTR, $INVLOC and $GRP. Every value is single-quoted so spaces or shell characters in a
    // path or group stay literal.
    line = scriptLines[1] + quoteForShell(inventoryPtrLoc) + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines[2] + quoteForShell(inventoryLoc) + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines[3] + quoteForShell(s_UnixGroup) + "\n";
    scriptFile.write(line, 0, line.length());

    // write our other scriptlines
    for (i = 4; i < scriptLines.length; i++)
    {
      line = scriptLines[i] + "\n";
      scriptFile.write(line, 0, line.length());
    }

    line = scriptLines3[scriptLines3.length - 6] + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines3[scriptLines3.length - 5] + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines3[scriptLines3.length - 4] + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines3[scriptLines3.length - 3] + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines3[scriptLines3.length - 2] + "\n";
    scriptFile.write(line, 0, line.length());

    line = scriptLines3[scriptLines3.length - 1] + "\n";
    scriptFile.write(line, 0, line.length());

    // The chgrp block is added only when a group could be resolved. An empty group would otherwise
    // produce chgrp with an empty argument.
    if (s_UnixGroup.length() > 0)
    {
      for (i = 0; i < scriptLines2.length; i++)
      {
        line = scriptLines2[i] + "\n";
        scriptFile.write(line, 0, line.length());
      }
    }

    line = "$ECHO \"" + OiixResourceBundle.getString("S_ROOTSH_COMPLETE")
        + "\"" + "\n";
    scriptFile.write(line, 0, line.length());

    scriptFile.flush();
    scriptFile.close();

    // Mode 504 is octal 0770. The script must be executable by its owner and group before it is
    // handed over to be run as root.
    setUnixPermissions(S_UNIX_ROOT_SCRIPT_NAME, 504);

    // This inventory-side copy of the pointer file is what the generated script copies over the
    // real pointer with $CP when the copy exists. Its contents must therefore match the
    // inventory_loc/inst_group pair the script would echo.
    BufferedWriter invPtrFile = new BufferedWriter(new FileWriter(invPtrFileLoc));

    line = "inventory_loc=" + inventoryLoc + "\n";
    invPtrFile.write(line, 0, line.length());

    line = "inst_group=" + s_UnixGroup + "\n";
    invPtrFile.write(line, 0, line.length());

    invPtrFile.flush();
    invPtrFile.close();

    // Mode 432 is octal 0660: owner and group may read and write, others get nothing.
    setUnixPermissions(invPtrFileLoc, 432);

    return S_UNIX_ROOT_SCRIPT_NAME;
  }

  /**
   * Quotes a value as a single shell word.
   */
  private static String quoteForShell(String value)
  {
    // Each embedded single quote becomes '\'' (close the quote, escaped quote, reopen). For
    // example, a'b becomes 'a'\''b', which the shell reads back as the single word a'b.
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Escapes a value for use inside a double-quoted shell string.
   */
  private static String escapeForDoubleQuotes(String value)
  {
    // The backslash is escaped first; otherwise the backslashes added for ", $ and ` would be
    // doubled again. The result is only for text placed inside double quotes in an echo, not for
    // bare command arguments.
    return value.replace("\\", "\\\\").replace("\"", "\\\"")
        .replace("$", "\\$").replace("`", "\\`");
  }

  /**
   * Checks whether the file, or its nearest existing parent, is writable.
   *
   * @param fileName
   * @return true if writable
   */
  public static boolean hasWritePermissions(String fileName)
  {
    File file = new File(fileName);

    // A path that does not exist is judged by its nearest existing ancestor. An existing path that
    // cannot be written, or a chain with no existing ancestor, yields false.
    if (file.exists())
    {
      if (file.canWrite())
      {
        return true;
      }
    }
    else
    {
      String parent = file.getParent();
      if (parent != null)
      {
        return hasWritePermissions(parent);
      }
    }

    return false;
  }

  /**
   * Changes the group of the file to the Unix group, if one is set.
   *
   * @param fname
   * @return false if chgrp failed
   */
  public static boolean changeGroup(String fname)
  {
    // With no group set, no chgrp is tried and the result is true. Only a nonzero result from
    // chgrp counts as failure.
    if (s_UnixGroup != null && s_UnixGroup.length() != 0)
    {
      if (OiipuUnixOps.chgrp(fname, s_UnixGroup) != 0)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Sets the Unix permissions of the file, printing a warning on failure.
   */
  public static void setUnixPermissions(String destFile, int fmode)
  {
    boolean bError = false;
    String sErr = null;

    try
    {
      // A thrown OiilNativeException leaves bError false, so the message built in the catch is not
      // printed. Only a nonzero chmod result leads to a warning.
      bError = OiipuUnixOps.chmod(destFile, fmode) != 0;
    }
    catch (OiilNativeException e)
    {
      Object[] args =
      { destFile, Integer.toOctalString(fmode), e.getMessage() };
      sErr = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", args); //$NON-NLS-1$
    }

    if (bError)
    {
      if (sErr != null)
      {
        System.err.println(sErr);
      }
      else
      {
        System.err.println(
            "Warning: Can't chmod " + destFile //$NON-NLS-1$
                + " to " //$NON-NLS-1$
                + Integer.toOctalString(fmode));
      }
    }

    return;
  }

  //
  // Post warning to user that the group of the inventory could not be
  // changed and the root script has to be run.
  //
  public void showGroupAlert(String groupName)
  {
    String[] arr = new String[2];

    arr[0] = groupName;
    arr[1] = S_UNIX_ROOT_SCRIPT_NAME;

    String ga = OiixResourceBundle.getString("S_UNIX_GROUP_ERR"); //$NON-NLS-1$
    ga = MessageFormat.format(ga, arr);

    // The alert names both the group and the script set by initRootScriptName. It must therefore
    // be shown after writeRootScript has run.
    OiifmAlert.displayAlert(OiixResourceBundle.getString("S_CAUTION"), //$NON-NLS-1$
        ga, 30, 1, 10);
  }

  /**
   * Returns the message telling that the root script needs to be run.
   *
   * @return The content of the String variable is returned.
   */
  public static String getInstRootSHNeededMsg()
  {
    String sMsg = null;
    OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();

    // The message includes S_UNIX_ROOT_SCRIPT_NAME, which is null until writeRootScript has run.
    if (detectCluster.isClusterMode())
    {
      sMsg = OiixResourceBundle.getString("S_ROOTSH_NEEDED_CLUSTER", new Object[]
        { S_UNIX_ROOT_SCRIPT_NAME });
    }
    else
    {
      sMsg = OiixResourceBundle.getString("S_ROOTSH_NEEDED", new Object[]
        { S_UNIX_ROOT_SCRIPT_NAME });
    }

    return sMsg;
  }

  /**
   * Creates the scratch directory and records it in the scratch path system property.
   *
   * @return the scratch directory
   */

  public static String initScratchLoc(String sDirName) throws IOException
  {
    String sScratchPath = System.getProperty(
        "oracle.installer.scratchPath");

    // A scratch path given as a system property is used as is. Only the derived TEMP/TMP/default
    // path is checked for writability before the time-stamped name is added.
    if (sScratchPath == null || sScratchPath.length() == 0)
    {
      String sTemp = OiipgEnvironment.getEnv("TEMP");

      if (sTemp == null || sTemp.length() == 0)
      {
        sTemp = OiipgEnvironment.getEnv("TMP");
      }

      if (sTemp == null || sTemp.length() == 0)
      {
        switch (s_curPlatformGroup)
        {
          case -3:
            sTemp = "c:\\temp";
            break;

          default:
            sTemp = "/tmp";
            break;
        }
      }

      try
      {
        OiipgFileSystem.checkWritablePath(sTemp);
      }
      catch (OiipgPathException pe)
      {
        String sMsg = OiixResourceBundle.getString("S_SCRATCHPATH_ERROR",
            new Object[]
            { sTemp });

        System.err.println(sMsg);

        throw new IOException(pe.getMessage());
      }

      sScratchPath = OiixPathOps.concatPath(sTemp, sDirName
          + OiixUtilityOps.getSessionTimeStamp());
    }

    File fScratchPath = new File(sScratchPath);

    int i = 0;

    // Each retry appends the counter to the previous name rather than to the base. For example,
    // "x" becomes "x0", then "x01", then "x012", until a name that does not exist yet is found.
    while (fScratchPath.exists())
    {
      sScratchPath = sScratchPath + i;
      fScratchPath = new File(sScratchPath);
      i++;
    }

    // mkdirs fails if the directory cannot be created, including when another process creates it
    // between the exists check and this call. That case is reported as an IOException, not
    // retried.
    if (fScratchPath.mkdirs())
    {
      // The property is updated so that later calls reuse the same directory. A second call will,
      // however, find that directory existing and add a numeric suffix.
      System.setProperty("oracle.installer.scratchPath",
          sScratchPath);

      return sScratchPath;
    }

    String sMsg = OiixResourceBundle.getString("S_SCRATCHPATH_ERROR", new Object[]
    { sScratchPath });

    throw new IOException(sMsg);
  }

  /**
   * Validates the inventory location(Before validation, if the pointer file is not already existing, then it will be created).
   * Checks whether there is write permission available or not on the location.
   */
  public boolean validateInvLocForSetup(String sInvLoc) throws OiiiInventoryException
  {
    // ignoreLocChecks is true for group -1. On that group, the write test below and the
    // SecurityException report are both skipped.
    boolean bCheck = new OiipgBootstrap().ignoreLocChecks();

    sInvLoc = (null != sInvLoc) ? sInvLoc.trim() : ""; //$NON-NLS-1$

    if (sInvLoc.length() == 0)
    {
      String sMsg = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
          "S_INV_LOC_NULL_ERR"); //$NON-NLS-1$

      throw new OiiiInventoryException(sMsg, 4);
    }

    File f = new File(sInvLoc);

    try
    {
      if (f.exists())
      {
        String sPath = OiixPathOps.concatPath(sInvLoc, "ContentsXML"); //$NON-NLS-1$
        File fContentsXML = new File(sPath);

        String useExistingInventory = System.getProperty(
            "oracle.installer.useExistingInventory");

        // An existing ContentsXML directory marks an inventory already in use. It is rejected
        // unless oracle.installer.useExistingInventory is "true" (case ignored).
        if (fContentsXML.exists() && fContentsXML.isDirectory() && (!"true".equalsIgnoreCase(useExistingInventory)))
        {
          String sMsg = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
              "S_CLEAN_MACHINE_WITH_EXISTING_DEFAULT_CENTRAL_INVENTORY", //$NON-NLS-1$
              new Object[]
              { sInvLoc, sInvLoc });

          throw new OiiiInventoryException(sMsg, 4);
        }

        if (!f.isDirectory())
        {
          String sMsg = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
              "S_INV_LOC_INVALID_ERR"); //$NON-NLS-1$

          throw new OiiiInventoryException(sMsg, 4);
        }

        if (!OiiiInstallAreaControl.readPlatformFile(sInvLoc))
        {
          Object[] obj =
          { sInvLoc };
          String sMsg = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
              "S_INV_LOC_PLATFORM_ERR", //$NON-NLS-1$
              obj);

          throw new OiiiInventoryException(sMsg, 4);
        }

        if (!bCheck)
        {
          // TEST WRITE PERMISSION
          boolean bRet = true;

          if (!sInvLoc.endsWith(File.separator))
          {
            sInvLoc = sInvLoc + File.separator;
          }

          File invFile = new File(sInvLoc + "install.inventory");

          // The probe file is deleted afterwards only if this method created it. An
          // install.inventory that was already there is opened in append mode and left untouched.
          boolean bDelete = true;

          if (invFile.exists())
          {
            bDelete = false;
          }

          FileOutputStream op = null;

          try
          {
            op = new FileOutputStream(sInvLoc
                + "install.inventory",
                true);

            // to append to an existing file

            // Lets write Platform files also
            OiiiInstallAreaControl.writePlatformFile(sInvLoc);
          }
          catch (IOException ie)
          {
            bRet = false;
          }
          finally
          {
            try
            {
              if (op != null)
              {
                op.close();
              }
            }
            catch (IOException ie)
            {
              bRet = false;
            }

          }

          // Deletion happens even when the open failed, since bDelete depends only on whether the
          // file existed beforehand.
          if (bDelete)
          {
            invFile.delete();
          }

          if (!bRet)
          {
            String sMsg = OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
                "S_INV_LOC_PERM_ERR"); //$NON-NLS-1$

            throw new OiiiInventoryException(sMsg, 4);
          }
        }
      }
      else
      // create it
      {
        // A location that does not exist is created here. In this branch, no write test or
        // platform check is made.
        if (!OiixFileOps.mkdirs(f))
        {
          String sMsg = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
              "S_INV_LOC_CREATE_ERR"); //$NON-NLS-1$

          throw new OiiiInventoryException(sMsg, 4);
        }
      }
    }
    catch (SecurityException se)
    {
      if (!bCheck)
      {
        se.printStackTrace();

        String sMsg = OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", //$NON-NLS-1$
            "S_INV_LOC_PERM_ERR"); //$NON-NLS-1$

        throw new OiiiInventoryException(sMsg, 4);
      }
    }

    return true;
  }
}
