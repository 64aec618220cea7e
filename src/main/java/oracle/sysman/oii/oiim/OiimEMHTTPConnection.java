package oracle.sysman.oii.oiim;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpOutputStream;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Map;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * A wrapper used to maintain an HTTP connection for a single request or
 * set of requests.
 */
public class OiimEMHTTPConnection extends HTTPConnection
{
    /**
     * These two values choose how getResponse returns the body; they are compared ignoring case.
     */
    private static final String RETURN_DATA_TYPE_STRING = "string";
    private static final String RETURN_DATA_TYPE_INPUT_STREAM = "inputStream";

    private String userName;
    private char[] password;

    /**
     * Constructs an HTTPConnection to the named host. The protocol
     * defaults to HTTP and the port to 80.The default behaviour is not
     * not to create a default http operation context.
     *
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @exception NullPointerException If host is null.
     */
    public OiimEMHTTPConnection(String host)
    {
        super(host);
        instanceCreated(null, null, null); // send default parameters
    }


    /**
     * Constructs an HTTPConnection to the named host. The protocol
     * defaults to HTTP and the port to 80.
     *
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param userName the username to set.
     * @param password the password to set.
     * @param sharedContext the default shared context to begin with.
     */
    public OiimEMHTTPConnection(String host, String userName, char[] password,
        Object sharedContext)
    {
        super(host);
        instanceCreated(userName, password, sharedContext);
    }


    /**
     * Constructs an HTTPConnection to the named host and port. The protocol
     * default is HTTP. The default behavior is not to create a default http operation 
     * context.
     *
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port will be used if the
     * value is <code>0</code>, which will be taken literally if the port
     * is negative.
     * @exception NullPointerException If host is null.
     */
    public OiimEMHTTPConnection(String host, int port) 
    {
        super(host, port);
        instanceCreated(null, null, null); // send default parameters
    }

    /**
     * Constructs an HTTPConnection to the named host and port. The protocol
     * defaults to HTTP.
     *
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port will be used if the
     * value is <code>0</code>, which will be taken literally if the port
     * is negative.
     * @param userName the username to set.
     * @param password the password to set.
     * @param sharedContext the default shared context to begin with.
     */
    public OiimEMHTTPConnection(String host, int port, String userName, 
        char[] password, Object sharedContext)
    {
        super(host, port);
        instanceCreated(userName, password, sharedContext);
    }


    /**
     * Constructs an HTTPConnection to the named host, port, and protocol.
     * The default behavior is not to create a default http operation context.
     *
     * @param protocol the protocol, "HTTP", "HTTPS", "shttp", "ftp", etc.
     * (this string is case-insensitive).
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port for the protocol
     * will be used if the value is <code>0</code>, which will be taken
     * literally if the port is negative.
     *
     * @exception ProtocolNotSuppException the protocol is not supported
     * @exception NullPointerException If protocol or host is null.
     */
    public OiimEMHTTPConnection(String protocol, String host, int port) 
        throws ProtocolNotSuppException
    {
        super(protocol, host, port);
        instanceCreated(null, null, null); // send default parameters
    }

    /**
     * Constructs an HTTPConnection to the named host, port, and protocol.
     *
     * @param protocol the protocol, "HTTP", "HTTPS", "shttp", "ftp", etc.
     * (this string is case-insensitive).
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port for the protocol
     * will be used if the value is <code>0</code>, which will be taken
     * literally if the port is negative.
     * @param userName the username to set.
     * @param password the password to set.
     * @param sharedContext the default shared context to begin with.
     * @exception ProtocolNotSuppException the protocol is not supported
     */
    public OiimEMHTTPConnection(String protocol, String host, int port,
        String userName, char[] password, Object sharedContext)
        throws ProtocolNotSuppException
    {
        super(protocol, host, port);
        instanceCreated(userName, password, sharedContext);
    }


