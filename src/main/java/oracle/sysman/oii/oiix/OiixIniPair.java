package oracle.sysman.oii.oiix;

/** A name=value line of an INI file. */
public class OiixIniPair
{
  private String m_sName;
  private String m_sValue;

  /**
   * Creates the pair.
   * @throws OiixIniParsingException if the name is empty or holds '=' or a line break
   */
  public OiixIniPair(String sName, String sValue) throws OiixIniParsingException
  {
    // The name is trimmed and checked so it writes back as one name=value line; the value is kept
    // as given.
    String sN = (sName == null) ? "" : sName.trim();
    if (sN.length() == 0 || sN.indexOf('=') >= 0 || sN.indexOf('\n') >= 0 || sN.indexOf('\r') >= 0)
      throw new OiixIniParsingException("Invalid name in INI file: " + sName);
    m_sName = sN;
    m_sValue = (sValue == null) ? "" : sValue;
  }

  /** Returns the name. */
  public String getName()
  {
    return m_sName;
  }

  /** Returns the value as written in the file. */
  public String getValue()
  {
    return m_sValue;
  }

  /** Sets the value; null gives an empty value. */
  public void setValue(String sValue)
  {
    m_sValue = (sValue == null) ? "" : sValue;
  }

  /** Returns the pair as written in the file. */
  public String toString()
  {
    return m_sName + "=" + m_sValue + System.getProperty("line.separator");
  }
}
