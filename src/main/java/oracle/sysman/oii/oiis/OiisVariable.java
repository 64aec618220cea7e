package oracle.sysman.oii.oiis;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicBaseInventoryApp;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiObjectInputStream;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFile;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixRetryException;

/**
 * Base class representing an installer variable.
 * A variable gets its value from the command line, a response file, the
 * parent session binding, a calculation, or its initial value, and can
 * propagate its value to child variables of other components.
 */
public class OiisVariable
{
    /**
     * Instance variable representing a name of a variable.
     */
    protected String m_name;
    /**
     * Instance variable holding the current value of the variable.
     */
    private Object         m_val;
    private boolean m_advice;
    /**
     * Last value compared for display and last value set from display.
     */
    protected Object defVal1;
    protected Object defVal2;
    /**
     * Instance variable holding the initial value of the variable.
     */
    protected OiisAdvisedValue m_hcDef;
    /**
     * instance variable denoting whether this variable will be part of the
     * exported OraInstaller environment variable
     */
    private boolean        m_exported;
    private boolean        m_secure;
    private boolean        m_forceTranslate;

    private boolean        m_calcMethodPresent;
    private boolean        m_validationMethodPresent;

    /**
     * instance variable representing description of the variable
     */
    private String         m_descriptionID;
    private String         m_description;
    private HashMap        m_hmCloneDesc;
    private String         m_sAllValsString;
    private OiixJarResourceBundle m_rb;
    private boolean        m_computeAtClone;

    /**
     * Static variables for comparing Object types at runtime.
     */

    public static final int STRING = OiisDataTypes.STRING.getID();
    public static final int NUMBER = OiisDataTypes.NUMBER.getID();
    public static final int BOOL = OiisDataTypes.BOOL.getID();
    public static final int STRINGLIST = OiisDataTypes.STRINGLIST.getID();

    public static final int STRING_TYPE_ID = 1;

    /**
     * this constant is used to set the variable type.
     */
    public static final int NUMBER_TYPE_ID = 2;

    public static final int BOOL_TYPE_ID = 3;

    public static final int STRINGLIST_TYPE_ID = 4;

    /**
     * Instance variable representing the object which determines the execution
     * context of the variable. This could be either platform, component context.
     * Currently, mandatory parameter.
     */
    protected OiisVariableOwner m_owner;

    public static final String SESSION = "session";

    private static final boolean s_debug = false;

    private static final int s_debugCategory = 2097152;

    /**
     * Instance boolean variable for private protected variables(passwords) - to
     * assist with logging.
     */
    private boolean        m_bProtected     = false;

    /** Variable instantiated to empty string. */
    public static final String   STRING_DEFAULT       = "";

    /** Variable instantiated to zero. */
    public static final Integer  NUMBER_DEFAULT       = new Integer(0);

    /** Variable instantiated to true. */
    public static final Boolean  BOOL_DEFAULT         = Boolean.TRUE;

    /** Variable instantiated to empty string array. */
    public static final String[] STRINGLIST_DEFAULT   = new String[0];

    private static final String s_varName = null;

    protected Vector       m_childVarElems;

    private Vector         m_derivedVarNames;

    private boolean m_bGenerateRSP=true;
    // VARIABLE VALUE_TYPE
    // 0. CMD
    // 1. RESPONSEFILE
    // 2. CODEBLOCK
    // 3. DEFAULT
    // 4. CALC
    // 5. PARENT
    // 6. GUI
    // 7. CLONE
    public static final int VAL_CMDLINE = 0;
    public static final int VAL_RSP = 1;
    public static final int VAL_CODEBLOCK = 2;
    public static final int VAL_DEFAULT = 3;
    public static final int VAL_CALC = 4;
    public static final int VAL_PARENT = 5;
    public static final int VAL_GUI = 6;

    private boolean m_bInvalidatedValue = false;

    public static final int VAL_CLONE = 7;


    // Resource keys used for logging the value type
    private static String[] VALUE_TYPE_LOG = {
        "S_LOG_VAR_VALTYPE_CMD",
        "S_LOG_VAR_VALTYPE_RSP",
        "S_LOG_VAR_VALTYPE_CODEBLOCK",
        "S_LOG_VAR_VALTYPE_DEFAULT",
        "S_LOG_VAR_VALTYPE_CALC",
        "S_LOG_VAR_VALTYPE_PARENT",
        "S_LOG_VAR_VALTYPE_GUI",
        "S_LOG_VAR_VALTYPE_CLONE" };
    private static final String[] VALUE_TYPE = { 			 "CMD", "RSP", "CODEBLOCK" ,
        "DEFAULT", "CALC","PARENT","GUI", "CLONE" };

    private static String LOG_VAR_RESOURCE = "S_LOG_SETTING_VAR_VALUE";
    private static String LOG_VAR_PROTECTED_RESOURCE = "S_LOG_PROTECTED_VALUE";

    private int m_nValueType = VAL_DEFAULT;

    private int m_nValueInputType = VAL_DEFAULT;

    private boolean m_bUserInput = true;

    private transient String m_nExtendsFrom = null;

    private transient boolean m_nPublish = false;

    private transient boolean m_nAllowAssignment = false;

    private transient boolean m_nHandleErrors = false;

    private transient boolean m_nShowInOSP = false;

    private transient boolean m_nValueReqd = false;

    private transient boolean m_nSuppressedOnSilent = true;

    private boolean m_bIsGlobalVar = false;

    // whether runtime exceptions during validation are logged
    private static boolean m_bLogRuntimeException = true;

    /**
     * Constructor - Constructs an instance of this class with the specified
     * respective values for fields.
     *
     * @param       vo
     *                          The context of the variable.
     * @param       name
     *                          The name of the variable.
     */
    public OiisVariable (final OiisVariableOwner vo, final String name)
    {
        /*
         * there are no setter methods for name and owner; they may be null
         * in some cases, so no asserts.
         */
        m_owner = vo;
        m_name = name;
        m_childVarElems = new Vector();
        m_exported = false;
        m_type = -1;
        m_validationMethodPresent = true;
    }

    public void setValueInputType( int valueInputType)
    {
        m_nValueInputType = valueInputType;
    }

    public int getValueInputType()
    {
        return m_nValueInputType;
    }

    /**
     * Accessor - Returns the value type as a string.
     *
     * @return      A String.
     */
    public String getValueTypeString ()
    {
        // In clone mode the input type is reported, since the value type may have been overwritten
        // to CLONE; both index VALUE_TYPE, so either must stay within 0..7.
        if ((m_owner != null) && ( m_owner.getSession() != null) &&
                (m_owner.getSession().isCloneMode()))
            return VALUE_TYPE[m_nValueInputType];
        else
            return VALUE_TYPE[m_nValueType];
    }

    public static int getValueTypeInt(String type)
    {
    	for (int i = 0; i<VALUE_TYPE.length; i++)
    	{
    		if (VALUE_TYPE[i].equals(type))
				return i;
    	}
    	
    	// An unknown type string is reported with a stack trace but not thrown; the caller gets
    	// VAL_DEFAULT.
    	OiisVarSettingException ve = new OiisVarSettingException(null, null,
    			"An error has occured when trying map the string value of the variable input type read from context.xml to one of a predefined set. ");
    	ve.printStackTrace();
    	
    	return VAL_DEFAULT; //if a proper mapping does not exist, fall back to the default value. 
    }

