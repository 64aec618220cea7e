package oracle.sysman.oii.oiix;

import java.io.File;
import java.util.Hashtable;

/** Keeps one OiixJarModifier per jar file. */
public class OiixJarModifierPool
{
  private static OiixJarModifierPool s_pool;

  private Hashtable m_modifiers = new Hashtable();

  /** Returns the shared pool. */
  public static synchronized OiixJarModifierPool getJarModifierPool()
  {
    if (s_pool == null)
      s_pool = new OiixJarModifierPool();
    return s_pool;
  }

  /** Returns the modifier of a jar file, made on first use. */
  public synchronized OiixJarModifier get(String sJarFile)
  {
    // Relative paths resolve against user.dir, not OiixEnvironmentOps's directory; there is one
    // modifier per absolute path.
    String sKey = new File(sJarFile).getAbsolutePath();
    OiixJarModifier jm = (OiixJarModifier) m_modifiers.get(sKey);
    if (jm == null)
    {
      jm = new OiixJarModifier(sKey);
      m_modifiers.put(sKey, jm);
    }
    return jm;
  }
}
