package oracle.sysman.oii.oiim;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Why the support server refused a login, read from the XML it answers with: an element with
 * the attributes code and description.
 */
public class OiimSSOAuthenticationFailure
{
  private String m_sErrorCode;
  private String m_sErrorDesc;

  private OiimSSOAuthenticationFailure(String sCode, String sDesc)
  {
    m_sErrorCode = sCode;
    m_sErrorDesc = sDesc;
  }

  public static OiimSSOAuthenticationFailure getInstance(String sXml) throws SAXException
  {
    try
    {
      // The attributes are read from the root element of the whole string.
      Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(sXml))).getDocumentElement();
      // A missing attribute gives an empty string, not null.
      return new OiimSSOAuthenticationFailure(e.getAttribute("code"), e.getAttribute("description"));
    }
    catch (SAXException e)
    {
      // Parse errors pass through as they are.
      throw e;
    }
    catch (Exception e)
    {
      // Any other failure, such as a parser setup error or a null string, is wrapped, so callers
      // catch only SAXException.
      throw new SAXException(e);
    }
  }

  public String getErrorCode()
  {
    return m_sErrorCode;
  }

  public String getErrorDesc()
  {
    return m_sErrorDesc;
  }
}
