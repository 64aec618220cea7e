/*
 * Appends one OiisMakeDeps per TARGET of a make dependency file to the shared OiisMakeDeps table.
 * It visits each MAKE under the root and each TARGET under it. The INPUT VAL strings become the
 * raw parameters, a copy with %ORACLE_HOME% replaced becomes the arguments, and each COMP and
 * PATCH becomes a component id. Only direct children are scanned at each level, matched by local
 * name. The table is not cleared here, so each call appends again.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Reads a make dependency file (MAKE_LIST of MAKE elements with MAKEPATH and
 * FILENAME, each with TARGETs having TARGETNAME, ACTIONTYPE, an INPUT_LIST of
 * INPUT VAL arguments and a COMP_LIST of COMP/PATCH NAME VERSION) into the
 * OiisMakeDeps command table. %ORACLE_HOME% is resolved to the home given.
 */
public class OiisMakeDepsReader
{
    private String m_sFile;
    private String m_sHomeLoc;
    private boolean m_bStageMode;

    public OiisMakeDepsReader(String sFile, String sHomeLoc, boolean bStageMode)
    {
        m_sFile = sFile;
        m_sHomeLoc = sHomeLoc;
        m_bStageMode = bStageMode;
    }

    private static Vector children(Node n, String sLocalName)
    {
        Vector v = new Vector();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
        {
            if (c.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String s = c.getNodeName();
            // Compares the name after the first colon, so TARGET and x:TARGET both match; with no
            // colon indexOf gives -1 and the whole name is used.
            if (s.substring(s.indexOf(':') + 1).equals(sLocalName))
                v.addElement(c);
        }
        return v;
    }

    private String resolve(String s)
    {
        // Stage mode or a null or empty home keeps %ORACLE_HOME% as written; with home /opt/oh,
        // "%ORACLE_HOME%/bin" becomes "/opt/oh/bin".
        if (m_bStageMode || m_sHomeLoc == null || m_sHomeLoc.length() == 0)
            return s;
        return OiisIdentifierOps.replaceAll(s, "%ORACLE_HOME%", m_sHomeLoc);
    }

    private static String attr(Element e, String s)
    {
        // DOM returns an empty string for a missing attribute; this returns null instead, so
        // absent MAKEPATH, FILENAME and ACTIONTYPE stay null.
        return e.hasAttribute(s) ? e.getAttribute(s) : null;
    }

    /** Reads the file and adds its commands to the command table. */
    public void loadFromFile() throws IOException
    {
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sFile)).getDocumentElement();
        }
        catch (Exception e)
        {
            // A parse failure adds nothing, since the table is only touched after parsing
            // succeeds.
            throw new IOException("Cannot read " + m_sFile + ": " + e.getMessage());
        }
        Vector vMakes = children(root, "MAKE");
        for (int i = 0; i < vMakes.size(); i++)
        {
            Element make = (Element)vMakes.elementAt(i);
            String sPath = attr(make, "MAKEPATH");
            Vector vTargets = children(make, "TARGET");
            for (int j = 0; j < vTargets.size(); j++)
            {
                Element t = (Element)vTargets.elementAt(j);
                Vector vArgs = new Vector();
                Vector vLists = children(t, "INPUT_LIST");
                for (int k = 0; k < vLists.size(); k++)
                {
                    Vector vIn = children((Node)vLists.elementAt(k), "INPUT");
                    for (int m = 0; m < vIn.size(); m++)
                        vArgs.addElement(((Element)vIn.elementAt(m)).getAttribute("VAL"));
                }
                String[] asParam = new String[vArgs.size()];
                vArgs.copyInto(asParam);
                // asParam keeps the values as written and asArgs holds the resolved copies, index
                // for index.
                String[] asArgs = new String[asParam.length];
                for (int k = 0; k < asArgs.length; k++)
                    asArgs[k] = resolve(asParam[k]);
                Vector vComps = new Vector();
                Vector vCompLists = children(t, "COMP_LIST");
                for (int k = 0; k < vCompLists.size(); k++)
                {
                    Node cl = (Node)vCompLists.elementAt(k);
                    Vector vC = children(cl, "COMP");
                    Vector vP = children(cl, "PATCH");
                    // Indexes below vC.size() are COMPs and the rest are PATCHes. For example, two
                    // COMPs and one PATCH give m 0 and 1 from vC and m 2 as vP element 0.
                    for (int m = 0; m < vC.size() + vP.size(); m++)
                    {
                        boolean bPatch = m >= vC.size();
                        Element c = (Element)(bPatch ? vP.elementAt(m - vC.size()) : vC.elementAt(m));
                        OiiiVersion ver = new OiiiVersion(c.getAttribute("VERSION"));
                        vComps.addElement(new OiiiCompInstallID(c.getAttribute("NAME"), ver, null, ver,
                            bPatch ? 2 : 1, 1, 0));
                    }
                }
                // Only MAKEPATH is resolved among the attributes; a missing TARGETNAME becomes an
                // empty string through getAttribute.
                OiisRelinkInfo ri = new OiisRelinkInfo(resolve(sPath), attr(make, "FILENAME"),
                    t.getAttribute("TARGETNAME"), attr(t, "ACTIONTYPE"), asParam, asArgs);
                // Targets are added as they are read, so an exception part way through leaves
                // earlier ones in the table.
                OiisMakeDeps.addToTable(new OiisMakeDeps(ri, vComps));
            }
        }
    }
}
