package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLConstants;

/**
 * Acts as its own install-time session and error listener when driving the dependency engine, and
 * reports progress and errors through callBack.
 */
public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
  /**
   * Only controls whether stack traces are printed on failure.
   */
  private static boolean s_debug = false;
  //The stage inventory
  private OiiiStageInventory m_stageInv;
  //The source root directory
  private String m_sourceRoot;

  /**
   Writes the various FastCopy related metadata files.

   @param oTLComps A Map of all the OiiiStageCompInvEntries and their Platform tokens
   for those TopLevel Components being packaged for FastCopy.
   @param oCompDefJars A Map of the all the default_jars lists
   for all Components that might appear in various TopLevel Components.
   @param oCompExpDefFiles A Map of the all the expanded_files lists
   for all Components that might appear in various TopLevel Components.
   @param oCompDefFiles A Map of the all the all files lists
   for all Components (including Patchsets) that might appear in various TopLevel Components.
   @param oOvlyPatchDefJars A Map of the all the default_jars lists
   for all Components (non-OEM Patches) that might appear in various TopLevel Components.
   @param oOvlyPatchExpDefFiles A Map of the all the expanded_files lists
   for all Components (non-OEM Patches) that might appear in various TopLevel Components.
   */
  private void writeOutMetaDataForDefaultFiles(Hashtable oTLComps,
                                               Hashtable oCompDefJars,
                                               Hashtable oCompExpDefFiles,
                                               Hashtable oCompDefFiles,
                                               Hashtable oOvlyPatchDefJars,
                                               Hashtable oOvlyPatchExpDefFiles)
  {
    // Only the four jar and expanded-file maps are checked here. When all four are empty, nothing
    // is written, not even fastcopy.xml, whatever oTLComps or oCompDefFiles hold.
    if (oCompDefJars.size() == 0
        && oCompExpDefFiles.size() == 0
        && oOvlyPatchDefJars.size() == 0
        && oOvlyPatchExpDefFiles.size() == 0)
    {
      return;
    }

    try
    {
      // All list files referenced in fastcopy.xml are resolved relative to this folder.
      File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
      int iDiscs = m_stageInv.getDiskCount();
      String sMetaMetaData = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml");
      // false overwrites any existing fastcopy.xml rather than appending to it.
      FileOutputStream fos = new FileOutputStream(sMetaMetaData, false);
      // The writer's encoding must match the encoding declared in the XML declaration below.
      // Characters outside ASCII are replaced when written.
      OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");
      PrintWriter oMetaMetaDataWriter = new PrintWriter(osw);

      Object[] oXMLDirArgs = {"US-ASCII",
                              "yes"};
      String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
      oMetaMetaDataWriter.println(sXMLDir);
      // The header is filled in with the current year at the time of the run.
      Object[] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
      String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
      oMetaMetaDataWriter.println(sXMLHdr);
      oMetaMetaDataWriter.println("");
      // DISKS is the stage disk count and bounds every per-disk loop below. DIR names the folder
      // the listed files are looked up in.
      oMetaMetaDataWriter.println("<FASTCOPY DISKS=\"" + iDiscs + "\" DIR=\"" + "fastcopy" + "\" " + "VERSION=\"10.2\"" + " >");
      oMetaMetaDataWriter.println("");

      // Names of the RAC files list files, added as entries to the RAC files jar
      // once all toplevel comps are done.
      Vector vRACFilesListFiles = new Vector(10);

      // Hashtable enumeration order is unspecified, so the order of TOPLEVEL_COMPONENT entries in
      // fastcopy.xml is not stable between runs.
      Enumeration oTLKeys = oTLComps.keys();
      while (oTLKeys.hasMoreElements())
      {
        OiiiStageCompInvEntry oCompInvEntry = (OiiiStageCompInvEntry) oTLKeys.nextElement();
        // Each value must be an Integer platform token. Any other value throws, and the exception
        // is handled by the outer catch.
        int iTokenPlat = ((Integer) oTLComps.get(oCompInvEntry)).intValue();
        String sPlat = OiixPlatform.getPlatformCommonName(iTokenPlat);
        OiiiCompInstallID oCompId = oCompInvEntry.getCompInstallID();
        String sTLCompName = oCompId.getName();
        int iCompType = oCompId.getCompType();

        // A fresh engine is built per top-level component with only that component as the
        // top-level ID and prerequisites turned off. Its node lists therefore reflect that
        // component alone.
        OiiodDepEngine oDepEngine = new OiiodDepEngine(this, true);
        oDepEngine.setErrListener(this);
        oDepEngine.setInventories(m_stageInv, new OiiiInstallInventory());
        oDepEngine.setCurrentPlatform(iTokenPlat);
        oDepEngine.setExecutePreReq(false);
        OiiiCompInstallID[] oaCompIds = {oCompId};

        oDepEngine.setCurrentTLIDs(oaCompIds);
        oDepEngine.buildCompArray();

        // Get the Dependency information for this toplevel comp
        OiisDepInfo oTLDepInfo = getDepInfo(oCompInvEntry);
        // With no dep info or no modes, the loop below runs exactly once with a null mode. That
        // mode is treated as the "Custom" install type in custom mode.
        OiisDeps oDeps = (oTLDepInfo == null ? null : oTLDepInfo.getDeps());
        Vector vDepModes = (oDeps == null ? null : oDeps.getDepModes());
        int iModeSize = (vDepModes == null ? 1 : vDepModes.size());

        // For each DepMode...
        for (int i = 0; i < iModeSize; i++)
        {
          OiisDepMode oDepMode = (vDepModes == null ? null : (OiisDepMode) vDepModes.elementAt(i));
          String sInstallType = (oDepMode == null ? "Custom" : oDepMode.getInternalName());
          boolean bCustomMode = (oDepMode == null || oDepMode.isCustomMode());

          // The same OiisDepInfo is reused for every mode, so its mode name is switched before
          // each depModeApply.
          if (oTLDepInfo != null)
            oTLDepInfo.setDepModeName(sInstallType);

          oDepEngine.depModeApply(false);

          Vector vCompDepNodes;
          // Non-custom modes take the participating components with their dependees. Custom mode
          // takes every dep node plus patch node, or, for a patchset, the patches it contains.
          if (!bCustomMode)
          {

            // Get a vector of the Participating Components.
            Vector vDepInfo = oDepEngine.getParticipatingCompsWithDependees();

            vCompDepNodes = getCompsToInstallDepNodes(vDepInfo);
          }
          else
          {
            // Component type 4 is a patchset
            if (iCompType == 4)
            {
              vCompDepNodes = getContainedPatches(oCompId);
            }
            else
            {
              // Get a vector of the Components to Install.
              Vector vCompNodes = oDepEngine.getDepNodes();
              // Get a vector of the Patches to Install.
              Vector vPatchNodes = oDepEngine.getDepPatchNodes();
              vCompDepNodes = OiixVectorOps.concat(vCompNodes, vPatchNodes);
            }
          }

          String sShortName = "";
          String sTLNameIT = (sTLCompName + "_" + sInstallType);
          // checkLength returning true means the name is too long. The shortened internal name is
          // then used for the per-disk list, dirs and filemap file names. If even that is too
          // long, only a second warning is raised and processing continues with the short name.
          if (checkLength(sTLNameIT) == true)
          {
            sShortName = getShorterInternalName(sTLCompName);
            Object[] sArgs = {sTLCompName, sInstallType};
            String sMsg = OiizResourceBundle.getString("TLCOMPNAME_INSTALLTYPE_TOO_LONG",
                                                       sArgs);
            processWarning(sMsg, null);
            if (checkLength(sShortName + "_" + sInstallType) == true)
            {
              String sMessage = OiizResourceBundle.getString("TLNAME_IT_SHORTNAME_TOO_BIG",
                                                             sArgs);
              processWarning(sMessage, null);
            }
          }
          else
          {
            sShortName = sTLCompName;
          }

          if (iCompType != 4)
          {
            Object[] aoMsgArgs = {sTLCompName, sPlat, sInstallType};
            String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_METADATA"), aoMsgArgs);
            callBack(sMsg);

            // Now let us process the Dependency information to work out the
            // toplevelcomp-specific files list of jars
            createMetaDataForInstallType((sTLCompName),
                                         sInstallType,
                                         vCompDepNodes,
                                         oCompDefJars,
                                         oCompExpDefFiles,
                                         oCompDefFiles,
                                         oOvlyPatchDefJars,
                                         oOvlyPatchExpDefFiles,
                                         sShortName);
            // The RAC list name uses the full component name, never sShortName. For example,
            // "comp" with install type "EE" gives "comp_EE_racfiles.lst".
            String sRACFilesListFile = sTLCompName + "_"
                                       + sInstallType
                                       + "_racfiles.lst";
            // Remember the RAC files list file to add it to the jar later
            vRACFilesListFiles.addElement(sRACFilesListFile);
            oMetaMetaDataWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName + "\""
                                        + " INSTALL_TYPE=\"" + sInstallType + "\""
                                        + " PLATFORM=\"" + sPlat + "\">");

            // Find the set of jars list files for this toplevel comp & write them to
            // the master file
            // N.B. these should match the total number of discs
            for (int j = 0; j < iDiscs; j++)
            {
              String sDefJarsList = sShortName
                                    + "_"
                                    + sInstallType
                                    + "_"
                                    + (j + 1)
                                    + ".xml";
              File oDefJarsListFile = new File(oFastCopyFolder, sDefJarsList);
              if (oDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + sDefJarsList + " </DEFAULT_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sExpFilesList = sShortName
                                     + "_"
                                     + sInstallType
                                     + "_exp_"
                                     + (j + 1)
                                     + ".xml";
              File oExpFilesListFile = new File(oFastCopyFolder, sExpFilesList);
              if (oExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sExpFilesList + " </EXPANDED_FILES_LIST>");
              }
              // This code gets the non-OEM patch data.
              // Find the set of jars list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sPatchDefJarsList = sShortName
                                         + "_"
                                         + sInstallType
                                         + "_patches_"
                                         + (j + 1)
                                         + ".xml";
              File oPatchDefJarsListFile = new File(oFastCopyFolder, sPatchDefJarsList);
              if (oPatchDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_PATCH_JARS_LIST DISK=\""
                                            + (j + 1) + "\"> "
                                            + sPatchDefJarsList
                                            + " </DEFAULT_PATCH_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sPatchExpFilesList = sShortName
                                          + "_"
                                          + sInstallType
                                          + "_patches_exp_"
                                          + (j + 1)
                                          + ".xml";
              File oPatchExpFilesListFile = new File(oFastCopyFolder, sPatchExpFilesList);
              if (oPatchExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_PATCH_FILES_LIST DISK=\""
                                            + (j + 1) + "\"> "
                                            + sPatchExpFilesList
                                            + " </EXPANDED_PATCH_FILES_LIST>");
              }
            }
            // Find the dirs list for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such dirs file list for
            // any toplevel comp.
            String sDirsList = sShortName
                               + "_"
                               + sInstallType
                               + "_dirs.lst";
            File oDirsListFile = new File(oFastCopyFolder, sDirsList);
            if (oDirsListFile.exists())
            {
              oMetaMetaDataWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");
            }
            // Find the preprocess filemapping jar for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such jar for
            // any toplevel comp.
            String sPreProcFileMapJar = sShortName
                                        + "_"
                                        + sInstallType
                                        + "_filemap.jar";
            File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
            if (oPreProcFileMapJarFile.exists())
            {
              oMetaMetaDataWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");
            }
            oMetaMetaDataWriter.println("  </TOPLEVEL_COMPONENT>");
            oMetaMetaDataWriter.println("");
          }
          else
          {
            Object[] aoMsgArgs = {sTLCompName};
            String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_PATCHSET_METADATA"), aoMsgArgs);
            callBack(sMsg);

            createMetaDataForPatchset(sTLCompName,
                                      sInstallType,
                                      vCompDepNodes,
                                      oCompDefFiles,
                                      oOvlyPatchDefJars,
                                      oOvlyPatchExpDefFiles,
                                      sShortName);
            // For a patchset the RAC list name carries no install type, only the component name.
            String sRACFilesListFile = sTLCompName
                                       + "_racfiles.lst";
            // Remember the RAC files list file to add it to the jar later
            vRACFilesListFiles.addElement(sRACFilesListFile);
            oMetaMetaDataWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName + "\" "
                                        + "PATCHSET=\"TRUE\">");

            // Find the set of jars list files for this toplevel comp & write them to
            // the master file
            // N.B. these should match the total number of discs
            for (int j = 0; j < iDiscs; j++)
            {
              // Patchset list names omit the install type, for example "short_1.xml" and
              // "short_exp_1.xml". Patchsets get no patch jar or patch expanded lists.
              String sDefJarsList = sShortName
                                    + "_"
                                    + (j + 1)
                                    + ".xml";
              File oDefJarsListFile = new File(oFastCopyFolder, sDefJarsList);
              if (oDefJarsListFile.exists())
              {
                oMetaMetaDataWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + sDefJarsList + " </DEFAULT_JARS_LIST>");
              }
              // Find the set of expanded files list files for this toplevel comp & write them to
              // the master file
              // N.B. these should match the total number of discs
              String sExpFilesList = sShortName
                                     + "_exp_"
                                     + (j + 1)
                                     + ".xml";
              File oExpFilesListFile = new File(oFastCopyFolder, sExpFilesList);
              if (oExpFilesListFile.exists())
              {
                oMetaMetaDataWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sExpFilesList + " </EXPANDED_FILES_LIST>");
              }
            }
            // Find the dirs list for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such dirs file list for
            // any toplevel comp.
            String sDirsList = sShortName
                               + "_dirs.lst";
            File oDirsListFile = new File(oFastCopyFolder, sDirsList);
            if (oDirsListFile.exists())
            {
              oMetaMetaDataWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");
            }
            // Find the preprocess filemapping jar for this toplevel comp & write it to
            // the master file
            // The assumption is that there is only one such jar for
            // any toplevel comp.
            String sPreProcFileMapJar = sShortName
                                        + "_"
                                        + sInstallType
                                        + "_filemap.jar";
            File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
            if (oPreProcFileMapJarFile.exists())
            {
              oMetaMetaDataWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");
            }
            oMetaMetaDataWriter.println("  </TOPLEVEL_COMPONENT>");
            oMetaMetaDataWriter.println("");
          }
        }
      }

      // Check if setperm files exist and write them
      boolean bSetPermsTagWritten = false;
      // Setperms scripts are per disk and 1-based, for example setperms1.sh. The SETPERMS wrapper
      // is opened once, at the first script found, and only closed if it was opened.
      for (int i = 0; i < iDiscs; i++)
      {
        String sSetPerms = "setperms" + (i + 1) + ".sh";
        File oSetPermsFile = new File(oFastCopyFolder, sSetPerms);
        if (oSetPermsFile.exists())
        {
          if (bSetPermsTagWritten == false)
          {
            oMetaMetaDataWriter.println("  <SETPERMS>");
            bSetPermsTagWritten = true;
          }
          oMetaMetaDataWriter.println("    <SCRIPT DISK=\"" + (i + 1) + "\"> " + sSetPerms + " </SCRIPT>");
        }
      }
      if (bSetPermsTagWritten == true)
      {
        oMetaMetaDataWriter.println("  </SETPERMS>");
        oMetaMetaDataWriter.println("");
      }

      // The jar is only built when at least one top-level component was processed. An existing
      // racfiles.jar is deleted first so no entries from an earlier run remain.
      if (vRACFilesListFiles.size() > 0)
      {
        String sRACFilesJarFile = OiixPathOps.getNativeForm(m_sourceRoot
                                                            + File.separator
                                                            + "fastcopy"
                                                            + File.separator
                                                            + "racfiles.jar");
        File oRACFilesJarFile = new File(sRACFilesJarFile);
        if (oRACFilesJarFile.exists())
        {
          oRACFilesJarFile.delete();
        }
        // Now we get the OiixJarModifier to create the JAR File
        OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
        OiixJarModifier oJarModifier = oJMPool.get(sRACFilesJarFile);
        // State 1 opens the jar for writing
        oJarModifier.setState(1);
        Enumeration oAllRACFilesLists = vRACFilesListFiles.elements();
        // Add the existing racfiles lists to the JAR
        while (oAllRACFilesLists.hasMoreElements())
        {
          String sRACFilesList = (String) oAllRACFilesLists.nextElement();
          File oFile = new File(OiixPathOps.getNativeForm(m_sourceRoot
                                                          + File.separator
                                                          + "fastcopy"
                                                          + File.separator
                                                          + sRACFilesList));
          // Lists that were never produced are skipped. Each list that was added is deleted, so it
          // lives only inside the jar afterwards.
          if (oFile.exists())
          {
            oJarModifier.insertEntryFromStream(oFile, sRACFilesList);
            oFile.delete();
          }
        }
        vRACFilesListFiles.clear();
        // Now close the file.
        oJarModifier.setState(2);
        // This tag is written whenever the vector was non-empty, even if no list file existed to
        // add.
        oMetaMetaDataWriter.println("  <RACFILES> racfiles.jar </RACFILES>");
        oMetaMetaDataWriter.println("");
      }

      oMetaMetaDataWriter.println("</FASTCOPY>");

      oMetaMetaDataWriter.close();
    }
    catch (Exception e)
    {
      // The stack trace is printed only when s_debug is set.
      if (s_debug == true)
      {
        e.printStackTrace();
      }
      // Any failure, including bad map contents or I/O errors, is reported through callBack rather
      // than thrown to the caller.
      callBack(e);
    }
  }

}
