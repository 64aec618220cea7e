/*
 * Builds a stage with OiiStage and installs it silently from a response file into OraHome1,
 * recording to rec/recorded.rsp, then checks the recorded file. Each expected entry is matched
 * with a leading newline, so every key must start its own line. Values are quoted, and
 * TOPLEVEL_COMPONENT is a braced pair of name and version.
 */
package oracle.sysman.oii.oiio.oiioz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;

import org.junit.Test;

/**
 * Record mode: an install run with -record -destinationFile writes the session's answers into a
 * response file.
 */
public class OiiozResponseFileWriterIT
{
  @Test
  public void recordWritesTheAnswersOfTheSession() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    File home = new File(r.m_dir, "OraHome1");
    // The test does not create the rec folder, so the recording run has to write into a folder
    // that does not exist yet.
    File rec = new File(r.m_dir, "rec/recorded.rsp");
    assertEquals(0, r.run("-silent", "-record", "-destinationFile", rec.getPath(), "-responseFile",
                          OiiStage.responseFile(r, products, home, "OraHome1").getPath()));
    String sRsp = new String(Files.readAllBytes(rec.toPath()));
    assertTrue(sRsp, sRsp.contains("\nFROM_LOCATION=\"" + products.getPath() + "\"")
               && sRsp.contains("\nORACLE_HOME=\"" + home.getPath() + "\"")
               && sRsp.contains("\nTOPLEVEL_COMPONENT={\"" + OiiStage.COMP + "\",\"" + OiiStage.VER + "\"}")
               && sRsp.contains("\nINSTALL_TYPE=\"" + OiiStage.INSTALL_TYPE + "\""));
  }
}
