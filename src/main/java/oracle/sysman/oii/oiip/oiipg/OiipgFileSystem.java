package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ewt.dialog.directory.DirectoryDrive;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.unix.OiipuFileSystemInformation;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiipgFileSystem
{
  private static final boolean s_debug 		   = false;
  private static final int     s_debugCategory   = 131072;

  /**
   * Retrieves the Windows short filename (8.3 format) for the given filename (path).
   * On other platforms the given filename is returned unchanged.
   *
   * @param   filename the given file name.
   * @return     The Windows short file name for the given filename, or the
   *             filename itself on non-Windows platforms.
   * @throws  OiilNativeException if the native call fails.
   */
  public static String getWindowsShortFileName( String filename)
  throws OiilNativeException
  {
     int curPlatId = OiixPlatform.getCurrentPlatform();
     int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
     switch (curPlatGroup)
     {
       case -3: // Windows
         return OiipwWin32NativeCalls.getShortFileName( filename);
       default:
         return filename;
     }

  }

    /**
     * Sets the given permission ( if any ) for the specified file ( if any ).
     * The specified permission should be a string number that represents
     * the permission the UNIX way ( e.g: 0644 )
     *
     * @param    sFile          File for which permission is to be set
     * @param    sPerms         Permission for that file
     * @precondition File should exist in the system
     */
    public static void setPermissions(String sFile, String sPerms)
    throws IOException
    {
        if ((null == sPerms) || (null == sFile))
            return;

        int curPlatId = OiixPlatform.getCurrentPlatform();
        int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
        int nPerm = 0;

        try
        {
            nPerm = getPermissions(sPerms);
        }
        catch (NumberFormatException e)
        {
            Object[] args = {sFile, sPerms };
            throw new IOException(
              OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "S_INCORRECT_PERMISSIONS_SPECIFIED",
                                          args));
        }
        catch (IOException e)
        {
            Object[] args = {sFile, sPerms };
            throw new IOException(
              OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "S_INCORRECT_PERMISSIONS_SPECIFIED",
                                          args));
        }

        // Platforms other than Windows and UNIX accept the call and change nothing.
        switch (curPlatGroup)
        {
            case -3: // Windows
                try
                {
                    OiipwWin32NativeCalls.chmod(sFile, nPerm);
                }
                catch (OiilNativeException e)
                {
                    // Native chmod failures are rethrown as IOException with a localized message
                    // that carries the file and the requested permission string.
                    throw new IOException(
                    getPermissionErrorMessage(e.getMessage(), sFile, sPerms));
                }
                break;

            case -1: // UNIX
                try
                {
                    OiipuUnixOps.chmod(sFile, nPerm);
                }
                catch (OiilNativeException e)
                {
                    throw  new IOException(
                    getPermissionErrorMessage(e.getMessage(), sFile, sPerms));
                }
                break;
            default:
                break;
        }
    }

 /**
  * Method to change owner of the given file.
  *
  * This API should be called in the following manner :
  * scenario 1 : if one wants to change only owner
  *              OiipgFileSystem.chown ( filename, owner, null )
  *
  * scenario 2 : if one wants to change only group
  *              OiipgFileSystem.chown ( filename, null, group )
  *
  * scenario 3 : if one wants to change both owner and group
  *              OiipgFileSystem.chown( filename, owner, group )
  *
* @exception IOException Throws an exception if there occurs any error while changing ownership
  *
  * @param filename file whose ownership is being set
  * @param owner to which the ownership should be changed, if null owner will not be set
  * @param group to which the ownership should be changed, if null group will not be set
  * @return int value describes the job status
   */
  public static int chown(String filename, String owner, String group) throws IOException {

      if (filename == null)
      return 0;

      int curPlatId            = OiixPlatform.getCurrentPlatform();
      int  curPlatGroup        = OiixPlatform.getPlatGroup( curPlatId );

      switch (curPlatGroup)
      {
          case -1: // UNIX
              // set ownership only if one of owner or group or both are given
              if( (null == owner) && (null == group))
              {
                  // nothing to set
              }
              else
              {
                  try
                  {
                      // Returns the native status only when at least one of owner or group is
                      // given; a native failure becomes an IOException whose text names what was
                      // being changed.
                      return OiipuUnixOps.chown( filename, owner, group );
                  }
                  catch( OiilNativeException e )
                  {
                     throw new IOException(
                         getOwnerErrorMessage(e.getMessage(), filename, owner, group));
                  }
              }
          // The UNIX case falls through to default when both owner and group are null, so the
          // method returns 0 without a native call.
          default:
              break;
      }
      return 0;
  }



  /**
   * Find the drive ( i.e C: / D: or maybe a mapped drive ) that has the maximum
   * free space.
   */
  public String getMaxFreeVolume()
  {
    // Chooses among fixed volumes only (type 3); on a tie the earlier volume in the list is kept,
    // and a volume that does not exist scores -1.
    Vector vols = getAllFixedVolumeNames ();
    if( vols == null )
    {
      return null;
    }

    int size = vols.size ();
    if( size == 0 )
    {
      return null;
    }

    String maxFreeDrive = (String)vols.elementAt (0);
    long maxFree = getVolumeFreeSpace (maxFreeDrive);

    for( int i=1; i<size; i++ )
    {
      String currentVol = (String)vols.elementAt (i);
      long free = getVolumeFreeSpace (currentVol);

      if( free > maxFree )
      {
        maxFree = free;
        maxFreeDrive = currentVol;
      }
    }

    return maxFreeDrive;
  }

  public String getDefHomeLocation( String location )
  {
    String defHomeDrive = System.getProperty ("user.home", "");
    String defHomeLoc = location;

    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);


    String sOracleBase = OiixEnvironmentOps.getEnv("ORACLE_BASE");

    // A non-blank ORACLE_BASE takes priority over every platform default; on Windows the backslash
    // replacement is skipped in that case.
    if( sOracleBase != null && sOracleBase.trim().length() > 0 )
      defHomeDrive = sOracleBase;
    else
    {
    	switch (curPlatGroup)
      {
        case -3: // Windows
          // With no fixed volume found, "c:" is used. Backslashes become forward slashes before
          // conversion to standard form.
          defHomeDrive = getMaxFreeVolume ();
          if( defHomeDrive == null )
            defHomeDrive = "c:";
          defHomeDrive = defHomeDrive.replace ('\\', '/');
          defHomeLoc = defHomeLoc.replace ('\\', '/');
          break;
        default:
     	  break;
       }
      }

    defHomeDrive = OiixPathOps. getStandardForm (defHomeDrive);
    defHomeLoc   = OiixPathOps. getStandardForm (defHomeLoc);
    defHomeLoc   = OiixPathOps. concatPath (defHomeDrive, defHomeLoc);
    defHomeLoc   = OiixPathOps. getNativeForm (defHomeLoc);
    return defHomeLoc;
  }



  public String getDefBaseLocation()
  {
    String defHomeDrive = System.getProperty ("user.home", "");
    // The default base is "app/<user.name>" under the home directory on UNIX, or under the drive
    // with the most free space on Windows.
    String defHomeLoc = "app"+File.separator+System.getProperty("user.name", "");

    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatGroup)
    {
      case -3: // Windows
        defHomeDrive = getMaxFreeVolume ();
        if( defHomeDrive == null )
          defHomeDrive = "c:";
        defHomeDrive = defHomeDrive.replace ('\\', '/');
        defHomeLoc = defHomeLoc.replace ('\\', '/');
        break;
      default:
        break;
    }

    defHomeDrive = OiixPathOps. getStandardForm (defHomeDrive);
    defHomeLoc   = OiixPathOps. getStandardForm (defHomeLoc);
    defHomeLoc   = OiixPathOps. concatPath (defHomeDrive, defHomeLoc);
    defHomeLoc   = OiixPathOps. getNativeForm (defHomeLoc);
    return defHomeLoc;
  }
  /** returns true if the file system of the current platform
   * is case sensitive, else false.
   * It returns true on UNIX and false on all other platforms.
   */
  public static boolean isCaseSensitive()
  {

    boolean caseSensitive = false;
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch (curPlatGroup)
    {
      case -1: // UNIX
        caseSensitive = true;
        break;
      default:
        caseSensitive = false;
        break;
    }
    return caseSensitive;
  }

  /**
   * Returns true if the two location names are that of the same location.
   *
   */

  public boolean areLocsSame(String loc1, String loc2)
  {
    return equalPathStrs(loc1, loc2);
  }

  public String directorify( String path )
  {
	// Adds one trailing separator unless the path already ends with one; a null path throws
	// NullPointerException.
	if( ! path.endsWith (File.separator) )
    	path = path + File.separatorChar;
    return path;
  }

  /**
   * Utility function to get the file system root
   * of a given file/directory.
   * eg , if the given file is "C:/xxx/ggg/FF/ttt.dir/vvv"
   * then this function returns
   *   "C:/" in the case of NT
   *   and in the case of UNIX the root of the given file system
   *   eg if XXX.XX is the filesystem , then /ast/XXX.XX
   *   will return XXX.XX
   */
  public String getVolumeName( String path )
  {
    String sPath = new String( OiixPathOps.getNativeForm( path ));
    sPath = directorify( sPath );
    String volume = null;
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

    switch ( curPlatGroup )
    {
      case -3: // Windows
      {
        // A path without a separator after directorify is taken as a bare drive; otherwise
        // everything up to and including the first separator is uppercased, for example "c:\\a\\b"
        // gives "C:\\".
        int nIndex = sPath.indexOf(File.separatorChar);
        if (nIndex == -1)  //List contains only drive name
          volume = sPath.toUpperCase() + File.separatorChar ;
        else
          volume = (sPath.substring(0, nIndex+1)).toUpperCase();
      }
      break;
      case -1: // UNIX
        try
        {
          // If canonicalizing fails, the uncanonicalized path is matched instead, so a path
          // through a symlink may resolve to the mount point of the link rather than of its
          // target.
          sPath = OiixPathOps.getCanonicalPath( sPath );
        }
        catch (IOException ie) {  }

        String[] list = new String[0];
        try {
          list = OiipuUnixOps.ssGetVolList();
        }
        catch(Exception e)  {
          e.printStackTrace();
        }
        sPath = sPath.trim();
        // Forces a leading and trailing separator so that the prefix test against mount points
        // compares whole path components.
        if (!sPath.startsWith( ""+File.separatorChar))
          sPath = File.separatorChar + sPath;
        if (!sPath.endsWith( ""+File.separatorChar))
          sPath = sPath + File.separatorChar;

        Vector matchList = new Vector();
        int size = list.length;
        for (int i=0; i < size; i++)
        {
          String vName = new String(list[i]);
          // "/" is skipped because every path starts with it; it is only used as the fallback
          // after the loop.
          if (!vName.equals("/"))
          {
            // A trailing separator is added before the prefix test so that "/u0" does not match
            // "/u01/..."; the element added keeps its original spelling.
            if (!vName.endsWith(""+File.separatorChar))
              vName += File.separatorChar;
            if (sPath.startsWith(vName))
              matchList.addElement(list[i]);
          }
        }

        // The loop body always ends with break, so this runs exactly once. It picks the longest
        // matching mount point, for example "/u01/app" over "/u01" for the path "/u01/app/x/"; "/"
        // is never a candidate, so no match yields "/".
        for (String vol=""; ;)
        {
          for (int i=0; i < matchList.size(); i++)
          {
            String elem = (String)matchList.elementAt(i);
            if (elem.length() > vol.length())
              vol = (String)matchList.elementAt(i);
          }
          volume = new String (vol);
          if (volume.length() == 0)
            volume = "/";
          break;
        }
        break;
      default:
      	break;
    }
    return volume;
  }


