/*
 * Loads and saves instantiated-file records for one instantiate.xml path. loadFromFile parses the
 * file with the JDK DOM parser and appends one OiisInstantiateInfo per INSTANTIATE element to the
 * list that getListInstantiates returns. The static saveToFile writes such a list back in the same
 * attribute layout. The list is never cleared, so a second load appends each record again.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Reads (and writes) a home's instantiate.xml: the files instantiated by its
 * components, as INSTANTIATE elements with the component's NAME, VER and PLATS
 * and the SOURCE and FILE paths, under an INSTANTIATE_LIST root.
 */
public class OiisGenActionsReader
{
    private String m_sFile;
    private ArrayList m_listInstantiates = new ArrayList();

    /** bInstall tells a read at install (to merge) from one at deinstall; both read the same. */
    public OiisGenActionsReader(String sFile, boolean bInstall)
    {
        m_sFile = sFile;
    }

    public void loadFromFile() throws IOException
    {
        NodeList nl;
        try
        {
            // getElementsByTagName walks the whole tree in document order, so INSTANTIATE elements
            // at any depth are read, not only children of the root.
            nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sFile))
                .getElementsByTagName("INSTANTIATE");
        }
        catch (Exception e)
        {
            // Any parser setup, I/O or syntax failure becomes an IOException with the path and
            // message, and nothing is added to the list then.
            throw new IOException("Cannot read " + m_sFile + ": " + e.getMessage());
        }
        for (int i = 0; i < nl.getLength(); i++)
        {
            Element e = (Element)nl.item(i);
            Vector vPlats = new Vector();
            // A missing PLATS attribute gives an empty string, whose single blank piece is
            // skipped; "46, 226" gives the Integers 46 and 226.
            String[] as = e.getAttribute("PLATS").split(",");
            for (int j = 0; j < as.length; j++)
                if (as[j].trim().length() > 0)
                    vPlats.addElement(Integer.valueOf(as[j].trim()));
            OiiiVersion ver = new OiiiVersion(e.getAttribute("VER"));
            m_listInstantiates.add(new OiisInstantiateInfo(new OiiiCompInstallID(e.getAttribute("NAME"), ver, vPlats),
                e.getAttribute("SOURCE"), e.getAttribute("FILE")));
        }
    }

    /** Returns the OiisInstantiateInfos read, in file order. */
    public ArrayList getListInstantiates()
    {
        return m_listInstantiates;
    }

    private static String esc(String s)
    {
        // Ampersand is replaced first so the entities added after it are not escaped twice; null
        // becomes an empty attribute.
        return (s == null) ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Writes the OiisInstantiateInfos to an instantiate.xml file. */
    public static void saveToFile(String sFile, List list) throws IOException
    {
        File f = new File(sFile);
        // A bare file name has no parent, so no directory is created for it.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        PrintWriter pw = new PrintWriter(f, "UTF-8");
        pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
        pw.println("<INSTANTIATE_LIST>");
        for (int i = 0; i < list.size(); i++)
        {
            OiisInstantiateInfo info = (OiisInstantiateInfo)list.get(i);
            OiiiCompInstallID cid = info.getCompInstallId();
            StringBuffer sbPlats = new StringBuffer();
            Vector vPlats = cid.getPlatforms();
            for (int j = 0; vPlats != null && j < vPlats.size(); j++)
                sbPlats.append(j > 0 ? "," : "").append(vPlats.elementAt(j));
            // Platforms are joined with commas in list order, e.g. 46 and 226 give PLATS="46,226",
            // the form loadFromFile splits back.
            pw.println("   <INSTANTIATE NAME=\"" + esc(cid.getName()) + "\" VER=\"" + cid.getVersion() + "\" PLATS=\""
                + sbPlats + "\" SOURCE=\"" + esc(info.getSourceFile()) + "\" FILE=\"" + esc(info.getDestinationFile()) + "\"/>");
        }
        pw.println("</INSTANTIATE_LIST>");
        pw.close();
    }
}
