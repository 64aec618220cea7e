package oracle.sysman.oii.oiis;

import java.util.Vector;

/**
 * The dependencies of a component: its dependency rules (the elements of
 * this vector) and its install types (dependency modes).
 */
public class OiisDeps extends Vector
{
    private Vector m_vDepModes;

    public OiisDeps(Vector vDepRules, Vector vDepModes)
    {
        // The rules are this vector's own elements; a null rule list gives none.
        if (vDepRules != null)
            addAll(vDepRules);
        m_vDepModes = (vDepModes != null) ? vDepModes : new Vector();
    }

    /** Returns a copy of the list of rules (OiisDepRules). */
    public Vector getDepRules()
    {
        // A copy, so callers can change it without changing these deps.
        return new Vector(this);
    }

    /** Replaces the rules. */
    public synchronized void setDepRules(Vector vRules)
    {
        // Copied first, so passing this object itself does not empty it before the rules are added
        // back.
        Vector v = new Vector(vRules);
        removeAllElements();
        addAll(v);
    }

    /** Returns the named rule, or null. */
    public synchronized OiisDepRule getDepRule(String sName)
    {
        // The first rule with the name wins; names are compared with case.
        for (int i = 0; i < size(); i++)
            if (((OiisDepRule)elementAt(i)).getName().equals(sName))
                return (OiisDepRule)elementAt(i);
        return null;
    }

    /** Returns the install types (OiisDepModes); the first is the default. */
    public Vector getDepModes()
    {
        return m_vDepModes;
    }

    /** Returns the components all the rules depend on, each once. */
    public synchronized Vector getAllDependees()
    {
        Vector v = new Vector();
        for (int i = 0; i < size(); i++)
        {
            Vector vIds = ((OiisDepRule)elementAt(i)).getDepCompIds();
            // Keeps first-seen order and drops duplicates by equals; the cost grows with the
            // square of the count.
            for (int j = 0; j < vIds.size(); j++)
                if (!v.contains(vIds.elementAt(j)))
                    v.addElement(vIds.elementAt(j));
        }
        return v;
    }
}
