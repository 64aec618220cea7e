package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object stream for the serialized inventory files: classes are looked up through the thread's
 * context class loader as well, so inventory classes loaded by another loader are found.
 */
public class OiiiObjectInputStream extends ObjectInputStream
{
  public OiiiObjectInputStream(InputStream is) throws IOException
  {
    super(is);
  }

  protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
  {
    try
    {
      // The default lookup runs first; the context class loader is only the fallback.
      return super.resolveClass(desc);
    }
    catch (ClassNotFoundException e)
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // Without a context class loader, the original ClassNotFoundException is rethrown.
      if (cl == null)
        throw e;
      // false loads the class without initializing it during the lookup.
      return Class.forName(desc.getName(), false, cl);
    }
  }
}
