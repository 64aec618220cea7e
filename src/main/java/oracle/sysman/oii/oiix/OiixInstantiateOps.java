package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisGenActionsReader;
import oracle.sysman.oii.oiis.OiisInstantiateInfo;

/**
 * Files instantiated from templates by components: the list kept in a home's instantiate.xml,
 * and their removal at deinstall. Paths may hold %VARIABLE% references.
 */
public class OiixInstantiateOps
{
  /**
   * Replaces each token sDelim NAME sDelim of a string whose whole token (delimiters
   * included) is a key of the map by its value; other text is kept.
   */
  public static String processString(String s, HashMap map, String sDelim)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer();
    int nPos = 0;
    int nStart;
    while ((nStart = s.indexOf(sDelim, nPos)) >= 0)
    {
      // The closing delimiter is searched after the opening one, so an unmatched opening delimiter
      // ends replacement.
      int nEnd = s.indexOf(sDelim, nStart + sDelim.length());
      if (nEnd < 0)
        break;
      String sToken = s.substring(nStart, nEnd + sDelim.length());
      Object val = map.get(sToken);
      if (val != null)
      {
        sb.append(s, nPos, nStart).append(val);
        nPos = nEnd + sDelim.length();
      }
      else
      {
        // A token not in the map keeps its closing delimiter for the next search. Example: "%A%B%"
        // with only %B% mapped to x gives "%Ax".
        sb.append(s, nPos, nEnd);
        nPos = nEnd;
      }
    }
    return sb.append(s.substring(nPos)).toString();
  }

  /** Writes the list of OiisInstantiateInfo to an instantiate.xml file; a failure is logged. */
  public static void saveInstantiates(String sFile, ArrayList listInst)
  {
    try
    {
      OiisGenActionsReader.saveToFile(sFile, listInst);
    }
    catch (IOException e)
    {
      // Logged, not thrown, so a failed save does not stop the caller.
      OiiolTextLogger.appendException(e);
    }
  }

  /**
   * Removes a file a component instantiated, its %VARIABLE% references taken from the
   * component's context.
   * @throws OiilDeinstallException if the file exists and cannot be removed
   */
  public void deInstantiate(OiisInstantiateInfo info, OiicInstallTimeSession session, OiisCompContext ctx,
                            OiiiCompIdOhPair idOh) throws OiilDeinstallException
  {
    String sFile = info.getDestinationFile();
    HashMap map = new HashMap();
    int nStart;
    int nPos = 0;
    while ((nStart = sFile.indexOf('%', nPos)) >= 0)
    {
      int nEnd = sFile.indexOf('%', nStart + 1);
      if (nEnd < 0)
        break;
      // Variables the context has no value for stay in the path as written.
      Object val = ctx.getVarValue(sFile.substring(nStart + 1, nEnd));
      if (val != null)
        map.put(sFile.substring(nStart, nEnd + 1), val.toString());
      nPos = nEnd + 1;
    }
    File f = new File(OiixPathOps.getNativeForm(processString(sFile, map, "%")));
    OiiolTextLogger.appendText("Removing instantiated file " + f, OiiolTextLogger.LOG_DETAILED);
    // A file already gone counts as removed.
    if (f.exists() && !f.delete())
      throw new OiilDeinstallException("OiixInstantiateOps", "Cannot remove " + f.getPath());
  }
}
