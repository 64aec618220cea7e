/*
 * Works out which advisory patches apply to a set of installed components on one platform. The
 * home-based getApplicableCPUList reads the install inventory to get the home's components and
 * platform, then passes them to the list-based overload. That overload calls parseARUXmls, which
 * downloads from m_cpuUrl or reads local copies of three XML files in m_downloadDir and parses
 * them into lists of advisories, patches, component releases and releases. It also stores the
 * first advisory in m_bugData for the static getters. The overload then maps installed names and
 * versions to component release ids and keeps each patch whose platform matches and that has a
 * fixesbug whose components are all installed. The setters for the download directory, local-copy
 * flag, remove flag and CPU URL change static state, so they must run before the query.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.oii.oiim.OiimARUAuthException;
import oracle.sysman.oii.oiim.OiimARUConnection;
import oracle.sysman.oii.oiim.OiimCompInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * API to get security updates
 */
public class OiiiInstallUpdate
{

    //
    //--------------------------------------------------------------------------------------------
    // Private classes
    //--------------------------------------------------------------------------------------------

    private static class ARUTableData
    {
        /**
         * Constructors
         */
        public ARUTableData(int type)
        {
            // Holds one parsed row of a seed table. The type given here decides which fields
            // isValid requires, and every setter ORs its field's bit into m_mask so isValid can
            // see which fields were filled.
            m_type = type;
        }

        /**
         * Public accessors
         */
        public int getType()
        {
            return m_type;
        }

        /**
         * Changing the type does not clear m_mask, so bits set earlier still count toward the new
         * type's requirement.
         */
        public void setType(int type)
        {
            m_type = type;
        }

        public int getMask()
        {
            return m_mask;
        }

        public void setMask(int mask)
        {
            m_mask = mask;
        }

        public int getFamilyId()
        {
            return m_familyId;
        }

        /**
         * Numeric setters mark their bit present whatever the value. An id that parseInt turned
         * into -1 still counts as filled.
         */
        public void setFamilyId(int familyId)
        {
            m_familyId = familyId;
            m_mask |= S_FAMILY_ID_MASK;
        }

        public String getFamilyName()
        {
            return m_familyName;
        }

        public void setFamilyName(String familyName)
        {
            // A null name is ignored and leaves the bit clear, so isValid can still fail. A
            // non-null name is stored trimmed.
            if (familyName != null)
            {
                m_familyName = familyName.trim();
                m_mask |= S_FAMILY_NAME_MASK;
            }
        }

        public int getLanguageId()
        {
            return m_languageId;
        }

        public void setLanguageId(int languageId)
        {
            m_languageId = languageId;
            m_mask |= S_LANGUAGE_ID_MASK;
        }

        public String getLanguageName()
        {
            return m_languageName;
        }

        public void setLanguageName(String languageName)
        {
            if (languageName != null)
            {
                m_languageName = languageName.trim();
                m_mask |= S_LANGUAGE_NAME_MASK;
            }
        }

        public int getPlatformId()
        {
            return m_platformId;
        }

        public void setPlatformId(int platformId)
        {
            m_platformId = platformId;
            m_mask |= S_PLATFORM_ID_MASK;
        }

        public String getPlatformName()
        {
            return m_platformName;
        }

        public void setPlatformName(String platformName)
        {
            if (platformName != null)
            {
                m_platformName = platformName.trim();
                m_mask |= S_PLATFORM_NAME_MASK;
            }
        }

        public int getProductId()
        {
            return m_productId;
        }

        public void setProductId(int productId)
        {
            m_productId = productId;
            m_mask |= S_PRODUCT_ID_MASK;
        }

        public String getProductName()
        {
            return m_productName;
        }

        public void setProductName(String productName)
        {
            if (productName != null)
            {
                m_productName = productName.trim();
                m_mask |= S_PRODUCT_NAME_MASK;
            }
        }

        public int getReleaseId()
        {
            return m_releaseId;
        }

        public void setReleaseId(int releaseId)
        {
            m_releaseId = releaseId;
            m_mask |= S_RELEASE_ID_MASK;
        }

        public String getReleaseName()
        {
            return m_releaseName;
        }

        public void setReleaseName(String releaseName)
        {
            if (releaseName != null)
            {
                m_releaseName = releaseName.trim();
                m_mask |= S_RELEASE_NAME_MASK;
            }
        }

        public int getOuiComponentId()
        {
            return m_ouiComponentId;
        }

        /**
         * Sets bit 0x400, one of the three bits that an S_ARU_OUI_COMPONENTS row needs.
         */
        public void setOuiComponentId(int componentId)
        {
            m_ouiComponentId = componentId;
            m_mask |= S_OUI_COMPONENT_ID_MASK;
        }

        public String getOuiComponentName()
        {
            return m_ouiComponentName;
        }

        public void setOuiComponentName(String componentName)
        {
            if (componentName != null)
            {
                m_ouiComponentName = componentName.trim();
                m_mask |= S_OUI_COMPONENT_NAME_MASK;
            }
        }

        public String getOuiComponentRelease()
        {
            return m_ouiComponentRelease;
        }

        /**
         * The trimmed release text is what getCompReleaseIDs compares against installed component
         * versions.
         */
        public void setOuiComponentRelease(String componentRelease)
        {
            if (componentRelease != null)
            {
                m_ouiComponentRelease = componentRelease.trim();
                m_mask |= S_OUI_COMPONENT_RELEASE_MASK;
            }
        }

        /**
         * public method used to check if this ARUTableData object has been properly filled.
         */
        public boolean isValid()
        {
            // Starts at -1 so that any type without a case below can never pass the check at the
            // end.
            int mask = -1;

            switch (getType()) {
                case ARUTableData.S_ARU_PRODUCTS:
                    // Each case lists the field bits its table needs. For products, 0xC0 is
                    // S_PRODUCT_ID_MASK 0x40 plus S_PRODUCT_NAME_MASK 0x80.
                    mask = 0xC0;
                    break;
                case ARUTableData.S_ARU_PLATFORMS:
                    mask = 0x30;
                    break;
                case ARUTableData.S_ARU_LANGUAGES:
                    mask = 0xC;
                    break;
                case ARUTableData.S_ARU_RELEASES:
                    mask = 0x300;
                    break;
                case ARUTableData.S_ARU_PRODUCT_RELEASES:
                    // Product releases need only ids: 0x140 = product id 0x40 | release id 0x100.
                    mask = 0x140;
                    break;
                case ARUTableData.S_ARU_PRODUCT_GROUPS:
                    // Product groups need the family id 0x01 and the product id 0x40.
                    mask = 0x41;
                    break;
                case ARUTableData.S_ARU_OUI_COMPONENTS:
                    // Component rows need all three component fields: 0x400 | 0x800 | 0x1000 =
                    // 0x1C00.
                    mask = 0x1C00;
                    break;
                // S_ARU_BUG_ADVISORIES and unknown types fall here. The setters can set no bit
                // above 0x1000, so getMask() & -1 never equals -1 and the result is false.
                default:
                    break;
            }

            // Passes only when every required bit is set. Example: a release row with id and name
            // has mask 0x300, and 0x300 & 0x300 == 0x300 gives true; with only the id, 0x100 &
            // 0x300 = 0x100 gives false.
            return ( ( getMask() & mask ) == mask );
        }

