// Stand-in for the UI toolkit's text wrapping: a small working replacement of the members this project calls.
package oracle.bali.ewt.text;

/**
 * How a multi-line label breaks its text into lines.
 */
public interface TextWrapper
{
  /** True to break lines between words, false to break anywhere. */
  boolean isWordWrap();
}
