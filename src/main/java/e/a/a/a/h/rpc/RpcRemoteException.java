/*
 * RPC error with an optional message; the fillInStackTrace override leaves its stack trace empty.
 */
package e.a.a.a.h.rpc;

public class RpcRemoteException extends RpcException {
    public RpcRemoteException() {
    }

    public RpcRemoteException(final String message) {
        super(message, null);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
