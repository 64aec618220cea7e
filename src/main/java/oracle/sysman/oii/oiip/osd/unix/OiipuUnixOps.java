/*
 * Java bindings to native Unix routines for file ownership and permissions, links, directories,
 * environment variables, processes, users, groups, memory, network interfaces and volumes. The
 * static initializer loads the native library when the class is initialized, so a failed load
 * leaves every native here unusable. The volume list is cached in a static field after the first
 * native query. main is a command-line driver for a few of the operations.
 */
package oracle.sysman.oii.oiip.osd.unix;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

public class OiipuUnixOps
{
  /**
   * Cached result of the native volume query. It stays null until ssGetVolList first succeeds and
   * is never cleared, so later calls return the same array even if mounts change.
   */
  private static String slVolList[] = null;

  public native int getUserId();

  public static native int chmod(String filename,
                                 int permissions )
                                throws OiilNativeException;

  public static native int chgrp(String filename,
                                 String groupname);

  public static native int chown(String filename,
                                 String ownername,
                                 String groupname )
                                throws OiilNativeException;
  public static native void asyncExec(String commandline)
                               throws IOException;
  public static native String getenv(String variable);
  public static native void setenv(String variableline);
  public static String[] ssGetVolList()
                                throws OiilNativeException
  {
    // Avoid excess invocation of ssGetVolumeList()
    if (slVolList==null)
    {
      // If the native call throws, the field stays null and the next call queries again.
      slVolList=ssGetVolumeList();
    }

    return slVolList;
  }

  public static native boolean ssAreInterfacesPrivate(String[] vlans)
                               throws OiilNativeException;
  public static native String[] ssGetNetworkInterfaceList()
                               throws OiilNativeException;
  private static native String[] ssGetVolumeList()
                                throws OiilNativeException;
   /**
   * Changes the owner and group of a file.
   * @param filename
   * @param fileowner
   * @param filegroup
   * @return int
   */
  public static native int changeOwnerAndGroup(String filename,
                                 String fileowner,
                                 String filegroup )
                               throws OiilNativeException;

  /**
   * Changes the permissions of a file.
   * @param filename
   * @param filemode
   * @return int
   */
  public static native int changePermission(String filename,
                                            int filemode )
                               throws OiilNativeException;

  /**
   * Gets the permissions of a file.
   * @param filename
   * @return int
   */
  public static native int getPermission(String filename )
                               throws OiilNativeException;
  public static native int sysFunctionEnglish(String command )
                               throws OiilNativeException;

  public static native int sysFunction(String command )
                               throws OiilNativeException;

  public static native int ssMkDir(String fileName,boolean isMk,
    String filegroup,boolean isWrite,
    String perm) throws OiilNativeException;

  static
  {
	  // If the fallback System.loadLibrary throws UnsatisfiedLinkError, the error propagates out
	  // of this initializer and the class fails to initialize.
	  loadNativeLib();  
  }

