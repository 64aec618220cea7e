package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * An INI file such as oraparam.ini, install.platform or a response file: [section] headers,
 * name=value pairs, comments ('#' or ';') and other text, kept in file order so that the file
 * is written back as it was read. Section and value names are matched ignoring case.
 */
public class OiixIniFile
{
  private static final String NL = System.getProperty("line.separator");

  private String m_sFileName;
  private boolean m_bMayNotExist;
  /**
   * Set once a read was tried, so getProfileString never rereads over values set in memory.
   */
  private boolean m_bRead;
  /** The part before any section, then the sections. */
  private OiixIniSection m_top = new OiixIniSection(null);
  private Vector m_vSections = new Vector();

  /** An INI file that must exist when it is read. */
  public OiixIniFile(String sFileName)
  {
    this(sFileName, false);
  }

  /** An INI file; with bMayNotExist a missing file reads as an empty one, to be created on write. */
  public OiixIniFile(String sFileName, boolean bMayNotExist)
  {
    m_sFileName = sFileName;
    m_bMayNotExist = bMayNotExist;
  }

  /**
   * Reads the file, replacing what is held in memory.
   * @throws IOException if the file cannot be read
   * @throws OiixIniParsingException if a section header is not closed
   */
  public void readFile() throws IOException, OiixIniParsingException
  {
    m_top = new OiixIniSection(null);
    m_vSections = new Vector();
    // Set before reading, so a failed read is not retried by ensureRead.
    m_bRead = true;
    File f = new File(m_sFileName);
    // A file that must exist and is missing fails in FileReader with FileNotFoundException.
    if (!f.exists() && m_bMayNotExist)
      return;
    BufferedReader br = new BufferedReader(new FileReader(f));
    try
    {
      OiixIniSection cur = m_top;
      String sLine;
      int nLine = 0;
      while ((sLine = br.readLine()) != null)
      {
        nLine++;
        String s = sLine.trim();
        // A line whose '=' comes first (empty name) is kept as raw text; OiixIniPair trims the
        // name, the value is trimmed here.
        int nEq = s.indexOf('=');
        if (s.startsWith("["))
        {
          if (!s.endsWith("]"))
            throw new OiixIniParsingException(m_sFileName + ":" + nLine + ": " + sLine);
          // Sections of the same name are not merged; lookups find the first.
          cur = new OiixIniSection(s.substring(1, s.length() - 1).trim());
          m_vSections.addElement(cur);
        }
        else if (s.startsWith("#") || s.startsWith(";"))
          cur.addItem(new OiixIniComment(s));
        else if (nEq > 0)
          cur.addItem(new OiixIniPair(s.substring(0, nEq), s.substring(nEq + 1).trim()));
        else
          cur.addItem(new OiixIniRawText(sLine + NL));
      }
    }
    finally
    {
      br.close();
    }
  }

  private void ensureRead() throws IOException
  {
    if (m_bRead)
      return;
    try
    {
      readFile();
    }
    catch (OiixIniParsingException e)
    {
      // Parsing errors reach callers of the profile methods as IOException.
      throw new IOException(e.getMessage());
    }
  }

  /** Writes the file. */
  public void writeFile() throws IOException
  {
    // Made absolute first, so a bare file name still has a parent to create.
    File fParent = new File(m_sFileName).getAbsoluteFile().getParentFile();
    if (fParent != null)
      fParent.mkdirs();
    Writer w = new FileWriter(m_sFileName);
    try
    {
      // The part before any section is written first, then the sections in file order.
      w.write(m_top.toString());
      for (int i = 0; i < m_vSections.size(); i++)
        w.write(m_vSections.elementAt(i).toString());
    }
    finally
    {
      w.close();
    }
  }

  /** Writes the file. */
  public void writeIniFile() throws IOException
  {
    writeFile();
  }

  /** Adds an item before the first section. */
  public void addItem(Object oItem)
  {
    m_top.addItem(oItem);
  }

  private OiixIniSection findSection(String sName)
  {
    for (int i = 0; i < m_vSections.size(); i++)
    {
      OiixIniSection sec = (OiixIniSection) m_vSections.elementAt(i);
      if (sec.getName().equalsIgnoreCase(sName))
        return sec;
    }
    return null;
  }

  /** Returns the named section, adding it at the end if the file has none of that name. */
  public OiixIniSection addSection(String sName)
  {
    // Names match ignoring case, so "Session" finds an existing [SESSION].
    OiixIniSection sec = findSection(sName);
    if (sec == null)
    {
      sec = new OiixIniSection(sName);
      m_vSections.addElement(sec);
    }
    return sec;
  }

  /** Returns the named section, added if missing. */
  public OiixIniSection getSection(String sName)
  {
    return addSection(sName);
  }

  /** Returns a pair of a section, or null. */
  public OiixIniPair getPair(String sSection, String sName)
  {
    OiixIniSection sec = findSection(sSection);
    return (sec == null) ? null : sec.getPair(sName);
  }

  /** Adds a pair to a section, adding the section if missing. */
  public void addPair(String sSection, String sName, String sValue) throws OiixIniParsingException
  {
    addSection(sSection).addItem(new OiixIniPair(sName, sValue));
  }

  /**
   * Returns a value of a section, without enclosing double quotes, read from the file on first
   * use; sDefault when the section or name is missing.
   */
  public String getProfileString(String sSection, String sName, String sDefault) throws IOException
  {
    ensureRead();
    OiixIniPair pair = getPair(sSection, sName);
    if (pair == null)
      return sDefault;
    String s = pair.getValue();
    // Example: abc in double quotes gives abc; a single double quote has length 1 and is returned
    // unchanged.
    if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
      s = s.substring(1, s.length() - 1);
    return s;
  }

  /** Sets a value of a section, adding the section or pair when missing. */
  public void setProfileString(String sSection, String sName, String sValue)
  {
    try
    {
      ensureRead();
    }
    catch (IOException e)
    {
      // A missing or unreadable file is written anew with what is set here.
    }
    // From here the file is not read again, so later reads see the values set in memory.
    m_bRead = true;
    OiixIniPair pair = getPair(sSection, sName);
    if (pair != null)
    {
      pair.setValue(sValue);
      return;
    }
    try
    {
      addPair(sSection, sName, sValue);
    }
    catch (OiixIniParsingException e)
    {
      // Only an empty or malformed name gets here; it is treated as a caller error.
      throw new IllegalArgumentException(e.getMessage());
    }
  }
}
