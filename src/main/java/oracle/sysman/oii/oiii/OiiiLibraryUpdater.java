package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Adds the libraries found in a directory to a home of the inventory. The directory holds
 * &lt;library name&gt;/&lt;version&gt;/.../&lt;file&gt;; each library file is copied to the home's
 * XML library directory and recorded as an action library.
 */
public class OiiiLibraryUpdater
{
  private OiiiInstallAreaControl m_iac;
  private int m_nHomeIndex;

  public OiiiLibraryUpdater(OiiiInstallAreaControl iac, int homeIndex)
  {
    m_iac = iac;
    m_nHomeIndex = homeIndex;
  }

  /**
   * Adds the libraries under the directory (looking in deeper directories under a version if
   * bRecurse) and returns the paths of the files that could not be added.
   */
  public ArrayList addLibrariesToInv(File dir, boolean bRecurse) throws IOException
  {
    ArrayList failed = new ArrayList();
    // listFiles returns null for a plain file or on an I/O error. Such entries are skipped without
    // being reported.
    File[] names = dir.listFiles();
    for (int i = 0; names != null && i < names.length; i++)
    {
      File[] versions = names[i].listFiles();
      for (int j = 0; versions != null && j < versions.length; j++)
        addFiles(names[i].getName(), versions[j], versions[j], bRecurse, failed);
    }
    return failed;
  }

  private void addFiles(String sName, File versionDir, File f, boolean bRecurse, ArrayList failed)
  {
    if (f.isDirectory())
    {
      File[] files = f.listFiles();
      for (int i = 0; files != null && i < files.length; i++)
      {
        // Without bRecurse, subdirectories of a version directory are skipped and are not reported
        // as failed.
        if (files[i].isFile() || bRecurse)
          addFiles(sName, versionDir, files[i], bRecurse, failed);
      }
      return;
    }
    String sVer = versionDir.getName();
    // When f is the version directory itself, a plain file sits where a version directory belongs.
    // That file is reported, and so are files under a version name that OiiiVersion.validate
    // rejects.
    if (f == versionDir || !OiiiVersion.validate(sVer))
    {
      failed.add(f.getPath());
      return;
    }
    // The id has no platforms and no installer version. Type 0 below is OiiiLibType.ACTION.
    OiiiLibraryID lid = new OiiiLibraryID(sName, new OiiiVersion(sVer), new Vector(), null);
    String sRel = OiixPathOps.concatPath(m_iac.getXMLLibRelativeLoc(lid, 0, m_nHomeIndex), f.getName());
    try
    {
      // The entry is recorded only after the copy succeeds. A failed file is collected and the
      // walk goes on.
      OiixFileOps.copyFile(f.getPath(), OiixPathOps.concatPath(m_iac.getInventoryLocForHome(m_nHomeIndex), sRel), true, true);
      m_iac.getInstallInventory().addLibInvEntry(new OiiiLibInvEntry(lid, sRel), 0, m_nHomeIndex);
    }
    catch (IOException e)
    {
      failed.add(f.getPath());
    }
    catch (OiifbCancelException e)
    {
      failed.add(f.getPath());
    }
  }
}
