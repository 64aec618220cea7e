package oracle.sysman.oix.oixs;

import org.xml.sax.AttributeList;

/**
 * Handler of an element whose content is text; the text of its last occurrence is kept.
 */
public class OixsTextElementHandler extends OixsElementHandler
{
  private StringBuffer m_sbText;

  public OixsTextElementHandler(String sName)
  {
    super(sName);
  }

  public void onStart(String sName, AttributeList atts)
  {
    // A new buffer per occurrence, so getText returns only the last occurrence's text.
    m_sbText = new StringBuffer();
  }

  public void onText(String sText)
  {
    // It can be called several times per occurrence when children split the text, so the pieces
    // are appended.
    m_sbText.append(sText);
  }

  /** The trimmed text of the element, or null if the element was not seen. */
  public String getText()
  {
    return (m_sbText == null) ? null : m_sbText.toString().trim();
  }
}