///////////////////////////////////////////////////////////////////////////////////
// Sanity check that every element of the given sProdHome (split at DELIMS) is   //
// non-empty and contains none of the characters in NOTALLOWEDCHARS.             //

  private static void tokenPathValidation(String sProdHome, String DELIMS, String NOTALLOWEDCHARS)
                        throws OiipgPathException
  {
    // The check rejects a component that is empty between delimiters only in the sense that
    // StringTokenizer drops empty tokens; a component that starts with a forbidden character
    // yields a shorter first sub-token, or none at all, and fails. For example "a/b*c" fails on
    // "b*c" because its first sub-token "b" is shorter than the element.
    StringTokenizer st = new StringTokenizer(sProdHome, DELIMS);
    int iTokCounter =    st.countTokens();
     while (st.hasMoreTokens())
     {
      String elem = st.nextToken();
      StringTokenizer st1 = new StringTokenizer(elem, NOTALLOWEDCHARS);
      // A component made only of forbidden characters has no sub-tokens, which is also treated as
      // invalid.
      if (st1.hasMoreTokens())
      {
         String pathPortion = st1.nextToken();
         int pathPortionLen = pathPortion.length();
         int elemLen = elem.length();
         if (pathPortionLen != elemLen)
          throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_PATH_INVALID"),
                             OiipgPathException.INVALID_PATH);
      }
      else
       throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                        "S_PATH_INVALID"),
                          OiipgPathException.INVALID_PATH);

       }
  }

  /**
   * @param - sProdHome is the fully qualified, native path entered by the user.
   * @return - the fully qualified-native-canonicalized path
   * -if its not valid from a syntax level, an exception will be thrown.
   */

  public static String validatePathUnix(String sProdHome) throws OiipgPathException
  {
    if(sProdHome.length() < 1)
      throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_PATH_INVALID"),
                           OiipgPathException.INVALID_PATH);
    // Only absolute paths are accepted; the bare root "/" is returned before unescaping and
    // canonicalizing.
    if (sProdHome.charAt(0) != '/')
       throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                        "S_PATH_INVALID"),
                           OiipgPathException.INVALID_PATH);
    else
       if (sProdHome.length() == 1) // the path is just "/"
          return sProdHome;
    // Unescaping and canonicalizing come before the character check, so the check sees the form
    // that is actually returned.
    sProdHome = OiixPathOps.unEscape(sProdHome);
    sProdHome = OiixPathOps.getUnexpandedCanonicalPath(sProdHome);

    // Drops the leading "/" so the first token is the first directory name rather than an empty
    // string.
    String sPath = sProdHome.substring(1); // already compacted

    String DELIMS = "/";
    String NOTALLOWEDCHARS = "/*?\"<>|:";
    tokenPathValidation(sPath, DELIMS, NOTALLOWEDCHARS);
    return sProdHome;
  }

