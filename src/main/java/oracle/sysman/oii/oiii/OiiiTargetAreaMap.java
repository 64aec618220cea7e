package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Map of what a home's inventory directory should hold: the install definition jars used by its
 * components (in the home's Scripts directory) and the XML directories of its components. What
 * is not in the map is removed.
 */
public class OiiiTargetAreaMap
{
  private static final String[] COLLECTION_DIRS = { OiiiInstallAreaControl.XML_COMPONENTS_DIR,
                                                    OiiiInstallAreaControl.XML_PATCHES_DIR,
                                                    OiiiInstallAreaControl.XML_PATCHSETS_DIR };

  private String m_sStageLoc;
  private Hashtable m_jars = new Hashtable();

  /** Sets the directory holding the install definition jars. */
  public void setStageLoc(String sLoc)
  {
    m_sStageLoc = sLoc;
  }

  /** Records the install definition jars used by the components (OiiiCompInvEntry). */
  public void buildInternalHomeStage(Vector vComps)
  {
    // Each call replaces the previous set. A null vector leaves the set empty.
    m_jars.clear();
    for (int i = 0; vComps != null && i < vComps.size(); i++)
    {
      String sJar = ((OiiiCompInvEntry) vComps.elementAt(i)).getJarName();
      if (sJar != null)
        m_jars.put(sJar, sJar);
    }
  }

  /** Deletes the install&lt;n&gt;.jar files of the stage directory that no component uses. */
  public void removeExtraInstallDefnJars()
  {
    File[] files = new File(OiixPathOps.getNativeForm(m_sStageLoc)).listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      String sName = files[i].getName();
      // Matching is by exact, case-sensitive file name. With an empty set, every install*.jar in
      // the directory is deleted.
      if (sName.startsWith("install") && sName.endsWith(".jar") && !m_jars.containsKey(sName))
        files[i].delete();
    }
  }

  /** Deletes the XML component directories of a home that belong to no component of the home. */
  public void removeExtraCompDirsForHome(int homeIndex)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    Vector vComps = iac.getInstallInventory().getAllCompsVect(homeIndex);
    Vector vKeep = new Vector();
    for (int i = 0; i < vComps.size(); i++)
      vKeep.addElement(iac.getXMLCompFullLoc(((OiiiCompInvEntry) vComps.elementAt(i)).getCompInstallID(), homeIndex));
    String sInvLoc = iac.getInventoryLocForHome(homeIndex);
    for (int i = 0; i < COLLECTION_DIRS.length; i++)
      prune(new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sInvLoc, COLLECTION_DIRS[i]))), vKeep);
  }

  /**
   * Deletes each subdirectory that is neither a kept path nor an ancestor of one. It descends into
   * ancestors and leaves kept directories and their contents alone. Matching is on strings, so
   * vKeep entries must be in the same standard, directory-terminated form.
   */
  private static void prune(File dir, Vector vKeep)
  {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      if (!files[i].isDirectory())
        continue;
      // The trailing separator stops "comp1/" from counting as an ancestor of "comp10/...".
      String sDir = OiixPathOps.directorify(OiixPathOps.getStandardForm(files[i].getPath()));
      boolean bAncestor = false;
      boolean bKept = false;
      for (int j = 0; j < vKeep.size(); j++)
      {
        String sKeep = (String) vKeep.elementAt(j);
        bKept |= sKeep.equals(sDir);
        bAncestor |= sKeep.startsWith(sDir);
      }
      if (!bAncestor)
        OiixFileOps.recdelete(files[i]);
      else if (!bKept)
        prune(files[i], vKeep);
    }
  }
}