    /**
     * Accessor - Denotes whether this variable's value was input by the user,
     * from the command line, a response file or the GUI.
     *
     * @return      A boolean.
     */
    private boolean isUserInput()
    {
        // Only command line, response file and GUI inputs count as user input; this decides
        // whether clone mode reuses an install time value.
        if (m_nValueInputType != VAL_CMDLINE && 
        			m_nValueInputType != VAL_RSP &&
        				m_nValueInputType != VAL_GUI )
            return false;
        else
            return true;
    }

    /**
     * <p>
     * Accessor - </p>
     * Sets the export flag to true or false
     *
     * @param       exported
     *                          A boolean denoting what the export flag has to
     *                          be set to.
     */
    public final void setExported (final boolean exported)
    {
        m_exported = exported;
    }

    /**
     * Accessor - Returns the export flag.
     *
     * @return      A boolean denoting the state of this variable, whether
     *                          it will be exported or not.
     */
    public final boolean getExported ()
    {
        return m_exported;
    }

    /**
     * Convenience method - Returns whether the value of this variable has been
     * set.
     *
     * @return      A boolean.
     * @see         #m_val
     */
    public final boolean isValueSet ()
    {
        return (m_val != null);
    }

    /**
     * Accessor - Returns this variable's name; note we don't support setting it.
     *
     * @return      A String.
     * @see         #m_name
     */
    public final String getName ()
    {
        return m_name;
    }

    /**
     * Accessor - Returns the value of this variable.
     *
     * @return      An Object whose concrete type depends on the variable's type.
     * @see         #m_val
     */
    public final Object getValue ()
    {
        return m_val;
    }

    /**
     * Accessor - Returns the value of this variable to log.
     *
     * @return      An Object whose concrete type depends on the variable's type.
     * @see         #m_val
     */
    public final Object getLogValue ()
    {
        if(m_secure)
            return  OiixResourceBundle.getString(LOG_VAR_PROTECTED_RESOURCE);
        else
            return  m_val;
    }

    public void setResourceBundle (OiixJarResourceBundle rb)
    {
        m_rb = rb;
    }

    private String getResource(String key)
    {
        if ( m_rb != null )
            return m_rb.getString( key );
        else
            return key;
    }

    /**
     * Accessor - Returns this variable's description.
     *
     * @return      A String.
     * @see         #m_description
     */
    public String getDescription ()
    {
        // With a description ID, the description is read once from the component constants and
        // cached; without one, the stored text is treated as a resource key and replaced by its
        // lookup each call.
        if ( getDescriptionID() != null )
        {
            if ( m_description == null )
            {
                // Requires an owner; a null owner with a description ID throws here.
                OiisCompConstants oCompConstants = m_owner.getCompConstants();
                OiisGenericConstant oConst = oCompConstants.getConstant(getDescriptionID());
                if ( oConst instanceof OiisPlatformSpecificConstant )
                {
                    m_description = (String)((OiisPlatformSpecificConstant)oConst).getValue(OiixPlatform.getCurrentPlatform()); 
                }
                else
                {
                    m_description = (String)oConst.getValue();
                }
            }
        }
        else
        {
            // resolve the description through the resource bundle
            m_description = getResource(m_description);
        }
        return m_description;
    }

    private String getEnglishDescription ()
    {
        if ( getDescriptionID() != null )
        {               
            if ( m_description == null )
            {                
                OiisCompConstants oCompConstants = m_owner.getCompConstants();
                OiisGenericConstant oConst = oCompConstants.getConstant(getDescriptionID());
                if ( oConst instanceof OiisPlatformSpecificConstant )
                {
                    m_description = (String)((OiisPlatformSpecificConstant)oConst).getValue(OiixPlatform.getCurrentPlatform());
                }
                else
                {
                    m_description = (String)oConst.getEnglishValue();
                }
            }
        }
        else
        {
            m_description = getResource(m_description);
        }
        return m_description;
    }

    public String getCloneDescription()
    {
        return getCloneDescription(OiixLanguage.getDefaultLocale());
    }

    public String getCloneDescription(Locale locale)
    {
        // Lookup falls back to English when the requested locale has no entry; an unknown locale
        // is treated as English.
        if (m_hmCloneDesc == null)
            return null;

        Locale lang = OiixLanguage.getLocaleInstance(locale);
        if (lang == null)
            lang = OiixLanguage.ENGLISH;

        String sDesc = (String)m_hmCloneDesc.get(lang);
        if (sDesc == null)
        {
            if (!lang.equals(OiixLanguage.ENGLISH))
                sDesc = (String)m_hmCloneDesc.get(OiixLanguage.ENGLISH);
        }  
        return sDesc;
    }

    public void setCloneDescription(String sDesc, Locale lang)
    {
        if (m_hmCloneDesc == null)
            m_hmCloneDesc = new HashMap(2);
        Locale locale = OiixLanguage.getLocaleInstance(lang);
        m_hmCloneDesc.put(locale, sDesc);
    }

    public HashMap getAllDescriptionTranslations()
    {
        // translations in default language
        HashMap hmDescs = null;
        // Stored clone descriptions are returned as is, not copied; callers that change the map
        // change this variable's descriptions.
        if (m_hmCloneDesc != null)
            hmDescs = m_hmCloneDesc;
        else
        {
            hmDescs = new HashMap(2);
            Locale curLocale = OiixLanguage.getDefaultLocale();
            hmDescs.put(curLocale, getDescription());
            // now, add English translation
            if (curLocale != OiixLanguage.ENGLISH)
                hmDescs.put(OiixLanguage.ENGLISH, getEnglishDescription());
        }
        return hmDescs;
    }

    public void setGenerateRSP(boolean bFlag)
    {
        m_bGenerateRSP = bFlag;
    }

    public boolean getGenerateRSP()
    {
        return m_bGenerateRSP;
    }

    /**
     * Mutator - sets this variable's description.
     *
     * @param       desc
     *                              A String representing the description of this variable.
     *
     * @see         #m_description
     */
    public void setDescription (final String desc)
    {
        m_description = desc;
    }
    /**
     * Accessor - description ID
     *
     * @return      A String.
     * @see         #m_descriptionID
     */
    public String getDescriptionID()
    {
        return m_descriptionID;
    }

    /**
     * Mutator - set the description ID
     *
     * @param       descID
     *
     * @see         #m_descriptionID
     *
     */
    public void setDescriptionID(String descID)
    {
        m_descriptionID = descID;
    }

    /**
     * Accessor - Denotes whether this is a global variable.
     *
     * @return      A boolean.
     * @see         #m_bIsGlobalVar
     */
    public boolean isGlobalVar()
    {
        return m_bIsGlobalVar;
    }

    /**
     * Mutator - sets if this is a global variable.
     *
     * @param       bIsGlobal
     *                              A boolean.
     * @see         #m_bIsGlobalVar
     */
    public void setGlobal(boolean bIsGlobal)
    {
        m_bIsGlobalVar = bIsGlobal;
    }

    public boolean isSecure ()
    {
        return m_secure;
    }

    public void setSecure (final boolean secure)
    {
        m_secure = secure;
    }

    public boolean isForceTranslate ()
    {
        return m_forceTranslate;
    }

    public void setForceTranslate (final boolean translate)
    {
        m_forceTranslate = translate;
    }

    /**
     * Accessor - Denotes whether to compute variables value
     *            at clone time
     *
     * @return      A boolean.
     */
    public boolean isComputeAtClone()
    {
        return m_computeAtClone;
    }

    public int getTypeOfVariableInput()
    {
        return m_nValueType;
    }

