package oracle.sysman.oix.oixs;

import java.text.MessageFormat;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.oix.oixw.OixwXmlWriterOps;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Helpers to read XML with SAX and to write XML files piece by piece.
 */
public class OixsXMLOps implements OixsXMLConstants
{
  /** A new SAX parser to which an OixsDefaultHandler can be given as document handler. */
  public static Parser createSAXParser() throws SAXException
  {
    try
    {
      // getParser gives the SAX1 Parser, whose AttributeList events are what OixsDefaultHandler
      // handles.
      return SAXParserFactory.newInstance().newSAXParser().getParser();
    }
    catch (ParserConfigurationException e)
    {
      // Wrapped so that callers handle only SAXException.
      throw new SAXException(e);
    }
  }

  /** The XML declaration, standalone yes or no. */
  public static String createXMLDirective(boolean bStandalone)
  {
    // XML_DIRECTIVE is formatted with YES or NO as its only argument.
    return MessageFormat.format(XML_DIRECTIVE, new Object[] { bStandalone ? YES : NO });
  }

  /** The comment header written at the top of the XML files. */
  public static String getStandardHeader()
  {
    return HEADER;
  }

  /** The start tag of the element, with its attributes. */
  public static String getStartTag(XMLElement el)
  {
    StringBuffer sb = new StringBuffer("<").append(el.getTagName());
    NamedNodeMap atts = el.getAttributes();
    for (int i = 0; i < atts.getLength(); i++)
    {
      Node att = atts.item(i);
      // Attribute values are escaped; tag and attribute names are written as they are.
      sb.append(' ').append(att.getNodeName()).append("=\"")
        .append(OixwXmlWriterOps.encodeSplChars(att.getNodeValue())).append('"');
    }
    // Always an open start tag, never self-closing, so getEndTag must follow it even for an
    // element with no content.
    return sb.append('>').toString();
  }

  /** The end tag of the element. */
  public static String getEndTag(XMLElement el)
  {
    return "</" + el.getTagName() + ">";
  }

  /** True if the element is null or has no child nodes. */
  public static boolean isEmpty(XMLElement el)
  {
    // Attributes are not counted: an element with attributes but no children is empty.
    return el == null || !el.hasChildNodes();
  }
}
