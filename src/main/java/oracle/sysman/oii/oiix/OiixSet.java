package oracle.sysman.oii.oiix;

import java.io.Serializable;
import java.util.Vector;

/** A set of objects of one class, kept in the order they were added. */
public class OiixSet implements Serializable
{
  private String m_sClassName;
  private Vector m_vElements = new Vector();

  /** Creates an empty set for elements of the named class. */
  public OiixSet(String sClassName)
  {
    m_sClassName = sClassName;
  }

  /** Returns the name of the class of the elements. */
  public String getClassName()
  {
    return m_sClassName;
  }

  /** Adds an element unless an equal one is already in the set. */
  public void addElement(Object obj)
  {
    if (!m_vElements.contains(obj))
      m_vElements.addElement(obj);
  }

  /** Returns the elements as a new vector. */
  public Vector elementsVect()
  {
    return (Vector) m_vElements.clone();
  }
}
