// Stand-in for the XML parser library's node class: a small working replacement of the members this
// project calls. It wraps a node of the JDK's DOM and hands every call on to it.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * A DOM node that hands every call on to the wrapped JDK node; nodes it returns are wrapped again,
 * so elements come out as XMLElement, text as XMLText and documents as XMLDocument.
 */
public class XMLNode implements Node
{
  private static DocumentBuilder s_builder;

  /** The wrapped JDK node. */
  private Node m_node;
  private static final String S_MOVED = "oracle.xml.parser.v2.moved";

  protected XMLNode(Node node)
  {
    m_node = node;
  }

  /** The wrapped JDK node (the one that took its place if it was renamed). */
  protected Node node()
  {
    Object o;
    while ((o = m_node.getUserData(S_MOVED)) != null)
      m_node = (Node) o;
    return m_node;
  }

  /** A new empty JDK document for nodes created on their own. */
  static synchronized Document newDocument()
  {
    try
    {
      if (s_builder == null)
      {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        s_builder = f.newDocumentBuilder();
      }
      return s_builder.newDocument();
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Wraps a JDK node: elements, text, documents and other child nodes get a wrapper. */
  public static Node wrap(Node n)
  {
    if (n == null || n instanceof XMLNode)
      return n;
    switch (n.getNodeType())
    {
      case ELEMENT_NODE: return new XMLElement(n);
      case TEXT_NODE: case CDATA_SECTION_NODE: return new XMLText(n);
      case DOCUMENT_NODE: return new XMLDocument((Document) n);
      case COMMENT_NODE: case PROCESSING_INSTRUCTION_NODE: case ENTITY_REFERENCE_NODE: return new XMLNode(n);
      default: return n;
    }
  }

  /** The JDK node behind a node. */
  public static Node unwrap(Node n)
  {
    return (n instanceof XMLNode) ? ((XMLNode) n).node() : n;
  }

  /** Wraps the items of a JDK node list. */
  static NodeList wrap(final NodeList nl)
  {
    return new NodeList()
    {
      public Node item(int i) { return wrap(nl.item(i)); }
      public int getLength() { return nl.getLength(); }
    };
  }

  /** Brings a node to be inserted here into this node's document. */
  private Node own(Node child)
  {
    Node c = unwrap(child);
    Document d = (node().getNodeType() == DOCUMENT_NODE) ? (Document) node() : node().getOwnerDocument();
    if (c != null && c.getOwnerDocument() != d)
      c = d.adoptNode(c);
    return c;
  }

  /** Gives prefixed elements made without a namespace the namespace their prefix has in the tree. */
  private static Node bindNS(Node n)
  {
    String sName = n.getNodeName();
    if (n.getNodeType() == ELEMENT_NODE && n.getNamespaceURI() == null && sName.indexOf(':') > 0)
    {
      String sUri = n.lookupNamespaceURI(sName.substring(0, sName.indexOf(':')));
      if (sUri != null)
      {
        Node old = n;
        n = n.getOwnerDocument().renameNode(n, sUri, sName);
        if (n != old)
          old.setUserData(S_MOVED, n, null);
      }
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      c = bindNS(c);
    return n;
  }

  private Node inserted(Node c)
  {
    return wrap(c.getParentNode() == null ? c : bindNS(c));
  }

  /** Child elements with the given tag name ("*" for all). */
  public NodeList getChildrenByTagName(String sName)
  {
    final java.util.Vector v = new java.util.Vector();
    for (Node c = node().getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == ELEMENT_NODE && ("*".equals(sName) || sName.equals(c.getNodeName())))
        v.addElement(wrap(c));
    return new NodeList()
    {
      public Node item(int i) { return (i >= 0 && i < v.size()) ? (Node) v.elementAt(i) : null; }
      public int getLength() { return v.size(); }
    };
  }

  private Object eval(String sPath, final NSResolver nsr, javax.xml.namespace.QName type) throws XSLException
  {
    XPath xp = XPathFactory.newInstance().newXPath();
    final Node ctx = (node().getNodeType() == DOCUMENT_NODE) ? ((Document) node()).getDocumentElement() : node();
    xp.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String p)
      {
        String s = (nsr != null) ? nsr.resolveNamespacePrefix(p) : (ctx == null ? null : ctx.lookupNamespaceURI(p));
        return (s == null) ? XMLConstants.NULL_NS_URI : s;
      }
      public String getPrefix(String u) { return null; }
      public java.util.Iterator getPrefixes(String u) { return null; }
    });
    try
    {
      return xp.evaluate(sPath, node(), type);
    }
    catch (javax.xml.xpath.XPathExpressionException e)
    {
      throw new XSLException(e.getMessage());
    }
  }

