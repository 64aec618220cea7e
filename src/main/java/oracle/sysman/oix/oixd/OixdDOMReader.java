package oracle.sysman.oix.oixd;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads XML files into DOM documents whose elements are XMLElement objects.
 */
public class OixdDOMReader
{
  /** Parses the XML read from the stream. */
  public static Document getDocument(InputStream in) throws SAXException, IOException, ParserConfigurationException
  {
    DOMParser parser = new DOMParser();
    // A new parser is made per call, so separate calls share no parser state.
    parser.parse(in);
    return parser.getDocument();
  }

  /** Parses the XML file at the given path. */
  public static Document getDocument(String sFile) throws SAXException, IOException, ParserConfigurationException
  {
    // The stream is closed even when parsing throws; the document is fully built before that
    // happens.
    try (InputStream in = new FileInputStream(sFile))
    {
      return getDocument(in);
    }
  }
}
