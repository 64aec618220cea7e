package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiConstants;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiix.OiixRetryException;

/**
 * The variables of a component: its read-only (installer defined) variables
 * such as ORACLE_HOME, and its own variables. The class generated for a
 * component extends this one, adds its variables and overrides validate,
 * getCalculatedValue and the flow counts. A context read back from the
 * inventory (context.xml or context.ser) holds the saved values only.
 */
public class OiisCompContext implements OiisVariableOwner
{
    /**
     * Keys are upper-cased names, so lookups ignore case and own and read-only variables share one
     * namespace; the vectors keep insertion order for setting and writing.
     */
    private Hashtable m_htVars = new Hashtable();
    private Vector m_vVars = new Vector();
    private Vector m_vROVars = new Vector();
    private OiiiCompInstallID m_cid;
    private OiisCompInstallation m_compInstall;
    private OiicSessionContext m_parContext;
    private OiicPullSession m_session;
    private OiisCompConstants m_constants;
    protected int m_nIP1FlowCount;
    protected int m_nIP2FlowCount;
    protected int m_nLKPFlowCount;

    public OiisCompContext()
    {
    }

    /**
     * Sets the installation this context belongs to and adds the read-only
     * variables: ORACLE_HOME, ORACLE_HOME_NAME, DEPENDENCY_LIST (the chosen
     * dependees, name:version) and OPTIONAL_CONFIG_TOOLS (the optional config
     * tools to run).
     */
    public void setCompInstallation(OiisCompInstallation ci)
    {
        m_compInstall = ci;
        m_cid = ci.getCompInstallID();
        // ORACLE_HOME marks that the read-only variables were added, so a second call, or one on a
        // context read back, adds no duplicates.
        if (getVariable("ORACLE_HOME") == null)
        {
            addROVariable(newVar("ORACLE_HOME", OiisVariable.STRING_TYPE_ID));
            addROVariable(newVar("ORACLE_HOME_NAME", OiisVariable.STRING_TYPE_ID));
            OiisVariable v = newVar("DEPENDENCY_LIST", OiisVariable.STRINGLIST_TYPE_ID);
            v.setExported(true);
            addROVariable(v);
            addROVariable(newVar("OPTIONAL_CONFIG_TOOLS", OiisVariable.STRINGLIST_TYPE_ID));
        }
    }

    private OiisVariable newVar(String sName, int nType)
    {
        OiisVariable v = new OiisVariable(this, sName);
        v.setType(nType);
        return v;
    }

    public OiisCompInstallation getCompInstallation()
    {
        return m_compInstall;
    }

    public OiiiCompInstallID getCompInstallID()
    {
        return m_cid;
    }

    public void setCompInstallID(OiiiCompInstallID cid)
    {
        m_cid = cid;
    }

    /** Sets the session context values are inherited from. */
    public void setParContext(OiicSessionContext parContext)
    {
        m_parContext = parContext;
        // The parent's session is taken only when none was set, so an earlier setSession wins.
        if (m_session == null && parContext != null)
            m_session = parContext.getSession();
    }

    public OiicSessionContext getParContext()
    {
        return m_parContext;
    }

    public void setSession(OiicPullSession session)
    {
        m_session = session;
    }

    public OiicPullSession getSession()
    {
        // Falls back to the installation's session; stays null until one of them has a session.
        if (m_session == null && m_compInstall != null)
            m_session = m_compInstall.getSession();
        return m_session;
    }

    public OiisCompConstants getCompConstants()
    {
        // Creating the empty set here makes hasCompConstants true, so a later setContext no longer
        // loads the jar's constants.
        if (m_constants == null)
            m_constants = new OiisCompConstants();
        return m_constants;
    }

    boolean hasCompConstants()
    {
        return m_constants != null;
    }

    public void setCompConstants(OiisCompConstants constants)
    {
        m_constants = constants;
    }

    public OiiozResponseFileManager getResponseFileManager()
    {
        return (m_parContext != null) ? m_parContext.getResponseFileManager() : null;
    }

    /** Adds one of the component's own variables, unless it has one of that name. */
    public synchronized void addVariable(OiisVariable v)
    {
        // The first variable of a name wins, whatever its case or kind; a later one is dropped
        // silently.
        if (!m_htVars.containsKey(v.getName().toUpperCase()))
        {
            m_htVars.put(v.getName().toUpperCase(), v);
            m_vVars.addElement(v);
        }
    }

