package oracle.sysman.oii.oiif.oiifr;

/**
 * The progress listener an API caller gives; it is also told when the session is cancelled.
 */
public interface OiifrAPIProgressActionListener extends OiifrProgressActionListener
{
  /**
   * Called when the session is cancelled; the progress calls it inherits stay the same.
   */
  public void onCancel();
}
