package oracle.sysman.oii.oiix;

/** Text of an INI file that is written exactly as given, such as blank lines. */
public class OiixIniRawText
{
  private String m_sText;

  /** Creates the text item. */
  public OiixIniRawText(String sText)
  {
    // Written as is; the caller includes any line separator.
    m_sText = sText;
  }

  /** Returns the text as written in the file. */
  public String toString()
  {
    return m_sText;
  }
}
