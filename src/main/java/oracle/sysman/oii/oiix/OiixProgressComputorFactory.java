package oracle.sysman.oii.oiix;

/** Makes progress computors by class name. */
public class OiixProgressComputorFactory
{
  /**
   * Returns an instance of the named OiixProgressComputor class, made with its constructor
   * taking the initial interval in milliseconds; null if it cannot be made.
   */
  public static OiixProgressComputor getProgressComputor(String sClassName, long lInitInterval)
  {
    try
    {
      // The class needs a public constructor taking a primitive long; one taking Long is not
      // found.
      return (OiixProgressComputor) Class.forName(sClassName).getConstructor(new Class[] { long.class })
        .newInstance(new Object[] { Long.valueOf(lInitInterval) });
    }
    catch (Exception e)
    {
      // Any failure, including a class of the wrong type, gives null.
      return null;
    }
  }
}
