package oracle.sysman.oii.oiix;

import java.util.Vector;

/** A [section] of an INI file with its items: pairs, comments and raw text, in file order. */
public class OiixIniSection
{
  private String m_sName;
  private Vector m_vItems = new Vector();

  /** Creates an empty section; a null name is the part of the file before any section. */
  public OiixIniSection(String sName)
  {
    // A null name writes no header line, which the top part of a file relies on.
    m_sName = sName;
  }

  /** Returns the name of the section. */
  public String getName()
  {
    return m_sName;
  }

  /** Adds an item (OiixIniPair, OiixIniComment or OiixIniRawText) at the end of the section. */
  public void addItem(Object oItem)
  {
    m_vItems.addElement(oItem);
  }

  /** Returns the pair with the given name, ignoring case, or null. */
  public OiixIniPair getPair(String sName)
  {
    for (int i = 0; i < m_vItems.size(); i++)
    {
      Object o = m_vItems.elementAt(i);
      // Only pairs are matched; a comment or raw text holding the name is skipped.
      if (o instanceof OiixIniPair && ((OiixIniPair) o).getName().equalsIgnoreCase(sName))
        return (OiixIniPair) o;
    }
    return null;
  }

  /** Returns the section as written in the file. */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    if (m_sName != null)
      sb.append('[').append(m_sName).append(']').append(System.getProperty("line.separator"));
    for (int i = 0; i < m_vItems.size(); i++)
      sb.append(m_vItems.elementAt(i));
    return sb.toString();
  }
}
