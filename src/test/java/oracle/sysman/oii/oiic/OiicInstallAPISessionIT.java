/*
 * Drives the installer API from a program run in its own session. main initialises the install
 * environment with the given inventory pointer file and registers one session detail for the
 * stage's top-level component. It then adds a disk change handler and an alert handler that print
 * what they are asked, and prepares and runs the operation. stageAndRun builds a stage, optionally
 * moves its second disk away, and runs main through OiiMain.run; the tests then read
 * OiiMain.s_sOutput for the lines main printed. The last test skips preparing and expects
 * doOperation to be refused, so prepareForInstallOperations must come before it.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;

import org.junit.Test;

/**
 * An install from a stage through the installer API (OiicAPIInstaller), called from a program of
 * its own as its users do.
 */
public class OiicInstallAPISessionIT
{
  /**
   * Installs the stage's component: args are the pointer file, products.xml, the home and its
   * name; with a fifth argument the operation is started before the session is prepared.
   */
  public static void main(String[] args) throws Exception
  {
    OiicAPIInstaller inst = OiicAPIInstaller.getAPIInstallerInstance();
    Properties props = new Properties();
    props.setProperty("oracle.installer.startup_location", System.getProperty("oracle.installer.oui_loc") + "/bin");
    props.setProperty("-invPtrLoc", args[0]);
    // The returned code is printed so a test can compare it with INIT_ENV_SUCCESS.
    System.out.println("init=" + inst.initInstallEnvironment(props, false, OiicAPIInstaller.INSTALL));
    HashMap vars = new HashMap();
    vars.put("FROM_LOCATION", args[1]);
    // The component is given as a brace list of its quoted name and version, e.g. {"name","ver"}
    // built from OiiStage.COMP and OiiStage.VER.
    vars.put("TOPLEVEL_COMPONENT", "{\"" + OiiStage.COMP + "\",\"" + OiiStage.VER + "\"}");
    vars.put("INSTALL_TYPE", OiiStage.INSTALL_TYPE);
    List details = new ArrayList();
    // One detail: the home path, the home name, a null third argument and the variables above.
    details.add(new OiicAPISessionDetails(args[2], args[3], null, vars));
    inst.registerInstallAPISession(details);
    OiicIOUIAPISession session = inst.initOUIAPISession();
    session.addDiskChangeHandler(new OiifmDiskChangeHandler()
    {
      public String getNewDiskLocation(String sCurrentLoc, String sDiskLabel, int nDiskNumber)
      {
        System.out.println("asked for disk " + nDiskNumber);
        // Answers with the system property named disk plus the number, e.g. disk2, which
        // stageAndRun sets to the moved folder's stage directory; a disk with no such property
        // gets null.
        return System.getProperty("disk" + nDiskNumber);
      }
    });
    session.addAlertHandler(new OiifmAlertHandler()
    {
      public int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault)
      {
        System.out.println("alert: " + sMsg);
        // Every alert is answered with its default button, so no alert waits for a user.
        return nDefault;
      }
    });
    try
    {
      // A fifth argument of any value skips preparing, so doOperation runs in the state left by
      // initOUIAPISession.
      if (args.length < 5)
      {
        inst.prepareForInstallOperations();
        // Prints how many components are planned; with the top-level component and its dependee
        // the tests expect 2.
        System.out.println("plan=" + session.getSessionSummary().getComponentsForInstall().size());
      }
      inst.doOperation();
      System.out.println("done");
    }
    catch (OiicIllegalStateException e)
    {
      // Only this exception is caught; its message names the session state, which the refusal test
      // matches.
      System.out.println("refused: " + e.getMessage());
    }
    // Reached after success or a refusal; any other exception leaves main before this call and
    // fails the run.
    inst.disposeInstance();
  }

  /**
   * Installs from a stage made with the dependee's files on disk nDepDisk; a disk moved to the
   * folder moved is answered by the disk change handler.
   */
  private static File stageAndRun(OiiRunner r, boolean bSkipPrepare, int nDepDisk, File moved) throws Exception
  {
    // nDepDisk picks the disk that holds the dependee's files; moving stg/Disk2 afterwards needs
    // that disk to exist, and the one caller passing moved uses disk 2.
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"), nDepDisk);
    if (moved != null)
      Files.move(new File(r.m_dir, "stg/Disk2").toPath(), moved.toPath());
    File home = new File(r.m_dir, "apihome");
    List args = new ArrayList(List.of(r.m_ptrFile.getPath(), products.getPath(), home.getPath(), "ApiHome"));
    if (bSkipPrepare)
      args.add("noprepare");
    // With a moved disk, -Ddisk2 points main's handler at the moved folder's stage directory;
    // otherwise no properties are passed.
    String[] props = (moved == null) ? new String[0] : new String[] { "-Ddisk2=" + moved + "/stage" };
    assertEquals(0, OiiMain.run(props, OiicInstallAPISessionIT.class.getName(), (String[]) args.toArray(new String[0])));
    return home;
  }

  @Test
  public void apiInstallCopiesTheFilesAndRecordsTheHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = stageAndRun(r, false, 1, null);
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("init=" + OiicAPIInstaller.INIT_ENV_SUCCESS)
               && OiiMain.s_sOutput.contains("plan=2") && OiiMain.s_sOutput.contains("done"));
    for (int i = 0; i < OiiStage.FILES.length; i++)
      assertEquals(OiiStage.FILES[i][1], new String(Files.readAllBytes(new File(home, OiiStage.FILES[i][0]).toPath())));
    String sComps = new String(Files.readAllBytes(new File(home, "inventory/ContentsXML/comps.xml").toPath()));
    // (?s) lets .* cross lines; the top-level component must be the first COMP after TL_LIST.
    assertTrue(sComps, sComps.matches("(?s).*<TL_LIST>\\s*<COMP NAME=\"" + OiiStage.COMP + "\".*"));
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"ApiHome\".*"));
  }

  @Test
  public void apiInstallThatCannotSaveTheHomeInventoryFails() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    File home = new File(r.m_dir, "apihome");
    // Making comps.xml a directory keeps the home inventory file from being written, so the run
    // must fail after planning.
    new File(home, "inventory/ContentsXML/comps.xml").mkdirs();
    assertTrue(OiiMain.run(new String[0], OiicInstallAPISessionIT.class.getName(), r.m_ptrFile.getPath(), products.getPath(),
                           home.getPath(), "ApiHome") != 0);
    // plan=2 shows preparing succeeded; the missing done shows doOperation did not finish.
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("plan=2") && !OiiMain.s_sOutput.contains("done"));
  }

  @Test
  public void apiInstallAsksTheHandlerForAMovedDisk() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = stageAndRun(r, false, 2, new File(r.m_dir, "moved"));
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("asked for disk 2") && OiiMain.s_sOutput.contains("done"));
    assertEquals(OiiStage.DEP_FILES[0][1], new String(Files.readAllBytes(new File(home, OiiStage.DEP_FILES[0][0]).toPath())));
  }

  @Test
  public void operationBeforePreparingIsRefused() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = stageAndRun(r, true, 1, null);
    // A refused operation must leave the home without the stage's files.
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("refused: The session is in the state STATE_INIT_SESSION"));
    assertTrue(!new File(home, OiiStage.FILES[0][0]).exists());
  }
}