public static String validatePathW32(String sProdHome) throws OiipgPathException
{
   if(sProdHome.length() < 2)
      throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_PATH_INVALID"),
                           OiipgPathException.INVALID_PATH);
   // The path must start with a drive letter and colon; a bare "C:" is returned as it stands.
   if ( !Character.isLetter(sProdHome.charAt(0)) || (sProdHome.charAt(1) != ':'))
      throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_PATH_INVALID"),
                           OiipgPathException.INVALID_PATH);
    else
      if (sProdHome.length() == 2)
         return sProdHome; // user entered just drive name as home
    sProdHome = OiixPathOps.unEscape(sProdHome);
    sProdHome = OiixPathOps.getUnexpandedCanonicalPath(sProdHome);

    // Drops the "X:" prefix, so the colon is not caught by the forbidden-character list; any colon
    // later in the path is rejected.
    String sPath = sProdHome.substring(2); // already compacted

    String DELIMS = "\\";
    String NOTALLOWEDCHARS = "/*?\"<>|:";
    tokenPathValidation(sPath, DELIMS, NOTALLOWEDCHARS);
    return sProdHome;
}

public static String validatePath(String sProdHome) throws OiipgPathException
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
  if(sProdHome == null)
    throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                              "S_PATH_EMPTY"),
                                 OiipgPathException.EMPTY_PATH);
  else
   sProdHome = sProdHome.trim();
  if(sProdHome.equals(""))
    throw new OiipgPathException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                              "S_PATH_EMPTY"),
                                 OiipgPathException.EMPTY_PATH);

  // On platforms other than Windows and UNIX, only the null and empty checks apply.
  switch (curPlatGroup)
  {
    case -3: // Windows
        sProdHome = validatePathW32(sProdHome);
         break;
  	 case -1: // UNIX
  	    sProdHome = validatePathUnix(sProdHome);
  		break;
  	 default:
  		 break;
  }
  return sProdHome;

}



