package oracle.sysman.oii.oiig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The sources (stage areas and publishing servers) installs have used, most recent first, kept
 * in a file of the central inventory.
 */
public class OiigSourceConfigs
{
  private static final String S_FILE_NAME = "srcconfigs.ser";
  private Vector m_vSources = new Vector();
  private String m_sPersistLoc = null;

  public void insertStgArea(OiigStgAreaInfo oStgArea)
  {
    insert(oStgArea);
  }

  public void insertSvrConfig(OiigServerConfig oSvrCfg)
  {
    insert(oSvrCfg);
  }

  private void insert(Object oSource)
  {
    if (oSource == null)
      return;
    // Removing first moves a source that is already listed to the front instead of listing it
    // twice. The match uses the source's equals.
    m_vSources.removeElement(oSource);
    m_vSources.insertElementAt(oSource, 0);
  }

  /**
   * Returns the file that keeps the sources of the inventory at the given location.
   */
  public String calcFileLoc(String sInvLoc)
  {
    // For example, "/inv" gives /inv/ContentsXML/srcconfigs.ser.
    return new File(new File(sInvLoc, "ContentsXML"), S_FILE_NAME).getPath();
  }

  public String getPersistLoc()
  {
    return m_sPersistLoc;
  }

  public void setPersistLoc(String sLoc)
  {
    m_sPersistLoc = sLoc;
  }

  public void saveToFile() throws IOException
  {
    // setPersistLoc must have been called first.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_sPersistLoc));
    try
    {
      out.writeObject(m_vSources);
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Reads the saved sources; the ones of this session stay ahead of them.
   */
  public void loadFromFile() throws IOException
  {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(m_sPersistLoc));
    try
    {
      Vector vSaved = (Vector) in.readObject();
      for (int i = 0; i < vSaved.size(); i++)
      {
        // Saved sources already listed this session are skipped and the rest are appended, so this
        // session's sources stay first.
        if (!m_vSources.contains(vSaved.elementAt(i)))
          m_vSources.addElement(vSaved.elementAt(i));
      }
    }
    catch (ClassNotFoundException e)
    {
      // A class in the file that cannot be found is reported as an IOException.
      throw new IOException(e.getMessage());
    }
    finally
    {
      in.close();
    }
  }
}