    /**
     * Mutator - Sets compute at clone Flag. While propagating (if the variable was newly marked for compute at clone), the
     * setting is passed on to the derived variables.
     */
    private void setComputeAtClone (boolean computeAtClone, boolean propagate)
    {
        boolean prevComputeAtClone = m_computeAtClone;
        m_computeAtClone = computeAtClone;

        // Propagate the setting across the dependency hierarchy.
        if (propagate && m_computeAtClone && !prevComputeAtClone &&
            m_owner.getSession().isCloneMode() &&
            (null != m_derivedVarNames) &&
            (0 != m_derivedVarNames.size())) {
            Enumeration edvn = getDerivedVarNames();
            if (null != edvn)
            {
                while (edvn.hasMoreElements()) {
                    OiisVariable v = m_owner.getVariable((String) edvn.nextElement());
                    if (null != v && !v.isComputeAtClone()) {
                        // The isComputeAtClone check stops recursion on variables already marked,
                        // which also breaks cycles among derived variables.
                        v.setComputeAtClone(computeAtClone, propagate);
                    }
                }
            }

            // Reset to remember that we have propagated for this case.
            m_derivedVarNames = null;
        }
    }

    /**
     * Mutator - Sets compute at clone Flag. Doesn't propagate
     */
    public void setComputeAtClone (boolean computeAtClone)
    {
        setComputeAtClone(computeAtClone, false);
    }

    /**
     * Accessor - Enumerates the names of the variables derived from this variable.
     */
    public Enumeration getDerivedVarNames ()
    {
        return (null == m_derivedVarNames ? null : m_derivedVarNames.elements());
    }

    /**
     * Mutator - Sets the names of the variables derived from this variable.
     */
    public void setDerivedVarNames (Vector varNamesVector)
    {
        m_derivedVarNames = varNamesVector;
    }

    public void setCalcMethodPresent(boolean bFlag)
    {
        m_calcMethodPresent = bFlag;
    }

    public boolean isCalcMethodPresent()
    {
        return m_calcMethodPresent;
    }

    public void setValidationMethodPresent (final boolean bFlag)
    {
        m_validationMethodPresent = bFlag;
    }

    public boolean isValidationMethodPresent()
    {
        return m_validationMethodPresent;
    }

    public void setProtected(boolean val)
    {
        m_bProtected = val;
    }

    public boolean isProtected()
    {
        return m_bProtected;
    }

    public final void setValueForAPIMode (final Object val)
    throws OiisVarSettingException, OiifbCancelException
    {
        m_nValueType = VAL_CMDLINE;
        setValue(val, true);
    }

    public final void setValue (final Object val)
    throws OiisVarSettingException, OiifbCancelException
    {
        m_nValueType = VAL_CODEBLOCK;
        setValue(val, true);
    }

    /**
     * Validates the child variables and this variable against the passed in
     * <tt>Object</tt> and sets the variable's value to it. Throws an
     * <tt>OiisVarSettingException</tt> if this variable's validation fails.
     *
     * @param       val
     *                              The value this variable has to be set to.
     * @param       bLog
     *                              Whether the value is logged.
     * @see         #m_val
     */
    public void setValue (final Object val, boolean bLog)
    throws OiisVarSettingException, OiifbCancelException
    {
        // Child validation runs with runtime exception logging off, so a child's failure is not
        // printed twice; the flag is restored on both paths.
        try
        {
            m_bLogRuntimeException = false;
            validateChildVariables(val);
            m_bLogRuntimeException = true;
        }
        catch ( OiisVarSettingException vse )
        {
            m_bLogRuntimeException = true;
            // Child validation failed; set this variable's value anyway
            setVarValue(val);

            if (OiicPullSession.isDebugMode())
            {
                //Log that the child variables were not set
                OiiolTextLogger.appendText( vse.getMessage() );
                vse.printStackTrace();
            }
        }
        m_owner.getSession();

        // Values from the initial value are logged only in debug mode; every other source is
        // logged when bLog is true.
        if ((m_nValueType != VAL_DEFAULT && bLog) || OiicPullSession.isDebugMode())
            logValue(val);


        setVarValue(val);

    }


    protected void logValue(Object val)
    {
        if (val != null)
        {
            String sValue = null;
            if (isProtected() || isSecure())
                sValue = OiixResourceBundle.getString (LOG_VAR_PROTECTED_RESOURCE);
            else if(val instanceof String[])
                sValue = OiiolTextLogger.StringArrayToStringBuf((String[])val).toString();
            else
                sValue = val.toString();

            // log the name, value and value type
            Object[] args = {m_name, sValue, getValueTypeLogString()};
            OiiolTextLogger.appendText(OiixResourceBundle.getString(LOG_VAR_RESOURCE, args) , OiiolTextLogger.LOG_BASIC);
        }
    }

    private void debugBlock ()
    {
    }

    private void setVarValue (final Object val)
    throws OiisVarSettingException, OiifbCancelException
    {
        validate(val);
        setValueImpl(val);
        // After any successful set the advice is forced true; callers that carry their own advice
        // (setValue(OiisAdvisedValue, boolean)) overwrite it afterwards.
        m_advice = true; // make the default value as including the advice, so that cancelled settings do not literally unset the value
        if (s_varName != null)
            debugBlock();
    }

    public final void unsetValue()
    {
        setValueImpl(null);
        m_advice = true; // make the default value as including the advice, so that cancelled settings do not literally unset the value
        if (s_varName != null)
            debugBlock();
    }

    /**
     * Sets value without validation.
     *
     * @param  val - value to be set
     */
    public void setValueWithoutValidation(Object val)
    {
        setValueImpl(val);
    }

    /**
     * If   the value is of the correct type THEN
     * set the value of this variable to val ELSE throw a OiisVarSettingException
     * Use this only when setting values to section variables, so this is
     * public
     *
     * @param       value
     *                              The value this variable has to be set to.
     * @see         #m_val
     */
    public void setVariableValue (final Object value)
    throws OiisVarSettingException
    {
        if (checkObjectType(value) == true)
        {
            setValueImpl(value);
        }
        else
        {
            // On a null value this message building throws NullPointerException from
            // value.getClass() rather than the setting exception.
            throw new OiisVarSettingException(m_owner, this, new StringBuffer().append("Incorrect data type while setting variable: ").append(getName()).append(". Expected: ").append(OiisDataTypes.findTypeWithID(getType()).getTypeClass()).append(". Found: ").append(value.getClass()).toString());
        }
    }

    /**
     * Returns the current variable value.
     *
     * @return the variable value
     */
    public Object getVariableValue()
    {
        return m_val;
    }

    /**
     * Calls <tt>setValue(Object)</tt> with the value of the passed in
     * <tt>OiisAdvisedValue</tt> and sets the advice from it.
     *
     * @param       val
     *                              The OiisAdvisedValue holding the value and
     *                              the boolean advice.
     *
     * @see         #setValue(Object)
     * @see         #setAdvice(boolean)
     */
    public final void setValue (final OiisAdvisedValue val)
    throws OiisVarSettingException, OiifbCancelException
    {
        m_nValueType = VAL_CODEBLOCK;
        setValue(val, true);
    }

    public final void setValue (final OiisAdvisedValue val, boolean bLog)
    throws OiisVarSettingException, OiifbCancelException
    {
        setValue(val.getValue(), bLog);
        m_advice = val.getAdvice();
        if (s_varName != null)
            debugBlock();
    }

    /**
     * Convenience method - Returns whether this variable is advised.
     *
     * @return      A boolean.
     * @see         #setAdvice
     */
    public final boolean getAdvice ()
    {
        return m_advice;
    }

    /**
     * Accessor - Sets the advice of this variable to the provided advice.
     *
     * @param       adv
     *                              The advice for the variable. advice relates to
     *                              whether or not the GUI prompting of any custom
     *                              value has to be done for that variable.
     */
    public final void setAdvice (final boolean adv)
    {
        m_advice = adv;
        if (s_varName != null)
        {
            debugBlock();
        }
    }