    /** Adds a read-only (installer defined) variable, unless it has one of that name. */
    public synchronized void addROVariable(OiisVariable v)
    {
        if (!m_htVars.containsKey(v.getName().toUpperCase()))
        {
            m_htVars.put(v.getName().toUpperCase(), v);
            m_vROVars.addElement(v);
        }
    }

    public OiisVariable getVariable(String sName)
    {
        // sName must not be null.
        return (OiisVariable)m_htVars.get(sName.toUpperCase());
    }

    /** Returns the component's own variables. */
    public Enumeration getAllVariables()
    {
        return m_vVars.elements();
    }

    /** Returns the read-only variables. */
    public Enumeration getROVariables()
    {
        return m_vROVars.elements();
    }

    /** Returns the read-only variables of a staged component. */
    public static Vector getROVariablesList(OiiiStageInventory stageInv, OiisCompInstallation ci)
    {
        OiisCompContext ctx = ci.loadCompContext();
        // A copy, so the caller may change the list without touching the context; the variables
        // themselves are shared.
        return (ctx == null) ? new Vector() : (Vector)ctx.m_vROVars.clone();
    }

    /** Returns the value of the variable, or null. */
    public Object getVarValue(String sName)
    {
        OiisVariable v = getVariable(sName);
        return (v == null) ? null : v.getValue();
    }

    /**
     * Sets every variable of this context from the command line, response
     * files, the session, its calculation or its initial value. ORACLE_HOME and
     * ORACLE_HOME_NAME default to the session's values. The PRE_REQUISITE
     * variable is computed only with bPreReq. A variable that cannot be set
     * does not stop the others; the first failure is thrown at the end.
     */
    public void setVariables(boolean bPreReq) throws OiifbCancelException, OiisVarSettingException
    {
        // First pass: read-only variables without an initial value take the session's current
        // value as an advised initial value; an existing initial value is kept.
        for (int i = 0; i < m_vROVars.size(); i++)
        {
            OiisVariable v = (OiisVariable)m_vROVars.elementAt(i);
            if (m_parContext != null && v.getInitialValue() == null)
            {
                OiisVariable pv = m_parContext.getVariable(v.getName());
                if (pv != null && pv.getValue() != null)
                    v.setInitialValue(new OiisAdvisedValue(pv.getValue(), true));
            }
        }
        // Read-only variables are set before the component's own ones.
        Vector vAll = new Vector(m_vROVars);
        vAll.addAll(m_vVars);
        OiisVarSettingException first = null;
        for (int i = 0; i < vAll.size(); i++)
        {
            OiisVariable v = (OiisVariable)vAll.elementAt(i);
            if (!bPreReq && v instanceof OiisPreRequisiteVar)
                continue;
            try
            {
                v.setVariable(m_cid);
            }
            catch (oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException e)
            {
                // An end of iteration counts as a setting failure of this variable. Only the first
                // failure is kept and the loop goes on.
                first = (first != null) ? first : new OiisVarSettingException(this, v, e.getMessage());
            }
            catch (OiisVarSettingException e)
            {
                first = (first != null) ? first : e;
            }
        }
        // A cancel is not caught, so it stops the loop at once.
        if (first != null)
            throw first;
    }

    /**
     * Validates a value of the named variable; the generated context overrides
     * this with the component's validation code.
     */
    public void validate(String sVarName, Object val)
        throws OiisVarSettingException, OiifbCancelException, OiixRetryException
    {
    }

    /**
     * Returns the calculated value of the named variable, or null when it has
     * none; the generated context overrides this with the calculation code.
     */
    public OiisAdvisedValue getCalculatedValue(String sVarName)
        throws OiisVarSettingException, OiifbCancelException, OiixRetryException
    {
        return null;
    }

    /** Runs a query of a query library with the component's session. */
    public Object doQuery(OiiiLibraryID lid, String sQueryName, Vector inputs) throws OiifbCancelException
    {
        return doQuery(lid, sQueryName, inputs, null, null);
    }

