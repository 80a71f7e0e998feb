/*
 * RPC error with an optional message that records no stack frames, since fillInStackTrace returns
 * itself.
 */
package e.a.a.a.h.rpc;

public class RpcStatusException extends RpcException {
    public RpcStatusException() {
    }

    public RpcStatusException(final String message) {
        super(message, null);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
