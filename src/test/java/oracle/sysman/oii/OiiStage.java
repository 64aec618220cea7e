package oracle.sysman.oii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDepRuleComp;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * A tiny stage made with the project's own classes: one top-level component (COMP, VER) with one
 * file group g1 holding FILES, which requires a component DEP holding DEP_FILES, and the file
 * actions library that copies file groups. Also installs it silently into a home through the
 * launcher.
 */
public class OiiStage
{
  public static final String COMP = "oracle.test.top";
  public static final String VER = "1.0.0.0.0";
  public static final String INSTALL_TYPE = "Typical";
  /** The platform of the component: the current one (Linux where the installer knows none, as the launcher does). */
  public static final int PLAT = (OiixPlatform.getCurrentPlatform() != 0) ? OiixPlatform.getCurrentPlatform() : OiixPlatform.LINUX;
  /** The files of the component: home-relative path, then contents. */
  public static final String[][] FILES = { { "bin/tool.sh", "echo tool\n" }, { "doc/readme.txt", "read me\n" } };
  /** The component COMP requires, and its files. */
  public static final String DEP = "oracle.test.dep";
  public static final String[][] DEP_FILES = { { "lib/dep.txt", "dependee\n" } };

  /**
   * Makes a stage under dir (dir/Disk1/stage) and returns its products.xml, the FROM_LOCATION.
   */
  public static File makeStage(File dir) throws IOException
  {
    return makeStage(dir, 1);
  }

  /**
   * Same, with the files of DEP (which COMP requires) on disk nDepDisk; the disks of a stage of two
   * are labelled.
   */
  public static File makeStage(File dir, int nDepDisk) throws IOException
  {
    // products.xml, the component jars and the library are always on Disk1; only DEP's data files
    // can move.
    File stage = new File(dir, "Disk1/stage");
    OiiiCompInstallID dep = new OiiiCompInstallID(DEP, new OiiiVersion(VER), new Vector(Collections.singleton(PLAT)));
    Vector vRuleComps = new Vector();
    vRuleComps.addElement(new OiisDepRuleComp(dep, true, INSTALL_TYPE));
    Vector vProps = new Vector();
    // The install type's "required" property lists DEP as a component to install with COMP.
    vProps.addElement(new OiisDepRuleProperty("required", vRuleComps, false, false));
    Vector vRules = new Vector();
    vRules.addElement(new OiisDepRule("required", 3, null, new Vector(Collections.singleton(dep))));
    // COMP is top-level (TL="T") on disk 1; DEP is not top-level and sits on nDepDisk.
    String sComps = comp(dir, COMP, FILES, vRules, vProps, 1, "T") + comp(dir, DEP, DEP_FILES, new Vector(), new Vector(), nDepDisk, "F");
    // Labels are written only when DEP is on a later disk. nDepDisk must be 1 or 2: for 3,
    // Disk2/stage is never made and the write throws. For 2, Disk1 and Disk2 get DiskNumber=1 and
    // 2.
    for (int i = 1; nDepDisk > 1 && i <= nDepDisk; i++)
      Files.write(new File(dir, "Disk" + i + "/stage/disk.label").toPath(), ("Label=TEST\nDiskNumber=" + i + "\n").getBytes());

    String sLibLoc = "Actions/fileActions/1.0/fileActions.jar";
    File lib = new File(stage, sLibLoc);
    lib.getParentFile().mkdirs();
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(lib));
    // Maps both file actions to one class. The name and version match the LIB entry written into
    // products.xml below.
    jar.putNextEntry(new JarEntry("library.properties"));
    jar.write(("LibraryName=fileActions\nLibraryVersion=1.0\ncopyGroupFromJar=fileactions.OiilFileActions\n"
               + "copyExpandedGroup=fileactions.OiilFileActions\n").getBytes());
    jar.close();

