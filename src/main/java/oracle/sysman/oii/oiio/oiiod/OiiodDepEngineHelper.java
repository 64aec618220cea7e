package oracle.sysman.oii.oiio.oiiod;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;

/**
 * Inventory queries that the dependency engine and the inventory screen share.
 */
public class OiiodDepEngineHelper
{
  /**
   * Returns the entries of a home that are neither top level nor a dependee of another entry of
   * the home.
   */
  public static Vector getUnrefComps(OiiiAreaInventory oInv, int ohIndex)
  {
    // This works in two passes. The first gathers every component ID named as a dependee in the
    // home, and the second keeps the entries that are neither top level nor gathered.
    Vector vAll = oInv.getAllCompsVect(ohIndex);
    Hashtable htReferenced = new Hashtable();
    for (int i = 0; i < vAll.size(); i++)
    {
      Vector vDeps = ((OiiiInstallCompInvEntry) vAll.elementAt(i)).getDependees();
      // A null dependee list counts as none.
      for (int j = 0; vDeps != null && j < vDeps.size(); j++)
        htReferenced.put(((OiiiCompIdOhPair) vDeps.elementAt(j)).getCompID(), Boolean.TRUE);
    }
    Vector vUnref = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) vAll.elementAt(i);
      if (!oEntry.isTopLevel() && !htReferenced.containsKey(oEntry.getCompInstallID()))
        vUnref.addElement(oEntry);
    }
    return vUnref;
  }

  /**
   * Returns the component/home pairs ordered by home index, keeping the order within a home.
   */
  public static Vector sortCompOhsList(OiiiInstallInventory oInv, Vector vPairs)
  {
    // This is a stable insertion sort into a new Vector, and the input is not changed. For
    // example, home indexes 2,1,2,0 come out 0,1,2,2, with the two 2s in input order.
    Vector vSorted = new Vector(vPairs.size());
    for (int i = 0; i < vPairs.size(); i++)
    {
      OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) vPairs.elementAt(i);
      int nPos = vSorted.size();
      // Stepping back only past larger indexes puts equal indexes after the earlier ones.
      while (nPos > 0 && ((OiiiCompIdOhPair) vSorted.elementAt(nPos - 1)).getOHIndex() > oPair.getOHIndex())
        nPos--;
      vSorted.insertElementAt(oPair, nPos);
    }
    return vSorted;
  }
}
