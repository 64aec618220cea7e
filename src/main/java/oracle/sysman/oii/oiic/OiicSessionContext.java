/*
 * Holds the session variables for one pull, deinstall or other app session, and moves them between
 * the command line, system properties, response files, global-variable files and serialized or XML
 * context files. Construction reads the variable definitions into a fresh table and takes a
 * command-line arguments table; setVariables then binds values from system properties and
 * reinitializes each variable, reusing its old value and advice as defaults. Global variables are
 * tracked separately in m_GlobalVars: the setupGlobalVars methods read them from the stage or from
 * per-component inventory files, addGlobalVariable merges them into the table, and
 * writeGlobalVarsToInv saves them back. The response file manager, the definitions reader and the
 * install variable list are static, so every instance and the static helpers share them; those
 * helpers build response-file template variables and decide whether a dialog is shown. Cluster
 * helpers derive LOCAL_NODE and REMOTE_NODES from CLUSTER_NODES.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompConstants;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * OiicSessionContext class
 * Creates a pull session context for the installation
 */
public class OiicSessionContext extends OiicLWSessionContext implements OiisVariableOwner, OiicSessionContextConstants 
{
  
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 4;
  
  /**
   * Key used by hashCode; set from the static OiicPullSession.sessionContextID each time the
   * variable table is rebuilt, so contexts built from the same ID hash equally.
   */
  private OiiiCompInstallID m_compID = null;
  /**
   * Only the pull-session constructor sets this; the other constructors leave it null, so
   * getSession returns null and setupGlobalVars, writeGlobalVarsToInv and the binding in
   * setStringVar do nothing for those contexts.
   */
  private OiicPullSession m_pullSession = null;
  /**
   * Only the deinstall constructor sets this; setupGlobalVars(int) loads anything only when it is
   * non-null.
   */
  private OiicDeinstallSession m_deinstallSession = null;
  /**
   * Static, so one response file manager is shared by every context and by the static helpers;
   * createResponseFileManager replaces it and unsetResponseFile clears it.
   */
  private static OiiozResponseFileManager m_responseMgr = null;
  /**
   * Command-line arguments table; setVariables reads the OUI_HOSTNAME and ORACLE_HOSTNAME keys
   * from it, so it must be non-null by then.
   */
  private Hashtable m_cmdVarsTable = null;
  /**
   * Static list rebuilt by each constructor through readSessionVarsSetRB, so the newest context's
   * definitions replace earlier ones; if reading fails, the previous list is kept.
   */
  private static List m_InstallSessionVars = null;
  /**
   * Static reader shared with constructVariablesVector, which creates one lazily only when no
   * context has set it yet.
   */
  private static OiicSessionVarsReader m_reader =  null;
  /**
   * Global variables this context added to the table itself; resetGlobalVars removes exactly these
   * names, and writeGlobalVarsToInv writes its contents.
   */
  private List m_GlobalVars = new LinkedList();
  /**
   * Cached reader for the stage's global variable file; resetGlobalVars clears it so the next read
   * opens the file again.
   */
  private OiicGlobalVarsReader m_GVReader = null;

  /**
   * Constructor for the OiicSessionContext object
   */
  protected OiicSessionContext(OiicPullSession pullSession)
  {
    m_pullSession = pullSession;
    // With a pull session the command-line table comes from the installer or API installer
    // singleton, not from the session object.
    setupSessionContext();
  }
  
  protected OiicSessionContext(OiicDeinstallSession deinstallSession)
  {
    m_deinstallSession = deinstallSession;
    // The returned deinstall list is discarded here.
    m_deinstallSession.getDeinstallList();
    setupSessionContext();
  }

  protected OiicSessionContext(OiicBaseInventoryApp baseApp)
  {
    // OiicBaseInventoryApp, OiicCleanup and OiicBaseApp all go through
    // setupSessionContext(OiicBaseApp), so the first two must be OiicBaseApp subtypes; the
    // command-line table then comes from the app object.
    setupSessionContext(baseApp);
  }
  
  protected OiicSessionContext(OiicCleanup cleanup)
  {
    setupSessionContext(cleanup);
  }
  
  protected OiicSessionContext(OiicBaseApp baseApp)
  {
    setupSessionContext(baseApp);
  }
  
  /**
   * Loads the install-session and top-level variable definitions, with this context as owner, into
   * a new variable table. On a read failure the stack trace is printed and the table is filled
   * from whatever the shared list already held, or left empty if it was null.
   */
  private void readSessionVarsSetRB()
  {
    try
    {
      m_reader = new OiicSessionVarsReader("OUI_Session_Variables.xml");
      m_InstallSessionVars = m_reader.getInstallSessionVariables(this,false);
      // addAll changes the list returned by the reader, so the static list ends up holding both
      // kinds of variables.
      m_InstallSessionVars.addAll(m_reader.getTopLevelSessionVariables(this, false));
    }
    catch (OiixException pe)
    {
      pe.printStackTrace();
    }
    
    // Any table the field held before is replaced, not merged.
    m_varTable = new Hashtable();
    m_compID  = OiicPullSession.sessionContextID;
    int iSize = (m_InstallSessionVars != null ? m_InstallSessionVars.size() : 0);
    for (int i = 0 ; i < iSize ; i++)
    {
      OiisVariable var = (OiisVariable) m_InstallSessionVars.get(i);
      addVariable(var);
    }
  }

  /**
   * Reads the session variables and takes the command line arguments table
   * from the installer, or from the API installer when the API mode is on.
   */
  private void setupSessionContext()
  {
    readSessionVarsSetRB();
    // Any value other than "false" (case ignored), including "true" or "yes", selects the API
    // installer; an unset property counts as "false".
    if (System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("false"))
    {
      m_cmdVarsTable = OiicInstaller.getOiicInstallerInstance().getCommandLineArgsTable();
    }
    else
    {
      m_cmdVarsTable = OiicAPIInstaller.getAPIInstallerInstance().getCommandLineArgsTable();
    }
  }
  
  private void setupSessionContext(OiicBaseApp baseApp)
  {
    readSessionVarsSetRB();
    m_cmdVarsTable = baseApp.getCommandLineArgsTable();
  }
  
  /**
   * Returns the table itself, so changes made by callers are seen by setVariables.
   */
  public Hashtable getCommandLineArgsTable()
  {
    return m_cmdVarsTable ;
  }

  public static String [] getSessionVariablesArray()
  {
    // Install-session variables followed by top-level ones; for example, 5 and 2 definitions give
    // an array of 7 names in that order. Only names are kept, and setVariables looks them up in
    // this context's own table.
    Vector sessionVect = constructVariablesVector("InstallSession");
    int iSize = (sessionVect != null ? sessionVect.size() : 0);
    String [] sessionVars = new String[iSize];
    for (int i = 0; i < iSize ; i++)
    {
      OiisVariable oVar = (OiisVariable) sessionVect.get(i);
      sessionVars[i] = oVar.getName();
    }
    return sessionVars;
  }

  /**
   * Rebuilds the global variable set. Earlier globals are removed first. In a normal session
   * values then come from the stage file; in clone and add-node mode they come from each top-level
   * component's file in the home's inventory. Finally every global is reinitialized.
   */
  public void setupGlobalVars()
  {
    resetGlobalVars();
    
    // Without a pull session the earlier globals are still cleared but nothing is loaded.
    if(null == getSession()) return;
    
    if(!getSession().isCloneMode() && !getSession().isAddNodeMode())
    {
      String sVarPropsLoc = getGlobalVarsLocFromStage();
      OiiolTextLogger.appendText("Loading global variables");
      readGlobalVariables(sVarPropsLoc);
    }
    else
    {
      OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
      Vector vComps = stageInv.getTopLevelComps(0,OiixPlatform.getCurrentPlatform());
      for(int i=0; i<vComps.size(); i++)
      {
        OiiiCompInstallID cid = (OiiiCompInstallID) vComps.elementAt(i);
        // Only components of type 1 are read; other types are skipped.
        if(cid.getCompType() == 1)
        {
          String sCompName = cid.getName();
          OiiolTextLogger.appendText("Loading global variables for component " + sCompName);
          // May be null when the session has no install inventory; loadGlobalVarsFromInventory
          // ignores a null path.
          String sGlobalVarsLoc = getGlobalVarsLocFromInv(sCompName);
          loadGlobalVarsFromInventory(sGlobalVarsLoc);
        }
      }
    }
    
    OiiolTextLogger.appendText("Loading of globalvariables complete");
    
    // setVariable(null) runs only after all files are merged, so each global is reinitialized once
    // with the merged values in place; an OiifbEndIterateException stops that loop and is
    // swallowed here.
    try
    {
      setValForGlobalVars();
    }
    catch(OiifbEndIterateException e)
    {}
  }
  
  /**
   * Undoes setupGlobalVars. Only the names this context added as globals are removed from the
   * table, so variables that existed before and merely received global values stay.
   */
  public void resetGlobalVars()
  {
    // Dropping the cached reader makes readGlobalVariables reopen the file on the next setup.
    m_GVReader = null;
    
    for(int i=0; i<m_GlobalVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable) m_GlobalVars.get(i);
      getVariablesMap().remove(oVar.getName());
    }
    
