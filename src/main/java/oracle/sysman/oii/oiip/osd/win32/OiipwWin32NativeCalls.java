/*
 * Gives Java code access to a native Windows library for registry access, services, shell
 * shortcuts, drives, memory figures and environment variables. The static initializer runs
 * loadNativeLib before any method can be used, so the native methods are linked on first use. Most
 * members are native declarations with no Java body. The methods that do have bodies are
 * convenience overloads: they fill in fixed defaults ("" for sSelectedNodes, 0 for the update type
 * or runAsAdmin, true for useWideCharset, false for bExpand) and pass them on to the fullest
 * native form. A main method acts as a small manual check that prints CLASSPATH and the drive
 * list.
 */
package oracle.sysman.oii.oiip.osd.win32;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Contains native calls specific to Win32 platform
 */

public class OiipwWin32NativeCalls
{
  /**
   * Runs once, when the class is initialized. If the fallback System.loadLibrary call in
   * loadNativeLib throws UnsatisfiedLinkError, that error is not caught and escapes this
   * initializer as is, since it is an Error. The class is then marked erroneous, and later uses of
   * it fail with NoClassDefFoundError rather than reaching any native method.
   */
  static
  {
    loadNativeLib();
  }

  /**
   * Constructor
   */
  public OiipwWin32NativeCalls()
  {
  }

  /**
   * Each method declared native has no Java body. It binds to the library that loadNativeLib
   * loaded, and calling it succeeds only if that load succeeded.
   */
  public static native String getShortFileName(String filePath);
  public static native int changeDir(String sDir);
  public static native String getCurrentWorkingDir();
  public static native void RegModifyPath(String sPath) throws OiilNativeException;

  /**
   * Always passes true for useWideCharset. A caller that needs false must call
   * RegGetWideCharsetValue directly.
   */
  public static String RegGetValue(String sKey, String sSubKey, String Value)
    throws OiilNativeException
  {
    return RegGetWideCharsetValue(sKey, sSubKey, Value, true);
  }

  /**
   * Only RegGetValue forwards here from Java. The same key, subkey and value-name triple is used
   * by the other registry reads.
   */
  public static native String RegGetWideCharsetValue(String sKey, String sSubKey, String Value, 
                                                     boolean useWideCharset)
    throws OiilNativeException;


  public static native boolean RegKeyExists(String sKey, String sSubKey)
    throws OiilNativeException;
  
  public static native String[] RegGetAllSubkeys(String sKey, String sSubKey)
  throws OiilNativeException;
  
  public static native String GetProgramFilesDir()
  throws OiilNativeException;

  public static native String[] GetLogicalDrives()
  throws OiilNativeException;

  public static native void asyncExec(String sCmdLine)
  throws IOException;

  public static native String[] GetAllDrives() 
  throws OiilNativeException;

  public static native int GetDriveTypeInfo(String sDrive) 
  throws OiilNativeException;

  public static native String GetDefaultOracleHome() 
  throws OiilNativeException;

  public static native String[] GetAllOracleHomes() 
  throws OiilNativeException;

  public static native String[] GetAllOracleHomeKeys() 
  throws OiilNativeException;

  public static native String[] GetAllOracleHomeNames() 
  throws OiilNativeException;
  
  public static native void SendIniChangeMessage();

  public static native String getenv(String sEnv);

  /**
   * Set an Environment variable
   */
  public static native void PutEnv(String sName, String sVal);

  public static native String getDllVersion(String sFileName) 
  throws OiilNativeException;

  /**
   *  Gets the dll version
   */
  public static native String getFixedDllVersion(String sFileName) 
  throws OiilNativeException;

  public static native boolean isFileInUse(String filePath) 
  throws OiilNativeException;

  /*****************************************************************************
  /****************************w32 APIs*****************************************
  /*****************************************************************************/
  public static native int RegGetValueDataTypew32(String sKey, String sSubKey, String Value) 
  throws OiilNativeException;

  /**
   * Mirrors RegGetValue for the w32 family: it fixes useWideCharset to true and returns whatever
   * the native string read yields.
   */
  public static String RegGetStringValuew32(String sKey, String sSubKey, String Value)
    throws OiilNativeException
  {
    return RegGetStringWideCharsetValuew32(sKey, sSubKey, Value, true);
  }

