package oracle.sysman.oii.oiig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of a publishing server: logs in with a category, user and password, and gets the URL
 * of the stage subset that the login may install from. The server answers a form posted to
 * <code>&lt;server&gt;/logon</code> with that URL as the body, or 401 when the login fails.
 */
public class OiigPubClient
{
  private String m_sServerURL;
  /**
   * Null until a logon has succeeded.
   */
  private String m_sSubsetStgURL = null;

  public OiigPubClient(String sServerURL)
  {
    m_sServerURL = sServerURL;
  }

  public void logon(String sCategory, String sUser, String sPassword)
    throws OiigLoginFailedException, OiigRemoteException
  {
    try
    {
      HttpURLConnection conn = (HttpURLConnection) new URL(m_sServerURL + "/logon").openConnection();
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      // Each value is URL-encoded, so an '&' or '=' in a value cannot split the form fields.
      String sForm = "category=" + URLEncoder.encode(sCategory, "UTF-8") + "&user="
        + URLEncoder.encode(sUser, "UTF-8") + "&password=" + URLEncoder.encode(sPassword, "UTF-8");
      OutputStream out = conn.getOutputStream();
      out.write(sForm.getBytes("UTF-8"));
      out.close();
      int nCode = conn.getResponseCode();
      // A refused login is its own exception. Any status other than 200 or 401 becomes an
      // OiigRemoteException carrying the code and reason.
      if (nCode == HttpURLConnection.HTTP_UNAUTHORIZED)
        throw new OiigLoginFailedException(sUser);
      if (nCode != HttpURLConnection.HTTP_OK)
        throw new OiigRemoteException(nCode + " " + conn.getResponseMessage());
      BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
      // Only the first line of the body is kept, with surrounding whitespace trimmed.
      m_sSubsetStgURL = in.readLine().trim();
      in.close();
    }
    catch (IOException e)
    {
      // Connection and stream failures are reported as remote errors carrying the I/O message.
      throw new OiigRemoteException(e.getMessage());
    }
  }

  public String getSubsetStgURL()
  {
    return m_sSubsetStgURL;
  }
}