        /**
         * ARUTableData type constants
         */
        public static final int S_ARU_PRODUCTS      = 1;
        /**
         * These type codes start at 1 and are separate from the ARU_*_API indices below, which
         * start at 0.
         */
        public static final int S_ARU_PLATFORMS     = 2;
        public static final int S_ARU_LANGUAGES     = 3;
        public static final int S_ARU_RELEASES      = 4;
        public static final int S_ARU_PRODUCT_RELEASES = 5;
        public static final int S_ARU_PRODUCT_GROUPS = 6;
        public static final int S_ARU_OUI_COMPONENTS = 7;
        public static final int S_ARU_BUG_ADVISORIES = 8;

        /**
         * ARUTableData field mask constants
         */
        public static final int S_FAMILY_ID_MASK    = 0x00000001;
        /**
         * Each field has its own bit, so the masks can be ORed together and tested as a set.
         */
        public static final int S_FAMILY_NAME_MASK  = 0x00000002;
        public static final int S_LANGUAGE_ID_MASK  = 0x00000004;
        public static final int S_LANGUAGE_NAME_MASK = 0x00000008;
        public static final int S_PLATFORM_ID_MASK  = 0x00000010;
        public static final int S_PLATFORM_NAME_MASK = 0x00000020;
        public static final int S_PRODUCT_ID_MASK   = 0x00000040;
        public static final int S_PRODUCT_NAME_MASK = 0x00000080;
        public static final int S_RELEASE_ID_MASK   = 0x00000100;
        public static final int S_RELEASE_NAME_MASK = 0x00000200;
        public static final int S_OUI_COMPONENT_ID_MASK = 0x00000400;
        public static final int S_OUI_COMPONENT_NAME_MASK = 0x00000800;
        public static final int S_OUI_COMPONENT_RELEASE_MASK = 0x00001000;

        /**
         * Member fields
         */
        private int     m_type = -1;
        /**
         * A fresh object has no bits set, so it is invalid for every type until its setters run.
         */
        private int     m_mask = 0;
        /**
         * -1 marks a numeric field that no setter has filled.
         */
        private int     m_familyId = -1;
        private String  m_familyName = null;
        private int     m_languageId = -1;
        private String  m_languageName = null;
        private int     m_platformId = -1;
        private String  m_platformName = null;
        private int     m_productId = -1;
        private String  m_productName = null;
        private int     m_releaseId = -1;
        private String  m_releaseName = null;
        private int     m_ouiComponentId = -1;
        private String  m_ouiComponentName = null;
        private String  m_ouiComponentRelease = null;

    } // End of Class ARUTableData

    /**
     * One patch element from the advisories file, with its release, product, language, platform
     * ids and the fixesbug entries used to decide whether it applies.
     */
    private static class ARUAdvisoryData
    {
        /**
         * Only m_fixesBugs gets a value here, the empty list from its initializer. The ints stay 0
         * and the other references stay null.
         */
        public ARUAdvisoryData(){}

        /**
         * Constructors
         */
        public ARUAdvisoryData(int patchId, int releaseId, ArrayList platformIds, int productId, int languageId, String patchType, ArrayList fixesBugs)
        {
            // Keeps the passed lists themselves, replacing the default empty m_fixesBugs. The
            // caller must not reuse them.
            m_patchId = patchId;
            m_platformIds = platformIds;
            m_productId = productId;
            m_releaseId = releaseId;
            m_languageId = languageId;
            m_patchType = patchType;
            m_fixesBugs = fixesBugs;
        }

        /**
         * Public accessors
         */
        public int getPatchId()
        {
            return m_patchId;
        }

        public ArrayList getPlatformIds()
        {
            return m_platformIds;
        }

        public int getProductId()
        {
            return m_productId;
        }

        public int getReleaseId()
        {
            return m_releaseId;
        }

        public int getLanguageId()
        {
            return m_languageId;
        }

        public String getPatchType()
        {
            return m_patchType;
        }

        public ArrayList getFixesBugs()
        {
            return m_fixesBugs;
        }

        public void addFixesBug(ARUAdvisoryBugData fixesBug)
        {
            // Appends to whatever list m_fixesBugs currently holds, which after the full
            // constructor is the caller's list.
            m_fixesBugs.add(fixesBug);
        }

        /**
         * Member fields
         */
        private int     m_patchId;
        /**
         * Holds platform ids as the raw strings from the XML attributes. getApplicableCPUList
         * parses them when it compares.
         */
        private ArrayList m_platformIds;
        private int     m_productId;
        private int     m_releaseId;
        private int     m_languageId;
        private String  m_patchType;
        private ArrayList m_fixesBugs = new ArrayList();
    } // End of Class ARUAdvisoryData

    /**
     * One advisory entry. Impact comes from the enclosing advisories element, and the other fields
     * come from the advisory's own attributes and its bug children.
     */
    private static class ARUAdvisoryBugData
    {
        /**
         * Constructors
         */
        public ARUAdvisoryBugData(ArrayList bugIdList, String impact, int severity, String url, String abstractText, String displayName, String releaseDate)
        {
            // The bug ids are stored as attribute strings and are not parsed.
            m_bugIdList = bugIdList;
            m_impact = impact;
            m_severity = severity;
            m_url = url;
            m_abstract = abstractText;
            m_displayName = displayName;
            m_releaseDate = releaseDate;
        }


        /**
         * Public accessors
         */
        public ArrayList getBugIdList()
        {
            return m_bugIdList;
        }

        public String getImpact()
        {
            return m_impact;
        }

        public int getSeverity()
        {
            return m_severity;
        }

        public String getUrl()
        {
            return m_url;
        }

        public String getAbstract()
        {
            return m_abstract;
        }

        public String getDisplayName()
        {
            return m_displayName;
        }

        public String getReleaseDate()
        {
            return m_releaseDate;
        }

