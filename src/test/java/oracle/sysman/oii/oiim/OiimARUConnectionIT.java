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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.sysman.oii.oiii.OiiiPatchMetadata;

import org.junit.Test;

/**
 * Finding and downloading an update from an update server on this machine, chosen through the
 * setting oracle.installer.updatesLocation: login, patch query, download and unzip.
 */
public class OiimARUConnectionIT
{
  private static void reply(HttpExchange ex, int nCode, byte[] body) throws java.io.IOException
  {
    ex.getResponseHeaders().add("Content-Type", "text/xml");
    ex.sendResponseHeaders(nCode, body.length);
    OutputStream os = ex.getResponseBody();
    os.write(body);
    os.close();
  }

  @Test
  public void updateIsFoundDownloadedAndUnzipped() throws Exception
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(zip);
    zos.putNextEntry(new ZipEntry("1234/README.txt"));
    zos.write("fix".getBytes());
    zos.close();
    String sAuth = "Basic " + Base64.getEncoder().encodeToString("u@x.com:pw".getBytes());
    String sXml = "<results><patch><id>7</id><type>patch</type><bug>1234</bug><platform>46</platform>"
      + "<language>0</language><release>10.2</release><date>01-JAN-2009</date><size>" + zip.size()
      + "</size><patch_url>/ARULink/XMLAPI/download_patch?aru=7&amp;file=p1234_102_LINUX.zip</patch_url>"
      + "<readme_url>/ARULink/XMLAPI/download_readme?aru=7</readme_url></patch></results>";
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/ARULink/XMLAPI/", ex ->
    {
      String sPath = ex.getRequestURI().getPath();
      if (sPath.endsWith("/download_patch"))
        reply(ex, 200, zip.toByteArray());
      else if (!sAuth.equals(ex.getRequestHeaders().getFirst("Authorization")))
      {
        ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Metalink\"");
        reply(ex, 401, new byte[0]);
      }
      else if (sPath.endsWith("/query_patches") && ex.getRequestURI().getQuery().contains("bug=1234"))
        reply(ex, 200, sXml.getBytes());
      else
        reply(ex, 200, "<results/>".getBytes());
    });
    server.start();
    File dir = Files.createTempDirectory("updates").toFile();
    System.setProperty("oracle.installer.scratchPath", new File(dir, "OraInstall").getPath());
    System.setProperty("oracle.installer.updatesLocation", "http://localhost:" + server.getAddress().getPort());
    System.setProperty("oracle.installer.updatesUser", "u@x.com");
    try
    {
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
      OiimARUConnection.resetAruConnection();
      ArrayList bids = new ArrayList();
      bids.add(new OiiiPatchMetadata(1234, 46));
      OiimDownloadProgressStatusHolder dp = new OiimDownloadProgressStatusHolder();
      assertEquals(zip.size(), OiimARUConnection.getTotalPatchSize(bids));
      assertTrue(OiimARUConnection.downloadUpdates(bids, dp, dir.getPath()));
      for (int i = 0; i < 300 && dp.getStatus() != 3 && dp.getStatus() != 4; i++)
        Thread.sleep(100);
      assertEquals(3, dp.getStatus());
      File readme = new File(dir, "LatestUpdates/Shiphome/1234/1234/README.txt");
      assertEquals("fix", new String(Files.readAllBytes(readme.toPath())));
    }
    finally
    {
      OiimARUConnection.resetAruConnection();
      server.stop(0);
    }
  }
}
