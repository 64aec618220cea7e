package oracle.sysman.oii.oiiv;

/**
 * An object that can give a version independent representation of itself. A class implementing
 * it also has a constructor taking an OiivVerIndObjectRep, which rebuilds it from that form.
 */
public interface OiivVerIndCapable
{
  /** Returns the version independent representation of this object. */
  OiivVerIndObjectRep getVerIndRep();
}
