// Stand-in for the XML parser library's element class: a small working replacement of the members
// this project calls, handing on to an element of the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * A DOM element. One made with a tag name belongs to no tree until it is appended somewhere.
 */
public class XMLElement extends XMLNode implements Element
{
  /** Creates an element with the given tag name. */
  public XMLElement(String sTag)
  {
    super(newDocument().createElement(sTag));
  }

  XMLElement(Node n)
  {
    super(n);
  }

  /** Appends text to the content of this element. */
  public void addText(String sText)
  {
    node().appendChild(node().getOwnerDocument().createTextNode(sText));
  }

  private Element el()
  {
    return (Element) node();
  }

  public String getTagName() { return el().getTagName(); }
  public String getAttribute(String s) { return el().getAttribute(s); }
  public void setAttribute(String s, String v) { el().setAttribute(s, v); }
  public void removeAttribute(String s) { el().removeAttribute(s); }
  public Attr getAttributeNode(String s) { return el().getAttributeNode(s); }
  public Attr setAttributeNode(Attr a) { return el().setAttributeNode(a); }
  public Attr removeAttributeNode(Attr a) { return el().removeAttributeNode(a); }
  public NodeList getElementsByTagName(String s) { return wrap(el().getElementsByTagName(s)); }
  public String getAttributeNS(String u, String s) { return el().getAttributeNS(u, s); }
  public void setAttributeNS(String u, String s, String v) { el().setAttributeNS(u, s, v); }
  public void removeAttributeNS(String u, String s) { el().removeAttributeNS(u, s); }
  public Attr getAttributeNodeNS(String u, String s) { return el().getAttributeNodeNS(u, s); }
  public Attr setAttributeNodeNS(Attr a) { return el().setAttributeNodeNS(a); }
  public NodeList getElementsByTagNameNS(String u, String s) { return wrap(el().getElementsByTagNameNS(u, s)); }
  public boolean hasAttribute(String s) { return el().hasAttribute(s); }
  public boolean hasAttributeNS(String u, String s) { return el().hasAttributeNS(u, s); }
  public TypeInfo getSchemaTypeInfo() { return el().getSchemaTypeInfo(); }
  public void setIdAttribute(String s, boolean b) { el().setIdAttribute(s, b); }
  public void setIdAttributeNS(String u, String s, boolean b) { el().setIdAttributeNS(u, s, b); }
  public void setIdAttributeNode(Attr a, boolean b) { el().setIdAttributeNode(a, b); }
}
