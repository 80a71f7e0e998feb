/*
 * Final RPC error with no stack; creating it never walks the stack, because fillInStackTrace
 * returns at once.
 */
package e.a.a.a.h.rpc;

public final class RpcTimeoutException extends RpcException {
    public RpcTimeoutException() {
    }

    public RpcTimeoutException(final String message) {
        super(message, null);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