    /**
     * Accessor - Gets the initial value of this variable.
     *
     * @return      An OiisAdvisedValue representing the initial value.
     * @see         #m_hcDef
     */
    public final OiisAdvisedValue getInitialValue ()
    {
        return m_hcDef;
    }

    /**
     * Accessor - Sets the initial value to a specified value.
     *
     * @param       oVal
     *                              An OiisAdvisedValue representing the value to set the
     *                              initial value to.
     */
    public final void setInitialValue (final OiisAdvisedValue oVal)
    {
        m_hcDef = oVal;
    }

    /**
     * Validates this variable using the code block.
     *
     * @param       val
     *                              The value to be validated.
     * @throws      OiisVarSettingException
     */
    public void validate (Object val)
    throws OiisVarSettingException, OiifbCancelException
    {
        // Null is never a valid value; unsetValue is the only way to clear one.
        if (val == null)
        {

            String sMsg = OiixResourceBundle.getString("S_LOG_VARIABLE_CANT_SETTO_NULL");

            Object[] sObj = new Object[] {getName()};

            sMsg = MessageFormat.format(sMsg, sObj);

            throw new OiisVarSettingException(m_owner, this, sMsg);

        }

        // Script validation runs only for component context owners with a validation method; other
        // owners accept any non-null value.
        if (m_owner instanceof OiisCompContext  && m_validationMethodPresent)
        {
            OiisCompContext mo = (OiisCompContext)m_owner;
            try
            {
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
                {
                    OiiolTextLogger.appendText(
                            new StringBuffer().append("Validating variable :").append (m_name).append
                                    (" , from install scripts").toString() );
                }
                mo.validate(m_name, val);
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
                {
                    OiiolTextLogger.appendText(
                            new StringBuffer().append("DONE Validating variable :").append (m_name).append
                                    (" , from install scripts").toString() );
                }
            }
            catch(OiixRetryException re)
            {
                // A retry request restarts validation of the same value, with no limit on the
                // number of retries.
                validate(val);
            }
            catch ( RuntimeException re )
            {
                if (m_bLogRuntimeException)
                {
                    System.err.println(
                            new StringBuffer().append("Runtime exception during validation of variable :").append
                                    (getName()).toString() );
                    re.printStackTrace();
                }

                Object[] msgArr = new Object[] {getName()};
                String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"), msgArr);

                exMsg = new StringBuffer().append( exMsg ).append(" ").append( re.getMessage() ).toString();

                // Runtime exceptions from script validation are turned into setting exceptions, so
                // callers only need to handle OiisVarSettingException.
                throw new OiisVarSettingException(m_owner, this, exMsg);
            }
        }
    }

