package oracle.sysman.oii.oiim;

import HTTPClient.ProtocolNotSuppException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/*******************************************************************

 OiimURLUtil
        --> General URLUtils
 
 *******************************************************************/

public class OiimURLUtil
{

	/**
	 * Percent-encodes a string. Characters outside the allowed set are
	 * written as UTF-8 bytes in uppercase <code>%XX</code> form, while
	 * '$' and '=' are escaped by prefixing them with '$'.
	 *
	 * @param   s   <code>String</code> to be translated.
	 * @return  the translated <code>String</code>, or <code>null</code> if
	 *          <code>s</code> is <code>null</code>.
	 */
	public static String encode(String s) {
		if (s == null)
			return null;
		// This is only the starting capacity; the stream grows if one character encodes to more
		// bytes.
		int maxBytesPerChar = 10;
		StringBuffer out = new StringBuffer(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
        try {
            OutputStreamWriter writer = new OutputStreamWriter(buf, "UTF-8");
            for(int i=0; i<s.length(); i++) {
                int c = s.charAt(i);
                // BitSet.get returns false for any index past the set bits, so every char above
                // 255 goes to the escaping branch below.
                if(_DONT_ENCODE_SET.get(c))
                    out.append((char)c);
                else {
                		// '$' and '=' are escaped with a leading '$'
                		if (((char)c == '$') || ((char)c == '='))
                		{
                			// '$' is also the escape marker, so a literal '$' must be doubled or
                			// it would be mistaken for the prefix of an escaped '='.
                			out.append('$');
                			out.append((char) c);
                		}
                		else
                		{
                			try {
                				// The writer is flushed after every char so that buf holds exactly
                				// this character's bytes. A surrogate pair is written one half at
                				// a time, and its bytes appear only once the pair is complete.
                				writer.write(c);
                				writer.flush();
                			}
                			catch(IOException e) {
                				// A character the writer cannot convert is dropped from the
                				// output. The buffer is cleared so its partial bytes do not become
                				// the prefix of the next character.
                				buf.reset();
                				continue;
                			}
                			byte[] ba = buf.toByteArray();
                			for(int j=0; j<ba.length; j++) {
                				out.append('%');
                				char ch = Character.forDigit((ba[j]>>4) & 0xF, 16);
                				// converting to use uppercase letter as part of
								// the hex value if ch is a letter.
                				if(Character.isLetter(ch)) {
                					// Character.forDigit returns lowercase 'a'..'f' for 10..15, so
                					// subtracting the case distance turns them into 'A'..'F'.
                					// Decimal digits are not letters and pass through unchanged.
                					ch -= _CASE_DIFF;
                				}
                				out.append(ch);
                				ch = Character.forDigit(ba[j] & 0xF, 16);
                				if(Character.isLetter(ch)) {
                					ch -= _CASE_DIFF;
                				}
                				out.append(ch);
                			}
                    buf.reset();
                		}
                
                } 
            }
        } catch(IOException e) {
            OiiolTextLogger.appendErrorText(e.getMessage());
        }
		return out.toString();
	}

	/**
	 * Translates a percent-encoded string into a normal string. This
	 * method uses UTF-8 as the encoding scheme to obtain unsafe characters.
	 *
	 * @param   s   the string to be translated.
	 * @return  the translated <code>String</code>, or <code>null</code> if
	 *          <code>s</code> is <code>null</code>.
	 */
    public static final String decode(String s) {
		if(s == null)
			return null;

        StringBuffer sb = new StringBuffer();
        byte[] ba = new byte[s.length()];
        char c;
        int idx = 0;
        for(int i=0; i<s.length(); i++) {
            c = s.charAt(i);
            switch(c) {
                case '%':
                    try {
                        // Consecutive %XX bytes are collected so that a multi-byte UTF-8 sequence
                        // is decoded as one character. ba never overflows, since each escape uses
                        // three input chars for one byte.
                        ba[idx] = (byte)Integer.parseInt(
                            s.substring(i+1,i+3), 16);
                        idx++;
                        // Skip the two hex digits that were just consumed.
                        i += 2;
                        break;
                    }
                    catch(NumberFormatException e) {
                        // not a valid escape, kept as a literal '%' below
                    }
                    catch(IndexOutOfBoundsException e) {
                        // incomplete escape, kept as a literal '%' below
                    }
                    // fall through so pending bytes are written first
                default:
                    try {
                        // Pending bytes are decoded before any literal character so the output
                        // keeps its input order.
                        if(idx != 0) {
                            sb.append(new String(ba,0,idx,"UTF-8"));
                            idx = 0;
                        }
                        sb.append(c);
                    } catch(IOException e) {
                        OiiolTextLogger.appendErrorText(e.getMessage());
                    }
                    break;
            }
        }
        try {
            // Decode the bytes left over when the string ends in an escape, e.g. "a%41" yields
            // "aA".
            if(idx != 0) {
        		sb.append(new String(ba,0,idx,"UTF-8"));
        		idx = 0;
        	}
        	 
    	} catch(IOException e) {
    		OiiolTextLogger.appendErrorText(e.getMessage());
    	}

        String result = sb.toString();
        return(result);

    }

    
	
  /**
   * Creates a URL for an http or https address using the HTTPClient handlers.
   *
   * @param urlStr the URL string, starting with "http:" or "https:"
   * @return the created URL
   * @throws MalformedURLException if the protocol is not supported or the URL is malformed
   * @throws ProtocolNotSuppException if the handler does not support the protocol
   */
  public static URL getURL(String urlStr)
                       throws MalformedURLException,
                              ProtocolNotSuppException {

    // Only http and https are accepted. Each is bound to the HTTPClient handler instead of the JVM
    // default handler.
    URL retURL = null ;

    if (urlStr.startsWith("http:")) {
      retURL = new URL(null,
    		  			urlStr,
    		  			new HTTPClient.http.Handler());
    }
    else if (urlStr.startsWith("https:")) {
      retURL = new URL(null,
    		  		urlStr,
    		  		new HTTPClient.https.Handler());
    }
    else {
      throw new MalformedURLException("Unsupported protocol in \"" +
                                      urlStr + "\"") ;
    }

    return retURL ;
  }
  /**
   * Creates a URL from its parts for the http or https protocol using the
   * HTTPClient handlers.
   *
   * @param protocol "http" or "https"
   * @param host the host name
   * @param port the port number
   * @param file the file part of the URL
   * @return the created URL
   * @throws MalformedURLException if the protocol is not supported or the URL is malformed
   * @throws ProtocolNotSuppException if the handler does not support the protocol
   */
  public static URL getURL(String protocol , String host , int port , String file)
                       throws MalformedURLException,
                              ProtocolNotSuppException {

    URL retURL = null ;

    // The match is exact and case-sensitive, so "HTTP" is rejected.
    if (protocol.equals("http")) {
      retURL = new URL(protocol , host , port , file ,
    		  			new HTTPClient.http.Handler());
    }
    else if (protocol.equals("https")) {
      retURL = new URL(protocol , host , port, file ,
    		  		new HTTPClient.https.Handler());
    }
    else {
      throw new MalformedURLException("Unsupported protocol : \"" +
                                      protocol + "\"") ;
    }

    return retURL ;
  }

  //-----------------------------------------------------------------
	
  private OiimURLUtil() {
  }
  
  /**
   * Contains the characters that do not need to be encoded.<br>
   * These are all the alpha numeric characters, '.' and '/'
   *
   */
  private static final BitSet _DONT_ENCODE_SET = new BitSet(256);
  
  /**
   * Initialize the allowed characters.
   *
   */
  static {
    for(int i='a'; i<='z'; i++)
        _DONT_ENCODE_SET.set(i);
    for(int i='A'; i<='Z'; i++)
        _DONT_ENCODE_SET.set(i);
    for(int i='0'; i<='9'; i++)
        _DONT_ENCODE_SET.set(i);
    // Every other char is escaped by encode, including '-', '_' and ':'.
    _DONT_ENCODE_SET.set('.');
    _DONT_ENCODE_SET.set('/');
  }
  
  private static final int _CASE_DIFF = ('a' - 'A');
  
  /** 
   * Builds a destination string from a page name and its parameters,
   * with the parameter values encoded.
   *
   * @param pageName	A String containing the name of the page.
   * @param pageProperties	A Map holding all the parameters of the page.
   * @return a String containing the page name followed by the encoded parameters.
   */
  public static String getDestination ( String pageName , Map pageProperties ) {

	StringBuffer dest = new StringBuffer(100);

	if ( pageName != null ) {
		dest.append ( pageName ) ;
    }

	if ( pageProperties != null ) {
		// An empty map adds no '?', so the result is just the page name, or "" when that is null
		// as well.
		if ( ! pageProperties.isEmpty() ) {
			dest.append ( '?' ) ;

			Iterator iter = pageProperties.keySet().iterator() ;
            // Keys and values are cast to String, so a map holding other types throws
            // ClassCastException here. Only the values are encoded; keys are appended verbatim.
            String key = (String) iter.next() ;
            dest.append ( key ) ;
            dest.append ( '=' ) ;
            String val = (String)pageProperties.get ( key ) ;
            // A null value yields null from encode, which StringBuffer appends as the text "null".
            dest.append ( encode ( val ) ) ;
            while ( iter.hasNext() ) {
                dest.append ( '&' ) ;
                key = (String) iter.next() ;
                dest.append ( key ) ;
                dest.append ( '=' ) ;
                val = (String)pageProperties.get ( key ) ;
                dest.append ( encode ( val ) ) ;
            }
		}
    }

    return dest.toString() ;
  }
}
