package oracle.sysman.oii.oiij;

/**
 * The fast copy lists of one disk for one top level component and install type: default jars,
 * expanded files, their patch counterparts (names relative to the fast copy folder) and the
 * disk's permissions script.
 */
public class OiijFastCopyPhaseDiskDetails
{
  /**
   * Package-private so that code in this package can fill the lists. The class has no setters, so
   * its getters return whatever that code stored.
   */
  String m_sDefaultJarList;
  String m_sExpandedFilesList;
  String m_sPatchDefaultJarList;
  String m_sPatchExpandedFilesList;
  String m_sPermsScript;

  public String getDefaultJarList()
  {
    return m_sDefaultJarList;
  }

  public String getExpandedFilesList()
  {
    return m_sExpandedFilesList;
  }

  public String getPatchDefaultJarList()
  {
    return m_sPatchDefaultJarList;
  }

  public String getPatchExpandedFilesList()
  {
    return m_sPatchExpandedFilesList;
  }

  public String getPermsScript()
  {
    return m_sPermsScript;
  }
}
