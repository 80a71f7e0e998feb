package app.sdk.core.base.infra.rpc;

import e.a.a.a.h.rpc.RpcException;

/**
 * The thread waiting for an RPC reply was interrupted.
 */
public final class RpcInterruptedException extends RpcException {
    public RpcInterruptedException() {
    }

    /**
     * No stack is captured, so getStackTrace returns an empty array.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
