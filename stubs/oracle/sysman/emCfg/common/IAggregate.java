package oracle.sysman.emCfg.common;

/*
 * Stand-in for the configuration framework's IAggregate: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwProgressMonitor;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.types.ActionStatus;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.emCfg.types.MicroStepStatus;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An aggregate: the actions, tools and parameters of one component. Performing an action runs
 * its tools in step order, and the same action of the aggregates its steps hand on to, while
 * those are active; the statuses are kept in the instance directory.
 */
public class IAggregate
{
  private static final int ALL = 0, REQUIRED = 1, OPTIONAL = 2;
  private String m_sID;
  private CfwSession m_session;
  Vector m_vActions = new Vector();
  Vector m_vParams = new Vector();
  private Vector m_vListeners = new Vector();
  boolean m_bActive = true;

  public IAggregate(CfwSession session, String sID)
  {
    m_session = session;
    m_sID = sID;
  }

  public String getSelfID()
  {
    return m_sID;
  }

  /**
   * Reads the parameters and actions of the aggregate element; the tools they invoke are looked
   * up by id among the given PlugIn elements.
   */
  public void read(Element eAggr, Hashtable htPlugIns)
  {
    NodeList nl = eAggr.getElementsByTagNameNS("*", "Parameter");
    for (int i = 0; i < nl.getLength(); i++)
    {
      Element e = (Element) nl.item(i);
      m_vParams.addElement(new IParameter(e.getAttribute("id"), e.getTextContent().trim(),
                                          !"false".equals(e.getAttribute("settable"))));
    }
    nl = eAggr.getElementsByTagNameNS("*", "Action");
    for (int i = 0; i < nl.getLength(); i++)
    {
      Element eAction = (Element) nl.item(i);
      IAction a = new IAction(this, eAction.getAttribute("id"), eAction.getAttribute("types"));
      m_vActions.addElement(a);
      NodeList steps = eAction.getElementsByTagNameNS("*", "ActionStep");
      for (int s = 0; s < steps.getLength(); s++)
      {
        Element eStep = (Element) steps.item(s);
        IActionStepState step = new IActionStepState(!"false".equals(eStep.getAttribute("required")));
        a.m_vSteps.addElement(step);
        NodeList refs = eStep.getElementsByTagNameNS("*", "PlugInRef");
        for (int r = 0; r < refs.getLength(); r++)
        {
          String sID = ((Element) refs.item(r)).getAttribute("idref");
          Element ePlugIn = (Element) htPlugIns.get(sID);
          step.m_vMicroSteps.addElement(new IMicroStepState(a.m_state, step, invocation(sID, ePlugIn), s, r));
        }
        NodeList owners = eStep.getElementsByTagNameNS("*", "AggregateActionRef");
        for (int r = 0; r < owners.getLength(); r++)
          step.m_vOwners.addElement(((Element) owners.item(r)).getAttribute("owner"));
      }
    }
  }

  private static IPlugInInvocationState invocation(String sID, Element ePlugIn)
  {
    String sCmd = "", sNonSilent = null;
    StringBuffer sbArgs = new StringBuffer();
    for (Node n = (ePlugIn == null) ? null : ePlugIn.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if ("CmdExec".equals(n.getLocalName()))
        sCmd = n.getTextContent().trim();
      else if ("OptionArgument".equals(n.getLocalName()))
        sbArgs.append(sbArgs.length() > 0 ? " " : "").append(n.getTextContent().trim());
      else if ("NonSilent".equals(n.getLocalName()))
        sNonSilent = n.getTextContent().trim();
    }
    return new IPlugInInvocationState(sID, sCmd, sbArgs.toString(), sNonSilent);
  }

  public String getOracleHome()
  {
    return m_session.getOracleHome();
  }

  public void setActive(boolean bActive)
  {
    m_bActive = bActive;
  }

  public IActionReference[] getActionReferences()
  {
    IActionReference[] refs = new IActionReference[m_vActions.size()];
    for (int i = 0; i < refs.length; i++)
      refs[i] = ((IAction) m_vActions.elementAt(i)).m_ref;
    return refs;
  }

  public IAction getAction(IActionReference ref)
  {
    return ref.m_action;
  }

  public IParameterReference[] getParameterReferences() throws CfwException
  {
    IParameterReference[] refs = new IParameterReference[m_vParams.size()];
    for (int i = 0; i < refs.length; i++)
      refs[i] = new IParameterReference((IParameter) m_vParams.elementAt(i));
    return refs;
  }