  public static native String RegGetStringWideCharsetValuew32(String sKey, String sSubKey, String Value,
                                                              boolean useWideCharset)
    throws OiilNativeException;

  public static native int RegGetNumValuew32(String sKey, String sSubKey, String Value) 
  throws OiilNativeException;

  /**
   * The multi-string counterpart of RegGetStringValuew32. It also fixes useWideCharset to true and
   * returns the native array unchanged.
   */
  public static String[] RegGetStringArrValuew32(String sKey, String sSubKey, String Value) 
  throws OiilNativeException
  {
    return RegGetStringArrWideCharsetValuew32(sKey, sSubKey, Value, true);
  }

  public static native String[] RegGetStringArrWideCharsetValuew32(String sKey, String sSubKey, 
                                                                   String Value, boolean useWideCharset) 
  throws OiilNativeException;


  public static native String[] RegEnumKeysw32(String sKey, String sSubKey) 
  throws OiilNativeException;

  public static native String[] RegEnumValuesw32(String sKey, String sSubKey) 
  throws OiilNativeException;


  /**
   * Copies with sSelectedNodes set to "", the same default every four-argument registry writer
   * here passes.
   */
  public static void RegCopyKey(String sKey, String sSubKey, String dKey, 
                                String dSubKey) 
  throws OiilNativeException
  {
    RegCopyKey(sKey, sSubKey, dKey, dSubKey, "");
  }

  /**
   * Native target of the shorter RegCopyKey. sSelectedNodes is the last argument, and the Java
   * overloads always pass "" for it.
   */
  public static native void RegCopyKey(String sKey, String sSubKey, String dKey, 
                                       String dSubKey, String sSelectedNodes) 
  throws OiilNativeException;

  /**
   * Delegates to the three-argument native form with "" for sSelectedNodes.
   */
  public static void RegCreateKey(String sKey, String sSubKey) 
  throws OiilNativeException
  {
    RegCreateKey(sKey, sSubKey, "");
  }

  public static native void RegCreateKey(String sKey, String sSubKey, String sSelectedNodes) 
  throws OiilNativeException;

  /**
   * Same pattern as RegCreateKey: "" is passed for sSelectedNodes.
   */
  public static void RegDeleteKey(String sKey, String sSubKey) 
  throws OiilNativeException
  {
    RegDeleteKey(sKey, sSubKey, "");
  }

  public static native void RegDeleteKey(String sKey, String sSubKey, String sSelectedNodes) 
  throws OiilNativeException;

  /**
   * Native target of the two-argument RegDeleteEmptyKey below, which passes "" for sSelectedNodes.
   */
  public static native void RegDeleteEmptyKey(String sKey, String sSubKey, String sSelectedNodes) 
  throws OiilNativeException;

  public static void RegDeleteEmptyKey(String sKey, String sSubKey) 
  throws OiilNativeException
  {
    RegDeleteEmptyKey(sKey, sSubKey, "");
  }

  /**
   * Start of a three-step chain. This call goes to the six-argument overload with "" and update
   * type 0, which then calls the native seven-argument form with bExpand false. So RegSetValue(k,
   * s, v, d) ends as the native call (k, s, v, d, false, 0, "").
   */
  public static void RegSetValue(String sKey, String sSubKey, String Value, String Data) 
  throws OiilNativeException
  {
    RegSetValue(sKey, sSubKey, Value, Data, "", 0);
  }

  public static void RegSetValue(String sKey, String sSubKey, String Value, String Data,
                                 String sSelectedNodes) 
  throws OiilNativeException
  {
    // Keeps the caller's sSelectedNodes and fixes the update type to 0, then continues through the
    // six-argument overload to the native form.
    RegSetValue(sKey, sSubKey, Value, Data, sSelectedNodes, 0);
  }

  /**
   * The native signature puts bExpand and nUpdateType before sSelectedNodes. This overload
   * reorders the arguments to match that order and supplies false for bExpand.
   */
  public static void RegSetValue(String sKey, String sSubKey, String Value, String Data,
                                 String sSelectedNodes, int nUpdateType) 
  throws OiilNativeException
  {
    RegSetValue(sKey, sSubKey, Value, Data, false, nUpdateType, sSelectedNodes);
  }

