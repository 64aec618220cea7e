package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Prompts on the console. */
public class OiixInteractiveOps
{
  private static BufferedReader s_in;

  /** Prints a prompt and returns the line the user types; "" at end of input. */
  public static synchronized String fetchUserInput(String sPrompt)
  {
    System.out.print(sPrompt);
    // Flushed so the prompt shows before reading blocks.
    System.out.flush();
    try
    {
      // One reader is kept, since a buffered reader may read past the line and a new one would
      // lose that input.
      if (s_in == null)
        s_in = new BufferedReader(new InputStreamReader(System.in));
      String s = s_in.readLine();
      return (s == null) ? "" : s;
    }
    catch (IOException e)
    {
      return "";
    }
  }
}