  public IParameter getParameter(IParameterReference ref)
  {
    return ref.m_param;
  }

  public void addProgressListener(CfwProgressMonitor listener)
  {
    m_vListeners.addElement(listener);
  }

  public IMicroStepStateReference[] listTools(boolean bRecommended, boolean bSilent, boolean bRetry,
                                              boolean bSkipDetached, ActionType type)
    throws CfwException
  {
    return list(type, bRecommended ? REQUIRED : ALL);
  }

  public IMicroStepStateReference[] listOptionalTools(boolean bRecommended, boolean bSilent,
                                                      boolean bRetry, boolean bSkipDetached,
                                                      ActionType type)
    throws CfwException
  {
    return list(type, OPTIONAL);
  }

  public void performAction(boolean bBlocking, boolean bSilent, boolean bRetry,
                            boolean bSkipOnlyExitCheck, ActionType type) throws CfwException
  {
    start(bBlocking, type, ALL, null, bRetry, bSilent);
  }

  public void performAction(boolean bBlocking, boolean bSilent, boolean bRetry,
                            boolean bSkipOnlyExitCheck, IMicroStepStateReference[] tools,
                            ActionType type) throws CfwException
  {
    start(bBlocking, type, ALL, (tools == null) ? null : Arrays.asList(tools), bRetry, bSilent);
  }

  public void performActionRecommended(boolean bBlocking, boolean bSilent, boolean bRetry,
                                       boolean bSkipOnlyExitCheck, boolean bSkipOptional,
                                       ActionType type) throws CfwException
  {
    start(bBlocking, type, REQUIRED, null, bRetry, bSilent);
  }

  public void performActionOptional(boolean bBlocking, boolean bSilent, boolean bRetry,
                                    boolean bSkipOnlyExitCheck, ActionType type) throws CfwException
  {
    start(bBlocking, type, OPTIONAL, null, bRetry, bSilent);
  }

  private IAction getAction(ActionType type)
  {
    for (int i = 0; i < m_vActions.size(); i++)
    {
      IAction a = (IAction) m_vActions.elementAt(i);
      if (a.isType(type))
        return a;
    }
    return null;
  }

  private IMicroStepStateReference[] list(ActionType type, int nMode)
  {
    Vector v = new Vector();
    collect(type, nMode, v);
    return (IMicroStepStateReference[]) v.toArray(new IMicroStepStateReference[v.size()]);
  }

  private void collect(ActionType type, int nMode, Vector v)
  {
    IAction a = getAction(type);
    for (int i = 0; a != null && i < a.m_vSteps.size(); i++)
    {
      IActionStepState step = (IActionStepState) a.m_vSteps.elementAt(i);
      if (wanted(step, nMode))
      {
        for (int j = 0; j < step.m_vMicroSteps.size(); j++)
          v.addElement(((IMicroStepState) step.m_vMicroSteps.elementAt(j)).m_ref);
      }
      for (int j = 0; j < step.m_vOwners.size(); j++)
      {
        IAggregate owner = m_session.getAggregate((String) step.m_vOwners.elementAt(j));
        if (owner != null && owner.m_bActive)
          owner.collect(type, nMode, v);
      }
    }
  }

  private static boolean wanted(IActionStepState step, int nMode)
  {
    return nMode == ALL || (nMode == REQUIRED) == step.m_bRequired;
  }

  private void start(final boolean bBlocking, final ActionType type, final int nMode,
                     final List tools, final boolean bRetry, final boolean bSilent) throws CfwException
  {
    if (bBlocking)
    {
      perform(type, nMode, tools, bRetry, bSilent, m_vListeners, true);
      return;
    }
    new Thread()
    {
      public void run()
      {
        try
        {
          perform(type, nMode, tools, bRetry, bSilent, m_vListeners, true);
        }
        catch (CfwException e)
        {
          m_session.getErr().println(e.getMessage());
        }
      }
    }.start();
  }

