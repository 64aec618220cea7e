// Stand-in for the XML parser library's DOM parser: a small working replacement of the members this
// project calls, handing on to the JDK's namespace-aware DOM parser.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML into an XMLDocument.
 */
public class DOMParser
{
  private XMLDocument m_doc;

  /** Parses the given input; the result is then had from getDocument. */
  public void parse(InputSource is) throws XMLParseException, SAXException, IOException
  {
    if (is == null)
      throw new IOException("No XML input to parse");
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setErrorHandler(new DefaultHandler());
      m_doc = new XMLDocument(b.parse(is));
    }
    catch (SAXParseException e)
    {
      throw new XMLParseException(e);
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  public void parse(InputStream in) throws XMLParseException, SAXException, IOException
  {
    parse(new InputSource(in));
  }

  /** The document last parsed, or null. */
  public XMLDocument getDocument()
  {
    return m_doc;
  }
}
