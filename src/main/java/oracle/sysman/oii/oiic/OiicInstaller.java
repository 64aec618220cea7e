package oracle.sysman.oii.oiic;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmSplashScreen;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * The installer program (started by the runInstaller launcher). It reads the command line as the
 * application "oui" (option bundle oui_app, system properties oracle.installer.*; NAME=value
 * arguments become session variables) and hands the run to the class that does the requested
 * job: -attachHome, -detachHome, -updateNodeList and -updateHomeDeps to the inventory
 * applications, -clone, -addNode and -deinstall to their sessions, anything else to an install
 * session (silent with -silent, the wizard otherwise).
 */
public class OiicInstaller extends OiicBaseApp implements OiicSystemPropertyConstants
{
  private static final String s_appName = "oui";
  private static OiicInstaller s_oInstaller = null;
  private static OiicSessionWrapper s_sessionWrapper = new OiicSessionWrapper();
  /**
   * Options that hand the whole run to an inventory application instead of the installer.
   */
  private static final String[][] s_invApps = {
      {"-attachHome", "oracle.sysman.oii.oiic.OiicAttachHome"},
      {"-detachHome", "oracle.sysman.oii.oiic.OiicDetachHome"},
      {"-updateNodeList", "oracle.sysman.oii.oiic.OiicUpdateNodeList"},
      {"-updateHomeDeps", "oracle.sysman.oii.oiic.OiicUpdateHomeDeps"}};

  private OiicInstaller()
  {
    super(s_appName);
    // The constructor publishes the instance, so the factory just calls new and then reads the
    // field.
    s_oInstaller = this;
  }

  /**
   * @return the installer, created on first use
   */
  public static OiicInstaller getOiicInstallerInstance()
  {
    // Created once; later calls return the same instance.
    if (s_oInstaller == null)
    {
      new OiicInstaller();
    }
    return s_oInstaller;
  }

  /**
   * @return the installer if one was created, else null
   */
  public static OiicInstaller getHandleToOiicInstaller()
  {
    return s_oInstaller;
  }

  /**
   * @return the holder of the session being run
   */
  public static OiicSessionWrapper getSessionWrapper()
  {
    return s_sessionWrapper;
  }

  protected String getSystemPropertyPrefix()
  {
    return "oracle.installer.";
  }

  /**
   * The program's entry point.
   *
   * @param args the options of oui_app, then NAME=value session variables
   */
  public static void main(String[] args)
  {
    // The inventory applications read the command line themselves, with their own handling of
    // NAME=value arguments (for example CLUSTER_NODES=a,b).
    for (int i = 0; args != null && i < args.length; i++)
    {
      for (int j = 0; j < s_invApps.length; j++)
      {
        // Each argument is trimmed and compared ignoring case. The first inventory option found
        // wins, wherever it stands on the line.
        if (args[i].trim().equalsIgnoreCase(s_invApps[j][0]))
        {
          runInventoryApp(s_invApps[j][1], args);
          // On success main returns here, without the exit call that the installer path makes.
          return;
        }
      }
    }
    OiicInstaller installer = getOiicInstallerInstance();
    installer.run(args);
    OiicExitOps.getExitOps().exit();
  }

