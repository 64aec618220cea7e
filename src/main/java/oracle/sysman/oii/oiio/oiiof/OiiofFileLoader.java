package oracle.sysman.oii.oiio.oiiof;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Brings files of a stage, a local folder or a URL, to this machine. Paths of stage files that are
 * not absolute are taken from the stage root.
 */
public class OiiofFileLoader
{
  private String m_sStageSource;
  private String m_sScratchPath;
  private boolean m_bNetwork;
  private byte[] m_buffer;
  private int m_nBufSize;

  OiiofFileLoader(String sStageSource, String sScratchPath, boolean bNetwork)
  {
    m_sStageSource = sStageSource;
    m_sScratchPath = sScratchPath;
    m_bNetwork = bNetwork;
  }

  /** The buffer to copy through, and how much of it to use. */
  public void setBufferInfo(byte[] buffer, int nSize)
  {
    m_buffer = buffer;
    m_nBufSize = nSize;
  }

  public String getScratchPath()
  {
    return m_sScratchPath;
  }

  /** Opens a file of the stage for reading. */
  public InputStream getInputStream(String sSource) throws IOException
  {
    if (m_bNetwork)
    {
      // A source that is already a full URL is opened as it is.
      if (sSource.indexOf("://") > 0)
        return new URL(sSource).openStream();
      String sBase = m_sStageSource.endsWith("/") ? m_sStageSource : m_sStageSource + "/";
      return new URL(new URL(sBase), sSource.replace('\\', '/')).openStream();
    }
    String sRoot = m_sStageSource;
    // A file: root, in any letter case, becomes a local path through its URI, decoding escapes; if
    // that conversion fails the raw URL path is used.
    if (sRoot != null && sRoot.regionMatches(true, 0, "file:", 0, 5))
    {
      try
      {
        sRoot = new File(new URL(sRoot).toURI()).getPath();
      }
      catch (URISyntaxException | IllegalArgumentException e)
      {
        sRoot = new URL(sRoot).getPath();
      }
    }
    File f = new File(sSource);
    // Absolute sources are used as given; a relative one with no root resolves against the working
    // folder.
    if (!f.isAbsolute() && sRoot != null)
      f = new File(sRoot, sSource);
    return new FileInputStream(f);
  }

  /**
   * Copies a file of the stage to sDest, creating its folder.
   * @return the path of the copy
   */
  public String getLocalCopyToDest(String sSource, String sDest) throws IOException
  {
    File fDest = new File(sDest);
    if (fDest.getParentFile() != null)
      fDest.getParentFile().mkdirs();
    byte[] buf = (m_buffer != null) ? m_buffer : new byte[64 * 1024];
    // Never reads past the end of the given buffer, whatever size was set.
    int nSize = (m_buffer != null) ? Math.min(m_nBufSize, m_buffer.length) : buf.length;
    try (InputStream in = getInputStream(sSource); OutputStream out = new FileOutputStream(fDest))
    {
      int n;
      while ((n = in.read(buf, 0, nSize)) > 0)
        out.write(buf, 0, n);
    }
    return sDest;
  }
}
