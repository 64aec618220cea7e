package oracle.sysman.oii.oiil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The Windows actions (registry keys and values) components performed at
 * install, kept in winActions.xml: a WIN_ACTIONS root with one COMP element
 * (NAME, VER) per component holding REG_KEY (KEY, SUBKEY) and REG_VALUE (KEY,
 * SUBKEY, VALUE, DATA) elements in the order performed.
 */
public class OiilWinActions
{
    public static final String WIN_ACTIONS_FILE = "winActions.xml";

    /** Returns the actions file in the directory. */
    public static String getWinActionsFileName(String sDir)
    {
        return OiixPathOps.concatPath(sDir, WIN_ACTIONS_FILE);
    }

    /** Returns the COMP elements of an actions file (none if it is missing or unreadable). */
    static Vector readComps(String sFile)
    {
        Vector v = new Vector();
        // A null or missing file gives an empty list, so the first save starts from nothing.
        if (sFile == null || !new File(sFile).exists())
            return v;
        try
        {
            // A malformed file counts as empty. saveWinActionsXml then overwrites it with only the
            // new entries.
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sFile))
                .getElementsByTagName("COMP");
            for (int i = 0; i < nl.getLength(); i++)
                v.addElement(nl.item(i));
        }
        catch (Exception e)
        {
            OiiolTextLogger.appendText("Cannot read " + sFile + ": " + e.getMessage());
        }
        return v;
    }

    static boolean isComp(Element e, OiiiCompInstallID cid)
    {
        // VER is compared as text against String.valueOf of the version, so both must be written
        // in exactly the same form.
        return e.getAttribute("NAME").equals(cid.getName()) && e.getAttribute("VER").equals(String.valueOf(cid.getVersion()));
    }

    private static int indexOf(OiiiCompInstallID[] cids, Element e)
    {
        // A null array, or null entries in it, match nothing.
        for (int i = 0; cids != null && i < cids.length; i++)
            if (cids[i] != null && isComp(e, cids[i]))
                return i;
        return -1;
    }

    private static String esc(String s)
    {
        // Ampersands are replaced first so the entities added after them are not escaped twice.
        // For example, "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void write(PrintWriter pw, Node n, String sIndent)
    {
        pw.print(sIndent + "<" + n.getNodeName());
        NamedNodeMap m = n.getAttributes();
        // Only attributes and child elements are written. Text and comment nodes are dropped.
        for (int i = 0; i < m.getLength(); i++)
            pw.print(" " + m.item(i).getNodeName() + "=\"" + esc(m.item(i).getNodeValue()) + "\"");
        boolean bChildren = false;
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            if (c.getNodeType() == Node.ELEMENT_NODE)
            {
                if (!bChildren)
                    pw.println(">");
                bChildren = true;
                write(pw, c, sIndent + "   ");
            }
        // An element without child elements is closed as "/>".
        pw.println(bChildren ? sIndent + "</" + n.getNodeName() + ">" : "/>");
    }

    /**
     * Saves to the target the actions of the given components: those of the
     * source file replace the target's entries of the same components. With
     * bClone (no source), the target keeps only the given components' entries.
     */
    public static void saveWinActionsXml(OiiiCompInstallID[] cids, String sSrcFile, String sTargetFile, boolean bClone)
    {
        Vector vSrc = readComps(sSrcFile);
        Vector vOut = new Vector();
        Vector vTarget = readComps(sTargetFile);
        for (int i = 0; i < vTarget.size(); i++)
        {
            Element e = (Element)vTarget.elementAt(i);
            boolean bListed = indexOf(cids, e) >= 0;
            boolean bReplaced = false;
            // A target entry is replaced when the source has an entry with the same NAME and VER
            // for a listed component.
            for (int j = 0; j < vSrc.size() && !bReplaced; j++)
                bReplaced = indexOf(cids, (Element)vSrc.elementAt(j)) >= 0
                    && ((Element)vSrc.elementAt(j)).getAttribute("NAME").equals(e.getAttribute("NAME"))
                    && ((Element)vSrc.elementAt(j)).getAttribute("VER").equals(e.getAttribute("VER"));
            // Without bClone, entries of unlisted components are kept. With bClone, only the
            // listed ones survive.
            if (!bReplaced && (!bClone || bListed))
                vOut.addElement(e);
        }
        // Source entries of unlisted components are never copied. Replaced entries move after the
        // kept ones.
        for (int j = 0; j < vSrc.size(); j++)
            if (indexOf(cids, (Element)vSrc.elementAt(j)) >= 0)
                vOut.addElement(vSrc.elementAt(j));
        try
        {
            // The target is rewritten whole, not appended to.
            File f = new File(sTargetFile);
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            PrintWriter pw = new PrintWriter(f, "UTF-8");
            pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
            pw.println("<WIN_ACTIONS>");
            for (int i = 0; i < vOut.size(); i++)
                write(pw, (Node)vOut.elementAt(i), "   ");
            pw.println("</WIN_ACTIONS>");
            pw.close();
        }
        catch (IOException e)
        {
            OiiolTextLogger.appendText("Cannot write " + sTargetFile + ": " + e.getMessage());
        }
    }
}