/*****************************************************************************************************************************************************************
BackGround :
                  : Ensures that the given product_home is writable in practice (and not just theoretically),
                  : by actually creating the directory or a test file in it.

                  : This method will throw an OiipgPathException under the following conditions:
                  : (a) the path is not valid.
                  : (b) the sProdHome exists, and a test file cannot be created in it.
                  : (c) the sProdHome does not exist, and it cant be created.
*****************************************************************************************************************************************************************/


public static String checkWritablePath(String sProdHome) throws OiipgPathException
{
  sProdHome = validatePath(sProdHome);

  File f = new File(sProdHome);

  // When the target does not exist, writability is tested by creating the missing directories and
  // then removing them again, which also covers a target reached through a link to a read-only
  // file system.
  if(f.exists()==false)
  { //Having the destination creation inside the try-catch block ensures that we also know if the destination is soft linked to a read-only fs

    try
    {
     // createDirForDest returns the existing ancestor, and recdelete removes only what lies below
     // it, so directories that were already there stay.
     String sExistPath = OiixFileOps.createDirForDest(sProdHome);

     if(f.exists())
     {
//     system.delete methods only work if
//     the parent dir has write permission
//     as you are basically writing on to the parent directory.

      OiixFileOps.recdelete(sExistPath,sProdHome);
//delete the created path

    } else
    {
//    f.exists() should be true in normal cases
//    that will ensure ur testing on the dest for write permission from OiixFileOps.createDirForDest()
      throw(new IOException(""));
    }
    }catch(Exception ie)
    {

       String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_PATH_PERM");
      String [] obj = new String[1];
      obj[0] = sProdHome;
      sMsg = MessageFormat.format(sMsg,obj); // substitute the {0} param in the template
      throw new OiipgPathException(sMsg,OiipgPathException.PERM_PATH);
    }
  } else //destination exists
  {  // So just try to open a built-in non-existent file in the given location

    FileOutputStream oStream = null;
    // When the directory exists, a fixed-name file is opened for writing; if that fails, a
    // PERM_PATH error is thrown. Any file that already has this name is truncated and then
    // deleted.
    String sTestFileName = sProdHome + File.separator + "$$$1$$.$$$"; // Created to test writing into the given sProd_Home
    File tempFile = new File(sTestFileName);

    try
    {
     oStream = new FileOutputStream(tempFile);
    }
    catch ( IOException ie)
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_PATH_PERM");
      String [] obj = new String[1];
      obj[0] = sProdHome;
      sMsg = MessageFormat.format(sMsg,obj); // substitute the {0} param in the template
      throw new OiipgPathException(sMsg,OiipgPathException.PERM_PATH);
    }
    try
    {
    	// A failure to close is ignored; the test file is still removed afterwards if it exists.
    	if(oStream != null)
         oStream.close();
	}catch(IOException ie){ }
    if(tempFile.exists())
     tempFile.delete();
  }
  return sProdHome;
}

///////////////////////////////////////////////////////////////////////////
public static boolean isSpaceAvailable( long needed, String location )
{
  OiipgFileSystem pgFS = new OiipgFileSystem();

  // A null volume, or one with no known platform, counts as enough space.
  String sVolume = pgFS.getVolumeName( location );
  boolean bAvailable = true;

  if (sVolume != null)
  {
    long avilable  = pgFS.getVolumeFreeSpace( sVolume );
    // Space equal to the need counts as not enough. A missing volume reports -1 and so also counts
    // as not enough.
    if( avilable <= needed )
    {
      bAvailable = false;
    } else
    {
      bAvailable = true;
    }
  }
  return bAvailable;
}