  /**
   * Runs the tools of the action of the type; returns false when a required tool failed.
   */
  private boolean perform(ActionType type, int nMode, List tools, boolean bRetry, boolean bSilent,
                          Vector vListeners, boolean bTop) throws CfwException
  {
    IAction a = getAction(type);
    if (a == null)
      return true;
    a.m_bCancelled = false;
    IActionStepStateReference[] stepRefs = new IActionStepStateReference[a.m_vSteps.size()];
    for (int i = 0; i < stepRefs.length; i++)
      stepRefs[i] = ((IActionStepState) a.m_vSteps.elementAt(i)).m_ref;
    for (int l = 0; bTop && l < vListeners.size(); l++)
      ((CfwProgressMonitor) vListeners.elementAt(l)).actionStart(a.m_state.m_ref, stepRefs);
    boolean bOK = true;
    Properties states = new Properties();
    for (int i = 0; i < a.m_vSteps.size(); i++)
    {
      IActionStepState step = (IActionStepState) a.m_vSteps.elementAt(i);
      for (int j = 0; wanted(step, nMode) && j < step.m_vMicroSteps.size(); j++)
      {
        IMicroStepState ms = (IMicroStepState) step.m_vMicroSteps.elementAt(j);
        if ((tools != null && !tools.contains(ms.m_ref)) || !ms.m_invocation.m_bActive
            || (bRetry && ms.m_status == MicroStepStatus.PERFORMED_SUCCESS))
          continue;
        if (a.m_bCancelled)
          ms.m_status = MicroStepStatus.WAS_ABORTED;
        else
        {
          for (int l = 0; l < vListeners.size(); l++)
            ((CfwProgressMonitor) vListeners.elementAt(l)).plugInStart(ms.m_ref);
          boolean bRan = run(ms, bSilent);
          ms.m_status = bRan ? MicroStepStatus.PERFORMED_SUCCESS
            : step.m_bRequired ? MicroStepStatus.PERFORMED_FAILED : MicroStepStatus.FAILED_NOTREQUIRED;
          bOK &= bRan || !step.m_bRequired;
          for (int l = 0; l < vListeners.size(); l++)
            ((CfwProgressMonitor) vListeners.elementAt(l)).plugInEnd(ms.m_ref);
        }
        states.setProperty(i + "." + j + "." + ms.getPlugInID(), ms.m_status.toString());
      }
      for (int j = 0; j < step.m_vOwners.size(); j++)
      {
        IAggregate owner = m_session.getAggregate((String) step.m_vOwners.elementAt(j));
        if (owner != null && owner.m_bActive)
          bOK &= owner.perform(type, nMode, tools, bRetry, bSilent, vListeners, false);
      }
    }
    a.m_state.m_status = a.m_bCancelled ? ActionStatus.WAS_ABORTED
      : bOK ? ActionStatus.PERFORMED_SUCCESS : ActionStatus.PERFORMED_FAILED;
    m_session.saveStates(m_sID + "." + a.getSelfID(), states);
    for (int l = 0; bTop && l < vListeners.size(); l++)
      ((CfwProgressMonitor) vListeners.elementAt(l)).actionEnd(a.m_state.m_ref);
    return bOK;
  }

  /**
   * Runs the tool's command in the home with the shell; %NAME% stands for a parameter.
   */
  private boolean run(IMicroStepState ms, boolean bSilent)
  {
    IPlugInInvocationState inv = ms.m_invocation;
    String sCmd = (!bSilent && inv.m_sNonSilentCommand != null) ? inv.m_sNonSilentCommand : inv.m_sCommand;
    sCmd = substitute(sCmd + (inv.m_sArg.length() > 0 ? " " + inv.m_sArg : ""));
    try
    {
      ProcessBuilder pb = new ProcessBuilder(new String[] {"/bin/sh", "-c", sCmd});
      pb.directory(new File(getOracleHome()));
      Process p = pb.start();
      p.getOutputStream().close();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      Thread tErr = copy(p.getErrorStream(), err);
      copy(p.getInputStream(), m_session.getOut()).join();
      tErr.join();
      inv.m_sStderr = err.toString();
      m_session.getErr().print(inv.m_sStderr);
      inv.m_sException = "";
      return p.waitFor() == 0;
    }
    catch (Exception e)
    {
      inv.m_sException = e.toString();
      return false;
    }
  }

  private String substitute(String s)
  {
    s = s.replace("%ORACLE_HOME%", getOracleHome());
    for (int i = 0; i < m_vParams.size(); i++)
    {
      IParameter p = (IParameter) m_vParams.elementAt(i);
      if (p.getValue() != null)
        s = s.replace("%" + p.getSelfID() + "%", p.getValue());
    }
    return s;
  }

  private static Thread copy(final InputStream in, final OutputStream out)
  {
    Thread t = new Thread()
    {
      public void run()
      {
        byte[] buf = new byte[4096];
        try
        {
          for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        }
        catch (IOException e)
        {
        }
      }
    };
    t.start();
    return t;
  }
}
