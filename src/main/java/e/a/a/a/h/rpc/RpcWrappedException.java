/*
 * RPC error that keeps its stack trace and can pair a message with the cause it wraps.
 */
package e.a.a.a.h.rpc;

public class RpcWrappedException extends RpcException {
    public RpcWrappedException() {
    }

    public RpcWrappedException(final String message) {
        super(message);
    }

    public RpcWrappedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