  public static void loadNativeLib()
  {
	  String sFileName = OiipgBootstrap.getNativeLibraryFileName();
	  String sLibraryName = OiipgBootstrap.getSharedLibraryName();		
	  // Lookup order is the oracle.installer.library_loc property, then lib/<platform directory>
	  // under oracle.installer.oui_loc, then the JVM library path by short name.
	  String sLibPath = System.getProperty("oracle.installer.library_loc");
	  
	  if (null  == sLibPath || sLibPath.equals(""))
	  {
		  String ouiLoc = System.getProperty("oracle.installer.oui_loc");
		  if (null != ouiLoc && !ouiLoc.equals(""))
		  {
			  //fully qualify ouiLoc
			  ouiLoc = OiixPathOps.getStandardForm(ouiLoc);
			  // For example, an oui_loc of /opt/oui gives /opt/oui/lib/<platform directory>.
			  sLibPath = OiixPathOps.concatPath(ouiLoc, "lib");
			  sLibPath = OiixPathOps.concatPath(sLibPath, OiixPlatform.getCurrentPlatformDirectoryName());
		  }
	  }

	  // A property set to an empty string counts as unset.
	  boolean bLibLocSpecified = (sLibPath != null && !sLibPath.equals(""));
	  
	  if (bLibLocSpecified)
	  {
		  try
		  {
			  //need the absolute path
			  sLibPath = OiixPathOps.getAbsolutePath(sLibPath);
			  // The file name from OiipgBootstrap is joined to the directory and made absolute,
			  // because System.load requires an absolute path.
			  String toLoad = OiixPathOps.concatPath(sLibPath, sFileName);
			  toLoad = OiixPathOps.getAbsolutePath(toLoad);
			  System.load(toLoad);
		  }
		  catch (java.lang.UnsatisfiedLinkError e)
		  {
			  //loading from the given location failed, fall back to
			  //the default library location.
			  bLibLocSpecified = false;
			  // The stack trace is printed but the error is not rethrown, so a bad explicit
			  // location falls through to loadLibrary.
			  e.printStackTrace();
		  }
	  }
	    
	  // Reached when no location was given or the explicit load failed. loadLibrary resolves the
	  // short shared-library name against the JVM library path.
	  if (bLibLocSpecified == false)
	  {
		  //use default installed location if sLibPath wasn't set or we received
		  //an UnsatisfiedLinkError
		  System.loadLibrary(sLibraryName);
	  }		
  }
  /* UNIX specific */
  public static native String getCurrentWorkingDir()
                                        throws OiilNativeException;
  public static native int changeDir(String newdir)
                                     throws OiilNativeException;
  public static native int createLinkFunction(String fromPath,String toPath);
  public static native int touchFileFunction(String filename);
  public static native int executeMakeFile(String makeName, String makeStatus);
  public static native int deleteLink(String filename);
  public static native boolean linkExists(String linkName)
                                 throws OiilNativeException;
  public static native boolean validLinkExists(String fileName);
  public static native String[] getUnixGroups();

  public static native String ssgetCurrentGroupOfUserux(String userName);
  public static native int ssgetUidux();
  public static native String ssgetUidNameux();

  public static native String ssgetCurrentActiveUserGroupux(String user);
  public static native long ssGetTotalPhysicalMemoryux();
  public static native long ssGetAvailablePhysicalMemoryux();

  public static void main(String[] args)
  {
    if (args.length < 1)
    {
      printUsage();
    }
    else
    {
      try
      {
        // args[0] picks the operation. A missing argument for -spawn, -chmod or -chgrp raises
        // ArrayIndexOutOfBoundsException, which the catch turns into a stack trace followed by
        // usage.
        String command=args[0];
        if (command.equals("-df"))
        {
          // Calls the native query directly, bypassing the ssGetVolList cache.
          String[] volList=ssGetVolumeList();

          for(int i=0; i<volList.length; i++)
          {
            System.out.println("Volume : " + volList[i]);
          }
        }
        else
        if (command.equals("-spawn"))
        {
          asyncExec(args[1]);
        }
        else
        if (command.equals("-getUserID"))
        {
          System.out.println("UserID :: " + new OiipuUnixOps().getUserId());
        }
        else
        if (command.equals("-chmod"))
        {
          // The permission argument is parsed as a decimal integer, so 755 becomes the value 755
          // rather than octal 0755.
          chmod(args[1], new Integer(args[2]).intValue());
        }
        else
        if (command.equals("-chgrp"))
        {
          chgrp(args[1], args[2]);
        }
        else
        {
          printUsage();
        }
      }
      catch(Exception e)
      {
        System.err.println("Exception occurred ::");
        e.printStackTrace();
        printUsage();
      }
    }

    // Runs on every path, including usage and failure, and prints the PATH value returned by the
    // native getenv.
    System.out.println(getenv("PATH"));
  }

   private static void printUsage()
   {
      System.out.println("Usage :: " +
                          "java oracle.sysman.oii.oiip.oiipu.OiipuUnixOps " +
                          "<operation> [<operation args>]");
      System.out.println("  where <operation> [<operation flags>] is one of :");
      System.out.println("    -spawn <Cmd line>");
      System.out.println("    -getUserID");
      System.out.println("    -chmod <filename> <permissions>");
      System.out.println("    -chgrp <filename> <group>");
   }

}
