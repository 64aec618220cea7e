// Stand-in for the XML parser library's namespace resolver: a small working replacement of the
// members this project calls.
package oracle.xml.parser.v2;

/**
 * Resolves the namespace prefixes used in XPath expressions.
 */
public interface NSResolver
{
  /** The namespace URI bound to a prefix, or null. */
  String resolveNamespacePrefix(String sPrefix);
}
