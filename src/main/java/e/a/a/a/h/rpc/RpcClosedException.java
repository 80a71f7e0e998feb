/*
 * Final RPC error with no stack frames, because fillInStackTrace returns itself without walking
 * the stack.
 */
package e.a.a.a.h.rpc;

public final class RpcClosedException extends RpcException {
    public RpcClosedException() {
    }

    public RpcClosedException(final String message) {
        super(message, null);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