    /**
     * Constructs an HTTPConnection to the named host and port using the
     * specified protocol, and initiates the connection using the local interface
     * specified by <var>localAddr</var>/<var>localPort</var>. 
     * The default behavior is not to create a default http operation context.
     *
     * @param protocol the protocol, "HTTP", "HTTPS", "shttp", "ftp", etc.
     * (this string is case-insensitive).
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port for the protocol
     * will be used if the value is <code>0</code>, which will be taken
     * literally if the port is negative.
     * @param localAddr the local InetAddress to initiate the connection from.
     * @param localPort the local port to initiate the connection from;
     * <var>localPort</var>=<code>0</code> lets the OS pick.
     * @exception ProtocolNotSuppException the protocol is not supported
     * @exception NullPointerException If protocol or host is null.
     */
    public OiimEMHTTPConnection(String protocol, String host, int port, InetAddress localAddr, int localPort)
        throws ProtocolNotSuppException
    {
        super(protocol, host, port, localAddr, localPort);
        instanceCreated(null, null, null);
    }


    /**
     * Constructs an HTTPConnection to the named host and port using the
     * specified protocol, and initiates the connection using the local interface
     * specified by <var>localAddr</var>/<var>localPort</var>. 
     * 
     * @param protocol the protocol, "HTTP", "HTTPS", "shttp", "ftp", etc.
     * (this string is case-insensitive).
     * @param host the host to connect to without any port specification.
     * An attempt to include a port number will result in a parsing error.
     * @param port the port to connect to; the default port for the protocol
     * will be used if the value is <code>0</code>, which will be taken
     * literally if the port is negative.
     * @param localAddr the local InetAddress to initiate the connection from.
     * @param localPort the local port to initiate the connection from;
     * <var>localPort</var>=<code>0</code> lets the OS pick.
     * @param userName the username to set.
     * @param password the password to set.
     * @param sharedContext the default shared context to begin with.
     * @exception ProtocolNotSuppException the protocol is not supported
     */
    public OiimEMHTTPConnection(String protocol, String host, int port, InetAddress localAddr, int localPort,
        String userName, char[] password, Object sharedContext)
        throws ProtocolNotSuppException
    {
        super(protocol, host, port, localAddr, localPort);
        instanceCreated(userName, password, sharedContext);
    }


    public OiimEMHTTPConnection(URI uri) throws ProtocolNotSuppException
    {
        super(uri);
        instanceCreated(null, null, null); // send default parameters
    }


    public OiimEMHTTPConnection(URI uri, String userName, char[] password, Object sharedContext)
        throws ProtocolNotSuppException
    {
        super(uri);
        instanceCreated(userName, password, sharedContext);
    }


    public OiimEMHTTPConnection(URL url) throws ProtocolNotSuppException
    {
        super(url);
        instanceCreated(null, null, null); // send default parameters
    }


    public OiimEMHTTPConnection(URL url, String userName, char[] password, Object sharedContext)
        throws ProtocolNotSuppException
    {
        super(url);
        instanceCreated(userName, password, sharedContext);
    }