    /**
     * Convenience method to get the calculated value of this variable if it has
     * one.
     *
     * @return      An OiisAdvisedValue which holds the calculated value (if it exists).
     */
    public OiisAdvisedValue getCalculatedValue ()
    throws OiisVarSettingException, OiifbCancelException
    {
        if (m_owner instanceof OiisCompContext)
        {
            OiisCompContext mo = (OiisCompContext)m_owner;

            try
            {
                return mo.getCalculatedValue(m_name);
            }
            catch(OiixRetryException re)
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Convenience method to get the value of this variable as a string.
     *
     * @return      A String representing the variable's value.
     * @see         #getValue
     */
    public final String getValueAsString ()
    {
        return OiisDataTypes.getStringValue(m_val, getTypeString(m_type));
    }

    /**
     * Gets the displayable value of this variable.  This will generally be the
     * actual value of the variable if not yet provided, otherwise it will be the
     * last value provided.
     *
     * @return The displayable value of this variable.
     */
    public final Object getValueForDisplay ()
    {
        // defVal1 holds the last value given to the display and defVal2 the last value taken from
        // it. While the value still equals defVal1, the user's last entry is shown instead; once
        // the value changes, the new value is recorded and shown.
        if (m_val == null)
        {
            return defVal2;
        }
        else if (m_val instanceof String[] && defVal1 instanceof String[])
        {
            // String lists are compared element by element because array equals only compares
            // references.
            if (m_val != null && defVal1 != null)
            {
                final String[] sl1 = (String[])m_val, sl2 = (String[])defVal1;

                if (equalStringLists(sl1, sl2) && (defVal2 != null))
                {
                    return defVal2;
                }
            }
        }
        else if (m_val.equals(defVal1) && (defVal2 != null))
        {
            return defVal2;
        }

        defVal1 = m_val;
        return defVal1;
    }

    /**
     * Checks the given 2 String lists for equality.
     *
     * @param sl1 A String list.
     * @param sl2 Another String list.
     *
     * @return <code><b>true </b></code> if the lists have identical lengths and
     * identical corresponding elements.
     */
    private boolean equalStringLists (final String[] sl1, final String[] sl2)
    {
        boolean bEqualStringLists = true; // ASSUME equality until we find inequality

        if (sl1 != null && sl2 != null)
        {
            // first check lengths for equality
            if (sl1.length != sl2.length)
            {
                return false;
            }

            // now check each corresponding element for equality
            for (int i=0; (i < sl1.length) && (i < sl2.length); i++)
            {
                // A null element in sl1 throws NullPointerException here.
                if (!sl1[i].equals(sl2[i]))
                {
                    bEqualStringLists = false;
                    break;
                }
            }

            return bEqualStringLists;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the value coming from the display and keeps it as the displayed
     * value, so that later changes can be detected.
     *
     * @param v         The value to behave as if displayed on the screen.
     * @param onlyBackup        if true value will only be backed up and not set
     *
     * @see         #getValueForDisplay
     */
    public final void setValueFromDisplay (final Object v, boolean onlyBackup)
    throws OiisVarSettingException, OiifbCancelException
    {
        // Both value types are set to GUI before setting, so logging and isUserInput see a user
        // entry even when onlyBackup is true.
        m_nValueType = VAL_GUI;

        // Intentionally using VAL_GUI type instead of VAL_CODEBLOCK
        m_nValueInputType = VAL_GUI;
        if (onlyBackup == false) {
            // Logging is off for display values; the value is still validated and may throw, in
            // which case defVal2 is not updated.
            setValue(v, false);
        }
        this.defVal2 = v;
    }

    /**
     * Hash and equality use only the name, so variables with the same name in different contexts
     * collide in sets and maps.
     */
    public int hashCode ()
    {
        return m_name.hashCode();
    }

    /**
     * Overridden method - Checks the equality of two variables by comparing their
     * name.
     * Note: variables having the same name, but different contexts, are equal.
     *
     * @param       obj
     *                  The object to check for equality.
     * @return  Returns true if the names are equal.
     */
    public final boolean equals (final Object obj)
    {
        if (obj != null && (obj instanceof OiisVariable))
        {
            return m_name.equals((((OiisVariable)obj).getName()));
        }
        else
        {
            return false;
        }
    }

    // ==== GETTERS AND SETTERS ==== //

    public void setChildVarElems (String sFileName,OiixJarClassLoader jcl)
    {
        // A missing or unreadable resource gives an empty child list, never null.
        m_childVarElems = loadChildVarElems(sFileName,jcl);
        if (m_childVarElems == null)
            m_childVarElems = new Vector();
    }

    public void setChildVarElem (OiisChildVarElem oChild)
    {
        if (m_childVarElems == null)
            m_childVarElems = new Vector();

        m_childVarElems.addElement(oChild);
    }

    public Enumeration getChildVarElems ()
    {
        return m_childVarElems.elements();
    }

    protected void setChildVariables ()
    {
        OiicPullSession  pullSession = m_owner.getSession();

        if (m_childVarElems.isEmpty())
            return;


        Enumeration e = m_childVarElems.elements();

        while (e.hasMoreElements())
        {
            OiisChildVarElem elem = (OiisChildVarElem) e.nextElement();
            try
            {
                OiiiCompInstallID id = elem.getCompInstallID();

                OiiiStageInventory stageInv = pullSession.getSourceAccess().getStageInventory();

                // Each child is resolved to the compatible staged component for the current
                // platform; children with no staged entry are skipped.
                OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry(id, 0, OiixPlatform.getCurrentPlatform());

                if (oEntry != null)
                {
                    id = oEntry.getCompInstallID();

                    Object val = getValue();
                    if ( val != null )
                    {
                        String logTextStr = new StringBuffer().append( OiixResourceBundle.getString("S_LOG_SETTING_CHILDVAR")).append(
                                elem.getChildVarName()).append(  OiixResourceBundle.getString("S_LOG_OF")).append(
                                        id.getName() ).append( " " ).append( id.getVersion() ).append(
                                                OiixResourceBundle.getString("S_LOG_TO") ).toString() ;

                        // Protected and secure values are logged as a placeholder, never as text.
                        if (!isProtected() && !isSecure())
                        {
                            if ( val instanceof String[] )
                            {
                                logTextStr = new StringBuffer().append( logTextStr).append(
                                        OiiolTextLogger.StringArrayToStringBuf((String[])val).toString()).toString();
                            }
                            else
                            {
                                logTextStr = new StringBuffer().append(logTextStr).append(val.toString()).toString();
                            }
                        }
                        else
                        {
                            logTextStr = new StringBuffer().append( logTextStr).append(
                                    OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE")).toString();
                        }

                        OiiolTextLogger.appendText( logTextStr, OiiolTextLogger.LOG_BASIC);

                    }
                    // The child is bound even when this variable has no value, in which case null
                    // is bound with advice true.
                    pullSession.bindVariable( id, elem.getChildVarName() ,
                    new OiisAdvisedValue(val, true), false);
                }
            }
            catch (OiisVarSettingException vse)
            {
                // Log that the child variables were not set
                OiiolTextLogger.appendText( vse.getMessage() );

                if(OiicPullSession.isDebugMode())
                {
                    vse.printStackTrace();
                }
            }
            catch (OiifbCancelException ce)
            {
                ce.printStackTrace();
            }
        }
    }

    protected void validateChildVariables (Object value)
    throws OiisVarSettingException, OiifbCancelException
    {
        OiicPullSession  pullSession = m_owner.getSession();

        if (m_childVarElems.isEmpty())
            return;

        boolean cloneMode = m_owner.getSession().isCloneMode();

        Enumeration e = m_childVarElems.elements();

        while (e.hasMoreElements())
        {
            OiisChildVarElem elem = (OiisChildVarElem) e.nextElement();

            OiiiCompInstallID id = elem.getCompInstallID();

            OiiiStageInventory stageInv = pullSession.getSourceAccess().getStageInventory();

            OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry(id, 0, OiixPlatform.getCurrentPlatform());

            if (oEntry != null)
            {
                id = oEntry.getCompInstallID();

                OiisCompInstallation oCompInstall = pullSession.getCompInstall(id);

                if (oCompInstall != null)
                {
                    OiisVariable childVar = oCompInstall.getContext().getVariable( elem.getChildVarName() );
                    if (childVar != null)
                    {
                        // Children are validated in order and the first failure propagates, so
                        // later children are not checked.
                        childVar.validate(value);
                        // In clone mode a compute-at-clone parent marks its children the same way,
                        // and propagation continues to their derived variables.
                        if (cloneMode && m_computeAtClone && !childVar.isComputeAtClone())
                            childVar.setComputeAtClone(m_computeAtClone, true);
                    }
                }
            }
        }
    }


    protected void unsetChildVariables ()
    {
        OiicPullSession  pullSession = m_owner.getSession();

        if (m_childVarElems.isEmpty())
            return;

        OiiiStageInventory stageInv = pullSession.getSourceAccess().getStageInventory();

        Enumeration e = m_childVarElems.elements();

        while (e.hasMoreElements())
        {
            OiisChildVarElem elem = (OiisChildVarElem) e.nextElement();

            OiiiCompInstallID id = elem.getCompInstallID();

            OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry(id, 0, OiixPlatform.getCurrentPlatform());
            if (oEntry != null)
            {
                id = oEntry.getCompInstallID();
                pullSession.unbindVariable( id, elem.getChildVarName() );
            }

        }
    }

    public Vector getChildCompIDs (String filename)
    {
        Vector retIDs = null;
        try
        {
            // Assumes this class was loaded by an OiixJarClassLoader; otherwise the cast fails and
            // null is returned.
            OiixJarClassLoader jcl = (OiixJarClassLoader)this.getClass().getClassLoader();
            InputStream is = jcl.getLocalResourceAsStream(filename);
            ObjectInputStream ois = new ObjectInputStream(is);
            retIDs = (Vector) ois.readObject();
            ois.close();
        }
        catch (Exception ex)
        {
            retIDs = null;
        }

        return retIDs;
    }

    public Vector getChildVarElems (String filename)
    {
        // Uses the owner's class loader, so the owner class must come from an OiixJarClassLoader.
        return loadChildVarElems(filename , (OiixJarClassLoader)m_owner.getClass().getClassLoader());
    }

    public Vector loadChildVarElems (String filename , OiixJarClassLoader jcl)
    {
        Vector retElems = null;
        try
        {
            InputStream is = jcl.getLocalResourceAsStream(filename);
            OiiiObjectInputStream ois = new OiiiObjectInputStream(is);
            retElems = (Vector) ois.readObject();
            ois.close();
        }
        catch (Exception ex)
        {
            retElems = null;
        }

        return retElems;
    }


    private boolean checkObjectType (Object val)
    {
        int nType = getType();

        return OiisDataTypes.checkObjectType(nType, val);
    }

    public void setVariable ()
    throws OiifbCancelException, OiisVarSettingException
    {
        OiicPullSession session = m_owner.getSession();
        try
        {
            // The session binding is tried first; if it is missing or fails validation the
            // calculated value is used, then the initial value.
            OiisAdvisedValue val = session.getVariableBinding(m_owner, this);

            try
            {
                // This validates the OiisAdvisedValue wrapper itself, so only null is rejected
                // when no script validation applies.
                validate(val);
            }
            catch(OiisVarSettingException  vse)
            {


                if (m_owner.getSession().isCloneMode())
                {
                    String sMsg = null;

                    sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");

                    Object[] args = {m_name, vse.getMessage()};

                    sMsg = MessageFormat.format(sMsg, args);

                    OiiolTextLogger.appendText(sMsg);
                }
                if(OiicPullSession.isDebugMode())
                {
                    vse.printStackTrace();
                }
                val = null;
            }

            if (val == null)
            {
                // Fall back to the calculated value, then to the initial value.
                val = getCalculatedValue();
                if (val == null)
                {
                    m_nValueType = VAL_DEFAULT;
                    val = getInitialValue();
                }
                else
                    m_nValueType = VAL_CALC;
            }

            if (val != null)
            {
                // advice is set within the values
                setValue(val, true);
            }
        }
        catch (OiisVarSettingException ve)
        {
            // Any setting failure leaves the variable unset before the exception is rethrown.
            unsetValue();
            throw ve;
        }
    }

  public void setVariable (OiiiCompInstallID cid)
   throws OiifbCancelException, OiisVarSettingException, OiifbEndIterateException 
   {
     this.setVariable(cid, null, false);
   }

    public void setVariable (OiiiCompInstallID cid, OiisCompContext ownerInstallContext, boolean useOldAlgo)
    throws OiifbCancelException, OiisVarSettingException, OiifbEndIterateException
    {
        // Under clone mode with the old algorithm, variables that are not computeAtClone
        // are set with their install time values.
        if (null != ownerInstallContext && m_owner.getSession().isCloneMode() && !m_computeAtClone && useOldAlgo) {
            // The install time variable may be missing or may not have a value.
            OiisVariable installTimeVar = ownerInstallContext.getVariable(getName());

            if ((null != installTimeVar) && (installTimeVar.isValueSet())) {
                setValue(installTimeVar.getValue(), true);
                setAdvice(true);

                return;
            }
            Object[] msgArr = new Object[] {getName()};
            String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"), msgArr);
            throw new OiisVarSettingException(m_owner, this, exMsg);
        }
        OiicPullSession session = m_owner.getSession();
        boolean bFirst = true;
        OiisAdvisedValue defVal = null;

       
        // First try to get value from command line
        boolean bCommandLineLookup = false;

        

        OiisAdvisedValue val = getValueFromCommandLine(cid, m_name);

        if (val != null)
        {
            bCommandLineLookup = true;
            m_nValueType = VAL_CMDLINE;

            m_nValueInputType = VAL_CMDLINE;


            // Also make sure the type is string
            if (getType() == STRING_TYPE_ID && (val.getValue() instanceof String) == false) {
                // Create an advised value of same advice but with value object converted to string
                val = new OiisAdvisedValue(val.getValue().toString(), val.getAdvice());
            }
        }

        if ( val == null )
        {
            Object apiVal = null;

            // In API mode, values not supplied on the command line come from the API installer;
            // CLUSTER_NEW_NODES is read from the system property of that name and split on commas.
            if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true"))
            {
                OiicAPIInstaller apiInstaller = OiicAPIInstaller.getHandleToAPIInstaller();
                if ( null != apiInstaller )
                {
                    if ( m_name.equals( "CLUSTER_NEW_NODES" ))
                        apiVal = OiixFunctionOps.explodeString( System.getProperty ( m_name ), "," );
                    else if ( null == cid )
                        apiVal = apiInstaller.getUnassignedVarValue( m_name );
                    else
                        apiVal = apiInstaller.getUnassignedVarValue( new StringBuffer().append(cid.getName()).append(":").append(m_name).toString());
                }
            }

            if ( apiVal != null )
            {
                val = new OiisAdvisedValue( apiVal, true );
                bCommandLineLookup = true;
                m_nValueType = VAL_CMDLINE;
                m_nValueInputType = VAL_CMDLINE;
            }

        }

        // Value sources are tried in order: command line or API value first (already in val), then
        // each response file entry in turn; bFirst is true only for the first response file
        // lookup. The loop ends on a successful set, on an unadvised value (kept as defVal for
        // later), or when the response file yields null.
        while (val != null || (val = getValueFromRF(cid, bFirst)) != null)
        {
            // A command line or API value enters the loop once without being tagged as RSP; the
            // flag is cleared so later iterations, which read from the response file, are tagged
            // VAL_RSP.
            if (bCommandLineLookup)
                bCommandLineLookup = false;
            else
            {
                m_nValueType = VAL_RSP;

                m_nValueInputType = VAL_RSP;


                bFirst = false;
            }

            // A value whose object type does not match the variable's type is dropped, and the
            // loop reads the next response file value.
            if (checkObjectType(val.getValue()) == false)
            {
                // Type mismatch: ignore this value and try the next source
                val = null;
            }
            else if (!val.getAdvice())
            {
                // no need for further action here, go to beyond loop to
                // calculation
                // DO NOT setValue(val.getValue())
                defVal = val;
                val = null;
                break;
            }
            else
            {
                try
                {
                    // The break only runs when setValue succeeds; on failure val is reset to null
                    // so the loop condition fetches the next response file value.
                    setValue(val.getValue(), true);
                    break;
                }
                catch (OiisVarSettingException ve)
                {
                    unsetValue();

                    val = null; // to continue loop from the other source of value

                    String sMsg = null;

                    if (OiicPullSession.isSilentMode())
                    {

                        sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");

                        Object[] args = {m_name, ve.getMessage()};

                        sMsg = MessageFormat.format(sMsg, args);
                    }
                    else
                    {
                        sMsg = ve.getMessage();
                    }
                    OiiolTextLogger.appendText(sMsg);
                    if(OiicPullSession.isDebugMode())
                    {
                        ve.printStackTrace();
                    }
                    // With exitOnVarValidationFailure set to "true", a failed value given by the
                    // user (response file or command line) shows an error, sets exit code -2,
                    // disposes the session interface and ends iteration instead of trying other
                    // sources.
                    if( System.getProperty("oracle.installer.exitOnVarValidationFailure", "false").equals("true") &&
                        ((m_nValueInputType == VAL_RSP) || (m_nValueInputType == VAL_CMDLINE )) )
                    {
                        OiifmAlert.displayError(sMsg);
                        OiicExitCode.setExitCode(-2);
                        OiicSessionInterfaceManager sSessionInterfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
                        if (sSessionInterfaceManager != null)
                        {
                            sSessionInterfaceManager.dispose();
                        }
                        throw new OiifbEndIterateException(ve.getMessage());
                    }
                    else if(m_owner.getSession().isCloneMode() ||
                            System.getProperty("oracle.installer.silentVariableValidation", "false").toLowerCase().equals("true") )
                    {
                        OiicExitCode.setExitCode(-2);

                        if (!OiicPullSession.isSilentMode())
                            OiifmAlert.displayError(sMsg);
                        else
                            OiiolTextLogger.writeMessageToConsole("\n" + sMsg);

                        throw new OiifbEndIterateException(ve);
                    }
                }
            }
        }

        // Parent session binding is used only when no command line or response file value was set.
        // An advised parent value is applied directly; an unadvised one is kept as defVal only if
        // the response file gave none.
        if (val == null)
        {
            OiisAdvisedValue valFromParent = null;
            if (session!=null)
            {
                valFromParent = session.getVariableBinding(m_owner, this);
                if (valFromParent != null)
                {
                    if ( valFromParent.getAdvice() )
                    {
                        val = valFromParent;
                        m_nValueType = VAL_PARENT;

                        try
                        {
                            setValue(val, true);
                        }
                        catch (OiisVarSettingException ve)
                        {
                            if (m_owner.getSession().isCloneMode())
                            {
                                String sMsg = null;

                                sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");

                                Object[] args = {m_name, ve.getMessage()};

                                sMsg = MessageFormat.format(sMsg, args);

                                OiiolTextLogger.appendText(sMsg);
                            }

                            if(OiicPullSession.isDebugMode())
                            {
                                ve.printStackTrace();
                            }
                            unsetValue();
                            val = null;
                        }
                    }
                    else if (defVal == null)
                    {
                        defVal = valFromParent;
                    }

                }
            }
        }


        // In clone mode, a value the user entered at install time (command line, response file or
        // GUI) is reused before falling back to defaults or calculation; on success the method
        // returns early with the install time value types.
        if (val == null && m_owner != null && m_owner.getSession() != null &&
                m_owner.getSession().isCloneMode() && null != ownerInstallContext) {
            OiisVariable installTimeVar = ownerInstallContext.getVariable(getName());

            if ((null != installTimeVar) && (installTimeVar.isValueSet()) && installTimeVar.isUserInput()) {
                try {
                    setValue(installTimeVar.getValue(), true);
                    m_nValueType = installTimeVar.getTypeOfVariableInput();

                    m_nValueInputType = installTimeVar.getValueInputType();

                    setAdvice(true);
                    return;

                }
                catch (OiisVarSettingException  vse) {
                    if (m_owner.getSession().isCloneMode())
                    {
                        String sMsg = null;

                        sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");

                        Object[] args = {m_name, vse.getMessage()};

                        sMsg = MessageFormat.format(sMsg, args);

                        OiiolTextLogger.appendText(sMsg);
                        if(OiicPullSession.isDebugMode())
                        {
                            vse.printStackTrace();
                        }
                    }
                    // The value field is cleared directly, so the derived steps below do not see a
                    // half-set value.
                    m_val = null;
                }
            }
        }

        // An unadvised value from the response file or parent is applied as the value but leaves
        // the advice as stored in it, so GUI modes can still prompt for it.
        if (val == null && defVal != null)
        {
            val = defVal;
            try
            {
                setValue(val, true);
            }
            catch (OiisVarSettingException ve) {
                if (m_owner.getSession().isCloneMode())
                {
                    String sMsg = null;

                    sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");

                    Object[] args = {m_name, ve.getMessage()};

                    sMsg = MessageFormat.format(sMsg, args);

                    OiiolTextLogger.appendText(sMsg);
                }
                if(OiicPullSession.isDebugMode())
                {
                    ve.printStackTrace();
                }
                unsetValue();
                val = null;   // to continue with further option of calculated and default values
            }

            // if in silent mode, we CANNOT determine if value has to be shown in the UI or not, so
            // mark as advisedValue, even though it may not be. In GUI modes we will be able to tell
            if (session != null && OiicPullSession.isSilentMode())
                setAdvice(true);
        }

        // The last resort is the calculated value, then the initial value; a failure to set either
        // is rethrown after unsetting, unlike the earlier sources whose failures are only logged.
        if (val == null)
        {
            try
            {
                val = getCalculatedValue();
                m_nValueType = VAL_CALC;
            }
            catch (RuntimeException re)
            {
                if (m_bLogRuntimeException)
                {
                    System.err.println(
                            new StringBuffer().append("Runtime exception during validation of variable :").append(
                                    getName()).toString());
                    re.printStackTrace();
                }

                Object[] msgArr = new Object[]{getName()};
                String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"), msgArr);

                exMsg = new StringBuffer().append( exMsg ).append(re.getMessage()).toString();

                throw new OiisVarSettingException(m_owner, this, exMsg);
            }
            if (val == null)
            {
                val = getInitialValue();
                m_nValueType = VAL_DEFAULT;
            }
            if (val != null)
            {
                try
                {
                    setValue(val, true);
                    if (OiicPullSession.isSilentMode())
                    {
                        setAdvice(true);
                    }
                }
                catch (OiisVarSettingException ie)
                {
                    unsetValue();
                    throw ie;
                }
            }
        }

        // In clone mode with an install context every variable must end with a value; a null here
        // is an error, and any value found is marked advised so it is not prompted for.
        if ( null != ownerInstallContext && m_owner.getSession().isCloneMode()) {
            if (null == val) {
                Object[] msgArr = new Object[] {getName()};
                String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"), msgArr);
                throw new OiisVarSettingException(m_owner, this, exMsg);
            }
            setAdvice(true);
        }
    }

    /**
     * Keys are tried from most to least specific and lower-cased before lookup. For component "db"
     * version "1.0" and variable "X" the order is "db:1.0:x", "db:x", "x"; without a component it
     * is "session:x", "x".
     */
    public static OiisAdvisedValue getValueFromCommandLine(OiiiCompInstallID cid, String sVariableName)
    {
        OiicBaseApp o_baseApp = OiicBaseApp.getBaseApp();

        if ( o_baseApp == null)
            return null;

        Hashtable argsTable = o_baseApp.getCommandLineArgsTable();

        if ( argsTable == null)
            return null;

        String[] varLookup;

        // We need to find value in following precedence
        if ( cid == null)
        {
            varLookup = new String[2];
            varLookup[0] = new StringBuffer().append(SESSION).append(":").append(sVariableName).toString();
            varLookup[1] = sVariableName;
        }
        else
        {
            varLookup = new String[3];
            varLookup[0] = new StringBuffer().append(cid.getName()).append(":").append(cid.getVersion()).append(":").append(sVariableName).toString();
            varLookup[1] = new StringBuffer().append(cid.getName()).append(":").append(sVariableName).toString();
            varLookup[2] =  sVariableName;
        }

        String sValue = null;
        for ( int i=0; i<varLookup.length; i++)
        {
            sValue = (String)argsTable.get(varLookup[i].toLowerCase());
            if ( sValue != null)
                break;
        }

        OiisAdvisedValue retval = null;
        if(sValue != null)
        {

            // The string is parsed the same way as a response file entry; a value that fails
            // parsing is printed and treated as absent.
            OiisValueValidator valueValidator = new OiiozResponseFile();
            try {
                retval = (OiisAdvisedValue) valueValidator.validateValue(sVariableName, sValue, null);
            } catch (OiisInvalidValueException e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    /**
     * Returns whether the variable was given a non-empty value on the command line.
     *
     * @param sVariableName The name of the variable
     * @param cid The install id of the component to which this variable belongs.
     * @return true, if the variable was provided in the command line.
     */
    public static boolean isSpecifiedInCmdLine(String sVariableName, OiiiCompInstallID cid)
    {
    	// The handle depends on the API mode property; if it is null, the inventory app and then
    	// the base app are tried.
    	OiicBaseApp o_baseApp = OiicInstaller.getHandleToOiicInstaller();
    	if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("false") == true)
        {
              o_baseApp = OiicInstaller.getHandleToOiicInstaller();
        }
        else
        {
              o_baseApp = OiicAPIInstaller.getHandleToAPIInstaller();
        }
        if ( o_baseApp == null){
            o_baseApp = OiicBaseInventoryApp.getOiicBaseInventoryApp();
            if( o_baseApp == null){
                o_baseApp =  OiicBaseApp.getOiicBaseApp();
            }
            if( o_baseApp == null)
                return false;
        }
        Hashtable argsTable = o_baseApp.getCommandLineArgsTable();
        if ( argsTable == null)
            return false;
        String[] varLookup;
        // We need to find value in following precedence
        if ( cid == null)
        {
            varLookup = new String[2];
            varLookup[0] = new StringBuffer().append(SESSION).append(":").append(sVariableName).toString();
            varLookup[1] = sVariableName;
        }
        else
        {
            varLookup = new String[3];
            varLookup[0] = new StringBuffer().append(cid.getName()).append(":").append(cid.getVersion()).append(":").append(sVariableName).toString();
            varLookup[1] = new StringBuffer().append(cid.getName()).append(":").append(sVariableName).toString();
            varLookup[2] =  sVariableName;
        }
        boolean retVal=false;
        String sValue = null;
        for ( int i=0; i<varLookup.length; i++)
        {
            sValue = (String)argsTable.get(varLookup[i].toLowerCase());
             // Unlike getValueFromCommandLine, an empty string does not count as given, and lookup
             // moves on to the next key.
             if ( sValue != null && !sValue.equals("") )
            {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    private OiisAdvisedValue getValueFromRF (OiiiCompInstallID cid, boolean bFirst)
    {
        OiiozResponseFileManager rf = m_owner.getResponseFileManager();
        if (rf != null)
        {
            OiisAdvisedValue retval = rf.getValue(m_name, cid, bFirst);
            return retval;
        }
        else
            return null;
    }

    public Object doQuery (OiiiLibraryID lid, String queryName, Vector inputs) throws OiifbCancelException
    {
        // Only valid when the owner is a component context; other owners cause ClassCastException.
        return ((OiisCompContext)m_owner).doQuery(lid, queryName, inputs);
    }


    public Object doQuery (OiiiLibraryID lid, String queryName, Vector inputs,
            Object defaultVal, OiilExceptionHandler queryExcHandlerArr[]) throws OiifbCancelException
            {
        return ((OiisCompContext)m_owner).doQuery(lid, queryName, inputs, defaultVal, queryExcHandlerArr);
            }


    /**
     * Instance variable representing the type id of the variable.
     *
     */
    private int m_type = -1;

    /**
     * Mutator, but should be used by OiisVariableOwner's only - set type for
     * this variable
     *
     * @param       type
     *                  An int - the type.
     */
    public void setType (final int type)
    {
        m_type = type;
    }

    /**
     * Mutator, but should be used by OiisVariableOwner's only - Gets the type for
     * this variable
     *
     * @return      An int representng the type of this variable.
     */
    public int getType ()
    {
        return m_type;
    }

    /**
     * Returns the string value of the given type id
     *
     * @param nType - one of OiisVariable.STRING_TYPE_ID, OiisVariable.NUMBER_TYPE_ID,
     *        OiisVariable.BOOL_TYPE_ID, OiisVariable.STRINGLIST_TYPE_ID
     * @see oracle.sysman.oii.oiis.OiisVariable#STRING_TYPE_ID
     * @see oracle.sysman.oii.oiis.OiisVariable#NUMBER_TYPE_ID
     * @see oracle.sysman.oii.oiis.OiisVariable#BOOL_TYPE_ID
     * @see oracle.sysman.oii.oiis.OiisVariable#STRINGLIST_TYPE_ID
     */
    public static String getTypeString (int nType)
    {
        // Unknown type ids, including -1 for unset, map to the string type name.
        String sType = OiisDataTypes.STRING.getName();
        switch (nType)
        {
            case STRING_TYPE_ID :
                sType = OiisDataTypes.STRING.getName();
                break;
            case NUMBER_TYPE_ID :
                sType = OiisDataTypes.NUMBER.getName();
                break;
            case BOOL_TYPE_ID :
                sType = OiisDataTypes.BOOL.getName();
                break;
            case STRINGLIST_TYPE_ID :
                sType = OiisDataTypes.STRINGLIST.getName();
                break;
        }
        return sType;
    }

    /**
     * Computes the type of this variable based on its value, if not yet set
     *
     */
    public void computeType ()
    {
        // The type is inferred only when unset, and only when the value's class exactly matches
        // one of the four type classes; subclasses leave it at -1.
        if ( m_type == -1 && m_val != null)
        {
            if ( m_val.getClass().equals( OiisDataTypes.BOOL.getTypeClass() ))
            {
                m_type = BOOL_TYPE_ID;
            }
            else if ( m_val.getClass().equals(  OiisDataTypes.NUMBER.getTypeClass() ))
            {
                m_type = NUMBER_TYPE_ID;
            }
            else if ( m_val.getClass().equals(  OiisDataTypes.STRING.getTypeClass() ))
            {
                m_type = STRING_TYPE_ID;
            }
            else if ( m_val.getClass().equals(  OiisDataTypes.STRINGLIST.getTypeClass() ))
            {
                m_type = STRINGLIST_TYPE_ID;
            }
        }
    }

    /**
     * Mutator, but should be used by OiisVariableOwner's only - set list of all
     * possible values
     *
     * @param sVal - A String representing simple string list.
     */
    public void setAllValueList(String sVal)
    {
        m_sAllValsString = sVal;
    }

    public String getAllValueList()
    {
        return m_sAllValsString;
    }

    public static String instantiate( String sText, OiisVariableOwner vo)
    {
        return OiisIdentifierOps.instantiateString( sText, vo);
    }

    public int getValueType ()
    {
        return m_nValueType;
    }

    public void invalidateValue ()
    {
        m_bInvalidatedValue = true;
    }

    public boolean isInvalidatedValue ()
    {
        return m_bInvalidatedValue;
    }

    public boolean isValueSetByUser ()
    {
        if (m_nValueType == VAL_GUI || m_nValueType == VAL_RSP || m_nValueType == VAL_CMDLINE)
            return true;
        else
            return false;
    }

    public boolean isValueFromCloneXML()
    {
        return(m_nValueType == VAL_CLONE);
    }

    public void setSecureVariableTypeFromCloneXML(boolean bUserInput)
    {
       // Only a true flag changes the value type; false leaves it as it is.
       if (bUserInput)
           m_nValueType = VAL_CLONE;
    }

    public void setUserInputFromCloneXML(boolean bUserInput)
    {
       m_bUserInput = bUserInput;
    }

    public boolean getUserInputFromCloneXML()
    {
        return m_bUserInput;
    }

    public void setValueTypeAsCloneXML()
    {
        m_nValueType = VAL_CLONE;
    }

    public String getValueTypeLogString()
    {
        // The value type indexes the log key table, so it must stay within 0..7.
        return OiixResourceBundle.getString(VALUE_TYPE_LOG[m_nValueType]);
    }

    private void setValueImpl(final Object val)
    {
        /*
         * convert string values to the variable's type
         */
        if (val instanceof String)
        {
            // String input is converted to the variable's declared type; an unset type (-1) is
            // treated as string.
            m_val = OiisDataTypes.getValueObject((String)val, getTypeString(m_type));
        }
        else
        {
            m_val = val;
        }
        // Any set, including an unset to null, clears the invalidated flag.
        m_bInvalidatedValue = false;
    }

    /**
     * @see Object#toString()
     */
    public String toString ()
    {
        return new StringBuffer().append("name:").append(this.getName()).append(":val:").append(m_val).append(":advice:").append(this.getAdvice()).append(":invalid:").append(this.isInvalidatedValue()).append(":isValueSet:").append(this.isValueSet()).toString();
    }

    public void setExtendsFrom (String sExtendsFrom)
    {
        m_nExtendsFrom = sExtendsFrom;
    }

    public String getExtendsFrom ()
    {
        // A missing extends-from value is stored and returned as an empty string.
        if ( m_nExtendsFrom == null )
        {
            m_nExtendsFrom = "";
        }
        return m_nExtendsFrom;
    }

    public void setPublish (boolean bPublish)
    {
        m_nPublish = bPublish;
    }

    public boolean isPublish ()
    {
        return m_nPublish;
    }

    public void setAllowAssignment (boolean bAllowAssignment)
    {
        m_nAllowAssignment = bAllowAssignment;
    }

    public boolean isAllowAssignment ()
    {
        return m_nAllowAssignment;
    }

    public void setHandleErrors (boolean bHandleErrors)
    {
        m_nHandleErrors = bHandleErrors;
    }

    public boolean isHandleErrors ()
    {
        return m_nHandleErrors;
    }

    public void setShowInOSP (boolean bShowInOSP)
    {
        m_nShowInOSP = bShowInOSP;
    }

    public boolean isShowInOSP ()
    {
        return m_nShowInOSP;
    }

    public void setValueReqd (boolean bValueReqd)
    {
        m_nValueReqd = bValueReqd;
    }

    public boolean isValueReqd ()
    {
        return m_nValueReqd;
    }

    public void setSuppressedOnSilent (boolean bSuppress)
    {
        m_nSuppressedOnSilent = bSuppress;
    }

    public boolean isSuppressedOnSilent ()
    {
        return m_nSuppressedOnSilent;
    }


}
