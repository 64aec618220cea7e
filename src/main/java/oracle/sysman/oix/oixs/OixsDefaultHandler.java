package oracle.sysman.oix.oixs;

import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * SAX document handler that passes the events to a tree of OixsElementHandler objects, built by the
 * subclass in createElementHandlers. The root handler takes the document element of its name; each
 * handler then takes the children for which it registered a child handler.
 */
public abstract class OixsDefaultHandler extends HandlerBase
{
  private OixsElementHandler m_handlerRoot;
  private Stack m_stHandlers = new Stack();
  /**
   * Counts open elements outside every handler, so a root-named element nested inside ignored XML
   * is never taken as the root.
   */
  private int m_nIgnored;

  /** Builds the handler tree. */
  public OixsDefaultHandler() throws SAXException
  {
    m_handlerRoot = createElementHandlers();
  }

  /**
   * Creates the element handlers and their hierarchy.
   * @return the handler of the document element
   */
  protected abstract OixsElementHandler createElementHandlers();

  public void startElement(String sName, AttributeList atts) throws SAXException
  {
    // A collecting handler takes every nested start tag, even one with a registered handler, so
    // unknown XML is kept whole.
    OixsElementHandler top = m_stHandlers.isEmpty() ? null : (OixsElementHandler) m_stHandlers.peek();
    if (top != null && top.isCollecting())
    {
      top.startUnknown(sName, atts);
      return;
    }
    OixsElementHandler child = null;
    if (top != null)
      child = top.getChildHandler(sName);
    else if (m_nIgnored == 0 && sName.equals(m_handlerRoot.getName()))
      child = m_handlerRoot;
    if (child != null)
    {
      // Pushed before start is called, so text and children that follow go to this handler.
      m_stHandlers.push(child);
      child.start(sName, atts);
    }
    else if (top != null)
      top.startUnknown(sName, atts);
    else
      m_nIgnored++;
  }

  public void endElement(String sName) throws SAXException
  {
    if (m_stHandlers.isEmpty())
    {
      // Closes an element counted by startElement; elements outside the root never reach a
      // handler.
      m_nIgnored--;
      return;
    }
    OixsElementHandler top = (OixsElementHandler) m_stHandlers.peek();
    // While unknown XML is open, an end closes one unknown level; only at depth 0 does it end the
    // handler's own element.
    if (top.isCollecting())
      top.endUnknown();
    else
    {
      m_stHandlers.pop();
      top.end(sName);
    }
  }

  public void characters(char[] ch, int nStart, int nLen) throws SAXException
  {
    // Text outside the root element is dropped.
    if (!m_stHandlers.isEmpty())
      ((OixsElementHandler) m_stHandlers.peek()).characters(ch, nStart, nLen);
  }
}