public static boolean mkdirs( String location, String sOwner, String sGroup )
throws IOException , OiifbCancelException
{
  int curPlatId   = OiixPlatform.getCurrentPlatform();
  int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
  boolean bRet = true;

  // Make sure sOwner and sGroup are empty strings instead of null.
  boolean bSetOwner = (sOwner != null && !sOwner.equals(""));
  if( !bSetOwner )
  {
    sOwner = "";
  }
  boolean bSetGroup = (sGroup != null && !sGroup.equals(""));
  if( !bSetGroup )
  {
    sGroup = "";
  }

  switch (curPlatGroup)
  {
    case -1: // UNIX
    {
      Vector vCreateDir = new Vector(5,5);
      String sDir = location;

      // Walks up from the target and records each missing directory until an existing ancestor is
      // found, deepest first.
      for( ; sDir != null; )
      {
        File parentdir = new File( sDir );
        if( parentdir.exists() )
          break;

        vCreateDir.addElement( sDir );
        sDir = parentdir.getParent();
      }

      int nSize = vCreateDir.size();
      // Creates the recorded directories from the outermost inward, so each parent exists before
      // its child and each one gets the owner and group.
      for( int i = nSize - 1; i >= 0; i-- )
      {
        String sLocation = (String) vCreateDir.elementAt( i );
        try
        {

          int iRetVal = OiipuUnixOps.ssMkDir( sLocation, bSetOwner, sOwner, bSetGroup, sGroup );
          // A -1 result stops creation and makes the method return false without an exception;
          // directories already created stay.
          if( (iRetVal == -1) )
          {
            bRet =  false;
            break;
          }
        }
        catch( OiilNativeException e )
        {
          String sErr = e.getMessage();

          // On this native error, a parent that is not writable gives a read-only message; a
          // writable parent with enough space gives a general creation error.
          if (sErr.equalsIgnoreCase ("S_UNABLE_TO_CREATE_DIR"))
          {
            File f1 = new File (location);
            String sParent = f1.getParent ();
            // try to check if parent dir is writable
            try
            {
              checkWritablePath (sParent);
              // If parent is writable, then check disk space also
              OiixFileOps.validateDiskSpace( 0, location );
            }
            catch( OiipgPathException e1 )
            {
              Object[] args = { location, sParent };
              throw new IOException(
                OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                               "S_UNABLE_TO_CREATE_DIR_READ_ONLY",
                                               args ) );
            }
            Object[] args = { location };
            throw new IOException(
              OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "S_UNABLE_TO_CREATE_DIR_GEN",
                                             args ) );
          } else if( sErr.startsWith( "S_OWNER" ) )
          {
            sErr = getOwnerErrorMessage( sErr, location, sOwner, sGroup );

            Object[] args = { sErr };
            throw new IOException(
              OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "S_UNABLE_TO_SET_DIR_PROPS",
                                             args ) );
          } else
          {
            Object[] args = {location,
                sOwner, sGroup,
                OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes",
                e.getMessage())};
            throw new IOException(
              OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "S_UNABLE_TO_SET_DIR_PROPS_GEN",
                                             args ) );
          }
        }
      }
    }
    break;
    default:
    {
      File f = new File(location);
      // This uses the File overload; success is judged only by whether the directory exists
      // afterwards.
      OiipgFileSystem.mkdirs(f);
      if (!f.exists())
      {
        Object[] args = { location };
        throw new IOException(
          OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_UNABLE_TO_CREATE_DIR_GEN",
                                         args ) );
      }
    }
  }
  return( bRet );

}

/**
 * Returns false if the path already exists. Otherwise it creates missing parents recursively and
 * then the path itself; a failure anywhere returns false.
 */
