package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.Properties;

import oracle.opatch.opatchprereq.PrereqResult;

/**
 * This class represents the entity of a recommended patch.<br>
 * It contains the following information about a patch:
 * <ul>
 * <li>the patch bug no
 * <li>the applicable platform
 * <li>the version this patch applies to
 * <li>the type of the patch, which may be 'patch' or 'patchset'
 * <li>the list of sub-patch applied
 * <li>etc
 * </ul>
 */

public class OiiiPatchMetadata
{

    /** Specify all patches */
    public static final String ALL_PATCHES = "all";

    /** Specify only patch patches */
    public static final String PATCH_PATCHES = "patch";

    /** Specify only patch-set patches */
    public static final String PATCHSET_PATCHES = "patchset";


    /** Specify only OUI patch */
    public static final String OUI_PATCH = "oui";

    /** Specify only OPatch patch*/
    public static final String OPATCH_PATCH = "opatch";

    /** Specify only ONE_CLICK_SH_PATCH */
    public static final String ONE_CLICK_SH_PATCH = "one_click";

    /** Specify only SHIPHOME patch*/
    public static final String SHIPHOME_PATCH = "shiphome";

    /** Specify only cpu*/
    public static final String CPU_PATCHES = "cpus";

    /*
    ** Bug No of the patch
    */
    private int m_iPatchBugNo;

    /*
    ** Applicable platform
    */
    private int m_iPlat;

    /*
    ** Version Number
    */
    private String m_version;


    /*
    ** Bug No List of patches included in this one.
    */
    private ArrayList m_oBugList;

    /*
    ** PrereqResult Object.
    */
    private PrereqResult m_prereqResult = null;

    /*
     * this label will be used to decide which homes we want this patch
     * to be applied to
     */
    private String m_sHometag;

    /*
     * All tags
     */

    /**
     * specify that we want to apply to all home
     */
    public static final String ALL_HOME = "ALL_HOME";

    /**
     * specify that we want to apply patch to db home
     */
    public static final String DB_HOME = "DB_HOME";

    /**
     * specify that we want to apply patch to oms home
     */
    public static final String OMS_HOME = "OMS_HOME";

    /**
     * specify that we want to apply patch to agent home
     */
    public static final String AGENT_HOME = "AGENT_HOME";

    /*
    ** Type of patch : can be patchset or patch
    */
    private String m_Type;

    /*
     * Language
     */
    private int m_language;

    /*
     * Download Location of PS
     */
    private String m_sDownloadLoc = null;

    /*
     * Patch set metalink node_id
     */
    private String m_metalink_node_id = null;

    /*
     * Patch Description
     */
    private String m_desc = "";

    /*
     * List of Additional properties of the patch
     */
    private Properties m_props = null;

    /*
     * Readme
     */
    private String m_readMe = "";

