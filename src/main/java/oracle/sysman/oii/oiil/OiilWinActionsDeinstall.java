/*
 * Keeps one home's COMP elements from winActions.xml in a static vector. readWinActions fills it
 * and runActions reads it, both under the class lock, so readWinActions must run for the home
 * before runActions is called for its components. runActions gathers the matching component's
 * children, reverses them and deletes each through the native Win32 calls.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisIdentifierOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Undoes at deinstall the Windows actions a component performed at install,
 * as kept in its home's winActions.xml: its registry values and keys are
 * deleted, the last performed first.
 */
public class OiilWinActionsDeinstall
{
    private static Vector s_vComps = new Vector();

    /** Reads the Windows actions of the home (none off Windows). */
    public static synchronized void readWinActions(OiiiInstallInventory inv, int nHomeIdx)
    {
        // The vector is reset before the checks, so that off Windows, or for a home with no
        // location, no entries read for an earlier home remain.
        s_vComps = new Vector();
        String sHome = inv.getHomeLocation(nHomeIdx);
        if (!OiixFunctionOps.isPlatformWindows() || sHome == null)
            return;
        s_vComps = OiilWinActions.readComps(
            OiilWinActions.getWinActionsFileName(OiixPathOps.concatPath(sHome, "inventory")));
    }

    /** Undoes the Windows actions of the component; paths are instantiated with its context. */
    public void runActions(OiiiCompInstallID cid, OiisCompContext ctx)
    {
        Vector vActions = new Vector();
        synchronized (OiilWinActionsDeinstall.class)
        {
            for (int i = 0; i < s_vComps.size(); i++)
            {
                Element comp = (Element)s_vComps.elementAt(i);
                // Each child is inserted at index 0, so the list comes out reversed: children A,
                // B, C are undone as C, B, A.
                if (OiilWinActions.isComp(comp, cid))
                    for (Node n = comp.getFirstChild(); n != null; n = n.getNextSibling())
                        if (n.getNodeType() == Node.ELEMENT_NODE)
                            vActions.insertElementAt(n, 0);
            }
        }
        for (int i = 0; i < vActions.size(); i++)
        {
            Element a = (Element)vActions.elementAt(i);
            String sKey = a.getAttribute("KEY");
            // Only SUBKEY and VALUE are instantiated with the context; KEY is used as written.
            String sSubKey = OiisIdentifierOps.instantiateString(a.getAttribute("SUBKEY"), ctx);
            try
            {
                // Elements named neither REG_VALUE nor REG_KEY are skipped.
                if (a.getNodeName().equals("REG_VALUE"))
                    OiipwWin32NativeCalls.RegDeleteValue(sKey, sSubKey,
                        OiisIdentifierOps.instantiateString(a.getAttribute("VALUE"), ctx));
                else if (a.getNodeName().equals("REG_KEY"))
                    OiipwWin32NativeCalls.RegDeleteKey(sKey, sSubKey);
            }
            catch (Exception e)
            {
                // A failed delete is logged and the loop goes on, so one failure does not stop the
                // remaining actions.
                OiiolTextLogger.appendText("Cannot undo " + a.getNodeName() + " " + sKey + "\\" + sSubKey + ": "
                    + e.getMessage());
            }
        }
    }
}
