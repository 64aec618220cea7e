package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Reads the products registered in a legacy home: &lt;home&gt;/orainst/unix.rgs (nt.rgs on
 * Windows). Each line that is not blank or a '#' comment holds the product name, its version and
 * its label, separated by blanks; double-quoted fields may contain blanks and keep their quotes.
 */
public class OiipgReadRGS
{
  private String m_sRgsFile;
  private Vector m_vEntries = new Vector();

  /** @param sHomeLoc the legacy home */
  public void init(String sHomeLoc)
  {
    boolean bWin = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3;
    m_sRgsFile = OiixPathOps.concatPath(OiixPathOps.concatPath(sHomeLoc, "orainst"), bWin ? "nt.rgs" : "unix.rgs");
    // Clears entries from an earlier read.
    m_vEntries = new Vector();
  }

  /** Reads the registration file into the table. */
  public void doReadRgs() throws IOException
  {
    // Entries are appended to those already read; only init clears them.
    try (BufferedReader in = new BufferedReader(new FileReader(m_sRgsFile)))
    {
      String sLine;
      while ((sLine = in.readLine()) != null)
      {
        sLine = sLine.trim();
        if (sLine.length() == 0 || sLine.startsWith("#"))
          continue;
        Vector vFields = split(sLine);
        // Lines with fewer than three fields are skipped; fields after the third are ignored.
        if (vFields.size() >= 3)
          m_vEntries.addElement(new OiipgRgsEntry((String) vFields.elementAt(0),
              (String) vFields.elementAt(1), (String) vFields.elementAt(2)));
      }
    }
  }

  /** @return the OiipgRgsEntry objects read */
  public Vector getRgsTable()
  {
    return m_vEntries;
  }

  private static Vector split(String sLine)
  {
    Vector vFields = new Vector();
    int i = 0, n = sLine.length();
    while (i < n)
    {
      while (i < n && Character.isWhitespace(sLine.charAt(i)))
        i++;
      if (i >= n)
        break;
      int nStart = i;
      if (sLine.charAt(i) == '"')
      {
        // An unclosed quote runs to the end of the line. Quotes stay in the field: "My Product"
        // 1.0 x gives "My Product", 1.0 and x.
        int nEnd = sLine.indexOf('"', i + 1);
        i = nEnd < 0 ? n : nEnd + 1;
      }
      else
      {
        while (i < n && !Character.isWhitespace(sLine.charAt(i)))
          i++;
      }
      vFields.addElement(sLine.substring(nStart, i));
    }
    return vFields;
  }
}
