package oracle.sysman.oii.oiio.oiiol;

/**
 * A component's XML install log (installlog.xml and the logs of the other install phases),
 * written with startWrite, addEntry and close.
 */
public class OiiolXMLInstallLog extends OiiolLogManipulator
{
  public OiiolXMLInstallLog(String sFile)
  {
    super(sFile);
  }

  /** Ends writing; the file is complete after each addEntry, so nothing is left to write. */
  public void close()
  {
  }
}
