// Stand-in for the XML parser library's XPath/XSL exception: a small working replacement of the
// members this project calls.
package oracle.xml.parser.v2;

/**
 * Thrown when an XPath expression cannot be evaluated.
 */
public class XSLException extends Exception
{
  public XSLException(String sMsg)
  {
    super(sMsg);
  }
}
