/*
 * Talks to a patch-update web service. It checks basic-auth credentials, queries patch metadata as
 * XML and turns each patch element into an OiimARUPatchData, and downloads seed-data files, readme
 * text and patch zips, which it can then unpack. One static instance, built by getAruConnection
 * only after authenticate succeeds, holds the base URL and the credentials that requests reuse.
 * The static download entry points resolve each OiiiPatchMetadata to patch records through
 * download, record the total size in an OiimDownloadProgressStatusHolder and hand the URLs to an
 * OiimDownloadThread. Paired lookup tables, indexed by the ARU_* constants, give each service path
 * and its local file name.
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
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


import oracle.sysman.oii.oiii.OiiiPatchMetadata;
import oracle.sysman.oii.oiii.OiiiPlaceHolderAuthenticate;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixGeneralQueries;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;


/**
 * The private constructor is called only from getAruConnection, which keeps the result in
 * aruConnSingleton. Instance fields hold the base URL, the raw credentials and a pre-built
 * Authorization value. The statics hold the lookup tables, the debug switch and the map of running
 * download threads.
 */
public class OiimARUConnection  {

    /**
     * Singleton object
     */
    protected OiimARUConnection() {
    }

    /**
     * Delegates to the same-named void method below. That method declares a return type, so Java
     * treats it as an ordinary method and not a constructor, and this call is what fills the
     * fields.
     */
    private OiimARUConnection(String aruUrl, String metalinkUsername,
                              String metalinkPassword) {
        OiimARUConnection(aruUrl, metalinkUsername, metalinkPassword);
    }


    private void OiimARUConnection(String aruUrl,String metalinkUsername,
                                   String metalinkPassword) {
        m_aruUrl = aruUrl;
        // pre-encode the authorization parameters
        m_encoding = encodeAuthorization(metalinkUsername, metalinkPassword);
        
        // The raw user and password are kept as well, because getNewHTTPConnection and
        // addBasicAuthorization need them unencoded, while m_encoding only feeds the header set in
        // authentication.
        m_user = metalinkUsername;
        m_passwd = metalinkPassword;
        
    }

    /**
     * Retrieves the patches given platform and release.
     * @return ArrayList Arraylist of objects defined in OiimARUPatchData that
     * are populated with data returned from ARU database.
     */
    public ArrayList getPatchData(int bugNo, int platform, int language,
                                  int release, String patch_type) throws SAXException,
                                  IOException, ParseException,OiimARUAuthException {
        // A filter left at -1, or a null or blank patch_type, is dropped from the query by getUrl.
        // The result is null when the server reports an error, and otherwise a list that may be
        // empty.
        String url = getUrl(bugNo, platform, language, release, patch_type, m_aruUrl);
        return getPatchData(url, patch_type);
    }

