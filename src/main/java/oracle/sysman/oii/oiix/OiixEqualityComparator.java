package oracle.sysman.oii.oiix;

/** Decides whether two objects count as equal, for searches that need another rule than equals(). */
public interface OiixEqualityComparator
{
  /** Returns whether the two objects are equal under this rule. */
  public boolean equals(Object obj1, Object obj2);
}
