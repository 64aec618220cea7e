package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IActionReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Work with the configuration framework: clients and sessions for a home, aggregates, actions
 * and parameters, and the aggregate XML files of the home's configuration directory. Aggregate
 * definitions are the .xml files of that directory; the other files there are the instance
 * files the framework writes while it runs tools.
 */
public class OiixCFOps
{
  /** Permissions of the configuration directory. */
  public static final String S_PERMS_FOR_CFW_DIR = "0750";
  /** Permissions of the files in the configuration directory. */
  public static final String S_PERMS_FOR_CFW_FILES_TXT = "0640";
  /** Namespace of the aggregate files, bound to the prefix "agg" on their root element. */
  public static final String S_AGG_NAMESPACE = "urn:cfw:aggregate";

  /**
   * Keeps the connected clients reachable until disconnectCfwClients clears the list.
   */
  private static Vector s_clients = new Vector();
  /** Aggregate of each parameter handed out, and the values passed to parameters. */
  private static Map s_paramAggr = new WeakHashMap();
  /**
   * Weak keys: once nothing else holds a parameter, its entries go, and its value is no longer
   * saved by letCFSaveConfigInfo.
   */
  private static Map s_paramValue = new WeakHashMap();

  /** Connects a client to the framework for a home; null if it cannot connect. */
  public static CfwClient getCfwClient(boolean bDebug, String sOracleHome, String sXMLPath, String sInstancePath,
                                       List aggrsToLoad)
  {
    try
    {
      // On failure the error is logged and null returned, so callers must check for null.
      CfwClient client = CfwClient.connect(bDebug, sOracleHome, sXMLPath, sInstancePath, aggrsToLoad);
      s_clients.addElement(client);
      return client;
    }
    catch (CfwException e)
    {
      OiiolTextLogger.appendText(e.getMessage());
      return null;
    }
  }

  /** Returns the session of a client. */
  public static CfwSession getCfwSession(CfwClient client)
  {
    return client.getSession();
  }

  /** Drops the clients connected by getCfwClient. */
  public static void disconnectCfwClients()
  {
    s_clients.removeAllElements();
  }

  /** Returns the aggregate of the given ID (a component name) of a session, or null. */
  public static IAggregate getAggregate(CfwSession session, String sID)
  {
    try
    {
      // A null session gives null without logging; an exception from the framework is logged and
      // also gives null.
      return (session == null) ? null : session.getAggregate(sID);
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText(e.getMessage());
      return null;
    }
  }

  /** Returns the reference of an aggregate of a session, or null. */
  public static IAggregateReference getAggregateReference(CfwSession session, String sID)
  {
    try
    {
      // Only the references under "common" are searched; a null session ends in the catch and
      // gives null.
      IAggregateReference[] refs = session.getAggregateReferences("common");
      for (int i = 0; i < refs.length; i++)
      {
        if (refs[i].getSelfID().equals(sID))
          return refs[i];
      }
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText(e.getMessage());
    }
    return null;
  }

  /** Returns the action of an aggregate that is of the given type, or null. */
  public static IAction getAction(IAggregate aggr, ActionType type)
  {
    try
    {
      IActionReference[] refs = aggr.getActionReferences();
      // Null references give null; the first action of the type wins.
      for (int i = 0; refs != null && i < refs.length; i++)
      {
        IAction action = aggr.getAction(refs[i]);
        if (action != null && action.isType(type))
          return action;
      }
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText(e.getMessage());
    }
    return null;
  }

  /** Returns a parameter of an aggregate. */
  public static IParameter getParameter(IAggregate aggr, IParameterReference ref)
  {
    try
    {
      IParameter p = aggr.getParameter(ref);
      // Records the parameter's aggregate so letCFSaveConfigInfo can group its value; parameters
      // not handed out here are never saved.
      if (p != null)
        s_paramAggr.put(p, aggr.getSelfID());
      return p;
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText(e.getMessage());
      return null;
    }
  }