    /**
     * Returns null when the body looks like normal query output, and otherwise the text to record
     * as an error. xmlString must not be null, since startsWith is called on it first.
     */
    private static String checkXMLoutput(String xmlString) {
    	 String errorOutput = null;
         // A body that begins with the search-error prefix is reported whole.
         if (xmlString.startsWith(S_SEARCH_ERROR)) {
             errorOutput = xmlString;
         } else if (xmlString.indexOf(S_HTML_BEGIN) != -1 ||
                    xmlString.indexOf(S_HTML_BEGIN.toLowerCase()) != -1) {
             // An HTML page is not query output, so its TITLE text is pulled out, trying the
             // upper-case tag and then the lower-case one. Both spellings are seven characters
             // long, so the same offset skips either.
             int startIndex =  xmlString.indexOf(S_TITLE_BEGIN);
             if (startIndex == -1) {
                 startIndex =  xmlString.indexOf(S_TITLE_BEGIN.toLowerCase());
             }

             int endIndex =  xmlString.indexOf(S_TITLE_END);
             if (endIndex == -1) {
                 endIndex =  xmlString.indexOf(S_TITLE_END.toLowerCase());
             }

             // Example: "<html><title> 503 Service Unavailable </title>" gives startIndex 6, and
             // the trimmed title "503 Service Unavailable" is returned after the connection-setup
             // hint is logged. A missing end tag, or one placed before the start tag, falls to the
             // else branch and returns the whole body.
             if (startIndex != -1 && endIndex > startIndex) {
                 errorOutput = xmlString.substring(startIndex + S_TITLE_BEGIN.length(),
                                                   endIndex).trim();

                 // Titles starting with 502, 503, 504 or 404, and titles containing "Invalid
                 // Login", return just the title and each logs a localized hint. Any other title
                 // returns the full page.
                 if (errorOutput.startsWith("502") || errorOutput.startsWith("503") ||
                            errorOutput.startsWith("504") || errorOutput.startsWith("404")) {
                	 String toLog=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","ERRMSG_ARUCONNECTSETUP");
                     OiiolTextLogger.appendText(toLog);
                     
                 }else{
                     if(errorOutput.indexOf("Invalid Login")!=-1){
                    	 String toLog=OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","ARU_MISSING_CREDENTIALS");
                         OiiolTextLogger.appendText(toLog);
                     } else{
                    	 errorOutput = xmlString;
                     }
                 }
                 
           }
           else{
                errorOutput = xmlString;
          }
      }
      return errorOutput;
    }
    /**
     * Fetches the body, lets checkXMLoutput screen it, then parses the XML. Errors go to
     * m_errorList and make the method return null, whether they were screened out or sent as an
     * error element. Otherwise the list holds one OiimARUPatchData for each patch element that
     * passes the type filter.
     */
    private ArrayList getPatchData(String url, String patch_type) throws SAXException, IOException, ParseException,OiimARUAuthException {

        ArrayList patchList = new ArrayList();
        OiimARUPatchData patchData = null;
        String xmlString = getPatchUrlXML(url);
        String errorOutput = checkXMLoutput(xmlString);
        
		   if(errorOutput!=null){
			   m_errorList.add(errorOutput);
			   return null;
		   }
        XMLDocument theXMLDoc = parseString(xmlString);
        if (theXMLDoc.hasChildNodes()) {
            // The document's first child is taken as the results root. That root's first child
            // decides between an error answer and patch results.
            Node firstChild = theXMLDoc.getFirstChild();
            Node firstNode = firstChild.getFirstChild();
            String pStr = firstNode.getNodeName();

            if (pStr.equals(ERROR_TAG)) {
                // Each child of the error element is recorded and logged with its node value; for
                // a text child, that value is the message text.
                NodeList nl = firstNode.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                	Node err = nl.item(i);
                	if(err!=null){
                		m_errorList.add(err.getNodeValue());
                		OiiolTextLogger.appendText(err.getNodeValue());
                	}
                }
            	return null;
            }

            // Filtering by type happens only for "patch". With any other value, such as "patchset"
            // or "all", every patch element is kept.
            boolean showAll = true;
            if (patch_type != null && patch_type.equals(PATCH_PATCHES))
                showAll = false;

            NodeList nl = firstChild.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node patchNode = nl.item(i);
                // Only children named "patch" are converted; whitespace text nodes and other
                // elements between them are skipped.
                if (patchNode.getNodeName().equals(PATCH_TAG)) {
                    patchData = getPatchDataFromXMLDoc(patchNode);
                    // debug starts true, so the first branch is the one that normally runs. Both
                    // branches log the aruId and bug number of every parsed patch.
                    if(debug){
                    	OiiolTextLogger.appendText("aruId = "+patchData.getAruId()+": bugNo="+patchData.getBugNo());
                    }
                    else{
                    	OiiolTextLogger.appendText("debug was not enabled ...aruId = "+patchData.getAruId()+": bugNo="+patchData.getBugNo());
                    }
                    // The type match ignores case, so a record typed "Patch" passes a "patch"
                    // filter.
                    if (showAll ||
                        patchData.getType().equalsIgnoreCase(patch_type)) {
                        patchList.add(patchData);
                    }
                }
            }
        }
        return patchList;
    }

    /**
     * Builds the query URL from the base URL, the query_patches path, the fixed email-and-userid
     * prefix, the bug number, and then each filter that is set. Example: bugNo 123, platform 46,
     * language -1, release -1 and patch_type "patch" give base + "/ARULink/XMLAPI/query_patches" +
     * prefix + "&bug=123&platform=46&patch_type=patch".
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
        return aruUrl + s_OiimARUConnectionLookup[ARU_PATCH_QUERY_API] +
            EMAIL_PROP + BUG_PROP + bugNo +
            platformArg + languageArg + releaseArg + patchTypeArg;
    }



    /**
     * Sends one GET through an HTTPClient connection that carries this object's credentials. It
     * returns the body text whatever the status code and leaves judging it to checkXMLoutput; the
     * status code and reason line are only logged.
     */
    private String getPatchUrlXML(String urlString) throws IOException,OiimARUAuthException {
    	int stsCode = -1;
    	String stsMsg=null;
    	String stsText=null;
        
        try {
         try {
            URL url = new URL(urlString);
            OiiolTextLogger.appendText("lookupURL: "+url);
            HTTPConnection conn=getNewHTTPConnection(url);          
            HTTPResponse response=conn.Get(url.getFile());
            
            stsCode = response.getStatusCode();
            stsMsg = response.getReasonLine();
            // getText reads the whole body. If any earlier step throws, stsText stays null and
            // that is what the method returns.
            stsText = response.getText();
            if (debug) {
                StringBuffer log = new StringBuffer();

                log.append("**Getting XML from a particular URL: ");
                log.append("URL:").append(urlString).append(";");
                log.append("Status Code:").append(stsCode).append(";");
                log.append("Status Message:").append(stsMsg).append(";");
                OiiolTextLogger.appendText(log.toString());
            }
        
         }catch(HTTPClient.ParseException e){
        	 // Parse and module failures from the library are turned into an auth exception with
        	 // code 0, the same code checkStatusCodeAndThrowException uses for 401 and 407.
        	 OiimARUAuthException ae=new OiimARUAuthException();
        	 ae.setErrorCode(0);
        	 if(debug){
        		  OiiolTextLogger.appendText("MetaLink Credential Validation ERROR = ACCESS_DENIED");
        		 OiiolTextLogger.appendText("Error: " + e.toString());
        	 }
        	 throw ae;
         }catch(ModuleException e){
        	 OiimARUAuthException ae=new OiimARUAuthException();
        	 ae.setErrorCode(0);
        	 if(debug){
        		 OiiolTextLogger.appendText("MetaLink Credential Validation ERROR = ACCESS_DENIED");
        		 OiiolTextLogger.appendText("Error: " + e.toString());
        	 }
        	 throw ae;        	 
         } catch (Exception e) {
        	 // Any other failure is only logged, and the method goes on to return whatever stsText
        	 // holds.
        	 OiiolTextLogger.appendErrorText(e.getMessage());
         }
        }catch(Throwable e){
        	
        }
        return stsText;
    }

    /**
     * Downloads the ARU seed data files into the given directory.
     * @param directory_path  Directory in which the files would be written
     * 
     * @throws IOException
     * @return boolean true/false
     */
    public boolean downloadARUData(String directory_path) throws IOException {
       	// The target directory is created first, because downloadARUData(int, ...) opens its
       	// output file directly inside it.
       	File targetPath = new File(directory_path);
    	if(!targetPath.exists())
    		targetPath.mkdirs();
        // The three fetches are joined with &&, so they run in order and stop at the first
        // failure. If the component-release table fails, the advisories and releases are not
        // fetched.
        boolean retVal = (downloadARUData(ARU_OUI_COMPONENTS_API, directory_path,getaruUrl()) && 
                          downloadARUData(ARU_BUG_ADVISORIES_API, directory_path,getaruUrl()) &&
                          downloadARUData(ARU_RELEASES_API, directory_path,getaruUrl()));
        if (retVal)
            return true;
        else
            return false;

    }

    /**
     * Overloaded method for downloadARUData(String) that downloads from
     * the given URL.
     * 
     */
    public boolean downloadARUData(String directory_path,String cpuUrl) throws IOException {
       	File targetPath = new File(directory_path);
    	if(!targetPath.exists()){
    		targetPath.mkdirs();
    	}
        // Runs the same sequence as the one-argument form, but against cpuUrl instead of this
        // object's base URL.
        boolean retVal = (downloadARUData(ARU_OUI_COMPONENTS_API, directory_path,cpuUrl) &&
                          downloadARUData(ARU_BUG_ADVISORIES_API, directory_path,cpuUrl) &&
                          downloadARUData(ARU_RELEASES_API, directory_path,cpuUrl));

        if (retVal)
            return true;
        else
            return false;

    }
    
    /**
     * Deletes the seed files but keeps the directory.
     */
    public boolean removeARUData(String directory_path){
    	boolean ret=removeARUData(directory_path, false);
    	return ret;
    }
    public boolean removeARUData(String directory_path,boolean removeDirectory) {
        // remove the aru data files and optionally the directory
    	 boolean ret=true;
    	 // Walks indexes 3 to 10, so it depends on the numeric order of the ARU_* constants. That
    	 // range covers eight file names, from aru_products.xml through query_advisories.xml. A
    	 // file that does not exist is skipped and does not change the result.
    	 for(int i=ARU_PRODUCTS_API;i<=ARU_BUG_ADVISORIES_API;i++){
    		 File delFile=new File(OiixPathOps.concatPath(directory_path, s_aruDirectoryLookup[i]));
    		 if(delFile.exists()){
	    		 //this will return false if delete fails for some reason 
	    		 //e.g. file is being updated
	    		 if(!delFile.delete()){
	    			 OiiolTextLogger.appendText("Failed to delete File at "+delFile.getAbsolutePath());
	    			 ret=false;
	    		 }
    		 }
    	 }
    	 // The directory delete comes after the file loop so that the directory may be empty by
    	 // then. A failure here or in the loop makes the result false but does not stop the other
    	 // deletions.
    	 if(removeDirectory){
    		 File delDir = new File(directory_path);
    		 //this will return false if delete fails for some reason e.g. directory is not empty
    		 if(!delDir.delete()){
    			 OiiolTextLogger.appendText("Failed to delete directory at "+delDir.getAbsolutePath());
    			 ret=false;
    		 }
    	 }
    	 return ret;
    }
    /**
     * Fetches one service table chosen by whereIdx and writes it under the matching local name;
     * for example, index 4 reads ".../download_seed_data?table=aru_releases" into
     * aru_releases.xml. Returns false when anything in the try throws an Exception, and true once
     * every line has been written.
     */
    protected boolean downloadARUData(int whereIdx, String directory_path,String cpuUrl)
            throws IOException {

        InputStream result = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        FileWriter fos = null;
        BufferedWriter bw=null;

        try {
        	// Credentials for the request come from the shared instance returned by
        	// getAruConnection, not from this object. A null instance gives false.
        	OiimARUConnection aruConn=getAruConnection();
        	if(aruConn==null){
        		return false;
        	}
            URL url = new URL(cpuUrl+s_OiimARUConnectionLookup[whereIdx]);
            // For https the HTTPClient connection is tried first, and a ModuleException from it
            // falls back to an HttpURLConnection that authentication gives both the header and the
            // realm credentials. Plain http goes straight to that HttpURLConnection.
            boolean isSecured = url.getProtocol().equalsIgnoreCase(HTTPS_PROT);
            if(isSecured){
            	try{
    	    		HTTPConnection conn=aruConn.getNewHTTPConnection(url);
    	    		result = conn.Get(url.getFile()).getInputStream();
    	    	}catch(ModuleException m){
    	    		HttpURLConnection connection = new HttpURLConnection(url);
    	    		aruConn.authentication(connection);            
    	    		result = connection.getInputStream();
    	    	}
    	    }else{
    	    	HttpURLConnection connection = new HttpURLConnection(url);
        		aruConn.authentication(connection);            
        		result = connection.getInputStream();
    	    }
            isr = new InputStreamReader(result);
            br = new BufferedReader(isr);
            File outFile = new File(directory_path,s_aruDirectoryLookup[whereIdx]);
            fos = new FileWriter(outFile);
            bw = new BufferedWriter(fos);
            String line = null;

            // Copies line by line, so the file's line endings become the platform separator
            // whatever the server sent.
            while ((line = br.readLine()) != null) {
                bw.write(line);
                bw.newLine();
            }

            // The flush is needed because only fos is closed in finally; anything still buffered
            // in the BufferedWriter reaches fos here.
            bw.flush();
        } catch (Exception e) {
        	if(debug)
        		OiiolTextLogger.appendException(e);
            return false;
        } finally {
            if (result != null)
                result.close();
            if (fos != null)
                fos.close();
        }

        return true;

    }

    /**
     * Static, so callers pass the connection whose credentials are used. It fetches urlString with
     * the same https-then-fallback choice as downloadARUData and returns the text with each kept
     * line ending in "\n".
     */
    public static String getReadmeContents(OiimARUConnection aruConn,String urlString)throws IOException {
    	URL url = new URL(urlString);
        InputStream result = null;
        boolean isSecured = url.getProtocol().equalsIgnoreCase(HTTPS_PROT);
	    if(isSecured){
	    	try{
	    		HTTPConnection conn=aruConn.getNewHTTPConnection(url);
	    		result = conn.Get(url.getFile()).getInputStream();
	    	}catch(ModuleException m){
	    		HttpURLConnection connection = new HttpURLConnection(url);
	    		aruConn.authentication(connection);            
	    		result = connection.getInputStream();
	    	}
	    }else{
	    	HttpURLConnection connection = new HttpURLConnection(url);
    		aruConn.authentication(connection);            
    		result = connection.getInputStream();
	    }
  
        InputStreamReader isr = new InputStreamReader(result);
        BufferedReader br = new BufferedReader(isr);

        StringBuffer sb = new StringBuffer();
        String line = null;
        boolean first = true;
        while ((line = br.readLine()) != null) {
            // Any line containing "charset=" in any letter case is dropped, because each line is
            // lowercased before the test.
            if (line.toLowerCase().indexOf(S_CHARSET) < 0) {
                sb.append(line);
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Adds the same credentials in two forms: a preset Authorization header from m_encoding, and
     * realm credentials registered with the library for this connection's host and port.
     */
    public void authentication(HttpURLConnection urlCon) {
        urlCon.setRequestProperty(S_AUTHENTICATION, m_encoding);
        addBasicAuthorization(urlCon, m_user, m_passwd);
    }

    /** The library's authorization module answers the login itself; gives it the credentials for the connection's server. */
    protected static void addBasicAuthorization(HttpURLConnection urlCon, String sUser, String sPasswd) {
        URL url = urlCon.getURL();
        // A URL without an explicit port reports -1, so the scheme's default port is used instead,
        // for example 443 for https.
        AuthorizationInfo.addBasicAuthorization(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort(),
                                                METALINK_REALM, sUser, sPasswd);
    }
    /**
     * Checks credentials by requesting the products seed table under url. It returns normally only
     * for status 200. Any other status, and every failure along the way, ends in an
     * OiimARUAuthException whose error code names the cause.
     */
    public static void authenticate(String metalinkUsername,String metalinkPassword, String url)throws OiimARUAuthException {
	    try {
	    	URL authURL = new URL(url+ s_OiimARUConnectionLookup[ARU_PRODUCTS_API]);
	    	HTTPConnection conn=getNewHTTPConnection(authURL,metalinkUsername,metalinkPassword);
	    	// Cookies in the shared patch context are discarded first, so the check sends none
	    	// left over from earlier requests in that context.
	    	CookieModule.discardAllCookies(PATCH_CONTEXT);
	    	HTTPResponse response=conn.Get(authURL.getFile());
	    	int stsCode = response.getStatusCode();
	    	StringBuffer log = new StringBuffer();
	    	log.append("Validating MetaLink Credentials. ");
            log.append("MetalinkAuthorizationURL:").append(authURL).append(";");
            // Only the user name goes into this log line, not the password.
            log.append("MetalinkUsername:").append(metalinkUsername).append(";");           
            log.append("Status Code:").append(stsCode).append(";");
	         if(debug)
	        	 OiiolTextLogger.appendText(log.toString());
	         if(stsCode!=HTTP_OK)
	        	 checkStatusCodeAndThrowException(stsCode);
	    }catch(OiimARUAuthException e){
	    	// This exception is rethrown before the generic handlers, which would otherwise recode
	    	// it as 14. Order matters below as well: NoRouteToHostException and ConnectException
	    	// are SocketExceptions, and UnknownHostException and MalformedURLException are
	    	// IOExceptions, so each must be caught before its parent to keep its own code.
	    	throw e;
	    }catch(ModuleException e){
	    	getExceptionObject(e, 11,S_SERVER_ERROR);
	    }catch(NoRouteToHostException e){
	    	getExceptionObject(e, 2,S_NO_PROXY_SET);
	    }catch(UnknownHostException e){
            getExceptionObject(e, 3,S_UNKNOWN_HOST);
	    }catch(MalformedURLException e){
	    	getExceptionObject(e, 4,S_MALFORMED_URL);
	    }catch(ProtocolNotSuppException e){
	    	getExceptionObject(e, 13,S_PROTOCOL_NOT_SUPPORTED);
	    }catch(ConnectException e){
	    	getExceptionObject(e, 9,S_REQUEST_TIMEOUT);
	    }catch(SocketException e){
	    	getExceptionObject(e, 6,S_NOT_ABLE_TO_CONNECT_TO_MOS);
	    }catch(IOException e){
	    	getExceptionObject(e, 6,S_NOT_ABLE_TO_CONNECT_TO_MOS);
	    }catch(Exception e){
	    	getExceptionObject(e, 14,S_UNKNOWN_ERROR);
	    }catch(Throwable e){
	    	getExceptionObject(e, 14,S_UNKNOWN_ERROR);
	    }	
    }

	/**
	 * Maps a failing HTTP status to an error code: 502 to 12, 500 to 11, 305 to 2, 400 to 4, 408
	 * to 9, 403 to 7, 404 and 410 to 8, 401 and 407 to 0, and anything else, 200 included, to 6.
	 * getExceptionObject always throws, so a case without break never reaches the next case.
	 */
	public static void checkStatusCodeAndThrowException(int stsCode) throws OiimARUAuthException{
		switch(stsCode){
     		case HttpURLConnection.HTTP_BAD_GATEWAY:
     			getExceptionObject(12, S_BAD_GATEWAY);
     			break;
     		case HttpURLConnection.HTTP_INTERNAL_ERROR:
     			getExceptionObject(11, S_SERVER_ERROR);
     			break;
     		case HttpURLConnection.HTTP_USE_PROXY:
     			getExceptionObject(2, S_NO_PROXY_SET);
     		case HttpURLConnection.HTTP_BAD_REQUEST:
                getExceptionObject(4, S_MALFORMED_URL);
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                 getExceptionObject(9, S_REQUEST_TIMEOUT);
            case HttpURLConnection.HTTP_FORBIDDEN:
                getExceptionObject(7, S_CONNECTION_REFUSED);
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_GONE:
                getExceptionObject(8, S_URL_NOT_FOUND);
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_PROXY_AUTH:
                getExceptionObject(0, S_ACCESS_DENIED);               	
            default:
            	getExceptionObject(6, S_NOT_ABLE_TO_CONNECT_TO_MOS);
     		}
	}
	/**
	 * Variant without a cause; it throws exactly as the three-argument form does.
	 */
	public static void getExceptionObject(int errorCode,String errorString) throws 
		OiimARUAuthException{
		
		getExceptionObject(null,errorCode,errorString);
	}

	/**
	 * Despite its name it never returns: it always throws a new OiimARUAuthException carrying
	 * errorCode. errorString only goes to the log, and the cause is printed only when debug is on
	 * and a config log stream exists; the thrown exception keeps neither.
	 */
	public static void getExceptionObject(Throwable e,int errorCode,String errorString) throws 
		OiimARUAuthException{
		
		OiimARUAuthException ae=new OiimARUAuthException();
		ae.setErrorCode(errorCode);
    	if(debug){
    		
    		if(e!=null){
    			OiiolTextLogger.appendText("Exception while authenticating");
    			if(OiiolTextLogger.getConfigLogStream()!=null)
    				e.printStackTrace(new PrintStream(OiiolTextLogger.getConfigLogStream()));
    		}
    		OiiolTextLogger.appendText("MetaLink ERROR = " + errorString);
    		
    			
    	}
    	throw ae;
	}
    /**
     * Parses a whole response held in memory. getBytes uses the platform default charset, so the
     * parser reads the text re-encoded that way.
     */
    private static XMLDocument parseString(String xmlString) throws
        SAXException, IOException {
        XMLDocument theXMLDoc = null;
        DOMParser theParser = new DOMParser();
        ByteArrayInputStream theStream =
            new ByteArrayInputStream(xmlString.getBytes());
        theParser.parse(theStream);
        theXMLDoc = theParser.getDocument();
        return theXMLDoc;
    }

    /**
     * Returns -1 for null, blank or non-numeric input, and that is also the value stored for a
     * missing numeric field; " 42 " gives 42.
     */
    private static long parseLong(String longStr) {
        long longVal = -1;
        try {
            if (longStr != null && longStr.trim().length() > 0) {
                longVal = Long.parseLong(longStr.trim());
            }
        } catch (NumberFormatException e) {
        }
        return longVal;
    }
     
    /**
     * Indexes the patch element's children by node name, so a repeated tag keeps only its last
     * occurrence, and then reads each field. A missing or unparsable date throws ParseException
     * out through getPatchData. Missing numbers become -1 and missing strings become "".
     */
    private static OiimARUPatchData getPatchDataFromXMLDoc(Node node) throws
        ParseException {
        HashMap hm = new HashMap();

        // get all the child elements of PATCH and store them in a hashmap
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node child = nl.item(i);
            hm.put(child.getNodeName(), child);
        }
        String dateStr = getFieldValue(hm, DATE_TAG);
        // The date is read as day, month abbreviation and year, separated by hyphens. Locale.US
        // keeps month names in English whatever the default locale is.
        SimpleDateFormat df = new SimpleDateFormat(PATCH_DATE_FORMAT,Locale.US);
        Timestamp date = new Timestamp(df.parse(dateStr).getTime());
        long aruId = parseLong(getFieldValue(hm, ID_TAG));
        String type = getFieldValue(hm, TYPE_TAG);
        long product = parseLong(getFieldValue(hm, PRODUCT_TAG));
        String status = getFieldValue(hm, STATUS_TAG);
        String abs = getFieldValue(hm, ABSTRACT_TAG);
        String comments = getFieldValue(hm, COMMENTS_TAG);
        long bugNo = parseLong(getFieldValue(hm, BUG_TAG));
        long platform = parseLong(getFieldValue(hm, PLATFORM_TAG));
        long language = parseLong(getFieldValue(hm, LANGUAGE_TAG));
        String release = getFieldValue(hm, RELEASE_TAG);
        // These values are not read from the XML: automation is "C", manuallyPosted is "N",
        // lastReferenced equals the patch date and fileLength is 0.
        String automation = "C";
        String readmeUrl = getFieldValue(hm, README_URL_TAG);
        String patchUrl = getFieldValue(hm, PATCH_URL_TAG);
        long size = parseLong(getFieldValue(hm, SIZE_TAG));
        String manuallyPosted = "N";
        Timestamp lastReferenced = date;
        long fileLength = 0;

        XMLElement tempNode = (XMLElement) hm.get(ADV_FIXESBUGS_TAG);
        
       OiimARUPatchData patchData =  new OiimARUPatchData(aruId, status, type,
                                             bugNo, product, platform,
                                             language, release, abs, date,
                                             readmeUrl, patchUrl, comments,
                                             size, automation, 
                                             manuallyPosted, lastReferenced,
                                             fileLength);
        return patchData;
    }
    
    /**
     * Returns the trimmed value of the named element's first child, or "" when the element is
     * absent or has no children; for a text child that value is its text.
     */
    private static String getFieldValue(HashMap hm, String fieldName) {
        Node tempNode = (Node) hm.get(fieldName);
        String retVal = "";
        if (tempNode != null) {
            tempNode = tempNode.getFirstChild();
            if (tempNode != null)
                retVal = tempNode.getNodeValue().trim();
        }
        return retVal;
    }
    // Encode the authorization string.    
    private static String encodeAuthorization(String username,String password) {
    	// Example: user "u" and password "p" give "u:p", which is "dTpw" in Base64, so the result
    	// is "Basic dTpw". The bytes come from the platform default charset.
    	String authorization=username+":"+password;    	
	    return AUTH_METHOD + java.util.Base64.getEncoder().encodeToString(authorization.getBytes());
    }
    
    /**
     * Uses this object's stored credentials.
     */
    public HTTPConnection getNewHTTPConnection(URL url)throws ProtocolNotSuppException{
    	return getNewHTTPConnection(url,m_user,m_passwd);
    }
    /**
     * Each connection joins the shared patch context, the same context whose cookies authenticate
     * discards. It registers the credentials for the realm, takes the proxy from the auth object
     * and turns off user interaction. The Authorization header is also added to the default
     * headers, so the credentials go out with every request on this connection.
     */
    public static HTTPConnection getNewHTTPConnection(URL url,String user,String passwd) throws ProtocolNotSuppException {   
    	
    	HTTPConnection conn=null;
    	try{
	    	conn = new HTTPConnection(url);
	    	conn.setContext(PATCH_CONTEXT);
	    	conn.addBasicAuthorization(METALINK_REALM, user, passwd);
	        OiiiPlaceHolderAuthenticate authInfo = OiiiPlaceHolderAuthenticate.getAuthObject(null);
 	       	conn.setAllowUserInteraction(false);
	       	conn.setCurrentProxy(authInfo.getProxyHost(),authInfo.getProxyPort());
    	
	       	String protocol=url.getProtocol();	        
	        NVPair[] defHeaders = conn.getDefaultHeaders();
	        // getDefaultHeaders may return null, which counts as no headers. With two existing
	        // headers the new array has three slots, and the Authorization pair lands at index 2,
	        // where nlen ends after the copy loop.
	        int defaultHeadersLength = defHeaders == null ? 0 : defHeaders.length;
	       //   Create new array of headers (old headers + 1 for authentication) 
		    NVPair[] newHeaders = new NVPair[defaultHeadersLength + 1];
	        
	        int nlen = 0;
	        // Copy old default headers to new array                    
	        for (nlen = 0; nlen < defaultHeadersLength; nlen++) {
	        	newHeaders[nlen] = defHeaders[nlen];
	        }
	        
	        String raw=user+":"+passwd;
	        String enc=java.util.Base64.getEncoder().encodeToString(raw.getBytes());
	       
	        newHeaders[nlen] = new NVPair("Authorization", "Basic " + enc);
	        
	        // Set the new default headers                    
	        conn.setDefaultHeaders(newHeaders);              
	    	return conn;
    	}catch(ProtocolNotSuppException ex){    		
    		// An unsupported scheme is logged and then rethrown unchanged to the caller.
    		OiiolTextLogger.appendErrorText("Protocol:"+url.getProtocol()+" not supported.");
    		OiiolTextLogger.appendErrorText(ex.getMessage());
    		if(debug)    			
    			ex.printStackTrace(System.err);
    		
    		throw ex;
    	}
    	
    	
        
    }      
    
     /**
      * Downloads one patch zip into destDir and returns its intended path. On failure it logs,
      * sets dp to status 4 and still returns the path, so the outcome has to be read from dp; the
      * path is null only if the failure comes before it is built. Synchronized, so one instance
      * runs one download at a time.
      */
     public synchronized String startDownload(OiimARUConnection aruConn,
    											String aruUrl, 
    											String aruPatchUrl, 
    											String destDir,
    											OiimDownloadProgressStatusHolder dp) 
    {
    
    	String theFile = null;
    	InputStream is=null;
    	String fileName=null;
    	FileOutputStream os=null;
    		try 
            {      
                String fullURL = aruUrl + aruPatchUrl;    
               
                // the file name is the value after the last '=' of the patch url
                fileName=aruPatchUrl.substring(aruPatchUrl.lastIndexOf("=")+1);
                
                theFile = destDir + File.separator + fileName;
               
                OiiolTextLogger.appendText("\n\nDownloading patch "+fileName+"...");
                
                // Example: "p123_x.zip" in "/tmp/dl" resolves under "/tmp/dl/" and passes, while a
                // name such as "../p.zip" resolves outside and raises IOException before any
                // request. The separator is appended so that a sibling folder such as "/tmp/dl2"
                // cannot match the prefix.
                File file = new File(theFile);
                String basePath = new File(destDir).getCanonicalPath();
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Patch file " + fileName + " is outside " + destDir);
                }
                // The joined URL is percent-decoded as UTF-8 before use, so escaped characters in
                // the stored patch URL are sent in their plain form.
                URL url=new URL(URLDecoder.decode(fullURL, "UTF-8"));
                // This HttpURLConnection is built and authenticated in both cases but read only
                // for plain http. https instead uses an HTTPClient connection carrying this
                // object's credentials.
                HttpURLConnection urlConn=new HttpURLConnection(url);
                
                aruConn.authentication(urlConn);
                boolean isSecured = url.getProtocol().equalsIgnoreCase(HTTPS_PROT);
                
                if(isSecured){
                	HTTPConnection conn=getNewHTTPConnection(url);
                	HTTPResponse response=conn.Get(url.getFile());
                	is=response.getInputStream();
                }else{
                	is=urlConn.getInputStream();
                }	
                os = new FileOutputStream(file);
                
                // writeZip closes the input stream; the file stream is closed here after a
                // successful copy.
                this.writeZip(is, os, dp);
                
                os.close();
                OiiolTextLogger.appendText(" Done.");
            } catch (IOException e) {
            	OiiolTextLogger.appendText("\nFailed to download the patch : "+ fileName);
            	if(debug)
            		e.printStackTrace(System.err);
            	dp.setStatus(4);
            } catch (Exception e) {
            	OiiolTextLogger.appendText("\nFailed to download the patch : "+ fileName);
            	if(debug)
            		e.printStackTrace(System.err);
            	dp.setStatus(4);
            }
            return theFile;
    }
    /**
     * Copies in chunks of 100000 bytes and updates progress after each one; with 2,000,000 total
     * bytes, 500,000 read so far gives 25 percent. Status 1 is set on every chunk. The method
     * closes is and leaves os to the caller.
     */
    private void writeZip(InputStream is, OutputStream os,OiimDownloadProgressStatusHolder dp) throws IOException {
        byte[] tempbuf = new byte[100000];
        int bytesRead = 0;
        while ((bytesRead = is.read(tempbuf, 0, tempbuf.length)) != -1) {
            os.write(tempbuf, 0, bytesRead);
            dp.setBytesDownloaded(dp.getBytesDownloaded() + bytesRead);
            dp.setPercentComplete((dp.getBytesDownloaded() * 100L) / dp.getTotalSizeInBytes());
            dp.setStatus(1);            
        }
        is.close();
    }

    /**
     * Extracts every entry under toLocation/<bug>/, where <bug> is the text between the first "p"
     * and the first "_" of the zip's name, so "p123_x.zip" gives "123". The name must have a "p"
     * before its first "_". Returns the paths written, directories included, and deletes the zip
     * afterwards.
     */
    private synchronized ArrayList unzip(String zipFileName, String toLocation) throws IOException 
    {
                	
		InputStream in = new BufferedInputStream(new FileInputStream(zipFileName));
		ZipInputStream zin =new ZipInputStream(in);
		ArrayList fileNames=new ArrayList();
		
		String FileName = new File(zipFileName).getName(); 
		
		String BugNo = FileName.substring(FileName.indexOf("p")+1 , FileName.indexOf("_"));
		// basePath ends in a separator, so the prefix test cannot accept a sibling folder whose
		// name merely starts with the bug number.
		String basePath = new File(toLocation+File.separator+BugNo).getCanonicalPath()+File.separator;

		ZipEntry entry;

		while((entry = zin.getNextEntry())!=null) 
		{
			String extractPath = toLocation+File.separator+BugNo+File.separator+entry.getName();
			// skip entries that would be written outside the extraction directory
			if(!new File(extractPath).getCanonicalPath().startsWith(basePath))
			{
				continue;
			}
			fileNames.add(extractPath);
			if(entry.isDirectory()) 
			{
				File e = new File(extractPath);
				if(!e.exists()) 
				{
					e.mkdirs();
				}
				continue;
			}
			File entryFile = new File(extractPath);
			if(entryFile.exists())
			{
				entryFile.delete();
			}
			byte[] data = new byte[512];
			// Parent folders are created here as well, because an archive may list a file before
			// its directory entry or without one.
			File dir=(new File(extractPath)).getParentFile();
			if(!dir.exists()){
				dir.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(extractPath);
			BufferedOutputStream dest = new BufferedOutputStream(fos,512);
			int count;
			// zin.read returns -1 at the end of the current entry, not the end of the archive, so
			// each pass of this loop writes exactly one entry.
			while ((count = zin.read(data, 0, 512)) != -1) {
				dest.write(data, 0, count);
			}
			dest.flush();
			dest.close();
		}
		// The source stream is closed before the zip file is deleted.
		in.close();
		File zipFile = new File(zipFileName);
		if(zipFile.exists()) 
		{
			zipFile.delete();
		}
		return fileNames;
    }
    
    /**
     * Walks dir recursively and unzips each .zip into the folder that holds it; a zip that fails
     * is printed and the rest still run. The listing is taken once, so folders produced by
     * extraction are not visited in this pass. dir must be a directory, because list() returns
     * null otherwise.
     */
    public synchronized void unzipZipsInDir(File dir) {
		    
		    String[] fileList = dir.list();     
		    String fileName=null;		    
		    for(int i=0;i<fileList.length;i++) {
		    	fileName=fileList[i];
		    	fileName=(dir.getAbsolutePath()+File.separator+fileName);
		    	File fDir = new File(fileName);
		    	if (fDir.isDirectory()) {
		    		unzipZipsInDir(fDir);
		    	}
		    	if (fDir.isFile()&&fileName.endsWith(".zip")){
		    		try {
		    			OiiolTextLogger.appendText("\nUnzipping the file "+fileName+"...");
		    			this.unzip(fileName,dir.getAbsolutePath());
		    			OiiolTextLogger.appendText(" Done.");
		    		} catch (Exception e){
		    			e.printStackTrace(System.err);
		    		}
		    	}
		    }
    }    
    
    /**
     * An empty destDir selects the default location under the user's home directory.
     */
    public static boolean downloadUpdates(ArrayList bids,OiimDownloadProgressStatusHolder dp){
		return downloadUpdates(bids,dp,"");
		
	}
    
    /**
     * Starts an asynchronous download of every patch matching bids into
     * destDir/LatestUpdates/Shiphome, or under user.home when destDir is "". Returns false when no
     * connection can be made (status 4) or when no patch URL is found (status 0, total set). true
     * means the thread has started, not that the download has finished.
     */
    public static boolean downloadUpdates(ArrayList bids,OiimDownloadProgressStatusHolder dp, String destDir) {		
    	File dest;
		ArrayList patchUrls=new ArrayList();
		ArrayList aruPatches=new ArrayList();
		long totalBytes=0;
		String LATEST_UPDATES = "LatestUpdates";
		String UPDATES_LOCATION="Shiphome";
		String concatPath = OiixPathOps.concatPath(LATEST_UPDATES,UPDATES_LOCATION);
		
		if (destDir!=null&&destDir.equals("")) {
			destDir=OiixPathOps.concatPath(System.getProperty("user.home"),concatPath);
		} else {
			destDir=OiixPathOps.concatPath(destDir, concatPath);
		}
		dest = new File(destDir);
	     if(!dest.exists()){
	    	 dest.mkdirs();
	     }
		
		// A null list counts as empty, which leads to the no-URL return below.
		int size=(bids==null)?0:bids.size();
		OiiiPatchMetadata bid=null;
		ArrayList patchDataList=null;
		OiimARUConnection aruConn = null;
		OiimARUPatchData pd=null;
		try{
			// An authentication failure is only logged here; the caller sees false and status 4.
			aruConn=getAruConnection();
		}catch(OiimARUAuthException e){
			OiiolTextLogger.appendException(e);
			aruConn=null;
		}
		if(aruConn==null){			
			OiiolTextLogger.appendText("Couldnt establish connection with metalink");
			dp.setStatus(4);
			return false;
		}
		int size_patchData=0;
		for(int i=0;i<size;i++){
			bid=(OiiiPatchMetadata)bids.get(i);
			patchDataList=download(aruConn,bid);
			size_patchData=(patchDataList==null)?0:patchDataList.size();
			for(int j=0;j<size_patchData;j++){
				pd=(OiimARUPatchData)patchDataList.get(j);
				patchUrls.add(pd.getPatchUrl());    
				// Sizes are added as parsed, so a patch whose size element was missing contributes
				// -1 to the total.
				totalBytes+=pd.getSize();
			}
		}
			
			dp.setStatus(0);
			dp.setTotalSizeInBytes(totalBytes);
			
			if(patchUrls.size()==0){
				return false;
			}
			// The thread is kept in m_threadList so that cancelAllDownloads can stop it.
			OiimDownloadThread dt=new OiimDownloadThread(aruConn,destDir, patchUrls,dp,bids);
			Thread t=new Thread(dt);
			t.start();
			m_threadList.put(dt, t);
			return true;
    }

    /**
     * Returns the readme of the first patch matching bid, or "" when none matches. download never
     * returns null, so the size test is enough. Authentication failures from getAruConnection
     * propagate to the caller.
     */
    public static String getReadMeContents(OiiiPatchMetadata bid)throws IOException,OiimARUAuthException {
    	String readMe="";
	   	 OiimARUConnection aruConn=getAruConnection();
	   	 ArrayList patchDataList=download(aruConn,bid);
	   	 OiimARUPatchData pd=null;
	   	 if(patchDataList.size()>0){
	   		pd=(OiimARUPatchData)patchDataList.get(0);
			readMe=getReadmeContents(aruConn,aruConn.getaruUrl()+pd.getReadmeUrl());
	   	 }
    	 return readMe;
    }
     public static boolean downloadCPUs(ArrayList bids,OiimDownloadProgressStatusHolder dp){
		return downloadCPUs(bids,dp,"");
		
	}
	/**
	 * Same flow as downloadUpdates, but the files go under LatestUpdates/CPUs.
	 */
	public static boolean downloadCPUs(ArrayList bids,OiimDownloadProgressStatusHolder dp, String destDir) {		
		File dest;
		ArrayList patchUrls=new ArrayList();
		ArrayList aruPatches=new ArrayList();
		long totalBytes=0;
		String LATEST_UPDATES = "LatestUpdates";
		String CPU_LOCATION="CPUs";
		String concatPath = OiixPathOps.concatPath(LATEST_UPDATES,CPU_LOCATION);
		
		if (destDir!=null&&destDir.equals("")) {
			destDir=OiixPathOps.concatPath(System.getProperty("user.home"),concatPath) ;
		} else {
			destDir=OiixPathOps.concatPath(destDir, concatPath);
		}
		dest = new File(destDir);
	     if(!dest.exists()){
	    	 dest.mkdirs();
	     }
		
		int size=(bids==null)?0:bids.size();
		OiiiPatchMetadata bid=null;
		ArrayList patchDataList=null;
		OiimARUConnection aruConn = null;
		OiimARUPatchData pd=null;
		try{
			aruConn=getAruConnection();
		}catch(OiimARUAuthException e){
			OiiolTextLogger.appendException(e);
			aruConn=null;
		}
		if(aruConn==null){			
			OiiolTextLogger.appendText("Couldnt establish connection with metalink");
			dp.setStatus(4);
			return false;
		}
		int size_patchData=0;
		for(int i=0;i<size;i++){
			bid=(OiiiPatchMetadata)bids.get(i);

			patchDataList=download(aruConn,bid);
			size_patchData=(patchDataList==null)?0:patchDataList.size();
			for(int j=0;j<size_patchData;j++){
				pd=(OiimARUPatchData)patchDataList.get(j);
				patchUrls.add(pd.getPatchUrl());    
				totalBytes+=pd.getSize();
			}

		}
			
			dp.setStatus(0);
			dp.setTotalSizeInBytes(totalBytes);
			
			if(patchUrls.size()==0){
				return false;
			}
			OiimDownloadThread dt=new OiimDownloadThread(aruConn,destDir, patchUrls,dp,bids);
			Thread t=new Thread(dt);
			t.start();
			m_threadList.put(dt, t);
			return true;
		}
		
		/**
		 * Unlike the other download entry points, this one blocks: it joins the download thread,
		 * and the thread is not registered in m_threadList. It downloads only when location equals
		 * one of the two S_METALINK_URL forms, ignoring case, and it takes just the first matching
		 * patch. Returns the path of an .xml file from the downloaded folder, or null.
		 */
		public static String getMetaDataXML(String location,int ID,String version, String destDir){
			OiiiPatchMetadata pm;
			File dest;
			ArrayList bids;
			ArrayList patchUrls=new ArrayList();	
			long totalBytes=0;
			OiimDownloadProgressStatusHolder dp=new OiimDownloadProgressStatusHolder();
			
			if (location.equalsIgnoreCase(S_METALINK_URL)||location.equalsIgnoreCase(OiimARUConnection.S_METALINK_URL_HTTPS)) {
				pm=new OiiiPatchMetadata(ID,-1,version);
				bids=new ArrayList();
				bids.add(pm);
				// destDir must be non-empty here; unlike the download methods, there is no
				// home-directory default.
				if (destDir!=null&&destDir.equals("")){	
					OiiolTextLogger.appendText("download Location cannot be empty for metadata xml");
					return null;
				}
				dest = new File(destDir);
			    if(!dest.exists()){
			    	 dest.mkdirs();
			    }
		
			    OiimARUConnection aruConn=null;
			    try{
			    	aruConn = getAruConnection();
			    }catch(OiimARUAuthException e){
			    	OiiolTextLogger.appendException(e);
			    	aruConn=null; 
			    }
			    if(aruConn==null){			
			    	OiiolTextLogger.appendText("Couldnt establish connection with metalink");
			    	return null;
			    }
			    ArrayList patchDataList=download(aruConn,pm);
			    String aruPatchUrl;
			    OiimARUPatchData pd;
				if(patchDataList!=null&&patchDataList.size()>0){
					pd=(OiimARUPatchData)patchDataList.get(0);
					aruPatchUrl=pd.getPatchUrl();
					patchUrls.add(aruPatchUrl);
					totalBytes+=pd.getSize();
				}
				if(patchUrls.size()==0){
					return null;
				}
				dp.setStatus(0);
				dp.setTotalSizeInBytes(totalBytes);
						
				OiimDownloadThread dt=new OiimDownloadThread(aruConn,destDir, patchUrls,dp,bids);
				Thread t=new Thread(dt);
				t.start();
				
				try{
					t.join();
				}catch(Exception e){
					OiiolTextLogger.appendErrorText(e.getMessage());
				}
			}
				// return the first XML file found in the downloaded patch directory
				if(dp.getStatus()==3)
				{
					// The file is looked for in a subfolder named after ID. listFiles has no
					// defined order, so when there are several .xml files any one of them may be
					// returned.
					File f=new File(destDir+File.separator+ID);
					File[] listFiles=f.listFiles();
					for(int i=0;i<listFiles.length;i++){
						String fileName=listFiles[i].getName();
					
						if(listFiles[i].isFile()&&fileName.endsWith(".xml"))
							 return listFiles[i].getAbsolutePath();
					}
				}
			 return null;
		}
    
    
    /**
     * Sums the sizes of all patches matching bids without downloading anything. An authentication
     * failure is logged and rethrown, and a missing size counts as -1, as in the download methods.
     */
    public static long getTotalPatchSize(ArrayList bids)throws OiimARUAuthException{
    	long totalBytes=0;
    	OiimARUConnection aruConn = null;
    	try{
			aruConn=getAruConnection();
		}catch(OiimARUAuthException e){
			OiiolTextLogger.appendException(e);
			aruConn=null;
			throw e;
		}
		int size=(bids==null)?0:bids.size();
		OiiiPatchMetadata bid=null;
		ArrayList patchDataList=null;
		
		int size_patchData=0;
		for(int i=0;i<size;i++){
			bid=(OiiiPatchMetadata)bids.get(i);

			patchDataList=download(aruConn,bid);
			size_patchData=(patchDataList==null)?0:patchDataList.size();
			for(int j=0;j<size_patchData;j++){
				OiimARUPatchData pd=(OiimARUPatchData)patchDataList.get(j);
				
				totalBytes+=pd.getSize();
			}
		}
		return totalBytes;
    }
   
	public static boolean downloadOneOff(ArrayList bids,OiimDownloadProgressStatusHolder dp){
		return downloadOneOff(bids,dp,"");
	}
	/**
	 * Same flow as downloadUpdates, but the files go under LatestUpdates/OneOffs.
	 */
	public static boolean downloadOneOff(ArrayList bids,OiimDownloadProgressStatusHolder dp, String destDir) {		
		File dest;
		ArrayList patchUrls=new ArrayList();
		long totalBytes=0;
		String LATEST_UPDATES = "LatestUpdates";
		String ONEOFF_LOCATION="OneOffs";
		String concatPath = OiixPathOps.concatPath(LATEST_UPDATES,ONEOFF_LOCATION);
		
		if (destDir!=null&&destDir.equals("")) {
			destDir=OiixPathOps.concatPath(System.getProperty("user.home"),concatPath);
		} else {
			destDir=OiixPathOps.concatPath(destDir, concatPath);
		}
		dest = new File(destDir);
	     if(!dest.exists()){
	    	 dest.mkdirs();
	     }
		
		int size=(bids==null)?0:bids.size();
		OiiiPatchMetadata bid=null;
		ArrayList patchDataList=null;
		OiimARUConnection aruConn = null;
		OiimARUPatchData pd=null;
		try{
			aruConn=getAruConnection();
		}catch(OiimARUAuthException e){
			OiiolTextLogger.appendException(e);
			aruConn=null;
		}
		if(aruConn==null){			
			OiiolTextLogger.appendText("Couldnt establish connection with metalink");
			dp.setStatus(4);
			return false;
		}
		int size_patchData=0;
		for(int i=0;i<size;i++){
			bid=(OiiiPatchMetadata)bids.get(i);

			patchDataList=download(aruConn,bid);
			size_patchData=(patchDataList==null)?0:patchDataList.size();
			for(int j=0;j<size_patchData;j++){
				pd=(OiimARUPatchData)patchDataList.get(j);
				patchUrls.add(pd.getPatchUrl());    
				totalBytes+=pd.getSize();
			}
		}
			
			dp.setStatus(0);
			dp.setTotalSizeInBytes(totalBytes);
			
			if(patchUrls.size()==0){
				return false;
			}
			OiimDownloadThread dt=new OiimDownloadThread(aruConn,destDir, patchUrls,dp,bids);
			Thread t=new Thread(dt);
			t.start();
			m_threadList.put(dt, t);
			return true;
	}
	
	/**
	 * Finds a system proxy as "host:port", or returns null. On Windows it reads the per-user
	 * Internet Settings and uses ProxyServer only when ProxyEnable is 1. On other platforms it
	 * reads the HTTP_PROXY environment variable. A native registry error is logged.
	 */
	public static String getDefaultProxy() {
        String retString = null;
        int curPlat = OiixPlatform.getCurrentPlatform();
        int groupID = OiixPlatform.getPlatGroupIDFromCommonName("WINDOWS");
        boolean isWindows = OiixGeneralQueries.isPlatInGroup(groupID, curPlat);
        if (isWindows) {
            try {
                String key = "HKEY_CURRENT_USER";
                String subKey = "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings";
                String value = "ProxyEnable";
                int retInt = OiixRegistryOps.RegGetNumValuew32(key, subKey, value);
                if (retInt == 1) {
                    key = "HKEY_CURRENT_USER";
                    subKey = "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings";
                    value = "ProxyServer";
                    retString = OiixRegistryOps.RegGetValue(key, subKey, value);
                    // A per-protocol value such as "http=proxyhost:8080;https=proxyhost:8443" is
                    // split on ";", and the http entry minus its "http=" prefix gives
                    // "proxyhost:8080". If there are protocol entries but none for http, the whole
                    // string is returned; a plain "proxyhost:8080" is returned as is.
                    if (retString != null &&
                            (OiixFunctionOps.strContains(retString, "http=") ||
                             OiixFunctionOps.strContains(retString, "gopher=") ||
                             OiixFunctionOps.strContains(retString, "ftp=") ||
                             OiixFunctionOps.strContains(retString, "https=") ||
                             OiixFunctionOps.strContains(retString, "socks="))) {
                        String[] sl_proxyList = OiixFunctionOps.
                                                explodeString(retString, ";");
                        for (int index = 0;
                                             index <= sl_proxyList.length - 1;
                                             index++) {
                            if (OiixFunctionOps.strContains(sl_proxyList[index], "http=")) {
                                retString = OiixFunctionOps.
                                            substring(sl_proxyList[index],
                                                OiixFunctionOps.
                                                strLength("http="),
                                                OiixFunctionOps.
                                                strLength(sl_proxyList[index]));
                                break;
                            }
                        }
                    }
                }
            } catch (OiilNativeException ne) {
                OiiolTextLogger.appendException(ne);
            }
        } else {
            String val = OiixEnvironmentOps.getEnv(HTTP_PROXY_VAR);
            // An empty variable means no proxy.
            if (val.equals("")) {
                retString = null;
            } else {
                // host:port, also from a value written as http://host:port/
                retString = val.replaceFirst("^[A-Za-z]+://", "").replaceFirst("/.*$", "");
            }
        }
        return retString;
    }
	/**
	 * Return default proxy host and port.
	 * @return host and port.
	 *   index[0] - host
	 *   
	 */
	public static String[] getDefaultHostAndPort() {
	   // Splits on ":", so "proxyhost:8080" gives ["proxyhost", "8080"] and a bare host gives one
	   // element. With no proxy the result is an empty array, which callers test by its length.
	   String ret = getDefaultProxy();
	   if (ret != null) {
	      String[] host_port = OiixFunctionOps.explodeString(ret, ":");
	      return host_port;
	   }

	   return new String[0];
	}
	/**
	 * Creates the shared instance on first use and returns the same one afterwards. It is stored
	 * only after authenticate succeeds; a failure throws and leaves aruConnSingleton null, so the
	 * next call tries again.
	 */
	public static OiimARUConnection getAruConnection()throws OiimARUAuthException{
		OiimARUConnection aruConn=null;
		String METALINK_URL,METALINK_USERNAME,METALINK_PASSWORD;
		if(aruConnSingleton==null){
			// Setting java.protocol.handler.pkgs to "HTTPClient" makes java.net.URL look up
			// protocol handlers in that package.
			System.setProperty(SYSTEM_PROTOCOL_HANDLER, HTTPCLIENT_PROTOCOL_HANDLER);
			OiiiPlaceHolderAuthenticate authInfo = OiiiPlaceHolderAuthenticate.getAuthObject(null);
			METALINK_URL=authInfo.getMetalinkLocation();
			METALINK_USERNAME=authInfo.getAuthenticateUser();
			METALINK_PASSWORD=authInfo.getAuthenticatePassword();
			
			// When no proxy is configured the system one is used. A missing port defaults to 80,
			// and a non-numeric port makes parseInt throw NumberFormatException.
			if(authInfo.getProxyHost()==null){
				String[] s1=getDefaultHostAndPort();		
				if(s1.length>0){
					authInfo.setProxyHost(s1[0]);
					String s_port="80";
					if (s1.length>=2) {
						s_port=s1[1];
					}
					authInfo.setProxyPort(Integer.parseInt(s_port));
				}
			}
			// By this point the auth object holds the proxy host and port that
			// getNewHTTPConnection reads, so the credential check in authenticate already uses
			// them.
			OiimHTTPProxyUtil proxy=new OiimHTTPProxyUtil(authInfo.getProxyHost(),authInfo.getProxyPort(),
											 authInfo.getProxyRealm(),
											 authInfo.getProxyUser(),
											 authInfo.getProxyPwd(),
											 authInfo.getDontProxyFor());
			OiimHTTPProxyUtil.setProxyInfo(proxy);

			authenticate(METALINK_USERNAME,METALINK_PASSWORD,METALINK_URL);
			aruConnSingleton = aruConn=new OiimARUConnection(METALINK_URL,METALINK_USERNAME,METALINK_PASSWORD);
		}
		else{
			aruConn=aruConnSingleton;
		}
		return aruConn;
	}
	
	/**
	 * After this, the next getAruConnection call builds and authenticates a new instance.
	 */
	public static void resetAruConnection(){
		aruConnSingleton=null;
		// also drop the cached authentication info
		OiiiPlaceHolderAuthenticate.resetAuthObject();
	}
	/**
	 * Queries by bug number and platform only, passing -1 for language and release, and then
	 * filters here. A set language (not -1) must equal the patch's language, and a set version
	 * (not "-1") must equal its release, ignoring case; with neither set every patch is kept.
	 * Never returns null: an error answer gives an empty list, and an exception is logged and
	 * returns whatever was collected.
	 */
	public static ArrayList download(OiimARUConnection aruConn,OiiiPatchMetadata bid)
	{
		String filename = null;
		ArrayList patchList = new ArrayList();
		try
		{
			ArrayList al = null;
			OiimARUPatchData pd = null;
			ArrayList bugList = null;
			al = aruConn.getPatchData(bid.getPatchBugNumber(),
											bid.getApplicablePlatform(), 
											-1,
											-1, bid.getType());
			
			if (al != null)
			{
				for (Iterator i = al.iterator(); i.hasNext(); )
				{
					pd = (OiimARUPatchData) i.next();

					// && binds tighter than ?:, so each test reads (language set && version unset)
					// ? ... : .... Example: language 1 with version "11.2" keeps only patches
					// whose language is 1 and whose release is "11.2".
					if (bid.getLanguage() != -1 && bid.getVersion().equalsIgnoreCase("-1") ? pd.getLanguage() == bid.getLanguage() :
						(bid.getLanguage() == -1 && ! bid.getVersion().equalsIgnoreCase("-1") ? pd.getRelease().equalsIgnoreCase(bid.getVersion()) :
						 (bid.getLanguage() != -1 && ! bid.getVersion().equalsIgnoreCase("-1") ? (pd.getLanguage() == bid.getLanguage() && pd.getRelease().equalsIgnoreCase(bid.getVersion())) : true) ))
					{
						patchList.add(pd);
					}
				}
			}
		}
		catch (Exception e)
		{
			OiiolTextLogger.appendErrorText(e.getMessage());
		}
		return patchList;
	}
	/**
	 * Stops every thread the three asynchronous download methods registered, then calls cleanUp on
	 * its download object.
	 */
	public static void cancelAllDownloads(){
		Iterator iter=m_threadList.keySet().iterator();
		while(iter.hasNext()){
			OiimDownloadThread dt=(OiimDownloadThread)iter.next();
			Thread t=(Thread)m_threadList.get(dt);
			//calling stop on thread is unsafe
			t.stop();
			dt.cleanUp();
		}
	
	}
	/**
	 * Return the ARU connection URL.
	 *
	 */
	public String getaruUrl() {
		return m_aruUrl;
	}

	/**
	 * Internal data structures
	 */
    private String m_aruUrl = null;
    /**
     * The full Authorization header value, "Basic " plus the Base64 credentials, built once by
     * encodeAuthorization.
     */
    private String m_encoding = null;
    private String m_user=null;
    private String m_passwd=null;
    /**
     * Markers checkXMLoutput uses to spot an HTML page and its title; matching tries these
     * upper-case forms and then their lower-case versions.
     */
    private static final String S_HTML_BEGIN = "<HTML";
    private static final String S_TITLE_BEGIN = "<TITLE>";
    private static final String S_TITLE_END = "</TITLE>";    
    /**
     * Indexes shared by s_OiimARUConnectionLookup and s_aruDirectoryLookup, so one index names
     * both a service path and its local file. removeARUData loops from ARU_PRODUCTS_API to
     * ARU_BUG_ADVISORIES_API, so their numeric order matters.
     */
    public static final int ARU_PATCH_QUERY_API = 0;
    public static final int ARU_PATCH_DOWNLOAD_API = 1;
    public static final int ARU_PATCH_README_API = 2;
    public static final int ARU_PRODUCTS_API = 3;
    public static final int ARU_RELEASES_API = 4;
    public static final int ARU_PLATFORMS_API = 5;
    public static final int ARU_LANGUAGES_API = 6;
    public static final int ARU_PRODUCT_GROUPS_API = 7;
    public static final int ARU_PRODUCT_RELEASES_API = 8;
    public static final int ARU_OUI_COMPONENTS_API = 9;
    public static final int ARU_BUG_ADVISORIES_API = 10;
    /**
     * Length of both lookup tables, one more than the highest index, 10.
     */
    public static final int ARU_TABLE_SIZE = 11;
    
    private static final String[] s_OiimARUConnectionLookup = new String[ARU_TABLE_SIZE];
    private static final String[] s_aruDirectoryLookup = new String[ARU_TABLE_SIZE];
    /**
     * Error texts from failed queries, appended by getPatchData.
     */
    private ArrayList m_errorList =new ArrayList();
    static {
        // The seed tables share one download path and differ only in the table query parameter.
        s_OiimARUConnectionLookup[ARU_PATCH_QUERY_API] =
            "/ARULink/XMLAPI/query_patches";
        s_OiimARUConnectionLookup[ARU_PATCH_DOWNLOAD_API] =
            "/ARULink/XMLAPI/download_patch";
        s_OiimARUConnectionLookup[ARU_PATCH_README_API] =
            "/ARULink/XMLAPI/download_readme";
        s_OiimARUConnectionLookup[ARU_PRODUCTS_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_products";
        s_OiimARUConnectionLookup[ARU_RELEASES_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_releases";        
        s_OiimARUConnectionLookup[ARU_PLATFORMS_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_platforms";
        s_OiimARUConnectionLookup[ARU_LANGUAGES_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_languages";
        s_OiimARUConnectionLookup[ARU_PRODUCT_GROUPS_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_product_groups";
        s_OiimARUConnectionLookup[ARU_PRODUCT_RELEASES_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_product_releases";
        s_OiimARUConnectionLookup[ARU_OUI_COMPONENTS_API] = 
            "/ARULink/XMLAPI/"+ OiimARUConnection.DOWNLOAD_SEED + "?table=aru_component_releases"; 
        s_OiimARUConnectionLookup[ARU_BUG_ADVISORIES_API] =
            "/ARULink/XMLAPI/query_advisories";

        s_aruDirectoryLookup[ARU_PATCH_QUERY_API] =
        	"query_patches.xml";
        s_aruDirectoryLookup[ARU_PATCH_DOWNLOAD_API] =
        	"download_patch.xml";
        s_aruDirectoryLookup[ARU_PATCH_README_API] =
        	"download_readme.xml";
        s_aruDirectoryLookup[ARU_PRODUCTS_API] = 
            "aru_products.xml";
        s_aruDirectoryLookup[ARU_RELEASES_API] = 
        	"aru_releases.xml";        
        s_aruDirectoryLookup[ARU_PLATFORMS_API] = 
        	"aru_platforms.xml";
        s_aruDirectoryLookup[ARU_LANGUAGES_API] = 
        	"aru_languages.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_GROUPS_API] = 
        	"aru_product_groups.xml";
        s_aruDirectoryLookup[ARU_PRODUCT_RELEASES_API] = 
        	"aru_product_releases.xml";
        s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API] = 
        	"aru_component_releases.xml"; 
        s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API] =
        	"query_advisories.xml";
    }
    private static final String DEFAULT_PROXY_PORT = "80";
//aru
    private static final String PLATFORM_PROP     = "&platform=";
    private static final String LANGUAGE_PROP     = "&language=";
    private static final String RELEASE_PROP      = "&release="; 
    private static final String PATCH_TYPE_PROP   = "&patch_type=";
    private static final String BEGIN_TIME_PROP   = "&begin_time=";
    private static final String END_TIME_PROP     = "&end_time=";
    private static final String PRODUCT_FAMILY_PROP = "&product_family=";
    private static final String PRODUCT_PROP      = "&product=";
    /**
     * Each piece starts with "&" because getUrl appends it after EMAIL_PROP, which opens the query
     * string with "?".
     */
    private static final String BUG_PROP          = "&bug=";
    private static final String ARUID_PROP        = "&aru=";
    private static final String EMAIL_PROP        = "?email=test.user@mail.example" +
        "&userid=test";
    private static final String DOWNLOAD_SEED     = "download_seed_data";
//ARU Products
    private static final String PRODUCT_ID_TAG   = "product_id";
    private static final String PRODUCT_NAME_TAG = "product_name";
//ARU Platforms    
    private static final String PLATFORM_ID_TAG   = "platform_id";
    private static final String PLATFORM_NAME_TAG = "platform_name";
//ARU Releases
    private static final String RELEASE_ID_TAG   = "release_id";
    private static final String RELEASE_NAME_TAG = "release_name";
//ARU Languages    
    private static final String LANGUAGE_ID_TAG   = "language_id";
    private static final String LANGUAGE_NAME_TAG = "nls_language";
//ARU Product groups
    private static final String GROUP_PRODUCT_ID_TAG = "ap1.product_id"; 
    private static final String GROUP_MEMBER_ID_TAG = "ap2.product_id";
//ARU Product Releases 
    private static final String RELEASE_PRODUCT_ID_TAG   = "ap.product_id";
    private static final String RELEASE_RELEASE_ID_TAG   = "ar.release_id";
    
    private static final String FULL_DATE_FORMAT  = "yyyy:MM:dd:HH:mm:ss";
    /**
     * Pattern used to parse a patch's date element.
     */
    private static final String PATCH_DATE_FORMAT = "dd-MMM-yyyy";
    
    public static final String ALL_PATCHES = "all";
    /**
     * The only patch_type value for which getPatchData filters the results by type.
     */
    public static final String PATCH_PATCHES = "patch";
    public static final String PATCHSET_PATCHES = "patchset";

    private static final String ERROR_TAG    = "error";
    private static final String PATCH_TAG    = "patch";
    private static final String TOTAL_TAG    = "total";
    private static final String RESULTS_TAG  = "results";
    private static final String DATE_TAG     = "date";
    private static final String ID_TAG       = "id";
    private static final String TYPE_TAG     = "type";
    private static final String PRODUCT_TAG  = "product";
    private static final String STATUS_TAG   = "status";
    private static final String ABSTRACT_TAG = "abstract";
    private static final String COMMENTS_TAG = "comments";
    private static final String BUG_TAG      = "bug";
    private static final String PLATFORM_TAG = "platform";
    private static final String LANGUAGE_TAG = "language";
    private static final String RELEASE_TAG  = "release";
    private static final String README_URL_TAG = "readme_url";
    private static final String PATCH_URL_TAG = "patch_url";
    private static final String SIZE_TAG = "size";
    
    //OUI
    private static final String OUI_COMPONENT_ID_TAG = "component_release";
    private static final String OUI_COMPONENT_NAME_TAG = "component_name";
    private static final String OUI_COMPONENT_RELEASE_TAG = "release_name";

    //Advisories
    private static final String ADV_PATCHES_TAG = "patches";
    private static final String ADV_BUGS_TAG = "bugs";
    private static final String ADV_ADVISORIES_TAG = "advisories";
    private static final String ADV_ADVISORY_TAG = "advisory";
    private static final String ADV_PATCH_TAG = "patch";
    private static final String ADV_ID_TAG       = "id";
    private static final String ADV_VERSION_TAG       = "version";
    private static final String ADV_IMPACT_TAG       = "impact";
    private static final String ADV_SEVERITY_TAG       = "severity";
    private static final String ADV_URL_TAG       = "url";
    private static final String ADV_ABSTRACT_TAG       = "abstract";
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
	  
    public static final String S_METALINK_URL = "http://updates.oracle.com";
    public static final String S_METALINK_URL_HTTPS = "https://updates.oracle.com";
    public static final String HTTPS_PROT = "https";

	/**
	 * new String makes a distinct object rather than the shared literal; every connection from
	 * getNewHTTPConnection joins this context, and authenticate discards its cookies.
	 */
	public static final Object PATCH_CONTEXT = new String("context_patch");
    private static final String S_ACCESS_DENIED = "ACCESS_DENIED";
	private static final String S_NO_PROXY_SET = "NO_PROXY_SET";
	private static final String S_UNKNOWN_HOST = "UNKNOWN_HOST";
	private static final String S_MALFORMED_URL = "MALFORMED_URL";
	private static final String S_BAD_GATEWAY = "BAD_GATEWAY";
	private static final String S_SERVER_ERROR = "SERVER_ERROR";
	private static final String S_REQUEST_TIMEOUT = "REQUEST_TIMEOUT";
	private static final String S_NOT_ABLE_TO_CONNECT_TO_MOS = "NOT_ABLE_TO_CONNECT_TO_MOS";
	private static final String S_CONNECTION_REFUSED = "CONNECTION_REFUSED";
	/**
	 * Compared against lowercased readme lines, so it must stay in lower case.
	 */
	private static final String S_CHARSET = "charset=";
	private static final String S_AUTHENTICATION = "Authorization";
	private static final String S_URL_NOT_FOUND = "URL_NOT_FOUND";
	private static final String S_PROTOCOL_NOT_SUPPORTED = "PROTOCOL_NOT_SUPPORTED";
	private static final String S_UNKNOWN_ERROR = "UNKNOWN_ERROR";
	private static final String AUTH_METHOD="Basic ";
	/**
	 * Body prefix that checkXMLoutput reports as an error.
	 */
	private static final String S_SEARCH_ERROR = "Search ERROR:";
	public static final int PATCH_TO_DOWNLOAD = 1390304;
	public static final int HTTP_OK = 200;
	public static final String CHARACTER_ENCODING="UTF-8";
	public static final String METALINK_REALM = "Metalink";
	public static final String HTTP_PROXY_VAR="HTTP_PROXY";
	/**
	 * Starts true, which turns on the extra logging and stack traces guarded by it.
	 */
	private static boolean debug=true;
	/**
	 * The shared instance set by getAruConnection and cleared by resetAruConnection. It is public,
	 * so other code can also read or replace it.
	 */
	public static OiimARUConnection aruConnSingleton=null;
	//Static block to set the default behavior of HTTP Client.    
	static{
		// Sets a 60000 ms default timeout for HTTPClient connections made afterwards.
		HTTPConnection.setDefaultTimeout(60000);
	    
	}
	public static final String SYSTEM_PROTOCOL_HANDLER = "java.protocol.handler.pkgs";
	public static final String HTTPCLIENT_PROTOCOL_HANDLER = "HTTPClient";
	/**
	 * Maps each download object to its thread. The asynchronous download methods fill it, and
	 * cancelAllDownloads reads it.
	 */
	private static HashMap m_threadList=new HashMap();
	
	
}
