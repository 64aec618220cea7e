package oracle.sysman.oii.oiij;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Extracts every entry of one jar of the stage (read through a file loader) into a target
 * folder, the home for default jars or its inventory/filemap folder for the filemap jar.
 */
public class OiijFastJarExtracter
{
  private String m_sJarLoc;
  private String m_sTargetDir;
  private boolean m_bCreateDirs;
  private OiixProgressListener m_progressListener;
  private OiiofFileLoader m_fileLoader;
  private byte[] m_buffer;
  private int m_nBufSize;

  /**
   * @param bCreateDirs whether to create the folder of each extracted file (not needed when the
   *        directory list was already laid down)
   */
  public OiijFastJarExtracter(String sJarLoc, String sTargetDir, boolean bCreateDirs)
  {
    m_sJarLoc = sJarLoc;
    m_sTargetDir = sTargetDir;
    m_bCreateDirs = bCreateDirs;
  }

  public void setProgressListener(OiixProgressListener listener)
  {
    m_progressListener = listener;
  }

  public void setFileLoader(OiiofFileLoader fileLoader)
  {
    m_fileLoader = fileLoader;
  }

  /** The buffer to copy through, and how much of it to use. */
  public void setBufferInfo(byte[] buffer, int nSize)
  {
    m_buffer = buffer;
    m_nBufSize = nSize;
  }

  public String getJarLoc()
  {
    return m_sJarLoc;
  }

  /** Extracts the jar, adding the bytes written to the progress listener. */
  public void extract() throws IOException
  {
    // Without a buffer from setBufferInfo, each extraction allocates its own 8 KB buffer.
    byte[] buf = (m_buffer != null) ? m_buffer : new byte[8192];
    // The size is capped at the array length so a read cannot run past the buffer. For example, a
    // size of 16384 on an 8192-byte buffer reads 8192 bytes at a time.
    int nSize = (m_buffer != null) ? Math.min(m_nBufSize, m_buffer.length) : buf.length;
    // setFileLoader must have been called first. The jar stream and each output file are closed
    // even if a write fails.
    try (JarInputStream in = new JarInputStream(m_fileLoader.getInputStream(m_sJarLoc)))
    {
      JarEntry entry;
      // The root ends with a separator so that a sibling such as /home2 cannot pass the prefix
      // test for /home.
      String sRoot = new File(m_sTargetDir).getCanonicalPath() + File.separator;
      while ((entry = in.getNextJarEntry()) != null)
      {
        File f = new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(m_sTargetDir, entry.getName())));
        // An entry whose canonical path leaves the target, for example through "..", stops the
        // whole extraction with an IOException.
        if (!f.getCanonicalPath().startsWith(sRoot))
          throw new IOException("Entry lies outside the destination directory: " + entry.getName());
        if (entry.isDirectory())
        {
          f.mkdirs();
          continue;
        }
        // Without bCreateDirs, the parent folder must already exist or FileOutputStream fails.
        if (m_bCreateDirs && f.getParentFile() != null)
          f.getParentFile().mkdirs();
        long lBytes = 0;
        try (OutputStream out = new FileOutputStream(f))
        {
          int n;
          while ((n = in.read(buf, 0, nSize)) > 0)
          {
            out.write(buf, 0, n);
            lBytes += n;
          }
        }
        // An entry without a stored time reports -1, so the file keeps the time it was written.
        if (entry.getTime() > 0)
          f.setLastModified(entry.getTime());
        // Only file bytes are counted. Directory entries add nothing to the progress.
        if (m_progressListener != null)
          m_progressListener.addBytes(lBytes);
      }
    }
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
      OiiolTextLogger.appendText("Extracted " + m_sJarLoc + " to " + m_sTargetDir);
  }
}
