package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Saves and loads the global context of a chain of installs, so that a later installer run can go
 * on with the sessions an earlier one did.
 */
public abstract class OiicGlobalContextReaderWriter
{
  /**
   * @param sClassName the implementation, e.g. oracle.sysman.oii.oiic.OiicGlobalContextXMLReaderWriter
   * @return a new instance of it, or null when it cannot be created
   */
  public static OiicGlobalContextReaderWriter getGlobalContextReaderWriter(String sClassName)
  {
    try
    {
      // The class needs a no-argument constructor. A missing class, a wrong type or a failing
      // constructor is logged and gives null.
      return (OiicGlobalContextReaderWriter) Class.forName(sClassName).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText("Cannot create the global context reader " + sClassName + ": " + e);
      return null;
    }
  }

  /** Adds the sessions recorded in the file to the context. */
  public abstract void readGlobalContextFile(OiicGlobalContext context, String sPath);

  /** Saves the context into the given home. */
  public abstract void writeGlobalContextFile(OiicGlobalContext context, String sOHLoc);
}
