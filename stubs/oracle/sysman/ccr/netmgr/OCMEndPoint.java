package oracle.sysman.ccr.netmgr;

/*
 * Stand-in for the configuration collector's OCMEndPoint: a small working replacement of the members
 * this project calls. It talks HTTP to the support server (or a support hub) whose URL the
 * system property oracle.sysman.ccr.supportURL gives, on this machine.
 */
import java.io.IOException;
import java.net.URLEncoder;
import java.net.http.HttpResponse;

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
      HttpResponse resp = m_endPoint.send("authenticate", "user=" + URLEncoder.encode(sUser, "UTF-8")
                                          + "&password=" + URLEncoder.encode(new String(password, "UTF-8"), "UTF-8"));
      int nCode = resp.statusCode();
      if (nCode == 401 || nCode == 403)
        return null;
      if (nCode != 200)
        throw new HTTPServerException(nCode + " " + resp.body());
      return ((String) resp.body()).trim();
    }
    catch (IOException e)
    {
      throw new NetworkException(e.getMessage());
    }
  }
}
