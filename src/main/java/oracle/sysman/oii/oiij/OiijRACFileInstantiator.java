package oracle.sysman.oii.oiij;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * For a cluster install in fast mode, turns the RAC files list of the top level component and
 * install type (&lt;name&gt;_&lt;type&gt;_racfiles.lst in racfiles.jar, a patch set's being
 * &lt;name&gt;_racfiles.lst) into the cluster copy lists: each file, with %ORACLE_HOME% set to the
 * target home, is logged for copying to the other nodes unless it lies on a cluster file system.
 */
public class OiijRACFileInstantiator
{
  private String m_sFastCopyRoot;
  private String m_sTLDepMode;
  private String m_sOracleHome;

  /**
   * @param sTLDepMode top level component and install type, "name:installtype"
   */
  public OiijRACFileInstantiator(String sFastCopyRoot, String sTLDepMode, String sOracleHome)
  {
    m_sFastCopyRoot = sFastCopyRoot;
    m_sTLDepMode = sTLDepMode;
    m_sOracleHome = sOracleHome;
  }

  public void instantiateList()
  {
    File fJar = new File(OiixPathOps.getNativeForm(
      OiixPathOps.concatPath(m_sFastCopyRoot, OiijFastCopyConstants.RACFILES_JAR)));
    if (!fJar.exists())
    {
      OiiolTextLogger.appendText("Fast copy: no RAC files list at " + fJar);
      return;
    }
    // lastIndexOf lets the name itself contain colons. "oracle.server:EE" gives the name
    // "oracle.server" and the entry "oracle.server_EE" plus the suffix. Without a colon, or with
    // only a leading one, the whole string is the name.
    int nColon = m_sTLDepMode.lastIndexOf(':');
    String sName = (nColon > 0) ? m_sTLDepMode.substring(0, nColon) : m_sTLDepMode;
    try (JarFile jar = new JarFile(fJar))
    {
      ZipEntry entry = jar.getEntry(m_sTLDepMode.replace(':', '_') + OiijFastCopyConstants.RACFILES_SUFFIX);
      if (entry == null)
        entry = jar.getEntry(sName + OiijFastCopyConstants.RACFILES_SUFFIX);
      if (entry == null)
      {
        OiiolTextLogger.appendText("Fast copy: no RAC files list for " + m_sTLDepMode);
        return;
      }
      OiipgCFSDriveCheck cfs = OiipgCFSDriveCheck.getCFSDriveChecker();
      BufferedReader in = new BufferedReader(new InputStreamReader(jar.getInputStream(entry)));
      String sLine;
      while ((sLine = in.readLine()) != null)
      {
        sLine = sLine.trim();
        if (sLine.length() == 0)
          continue;
        String sFile = sLine.replace(OiijFastCopyConstants.ORACLE_HOME_TOKEN, m_sOracleHome);
        // A file on a cluster file system is shared by all nodes, so it is not logged for copying.
        if (cfs.isDriveOnCFS(sFile))
          continue;
        // The trailing slash is tested on the list line, not the substituted path, and marks a
        // directory.
        if (sLine.endsWith("/"))
          OiipgClusterLogger.logDirCommands(OiixPathOps.getNativeForm(sFile));
        else
          OiipgClusterLogger.logCopyFile(OiixPathOps.getNativeForm(sFile));
      }
      in.close();
    }
    catch (Exception e)
    {
      // Any failure is logged. Files logged before it stay logged.
      OiiolTextLogger.appendException(e);
    }
  }
}