  /**
   * Passes a value to a settable parameter, written as the framework's simplest string form
   * for the installer data type: 1 string, 2 number, 3 boolean, 4 string list ({a,b}).
   */
  public static void passParameter(IParameter p, Object value, int nType)
  {
    // Nothing is set or recorded for a null parameter, a null value or a parameter that cannot be
    // set.
    if (p == null || value == null || !p.isSettable())
      return;
    String sVal;
    // {"a","b"} becomes "{a,b}" and an empty array "{}"; type 4 with anything but a String array
    // falls back to toString.
    if (nType == 4 && value instanceof String[])
    {
      String[] a = (String[]) value;
      StringBuffer sb = new StringBuffer("{");
      for (int i = 0; i < a.length; i++)
        sb.append(i > 0 ? "," : "").append(a[i]);
      sVal = sb.append('}').toString();
    }
    else
      sVal = value.toString();
    p.setSimplestAsString(sVal);
    // Recorded only after the framework accepts the value; a later value for the same parameter
    // replaces it.
    s_paramValue.put(p, sVal);
  }

  /**
   * Has the framework save the configuration passed in this session: the parameter values of
   * each aggregate, as "&lt;aggregate&gt;.params" state.
   */
  public static void letCFSaveConfigInfo(CfwSession session)
  {
    Map byAggr = new java.util.HashMap();
    // Copied to an array first because the weak map can drop entries while it is being iterated.
    Object[] params = s_paramValue.keySet().toArray();
    for (int i = 0; i < params.length; i++)
    {
      String sAggr = (String) s_paramAggr.get(params[i]);
      // Values whose aggregate is unknown, or not present in this session, are skipped.
      if (sAggr == null || getAggregate(session, sAggr) == null)
        continue;
      Properties props = (Properties) byAggr.get(sAggr);
      if (props == null)
        byAggr.put(sAggr, props = new Properties());
      props.setProperty(((IParameter) params[i]).getSelfID(), (String) s_paramValue.get(params[i]));
    }
    Object[] aggrs = byAggr.keySet().toArray();
    for (int i = 0; i < aggrs.length; i++)
      session.saveStates(aggrs[i] + ".params", (Properties) byAggr.get(aggrs[i]));
  }

  /** Returns the action type of this session: cloning, adding a node, deinstalling or configuring. */
  public static String getActionTypeAsStringForRunConfig()
  {
    // Boolean.getBoolean is true only for "true" in any case; clone is checked before addNode, and
    // addNode before deinstall.
    if (Boolean.getBoolean("oracle.installer.clone"))
      return "cloning:drastic";
    if (Boolean.getBoolean("oracle.installer.addNode"))
      return "adding:node";
    if (Boolean.getBoolean("oracle.installer.deinstall"))
      return ActionType.PURGING_DRASTIC.toString();
    return "configuration";
  }

  /** Returns the action type of this session. */
  public static ActionType getActionType()
  {
    return ActionType.getType(getActionTypeAsStringForRunConfig());
  }

  /** Returns the ID of the action of a type in the aggregate files: the type without ':' and '_'. */
  public static String getActionName(String sActionType)
  {
    // For example "cloning:drastic" gives "cloningdrastic" and "adding:node" gives "addingnode".
    return sActionType.replace(":", "").replace("_", "");
  }

  /** Returns the ID of the action of this session. */
  public static String getActionName()
  {
    return getActionName(getActionTypeAsStringForRunConfig());
  }