public static boolean mkdirs( File fPath )
{

  if (fPath.exists ())
    return false;
  else
  {
   if (fPath.mkdir ()) return true;
   else
   {
    String parent = fPath.getParent();
    // A relative single-name path has no parent, so if the first mkdir fails the result is false.
    return (parent != null && mkdirs(new File (parent)) && fPath.mkdir ());
   }
  }
}
///////////////////////////////////////////////////////////////////////////
  public DirectoryDrive[] getDirectoryDrives()
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

     switch (curPlatGroup)
    {
      case -3: // Windows
          return getW32Drives();
      case -1: // UNIX
        // Need nt like implemntaion here
          return null;
      default:
          return null;
    }
  }

  /**
   * This function has been introduced so that the above getDirectoryDrives
   * function which relies on a bean being found on the system can be avoided.
   *
   */
  public String[] getAllVolumeNames()
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    switch (curPlatGroup)
    {
      case -3: // Windows
        return getW32VolumeNames();
      case -1: // UNIX
        return getUnixVolumeNames();
      default:
        return new String[0];
    }
  }


  public Vector getAllFixedVolumeNames()
  {

    Vector fixedDrives = new Vector();



    String[] allDrives = getAllVolumeNames();
    for( int i=0; i<allDrives.length; i++ )
    {
       // 3 = fixed drive
       if( getVolumeType ( allDrives[i] ) == 3 )
         fixedDrives.addElement ( allDrives[i] );
    }
    return fixedDrives;
  }
  public Vector getAllFixedOrRemoteVolumeNames()
  {

    Vector drives = new Vector();
    String[] allDrives = getAllVolumeNames();
    for( int i=0; i<allDrives.length; i++ )
    {
       int type = getVolumeType ( allDrives[i] ) ;
       // 3 = fixed drive, 4 = remote drive
       if((type == 3) ||
       (type == 4))
         drives.addElement ( allDrives[i] );
    }
    return drives;
  }

  public int getVolumeType( String driveName )
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    switch (curPlatGroup)
    {
      case -3: // Windows
        return getW32VolumeType( driveName );
      case -1: // UNIX
        // Just return fixed disk as of now
        return 3;
      default:
        return -1;
    }
  }


  public long getVolumeTotalSpace( String driveName )
  {
    File f = new File(driveName);
    // A missing path reports -1 rather than 0, so it can be told apart from a full volume.
    if(f.exists())
    {
      long totalSpace = f.getTotalSpace();
      return totalSpace;

    }
    else
      return -1;
  }

  /** method to determine if the current platform
   *  ( where the code is running ) treates /foo/jaa and
   *  /FOO/jaa as equivalent ( NT ) or not ( like UNIX )
   */
  public static boolean ignoreCaseInPath()
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    switch (curPlatGroup)
    {
      case -3: // Windows
        return true;
      case -1: // UNIX
        return false;
      default:
        return false;
    }
  }


  /** Checks if fParent is an ancestor of fChild
    *
    * @return true if fParent is a parent directory of fChild, false if not.
    */

  public static boolean isParentDirOf(File fParent, File fChild)
  {
    File f = null;

    // A parent that is not an existing directory is never an ancestor. A file counts as its own
    // ancestor when the two canonical paths are equal.
    if (!fParent.isDirectory())
      return false;

    try
    {
      fParent = fParent.getCanonicalFile();
      f = fChild.getCanonicalFile();
    }
    catch (IOException e)
    {
        return false;
    }

    // Walks up the canonical parents of the child until the root is passed.
    while (f != null)
    {
      if (f.equals(fParent))
        return true;
      f = f.getParentFile();
    }
    return false;
  }


  /**
   * This method takes component absolute path and converts it to directory string that
   * can be used to create directory that represents that path. Basically this is for OS's
   * that does not have concept of volume name on file names such as "C:\" etc.
   * On Windows every ':' in the string is replaced by '_'; on other platforms the
   * path is returned unchanged.
   * @param sPath
   * @return component in string that can be used to create a directory of same name.
   */
  public static String getPathAsDirectory(String sPath)
  {
    File fPath = new File(sPath);
    String sRet = null;
    // Relative paths are returned unchanged on every platform.
    if (fPath.isAbsolute() == false)
        return sPath;

    int curPlatGroup = OiixPlatform.getPlatGroup (OiixPlatform.getCurrentPlatform());
    switch (curPlatGroup)
    {
      case -3: // Windows
           sRet = sPath.replace(':', '_');
           break;
      default:
           sRet = sPath;
           break;
    }
    return sRet;
  }


  /** This method takes paths as string and will compare 2 paths. It will ignore case on
   *  NT environemnt by default
   * @param loc1 path to compare with loc2
   * @param loc2 path to compare with loc1
   * @return equality of 2 paths. i.e both names represents same file/dir or not.
   */
  public static boolean equalPathStrs(String loc1, String loc2)
  {
    boolean retVal = false;

    // A null on either side compares as unequal; any failure during canonicalizing is logged and
    // also gives false.
    if ((loc1 == null) || (loc2 == null))
        return retVal;

    try
    {
      File fLoc1 = new File(loc1);
      File fLoc2 = new File(loc2);
      String loc1Path = OiixPathOps.getFileCanonicalPath(loc1);
      String loc2Path = OiixPathOps.getFileCanonicalPath(loc2);

      // Paths are compared as canonical strings, case-sensitively only on UNIX.
      if (isCaseSensitive())
        return loc1Path.equals(loc2Path);
      else
        return loc1Path.equalsIgnoreCase(loc2Path);
    }
    catch (Exception e)
    {
      System.err.println("Error in equalPathStrs :"+e.getMessage());
    }
    return retVal;
  }


  public long getVolumeFreeSpace( String driveName )
  {
    File f = new File(driveName);
    if(f.exists())
    {
      // Usable space counts only bytes available to this JVM's user, which can be less than the
      // raw free space.
      long freeSpace = f.getUsableSpace();
      return freeSpace;
    }
    else
      return -1;
  }

  /**
   * Returns the installer scratch path.
   */
  public static String getTempLoc()
  {
    return System.getProperty("oracle.installer.scratchPath");
  }

  /*
   ** Return the native logical drives as directory drives
  */
  private DirectoryDrive[] getW32Drives()
  {
    DirectoryDrive[] drives;
    try
    {
      String[] dStrings = OiipwWin32NativeCalls.GetLogicalDrives();
      drives = new DirectoryDrive[dStrings.length];
      for( int i=0; i<dStrings.length; i++ )
        drives[i] = new DirectoryDrive( dStrings[i]+":\\", "" );

      return drives;
    }
    catch( Exception e )
    {
      return null;
    }
  }


  private String[] getW32VolumeNames()
  {
    try
    {
      String[] rVolNames = OiipwWin32NativeCalls.GetAllDrives();
      return rVolNames;
    }
    catch( Exception e )
    {
      return new String[0];
    }
  }

  private int getW32VolumeType( String driveName )
  {
    try
    {
      // Any native failure is reported as type -1, which is neither fixed nor remote.
      int driveType = OiipwWin32NativeCalls.GetDriveTypeInfo( driveName );
      return driveType;
    }
    catch( Exception e )
    {
      return -1;
    }
  }

  private long getW32VolumeTotalSpace( String driveName )
  {
	return getVolumeTotalSpace(driveName);
  }

  private long getW32VolumeFreeSpace( String driveName )
  {
	return getVolumeFreeSpace(driveName);
  }


  public static void clearInfo()
  {
    OiipuFileSystemInformation.clearDiskInfo();
  }

  private String[] getUnixVolumeNames()
  {
    try
    {
      String[] list = new String[0];
      try
      {
        // A failure to list volumes is printed and gives an empty list, so callers treat it as
        // having no volumes.
        list = OiipuUnixOps.ssGetVolList();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      return list;
    }
    catch( Exception e )
    {
      return new String[0];
    }
  }

  private long getUnixVolumeTotalSpace( String volName )
  {
	return getVolumeTotalSpace(volName);
  }

  private long getUnixVolumeFreeSpace( String volName )
  {
	return getVolumeFreeSpace(volName);
  }


  public  static void registerFileToDelete(File f)
  {

    int curPlatId   = OiixPlatform.getCurrentPlatform();
    int  curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    switch (curPlatGroup)
    {
      case -3: // Windows
        try
        {
          // Canonicalizing or registration errors are ignored, so registration is a best effort.
          OiipwWin32NativeCalls.registerFileToDelete(f.getCanonicalPath());
        }
        catch (Exception ee)
        {
        }
        break;
      default:
        break;
    }
  }

  private static String getOwnerErrorMessage( String sErr, String sFile,
                                              String sOwner, String sGroup )
  {
        String sErrID = null;
        // The message key follows which of owner and group were given: no owner means a group-only
        // error, and no group means an owner-only error.
        if( sOwner == null || sOwner.equals("") )
                sErrID = "S_OWNERSHIP_ERROR_GRP";
        else
                if( sGroup == null || sGroup.equals("") )
                        sErrID = "S_OWNERSHIP_ERROR_OWNER";
                else
                        sErrID = "S_OWNERSHIP_ERROR_OWNER_GRP";

        Object[] args = {sFile,
        sOwner, sGroup,
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     sErr)};
        return( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                               sErrID, args ) );
  }

  private static String getPermissionErrorMessage( String sErr, String sFile,
                                              String sPerms )
  {
        Object[] args = {sFile, sPerms,
                        OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        sErr)};
        String sErrMessage = "S_PERMISSIONS_NOT_SET";

        return( OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                               sErrMessage, args ) );
  }

  private static int getPermissions( String filePermissions )
  throws NumberFormatException, IOException
  {
        // An empty or null permission string falls back to 0644, so setPermissions with "" sets
        // rw-r--r--. The string is parsed as octal, so "755" and "0755" both give 493; "9" or
        // "rwx" throw NumberFormatException.
        int nPerm = 0644;
        if( filePermissions == null )
            filePermissions = "0644";
        else
        {
            filePermissions = filePermissions.trim();

            if (filePermissions.length() == 0)
              filePermissions = "0644";
        }

        Integer numPerm = Integer.valueOf(filePermissions, 8);
        nPerm = numPerm.intValue();

        return nPerm;
  }

