package oracle.sysman.oix.oixs;

import java.util.Hashtable;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.xml.sax.AttributeList;

/**
 * Handles one kind of XML element during a SAX parse driven by OixsDefaultHandler. Child elements
 * with a registered handler go to that handler; any other child XML is collected, for each
 * occurrence of this element, into an element of this handler's name (see getUnknownXMLElement).
 */
public class OixsElementHandler
{
  private String m_sName;
  private Hashtable m_htChildren = new Hashtable();
  private XMLElement m_elUnknown;
  private Element m_elCur;
  /**
   * The number of unknown elements open in the current occurrence; 0 means text and end tags
   * belong to the element itself.
   */
  private int m_nDepth;
  private StringBuffer m_sbText = new StringBuffer();

  /**
   * @param sName the tag name of the element handled
   */
  public OixsElementHandler(String sName)
  {
    m_sName = sName;
  }

  /** The tag name of the element handled. */
  public String getName()
  {
    return m_sName;
  }

  /** Registers the handler of child elements with the given tag name. */
  public void addChildHandler(String sName, OixsElementHandler handler)
  {
    m_htChildren.put(sName, handler);
  }

  /** The handler registered for a child tag name, or null. */
  public OixsElementHandler getChildHandler(String sName)
  {
    return (OixsElementHandler) m_htChildren.get(sName);
  }

  /** Called at the start of each occurrence of the element. */
  public void onStart(String sName, AttributeList atts)
  {
  }

  /** Called at the end of each occurrence of the element. */
  public void onEnd(String sName)
  {
  }

  /** Called with text found directly inside the element. */
  public void onText(String sText)
  {
  }

  /**
   * The child XML of the current (or last) occurrence that no registered handler took, held in an
   * element named as this handler; empty when there was none.
   */
  public XMLElement getUnknownXMLElement()
  {
    return m_elUnknown;
  }

  boolean isCollecting()
  {
    return m_nDepth > 0;
  }

  void start(String sName, AttributeList atts)
  {
    // A fresh element per occurrence, so getUnknownXMLElement holds only the latest occurrence's
    // XML.
    m_elUnknown = new XMLElement(m_sName);
    m_elCur = m_elUnknown;
    m_nDepth = 0;
    m_sbText.setLength(0);
    onStart(sName, atts);
  }

  void end(String sName)
  {
    flushText();
    onEnd(sName);
  }

  void startUnknown(String sName, AttributeList atts)
  {
    // Buffered text is flushed before the depth changes, so it lands in the element it appeared
    // in.
    flushText();
    // Made from the current element's owner document so that appendChild accepts it.
    Element el = m_elCur.getOwnerDocument().createElement(sName);
    for (int i = 0; i < atts.getLength(); i++)
      el.setAttribute(atts.getName(i), atts.getValue(i));
    // appendChild returns the appended node, which becomes the element that later children and
    // text go into.
    m_elCur = (Element) m_elCur.appendChild(el);
    m_nDepth++;
  }

  void endUnknown()
  {
    flushText();
    m_elCur = (Element) m_elCur.getParentNode();
    m_nDepth--;
  }

  void characters(char[] ch, int nStart, int nLen)
  {
    m_sbText.append(ch, nStart, nLen);
  }

  private void flushText()
  {
    String sText = m_sbText.toString();
    m_sbText.setLength(0);
    if (sText.length() == 0)
      return;
    // At depth 0 all text, whitespace included, goes to onText; inside unknown XML, runs that are
    // only whitespace are dropped.
    if (m_nDepth == 0)
      onText(sText);
    else if (sText.trim().length() > 0)
      m_elCur.appendChild(m_elCur.getOwnerDocument().createTextNode(sText));
  }
}
