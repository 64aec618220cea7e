package oracle.sysman.oii.oiis;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Replaces %NAME% references to variables by their values, and values of
 * path variables by their %NAME% references.
 */
public class OiisIdentifierOps
{
    /** Returns sText with every occurrence of sFind replaced by sReplace. */
    public static String replaceAll(String sText, String sFind, String sReplace)
    {
        // An empty sFind would match at every index without advancing, so the text is returned as
        // is.
        if (sText == null || sFind == null || sFind.length() == 0)
            return sText;
        StringBuffer sb = new StringBuffer();
        int nFrom = 0, nAt;
        while ((nAt = sText.indexOf(sFind, nFrom)) >= 0)
        {
            sb.append(sText, nFrom, nAt).append(sReplace);
            // The search resumes after the match, so a sReplace that contains sFind is not
            // replaced again.
            nFrom = nAt + sFind.length();
        }
        return sb.append(sText.substring(nFrom)).toString();
    }

    private static OiisVariable findVariable(String sName, OiisLWVariableOwner vo)
    {
        OiisVariable v = (vo == null) ? null : vo.getVariable(sName);
        // Only the owner and its direct parent context are searched.
        if (v == null && vo instanceof OiisCompContext && ((OiisCompContext)vo).getParContext() != null)
            v = ((OiisCompContext)vo).getParContext().getVariable(sName);
        return v;
    }

    /**
     * Returns sText with each %NAME% naming a variable of the owner (or of
     * its session) that has a value replaced by the value; others are kept.
     */
    public static String instantiateString(String sText, OiisVariableOwner vo)
    {
        if (sText == null || sText.indexOf('%') < 0)
            return sText;
        StringBuffer sb = new StringBuffer();
        int nFrom = 0;
        while (true)
        {
            int nStart = sText.indexOf('%', nFrom);
            int nEnd = (nStart < 0) ? -1 : sText.indexOf('%', nStart + 1);
            // An unpaired % ends the scan, and the rest is copied as is.
            if (nEnd < 0)
                break;
            OiisVariable v = findVariable(sText.substring(nStart + 1, nEnd), vo);
            if (v != null && v.getValue() != null)
            {
                // A value is inserted once; % references inside it are not expanded.
                sb.append(sText, nFrom, nStart).append(OiisDataTypes.getStringValue(v.getValue(), null));
                nFrom = nEnd + 1;
            }
            else
            {
                // For an unknown name, the text up to the closing % is kept, and that % becomes
                // the next opening one. In "50% of %A%", " of " is skipped and %A% is still found.
                sb.append(sText, nFrom, nEnd);
                nFrom = nEnd;
            }
        }
        return sb.append(sText.substring(nFrom)).toString();
    }

    /** Same as instantiateString for a component context. */
    public static String instantiateString(String sText, OiisCompContext ctx)
    {
        return instantiateString(sText, (OiisVariableOwner)ctx);
    }

    /**
     * Returns sText with the values of the context's path variables (absolute
     * paths) replaced by %NAME%, the longest value first.
     */
    public static String parameterizeString(String sText, OiisCompContext ctx)
    {
        if (sText == null || ctx == null)
            return sText;
        Vector vVars = new Vector();
        for (Enumeration e = ctx.getROVariables(); e.hasMoreElements();)
            vVars.addElement(e.nextElement());
        for (Enumeration e = ctx.getAllVariables(); e.hasMoreElements();)
            vVars.addElement(e.nextElement());
        OiisVariable best;
        do
        {
            best = null;
            for (int i = 0; i < vVars.size(); i++)
            {
                OiisVariable v = (OiisVariable)vVars.elementAt(i);
                Object o = v.getValue();
                // Only absolute paths longer than one character are replaced, so a value of "/"
                // alone never is.
                if (o instanceof String && ((String)o).length() > 1 && new File((String)o).isAbsolute()
                    && sText.indexOf((String)o) >= 0
                    && (best == null || ((String)o).length() > ((String)best.getValue()).length()))
                    best = v;
            }
            if (best != null)
            {
                sText = replaceAll(sText, (String)best.getValue(), "%" + best.getName() + "%");
                // Each variable is used at most once. The loop ends when no remaining value occurs
                // in the text.
                vVars.removeElement(best);
            }
        }
        while (best != null);
        return sText;
    }
}
