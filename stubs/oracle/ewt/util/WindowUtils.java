// Stand-in for the UI toolkit's window helpers: a small working replacement of the members this project calls
// (parentFrame, centerWindow), the same as in the newer toolkit package.
package oracle.ewt.util;

/**
 * Helpers for windows.
 */
public class WindowUtils extends oracle.bali.ewt.util.WindowUtils
{
}
