package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;

import org.junit.Test;

/**
 * A silent install from a stage with a response file, through the launcher.
 */
public class OiicInstallSessionIT
{
  @Test
  public void silentInstallCopiesTheFilesAndRecordsTheHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = OiiStage.installHome(r, "OraHome1");
    for (int i = 0; i < OiiStage.FILES.length; i++)
      assertEquals(OiiStage.FILES[i][1], new String(Files.readAllBytes(new File(home, OiiStage.FILES[i][0]).toPath())));
    // The component the top-level one requires is installed with it and recorded as its dependee.
    assertEquals(OiiStage.DEP_FILES[0][1], new String(Files.readAllBytes(new File(home, OiiStage.DEP_FILES[0][0]).toPath())));
    String sComps = new String(Files.readAllBytes(new File(home, "inventory/ContentsXML/comps.xml").toPath()));
    // TL_LIST opens with the top-level component; the dependee follows as a COMP of its own and is
    // recorded with TYPE="3".
    assertTrue(sComps, sComps.matches("(?s).*<TL_LIST>\\s*<COMP NAME=\"" + OiiStage.COMP + "\".*<COMP [^>]*NAME=\"" + OiiStage.DEP + "\".*")
               && sComps.contains("NAME=\"" + OiiStage.DEP + "\" TYPE=\"3\""));
    // Each component's context is kept under Components21/<name>/<version>.
    assertTrue(new File(home, "inventory/Components21/" + OiiStage.COMP + "/" + OiiStage.VER + "/context.xml").isFile());
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"OraHome1\".*"));
    String[] asLogs = new File(r.m_invDir, "logs").list();
    // list() gives null when the logs folder is missing, so that is checked first.
    assertTrue(asLogs != null && String.join(" ", asLogs).contains("installActions"));
  }

  @Test
  public void silentInstallSkipsATopLevelComponentForALaterInstaller() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    // Adds a second top-level component with OSP_VER 99.0.0.0.0; the install must still succeed
    // and install the stage's own component.
    Files.write(products.toPath(), new String(Files.readAllBytes(products.toPath())).replace("</COMP_LIST>",
      "<COMP NAME=\"oracle.test.later\" VER=\"" + OiiStage.VER + "\" TL=\"T\" PLAT=\"" + OiiStage.PLAT + "\" OSP_VER=\"99.0.0.0.0\"/>\n</COMP_LIST>").getBytes());
    File home = new File(r.m_dir, "OraHome1");
    int nRc = r.run("-silent", "-responseFile", OiiStage.responseFile(r, products, home, "OraHome1").getPath());
    // The installer's output is the message, so a failing run shows it.
    assertEquals(r.m_sOutput, 0, nRc);
    assertTrue(new File(home, OiiStage.FILES[0][0]).isFile());
  }

  @Test
  public void componentsWhoseJarsShareANameEachInstallTheirOwnFiles() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    String sXml = new String(Files.readAllBytes(products.toPath()));
    for (String sName : new String[] { OiiStage.COMP, OiiStage.DEP })
    {
      // Each component's jar moves into a folder of its own under the shared name comp.jar, and
      // INST_DFN_LOC points at that folder; both must still install their own files.
      new File(products.getParentFile(), sName).mkdir();
      Files.move(new File(products.getParentFile(), sName + ".jar").toPath(), new File(products.getParentFile(), sName + "/comp.jar").toPath());
      sXml = sXml.replace("JAR_NAME=\"" + sName + ".jar\"", "INST_DFN_LOC=\"" + sName + "\" JAR_NAME=\"comp.jar\"");
    }
    Files.write(products.toPath(), sXml.getBytes());
    File home = new File(r.m_dir, "OraHome1");
    int nRc = r.run("-silent", "-responseFile", OiiStage.responseFile(r, products, home, "OraHome1").getPath());
    assertEquals(r.m_sOutput, 0, nRc);
    assertEquals(OiiStage.FILES[0][1], new String(Files.readAllBytes(new File(home, OiiStage.FILES[0][0]).toPath())));
    assertEquals(OiiStage.DEP_FILES[0][1], new String(Files.readAllBytes(new File(home, OiiStage.DEP_FILES[0][0]).toPath())));
  }

  @Test
  public void silentInstallFromAMissingStageFails() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = new File(r.m_dir, "OraHome1");
    // products.xml lies in a folder that does not exist.
    File rsp = OiiStage.responseFile(r, new File(r.m_dir, "none/products.xml"), home, "OraHome1");
    assertTrue(r.run("-silent", "-responseFile", rsp.getPath()) != 0);
    // A failed install must leave no files in the home.
    assertTrue(!new File(home, OiiStage.FILES[0][0]).exists());
  }
}
