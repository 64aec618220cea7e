package oracle.sysman.oii.oiii;

/** Checks on values kept in the inventory. */
public class OiiiInventoryHelper
{
  /**
   * A home name (or composite home type) is valid when it is not empty, has at most 128
   * characters and holds only letters, digits, '_', '-' and '.'.
   */
  public static boolean isValidHomeName(String sName)
  {
    if (sName == null || sName.length() == 0 || sName.length() > 128)
      return false;
    for (int i = 0; i < sName.length(); i++)
    {
      char c = sName.charAt(i);
      // Character.isLetterOrDigit accepts any Unicode letter or digit, so a name such as "é_1" is
      // valid too.
      if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.')
        return false;
    }
    return true;
  }
}