    /**
     * Every constructor calls this after super, so each connection gets the SSO module, default
     * headers and no user interaction.
     */
    private void instanceCreated(String userName, char[] password, Object sharedContext)
    {
        this.userName = userName; 
        this.password = password;

        // Registers OiimSSOAuthClientModule by class with position -1 in the HTTPClient module
        // list.
        addModule(OiimSSOAuthClientModule.class, -1);

        // If a non-null sharedContext is sent, use that!
        // Otherwise keep the default sharedContext
        if (sharedContext != null && !"".equals(sharedContext))
        {
            // Only a non-null, non-empty context replaces the default, so passing null or "" keeps
            // the default context.
            setContext(sharedContext);
        }

        OiimHTTPHelper.setDefaultHeaders(this);
        // Turns off user interaction so requests never stop to prompt.
        setAllowUserInteraction(false);
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    protected String getUserName()
    {
        return this.userName;
    }

    public void setPassword(char[] password)
    {
        this.password = password;
    }

    protected char[] getPassword()
    {
        return this.password;
    }

    /**
     *  This is same as Get in HTTPConnection. But it takes string as parameter and 
     *  returns string. The default null is passed to the other doGet method.
     */
    public String doGet(String url)
        throws OiimARUAuthException, IOException, ModuleException
    {
        String data = null;
        data = doGet(url, null, null);
        return data;
    }


    /**
     *  This is same as Get in HTTPConnection. But it takes string as parameter and 
     *  returns string. The response metadata populated is not crucial here. So we
     *  can use this.
     */
    public String doGet(String url, Map getParamsMap, Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doGet(url, getParamsMap, headersMap, null);
    }

    /**
     *  This is same as Get in HTTPConnection. But it takes string as parameter and 
     *  returns string.The HTTP response metadata is also returned.
     */
    public String doGet(String url, Map getParamsMap, Map headersMap,
        Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        String data = null;
        data = (String)sendRequest(url, getParamsMap, headersMap, pageInfoMap,
                "GET", RETURN_DATA_TYPE_STRING);
        return data;
    }

    /**
     *  This is same as Post in HTTPConnection. But it takes string as parameter and
     *  returns string. The default null is passed to the other doPost method.
     */
    public String doPost(String url)
        throws OiimARUAuthException, IOException, ModuleException
    {
        String data = null;
        data = doPost(url, null, null);
        return data;
    }

    /**
     *  This is same as Post in HTTPConnection. But it takes string as parameter and
     *  returns string. The response metadata populated is not crucial here. So we
     *  can use this.
     */
    public String doPost(String url, Map dataParamsMap, Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doPost(url, dataParamsMap, headersMap, null);
    }

    /**
     *  This is same as Post in HTTPConnection. But it takes string as parameter and
     *  returns string. The HTTP response metadata is also returned.
     */
    public String doPost(String url, Map dataParamsMap, Map headersMap,
        Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        String data = null;
        data = (String)sendRequest(url, dataParamsMap, headersMap, pageInfoMap,
                "POST", RETURN_DATA_TYPE_STRING);
        return data;
    }

    /**
     *  This is same as Get in HTTPConnection. But it takes string as parameter and 
     *  returns InputStream. The default null is passed to the other doGetAs 
     *  InputStream method.
     */
    public InputStream doGetAsInputStream(String url)
        throws OiimARUAuthException, IOException, ModuleException
    {
        InputStream inputStream = null;
        inputStream = doGetAsInputStream(url, null, null);
        return inputStream;
    }

    /**
     * This is same as Get in HTTPConnection. But it takes string as parameter and 
     * returns InputStream. The response metadata populated is not crucial here. 
     * So we can use this method.
     */
    public InputStream doGetAsInputStream(String url, Map getParamsMap,
        Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        InputStream inputStream = null;
        inputStream = doGetAsInputStream(url, getParamsMap, headersMap, null);
        return inputStream;
    }

    /**
     * This is same as Get in HTTPConnection. But it takes string as parameter and 
     * returns InputStream. The HTTP response metadata is also returned.
     */
    public InputStream doGetAsInputStream(String url, Map getParamsMap,
        Map headersMap, Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        InputStream data = null;
        data = (InputStream)sendRequest(url, getParamsMap, headersMap,
                pageInfoMap, "GET", RETURN_DATA_TYPE_INPUT_STREAM);
        return data;
    }

    /**
     * This is similar to Post in HTTPConnection. But it takes string as 
     * parameter and returns InputStream. The default null is passed to the other 
     * doPostAsInputStream method.
     */
    public InputStream doPostAsInputStream(String url)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doPostAsInputStream(url, null, null);
    }


    /**
     * This is similar to Post in HTTPConnection. But it takes string as 
     * parameter and returns InputStream. The response metadata populated is not 
     * crucial here. So we can use this method.
     */
    public InputStream doPostAsInputStream(String url, Map dataParamsMap,
        Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doPostAsInputStream(url, dataParamsMap, headersMap, null);
    }

    /**
     * This is similar to Post in HTTPConnection. But it takes string as 
     * parameter and returns InputStream. The HTTP response metadata is returned.
     */
    public InputStream doPostAsInputStream(String url, Map dataParamsMap,
        Map headersMap, Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        InputStream data = null;
        data = (InputStream)sendRequest(url, dataParamsMap, headersMap,
                pageInfoMap, "POST", RETURN_DATA_TYPE_INPUT_STREAM);
        return data;
    }

