package oracle.sysman.oii.oiis;

/**
 * A config tool run after install (and at deinstall, clone, add node). The
 * class generated for a tool extends this one: it sets the tool's
 * properties in initToolProperties and its commands and arguments per launch
 * type (1 interactive install, 2 interactive deinstall, 3 silent install,
 * 4 silent deinstall, 5 clone) in the initialize methods. Commands and
 * arguments may refer to variables as %NAME%, instantiated with the
 * component's context.
 */
public class OiisPostInstallTool
{
    protected boolean m_bRequired;
    protected boolean m_bAutoLaunch;
    protected String m_sAutoLaunchVariable;
    /**
     * Defaults: the tool is visible, invoked at install and run at interactive install. The other
     * flags start false until initToolProperties sets them.
     */
    protected boolean m_bVisible = true;
    protected boolean m_bClone;
    protected boolean m_bAddNode;
    protected boolean m_bInvokeAtInstall = true;
    protected boolean m_bInvokeAtDeinstall;
    protected boolean m_bSilentInstall;
    protected boolean m_bInteractiveInstall = true;
    protected boolean m_bSilentDeinstall;
    protected boolean m_bInteractiveDeinstall;
    protected boolean m_bNeedDeinstallLog;
    protected boolean m_bDeinstall;
    /**
     * Six slots indexed directly by launch type, so types 1 to 5 need no offset and slot 0 is
     * unused by them. An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private String[] m_asCommands = new String[6];
    /**
     * Same indexing as the commands. A slot stays null until its initialize method sets it.
     */
    private String[][] m_aasArgs = new String[6][];
    private OiisCompContext m_ctx;
    private boolean m_bPropsInitialized;

    public void setCompContext(OiisCompContext ctx)
    {
        m_ctx = ctx;
    }

    public OiisCompContext getCompContext()
    {
        return m_ctx;
    }

    public void setDeinstall(boolean b)
    {
        m_bDeinstall = b;
    }

    public boolean isDeinstall()
    {
        return m_bDeinstall;
    }

    /** Sets the tool's properties; overridden by the generated tool class. */
    public void initToolProperties()
    {
    }

    /** Prepares the tool: sets its properties once. */
    public void init()
    {
        // initToolProperties runs once per tool object, however often init is called.
        if (!m_bPropsInitialized)
        {
            initToolProperties();
            m_bPropsInitialized = true;
        }
    }

    /** Sets the command and arguments of interactive install; overridden by the tool class. */
    public void interactiveInstallInitialize()
    {
    }

    /** Sets the command and arguments of silent install; overridden by the tool class. */
    public void silentInstallInitialize()
    {
    }

    /** Sets the command and arguments of interactive deinstall; overridden by the tool class. */
    public void interactiveDeinstallInitialize()
    {
    }

    /** Sets the command and arguments of silent deinstall; overridden by the tool class. */
    public void silentDeinstallInitialize()
    {
    }

    /** Sets the command and arguments of clone; overridden by the tool class. */
    public void cloneInitialize()
    {
    }

    /** Sets the command and arguments of add node; overridden by the tool class. */
    public void addNodeInitialize()
    {
    }

    protected void setCommand(int nLaunchType, String sCommand)
    {
        // A later call for the same launch type replaces the command.
        m_asCommands[nLaunchType] = sCommand;
    }

    protected void setCommandLineArgs(int nLaunchType, String[] asArgs)
    {
        // The array is stored as given, so later changes the caller makes to it show through.
        m_aasArgs[nLaunchType] = asArgs;
    }

    private String inst(String s)
    {
        // With no context, the string comes back raw and its %NAME% references stay as written.
        return (s == null || m_ctx == null) ? s : OiisIdentifierOps.instantiateString(s, m_ctx);
    }

    private String[] inst(String[] as)
    {
        if (as == null)
            return null;
        // Builds a new array, so the stored arguments keep their %NAME% references.
        String[] r = new String[as.length];
        for (int i = 0; i < as.length; i++)
            r[i] = inst(as[i]);
        return r;
    }

    /** Returns the command of the launch type, instantiated. */
    public String getCommand(int nLaunchType)
    {
        // Instantiated on each call, so the result reflects the context's values at call time. A
        // launch type never set gives null.
        return inst(m_asCommands[nLaunchType]);
    }

    /** Returns the arguments of the launch type, instantiated. */
    public String[] getCommandLineArgs(int nLaunchType)
    {
        return inst(m_aasArgs[nLaunchType]);
    }

    /** Returns the deinstall command of the launch type, instantiated with bInstantiate. */
    public String getDeinstallCmd(int nLaunchType, boolean bInstantiate)
    {
        // With bInstantiate false, returns the stored command with its %NAME% references intact.
        return bInstantiate ? getCommand(nLaunchType) : m_asCommands[nLaunchType];
    }

    /** Returns the deinstall arguments of the launch type, instantiated with bInstantiate. */
    public String[] getDeinstallArgs(int nLaunchType, boolean bInstantiate)
    {
        // With bInstantiate false, returns the stored array itself, not a copy.
        return bInstantiate ? getCommandLineArgs(nLaunchType) : m_aasArgs[nLaunchType];
    }

    public boolean isRequired()
    {
        return m_bRequired;
    }

    public boolean isAutoLaunch()
    {
        return m_bAutoLaunch;
    }

    /** Returns the variable whose value decides whether the tool is launched, or null. */
    public String getAutoLaunchVariable()
    {
        return m_sAutoLaunchVariable;
    }

    public boolean isVisible()
    {
        return m_bVisible;
    }

    public boolean isClone()
    {
        return m_bClone;
    }

    public boolean isAddNode()
    {
        return m_bAddNode;
    }

    public boolean getInvokeAtInstall()
    {
        return m_bInvokeAtInstall;
    }

    public boolean getInvokeAtDeinstall()
    {
        return m_bInvokeAtDeinstall;
    }

    public boolean isSilentInstall()
    {
        return m_bSilentInstall;
    }

    public boolean isInteractiveInstall()
    {
        return m_bInteractiveInstall;
    }

    public boolean isSilentDeinstall()
    {
        return m_bSilentDeinstall;
    }

    public boolean isInteractiveDeinstall()
    {
        return m_bInteractiveDeinstall;
    }

    public boolean needDeinstallLog()
    {
        return m_bNeedDeinstallLog;
    }
}
