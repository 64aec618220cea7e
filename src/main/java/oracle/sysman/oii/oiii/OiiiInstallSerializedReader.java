/*
 * Loads the serialized inventory objects of an area through its area control and turns their
 * version independent form into entry objects. readComps reads two lists of a home and, for ids of
 * type 2 or 4, puts the entry from PatchesList<n> in place of the one in CompsList<n>. A missing
 * homes or libraries object raises FileNotFoundException.
 */
package oracle.sysman.oii.oiii;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Reads the binary inventory of an area (Contents/*.ser): OracleHomesList, CompsList&lt;n&gt; with
 * the fuller patch entries of PatchesList&lt;n&gt;, and LibsList, all in version independent form.
 */
public class OiiiInstallSerializedReader extends OiiiInstallInventoryReader
{
  /**
   * One shared instance is enough because the reader has no fields of its own.
   */
  private static OiiiInstallSerializedReader s_reader = new OiiiInstallSerializedReader();

  public static OiiiInstallInventoryReader getReader()
  {
    return s_reader;
  }

  public Vector readHomes(OiiiTargetAreaControl ac) throws IOException
  {
    // loadObject chooses the composite or the central area control, so the same code reads either
    // area's files.
    OiivVerIndObjectRep rep = (OiivVerIndObjectRep) loadObject(ac, OiiiInstallAreaControl.OHOME_FILENAME);
    if (rep == null)
      throw new FileNotFoundException(OiiiInstallAreaControl.OHOME_FILENAME);
    return OiivVerIndObjectRep.getVerDepFormOfVect((Vector) rep.getObjectForName("oracleHomes"));
  }

  private static Vector loadComps(OiiiTargetAreaControl ac, String sFile)
  {
    OiivVerIndObjectRep rep = (OiivVerIndObjectRep) loadObject(ac, sFile);
    Vector v = rep != null ? (Vector) rep.getObjectForName("compsInfo") : null;
    return OiivVerIndObjectRep.getVerDepFormOfVect(v);
  }

  public OiiiInvHomeInfo readComps(OiiiTargetAreaControl ac, int homeIndex) throws IOException
  {
    // Both lists are loaded before the loop, which replaces entries in place, so each component
    // keeps its position in the list.
    Vector vComps = loadComps(ac, OiiiInstallAreaControl.COMPS_LIST_FILENAME + homeIndex);
    Vector vPatches = loadComps(ac, OiiiInstallAreaControl.PATCHES_LIST_FILENAME + homeIndex);
    for (int i = 0; i < vComps.size(); i++)
    {
      OiiiCompInstallID id = ((OiiiCompInvEntry) vComps.elementAt(i)).getCompInstallID();
      if (id.getCompType() == 2 || id.getCompType() == 4)
      {
        // An entry whose id is not in PatchesList<n> (index -1) keeps its CompsList<n> entry.
        int nIdx = OiixVectorOps.vectIndexOf(vPatches, id);
        if (nIdx != -1)
          vComps.setElementAt(vPatches.elementAt(nIdx), i);
      }
    }
    return new OiiiInvHomeInfo(homeIndex, vComps);
  }

  public Vector[] readLibs(OiiiTargetAreaControl ac, int homeIndex) throws IOException
  {
    // One libraries object serves the whole area, so homeIndex does not change which file is read.
    Vector[] libs = (Vector[]) loadObject(ac, OiiiInstallAreaControl.LIBS_FILENAME);
    if (libs == null)
      throw new FileNotFoundException(OiiiInstallAreaControl.LIBS_FILENAME);
    return libs;
  }
}