  /**
   * Selected by the int type of the fifth argument, where the overload above takes a String there.
   * Here sSelectedNodes becomes "" and the caller's update type is kept.
   */
  public static void RegSetValue(String sKey, String sSubKey, String Value, String Data,
                                 int nUpdateType) 
  throws OiilNativeException
  {
    RegSetValue(sKey, sSubKey, Value, Data, "", nUpdateType);
  }

  /**
   * The only native RegSetValue. It is the end of the chain for every String-data overload except
   * the bExpand overload below.
   */
  public static native void RegSetValue(String sKey, String sSubKey, String Value, String Data,
                                 boolean bExpand, int nUpdateType, String sSelectedNodes) 
    throws OiilNativeException;
  
  /**
   * Unlike its siblings, this overload does not reach the native RegSetValue and passes no update
   * type. It calls RegSetWideCharsetValue with useWideCharset true, keeping the caller's bExpand
   * and sSelectedNodes.
   */
  public static void RegSetValue(String sKey, String sSubKey, String Value, String Data,
                                 boolean bExpand, String sSelectedNodes) 
    throws OiilNativeException
  {
    RegSetWideCharsetValue(sKey, sSubKey, Value, Data, bExpand, true, sSelectedNodes);
  }

  /**
   * Reached from Java only through the bExpand overload of RegSetValue, which always passes true
   * for useWideCharset.
   */
  public static native void RegSetWideCharsetValue(String sKey, String sSubKey, String Value, String Data,
                                                   boolean bExpand, boolean useWideCharset, 
                                                   String sSelectedNodes) 
  throws OiilNativeException;

  public static native void RegUnSetValue(String sKey, String sSubKey, String Value, String Data, String sSelectedNodes) 
  throws OiilNativeException;

 
  /**
   * Passes "" for sSelectedNodes and forwards Data unchanged to the native five-argument form.
   */
  public static void RegUnSetValue(String sKey, String sSubKey, String Value, String Data) 
  throws OiilNativeException
  {
    RegUnSetValue(sKey, sSubKey, Value, Data, "");
  }


  public static native void RegSetNumValue(String sKey, String sSubKey, String Value, int Data,
                                    String sSelectedNodes) 
  throws OiilNativeException;

  /**
   * Forwards to the native numeric writer with "" for sSelectedNodes.
   */
  public static void RegSetNumValue(String sKey, String sSubKey, String Value, int Data) 
  throws OiilNativeException
  {
    RegSetNumValue(sKey, sSubKey, Value, Data, "");
  }


  public static native void RegSetBinValue(String sKey, String sSubKey, String Value, String fileName, 
                                    String sSelectedNodes) 
  throws OiilNativeException;
  
  /**
   * The fourth argument is a file name, not the data itself, and it is forwarded unchanged with ""
   * for sSelectedNodes.
   */
  public static void RegSetBinValue(String sKey, String sSubKey, String Value, String fileName) 
  throws OiilNativeException
  {
    RegSetBinValue(sKey, sSubKey, Value, fileName, "");
  }


  public static native void RegSetStringArrayValue(String sKey, 
                                            String sSubKey, 
                                            String Value, 
                                            String[] Data,
                                            String sSelectedNodes)
  throws OiilNativeException;

  /**
   * Forwards the Data array reference unchanged to the native writer with "" for sSelectedNodes.
   */
  public static void RegSetStringArrayValue(String sKey, 
                                            String sSubKey, 
                                            String Value, 
                                            String[] Data)
  throws OiilNativeException
  {
    RegSetStringArrayValue(sKey, sSubKey, Value, Data, "");
  }


  /**
   * Delegates to the four-argument native RegDeleteValue with "" for sSelectedNodes.
   */
  public static void RegDeleteValue(String sKey, String sSubKey, String Value)
  throws OiilNativeException
    {
      RegDeleteValue(sKey, sSubKey, Value, "");
    }

  public static native void RegDeleteValue(String sKey, String sSubKey, String Value, String sSelectedNodes)
  throws OiilNativeException;


  public static native String expandEnvironmentStrings(String sString);
    
  public static native void registerFileToDelete(String filePath)
  throws OiilNativeException;

  public static native int chmod(String filePath, int nMode)
  throws OiilNativeException;

  public static native int rebootWindows()
  throws OiilNativeException;
   
