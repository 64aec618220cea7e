/*
 * Integration test that builds an add-on jar holding inventory/addon.properties and a shell
 * script, then installs it into a new home by running OiicInstallAddOn's main in a separate JVM
 * against the test's own inventory. A dependee home is attached first. The test expects the script
 * to have run, and the new home to be listed with a DEPHOME pointing at the dependee.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * Installs an add-on jar into a new home with OiicInstallAddOn's main.
 */
public class OiicInstallAddOnIT
{
  @Test
  public void addOnIsExtractedRunAttachedAndDependsOnItsHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File dep = r.makeHome("dep");
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + dep.getPath(), "ORACLE_HOME_NAME=Dep"));
    File jar = new File(r.m_dir, "addon.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("inventory/addon.properties"));
    // The property names bin/post.sh as a post-copy script. The script writes post.out into its
    // working directory, which the test expects to be the new home.
    out.write("oracle.addOn.postCopyScripts=bin/post.sh\n".getBytes());
    out.putNextEntry(new JarEntry("bin/post.sh"));
    out.write("#!/bin/sh\necho copied > post.out\n".getBytes());
    out.close();
    // The home folder is not created here; the add-on install is expected to make it.
    File home = new File(r.m_dir, "addon");
    assertEquals(0, OiiMain.run(new String[0], OiicInstallAddOn.class.getName(), "-addonLoc", jar.getPath(),
                                "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=AddOn",
                                "DEPENDEE_HOME=" + dep.getPath(), "-invPtrLoc", r.m_ptrFile.getPath()));
    assertTrue(new File(home, "post.out").exists());
    String sInv = r.inventoryXml();
    // The regex requires DEPHOMELIST to follow the AddOn HOME tag with only whitespace between,
    // and the dependee's path to be the first DEPHOME's LOC.
    assertTrue(sInv, sInv.matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"AddOn\"[^>]*>\\s*<DEPHOMELIST>\\s*<DEPHOME LOC=\""
                                  + dep.getPath() + "\".*"));
  }
}
