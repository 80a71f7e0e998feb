/*
 * Runnable that hands one RpcMessage, with the holder it came from, to onMessage of each listener
 * of the given RpcClient, in list order, on whatever thread runs it. The listener list and its
 * size are read once. A listener that throws, even with an Error since Throwable is caught, is
 * logged at WARNING with the client name, and the loop moves on to the next listener.
 */
package e.a.a.a.h.rpc.service.notify;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.service.RpcClientListenerHolder;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessageNotifier implements Runnable {
    public final RpcClient client;
    public final RpcClientListenerHolder service;
    public final Rpc.RpcMessage message;

    public MessageNotifier(final RpcClient client, final RpcClientListenerHolder service, final Rpc.RpcMessage message) {
        this.client = client;
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        RpcClient rpcClient = client;
        RpcClientListenerHolder rpcClientListenerHolder = service;
        Rpc.RpcMessage rpcMessage = message;
        List<RpcClientListenerHolder.Listener> listeners = rpcClient.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            try {
                listeners.get(i).onMessage(rpcClientListenerHolder, rpcMessage);
            } catch (Throwable e) {
                String logMessage = "[" + rpcClient.name + "]failed to notify: " + rpcClientListenerHolder;
                Logger.getLogger(MessageNotifier.class.getName()).log(Level.WARNING, logMessage, e);
            }
        }
    }
}
