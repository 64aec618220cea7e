package oracle.sysman.oii.oiiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Random;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.oiic.OiicInstVersion;

import org.junit.Test;

/**
 * The stage tools (OiizStageVerifier's public calls), called from a program of their own as their
 * users do: sizes, response templates, a two-disk stage and the printed inventory.
 */
public class OiizStageToolsIT
{
  /** Runs the tools on the stage whose products.xml is args[0]. */
  public static void main(String[] args) throws Exception
  {
    // Messages go to standard output, so they land in OiiMain.s_sOutput.
    OiizCallback cb = new OiizCallback()
    {
      public void appendToMessage(String sMsg)
      {
        System.out.println(sMsg);
      }
    };
    // Each tool's return code is printed, and the test expects 0 from each.
    System.out.println("sizes=" + OiizStageVerifier.updateProductSizes(args[0], cb));
    System.out.println("rsp=" + OiizStageVerifier.generateRSPFile(args[0], cb));
    System.out.println("cd=" + OiizStageVerifier.createCDStagingArea(args[0], "TEST", 0.15f, 0f, 2, cb));
    // This prints lines such as "Internal Name : ...", which the test looks for.
    OiizStageVerifier.printInvContents(args[0]);
  }

  @Test
  public void toolsWriteSizesTemplatesAndDisks() throws Exception
  {
    File dir = Files.createTempDirectory("oiiz").toFile();
    File products = OiiStage.makeStage(dir);
    File stage = products.getParentFile();
    // A second component of 100 kB data (with the same install definition jar) that the 0.15 MB
    // disks cannot hold beside the first one.
    String sComp = "<COMP NAME=\"oracle.test.extra\" VER=\"1.0.0.0.0\" EXT_NAME=\"Extra\" TL=\"F\" DSK_NO=\"1\" LANGS=\"en\""
        + " PLAT=\"" + OiiStage.PLAT + "\" INV_LOC=\"Components/oracle.test.extra/1.0.0.0.0/1\" JAR_NAME=\"" + OiiStage.COMP
        + ".jar\" OSP_VER=\"" + OiicInstVersion.getCompatibleInstallerVersion().getVerString() + "\"/>\n</COMP_LIST>";
    // The new COMP goes just before the closing tag, inside the same COMP_LIST.
    Files.write(products.toPath(), new String(Files.readAllBytes(products.toPath())).replace("</COMP_LIST>", sComp).getBytes());
    Files.write(new File(stage, "shiphomeproperties.xml").toPath(), "<PROPERTIES/>".getBytes());
    byte[] data = new byte[100000];
    // The seed 1 gives the same 100000 bytes on every run. Two copies, 200000 bytes, exceed a 0.15
    // MB disk.
    new Random(1).nextBytes(data);
    Files.write(new File(stage, "Components/" + OiiStage.COMP + "/" + OiiStage.VER + "/1/DataFiles/data.bin").toPath(), data);
    File extra = new File(stage, "Components/oracle.test.extra/1.0.0.0.0/1/DataFiles");
    extra.mkdirs();
    Files.write(new File(extra, "data.bin").toPath(), data);

    // The return code of run is not checked. The printed codes are.
    OiiMain.run(new String[0], getClass().getName(), products.getPath());
    String sOut = OiiMain.s_sOutput;
    assertTrue(sOut, sOut.contains("sizes=0") && sOut.contains("rsp=0") && sOut.contains("cd=0"));
    // The top-level component's size is the bytes of the files its file map and its dependee's
    // install (data.bin is not listed there).
    Properties sizes = new Properties();
    // The file name joins component and version with no separator.
    sizes.load(new FileInputStream(new File(stage, "sizes/" + OiiStage.COMP + OiiStage.VER + "Typical.sizes.properties")));
    // The default "0" makes a missing key fail the comparison with the listing in the message.
    long lSize = Long.parseLong(sizes.getProperty("ALL_LANGUAGES_" + OiiStage.PLAT, "0"));
    long lFiles = OiiStage.FILES[0][1].length() + OiiStage.FILES[1][1].length() + OiiStage.DEP_FILES[0][1].length();
    assertEquals(sizes.toString(), lFiles, lSize);
    String sRsp = new String(Files.readAllBytes(new File(stage, "Response/" + OiiStage.COMP + ".Typical.rsp").toPath()));
    assertTrue(sRsp, sRsp.contains("\nTOPLEVEL_COMPONENT={\"" + OiiStage.COMP + "\",\"" + OiiStage.VER + "\"}"));
    // The extra component is moved to Disk2, which gets a disk label, and products.xml gives it
    // DSK_NO="2" within its own tag.
    assertTrue(new File(dir, "Disk2/stage/Components/oracle.test.extra/1.0.0.0.0/1/DataFiles/data.bin").exists());
    assertTrue(new File(dir, "Disk2/stage/disk.label").exists());
    assertTrue(new String(Files.readAllBytes(products.toPath())).matches("(?s).*DSK_NO=\"2\"[^>]*NAME=\"oracle.test.extra\".*"));
    assertTrue(sOut, sOut.contains("Internal Name : oracle.test.extra"));
  }

  @Test
  public void disksOfAStageWithAJreAndNoJdk() throws Exception
  {
    File products = OiiStage.makeStage(Files.createTempDirectory("oiiz").toFile());
    // A component oracle.jre that nothing requires, in a stage without oracle.jdk.
    String sComp = "<COMP NAME=\"oracle.jre\" VER=\"1.0.0.0.0\" EXT_NAME=\"JRE\" TL=\"F\" DSK_NO=\"1\" LANGS=\"en\""
        + " PLAT=\"" + OiiStage.PLAT + "\" INV_LOC=\"Components/oracle.jre/1.0.0.0.0/1\" JAR_NAME=\"" + OiiStage.COMP
        + ".jar\" OSP_VER=\"" + OiicInstVersion.getCompatibleInstallerVersion().getVerString() + "\"/>\n</COMP_LIST>";
    Files.write(products.toPath(), new String(Files.readAllBytes(products.toPath())).replace("</COMP_LIST>", sComp).getBytes());
    Files.write(new File(products.getParentFile(), "shiphomeproperties.xml").toPath(), "<PROPERTIES/>".getBytes());
    // Disk creation must succeed with an oracle.jre component that nothing requires, in a stage
    // without oracle.jdk.
    OiiMain.run(new String[0], getClass().getName(), products.getPath());
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("cd=0"));
  }
}
