package oracle.sysman.oii.oiio.oiiol;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisIdentifierOps;

/**
 * One action run for a component at install time, as kept in its install log so that deinstall can
 * undo it: the action library, the action, its (parameterized) inputs, the objects it logged and
 * what it backed up.
 */
public class OiiolActionLogEntry implements Serializable
{
  /**
   * Entries are stored serialized in logs; changing this or the fields can leave existing logs
   * unreadable.
   */
  static final long serialVersionUID = 1L;

  private OiiiLibraryID m_lid;
  private String m_sActionName;
  private Vector m_vInputs;
  private Vector m_vLogObjects;
  private Vector m_vBackupObjects;
  private boolean m_bInstallFlag;
  private boolean m_bDeinstallFlag;

  public OiiolActionLogEntry(OiiiLibraryID lid, String sActionName, Vector vInputs, Vector vLogObjects,
                             Vector vBackupObjects, boolean bInstallFlag, boolean bDeinstallFlag)
  {
    m_lid = lid;
    m_sActionName = sActionName;
    m_vInputs = vInputs;
    m_vLogObjects = vLogObjects;
    m_vBackupObjects = vBackupObjects;
    m_bInstallFlag = bInstallFlag;
    m_bDeinstallFlag = bDeinstallFlag;
  }

  public OiiiLibraryID getLibraryID()
  {
    return m_lid;
  }

  public String getActionName()
  {
    return m_sActionName;
  }

  public Vector getInputs()
  {
    return m_vInputs;
  }

  /** True if the action is to be undone at deinstall. */
  public boolean getDeinstallFlag()
  {
    return m_bDeinstallFlag;
  }

  /** A copy of the inputs with the %VARIABLE% references resolved in the component's context. */
  public Vector getInputsForDeinstall(OiisCompContext oContext)
  {
    // The stored inputs stay unresolved; each call builds a new copy.
    return (Vector) instantiate(m_vInputs, oContext);
  }

  /** A copy of the logged objects with the %VARIABLE% references resolved in the context. */
  public Vector getLogObjectsForDeinstall(OiisCompContext oContext)
  {
    return (Vector) instantiate(m_vLogObjects, oContext);
  }

  /**
   * Resolves recursively: strings, string arrays, vectors at any depth and action input elements;
   * any other object is returned as it is, not copied.
   */
  private static Object instantiate(Object o, OiisCompContext oContext)
  {
    if (o instanceof String)
      return OiisIdentifierOps.instantiateString((String) o, oContext);
    if (o instanceof String[])
    {
      // Cloned so the logged array keeps its unresolved strings.
      String[] sa = ((String[]) o).clone();
      for (int i = 0; i < sa.length; i++)
        sa[i] = (String) instantiate(sa[i], oContext);
      return sa;
    }
    if (o instanceof Vector)
    {
      Vector v = new Vector();
      for (int i = 0; i < ((Vector) o).size(); i++)
        v.addElement(instantiate(((Vector) o).elementAt(i), oContext));
      return v;
    }
    if (o instanceof OiilActionInputElement)
    {
      // The object is resolved on a clone of the element.
      OiilActionInputElement e = (OiilActionInputElement) ((OiilActionInputElement) o).clone();
      e.setObject(instantiate(e.getObject(), oContext));
      return e;
    }
    return o;
  }
}
