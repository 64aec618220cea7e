/*
 * Integration tests of the launcher's -addNode on a staged home. The first test records the local
 * node as the home's node list, writes an install/rootaddnode.sbs template and adds 127.0.0.1. It
 * then checks the success text, the rendered rootaddnode.sh and that both nodes appear in the
 * inventory. The second test attaches one home and asks to add a node to another home that was
 * never registered, expecting a nonzero exit and a message naming that home.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;

import org.junit.Test;

/**
 * Adds a node to a cluster home through the launcher's -addNode. 127.0.0.1 resolves without being
 * this machine's node name, so the cluster stand-in takes the steps for it as sent to that node.
 */
public class OiicAddNodeSessionIT
{
  @Test
  public void addNodeExtendsTheNodeList() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = OiiStage.installHome(r, "home1");
    // With -local this records the local node as the home's only cluster node, giving the later
    // -addNode an existing list to extend.
    assertEquals(0, r.run("-silent", "-updateNodeList", "ORACLE_HOME=" + home.getPath(),
                          "CLUSTER_NODES={" + Cluster.getLocalNode() + "}", "-local"));
    new File(home, "install").mkdirs();
    // The %sOracleHome% in this template must come out as the home path in rootaddnode.sh at the
    // home's top level, as the assertion below checks.
    Files.write(new File(home, "install/rootaddnode.sbs").toPath(), "home=%sOracleHome%\n".getBytes());
    // The exit code is not asserted; success is judged from the output text.
    r.run("-silent", "-addNode", "ORACLE_HOME=" + home.getPath(), "CLUSTER_NEW_NODES={127.0.0.1}");
    assertTrue(r.m_sOutput, r.m_sOutput.contains("was successful"));
    assertEquals("home=" + home.getPath() + "\n", new String(Files.readAllBytes(new File(home, "rootaddnode.sh").toPath())));
    String sInv = r.inventoryXml();
    assertTrue(sInv, sInv.contains("<NODE NAME=\"" + Cluster.getLocalNode() + "\"/>") && sInv.contains("<NODE NAME=\"127.0.0.1\"/>"));
  }

  @Test
  public void addNodeToAHomeNotInTheInventoryNamesTheHome() throws Exception
  {
    OiiRunner r = new OiiRunner();
    assertEquals(0, r.run("-silent", "-attachHome", "ORACLE_HOME=" + r.makeHome("home1").getPath(), "ORACLE_HOME_NAME=OraHome1"));
    File other = r.makeHome("other");
    assertTrue(r.run("-silent", "-addNode", "ORACLE_HOME=" + other.getPath(), "CLUSTER_NEW_NODES={127.0.0.1}") != 0);
    assertTrue(r.m_sOutput, r.m_sOutput.contains("The home " + other.getPath() + " is not valid."));
  }
}
