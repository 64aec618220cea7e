package oracle.sysman.oii.oiii;

import java.io.Serializable;

/** An entry of a home's file map: a path, relative to the home unless it starts from the root. */
public class OiiiFileMapEntry implements Serializable
{
  protected String m_sFileName;

  public OiiiFileMapEntry(String sFileName)
  {
    m_sFileName = sFileName;
  }

  public String getFileName()
  {
    return m_sFileName;
  }

  /** True if the path is absolute: it starts with a separator or a drive letter. */
  public static boolean pathStartsFromRoot(String sPath)
  {
    // Null is not absolute. "/x", "\x", "C:" and "c:\x" count as absolute, while "bin/x" and "a"
    // are relative.
    return sPath != null && (sPath.startsWith("/") || sPath.startsWith("\\")
                             || (sPath.length() > 1 && sPath.charAt(1) == ':' && Character.isLetter(sPath.charAt(0))));
  }
}
