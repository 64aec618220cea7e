package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;

import org.junit.Test;

/**
 * Clones an installed home, copied with its inventory folder to a machine with an inventory of
 * its own, through the launcher's -clone.
 */
public class OiicCloneSessionIT
{
  @Test
  public void cloneAttachesTheCopiedHome() throws Exception
  {
    OiiRunner src = new OiiRunner();
    Path home = OiiStage.installHome(src, "home1").toPath();
    OiiRunner r = new OiiRunner();
    File clone = new File(r.m_dir, "clone1");
    for (Iterator it = Files.walk(home).iterator(); it.hasNext(); )
    {
      Path p = (Path) it.next();
      Files.copy(p, clone.toPath().resolve(home.relativize(p).toString()));
    }
    assertEquals(0, r.run("-silent", "-clone", "ORACLE_HOME=" + clone.getPath(), "ORACLE_HOME_NAME=Clone1"));
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + clone.getPath() + "\"[^>]*NAME=\"Clone1\".*"));
    String sComps = new String(Files.readAllBytes(clone.toPath().resolve("inventory/ContentsXML/comps.xml")));
    assertTrue(sComps, sComps.contains("INST_LOC=\"" + clone.getPath() + "\""));
    assertTrue(new File(r.m_invDir, "logs").list((d, s) -> s.startsWith("cloneActions")).length > 0);
  }
}
