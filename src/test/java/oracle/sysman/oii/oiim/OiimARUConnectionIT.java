/*
 * Tests OiiiInstallUpdate and both connection classes against canned XML. One test reads it from
 * files in a download folder with the local copy flag on. The others use a local HttpServer
 * reached through oracle.installer.updatesLocation plus user and password properties. COMPS and
 * RELEASES link oracle.test.comp 10.2.0.1.0 to component release 5 and release 80; ADVISORIES
 * offers patch 1234 for release 80 on platform 46 covering component release 5. Connections are
 * reset before use and in finally, and the system properties set here stay for the rest of the
 * JVM.
 */
package oracle.sysman.oii.oiim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallUpdate;
import oracle.sysman.oii.oiii.OiiiPatchMetadata;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.junit.Test;

/**
 * Finding and downloading updates from an update server on this machine, chosen through the
 * setting oracle.installer.updatesLocation, which asks for the login on every request: login, the
 * critical patch updates that apply to a component, the patch query, download and unzip.
 */
public class OiimARUConnectionIT
{
  /**
   * Path of the seed data service; the handler tells its two tables apart by the table query
   * parameter.
   */
  private static final String SEED = "/ARULink/XMLAPI/download_seed_data";
  private static final String COMPS = "<ROWSET><ROW><component_release>5</component_release>"
    + "<component_name>oracle.test.comp</component_name><release_name>10.2.0.1.0</release_name></ROW></ROWSET>";
  private static final String RELEASES = "<ROWSET><ROW><release_id>80</release_id><release_name>10.2</release_name></ROW></ROWSET>";
  /**
   * One advisory, CPU1, whose bug 1 is fixed by patch 1234 for release 80 on platform 46 touching
   * component release 5, matching the rows of COMPS and RELEASES.
   */
  private static final String ADVISORIES = "<results><advisories impact=\"high\"><advisory severity=\"1\" url=\"u\""
    + " abstract=\"a\" name=\"CPU1\" release_date=\"d\"><bugs><bug id=\"1\"/></bugs></advisory></advisories>"
    + "<patches><patch type=\"patch\" bug=\"1234\" release=\"80\" product=\"9\"><platforms><platform id=\"46\"/>"
    + "<fixesbugs><fixesbug id=\"1\"><components><component_release id=\"5\"/></components></fixesbug></fixesbugs>"
    + "</platforms></patch></patches></results>";

  /**
   * Sends body as text/xml with the given status. A positive length fixes the body size; the empty
   * 401 body passes 0, which HttpServer sends chunked.
   */
  private static void reply(HttpExchange ex, int nCode, byte[] body) throws java.io.IOException
  {
    ex.getResponseHeaders().add("Content-Type", "text/xml");
    ex.sendResponseHeaders(nCode, body.length);
    OutputStream os = ex.getResponseBody();
    os.write(body);
    os.close();
  }

  @Test
  public void advisoriesWithoutAdvisoryGiveNoUpdates() throws Exception
  {
    // Writes the three tables as files, with an advisories result that holds no advisory, so there
    // is nothing to match.
    File dir = Files.createTempDirectory("aru").toFile();
    Files.write(new File(dir, "aru_component_releases.xml").toPath(), COMPS.getBytes());
    Files.write(new File(dir, "aru_releases.xml").toPath(), RELEASES.getBytes());
    Files.write(new File(dir, "query_advisories.xml").toPath(), "<results><patches/></results>".getBytes());
    OiiiInstallUpdate.setDownloadDir(dir.getPath());
    // No server runs in this test, so the lookup has to take its tables from these files; the
    // static flag is switched off again in finally.
    OiiiInstallUpdate.setFlagUseLocalCopy(true);
    try
    {
      List comps = new ArrayList();
      comps.add(new OiiiCompInstallID("oracle.test.comp", new OiiiVersion("10.2.0.1.0"), new Vector()));
      // 46 is the platform argument, the same value the canned patches use.
      assertEquals(0, OiiiInstallUpdate.getApplicableCPUList(comps, 46).size());
    }
    finally
    {
      OiiiInstallUpdate.setFlagUseLocalCopy(false);
    }
  }