  /**
   * Nodes selected by an XPath expression from this node, prefixes resolved by nsr (or, when it is
   * null, by the namespace declarations in scope at this node).
   */
  public NodeList selectNodes(String sPath, NSResolver nsr) throws XSLException
  {
    return wrap((NodeList) eval(sPath, nsr, XPathConstants.NODESET));
  }

  public NodeList selectNodes(String sPath) throws XSLException
  {
    return selectNodes(sPath, null);
  }

  /** The first node selected by an XPath expression, or null. */
  public Node selectSingleNode(String sPath, NSResolver nsr) throws XSLException
  {
    return wrap((Node) eval(sPath, nsr, XPathConstants.NODE));
  }

  public Node selectSingleNode(String sPath) throws XSLException
  {
    return selectSingleNode(sPath, null);
  }

  /** Writes this node as XML text; a document gets the XML declaration. */
  public void print(Writer out) throws IOException
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      boolean bDoc = node().getNodeType() == DOCUMENT_NODE;
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, bDoc ? "no" : "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      if (!hasBlankText(node()))
      {
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      }
      t.transform(new DOMSource(node()), new StreamResult(out));
      out.write(System.getProperty("line.separator"));
      out.flush();
    }
    catch (javax.xml.transform.TransformerException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  public void print(OutputStream out) throws IOException
  {
    print(new OutputStreamWriter(out, "UTF-8"));
  }

  private static boolean hasBlankText(Node n)
  {
    if (n.getNodeType() == TEXT_NODE && n.getNodeValue().trim().length() == 0)
      return true;
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      if (hasBlankText(c))
        return true;
    return false;
  }

  public boolean equals(Object o)
  {
    return (o instanceof XMLNode) && ((XMLNode) o).node() == node();
  }

  public int hashCode()
  {
    return node().hashCode();
  }

  public String toString()
  {
    return node().toString();
  }

  public String getNodeName() { return node().getNodeName(); }
  public String getNodeValue() { return node().getNodeValue(); }
  public void setNodeValue(String s) { node().setNodeValue(s); }
  public short getNodeType() { return node().getNodeType(); }
  public Node getParentNode() { return wrap(node().getParentNode()); }
  public NodeList getChildNodes() { return wrap(node().getChildNodes()); }
  public Node getFirstChild() { return wrap(node().getFirstChild()); }
  public Node getLastChild() { return wrap(node().getLastChild()); }
  public Node getPreviousSibling() { return wrap(node().getPreviousSibling()); }
  public Node getNextSibling() { return wrap(node().getNextSibling()); }
  public NamedNodeMap getAttributes() { return node().getAttributes(); }
  public Document getOwnerDocument() { return (Document) wrap(node().getOwnerDocument()); }
  public Node insertBefore(Node n, Node ref) { return inserted(node().insertBefore(own(n), unwrap(ref))); }
  public Node replaceChild(Node n, Node old) { Node c = own(n); node().replaceChild(c, unwrap(old)); inserted(c); return old; }
  public Node removeChild(Node old) { return wrap(node().removeChild(unwrap(old))); }
  public Node appendChild(Node n) { return inserted(node().appendChild(own(n))); }
  public boolean hasChildNodes() { return node().hasChildNodes(); }
  public Node cloneNode(boolean bDeep) { return wrap(node().cloneNode(bDeep)); }
  public void normalize() { node().normalize(); }
  public boolean isSupported(String f, String v) { return node().isSupported(f, v); }
  public String getNamespaceURI() { return node().getNamespaceURI(); }
  public String getPrefix() { return node().getPrefix(); }
  public void setPrefix(String s) { node().setPrefix(s); }
  public String getLocalName() { return node().getLocalName(); }
  public boolean hasAttributes() { return node().hasAttributes(); }
  public String getBaseURI() { return node().getBaseURI(); }
  public short compareDocumentPosition(Node n) { return node().compareDocumentPosition(unwrap(n)); }
  public String getTextContent() { return node().getTextContent(); }
  public void setTextContent(String s) { node().setTextContent(s); }
  public boolean isSameNode(Node n) { return node().isSameNode(unwrap(n)); }
  public String lookupPrefix(String s) { return node().lookupPrefix(s); }
  public boolean isDefaultNamespace(String s) { return node().isDefaultNamespace(s); }
  public String lookupNamespaceURI(String s) { return node().lookupNamespaceURI(s); }
  public boolean isEqualNode(Node n) { return node().isEqualNode(unwrap(n)); }
  public Object getFeature(String f, String v) { return node().getFeature(f, v); }
  public Object setUserData(String k, Object o, UserDataHandler h) { return node().setUserData(k, o, h); }
  public Object getUserData(String k) { return node().getUserData(k); }
}
