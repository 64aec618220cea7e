package oracle.sysman.oii.oiii;

/** Entry of an action/query/dialog library: its id and the location of its jar. */
public class OiiiLibInvEntry extends OiiiCompInvEntry
{
  static final long serialVersionUID = 1L;

  /** @param sLocation location of the library jar, relative to its area */
  public OiiiLibInvEntry(OiiiLibraryID id, String sLocation)
  {
    super(id, id.getName(), sLocation);
  }

  public OiiiLibraryID getLibraryID()
  {
    return (OiiiLibraryID) m_id;
  }

  public boolean equals(Object o)
  {
    // The location must match as well. String.valueOf makes two null locations equal, and a null
    // location also equals the text "null".
    return (o instanceof OiiiLibInvEntry) && m_id.equals(((OiiiLibInvEntry) o).m_id)
        && String.valueOf(m_sLocation).equals(String.valueOf(((OiiiLibInvEntry) o).m_sLocation));
  }

  public int hashCode()
  {
    // Only the id is hashed. Equal entries share an id, so this agrees with equals.
    return m_id.hashCode();
  }
}
