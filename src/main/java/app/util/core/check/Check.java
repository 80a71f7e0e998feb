/*
 * Throws an unchecked CheckException with no message when the condition is false.
 */
package app.util.core.check;

public final class Check
{

    public static void check(final boolean b)
    {
        if(b) return;

        throw new CheckException();
    }

}
