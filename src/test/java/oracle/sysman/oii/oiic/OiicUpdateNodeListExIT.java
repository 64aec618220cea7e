package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * The node list API (OiicUpdateNodeListEx), called from a program of its own as its users do.
 */
public class OiicUpdateNodeListExIT
{
  /** Calls the API for the home args[0] with hosts args[1] (comma separated); prints the status. */
  public static void main(String[] args)
  {
    OiicUpdateNodeListEx u = OiicUpdateNodeListEx.getOiicUpdateNodeListExInstance();
    // args[1] split on commas gives the nodes, e.g. "localhost,node2" gives two; the local node is
    // localhost.
    java.util.List failed = u.updateNodeListEx(args[1].split(","), new String[] {"localhost"}, args[0], false, false, true);
    System.out.println("status=" + u.getStatus() + " failed=" + failed);
  }

  @Test
  public void updateNodeListExWritesTheNodes() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = r.makeHome("home1");
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + home.getPath(), "ORACLE_HOME_NAME=OraHome1"));
    // The pointer file goes in as a system property, since the call takes no pointer argument.
    assertEquals(0, OiiMain.run(new String[] {"-Doracle.installer.invPtrLoc=" + r.m_ptrFile}, getClass().getName(),
                                home.getPath(), "localhost,node2"));
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("status=0"));
    String sInv = r.inventoryXml();
    // The nodes must be written in the order given.
    assertTrue(sInv, sInv.matches("(?s).*<NODE NAME=\"localhost\"/>\\s*<NODE NAME=\"node2\"/>.*"));
  }
}
