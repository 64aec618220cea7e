package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

/**
 * A zip input stream that also gives the UNIX permissions stored in the zip file's central
 * directory (the high half of each entry's external attributes), which ZipInputStream does not.
 */
public class OiixZipInputStream extends ZipInputStream
{
  private String m_sZipFile;

  /** Reads the entries from in; sZipFile is the same zip on disk, read for the permissions. */
  public OiixZipInputStream(InputStream in, String sZipFile)
  {
    super(in);
    m_sZipFile = sZipFile;
  }

  /** Returns entry name to Integer permission bits (0 when the zip holds none). */
  public HashMap getPermissionInfo() throws IOException
  {
    HashMap map = new HashMap();
    RandomAccessFile raf = new RandomAccessFile(m_sZipFile, "r");
    try
    {
      long lLen = raf.length();
      // The end record is 22 bytes and may be followed by a comment of up to 65535 bytes, hence
      // 65557.
      int nTail = (int) Math.min(lLen, 65557);
      byte[] tail = new byte[nTail];
      raf.seek(lLen - nTail);
      raf.readFully(tail);
      int nEnd = -1;
      // Searching back from the last place the record can start finds it even when a comment
      // follows.
      for (int i = nTail - 22; i >= 0 && nEnd < 0; i--)
      {
        if (le32(tail, i) == 0x06054b50L)
          nEnd = i;
      }
      if (nEnd < 0)
        throw new IOException("No zip central directory: " + m_sZipFile);
      // In the end record the entry count is at offset 10, the directory size at 12 and the
      // directory offset at 16.
      int nEntries = le16(tail, nEnd + 10);
      long lCdSize = le32(tail, nEnd + 12);
      long lCdOff = le32(tail, nEnd + 16);
      byte[] cd = new byte[(int) lCdSize];
      raf.seek(lCdOff);
      raf.readFully(cd);
      int p = 0;
      for (int n = 0; n < nEntries && le32(cd, p) == 0x02014b50L; n++)
      {
        int nNameLen = le16(cd, p + 28);
        int nExtraLen = le16(cd, p + 30);
        int nCommentLen = le16(cd, p + 32);
        // The high byte of "version made by" is the host system. 3 is UNIX, the only host whose
        // attributes are read as a mode.
        int nMadeBy = le16(cd, p + 4) >> 8;
        long lAttr = le32(cd, p + 38);
        String sName = new String(cd, p + 46, nNameLen, "UTF-8");
        // Masking with 07777 drops the file type bits: attributes of 0x81ED0000 give 0755.
        int nPerm = (nMadeBy == 3) ? (int) ((lAttr >> 16) & 07777) : 0;
        map.put(sName, Integer.valueOf(nPerm));
        // Each header is 46 bytes plus its name, extra field and comment. The loop stops early at
        // a wrong signature.
        p += 46 + nNameLen + nExtraLen + nCommentLen;
      }
    }
    finally
    {
      raf.close();
    }
    return map;
  }

  private static int le16(byte[] b, int i)
  {
    return (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8);
  }

  private static long le32(byte[] b, int i)
  {
    // The mask keeps the value unsigned, so offsets and sizes above 2 GB stay positive.
    return (le16(b, i) | ((long) le16(b, i + 2) << 16)) & 0xffffffffL;
  }
}
