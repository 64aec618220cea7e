/*
 * Talks to a patch-update web service over HTTP(S). It looks up patches, fetches metadata tables
 * and READMEs, downloads and unpacks patch archives, checks SHA-1 digests and reads a login
 * profile from the support site. getAruOrionConnection lazily builds one shared instance holding
 * the base URL and credentials; before that it sets up the proxy and authenticates once, caching
 * the connection per host in authenticatedConn so later getNewEMHTTPConnection calls reuse it.
 * Patch lookups build a search URL, fetch the XML, screen it with checkXMLoutput and turn each
 * patch element into an OiimARUPatchData. The static download helpers gather patch URLs and sizes
 * through download and hand them to an OiimDownloadThread tracked in m_threadList, while login XML
 * is parsed with JAXP into OiimMOSUser and OiimMOSCsi objects inside an OiimMOSState.
 */
package oracle.sysman.oii.oiim;

import HTTPClient.AuthorizationInfo;
import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpURLConnection;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.oii.oiii.OiiiPatchMetadata;
import oracle.sysman.oii.oiii.OiiiPlaceHolderAuthenticate;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixGeneralQueries;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixZipInputStream;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


/**
 * The constructor is private, so instances come only from getAruOrionConnection, and most static
 * helpers obtain that shared instance themselves rather than taking one as an argument.
 */
public class OiimARUOrionConnection extends OiimARUConnection 
{
    /**
     * Prefix that checkXMLoutput treats as a server-side search error; a response starting with it
     * is recorded whole as the error text, without any attempt to parse it.
     */
    private static final String S_SEARCH_ERROR = "Search ERROR:";
    public final static int PATCH_TO_DOWNLOAD = 1390304;
    public static final int HTTP_OK = 200;
    static {
        // Connection and read timeouts of 60 seconds.
        HTTPConnection.setDefaultTimeout(60000);
    }

    /**
     * Proxy shared by every connection built through the three-argument getNewEMHTTPConnection;
     * getAruOrionConnection sets it through setProxy before authenticating, and it stays null
     * until setProxy is first called.
     */
    private static OiimHTTPProxyUtil m_proxy = null;

    /**
     * Base service URL that the relative paths from the lookup tables, the patch download URLs and
     * the README URLs are appended to.
     */
    private String m_aruUrl = null;
    /**
     * Precomputed Basic Authorization header value, built once in the constructor from the
     * username and password supplied at that moment.
     */
    private String m_encoding = null;
    private String m_mosUsername = null;
    private String m_mosPassword = null;

    // Orion Connection Data
  
    /**
     * With <ul>
     * ARU_ORION_PATCH_QUERY_API patch query URL.
     * </ul>
     */
    public static final int ARU_ORION_PATCH_QUERY_API = 0;

    /**
     * With <ul>
     * ARU_ORION_PATCH_DOWNLOAD_API patch download URL.
     * </ul>
     */
    public static final int ARU_ORION_PATCH_DOWNLOAD_API = ARU_ORION_PATCH_QUERY_API + 1;

    /**
     * With <ul>
     * ARU_ORION_PATCH_README_API patch README URL.
     * </ul>
     */
    public static final int ARU_ORION_PATCH_README_API = ARU_ORION_PATCH_DOWNLOAD_API + 1;

    /**
     * With <ul>
     * ARU_ORION_PRODUCTS_API products URL.
     * </ul>
     */
    public static final int ARU_ORION_PRODUCTS_API = ARU_ORION_PATCH_README_API + 1;

    /**
     * With <ul>
     * ARU_ORION_RELEASES_API releases URL.
     * </ul>
     */
    public static final int ARU_ORION_RELEASES_API = ARU_ORION_PRODUCTS_API + 1;

    /**
     * With <ul>
     * ARU_ORION_PLATFORMS_API platforms URL.
     * </ul>
     */
    public static final int ARU_ORION_PLATFORMS_API = ARU_ORION_RELEASES_API + 1;

    /**
     * With <ul>
     * ARU_ORION_LANGUAGES_API languages URL.
     * </ul>
     */
    public static final int ARU_ORION_LANGUAGES_API = ARU_ORION_PLATFORMS_API + 1;

    /**
     * With <ul>
     * ARU_ORION_PRODUCT_GROUPS_API product groups URL.
     * </ul>
     */
    public static final int ARU_ORION_PRODUCT_GROUPS_API = ARU_ORION_LANGUAGES_API + 1;

    /**
     * With <ul>
     * ARU_ORION_PRODUCT_RELEASES_API product releases URL.
     * </ul>
     */
    public static final int ARU_ORION_PRODUCT_RELEASES_API = ARU_ORION_PRODUCT_GROUPS_API + 1;

    /**
     * With <ul>
     * ARU_ORION_OUI_COMPONENTS_API product OUI Components URL.
     * </ul>
     */
    public static final int ARU_ORION_OUI_COMPONENTS_API = ARU_ORION_PRODUCT_RELEASES_API + 1;

    /**
     * With <ul>
     * ARU_ORION_BUG_ADVISORIES_API bug advisories URL.
     * </ul>
     */
    public static final int ARU_ORION_BUG_ADVISORIES_API = ARU_ORION_OUI_COMPONENTS_API + 1;
    
    /**
     * Index of the search path that ends in request_id=, so a caller appends the request id
     * directly to the returned path without any separator.
     */
    public static final int ARU_ORION_ID_SEARCH_API = ARU_ORION_BUG_ADVISORIES_API + 1;

    /**
     * Size of API list array <i>ARU_ORION_TABLE_SIZE</i>.
     */
    public static final int ARU_ORION_TABLE_SIZE = ARU_ORION_ID_SEARCH_API + 1;

    /**
     * Relative service paths indexed by the ARU_ORION_* constants, twelve slots from 0 to 11;
     * getUrl uses the query slot, and authenticate reads slot 3 through ARU_PRODUCTS_API, which
     * has the same value as ARU_ORION_PRODUCTS_API.
     */
    public static final String[] s_aruOrionConnectionLookup = new String[ARU_ORION_TABLE_SIZE];

    static
    {
        // The query path already carries its first parameter after '?', which is why getUrl can
        // append every further filter with a leading '&'.
        s_aruOrionConnectionLookup[ARU_ORION_PATCH_QUERY_API] = "/Orion/Services/search?" +
                                                                 "get_downloads_count=false";
        // Download and README share one path here; the actual file is chosen by the relative URL
        // that each patch's XML carries.
        s_aruOrionConnectionLookup[ARU_ORION_PATCH_DOWNLOAD_API] = "/Orion/Services/download";
        s_aruOrionConnectionLookup[ARU_ORION_PATCH_README_API] = "/Orion/Services/download";
        s_aruOrionConnectionLookup[ARU_ORION_PRODUCTS_API] = "/Orion/Services/metadata?table=aru_products";
        s_aruOrionConnectionLookup[ARU_ORION_RELEASES_API] = "/Orion/Services/metadata?table=aru_releases";
        s_aruOrionConnectionLookup[ARU_ORION_PLATFORMS_API] = "/Orion/Services/metadata?table=aru_platforms";
        s_aruOrionConnectionLookup[ARU_ORION_LANGUAGES_API] = "/Orion/Services/metadata?table=aru_languages";
        s_aruOrionConnectionLookup[ARU_ORION_PRODUCT_GROUPS_API] = "/Orion/Services/metadata" +
                                                                 "?table=aru_product_groups";
        s_aruOrionConnectionLookup[ARU_ORION_PRODUCT_RELEASES_API] = "/Orion/Services/metadata" +
                                                                   "?table=aru_product_releases";
        s_aruOrionConnectionLookup[ARU_ORION_OUI_COMPONENTS_API] = "/Orion/Services/metadata" +
                                                                  "?table=aru_component_releases";
        // The advisory search fixes language, classification, patch type and three group_by keys
        // inside the path itself, so callers add no further filters.
        s_aruOrionConnectionLookup[ARU_ORION_BUG_ADVISORIES_API] = "/Orion/Services/search" +
                                                                   "?language_id=0&classification_group" +
                                                                    "=recommended&patch_type=all&group_by" +
                                                                     "=target_type&group_by=release&group_by" +
                                                                     "=platform";
		s_aruOrionConnectionLookup[ARU_ORION_ID_SEARCH_API] = "/Orion/Services/search?request_id=";
    }
	
	
	
    /**
     * With <ul>
     * ARU_PATCH_QUERY_API patch query URL.
     * </ul>
     */
    public static final int ARU_PATCH_QUERY_API = 0;
    /**
     * With <ul>
     * ARU_PATCH_DOWNLOAD_API patch download URL.
     * </ul>
     */
    public static final int ARU_PATCH_DOWNLOAD_API = ARU_PATCH_QUERY_API + 1;

    /**
     * With <ul>
     * ARU_PATCH_README_API patch README URL.
     * </ul>
     */
    public static final int ARU_PATCH_README_API = ARU_PATCH_DOWNLOAD_API + 1;

    /**
     * With <ul>
     * ARU_PRODUCTS_API products URL.
     * </ul>
     */
    public static final int ARU_PRODUCTS_API = ARU_PATCH_README_API + 1;

    /**
     * With <ul>
     * ARU_RELEASES_API releases URL.
     * </ul>
     */
    public static final int ARU_RELEASES_API = ARU_PRODUCTS_API + 1;

    /**
     * With <ul>
     * ARU_PLATFORMS_API platforms URL.
     * </ul>
     */
    public static final int ARU_PLATFORMS_API = ARU_RELEASES_API + 1;

    /**
     * With <ul>
     * ARU_LANGUAGES_API languages URL.
     * </ul>
     */
    public static final int ARU_LANGUAGES_API = ARU_PLATFORMS_API + 1;

    /**
     * With <ul>
     * ARU_PRODUCT_GROUPS_API product groups URL.
     * </ul>
     */
    public static final int ARU_PRODUCT_GROUPS_API = ARU_LANGUAGES_API + 1;

    /**
     * With <ul>
     * ARU_PRODUCT_RELEASES_API product releases URL.
     * </ul>
     */
    public static final int ARU_PRODUCT_RELEASES_API = ARU_PRODUCT_GROUPS_API + 1;

    /**
     * With <ul>
     * ARU_OUI_COMPONENTS_API product OUI Components URL.
     * </ul>
     */
    public static final int ARU_OUI_COMPONENTS_API = ARU_PRODUCT_RELEASES_API + 1;

    /**
     * With <ul>
     * ARU_BUG_ADVISORIES_API bug advisories URL.
     * </ul>
     */
    public static final int ARU_BUG_ADVISORIES_API = ARU_OUI_COMPONENTS_API + 1;

    /**
     * Size of API list array <i>ARU_TABLE_SIZE</i>.
     */
    public static final int ARU_TABLE_SIZE = ARU_BUG_ADVISORIES_API + 1;

    /**
     * Local file names indexed by the ARU_* constants, under which downloadARUData(int, String)
     * saves each table and removeARUData deletes it.
     */
    private static final String[] s_aruDirectoryLookup = new String[ARU_TABLE_SIZE];

