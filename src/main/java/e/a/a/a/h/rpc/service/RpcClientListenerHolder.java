/*
 * Timed-waitable endpoint with a nested listener contract of four callbacks, for messages, errors,
 * failures and close. Each callback is given the holder that raised it.
 */
package e.a.a.a.h.rpc.service;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.TimedWaitable;

public interface RpcClientListenerHolder extends TimedWaitable {
    public interface Listener {
        void onMessage(RpcClientListenerHolder client, Rpc.RpcMessage message);

        void onError(RpcClientListenerHolder client, Throwable error);

        void onFailure(RpcClientListenerHolder client, Throwable failure);

        void onClose(RpcClientListenerHolder client);
    }
}