  /**
   * Each of these memory queries returns a raw long from the native side. No unit conversion or
   * caching happens in Java.
   */
  public static native long ssGetTotalPhysicalMemoryw32();
  public static native long ssGetAvailablePhysicalMemoryw32();
  public static native long ssGetAvailableSwapMemoryw32();
  public static native long ssGetTotalSwapMemoryw32();
  public static native String ssGetServicePack();
  
  public static native String getWindowsDirectory() throws OiilNativeException;
  public static native String getWindowsSystemDirectory() throws OiilNativeException;

  public static native Object[] ssntGetAllServicesw32()
  throws OiilNativeException;

  public static native Object[] ssntGetAllOracleServicesw32()
  throws OiilNativeException;

  public static native int ssntQueryServicew32(String sServiceName)
  throws OiilNativeException;
  
  public static native String ssntGetServiceExeNamew32(String sServiceName)
  throws OiilNativeException;

  public static native int ssntGetServiceTypew32(String sServiceName)
  throws OiilNativeException;

  public static native int ssntGetServiceStartTypew32(String sServiceName)
  throws OiilNativeException;
  
  public static native int ssntGetServiceErrorControlw32(String sServiceName)
  throws OiilNativeException;




  /**
   * Native target of the two-argument ntCreateService, which passes "" for sSelectedNodes.
   */
  public static native void ntCreateService(String sExeName, 
                                     String sServiceName,
                                     String sSelectedNodes)
  throws OiilNativeException;


  /**
   * Uses the same "" default for sSelectedNodes as the registry writers.
   */
  public static void ntCreateService(String sExeName, String sServiceName)
  throws OiilNativeException
  {
    ntCreateService(sExeName, sServiceName, "");
  }

  /**
   * Takes the service settings as plain ints and Strings, which are passed through unchecked. The
   * Java overload only appends sSelectedNodes.
   */
  public static native void ntCreateServiceAdvanced(String sExeName, 
                                             String sServiceName,
                                             int saccess,
                                             int stype,
                                             int ttype,
                                             int econtrol,
                                             String deps,
                                             String startname,
                                             String pwd,
                                             String sDisplayName,
                                             String sSelectedNodes)
  throws OiilNativeException;

/**
 * Forwards all ten caller arguments in the same order and adds "" as sSelectedNodes.
 */
public static void ntCreateServiceAdvanced(String sExeName, String sServiceName,
                                           int saccess,int stype,int ttype,
                                           int econtrol,String deps,String startname,
                                           String pwd,String sDisplayName)
  throws OiilNativeException
  {
    ntCreateServiceAdvanced(sExeName, sServiceName, saccess, stype,
                            ttype, econtrol, deps, startname, pwd,
                            sDisplayName, "");
  }
  
  public static native void ntDeleteService(String sServiceName, String sSelectedNodes)
  throws OiilNativeException;


  /**
   * Delete, start and stop each follow the same pattern: the one-argument form passes "" for
   * sSelectedNodes.
   */
  public static void ntDeleteService(String sServiceName)
  throws OiilNativeException
  {
    ntDeleteService(sServiceName, "");
  }


  public static native void ntStartService(String sServiceName, String sSelectedNodes)
  throws OiilNativeException;


  /**
   * Delegates to the native ntStartService with "" for sSelectedNodes.
   */
  public static void ntStartService(String sServiceName)
  throws OiilNativeException
  {
    ntStartService(sServiceName, "");
  }


  public static native void ntStopService(String sServiceName, String sSelectedNodes)
  throws OiilNativeException;


  /**
   * Delegates to the native ntStopService with "" for sSelectedNodes.
   */
  public static void ntStopService(String sServiceName)
  throws OiilNativeException
  {
    ntStopService(sServiceName, "");
  }

  public static native int ssntSetPermissionsw32(String sServiceName, 
                                                 boolean bSet)
  throws OiilNativeException;

  /**
   * The full shortcut-creation call. The Java overloads below reach it by supplying "" for
   * sSelectedNodes, 0 for runAsAdmin, or both.
   */
  public static native void ntCreateItem(String sExeName, 
                                    String sCmdLine,  
                                    String sFolderName,
                                    String sItem,
                                    String sIcon,
                                    int nIcon,
                                    String sWorkingDirectory,
                                    String sSelectedNodes,
                                    int nCmdType,
                                    int runAsAdmin)
  throws OiilNativeException;
  
