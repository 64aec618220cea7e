package oracle.sysman.oii.oiix;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgInvalidLinkException;
import oracle.sysman.oii.oiip.oiipg.OiipgLinkAccessException;
import oracle.sysman.oii.oiip.oiipg.OiipgMethodUnsupportedOnPlatformException;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;

/**  This class consists of exclusively static methods that handle Dir & file
 *   operations of the Installer.
 */

public class OiixFileOps
{
  private static final int BUFF_SIZE = 512;

  /**
   * Shared by every copyStream call that takes no buffer of its own; it is not guarded by any
   * lock.
   */
  private static final byte[]  buffer = new byte[BUFF_SIZE];

  public static int EOF = -1;

  // Extension appended to backup copies of overwritten files
  public static final String S_BACKUP_EXTN = ".ouibak";

  /**
   * Buffer size in number of bytes for buffered file streams.
   **/
  public static final int S_BUFFERED_STREAM_SIZE = 8192;

  /**
   * Returns null if the native lookup fails; the exception is printed, not thrown.
   */
  public static String getWindowsShortFileName(String str)
  {
    String strShortName = null;
    try
    {
      strShortName = OiipgFileSystem.getWindowsShortFileName(str);
    }
    catch (OiilNativeException e)
    {
      e.printStackTrace();
    }
    return strShortName;
  }

  /**
   * Permissions to be applied to library files. Can only be set once.
   *
   * Initially null
   */
  private static String                        s_explicitLibPerms = null;

  /**
   * Extensions of the files which should have s_explicitLibPerms applied on them as their file permissions
   */
  private static String[]                      s_expliciLibExtns  = null;

  public static void setExplicitLibPerms(String perms)
  {
    // Only the first call with a non-null value takes effect; later calls are ignored.
    if (s_explicitLibPerms == null)
      s_explicitLibPerms = perms;
  }

  public static String getExplicitLibPerms()
  {
    return s_explicitLibPerms;
  }

  public static void setExplicitLibExtns(String extns)
  {
    // Set only once. Any later call is ignored, as are null and the very instance "", since the
    // comparison is by reference.
    if (s_expliciLibExtns == null && extns != null && extns != "")
      s_expliciLibExtns = OiixFunctionOps.explodeString(extns, ",");
  }

  public static String[] getExplicitLibExtns()
  {
    return s_expliciLibExtns;
  }

  /**
   * Throws IOException when the file does not exist; otherwise the work is left to the platform
   * layer.
   */
  public static void setPermissions(String sFilename, String sPerms) throws IOException
  {
    File fSrc = new File(sFilename);

    if (fSrc.exists())
      OiipgFileSystem.setPermissions(sFilename, sPerms);
    else
    {
      Object pArgs[] = { sFilename };
      throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", pArgs));
    }
  }

  public static void chown(String sFile, String sOwner, String sGroup) throws IOException
  {
    File fSrc = new File(sFile);

    if (fSrc.exists())
      OiipgFileSystem.chown(sFile, sOwner, sGroup);

    else
    {
      Object pArgs[] = { sFile };
      throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", pArgs));
    }
  }

  /**
   * Provides functionality similar to File.mkdirs() but sets ownership for each created directory.
   * 
   * @param sDir
   *          <String> directory name.
   * @param sOwner
   *          <String> UID or username of owner for newly created directories.
   * @param sGroup
   *          <String> GID or group name for newly created directories.
   *
   * @throws IOException
   * @throws OiifbCancelException
   */
  public static void mkdirs(String sDir, String sOwner, String sGroup) throws IOException, OiifbCancelException
  {
    OiipgFileSystem.mkdirs(sDir, sOwner, sGroup);
  }

  /**
   * Creates the given directory along with any missing parent directories.
   * 
   * @param fPath
   *          <File> directory to be created
   * @return true if the directories were created
   */
  public static boolean mkdirs(File fPath)
  {
    return OiipgFileSystem.mkdirs(fPath);
  }

