package oracle.sysman.oii;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a class's main in a new JVM the way users run the program's tools: the program folder's
 * jars on the class path (and the test classes, for mains of the tests) and the properties that
 * bin/runInstaller sets.
 */
public class OiiMain
{
  public static String s_sOutput = "";

  /**
   * Runs sClass with the arguments; props are extra -D settings. Returns the exit code; the
   * output (stdout and stderr) is in s_sOutput.
   */
  public static int run(String[] props, String sClass, String... args) throws Exception
  {
    File oui = OiiRunner.OUI_DIR.getAbsoluteFile();
    // A new scratch folder per run, so runs share no scratch state.
    File scratch = new File(java.nio.file.Files.createTempDirectory("oiirun").toFile(), "scratch");
    scratch.mkdir();
    String sTests = new File(OiiMain.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    List cmd = new ArrayList();
    cmd.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                             oui + "/jlib/*" + File.pathSeparator + sTests,
                             "-Doracle.installer.oui_loc=" + oui,
                             "-Doracle.installer.scratchPath=" + scratch));
    // The platform ID is passed only on aarch64.
    if (System.getProperty("os.arch").equals("aarch64"))
      cmd.add("-Doracle.installer.platformID=46");
    cmd.addAll(Arrays.asList(props));
    cmd.add(sClass);
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Stdin is closed, so a child that reads input sees end of stream instead of waiting.
    p.getOutputStream().close();
    // Read to end of stream before waiting, so the child can never block on a full pipe. Decoded
    // with the default charset.
    s_sOutput = new String(p.getInputStream().readAllBytes());
    // exitValue throws if the child is still running when the wait ends.
    p.waitFor(300, TimeUnit.SECONDS);
    System.out.println(s_sOutput);
    return p.exitValue();
  }
}
