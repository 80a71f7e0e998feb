/*
 * RPC error with neither a message nor recorded stack frames.
 */
package e.a.a.a.h.rpc;

public class RpcNoStackTraceException extends RpcException {
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
