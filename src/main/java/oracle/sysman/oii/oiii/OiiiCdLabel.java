package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The label of one disk of a stage, kept in the file "disk.label" in the disk's stage
 * directory: the stage label shared by all its disks, the disk number, and the disk size and
 * reserved size (in MB).
 */
public class OiiiCdLabel
{
  /** Name of the label file in a disk's stage directory. */
  public static final String LABEL_FILE = "disk.label";

  private String m_sLabel;
  /**
   * Defaults to disk 1, the same default readLabelFile uses when the file has no DiskNumber.
   */
  private int m_nDiskNumber = 1;
  private float m_fSize;
  private float m_fReservedSize;

  public String getLabel()
  {
    return m_sLabel;
  }

  public void setLabel(String s)
  {
    m_sLabel = s;
  }

  /** The disk number. */
  public int getNumber()
  {
    return m_nDiskNumber;
  }

  public void setDiskNumber(int n)
  {
    m_nDiskNumber = n;
  }

  public float getSize()
  {
    return m_fSize;
  }

  public void setSize(float f)
  {
    m_fSize = f;
  }

  public float getReservedSize()
  {
    return m_fReservedSize;
  }

  public void setReservedSize(float f)
  {
    m_fReservedSize = f;
  }

  /**
   * Reads the label file of the disk whose stage directory is sDir.
   * @throws java.io.FileNotFoundException if there is no label file there
   * @throws NumberFormatException if a number in the file is malformed
   */
  public void readLabelFile(String sDir) throws IOException
  {
    // Joins the path in standard form, then converts it to native form for the file system.
    File f = new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(OiixPathOps.getStandardForm(sDir), LABEL_FILE)));
    Properties p = new Properties();
    InputStream in = new FileInputStream(f);
    try
    {
      p.load(in);
    }
    finally
    {
      in.close();
    }
    // Stays null when the file has no Label.
    m_sLabel = p.getProperty("Label");
    // Missing keys default to disk 1 and sizes of 0. The trim lets a number followed by trailing
    // spaces still parse.
    m_nDiskNumber = Integer.parseInt(p.getProperty("DiskNumber", "1").trim());
    m_fSize = Float.parseFloat(p.getProperty("Size", "0").trim());
    m_fReservedSize = Float.parseFloat(p.getProperty("ReservedSize", "0").trim());
  }

  /** Writes the label file into the stage directory sDir, creating the directory if needed. */
  public void writeLabelFile(String sDir) throws IOException
  {
    File dir = new File(OiixPathOps.getNativeForm(OiixPathOps.getStandardForm(sDir)));
    // If the directory cannot be made, opening the file below throws.
    dir.mkdirs();
    Properties p = new Properties();
    // Properties refuses null values, so a null label is left out, and reading the file gives null
    // back.
    if (m_sLabel != null)
      p.setProperty("Label", m_sLabel);
    p.setProperty("DiskNumber", Integer.toString(m_nDiskNumber));
    // Float.toString output, such as "650.0", parses back with Float.parseFloat.
    p.setProperty("Size", Float.toString(m_fSize));
    p.setProperty("ReservedSize", Float.toString(m_fReservedSize));
    OutputStream out = new FileOutputStream(new File(dir, LABEL_FILE));
    try
    {
      // store also writes this comment and a timestamp line, which load ignores.
      p.store(out, "disk label");
    }
    finally
    {
      out.close();
    }
  }
}
