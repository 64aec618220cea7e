// Stand-in for the UI toolkit's directory chooser: a small working replacement of the members this project calls.
package oracle.ewt.dialog.directory;

/**
 * A drive offered by a directory chooser: its root path and its label.
 */
public class DirectoryDrive
{
  private String m_sPath;
  private String m_sLabel;

  public DirectoryDrive(String sPath, String sLabel)
  {
    m_sPath = sPath;
    m_sLabel = sLabel;
  }

  public String getPath()
  {
    return m_sPath;
  }

  public String getLabel()
  {
    return m_sLabel;
  }

  public String toString()
  {
    return (m_sLabel == null || m_sLabel.length() == 0) ? m_sPath : m_sLabel + " (" + m_sPath + ")";
  }
}
