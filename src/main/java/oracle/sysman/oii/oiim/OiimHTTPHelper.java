package oracle.sysman.oii.oiim;

import java.util.Iterator;
import java.util.Map;

import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;

/**
 * Helpers for the requests made with HTTPClient.
 */
public class OiimHTTPHelper
{
  /**
   * Returns the entries of the map as name/value pairs; none for a null map.
   */
  public static NVPair[] getNVPairs(Map map)
  {
    if (map == null)
      return new NVPair[0];
    // Pairs come in the map's iteration order, one per entry.
    NVPair[] pairs = new NVPair[map.size()];
    int i = 0;
    for (Iterator it = map.entrySet().iterator(); it.hasNext(); i++)
    {
      Map.Entry e = (Map.Entry) it.next();
      // String.valueOf turns a null key or value into the text "null" rather than failing.
      pairs[i] = new NVPair(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
    }
    return pairs;
  }

  /**
   * Sets the headers every request of the connection carries.
   */
  public static void setDefaultHeaders(HTTPConnection conn)
  {
    // Every request on this connection sends these two headers.
    conn.setDefaultHeaders(new NVPair[] {new NVPair("User-Agent", "OraInstaller"),
                                         new NVPair("Accept", "*/*")});
  }
}
