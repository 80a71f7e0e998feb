/*
 * Unchecked exception for failed checks; every constructor passes its message and cause on to the
 * two-argument form, with any part not given passed as null.
 */
package app.util.core.check;

public class CheckException extends RuntimeException
{


    public CheckException()
    {
        this(null, null);
    }
    public CheckException(final String message) { this(message, null); }

    public CheckException(final Throwable cause) { this(null, cause); }

    public CheckException(final String message,final Throwable cause) { super(message, cause); }
}
