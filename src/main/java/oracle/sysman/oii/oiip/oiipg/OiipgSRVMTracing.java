package oracle.sysman.oii.oiip.oiipg;

/** Turns on tracing in the cluster software, through its oracle.srvm.* properties. */
public class OiipgSRVMTracing
{
  public static void setTraceEnabled(boolean bEnabled)
  {
    // Stored as the string "true" or "false".
    System.setProperty("oracle.srvm.trace", String.valueOf(bEnabled));
  }

  public static void setTraceLevel(int nLevel)
  {
    // Stored as the decimal string of nLevel.
    System.setProperty("oracle.srvm.traceLevel", String.valueOf(nLevel));
  }
}
