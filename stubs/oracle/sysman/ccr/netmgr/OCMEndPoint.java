package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's OCMEndPoint: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * The collector's service on a support server.
 */
public class OCMEndPoint
{
  private EndPoint m_endPoint;

  public OCMEndPoint(EndPoint endPoint)
  {
    m_endPoint = endPoint;
  }

  /**
   * Logs the user in; returns the server's key for the registration, or null when the server
   * refuses the login.
   */
  public String authenticateUser(String sUser, byte[] password) throws HTTPServerException, NetworkException
  {
    try
    {
      HttpURLConnection conn = m_endPoint.open("authenticate");
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      OutputStream out = conn.getOutputStream();
      out.write(("user=" + URLEncoder.encode(sUser, "UTF-8") + "&password="
                 + URLEncoder.encode(new String(password, "UTF-8"), "UTF-8")).getBytes("UTF-8"));
      out.close();
      int nCode = conn.getResponseCode();
      if (nCode == HttpURLConnection.HTTP_UNAUTHORIZED || nCode == HttpURLConnection.HTTP_FORBIDDEN)
        return null;
      if (nCode != HttpURLConnection.HTTP_OK)
        throw new HTTPServerException(nCode + " " + conn.getResponseMessage());
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      for (int n; (n = in.read(buf)) > 0; )
        body.write(buf, 0, n);
      in.close();
      return body.toString("UTF-8").trim();
    }
    catch (IOException e)
    {
      throw new NetworkException(e.getMessage());
    }
  }
}
