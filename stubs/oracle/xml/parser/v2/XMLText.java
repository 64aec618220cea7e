// Stand-in for the XML parser library's text node class: a small working replacement of the
// members this project calls, handing on to a text node of the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * A DOM text node. One made with its text belongs to no tree until it is appended somewhere.
 */
public class XMLText extends XMLNode implements Text
{
  /** Creates a text node holding the given text. */
  public XMLText(String sText)
  {
    super(newDocument().createTextNode(sText));
  }

  XMLText(Node n)
  {
    super(n);
  }

  private Text tx()
  {
    return (Text) node();
  }

  public Text splitText(int n) { return (Text) wrap(tx().splitText(n)); }
  public boolean isElementContentWhitespace() { return tx().isElementContentWhitespace(); }
  public String getWholeText() { return tx().getWholeText(); }
  public Text replaceWholeText(String s) { return (Text) wrap(tx().replaceWholeText(s)); }
  public String getData() { return tx().getData(); }
  public void setData(String s) { tx().setData(s); }
  public int getLength() { return tx().getLength(); }
  public String substringData(int o, int n) { return tx().substringData(o, n); }
  public void appendData(String s) { tx().appendData(s); }
  public void insertData(int o, String s) { tx().insertData(o, s); }
  public void deleteData(int o, int n) { tx().deleteData(o, n); }
  public void replaceData(int o, int n, String s) { tx().replaceData(o, n, s); }
}