        /**
         * Member fields
         */
        private ArrayList   m_bugIdList;
        private String  m_impact;
        private int     m_severity;
        private String  m_url;
        private String  m_abstract;
        private String  m_displayName;
        private String  m_releaseDate;

    } // End of Class ARUAdvisoryBugData

    /**
     * One component release id that a fixesbug entry lists.
     */
    private static class ARUAdvisoryOUIComponentData
    {
        /**
         * Constructors
         */
        public ARUAdvisoryOUIComponentData(int ouiComponentId)
        {
            m_ouiComponentId = ouiComponentId;
        }


        /**
         * Public accessors
         */
        public int getOuiComponentId()
        {
            return m_ouiComponentId;
        }

        /**
         * Member fields
         */
        private int     m_ouiComponentId;
    }

        /**
         * A bug fixed by a patch, together with the component release ids that must all be
         * installed for the patch to count as applicable.
         */
        private static class ARUAdvisoryFixesBugData
    {
        /**
         * Constructors
         */
        public ARUAdvisoryFixesBugData(int bugId, ArrayList ouiComponents)
        {
            m_bugId = bugId;
            m_ouiComponents = ouiComponents;
        }


        /**
         * Public accessors
         */
        public int getBugId()
        {
            return m_bugId;
        }

        public ArrayList getOuiComponents()
        {
            return m_ouiComponents;
        }

        /**
         * Member fields
         */
        private int     m_bugId;
        private ArrayList  m_ouiComponents;
    }


    //
    //--------------------------------------------------------------------------------------------
    // Public constants
    //--------------------------------------------------------------------------------------------
    //

    public static final int ARU_PRODUCTS_API        = 0;
    /**
     * Indices 0 to 7 select the same table in both lookup arrays below. ARU_TABLE_SIZE is the
     * array length.
     */
    public static final int ARU_RELEASES_API        = 1;
    public static final int ARU_PLATFORMS_API       = 2;
    public static final int ARU_LANGUAGES_API       = 3;
    public static final int ARU_PRODUCT_GROUPS_API  = 4;
    public static final int ARU_PRODUCT_RELEASES_API = 5;
    public static final int ARU_OUI_COMPONENTS_API  = 6;
    public static final int ARU_BUG_ADVISORIES_API  = 7;

    public static final int ARU_TABLE_SIZE          = 8;

