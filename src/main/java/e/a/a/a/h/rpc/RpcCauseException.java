/*
 * RPC error built from a message or from a cause; wrapping a cause leaves the message null.
 */
package e.a.a.a.h.rpc;

public class RpcCauseException extends RpcException {
    public RpcCauseException() {
    }

    public RpcCauseException(final String message) {
        super(message);
    }

    public RpcCauseException(final Throwable cause) {
        super(null, cause);
    }
}
