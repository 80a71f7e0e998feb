/*
 * Unchecked base of the RPC errors; each constructor passes the message and cause straight to
 * RuntimeException.
 */
package e.a.a.a.h.rpc;

public class RpcException extends RuntimeException {
    public RpcException() {
        super(null, null);
    }

    public RpcException(final String message) {
        super(message, null);
    }

    public RpcException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
