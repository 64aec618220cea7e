package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Instantiates the add-node template script under the Oracle Home into a runnable script,
 * replacing %-delimited tokens with values from the session context.
 */
public class OiipgAddNodeInstantiate
{

  private String INSTANTIATE_DELIMITER= "%";
  private String NEW_NODES = INSTANTIATE_DELIMITER + "slNewNodes" + INSTANTIATE_DELIMITER;
  private String PRIVATE_NODES = INSTANTIATE_DELIMITER + "slPrivateNodes" + INSTANTIATE_DELIMITER;
  private String ORACLE_HOME_VAR = INSTANTIATE_DELIMITER + "sOracleHome" + INSTANTIATE_DELIMITER;
  private String DELETED_NODES = INSTANTIATE_DELIMITER + "slDelNodes" + INSTANTIATE_DELIMITER;
  private String HOST_NAMES = INSTANTIATE_DELIMITER + "slHostNames" + INSTANTIATE_DELIMITER;

  private static String ADDNODE_UNIX_SCRIPT = "rootaddnode.sh";
  private String ADDNODE_UNIX_INSTANTIATE_SCRIPT = "install/rootaddnode.sbs";

  private String ADDNODE_WIN_INSTANTIATE_SCRIPT = "install/crssetup.add.sbs";
  private static String ADDNODE_WIN_SCRIPT = "crssetup.add.bat";


  private String[] S_ASVALUE_VARS = new String[]{"CLUSTER_NEW_NODES", "ORACLE_HOME"};

  /**
   * This method returns the name of the script to be run while performing the AddNode operation.
   * On Unix this is 'rootaddnode.sh' and for Windows the name is 'crssetup.add.bat'
   * User can specify the location of this script through the system property -Doracle.installer.rootaddnode.destn
   * @return addNodeScript
   *   Script to be run as root (default values "rootaddnode.sh" on Unix and "crssetup.add.bat" on Windows)
   */
  public static String getAddNodeScript()
  {
    int platGrp = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());
    String addNodeScript = null;

    // -1 is the Unix platform group, -3 the Windows one
    if (platGrp == -1)
    {
      addNodeScript = ADDNODE_UNIX_SCRIPT;
    }
    else if (platGrp == -3)
    {
      addNodeScript = ADDNODE_WIN_SCRIPT;
    }

