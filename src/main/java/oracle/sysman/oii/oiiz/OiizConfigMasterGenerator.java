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
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * Writes the configuration master of top level components into the stage: the aggregate
 * <code>&lt;name&gt;.&lt;version with _&gt;.xml</code> that the install's configuration step
 * copies to the home, in the aggregate format (namespace OiixCFOps.S_AGG_NAMESPACE, prefix agg).
 * It holds the parameters given in a user properties file, refers to the aggregates of the
 * components the top level component depends on, and hands each action of the home's
 * configuration on to them.
 */
public class OiizConfigMasterGenerator
{
  /** The actions of a home's configuration: install, deinstall, clone and add node. */
  private static final String[] ACTION_TYPES = {"configuration", "purging:drastic", "cloning:drastic", "adding:node"};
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
    // Writes without parameters. updateConfigMaster writes the same files again.
    return write(vEntries, new Properties());
  }

  /**
   * Writes the configuration masters again with the parameters of the properties file added.
   */
  public boolean updateConfigMaster(Vector vEntries, String sUserPropFile)
  {
    Properties props = new Properties();
    // With no properties file the masters are written without parameters. A file that cannot be
    // read stops the method before any master is written.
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
    // The update runs only when every master was written, and it overwrites them with the
    // parameters added.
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
      // For name comp and version 1.2.0 the file is comp.1_2_0.xml in the stage location. An
      // existing file is replaced.
      File fMaster = new File(OiixPathOps.getNativeForm(m_verifier.getLocationDir()), aggregateName(cid));
      try
      {
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fMaster), "UTF-8"));
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<agg:ComplexAggregate xmlns:agg=\"" + OiixCFOps.S_AGG_NAMESPACE + "\" id=\"" + cid.getName()
                    + "\" version=\"" + cid.getVersion().getVerString() + "\">");
        // Parameter names and values are escaped. Their order follows the Properties table, not
        // the file.
        for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
        {
          String sName = (String) e.nextElement();
          out.println("  <agg:Parameter id=\"" + OixwXmlWriterOps.encodeSplChars(sName) + "\">" + OixwXmlWriterOps.encodeSplChars(props.getProperty(sName)) + "</agg:Parameter>");
        }
        OiisDeps deps = oEntry.getDeps();
        Vector vRules = (deps == null) ? new Vector() : deps.getDepRules();
        Vector vDeps = new Vector();
        // The dependencies of all rules are merged by name, in first-seen order and without
        // repeats. The same order is used for the refs and for every action.
        for (int j = 0; j < vRules.size(); j++)
        {
          Vector vIDs = ((OiisDepRule) vRules.elementAt(j)).getDepCompIds();
          for (int k = 0; k < vIDs.size(); k++)
          {
            String sDep = ((OiiiCompInstallID) vIDs.elementAt(k)).getName();
            if (!vDeps.contains(sDep))
              vDeps.addElement(sDep);
          }
        }
        for (int j = 0; j < vDeps.size(); j++)
          out.println("  <agg:ComplexAggregateRef idref=\"" + vDeps.elementAt(j) + "\" ownership=\"exclusive\"/>");
        // Every action lists every dependency as a required step, so each configuration action is
        // handed on to all of them.
        for (int a = 0; a < ACTION_TYPES.length; a++)
        {
          out.println("  <agg:Action id=\"" + OiixCFOps.getActionName(ACTION_TYPES[a]) + "\" types=\"" + ACTION_TYPES[a] + "\">");
          for (int j = 0; j < vDeps.size(); j++)
            out.println("    <agg:ActionStep required=\"true\" standaloneonly=\"false\"><agg:AggregateActionRef owner=\""
                        + vDeps.elementAt(j) + "\"/></agg:ActionStep>");
          out.println("  </agg:Action>");
        }
        out.println("  <agg:SimplestAggregateRef idref=\"" + OiiiInstallAreaControl.getOuiConfigVariablesXMLFileName() + "\"/>");
        out.println("</agg:ComplexAggregate>");
        out.close();
        message(fMaster.getPath());
      }
      catch (IOException e)
      {
        // A failed component is reported and skipped. The others are still written, and false is
        // returned.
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
