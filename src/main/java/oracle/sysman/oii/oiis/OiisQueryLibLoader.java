package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Loads the queries of a query library: a query class has a public method
 * Object doQuery(Vector inputs), the inputs being OiilActionInputElements.
 */
public class OiisQueryLibLoader extends OiisLibraryLoader
{
    public OiisQueryLibLoader(String sJarLoc) throws IOException
    {
        super(sJarLoc);
    }

    /**
     * Runs the named query; the component's context is passed as the implicit
     * "compContext" input.
     */
    public Object runQuery(String sQueryName, Vector inputs, OiisCompContext ctx) throws Exception
    {
        // Works on a copy, so the implicit argument is not added to the caller's Vector. Null
        // inputs start an empty list.
        Vector vIn = (inputs == null) ? new Vector() : (Vector)inputs.clone();
        oracle.sysman.oii.oiil.OiilActionInputElement.addImplicitArg(vIn, ctx, "compContext");
        // Only queries listed for the current platform load. Any other query throws IOException.
        Class c = loadEntryClass(sQueryName, OiixPlatform.getCurrentPlatform());
        try
        {
            // Each call makes a new query object with its no-argument constructor.
            return c.getMethod("doQuery", new Class[] {Vector.class}).invoke(c.newInstance(), new Object[] {vIn});
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getTargetException();
            // The query's own exception is unwrapped. An Error thrown by the query stays wrapped
            // in the InvocationTargetException.
            throw (t instanceof Exception) ? (Exception)t : e;
        }
    }
}