    File products = new File(stage, "products.xml");
    // INV_LOC paths are relative to the stage folder of the disk that holds the item.
    Files.write(products.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<PRD_LIST ORDERED=\"F\" XML_FORMAT_VER=\"1.0\">\n<COMP_LIST>\n" + sComps
        + "</COMP_LIST>\n<LIB_LIST>\n"
        + "<LIB TYPE=\"0\" NAME=\"fileActions\" VER=\"1.0\" INST_VER=\"0.0\" INV_LOC=\"" + sLibLoc + "\"/>\n"
        + "</LIB_LIST>\n</PRD_LIST>\n").getBytes());
    return products;
  }

  /**
   * Writes a component of one file group g1 holding files (its data on disk nDisk, its jar on disk
   * 1) with the rules and the install type's rule properties; returns its products.xml entry.
   */
  private static String comp(File dir, String sName, String[][] files, Vector vRules, Vector vProps, int nDisk, String sTL)
    throws IOException
  {
    File stage = new File(dir, "Disk1/stage");
    // The same relative path goes into INV_LOC, and the data is found under it on disk nDisk.
    String sCompLoc = "Components/" + sName + "/" + VER + "/1";
    File comp = new File(dir, "Disk" + nDisk + "/stage/" + sCompLoc);
    new File(comp, "DataFiles").mkdirs();
    OiiiCompInstallID cid = new OiiiCompInstallID(sName, new OiiiVersion(VER), new Vector());
    OiisFileGroup g = new OiisFileGroup("g1", "g1", "g1", true, true);
    Vector vDef = new Vector();
    JarOutputStream data = new JarOutputStream(new FileOutputStream(new File(comp, "DataFiles/g1.jar")));
    for (int i = 0; i < files.length; i++)
    {
      // The destination is the same relative path under the home, and the size is the contents'
      // length.
      vDef.addElement(new OiisFileEntry(files[i][0], "%ORACLE_HOME%/" + files[i][0], files[i][1].length(), false));
      data.putNextEntry(new JarEntry(files[i][0]));
      data.write(files[i][1].getBytes());
    }
    data.close();
    g.setDefaultEntries(vDef);
    Vector vLangs = new Vector();
    vLangs.addElement(Locale.ENGLISH);
    g.addLangSet(vLangs);
    OiisFileMap map = new OiisFileMap();
    map.addFileGroup(g);
    Vector vModes = new Vector();
    vModes.addElement(new OiisDepMode(INSTALL_TYPE, INSTALL_TYPE, vProps));
    // The component jar is always on Disk1, whatever nDisk is.
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(stage, sName + ".jar")));
    // The jar info names fastCopyLog.xml, the entry written below in this same jar.
    put(jar, "CompProperties.ser", new OiisCompProperties(cid, new OiisCompJarInfo(null, null, null, null, null, null,
                                                                                   null, "fastCopyLog.xml")));
    put(jar, "DepInfo.ser", new OiisDepInfo(new OiisDeps(vRules, vModes), INSTALL_TYPE));
    put(jar, "FileMap.ser", map);
    jar.putNextEntry(new JarEntry("fastCopyLog.xml"));
    // Lists each file of g1 by its entry name in DataFiles/g1.jar and its destination in the home.
    jar.write("<FASTCOPY_LOG>\n<FILEGROUP NAME=\"g1\" ARCHIVED=\"true\">\n".getBytes());
    for (int i = 0; i < files.length; i++)
      jar.write(("<FILE STAGE_LOCATION=\"" + files[i][0] + "\">%ORACLE_HOME%/" + files[i][0] + "</FILE>\n").getBytes());
    jar.write("</FILEGROUP>\n</FASTCOPY_LOG>\n".getBytes());
    jar.close();
    // Only the top-level component gets the display name "Test Product"; DSK_NO tells where the
    // data files are.
    return "<COMP NAME=\"" + sName + "\" VER=\"" + VER + "\" EXT_NAME=\"" + (sTL.equals("T") ? "Test Product" : sName)
        + "\" DESC=\"A test product\" DESCID=\"COMPONENT_DESC\" TL=\"" + sTL + "\" DSK_NO=\"" + nDisk + "\" LANGS=\"en\" PLAT=\"" + PLAT + "\""
        + " INV_LOC=\"" + sCompLoc + "\" JAR_NAME=\"" + sName + ".jar\" OSP_VER=\"10.1.0.0.0\"/>\n";
  }

  private static void put(JarOutputStream jar, String sEntry, Object o) throws IOException
  {
    jar.putNextEntry(new JarEntry(sEntry));
    // Each entry gets its own ObjectOutputStream with its own stream header. It is flushed, not
    // closed, because closing would close the jar.
    ObjectOutputStream oos = new ObjectOutputStream(jar);
    oos.writeObject(o);
    oos.flush();
  }

  /**
   * Writes a response file (in the runner's folder) installing the stage's component into home.
   */
  public static File responseFile(OiiRunner r, File products, File home, String sHomeName) throws IOException
  {
    File rsp = new File(r.m_dir, sHomeName + ".rsp");
    // Values are quoted; TOPLEVEL_COMPONENT gives the name and version pair of COMP.
    Files.write(rsp.toPath(), ("RESPONSEFILE_VERSION=2.2.1.0.0\n"
        + "FROM_LOCATION=\"" + products.getPath() + "\"\n"
        + "ORACLE_HOME=\"" + home.getPath() + "\"\n"
        + "ORACLE_HOME_NAME=\"" + sHomeName + "\"\n"
        + "TOPLEVEL_COMPONENT={\"" + COMP + "\",\"" + VER + "\"}\n"
        + "INSTALL_TYPE=\"" + INSTALL_TYPE + "\"\n").getBytes());
    return rsp;
  }

  /**
   * Makes a stage in the runner's folder and installs it silently into a home of that name in the
   * runner's folder; returns the home. Fails if the launcher does.
   */
  public static File installHome(OiiRunner r, String sHomeName) throws Exception
  {
    // The stage is always the runner's "stg" folder, so a second call on one runner rewrites the
    // same stage.
    File products = makeStage(new File(r.m_dir, "stg"));
    File home = new File(r.m_dir, sHomeName);
    int nRc = r.run("-silent", "-responseFile", responseFile(r, products, home, sHomeName).getPath());
    if (nRc != 0)
      throw new IllegalStateException("install failed (" + nRc + "): " + r.m_sOutput);
    return home;
  }
}
