/*
 * Acts only in HTTPClient's second response phase, turning a redirect to a sign-on page into a
 * resend of the same request at the new path; the other handlers pass everything on.
 */
package oracle.sysman.oii.oiim;

import java.io.IOException;

import HTTPClient.HTTPClientModule;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.Request;
import HTTPClient.Response;
import HTTPClient.RoRequest;
import HTTPClient.URI;

/**
 * Follows the support server's redirects to its single sign-on pages with the request's own
 * headers, so the authorization of the request goes along.
 */
public class OiimSSOAuthClientModule implements HTTPClientModule
{
  private static final int MAX_REDIRECTS = 5;
  /**
   * Counts redirects followed by this instance and is never reset, so after five every response
   * passes on.
   */
  private int m_nRedirects = 0;

  public int requestHandler(Request req, Response[] resp)
  {
    return REQ_CONTINUE;
  }

  public void responsePhase1Handler(Response resp, RoRequest req)
  {
  }

  public int responsePhase2Handler(Response resp, Request req) throws IOException, ModuleException
  {
    int nStatus = resp.getStatusCode();
    String sLocation = resp.getHeader("Location");
    if ((nStatus == 302 || nStatus == 303) && sLocation != null
        && sLocation.toLowerCase().indexOf("sso") != -1 && m_nRedirects < MAX_REDIRECTS)
    {
      m_nRedirects++;
      try
      {
        // A relative Location is resolved against the current request's URL; only its path and
        // query go back onto the request.
        URI uri = new URI(new URI(req.getConnection().getProtocol(), req.getConnection().getHost(),
                                  req.getConnection().getPort(), req.getRequestURI()), sLocation);
        req.setRequestURI(uri.getPathAndQuery());
      }
      catch (ParseException e)
      {
        throw new ModuleException(e.getMessage());
      }
      // The redirect's body is closed before RSP_REQUEST has the request sent again.
      resp.getInputStream().close();
      return RSP_REQUEST;
    }
    return RSP_CONTINUE;
  }

  public void responsePhase3Handler(Response resp, RoRequest req)
  {
  }

  public void trailerHandler(Response resp, RoRequest req)
  {
  }
}
