/*
 * Integration tests of a silent install driven by a response file through OiiRunner, each on a
 * stage built by OiiStage. They check the copied files of the top-level component and its
 * dependee, the home's comps.xml and Components21 context, the central inventory entry and an
 * installActions log. Other tests alter the stage before installing. One adds a platform-specific
 * file group counted in the size log, one adds a top-level component for a later installer, one
 * gives two components jars with the same name, and one points at a stage that does not exist.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiix.OiixPlatform;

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
    // The top-level COMP must come first after TL_LIST with the dependee's COMP later, and the
    // dependee must carry TYPE="3".
    assertTrue(sComps, sComps.matches("(?s).*<TL_LIST>\\s*<COMP NAME=\"" + OiiStage.COMP + "\".*<COMP [^>]*NAME=\"" + OiiStage.DEP + "\".*")
               && sComps.contains("NAME=\"" + OiiStage.DEP + "\" TYPE=\"3\""));
    assertTrue(new File(home, "inventory/Components21/" + OiiStage.COMP + "/" + OiiStage.VER + "/context.xml").isFile());
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"OraHome1\".*"));
    // list() returns null when the logs folder is missing, hence the null check before joining the
    // names.
    String[] asLogs = new File(r.m_invDir, "logs").list();
    assertTrue(asLogs != null && String.join(" ", asLogs).contains("installActions"));
  }

  @Test
  public void filesOfAPlatformGroupCountInTheSizes() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    // The top-level component's group gets a platform set naming the group of the platform, with
    // a file of 10 MB.
    File jar = new File(products.getParentFile(), OiiStage.COMP + ".jar");
    // A LinkedHashMap keeps the jar's entry order for the rewrite; every entry is read into memory
    // first because the same jar is overwritten below.
    Map<String, byte[]> entries = new LinkedHashMap<>();
    try (JarFile jf = new JarFile(jar))
    {
      for (JarEntry e : Collections.list(jf.entries()))
        entries.put(e.getName(), jf.getInputStream(e).readAllBytes());
    }
    // FileMap.ser holds a serialized OiisFileMap; it is read, changed and serialized back so the
    // stage carries the new group data.
    OiisFileMap map = (OiisFileMap)new ObjectInputStream(new ByteArrayInputStream(entries.get("FileMap.ser"))).readObject();
    OiisFileGroup g = map.getFileGroup("g1");
    // The new platform set holds only the platform group of OiiStage.PLAT, so the group applies on
    // the staged platform.
    g.getPlatSets().addElement(new Vector(Collections.singleton(OiixPlatform.getPlatGroup(OiiStage.PLAT))));
    // 10485760 bytes is 10 × 1024 × 1024, the 10 MB the log must report as Required 10.
    g.addEntry(0, 0, new OiisFileEntry(OiiStage.FILES[0][0], "%ORACLE_HOME%/big/" + OiiStage.FILES[0][0], 10485760, false));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(map);
    entries.put("FileMap.ser", bytes.toByteArray());
    // Rewrites the jar with every entry read above, FileMap.ser replaced by the edited copy.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
    {
      for (Map.Entry<String, byte[]> e : entries.entrySet())
      {
        out.putNextEntry(new JarEntry(e.getKey()));
        out.write(e.getValue());
      }
    }
    File data = new File(products.getParentFile(), "Components/" + OiiStage.COMP + "/" + OiiStage.VER + "/1/DataFiles");
    // g1.jar's content is also provided as g1.0.0.jar in the component's DataFiles folder.
    Files.copy(new File(data, "g1.jar").toPath(), new File(data, "g1.0.0.jar").toPath());
    File home = new File(r.m_dir, "OraHome1");
    assertEquals(r.m_sOutput, 0, r.run("-silent", "-responseFile", OiiStage.responseFile(r, products, home, "OraHome1").getPath()));
    // Takes the first installActions log; listFiles has no set order, so this relies on a single
    // such log.
    String sLog = new String(Files.readAllBytes(new File(r.m_invDir, "logs").listFiles((d, s) -> s.startsWith("installActions"))[0].toPath()));
    // Passes only if the added 10 MB entry is counted in the required size.
    assertTrue(sLog, sLog.contains(" Required 10."));
  }

  @Test
  public void silentInstallSkipsATopLevelComponentForALaterInstaller() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    // Inserts a second top-level component before </COMP_LIST> with OSP_VER 99.0.0.0.0; the
    // install must still exit 0 and lay down the first component's files.
    Files.write(products.toPath(), new String(Files.readAllBytes(products.toPath())).replace("</COMP_LIST>",
      "<COMP NAME=\"oracle.test.later\" VER=\"" + OiiStage.VER + "\" TL=\"T\" PLAT=\"" + OiiStage.PLAT + "\" OSP_VER=\"99.0.0.0.0\"/>\n</COMP_LIST>").getBytes());
    File home = new File(r.m_dir, "OraHome1");
    int nRc = r.run("-silent", "-responseFile", OiiStage.responseFile(r, products, home, "OraHome1").getPath());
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
      // Each component's jar moves into a folder named after it as comp.jar, and INST_DFN_LOC
      // points there, so both jars share one name and each must still yield its own files.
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
    // The response file names products.xml under a none folder that is never created.
    File rsp = OiiStage.responseFile(r, new File(r.m_dir, "none/products.xml"), home, "OraHome1");
    assertTrue(r.run("-silent", "-responseFile", rsp.getPath()) != 0);
    // A failed install must leave none of the stage's files in the home.
    assertTrue(!new File(home, OiiStage.FILES[0][0]).exists());
  }
}