    /**
     *  Writes data from inputstream to HttpOutputStream
     *
     *  @param inStream InputStream
     *  @param outStream OutputStream 
     */
    protected void transferToOutputStream(InputStream inStream,
        OutputStream outStream)
        throws IOException
    {
        // Copies in blocks of 2048 bytes. A read of 0 also ends the loop, not only -1. The output
        // stream is closed here even though the caller opened it.
        final int bufferSize = 2048;
        int bytesRead = 0;
        byte[] bytes = new byte[bufferSize];

        do
        {
            bytesRead = inStream.read(bytes);
            if (bytesRead > 0)
            {
                outStream.write(bytes, 0, bytesRead);
            }
        }
        while (bytesRead > 0);
        // Closing the HttpOutputStream ends the request body; a response only completes after
        // this.
        outStream.close();
    }


    /**
     *  Return the response read from the HTTPResponse object.
     */
    protected String getResponseAsString(HTTPResponse response)
        throws IOException, ModuleException, OiimARUAuthException
    {
        validateResponse(response);
        String responseData = null;
        try
        {
            responseData = response.getText();
        }
        catch (ParseException ex)
        {
            throw new IOException("Unable to get text response: " + ex.getMessage());
        }

        return responseData;
    }


    /**
     * Get the input stream from the HTTPResponse object.
     */
    protected InputStream getResponseAsInputStream(HTTPResponse response)
        throws IOException, ModuleException, OiimARUAuthException
    {
        validateResponse(response);
        InputStream inStream = response.getInputStream();
        return inStream;
    }

    /**
     * Validates response fetched from ARU
     *
     * @throws IOException
     * @throws ModuleException
     * @throws OiimARUAuthException
     */
    protected void validateResponse(HTTPResponse response)
        throws IOException, ModuleException, OiimARUAuthException
    {
        // Any status other than 200 goes to checkStatusCodeAndThrowException, including other 2xx
        // codes.
        if (response.getStatusCode() != 200)
        {
            OiimARUConnection.checkStatusCodeAndThrowException(response.getStatusCode());
        }
    }


    /////////////////////////////////////////////////////////////////////////
    //
    // Basic Algorithm for doUpload
    //  1> calls the sendRequestUsingOutputStream with parameters
    //  2> HttpOutputStream opens with either :
    //           a> Content Length set (if uploadSize is specified)
    //           b> Content Chunking (if uploadSize is not specified)
    //  3> The inputstream is written to HttpOutputStream
    //  4> As in doPost : we get the response : either in string or inputstream
    //

