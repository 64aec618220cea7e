/*
 * Integration tests that attach a scratch home to a per-test inventory through the launcher, then
 * clean it up in a separate JVM. The cleanup runs either through OiicCleanup's main or through
 * this class's own mains, which call OiicCleanupWrapper.cleanOUI as an embedding program would.
 * Each test builds its own OiiRunner, so its pointer file and inventory start fresh, and
 * attachedHome runs first so the inventory holds an OraHome1 to detach. The assertions then read
 * inventory.xml, the home and ORACLE_BASE on disk to see what the cleanup removed and what it
 * kept.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * Cleanup of a home, its inventory entry and ORACLE_BASE, by OiicCleanup's main and by the API
 * OiicCleanupWrapper.cleanOUI.
 */
public class OiicCleanupIT
{
  /**
   * Attaches the folder made by makeHome, which holds bin/tool, as OraHome1. The launcher must
   * exit 0, or the test fails here before any cleanup runs.
   */
  private static File attachedHome(OiiRunner r) throws Exception
  {
    File home = r.makeHome("home1");
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=OraHome1"));
    return home;
  }

  @Test
  public void cleanupDetachesAndDeletesTheHomeKeepingExcludedFiles() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = attachedHome(r);
    // The exclusion list names keep.txt relative to the home; the test expects that file to
    // survive while bin is removed.
    File excl = new File(home, "crs/install/installRemove.excl");
    excl.getParentFile().mkdirs();
    Files.write(excl.toPath(), "keep.txt\n".getBytes());
    Files.write(new File(home, "keep.txt").toPath(), "k".getBytes());
    // ORACLE_BASE gets an admin subfolder so it has content; the test expects the whole base
    // folder to be gone afterwards.
    File base = new File(r.m_dir, "base");
    new File(base, "admin").mkdirs();
    // The exit code is not checked here; only the assertions on the inventory and the files below
    // decide the outcome.
    OiiMain.run(new String[0], OiicCleanup.class.getName(), "-silent", "ORACLE_HOME=" + home.getPath(),
                "ORACLE_BASE=" + base.getPath(), "-invPtrLoc", r.m_ptrFile.getPath());
    // The home entry stays in inventory.xml but carries REMOVED="T". The (?s) flag lets .* span
    // the file's newlines.
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*NAME=\"OraHome1\"[^>]*REMOVED=\"T\".*"));
    assertFalse(new File(home, "bin").exists());
    assertTrue(new File(home, "keep.txt").exists());
    assertFalse(base.exists());
  }

  /** Calls the API as a program would: args are home, pointer file, log folder. */
  public static void main(String[] args)
  {
    // The home, pointer file and LOGDIR come from the command line. oui_loc is passed on from the
    // -D that OiiMain sets, and jre_loc is this JVM's own java.home.
    Properties p = new Properties();
    p.setProperty("ORACLE_HOME", args[0]);
    p.setProperty("oracle.installer.invPtrLoc", args[1]);
    p.setProperty("LOGDIR", args[2]);
    p.setProperty("oracle.installer.oui_loc", System.getProperty("oracle.installer.oui_loc"));
    p.setProperty("oracle.installer.jre_loc", System.getProperty("java.home"));
    OiicCleanupWrapper.cleanOUI(p);
    // The exit status mirrors getCleanResult, so OiiMain.run returns 0 only when the cleanup
    // reported success.
    System.exit(OiicCleanupWrapper.getCleanResult() ? 0 : 1);
  }

  /** Cleans args[0] through the API with no pointer file, then args[1] with the pointer file args[2]. */
  public static class TwoCalls
  {
    public static void main(String[] args)
    {
      Properties p = new Properties();
      p.setProperty("ORACLE_HOME", args[0]);
      p.setProperty("oracle.installer.oui_loc", System.getProperty("oracle.installer.oui_loc"));
      p.setProperty("oracle.installer.jre_loc", System.getProperty("java.home"));
      // The first call has no invPtrLoc. The same Properties object is then reused, so the second
      // call keeps oui_loc and jre_loc and only gets a new home and a pointer file.
      OiicCleanupWrapper.cleanOUI(p);
      p.setProperty("ORACLE_HOME", args[1]);
      p.setProperty("oracle.installer.invPtrLoc", args[2]);
      OiicCleanupWrapper.cleanOUI(p);
      System.exit(OiicCleanupWrapper.getCleanResult() ? 0 : 1);
    }
  }

  @Test
  public void apiCleanupWithAPointerAfterOneWithoutRemovesTheInventory() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = attachedHome(r);
    File other = r.makeHome("other");
    // other is never attached, so home is the only home in the test's inventory. After the second
    // call the test expects both home and the whole inventory folder to be gone.
    assertEquals(0, OiiMain.run(new String[0], TwoCalls.class.getName(), other.getPath(), home.getPath(),
                                r.m_ptrFile.getPath()));
    assertFalse(home.exists());
    assertFalse(r.m_invDir.exists());
  }

  @Test
  public void apiCleanupOfTheLastHomeRemovesTheInventory() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = attachedHome(r);
    File logs = new File(r.m_dir, "logs");
    // home is the only attached home, so cleaning it is expected to remove the inventory folder
    // and to leave at least one file in LOGDIR.
    assertEquals(0, OiiMain.run(new String[0], OiicCleanupIT.class.getName(), home.getPath(), r.m_ptrFile.getPath(),
                                logs.getPath()));
    assertFalse(home.exists());
    assertFalse(r.m_invDir.exists());
    assertTrue(logs.list().length > 0);
  }
}