public static int setPermissionsLike(String sSrc, String sDestn) throws IOException
{

  int retVal = 0;
  int nPerm;

  if (sSrc != null && OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
  {
    // On UNIX the mode is read from the source and written to the destination; a failed read
    // throws IOException, and a failed write makes changePermission return 0.
    try
    {
      nPerm = OiipuUnixOps.getPermission(sSrc);
    }
    catch(OiilNativeException natEx)
    {
      throw new IOException(natEx.getMessage());
    }
    retVal = changePermission(sDestn,nPerm);
  }
  return retVal;
}

public static int changeGroup(String fileName, String group)
 {
  int retVal = 0;
  if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
    retVal = OiipuUnixOps.chgrp(fileName, group);
  return retVal;
}

public static int changeOwnerAndGroup(String fileName, String owner , String group)
{
  int retVal = 0;
  if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
  {
    try
    {
     retVal = OiipuUnixOps.changeOwnerAndGroup(fileName, owner, group);
    }
    catch(OiilNativeException natEx)
    {
      natEx.printStackTrace();
    }
  }
  return retVal;
}

public static int changePermission(String fileName, int nFilePerm)
 {
  int retVal = 0;
  if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
  {
    try
    {
      // Keeps only the low nine bits (0x01FF = 0777), so setuid, setgid and sticky bits from the
      // source are dropped; for example 04755 becomes 0755.
      nFilePerm = nFilePerm & 0x01FF;
      retVal =  OiipuUnixOps.changePermission(fileName, nFilePerm);
    }
    catch(OiilNativeException natEx)
    {
      natEx.printStackTrace();
    }
  }
  return retVal;
}


public static int getPermission(String fileName)
 {
  int retVal = 0;
  if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
  {
    try
    {
     retVal =OiipuUnixOps.getPermission(fileName);
    }
    catch(OiilNativeException natEx)
    {
      natEx.printStackTrace();
    }
  }
  return retVal;
}

public static int sysFunction(String command)
{
   int retVal = 0;
   if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
   {
    try
    {
     retVal =OiipuUnixOps.sysFunction(command);
   }
    catch(OiilNativeException natEx)
    {
      natEx.printStackTrace();
    }
   }
   return retVal;
}

/**
 * @param	file1
 * @param file2

 * @return  0:  The two specified DLL files are associated with the same .DLL file version.
			1:  The DLL file associated with file1 has a later file version than the one associated with file2.
			-1: The DLL file associated with file1 has an earlier file version than the one associated with file2.

 * @throws  OiilNativeException
 * This function will compare the parsed string values
 * and return their comparision
 */


public static int compareDllVersions(String file1, String file2)throws OiilNativeException
{
  String dll1 = getDllVersion(file1);
  String dll2 = getDllVersion(file2);

  StringTokenizer tk1, tk2;
  tk1 = new StringTokenizer (dll1, ".");
  tk2 = new StringTokenizer (dll2, ".");

  Integer i1 = null;
  Integer i2 = null;
  int compare = 0;

  // Compares the dotted parts numerically, for example 4.10 > 4.9. When all shared parts are
  // equal, the string with more parts is the later one, so 1.2.0 > 1.2. A non-numeric part throws
  // NumberFormatException.
  while (tk1.hasMoreTokens () && tk2.hasMoreTokens ())
  {
    i1 = new Integer (tk1.nextToken ());
    i2 = new Integer (tk2.nextToken ());

    // compareTo may return any sign-bearing value and is passed through as it is, not clamped to
    // ±1.
    compare = i1.compareTo (i2);

    if (compare != 0)
      return compare;
   }

   if (tk1.hasMoreTokens ())
     return 1;
   else if (tk2.hasMoreTokens ())
     return -1;

   return 0;
 }



/**
 * @param	sFilename
 * @return  string version of the DLL specified in the argument.
 * @throws  OiilNativeException
 * This function retrieves the  file version of the DLL file specified in the
 * argument.
 * Note : The method requires the jnicalls available only for win32
 */


public static String getDllVersion (String sFilename) throws OiilNativeException
  {
    return OiipwWin32NativeCalls.getDllVersion (sFilename);
  }


/**
 * @param	sFilename
 * @return  string as version of the DLL specified in the argument in
		    the format 4.10.0.314
 * @throws  OiilNativeException
 * This function retrieves the  file version of the DLL file specified in the
 * argument in the format 4.10.0.314
 * Note : The method requires the jnicalls available only for win32
 */
 public static String getFixedDllVersion (String sFilename) throws OiilNativeException
  {
	return OiipwWin32NativeCalls.getFixedDllVersion (sFilename);
   }


/**
 * @param	sFilename
 * @return  true if file in use else false
 * @throws  OiilNativeException
 */
 public static boolean isFileInUse(String sFilename) throws OiilNativeException
 {
    boolean isFileInUse = false;
    // Always false outside Windows, without any native call.
    if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
    {
      isFileInUse = OiipwWin32NativeCalls.isFileInUse(sFilename);
    }
    return isFileInUse;
}


/**
 * UNIX-only; other platforms get an unchecked exception rather than a status code.
 */
public static int createLink(String source, String dest)
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if (OiixPlatform.getPlatGroup(curPlatId) == -1)
     return OiipuUnixOps.createLinkFunction(source, dest);
  else
  {
    String[] args = {"createLink", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                  args);
    throw new OiipgMethodUnsupportedOnPlatformException(message);
  }
}