  @Test
  public void patchIsDownloadedOverPlainHttp() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    // Every path answers 200 with the three bytes zip, which is all the download has to save.
    server.createContext("/", ex -> reply(ex, 200, "zip".getBytes()));
    server.start();
    File dir = Files.createTempDirectory("orion").toFile();
    String sURL = "http://localhost:" + server.getAddress().getPort();
    System.setProperty("oracle.installer.updatesLocation", sURL);
    System.setProperty("oracle.installer.updatesUser", "u@x.com");
    System.setProperty("oracle.installer.updatesPassword", "pw");
    // Reset first so the connection fetched next is not one left by an earlier test.
    OiimARUOrionConnection.resetAruConnection();
    try
    {
      OiimARUOrionConnection aru = OiimARUOrionConnection.getAruOrionConnection();
      OiimDownloadProgressStatusHolder dp = new OiimDownloadProgressStatusHolder();
      // The total size is set to the three-byte body before the download starts.
      dp.setTotalSizeInBytes(3);
      // startDownload returns the path of the saved file, whose contents must equal the served
      // bytes.
      String sFile = aru.startDownload(aru, sURL, "/Orion/Services/download?aru=7&file=p1.zip", dir.getPath(), dp);
      assertEquals("zip", new String(Files.readAllBytes(new File(sFile).toPath())));
    }
    finally
    {
      OiimARUOrionConnection.resetAruConnection();
      server.stop(0);
    }
  }

  @Test
  public void updatesAreFoundDownloadedAndUnzipped() throws Exception
  {
    // Builds an in-memory zip with one entry, 1234/README.txt; its size goes into the patch
    // listing and its bytes are served for download_patch.
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(zip);
    zos.putNextEntry(new ZipEntry("1234/README.txt"));
    zos.write("fix".getBytes());
    zos.close();
    // The expected Basic header for the test user and password pw; a request without exactly this
    // header gets 401 with a challenge.
    String sAuth = "Basic " + Base64.getEncoder().encodeToString("u@x.com:pw".getBytes());
    String sPatches = "<results><patch><id>7</id><type>cpus</type><bug>1234</bug><platform>46</platform>"
      + "<language>0</language><release>10.2</release><date>01-JAN-2009</date><size>" + zip.size()
      + "</size><patch_url>/ARULink/XMLAPI/download_patch?aru=7&amp;file=p1234_102_LINUX.zip</patch_url>"
      + "<readme_url>/ARULink/XMLAPI/download_readme?aru=7</readme_url></patch></results>";
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/ARULink/XMLAPI/", ex ->
    {
      String sPath = ex.getRequestURI().getPath();
      // valueOf turns a missing query into the text null, so the comparisons below never meet a
      // null.
      String sQuery = String.valueOf(ex.getRequestURI().getQuery());
      if (!sAuth.equals(ex.getRequestHeaders().getFirst("Authorization")))
      {
        ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Metalink\"");
        reply(ex, 401, new byte[0]);
      }
      else if (sPath.endsWith("/download_patch"))
        reply(ex, 200, zip.toByteArray());
      else if (sPath.equals(SEED) && sQuery.startsWith("table=aru_component_releases"))
        reply(ex, 200, COMPS.getBytes());
      else if (sPath.equals(SEED) && sQuery.equals("table=aru_releases"))
        reply(ex, 200, RELEASES.getBytes());
      else if (sPath.endsWith("/query_advisories"))
        reply(ex, 200, ADVISORIES.getBytes());
      else if (sPath.endsWith("/query_patches") && sQuery.contains("bug=1234"))
        reply(ex, 200, sPatches.getBytes());
      else
        reply(ex, 200, "<results/>".getBytes());
    });
    server.start();
    File dir = Files.createTempDirectory("updates").toFile();
    String sURL = "http://localhost:" + server.getAddress().getPort();
    System.setProperty("oracle.installer.scratchPath", new File(dir, "OraInstall").getPath());
    System.setProperty("oracle.installer.updatesLocation", sURL);
    System.setProperty("oracle.installer.updatesUser", "u@x.com");
    try
    {
      // Wrong password first: getAruConnection must throw OiimARUAuthException with error code 0.
      System.setProperty("oracle.installer.updatesPassword", "wrong");
      OiimARUConnection.resetAruConnection();
      try
      {
        OiimARUConnection.getAruConnection();
        fail("wrong password accepted");
      }
      catch (OiimARUAuthException e)
      {
        assertEquals(0, e.getErrorCode());
      }
      System.setProperty("oracle.installer.updatesPassword", "pw");
      // Reset again so the next connection is made with the right password.
      OiimARUConnection.resetAruConnection();

      OiiiInstallUpdate.setDownloadDir(new File(dir, "aru").getPath());
      // CPU lookups go to the local server; downloaded data goes under dir/aru.
      OiiiInstallUpdate.setCPUUrl(sURL);
      List comps = new ArrayList();
      comps.add(new OiiiCompInstallID("oracle.test.comp", new OiiiVersion("10.2.0.1.0"), new Vector()));
      List cpus = OiiiInstallUpdate.getApplicableCPUList(comps, 46);
      // The seed tables and the advisory yield exactly one CPU: patch 1234 at version 10.2, the
      // name of release 80.
      assertEquals(1, cpus.size());
      OiiiPatchMetadata cpu = (OiiiPatchMetadata) cpus.get(0);
      assertEquals(1234, cpu.getPatchBugNumber());
      assertEquals("10.2", cpu.getVersion());

      OiimDownloadProgressStatusHolder dp = new OiimDownloadProgressStatusHolder();
      // downloadCPUs must return true; progress is then followed through dp, polled every 100 ms
      // for up to 30 s until status 3 or 4, and 3 is required.
      assertTrue(OiimARUConnection.downloadCPUs(new ArrayList(cpus), dp, dir.getPath()));
      for (int i = 0; i < 300 && dp.getStatus() != 3 && dp.getStatus() != 4; i++)
        Thread.sleep(100);
      assertEquals(3, dp.getStatus());
      // The zip is unpacked under LatestUpdates/CPUs/1234 and keeps its own 1234 folder, hence the
      // doubled name.
      File readme = new File(dir, "LatestUpdates/CPUs/1234/1234/README.txt");
      assertEquals("fix", new String(Files.readAllBytes(readme.toPath())));
    }
    finally
    {
      OiimARUConnection.resetAruConnection();
      server.stop(0);
    }
  }
}
