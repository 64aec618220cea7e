package oracle.sysman.oii.oiis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * The variables to compute again when a home is cloned, read from a file of
 * one name per line (comp:VAR or VAR; '#' starts a comment). A missing file
 * gives an empty list.
 */
public class OiisComputeAtCloneVars
{
    private Vector m_vNames = new Vector();

    public OiisComputeAtCloneVars(String sFile) throws IOException
    {
        // A missing file is not an error; the list stays empty.
        if (!new File(sFile).exists())
            return;
        BufferedReader in = new BufferedReader(new FileReader(sFile));
        try
        {
            String s;
            while ((s = in.readLine()) != null)
            {
                s = s.trim();
                // Lines are trimmed first, so blank lines and indented comments are skipped too.
                if (s.length() > 0 && !s.startsWith("#"))
                    m_vNames.addElement(s);
            }
        }
        finally
        {
            in.close();
        }
    }

    public Vector getVariableNames()
    {
        return m_vNames;
    }

    /** Whether the variable (of the component, when given) is to be computed at clone. */
    public boolean isComputeAtClone(String sCompName, String sVarName)
    {
        // A plain entry matches the variable in any component, a comp:VAR entry only in that
        // component; with entries X and c:Y, X matches everywhere, Y only for c.
        return m_vNames.contains(sVarName) || (sCompName != null && m_vNames.contains(sCompName + ":" + sVarName));
    }
}