    /**
     * Request paths, one per table. Every table except advisories goes through the same seed-data
     * endpoint with a table parameter.
     */
    public static final String s_aruConnectionLookup[] = new String[ARU_TABLE_SIZE];
    static
    {
        s_aruConnectionLookup[ARU_PRODUCTS_API]         = "/ARULink/XMLAPI/download_seed_data?table=aru_products";
        s_aruConnectionLookup[ARU_RELEASES_API]         = "/ARULink/XMLAPI/download_seed_data?table=aru_releases";
        s_aruConnectionLookup[ARU_PLATFORMS_API]        = "/ARULink/XMLAPI/download_seed_data?table=aru_platforms";
        s_aruConnectionLookup[ARU_LANGUAGES_API]        = "/ARULink/XMLAPI/download_seed_data?table=aru_languages";
        s_aruConnectionLookup[ARU_PRODUCT_GROUPS_API]   = "/ARULink/XMLAPI/download_seed_data?table=aru_product_groups";
        s_aruConnectionLookup[ARU_PRODUCT_RELEASES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_product_releases";
        s_aruConnectionLookup[ARU_OUI_COMPONENTS_API]   = "/ARULink/XMLAPI/download_seed_data?table=aru_component_releases";
        s_aruConnectionLookup[ARU_BUG_ADVISORIES_API]   = "/ARULink/XMLAPI/query_advisories";
    }

    /**
     * Local file names for each table. parseARUXmls joins them to m_downloadDir, so the files must
     * be saved under these exact names.
     */
    public static final String s_aruDirectoryLookup[] = new String[ARU_TABLE_SIZE];

    static
    {
        s_aruDirectoryLookup[ARU_PRODUCTS_API]         = "aru_products.xml";
        s_aruDirectoryLookup[ARU_RELEASES_API]         = "aru_releases.xml";
        s_aruDirectoryLookup[ARU_PLATFORMS_API]        = "aru_platforms.xml";
        s_aruDirectoryLookup[ARU_LANGUAGES_API]        = "aru_languages.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_GROUPS_API]   = "aru_product_groups.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_RELEASES_API] = "aru_product_releases.xml";
        s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API]   = "aru_component_releases.xml";
        s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API]   = "query_advisories.xml";
    }

    // TYPES OF PATCHES

    public static final String ALL_PATCHES = "all";
    /**
     * PATCH_PATCHES has the same text as PATCH_TAG, the value getAdvisoryData keeps when filtering
     * patch types.
     */
    public static final String PATCH_PATCHES = "patch";
    public static final String PATCHSET_PATCHES = "patchset";

    //
    //--------------------------------------------------------------------------------------------
    // XML tags
    //--------------------------------------------------------------------------------------------
    //

    private static final String ERROR_TAG = "error";
    /**
     * PATCH_TAG doubles as the accepted value of a patch's type attribute in getAdvisoryData.
     */
    private static final String PATCH_TAG = "patch";
    private static final String TOTAL_TAG = "total";
    private static final String RESULTS_TAG = "results";

    private static final String DATE_TAG = "date";
    private static final String ID_TAG = "id";
    private static final String TYPE_TAG = "type";
    private static final String PRODUCT_TAG = "product";
    private static final String STATUS_TAG = "status";
    private static final String ABSTRACT_TAG = "abstract";
    private static final String COMMENTS_TAG = "comments";
    private static final String BUG_TAG = "bug";
    private static final String PLATFORM_TAG = "platform";
    private static final String LANGUAGE_TAG = "language";
    private static final String RELEASE_TAG = "release";
    private static final String README_URL_TAG = "readme_url";
    private static final String PATCH_URL_TAG = "patch_url";
    private static final String SIZE_TAG = "size";

    /**
     * OUI_COMPONENT_RELEASE_TAG and RELEASE_NAME_TAG are the same text. The element means a
     * component's release in the components file and a release's name in the releases file.
     */
    private static final String OUI_COMPONENT_ID_TAG   = "component_release";
    private static final String OUI_COMPONENT_NAME_TAG = "component_name";
    private static final String OUI_COMPONENT_RELEASE_TAG = "release_name";

    private static final String RELEASE_ID_TAG = "release_id";
    private static final String RELEASE_NAME_TAG = "release_name";

    /**
     * Element and attribute names read from the advisories file. Several share their text with the
     * general tags above.
     */
    private static final String ADV_PATCHES_TAG = "patches";
    private static final String ADV_BUGS_TAG = "bugs";
    private static final String ADV_ADVISORIES_TAG = "advisories";
    private static final String ADV_ADVISORY_TAG = "advisory";
    private static final String ADV_PATCH_TAG = "patch";
    private static final String ADV_ID_TAG = "id";
    private static final String ADV_VERSION_TAG = "version";
    private static final String ADV_IMPACT_TAG = "impact";
    private static final String ADV_SEVERITY_TAG = "severity";
    private static final String ADV_URL_TAG = "url";
    private static final String ADV_ABSTRACT_TAG = "abstract";
    private static final String ADV_ADVISORY_NAME_TAG = "name";
    private static final String ADV_RELEASE_DATE_TAG = "release_date";
    private static final String ADV_FIXESBUGS_TAG = "fixesbugs";
    private static final String ADV_FIXESBUG_TAG = "fixesbug";
    private static final String ADV_COMPONENTS_TAG = "components";
    private static final String ADV_COMPONENT_RELEASE_TAG = "component_release";
    private static final String ADV_BUG_TAG = "bug";
    private static final String ADV_RELEASE_TAG = "release";
    private static final String ADV_PLATFORMS_TAG = "platforms";
    private static final String ADV_PLATFORM_TAG = "platform";
    private static final String ADV_PRODUCT_TAG = "product";
    private static final String ADV_LANGUAGE_TAG = "language";
    private static final String ADV_TYPE_TAG = "type";

    //
    //--------------------------------------------------------------------------------------------
    // Static state
    //--------------------------------------------------------------------------------------------
    //
    private static String m_downloadDir =  System.getProperty("oracle.installer.scratchPath");
    /**
     * When true, parseARUXmls requires all three files already under m_downloadDir and does not
     * download. m_downloadDir itself starts from the oracle.installer.scratchPath system property.
     */
    private static boolean m_bUseLocalCopy =  false;
    /**
     * Downloaded files are removed after parsing only if this is true and a connection was
     * obtained.
     */
    private static boolean m_bRemove = true;
    /**
     * Shared list that each getCompsToInstall call clears, refills and returns, so every caller
     * holds the same object.
     */
    public static ArrayList compsList = new ArrayList();
    /**
     * Set on each completed parse to the first parsed advisory, or null if there is none. The
     * static getters read it.
     */
    public static ARUAdvisoryBugData m_bugData = null;
    /**
     * parseARUXmls passes this to the download. If it is null when not in local-copy mode, parsing
     * is skipped and no patches are found.
     */
    public static String m_cpuUrl = null;

    //
    //--------------------------------------------------------------------------------------------
    // public ops
    //--------------------------------------------------------------------------------------------
    //


    /**
     * API to get list of OiiiPatchMetaData object(s) for existing ORACLE_HOME location
     *
     * @param homeLoc existing Oracle_home
     * @return List of OiiiPatchMetaData
     */

    public static List getApplicableCPUList(String homeLoc) throws ParseException, IOException, SAXException

    {

        // Each failed step (no install area control, no inventory, no home at homeLoc) throws an
        // IOException with a localized message that names homeLoc.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();

        OiiiInstallInventory instInv = null;

        if (null == iac){
            throw new IOException(OiixResourceBundle.getString("S_LOG_INV_READ_HOME_ERROR", new Object[]{homeLoc}));

        }

        instInv = iac.getInstallInventory();

        if (null == instInv){
            throw new IOException(OiixResourceBundle.getString("S_LOG_INV_READ_HOME_ERROR", new Object[]{homeLoc}));

        }
        // homeLoc must match a home location recorded in the inventory.
        OiiiOracleHomeInfo ohInfo = instInv.getHomeWithLocation(homeLoc);

         if (null == ohInfo){
            throw new IOException(OiixResourceBundle.getString("S_HOME_LOC_NOT_FOUND", new Object[]{homeLoc}));

        }
        // Collects the install ID of every component in this home. The platform for matching comes
        // from the inventory, not from the caller.
        Vector vComps = instInv.getAllCompsVect(ohInfo.getIndex());
        List compList = new ArrayList();
        for (int i=0; i<vComps.size(); i++){
            OiiiCompInvEntry cie = (OiiiCompInvEntry) vComps.elementAt(i);
            compList.add(cie.getCompInstallID());

        }
        List cpus = getApplicableCPUList(compList,instInv.getPlatform());
        return cpus;

    }

    /**
     * API to get list of OiiiPatchMetaData object(s) for homes whose inventory has
     * not yet been updated
     *
     * @param componentList List of OiiiComp. Its comprised of OiiiCompInstallID or OiimCompInfo or subclass instances
     * @param platform  platform of product components
     * @return List of OiiiPatchMetaData
     */
    public static List getApplicableCPUList(List componentList,int platform) throws ParseException, IOException, SAXException
    {
        // A null list gives null rather than an empty list, so callers must check for both.
        if (null == componentList) {
            return null;
        }

        // bugList is filled but only reaches callers through m_bugData.
        ArrayList compsListARU = new ArrayList();
        ArrayList releasesList = new ArrayList();
        ArrayList bugList = new ArrayList();
        ArrayList patchList = new ArrayList();
        String version = "";
        // May return early and leave all four lists empty. In that case no patch is checked and an
        // empty list is returned.
        parseARUXmls(compsListARU, releasesList, bugList, patchList);
        // Only installed components that appear in the component table contribute an id. The
        // others are dropped silently.
        List compRelIDs = getCompReleaseIDs(compsListARU, componentList);
        int currentPlat = platform;
        ArrayList cpuList = new ArrayList();
        for (int i = 0; i < patchList.size(); i++) {
            ARUAdvisoryData patchElement = (ARUAdvisoryData) patchList.get(i);
            List fixesBugList = patchElement.getFixesBugs();
            List platforms = patchElement.getPlatformIds();
            boolean bMatch = false;

            // Check to see if the platform of the patch matches the current platform
            for (int j = 0; j < platforms.size(); j++) {
                // Unparseable platform ids become -1, so they match only if the platform passed in
                // is -1.
                int platId = parseInt((String) platforms.get(j));
                if (platId == currentPlat) {
                    bMatch = true;
                    break;
                }
            }

            // If we have a platform match, enter this loop
            if (bMatch) {
                // We check all of the components to make sure that we can get an exact match
                for (int j = 0; j < fixesBugList.size(); j++) {
                    // A patch applies when any one of its fixesbugs has all its components
                    // installed. Example: components [101, 102] with installed ids [101, 102, 205]
                    // gives nMatches 2 == size 2, a match. A fixesbug with no components gives 0
                    // == 0 and also matches.
                    ARUAdvisoryFixesBugData fixesbug = (ARUAdvisoryFixesBugData) fixesBugList.get(j);
                    List AdvComps = fixesbug.getOuiComponents();
                    int nMatches = 0;

                    // Count the oui components that match one of the required components
                    for (int k = 0; k < AdvComps.size(); k++) {
                        ARUAdvisoryOUIComponentData AdvComp = (ARUAdvisoryOUIComponentData) AdvComps.get(k);
                        bMatch = false;
                        for (int l = 0; l < compRelIDs.size(); l++) {
                            int comp = ((Integer) compRelIDs.get(l)).intValue();
                            if (comp == AdvComp.getOuiComponentId()) {
                                nMatches++;
                                break;
                            }
                        }
                    }

                    // If all of them match, we add the bug from the patch xml
                    if (nMatches == AdvComps.size()) {
                        // The break after adding means each patch is added at most once, even if
                        // several of its fixesbugs would match.
                        int bugno = patchElement.getPatchId();
                        // The version is the release name whose id equals the patch's release id,
                        // or null when the releases file has no such row.
                        version = getPatchVersion(releasesList, patchElement.getReleaseId());
                        OiiiPatchMetadata patchMetadata = new OiiiPatchMetadata(bugno, currentPlat, version);
                        patchMetadata.setType("cpus");
                        cpuList.add(patchMetadata);
                        bMatch = true;
                        break;
                    }
                }
            }
        }
        return cpuList;
    }

    /**
     * Returns a List, each element is the name of a Metadata XML file
     * that should be downloaded to understand CPU Tags
     */
    public static List getAllCPURequiredXmls()
    {
        // The three file names parseARUXmls reads, in the order advisories, components, releases.
        // The other seed tables are not needed.
        List xmlList = new ArrayList();


        xmlList.add(s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API]);
        xmlList.add(s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API]);
        xmlList.add(s_aruDirectoryLookup[ARU_RELEASES_API]);

        return xmlList;
    }



    /**
     * Match installed component names and versions to component release ids of the ARU data
     *
     * @param compList List of ARUTableData objects
     * @param compInstallIDs List of OiiiCompInstallID or OiimCompInfo objects
     */

    private static List getCompReleaseIDs(List compList, List compInstallIDs)
    {
        // Gives at most one id per installed component: the first row whose trimmed name and
        // release equal the component's name and version, ignoring case. Duplicate components give
        // duplicate ids. An entry of any other type keeps empty strings and so matches only rows
        // whose trimmed name and release are empty.
        ArrayList compReleaseIDs = new ArrayList();
        for (int i = 0; i < compInstallIDs.size(); i++) {
            Object o = compInstallIDs.get(i);
            String name = "";
            String version = "";
            if (o instanceof OiiiCompInstallID) {
                OiiiCompInstallID compID = (OiiiCompInstallID) o;
                // The name and version of an OiiiCompInstallID are trimmed. Those of an
                // OiimCompInfo are used exactly as returned.
                name = compID.getName().trim();
                version = compID.getVersion().getVerString().trim();
            }
            else{
                if (o instanceof OiimCompInfo) {
                    OiimCompInfo cID = (OiimCompInfo) o;
                    name = cID.getName();
                    version = cID.getVersion();
                }
            }
            for (int j = 0; j < compList.size(); j++) {
                ARUTableData ouiComp = (ARUTableData) compList.get(j);
                // Rows from getARUComponentsList passed isValid, so their name and release are
                // non-null here.
                if (name.equalsIgnoreCase((ouiComp.getOuiComponentName()).trim()) && version.equalsIgnoreCase((ouiComp.getOuiComponentRelease(
                        )).trim())) {
                    compReleaseIDs.add(new Integer(ouiComp.getOuiComponentId()));
                    break;

                }
            }

        }
        return compReleaseIDs;

    }


    /**
     * Linear search that returns the first matching release's name, or null when no row has this
     * id.
     */
    private static String getPatchVersion(List releaseList, int patchReleaseId)
    {
        for (int i = 0; i < releaseList.size(); i++) {
            ARUTableData releaseElement = (ARUTableData) releaseList.get(i);
            if (releaseElement.getReleaseId() == patchReleaseId) {
                return releaseElement.getReleaseName();
            }
        }
        return null;
    }
    /**
     * Download the ARU XML files if needed and parse them into the given lists
     *
     * @param compsList    the List of ARUTableData Objects for the OUI components
     * @param releasesList the List of ARUTableData Objects for the releases
     * @param bugList      the List of ARUAdvisoryBugData Objects
     * @param patchList    the List of ARUAdvisoryData Objects
     */

    private static void parseARUXmls(ArrayList compsList, ArrayList releasesList, ArrayList bugList, ArrayList patchList) throws ParseException, IOException, SAXException
    {
        // The three paths are built only after the list and directory checks, then used both to
        // check for files and to parse.
        String queryFile = null;
        String componentsFile = null;
        String releasesFile = null;

        // Require all four ArrayList parameters
        if ((null == compsList) || (null == releasesList) || (null == bugList) || (null == patchList)) {return;}

        // Require a download directory for these XML(s)
        if ((null == m_downloadDir) || (0 == m_downloadDir.trim().length())) {
            throw new IOException("Error: Download directory value can't be null");
        }

        queryFile = OiixPathOps.concatPath(m_downloadDir, s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API]);
        componentsFile = OiixPathOps.concatPath(m_downloadDir, s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API]);
        releasesFile = OiixPathOps.concatPath(m_downloadDir, s_aruDirectoryLookup[ARU_RELEASES_API]);

        OiimARUConnection aruConn = null;

        // Do we require that the local copy be present ???
        if (m_bUseLocalCopy) {

            if (!(new File(queryFile).exists())) {

                OiiolTextLogger.appendText("Flag is set to read from local copy ,but ARU XMLs are not found " + queryFile);
                throw new IOException("File Not found" + queryFile);
            }

            if (!(new File(componentsFile).exists())) {
                OiiolTextLogger.appendText("Flag is set to read from local copy ,but ARU XMLs are not found" + componentsFile);
                throw new IOException("File Not found" + componentsFile);
            }

            if (!(new File(releasesFile).exists())) {
                OiiolTextLogger.appendText("Flag is set to read from local copy ,but ARU XMLs are not found " + releasesFile);
                 throw new IOException("File Not found" + releasesFile);
            }

        }

        // Outside local-copy mode a download is attempted. With local copy set and the files
        // present, the else branch only logs.
        if (!m_bUseLocalCopy || !(new File(queryFile).exists()) || !(new File(queryFile).exists())) {

            try {
                // An authentication failure is logged and aruConn is set to null. Parsing still
                // goes ahead on whatever files are in the directory, and nothing is removed
                // afterward.
                aruConn = OiimARUConnection.getAruConnection();
                // Returns before any parsing, so the lists stay empty and m_bugData keeps its
                // earlier value.
                if(m_cpuUrl == null){
                    OiiolTextLogger.appendText("No CPU Tags mentioned in downloaded metadata xml,No CPUs will be downloaded");

                    return;
                }
                aruConn.downloadARUData(m_downloadDir,(m_cpuUrl).trim());
            }
            catch (OiimARUAuthException e) {
                OiiolTextLogger.appendException(e);
                aruConn = null;

            }

        }
         else {

                OiiolTextLogger.appendText("Local copy has been set,not downloading ARU XMLs");

        }
        //Parse the files downloaded
        OiiolTextLogger.appendText("parsing " + queryFile);
        getAdvisoryData(queryFile, bugList, patchList);
        // The bug data is null when the advisories file has no advisory elements.
        ARUAdvisoryBugData bugData = bugList.isEmpty() ? null : (ARUAdvisoryBugData)bugList.get(0);
        setAdvisoryBugData(bugData);
        OiiolTextLogger.appendText("parsing " + componentsFile);
        getARUComponentsList(componentsFile, compsList);
        OiiolTextLogger.appendText("parsing " + releasesFile);
        getARUReleasesList(releasesFile, releasesList);

        // In local-copy mode or after an auth failure aruConn is null, so the files stay in place.
        if ((null != aruConn) && (m_bRemove)) {
            aruConn.removeARUData(m_downloadDir);
        }

    }

    /**
     * Public, so callers can replace the advisory the getters report. parseARUXmls overwrites it
     * on each full parse.
     */
    public static void setAdvisoryBugData(ARUAdvisoryBugData bugData){

        m_bugData = bugData;

    }

    /**
     * Each getter reads the stored advisory and returns "" when none was parsed, so callers cannot
     * tell a missing advisory from an empty attribute.
     */
    public static String getAbstract(){

        if(m_bugData != null){

            return m_bugData.getAbstract();

        }
        else{
            return "";
        }

    }

    public static String getImpact(){

        if(m_bugData != null){

            return m_bugData.getImpact();

        }
        else{
            return "";
        }

    }

    public static String getReleaseDate(){

        if(m_bugData != null){

            return m_bugData.getReleaseDate();

        }
        else{
            return "";
        }

    }

    /**
     * Returns 0 when no advisory is stored.
     */
    public static int getSeverity(){

        if(m_bugData != null){

            return m_bugData.getSeverity();

        }
        else{
            return 0;
        }

    }

    public static String getUrl(){

        if(m_bugData != null){

            return m_bugData.getUrl();

        }
        else{
            return "";
        }

    }

    public static String getDisplayName(){

        if(m_bugData != null){

            return m_bugData.getDisplayName();

        }
        else{
            return "";
        }

    }


    /**
     * Set the ARU download XML(s) directory
     *
     * @param String The directory
     */
    public static void setDownloadDir(String dir)
    {
        // Replaces the value taken from the system property. It must be set before
        // getApplicableCPUList, and a null or blank value later makes parsing throw IOException.
        m_downloadDir = dir;
    }

    public static void setFlagUseLocalCopy(boolean bLocal){
        // Read by parseARUXmls on the next query.
        m_bUseLocalCopy = bLocal;
    }

    public static void removeARUXMLsAfterDownload(boolean bRemove){
        // false keeps downloaded files after parsing, for example so a later run can use them in
        // local-copy mode.
        m_bRemove = bRemove;
    }

    public static  void setCPUUrl(String CPUUrl){
        // Must be set before a non-local query, or no download or parse happens.
        m_cpuUrl = CPUUrl;
    }

    //
    //--------------------------------------------------------------------------------------------
    // private ops
    //--------------------------------------------------------------------------------------------
    //
    /**
     * Parse one ARU OUI_COMPONENT XML file for a list of ARUTableData Objects
     *
     * @param String the file name with local file system location
     * @param List   the List of ARUTableData Objects
     */
    private static void  getARUComponentsList(String sFilename, List tableList) throws IOException,SAXException
    {
        // One object is reused across rows and replaced only after it is added. A row missing a
        // field leaves its other fields on the object, and the next row's fields are set over
        // them. For example, a row with only id and name followed by one with only a release gives
        // one entry built from both rows.
        ARUTableData tableData = new ARUTableData(ARUTableData.S_ARU_OUI_COMPONENTS);

        Document theXMLDoc = null;

        try {
            theXMLDoc = OixdDOMReader.getDocument(sFilename);
        }
        catch (ParserConfigurationException e) {
            //Ignore
        }

        // If the document has a second top-level node, that node is the rowset. Otherwise the only
        // node is.
        if (theXMLDoc.hasChildNodes()) {
            Node firstChild = theXMLDoc.getFirstChild();

            // Get the rowset for the OUI_COMPONENT data
            Node rowsetNode = firstChild.getNextSibling();
            if (null == rowsetNode) {
                rowsetNode = firstChild;
            }
            NodeList nl = rowsetNode.getChildNodes();

            // Loop through the rows from the rowset
            for (int i = 0; i < nl.getLength(); i++) {
                // Whitespace text nodes are rows too. They have no children, so they set nothing
                // and are not added.
                Node rowNode = nl.item(i);
                NodeList pl = rowNode.getChildNodes();

                // Loop through the fields in this row of ARUTableData
                for (int j = 0; j < pl.getLength(); j++) {
                    Node child = pl.item(j);
                    if (child.getNodeName().equals(OUI_COMPONENT_ID_TAG)) {
                        // A non-numeric id becomes -1 but still marks the id field present.
                        tableData.setOuiComponentId(parseInt(child.getFirstChild().getNodeValue()));
                    }
                    else if (child.getNodeName().equals(OUI_COMPONENT_NAME_TAG)) {
                        tableData.setOuiComponentName(child.getFirstChild().getNodeValue());
                    }
                    else if (child.getNodeName().equals(OUI_COMPONENT_RELEASE_TAG)) {
                        tableData.setOuiComponentRelease(child.getFirstChild().getNodeValue());
                    }
                }

                // Add the completed ARUTableData object to the List
                if (tableData.isValid()) {
                    tableList.add(tableData);
                    // A fresh object is needed because the list keeps a reference to the one just
                    // added.
                    tableData = new ARUTableData(ARUTableData.S_ARU_OUI_COMPONENTS);
                }

                // Handle the next ARUTableData object
            }

        }
    }
    /**
     * Reads sourceLoc/ComponentList/<topLevel>_<installType>.xml. Example: topLevel "db" and
     * installType "ee" give a file named db_ee.xml. Each COMP under the top-level COMPS_LIST
     * becomes an OiimCompInfo from its NAME and VERSION attributes, in the form the list-based
     * getApplicableCPUList accepts.
     */
    public static ArrayList getCompsToInstall(String topLevel,String installType,String sourceLoc) throws IOException,SAXException{

        String xmlPath = sourceLoc + File.separator+"ComponentList";
        xmlPath+=File.separator+ topLevel+"_"+installType+".xml";

        Document theXMLDoc = null;

        try {
            theXMLDoc = OixdDOMReader.getDocument(xmlPath);
        }
        catch (ParserConfigurationException e) {
            OiiolTextLogger.appendException(e);
        }

        // Only the document's direct children are searched, so COMPS_LIST must be the root
        // element. Its name is compared ignoring case.
        NodeList pl = theXMLDoc.getChildNodes();
        XMLElement comps = null;
        NodeList nl = null;

        for (int i = 0; i < pl.getLength(); i++) {
            Node child = pl.item(i);
            if (child.getNodeName().equalsIgnoreCase("COMPS_LIST")) {
                comps = (XMLElement) child;
                nl = comps.getChildrenByTagName("COMP");
                break;
            }
        }

        // Clearing the shared list means any list returned earlier now shows this call's
        // components.
        compsList.clear();
        for (int i=0;i<nl.getLength();i++){

            Node childNode = nl.item(i);
            XMLElement child = (XMLElement) childNode;

            String name = child.getAttribute("NAME");
            String version = child.getAttribute("VERSION");
             compsList.add(new OiimCompInfo(name, version));
        }
        return compsList;


    }



    /**
     * Parse one ARU releases XML file for a list of ARUTableData Objects
     *
     * @param String the file name with local file system location
     * @param List   the List of ARUTableData Objects
     */
    private static void  getARUReleasesList(String sFilename, List tableList)  throws IOException,SAXException
    {
        // Same row-by-row pattern as the components parser: the object is reused until both
        // release id and name are set.
        ARUTableData tableData = new ARUTableData(ARUTableData.S_ARU_RELEASES);

        Document theXMLDoc = null;

        try {
            theXMLDoc = OixdDOMReader.getDocument(sFilename);
        }
        catch (ParserConfigurationException e) {
            //Ignore
        }

        if (theXMLDoc.hasChildNodes()) {
            Node firstChild = theXMLDoc.getFirstChild();

            // Get the rowset for the release data
            Node rowsetNode = firstChild.getNextSibling();
            if (null == rowsetNode) {
                rowsetNode = firstChild;
            }
            NodeList nl = rowsetNode.getChildNodes();

            // Loop through the rows from the rowset
            for (int i = 0; i < nl.getLength(); i++) {
                Node rowNode = nl.item(i);
                NodeList pl = rowNode.getChildNodes();

                // Loop through the fields in this row of ARUTableData
                for (int j = 0; j < pl.getLength(); j++) {
                    Node child = pl.item(j);
                    // release_id goes through the lenient parseInt, so bad text becomes -1.
                    if (child.getNodeName().equals(RELEASE_ID_TAG)) {
                        tableData.setReleaseId(parseInt(child.getFirstChild().getNodeValue()));
                    }
                    else if (child.getNodeName().equals(RELEASE_NAME_TAG)) {
                        tableData.setReleaseName(child.getFirstChild().getNodeValue());
                    }
                }

                // Add the completed ARUTableData object to the List
                if (tableData.isValid()) {
                    tableList.add(tableData);
                    tableData = new ARUTableData(ARUTableData.S_ARU_RELEASES);
                }
                // Handle the next ARUTableData object
            }
        }
    }

    /**
     * Parse one ARU query_advisories XML file for lists of advisory bug and patch data
     *
     * @param String the file name with local file system location
     * @param List   the List of ARUAdvisoryBugData Objects
     * @param List   the List of ARUAdvisoryData Objects
     */

    private static void getAdvisoryData(String sFilename,
                                        ArrayList o_bugList,
                                        ArrayList o_patchList) throws SAXException, IOException, ParseException
    {
        // Null output lists make the method return without reading the file.
        if ((null == o_bugList) || (null == o_patchList)) {
            return;
        }

        Document theXMLDoc = null;

        try {
            theXMLDoc = OixdDOMReader.getDocument(sFilename);
        }
        catch (ParserConfigurationException e) {
            //Ignore
        }

        if (theXMLDoc.hasChildNodes()) {

            // The first child of the document is taken as the results element holding advisories
            // and patches.
            XMLElement results = (XMLElement)theXMLDoc.getFirstChild();


            NodeList advisoriesList = results.getChildrenByTagName(ADV_ADVISORIES_TAG);
            for(int j = 0; j < advisoriesList.getLength(); j++)
            {
                XMLElement advisories = (XMLElement)advisoriesList.item(j);

                // One impact value, from the enclosing advisories element, is shared by all
                // advisories in that group.
                String impact = advisories.getAttribute(ADV_IMPACT_TAG);

                ARUAdvisoryBugData bugData = null;


                NodeList nl = advisories.getChildrenByTagName(ADV_ADVISORY_TAG);
                for (int i = 0; i < nl.getLength(); i++)
                {
                    XMLElement advisoryNode = (XMLElement)nl.item(i);

                    // One bug data object is added per advisory, in document order. parseARUXmls
                    // uses only the first.
                    bugData = OiiiInstallUpdate.getAdvisoryBugDataFromXMLDoc(advisoryNode, impact);
                     o_bugList.add(bugData);
                }
            }

            // Only the first patches element is read.
            XMLElement patches = (XMLElement)results.getChildrenByTagName(ADV_PATCHES_TAG).item(0);

             ARUAdvisoryData patchData = null;
                NodeList n2 = patches.getChildrenByTagName(ADV_PATCH_TAG);
                for (int i = 0; i < n2.getLength(); i++)
                {
                    XMLElement patchNode = (XMLElement)n2.item(i);

                    String patchType = patchNode.getAttribute(ADV_TYPE_TAG);
                    
                    // Keeps only patches whose trimmed type equals "patch", ignoring case. Other
                    // types, and patches without a type attribute, are skipped.
                    if (patchType.trim().equalsIgnoreCase(PATCH_TAG)) 
                    {
                        patchData = OiiiInstallUpdate.getAdvisoryDataFromXMLDoc(patchNode);
                        o_patchList.add(patchData);
                    }
                }

        }



    }

    private static ARUAdvisoryBugData getAdvisoryBugDataFromXMLDoc(XMLElement advisoryNode, String impact) throws ParseException
    {
        // Uses Integer.parseInt directly, so a non-numeric severity throws NumberFormatException
        // instead of giving -1.
        int severity = Integer.parseInt(advisoryNode.getAttribute(ADV_SEVERITY_TAG));

        String url = advisoryNode.getAttribute(ADV_URL_TAG);

        String abstractText = advisoryNode.getAttribute(ADV_ABSTRACT_TAG);

        String displayName = advisoryNode.getAttribute(ADV_ADVISORY_NAME_TAG);

        String releaseDate = advisoryNode.getAttribute(ADV_RELEASE_DATE_TAG);





        ArrayList bugIDList = new ArrayList();

        // Bug ids come from the id attribute of each bug under the first bugs child and are kept
        // as strings.
        XMLElement bugs = (XMLElement)advisoryNode.getChildrenByTagName(ADV_BUGS_TAG).item(0);

        NodeList nl = bugs.getChildrenByTagName(ADV_BUG_TAG);
        for(int i = 0; i < nl.getLength(); i++)
        {
            XMLElement bugNode = (XMLElement)nl.item(i);

            bugIDList.add(bugNode.getAttribute(ADV_ID_TAG));
        }

        ARUAdvisoryBugData bugData = new ARUAdvisoryBugData(bugIDList, impact, severity, url, abstractText, displayName, releaseDate);

        return bugData;
    }



    private static ARUAdvisoryData getAdvisoryDataFromXMLDoc(XMLElement patchNode) throws ParseException
    {
        // The patch id comes from the bug attribute. The patch, release and product ids must be
        // numeric or parsing throws.
        int patchId = Integer.parseInt(patchNode.getAttribute(ADV_BUG_TAG));
        int releaseId = Integer.parseInt(patchNode.getAttribute(ADV_RELEASE_TAG));
        int productId = Integer.parseInt(patchNode.getAttribute(ADV_PRODUCT_TAG));
        int languageId = 0;
        String languageStr = patchNode.getAttribute(ADV_LANGUAGE_TAG);
        // Language is optional. An absent or empty attribute gives 0.
        if(languageStr != null && languageStr.length() > 0)
        {
            languageId = Integer.parseInt(languageStr);
        }
        String patchType = patchNode.getAttribute(ADV_TYPE_TAG);

        XMLElement platforms = (XMLElement)patchNode.getChildrenByTagName(ADV_PLATFORMS_TAG).item(0);
        NodeList nl = platforms.getChildrenByTagName(ADV_PLATFORM_TAG);
        ArrayList platformList = new ArrayList();
        for(int i = 0; i < nl.getLength(); i++)
        {
            XMLElement platformNode = (XMLElement)nl.item(i);
            // Platform ids stay strings until getApplicableCPUList compares them.
            platformList.add(platformNode.getAttribute(ADV_ID_TAG));
        }


        // fixesbugs is looked up among the children of the platforms element. When none is there,
        // item(0) is null, the patch gets an empty fixesbug list, and getApplicableCPUList never
        // selects it.
        XMLElement fixesBugs = (XMLElement)platforms.getChildrenByTagName(ADV_FIXESBUGS_TAG).item(0);


       ARUAdvisoryData patchData = new ARUAdvisoryData(patchId,
                                                        releaseId,
                                                        platformList,
                                                        productId,
                                                        languageId,
                                                        patchType,
                                                        getFixesBugInfo(fixesBugs));

        return patchData;
    }

    private static ArrayList getFixesBugInfo(XMLElement i_fixesBugsEl)
    {

        ArrayList fixesBugs = new ArrayList();
        // A null element gives an empty list rather than null.
        if(i_fixesBugsEl == null)
            return fixesBugs;

            NodeList nll = i_fixesBugsEl.getChildrenByTagName(ADV_FIXESBUG_TAG);
            for(int i = 0; i < nll.getLength(); i++)
            {
                XMLElement fixesBugEl = (XMLElement)nll.item(i);
                // Bug ids and component release ids here are parsed strictly and throw on
                // non-numeric text.
                int bugId = Integer.parseInt(fixesBugEl.getAttribute(ADV_ID_TAG));
                ArrayList ouiComponents = new ArrayList();
                // Components come from the first components child of each fixesbug.
                XMLElement ouiComponentsEl = (XMLElement)fixesBugEl.getChildrenByTagName(ADV_COMPONENTS_TAG).item(0);
                NodeList ouiNl = ouiComponentsEl.getChildrenByTagName(ADV_COMPONENT_RELEASE_TAG);
                for(int j = 0; j < ouiNl.getLength(); j++)
                {
                    XMLElement ouiComponent = (XMLElement)ouiNl.item(j);
                    int ouiId = Integer.parseInt(ouiComponent.getAttribute(ADV_ID_TAG));

                    ouiComponents.add(new ARUAdvisoryOUIComponentData(ouiId));
                }

                ARUAdvisoryFixesBugData fixesBug = new ARUAdvisoryFixesBugData(bugId, ouiComponents);

                fixesBugs.add(fixesBug);
            }

        return fixesBugs;
    }

    //
    //--------------------------------------------------------------------------------------------
    // private static helper ops
    //--------------------------------------------------------------------------------------------
    //
    private static int parseInt(String intStr)
    {
        // Returns -1 for null, blank or non-numeric text. Example: " 42 " gives 42 and "abc" gives
        // -1.
        int intVal = -1;
        if (intStr != null && intStr.trim().length() > 0) {
            try {
                intVal = Integer.parseInt(intStr.trim());
            }
            catch (NumberFormatException e) {

            }
        }
        return intVal;
    }


    public static void main(String[] args)
    {
        // Sample run: one component at a fixed version, queried against a fixed platform code.
        ArrayList comps = new ArrayList();
        OiiiVersion version = new OiiiVersion("10.1.0.3.0");

        OiiiCompInstallID cid1 = new OiiiCompInstallID("oracle.sysman.console.oms",version,null);
        comps.add(cid1);
        try{
            // Sets the download directory before the query because parseARUXmls throws without
            // one. m_cpuUrl is not set here, so unless local copy is enabled the result is empty.
            setDownloadDir("/home/sampleuser/temp");

            // Prints the number of matches, then each patch's bug number and version separated by
            // a comma.
            List cpus = getApplicableCPUList(comps,2000);
            System.out.println(cpus.size());
            for (int i = 0;i < cpus.size();i++){
                OiiiPatchMetadata meta = (OiiiPatchMetadata) cpus.get(i);
                System.out.println("" + meta.getPatchBugNumber() + "," +
                                   meta.getVersion());
            }

        }
        catch (ParseException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        catch (SAXException e){
            e.printStackTrace();
        }
    }
}
