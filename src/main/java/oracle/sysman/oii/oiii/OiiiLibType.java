package oracle.sysman.oii.oiii;

/** Library types: action (0), query (1) and dialog (2) libraries. */
public class OiiiLibType
{
  public static final int ACTION = 0;
  public static final int QUERY = 1;
  public static final int DIALOG = 2;

  /** True for a known library type. */
  public static boolean validType(int nType)
  {
    // This relies on the three type constants being consecutive from 0 to 2.
    return nType >= ACTION && nType <= DIALOG;
  }
}
