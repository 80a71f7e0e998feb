/*
 * RPC error with an optional message whose fillInStackTrace records no frames, so it is cheap to
 * create.
 */
package e.a.a.a.h.rpc;

public class RpcMessageException extends RpcException {
    public RpcMessageException() {
    }

    public RpcMessageException(final String message) {
        super(message, null);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