    // A new list is made rather than clearing the old one, so a list returned earlier by
    // getGlobalVariables keeps its old contents.
    m_GlobalVars = new LinkedList();
  }
  
  /**
   * Needs a pull session. The base is the parent directory that OiixPathOps derives from the local
   * stage inventory location; for example, "/d/stage" gives
   * "/d/stage/globalvariables/variable.properties".
   */
  public String getGlobalVarsLocFromStage()
  {
    String sCompStgLoc = OiixPathOps.getParentDir(getSession().getSourceAccess().getLocalStgInvLoc());
    String sVarPropsLoc = OiixPathOps.concatPath(OiixPathOps.concatPath(sCompStgLoc,"globalvariables"), "variable.properties");
    return sVarPropsLoc;
  }
  
  public String getGlobalVarsLocFromInv(String sTopLvlCompName)
  {
    OiiiInstallInventory instInv = getSession().getInstallInventory();
    // Returns null when there is no install inventory; loadGlobalVarsFromInventory ignores that
    // null.
    if(null == instInv) return null;
    // Uses the home at the session's own home index; for example, home "/u/h" and component "c1"
    // give "/u/h/inventory/globalvariables/c1/globalvariables.xml".
    String sInvLoc = OiixPathOps.concatPath(instInv.getHomeLocation(getSession().getOHIndex()), "inventory");
    String sGlobalVarsDirInv = OiixPathOps.concatPath(sInvLoc, "globalvariables");
    String sCompGlobalVarsDir = OiixPathOps.concatPath(sGlobalVarsDirInv, sTopLvlCompName);
    String sGlobalVarsFileInv = OiixPathOps.concatPath(sCompGlobalVarsDir, "globalvariables.xml");
    
    return sGlobalVarsFileInv;
  }
  
  /**
   * Calls setVariable(null) on each tracked global. Null entries are skipped, and cancel and
   * setting failures are printed before the loop moves on. An OiifbEndIterateException ends the
   * loop and reaches the caller.
   */
  private void setValForGlobalVars() throws OiifbEndIterateException 
  {
    if(null == m_GlobalVars) return;
    
    for(int i=0; i<m_GlobalVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable)m_GlobalVars.get(i);
      if(null != oVar)
      {
        try
        {
          oVar.setVariable(null);
        }
        catch (OiifbCancelException e)
        {
          e.printStackTrace();
        }
        catch (OiisVarSettingException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Static helper that lists the global variables of a stage that belong in a response file. It
   * returns an empty Vector when the location is null, the file is missing or the reader cannot be
   * built; the last case also prints a message to standard output.
   */
  public static Vector getGlobalVariablesList(String sStageLoc)
  {    
    OiicGlobalVarsReader respReader = null;
    
    if(null == sStageLoc)
      return new Vector();

    // The stage location is put in standard form and its parent directory is used as base, the
    // same layout that getGlobalVarsLocFromStage derives for a session.
    String sStageDir = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(sStageLoc));
    String sVarPropsLoc = OiixPathOps.concatPath(sStageDir, OiixPathOps.concatPath("globalvariables", "variable.properties"));
    File fVarProps = new File(sVarPropsLoc);
    
    if(!fVarProps.exists()) return new Vector();
    
    Vector vRespVars = new Vector();
    try
    {
      respReader = new OiicGlobalVarsReader(sVarPropsLoc);
    }
    catch (OiixException e)
    {
      System.out.println("Unable to generate global variable list");
      return new Vector();
    }
    
    // No owning context is passed, and the result is only filtered here, never added to a table.
    List gVars = respReader.getGlobalVariablesRSP(null);
    
    for(int i=0; i<gVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable) gVars.get(i);
      // Only variables flagged for response-file generation are kept.
      if(oVar.getGenerateRSP())
        vRespVars.add(oVar);
    }
    return vRespVars;
  }
  
  /**
   * Reads the stage's global variable file through the cached reader and merges each variable into
   * the table, overwriting the values of existing globals.
   */
  private void readGlobalVariables(String sVarPropsLoc)
  {
    // Returns early only when the file is missing and oracle.installer.globalvarxml is unset; with
    // that property set, the reader is built even for a missing path.
    if(!new File(sVarPropsLoc).exists() && null==System.getProperty("oracle.installer.globalvarxml")) return;

    try
    {
      if(null == m_GVReader)
        m_GVReader = new OiicGlobalVarsReader(sVarPropsLoc);
    }
    catch (OiixException e)
    {
      // A reader failure is only logged; no globals are added and setup continues.
      OiiolTextLogger.appendText(e.getMessage());
      return;
    }
    
    List oVars = m_GVReader.getGlobalVariables(this);
    
    for(int i=0; i<oVars.size(); i++)
    {
      OiisVariable oVar = (OiisVariable) oVars.get(i);
      addGlobalVariable(oVar);
    }
  }
  
  private void addGlobalVariable(OiisVariable oVar)
  {
    addGlobalVariable(oVar,true);
  }
  
  /**
   * Merges one global into the table. If a non-global variable of the same name exists, a warning
   * is logged and that variable is left untouched. If a global of that name exists, it takes the
   * new value, unless bOverwrite is false and it already has a value, or the new one has none; the
   * existing object stays in the table. Otherwise the new object is added and tracked.
   */
  private void addGlobalVariable(OiisVariable oVar, boolean bOverwrite)
  {
    String str = oVar.getName();
    
    OiisVariable oOldVar = getVariable(str);
    if(oOldVar != null)
    {
      if(!oOldVar.isGlobalVar())
      {
        String sErrMsg = OiixResourceBundle.getString("S_ERROR_DUPLICATE_GLOBAL_VAR", new String [] {oVar.getName()});
        OiiolTextLogger.appendText(sErrMsg, OiiolTextLogger.LOG_WARNING);
        return;
      }

      if (!bOverwrite && oOldVar.isValueSet())
      {
          return;
      }
      
      if(!oVar.isValueSet())
          return;
      
    try
      {
        // Only the value is copied into the existing object; setting and cancel failures are
        // silently ignored and leave the old value.
        oOldVar.setValue(oVar.getValue());
    }
    catch (OiisVarSettingException e)
    {}
      catch(OiifbCancelException e)
    {}
    }
    else
    {
    addVariable(oVar);
    // Tracking the variable here is what lets resetGlobalVars remove it later and
    // writeGlobalVarsToInv save it.
    m_GlobalVars.add(oVar);
  }
  }
  
  /**
   * Deinstall counterpart of setupGlobalVars. It clears earlier globals, then loads the inventory
   * files of components planned for removal in the given home. Outside a deinstall session it only
   * clears, and unlike setupGlobalVars it does not reinitialize the loaded globals.
   */
  public void setupGlobalVars(int ohIndex) throws OiifbEndIterateException 
  {
    resetGlobalVars();
    
    if(m_deinstallSession != null)
    {
      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      OiiiInstallInventory instInv = iac.getInstallInventory();
      Vector vTopLvlComps = new Vector();

      // Without an install inventory nothing is loaded, although the earlier globals were already
      // cleared.
      if(null == instInv) return;
      Vector vComps = m_deinstallSession.getSessionPlan().getRemoves(10);
      for(int i=0; i< vComps.size(); i++)
      {
        OiiiCompIdOhPair compOH = (OiiiCompIdOhPair) vComps.elementAt(i);
        // Only pairs for the requested home contribute component names.
        if(compOH.getOHIndex() == ohIndex)
        {
          OiiiCompInstallID cid = compOH.getCompID();
          if(instInv.getCompInvEntry(cid, ohIndex).isTopLevel())
              ;
          vTopLvlComps.add(cid.getName());
          }
      }
      
      loadGlobalVarsFromInventory(vTopLvlComps, ohIndex);

    }
  }
    
  /**
   * Builds each listed component's globalvariables.xml path under the given home's inventory
   * directory and merges it with overwrite. A missing area control, inventory or home location
   * makes it return without loading anything.
   */
  private void loadGlobalVarsFromInventory(Vector vComps, int ohIndex)
  {
    String sCompName = null;
    String sTopLevelDir = null;
    String sGlobalVarsDir = null;
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();    
    OiiiInstallInventory instInv = null;
    String sOHLoc = null;
    String sGlobalXmlFileLoc = null;

    if(null == iac) return;
    instInv = iac.getInstallInventory();
    
    if(null == instInv) return;
    // The home comes from ohIndex, not from the session's home index that getGlobalVarsLocFromInv
    // uses.
    sOHLoc = instInv.getHomeInfo(ohIndex).getLocation();
    if(null == sOHLoc) return;
    String sInvLoc = OiixPathOps.concatPath(sOHLoc, "inventory");
    sGlobalVarsDir = OiixPathOps.concatPath(sInvLoc, "globalvariables");
    for(int i=0; i< vComps.size(); i++)
    {
      sCompName = (String) vComps.elementAt(i);
      sTopLevelDir = OiixPathOps.concatPath(sGlobalVarsDir, sCompName);
      
      sGlobalXmlFileLoc = OiixPathOps.concatPath(sTopLevelDir, "globalvariables.xml");
      loadGlobalVarsFromInventory(sGlobalXmlFileLoc);

    }
  }
  
  private void loadGlobalVarsFromInventory(String pathToInvVarsFile)
  {
      loadGlobalVarsFromInventory(pathToInvVarsFile,true);
  }

  /**
   * Reads variable values from an inventory global variable file and merges each one through
   * addGlobalVariable; a null path is ignored.
   */
  private void loadGlobalVarsFromInventory(String pathToInvVarsFile, boolean bOverwrite)
  {
    if(pathToInvVarsFile != null)
    {
      List newVars = OiicGlobalVarsReader.readVarValuesFromInventory(pathToInvVarsFile, this);
      
      if(null == m_GlobalVars)
        m_GlobalVars = newVars;
      
      for(int i=0; i<newVars.size(); i++)
      {
        OiisVariable oVar = (OiisVariable) newVars.get(i);  
          // With bOverwrite false, values already set in this session win; writeGlobalVarsToInv
          // relies on this when refreshing patch files.
          addGlobalVariable(oVar,bOverwrite);
        
      }
    }
  }
  
  /**
   * Returns the live list, not a copy; resetGlobalVars replaces it on each reset.
   */
  public List getGlobalVariables()
  {
    return m_GlobalVars;
  }
  
  /**
   * Saves the current globals into the inventory file of each selected top-level component. For
   * patch sets it also refreshes the files of contained patches that already have one. Without a
   * pull session it does nothing.
   */
  public void writeGlobalVarsToInv() throws IOException
  {    
    if(getSession() == null) return;
    
    OiiiCompInstallID[] compIDs = getSession().getSelTopLevelCompIDs();
    for(int i=0; i<compIDs.length; i++)
    {
      OiiiCompInstallID compID = compIDs[i];
      OiiolTextLogger.appendText("Saving global variables for component " + compID.getName());
      String sGlobalVarsFileInv = getGlobalVarsLocFromInv(compID.getName());
      // Every component receives the same full set of tracked globals, not only its own.
      writeGlobalVarsToInv(sGlobalVarsFileInv);
      
      // Components of type 4 are cast to patch set IDs, so type 4 must only be used for patch
      // sets.
      if(compID.getCompType() == 4)
      {
        OiiiPatchSetInstallID psid = (OiiiPatchSetInstallID) compID;
      OiisPatchSetInstallation pis = getSession().getPSetInstall(psid);
      if(null != pis)
      {
        // A patch set without contents skips to the next selected component.
        if(pis.getContents() == null) continue;
        Vector v = pis.getContents().getContainedPatches();
        if(null != v)
        {
          for(int j=0; j<v.size(); j++)
          {
            OiiiPatchInstallID pid = (OiiiPatchInstallID) v.elementAt(j);
            if(null != pid)
            {
              sGlobalVarsFileInv = getGlobalVarsLocFromInv(pid.getName());
              
              // Only patches whose file already exists are refreshed; no new patch files are
              // created.
              if((new File(sGlobalVarsFileInv)).exists())
              {
                OiiolTextLogger.appendText("Updating global variables for component " + pid.getName());
                // Merging without overwrite adds globals known only from the patch file while
                // keeping session values. Any newly added globals join m_GlobalVars and are
                // therefore also written for later components.
                loadGlobalVarsFromInventory(sGlobalVarsFileInv,false);
                writeGlobalVarsToInv(sGlobalVarsFileInv);
              }
            }
          }
        }
      }
    }
    }
    OiiolTextLogger.appendText("Saving global variables completed");
  }
  
  /**
   * Writes the tracked globals as XML to path, replacing the file, after creating its parent
   * directories. With no tracked globals it returns before touching the file, so an existing file
   * keeps its old content.
   */
  public void writeGlobalVarsToInv(String path) throws IOException
  {
    if(m_GlobalVars.size() == 0) return;
    
    OiixFileOps.createDirForDest(OiixPathOps.getParentDir(path));
    FileWriter fWriter = new FileWriter(path);
    BufferedWriter bWriter = new BufferedWriter(fWriter);
    PrintWriter pWriter = new PrintWriter(bWriter, true);
    OiicGlobalVarsReader.writeGlobalVarsToXML(pWriter,m_GlobalVars.iterator());
    pWriter.close();
    bWriter.close();
    fWriter.close();
  }

  //Sets the default value and advice of an integer session variable.
  private void setNumberVar(String varName, int defVal, boolean advVal, boolean suppressOnSilent)
  {
    // The variable must exist and, if it has a value, that value must be an Integer. In silent
    // mode with suppression the value becomes defVal with advice on. Otherwise a missing value
    // becomes defVal with advice off, and an existing 0 only gets its advice set to advVal. For
    // example, an existing value of 5 is left entirely unchanged.
    OiisVariable v = getVariable(varName);
    // Read before any change, so the last branch tests the value as it was on entry.
    Integer iVal = (Integer) v.getValue();
    try
    {
      if(OiicPullSession.isSilentMode() && suppressOnSilent)
      {          
        v.setValue(new OiisAdvisedValue(new Integer(defVal), true), false);
      }
      else if(v.getValue() == null)
      {
        v.setValue(new OiisAdvisedValue(new Integer(defVal), false), false);
      }
      else if (iVal != null)
      {
        if(iVal.intValue() == 0)
          v.setAdvice(advVal);
      }     
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  //Sets the default value and advice of a boolean session variable.
  private void setBoolVar(String varName, boolean defVal, boolean advVal, boolean suppressOnSilent)
  {
    // Silent mode with suppression forces false with advice on, ignoring defVal. Otherwise a
    // missing value becomes defVal with advice off, and a value whose text parses as true (case
    // ignored) gets advice advVal; a false value is left as it is.
    OiisVariable v = getVariable(varName);
    boolean bVal = false;
    if(v.getValue() != null)
      bVal = Boolean.parseBoolean(v.getValue().toString());
    
    try
    {
      if(OiicPullSession.isSilentMode() && suppressOnSilent)
      {          
        v.setValue(new OiisAdvisedValue(new Boolean(false), true), false);
      }
      else if(v.getValue() == null)
      {
        v.setValue(new OiisAdvisedValue(new Boolean(defVal), false), false);
      }
      else if(bVal)
        v.setAdvice(advVal);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Binds varName from the system property propName, with dispVal as the advice flag. An unset
   * property, or a context without a pull session, changes nothing. With normalize the value is
   * turned into its absolute form first.
   */
  private void setStringVar(String propName, String varName, boolean dispVal, boolean normalize)
  throws OiisVarSettingException 
  {
    String propVal = System.getProperty(propName);
    if (propVal != null)
  {
      if(normalize)
    {
        propVal = OiiiSourceAccess.getAbsoluteForm(propVal);
      }
      if(m_pullSession != null)
      {
        m_pullSession.bindSessionVariable(varName, new OiisAdvisedValue(propVal, dispVal));
      }
    }
  }
  
  /**
   * This method is used to store the installation properties as specified
   * on the command line as session variables so that they are available
   * subsequently while asking the user for input.
   * @throws OiifbEndIterateException
   */
  public void setVariables() throws OiifbEndIterateException
  {
    try
  {
      boolean dispVal = true;
      
      // A response file that cannot be loaded raises IOException here, before any property is
      // bound.
      createResponseFileManager();
      //Bind the session variables to the values given as system properties
      setStringVar("oracle.installer.sourceLoc", "FROM_LOCATION", !dispVal,  true);
      // Because dispVal is true, the source, home and APPLTOP bindings carry advice false and the
      // three prerequisite bindings carry advice true; only the source and prerequisite paths are
      // made absolute.
      setStringVar("oracle.installer.ORACLE_HOME", "ORACLE_HOME", !dispVal, false);
      setStringVar("oracle.installer.ORACLE_HOME_NAME", "ORACLE_HOME_NAME", !dispVal, false);
      setStringVar("oracle.installer.APPLTOP", "APPLTOP", !dispVal, false);
      setStringVar("oracle.installer.APPLTOP_NAME", "APPLTOP_NAME", !dispVal, false);
      setStringVar("oracle.installer.prereqConfigLoc", "PREREQ_CONFIG_LOCATION", dispVal,  true);
      setStringVar("oracle.installer.prereqLogLoc", "PREREQ_LOG_LOCATION", dispVal,  true);
      setStringVar("oracle.installer.prereqEntryPoint", "PREREQ_ENTRY_POINT", dispVal,  true);
  }    
    catch (IOException ioe)
  {
      // The message goes to the console in silent mode and to an error dialog otherwise, then the
      // iteration is ended for the caller.
      if (OiicPullSession.isSilentMode())
    {
        OiiolTextLogger.writeMessageToConsole(ioe.getMessage());
      }
      else
      {
        OiifmAlert.displayError(ioe.getMessage());
      }
      throw new OiifbEndIterateException(ioe.getMessage());
  }    
    catch (Exception e)
  {
      // Any other failure, such as a variable refusing a bound value, is printed and setup
      // continues.
      e.printStackTrace();
  }
  
    //Iterate through the session variables and initialize them
    String [] varNames = getSessionVariablesArray();
    // bVal and adVal keep their last values between iterations but are only read for types 3 and
    // 2, where they are set fresh first.
    boolean bVal = false;
    boolean adVal = false;
    boolean bSuppress = false;
    for (int i = 0 ; i < varNames.length ; i++)
  {
      // getVariable must find every name; the names come from the same definitions file that
      // readSessionVarsSetRB loaded into this table.
      OiisVariable v = getVariable(varNames[i]);
      
      int type = v.getType();
      bSuppress = v.isSuppressedOnSilent();
      //To maintain the old value of the variable 
      int defVal = 0;
      // The old value and advice are captured before setVariable(null) reinitializes the variable,
      // and are used as defaults below. Type 3 is handled as Boolean and type 2 as Integer, with 0
      // used when a type 2 variable has no value yet.
      if(type == 3)
    {
        if(v.getValue() != null)
      {
          bVal = Boolean.parseBoolean(v.getValue().toString());
        }
        else
      {
          bVal = false;
        }
        adVal = v.getAdvice();
      }
      else if (type == 2)
      {
        adVal = v.getAdvice();
        if (v.getValue() != null)
          defVal = ((Integer)v.getValue()).intValue();
      }
      
      //Initialize the variable first
      try
    {
        // Failures are printed and the defaults below are still applied, but if setVariable
        // throws, setType is skipped for that variable.
        v.setVariable(null);
        //Now set back the type of the variable to the old type
        v.setType(type);
      }
      catch (OiifbCancelException ce)
    {
        ce.printStackTrace();
      }
      catch (OiisVarSettingException ce)
      {
        ce.printStackTrace();
      }
      
      //set the default values for some of the session variables
      if(type == 3)
    {
        // Two prerequisite flags take their defaults from OiixOraparam instead of the old value;
        // IGNORE_PREREQ gets no default here and keeps whatever setVariable(null) gave it.
        if(v.getName().equalsIgnoreCase("USE_PREREQ_CHECKER"))
      {
          setBoolVar("USE_PREREQ_CHECKER", OiixOraparam.usePrereqChecker(),adVal, bSuppress);
        }
        else if(v.getName().equalsIgnoreCase("USE_OLD_INSTALL_PREREQS"))
        {
          setBoolVar("USE_OLD_INSTALL_PREREQS", OiixOraparam.useOldInstallPrereqs(), adVal, bSuppress);
        }
        else if (!v.getName().equalsIgnoreCase("IGNORE_PREREQ"))       
      {
          setBoolVar(v.getName(), bVal, adVal, bSuppress);
      }
    }
      else if (type == 2)
      {
        // Type 2 variables get their old integer, or 0 if none, back as the default.
        setNumberVar(v.getName(), defVal,adVal, bSuppress);
      }
  }
  
    // ORACLE_HOSTNAME wins over OUI_HOSTNAME when not blank, and the chosen name is written into
    // both variables. For example, ORACLE_HOSTNAME "  " and OUI_HOSTNAME "h1" set both to "h1"; if
    // both are blank or absent, neither variable changes.
    String sOuiHostName = (String) m_cmdVarsTable.get("OUI_HOSTNAME");  
    String sOracleHostName = (String) m_cmdVarsTable.get("ORACLE_HOSTNAME");    
    String sHostName = null;
    
    //sOracleHostName should take higher precedence
    if(sOracleHostName != null && sOracleHostName.trim().length() > 0)
  {
      sHostName = sOracleHostName;
    }
    else if(sOuiHostName != null && sOuiHostName.trim().length() > 0)
    {
      sHostName = sOuiHostName;
    }
    
    if(sHostName != null)
    {
      OiisVariable oOUIHostName = getVariable("OUI_HOSTNAME");
      OiisVariable oOracleHostName = getVariable("ORACLE_HOSTNAME");
      
      try
      {
        // A setting failure on the first variable skips the second; both kinds of failure are
        // ignored silently.
        oOUIHostName.setValue(sHostName);
        oOracleHostName.setValue(sHostName);
      }
      catch(OiisVarSettingException e)
      {}
      catch(OiifbCancelException ce)
      {}
    }

    // Publishes the resolved home as the system property HOME_LOCATION_API; when ORACLE_HOME has
    // no value, the property is left as it was.
    if(getVarValue("ORACLE_HOME") != null)
  {
      System.setProperty("HOME_LOCATION_API",getVarValue("ORACLE_HOME").toString());
    }
  }
  
  /**
   * Adds a string variable LOCATION_FOR_DISKn for each disk after the first in the stage; for
   * example, 3 disks give LOCATION_FOR_DISK2 and LOCATION_FOR_DISK3. Needs a pull session. Each
   * variable is added to the table before setVariable(null) is called, and failures are printed.
   */
  public void setDiskVariables()
  {
    OiisVariable v = null;
    String varName = null;
    int nDisks = OiiiTargetAreaControl.getTotalDisks(m_pullSession.getSourceAccess().getStageInventory());
    if(nDisks > 1)
    {      
      for(int iDisk = 2; iDisk <= nDisks; iDisk++)
      {
        varName = "LOCATION_FOR_DISK" + iDisk;
        v = new OiisVariable(this, varName);
        v.setType(OiisVariable.STRING);
        addVariable(v);
        try 
        {        
          v.setVariable(null);
        }
        catch (Exception ce)
        {
          ce.printStackTrace();
        }
      } 
    }
  }
  
    
  /**
   * Gets the responseFileManager
   * 
   * @return Returns a OiiozResponseFileManager
   */
  
  public OiiozResponseFileManager getResponseFileManager()
  {
    // Returns the shared static manager, which is null while no response file has been loaded.
    return m_responseMgr;
  }
  
  /**
   * Sets the responseFileManager
   * 
   * @param rf
   *            The responseFileManager to set
   */
  public void setResponseFileManager(OiiozResponseFileManager rf)
  {
    // Replaces the manager for all contexts and for isDlgToBeShown.
    m_responseMgr = rf;
  }

  /**
   * Loads the response file named by the property
   * "oracle.installer.responseFile" into a new response file manager. Does
   * nothing if the property is not set or is "NONE". If the response file
   * cannot be loaded, the response file is unset and the exception rethrown.
   * 
   * @exception IOException
   */
  public static void createResponseFileManager() throws IOException
  {
    // Each successful call replaces the shared manager; an unset or "NONE" property leaves any
    // existing manager in place.
    String rf = System.getProperty("oracle.installer.responseFile");
    if (rf != null && !rf.equals("NONE"))
    {
      try
      {
        m_responseMgr = new OiiozResponseFileManager();
        m_responseMgr.addResponseFile(rf);
      }
      catch (IOException ie)
      {
        // Marking the property "NONE" before rethrowing makes later callers treat the response
        // file as absent; isDlgToBeShown puts the old value back.
        unsetResponseFile();
        throw ie;
      }
    }
  }

  /**
   * Unsets the response file and drops the response file manager.
   * 
   */
  public static void unsetResponseFile()
  {
    // The property is set to "NONE" rather than removed, the marker that createResponseFileManager
    // and isResponseFileUsed both treat as no response file.
    Properties sysProps = System.getProperties();
    sysProps.put("oracle.installer.responseFile", "NONE");
    System.setProperties(sysProps);
    m_responseMgr = null;
  }

  public static boolean isResponseFileUsed()
  {
    // Checks only the property, not whether a manager was loaded; null, empty and "NONE" all count
    // as unused.
    String sResponseFile = System.getProperty("oracle.installer.responseFile");

    if (sResponseFile == null || sResponseFile.length() == 0
        || sResponseFile.equals("NONE"))
    {
      return (false);
    }
    else
    {
      return (true);
    }
  }

  /**
   * Gets the session object
   * 
   * @return The relavent pull session for this context
   */
  public OiicPullSession getSession()
  {
    // Null for contexts built from a deinstall session or a base app.
    return m_pullSession;
  }
  
  /**
   * Gets the name of the file system location for the session context file
   * @return Name of session context file
   */
  private String genSessionContextLoc()
  {
    // Needs a pull session; the file location is resolved by the session's target area control.
    String retLoc = m_pullSession.getTargetAreaControl().genFileSysLoc("sessionContext.ser");
    return retLoc;
  }

  /**
   * Writes the session context into a file
   * @throws IOException
   */
  public void writeContext() throws IOException
  {
    // Layout: an int count, then for each variable its upper-cased name as UTF, its advice boolean
    // and its value object. readContext reads in exactly this order, so the count must match the
    // number of variables enumerated. Every value must be serializable, or ObjectOutputStream
    // throws NotSerializableException.
    String fileName = genSessionContextLoc();
    FileOutputStream fos = new FileOutputStream(fileName);
    ObjectOutputStream oos = new ObjectOutputStream(fos);
    
    oos.writeInt(getVariablesCount());
    
    Enumeration vars = getAllVariables();  
    while (vars.hasMoreElements())
    {
      OiisVariable var = (OiisVariable) vars.nextElement();      
      oos.writeUTF(var.getName().toUpperCase());
      oos.writeBoolean(var.getAdvice());
      oos.writeObject(var.getValue());
    }
    
    oos.flush();
    oos.close();
    fos.close();
  }

  /**
   * Read the context from the file into this application
   * @throws IOException
   * @throws OiisVarSettingException
   * @throws ClassNotFoundException
   */
  public void readContext() 
  	throws IOException, OiisVarSettingException, ClassNotFoundException
  {
    String fileName = genSessionContextLoc();
    FileInputStream fis = new FileInputStream(fileName);
    ObjectInputStream ois = new ObjectInputStream(fis);
    
    //Read the number of variables
    int numVars = ois.readInt();
    
    //Now read in each var
    for (int i = 0; i < numVars; i++)
    {
      String varName = ois.readUTF();
      boolean advice = ois.readBoolean();
      Object val = ois.readObject();
      
      // Each name is looked up as read in this context's table and its value and advice are
      // reapplied. Values that cannot be set are skipped and cancels are printed, while
      // ClassNotFoundException from readObject propagates.
      OiisVariable var = getVariable(varName);
      try
      {
        var.setValue(new OiisAdvisedValue(val, advice), false);
      }
      catch(OiifbCancelException ce)
      { 	  
        ce.printStackTrace(); 
      }
      catch(OiisVarSettingException vse)
      {
    	  // values that cannot be set are ignored
      }
    }
    
    ois.close();
    fis.close();
  }
  
  public int hashCode()
  {
    // Depends only on m_compID, so contexts sharing the same sessionContextID hash equally.
    return m_compID.hashCode();
  }
  
  public Enumeration getConstants()
  {
    // Always null, so callers must handle a context without constants.
    return null;
  }
  
  public OiisCompConstants getCompConstants()
  {
    return null;
  }
  
  public static Vector getDisplayROVarNames()
  {
    // Copies the shared s_roVarNames array, in order, into a new Vector on each call.
    Vector roList = new Vector();
    for(int i=0; i< s_roVarNames.length; i++)
    {
      roList.addElement(s_roVarNames[i]);
    }
    return roList;
  }
  
  /*
   *  Return whether the dialog is to be shown
   */
  public static boolean isDlgToBeShown(String sVarName)
  {
    // A command-line Boolean decides first. Otherwise a Boolean false in the response file hides
    // the dialog, and any other outcome shows it. For example, no command-line value and a
    // response-file false give false, while a non-Boolean response value gives true.
    boolean bShowDlg = true;
    String propResp = null;
   
    OiisAdvisedValue cmdVal = OiisVariable.getValueFromCommandLine(null , sVarName);

    if(cmdVal != null && cmdVal.getValue() instanceof Boolean)
    {
      Boolean bVal = (Boolean)cmdVal.getValue();
      if(bVal != null && !bVal.booleanValue())
      {
        return false;
      }
      if(bVal != null && bVal.booleanValue())
      {
        return true;
      }
    }
    
    // Loads the response file lazily when no manager exists yet.
    if(m_responseMgr == null)
    {
      try
      {
        try{
          propResp = System.getProperty("oracle.installer.responseFile");
          createResponseFileManager();
        }
        catch (IOException ioe)
        {
          // createResponseFileManager sets the property to "NONE" on failure; putting the old
          // value back lets a later call try again.
          if(propResp != null)
            System.setProperty("oracle.installer.responseFile", propResp);
        }
      }
      catch (SecurityException se)
      {
      	// Failures while reading or setting system properties are reported on the console, and the
      	// decision continues without a response file.
      	OiiolTextLogger.writeMessageToConsole(new StringBuffer().append("Security Exception").append(se.getMessage()).toString());
      }
      catch (NullPointerException npe)
      {
      	OiiolTextLogger.writeMessageToConsole(new StringBuffer().append("NullPointerException").append(npe.getMessage()).toString());
      }
      catch (IllegalArgumentException iae)
      {
      	OiiolTextLogger.writeMessageToConsole(new StringBuffer().append("Illegal Argument Exception").append(iae. getMessage()).toString());
      }
    }
    
    if(m_responseMgr != null)
    {
      OiisAdvisedValue retval = m_responseMgr.getValue(sVarName, null, true);
      if(retval != null && retval.getValue() instanceof Boolean)
      {
        Boolean bVal = (Boolean)retval.getValue();
        if(bVal != null && !bVal.booleanValue())
        {
          bShowDlg = false;
        }
      }
    }
    return bShowDlg;
  }

  /*
   *  Return the contructed session variales Vector
   */
  public static Vector getSessionVariables()
  {
    return constructVariablesVector("InstallSession");
  }
  
  /*
   *  Return the contructed Top Level component variales Vector
   */
  public static Vector getToplevelVariables()
  {
    return constructVariablesVector("TopLevel");
  }
  
  /**
   * Builds a Vector of unowned variables from the shared reader, creating the reader if no context
   * has. "InstallSession" gives install-session then top-level variables and "TopLevel" only the
   * top-level ones. Any other type, or a reader failure, gives an empty Vector.
   */
  private static Vector constructVariablesVector(String varType)
  {
    if (m_reader == null)
    {
      try
      {
        m_reader = new OiicSessionVarsReader(null,"OUI_Session_Variables.xml");
      }
      catch (OiixException pe)
      {
        pe.printStackTrace();
      }
    }
    
    //Construct the Vector
    Vector vVars = new Vector();
    if (m_reader !=  null)
    {
      List sessionVars = null;
      if(varType.compareTo("InstallSession") == 0)
      {
        sessionVars = m_reader.getInstallSessionVariables(null,false);
        sessionVars.addAll(m_reader.getTopLevelSessionVariables(null, false));
      }
      else if (varType.compareTo("TopLevel") == 0)
        sessionVars = m_reader.getTopLevelSessionVariables(null,false);
    
      int iSize = (sessionVars != null ? sessionVars.size() : 0);
      for (int i = 0; i < iSize ;i++)
      {
        OiisVariable v = (OiisVariable) sessionVars.get(i);
        vVars.addElement(v);
      }
    }
    return vVars;
  }
  
  public boolean ignorePreReqCheck()
  {
    // Boolean.getBoolean is true only when the property equals "true" (case ignored); otherwise
    // the IGNORE_PREREQ variable decides, and no value means false.
    if(Boolean.getBoolean("oracle.installer.ignorePreReq"))
      return true;
      
    OiisVariable ignorePrereq = getVariable("IGNORE_PREREQ");
    boolean ignoreCheck = ((ignorePrereq.getValue())== null ? false: ((Boolean)ignorePrereq.getValue()).booleanValue());
    return ignoreCheck;
  }

  /**
   * Prepares a variable for a response-file template, changing and returning the same object. It
   * is exported, its calculation flag is the inverse of bVarReq, and its all-value list becomes
   * the S_EXAMPLE_FORMAT text built from its name and bVarDef. sVarVal becomes the initial value
   * only when non-empty, which is how CLUSTER_NODES gets an example but no initial value.
   */
  private static OiisVariable createVariable(OiisVariable oVar, String bVarDef, String sVarVal, boolean bVarReq, OiixJarResourceBundle jrb)
  {
    String [] objs = new String [2];

    oVar.setExported(true);
    oVar.setCalcMethodPresent(!bVarReq);
    oVar.setResourceBundle(jrb);

    if(!sVarVal.equals(""))
    {
      oVar.setInitialValue(new OiisAdvisedValue(sVarVal, false));
    }
    
    String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
    objs[0] = oVar.getName();
    objs[1] = bVarDef;
    sDesc = MessageFormat.format(sDesc, objs);
    oVar.setAllValueList(sDesc);
    
    return oVar;
  }
  
  /**
   * Builds the response-file template variables from the session definitions and the stage
   * inventory. Only variables flagged for generation are included, some get defaults or choice
   * lists, and one LOCATION_FOR_DISKn is added per extra disk. If the definitions cannot be read,
   * only the disk variables are returned.
   */
  public static Vector getSessionVariablesList(OiiiStageInventory inv)
  {
    Vector v = new Vector();
    List sessionVars = null;
    String sNewLine = System.getProperty("line.separator");
    OiisVariable oVar = null;
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle()); 
    String sDefVal = null;
    OiicSessionVarsReader respReader = null;
    
    try 
    {
      respReader = new OiicSessionVarsReader("OUI_Session_Variables.xml");
      sessionVars = respReader.getInstallSessionVariables(null,true);
      sessionVars.addAll(respReader.getTopLevelSessionVariables(null,true));
    }
    catch(OiixException pe)
    {
      pe.printStackTrace();
    }

    int iSize = (sessionVars != null ? sessionVars.size() : 0);
    for (int j = 0; j<iSize; j++)
    {
      OiisVariable var = (OiisVariable) sessionVars.get(j);

      if(var.getGenerateRSP())
      {
          // Default value for var.getName().equals("FROM_LOCATION")
          if(var.getName().equals("FROM_LOCATION"))
          {
            // With '/' as separator the default is "../stage/products.xml", quotes included.
            sDefVal = new StringBuffer().append("\"..").append(File.separator).append("stage").append(File.separator).
              append("products.xml").append("\"").toString();
            var = createVariable(var, sDefVal, sDefVal, false, jrb);
          }
          // The component list is rebuilt for each variable. sInitialValue comes from the first
          // top-level component, and sCompsList holds one formatted line per component, each
          // preceded by a line separator.
          Vector vComps = inv.getTopLevelComps(0);
          int nComps = vComps.size();
          String sCompsList = "";
          String sInitialValue = "";
          String [] obj = new String [2];
          for( int i=0 ; i< nComps; i++)
          {        
            OiiiCompInstallID id = (OiiiCompInstallID) vComps.elementAt(i);
            OiiiStageCompInvEntry entry = inv.getStageCompInvEntry(id, new Vector());
            String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
            if(i == 0)
            {
              sInitialValue = OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");
              obj[0] = id.getName();
              obj[1] = id.getVersion().toString();
              sInitialValue = MessageFormat.format(sInitialValue, obj);
            }
            String [] val = new String [3];
            val[0] = id.getName();
            val[1] = id.getVersion().toString();
            val[2] = entry.getFullDisplayName();
            s = MessageFormat.format(s, val);
            sCompsList = sCompsList + sNewLine +s;
          }

          if(var.getName().equals("TOPLEVEL_COMPONENT"))
          {
            // TOPLEVEL_COMPONENT gets the first component as its example and initial value; the
            // component lines and the example are joined, with a choices header in front when any
            // component exists.
            var = createVariable(var, sInitialValue, sInitialValue ,false, jrb);
            String sTLCompsList = sCompsList + sNewLine + var.getAllValueList();

            String schoices = null;
            if(!sCompsList.equals(""))
            {
              schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
              schoices = schoices + OiixResourceBundle.getString("S_CHOICES_TOPLEVEL_FORMAT");
              sTLCompsList = schoices + sTLCompsList;
            }
            var.setAllValueList(sTLCompsList);
          }
          
          if(var.getName().equals("DEINSTALL_LIST"))
          {
            // DEINSTALL_LIST is built the same way as TOPLEVEL_COMPONENT, from the same component
            // lines.
            var = createVariable(var, sInitialValue, sInitialValue, false, jrb);
            String sDCCompsList = sCompsList + sNewLine + var.getAllValueList();
            String schoices = null;
            if(!sCompsList.equals(""))
            {
              schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
              schoices = schoices + OiixResourceBundle.getString("S_CHOICES_TOPLEVEL_FORMAT");
              sDCCompsList = schoices + sDCCompsList;
            }
                      var.setAllValueList(sDCCompsList);
          }          
        
          // sInitialValue is overwritten with a string-list example for node1; CLUSTER_NODES uses
          // it only as the example and gets no initial value.
          Object[] args = {"node1"};
          sInitialValue = OiixResourceBundle.getString("S_STRLIST_FROMAT", args);
          if(var.getName().equals("CLUSTER_NODES"))
          {
            var = createVariable(var, sInitialValue, "" ,false, jrb);
          }
          
          v.addElement(var);          
        }
      }

    int nDisks = OiiiTargetAreaControl.getTotalDisks(inv);
    if(nDisks > 1)
    {      
      for(int iDisk = 2; iDisk <= nDisks; iDisk++)
      {
        // With 3 disks and '/' as separator the defaults are "../../Disk2" and "../../Disk3",
        // quotes included.
        sDefVal = new StringBuffer().append("\"..").append(File.separator).append("..").append(File.separator).append("Disk").
              append(iDisk).append("\"").toString();
        
        oVar = new OiisVariable(null, new StringBuffer().append("LOCATION_FOR_DISK").append(iDisk).toString());
        oVar.setDescription("S_DISK_LOCATION_DESC");
        oVar = createVariable(oVar, sDefVal, sDefVal, false, jrb);
        v.addElement(oVar);
      }
    }  
    
    
    return v;
  }
  
  /**
   * Returns null when the component offers at most one language. Otherwise it builds
   * SELECTED_LANGUAGES with one line per language, defaulting to the JVM default locale if
   * offered, else to the first listed language. For example, languages en and fr with default
   * locale de give en, formatted by S_STRLIST_FROMAT, with advice true.
   */
  public static OiisVariable getSelLangsVar(OiiiStageCompInvEntry ie)
  {
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    
    //Variable for the selected languages with its default value
    OiisVariable oVar = null;
    
    String sNewLine = System.getProperty("line.separator");
    Vector vLangs = ie.getLanguages();
    int nLangs = vLangs.size();
    
    if(nLangs > 1)
    {
      oVar = new OiisVariable(null, "SELECTED_LANGUAGES");
      oVar.setType(OiisVariable.STRINGLIST);
      oVar.setDescription("S_COMPONENT_LANGUAGES_DESC");
      oVar.setResourceBundle(jrb);
      
      String sLangsList= "";
      Locale defLocale = Locale.getDefault();
      boolean bDefLocalePresent = false;
      for(int i=0;i<nLangs;i++)
      {
        Locale l = (Locale)vLangs.elementAt(i);
        if(l.equals(defLocale))
          bDefLocalePresent = true;
        
        String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
        String [] val = new String [3];
        val[0] = l.toString();
        val[1] = " ";
        val[2] = OiixLanguage.getDisplayName(l);
        s = MessageFormat.format(s,val);
        sLangsList = sLangsList + sNewLine + s;
      }
      
      // If the default locale is not offered, the first listed language becomes the default.
      if(!bDefLocalePresent)
      {
        defLocale = (Locale)vLangs.elementAt(0);
      }
        String sVal = OiixResourceBundle.getString("S_STRLIST_FROMAT");
        String [] obj = new String [1];
        obj[0] = defLocale.toString();
        sVal = MessageFormat.format(sVal, obj);
      oVar.setInitialValue(new OiisAdvisedValue(sVal,true));
      
      String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      oVar.setCalcMethodPresent(true);
      obj = new String[2];
      obj[0] = "SELECTED_LANGUAGES";
      obj[1] = sVal;
      sDesc = MessageFormat.format(sDesc, obj);
      
      sLangsList = sLangsList + sNewLine + sDesc;
      String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
      schoices = schoices +OiixResourceBundle.getString("S_CHOICES3_FORMAT");
      
      // The choices header goes before the language lines, and the example line comes last.
      sLangsList = schoices + sLangsList;
      oVar.setAllValueList(sLangsList);
    }
    return oVar;
  }
  
  /**
   * Returns the template variables for a top-level component: COMPONENT_LANGUAGES when more than
   * one language is offered, built as in getSelLangsVar, and INSTALL_TYPE when more than one
   * install mode exists. The Vector may be empty.
   */
  public static Vector getToplevelCompVarsList(OiiiStageCompInvEntry ie, boolean bCustom)
  {
    OiixJarResourceBundle jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    
    
    //Variables for the component languages and the install type
    Vector v = new Vector();
    OiisVariable oVar = null;
    
    String sNewLine = System.getProperty("line.separator");
    Vector vLangs = ie.getLanguages();
    int nLangs = vLangs.size();
    
    if(nLangs>1)
    {
      oVar = new OiisVariable(null, "COMPONENT_LANGUAGES");
      oVar.setType(OiisVariable.STRINGLIST);
      oVar.setDescription("S_COMPONENT_LANGUAGES_DESC");
      oVar.setResourceBundle(jrb);
    
      String sLangsList= "";
      Locale defLocale = Locale.getDefault();
      boolean bDefLocalePresent = false;
      
      for(int i=0;i<nLangs;i++)
      {
        Locale l = (Locale)vLangs.elementAt(i);
        if(l.equals(defLocale))
        {
          bDefLocalePresent = true;
        }
        
        String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
        String [] val = new String [3];
        val[0] = l.toString();
        val[1] = " ";
        val[2] = OiixLanguage.getDisplayName(l);
        s = MessageFormat.format(s,val);
        sLangsList = sLangsList + sNewLine + s;
      }
      
      if(!bDefLocalePresent)
      {
        defLocale = (Locale)vLangs.elementAt(0);
      }
        String sVal = OiixResourceBundle.getString("S_STRLIST_FROMAT");
        String [] obj = new String [1];
        obj[0] = defLocale.toString();
        sVal = MessageFormat.format(sVal, obj);
      oVar.setInitialValue(new OiisAdvisedValue(sVal,true));
      
      String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      oVar.setCalcMethodPresent(true);
      obj = new String[2];
      obj[0] = "COMPONENT_LANGUAGES";
      obj[1] = sVal;
      sDesc = MessageFormat.format(sDesc, obj);
      
      sLangsList = sLangsList + sNewLine + sDesc;
      String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
      schoices = schoices +OiixResourceBundle.getString("S_CHOICES3_FORMAT");
      
      sLangsList = schoices + sLangsList;
      oVar.setAllValueList(sLangsList);
      v.addElement(oVar);
    }

    OiisDeps oDeps = ie.getDeps();
    if(oDeps != null)
    {
      Vector vDepModes = oDeps.getDepModes();   
      int nDepModes = vDepModes.size();
      
      if(nDepModes > 1)
      {
        //get list of dep modes
        oVar = new OiisVariable(null, "INSTALL_TYPE");
        oVar.setType(OiisVariable.STRING);
        oVar.setDescription("S_INSTALL_TYPE_DESC");
        oVar.setResourceBundle(jrb);
        
        oVar.setCalcMethodPresent(true);
        
        String sInstallTypeList= "";
        for(int i=0;i<nDepModes;i++)
        {
          OiisDepMode oDepMode = (OiisDepMode)vDepModes.elementAt(i);        
          String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
          String [] val = new String [3];
          val[0] = oDepMode.getInternalName();
          val[1] = " ";
          val[2] = oDepMode.getName();
          s = MessageFormat.format(s,val);
          sInstallTypeList = sInstallTypeList + sNewLine + s;
        }
        
          // The first mode's internal name, wrapped in double quotes, becomes both the initial
          // value with advice true and the example.
          OiisDepMode defMode = (OiisDepMode)vDepModes.elementAt(0);
    
        oVar.setInitialValue(new OiisAdvisedValue(new StringBuffer().append("\"").append(defMode.getInternalName()).append("\"").toString(),true));
      
        String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      
        String [] objs = new String [2];
        objs[0] = "INSTALL_TYPE";
        objs[1] = new StringBuffer().append("\"").append(defMode.getInternalName()).append("\"").toString();
        sDesc = MessageFormat.format(sDesc,objs);
      
        sInstallTypeList = sInstallTypeList + sNewLine + sDesc;
      
        String schoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
        schoices = schoices +OiixResourceBundle.getString("S_CHOICES3_FORMAT");
      
        sInstallTypeList = schoices + sInstallTypeList;
        oVar.setAllValueList(sInstallTypeList);
        v.addElement(oVar);       
      }
    }
    else
    {
      oVar = new OiisVariable(null, "INSTALL_TYPE");
      oVar.setType(OiisVariable.STRING);
      oVar.setDescription("S_INSTALL_TYPE_DESC");
      oVar.setResourceBundle(jrb);
      
      oVar.setCalcMethodPresent(true);
    }

    return v;
  }

   /**
   * Gets the lightweight session owner
   * @return An OiisLWVariableOwner which is backed by this session context, the
   * contained data may not be up to date if the session context is subsequently
   * updated
   */
  public final OiisLWVariableOwner getLWVariableOwner()
  {
    // The cast requires the variable map to be a Hashtable, as readSessionVarsSetRB creates it.
    return new OiicLWSessionContext((Hashtable)getVariablesMap());        
  }
  /**
   * Writes a light-weight session context to its XML format.
   * @param sSessionContextFileName name of the XML file
   * @param oVarOwner the underlying variable owner of this context
   * @param startTag the starting XML tag for the context
   * @throws IOException if file cannot be written
   */
  public static void writeToXML(String sSessionContextFileName,
    OiisLWVariableOwner oVarOwner, String startTag) throws IOException
  {   
    // Opens the file without append, so existing content is replaced; the null root makes the
    // output a standalone document with directive and header.
    FileWriter fWriter = new FileWriter(sSessionContextFileName, false);
    BufferedWriter bWriter = new BufferedWriter(fWriter);
    PrintWriter pWriter = new PrintWriter(bWriter, true);    
    writeToXML(pWriter, oVarOwner, startTag, null);      
    pWriter.close();
    bWriter.close();
    fWriter.close();  
  }
  
  /**
   * Writes a light-weight session context to its XML format
   * @param pWriter the writer to write session context information to
   * @param oVarOwner the underlying variable owner of this context
   * @param startTag the starting XML tag for the context
   * @param globalRootElement the root XMLElement element, supply null to create a root element
   * @throws IOException if file cannot be written
   */
  public static void writeToXML(PrintWriter pWriter,
    OiisLWVariableOwner oVarOwner, String startTag, XMLElement globalRootElement) 
    throws IOException
  {
    writeToXML(pWriter, oVarOwner, startTag, globalRootElement, null);
  }

  /**
   * Writes a light-weight session context to its XML format
   * @param pWriter the writer to write session context information to
   * @param oVarOwner the underlying variable owner of this context
   * @param startTag the starting XML tag for the context
   * @param globalRootElement the root XMLElement element, supply null to create a root element
   * @param attributes additional attributes to set, each item in the vector is a
   * String array where the first element is the name of the attribute and the second
   * element is the value of the attribute.
   * @throws IOException if file cannot be written
   */
  public static void writeToXML(PrintWriter pWriter,
    OiisLWVariableOwner oVarOwner, String startTag, XMLElement globalRootElement,
    Vector attributes)
    throws IOException
  {
    // A null writer, a null owner or an empty tag writes nothing and raises no error.
    if (pWriter == null || oVarOwner == null || startTag == null ||
    		(startTag.length() <= 0))
    {
      return;
    }
    
    // With no root element the output starts with the XML directive and header; with one,
    // SESSIONVARS is also attached to that root.
    if (globalRootElement == null)
    {      
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    // this contains variables for the session
    XMLElement sessionVarRoot = new XMLElement("SESSIONVARS");
    // Each attribute entry is a two-element String array of name and value, set on SESSIONVARS
    // before its start tag is printed.
    int numAttr = (attributes == null ? 0 : attributes.size());
    for (int k = 0; k < numAttr; k++)
    {
      String [] attr = (String [])attributes.get(k);
      sessionVarRoot.setAttribute(attr[0], attr[1]);
    }
    // Tags are printed as the tree is built: the SESSIONVARS start, the startTag element with one
    // VAR per session variable, then optionally ENVVARS, then the closing SESSIONVARS tag.
    pWriter.println(OixsXMLOps.getStartTag(sessionVarRoot));
    
    if (globalRootElement !=  null)
    {
      globalRootElement.appendChild(sessionVarRoot);
    }
    
    // this contains the session variables
    XMLElement childElement = new XMLElement(startTag);
    sessionVarRoot.appendChild(childElement);
    pWriter.println(OixsXMLOps.getStartTag(childElement));
    
    // The owner must be an OiicLWSessionContext, or the cast throws ClassCastException.
    Iterator listVars = ((OiicLWSessionContext) oVarOwner).getVariablesMap().values().iterator();
    while (listVars.hasNext())
    {
      XMLElement element = new XMLElement("VAR");
      if (element !=  null)
      {
        OiisVariable oVar = (OiisVariable) listVars.next();
        // Global variables are left out; writeGlobalVarsToInv saves them separately.
        if ((null == oVar) || (true == oVar.isGlobalVar()))
          continue;
        String val;
        
        //Write the name of the variable
        element.setAttribute("NAME", oVar.getName());
        
        //Write the type of the variable
        int type = oVar.getType();
        val = OiicSessionVarsReader.getTypeStringValue(type);
        element.setAttribute("TYPE", val);
        
        //Write the 'value' of the variable
        val = oVar.getValueAsString();
        // Type 3 values are written through setBooleanValue, with no value treated as false.
        if (type == 3)
        {
          Boolean valueObj = (Boolean)oVar.getValue();
          boolean bValue = (valueObj == null ? false : valueObj.booleanValue());        
          val = OiicSessionVarsReader.setBooleanValue(bValue);
        }
        // Secure variables get no VALUE attribute, although their SECURE flag is still written.
        if(!oVar.isSecure())
          element.setAttribute("VALUE",val);
        
        //Write the 'advise' of the variable
        boolean flag = oVar.getAdvice();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("ADVISE", val);
        
        //Write the compute after clone variable
        flag = oVar.isComputeAtClone();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("COMPUTE_AT_CLONE", val);

        //Write the calculation required
        flag = oVar.isCalcMethodPresent();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("CALC_REQD", val);
        
        //what class the variable is from
        element.setAttribute("CLASS", oVar.getClass().getName());
        
        //The extends from string
        val = oVar.getExtendsFrom();
        element.setAttribute("EXTENDS_FROM", val);
        
        //The publish boolean
        flag = oVar.isPublish();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("PUBLISH", val);
        
        //The ShowinOSP boolean
        flag = oVar.isShowInOSP();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("SHOW_IN_OSP", val);
        
        //The description of the variable
        element.setAttribute("DESC_ID", oVar.getDescriptionID());
        
        //The allow_assignment boolean
        flag = oVar.isAllowAssignment();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("ALLOW_ASSIGNMENT", val);
        
        //The handle Errors Boolean
        flag = oVar.isHandleErrors();
        val = OiicSessionVarsReader.setBooleanValue(flag);
    		element.setAttribute("HANDLE_ERRORS", val);

    		//The value required flag
        flag = oVar.isValueReqd();
        val = OiicSessionVarsReader.setBooleanValue(flag);
    		element.setAttribute("VAL_REQD", val);
    		
        // Whether the variable is secure or not
        flag = oVar.isSecure();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("SECURE",val);
        
        // Whether the variable is to be suppressed in case of silent mode or not
        flag = oVar.isSuppressedOnSilent();
        val = OiicSessionVarsReader.setBooleanValue(flag);
        element.setAttribute("SUPPRESS_ON_SILENT",val);
        
        //add the variables as children of the Vars
        childElement.appendChild(element);        
        //write the start tag and element
        element.print(pWriter);
      }
    }
    pWriter.println(OixsXMLOps.getEndTag(childElement));    
    // Environment variables are written only when the owner reports a non-null map, each as a NAME
    // and VALUE pair.
    Map envVarMap = ((OiicLWSessionContext) oVarOwner).getEnvironmentVariablesSet();
    if (envVarMap != null)
    {
      XMLElement envVarRoot = new XMLElement(
        "ENVVARS");
      sessionVarRoot.appendChild(envVarRoot);
      pWriter.println(OixsXMLOps.getStartTag(envVarRoot));      
      Iterator envVars = envVarMap.keySet().iterator();
      while (envVars.hasNext())
      {
        XMLElement envElement = new XMLElement("VAR");
        if (envElement !=  null)
        {
          String sName = (String)envVars.next();
          
          //Write the name of the variable
          envElement.setAttribute("NAME", sName);
          
          //Write the value of the variable
          envElement.setAttribute("VALUE",
            (String)envVarMap.get(sName));
          
          //write this into the document
          envVarRoot.appendChild(envElement);
          //write the start tag and element
          envElement.print(pWriter);          
        }                
      }
      pWriter.println(OixsXMLOps.getEndTag(envVarRoot));
    }
    pWriter.println(OixsXMLOps.getEndTag(sessionVarRoot));  
  }
  
  /**
   * set the session variable value by getting the user input
   * @param var the session variable
   */
  public void setSessionVarValFromUser(OiisVariable var)
  {
    // Prompts on the console by type. Type 4 splits the trimmed input at commas into an array,
    // type 3 becomes true only for "true" (case ignored), type 2 parses an integer, and other
    // types store the trimmed text. Setting and cancel failures are logged; non-numeric input for
    // type 2 throws NumberFormatException to the caller.
    String consoleMessage = null;
    int type = var.getType();
    try
    {
          if (type == 4)
    {
        consoleMessage = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22009", new String[] {var.getName()});
        String fetchedInput =
        OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        String[] fetchedInputList =
        OiixFunctionOps.explodeString(fetchedInput, ",");
        var.setValue(fetchedInputList);
      }
          else if (type == 3)
    {
        consoleMessage = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22010", new String[] {var.getName()});
        String fetchedInput =
        OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        Boolean fetchedInputBool = Boolean.valueOf(fetchedInput);
        var.setValue(fetchedInputBool);
      }
          else if (type == 2)
    {
        consoleMessage = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22011", new String[] {var.getName()});
        String fetchedInput =
        OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        Integer fetchedInputInt = Integer.valueOf(fetchedInput);
        var.setValue(fetchedInputInt);
      }
          else
      {
        consoleMessage = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22011", new String[] {var.getName()});
        String fetchedInput =
        OiixInteractiveOps.fetchUserInput(consoleMessage).trim();
        var.setValue(fetchedInput);
      }
    } catch (OiisVarSettingException e)
    {
      OiiolTextLogger.appendException(e);
    } catch (OiifbCancelException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }
  
  public void setVarValue(String varName, Object value) throws OiisVarSettingException, OiifbCancelException{
      // The variable must already exist in this context.
      OiisVariable oVar = this.getVariable(varName);
      oVar.setValue(value);
  }
  
  /**
   * Loops through nodes in cluster and sets remote node list session variable
   * It becomes an empty string array if cluster enabled property is not set
   * It also becomes an empty string array if no cluster nodes are set
   * @return String array of the remote nodes
   * @throws OiisVarSettingException
   * @throws OiifbCancelException
   */
  public String[] setRemoteNodeList() throws OiifbCancelException,
      OiisVarSettingException
  {
    OiisVariable nodesVar = this.getVariable("REMOTE_NODES"); 
    
    String[] remoteNodes = new String[0];
    // Boolean.getBoolean needs the property to be "true" (case ignored); otherwise REMOTE_NODES is
    // set to an empty array.
    if (!Boolean.getBoolean("oracle.installer.clusterEnabled"))
    {
      nodesVar.setValue(remoteNodes);
      return remoteNodes;      
    }
    
    //Return whatever previously set
    if (nodesVar.isValueSetByUser())
    {
      return (String[])this.getVarValue("REMOTE_NODES");
    }
    
    // If LOCAL_NODE is unset and CLUSTER_NODES is empty, the method returns without changing
    // REMOTE_NODES.
    String localNode = (String)this.getVarValue("LOCAL_NODE");
    String[] clusterList = (String[])this.getVarValue("CLUSTER_NODES");    
    
    if (localNode == null)
    {
      //Fall back to the first node
      if ((clusterList == null) || (clusterList.length <= 0))
      {
        //no cluster nodes
        return remoteNodes;      
      }
      localNode = clusterList[0];
    }
    
    //Remove the local node    
    if ((clusterList != null) && (clusterList.length > 0))
    {
      // For example, CLUSTER_NODES n1, N2, n3 with LOCAL_NODE n2 give n1, n3, because the match
      // ignores case.
      remoteNodes = removeElement(clusterList, localNode);
    }
    
    // Stored even when nothing was removed.
    this.setVarValue("REMOTE_NODES", remoteNodes);
    
    return remoteNodes;    
  }
  
  /**
   * Given an oracle home info, will compute the local node using the 'cluster 
   * node names' session variable, namely 'CLUSTER_NODES'. The procedure to compute
   * the local node is as follows:
   * 1) If the 'CLUSTER_NODES' array is null or 0 length, the local node
   *  variable is unset
   *  -> return null
   * 2) If the local node session variable is previously set 
   *  -> return this local node
   * 3) If the homeInfo is non-null computes it from local node stored in the inventory
   * 4) If detect cluster is configured, gets the local node name from it
   * 5) Last case falls back to the first node
   *  
   * @param homeInfo home information
   * @return The name of the local node
   * @throws OiisVarSettingException
   * @throws OiifbCancelException
   */
  public String setLocalNodeName(OiiiOracleHomeInfo homeInfo) 
      throws OiisVarSettingException, OiifbCancelException
  {
    String localNode = null;    
    OiisVariable localNodeVar = this.getVariable("LOCAL_NODE"); 
    
    String[] nodeList = (String[])this.getVarValue("CLUSTER_NODES");
    if ((nodeList == null) || (nodeList.length <= 0))
    {
      // An existing LOCAL_NODE is unset so it cannot outlive an empty cluster list.
      if (localNodeVar.isValueSet())
      {
        localNodeVar.unsetValue();
      }
      OiiolTextLogger.appendText("Cluster nodes not set, local node is unset.",
        OiiolTextLogger.LOG_DETAILED);
      return null;
    }
    
    localNode = (String)localNodeVar.getValue();
    if (localNode != null)
    {      
      OiiolTextLogger.appendText(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1020", 
        new String[]{localNode}));
      return localNode;      
    }
    
    if (homeInfo != null)
    {
      localNode = homeInfo.getLocalNode();
      if (localNode != null)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1025", 
          new String[]{localNode}));        
      }
    }
    
    if (localNode == null)
    {
      OiipgDetectCluster detectCluster = 
          OiipgDetectCluster.getDetectCluster();
      // Cluster detection is consulted only when the home gives no local node.
      if ((detectCluster != null) && detectCluster.isCluster())
      {      
        localNode = detectCluster.getLocalNodeName();
        if (localNode != null)
        {
          OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1024", 
            new String[]{localNode}));      
        }
      }
    }
    
    //Fall back to first node in cluster
    if (localNode == null)
    {
      // The first node may itself be null, in which case LOCAL_NODE stays unset and a detailed
      // message is logged.
      localNode = nodeList[0];
      if (localNode != null)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1021", 
          new String[]{localNode}));
      }
    }
    
    if (localNode != null)
    {    
      this.setVarValue("LOCAL_NODE", localNode);    
    }
    else
    {
      OiiolTextLogger.appendText("Local node cannot be computed.",
        OiiolTextLogger.LOG_DETAILED);      
    }
    return localNode;
  }
  
  /**
   * Returns the input in order without every entry equal to element, case ignored, so duplicates
   * are all removed; element must be non-null.
   */
  private String[] removeElement(String[] input, String element)
  {
    List result = new LinkedList();
    for (int i = 0; i < input.length; i++)
    {
      String item = input[i];
      if (!element.equalsIgnoreCase(item))
      {
        result.add(item);
      }
    }
    return (String[])result.toArray(new String[0]);
  }
}
