package app.util.core;

public final class ThrowableUtils
{

    /**
     * True when t or any throwable in its cause chain is an instance of type.
     */
    public static boolean isCausedBy(Throwable t, final Class<? extends Throwable> type)
    {
        for(; t != null; t = t.getCause() == t ? null : t.getCause()) if(type.isInstance(t)) return true;

        return false;
    }

    /**
     * Last throwable of the cause chain; null gives null.
     */
    public static Throwable rootCause(Throwable t)
    {
        if(t == null) return null;

        while(t.getCause() != null && t.getCause() != t) t = t.getCause();

        return t;
    }

    /**
     * Message of the root cause, or its class name when it has none; null gives null.
     */
    public static String rootMessage(final Throwable t)
    {
        final Throwable root = rootCause(t);

        if(root == null) return null;

        return root.getMessage() != null ? root.getMessage() : root.getClass().getName();
    }

    /**
     * Class name and message of t followed by those of its root cause when that differs:
     * "java.io.IOException: closed (java.net.SocketException: reset)".
     */
    public static String describe(final Throwable t)
    {
        if(t == null) return null;

        final Throwable root = rootCause(t);

        return root == t ? t.toString() : t + " (" + root + ")";
    }

}
