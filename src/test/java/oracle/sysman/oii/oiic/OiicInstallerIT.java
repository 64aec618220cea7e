package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * The start: the launcher runs OiicInstaller, which reads its command line as the app "oui".
 */
public class OiicInstallerIT
{
  @Test
  public void helpPrintsTheOptions() throws Exception
  {
    OiiRunner r = new OiiRunner();
    // -help must exit 0 and list the options, checked through two of their lines.
    assertEquals(0, r.run("-help"));
    assertTrue(r.m_sOutput, r.m_sOutput.contains("-attachHome : register a home"));
    assertTrue(r.m_sOutput, r.m_sOutput.contains("-responseFile <path>"));
  }
}
