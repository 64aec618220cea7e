// Stand-in for the UI toolkit's check box group: a small working replacement of the members this project calls.
package oracle.ewt.lwAWT;

import javax.swing.ButtonGroup;

/**
 * A group of check boxes of which one at a time is checked.
 */
public class LWCheckboxGroup extends ButtonGroup
{
}