  /**
   * Keeps the caller's sSelectedNodes and passes 0 for runAsAdmin.
   */
  public static void ntCreateItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, String sSelectedNodes, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, sSelectedNodes, nCmdType, 0);
    }
  
  /**
   * Has the same argument count as the overload above, and Java chooses between them by the eighth
   * argument's type. A String there selects the sSelectedNodes form, and an int selects this form,
   * which keeps runAsAdmin and passes "" for sSelectedNodes.
   */
  public static void ntCreateItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType,int runAsAdmin) 
    throws OiilNativeException
    {
      ntCreateItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,runAsAdmin);
    }
  
  /**
   * The shortest form: both sSelectedNodes and runAsAdmin take their defaults, "" and 0.
   */
  public static void ntCreateItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,0);
    }
       
      
   
  /**
   * Same ten-argument layout as ntCreateItem, with the same defaulting overloads that follow.
   */
  public static native void ntCreateDesktopItem(String sExeName, 
                                    String sCmdLine,  
                                    String sFolderName,
                                    String sItem,
                                    String sIcon,
                                    int nIcon,
                                    String sWorkingDirectory,
                                    String sSelectedNodes,
                                    int nCmdType,
                                    int runAsAdmin)
  throws OiilNativeException;
  
  /**
   * Keeps sSelectedNodes and passes 0 for runAsAdmin, as the matching ntCreateItem overload does.
   */
  public static void ntCreateDesktopItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, String sSelectedNodes, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateDesktopItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, sSelectedNodes, nCmdType, 0);
    }
  
  /**
   * Chosen over the overload above when the eighth argument is an int. It passes "" for
   * sSelectedNodes.
   */
  public static void ntCreateDesktopItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType,int runAsAdmin) 
    throws OiilNativeException
    {
      ntCreateDesktopItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,runAsAdmin);
    }
  
  /**
   * Passes both defaults, "" and 0, to the native desktop call.
   */
  public static void ntCreateDesktopItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateDesktopItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,0);
    }
  
  /**
   * The third shortcut family. Its overloads default their arguments exactly as ntCreateItem's do.
   */
  public static native void ntCreateStartupItem(String sExeName, 
		  String sCmdLine,  
		  String sFolderName,
		  String sItem,
		  String sIcon,
		  int nIcon,
		  String sWorkingDirectory,
		  String sSelectedNodes,
		  int nCmdType,
		  int runAsAdmin)
  throws OiilNativeException;
  
  /**
   * Keeps sSelectedNodes and passes 0 for runAsAdmin.
   */
  public static void ntCreateStartupItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, String sSelectedNodes, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateStartupItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, sSelectedNodes, nCmdType, 0);
    }
  
  /**
   * Keeps runAsAdmin and passes "" for sSelectedNodes.
   */
  public static void ntCreateStartupItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType,int runAsAdmin) 
    throws OiilNativeException
    {
      ntCreateStartupItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,runAsAdmin);
    }
  
  /**
   * Passes "" and 0 for the two defaulted arguments.
   */
  public static void ntCreateStartupItem(String sExeName, String sCmdLine, 
                           String sFolderName, String sItem,
                           String sIcon, int nIcon, 
                           String sWorkingDirectory, int nCmdType) 
    throws OiilNativeException
    {
      ntCreateStartupItem(sExeName, sCmdLine, sFolderName, sItem, sIcon, nIcon,
	  sWorkingDirectory, "", nCmdType,0);
    }
  
    
      
  
  /**
   * Removal takes only the folder and item names, so no sSelectedNodes default applies to the
   * remove calls.
   */
  public static native void ntRemoveItem(String sFolderName, String sItem)
  throws OiilNativeException;
  
  
  public static native void ntRemoveDesktopItem(String sFolderName, String sItem)
  throws OiilNativeException;
  
  
  public static native void ntRemoveStartupItem(String sFolderName, String sItem)
  throws OiilNativeException;
  
     
    
 
  /**
   * Returns the folder path that native code resolves for the given id and create flag. No
   * Java-side checking is done.
   */
  public static native String GetNativeFolderLocationLocal(int nFolderId, int nCreateFlag)
  throws OiilNativeException;

  
  public static native String GetNativeFolderLocationRemote(String sHost, int nFolderId)
  throws OiilNativeException;

  /**
   * First tries to load the main library and then the C runtime DLL from the directory in
   * oracle.installer.library_loc. If that property is missing or either load fails, it loads both
   * from java.library.path instead. It is public, so it can be called again outside the static
   * initializer.
   */
  public static void loadNativeLib()
    {
      String libLoc = System.getProperty("oracle.installer.library_loc");
      String sLibName = OiipgBootstrap.getNativeLibraryFileName();
      // A null property and an empty property are treated the same: both skip straight to the
      // java.library.path branch.
      boolean bLibLocSpecified = ((libLoc != null) && (!libLoc.equals("")));
      if (bLibLocSpecified) 
	{
	  // Both loads share this single try. A failure of either the main library or the runtime DLL
	  // sends control to the fallback branch.
	  try {
	    //load native libOIIP from lib_loc directory
	    String toLoad = OiixPathOps.concatPath(libLoc, sLibName);
	    // System.load needs an absolute path, so the joined path is made absolute before loading.
	    toLoad = OiixPathOps.getAbsolutePath(toLoad);
	    System.load(toLoad);

	    //load MSVCRT from lib_loc directory
	    if ((OiixPlatform.getCurrentPlatform() != OiixPlatform.WINDOWS_64) &&
                (OiixPlatform.getCurrentPlatform() != OiixPlatform.WINDOWS_AMD64)) 
	      {
	      toLoad = OiixPathOps.concatPath(libLoc, "msvcr71.dll");
	      }
	    else {
	      toLoad = OiixPathOps.concatPath(libLoc, "msvcrt.dll");
	    }
	    toLoad = OiixPathOps.getAbsolutePath(toLoad);
	    System.load(toLoad);
	  }
	  catch(UnsatisfiedLinkError e)
	    {
	      // Clearing the flag is what makes the fallback block below run. The stack trace is
	      // printed unconditionally on this path.
	      bLibLocSpecified = false; //cannot load library in library_loc dir
	      e.printStackTrace();
	    }
	}

      // Runs when no location was given or the location load failed. The main library load here is
      // outside any try, so its failure propagates to the caller.
      if (!bLibLocSpecified)
	{
	  //load native libOIIP from java.library.path
	  System.loadLibrary(OiipgBootstrap.getSharedLibraryName());

	  //load MSVCRT from java.library.path
	  try {
	    // The runtime DLL is chosen by the same platform test as the location branch. A failure
	    // here is not fatal to the class.
	    if ((OiixPlatform.getCurrentPlatform() != OiixPlatform.WINDOWS_64) &&
                (OiixPlatform.getCurrentPlatform() != OiixPlatform.WINDOWS_AMD64)) 
	      {
		System.loadLibrary("msvcr71.dll");
	      }
	    else {
	      System.loadLibrary("msvcrt.dll");
	    }
          }
	  catch(UnsatisfiedLinkError e)
	    {
	     // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
	     // By default the failure is silently ignored.
	     boolean debug = Boolean.getBoolean("oracle.installer.debug");
	     if (debug)
	      {
		e.printStackTrace();
	      }
	    }
	}
    }


  /**
   * Manual check: referencing the class triggers the static initializer, so the native library is
   * loaded before getenv runs.
   */
  public static void main(String[] args) 
    { 

      try {	
          OiipwWin32NativeCalls prog = new OiipwWin32NativeCalls();
          String name = OiipwWin32NativeCalls.getenv("CLASSPATH");
          System.out.println("name is " + name);
          String[] logDrives = OiipwWin32NativeCalls.GetAllDrives();
          // A null drive array prints nothing beyond the CLASSPATH line.
          if (logDrives != null)
          {
            int numDrives= logDrives.length;
            for (int i =1; i < numDrives; i++) {
              System.out.println("Drive " +i +" : " + logDrives[i]);
	    }
	  }
      }
      catch (Exception e)
      {
        // Exceptions, including OiilNativeException, are printed and main returns normally. Errors
        // such as UnsatisfiedLinkError are not Exceptions and are not caught here.
        e.printStackTrace();
      }
    }

}
