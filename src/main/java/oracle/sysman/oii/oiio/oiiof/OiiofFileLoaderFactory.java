package oracle.sysman.oii.oiio.oiiof;

/**
 * Creates the loaders that bring files of a stage to this machine.
 */
public class OiiofFileLoaderFactory
{
  private static String s_sStageSource;

  /**
   * A loader of the files of the stage at sStageSource, a folder or a URL.
   * @param sScratchPath the session's scratch folder
   */
  public static synchronized OiiofFileLoader createFileLoader(String sStageSource, String sScratchPath)
  {
    // Remembered for isNetworkSource on an empty source; each new loader replaces it.
    s_sStageSource = sStageSource;
    return new OiiofFileLoader(sStageSource, sScratchPath, isNetworkSource(sStageSource));
  }

  /**
   * True if the source is reached over the network (a URL other than file:); an empty source stands
   * for the stage of the last loader created.
   */
  public static synchronized boolean isNetworkSource(String sSource)
  {
    if (sSource == null || sSource.length() == 0)
      sSource = s_sStageSource;
    if (sSource == null)
      return false;
    int n = sSource.indexOf("://");
    return n > 1 && !sSource.substring(0, n).equalsIgnoreCase("file");
  }
}
