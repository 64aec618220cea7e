// Stand-in for the UI toolkit's text wrapping: a small working replacement of the members this project calls.
package oracle.ewt.textWrapper;

/**
 * How a multi-line label breaks its text into lines.
 */
public interface TextWrapper extends oracle.bali.ewt.text.TextWrapper
{
}
