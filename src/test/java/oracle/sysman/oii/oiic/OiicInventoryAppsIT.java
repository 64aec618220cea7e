/*
 * Runs the attach, detach, home dependency and node list commands silently through an OiiRunner
 * and checks their effect in the inventory XML the runner returns. Each test builds its own runner
 * and homes, so no inventory state is shared between tests. Every test attaches a home first, so
 * the later commands have an inventory entry to work on. The failed detach is checked in the
 * command's log under the inventory's logs folder, not in the XML.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * The command-line inventory tools, run through the launcher: attach, detach, node list and
 * home dependencies.
 */
public class OiicInventoryAppsIT
{
  /**
   * Registers home under the name sName and returns the runner's exit code, which every caller
   * expects to be 0.
   */
  private static int attach(OiiRunner r, File home, String sName) throws Exception
  {
    return r.run("-silent", "-attachHome", "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=" + sName);
  }

  @Test
  public void attachHomeListsTheHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, attach(r, home, "OraHome1"));
    String sInv = r.inventoryXml();
    // The pattern requires LOC to come before NAME within the same HOME element; (?s) lets .*
    // cross the line breaks of the XML.
    assertTrue(sInv, sInv.matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"OraHome1\".*"));
  }

  @Test
  public void detachHomeMarksItRemoved() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, attach(r, home, "OraHome1"));
    assertEquals(0, r.run("-silent", "-detachHome", "ORACLE_HOME=" + home.getPath()));
    // Detaching keeps the HOME entry and marks it with REMOVED="T", which is what this pattern
    // needs.
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*NAME=\"OraHome1\"[^>]*REMOVED=\"T\".*"));
  }

  @Test
  public void detachOfAnUnknownHomeFails() throws Exception
  {
    OiiRunner r = new OiiRunner();
    assertEquals(0, attach(r, r.makeHome("home1"), "OraHome1"));
    // none is never created or attached, so the detach below must end with a nonzero code.
    File none = new File(r.m_dir, "none");
    assertTrue(r.run("-silent", "-detachHome", "ORACLE_HOME=" + none.getPath()) != 0);
    // The failure message goes to a log whose name starts with DetachHome; only the first such
    // file is read, so at least one must exist.
    File[] logs = new File(r.m_invDir, "logs").listFiles((d, s) -> s.startsWith("DetachHome"));
    String sLog = new String(Files.readAllBytes(logs[0].toPath()));
    assertTrue(sLog, sLog.contains("The home " + none.getPath() + " is not in the inventory."));
  }

  @Test
  public void updateHomeDepsRecordsBothSides() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home1 = r.makeHome("home1");
    File home2 = r.makeHome("home2");
    assertEquals(0, attach(r, home1, "OraHome1"));
    assertEquals(0, attach(r, home2, "OraHome2"));
    // The list holds one quoted pair of home paths joined by a colon. The test requires both
    // element names in the inventory, but not which home carries which.
    assertEquals(0, r.run("-silent", "-updateHomeDeps",
                          "HOME_DEPENDENCY_LIST={\"" + home1.getPath() + ":" + home2.getPath() + "\"}"));
    String sInv = r.inventoryXml();
    assertTrue(sInv, sInv.contains("DEPHOMELIST") && sInv.contains("REFHOMELIST"));
  }

  @Test
  public void updateNodeListWritesTheNodes() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, attach(r, home, "OraHome1"));
    // -local with CLUSTER_NODES={localhost} gives the home a single node, which must appear as a
    // NODE element.
    assertEquals(0, r.run("-silent", "-updateNodeList", "ORACLE_HOME=" + home.getPath(),
                          "CLUSTER_NODES={localhost}", "-local"));
    assertTrue(r.inventoryXml().contains("<NODE NAME=\"localhost\""));
  }
}
