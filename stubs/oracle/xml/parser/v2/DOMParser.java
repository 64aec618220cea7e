// Stand-in for the XML parser library's DOM parser: a small working replacement of the members this
// project calls, handing on to the JDK's namespace-aware DOM parser.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML into an XMLDocument, without the white space between elements.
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
      Document d = b.parse(is);
      stripBlankText(d);
      m_doc = new XMLDocument(d);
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

  /** Drops the text nodes holding only white space, as this parser does not keep them. */
  private static void stripBlankText(Node n)
  {
    Node c = n.getFirstChild();
    while (c != null)
    {
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
        n.removeChild(c);
      else
        stripBlankText(c);
      c = next;
    }
  }

  /** The document last parsed, or null. */
  public XMLDocument getDocument()
  {
    return m_doc;
  }
}
