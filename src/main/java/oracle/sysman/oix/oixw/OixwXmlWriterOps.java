package oracle.sysman.oix.oixw;

/**
 * Helpers for writing XML text.
 */
public class OixwXmlWriterOps
{
  /** The text with the XML special characters replaced by their entity references. */
  public static String encodeSplChars(String sText)
  {
    if (sText == null)
      return null;
    // The initial capacity is the input length; each escape grows the buffer past it.
    StringBuffer sb = new StringBuffer(sText.length());
    for (int i = 0; i < sText.length(); i++)
    {
      char c = sText.charAt(i);
      // Five characters are replaced. For example, a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
      // Null gives null.
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
