// Stand-in for the UI toolkit's text wrapping: a small working replacement of the members this project calls.
package oracle.ewt.textWrapper;

/**
 * Wraps text between words.
 */
public class WordWrapper implements TextWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  public static TextWrapper getTextWrapper()
  {
    return s_wrapper;
  }

  public boolean isWordWrap()
  {
    return true;
  }
}