    /*
     * Restart
     */
    private boolean m_bRestart = false;


    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform)
    {
        // Without a version the patch gets the string "-1", so a missing version is never null
        // when built through this constructor.
        this(bugNo, platform, "-1");
    }

    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     * @param version the applicable version
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform, String version)
    {
        // A language of -1 marks the language as not given; the chain then fills in the type, an
        // empty bug list and the home tag.
        this(bugNo, platform, version, -1);
    }

    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     * @param version the applicable version
     *
     * @param language the applicable language
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform, String version, int language)
    {
        // Defaults the type to PATCH_PATCHES, so a patch built without a type is never treated as
        // a patchset or CPU.
        this(bugNo, platform, version, language, PATCH_PATCHES);
    }


    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     * @param version  the applicable version
     *
     * @param language the applicable language
     *
     * @param type the type (either patch or patchset)
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform, String version, int language, String type)
    {
        // Each instance gets its own empty list here, so adding sub-bugs to one patch never
        // changes another.
        this(bugNo, platform, version, language, type, new ArrayList());
    }


    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     * @param version  the applicable version
     *
     * @param language the applicable language
     *
     * @param type the type (either patch, cpus or patchset)
     *
     * @param bugList the list of patch associated with this one.
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform, String version, int language, String type, ArrayList bugList)
    {
        // A patch built without a home tag targets ALL_HOME, so it applies to every home unless
        // narrowed later.
        this(bugNo, platform, version, language, type, bugList, ALL_HOME);
    }

    /**
     * Constructor.
     *
     * @param bugNo the bug no of the patch
     *
     * @param platform the applicable platform
     *
     * @param version  the applicable version
     *
     * @param language the applicable language
     *
     * @param type the type (either patch, cpus or patchset)
     *
     * @param bugList the list of patch associated with this one.
     *
     * @param homeTag the home tag for this patch, the one that defines which homes we want to apply this patch to
     *
     **/
    public OiiiPatchMetadata(int bugNo, int platform, String version, int language, String type, ArrayList bugList, String homeTag)
    {
        // All shorter constructors end here. The bug list and the type are stored as given,
        // without a copy or a null check, so the caller and this object share the same list.
        this.m_iPatchBugNo = bugNo;
        this.m_iPlat = platform;
        this.m_language = language;
        this.m_version = version;
        this.m_Type = type;
        this.m_oBugList = bugList;
        this.m_sHometag = homeTag;
    }


    /**
     * Return the patch bug no of this patch
     */
    public int getPatchBugNumber()
    {
        return m_iPatchBugNo;
    }

    public void setPatchBugNumber(int patchbugno)
    {
        m_iPatchBugNo =  patchbugno;
    }

    /**
     * Return the platfrom where this patch could be applied to
     */
    public int getApplicablePlatform()
    {
        return m_iPlat;
    }

    public void setApplicablePlatform(int plat)
    {
        m_iPlat =  plat;
    }

    /**
     * Return the version where this patch could be applied to
     */
    public String getVersion()
    {
        return m_version;
    }

    public void setVersion(String version)
    {
        m_version = version;
    }

    /**
     * Return the list of sub-patch included into this patch ( only valid for patchset)
     */
    public ArrayList getBugList()
    {
        // Returns the stored list itself, so changes made by the caller show up in this patch.
        return m_oBugList;
    }

    /**
     * Replaces the list by reference; passing null makes getBugList return null.
     */
    public void setBugList(ArrayList bugList)
    {
        m_oBugList = bugList;
    }

    /**
     * Return the type of the patch ( could be patch or patchset)
     */
    public String getType()
    {
        return m_Type;
    }

    public void setType(String type)
    {
        m_Type =  type;
    }

    /**
     * Get The home tag
     * @return the home tag for this patch
     */
    public String getHomeTag()
    {
        return m_sHometag;
    }

    /**
     * set The home tag
     */
    public void setHomeTag(String homeTag)
    {
        this.m_sHometag = homeTag;
    }


    /**
     * Return the language id
     */
    public int getLanguage()
    {
        return m_language;
    }

    public void setLanguage(int language)
    {
        m_language =  language;
    }

    /**
     * This will be used to set the download location of the patchset
     * @param sDownloadLoc
     */
    public void setDownloadLocation(String sDownloadLoc)
    {
        this.m_sDownloadLoc = sDownloadLoc;
    } //end setDownloadLocation


    /**
     * This will be used to get the download location of the patchset
     * @return the download location
     */
    public String getDownloadLocation()
    {
        return this.m_sDownloadLoc;
    } //end getDownloadLocation


    /**
     * Return the PrereqResult object
     */
    public PrereqResult getPrereqResult()
    {
        return m_prereqResult;
    }

    /**
    ** Set the PrereqResult object
    */
    public void setPrereqResult(PrereqResult res)
    {
        m_prereqResult = res;
    }

    /**
    ** compares the given object with this object
    */
    public boolean equals(Object o)
    {
        // Equality uses only the bug number; platform, version, language and type are ignored. Two
        // entries for the same bug on different platforms compare equal.
        boolean bResult = false;
        if (null == o)
            return bResult;
        // Identity is checked before the type tests, so an object always equals itself.
        if (o == this)
        {
            bResult = true;
        }
        else if (o instanceof OiiiPatchMetadata)
        {
            OiiiPatchMetadata other = (OiiiPatchMetadata)o;
            // Any other metadata object with the same bug number is equal, whatever its other
            // fields.
            if (getPatchBugNumber() == other.getPatchBugNumber())
            {
                bResult = true;
            }
        }
        else if (o instanceof String)
        {
            // A String also compares equal when it matches the bug number's decimal text, for
            // example "12345" for bug 12345. This lets lists of metadata be searched with a bug
            // number string. The reverse comparison, String.equals(metadata), is always false, so
            // the relation is not symmetric. Hash-based sets and maps will not honour this String
            // equality.
            String other = (String)o;
            if (other.equalsIgnoreCase(String.valueOf(getPatchBugNumber())))
            {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
    ** returns a hash code consistent with equals for metadata objects
    */
    public int hashCode()
    {
        return getPatchBugNumber();
    }

    /*
     * Returns the metalink node id
     */
    public String getmetalink_node_id()
    {
        return this.m_metalink_node_id;
    }

    /*
     * Sets the metalink node id
     */
    public void setmetalink_node_id(String m_metalink_node_id)
    {
        this.m_metalink_node_id = m_metalink_node_id;
    }

    public String getDesc()
    {
        return this.m_desc;
    }

    public void setDesc(String m_desc)
    {
        this.m_desc = m_desc;
    }

    public Properties getPropertyList()
    {
        // Stays null until setPropertyList is called; callers have to handle null.
        return this.m_props;
    }

    public void setPropertyList(Properties props)
    {
        this.m_props = props;
    }

    // Readme
    public String getreadMe()
    {
        return m_readMe;
    }

    public void setreadMe(String me)
    {
        m_readMe =  me;
    }


    /**
     * Exposing a method that tells whether a restart
     * is necessary after the patch instatllation is done.
     * returns true  : if a restart is needed for the patch to
     *                 take effect after installation
     *         false : No restart needed
     */
    public boolean isRestart()
    {
        return m_bRestart;
    } //end isRestart


    public void setRestart(boolean restart)
    {
        this.m_bRestart = restart;
    } //end setRestart
}
