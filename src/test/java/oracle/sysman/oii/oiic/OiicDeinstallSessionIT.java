/*
 * Integration tests of silent deinstall. One test removes a component from a home installed from
 * OiiStage's stage with DEINSTALL_LIST. Another removes a whole attached home with REMOVE_HOMES
 * and -removeallfiles. A third removes a home through OiicAPIInstaller in a separate JVM that runs
 * this class's main. Each test has its own OiiRunner, so its inventory and pointer file start
 * fresh. The checks read the home's comps.xml, its files and inventory.xml, where a removed home
 * stays listed with REMOVED="T".
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;

/**
 * Silent deinstall through the launcher (runInstaller -silent -deinstall): components of a home
 * (DEINSTALL_LIST) and whole homes (REMOVE_HOMES); and the deinstall API (OiicAPIInstaller).
 */
public class OiicDeinstallSessionIT
{
  /** Removes the home args[1] through the API, with the pointer file args[0]. */
  public static void main(String[] args) throws Exception
  {
    Properties p = new Properties();
    // Unlike the clone API main, startup_location here is the program folder itself, not its bin.
    p.setProperty("oracle.installer.startup_location", System.getProperty("oracle.installer.oui_loc"));
    p.setProperty("-invPtrLoc", args[0]);
    OiicAPIInstaller inst = OiicAPIInstaller.getAPIInstallerInstance();
    // Prints the init result into the captured output; the test checks only for the final done
    // line.
    System.out.println("init=" + inst.initInstallEnvironment(p, false, OiicAPIInstaller.DEINSTALL));
    HashMap vars = new HashMap();
    // REMOVE_HOMES is given as a String array of one path, the API counterpart of the launcher's
    // REMOVE_HOMES={...} list.
    vars.put("REMOVE_HOMES", new String[] {args[1]});
    List l = new ArrayList();
    l.add(new OiicAPISessionDetails(null, null, null, vars));
    inst.registerInstallAPISession(l);
    inst.initOUIAPISession();
    inst.prepareForInstallOperations();
    // done is printed only if every call returns without throwing; an exception ends main and the
    // JVM before that line.
    inst.doOperation(0);
    inst.disposeInstance();
    System.out.println("done");
  }

  @Test
  public void deinstallListRemovesTheComponent() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = OiiStage.installHome(r, "OraHome1");
    File comps = new File(home, "inventory/ContentsXML/comps.xml");
    // Confirms the install put COMP into comps.xml, so its later absence comes from the deinstall.
    assertTrue(new String(Files.readAllBytes(comps.toPath())).contains(OiiStage.COMP));
    // DEINSTALL_LIST names the component by name and version in the same braces-and-quotes form
    // the response file uses for TOPLEVEL_COMPONENT.
    assertEquals(0, r.run("-silent", "-deinstall", "ORACLE_HOME=" + home.getPath(),
                          "DEINSTALL_LIST={\"" + OiiStage.COMP + "\",\"" + OiiStage.VER + "\"}"));
    assertFalse(new File(home, OiiStage.FILES[0][0]).exists());
    assertFalse(new String(Files.readAllBytes(comps.toPath())).contains(OiiStage.COMP));
  }

  @Test
  public void removeHomesDropsTheHomeAndItsFiles() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=OraHome1"));
    // The home comes from makeHome, not from an install, so it has no components. -removeallfiles
    // is expected to delete its folder while the inventory keeps the entry marked REMOVED.
    assertEquals(0, r.run("-silent", "-deinstall", "-removeallfiles", "REMOVE_HOMES={\"" + home.getPath() + "\"}"));
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*NAME=\"OraHome1\"[^>]*REMOVED=\"T\".*"));
    assertFalse(home.exists());
  }

  @Test
  public void apiSessionRemovesTheHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=OraHome1"));
    // getClass().getName() is this class, so the child JVM runs the main above with the pointer
    // file and the home.
    assertEquals(0, OiiMain.run(new String[0], getClass().getName(), r.m_ptrFile.getPath(), home.getPath()));
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("done"));
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*NAME=\"OraHome1\"[^>]*REMOVED=\"T\".*"));
  }
}