    // A set property overrides the platform default; on a platform group other than -1 or -3 the
    // result is null unless the property is set.
    addNodeScript = System.getProperty("oracle.installer.rootaddnode.destn", addNodeScript);
    return addNodeScript;
  }

  /**
   * This method is used to instantiate the variables in the script using the instantiate API.
   * Internally first the values
   * are obtained from the context of the session. The variables in the script are then substituted
   * with their respective values.
   * In this method the values of the following variables are replaced (by default 1 and 3, from
   * CLUSTER_NEW_NODES and ORACLE_HOME; 2 and 4 when the properties below name them and their values):
   * 1. %slNewNodes%   - The public hostnames of the nodes being added. These are grouped in pairs of two consisting of
   *                     the hostname of the node and the node number assigned to it.
   * 2. %slPrivateNodes% - The private hostnames of the nodes being added.
   * 3. %sOracleHome% - The location of Oracle Home to be used.
   * 4. %slHostNames% - all the hostnames of the nodes currently a part of the cluster + hostnames of the node added.
   *
   * System properties available:
   * 1. -Doracle.installer.rootaddnode.source=location_relative_to_oracle_home_of_the_script_to_be_instantiated
   *   Has the location of the script relative to the oracle home
   * 2. -Doracle.installer.rootaddnode.destn=location_relative_to_oracle_home_of_where_the_script_is_created
   * 3. -Doracle.installer.rootaddnode.value_vars=Comma_separated_list_of_variable_names_in_the_xml
   *    Used to specify the variables whose values need to be used in the script. Eg CLUSTER_NEW_NODES
   * 4. -Doracle.installer.rootaddnode.vars=Comma_separated_list_of_variables_in_the_script
   *    Used to specify the variables in the script for which the values get replaced.  Eg %slNewNodes%
   * @param pullSession - The session whose context is used to obtain the values to instantiate with.
   */
  public void instantiate(OiicPullSession pullSession)
  {
    // Same platform split as getAddNodeScript, so the destination name here matches the name that
    // method reports.
    int platGrp = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());
    String sInstantiateScript = null;
    String sDestnScript  = null;
    if (platGrp == -1)
    {
      sInstantiateScript = ADDNODE_UNIX_INSTANTIATE_SCRIPT;
      sDestnScript = ADDNODE_UNIX_SCRIPT;
    }
    else if (platGrp == -3)
    {
      sInstantiateScript = ADDNODE_WIN_INSTANTIATE_SCRIPT;
      sDestnScript = ADDNODE_WIN_SCRIPT;
    }

    // The script locations are relative to the Oracle Home.
    sInstantiateScript = System.getProperty("oracle.installer.rootaddnode.source",
                                            sInstantiateScript);
    sDestnScript = System.getProperty("oracle.installer.rootaddnode.destn",
                                      sDestnScript);

    // ORACLE_HOME must be present in the session context; a missing variable fails here with a
    // NullPointerException, before any file is checked.
    OiisVariable oOhLoc = pullSession.getSessionContext().getVariable("ORACLE_HOME");
    String sOhLoc = (String) oOhLoc.getValue();
    String sInstSource = OiixPathOps.concatPath(sOhLoc, sInstantiateScript);
    String sInstDest = OiixPathOps.concatPath(sOhLoc, sDestnScript);

    File addNodeRootFile = new File(sInstSource);
    // A missing template is logged and skipped rather than thrown, so callers cannot tell from
    // this method whether a script was produced.
    if (addNodeRootFile.exists())
    {
      //Create the HashMap needed for the instantiate method using the two variable array.
      String[] asVars = {NEW_NODES, ORACLE_HOME_VAR};
      String[] asValueVars = S_ASVALUE_VARS;
      String sValueVars = System.getProperty("oracle.installer.rootaddnode.value_vars");
      if (sValueVars != null)
        asValueVars =  OiixFunctionOps.explodeString(sValueVars, ",");
      String sVarsToReplace = System.getProperty("oracle.installer.rootaddnode.vars");
      if (sVarsToReplace != null)
        asVars =  OiixFunctionOps.explodeString(sVarsToReplace, ",");

      String[] asValues = getValuesForVars(pullSession.getSessionContext(), asValueVars);
      HashMap searchReplaceMap = getSearchReplaceMap(asVars, asValues);
      // The delimiter passed here should match the one wrapping the tokens in asVars, since the
      // keys are built with INSTANTIATE_DELIMITER.
      String sDelimiter = System.getProperty("oracle.installer.rootaddnode.delimiter", INSTANTIATE_DELIMITER);
      try
      {
        OiixFileOps.instantiateFile(sInstSource, sInstDest, searchReplaceMap, sDelimiter);
        // Only the Unix script is made executable, as it is run directly as a shell script.
        if (platGrp == -1)
        {
          OiixFileOps.changePermissions(sInstDest, "0755");
        }
      }
      catch (FileNotFoundException fe)
      {
        OiiolTextLogger.appendText(fe.getMessage(), OiiolTextLogger.LOG_BASIC);

      }
      catch (IOException ioex)
      {
        OiiolTextLogger.appendText(ioex.getMessage(), OiiolTextLogger.LOG_BASIC);
      }

    }
    else
    {
      String sMsg = sInstSource + " " + "does not exist. "
        + "Instantiation is skipped.";
      OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
    }
  }

  /**
   * Creates a hashmap needed for the instantiate method fom the two string arrays.
   * This allows even instantiating unrelated variable values.
   * @param asVarsToReplace The array of variables to be replaced. %slNewNodes% etc
   * @param asValues The array of values to be replaced
   * @return hashmap The hashmap created.
   */
  private HashMap getSearchReplaceMap(String[] asVarsToReplace, String[] asValues)
  {
    HashMap oSearchReplaceMap = new HashMap();
    for (int i = 0; i < asVarsToReplace.length; i++)
    {
      // Keys are lowercased, so token lookup during instantiation is expected to be
      // case-insensitive; two tokens differing only in case collapse into one entry, the later
      // winning.
      oSearchReplaceMap.put(asVarsToReplace[i].toLowerCase(), asValues[i]);
    }
    return oSearchReplaceMap;
  }

  /**
   * For each of the variables need to get values for from the context, this would obtain the
   * values from the context and return the values.
   * @param vo The variable owner to be used for getting the values of variables.
   * @param asValueVars The names of the variables for which values need to be obtained.
   * @return The values of the variables
   */
  private String[] getValuesForVars(OiisVariableOwner vo, String[] asValueVars)
  {
    String[] asValues = new String[asValueVars.length];
    // CLUSTER_NEW_NODE_NUMBERS is read even when CLUSTER_NEW_NODES is not requested, so it must
    // exist in the context or this throws.
    OiisVariable oClusterNewNodeNumbers = vo.getVariable("CLUSTER_NEW_NODE_NUMBERS");
    String[] asClusterNodeNumbers     = (String[])oClusterNewNodeNumbers.getValue();

    for (int i = 0; i < asValueVars.length; i++)
    {
      // Every requested name must exist in the context; an unknown name from the value_vars
      // property gives a NullPointerException.
      OiisVariable oVar = vo.getVariable(asValueVars[i]);
      Object o = oVar.getValue();
      if (o == null)
      {
        // A variable with no value substitutes an empty string, so its token is removed from the
        // script rather than left in place.
        asValues[i] = "";
      }
      else if (oVar.getType() == OiisVariable.STRINGLIST)
      {
        String[] asVal = (String[]) o;
        String sVarName = oVar.getName();

        // the new nodes are paired with their node numbers
        if (sVarName.equals("CLUSTER_NEW_NODES"))
        {
          // Nodes {"n1","n2"} with numbers {"1","2"} become "n1,1,n2,2"; if the counts differ the
          // pairing returns null, and how implodeList handles null decides the substituted text.
          asValues[i] = OiixFunctionOps.implodeList(getVariableWithNumbers(asVal, asClusterNodeNumbers), ",");
        }
        else
          asValues[i] = OiixFunctionOps.implodeList(asVal, ",");

      }
      else
      {
        asValues[i] = o.toString();
      }
    }
    return asValues;
  }

  /*
   * This method gets the combined array, each value followed by the corresponding value from the
   * second array
   * e.g. node1, 1, node2, 2
   */

  private String[] getVariableWithNumbers(String[] varString, String[] numString)
  {
    String[] combinedArray = null;

    if ((varString != null && varString.length > 0) &&
        (numString != null && numString.length > 0) &&
        (numString.length == varString.length))
    {
      int combinedArrayLength = 2 * varString.length;
      combinedArray = new String[combinedArrayLength];
      int j = 0;
      for (int i =0; i < varString.length && j < combinedArrayLength; i++)
      {
        combinedArray[j++] = varString[i];
        combinedArray[j++] = numString[i];
      }
    }

    return combinedArray;
  }

}
