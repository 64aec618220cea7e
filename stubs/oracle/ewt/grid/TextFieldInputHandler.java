// Stand-in for the UI toolkit's grid cell input: a small working replacement of the members this project calls
// (getCellInputHandler), the same as in the newer toolkit package.
package oracle.ewt.grid;

/**
 * Input handler editing cells in a text field.
 */
public class TextFieldInputHandler extends oracle.bali.ewt.grid.TextFieldInputHandler
{
}
