/*
 * Unchecked exception with no message, optionally wrapping a cause that callers can inspect.
 */
package e.a.a.a.h.e.executor;

public class CacheException extends RuntimeException {

    public CacheException() {
        super(null, null);
    }

    public CacheException(Throwable cause) {
        super(null, cause);
    }

}
