package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/** Thrown when a one-off or mini patchset operation on the inventory fails; the message comes from the runtime resources. */
public class OiiiOneoffException extends Exception
{
  private static final String RES = "oracle.sysman.oii.oiir.OiirRuntimeRes";

  /** Creates the exception with the message of the given resource key. */
  public OiiiOneoffException(String sKey)
  {
    // The resource text is looked up when the exception is created.
    super(OiixResourceBundle.getString(RES, sKey));
  }

  /** Creates the exception with the message of the given resource key, filled with the arguments. */
  public OiiiOneoffException(String sKey, Object[] args)
  {
    // args fill the placeholders of the resource text for sKey.
    super(OiixResourceBundle.getString(RES, sKey, args));
  }
}
