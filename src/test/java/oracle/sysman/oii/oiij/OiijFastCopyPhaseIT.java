/*
 * Tests the fast copy path. stageWithFastCopyData builds a stage and runs
 * OiizStageVerifier.updateProductSizes, which must leave fastcopy.xml beside products.xml. One
 * test runs a silent install on it and checks the laid files, plus fastCopyLog.xml and no
 * installIP1Log.xml in the component's inventory. The others launch OiijFastCopyPhase's main in a
 * separate JVM with a scratch path and a copy thread count. That run must succeed on the built
 * stage and exit nonzero once the file list names jars that do not exist.
 */
package oracle.sysman.oii.oiij;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.oiiz.OiizStageVerifier;

import org.junit.Test;

/**
 * Fast copy: the stage tools write the stage's fast copy data, from which the files are laid into a
 * home, in the install phase of a silent install or from the fast copy main.
 */
public class OiijFastCopyPhaseIT
{
  private static File stageWithFastCopyData(OiiRunner r) throws Exception
  {
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    // The empty consumer discards each message the size update passes to it.
    OiizStageVerifier.updateProductSizes(products.getPath(), s -> { }, 1);
    assertTrue(new File(products.getParentFile(), "fastcopy.xml").isFile());
    return products;
  }

  private static void assertFilesLaid(File home) throws Exception
  {
    for (int i = 0; i < OiiStage.FILES.length; i++)
      assertEquals(OiiStage.FILES[i][1], new String(Files.readAllBytes(new File(home, OiiStage.FILES[i][0]).toPath())));
  }

  @Test
  public void installLaysTheFilesByFastCopy() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = stageWithFastCopyData(r);
    File home = new File(r.m_dir, "OraHome1");
    assertEquals(0, r.run("-silent", "-responseFile", OiiStage.responseFile(r, products, home, "OraHome1").getPath()));
    assertFilesLaid(home);
    File compInv = new File(home, "inventory/Components21/" + OiiStage.COMP + "/" + OiiStage.VER);
    assertTrue(new File(compInv, "fastCopyLog.xml").isFile());
    assertFalse(new File(compInv, "installIP1Log.xml").exists());
  }

  private static int runMain(OiiRunner r, File stage, File home, String sThreads) throws Exception
  {
    // main gets the fastcopy.xml path, the home, the stage folder and component:installType; the
    // classpath is every jar in the installer's jlib, and inheritIO shows the child's output with
    // the test's own.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Doracle.installer.scratchPath=" + new File(r.m_dir, "scratch").getPath(), "-Doracle.installer.copythreads=" + sThreads,
        "-cp", new File(OiiRunner.OUI_DIR, "jlib").getAbsolutePath() + "/*", OiijFastCopyPhase.class.getName(),
        new File(stage, "fastcopy.xml").getPath(), home.getPath(), stage.getPath(),
        OiiStage.COMP + ":" + OiiStage.INSTALL_TYPE).inheritIO().start();
    return p.waitFor();
  }

  @Test
  public void mainLaysTheFiles() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File stage = stageWithFastCopyData(r).getParentFile();
    File home = new File(r.m_dir, "OraHome1");
    assertEquals(0, runMain(r, stage, home, "1"));
    assertFilesLaid(home);
  }

  @Test
  public void mainFailsWhenAQueuedJarCannotBeExtracted() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File stage = stageWithFastCopyData(r).getParentFile();
    // The per-component list is named component_installType_1.xml under the stage's fastcopy
    // folder.
    File list = new File(stage, "fastcopy/" + OiiStage.COMP + "_" + OiiStage.INSTALL_TYPE + "_1.xml");
    String sList = new String(Files.readAllBytes(list.toPath()));
    // Ten entries for missing.jar go before the first real file; with two copy threads the run
    // must still exit nonzero.
    Files.write(list.toPath(), sList.replaceFirst("<FILE>", "<FILE>missing.jar</FILE>".repeat(10) + "<FILE>").getBytes());
    assertTrue(runMain(r, stage, new File(r.m_dir, "OraHome1"), "2") != 0);
  }
}
