/*
 * Runnable submitted by RpcClient.notifyError that passes one holder and its error to onError of
 * each listener in the client's list, in list order. The list reference and its size are read once
 * before the loop. Any Throwable from a listener is logged at WARNING, tagged with the client name
 * and the holder, and the remaining listeners still run.
 */
package e.a.a.a.h.rpc.service.notify;

import e.a.a.a.h.rpc.service.RpcClientListenerHolder;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ErrorNotifier implements Runnable {
    public final RpcClient client;
    public final RpcClientListenerHolder service;
    public final Throwable error;

    public ErrorNotifier(final RpcClient rpcClient, final RpcClientListenerHolder rpcService, final Throwable cause) {
        this.client = rpcClient;
        this.service = rpcService;
        this.error = cause;
    }

    @Override
    public final void run() {
        RpcClient rpcClient = client;
        RpcClientListenerHolder rpcClientListenerHolder = service;
        Throwable throwable = error;
        List<RpcClientListenerHolder.Listener> listeners = rpcClient.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            try {
                listeners.get(i).onError(rpcClientListenerHolder, throwable);
            } catch (Throwable e) {
                String logMessage = "[" + rpcClient.name + "]failed to notify: " + rpcClientListenerHolder;
                Logger.getLogger(ErrorNotifier.class.getName()).log(Level.WARNING, logMessage, e);
            }
        }
    }
}