  /** Returns the command that runs an aggregate's tools again later. */
  public static String getRunConfigCommand(String sOracleHome, String sMode, String sActionType, String sXMLFile,
                                           boolean bRerun)
  {
    // Windows platforms run the .bat script, all others the .sh script.
    boolean bWin = OiixPlatform.isPlatInGroup(OiixPlatform.MS_PLATS, OiixPlatform.getCurrentPlatform());
    String sCmd = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sOracleHome, bWin ? "oui/bin/runConfig.bat" : "oui/bin/runConfig.sh"));
    // The XML file is wrapped in braces; RERUN is written as true or false.
    return sCmd + " ORACLE_HOME=" + sOracleHome + " MODE=" + sMode + " ACTION=" + sActionType
      + " COMPONENT_XML={" + sXMLFile + "} RERUN=" + bRerun;
  }

  /** Returns the JRE the installer runs with. */
  public static String getJreLocation()
  {
    String s = System.getProperty("oracle.installer.jre_loc");
    // An unset or empty property falls back to the JRE running this code.
    return (s != null && s.length() > 0) ? s : System.getProperty("java.home");
  }

  /** Returns the resolver of the "agg" prefix used in paths into aggregate files (S_AGG_NAMESPACE). */
  public NSResolver getCFNSResolver()
  {
    return new NSResolver()
    {
      public String resolveNamespacePrefix(String sPrefix)
      {
        // Any other prefix is left unresolved.
        return "agg".equals(sPrefix) ? S_AGG_NAMESPACE : null;
      }
    };
  }

  /** Returns a filter that accepts the aggregate definitions (not the instance files). */
  public FileFilter getNotCFMFileFilter()
  {
    return new FileFilter()
    {
      public boolean accept(File f)
      {
        // Only regular files ending in ".xml", case sensitive; directories are never accepted.
        return f.isFile() && f.getName().endsWith(".xml");
      }
    };
  }

  /** Returns the IDs of the aggregates whose files the filter accepts in a directory. */
  public Vector getAggregateIDsCopiedAtInstall(File dir, FileFilter filter)
  {
    Vector v = new Vector();
    // listFiles gives null for a missing or unreadable directory, which yields an empty vector.
    File[] files = dir.listFiles(filter);
    for (int i = 0; files != null && i < files.length; i++)
    {
      // The default ID is the file name without its last 4 characters, "a.xml" giving "a"; this
      // assumes the filter passes only ".xml" names.
      String sID = files[i].getName().substring(0, files[i].getName().length() - 4);
      try
      {
        // A non-empty id attribute on the root element overrides the file name; a parse failure is
        // logged and the name is kept.
        String sAttr = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[i])
          .getDocumentElement().getAttribute("id");
        if (sAttr.length() > 0)
          sID = sAttr;
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendText(files[i] + ": " + e.getMessage());
      }
      v.addElement(sID);
    }
    return v;
  }

  /** The instance files of a directory: all, or those of one aggregate (given by ID or file name). */
  private static File[] getInstanceFiles(String sDir, String sAggr)
  {
    // "x" and "x.xml" both give the prefix "x.", whose dot keeps files of an aggregate "xy" out;
    // an empty or null name gives "", matching all.
    final String sPrefix = (sAggr == null || sAggr.length() == 0) ? ""
      : (sAggr.endsWith(".xml") ? sAggr.substring(0, sAggr.length() - 4) : sAggr) + ".";
    return new File(sDir).listFiles(new FileFilter()
    {
      public boolean accept(File f)
      {
        String s = f.getName();
        // Definitions and backups are left out, so deleting keeps the backups and backing up never
        // copies a backup.
        return f.isFile() && !s.endsWith(".xml") && !s.endsWith(".bak") && s.startsWith(sPrefix);
      }
    });
  }

  /** Deletes the instance files of an aggregate, or all of them for an empty name. */
  public static void deleteCFInstanceFiles(String sDir, String sAggr)
  {
    File[] files = getInstanceFiles(sDir, sAggr);
    for (int i = 0; files != null && i < files.length; i++)
      files[i].delete();
  }

  /** Copies the instance files of an aggregate to &lt;file&gt;.bak. */
  public static void backupCFInstanceFiles(String sDir, String sAggr)
  {
    File[] files = getInstanceFiles(sDir, sAggr);
    for (int i = 0; files != null && i < files.length; i++)
    {
      try
      {
        // A failed copy is logged and the remaining files are still backed up.
        OiixFileOps.backUpFile(files[i].getPath(), files[i].getPath() + ".bak");
      }
      catch (IOException e)
      {
        OiiolTextLogger.appendText(e.getMessage());
      }
    }
  }

  /** Writes a document to a file. */
  public static void writeXMLDocument(XMLDocument doc, String sFile)
  {
    try
    {
      // I/O errors are logged, not thrown; the stream is closed even when printing fails.
      OutputStream out = new FileOutputStream(sFile);
      try
      {
        doc.print(out);
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /** Writes a document to a file, indented. */
  public static void getTransformedXML(XMLDocument doc, String sFile)
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      // Two spaces per level; INDENT alone leaves the amount to the transformer.
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), new StreamResult(new File(sFile)));
    }
    catch (Exception e)
    {
      // Errors are only logged, and the file may be left partly written.
      OiiolTextLogger.appendText(sFile + ": " + e.getMessage());
    }
  }
}
