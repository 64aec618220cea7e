package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.Vector;

/**
 * Reads the inventory of an install area: the home list, the component entries and the
 * libraries of a home. Without an area control, the area is the one of the caller: the current
 * composite home area for the composite home classes, else the central inventory.
 */
public abstract class OiiiInstallInventoryReader
{
  /** Reads the homes of the area. */
  public abstract Vector readHomes(OiiiTargetAreaControl ac) throws IOException;

  /** Reads the component entries of a home of the area. */
  public abstract OiiiInvHomeInfo readComps(OiiiTargetAreaControl ac, int homeIndex) throws IOException;

  /** Reads the libraries of a home of the area, one vector per library type. */
  public abstract Vector[] readLibs(OiiiTargetAreaControl ac, int homeIndex) throws IOException;

  /**
   * These overloads resolve the area from the calling class.
   */
  public Vector readHomes() throws IOException
  {
    return readHomes(areaOfCaller());
  }

  public OiiiInvHomeInfo readComps(int homeIndex) throws IOException
  {
    return readComps(areaOfCaller(), homeIndex);
  }

  public Vector[] readLibs(int homeIndex) throws IOException
  {
    return readLibs(areaOfCaller(), homeIndex);
  }

  /** The area control of the calling inventory class (readers and writers skipped). */
  static OiiiTargetAreaControl areaOfCaller()
  {
    // Frames run outward from this method. The first class that is neither a reader nor a writer
    // is taken as the caller. For example, when OiiiCompositeHomeInventory calls
    // OiiiInstallSerializedWriter.getWriter, the frames of areaOfCaller and getWriter are skipped.
    Class c = (Class) StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
        .map(f -> f.getDeclaringClass())
        .filter(k -> !OiiiInstallInventoryReader.class.isAssignableFrom(k) && !OiiiInstallInventoryWriter.class.isAssignableFrom(k))
        .findFirst().orElse(null));
    // The class is compared exactly, so subclasses do not match. Any other caller, or none found,
    // gets the central install area.
    if (c == OiiiCompositeHomeInventory.class || c == OiiiCompositeAreaControl.class)
      return OiiiCompositeAreaControl.getInstallAreaControl();
    return OiiiInstallAreaControl.getInstallAreaControl();
  }

  /* Locations of the inventory files of either kind of area control. */

  static OiiiInstallInventory inventory(OiiiTargetAreaControl ac)
  {
    // The area inventory must be an OiiiInstallInventory, or the cast throws.
    return (OiiiInstallInventory) ac.getAreaInventory();
  }

  static String inventoryFileLoc(OiiiTargetAreaControl ac)
  {
    // Any control that is not composite is cast to OiiiInstallAreaControl. A third kind throws
    // ClassCastException.
    return ac instanceof OiiiCompositeAreaControl ? ((OiiiCompositeAreaControl) ac).getInventoryFileLoc()
                                                  : ((OiiiInstallAreaControl) ac).getInventoryFileLoc();
  }

  static String compsFileLoc(OiiiTargetAreaControl ac, int homeIndex)
  {
    return ac instanceof OiiiCompositeAreaControl ? ((OiiiCompositeAreaControl) ac).getXMLCompsFileLoc(homeIndex)
                                                  : ((OiiiInstallAreaControl) ac).getXMLCompsFileLoc(homeIndex);
  }

  static String libsFileLoc(OiiiTargetAreaControl ac, int homeIndex)
  {
    return ac instanceof OiiiCompositeAreaControl ? ((OiiiCompositeAreaControl) ac).getXMLLibsFileLoc(homeIndex)
                                                  : ((OiiiInstallAreaControl) ac).getXMLLibsFileLoc(homeIndex);
  }

  static String configToolsFileLoc(OiiiTargetAreaControl ac, int homeIndex)
  {
    return ac instanceof OiiiCompositeAreaControl ? ((OiiiCompositeAreaControl) ac).getXMLConfigToolsLoc(homeIndex)
                                                  : ((OiiiInstallAreaControl) ac).getXMLConfigToolsLoc(homeIndex);
  }

  static Object loadObject(OiiiTargetAreaControl ac, String sName)
  {
    return ac instanceof OiiiCompositeAreaControl ? ((OiiiCompositeAreaControl) ac).loadObject(sName)
                                                  : ((OiiiInstallAreaControl) ac).loadObject(sName);
  }
}
