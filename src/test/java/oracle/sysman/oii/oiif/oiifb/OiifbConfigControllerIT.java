/*
 * Builds a throwaway home whose ConfigXML folder holds two aggregates, top and dep, written with
 * aggregate and tool, then opens one configuration session over them. The configuration action
 * runs twice and the deinstall purge runs once through OiifbConfigController. top owns dep
 * exclusively and its configuration action only refers on to dep's, so the shell command that runs
 * is dep's, which fails until the file ready exists. The deinstall run uses a fresh controller on
 * the same session.
 */
package oracle.sysman.oii.oiif.oiifb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.macros.Session;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.xml.parser.v2.DOMParser;

import org.junit.Test;

/**
 * Running a home's configuration tools through the controller, as the additional utilities and
 * the deinstall do, with the tools listed in the home's aggregate files.
 */
public class OiifbConfigControllerIT
{
  /**
   * Folder, relative to the home, holding the aggregate files; it is passed as both folder
   * arguments of getCfwClient.
   */
  private static final String CFG = "inventory/ContentsXML/ConfigXML/";

  /**
   * Writes dir/<sID>.1_0.xml as a ComplexAggregate with id sID in the OiixCFOps namespace, with
   * sBody inside unchanged.
   */
  private static void aggregate(File dir, String sID, String sBody) throws Exception
  {
    Files.write(new File(dir, sID + ".1_0.xml").toPath(), ("<agg:ComplexAggregate xmlns:agg=\""
      + OiixCFOps.S_AGG_NAMESPACE + "\" id=\"" + sID + "\">" + sBody + "</agg:ComplexAggregate>").getBytes());
  }

  /**
   * Builds action sAction of the given types with one required step that invokes plug-in sID, plus
   * that plug-in running sCmd. sCmd goes into the XML as is, so callers escape & and > themselves,
   * as the dep command does.
   */
  private static String tool(String sAction, String sTypes, String sID, String sCmd)
  {
    return "<agg:Action id=\"" + sAction + "\" types=\"" + sTypes + "\"><agg:ActionStep required=\"true\">"
      + "<agg:PlugInInvocation><agg:PlugInRef idref=\"" + sID + "\"/></agg:PlugInInvocation></agg:ActionStep>"
      + "</agg:Action><agg:PlugIn id=\"" + sID + "\"><agg:CmdExec>" + sCmd + "</agg:CmdExec></agg:PlugIn>";
  }

  @Test
  public void toolsRunAndTheirStatusesAreKept() throws Exception
  {
    File home = Files.createTempDirectory("cfghome").toFile();
    File dir = new File(home, CFG);
    dir.mkdirs();
    // Keeps the installer's scratch area inside the temporary home.
    System.setProperty("oracle.installer.scratchPath", new File(home, "OraInstall").getPath());
    aggregate(dir, "top", "<agg:ComplexAggregateRef idref=\"dep\" ownership=\"exclusive\"/>"
              + "<agg:Action id=\"configuration\" types=\"configuration\"><agg:ActionStep required=\"true\">"
              + "<agg:AggregateActionRef owner=\"dep\"/></agg:ActionStep></agg:Action>"
              + tool("purgingdrastic", "purging:drastic", "clean", "rm configured.txt"));
    // The command succeeds only when ready exists and then writes configured.txt; the later checks
    // on home/configured.txt show it runs in the home.
    aggregate(dir, "dep", tool("configuration", "configuration", "conf", "test -f ready &amp;&amp; echo ok &gt; configured.txt"));

    // Checks that the namespace resolver finds exactly one plug-in invocation under dep's
    // configuration action, so the written XML has the shape the controller reads.
    DOMParser parser = new DOMParser();
    parser.parse(new FileInputStream(new File(dir, "dep.1_0.xml")));
    assertEquals(1, parser.getDocument().selectNodes("//agg:Action[@id='configuration']/agg:ActionStep/agg:PlugInInvocation",
                                                     new OiixCFOps().getCFNSResolver()).getLength());

    CfwSession session = OiixCFOps.getCfwSession(OiixCFOps.getCfwClient(false, home.getPath() + "/", CFG, CFG,
                                                                          Arrays.asList(new String[] {"top"})));
    // All aggregate references are switched off, then only top and dep are made active, so the
    // tool list comes from these two.
    Session.setActiveAllAggregateReferences(session, false);
    session.setActiveGlobal(new CfwIdentifier("top"), true);
    session.setActiveGlobal(new CfwIdentifier("dep"), true);
    IAggregate top = OiixCFOps.getAggregate(session, "top");
    ActionType type = ActionType.getType("configuration");

    OiifbConfigController controller = new OiifbConfigController();
    controller.initializeForAdditionalUtilityExecution(true, top, session, null);
    // First run: ready does not exist yet, so the required step fails and TOOLS_FAILED is
    // returned.
    assertEquals(OiifbConfigController.TOOLS_FAILED, controller.launchConfigToolsForAdditionalUtilityExecution(
      type, false, top.listTools(false, true, false, false, type)));
    new File(home, "ready").createNewFile();
    // Second run, after ready is created: the command writes configured.txt, and
    // dep.configuration.state records the plug-in conf.
    assertEquals(OiifbConfigController.TOOLS_SUCCEEDED, controller.launchConfigToolsForAdditionalUtilityExecution(
      type, true, top.listTools(false, true, false, false, type)));
    assertTrue(new File(home, "configured.txt").exists());
    assertTrue(new String(Files.readAllBytes(new File(dir, "dep.configuration.state").toPath())).contains("conf"));

    // The deinstall runs top's purging:drastic action, whose command deletes configured.txt.
    controller = new OiifbConfigController();
    controller.initializeForDeinstall(true, top, session);
    controller.launchConfigToolsForDeinstall(null);
    assertFalse(new File(home, "configured.txt").exists());
  }
}
