package oracle.sysman.oii.oiif.oiifm;

/**
 * What the inventory dialog shows about the item selected: its description and location.
 */
public class OiifmInfo
{
  /**
   * Both fields start empty rather than null, so they can be shown without a check.
   */
  public String desc = "";
  public String loc = "";
}
