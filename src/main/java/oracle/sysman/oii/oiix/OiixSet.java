package oracle.sysman.oii.oiix;

import java.io.Serializable;
import java.util.Vector;

/** A set of objects of one class, kept in the order they were added. */
public class OiixSet implements Serializable
{
  /**
   * Set by the constructor only. Every element added must be an instance of it.
   */
  private Class m_elemClass;
  private Vector m_vElements = new Vector();

  /**
   * Creates an empty set for elements of the named class.
   * @throws OiixInvalidDataException if there is no such class
   */
  public OiixSet(String sClassName) throws OiixInvalidDataException
  {
    try
    {
      m_elemClass = Class.forName(sClassName);
    }
    catch (ClassNotFoundException e)
    {
      throw new OiixInvalidDataException("Unknown class " + sClassName);
    }
  }

  /**
   * Adds an element unless an equal one is already in the set.
   * @throws OiixInvalidDataException if it is not of the set's class
   */
  public void addElement(Object obj) throws OiixInvalidDataException
  {
    // isInstance is false for null, so null is never added. Instances of subclasses are accepted.
    if (!m_elemClass.isInstance(obj))
      throw new OiixInvalidDataException(obj + " is not a " + m_elemClass.getName());
    // Equality is by equals, found by a linear scan. Adding an element again is ignored without
    // error.
    if (!m_vElements.contains(obj))
      m_vElements.addElement(obj);
  }

  /** Returns the elements as a new vector. */
  public Vector elementsVect()
  {
    // This is a shallow copy: changes to the returned vector leave the set alone, but the elements
    // are shared.
    return (Vector) m_vElements.clone();
  }
}
