/*
 * Turns install phase bit flags into zero-based phase indexes and uses those indexes to build
 * localized status messages. The flags are distinct powers of two, so callers can combine them in
 * one mask. The indexes run 0 through 11 in declaration order and pick a suffix from a parallel
 * array. Each message method passes the flag through getPhaseIndex, adds that suffix to a state
 * prefix and looks up the key in OiixResourceBundle.
 */
package oracle.sysman.oii.oiif.oiifr;

import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifrProgressPhases
{
    /**
     * Each flag is a single bit, from 1 up to 2048, so a set of phases is an OR of these values
     * and one phase can be tested with a bit mask.
     */
    public final static int DEINSTALL = 1;
    public final static int INSTALL = 2;
    public final static int LINK = 4;
    public final static int INSTALLPHASE2 = 8;
    public final static int SAVE_INVENTORY = 16;
    public final static int CLUSTER = 32;
    public final static int POSTINSTALLPHASE = 64;
    public final static int ADD_NODE_INSTANTIATE = 128;
    public final static int ADD_NODE_COPY = 256;
    public final static int ADD_NODE_HOME_SETUP = 512;
    public final static int ADD_NODE_SAVE_INV = 1024;
    public final static int ADD_NODE_ROOT_SH = 2048;
    /**
     * Each index constant below takes the current value and then increments it, so this holds 12
     * once the class is initialized.
     */
    public static int NUM_PHASES = 0;
    /**
     * The order of these lines fixes the numbering: DEINSTALL_PHASE is 0 and SAVE_INVENTORY_PHASE
     * is 11, even though SAVE_INVENTORY has a lower flag than CLUSTER.
     */
    public final static int DEINSTALL_PHASE = NUM_PHASES++;
    public final static int INSTALL_PHASE = NUM_PHASES++;
    public final static int LINK_PHASE = NUM_PHASES++;
    public final static int INSTALL_PHASE2 = NUM_PHASES++;
    public final static int CLUSTER_PHASE = NUM_PHASES++;
    public final static int POSTINSTALL_PHASE = NUM_PHASES++;
    public final static int ADD_NODE_INSTANTIATE_PHASE = NUM_PHASES++;
    public final static int ADD_NODE_COPY_PHASE = NUM_PHASES++;
    public final static int ADD_NODE_HOME_SETUP_PHASE = NUM_PHASES++;
    public final static int ADD_NODE_SAVE_INV_PHASE = NUM_PHASES++;
    public final static int ADD_NODE_ROOT_SH_PHASE = NUM_PHASES++;
    public final static int SAVE_INVENTORY_PHASE = NUM_PHASES++;
    /**
     * Indexed by phase index, so entry i must name the phase whose index constant is i; index 3,
     * INSTALL_PHASE2, uses the "SETUP" suffix.
     */
    private static String[] s_asPhaseSuffix = {
        "DEINSTALL", "INSTALL", "LINK", "SETUP", "CLUSTER", "POSTINSTALL",
        "ADD_NODE_INSTANTIATE", "ADD_NODE_COPY", "ADD_NODE_HOME_SETUP",
        "ADD_NODE_SAVE_INV", "ADD_NODE_ROOT_SH", "SAVE_INVENTORY"
    };
    private static final String S_PHASE_PENDING = "S_PHASE_PENDING_";
    private static final String S_PHASE_INPROGRESS = "S_PHASE_INPROGRESS_";
    private static final String S_PHASE_DONE = "S_PHASE_DONE_";
    private static final String S_COMP_INPROGRESS = "S_COMP_INPROGRESS_";

    /**
     * Maps exactly one flag to its index. Any other value, such as the combined mask 6, leaves the
     * default 0 and so selects the deinstall strings.
     */
    public static int getPhaseIndex(int iPhase)
    {
        int iPhaseIdx = 0;
        switch(iPhase) {
            case DEINSTALL:
                iPhaseIdx = DEINSTALL_PHASE;
                break;
            case INSTALL:
                iPhaseIdx = INSTALL_PHASE;
                break;
            case INSTALLPHASE2:
                iPhaseIdx = INSTALL_PHASE2;
                break;
            case LINK:
                iPhaseIdx = LINK_PHASE;
                break;
            case SAVE_INVENTORY:
                iPhaseIdx = SAVE_INVENTORY_PHASE;
                break;
            case CLUSTER:
                iPhaseIdx = CLUSTER_PHASE;
                break;
            case POSTINSTALLPHASE:
                iPhaseIdx = POSTINSTALL_PHASE;
                break;
            case ADD_NODE_INSTANTIATE:
                iPhaseIdx = ADD_NODE_INSTANTIATE_PHASE;
                break;
            case ADD_NODE_COPY:
                iPhaseIdx = ADD_NODE_COPY_PHASE;
                break;
            case ADD_NODE_HOME_SETUP:
                iPhaseIdx = ADD_NODE_HOME_SETUP_PHASE;
                break;
            case ADD_NODE_SAVE_INV:
                iPhaseIdx = ADD_NODE_SAVE_INV_PHASE;
                break;
            case ADD_NODE_ROOT_SH:
                iPhaseIdx = ADD_NODE_ROOT_SH_PHASE;
                break;
        }
        return iPhaseIdx;
    }

    public static String getPhasePendingString(int iPhase)
    {
        return OiixResourceBundle.getString(S_PHASE_PENDING + s_asPhaseSuffix[getPhaseIndex(iPhase)]);
    }

    public static String getPhaseInProgressString(int iPhase)
    {
        return OiixResourceBundle.getString(S_PHASE_INPROGRESS + s_asPhaseSuffix[getPhaseIndex(iPhase)]);
    }

    /**
     * Example: LINK (4) maps to LINK_PHASE (2), which gives suffix "LINK" and key
     * "S_PHASE_DONE_LINK".
     */
    public static String getPhaseDoneString(int iPhase)
    {
        return OiixResourceBundle.getString(S_PHASE_DONE + s_asPhaseSuffix[getPhaseIndex(iPhase)]);
    }

    /**
     * The args are handed to the resource bundle together with the key, for use by the message
     * text.
     */
    public static String getComponentInProgressString(int iPhase, 
                                                      Object[] args)
    {
        return OiixResourceBundle.getString(S_COMP_INPROGRESS + s_asPhaseSuffix[getPhaseIndex(iPhase)], args);
    }
}
