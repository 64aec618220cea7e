/*
 * Runs diagnostic main classes through OiiMain.run with a class name and its arguments, then
 * checks that the call returns 0 and what OiiMain.s_sOutput holds afterwards. Each test reads that
 * static field right after its own run.
 */
package oracle.sysman.oii.oiip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.oiii.OiiiInstallInventory;

import org.junit.Test;

/**
 * The diagnostic mains, run as their users run them (with the native library of the program
 * folder).
 */
public class OiipDiagnosticMainsIT
{
  @Test
  public void unixOpsChmodSetsTheMode() throws Exception
  {
    File f = File.createTempFile("oiip", ".txt");
    // 384 is decimal for octal 0600, read and write for the owner only, hence the rw-------
    // expected below.
    assertEquals(0, OiiMain.run(new String[0], "oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps",
                                "-chmod", f.getPath(), "384"));
    assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath())));
  }

  @Test
  public void fileSystemInformationListsTheRoot() throws Exception
  {
    assertEquals(0, OiiMain.run(new String[0], "oracle.sysman.oii.oiip.osd.unix.OiipuFileSystemInformation"));
    // With (?s) the dots also match newlines, so the root line may appear anywhere, and the total
    // must start with a digit from 1 to 9.
    assertTrue(OiiMain.s_sOutput.matches("(?s).*FILE SYSTEM IS : /\n.*TOTAL SPACE IS : [1-9].*"));
  }

  @Test
  public void fileSystemPrintsVolumeSpace() throws Exception
  {
    assertEquals(0, OiiMain.run(new String[0], "oracle.sysman.oii.oiip.oiipg.OiipgFileSystem", "1"));
    // Requires a line made of "/:" and a number without a leading zero.
    assertTrue(OiiMain.s_sOutput.matches("(?s).*\n/:[1-9][0-9]*\n.*"));
  }

  @Test
  public void installInventoryDumpsASerializedInventory() throws Exception
  {
    File f = File.createTempFile("oiii", ".ser");
    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
    oos.writeObject(new OiiiInstallInventory());
    oos.close();
    assertEquals(0, OiiMain.run(new String[0], "oracle.sysman.oii.oiii.OiiiInstallInventory", f.getPath()));
    assertTrue(OiiMain.s_sOutput.startsWith(OiiiInstallInventory.class.getName()));
  }
}
