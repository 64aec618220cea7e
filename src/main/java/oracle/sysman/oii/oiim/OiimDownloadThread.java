package oracle.sysman.oii.oiim;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the files of a list of patches into a directory, then unzips them there, keeping
 * the progress holder up to date. A failed file ends the download with status 4.
 */
public class OiimDownloadThread implements Runnable
{
  private OiimARUConnection m_aruConn;
  private String m_sDestDir;
  private ArrayList m_patchUrls;
  private OiimDownloadProgressStatusHolder m_dp;
  private ArrayList m_bids;
  private String m_sCurrentFile = null;

  public OiimDownloadThread(OiimARUConnection aruConn, String sDestDir, ArrayList patchUrls,
                            OiimDownloadProgressStatusHolder dp, ArrayList bids)
  {
    m_aruConn = aruConn;
    m_sDestDir = sDestDir;
    m_patchUrls = patchUrls;
    m_dp = dp;
    m_bids = bids;
  }

  public void run()
  {
    // mkdirs also creates missing parents and does nothing if the directory is already there. Its
    // result is not checked, so a directory that can't be made shows up as failed downloads.
    new File(m_sDestDir).mkdirs();
    for (int i = 0; i < m_patchUrls.size(); i++)
    {
      String sUrl = (String) m_patchUrls.get(i);
      // The local name is the text after the last "=" of the URL, for example "...?file=p1.zip"
      // gives p1.zip. A URL without "=" keeps its whole text. It is recorded before the download
      // starts so that cleanUp can delete a partly written file.
      m_sCurrentFile = m_sDestDir + File.separator + sUrl.substring(sUrl.lastIndexOf("=") + 1);
      m_aruConn.startDownload(m_aruConn, m_aruConn.getaruUrl(), sUrl, m_sDestDir, m_dp);
      // A failed or stopped file ends the run here, with nothing unzipped and m_sCurrentFile still
      // set.
      if (m_dp.getStatus() == 4)
        return;
    }
    // Cleared before unzipping, so a cleanUp from now on deletes no finished download.
    m_sCurrentFile = null;
    m_aruConn.unzipZipsInDir(new File(m_sDestDir));
    // Status 3 is set only after every file was downloaded and the directory unzipped.
    m_dp.setStatus(3);
  }

  /**
   * Removes the file a stopped download left half written.
   */
  public void cleanUp()
  {
    // Null once all files are downloaded, so only the file in progress can be removed.
    if (m_sCurrentFile != null)
      new File(m_sCurrentFile).delete();
    m_dp.setStatus(4);
  }
}