    /**
     * Runs a query of a query library. When it fails with an action exception
     * that one of the given handlers names (or with another exception while
     * handlers are given), defaultVal is returned.
     */
    public Object doQuery(OiiiLibraryID lid, String sQueryName, Vector inputs, Object defaultVal,
        OiilExceptionHandler[] excHandlers) throws OiifbCancelException
    {
        // A missing session surfaces as an exception that is handled below like any other failure.
        OiicPullSession session = getSession();
        try
        {
            OiisQueryLibLoader loader = (OiisQueryLibLoader)session.getLibLoader(lid, 1, session.getOHIndex());
            if (loader == null)
                throw new IOException("Query library " + lid + " not found");
            return loader.runQuery(sQueryName, inputs, this);
        }
        catch (OiifbCancelException ce)
        {
            // Caught first so a cancel passes through and is never absorbed by a handler.
            throw ce;
        }
        catch (Exception e)
        {
            // With no handlers every failure is rethrown. Any non-null handler absorbs a
            // non-action exception; an action exception only by a handler whose internal name
            // equals the exception's name.
            for (int i = 0; excHandlers != null && i < excHandlers.length; i++)
                if (excHandlers[i] != null && (!(e instanceof OiilActionException)
                    || excHandlers[i].getHandlerIntlName().equals(((OiilActionException)e).getExceptionName())))
                    return defaultVal;
            // Unchecked, so callers that declare only OiifbCancelException still see it; the cause
            // is kept.
            throw new RuntimeException("Query " + sQueryName + " failed: " + e.getMessage(), e);
        }
    }

    public int getIP1FlowCount()
    {
        return m_nIP1FlowCount;
    }

    public int getIP2FlowCount()
    {
        return m_nIP2FlowCount;
    }

    public int getLKPFlowCount()
    {
        return m_nLKPFlowCount;
    }

    /** Returns the home the component installs into: PROD_HOME, else ORACLE_HOME. */
    public String getProdHome()
    {
        // Falls back to ORACLE_HOME when PROD_HOME is missing or has no value.
        Object o = getVarValue(OiisProdHomeVar.NAME);
        if (o == null)
            o = getVarValue("ORACLE_HOME");
        return (o == null) ? null : o.toString();
    }

    /** Returns the optional config tools chosen in OPTIONAL_CONFIG_TOOLS, or null. */
    public String[] getOptionalConfigTools()
    {
        Object o = getVarValue("OPTIONAL_CONFIG_TOOLS");
        // Any other value type, including a single String, gives null.
        return (o instanceof String[]) ? (String[])o : null;
    }

    /**
     * Shared by both readers: an existing variable is updated in place, otherwise a new one is
     * added as an own variable. nType 0 or below keeps the current type. computeType runs after
     * the value is in place, and the advice is applied last.
     */
    private void putVar(String sName, int nType, Object val, boolean bAdvice, boolean bSecure)
    {
        OiisVariable v = getVariable(sName);
        if (v == null)
        {
            v = newVar(sName, nType);
            addVariable(v);
        }
        if (nType > 0)
            v.setType(nType);
        v.setSecure(bSecure);
        v.setValueWithoutValidation(val);
        v.computeType();
        v.setAdvice(bAdvice);
    }

