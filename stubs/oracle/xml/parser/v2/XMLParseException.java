// Stand-in for the XML parser library's parse exception: a small working replacement of the
// members this project calls.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

/**
 * Thrown when a document is not well-formed XML.
 */
public class XMLParseException extends SAXParseException
{
  public XMLParseException(SAXParseException e)
  {
    super(e.getMessage(), e.getPublicId(), e.getSystemId(), e.getLineNumber(), e.getColumnNumber(), e);
  }
}
