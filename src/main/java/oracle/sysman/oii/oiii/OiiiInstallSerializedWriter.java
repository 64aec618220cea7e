package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;

/**
 * Writes the binary inventory of an area from the version independent form of its inventory:
 * OracleHomesList, CompsList&lt;n&gt; and PatchesList&lt;n&gt; (the patch and patch set entries),
 * and LibsList, as OiiiInstallSerializedReader reads them.
 */
public class OiiiInstallSerializedWriter extends OiiiInstallInventoryWriter
{
  private OiivVerIndObjectRep m_inv;
  private OiiiTargetAreaControl m_areaControl;

  private OiiiInstallSerializedWriter(OiivVerIndObjectRep inv, OiiiTargetAreaControl ac)
  {
    m_inv = inv;
    m_areaControl = ac;
  }

  /** Returns the writer of the given inventory form for the central inventory, or for the composite home inventory when called from the composite home classes. */
  public static OiiiInstallInventoryWriter getWriter(OiivVerIndObjectRep inv)
  {
    // The area is fixed from the stack when the writer is created, not when it writes. To write
    // the composite area, it must be created from the composite home classes.
    return new OiiiInstallSerializedWriter(inv, OiiiInstallInventoryReader.areaOfCaller());
  }

  private void write(String sName, Object obj) throws IOException
  {
    try
    {
      if (m_areaControl instanceof OiiiCompositeAreaControl)
        ((OiiiCompositeAreaControl) m_areaControl).writeObjToFile(sName, obj);
      else
        ((OiiiInstallAreaControl) m_areaControl).writeObjToFile(sName, obj);
    }
    catch (OiifbCancelException e)
    {
      // Only the cancel message is kept. The cancel exception is not attached as the cause.
      throw new IOException(e.getMessage());
    }
  }

  private static OiivVerIndObjectRep listRep(String sName, Object value)
  {
    OiivVerIndObjectRep rep = new OiivVerIndObjectRep();
    // Each file holds a Vector representation with a single named value, which the reader looks up
    // by that name.
    rep.setClassName(Vector.class.getName());
    rep.addNVPair(sName, value);
    return rep;
  }

  public void writeHomes() throws IOException
  {
    write(OiiiInstallAreaControl.OHOME_FILENAME, listRep("oracleHomes", m_inv.getObjectForName("oracleHomes")));
  }

  public void writeComps(int homeIndex) throws IOException
  {
    Vector vList = (Vector) m_inv.getObjectForName("compOHsList");
    // With no list, or a home index past its end, nothing is written for that home.
    Vector viComps = (vList != null && homeIndex < vList.size()) ? (Vector) vList.elementAt(homeIndex) : null;
    if (viComps == null)
      return;
    // The entries are converted only to read their types. The version independent elements at the
    // same index are the ones written, so the conversion must keep order and size.
    Vector vComps = OiivVerIndObjectRep.getVerDepFormOfVect(viComps);
    Vector viPatches = new Vector();
    for (int i = 0; i < vComps.size(); i++)
    {
      int nType = ((OiiiCompInvEntry) vComps.elementAt(i)).getCompInstallID().getCompType();
      // Types 2 and 4 are also written to the patches list. The reader uses that list to replace
      // these entries in the component list.
      if (nType == 2 || nType == 4)
        viPatches.addElement(viComps.elementAt(i));
    }
    write(OiiiInstallAreaControl.COMPS_LIST_FILENAME + homeIndex, listRep("compsInfo", viComps));
    write(OiiiInstallAreaControl.PATCHES_LIST_FILENAME + homeIndex, listRep("compsInfo", viPatches));
  }

  public void writeLibs(int homeIndex) throws IOException
  {
    Object libs = m_inv.getObjectForName("libsInfo");
    // One library file serves the whole area, so it is written only for home 0. A null value
    // writes nothing.
    if (homeIndex == 0 && libs != null)
      write(OiiiInstallAreaControl.LIBS_FILENAME, libs);
  }
}
