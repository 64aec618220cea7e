package oracle.sysman.oii.oiix;

/** A comment block of an INI file; each line is written with a leading '#'. */
public class OiixIniComment
{
  private StringBuffer m_sbText = new StringBuffer();

  /** Creates the comment with its first line. */
  public OiixIniComment(String sLine)
  {
    addLine(sLine);
  }

  /** Adds a line to the comment. */
  public void addLine(String sLine)
  {
    String s = (sLine == null) ? "" : sLine;
    // Lines already starting with '#' or ';' are kept as given; others, and null, get "# " in
    // front.
    m_sbText.append(s.startsWith("#") || s.startsWith(";") ? s : "# " + s).append(System.getProperty("line.separator"));
  }

  /** Returns the comment as written in the file. */
  public String toString()
  {
    return m_sbText.toString();
  }
}
