/*
 * Integration tests that install OiiStage's stage once into home1, copy that home file by file
 * into a new folder, and attach the copy as a clone. One test clones through the launcher's -clone
 * in the shared runner's inventory. The other calls OiicAPIInstaller in a separate JVM, against a
 * fresh runner's inventory. Both share the checks in assertCloned: inventory.xml lists the copy
 * under its new name, the copy's comps.xml points at its own path, and the inventory logs hold a
 * cloneActions log.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Clones an installed home, copied with its inventory folder: through the launcher's -clone
 * beside its source, in the inventory that holds it, and through the installer API on a machine
 * with an inventory of its own.
 */
public class OiicCloneSessionIT
{
  /**
   * Set once by install, which runs before any test; the API test uses a new runner but still
   * copies this home.
   */
  private static OiiRunner s_runner;
  private static Path s_home;

  @BeforeClass
  public static void install() throws Exception
  {
    s_runner = new OiiRunner();
    s_home = OiiStage.installHome(s_runner, "home1").toPath();
  }

  private static File copyHome(OiiRunner r, String sName) throws Exception
  {
    File clone = new File(r.m_dir, sName);
    // Files.walk yields each folder before its contents, so every folder exists before its files
    // are copied into it. relativize and resolve map each path onto the clone folder, and
    // Files.copy throws if that folder already exists.
    for (Iterator it = Files.walk(s_home).iterator(); it.hasNext(); )
    {
      Path p = (Path) it.next();
      Files.copy(p, clone.toPath().resolve(s_home.relativize(p).toString()));
    }
    return clone;
  }

  private static void assertCloned(OiiRunner r, File clone, String sName) throws Exception
  {
    // LOC must come before NAME inside the same HOME tag for the pattern to match.
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + clone.getPath() + "\"[^>]*NAME=\"" + sName + "\".*"));
    String sComps = new String(Files.readAllBytes(clone.toPath().resolve("inventory/ContentsXML/comps.xml")));
    assertTrue(sComps, sComps.contains("INST_LOC=\"" + clone.getPath() + "\""));
    assertTrue(new File(r.m_invDir, "logs").list((d, s) -> s.startsWith("cloneActions")).length > 0);
  }

  @Test
  public void cloneAttachesTheCopiedHome() throws Exception
  {
    OiiRunner r = s_runner;
    File clone = copyHome(r, "clone1");
    assertEquals(0, r.run("-silent", "-clone", "ORACLE_HOME=" + clone.getPath(), "ORACLE_HOME_NAME=Clone1"));
    assertCloned(r, clone, "Clone1");
  }

  /** Clones through the API as a program would: args are the pointer file, the home and its name. */
  public static void main(String[] args) throws Exception
  {
    OiicAPIInstaller inst = OiicAPIInstaller.getAPIInstallerInstance();
    Properties props = new Properties();
    // startup_location is the program folder's bin, built from the oui_loc that OiiMain passes
    // with -D. The pointer file goes under the -invPtrLoc key, as on the launcher's command line.
    props.setProperty("oracle.installer.startup_location", System.getProperty("oracle.installer.oui_loc") + "/bin");
    props.setProperty("-invPtrLoc", args[0]);
    inst.initInstallEnvironment(props, false, OiicAPIInstaller.CLONE);
    List details = new ArrayList();
    // One session: the copied home's path and its new name, with an empty map of variables.
    details.add(new OiicAPISessionDetails(args[1], args[2], null, new HashMap()));
    inst.registerInstallAPISession(details);
    inst.initOUIAPISession();
    inst.prepareForInstallOperations();
    inst.doOperation();
    inst.disposeInstance();
  }

  @Test
  public void apiCloneAttachesTheCopiedHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File clone = copyHome(r, "clone2");
    // This runner's inventory is new and holds no home yet, so the clone becomes its first home,
    // made without the launcher.
    assertEquals(0, OiiMain.run(new String[0], OiicCloneSessionIT.class.getName(), r.m_ptrFile.getPath(), clone.getPath(), "Clone2"));
    assertCloned(r, clone, "Clone2");
  }
}
