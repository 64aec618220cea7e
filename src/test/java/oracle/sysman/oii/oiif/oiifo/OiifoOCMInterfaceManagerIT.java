/*
 * Starts a local HttpServer that plays the support server and points oracle.sysman.ccr.supportURL
 * at it before each OiifoOCMInterfaceManager is made. The first manager validates good and then
 * bad credentials. The second is aimed at a path the server answers with 503, so it can pass only
 * through the hub URL in the variables. Alerts from both managers go into one buffer, which
 * becomes the message of a failed assertion.
 */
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
 * against a support server on this machine, and once, with the server down, through a support
 * hub without a proxy.
 */
public class OiifoOCMInterfaceManagerIT
{
  @Test
  public void credentialsAreCheckedAgainstTheSupportServer() throws Exception
  {
    // Port 0 lets the system pick a free port, read back below through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", ex ->
    {
      String sBody = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
      boolean bAuth = ex.getRequestURI().getPath().endsWith("/authenticate");
      byte[] out = "key42".getBytes();
      // Paths under /down/ always get 503. Other paths get 200, except authenticate, which needs
      // exactly the URL-encoded form with the expected user and the password right, else 401.
      int nCode = ex.getRequestURI().getPath().startsWith("/down/") ? 503
        : !bAuth ? 200 : sBody.equals("user=a%40b.com&password=right") ? 200 : 401;
      ex.sendResponseHeaders(nCode, out.length);
      OutputStream os = ex.getResponseBody();
      os.write(out);
      os.close();
    });
    server.start();
    String sURL = "http://localhost:" + server.getAddress().getPort();
    System.setProperty("oracle.sysman.ccr.supportURL", sURL + "/ccr");
    try
    {
      OiifoOCMInterfaceManager mgr = OiifoOCMInterfaceManager.getInstance(true);
      StringBuilder alerts = new StringBuilder();
      // The handler records each alert message and returns 1 for every alert.
      mgr.setAlertHandler((t, m, a, u, d, s) -> { alerts.append(m).append('\n'); return 1; });
      HashMap vars = new HashMap();
      vars.put("MYORACLESUPPORT_USERNAME", "a@b.com");
      vars.put("MYORACLESUPPORT_PASSWORD", "right");
      assertTrue(alerts.toString(), mgr.validate(vars));
      HashMap result = mgr.getVariableMap();
      assertEquals("a@b.com", result.get("MYORACLESUPPORT_USERNAME"));
      assertEquals(Boolean.TRUE, result.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT"));
      assertEquals(Boolean.FALSE, result.get("DECLINE_SECURITY_UPDATES"));
      // With the wrong password the authenticate request gets 401, so validate must return false,
      // and the buffer must hold an alert.
      vars.put("MYORACLESUPPORT_PASSWORD", "wrong");
      assertFalse(mgr.validate(vars));
      assertTrue(alerts.length() > 0);
      mgr.dispose();

      System.setProperty("oracle.sysman.ccr.supportURL", sURL + "/down");
      mgr = OiifoOCMInterfaceManager.getInstance(true);
      mgr.setAlertHandler((t, m, a, u, d, s) -> { alerts.append(m).append('\n'); return 1; });
      vars.put("MYORACLESUPPORT_PASSWORD", "right");
      vars.put("COLLECTOR_SUPPORTHUB_URL", sURL + "/hub");
      assertTrue(alerts.toString(), mgr.validate(vars));
      mgr.dispose();
    }
    finally
    {
      server.stop(0);
    }
  }
}
