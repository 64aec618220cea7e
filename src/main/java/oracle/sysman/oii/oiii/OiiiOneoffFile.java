package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * A file patched by a one-off: a path, or a member (child) of a composite file such as an
 * archive, whose path is then the parent path.
 */
public class OiiiOneoffFile implements Serializable
{
  private String m_sParentPath;
  private String m_sChildFile;

  public OiiiOneoffFile(String sPath)
  {
    this(sPath, null);
  }

  public OiiiOneoffFile(String sParentPath, String sChildFile)
  {
    m_sParentPath = sParentPath;
    m_sChildFile = sChildFile;
  }

  public String getParentPath()
  {
    return m_sParentPath;
  }

  public String getChildFile()
  {
    return m_sChildFile;
  }

  public boolean isCompositeFile()
  {
    return m_sChildFile != null;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OiiiOneoffFile))
      return false;
    OiiiOneoffFile f = (OiiiOneoffFile) o;
    // The parent path must not be null, or equals and hashCode throw NullPointerException. Two
    // null child files match.
    return m_sParentPath.equals(f.m_sParentPath)
           && (m_sChildFile == null ? f.m_sChildFile == null : m_sChildFile.equals(f.m_sChildFile));
  }

  public int hashCode()
  {
    // Only the parent path is hashed, so all members of one composite file share a hash. This
    // agrees with equals.
    return m_sParentPath.hashCode();
  }
}