  /**
   * Copies the source file to the destination
   * 
   * @param source
   *          <String> complete path name of the source file
   * @param destination
   *          <String> complete path name of the destination <br>
   *          where source has to be copied
   * @param overwrite
   *          <boolean> true if destination is to be overwritten
   * @param bMkDirs
   *          <boolean> true if destination parent directory that do not exist are to be automatically created.
   * @param bSetPermissions
   *          <boolean> true if permissions of the copies file (destination) are to be set
   * @param sPerms
   *          <String> permissions of the files
   * @param sOwner
   *          <String> UID or username of the owner of the file
   * @param sGroup
   *          <String> GID or group name
   * @throws IOException
   * @throws OiifbCancelException
   */
  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs, boolean bSetPermissions, String sPerms, String sOwner, String sGroup) throws IOException,
      OiifbCancelException
  {
    copyFile(source, destination, overwrite, bMkDirs, bSetPermissions, sPerms, sOwner, sGroup, null);
  }

  public static long getVolumeFreeSpace(String driveName)
  {
    OiipgFileSystem fileSystem = new OiipgFileSystem();
    return fileSystem.getVolumeFreeSpace(driveName);
  }

  public static String[] getAllVolumeNames()
  {
    OiipgFileSystem fileSystem = new OiipgFileSystem();
    return fileSystem.getAllVolumeNames();
  }

  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs, boolean bSetPermissions, String sPerms, String sOwner, String sGroup,
      OiifrProgressActionListener listnr) throws IOException, OiifbCancelException
  {
    copyFile(source, destination, overwrite, bMkDirs, bSetPermissions, sPerms, sOwner, sGroup, listnr, false);
  }

  /**
   * Copies the source file to the destination
   * 
   * @param source
   *          <String> complete path name of the source file
   * @param destination
   *          <String> complete path name of the destination <br>
   *          where source has to be copied
   * @param overwrite
   *          <boolean> true if destination is to be overwritten
   * @param bMkDirs
   *          <boolean> true if destination parent directory that do not exist are to be automatically created.
   * @param bSetPermissions
   *          <boolean> true if permissions of the copies file (destination) are to be set
   * @param sPerms
   *          <String> permissions of the files
   * @param sOwner
   *          <String> UID or username of the owner of the file
   * @param sGroup
   *          <String> GID or group name
   * @param bBackup
   *          <boolean> Whether to take backup of the destination(if overwrite is true) before copying.
   * @throws IOException
   * @throws OiifbCancelException
   */
  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs, boolean bSetPermissions, String sPerms, String sOwner, String sGroup,
      OiifrProgressActionListener listnr, boolean bBackup) throws IOException, OiifbCancelException
  {
    copyFile(source, destination, overwrite, bMkDirs, true, bSetPermissions, sPerms, sOwner, sGroup, listnr, bBackup);
  }

  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs, boolean bRetainPermissions, boolean bSetPermissions, String sPerms, String sOwner,
      String sGroup, OiifrProgressActionListener listnr, boolean bBackup) throws IOException, OiifbCancelException
  {
    copyFile(source, destination, overwrite, bMkDirs, bRetainPermissions, bSetPermissions, sPerms, sOwner, sGroup, listnr, bBackup, false);
  }

  /**
   * Copies the source file to the destination
   * 
   * @param source
   *          <String> complete path name of the source file
   * @param destination
   *          <String> complete path name of the destination <br>
   *          where source has to be copied
   * @param overwrite
   *          <boolean> true if destination is to be overwritten
   * @param bMkDirs
   *          <boolean> true if destination parent directory that do not exist are to be automatically created.
   * @param bRetainPermissions
   *          <boolean> true if the destination should get the permissions of the source
   * @param bSetPermissions
   *          <boolean> true if permissions of the copies file (destination) are to be set
   * @param sPerms
   *          <String> permissions of the files
   * @param sOwner
   *          <String> UID or username of the owner of the file
   * @param sGroup
   *          <String> GID or group name
   * @param bBackup
   *          <boolean> Whether to take backup of the destination(if overwrite is true) before copying.
   * @param bIgnoreChownExcpn
   *          <boolean> If true, ignore the Exception reported by chown call
   * @throws IOException
   * @throws OiifbCancelException
   */
  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs, boolean bRetainPermissions, boolean bSetPermissions, String sPerms, String sOwner,
      String sGroup, OiifrProgressActionListener listnr, boolean bBackup, boolean bIgnoreChownExcpn) throws IOException, OiifbCancelException
  {
    // Only the exact strings are compared, so two different spellings of the same path pass this
    // check and open the same file for both input and output.
    if (source.equals(destination))
      throw new IOException(OiixResourceBundle.getString("S_SOURCE_DEST_SAME"));

    File dest = new File(destination);

    // An existing destination is left alone, with no error, when overwrite is false or the file is
    // not writable. The backup is best-effort: if it fails, a message is printed and the copy
    // still goes ahead.
    if (dest.exists())
    {
      if (!overwrite)
        return;
      else
      {
        if (!dest.canWrite())
          return;

        if (bBackup)
        {
          try
          {
            backUpFile(destination, new StringBuffer().append(destination).append(S_BACKUP_EXTN).toString());
          }
          catch (IOException io)
          {
            System.out.println(new StringBuffer().append("Could not backup file ").append(destination).append(" to ").append(destination).append(S_BACKUP_EXTN).toString());
          }
        }
      }
    }
    File fSrc = new File(source);

    String sErrMsgID = null;
    // Defaults to the current time; for a regular source file it is replaced by the source's
    // modified time, which copyStream then puts on the destination.
    long lTime = System.currentTimeMillis();
    if (fSrc.exists())
    {
      if (fSrc.isDirectory())
        sErrMsgID = "S_ERROR_COPYING_FILE_SOURCE_DIRECTORY";

      else
        lTime = fSrc.lastModified();
    }

    else
      sErrMsgID = "S_SOURCE_DOESNT_EXIST";
    if (sErrMsgID != null)
    {
      Object pArgs[] = { source };
      
      String sErr = OiixResourceBundle.getString(sErrMsgID, pArgs);
      Object pArgs2[] = { source, destination, sErr }; 
      
      throw new IOException(OiixResourceBundle.getString("S_ERROR_COPYING_FILE", pArgs2)); 
    }

    fSrc = null;

    if (bMkDirs)
    {
      // The path goes to standard form before getParentDir and back to native form before the
      // directories are created.
      String parentDir = OiixPathOps.getUnexpandedCanonicalPath(destination);
      parentDir = OiixPathOps.getStandardForm(parentDir); // Make sure that this is a standard form in
      // order to use OiixPathOps.getParentDir(String).
      parentDir = OiixPathOps.getParentDir(parentDir);
      parentDir = OiixPathOps.getNativeForm(parentDir);
      dest = new File(parentDir);

      OiipgFileSystem.mkdirs(parentDir, sOwner, sGroup);
    }

    // The destination is opened with truncation whatever this flag says; append is passed on as
    // bCloseInputStream, so copyStream also closes the FileInputStream opened here.
    boolean append = true;
    InputStream is = new FileInputStream(new File(source));
    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(destination)), S_BUFFERED_STREAM_SIZE);

    // Passing false lets EOFException from a write reach the caller.
    copyStream(is, os, source, destination, append, bRetainPermissions, bSetPermissions, sPerms, sOwner, sGroup, lTime, listnr, false, bIgnoreChownExcpn);
  }

  /**
   * Copies the source file to the destination
   * 
   * @param source
   *          <String> complete path name of the source file
   * @param destination
   *          <String> complete path name of the destination <br>
   *          where source has to be copied
   * @param overwrite
   *          <boolean> true if destination is to be overwritten
   * @param bMkDirs
   *          <boolean> true if destination parent directory that do not exist are to be automatically created.
   * @throws IOException
   * @throws OiifbCancelException
   */
  public static void copyFile(String source, String destination, boolean overwrite, boolean bMkDirs) throws IOException, OiifbCancelException
  {
    // bSetPermissions is false, so "0644" is not applied here; the default through this path keeps
    // the source's permissions instead.
    copyFile(source, destination, overwrite, bMkDirs, false, "0644", null, null);
  }

  public static void copyFile(String source, String destination, boolean overwrite) throws IOException, OiifbCancelException
  {
    copyFile(source, destination, overwrite, false);
  }

  /**
   * Copies the source file to the destination and creates the destination directory (recursively) if it doesn't exist.
   * 
   * @param source
   *          <String> complete path name of the source file
   * @param destination
   *          <String> complete path name of the destination <br>
   *          where source has to be copied
   * @param overwrite
   *          <boolean> true if destination is to be overwritten
   * @throws IOException
   * @throws OiifbCancelException
   * @jtdEndApi
   */
  public static void copyFileRec(String source, String destination, boolean overwrite) throws IOException, OiifbCancelException
  {
    copyFile(source, destination, overwrite, true);
  }

  /**
   * Copy a directory recursively, also create the destination directory if it doesn't exist.
   *
   * @param fSrcDir
   * <File> java.io.File object of source directory.
   * 
   * @param fDestDir
   * <File> java.io.File object of desination directory.
   *
   * @throws IOException
   */
  public static void copyDir(File fSrcDir, File fDestDir) throws IOException
  {
    copyDir(fSrcDir, fDestDir, false);
  }

  public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup) throws IOException
  {
    copyDir(fSrcDir, fDestDir, bBackup, false);
  }

  public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions) throws IOException
  {
    copyDir(fSrcDir, fDestDir, bBackup, changePermissions, false);
  }

  public static void copyDirWithPermissions(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions) throws IOException
  {
    copyDir(fSrcDir, fDestDir, bBackup, changePermissions, true);
  }

  /**
   * Copies files and subdirectories recursively, always overwriting files in the destination. With
   * bBackup, an existing destination file is first copied to <name>.ouibak, or to a free numbered
   * name such as <name>.ouibak.1.
   */
  public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions, boolean copyPermissions) throws IOException
  {
    int curPlatId = OiixPlatform.getCurrentPlatform();
    int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

    if (!fSrcDir.exists() || !fSrcDir.isDirectory())
      throw new FileNotFoundException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] { fSrcDir.getAbsolutePath() }));

    if (!fDestDir.exists())
    {
      // Make the destination dir if it doesn't exist.
      if (!mkdirs(fDestDir))
        throw new IOException(OiixResourceBundle.getString("S_CANNOT_CREATE_DESTINATION_DIR", new Object[] { fDestDir.getAbsolutePath() }));
    }

    if (copyPermissions)
    {
      // Only applied for platform group -1
      if (curPlatGroup == -1)
      {
        try
        {
          OiipuUnixOps.chmod(fDestDir.getAbsolutePath(), getPermission(fSrcDir.getAbsolutePath()));
        }
        catch (OiilNativeException npe)
        {
          npe.printStackTrace();
        }
      }
    }

    // listFiles() returns null when the directory cannot be read, and the loop would then throw
    // NullPointerException.
    File[] files = fSrcDir.listFiles();
    for (int i = 0; i < files.length; i++)
    {
      File fSrcFile = files[i];

      String sDest = OiixPathOps.concatPath(fDestDir.getAbsolutePath(), fSrcFile.getName());

      if (fSrcFile.isDirectory())
        // Copy sub directory recursively.
        copyDir(fSrcFile, new File(sDest), bBackup, changePermissions, copyPermissions);
      else
      {
        try
        {
          if (bBackup && new File(sDest).exists())
          {
            try
            {
              // Only runs when a backup is about to be taken; the file gets mode 0644 so that it
              // can be read for the backup.
              if (changePermissions)
              {
                // Give it write permission first, before backing it up
                changePermissions(sDest, "0644");
              }
              backUpFile(sDest, new StringBuffer().append(sDest).append(S_BACKUP_EXTN).toString());
            }
            catch (IOException io)
            {
              System.out.println(new StringBuffer().append("Could not backup file ").append(sDest).append(" to ").append(sDest).append(S_BACKUP_EXTN).toString());
            }
          }
          // copyFile returns without copying when the destination is not writable, so read-only
          // targets are skipped silently.
          copyFile(fSrcFile.getAbsolutePath(), sDest, true);
        }
        catch (OiifbCancelException oce)
        {
          throw new IOException(OiixResourceBundle.getString("S_ERROR_COPYING_FILE", new Object[] { fSrcFile.getAbsolutePath(), sDest, oce.getMessage() }));
        }
      }
    }
  }

  /**
   * Picks the first unused name out of sBackup, sBackup.1, sBackup.2 and so on, copies sFile
   * there, and returns that name. It returns null, and does nothing, if either argument is null.
   */
  public static String backUpFile(String sFile, String sBackup) throws IOException
  {
    if (sFile == null || sBackup == null)
      return null;

    String sBackupFileName = sBackup;
    File oBackup = new File(sBackupFileName);
    int i = 1;
    while (oBackup.exists())
    {
      sBackupFileName = new StringBuffer().append(sBackup).append(".").append(i).toString();
      oBackup = new File(sBackupFileName);
      i++;
    }

    try
    {
      // overwrite is true here, but the chosen name does not exist yet, so nothing is overwritten
      // unless another process creates it first.
      copyFile(sFile, sBackupFileName, true, true);
    }
    catch (OiifbCancelException oce)
    {
      throw new IOException(oce.getMessage());
    }
    return sBackupFileName;
  }

  /**
   * Same as recdelete() but registers the files which are not deleted so that they will be deleted by the end of the session.
   * 
   * @param delDir
   *          <File> Dir to be deleted
   */
  public static void cleanupdelete(File delDir)
  {
    recdelete(delDir, true);
  }

  /**
   * @param delDir
   *          <File> Dir to be deleted
   */
  private static void recdelete(File delDir, boolean bRegisterFile)
  {
    if (!delDir.exists())
      return;

    String conts[] = delDir.list();

    int contslen = 0;

    if (conts != null)
      contslen = conts.length;

    for (int i = 0; i < contslen; i++)
    {
      File subFile = new File(delDir, conts[i]);

      if (subFile.isDirectory())
        // delete directory recursively.
        recdelete(subFile, bRegisterFile);
      else
        // delete File.
        delFile(subFile, bRegisterFile);
    }
    // All files have been deleted, now delete the directory itself.
    delFile(delDir, bRegisterFile);
  }

  /**
   *   Deletes the sub directories and files recursively,
   *   skipping the direct sub directory matching excludeDir.
   *   Finally tries to delete delDir itself, which fails if
   *   anything is left inside it.
   *
   *   @param delDir The parent directory
   *   @param excludeDir The exclude sub directory dir which should
   *                     not be deleted.
   **/

  public static void recdelete(File delDir, File excludeDir)
  {
    if (!delDir.exists())
      return;

    String conts[] = delDir.list();

    int contslen = 0;

    if (conts != null)
      contslen = conts.length;

    for (int i = 0; i < contslen; i++)
    {
      File subFile = new File(delDir, conts[i]);

      // The exclude check is made only against direct children of delDir; excludeDir is then kept,
      // so the final delete of delDir fails.
      if (subFile.isDirectory())
        // delete directory recursively.
        // Check for exclude subdir in recursion.
        if (subFile.compareTo(excludeDir) != 0)
          recdelete(subFile, false);
        else
        {
        }
      else
        // delete File.
        delFile(subFile, false);
    }
    // All files have been deleted, now delete the directory itself.
    delFile(delDir, false);
  }

  /**
   * 
   * @param delDir
   * @param exclude
   * @jtdEndApi
   */
  public static void recdeleteExcludeFiles(File delDir, File[] exclude)
  {
    if (!delDir.exists())
      return;

    // Anything that matches exclude is kept whole. Only direct children are checked against the
    // list; lower levels are deleted by plain recdelete.
    if (lookUp(delDir, exclude)) // don't delete delDir, or anything in it
      return;

    String conts[] = delDir.list();

    int contslen = 0;

    if (conts != null)
      contslen = conts.length;

    for (int i = 0; i < contslen; i++)
    {
      File subFile = new File(delDir, conts[i]);
      if (!lookUp(subFile, exclude))
      {
        if (subFile.isDirectory())
          recdelete(subFile, false);
        else
          delFile(subFile, false);
      }
    }
    // All files have been deleted, now delete the directory itself.
    delFile(delDir, false);
  }

  /**
   * Uses File.compareTo, which compares the abstract path names, so a relative path and an
   * absolute path to the same file do not match.
   */
  public static boolean lookUp(File key, File[] list)
  {
    int size = list.length;
    for (int i = 0; i < size; i++)
    {
      if (key.compareTo(list[i]) == 0)
        return true;
    }
    return false;
  }

  /**
   * Deletes a directory along with files and subdirectories underneath it. Returns normally even if some files/directories were not deleted.
   *
   * @param delDir
   * <File> java.io.File object of the directory to be deleted.
   **/
  public static void recdelete(File delDir)
  {
    recdelete(delDir, false);
  }

  /**
   * Registration happens only if delete failed and the file still exists, so a file that was
   * already gone is not queued.
   */
  private static void delFile(File f, boolean bRegisterFile)
  {
    if (!f.delete() && bRegisterFile && f.exists())
    {
      // We couldn't delete the file.
      OiipgFileSystem.registerFileToDelete(f);
    }
  }

  /**
   * The function deletes a file and parent directories if they are empty<BR>
   * 
   * @param  alreadyExisted  Do not delete this directory if this directory was already existing
   * @param  fileName        File to be deleted
   */
  public static void recdelete(String alreadyExisted, String fileName)
  {
    // first delete the file and then proceed to its parent

    File f = new File(fileName);
    // Deletion stops at this directory. The comparison is by path name, so alreadyExisted has to
    // be spelled like the parent chain of fileName or it never matches, and the walk would go on
    // up to the root, removing any empty directories on the way.
    File fDontDelete = new File(OiixPathOps.getNativeForm(alreadyExisted));
    f.delete();

    File fParent = f.getParentFile();
    // Walks up the tree, deleting each parent that is empty and stopping at the first one that is
    // not.
    while (fParent != null && !fParent.equals(fDontDelete))
    {
      String[] listofFiles = fParent.list();
      if (listofFiles != null && listofFiles.length != 0)
      {
        // directory is not empty; so we leave it back
        break;
      }
      fParent.delete();
      fParent = fParent.getParentFile();
    }
  }

  /**
   * This function would count the total number of files in a given directory
   * @param  fileName    Directory/File name
   * @return  int        number of files. If it is a file, then this returns 0
   */
  public static int countFiles(String fileName)
  {
    int total = 0;

    try
    {
      File f = new File(fileName);
      if (!f.isDirectory())
      {
        return 0;
      }
      String list[] = f.list();
      String path = f.getPath();
      File fFile;

      // list() returns null for a directory that cannot be read; the NullPointerException is
      // swallowed below, and the count made so far is returned.
      for (int i = 0; i < list.length; i++)
      {
        fFile = new File(f, list[i]);
        if (fFile.isDirectory() == true)
        {
          total += countFiles(fFile.getPath());
        }
        else
          total++;
      }
    }
    catch (Exception ex)
    {}
    ;

    return total;
  }

  public static void validateDiskSpace(long nSize, String toLoc, boolean bEnableCancel) throws OiifbCancelException
  {
    validateDiskSpace(nSize, toLoc, bEnableCancel, true);
  }

  public static void validateDiskSpace(long nSize, String toLoc, boolean bEnableCancel, boolean bAskRetry) throws OiifbCancelException
  {
    String sMsg = OiixResourceBundle.getString("S_DISK_FULL");
    String sObjs[] = { toLoc };
    sMsg = MessageFormat.format(sMsg, sObjs);
    // Asks for 5 KB (5 * 1024 = 5120 bytes) above nSize. For example, nSize 1,000,000 requires
    // 1,005,120 bytes free.
    while (!OiipgFileSystem.isSpaceAvailable(nSize+5*1024, toLoc))
    {
      // Without a retry prompt, the first shortfall throws at once. With one, the loop repeats
      // until space frees up or the dialog returns anything other than 2.
      if (!bAskRetry)
        throw new OiifbCancelException(sMsg, true);

      OiifbIRetry oRetry = OiifbUIManager.getRetryInterface(sMsg);
      oRetry.setEnableCancel(bEnableCancel);
      // 2 is the retry result of the dialog
      if (oRetry.doModal() != 2)
        throw new OiifbCancelException(sMsg, true);
    }
  }

  public static void validateDiskSpace(long nSize, String toLoc) throws OiifbCancelException
  {
    validateDiskSpace(nSize, toLoc, true);
  }

  public static void validateDiskSpace(String fromLoc, String toLoc) throws OiifbCancelException
  {
    File fSource = new File(fromLoc);

    validateDiskSpace(fSource.length(), toLoc);
  }

  public static void copyStream(InputStream is, OutputStream os, String sDestn) throws IOException, OiifbCancelException
  {
    copyStream(is, os, sDestn, true);
  }

  public static void copyStreamFromJar(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams, boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
      OiifrProgressActionListener listnr) throws IOException, OiifbCancelException
  {
    copyStream(is, os, sDestn, bCloseStreams, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp, listnr, true);
  }

  public static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams, boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
      OiifrProgressActionListener listnr) throws IOException, OiifbCancelException
  {
    copyStream(is, os, sDestn, bCloseStreams, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp, listnr, false);
  }

  private static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams, boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
      OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn) throws IOException, OiifbCancelException
  {
    copyStream(is, os, null, sDestn, bCloseStreams, false, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp, listnr, bIgnoreEOFExcpn);
  }

  private static void copyStream(InputStream is, OutputStream os, String sSrc, String sDestn, boolean bCloseStreams, boolean bRetainPermissions, boolean bSetPermissions, String sPerms, String sOwner,
      String sGroup, long lTimeStamp, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn) throws IOException, OiifbCancelException
  {
    copyStream(is, os, sSrc, sDestn, bCloseStreams, bRetainPermissions, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp, listnr, bIgnoreEOFExcpn, false);
  }

  private static void copyStream(InputStream is, OutputStream os, String sSrc, String sDestn, boolean bCloseStreams, boolean bRetainPermissions, boolean bSetPermissions, String sPerms, String sOwner,
      String sGroup, long lTimeStamp, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn, boolean bIgnoreChownExcpn) throws IOException, OiifbCancelException
  {
    // The data is written, and the output stream closed, before the timestamp, permissions and
    // ownership are applied, since writing would change the modified time again.
    copyStream(is, os, sDestn, bCloseStreams, listnr, bIgnoreEOFExcpn);

    // Give the destination the given time stamp (current time if negative)
    setFileTime(sDestn, lTimeStamp);

    // Retaining permissions wins over bSetPermissions; with both set, sPerms is ignored.
    if (bRetainPermissions)
      setPermissionsLike(sSrc, sDestn);

    else if (bSetPermissions)
    {
      int retVal = changePermissions(sDestn, sPerms);

      if (retVal != 0)
      {
        Object pArgs[] = { sDestn, sPerms, "" };
        String exString = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", pArgs);
        throw new IOException(exString);
      }
    }

    try
    {
      // Null owner and group are passed as empty strings; a chown failure is rethrown unless
      // bIgnoreChownExcpn is true.
      changeOwnership(sDestn, sOwner, sGroup);
    }
    catch (IOException ie)
    {
      if (!bIgnoreChownExcpn)
        throw ie;
    }
  }

  public static boolean setFileModifiedTime(String sFile, long lModTime)
  {
    // A negative time means now.
    if (lModTime < 0)
      lModTime = new Date().getTime();

    File f = new File(sFile);
    return f.setLastModified(lModTime);
  }

  public static void setFileTime(String sFile, long lModTime)
  {
    setFileModifiedTime(sFile, lModTime);
  }

  public static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams) throws IOException, OiifbCancelException
  {
    // The output stream is always closed; bCloseStreams true also closes the input stream
    copyStream(is, os, sDestn, bCloseStreams, null, false);
  }

  private static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn) throws IOException,
      OiifbCancelException
  {
    // Shares the single static 512-byte buffer, so two threads copying at once through this
    // overload would write into the same array.
    copyStream(is, os, sDestn, bCloseInputStream, listnr, bIgnoreEOFExcpn, buffer, BUFF_SIZE);
  }

  /**
   * Copies until read() returns -1 and then always closes os; is is closed only when
   * bCloseInputStream is true. A write IOException is swallowed only if free space at sDestn is
   * now below nBytes + 5 KB; validateDiskSpace then throws when space is still short, and
   * otherwise the loop continues with the next read. That chunk is not written again.
   */
  public static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn, byte[] copybuffer,
      int nReadCapacity) throws IOException, OiifbCancelException
  {
    if (is == null || os == null)
    {
      if (is == null)
        throw new IOException(OiixResourceBundle.getString("S_INPUT_STREAM_IS_NULL"));
      else
        throw new IOException(OiixResourceBundle.getString("S_OUTPUT_STREAM_IS_NULL"));
    }

    int nBytes = 0;
    int nBytesRead = 0;
    int sizeRead = 0;

    while ((sizeRead = is.read(copybuffer)) != -1)
    {
      try
      {
        os.write(copybuffer, 0, sizeRead);

        if (listnr != null)
          listnr.addBytes(sizeRead);
      }
      catch (java.io.EOFException eofe)
      {
        if (!bIgnoreEOFExcpn)
          throw eofe;
      }
      catch (IOException ioe)
      {
        // nBytes stays 0 here, so this test asks whether about 5 KB (0 + 5 * 1024 = 5120 bytes)
        // are free at sDestn.
        if (!OiipgFileSystem.isSpaceAvailable(nBytes + 5 * 1024, sDestn))
          validateDiskSpace(nBytes, sDestn, false, false);
        else
          throw ioe;
        continue;
      }
    }

    if (os != null)
    {
      os.close();
    }

    if (bCloseInputStream && is != null)
    {
      is.close();
    }
  }

  /**
   * Like copyStream, but it first polls is.available() up to httpRetryCount times, sleeping
   * httpRetryInterval ms between polls. If nothing becomes available it copies nothing, waits 500
   * ms, and still closes os.
   */
  public static void copyStreamFromURL(InputStream is, OutputStream os, String sDestn, boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn, byte[] copybuffer,
      int nReadCapacity) throws IOException, OiifbCancelException
  {
    if (is == null || os == null)
    {
      if (is == null)
        throw new IOException(OiixResourceBundle.getString("S_INPUT_STREAM_IS_NULL"));
      else
        throw new IOException(OiixResourceBundle.getString("S_OUTPUT_STREAM_IS_NULL"));
    }

    int nBytes = 0;
    int nBytesRead = 0;
    int sizeRead = 0;
    int available = 0;

    // Both system properties must be set to integers; a missing one gives parseInt(null), which
    // throws NumberFormatException.
    int retryCount = Integer.parseInt(System.getProperty("oracle.installer.httpRetryCount"));
    int retryInterval = Integer.parseInt(System.getProperty("oracle.installer.httpRetryInterval"));

    if ((available = is.available()) == 0)
    {
      for (int i = 0; i < retryCount; i++)
      {
        try
        {
          Thread.sleep(retryInterval);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        if ((available = is.available()) > 0)
          break;
      }
    }

    if (available > 0)
    {
      // Each read asks for at most the smaller of the first available count and nReadCapacity. For
      // example, available 100 with capacity 512 reads up to 100 bytes at a time for the whole
      // copy.
      available = available > nReadCapacity ? nReadCapacity : available;
      while ((sizeRead = is.read(copybuffer, 0, available)) != -1)
      {
        try
        {
          os.write(copybuffer, 0, sizeRead);

          if (listnr != null)
            listnr.addBytes(sizeRead);
        }
        catch (java.io.EOFException eofe)
        {
          if (!bIgnoreEOFExcpn)
            throw eofe;
        }
        catch (IOException ioe)
        {
          if (!OiipgFileSystem.isSpaceAvailable(nBytes + 5 * 1024, sDestn))
            validateDiskSpace(nBytes, sDestn, false, false);
          else
            throw ioe;
          continue;
        }
      }
    }
    else
    {
      try
      {
        Thread.sleep(500);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }

    if (os != null)
    {
      os.close();
    }

    if (bCloseInputStream && is != null)
    {
      is.close();
    }
  }

  /**
   * Repeats the write while the failure is from low space and validateDiskSpace does not throw.
   * Any other IOException is rethrown at once.
   */
  public static void writeStream(BufferedOutputStream bos, byte[] buf, int byteRead, String destLoc) throws IOException, OiifbCancelException
  {
    boolean bWriteSuccess = false;
    while (!bWriteSuccess)
    {
      try
      {
        bos.write(buf, 0, byteRead);
        bWriteSuccess = true;
      }
      catch (IOException ioe)
      {
        // if directory is full, check the disk space and retry, else raise the exception
        if (!OiipgFileSystem.isSpaceAvailable(byteRead + 5 * 1024, destLoc))
        {
          validateDiskSpace(byteRead, destLoc, false, false);
          bWriteSuccess = false;
        }
        else
          throw ioe;
      }
    }
  }

  /**
   * Function returns the first component not existing in the path.
   *
   * @param path
   *          for which the function has to search for the first missing path component eg: if input path is /no/document if "/no" does not exist. then "/no" is returned
   * @returns pathname of the first component that does not exist in the input path.<BR> if the entire path exists, it returns the complete path.
   */
  public static String getFirstDirToBeCreated(String path)
  {
    File f = new File(path);
    File parentdir;
    String curDir = path;

    String parent = f.getParent();

    while (parent != null)
    {
      parentdir = new File(parent);
      if (parentdir.exists())
        break;

      curDir = parent;
      parent = parentdir.getParent();
    }

    return curDir;
  }

  // This function is used to create a complete
  // hierarchy of directories specified in a "filename"
  // if they do not already exist. It returns the nearest
  // existing ancestor directory, or "/" if none exists.
  //
  public static String createDirForDest(String filename) throws IOException
  {
    // parentPath ends up as the nearest existing ancestor of filename, or null if there is none.
    File f = new File(filename);
    String parentPath = f.getParent();

    File parentdir;
    while (parentPath != null)
    {
      parentdir = new File(parentPath);
      if (parentdir.exists())
        break;

      parentPath = parentdir.getParent();
    }

    File ff = new File(filename);
    try
    {
      // Creates filename itself as a directory, not just its parent; mkdirs(File) reports failure
      // by its return value, so the retry only runs after an exception.
      mkdirs(ff);
    }
    catch (Exception ie)
    {
      // Try once more if the first attempt failed.
      mkdirs(ff);
    }

    // The "/" fallback is used only when no ancestor exists.
    if (parentPath == null)
    {
      // No existing parent was found; use the root directory.
      parentPath = "/";
    }
    return parentPath;
  }

  /**
   * Copy a file as a text file. Any binary files will be damaged.
   */
  public static void copyFileAsText(String sSource, String sDest) throws IOException
  {
    String sLine = null;

    FileInputStream fis = new FileInputStream(sSource);
    InputStreamReader isr = new InputStreamReader(fis);
    BufferedReader br = new BufferedReader(isr);

    FileOutputStream fos = null;
    PrintWriter pw = null;

    fos = new FileOutputStream(sDest);
    pw = new PrintWriter(fos);

    while ((sLine = br.readLine()) != null)
      pw.println(sLine);

    pw.close();
    fos.close();

    fis.close();
    isr.close();
    br.close();
  }

  /**
   * This will return the total file length of the given file or directory
   */
  public static long getTotalFileSize(File f, boolean bRecurse)
  {
    long nTotalSize = 0;

    if (f.isFile())
    {
      nTotalSize = f.length();
    }
    else
    {
      String[] fileList = f.list();
      String sPath = f.getAbsolutePath();
      File f1;
      String filePath;

      // list() is null when the directory cannot be read; it then counts as 0 bytes.
      if (fileList == null)
        return nTotalSize; // Sometimes null comes when access permission is not there.

      for (int i = 0; i < fileList.length; i++)
      {
        filePath = OiixPathOps.concatPath(sPath, fileList[i]);
        f1 = new File(filePath);

        // Without bRecurse, a subdirectory adds its own File.length(), not the size of its
        // contents.
        if (bRecurse && f1.isDirectory())
          nTotalSize += getTotalFileSize(f1, bRecurse);
        else
          nTotalSize += f1.length();
      }
    }

    return nTotalSize;
  }

  /**
   * This method changes the given file/dir permissions and ownership.
   *
   *  @param  destFile
   *  @param  filePermissions
   *  @param  owner
   *  @param  group
   *
   *  @exception  IOException if chmod fails
   */
  public static void setPermissions(String destFile, String filePermissions, String owner, String group) throws IOException
  {
    int rVal = changePermissions(destFile, filePermissions);

    if (rVal != 0)
    {
      Object pArgs[] = { destFile, filePermissions, "" };
      String exString = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", pArgs);
      throw new IOException(exString);
    }

    changeOwnership(destFile, owner, group); // this takes care changing owner and group.

  }

  /**
   * Changes the ownership of files to given names
   *
   * @param destFile Name of the file/directory whose ownership has to be changed.
   * @param owner   name of the new owner.
   *               null if owner is not to be changed.
   * 
   * @param group name of the new group. null if group is not to be changed
   *
   * @return Success or failure of the operation
   *
   * @see getPermission
   * @see changePermission
   **/
  private static int changeOwnership(String destFile, String owner, String group) throws IOException
  {
    if (owner == null)
      owner = "";

    if (group == null)
      group = "";

    return OiipgFileSystem.chown(destFile, owner, group);

  }

  /**
   * This method sets the permissions of local
   * file sDestn to that of sSrc File.
   *
   * @param  sSrc     fully qualified name of source file
   * @param  sDestn   fully qualified name of destination file
   *
   * @see         getPermission
   * @see         changePermission
   */
  public static int setPermissionsLike(String sSrc, String sDestn) throws IOException
  {
    return OiipgFileSystem.setPermissionsLike(sSrc, sDestn);
  }

  /**
   * 
   * @param sFileName
   * @param sPerms
   * @return
   */
  public static int createFileWithPermissions(String sFileName, String sPerms)
  {
    // -99 means nothing was attempted or an exception was logged; otherwise the result of
    // changePermissions is returned. Missing parent directories are created before the file.
    int status = -99;
    try
    {

      if ((null != sFileName) && (sFileName.length() > 0))
      {

        File f = new File(sFileName);
        File fParentDir = f.getAbsoluteFile().getParentFile();
        if (fParentDir != null)
          OiixFileOps.mkdirs(fParentDir);
        f.createNewFile();
        status = changePermissions(f.getAbsolutePath(), sPerms);
      }
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
    }
    ;

    return status;
  }

  /**
   * Changes the permissions of a file/directory to given permission
   *
   * @param destFile Name of the file/directory whose permissions has to be changed.
   *
   * @param filePermissions A digit string of permissions like "020"
   *                       If permission string is null or blank then the method will
   *                       return 0 without calling chmod.
   *
   * @return Success or failure of the operation
   *
   * @see getPermission
   */
  public static int changePermissions(String destFile, String filePermissions)
  {
    final String DEF_FILE_PERM = "0664";
    final String DEF_DIR_PERM = "0755";

    // A null or blank string returns 0 here, so the default-permission branches below are never
    // reached.
    if (null == filePermissions || filePermissions.trim().length() == 0)
      return 0;

    boolean isDir = false;

    File fDest = new File(destFile);

    if (fDest.isDirectory())
      isDir = true;

    if (filePermissions == null)
    {
      if (isDir)
        filePermissions = DEF_DIR_PERM;
      else
        filePermissions = DEF_FILE_PERM;
    }
    else
    {
      filePermissions = filePermissions.trim();
      if (filePermissions.length() == 0)
      {
        if (isDir)
          filePermissions = DEF_DIR_PERM;
        else
          filePermissions = DEF_FILE_PERM;
      }
    }

    int nPerm = 0644;
    try
    {
      final int BASE = 8;
      Integer numPerm = Integer.valueOf(filePermissions, BASE);
      nPerm = numPerm.intValue();
    }
    catch (NumberFormatException ne)
    // the passed filePermissions string cannot be converted to an octal "int".
    // Frame a string "chmod <filePermissions> <destFile>" and leave the rest to the OS.
    {
      StringBuffer bf = new StringBuffer();
      bf.append("chmod ");
      bf.append(filePermissions);
      bf.append(" ");
      bf.append(destFile);
      // destFile is added without quoting, so a path with spaces splits into several arguments.
      return OiipgFileSystem.sysFunction(new String(bf));
    }

    return changePermission(destFile, nPerm);
  }

  /**
   * Executes the given command through the platform file system layer.
   */
  public static int sysFunction(String command)
  {
    return OiipgFileSystem.sysFunction(command);
  }

  /**
   * This method changes the owner name of a file to the given effective user name
   *
   * @param fileName name of the file on which owner has to be changed
   * @param owner name of the new owner.
   *
   * @return int Success or failure of the operation
   *
   * @see changePermission
   * @see getPermission
   **/
  public static int changeOwner(String fileName, String owner)
  {
    int retVal = -1;
    try
    {
      retVal = OiipgFileSystem.chown(fileName, owner, null);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    return retVal;
  }

  /**
   * This method changes the group name of a file to the given new group
   *
   * @param  fileName  <String> name of the file on which group is to be changed
   * @param  group  <String> name of the new group
   *
   * @return int Success or failure of the operation
   *
   * @see changePermission
   **/
  public static int changeGroup(String fileName, String group)
  {
    return OiipgFileSystem.changeGroup(fileName, group);

  }

  public static int changeOwnerAndGroup(String fileName, String owner, String group)
  {
    return OiipgFileSystem.changeOwnerAndGroup(fileName, owner, group);
  }

  // Changes the permissions of the file to the given numeric permission.
  public static int changePermission(String fileName, int nFilePerm)
  {
    return OiipgFileSystem.changePermission(fileName, nFilePerm);

  }

  /**
   * This method will get the permissions of a file
   *
   * @param  fileName  <String> name of the file on which permissions are to be found
   *
   * @return int permission number
   *
   * @see changePermission
   **/
  public static int getPermission(String fileName)
  {
    return OiipgFileSystem.getPermission(fileName);
  }

  /**
   * Returns the version of DLL passed as argument
   * 
   * @param sFilename <String> filename whose version information is to be returned
   * @returns major, minor, build version. Null if version info is not available or could not be retreived
   * 
   * @jtdEndApi
   */
  public static String getDllVersion(String sFilename) throws OiilNativeException
  {
    return OiipgFileSystem.getDllVersion(sFilename);
  }

  /**
   * Returns the fixed File info version (i.e. the following format: Upper 16 Bits = Major Num; Lower 16 Bits = Minor Num) of DLL passed as argument.
   * 
   * @param sFilename
   *          <String> filename whose version information is to be returned
   * @returns the fixed version. Null if version info is not available or could not be retreived
   * 
   * @jtdEndApi
   */
  public static String getFixedDllVersion(String sFilename) throws OiilNativeException
  {
    return OiipgFileSystem.getFixedDllVersion(sFilename);
  }

  /**
   * Returns true if a given file is in use by some process on the machine.
   * 
   * @param sFilename
   *          <String> name of the file to be checked
   * @returns true if the file is in use; false otherwise
   *
   * @jtdEndApi
   */
  public static boolean isFileInUse(String sFilename) throws OiilNativeException
  {
    return OiipgFileSystem.isFileInUse(sFilename);
  }

  /**
   * Executes touch command to touch the file passed as argument.
   *
   * @param filename
   *          <String> name of the file to be touched.
   *
   * @return integer result value of the touch command
   *
   * @jtdEndApi
   */
  public static int touchFile(String filename) throws OiipgMethodUnsupportedOnPlatformException
  {
    return OiipgFileSystem.touchFile(filename);
  }

  public static int executeMakeFile(String command, String logFile)
  {
    return OiipgFileSystem.executeMakeFile(command, logFile);
  }

  /**
   * deletes a link passed as argument
   *
   * @param linkPath
   *          <String> path of the link location
   **/
  public static int deleteLink(String linkPath)
  {
    return OiipgFileSystem.deleteLink(linkPath);
  }

  /**
   * checks for a link at given path.
   *
   * @param linkPath
   *          <String> path of the link to be checked
   *
   * @return true if link exists; false otherwise
   **/
  public static boolean linkExists(String linkPath) throws OiipgLinkAccessException, OiipgInvalidLinkException
  {
    return OiipgFileSystem.linkExists(linkPath);
  }

  /**
   * checks for a valid link at given path
   */
  public static boolean validLinkExists(String linkPath)
  {
    return OiipgFileSystem.validLinkExists(linkPath);

  }

  /**
   * Creates a link between source and dest.
   *
   * @param source
   *          <String> full path of source file
   * @param dest
   *          <String> full path of the destination file
   */
  public static int createLink(String source, String dest)
  {
    return OiipgFileSystem.createLink(source, dest);

  }

  /**
   *   The function deletes the parent directories of a file if they are empty<BR>
   * 
   *   @param  fileName  Full path name
   * 
   **/
  public static void deleteParentDirs(String fileName)
  {
    deleteParentDirs(fileName, false);
  }

  public static void deleteParentDirs(String fileName, boolean bCluster)
  {
    File f = new File(fileName);

    String parentPath = f.getParent();

    // Deletes empty ancestors from the nearest upwards, stopping at the first one that is not
    // empty or cannot be listed. In cluster mode, an rmdir command is also logged for each
    // directory that is not on a cluster file system.
    File parentdir;

    while (parentPath != null)
    {
      parentdir = new File(parentPath);
      String[] listofFiles = parentdir.list();
      if (listofFiles != null && listofFiles.length != 0)
      {
        // directory is not empty; so we leave it back
        break;
      }
      if (bCluster)
      {
        // Log rmdir commands for directories that are not on a cluster file system
        OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();

        if (cfsDriveCheck.isDriveOnCFS(parentdir.getPath()) == false)
        {
          OiipgClusterLogger.logRmdirCommands(parentdir.getPath());
        }
      }
      parentdir.delete( );
      parentPath = parentdir.getParent();
    }
  }

  public static void deleteParentDirs(String fileName, int levels)
  {
    File f = new File(fileName);

    String parentPath = f.getParent();

    File parentdir;

    // A negative levels value never reaches 0, so there is no limit on how far up it goes.
    while (parentPath != null && levels != 0)
    {
      parentdir = new File(parentPath);
      String[] listofFiles = parentdir.list();
      if (listofFiles != null && listofFiles.length != 0)
      {
        // directory is not empty; so we leave it back
        break;
      }

      parentdir.delete( );

      parentPath = parentdir.getParent();

      // decrement no.of levels
      levels--;
    }
  }

  /**
   * 
   * @param sourceFile
   * @param destFile
   * @param oSearchReplaceMap
   * @param sDelimiter
   * @throws FileNotFoundException
   * @throws IOException
   * @jtdEndApi
   */
  public static void instantiateFile(String sourceFile, String destFile, HashMap oSearchReplaceMap, String sDelimiter) throws FileNotFoundException, IOException
  {
    instantiateFile(sourceFile, destFile, oSearchReplaceMap, sDelimiter, null);
  }

  /**
   * 
   * @param sourceFile
   * @param destFile
   * @param oSearchReplaceMap
   * @param sDelimiter
   * @param encoding
   * @throws FileNotFoundException
   * @throws IOException
   * @jtdEndApi
   */
  public static void instantiateFile(String sourceFile, String destFile, HashMap oSearchReplaceMap, String sDelimiter, String encoding) throws FileNotFoundException, IOException
  {
    // Catching Exception here means a runtime error such as a null map is only printed, and both
    // streams may be left open. IOExceptions are rethrown.
    try
    {
      BufferedReader bis = null;
      PrintWriter pos = null;

      if ((encoding != null) && (encoding.trim().length() > 0))
      {
        bis = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), encoding));
        pos = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile), encoding)));
      }
      else
      {
        bis = new BufferedReader(new FileReader(sourceFile));
        pos = new PrintWriter(new BufferedWriter(new FileWriter(destFile)));
      }

      String input;
      while ((input = bis.readLine()) != null)
      {
        String processedString = OiixFileOps.processString(input, oSearchReplaceMap, sDelimiter);
        pos.write(processedString);
        pos.println();
      }
      bis.close();
      pos.close();
    }
    catch (FileNotFoundException f)
    {
      throw f;
    }
    catch (IOException ex)
    {
      throw ex;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Replaces each token that runs from one delimiter to the next, delimiters included, with its
   * value from the map. The lookup key is the lowercased token, so map keys must be lowercase.
   * Unknown tokens are kept as they are. For example, with delimiter "%" and map {"%home%" ->
   * "/u01"}, "a%HOME%b" gives "a/u01b".
   */
  public static String processString(String input, HashMap oSearchReplaceMap, String sDelimiter)
  {
    StringBuffer output = new StringBuffer();
    int i = 0;

    int SIMPLE_STRING = 0;
    int SUBSTITUTE_STRING = 1;
    int iLastProcessed = -1;

    int iCurIdx = 0;
    int iState = SIMPLE_STRING;
    String sSubstitute = "";
    String sReplace = "";

    while (iCurIdx < input.length())
    {
      // Delimiters are matched in pairs from left to right; odd ones open a token and even ones
      // close it.
      iCurIdx = input.indexOf(sDelimiter, iCurIdx);

      if (iCurIdx == -1)
      {
        iCurIdx = input.length();
        continue;
      }

      if (iState == SIMPLE_STRING)
      {
        output.append(input.substring(iLastProcessed + 1, iCurIdx));
        iState = SUBSTITUTE_STRING;
      }
      else
        if (iState == SUBSTITUTE_STRING)
        {
          sSubstitute = input.substring(iLastProcessed, iCurIdx + 1);

          sReplace = (String) oSearchReplaceMap.get(sSubstitute.toLowerCase());
          if (sReplace == null)
            sReplace = sSubstitute;

          output.append(sReplace);
          iState = SIMPLE_STRING;
        }

      iLastProcessed = iCurIdx;
      iCurIdx++;
    }

    // After the loop, an unmatched opening delimiter and the text after it are copied through
    // unchanged, for example "a%b" stays "a%b".
    int idx = iLastProcessed;
    if (iState == SIMPLE_STRING)
      idx = iLastProcessed + 1;

    else
      idx = iLastProcessed;

    if (idx != input.length())
      output.append(input.substring(idx, iCurIdx));

    return output.toString();
  }

  /**
   * Uses the same pairing as processString, but only records each delimited token, delimiters
   * included, as both key and value, with its case kept.
   */
  public static void getVariablesFromString(String input, HashMap oVariables, String sDelimiter)
  {
    int SIMPLE_STRING = 0;
    int SUBSTITUTE_STRING = 1;
    int iLastProcessed = -1;

    int iCurIdx = 0;
    int iState = SIMPLE_STRING;
    String sSubstitute = "";

    while (iCurIdx < input.length())
    {
      iCurIdx = input.indexOf(sDelimiter, iCurIdx);

      if (iCurIdx == -1)
      {
        iCurIdx = input.length();
        continue;
      }

      if (iState == SIMPLE_STRING)
      {
        iState = SUBSTITUTE_STRING;
      }
      else
        if (iState == SUBSTITUTE_STRING)
        {
          sSubstitute = input.substring(iLastProcessed, iCurIdx + 1);

          // putting that in variables map.
          oVariables.put(sSubstitute, sSubstitute);
          iState = SIMPLE_STRING;
        }

      iLastProcessed = iCurIdx;
      iCurIdx++;
    }
  }

  public static void appendFilePw(PrintWriter writer, String appendFile) throws IOException
  {
    if (writer == null)
      return;

    BufferedReader reader = new BufferedReader(new FileReader(appendFile));

    for (String str = reader.readLine(); str != null; str = reader.readLine())
      writer.println(str);
    reader.close();
  }

  public static void appendFile(String origFile, String appendFile) throws IOException
  {
    PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(origFile, true)), true);

    appendFilePw(writer, appendFile);

    writer.close();
  }

  public static void appendLine(String origFile, String appendStr) throws IOException
  {
    // Opened in append mode with autoflush; the string is followed by the platform's line
    // separator.
    PrintWriter writer = new PrintWriter(new FileWriter(new File(origFile), true), true);
    writer.println(appendStr);
    writer.close();
  }

  /**
   * Rename a file
   * 
   * @param srcFile
   *          <String> source file name
   * @param destFile
   *          <String> destination file name
   */
  public static boolean rename(String srcFile, String destFile)
  {
    if (srcFile == null || destFile == null)
      return false;

    File src = new File(srcFile);
    if (!src.exists())
      return false;

    File dest = new File(destFile);
    // The existing destination is deleted before the rename, so if renameTo then fails, the
    // destination's old content is lost.
    if (dest.exists())
      dest.delete( );

    return src.renameTo(dest);
  }

  /**
   * This will search all the files in the directory which end with the passed pattern.
   *
   * @param  lookupDir   Directory in which the files are searched. Native name form is expected for the directory
   * @param  endsWith    character string with which the file names should end
   *
   * @return Vector of files which matches to a particular pattern
   **/
  public static Vector searchFiles(String lookupDir, String endsWith)
  {
    Vector files = new Vector();

    lookupDir = OiixPathOps.getNativeForm(lookupDir);

    File fParent;
    String[] listofFiles;

    fParent = new File(lookupDir);

    listofFiles = fParent.list();

    int nCount = (listofFiles == null ? 0 : listofFiles.length); // num of files in dir

    int nSubStrLen = endsWith.length();

    for (int i = 0; i < nCount; i++)
    {
      // check if we are looking at files
      File subFile = new File(fParent, listofFiles[i]);
      if (subFile.isDirectory() == true)
        continue;

      int nIndex = listofFiles[i].length() - nSubStrLen;
      // This tests a true suffix: lastIndexOf must land exactly on the last nSubStrLen characters.
      // Only names are returned, not full paths, and directories are skipped.
      if (nIndex >= 0 && listofFiles[i].lastIndexOf(endsWith) == nIndex)
        files.add(listofFiles[i]);
    }

    return files;
  }

}
