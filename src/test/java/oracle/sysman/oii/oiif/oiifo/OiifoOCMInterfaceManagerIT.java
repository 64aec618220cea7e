package oracle.sysman.oii.oiif.oiifo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/**
 * Registration for security updates through the configuration collector's API in silent mode,
 * against a support server on this machine.
 */
public class OiifoOCMInterfaceManagerIT
{
  @Test
  public void credentialsAreCheckedAgainstTheSupportServer() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", ex ->
    {
      String sBody = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
      boolean bAuth = ex.getRequestURI().getPath().endsWith("/authenticate");
      byte[] out = "key42".getBytes();
      int nCode = !bAuth ? 200 : sBody.equals("user=a%40b.com&password=right") ? 200 : 401;
      ex.sendResponseHeaders(nCode, out.length);
      OutputStream os = ex.getResponseBody();
      os.write(out);
      os.close();
    });
    server.start();
    System.setProperty("oracle.sysman.ccr.supportURL",
                       "http://localhost:" + server.getAddress().getPort() + "/ccr");
    try
    {
      OiifoOCMInterfaceManager mgr = OiifoOCMInterfaceManager.getInstance(true);
      StringBuilder alerts = new StringBuilder();
      mgr.setAlertHandler((t, m, a, u, d, s) -> { alerts.append(m).append('\n'); return 1; });
      HashMap vars = new HashMap();
      vars.put("MYORACLESUPPORT_USERNAME", "a@b.com");
      vars.put("MYORACLESUPPORT_PASSWORD", "right");
      assertTrue(alerts.toString(), mgr.validate(vars));
      HashMap result = mgr.getVariableMap();
      assertEquals("a@b.com", result.get("MYORACLESUPPORT_USERNAME"));
      assertEquals(Boolean.TRUE, result.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT"));
      assertEquals(Boolean.FALSE, result.get("DECLINE_SECURITY_UPDATES"));
      vars.put("MYORACLESUPPORT_PASSWORD", "wrong");
      assertFalse(mgr.validate(vars));
      assertTrue(alerts.length() > 0);
      mgr.dispose();
    }
    finally
    {
      server.stop(0);
    }
  }
}
