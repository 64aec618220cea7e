// Stand-in for the XML parser library's document class: a small working replacement of the members
// this project calls, handing on to a document of the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * A DOM document whose elements come out as XMLElement.
 */
public class XMLDocument extends XMLNode implements Document
{
  /** Creates an empty document. */
  public XMLDocument()
  {
    super(newDocument());
  }

  XMLDocument(Document d)
  {
    super(d);
  }

  private Document doc()
  {
    return (Document) node();
  }

  public DocumentType getDoctype() { return doc().getDoctype(); }
  public DOMImplementation getImplementation() { return doc().getImplementation(); }
  public Element getDocumentElement() { return (Element) wrap(doc().getDocumentElement()); }
  public Element createElement(String s) { return (Element) wrap(doc().createElement(s)); }
  /**
   * In this stub, fragments, comments, CDATA sections, processing instructions, attributes and
   * entity references are returned as plain JDK nodes rather than wrapped. The XML parser library
   * returns its own XMLNode subclasses for these, so a cast to XMLNode works there but fails here.
   */
  public DocumentFragment createDocumentFragment() { return doc().createDocumentFragment(); }
  public Text createTextNode(String s) { return (Text) wrap(doc().createTextNode(s)); }
  public Comment createComment(String s) { return doc().createComment(s); }
  public CDATASection createCDATASection(String s) { return doc().createCDATASection(s); }
  public ProcessingInstruction createProcessingInstruction(String t, String s) { return doc().createProcessingInstruction(t, s); }
  public Attr createAttribute(String s) { return doc().createAttribute(s); }
  public EntityReference createEntityReference(String s) { return doc().createEntityReference(s); }
  public NodeList getElementsByTagName(String s) { return wrap(doc().getElementsByTagName(s)); }
  public Node importNode(Node n, boolean b) { return wrap(doc().importNode(unwrap(n), b)); }
  public Element createElementNS(String u, String s) { return (Element) wrap(doc().createElementNS(u, s)); }
  public Attr createAttributeNS(String u, String s) { return doc().createAttributeNS(u, s); }
  public NodeList getElementsByTagNameNS(String u, String s) { return wrap(doc().getElementsByTagNameNS(u, s)); }
  public Element getElementById(String s) { return (Element) wrap(doc().getElementById(s)); }
  public String getInputEncoding() { return doc().getInputEncoding(); }
  public String getXmlEncoding() { return doc().getXmlEncoding(); }
  public boolean getXmlStandalone() { return doc().getXmlStandalone(); }
  public void setXmlStandalone(boolean b) { doc().setXmlStandalone(b); }
  public String getXmlVersion() { return doc().getXmlVersion(); }
  public void setXmlVersion(String s) { doc().setXmlVersion(s); }
  public boolean getStrictErrorChecking() { return doc().getStrictErrorChecking(); }
  public void setStrictErrorChecking(boolean b) { doc().setStrictErrorChecking(b); }
  public String getDocumentURI() { return doc().getDocumentURI(); }
  public void setDocumentURI(String s) { doc().setDocumentURI(s); }
  public Node adoptNode(Node n) { return wrap(doc().adoptNode(unwrap(n))); }
  public DOMConfiguration getDomConfig() { return doc().getDomConfig(); }
  public void normalizeDocument() { doc().normalizeDocument(); }
  public Node renameNode(Node n, String u, String s) { return wrap(doc().renameNode(unwrap(n), u, s)); }
}
