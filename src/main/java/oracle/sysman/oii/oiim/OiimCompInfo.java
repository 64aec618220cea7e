package oracle.sysman.oii.oiim;

import java.io.PrintWriter;

/**
 * A component by name and version, as the lists of a stage's top level components give it.
 */
public class OiimCompInfo
{
  private String m_sName;
  private String m_sVersion;

  public OiimCompInfo(String sName, String sVersion)
  {
    m_sName = sName;
    m_sVersion = sVersion;
  }

  public String getName()
  {
    return m_sName;
  }

  public String getVersion()
  {
    return m_sVersion;
  }

  /**
   * Writes the component as a COMP element of a COMPS_LIST.
   */
  public void writeXML(PrintWriter pw)
  {
    // Name and version are written without XML escaping, so they must hold no quote, ampersand or
    // angle bracket.
    pw.println("<COMP NAME=\"" + m_sName + "\" VERSION=\"" + m_sVersion + "\"/>");
  }
}