    static
    {
        s_aruDirectoryLookup[ARU_PATCH_QUERY_API] = "query_patches.xml";
        s_aruDirectoryLookup[ARU_PATCH_DOWNLOAD_API] = "download_patch.xml";
        s_aruDirectoryLookup[ARU_PATCH_README_API] = "download_readme.xml";
        s_aruDirectoryLookup[ARU_PRODUCTS_API] = "aru_products.xml";
        s_aruDirectoryLookup[ARU_RELEASES_API] = "aru_releases.xml";
        s_aruDirectoryLookup[ARU_PLATFORMS_API] = "aru_platforms.xml";
        s_aruDirectoryLookup[ARU_LANGUAGES_API] = "aru_languages.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_GROUPS_API] = "aru_product_groups.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_RELEASES_API] = "aru_product_releases.xml";
        s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API] = "aru_component_releases.xml";
        s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API] = "query_advisories.xml";
    }

    /**
     * Remote paths for the same ARU_* indices, read only by downloadARUData(int, String); they
     * differ from the s_aruOrionConnectionLookup paths even where the index value coincides.
     */
    private static final String[] s_OiimARUOrionConnectionLookup = new String[ARU_TABLE_SIZE];

    static
    {
        s_OiimARUOrionConnectionLookup[ARU_PATCH_QUERY_API] = "/ARULink/XMLAPI/query_patches";
        s_OiimARUOrionConnectionLookup[ARU_PATCH_DOWNLOAD_API] = "/ARULink/XMLAPI/download_patch";
        s_OiimARUOrionConnectionLookup[ARU_PATCH_README_API] = "/ARULink/XMLAPI/download_readme";
        s_OiimARUOrionConnectionLookup[ARU_PRODUCTS_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_products";
        s_OiimARUOrionConnectionLookup[ARU_RELEASES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_releases";
        s_OiimARUOrionConnectionLookup[ARU_PLATFORMS_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_platforms";
        s_OiimARUOrionConnectionLookup[ARU_LANGUAGES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_languages";
        s_OiimARUOrionConnectionLookup[ARU_PRODUCT_GROUPS_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_product_groups";
        s_OiimARUOrionConnectionLookup[ARU_PRODUCT_RELEASES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_product_releases";
        s_OiimARUOrionConnectionLookup[ARU_OUI_COMPONENTS_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_component_releases";
        s_OiimARUOrionConnectionLookup[ARU_BUG_ADVISORIES_API] = "/ARULink/XMLAPI/query_advisories";
    }

    static
    {
        s_aruDirectoryLookup[ARU_PATCH_QUERY_API] = "query_patches.xml";
        s_aruDirectoryLookup[ARU_PATCH_DOWNLOAD_API] = "download_patch.xml";
        s_aruDirectoryLookup[ARU_PATCH_README_API] = "download_readme.xml";
        s_aruDirectoryLookup[ARU_PRODUCTS_API] = "aru_products.xml";
        s_aruDirectoryLookup[ARU_RELEASES_API] = "aru_releases.xml";
        s_aruDirectoryLookup[ARU_PLATFORMS_API] = "aru_platforms.xml";
        s_aruDirectoryLookup[ARU_LANGUAGES_API] = "aru_languages.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_GROUPS_API] = "aru_product_groups.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_RELEASES_API] = "aru_product_releases.xml";
        s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API] = "aru_component_releases.xml";
        s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API] = "query_advisories.xml";
    }

    /**
     * Per-instance list of error texts that getPatchData gathers from screened responses and from
     * error elements; entries are only added, and nothing in this class clears it.
     */
    private ArrayList m_errorList = new ArrayList();

    /**
     * Used by getAruOrionConnection when the default proxy string has no port part after a colon.
     */
    private static final String DEFAULT_PROXY_PORT = "80";

    /**
     * Query fragments appended by getUrl; each begins with '&' because the base query path already
     * contains '?'.
     */
    private static final String PLATFORM_PROP = "&platform=";
    private static final String LANGUAGE_PROP = "&language=";
    private static final String RELEASE_PROP = "&release=";
    private static final String PATCH_TYPE_PROP = "&patch_type=";
    private static final String BEGIN_TIME_PROP = "&begin_time=";
    private static final String END_TIME_PROP = "&end_time=";
    private static final String PRODUCT_FAMILY_PROP = "&product_family=";
    private static final String PRODUCT_PROP = "&product=";
    private static final String BUG_PROP = "&bug=";
    private static final String ARUID_PROP = "&aru=";
    private static final String EMAIL_PROP = "?email=sample.person@mail.example&userid=test";

    private static final String DOWNLOAD_SEED = "download_seed_data";

    private static final String PRODUCT_ID_TAG = "product_id";
    private static final String PRODUCT_NAME_TAG = "product_name";
    private static final String PLATFORM_ID_TAG = "platform_id";
    private static final String PLATFORM_NAME_TAG = "platform_name";
    private static final String RELEASE_ID_TAG = "release_id";
    private static final String RELEASE_NAME_TAG = "release_name";
    private static final String LANGUAGE_ID_TAG = "language_id";
    private static final String LANGUAGE_NAME_TAG = "nls_language";
    private static final String GROUP_PRODUCT_ID_TAG = "ap1.product_id";
    private static final String GROUP_MEMBER_ID_TAG = "ap2.product_id";
    private static final String RELEASE_PRODUCT_ID_TAG = "ap.product_id";
    private static final String RELEASE_RELEASE_ID_TAG = "ar.release_id";
    private static final String FULL_DATE_FORMAT = "yyyy:MM:dd:HH:mm:ss";
    /**
     * Format of the updated_date text in patch XML, parsed with Locale.US in
     * getPatchDataFromXMLDoc so month and day handling does not depend on the host locale.
     */
    private static final String PATCH_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Values for patch_type; getPatchData filters by type only when patch_type is exactly
     * PATCH_PATCHES, and any other value keeps every patch.
     */
    public static final String ALL_PATCHES = "all";
    public static final String PATCH_PATCHES = "patch";
    public static final String PATCHSET_PATCHES = "patchset";

    /**
     * Element names read from the search response: results must be the document root, and an error
     * element as its first child marks a failed query.
     */
    private static final String ERROR_TAG = "error";
    private static final String PATCH_TAG = "patch";
    private static final String TOTAL_TAG = "total";
    private static final String RESULTS_TAG = "results";
    private static final String DATE_TAG = "date";
    private static final String ID_ATTRIBUTE = "id";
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

    private static final String FILES_TAG = "files";
    private static final String URL_TAG = "url";

    private static final String PATCH_README_TAG = "patch_readme";
    private static final String NUMBER_TAG = "number";
    private static final String NAME_ATTRIBUTE = "name";
    private static final String ACCESS_TAG = "access";
    private static final String UPDATE_DATE_TAG = "updated_date";
    private static final String REQUEST_ID_TAG = "request_id";
    private static final String FILE_TAG = "file";
    private static final String DOWNLOAD_URL_TAG = "download_url";
    private static final String DIGEST_TAG = "digest";
    private static final String TYPE_ATTRIBUTE = "type";

    private static final String OUI_COMPONENT_ID_TAG = "component_release";
    private static final String OUI_COMPONENT_NAME_TAG = "component_name";
    private static final String OUI_COMPONENT_RELEASE_TAG = "release_name";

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
    private static final String FIXES_BUGS_TAG = "fixes_bugs";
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

    /**
     * getMetaDataXML only downloads when its location equals one of these two base URLs, compared
     * without regard to case.
     */
    public static final String S_METALINK_URL = "http://updates.oracle.com";
    public static final String S_METALINK_URL_HTTPS = "https://updates.oracle.com";

    public static final String HTTPS_PROT = "https";

    public final static Object PATCH_CONTEXT = new String("context_patch");

    /**
     * Markers checkXMLoutput looks for, in upper or lower case, to recognise an HTML page returned
     * instead of XML and to pull its title out as the error text.
     */
    private static final String S_HTML_BEGIN = "<HTML";

    private static final String S_TITLE_BEGIN = "<TITLE>";

    private static final String S_TITLE_END = "</TITLE>";

    public static final String CHARACTER_ENCODING = "UTF-8";
    public static final String METALINK_REALM = "Metalink";
    public static final String HTTP_PROXY_VAR = "HTTP_PROXY";
    /**
     * Gates the extra logging branches; it starts as true and nothing in this class changes it.
     */
    private static boolean debug = true;
    /**
     * Shared instance built lazily by getAruOrionConnection and dropped by resetAruConnection.
     */
    public static OiimARUOrionConnection aruConnSingleton = null;

    /**
     * getAruOrionConnection sets this standard Java system property to the HTTPClient package, so
     * java.net.URL looks for its protocol handlers in that library.
     */
    public static final String SYSTEM_PROTOCOL_HANDLER = "java.protocol.handler.pkgs";
    public static final String HTTPCLIENT_PROTOCOL_HANDLER = "HTTPClient";
    /**
     * Maps each started OiimDownloadThread to the Thread running it so cancelAllDownloads can stop
     * them; the download helpers add entries and nothing here removes them.
     */
    private static HashMap m_threadList = new HashMap();
    
    /**
     * Path appended to the support base URL by getLoginXML to request the login status XML.
     */
    private static final String LOGIN_URI = "/CSP/login";

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";
    /**
     * Selectors for getResponse: 'string' yields the body text and 'inputStream' the raw stream;
     * any other value raises a RuntimeException.
     */
    private static final String RETURN_DATA_TYPE_STRING = "string";

    private static final String RETURN_DATA_TYPE_INPUT_STREAM = "inputStream";

    // Tags of the login web service response
    private static final String USER_TAG = "user";
    private static final String CSILIST_TAG = "csiList";
    private static final String CSI_TAG = "csi";
    private static final String PRIV_TAG = "priv";
    private static final String USERINFO_TAG = "userInfo";
    private static final String PRIVLIST_TAG = "privList";

    // Attributes from the user tag.
    private static final String ATTR_EMAIL = "email";
    private static final String ATTR_USER_ID = "id";
    private static final String ATTR_FIRST_NAME = "first_name";
    private static final String ATTR_LAST_NAME = "last_name";
    private static final String ATTR_CONTACT_NAME = "contact_name";
    private static final String ATTR_STREET_1 = "street1";
    private static final String ATTR_STREET_2 = "street2";
    private static final String ATTR_CITY = "city";
    private static final String ATTR_STATE = "state";
    private static final String ATTR_ZIP_CODE = "zipcode";
    private static final String ATTR_COUNTRY = "country";
    private static final String ATTR_PHONE = "phone";
    private static final String ATTR_FAX = "fax";

    // Attributes from the CSI tag.
    private static final String ATTR_SUPPORTID = "support_id";
    private static final String ATTR_ORG_ID = "orgID";
    private static final String ATTR_CREATE_SR = "createSR";
    // Tags & Attributes from the Priv tag.
    private static final String ATTR_CODE = "code";
    private static final String CODE_ADM = "ADM";
    private static final String CODE_PAS = "PAS";
    // Attributes from the Login tag
    private static final String ATTR_AUTH_CODE = "authCode";
    /**
     * The login root element must carry an authCode equal to this value, otherwise extractMOSUser
     * throws.
     */
    private static final String AUTH_CODE_LOGIN_SUCCESS = "0";
    private static final String ATTR_MESSAGE = "message";

    /**
     * Static cache of one authenticated connection per host name; getNewEMHTTPConnection returns
     * the cached entry for a host before building anything new.
     */
    public static HashMap authenticatedConn = new HashMap();

    /**
     * Returns null when no connection has been cached for the host yet.
     */
    public static OiimEMHTTPConnection getAuthenticatedConn(String host) {
        return (OiimEMHTTPConnection) authenticatedConn.get(host);
    }

    /**
     * Replaces any connection already cached for the same host.
     */
    public static void setAuthenticatedConn(String urlHost,
                                            OiimEMHTTPConnection conn) {
        authenticatedConn.put(urlHost, conn);
    }

    /**
     * Creates an OiimARUOrionConnection instance for the specified URL and user information.
     * @param aruUrl The base metalink URL
     * @param mosUsername The user name for MOS.
     * @param mosPassword The password for MOS.
     */
    private OiimARUOrionConnection(String aruUrl, String mosUsername,
                                   String mosPassword) {
        // Delegates to the void method of the same name below, which stores the URL and
        // credentials and builds the Basic header.
        OiimARUOrionConnection(aruUrl, mosUsername, mosPassword);
    }

    /**
     * An ordinary private void method, not a constructor, even though it shares the class name;
     * the private constructor is its only caller.
     */
    private void OiimARUOrionConnection(String aruUrl, String mosUsername,
                                        String mosPassword) {
        m_aruUrl = aruUrl;

        // The header is computed from the credentials given now; later setMosUsername or
        // setMosPassword calls change the fields but leave this string as it is.
        m_encoding = encodeAuthorization(mosUsername, mosPassword);

        m_mosUsername = mosUsername;
        m_mosPassword = mosPassword;

    }

    /**
     * public method to get the patches for the specified url.
     */
    public ArrayList getPatchData(int bugNo, int platform, int language,
                                  int release,
                                  String patch_type) throws SAXException,
                                                            IOException,
                                                            ParseException,
                                                            OiimARUAuthException {
        // Builds the search URL, where -1 for platform, language or release leaves that filter
        // out, then delegates to the private overload, which returns null on any server or XML
        // error and a list, possibly empty, otherwise.
        String url = getUrl(bugNo, platform, language, release, patch_type,
                            m_aruUrl);
        return getPatchData(url, patch_type);
    }

    /**
     * Returns null when the response looks like usable XML, otherwise the text to record as an
     * error. A body starting with the search error prefix is returned whole; an HTML body with a
     * readable title yields the trimmed title, and titles starting with 502, 503, 504 or 404 or
     * containing 'Invalid Login' also log a localised hint. HTML with no usable title or with any
     * other title is returned whole, and any non-HTML body yields null.
     */
    private static String checkXMLoutput(String xmlString) {
        String errorOutput = null;
        if (xmlString.startsWith(S_SEARCH_ERROR)) {
            return xmlString;
        } else if (xmlString.indexOf(S_HTML_BEGIN) != -1 ||
                   xmlString.indexOf(S_HTML_BEGIN.toLowerCase()) != -1) {
            int startIndex = xmlString.indexOf(S_TITLE_BEGIN);
            if (startIndex == -1)
                startIndex = xmlString.indexOf(S_TITLE_BEGIN.toLowerCase());

            int endIndex = xmlString.indexOf(S_TITLE_END);
            if (endIndex == -1)
                endIndex = xmlString.indexOf(S_TITLE_END.toLowerCase());

            // The closing tag must come after the opening one; for example a title ' 503 Service
            // Unavailable ' trims to '503 Service Unavailable', which starts with the 503 status
            // prefix and logs the connection setup message before being returned.
            if (startIndex != -1 && endIndex > startIndex) {
                errorOutput =
                        xmlString.substring(startIndex + S_TITLE_BEGIN.length(),
                                            endIndex).trim();
                if (errorOutput.startsWith(String.valueOf(HttpURLConnection.HTTP_BAD_GATEWAY)) ||
                    errorOutput.startsWith(String.valueOf(HttpURLConnection.HTTP_UNAVAILABLE)) ||
                    errorOutput.startsWith(String.valueOf(HttpURLConnection.HTTP_GATEWAY_TIMEOUT)) ||
                    errorOutput.startsWith(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND)) ) {
                    String toLog =
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "ERRMSG_ARUCONNECTSETUP");
                    OiiolTextLogger.appendText(toLog);
                } else if (errorOutput.indexOf("Invalid Login") != -1) {
                    String toLog =
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "ARU_MISSING_CREDENTIALS");
                    OiiolTextLogger.appendText(toLog);
                } else
                    errorOutput = xmlString;
            } else
                errorOutput = xmlString;
        }
        return errorOutput;
    }

    /**
     * private method to get the patches for the specified url.
     * returns a list of patches available for this bug.
     */
    private ArrayList getPatchData(String url,
                                   String patch_type) throws SAXException,
                                                             IOException,
                                                             ParseException,
                                                             OiimARUAuthException {
        // Fetches the text, screens it, parses it and requires a results root. A null return means
        // an error was recorded in m_errorList, while an empty list means the query succeeded but
        // no patch passed the type filter.
        String errorOutput;
        ArrayList patchList = new ArrayList();
        OiimARUPatchData patchData = null;
        // getPatchUrlXML turns HTTP library parse and module errors into OiimARUAuthException,
        // which propagates out of this method.
        String xmlString = getPatchUrlXML(url);
        // A non-null screen result ends the call before parsing, because HTML pages and error text
        // are not the expected XML document.
        errorOutput = checkXMLoutput(xmlString);
        if (errorOutput != null) {
            m_errorList.add(errorOutput);
            return null;
        }

        XMLDocument theXMLDoc = parseString(xmlString);
        if (theXMLDoc.hasChildNodes()) {
            Node firstChild = theXMLDoc.getFirstChild();
            // Only the first child of the document is checked; any other root raises an
            // IOException carrying the whole response text.
            if (!firstChild.getNodeName().equals(RESULTS_TAG)) {
                throw new IOException("The xml string is not started from results tag : " +
                                      xmlString);
            }
            Node firstNode = firstChild.getFirstChild();

            // An error element as the first child of results means the query failed; each of its
            // child nodes' values is logged and recorded, and the whole result is null.
            if (firstNode.getNodeName().equals(ERROR_TAG)) {
                NodeList nl = firstNode.getChildNodes();

                for (int i = 0; i < nl.getLength(); i++) {
                    Node err = nl.item(i);
                    if (err != null) {
                        m_errorList.add(err.getNodeValue());
                        OiiolTextLogger.appendText(err.getNodeValue());
                    }
                }
                return null;
            } else {
                // showAll turns false only for the exact lowercase value 'patch': 'patchset',
                // 'all' or null keep every patch, while 'patch' keeps those whose type equals
                // 'patch' ignoring case.
                boolean showAll = true;
                if (patch_type != null && patch_type.equals(PATCH_PATCHES))
                    showAll = false;
                NodeList nl = firstChild.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node patchNode = nl.item(i);
                    // Other children of results, such as the total element or whitespace text
                    // nodes, are skipped by name.
                    if (patchNode.getNodeName().equals(PATCH_TAG)) {
                        try {
                            patchData =
                                    getPatchDataFromXMLDoc(patchNode);
                        } catch (Exception e) {
                            // A patch element that fails to convert, for example one with a
                            // missing or badly formatted updated_date, is logged and skipped so
                            // the remaining patches are still returned.
                            OiiolTextLogger.appendErrorText(e.getMessage());
                            continue;
                        }
                        if (debug) {
                            OiiolTextLogger.appendText("aruId = " +
                                                       patchData.getAruId() +
                                                       ": bugNo=" +
                                                       patchData.getBugNo());
                        } else {
                            OiiolTextLogger.appendText("debug was not enabled ...aruId = " +
                                                       patchData.getAruId() +
                                                       ": bugNo=" +
                                                       patchData.getBugNo());
                        }
                        if (showAll) {
                            patchList.add(patchData);
                        } else if (patchData.getType().equalsIgnoreCase(patch_type)) {
                            patchList.add(patchData);
                        }
                    }
                }
            }
        }
        return patchList;
    }

    /**
     * Appends each filter only when set; for example bugNo 1234, platform 46, language -1, release
     * -1 and patch_type 'patch' give aruUrl followed by the query path and
     * '&bug=1234&platform=46&patch_type=patch'. A blank patch_type is left out, and the bug number
     * is always included.
     */
    private String getUrl(int bugNo, int platform, int language, int release,
                          String patch_type, String aruUrl) {
        String platformArg = "";
        String languageArg = "";
        String releaseArg = "";
        String patchTypeArg = "";

        if (platform != -1)
            platformArg = PLATFORM_PROP + platform;
        if (language != -1)
            languageArg = LANGUAGE_PROP + language;
        if (release != -1)
            releaseArg = RELEASE_PROP + release;
        if (patch_type != null && patch_type.trim().length() > 0)
            patchTypeArg = PATCH_TYPE_PROP + patch_type;
        return aruUrl + s_aruOrionConnectionLookup[ARU_ORION_PATCH_QUERY_API] +
                BUG_PROP + bugNo + platformArg + languageArg + releaseArg +
                patchTypeArg;
    }

    /**
     * Performs one GET and returns the body text whatever the status code, leaving error detection
     * to checkXMLoutput. HTTPClient parse and module failures become OiimARUAuthException with
     * error code 0; any other exception is logged, any other throwable dropped, and the method
     * then returns whatever was read, which is null when the failure came before getText.
     */
    private String getPatchUrlXML(String urlString) throws IOException, OiimARUAuthException {

        int stsCode = -1;
        String stsMsg = null;
        String stsText = null;

        try {
            URL url = null;
            url = new URL(urlString);

            OiiolTextLogger.appendText("lookupURL: " + url);
            OiimEMHTTPConnection conn = getNewEMHTTPConnection(url);
            // Only the path and query of the URL are sent, because the connection is already bound
            // to the host.
            HTTPResponse response = conn.Get(url.getFile());

            stsCode = response.getStatusCode();
            stsMsg = response.getReasonLine();
            stsText = response.getText();

            if (debug) {
                StringBuffer log = new StringBuffer();
                log.append("**Getting XML from a particular URL: ");
                log.append("URL:" + urlString + ";");
                log.append("Status Code:" + stsCode + ";");
                log.append("Status Message:" + stsMsg + ";");
                OiiolTextLogger.appendText(log.toString());
            }


        } catch (HTTPClient.ParseException e) {
            OiimARUAuthException ae = new OiimARUAuthException();
            ae.setErrorCode(0);
            if (debug) {
                OiiolTextLogger.appendText("MetaLink Credential Validation ERROR = ACCESS_DENIED");
                OiiolTextLogger.appendText("Error: " + e.toString());
            }
            throw ae;
        } catch (ModuleException e) {
            OiimARUAuthException ae = new OiimARUAuthException();
            ae.setErrorCode(0);
            if (debug) {
                OiiolTextLogger.appendText("MetaLink Credential Validation ERROR = ACCESS_DENIED");
                OiiolTextLogger.appendText("Error: " + e.toString());
            }
            throw ae;
        } catch (Exception e) {
            OiiolTextLogger.appendErrorText(e.getMessage());
        } catch (Throwable e) {
            // ignored, whatever was read so far is returned
        }
        return stsText;
    }

    /**
     * Download from the specified metalink URL to a specified directory.
     */
    public boolean downloadARUData(String directory_path) throws IOException {
        // Creates the directory when missing, then fetches three tables in a fixed order:
        // component releases, advisories and releases. The && chain stops at the first failure, so
        // later tables are not fetched and files already written stay on disk.
        if (!(new File(directory_path)).exists()) {
            (new File(directory_path)).mkdirs();
        }
        if (downloadARUData(ARU_OUI_COMPONENTS_API, directory_path) &&
            downloadARUData(ARU_BUG_ADVISORIES_API, directory_path) &&
            downloadARUData(ARU_RELEASES_API, directory_path)) {
            return true;
        }
        return false;

    }

    /**
     * Remove data from a previously loaded XML ARU Repository.
     */
    public boolean removeARUData(String directory_path) {
        // Keeps the directory itself and removes only the table files.
        return removeARUData(directory_path, false);
    }

    /**
     * Remove data from a previously loaded XML ARU Repository.
     */
    public boolean removeARUData(String directory_path,
                                 boolean removeDirectory) {
        boolean ret = true;

        // Starts at ARU_PRODUCTS_API (3) and runs through index 10, so the eight files from
        // aru_products.xml to query_advisories.xml are removed while the query, download and
        // README files at indices 0 to 2 are left; a file that does not exist counts as success.
        for (int i = ARU_PRODUCTS_API; i < ARU_TABLE_SIZE; i++) {
            File delFile =
                new File(OiixPathOps.concatPath(directory_path, s_aruDirectoryLookup[i]));
            // A failed delete is logged and remembered, but the loop goes on with the remaining
            // files.
            if (delFile.exists() && !delFile.delete()) {
                OiiolTextLogger.appendText("Failed to delete File at " + delFile.getAbsolutePath());
                ret = false;
            }
        }

        if (removeDirectory) {
            File delDir = new File(directory_path);
            // File.delete removes a directory only when it is empty, so any other file left inside
            // makes this step fail and the result false.
            if (!delDir.delete()) {
                OiiolTextLogger.appendText("Failed to delete directory at " +
                                           delDir.getAbsolutePath());
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Download from the specified metalink URL to a specified directory.
     */
    protected boolean downloadARUData(int whereIdx,
                                      String directory_path) throws IOException {

        // Saves one table, chosen by an ARU_* index, into directory_path under its
        // s_aruDirectoryLookup name, fetching the s_OiimARUOrionConnectionLookup path appended to
        // the shared instance's base URL rather than this instance's. Returns false when any
        // exception occurs and true once the copy is flushed.
        InputStream result = null;

        FileWriter fos = null;

        try {
            //Retrive the aru connection
            OiimARUOrionConnection aruConn =
                OiimARUOrionConnection.getAruOrionConnection();

            // An OiimARUAuthException from getAruOrionConnection is caught by the general handler
            // below and reported as false.
            if (aruConn == null)
                return false;

            URL url = null;
            url =
                    new URL(aruConn.getaruUrl() + s_OiimARUOrionConnectionLookup[whereIdx]);

            // For https the library connection is tried first, falling back to an
            // HttpURLConnection with explicit credentials when it throws ModuleException; plain
            // http goes straight to HttpURLConnection.
            boolean isSecured = url.getProtocol().equalsIgnoreCase(HTTPS_PROT);

            if (isSecured) {
                try {
                    OiimEMHTTPConnection conn = aruConn.getNewEMHTTPConnection(url);
                    HTTPResponse response = conn.Get(url.getFile());
                    result = response.getInputStream();
                } catch (ModuleException m) {

                    HttpURLConnection connection = new HttpURLConnection(url);
                    aruConn.authentication(connection);
                    result = connection.getInputStream();

                }
            } else {

                HttpURLConnection connection = new HttpURLConnection(url);
                aruConn.authentication(connection);
                result = connection.getInputStream();
            }


            // The body is copied line by line, so line endings become the platform separator
            // written by newLine, and text is decoded and re-encoded with the platform default
            // charset on both sides.
            InputStreamReader isr = new InputStreamReader(result);
            BufferedReader br = new BufferedReader(isr);

            File outFile =
                new File(directory_path, s_aruDirectoryLookup[whereIdx]);

            fos = new FileWriter(outFile);
            BufferedWriter bw = new BufferedWriter(fos);

            String line = null;

            while ((line = br.readLine()) != null) {
                bw.write(line);
                bw.newLine();
            }
            bw.flush();
        } catch (Exception e) {
            if (debug) {
                OiiolTextLogger.appendException(e);
            }
            return false;
        }
        finally {
            // Both streams are closed on success and failure alike; an IOException from close
            // propagates to the caller, as the throws clause allows.
            if(result != null)
                result.close();
            if(fos != null)
                fos.close();
        }
        return true;
    }

    /**
     * Reads the README at the given ARU URL and returns its text.
     */
    public static String getReadmeContents(OiimARUOrionConnection aruConn, String urlString) throws IOException {
        // Fetches the README at an absolute URL with the given instance's credentials, making the
        // same https-then-fallback choice as downloadARUData, and returns its lines joined with
        // '\n'.
        URL url = new URL(urlString);
        InputStream result = null;
        boolean isSecured = url.getProtocol().equalsIgnoreCase(HTTPS_PROT);
        if (isSecured) {
            try {
                OiimEMHTTPConnection conn = aruConn.getNewEMHTTPConnection(url);
                HTTPResponse response = conn.Get(url.getFile());
                result = response.getInputStream();
            } catch (ModuleException m) {
                HttpURLConnection connection = new HttpURLConnection(url);
                aruConn.authentication(connection);
                result = connection.getInputStream();
            }
        } else {
            HttpURLConnection connection = new HttpURLConnection(url);
            aruConn.authentication(connection);
            result = connection.getInputStream();
        }

        InputStreamReader isr = new InputStreamReader(result);
        BufferedReader br = new BufferedReader(isr);

        StringBuffer sb = new StringBuffer();

        String line = null;
        boolean first = true;

        // Lines carrying a charset declaration are skipped.
        while ((line = br.readLine()) != null) {
            // The line is lowercased before the test, so 'Charset=' and 'CHARSET=' lines are
            // dropped as well, such as a meta tag declaring the page encoding.
            if (line.toLowerCase().indexOf("charset=") >= 0)
                continue;
            sb.append(line);
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Sets the precomputed Basic header directly and also passes the current username and password
     * to addBasicAuthorization, so the request carries credentials both ways.
     */
    public void authentication(HttpURLConnection urlCon) {
        urlCon.setRequestProperty("Authorization", m_encoding);
        addBasicAuthorization(urlCon, m_mosUsername, m_mosPassword);
    }

    public static void authenticate(String mosUsername, String mosPassword,
                                    String url) throws OiimARUAuthException {
        // Proves the credentials with a GET to the products metadata path under the given base URL
        // and, on success, caches that connection under the URL host for reuse. Each failure type
        // goes to getExceptionObject with its own numeric code and message key, while
        // OiimARUAuthException passes through unchanged. Java requires subclasses to be caught
        // before their superclasses, so NoRouteToHostException and ConnectException precede
        // SocketException, which precedes IOException.
        try {

            // ARU_PRODUCTS_API and ARU_ORION_PRODUCTS_API both equal 3, so this picks the products
            // metadata path from the Orion table.
            URL authURL =
                new URL(url + s_aruOrionConnectionLookup[ARU_PRODUCTS_API]);

            OiimEMHTTPConnection conn =
                getNewEMHTTPConnection(authURL, mosUsername, mosPassword);
            // Every cookie stored by the HTTP library is discarded first, so the request carries
            // no cookies from earlier sessions.
            CookieModule.discardAllCookies();
            conn.doGet(authURL.getFile());
            // Caching happens only after doGet returns without an exception; if a connection was
            // already cached for this host, getNewEMHTTPConnection returned that same one and it
            // is stored again.
            setAuthenticatedConn(authURL.getHost(), conn);

        } catch (OiimARUAuthException e) {
            throw e;
        } catch (ModuleException e) {
            getExceptionObject(e, 11,
                               "SERVER_ERROR");
        } catch (NoRouteToHostException e) {
            getExceptionObject(e, 2,
                               "NO_PROXY_SET");
        } catch (UnknownHostException e) {
            getExceptionObject(e, 3,
                               "UNKNOWN_HOST");
        } catch (MalformedURLException e) {
            getExceptionObject(e, 4,
                               "MALFORMED_URL");
        } catch (ProtocolNotSuppException e) {
            getExceptionObject(e, 13,
                               "PROTOCOL_NOT_SUPPORTED");
        } catch (ConnectException e) {
            getExceptionObject(e, 9,
                               "REQUEST_TIMEOUT");
        } catch (SocketException e) {
            getExceptionObject(e, 6,
                               "NOT_ABLE_TO_CONNECT_TO_MOS");
        } catch (IOException e) {
            getExceptionObject(e, 6,
                               "NOT_ABLE_TO_CONNECT_TO_MOS");
        } catch (Exception e) {
            getExceptionObject(e, 14,
                               "UNKNOWN_ERROR");
        } catch (Throwable e) {
            getExceptionObject(e, 14,
                               "UNKNOWN_ERROR");
        }
    }

    /**
     * private method to given a XML string corresponding to a patch gives back the
     * XMLDocument.
     */
    private static XMLDocument parseString(String xmlString) throws SAXException,
                                                            IOException {
        // Parses with the XML library's DOM parser; String.getBytes uses the platform default
        // charset, so the bytes handed to the parser follow that charset, not the one the response
        // arrived in.
        XMLDocument theXMLDoc = null;

        DOMParser theParser = new DOMParser();
        ByteArrayInputStream theStream =
            new ByteArrayInputStream(xmlString.getBytes());
        theParser.parse(theStream);
        theXMLDoc = theParser.getDocument();
        return theXMLDoc;

    }

    /**
     * Returns -1 for null, blank or non-numeric text and trims before parsing; for example ' 42 '
     * gives 42 and '12a' gives -1, so -1 doubles as the absent marker throughout
     * getPatchDataFromXMLDoc.
     */
    private static long parseLong(String longStr) {

        long longVal = -1;
        try {
            if (longStr != null && longStr.trim().length() > 0)
                longVal = Long.parseLong(longStr.trim());
        } catch (NumberFormatException e) {
            longVal = -1;
        }
        return longVal;
    }

    /**
       * private method to given a XMLDocument corresponding to a patch gives back a
       * ARUPatchData object.
       */
      private static OiimARUPatchData getPatchDataFromXMLDoc(Node node) throws ParseException {
          // Indexes the patch element's children by name so each field is one map lookup; when a
          // name repeats, the later child replaces the earlier one.
          NodeList nl = null;
          HashMap hm = new HashMap();
  
          nl = node.getChildNodes();
          for (int i = 0; i < nl.getLength(); i++) {
              Node child = nl.item(i);
              hm.put(child.getNodeName(), child);
          }
  
          /** Get the updated data for this patch. */
           String dateStr = getFieldValue(hm, UPDATE_DATE_TAG);
          // A missing updated_date yields '' from getFieldValue, and parse then throws
          // ParseException, which makes the caller skip the whole patch.
          SimpleDateFormat df = new SimpleDateFormat(PATCH_DATE_FORMAT,Locale.US);
          // The Timestamp keeps the parsed instant in milliseconds; seconds are the finest unit
          // the format reads.
          Timestamp date = new Timestamp((df.parse(dateStr)).getTime());
  
          /** Get the ARU ID for this patch. */
          long aruId = parseLong(getFieldValue(hm, REQUEST_ID_TAG));
  
          String type = getFieldValue(hm, TYPE_TAG);
          long product = -1;
          String productName = null;
          // Product, platform and language share one pattern: the id comes from the id attribute
          // through parseLong, so a missing attribute gives '' and then -1, and the name is the
          // element's first child text.
          Node productNode = (Node)hm.get(PRODUCT_TAG);
          if (productNode != null) {
              product = parseLong(getNodeAttribute(productNode, ID_ATTRIBUTE));
              productName = getFirstChildNodeValue(productNode);
          }
          String status = getFieldValue(hm, STATUS_TAG);
          getFieldValue(hm, ACCESS_TAG);
          long bugNo = -1;

          String abs = null;
          // Inside the bug element, number becomes the bug number and abstract the summary; both
          // take the first child text, trimmed.
          Node bugNode = (Node)hm.get(BUG_TAG);
          if (bugNode != null) {
              nl = bugNode.getChildNodes();
              for (int i = 0; i < nl.getLength(); i++) {
                  Node child = nl.item(i);
                  if (NUMBER_TAG.equals(child.getNodeName()))
                      bugNo = parseLong(child.getFirstChild().getNodeValue().trim());
                  if (ABSTRACT_TAG.equals(child.getNodeName()))
                      abs = child.getFirstChild().getNodeValue().trim();
              }
          }
  
          String comments = null;

          // platform of the patch
          long platform = -1;
          String platformName = null;
          Node platformNode = (Node)hm.get(PLATFORM_TAG);
          if (platformNode != null) {
              platform =
                  parseLong(getNodeAttribute(platformNode, ID_ATTRIBUTE));
              platformName = getFirstChildNodeValue(platformNode);
          }

          // language of the patch
          long language = -1;
          String languageName = null;
          Node languageNode = (Node)hm.get(LANGUAGE_TAG);
          if (languageNode != null) {
              language =
                      parseLong(getNodeAttribute(languageNode, ID_ATTRIBUTE));
              languageName = getFirstChildNodeValue(languageNode);
          }

          long releaseId = -1;
          String release = null;
          // The release name comes from the name attribute, not from the element text as it does
          // for platform and language.
          Node releaseNode = (Node)hm.get(RELEASE_TAG);
          if (releaseNode != null) {
              releaseId =
                      parseLong(getNodeAttribute(releaseNode, ID_ATTRIBUTE));
              release = getNodeAttribute(releaseNode, NAME_ATTRIBUTE);
          }

          // Initialize automation to "C".
          String automation = "C";

          String readmeUrl = null;
          // Within url only patch_readme is read; its trimmed text is a path relative to the base
          // URL, which getReadMeContents prepends.
          Node urlNode = (Node)hm.get(URL_TAG);
          if (urlNode != null) {
              nl = urlNode.getChildNodes();
              for (int i = 0; i < nl.getLength(); i++) {
                  Node child = nl.item(i);
                  if (PATCH_README_TAG.equals(child.getNodeName()))
                      readmeUrl = child.getFirstChild().getNodeValue().trim();
              }
          }
          String patchUrl = null;
          // '-1' is the no-digest marker that checkPatchDigest recognises and uses to skip the
          // comparison.
          String digest = "-1";
          ArrayList patchUrlParts=new ArrayList();
        ArrayList digestParts=new ArrayList();
        // Only the first download URL and the first SHA-1 digest across all file children are
        // kept; two files give two URLs, but patchUrl is the first.
        Node filesNode = (Node) hm.get(FILES_TAG);
        if (filesNode != null) {
            getPatchFilesInfo((XMLElement) filesNode, patchUrlParts,
                              digestParts, "SHA-1");
        }
        if(patchUrlParts.size()!=0) {
            patchUrl=(String)patchUrlParts.get(0);
        }
        if(digestParts.size()!=0) {
            digest=(String)digestParts.get(0);
        }
          
          long size = parseLong(getFieldValue(hm, SIZE_TAG));            

          // Values with no source in the response are fixed here: automation 'C', manuallyPosted
          // 'N', lastReferenced equal to the updated date, fileLength 0 and comments null.
          String manuallyPosted = "N";
         Timestamp lastReferenced = date;
        long fileLength = 0L;
        XMLElement tempNode=(XMLElement)hm.get(FIXES_BUGS_TAG);
        getFixesBugInfo(tempNode);
  
          OiimARUPatchData patchData =
              new OiimARUPatchData(aruId, status, type, bugNo, product,
                                      platform, language, release, abs,
                                      date, readmeUrl, patchUrl,
                                      comments, size, automation,
                                      manuallyPosted, lastReferenced,
                                      fileLength);
          patchData.setDigest(digest);
          return patchData;


      }


    /**
     * Casts to the library's XMLElement, so the node must be an element; DOM getAttribute returns
     * an empty string for an absent attribute, which parseLong turns into -1.
     */
    private static String getNodeAttribute(Node node, String attributeName) {
        XMLElement xe = (XMLElement)node;
        String attributeValue = xe.getAttribute(attributeName);
        return attributeValue;
    }

    /**
     * Returns the value of the first child; for an element whose only content is the text 'name',
     * that is 'name'.
     */
    private static String getFirstChildNodeValue(Node node) {
        return node.getFirstChild().getNodeValue();
    }

        /**
         * Collects the text of each bug/number pair under the given element as decimal strings,
         * skipping zero; a null element gives an empty list. Integer.parseInt is applied to the
         * untrimmed text, so surrounding whitespace makes it throw NumberFormatException.
         */
        private static ArrayList getFixesBugInfo(XMLElement fixesBugsEl) {
            ArrayList fixesBugs=new ArrayList();
            int bugId=0;
             if(fixesBugsEl==null) {
                 return fixesBugs;
             }

            NodeList nll = fixesBugsEl.getChildrenByTagName("bug");
                for (int i = 0; i < nll.getLength(); i++) {
                    XMLElement fixesBugElem = (XMLElement) nll.item(i);
                    Node childNode = null;
                    if (fixesBugElem != null) {
                NodeList nllc = fixesBugElem.getChildrenByTagName("number");
                childNode = nllc.item(0);
            }
                    if (childNode != null) {
                        childNode = childNode.getFirstChild();
                    }
            if(childNode!=null) {
                bugId = Integer.parseInt(childNode.getNodeValue());
            }
            
            if(bugId!=0){
                fixesBugs.add("" + bugId );
          }
      }
            return fixesBugs; 
        }
  
    /**
     * Appends to the caller's lists rather than returning new ones: for every file child, each
     * download_url text and each digest whose type attribute equals digestType; with 'SHA-1', a
     * digest of type MD5 is ignored.
     */
    private static void getPatchFilesInfo(XMLElement filesNode,ArrayList patchUrlParts, ArrayList digestParts, String digestType) {
        if(filesNode==null) {
            return;
        }
        NodeList fileNodeList = filesNode.getChildrenByTagName(FILE_TAG);
        if(fileNodeList!=null) {
            for(int i=0;i<fileNodeList.getLength();i++) {
                Node fileNode = fileNodeList.item(i);
                if(fileNode!=null) {
                    NodeList childs = fileNode.getChildNodes();
                    if(childs!=null) {
                        for(int j=0; j<childs.getLength();j++){
                            Node child = childs.item(j);
                            if (DOWNLOAD_URL_TAG.equals(child.getNodeName())) {
                                patchUrlParts.add(child.getFirstChild().getNodeValue().trim()); 
                        }
                            if (DIGEST_TAG.equals(child.getNodeName()) && digestType.equals(((XMLElement)child).getAttribute(TYPE_ATTRIBUTE))) {
                                digestParts.add(child.getFirstChild().getNodeValue().trim()); 
                            }
                     }
                    }
                }
            }
        } 
    }

    /**
     * private method to get the special string tags from the HashTable
     * corresponding to the XML Document
     */
    private static String getFieldValue(HashMap hm, String fieldName) {
        // Returns '' rather than null when the field or its text is absent, so callers can trim or
        // parse without a null check; otherwise the trimmed first child value.
        Node tempNode = (Node)hm.get(fieldName);
        String retVal = "";
        if (tempNode != null) {
            tempNode = tempNode.getFirstChild();
            if (tempNode != null)
                retVal = tempNode.getNodeValue().trim();
        }
        return retVal;
    }

    /**
     * Builds an HTTP Basic header value, 'Basic ' plus the Base64 of 'user:password'; for example
     * user 'u' and password 'p' give 'Basic dTpw'. The bytes come from the platform default
     * charset.
     */
    private static String encodeAuthorization(String username, String password) {
        String authorization = username + ":" + password;
        return "Basic " + java.util.Base64.getEncoder().encodeToString(authorization.getBytes());
    }

    /**
     * Uses this instance's current credentials and the shared m_proxy; like the overloads below,
     * it returns the host's cached connection when one exists.
     */
    public OiimEMHTTPConnection getNewEMHTTPConnection(URL
                                                         url) throws ProtocolNotSuppException {

        return getNewEMHTTPConnection(url, m_mosUsername, m_mosPassword);

    }

    /**
     * Supplies the shared m_proxy, which is null until setProxy has run.
     */
    public static OiimEMHTTPConnection getNewEMHTTPConnection(URL url,
    		String user, String passwd) throws ProtocolNotSuppException {
    	return getNewEMHTTPConnection(url, user, passwd, m_proxy);
    }
    /**
     * Returns the connection cached for the URL's host when present, ignoring user, passwd and
     * proxy in that case. Otherwise builds a new connection, routes it through the proxy when that
     * has a non-blank host, registers proxy Basic credentials only when realm, user and password
     * are all non-blank, and turns off user interaction. The new connection is not cached here;
     * authenticate and createMOSState do that.
     */
    public static OiimEMHTTPConnection getNewEMHTTPConnection(URL
                                                         url, String user, String passwd, OiimHTTPProxyUtil proxy) throws ProtocolNotSuppException {
        OiimEMHTTPConnection httpConn = OiimARUOrionConnection.getAuthenticatedConn(url.getHost());
        if (httpConn != null)
            return httpConn;
        OiiolTextLogger.appendText("New Connection Established to" + url);
        String protocol = url.getProtocol();
        String mosUsername = user;
        // toCharArray throws NullPointerException for a null password, before any connection is
        // made.
        char[] mosPassword = passwd.toCharArray();
        OiiiPlaceHolderAuthenticate.getAuthObject(null);

        try {

            httpConn = new OiimEMHTTPConnection(url, mosUsername, mosPassword, new Object());

            // isValid(proxy) requires a non-null proxy with a non-blank host; a proxy with only a
            // port set is treated as none.
            if (isValid(proxy)) {
                OiiolTextLogger.appendText("Setting Current Proxy to" +
                                           proxy.getHost() + ":" +
                                           proxy.getPort());
                httpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
                if (isValid(proxy.getRealm()) && isValid(proxy.getUser()) &&
                    isValid(proxy.getPassword())) {
                    OiiolTextLogger.appendText("Adding authorisation info for realm" +
                                       proxy.getRealm());
                    AuthorizationInfo.addBasicAuthorization(proxy.getHost(),
                                                            proxy.getPort(),
                                                            proxy.getRealm(),
                                                            proxy.getUser(),
                                                            proxy.getPassword(), new
                                Object());
                }
            } else {
                OiiolTextLogger.appendText("No Proxy set");
                // A null proxy host makes the connection go direct, clearing any proxy the library
                // would otherwise use.
                httpConn.setCurrentProxy(null, -1);
            }
            httpConn.setAllowUserInteraction(false);

        } catch (ProtocolNotSuppException e) {
            OiiolTextLogger.appendText("Protocol:" + protocol +
                                       " not supported.");
            throw e;

        }


        return httpConn;
    }

    /**
     * Downloads one patch from aruUrl + aruPatchUrl into destDir, naming the file after the text
     * following the last '=' in aruPatchUrl; for example a URL ending in '&file=p1234_x.zip' saves
     * destDir/p1234_x.zip. Synchronized, so downloads through one instance run one at a time. The
     * path is returned even after a failure, which is signalled by status 4 on dp instead.
     */
    public synchronized String startDownload(OiimARUConnection aruConn,
                                             String aruUrl,
                                             String aruPatchUrl,
                                             String destDir, OiimDownloadProgressStatusHolder dp) {


        String theFile = null;
        String fileName = null;
        InputStream is = null;
        try {
            String fullURL = aruUrl + aruPatchUrl;
            fileName =
                    aruPatchUrl.substring(aruPatchUrl.lastIndexOf("=") + 1);
            theFile =
                    destDir + File.separator + fileName;
            OiiolTextLogger.appendText("\n\nDownloading patch " + fileName +
                                       "...");
            File file = new File(theFile);

            URL url = new URL(fullURL);
            boolean isSecured =
                url.getProtocol().equalsIgnoreCase(HTTPS_PROT);
            // Unlike downloadARUData, https here has no fallback to HttpURLConnection; a
            // ModuleException goes to the general handler and fails the download.
            if (isSecured) {
                OiimEMHTTPConnection conn1 =
                    getNewEMHTTPConnection(url);
                HTTPResponse response = conn1.Get(url.getFile());
                is = response.getInputStream();
            } else {
                HttpURLConnection connection = new HttpURLConnection(url);
                authentication(connection);
                is = connection.getInputStream();
            }

            // An existing file of the same name is overwritten.
            FileOutputStream os = new FileOutputStream(file);

            writeZip(is, os,dp);

            os.close();
            OiiolTextLogger.appendText(" Done.");

        } catch (IOException e) {
            OiiolTextLogger.appendText("\nFailed to download the patch : " +
                                       fileName);
            if (debug) {
                e.printStackTrace(System.err);
            }
            dp.setStatus(4);
        } catch (Exception e) {
            OiiolTextLogger.appendText("\nFailed to download the patch : " +
                                       fileName);
            if (debug) {
                e.printStackTrace(System.err);
            }
            dp.setStatus(4);
        }

        return theFile;
    }

    /**
     * Copies in 100000-byte chunks and updates dp after each one: bytes so far, percent as
     * bytes*100/total in long arithmetic, and status 1. For example 250000 of 1000000 bytes gives
     * 25. Only the input stream is closed here; the caller closes the output.
     */
    private void writeZip(InputStream is, OutputStream os, OiimDownloadProgressStatusHolder dp) throws IOException {
        byte[] tempbuf = new byte[100000];
        int bytesRead = 0;
        while ((bytesRead = is.read(tempbuf, 0, 100000)) != -1) {
            os.write(tempbuf, 0, bytesRead);
            dp.setBytesDownloaded(dp.getBytesDownloaded() +
                                           bytesRead);
            dp.setPercentComplete(dp.getBytesDownloaded()*100L/dp.getTotalSizeInBytes());
            dp.setStatus(1);
        }
        is.close();
    }

    /**
     * Extracts every entry under toLocation/<bug number>, where the bug number is the text between
     * the first 'p' and the first '_' of the zip's file name; for example 'p1234_110_generic.zip'
     * extracts into toLocation/1234. Returns the extracted paths and deletes the zip afterwards.
     */
    private synchronized ArrayList unzip(String zipFileName, String toLocation) throws IOException
    {
        InputStream in = new BufferedInputStream(new FileInputStream(zipFileName));
        OiixZipInputStream zin = new OiixZipInputStream(in, zipFileName);
        ZipEntry entry;
        BufferedOutputStream dest = null;
        // Maps entry names to their stored permission values, which parseInt reads below for each
        // entry.
        HashMap externalAttrInfo = zin.getPermissionInfo();
        ArrayList fileNames = new ArrayList();
        String FileName = new File(zipFileName).getName();
         String BugNo = FileName.substring(FileName.indexOf("p")+1,FileName.indexOf("_")); 
        
        while ((entry = zin.getNextEntry()) != null)
        {
            String extractDir = toLocation + File.separator + BugNo;
            String extractPath = extractDir + File.separator + entry.getName();
            // Rejects an entry whose resolved path leaves the extraction directory before anything
            // is written for it; the IOException ends the whole extraction.
            checkInsideDirectory(extractDir, extractPath, entry.getName());
            fileNames.add(extractPath);
            int permissionInfo = Integer.parseInt(externalAttrInfo.get(entry.getName()).toString());
            if (entry.isDirectory()) {
                File e = new File(extractPath);
                if (!e.exists())
                    e.mkdirs();
                // Apply the permissions stored in the zip entry.
                if(permissionInfo !=0 && OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform())==-1)
                {
                    // A chmod failure is printed and extraction carries on with the next entry.
                    try{
						OiipuUnixOps.chmod(extractPath, permissionInfo);
                    	}catch(OiilNativeException e1)
					{
						e1.printStackTrace();
					}
                }
                continue;
            }
            File entryFile = new File(extractPath);
            // An existing file is deleted first so the entry replaces it completely.
            if(entryFile.exists())
                entryFile.delete();
            // Copies the entry in 512-byte chunks through a stream buffered to the same size.
            byte[] data = new byte[512];
            File dir = entryFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(extractPath);
            dest = new BufferedOutputStream(fos, 512);
            int count;
            while ((count = zin.read(data, 0, 512)) != -1) {
                dest.write(data, 0, count);
            }
            dest.flush();
            dest.close();
            // Apply the permissions stored in the zip entry.
            if(permissionInfo !=0 && OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform())==-1)
			{
				try{
					OiipuUnixOps.chmod(extractPath, permissionInfo);
				}catch(OiilNativeException e1)
				{
					e1.printStackTrace();
				}
			}
        }
        
            in.close();

        // delete the zip file.
        
        File zipFile = new File(zipFileName);
        // The zip is deleted only after every entry has been written; an exception earlier leaves
        // it in place.
        if(zipFile.exists())
                zipFile.delete();
    
        return fileNames;        
    }


    /**
     * Compares canonical paths, which resolve '..' and symbolic links, and accepts the target only
     * if it equals the base or starts with the base plus a separator. For base /d/1234,
     * '/d/1234/a' is accepted, while entry '../x' resolves to /d/x and is rejected.
     */
    private static void checkInsideDirectory(String baseDir, String path, String entryName) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        // Adding the separator keeps a sibling such as /d/12345, whose name merely begins with the
        // base name, from passing the prefix test.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }

    /**
     * Walks dir depth first and unzips each .zip file into a subdirectory of the directory holding
     * it; failures are printed and the walk goes on. The name list is taken once at the start, so
     * folders created by unzipping during this pass are not walked again here.
     */
    public synchronized void unzipZipsInDir(File dir) {
        String[] fileList = dir.list();
        String fileName = null;

        for (int i = 0; i < fileList.length; i++) {
            fileName = fileList[i];
            fileName = dir.getAbsolutePath() + File.separator + fileName;

            File fDir = new File(fileName);
            if (fDir.isDirectory())
                unzipZipsInDir(fDir);
            if (fDir.isFile() && fileName.endsWith(".zip")) {
                try {
                    OiiolTextLogger.appendText("\nUnzipping the file " + fileName +
                                       "...");
                    // Extracts into the directory that holds the zip, under a folder named after
                    // the bug number taken from the file name.
                    unzip(fileName, dir.getAbsolutePath());
                    OiiolTextLogger.appendText(" Done.");
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     *
     * @param bids -The list of OiiiPatchMetadata
     * @param dp - The download progress status holder.
     * @return true if the download task is started, false otherwise.
     */
    public static boolean downloadUpdates(ArrayList bids, OiimDownloadProgressStatusHolder dp) {
        // An empty destDir makes the overload below use the user's home directory as the base.
        return downloadUpdates(bids,dp,"");
    }

    /**
     * Downloads the patches of the given bids below the updates location.
     * @param bids - The list of OiiiPatchMetadata
     * @param dp - The download progress Status holder.
     * @param destDir - The download destination.
     * @return true if the download task is started, false otherwise.
     */
     public static  boolean downloadUpdates(ArrayList bids, OiimDownloadProgressStatusHolder
            dp, String destDir) {
         // Resolves the target to destDir/LatestUpdates/Shiphome, or the same under the user home
         // when destDir is empty, and creates it. Then looks up every bid through download,
         // gathers each matching patch URL and adds up their sizes, sets dp to status 0 with that
         // total, and starts an OiimDownloadThread tracked in m_threadList. Returns false with
         // status 4 when no connection can be made, and false without starting a thread when no
         // patch URL was found.
         ArrayList patchUrls = new ArrayList();
        ArrayList installerLanguages=new ArrayList();
        long totalBytes=0;
        String LATEST_UPDATES="LatestUpdates";
        String UPDATES_LOCATION="Shiphome";
        String concatPath=OiixPathOps.concatPath(LATEST_UPDATES,UPDATES_LOCATION);  
    
        if (destDir != null && destDir.equals("")) {
            destDir =
 OiixPathOps.concatPath(System.getProperty("user.home"),concatPath);
         } else {
            destDir =
 OiixPathOps.concatPath(destDir,concatPath);
        }
        File dest = new File(destDir);
        if(!dest.exists())
            dest.mkdirs();
         /*If we are not able to get connection to metalink,we set the status to failed.*/
        int size = (bids==null)?0:bids.size();
        OiimARUOrionConnection aruConn = null;
        try {
             aruConn = OiimARUOrionConnection.getAruOrionConnection();
        } catch (OiimARUAuthException e) {
            OiiolTextLogger.appendException(e);
            aruConn = null;
        }
         if (aruConn == null) {
            OiiolTextLogger.appendText("Couldnt establish connection with metalink");
            dp.setStatus(4);
             return false;
         } else {
            // Every patch that download returns for a bid is queued; two matching patches for one
            // bid add two URLs and both sizes.
            for (int i = 0; i < size; i++) {
                OiiiPatchMetadata bid = (OiiiPatchMetadata)bids.get(i);
                ArrayList patchDataList =
                    OiimARUOrionConnection.download(aruConn, bid);
                int size_patchData = (patchDataList==null)?0:patchDataList.size();
                for(int j=0;j<size_patchData;j++){
                    OiimARUPatchData pd = (OiimARUPatchData)patchDataList.get(j);
                    patchUrls.add(pd.getPatchUrl());
                    totalBytes+=pd.getSize();
                }
                }
            
            // Status 0 and the total are set even when no URL was found, just before returning
            // false.
            dp.setStatus(0);
            dp.setTotalSizeInBytes(totalBytes);
         if(patchUrls.size()==0)
             return false;
          }
        OiimDownloadThread dt =
            new OiimDownloadThread(aruConn, destDir, patchUrls, dp,bids);
        Thread t = new Thread(dt);
        t.start();
        // Recording the pair lets cancelAllDownloads stop this thread later.
        m_threadList.put(dt, t);
        return true;
    }

    public static String getReadMeContents(OiiiPatchMetadata bid) throws IOException, OiimARUAuthException {
        // Looks up the bid, takes only the first matching patch and fetches its README by joining
        // the base URL with the patch's relative README URL; returns '' when nothing matches.
        // Connection failures propagate as OiimARUAuthException.
        String readMe = "";
        OiimARUOrionConnection aruConn = OiimARUOrionConnection.getAruOrionConnection();
        ArrayList patchDataList = OiimARUOrionConnection.download(aruConn, bid);
        if(patchDataList.size() > 0){
                    OiimARUPatchData pd = (OiimARUPatchData)patchDataList.get(0);
        readMe = OiimARUOrionConnection.getReadmeContents(aruConn, aruConn.getaruUrl() + 
                                                         pd.getReadmeUrl());
            }
        return readMe;
    }

    public static  boolean downloadCPUs(ArrayList bids, OiimDownloadProgressStatusHolder
           dp) {
        return downloadCPUs(bids,dp,"");
    }
    
    /**
     * Follows the same steps as the three-argument downloadUpdates, differing only in the
     * LatestUpdates/CPUs target folder.
     */
    public static  boolean downloadCPUs(ArrayList bids, OiimDownloadProgressStatusHolder
           dp, String destDir) {
        ArrayList patchUrls = new ArrayList();
        ArrayList metadataUrls=new ArrayList();
        long totalBytes=0;

            String LATEST_UPDATES="LatestUpdates";
            String CPU_LOCATION="CPUs";
        String concatPath=OiixPathOps.concatPath(LATEST_UPDATES,CPU_LOCATION);  
    
        if (destDir != null && destDir.equals("")) {
            destDir =
 OiixPathOps.concatPath(System.getProperty("user.home"),concatPath);
            } else {
            destDir =
 OiixPathOps.concatPath(destDir,concatPath);
        }
        File dest = new File(destDir);
        if(!dest.exists())
            dest.mkdirs();
        /*If we are not able to get connection to metalink,we set the status to failed.*/
        int size = (bids==null)?0:bids.size();
        OiimARUOrionConnection aruConn = null;
        try {
            aruConn = OiimARUOrionConnection.getAruOrionConnection();
        } catch (OiimARUAuthException e) {
            OiiolTextLogger.appendException(e);
            aruConn = null;
    }
        if (aruConn == null) {
            OiiolTextLogger.appendText("Couldnt establish connection with metalink");
            dp.setStatus(4);
            return false;
        } else {
              for (int i = 0; i < size; i++) {
                  OiiiPatchMetadata bid = (OiiiPatchMetadata)bids.get(i);
                  ArrayList patchDataList =
                      OiimARUOrionConnection.download(aruConn, bid);
                  int size_patchData = (patchDataList==null)?0:patchDataList.size();
                  for(int j=0;j<size_patchData;j++) {
                      OiimARUPatchData pd = (OiimARUPatchData)patchDataList.get(j);
                      patchUrls.add(pd.getPatchUrl());
                      totalBytes+=pd.getSize();
                  }
                  
                }
            dp.setStatus(0);
              dp.setTotalSizeInBytes(totalBytes);
            if(patchUrls.size()==0)
                return false;
            }
            OiimDownloadThread dt =
                new OiimDownloadThread(aruConn, destDir, patchUrls, dp,bids);
            Thread t = new Thread(dt);
              t.start();

            //Add the thread to the tracking list.
            m_threadList.put(dt, t);
            return true;
    }


    /** Checks the cached MOSState for the patch download privilege. */
    public static boolean hasPatchDownloadPrivilege(OiimMOSState mosState) {
        // False when the state holds no user; otherwise the flag that extractCsiData or
        // extractUserPriv set while parsing the login XML.
        boolean result = false;
        OiimMOSUser mUser = mosState.getMOSUser();
        if (mUser != null)
            result = mUser.isCanDownloadPatch();
        return result;
    }

    /** Logs in to MOS and returns the user's state. */
    public OiimMOSState createMOSState(String mosUserName,
                                                String password) throws OiimMOSException {
        // Logs in against a fixed support base URL: builds a connection, caches it under that
        // host, fetches the login status XML and turns it into an OiimMOSUser. The returned state
        // holds the login id, the password and that user; URL and protocol errors become
        // OiimMOSException.
        String PROP_DEFAULT_MOS_URL = "https://support.oracle.com";
        OiimEMHTTPConnection httpConn = null;
        try {
            URL mosURL = new URL(PROP_DEFAULT_MOS_URL);
            httpConn = getNewEMHTTPConnection(mosURL, mosUserName, password);
            // Caching happens before the login request, so the connection stays stored even when
            // the login XML later reports a failure.
            OiimARUOrionConnection.setAuthenticatedConn( mosURL.getHost(), httpConn);

        } catch (MalformedURLException e) {
            OiiolTextLogger.appendException(e);
            throw new OiimMOSException("",
                                    "Malformed URL: " + e.getMessage(), e);
        } catch (ProtocolNotSuppException e) {
            OiiolTextLogger.appendException(e);
            throw new OiimMOSException("",
                                    "Protocol Not Supported: " +
                                    e.getMessage(), e);
        }

        String strLoginXML = getLoginXML(httpConn, PROP_DEFAULT_MOS_URL);

    if (debug) {
        OiiolTextLogger.appendText("MOS Details");
        OiiolTextLogger.appendText(strLoginXML);
    }
        OiimMOSUser mosUser = extractMOSUser(strLoginXML);
        // The login id given by the caller overrides whatever the server returned for it.
        mosUser.setLoginId(mosUserName);

    OiimMOSState mosState = new OiimMOSState();
        mosState.setMosLoginId(mosUserName);
        mosState.setMosPassword(password);
        mosState.setMOSUser(mosUser);
        return mosState;
    }

    public String getLoginXML(OiimEMHTTPConnection httpConn, String mosURL) throws OiimMOSException {

        // Sends GET LOGIN_URI?cmd=status over the given connection and returns the body text; any
        // failure, including a non-200 reply rejected by validateResponse, is wrapped in
        // OiimMOSException.
        Map paramsMap = new HashMap();
        paramsMap.put("cmd", "status");
        String strLoginURL = mosURL + LOGIN_URI;
        String strLoginXML = null;
        try {
            strLoginXML = doGet(httpConn, LOGIN_URI, paramsMap, null, null);
        } catch (Exception e) {
            throw new OiimMOSException("",
                                    "Unable to get login XML: " + e.getMessage(),
                                    e);
        }
        return strLoginXML;
    }

    /**
     * Parses the login XML with external entities turned off, requires authCode '0' on the root
     * element, then fills a new OiimMOSUser in three passes: user attributes, CSI list and
     * user-level privileges. The CSI pass runs before the user-level pass and neither ever clears
     * the download flag, so either one can set it.
     */
    OiimMOSUser extractMOSUser(String loginXML) throws OiimMOSException {

        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            DocumentBuilder parser = factory.newDocumentBuilder();
            doc = parser.parse(new InputSource(new StringReader(loginXML)));
        } catch (ParserConfigurationException e) {
            throw new OiimMOSException("",
                                    "Unable to obtain parser: " + e.getMessage(), e);
        } catch (SAXException e) {
            throw new OiimMOSException("",
                                    "Unable to parse loginXML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new OiimMOSException("",
                                    "Unable to parse loginXML: " + e.getMessage(), e);
        }

        Element loginElement = doc.getDocumentElement();
        String authCode = loginElement.getAttribute(ATTR_AUTH_CODE);
        // A missing attribute reads as '' under DOM rules and so also fails this check; the
        // message attribute is added to the exception text.
        if (!AUTH_CODE_LOGIN_SUCCESS.equals(authCode)) {
            throw new OiimMOSException("",
                                    "Login XML not complete: Auth Code: " + authCode +
                                    ": " + loginElement.getAttribute(ATTR_MESSAGE));
        }        

        OiimMOSUser mosUser = new OiimMOSUser();            
        extractUserData(loginElement, mosUser);            
        extractCsiData(loginElement, mosUser);            
        extractUserPriv(loginElement, mosUser);            
        return mosUser;                
    }

    // Turns off loading of external entities and DTDs where the parser supports it.
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        // Each feature is set on its own so that a parser rejecting one still gets the others;
        // general and parameter entities are the two XML entity kinds, and the third flag stops
        // fetching an external DTD when not validating.
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (int i = 0; i < features.length; i++) {
            try {
                factory.setFeature(features[i], false);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
        }
    }

    /**
     * Looks only at the first userInfo element and at privList children directly under it; the
     * first priv with code PAS sets canDownloadPatch. The flag is only ever set to true here,
     * never back to false.
     */
    void extractUserPriv(Element loginElement, OiimMOSUser mosUser) {
        boolean privPatchDownload = false;
        //check for patch download privilege for this user in the case of anonymous CSI            

        NodeList nList = loginElement.getElementsByTagName(USERINFO_TAG);
        if (nList.getLength() > 0) {
            Element e = (Element)nList.item(0);
            NodeList userInfoChildNodes = e.getChildNodes();
            for (int i = 0; i < userInfoChildNodes.getLength(); i++) {
                Node cNode = userInfoChildNodes.item(i);
                if (cNode.getNodeName().equals(PRIVLIST_TAG)) {
                    Element cElem = (Element)cNode;
                    NodeList pList = cElem.getElementsByTagName(PRIV_TAG);
                    for (int j = 0; j < pList.getLength(); j++) {
                        Element priv = (Element)pList.item(j);
                        String code = priv.getAttribute(ATTR_CODE);
                        if (code != null && code.equals(CODE_PAS)) {
                            privPatchDownload = true;
                            // The break leaves only the current privList; another privList sibling
                            // is still scanned even though the flag is already decided.
                            break;
                        }
                    }
                }
            }
        }
        if (privPatchDownload)
            mosUser.setCanDownloadPatch(true);
    }

    /**
     * Uses only the first csiList. For each csi it records support id, org id, the createSR flag
     * and two privilege flags, and raises the user's download flag when any CSI has PAS. The list
     * is attached to the user before it is filled, so the user sees every CSI added.
     */
    void extractCsiData(Element loginElement, OiimMOSUser mosUser) {
        //Extract the CSI data.            
        NodeList nList = loginElement.getElementsByTagName(CSILIST_TAG);
        int numNodes = nList.getLength();

        if (numNodes > 0) {
            Element e = (Element)nList.item(0);
            NodeList csis = e.getElementsByTagName(CSI_TAG);
            int numCSIs = csis.getLength();
            List mosCsiList = new ArrayList();
            mosUser.setMosCsiList(mosCsiList);
            for (int i = 0; i < numCSIs; i++) {
                Element c = (Element)csis.item(i);
                String supportid = c.getAttribute(ATTR_SUPPORTID);
                String orgID = c.getAttribute(ATTR_ORG_ID);
                String createSR = c.getAttribute(ATTR_CREATE_SR);
                // Any other createSR value, including a missing attribute read as '', gives false.
                boolean createSRFlag =
                    (createSR != null && (createSR.equals("Y") ||
                                          createSR.equals("y")));                

                // From the privileges: whether this CSI has the patch-download
                // privilege and whether the user is CSI Administrator.
                // A CSI administrator need not have the patch-download privilege.
                boolean adminFlag = false;
                boolean patchDownload = false;

                NodeList pList = c.getElementsByTagName(PRIV_TAG);
                // The loop stops at the first ADM or PAS, so a CSI gets at most one of the two
                // flags; privileges ADM then PAS give admin true and download false, while PAS
                // then ADM give the reverse.
                for (int j = 0; j < pList.getLength(); j++) {
                    Element priv = (Element)pList.item(j);
                    String code = priv.getAttribute(ATTR_CODE);
                    if (code != null && code.equals(CODE_ADM)) {
                        adminFlag = true;
                        break;
                    } else if (code != null && code.equals(CODE_PAS)) {
                        patchDownload = true;
                        break;
                    }
                }
                OiimMOSCsi mosCsi = new OiimMOSCsi();
                mosCsi.setSupportIdentifier(supportid);
                mosCsi.setOrgId(orgID);
                mosCsi.setCanCreateSr(createSRFlag);
                mosCsi.setCanDownloadPatch(patchDownload);
                mosCsi.setCsiAdmin(adminFlag);
                if (patchDownload)
                    mosUser.setCanDownloadPatch(true);
                mosCsiList.add(mosCsi);
            }
        }
    }

    /**
     * Copies the first user element's contact attributes onto the user; absent attributes arrive
     * as empty strings, and with no user element the user is left untouched.
     */
    protected void extractUserData(Element loginElement,
                                   OiimMOSUser mosUser) {
        NodeList nList = loginElement.getElementsByTagName(USER_TAG);
        if (nList.getLength() > 0) {
            Element userElement = (Element)nList.item(0);
            String value = userElement.getAttribute(ATTR_EMAIL);
            mosUser.setEmail(value);
            value = userElement.getAttribute(ATTR_USER_ID);
            mosUser.setUserId(value);
            value = userElement.getAttribute(ATTR_FIRST_NAME);
            mosUser.setFirstName(value);
            value = userElement.getAttribute(ATTR_LAST_NAME);
            mosUser.setLastName(value);
            value = userElement.getAttribute(ATTR_CONTACT_NAME);
            mosUser.setContactName(value);
            value = userElement.getAttribute(ATTR_STREET_2);
            mosUser.setStreet2(value);
            value = userElement.getAttribute(ATTR_STREET_1);
            mosUser.setStreet1(value);
            value = userElement.getAttribute(ATTR_CITY);
            mosUser.setCity(value);
            value = userElement.getAttribute(ATTR_STATE);
            mosUser.setState(value);
            value = userElement.getAttribute(ATTR_COUNTRY);
            mosUser.setCountry(value);
            value = userElement.getAttribute(ATTR_ZIP_CODE);
            mosUser.setZipCode(value);
            value = userElement.getAttribute(ATTR_PHONE);
            mosUser.setPhone(value);
            value = userElement.getAttribute(ATTR_FAX);
            mosUser.setFax(value);
        }
    }

    /**
     * Sends a GET with paramsMap as query pairs and headersMap as headers, returning the body text
     * after validateResponse; when responseMetaData is given, its Content-Type entry is filled
     * from the reply.
     */
    public String doGet(HTTPConnection httpConn, String url, Map paramsMap,
                        Map headersMap,
                        Map responseMetaData) throws OiimEMHTTPException,
                                                     OiimLoginFailureException,
                                                     OiimChangePasswordException {

        String data =
            (String)sendRequest(httpConn, url, paramsMap, headersMap, responseMetaData,
                                METHOD_GET, RETURN_DATA_TYPE_STRING);
        return data;
    }

    /**
     * Converts the maps to name/value pairs, dispatches GET or POST by case-insensitive method
     * name and hands the reply to getResponse. Network and module failures become
     * OiimEMHTTPException with code 0; an unknown method raises RuntimeException before any
     * request is sent.
     */
    protected Object sendRequest(HTTPConnection httpConn, String url,
                               Map paramsMap, Map headersMap,
                               Map responseMetaData, String method,
                               String returnDataType) throws OiimEMHTTPException,
                                                             OiimLoginFailureException,
                                                             OiimChangePasswordException {

        NVPair[] formData = OiimHTTPHelper.getNVPairs(paramsMap);
        NVPair[] headers = OiimHTTPHelper.getNVPairs(headersMap);
        Object data = null;
        HTTPResponse response;
        try {
            if (METHOD_GET.equalsIgnoreCase(method)) {
                OiiolTextLogger.appendText("GET " + " " + url + "?" +
                                   formData.toString());
                // For GET the pairs are sent as the query string; for POST they are sent as form
                // data in the body.
                response = httpConn.Get(url, formData, headers);
            } else if (METHOD_POST.equalsIgnoreCase(method)) {
                OiiolTextLogger.appendText("POST " + url + "?" +
                                   formData.toString());
                response = httpConn.Post(url, formData, headers);
            } else
                throw new RuntimeException("Unsupported method: " + method);
            data = getResponse(response, returnDataType, responseMetaData);
        } catch (IOException e) {

            throw new OiimEMHTTPException(0, e.getMessage(),
                                       e);
        } catch (ModuleException e) {
            throw new OiimEMHTTPException(0,
                                       e.getMessage(), e);
        }
        return data;
    }

    protected Object getResponse(HTTPResponse response,
                               String returnDataType,
                               Map respMetaDataMap) throws OiimEMHTTPException,
                                                           OiimLoginFailureException,
                                                           OiimChangePasswordException,
                                                           IOException,
                                                           ModuleException {

        // The body is read and validated before the metadata map is filled, so a rejected reply
        // throws before responseMetaData is touched.
        Object data = null;
        if (RETURN_DATA_TYPE_STRING.equalsIgnoreCase(returnDataType))                
            data = getResponseAsString(response);
        else if (RETURN_DATA_TYPE_INPUT_STREAM.equalsIgnoreCase(returnDataType))                
            data = getResponseAsInputStream(response);
        else throw new RuntimeException("Unknown Return Type:" + returnDataType);        

        if (respMetaDataMap != null)
            populateResponseMetaDataMap(respMetaDataMap, response);        
        return data;
    }

    protected void populateResponseMetaDataMap(Map responseMetaData,
                                             HTTPResponse response) throws IOException,
                                                                           ModuleException {            

        // Only Content-Type is copied into the map.
        String contentType = response.getHeader("Content-Type");
        responseMetaData.put("Content-Type", contentType);

    }

    protected String getResponseAsString(HTTPResponse response) throws OiimEMHTTPException,
                                                                      OiimLoginFailureException,
                                                                      OiimChangePasswordException,
                                                                      IOException,
                                                                      ModuleException {
        // Validates first, so only 200 replies reach getText; a body the library cannot parse is
        // logged and turned into ''.
        validateResponse(response);
        try {
            String str = response.getText();            
            return str;
        } catch (HTTPClient.ParseException e) {
            OiiolTextLogger.appendErrorText(e.getMessage());
        }
        return "";
    }

    protected InputStream getResponseAsInputStream(HTTPResponse response) throws OiimEMHTTPException,
                                                                               OiimLoginFailureException,
                                                                               OiimChangePasswordException,
                                                                               IOException,
                                                                               ModuleException {
        validateResponse(response);
        InputStream data = response.getInputStream();        
        return data;
    }

    protected void validateResponse(HTTPResponse response) throws OiimLoginFailureException,
                                                                OiimChangePasswordException,
                                                                IOException,
                                                                ModuleException {
        // Reads the status once inside a guard that only logs ProtocolException, then reads it
        // again unguarded for the actual check. Any status other than 200 ends in an exception: a
        // 409 reply is parsed as a sign-on failure and raises OiimLoginFailureException with its
        // code and description, and anything else, including a 409 body that fails to parse,
        // raises IOException with status, reason and body.
        int responseCode = 0;
        try {
            responseCode = response.getStatusCode();
        } catch (ProtocolException e1) {
            OiiolTextLogger.appendText("Ignoreable Exception ,possible redirect due to bad cookies");
            OiiolTextLogger.appendErrorText(e1.getMessage());
        }

        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (response.getStatusCode() == HttpURLConnection.HTTP_CONFLICT) {
                String xmlError = new String(response.getData());
                try {
                    OiimSSOAuthenticationFailure ssoAuthFailure =
                        OiimSSOAuthenticationFailure.getInstance(xmlError);
                    // This throw is not caught by the SAXException handler below, so it leaves the
                    // method directly.
                    throw new OiimLoginFailureException(ssoAuthFailure.getErrorCode(),
                                                        ssoAuthFailure.getErrorDesc());

                } catch (SAXException e) {
                    OiiolTextLogger.appendErrorText(e.getMessage());
                }
            }
            throw new IOException("IO Error: Status code: " +
                                  response.getStatusCode() + ", Reason: " +
                                  response.getReasonLine() + ", HTML:" +
                                  new String(response.getData()));
        }
    }

    /**
     * Downloads the patch with the given id and version into destDir and returns the
     * path of the first XML file found in destDir/ID, or null.
     */

    public static String getMetaDataXML(String location, int ID,String version, String destDir) {

        // Downloads one patch synchronously and returns the absolute path of the first .xml file
        // found in destDir/ID, or null. The download runs only when location is one of the two
        // fixed base URLs; it builds a single bid, picks the first matching patch and runs an
        // OiimDownloadThread to completion. That thread is not added to m_threadList, so
        // cancelAllDownloads does not reach it.
        long totalBytes = 0;
            
        OiimDownloadProgressStatusHolder dp = new OiimDownloadProgressStatusHolder();
        if (location.equalsIgnoreCase(S_METALINK_URL) || location.equalsIgnoreCase(S_METALINK_URL_HTTPS)) {
            
            OiiiPatchMetadata pm =
                new OiiiPatchMetadata(ID, -1,version);
            ArrayList bids = new ArrayList();
            bids.add(pm);

            // An empty destDir returns null before any connection is attempted.
            if (destDir != null && destDir.equals("")) {
                OiiolTextLogger.appendText("download Location cannot be empty for metadata xml");
                return null;
            } 
            File dest = new File(destDir);
            if(!dest.exists())
                dest.mkdirs();
            
            /*If we are not able to get connection to metalink, nothing is returned.*/
            OiimARUOrionConnection aruConn = null;
            try {
                aruConn = OiimARUOrionConnection.getAruOrionConnection();
            } catch (OiimARUAuthException e) {
                OiiolTextLogger.appendException(e);
                aruConn = null;
            }
            if (aruConn == null) {
                OiiolTextLogger.appendText("Couldnt establish connection with metalink");
                return null;
            } 
            ArrayList patchDataList =
                OiimARUOrionConnection.download(aruConn, pm);
            ArrayList patchUrls = new ArrayList();

            if (patchDataList != null && patchDataList.size() > 0) {
                OiimARUPatchData pd =
                    (OiimARUPatchData)patchDataList.get(0);
                String aruPatchUrl =
                    pd.getPatchUrl();
                patchUrls.add(aruPatchUrl);
                totalBytes += pd.getSize();
            }
            
            if (patchUrls.size() == 0)
                return null;
       
            dp.setStatus(0);
            dp.setTotalSizeInBytes(totalBytes);
            OiimDownloadThread dt =
                new OiimDownloadThread(aruConn, destDir, patchUrls, dp, bids);
            Thread t = new Thread(dt);
            t.start();
            try {
                // Joining blocks until the download thread ends; an interrupt is logged and the
                // status check below still runs.
                t.join();
            } catch (Exception e) {
                OiiolTextLogger.appendErrorText(e.getMessage());
            }
        }
        // Only status 3 on the holder after the join leads to the folder search; listFiles order
        // is not specified, so with several .xml files the one returned depends on the file
        // system.
        if (dp.getStatus() == 3){
            File f = new File(destDir + File.separator+ID);
            File[] listFiles = f.listFiles();
            for(int i = 0; i< listFiles.length; i++){
               String fileName = listFiles[i].getName();
               if(listFiles[i].isFile() && fileName.endsWith(".xml")){
                   return listFiles[i].getAbsolutePath();
    }
            }
        }
        return null;
    }
    
    
    
    /**
        * @param bids ArrayList of OiiiPatchMetadata object for which estimated size is required
        * @return This method returns the size of bundle patches for the input list.
        */    
    public static long getTotalPatchSize(ArrayList bids) throws OiimARUAuthException{
            // Sums the sizes of every patch that download returns for each bid without downloading
            // anything; a null list gives 0, and a connection failure is logged and rethrown.
            long totalBytes = 0;

            OiimARUOrionConnection aruConn = null;
            try {                
                aruConn = OiimARUOrionConnection.getAruOrionConnection();
                        } catch (OiimARUAuthException e) {
                            OiiolTextLogger.appendException(e);
                            aruConn = null;
            throw e;
                        } 

                        int size = (bids == null) ? 0 : bids.size();
                        for (int i = 0; i < size; i++) {
                            OiiiPatchMetadata bid = (OiiiPatchMetadata)bids.get(i);
                            ArrayList patchDataList =
                                OiimARUOrionConnection.download(aruConn, bid);
                            
                            int size_patchData = (patchDataList==null)?0:patchDataList.size();
                            for(int j=0;j<size_patchData;j++){
                                OiimARUPatchData pd = (OiimARUPatchData)patchDataList.get(j);
                                totalBytes+=pd.getSize();
                            }                            
                           
            }
            return totalBytes;
            }
    
    /**
         * Downloads the one-off patches of the given bids.
         * @param bids
         * @return true if the download task is started, false otherwise.
         */
    
    public static  boolean downloadOneOff(ArrayList bids, OiimDownloadProgressStatusHolder
            dp) {
        return downloadOneOff(bids,dp,"");
    }

    
    /**
     * Same flow as the three-argument downloadUpdates, with the target folder
     * LatestUpdates/OneOffs.
     */
    public static  boolean downloadOneOff(ArrayList bids, OiimDownloadProgressStatusHolder
            dp, String destDir) {
        ArrayList patchUrls = new ArrayList();
        long totalBytes=0;
        String LATEST_UPDATES="LatestUpdates";
        String ONEOFF_LOCATION="OneOffs";
        String concatPath=OiixPathOps.concatPath(LATEST_UPDATES,ONEOFF_LOCATION);  
    
        if (destDir != null && destDir.equals("")) {
                destDir =
 OiixPathOps.concatPath(System.getProperty("user.home"),concatPath);
        } else {
                destDir =
 OiixPathOps.concatPath(destDir,concatPath);
            }
            File dest = new File(destDir);
            if(!dest.exists())
                dest.mkdirs();
            
            /*If we are not able to get connection to metalink,we set the status to failed.*/
            int size = (bids==null)?0:bids.size();
            OiimARUOrionConnection aruConn = null;
            try {
                aruConn = OiimARUOrionConnection.getAruOrionConnection();
            } catch (OiimARUAuthException e) {
                OiiolTextLogger.appendException(e);
                aruConn = null;
            }
            if (aruConn == null) {
                OiiolTextLogger.appendText("Couldnt establish connection with metalink");
                dp.setStatus(4);
                return false;
            } else{                
                
                
                for (int i = 0; i < size; i++) {
                    OiiiPatchMetadata bid = (OiiiPatchMetadata)bids.get(i);
                    ArrayList patchDataList =
                        OiimARUOrionConnection.download(aruConn, bid);
                    
                    int size_patchData = (patchDataList==null)?0:patchDataList.size();
                    for(int j=0;j<size_patchData;j++) {
                        OiimARUPatchData pd = (OiimARUPatchData)patchDataList.get(j);
                        patchUrls.add(pd.getPatchUrl());
                        totalBytes+=pd.getSize();
                    }    
                    
                } 
                dp.setStatus(0);
                dp.setTotalSizeInBytes(totalBytes);
                if(patchUrls.size()==0)
                    return false;
            }
            OiimDownloadThread dt =
                    new OiimDownloadThread(aruConn, destDir, patchUrls, dp,bids);
            Thread t = new Thread(dt);
            t.start();
        
        //Add the thread to the tracking list.
        m_threadList.put(dt, t);
            return true;
        }

    public static String getDefaultProxy()
        {
            // On Windows reads the user's Internet Settings: when ProxyEnable is 1 it returns
            // ProxyServer, and when that lists per-protocol entries it returns only the http one,
            // or the whole value when no http entry exists. Elsewhere it returns the HTTP_PROXY
            // environment variable, or null when that is empty. A registry read failure is logged
            // and gives null.
            String retString = null;
    	
            int curPlat = OiixPlatform.getCurrentPlatform();
            int groupID = OiixPlatform.getPlatGroupIDFromCommonName("WINDOWS");
            boolean isWindows = OiixGeneralQueries.isPlatInGroup(groupID, curPlat);

            if(isWindows)
            {
            	try
            	{
                String key = "HKEY_CURRENT_USER" ;
                String subKey = "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings" ;
                String value = "ProxyEnable";
                	int retInt = OiixRegistryOps.RegGetNumValuew32(key, subKey, value);
	            	if (retInt == 1)
	                {
               		key="HKEY_CURRENT_USER" ;
               		subKey="Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings" ;
               		value = "ProxyServer";
	                retString = OiixRegistryOps.RegGetValue(key, subKey, value);
               		// The per-protocol form is recognised by any of the http=, gopher=, ftp=,
               		// https= or socks= markers; a plain host:port value skips this block and is
               		// returned unchanged.
               		if ( ( !(retString == null)  &&   ( ((OiixFunctionOps.strContains(retString,"http="))  ||  (OiixFunctionOps.strContains(retString,"gopher="))
                    	|| (OiixFunctionOps.strContains(retString,"ftp=")) || (OiixFunctionOps.strContains(retString,"https=")) 
                    	|| (OiixFunctionOps.strContains(retString,"socks=")) ) ) ) )
               		{
                   	 // Entries are split at ';' and the first one containing 'http=' wins, cut
                   	 // from the length of that prefix to the entry's end; 'https=' does not match,
                   	 // since its 'p' is followed by 's' rather than '='.
                   	 String[] sl_proxyList = OiixFunctionOps.explodeString(retString, ";");
                   	 int i;
                   	 for (i=0; i <= (sl_proxyList.length-1 ); i++ )
                   	 {
                        	//if the http proxy is specified , we are using that , otherwise,not considering any proxy 
                        	if( OiixFunctionOps.strContains(sl_proxyList[i], "http=") ) 
                        	{
                        		retString = OiixFunctionOps.substring(sl_proxyList[i], OiixFunctionOps.strLength("http="), OiixFunctionOps.strLength( sl_proxyList[i]) );
                            	return retString;
                         }
                   	 
                   	 }
						return retString; 
                	}
               		return retString; 	
            	}
	            return retString;
        	}            
           catch(OiilNativeException ne)
           {
        	   OiiolTextLogger.appendException(ne);
           }
           return retString;
        }
    	
      String val = OiixEnvironmentOps.getEnv( HTTP_PROXY_VAR );
      
      if(val.equals(""))
       return null;
      else
       return val;
     }  
    
    
    /**
     * Splits the default proxy at ':' into host and, when present, port; for example 'proxy:8080'
     * gives two parts and 'proxy' gives one. No proxy gives an empty array.
     */
    public static String[] getDefaultHostAndPort()
    {   
    	String ret = getDefaultProxy();
    	if( ret != null)
    	{
        	String[] host_port  = OiixFunctionOps.explodeString(ret,":");
    		return host_port;
    	}
    	return new String[0];
    }


    /**
     * Get the ARU Connection instance.
     * @return OiimARUOrionConnection instance.
     */
    public static OiimARUOrionConnection getAruOrionConnection()  throws OiimARUAuthException
        {
    	// Builds the shared instance on first use and returns that same instance afterwards. Order
    	// matters: the protocol handler property is set, base URL and credentials come from the
    	// shared auth object, a default proxy fills in when none is configured, the proxy is
    	// published to OiimHTTPProxyUtil and to m_proxy, and only then does authenticate run, so
    	// its connection uses that proxy. The instance is assigned only after authenticate
    	// returns, so a failed login leaves it null and the next call tries again.
    	if (aruConnSingleton == null)
        {
        	
    		System.setProperty(SYSTEM_PROTOCOL_HANDLER, HTTPCLIENT_PROTOCOL_HANDLER);
    		OiiiPlaceHolderAuthenticate authInfo = OiiiPlaceHolderAuthenticate.getAuthObject(null);
    		String METALINK_URL = authInfo.getMetalinkLocation();
    		String METALINK_USERNAME = authInfo.getAuthenticateUser();
    		String METALINK_PASSWORD = authInfo.getAuthenticatePassword();
    		
    		if (authInfo.getProxyHost() == null){
                String[] s1 = getDefaultHostAndPort();
                if (s1.length > 0) {
                    authInfo.setProxyHost(s1[0]);
                    // A proxy string without a port falls back to DEFAULT_PROXY_PORT; 'proxy'
                    // becomes host 'proxy' on port 80.
                    String s_port = s1.length >= 2 ? s1[1] : DEFAULT_PROXY_PORT;
                    authInfo.setProxyPort(Integer.parseInt(s_port));
    }
    		}
    		OiimHTTPProxyUtil proxy = new OiimHTTPProxyUtil(authInfo.getProxyHost(), authInfo.getProxyPort(), authInfo.getProxyRealm(), authInfo.getProxyUser(), 
    				authInfo.getProxyPwd(), authInfo.getDontProxyFor());
    		OiimHTTPProxyUtil.setProxyInfo(proxy);
    		setProxy(proxy);
    		
    		authenticate(METALINK_USERNAME, METALINK_PASSWORD, METALINK_URL);
    		
    		// Constructed with the same URL and credentials that authenticate has just accepted.
    		aruConnSingleton = new OiimARUOrionConnection(METALINK_URL, METALINK_USERNAME, METALINK_PASSWORD);
        }
    	
    	
        return aruConnSingleton;
    }
    

    public static void setProxy(OiimHTTPProxyUtil proxy)
    {
        m_proxy = proxy;
    }

    /**
     * True only for non-null text holding at least one non-whitespace character; '  ' counts as
     * invalid.
     */
    public static boolean isValid(String str)
    {
        if (str != null && str.trim().length() > 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * A proxy counts as set only when its host is non-blank; port, realm and user are not checked
     * here.
     */
    public static boolean isValid(OiimHTTPProxyUtil proxy)
    {
        if (proxy != null && isValid(proxy.getHost()))
        {
            return true;
        }
        return false;
    }


    /**
     * Drops the shared instance, the shared auth object and every cached connection, so the next
     * getAruOrionConnection reads settings again and re-authenticates; m_proxy keeps its value
     * until that rebuild replaces it.
     */
    public static void resetAruConnection() {
        aruConnSingleton = null;
        OiiiPlaceHolderAuthenticate.resetAuthObject();
        //Clear the authenticated connections
        if (authenticatedConn != null)
            authenticatedConn.clear();
    }
        
        
    
    /**
     * Downloads the file at aruUrl + aruPatchUrl through the shared instance and compares its
     * SHA-1 with digest, ignoring case. A digest of '-1' skips the comparison. A mismatch, and any
     * other failure such as a connection or stream error, ends in OiimARUAuthException with error
     * code 5, since the catch-all also catches the mismatch exception and replaces it with a new
     * one.
     */
    public static void checkPatchDigest(String aruUrl, String aruPatchUrl, String digest) 
            throws OiimARUAuthException, IOException{
        
        InputStream result=null;
        int count=0;
        final int BUCKET = 1024;
        byte[] tempbuf = null;
        String fullURL = null;
        try{
            fullURL = aruUrl + aruPatchUrl;
            OiimARUOrionConnection aruOS = OiimARUOrionConnection.getAruOrionConnection();
            
            URL url = new URL(fullURL);
            try {
                OiimEMHTTPConnection conn1 = aruOS.getNewEMHTTPConnection(url);
                // A failed GET is only logged here; result stays null, and the read below then
                // fails into the catch-all.
                HTTPResponse response = conn1.Get(url.getFile());
                result = response.getInputStream();
            } catch (Exception m) {
                OiiolTextLogger.appendException(m);
            }
            tempbuf = new byte[BUCKET];
            // SHA-1 is the digest type getPatchFilesInfo selects from the patch XML, so the two
            // values describe the same algorithm.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            while((count=result.read(tempbuf,0,BUCKET))>0) {
               
                    md.update(tempbuf, 0, count);                
            } 
            byte[] messageDigest = md.digest();
            
            // Signum 1 treats the bytes as unsigned, and the format pads to twice the digest
            // length, 40 hex digits for SHA-1; a digest whose first byte is 0x0a therefore starts
            // with '0a' instead of losing its leading zero.
            BigInteger number = new BigInteger(1,messageDigest);
            String hex = String.format("%0" + (messageDigest.length * 2) + "x", number);
            
            if(!digest.equals("-1")) {
                
                if (debug) {                
                    StringBuffer log = new StringBuffer();
                    log.append("Digest calculated from patch download ==>"+hex+"Digest from patch XML ==>  "+digest);
                    OiiolTextLogger.appendText(log.toString());
                
                }
                if(!digest.equalsIgnoreCase(hex))  {
                    OiimARUAuthException ae;
                    ae = new OiimARUAuthException();
                ae.setErrorCode(5);
                if (debug) {                
                     StringBuffer log = new StringBuffer();
                     log.append("downloaded sample patchdoes not match with its digest "+ fullURL+";");
                    OiiolTextLogger.appendText(log.toString());
                    
                } 
                 throw ae;
                }
            }
            else {
                if(debug) {
                    OiiolTextLogger.appendText("no digest obtained from xml, so skipping the digest test");
                }
            }
        
        } catch (Throwable t) {
            OiimARUAuthException ae;
            ae = new OiimARUAuthException();
            ae.setErrorCode(5);
            if (debug) {                
                 StringBuffer log = new StringBuffer();
                 log.append("an exception occurred while downloading a samplepatch  from metalink URL = "+ fullURL+";");

                 log.append(t.toString());
                OiiolTextLogger.appendText(log.toString());
            } 
             throw ae;
        }
        finally {
            // The stream is closed after success and failure alike; a failure while closing
            // surfaces as IOException.
            if(result != null)
                result.close();
        }
        
    }
    
    /**
     * Queries patches for the bid's bug number, platform and type, then narrows the result by the
     * bid's language and version. Any exception is printed and the patches gathered so far are
     * returned, so callers get a list, possibly empty, rather than an error.
     */
    public static ArrayList download(OiimARUOrionConnection aruConn, OiiiPatchMetadata bid) {
       String  filename = null;
       ArrayList patchList = new ArrayList();
       try {
       
            ArrayList al = null;
            OiimARUPatchData pd = null;
            ArrayList bugList=null;
           
            // The -1 language and release arguments make getUrl leave those filters out of the
            // query; language and version are matched locally below instead.
            al = aruConn.getPatchData(bid.getPatchBugNumber(), bid.getApplicablePlatform(), -1, -1, bid.getType());
            if (al != null) {
                        Iterator i = al.iterator();
                        while (i.hasNext()) {
                            // Language -1 and version '-1' mean unspecified. Only language set:
                            // keep when the patch language matches. Only version set: keep when
                            // the release name matches ignoring case. Both set: both must match.
                            // Neither set: keep everything. For example language 0 with version
                            // '-1' keeps only patches whose language is 0.
                            pd = (OiimARUPatchData)i.next();
                            // Skip patches that do not match the requested language and/or version.
                            if(bid.getLanguage()!=-1 && bid.getVersion().equalsIgnoreCase("-1") ? (pd.getLanguage()!=bid.getLanguage()):
                                (bid.getLanguage()==-1 && !bid.getVersion().equalsIgnoreCase("-1") ? (!pd.getRelease().equalsIgnoreCase(bid.getVersion())):
                                (bid.getLanguage()!=-1 && !bid.getVersion().equalsIgnoreCase("-1") && (pd.getLanguage()!=bid.getLanguage() || !bid.getVersion().equalsIgnoreCase(pd.getRelease())))))
                                    continue;
                
                            patchList.add(pd);                     
                        }
        }
                    

       } catch(Exception e) {
          e.printStackTrace(System.err);
       }
       return patchList;
    }
       
    /**
     * Stops every tracked download thread and calls cleanUp on its task; the map entries remain,
     * so a later call visits the same pairs again.
     */
    public static void cancelAllDownloads(){
        Iterator iter = m_threadList.keySet().iterator();
        while (iter.hasNext()) {
           OiimDownloadThread dt = (OiimDownloadThread)iter.next();
            Thread t = (Thread)m_threadList.get(dt);
            t.stop();
            dt.cleanUp();
    }
    }

    /**
     * Used by downloadARUData(int, String) and getReadMeContents to build absolute URLs from
     * relative paths.
     */
    public String getaruUrl(){
        return m_aruUrl;
    }
    public String getMosUsername(){
        return m_mosUsername;
    }
    /**
     * Affects only connections built after the call; a connection already cached for the host is
     * still returned unchanged by getNewEMHTTPConnection.
     */
    public void setMosUsername(String username){
        m_mosUsername = username;    
    }
    public String getMosPassword(){
        return m_mosPassword;
    }
    public void setMosPassword(String password){
        m_mosPassword = password;
    }
    
    }