public static int touchFile(String filename)
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if (OiixPlatform.getPlatGroup(curPlatId) == -1)
     return OiipuUnixOps.touchFileFunction(filename);
  else
  {
    String[] args = {"touchFile", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                   args);
    throw new OiipgMethodUnsupportedOnPlatformException(message);

  }

}

public static int executeMakeFile(String command, String logFile)
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if ( OiixPlatform.getPlatGroup (curPlatId) == -1)
         return OiipuUnixOps.executeMakeFile(command, logFile);

  else
  {
    String[] args = {"executeMakeFile", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                  args);
    throw new OiipgMethodUnsupportedOnPlatformException(message);
  }

}

public static int deleteLink(String linkPath)
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if (OiixPlatform.getPlatGroup( curPlatId) == -1)
         return OiipuUnixOps.deleteLink(linkPath);

  else
  {
    String[] args = {"deleteLink", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                  args);
     throw new OiipgMethodUnsupportedOnPlatformException(message);
  }

}

public static boolean linkExists(String linkPath)
  throws OiipgInvalidLinkException, OiipgLinkAccessException
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if (OiixPlatform.getPlatGroup(curPlatId) == -1)
  {
    try
    {
      return OiipuUnixOps.linkExists(linkPath);
    }
    catch (OiilNativeException e)
    {
      String sErr = e.getMessage();

      // EINVAL from the native call is reported as an invalid link; every other native error is
      // reported as an access failure.
      if (sErr.equals( "S_LINK_SYSTEM_EINVAL"))
        throw new OiipgInvalidLinkException(OiixResourceBundle.getString(
                                                                        "oracle.sysman.oii.oiir.OiirRuntimeRes",sErr));
      else
        throw new OiipgLinkAccessException(OiixResourceBundle.getString(
                                                                       "oracle.sysman.oii.oiir.OiirRuntimeRes",sErr));
    }
  }
  else
  {

    String[] args = {"linkExists", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                  args);
    throw new OiipgMethodUnsupportedOnPlatformException(message);
  }

}

public static boolean validLinkExists(String linkPath)
{
  int curPlatId = OiixPlatform.getCurrentPlatform();
  if (OiixPlatform.getPlatGroup( curPlatId ) == -1)
    return OiipuUnixOps.validLinkExists(linkPath);
  else
  {

    String[] args = {"validLinkExists", "UNIX"};

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_METHOD_UNSUPPORTED_ON_PLATOFRM_EXCEPTION",
                                                  args);
    throw new OiipgMethodUnsupportedOnPlatformException(message);
  }

}


public static void main (String args[])
{
 OiipgFileSystem fs = new OiipgFileSystem();

 Runtime rt = Runtime.getRuntime();
 // args[0] sets the number of iterations; memory use is printed before and after each listing so
 // that growth across repeated calls can be seen.
 for (int i=0; i<(new Integer(args[0])).intValue(); i++)
 {
   long freeMem1 = rt.freeMemory();
   long totMem1 = rt.totalMemory();
   System.err.println(i+":"+freeMem1+":"+totMem1+":"+(totMem1-freeMem1));
   String[] vol = fs.getUnixVolumeNames();
   for (int j=0; j<vol.length; j++)
   {
     System.out.println(vol[j]+":"+fs.getVolumeFreeSpace(vol[j]));
     System.out.println(vol[j]+":"+fs.getVolumeTotalSpace(vol[j]));
   }
   vol = null;
   long freeMem2 = rt.freeMemory();
   long totMem2 = rt.totalMemory();
   System.err.println(i+":"+freeMem2+":"+totMem2+":"+(totMem2-freeMem2));
 }
 System.exit(0);
}

} // OiipgFileSystem
