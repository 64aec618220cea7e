package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Writes the configuration master of top level components into the stage: the aggregate
 * <code>&lt;name&gt;.&lt;version with _&gt;.xml</code> that the install's configuration step
 * copies to the home. It names the aggregates of the components the top level component
 * depends on, and the parameters given in a user properties file.
 */
public class OiizConfigMasterGenerator
{
  private OiizStageVerifier m_verifier;
  private OiizCallback m_callBack;

  public OiizConfigMasterGenerator(OiizStageVerifier oVerifier, OiizCallback oCallBack)
  {
    m_verifier = oVerifier;
    m_callBack = oCallBack;
  }

  /**
   * Writes the configuration master of each component; false when any fails.
   */
  public boolean generateConfigMaster(Vector vEntries)
  {
    return write(vEntries, new Properties());
  }

  /**
   * Writes the configuration masters again with the parameters of the properties file added.
   */
  public boolean updateConfigMaster(Vector vEntries, String sUserPropFile)
  {
    Properties props = new Properties();
    if (sUserPropFile != null)
    {
      try
      {
        FileInputStream in = new FileInputStream(sUserPropFile);
        props.load(in);
        in.close();
      }
      catch (IOException e)
      {
        message(e.getMessage());
        return false;
      }
    }
    return write(vEntries, props);
  }

  public void generateAndUpdateConfigMaster(Vector vEntries, String sUserPropFile)
  {
    if (generateConfigMaster(vEntries))
      updateConfigMaster(vEntries, sUserPropFile);
  }

  private boolean write(Vector vEntries, Properties props)
  {
    boolean bOK = true;
    for (int i = 0; i < vEntries.size(); i++)
    {
      OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry) vEntries.elementAt(i);
      OiiiCompInstallID cid = oEntry.getCompInstallID();
      File fMaster = new File(OiixPathOps.getNativeForm(m_verifier.getLocationDir()), aggregateName(cid));
      try
      {
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fMaster), "UTF-8"));
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<AGGREGATE ID=\"" + cid.getName() + "\" VERSION=\"" + cid.getVersion().getVerString() + "\">");
        OiisDeps deps = oEntry.getDeps();
        Vector vRules = (deps == null) ? new Vector() : deps.getDepRules();
        for (int j = 0; j < vRules.size(); j++)
        {
          Vector vIDs = ((OiisDepRule) vRules.elementAt(j)).getDepCompIds();
          for (int k = 0; k < vIDs.size(); k++)
          {
            OiiiCompInstallID dep = (OiiiCompInstallID) vIDs.elementAt(k);
            out.println("  <AGGREGATE_REF ID=\"" + dep.getName() + "\" VERSION=\""
                        + dep.getVersion().getVerString() + "\"/>");
          }
        }
        for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
        {
          String sName = (String) e.nextElement();
          out.println("  <PARAMETER NAME=\"" + sName + "\" VALUE=\"" + props.getProperty(sName) + "\"/>");
        }
        out.println("</AGGREGATE>");
        out.close();
        message(fMaster.getPath());
      }
      catch (IOException e)
      {
        message(e.getMessage());
        bOK = false;
      }
    }
    return bOK;
  }

  private static String aggregateName(OiiiCompInstallID cid)
  {
    return cid.getName() + "." + cid.getVersion().getVerString().replace('.', '_') + ".xml";
  }

  private void message(String sMsg)
  {
    if (m_callBack != null)
      m_callBack.appendToMessage(sMsg);
  }
}