    /**
     *  This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     *  returns string. The default null is passed to the other doUpload method.
     */
    public String doUpload(String url, InputStream inStream, int uploadSize)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doUpload(url, inStream, uploadSize, null);
    }

    /**
     * This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     * returns string.
     */
    public String doUpload(String url, InputStream inStream, int uploadSize, 
        Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doUpload(url, inStream, uploadSize, headersMap, null);
    }

    /**
     * This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     * returns string. The HTTP response metadata is also returned.
     */
    public String doUpload(String url, InputStream inStream, int uploadSize, 
        Map headersMap, Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        String data = null;
        data = (String)sendRequestUsingOutputStream(url, inStream, uploadSize, 
                headersMap, pageInfoMap, RETURN_DATA_TYPE_STRING);
        return data;
    }

    /**
     *  This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     *  returns InputStream. The default null is passed to the other doUpload method.
     */
    public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doUploadAsInputStream(url, inStream, uploadSize, null);
    }

    /**
     * This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     * returns InputStream.
     */
    public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize, 
        Map headersMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        return doUploadAsInputStream(url, inStream, uploadSize, headersMap, null);
    }

    /**
     * This is same as doPost in HTTPConnection. But it takes InputStream as parameter and 
     * returns InputStream. The HTTP response metadata is also returned.
     */
    public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize, 
        Map headersMap, Map pageInfoMap)
        throws OiimARUAuthException, IOException, ModuleException
    {
        InputStream data = null;
        data = (InputStream)sendRequestUsingOutputStream(url, inStream, uploadSize, 
                headersMap, pageInfoMap, RETURN_DATA_TYPE_INPUT_STREAM);
        return data;
    }

    /**
     * This method fills up the responseMetaData Map with values
     */
    protected void populateResponseMetaDataMap(Map responseMetaData, HTTPResponse response)
        throws IOException, ModuleException
    {
        String contentType = response.getHeader("Content-Type");
        String contentDisposition = response.getHeader("Content-Disposition");

        // Content-Type is always put into the map, even when it is null; Content-Disposition is
        // added only when present.
        responseMetaData.put("Content-Type", contentType);
        if (contentDisposition != null)
        {
            responseMetaData.put("Content-Disposition", contentDisposition);
        }

    }


    /**
     * This method calls get/post exposed by HTTPConnection and manages 
     * requests and responses.
     * 
     */
    protected Object sendRequest(String url, Map urlParamsMap,
        Map headersMap, Map respMetaDataMap, String requestMethod, 
        String returnDataType)
        throws OiimARUAuthException, ModuleException, IOException
    {

        NVPair[] formData = OiimHTTPHelper.getNVPairs(urlParamsMap);
        NVPair[] headers = OiimHTTPHelper.getNVPairs(headersMap);

        HTTPResponse response = null;

        if ("GET".equalsIgnoreCase(requestMethod))
        {
            // Only GET and POST are accepted, in any case; any other method throws a
            // RuntimeException before a request is sent.
            OiiolTextLogger.appendText("GET  " + url + "?" + formData.toString());
            response = super.Get(url, formData, headers);
        }
        else if ("POST".equalsIgnoreCase(requestMethod))
        {
            OiiolTextLogger.appendText("POST " + url + "?" + formData.toString());
            response = super.Post(url, formData, headers);
        }
        else
        {
            throw new RuntimeException("Unsupported method: " + requestMethod);
        }

        // The body is read or validated before the metadata map is filled, so a status that is not
        // 200 throws and leaves respMetaDataMap untouched.
        Object data = getResponse(response, returnDataType, respMetaDataMap);

        return data;
    }

    /**
     * This method posts the data of the given stream through HTTPConnection
     * and manages the response.
     * 
     */
    protected Object sendRequestUsingOutputStream(String url, 
        InputStream inStream, int uploadSize, Map headersMap, 
        Map respMetaDataMap, String returnDataType)
        throws OiimARUAuthException, ModuleException, IOException
    {
        HttpOutputStream outStream = null;

        // A positive size sends a fixed Content-Length; zero or a negative size uses chunked
        // transfer.
        if (uploadSize > 0)
        {
            outStream = new HttpOutputStream(uploadSize);
        }
        else
        {
            outStream = new HttpOutputStream();
        }
        NVPair[] headers = OiimHTTPHelper.getNVPairs(headersMap);
        // Post is sent with the stream before any data is written. The body is written afterwards,
        // and the response only completes once the stream is closed.
        HTTPResponse response = Post(url, outStream, headers);

        //  Transfer the data
        //
        transferToOutputStream(inStream, outStream);

        Object data = getResponse(response, returnDataType, respMetaDataMap);

        return data;
    }

    protected Object getResponse(HTTPResponse response, 
        String returnDataType, Map respMetaDataMap)
        throws IOException, ModuleException, OiimARUAuthException
    {
        Object data = null;

        // Any return type other than the two constants throws a RuntimeException, after the
        // request has already been sent.
        if (RETURN_DATA_TYPE_STRING.equalsIgnoreCase(returnDataType))
        {
            data = getResponseAsString(response);
        }
        else if (RETURN_DATA_TYPE_INPUT_STREAM.equalsIgnoreCase(returnDataType))
        {

            data = getResponseAsInputStream(response);
        }
        else
        {
            throw new RuntimeException("Unknown Return Type:" + returnDataType);
        }

        if (respMetaDataMap != null)
        {
            populateResponseMetaDataMap(respMetaDataMap, response);
        }

        return data;
    }
}
