package oracle.sysman.oii.oiij;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fast copy metadata of a stage, read from its fastcopy.xml: a FASTCOPY root (DISKS, DIR)
 * holding one TOPLEVEL_COMPONENT per top level component and install type, the SETPERMS scripts
 * per disk and the RACFILES jar. The lists named there lie in the DIR folder of the stage.
 */
public class OiijFastCopyData
{
  private int m_nDisks = 1;
  private String m_sFastCopyDir = "fastcopy";
  private Hashtable m_htComps = new Hashtable();
  private Hashtable m_htDone = new Hashtable();
  private String m_sTLDepMode;

  /**
   * Reads the fast copy metadata.
   * @param sFastCopyXML local path of fastcopy.xml
   */
  public OiijFastCopyData(String sFastCopyXML)
  {
    // Any failure is logged, not thrown. The object keeps the defaults and whatever was read
    // before the failure, and the RAC jar and permission scripts may then not be applied to any
    // component.
    try
    {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(sFastCopyXML)).getDocumentElement();
      if (root.getAttribute("DISKS").trim().length() > 0)
        m_nDisks = Integer.parseInt(root.getAttribute("DISKS").trim());
      if (root.getAttribute("DIR").trim().length() > 0)
        m_sFastCopyDir = root.getAttribute("DIR").trim();
      Hashtable htPerms = new Hashtable();
      String sRACJar = null;
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element))
          continue;
        Element el = (Element)n;
        if (el.getTagName().equals("TOPLEVEL_COMPONENT"))
        {
          // Keyed by NAME, or by "NAME:INSTALL_TYPE" when an install type is given.
          // getFCCompDetails looks entries up under the same forms.
          String sKey = el.getAttribute("NAME");
          if (el.getAttribute("INSTALL_TYPE").length() > 0)
            sKey += ":" + el.getAttribute("INSTALL_TYPE");
          m_htComps.put(sKey, readComp(el));
        }
        else if (el.getTagName().equals("SETPERMS"))
        {
          NodeList nl = el.getElementsByTagName("SCRIPT");
          for (int i = 0; i < nl.getLength(); i++)
          {
            Element s = (Element)nl.item(i);
            // A DISK that is missing or not a number throws NumberFormatException, which ends the
            // whole read.
            htPerms.put(Integer.valueOf(s.getAttribute("DISK").trim()), s.getTextContent().trim());
          }
        }
        else if (el.getTagName().equals("RACFILES"))
        {
          sRACJar = el.getTextContent().trim();
        }
      }
      // This runs after all children are read, so SETPERMS and RACFILES may come before or after
      // the TOPLEVEL_COMPONENT elements. Every component gets the same RAC jar and scripts, and a
      // missing RACFILES adds nothing.
      for (Enumeration e = m_htComps.elements(); e.hasMoreElements();)
      {
        OiijFastCopyCompDetails cd = (OiijFastCopyCompDetails)e.nextElement();
        cd.addFile(sRACJar);
        for (Enumeration d = htPerms.keys(); d.hasMoreElements();)
        {
          Integer nDisk = (Integer)d.nextElement();
          String sScript = (String)htPerms.get(nDisk);
          cd.disk(nDisk.intValue()).m_sPermsScript = sScript;
          cd.m_vPermsFiles.addElement(sScript);
        }
      }
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText("Unable to read fast copy data from " + sFastCopyXML);
      OiiolTextLogger.appendException(e);
    }
  }

  private static OiijFastCopyCompDetails readComp(Element elComp)
  {
    OiijFastCopyCompDetails cd = new OiijFastCopyCompDetails();
    for (Node n = elComp.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element el = (Element)n;
      String sText = el.getTextContent().trim();
      String sDisk = el.getAttribute("DISK").trim();
      // A list without DISK goes under disk 0.
      int nDisk = (sDisk.length() > 0) ? Integer.parseInt(sDisk) : 0;
      switch (el.getTagName())
      {
        case "DEFAULT_JARS_LIST":         cd.disk(nDisk).m_sDefaultJarList = sText; break;
        case "EXPANDED_FILES_LIST":       cd.disk(nDisk).m_sExpandedFilesList = sText; break;
        case "DEFAULT_PATCH_JARS_LIST":   cd.disk(nDisk).m_sPatchDefaultJarList = sText; break;
        case "EXPANDED_PATCH_FILES_LIST": cd.disk(nDisk).m_sPatchExpandedFilesList = sText; break;
        case "DIRS_LIST":                 cd.m_sDirsList = sText; break;
        case "PREPROC_FILEMAP":           cd.m_sFileMapJar = sText; break;
        case "DEL_FILES_LIST":            cd.m_sDelFilesList = sText; break;
        // Unknown tags skip the addFile call below, since continue applies to the loop.
        default: continue;
      }
      cd.addFile(sText);
    }
    return cd;
  }

  /** The top level component and install type ("name:installtype") being installed. */
  public void setTLDepMode(String sTLDepMode)
  {
    m_sTLDepMode = sTLDepMode;
  }

  /** Folder of the stage, relative to its root, that holds the fast copy files. */
  public String getFastCopyDir()
  {
    return m_sFastCopyDir;
  }

  /** Number of disks of the stage. */
  public int getDisks()
  {
    return m_nDisks;
  }

  /** The highest disk holding fast copy data of the current top level component. */
  public int getMaxDiskNumber()
  {
    int nMax = 0;
    // Example: lists on disks 1 and 3 give 3. With only disk 0, or no lists at all, the DISKS
    // attribute value is used.
    for (Enumeration e = getFCCompDetails(m_sTLDepMode).m_htDisks.keys(); e.hasMoreElements();)
      nMax = Math.max(nMax, ((Integer)e.nextElement()).intValue());
    return (nMax == 0) ? m_nDisks : nMax;
  }

  /**
   * The metadata of a top level component and install type ("name:installtype"); a patch set
   * is found by its name alone. None is empty details.
   */
  public OiijFastCopyCompDetails getFCCompDetails(String sTLDepMode)
  {
    Object o = null;
    if (sTLDepMode != null)
    {
      o = m_htComps.get(sTLDepMode);
      // "comp:Typical" falls back to "comp". A leading colon is not treated as a separator.
      if (o == null && sTLDepMode.indexOf(':') > 0)
        o = m_htComps.get(sTLDepMode.substring(0, sTLDepMode.lastIndexOf(':')));
    }
    // Never returns null. Changes made to fresh empty details are not stored.
    return (o == null) ? new OiijFastCopyCompDetails() : (OiijFastCopyCompDetails)o;
  }

  /** Lists of disk nDisk for the current top level component, or null if it has none there. */
  public OiijFastCopyPhaseDiskDetails getFCDiskDetails(int nDisk)
  {
    // Before setTLDepMode this finds empty details and so returns null.
    return getFCCompDetails(m_sTLDepMode).getDiskDetails(nDisk);
  }

  /** The preprocessed filemap jar of the current top level component, relative to the fast copy folder. */
  public String getFilemapJarLocation()
  {
    return getFCCompDetails(m_sTLDepMode).getFileMapJar();
  }

  public void setDoneFastCopy(int nDisk, boolean bDone)
  {
    m_htDone.put(Integer.valueOf(nDisk), Boolean.valueOf(bDone));
  }
}
