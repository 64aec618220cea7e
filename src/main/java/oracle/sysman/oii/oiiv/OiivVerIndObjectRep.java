package oracle.sysman.oii.oiiv;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Version independent form of an object: the class name of the object and its values as
 * name/value pairs. Inventory objects are saved in this form so that another version of the
 * installer can read them and merge its own values in.
 */
public class OiivVerIndObjectRep implements Serializable
{
  /**
   * Kept fixed so representations saved earlier stay readable; changing it makes serialized
   * inventories unreadable.
   */
  static final long serialVersionUID = 4716535271096614870L;

  private String m_sClassName;
  /**
   * A Hashtable cannot hold null keys or values, so a null value is kept out and means the name is
   * absent.
   */
  private Hashtable m_nvPairs = new Hashtable();

  /** Creates an empty representation. */
  public OiivVerIndObjectRep()
  {
  }

  /** Sets the name of the class whose object this represents. */
  public void setClassName(String sClassName)
  {
    m_sClassName = sClassName;
  }

  /** Adds a name/value pair; a null value is not stored. */
  public void addNVPair(String sName, Object oValue)
  {
    if (oValue != null)
      m_nvPairs.put(sName, oValue);
  }

  /** Sets the value of a name, removing the name when the value is null. */
  public void setNVPair(String sName, Object oValue)
  {
    if (oValue == null)
      m_nvPairs.remove(sName);
    else
      m_nvPairs.put(sName, oValue);
  }

  /** Returns the value stored for a name, or null. */
  public Object getObjectForName(String sName)
  {
    return m_nvPairs.get(sName);
  }

  /**
   * Builds the version dependent object: an instance of the stored class made through its
   * constructor that takes an OiivVerIndObjectRep.
   */
  public Object getVerDepVersion()
  {
    try
    {
      // The class must be loadable and have a public constructor taking this type; any failure
      // becomes an IllegalStateException carrying the cause.
      Constructor cons = Class.forName(m_sClassName).getConstructor(new Class[] { OiivVerIndObjectRep.class });
      return cons.newInstance(new Object[] { this });
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot build " + m_sClassName + ": " + e, e);
    }
  }

  /**
   * Returns a vector with each representation of vViObjs turned into its version dependent
   * object; other elements are kept as they are. A null vector gives an empty one.
   */
  public static Vector getVerDepFormOfVect(Vector vViObjs)
  {
    int nSize = (vViObjs == null) ? 0 : vViObjs.size();
    Vector vRet = new Vector(nSize);
    for (int i = 0; i < nSize; i++)
    {
      Object obj = vViObjs.elementAt(i);
      vRet.addElement((obj instanceof OiivVerIndObjectRep) ? ((OiivVerIndObjectRep) obj).getVerDepVersion() : obj);
    }
    return vRet;
  }

  /**
   * Returns a vector with each version independent capable element of vObjs turned into its
   * representation; other elements are kept as they are. A null vector gives an empty one.
   */
  public static Vector getVerIndepFormOfVect(Vector vObjs)
  {
    int nSize = (vObjs == null) ? 0 : vObjs.size();
    Vector vRet = new Vector(nSize);
    for (int i = 0; i < nSize; i++)
    {
      Object obj = vObjs.elementAt(i);
      vRet.addElement((obj instanceof OiivVerIndCapable) ? ((OiivVerIndCapable) obj).getVerIndRep() : obj);
    }
    return vRet;
  }

  /**
   * Merges the version dependent objects of vVdObjs into the representations of vViObjs.
   * An object and a representation match when the value of sKeyName is equal in both; a
   * matching representation is replaced by the merge result, and an object with no match is
   * added as a new representation. Representations with no object are kept.
   */
  public static void mergeVDVectIntoVIVect(Vector vVdObjs, Vector vViObjs, String sKeyName)
  {
    // vVdObjs may be null, but vViObjs must not be.
    int nSize = (vVdObjs == null) ? 0 : vVdObjs.size();
    for (int i = 0; i < nSize; i++)
    {
      Object obj = vVdObjs.elementAt(i);
      // Objects that cannot give a representation are skipped.
      if (!(obj instanceof OiivVerIndCapable))
        continue;
      OiivVerIndObjectRep vdRep = ((OiivVerIndCapable) obj).getVerIndRep();
      Object key = vdRep.getObjectForName(sKeyName);
      int nIdx = -1;
      // The first matching representation wins; representations added earlier in this call also
      // take part in matching.
      for (int j = 0; j < vViObjs.size() && nIdx < 0; j++)
      {
        Object vi = vViObjs.elementAt(j);
        // An object whose key is null never matches and is always added as a new representation.
        if (vi instanceof OiivVerIndObjectRep && key != null
            && key.equals(((OiivVerIndObjectRep) vi).getObjectForName(sKeyName)))
          nIdx = j;
      }
      // A merge capable object merges into the saved representation, keeping values this version
      // does not know; any other object replaces it whole.
      if (nIdx < 0)
        vViObjs.addElement(vdRep);
      else if (obj instanceof OiivVerIndMergeCapable)
        vViObjs.setElementAt(((OiivVerIndMergeCapable) obj).mergeVerIndRep((OiivVerIndObjectRep) vViObjs.elementAt(nIdx)), nIdx);
      else
        vViObjs.setElementAt(vdRep, nIdx);
    }
  }
}
