package oracle.sysman.oii;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the installer the way its users do, through bin/runInstaller of the program folder that
 * the build made, with an inventory pointer file and an inventory of the test's own.
 */
public class OiiRunner
{
  /**
   * The oui.dir property overrides the default, which is relative to the working folder.
   */
  public static final File OUI_DIR = new File(System.getProperty("oui.dir", "target/oui"));
  public final File m_dir;
  public final File m_invDir;
  public final File m_ptrFile;
  public String m_sOutput = "";

  public OiiRunner() throws IOException
  {
    // Each runner gets its own temp folder, so tests never share an inventory.
    m_dir = Files.createTempDirectory("oii").toFile();
    m_invDir = new File(m_dir, "oraInventory");
    m_ptrFile = new File(m_dir, "oraInst.loc");
    FileWriter w = new FileWriter(m_ptrFile);
    // The pointer file names m_invDir as the inventory, with an empty inst_group.
    w.write("inventory_loc=" + m_invDir.getPath() + "\ninst_group=\n");
    w.close();
  }

  /**
   * Makes a folder under the test's folder with a file in it.
   */
  public File makeHome(String sName) throws IOException
  {
    File home = new File(m_dir, sName);
    // A folder with bin/tool in it, made without an install, for commands that take an existing
    // home.
    new File(home, "bin").mkdirs();
    Files.write(new File(home, "bin/tool").toPath(), "tool".getBytes());
    return home;
  }

  /**
   * Runs the launcher with the arguments and the test's pointer file; returns the exit code.
   */
  public int run(String... args) throws Exception
  {
    List cmd = new ArrayList();
    cmd.add(new File(OUI_DIR, "bin/runInstaller").getAbsolutePath());
    cmd.addAll(Arrays.asList(args));
    // Appended after the caller's arguments, so every run uses this test's inventory.
    cmd.add("-invPtrLoc");
    cmd.add(m_ptrFile.getPath());
    // Runs from m_dir with stderr merged into stdout.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(m_dir);
    Process p = pb.start();
    p.getOutputStream().close();
    InputStream in = p.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    // Reads until read returns -1, draining output before the wait so the child never blocks on a
    // full pipe.
    for (int n; (n = in.read(buf)) > 0; )
      out.write(buf, 0, n);
    // After 300 seconds the child is killed.
    if (!p.waitFor(300, TimeUnit.SECONDS))
      p.destroyForcibly();
    m_sOutput = out.toString();
    System.out.println(m_sOutput);
    return p.exitValue();
  }

  /**
   * Returns the central inventory's list of homes.
   */
  public String inventoryXml() throws IOException
  {
    // ContentsXML/inventory.xml under the test's inventory; it throws if the program has not
    // written it yet.
    return new String(Files.readAllBytes(new File(m_invDir, "ContentsXML/inventory.xml").toPath()));
  }
}