    /** Writes the variables to a binary context file (context.ser). */
    public void writeContext(String sFile) throws IOException
    {
        // Layout: a count, then per variable name, type, advice, secure and value. readContext
        // reads the same order, so both must change together.
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(sFile));
        try
        {
            Vector vAll = new Vector(m_vROVars);
            vAll.addAll(m_vVars);
            oos.writeInt(vAll.size());
            for (int i = 0; i < vAll.size(); i++)
            {
                OiisVariable v = (OiisVariable)vAll.elementAt(i);
                oos.writeUTF(v.getName());
                oos.writeInt(v.getType());
                oos.writeBoolean(v.getAdvice());
                oos.writeBoolean(v.isSecure());
                // Secure values are never written; a null takes their place and reads back as a
                // null value. Other values must be Serializable or writeObject throws.
                oos.writeObject(v.isSecure() ? null : v.getValue());
            }
        }
        finally
        {
            oos.close();
        }
    }

    /** Reads the variables of a binary context file written by writeContext. */
    public void readContext(String sFile) throws IOException, OiisVarSettingException, ClassNotFoundException
    {
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(sFile));
        try
        {
            int n = ois.readInt();
            for (int i = 0; i < n; i++)
            {
                String sName = ois.readUTF();
                int nType = ois.readInt();
                boolean bAdvice = ois.readBoolean();
                boolean bSecure = ois.readBoolean();
                putVar(sName, nType, ois.readObject(), bAdvice, bSecure);
            }
        }
        finally
        {
            ois.close();
        }
    }

    private static String esc(String s)
    {
        // The ampersand is replaced first so the entities added afterwards are not escaped again:
        // a<b&c becomes a&lt;b&amp;c. s must not be null.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Writes the variables to an XML context file (context.xml). */
    public void writeXMLContext(String sFile) throws IOException
    {
        File f = new File(sFile);
        // Missing parent directories are created; if that fails, opening the writer throws.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        PrintWriter pw = new PrintWriter(f, "UTF-8");
        pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
        pw.print("<" + OiiiConstants.COMP_CONTEXT);
        if (m_cid != null)
            pw.print(" " + OiiiConstants.NAME + "=\"" + esc(m_cid.getName()) + "\" " + OiiiConstants.VERSION
                + "=\"" + m_cid.getVersion() + "\"");
        pw.println(">");
        pw.println("   <" + OiiiConstants.VARIABLES_LIST + ">");
        Vector vAll = new Vector(m_vROVars);
        vAll.addAll(m_vVars);
        for (int i = 0; i < vAll.size(); i++)
        {
            OiisVariable v = (OiisVariable)vAll.elementAt(i);
            pw.print("      <" + OiiiConstants.VARIABLE + " " + OiiiConstants.NAME + "=\"" + esc(v.getName()) + "\" "
                + OiiiConstants.VAR_TYPE + "=\"" + OiisVariable.getTypeString(v.getType()) + "\" ");
            // A secure variable gets only SECURE="T", never its value; a null value writes no
            // VALUE attribute, which reads back as null.
            if (v.isSecure())
                pw.print(OiiiConstants.SECURE + "=\"T\" ");
            else if (v.getValue() != null)
                pw.print(OiiiConstants.VALUE + "=\"" + esc(v.getValueAsString()) + "\" ");
            pw.println(OiiiConstants.ADVICE + "=\"" + (v.getAdvice() ? "T" : "F") + "\"/>");
        }
        pw.println("   </" + OiiiConstants.VARIABLES_LIST + ">");
        pw.println("</" + OiiiConstants.COMP_CONTEXT + ">");
        pw.close();
    }

    /** Reads the variables of an XML context file written by writeXMLContext. */
    public void readXMLContext(String sFile) throws IOException
    {
        NodeList nl;
        try
        {
            // Only the VARIABLE elements are used, wherever they sit; the root's name and version
            // are not read back.
            nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sFile))
                .getElementsByTagName(OiiiConstants.VARIABLE);
        }
        catch (Exception e)
        {
            // Parser errors reach the caller as an IOException with their message only.
            throw new IOException(e.getMessage());
        }
        for (int i = 0; i < nl.getLength(); i++)
        {
            Element e = (Element)nl.item(i);
            OiisDataTypes.OiisDataType t = OiisDataTypes.findTypeWithName(e.getAttribute(OiiiConstants.VAR_TYPE));
            // A missing or unknown type name falls back to String.
            int nType = (t == null) ? OiisVariable.STRING_TYPE_ID : t.getID();
            Object val = e.hasAttribute(OiiiConstants.VALUE)
                ? OiisDataTypes.getValueObject(e.getAttribute(OiiiConstants.VALUE), t == null ? "String" : t.getName()) : null;
            // Anything but "T" counts as false, so a missing ADVICE or SECURE attribute gives
            // false.
            putVar(e.getAttribute(OiiiConstants.NAME), nType, val, "T".equals(e.getAttribute(OiiiConstants.ADVICE)),
                "T".equals(e.getAttribute(OiiiConstants.SECURE)));
        }
    }

    /**
     * Builds the context of an installed component from the context.xml saved
     * in its home's inventory (an empty context if there is none).
     */
    public static OiisCompContext createContextFromInstallInv(OiiiInstallCompInvEntry icie, int nHomeIndex)
    {
        // This context has no installation, so the read-only variables of setCompInstallation are
        // not added.
        OiisCompContext ctx = new OiisCompContext();
        ctx.m_cid = icie.getCompInstallID();
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        // Without an install area control the context holds the id only.
        if (iac == null)
            return ctx;
        String sFile = iac.getXMLContextLoc(nHomeIndex, icie.getLocationInXMLInventory());
        try
        {
            // A missing file leaves the context empty; read errors are logged, not thrown.
            if (sFile != null && new File(sFile).exists())
                ctx.readXMLContext(sFile);
        }
        catch (IOException e)
        {
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(e.getMessage());
        }
        // The inventory's home is added only when the file had no ORACLE_HOME, as an advised,
        // non-secure string.
        if (ctx.getVariable("ORACLE_HOME") == null)
        {
            String sHome = iac.getInstallInventory().getHomeLocation(nHomeIndex);
            if (sHome != null)
                ctx.putVar("ORACLE_HOME", OiisVariable.STRING_TYPE_ID, sHome, true, false);
        }
        return ctx;
    }
}
