package app.common.util;

public final class MathUtils {
    /**
     * What is left of a timeout after elapsed has passed, never below 0.
     */
    public static long subtract(long timeout, long elapsed) {
        return Math.max(0L, timeout - elapsed);
    }
}
