package oracle.sysman.oii.oiiv;

/**
 * An object whose state can be merged into a version independent representation saved earlier,
 * keeping the values that this version does not know about.
 */
public interface OiivVerIndMergeCapable extends OiivVerIndCapable
{
  /** Merges this object into the given representation and returns the result. */
  OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep vIndObj);
}
