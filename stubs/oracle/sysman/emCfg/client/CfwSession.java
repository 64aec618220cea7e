package oracle.sysman.emCfg.client;

/*
 * Stand-in for the configuration framework's CfwSession: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The aggregates of a home, read from the XML files of its configuration directory: the
 * aggregates to load (by id or file name; all when none are named) and those they refer to
 * (ComplexAggregateRef and SimplestAggregateRef idref, AggregateActionRef owner). Each file's
 * root is an aggregate (elements in the namespace bound to the prefix agg) with Parameter,
 * Action/ActionStep/PlugInInvocation/PlugInRef elements, and PlugIn elements with a CmdExec
 * command and OptionArgument arguments.
 */
public class CfwSession
{
  private String m_sOracleHome;
  private File m_instanceDir;
  private Vector m_vAggregates = new Vector();
  private PrintStream m_out = System.out;
  private PrintStream m_err = System.err;

  CfwSession(String sOracleHome, String sXMLPath, String sInstancePath, List aggrsToLoad)
    throws CfwException
  {
    m_sOracleHome = sOracleHome;
    File dir = new File(sXMLPath);
    if (!dir.isAbsolute())
      dir = new File(sOracleHome, sXMLPath);
    m_instanceDir = new File(sInstancePath);
    if (!m_instanceDir.isAbsolute())
      m_instanceDir = new File(sOracleHome, sInstancePath);
    File[] files = dir.listFiles();
    if (files == null)
      throw new CfwException("No configuration directory " + dir);
    Hashtable htRoots = new Hashtable();
    Hashtable htPlugIns = new Hashtable();
    Vector vIDs = new Vector();
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      for (int i = 0; i < files.length; i++)
      {
        String sName = files[i].getName();
        if (!sName.endsWith(".xml"))
          continue;
        Element eRoot = dbf.newDocumentBuilder().parse(files[i]).getDocumentElement();
        if (eRoot.getAttribute("id").length() == 0)
          eRoot.setAttribute("id", sName.substring(0, sName.length() - 4));
        String sID = eRoot.getAttribute("id");
        htRoots.put(sID, eRoot);
        htRoots.put(sName, eRoot);
        htRoots.put(sName.substring(0, sName.length() - 4), eRoot);
        if (aggrsToLoad == null || aggrsToLoad.isEmpty())
          vIDs.addElement(sID);
        NodeList nl = eRoot.getElementsByTagNameNS("*", "PlugIn");
        for (int j = 0; j < nl.getLength(); j++)
          htPlugIns.put(((Element) nl.item(j)).getAttribute("id"), nl.item(j));
      }
    }
    catch (Exception e)
    {
      throw new CfwException(e.getMessage());
    }
    if (aggrsToLoad != null)
      vIDs.addAll(aggrsToLoad);
    Vector vRoots = new Vector();
    for (int i = 0; i < vIDs.size(); i++)
    {
      Element eRoot = (Element) htRoots.get(vIDs.elementAt(i));
      if (eRoot == null || vRoots.contains(eRoot))
        continue;
      vRoots.addElement(eRoot);
      IAggregate aggr = new IAggregate(this, eRoot.getAttribute("id"));
      aggr.read(eRoot, htPlugIns);
      m_vAggregates.addElement(aggr);
      NodeList nl = eRoot.getElementsByTagNameNS("*", "*");
      for (int j = 0; j < nl.getLength(); j++)
      {
        Element e = (Element) nl.item(j);
        String sRef = e.getLocalName().endsWith("AggregateRef") ? e.getAttribute("idref")
          : "AggregateActionRef".equals(e.getLocalName()) ? e.getAttribute("owner") : "";
        if (sRef.length() > 0)
          vIDs.addElement(sRef);
      }
    }
  }

  public String getOracleHome()
  {
    return m_sOracleHome;
  }

  public void registerStreams(PrintStream out, PrintStream err)
  {
    m_out = out;
    m_err = err;
  }

  public PrintStream getOut()
  {
    return m_out;
  }

  public PrintStream getErr()
  {
    return m_err;
  }

  public IAggregateReference[] getAggregateReferences(String sScope) throws CfwException
  {
    IAggregateReference[] refs = new IAggregateReference[m_vAggregates.size()];
    for (int i = 0; i < refs.length; i++)
      refs[i] = new IAggregateReference(((IAggregate) m_vAggregates.elementAt(i)).getSelfID());
    return refs;
  }

  public IAggregate getAggregate(IAggregateReference ref) throws CfwException
  {
    return getAggregate(ref.getSelfID());
  }

  public IAggregate getAggregate(String sID)
  {
    for (int i = 0; i < m_vAggregates.size(); i++)
    {
      IAggregate aggr = (IAggregate) m_vAggregates.elementAt(i);
      if (aggr.getSelfID().equals(sID))
        return aggr;
    }
    return null;
  }

  public IMicroStepState getMicroStepState(IMicroStepStateReference ref)
  {
    return ref.getState();
  }

  public IActionState getActionState(IActionStateReference ref)
  {
    return ref.getState();
  }

  /**
   * Makes the aggregate take part in the actions that hand on to it, or not.
   */
  public void setActiveGlobal(CfwIdentifier id, boolean bActive) throws CfwException
  {
    IAggregate aggr = getAggregate(id.toString());
    if (aggr == null)
      throw new CfwException("No aggregate " + id);
    aggr.setActive(bActive);
  }

  public void setAllActive(boolean bActive)
  {
    for (int i = 0; i < m_vAggregates.size(); i++)
      ((IAggregate) m_vAggregates.elementAt(i)).setActive(bActive);
  }

  /**
   * Keeps the statuses of an action's tools in the instance directory.
   */
  public void saveStates(String sName, Properties states)
  {
    try
    {
      m_instanceDir.mkdirs();
      OutputStream out = new FileOutputStream(new File(m_instanceDir, sName + ".state"));
      states.store(out, null);
      out.close();
    }
    catch (IOException e)
    {
      m_err.println(e.getMessage());
    }
  }
}
