package oracle.sysman.oii.oiii;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

/**
 * The names of a home's inventory files under inventory/ContentsXML, as kept in the home's
 * inventory/invDetails.properties; a name that is not set there has its default.
 */
public class OiiiHomeInvDetails implements Serializable
{
  public static final String COMPS_FILE = "COMPS_FILE";
  public static final String LIBS_FILE = "LIBS_FILE";
  public static final String OHPROPS_FILE = "OHPROPS_FILE";
  public static final String CONFIGTOOLS_FILE = "CONFIGTOOLS_FILE";

  private Properties m_props;

  public OiiiHomeInvDetails()
  {
    this(new Properties());
  }

  public OiiiHomeInvDetails(Properties props)
  {
    // A null properties set counts as empty, so every name takes its default.
    m_props = props != null ? props : new Properties();
  }

  /** Returns the details with every file name at its default. */
  public static OiiiHomeInvDetails getDefault()
  {
    return new OiiiHomeInvDetails();
  }

  /** Reads the details from a properties stream. */
  public static OiiiHomeInvDetails load(FileInputStream fis) throws IOException
  {
    Properties props = new Properties();
    // The caller keeps ownership of the stream. Properties.load does not close it.
    props.load(fis);
    return new OiiiHomeInvDetails(props);
  }

  /** Writes the details as a properties stream. */
  public void write(FileOutputStream fos) throws IOException
  {
    // With a null comment, store writes only its timestamp comment line. It flushes the stream but
    // does not close it.
    m_props.store(fos, null);
  }

  public String getCompsFileName()
  {
    // Keys are case sensitive. A missing key falls back to the default given here.
    return m_props.getProperty(COMPS_FILE, OiiiInstallAreaControl.XML_COMPS_FILENAME);
  }

  public String getLibsFileName()
  {
    return m_props.getProperty(LIBS_FILE, "libs.xml");
  }

  public String getOHPropsFileName()
  {
    return m_props.getProperty(OHPROPS_FILE, OiiiInstallAreaControl.XML_OHINFO_FILENAME);
  }

  public String getConfigToolsFileName()
  {
    return m_props.getProperty(CONFIGTOOLS_FILE, OiiiInstallAreaControl.XML_CONFIGTOOLS_FILENAME);
  }
}