  private static void runInventoryApp(String sClass, String[] args)
  {
    try
    {
      // Calls the class's static main with the unchanged argument array.
      Class.forName(sClass).getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {args});
    }
    catch (Exception e)
    {
      // Reflection wraps the application's own failure, so its cause is printed rather than the
      // wrapper.
      Throwable t = (e.getCause() != null) ? e.getCause() : e;
      System.err.println(t.toString());
      OiicExitCode.setExitCode(-1);
      OiicExitOps.getExitOps().exit();
    }
  }

  /**
   * Processes the command line and runs the session it asks for; the exit code is left in
   * OiicExitCode.
   */
  void run(String[] args)
  {
    // A timestamp that is already set is kept; one is generated only when it is missing.
    if (System.getProperty("oracle.installer.timestamp") == null)
    {
      System.setProperty("oracle.installer.timestamp", OiixUtilityOps.getSessionTimeStamp());
    }
    try
    {
      processCommandLine(args);
    }
    catch (OiicInvalidCmdLineException e)
    {
      // A bad command line stops the run before any property or directory is set up.
      OiiolTextLogger.writeMessageToConsole(e.getMessage());
      OiicExitCode.setExitCode(-1);
      return;
    }
    String sInstallProps = System.getProperty("oracle.installer.installprops");
    // The properties file counts only when it is named, not blank, and actually loads.
    if (sInstallProps != null && sInstallProps.trim().length() > 0 && loadInstallPropertiesFile(sInstallProps.trim()))
    {
      altInstallProps = true;
    }
    setAdditionalProperties();
    if (isHelpOptionSpecified())
    {
      // Help ends the run with the exit code unchanged; no scratch directory or session is
      // created.
      displayBanner();
      displayHelp();
      return;
    }
    String sScratch = System.getProperty(SCRATCH_PATH);
    if (sScratch == null)
    {
      // Without the launcher's scratch directory the session works in a temporary one of its own.
      sScratch = new File(System.getProperty("java.io.tmpdir"), "OraInstall" + OiixUtilityOps.getSessionTimeStamp()).getPath();
      new File(sScratch).mkdirs();
      System.setProperty(SCRATCH_PATH, sScratch);
      OiicExitOps.getExitOps().addDelDir(sScratch);
    }
    else if (Boolean.getBoolean("oracle.installer.cleanUpOnExit"))
    {
      // A scratch directory given by the launcher is deleted only when cleanUpOnExit is set.
      OiicExitOps.getExitOps().addDelDir(sScratch);
    }
    // Runs only after SCRATCH_PATH has its final value.
    setJREScratchDirectories();
    boolean bSilent = Boolean.getBoolean(SILENT);
    // A silent run that needs a response file stops with -1 when none is given.
    if (bSilent && isResponseFileRequired() && !isResponseFileSpecified())
    {
      OiiolTextLogger.writeMessageToConsole("A response file (-responseFile) or NAME=value session variables are"
          + " required in silent mode.");
      OiicExitCode.setExitCode(-1);
      return;
    }
    if (Boolean.getBoolean("oracle.installer.record"))
    {
      // Record mode is static, so it is set before any session is created.
      OiicPullSession.setRecordMode(true);
      OiicPullSession.setRecordModeFileName(System.getProperty("oracle.installer.destinationFile"));
    }
    if (bSilent)
    {
      displayBanner();
    }
    runSession(bSilent);
  }

  /**
   * Creates the session of the mode the command line selects and runs it to its end.
   */
  private void runSession(boolean bSilent)
  {
    // When several modes are set, deinstall wins over clone, and clone over add-node.
    String sType = Boolean.getBoolean(DEINSTALL) ? "DeInstall"
        : Boolean.getBoolean(CLONE) ? "Clone"
        : Boolean.getBoolean(ADD_NODE) ? "AddNode" : "Install";
    System.setProperty("oracle.installer.sessionType", sType);

    OiicSessionInterfaceManager osim = bSilent ? new OiicSilentInterfaceManager()
        : (OiicSessionInterfaceManager) new OiifmGraphicInterfaceManager();
    Frame splashParent = null;
    OiifmSplashScreen splash = null;
    // The splash shows only for a GUI run on a display, and only when noSplash is off. An unset
    // SPLASH also shows it; only "false" hides it.
    if (!bSilent && !GraphicsEnvironment.isHeadless() && !Boolean.getBoolean("oracle.installer.noSplash")
        && !"false".equalsIgnoreCase(System.getProperty(SPLASH)))
    {
      splashParent = new Frame();
      splash = new OiifmSplashScreen(splashParent);
      splash.setVisible(true);
    }
    OiicPullSession session = null;
    OiicDeinstallSession deinstall = null;
    try
    {
      if (sType.equals("DeInstall"))
      {
        // The deinstall session is not put into the session wrapper or OiifbUIManager.
        deinstall = new OiicDeinstallSession(null, bSilent);
        osim.setSession(deinstall);
        osim.initialize();
        deinstall.initialize(false);
        // The splash is closed after initialization, just before the session starts its pages.
        closeSplash(splash, splashParent);
        deinstall.doOperation(false);
        // This return still runs the finally block, which disposes the deinstall session.
        return;
      }
      if (sType.equals("Clone"))
      {
        session = new OiicCloneSession(this, bSilent);
      }
      else if (sType.equals("AddNode"))
      {
        session = new OiicAddNodeSession(this, bSilent);
      }
      else
      {
        session = new OiicInstallSession(this, bSilent);
      }
      // The session is published before the interface manager initializes, so lookups during setup
      // find it.
      s_sessionWrapper.setCurSession(session);
      OiifbUIManager.setSession(session);
      osim.setSession(session);
      osim.initialize();
      // Add-node sessions are not initialized at this point.
      if (!(session instanceof OiicAddNodeSession))
      {
        session.initialize();
      }
      closeSplash(splash, splashParent);
      session.doOperation(false);
    }
    catch (OiifbEndIterateException e)
    {
      if (e.getMessage() != null && e.getMessage().length() > 0)
      {
        OiiolTextLogger.writeToLogAndConsole(e.getMessage());
      }
      // An exit code that is already set is kept. Otherwise an early end counts as failure unless
      // the session reports a successful installation.
      if (OiicExitCode.getExitCode() == 0 && (session == null || !session.isSuccessfullInstallation()))
      {
        OiicExitCode.setExitCode(-1);
      }
    }
    catch (RuntimeException e)
    {
      // Unchecked failures are logged in full, shown briefly on the console and reported as exit
      // code -1.
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.writeMessageToConsole(e.toString());
      OiicExitCode.setExitCode(-1);
    }
    finally
    {
      // Also reached after an early failure, when the splash may still be showing.
      closeSplash(splash, splashParent);
      if (session != null)
      {
        session.dispose();
      }
      if (deinstall != null)
      {
        deinstall.dispose();
      }
      // Cleared so that no later lookup returns the finished session.
      s_sessionWrapper.setCurSession(null);
      osim.dispose();
    }
  }

  private static void closeSplash(OiifmSplashScreen splash, Frame parent)
  {
    if (splash != null)
    {
      splash.dispose();
      // The parent frame exists only for the splash, so it is disposed together with it.
      parent.dispose();
    }
  }
}
