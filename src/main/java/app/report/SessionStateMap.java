/*
 * Table indexed by SessionState ordinal that gives the case number SessionTracker switches on.
 * Ordinals 0, 2, 3 and 4 map to cases 1 through 4, and ordinal 1 stays 0, which matches no case.
 */
package app.report;

/**
 * Maps session event states to switch cases.
 */
public final class SessionStateMap {
    public static final int[] stateOrdinals = new int[SessionEvent.SessionState.values().length];

    static {
        try {
            stateOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateOrdinals[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateOrdinals[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateOrdinals[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
