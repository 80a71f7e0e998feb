/*
 * Runnable that RpcClient.notifyClosed submits to its executor to report that a holder closed. It
 * reads the client's listener list and its size once, then calls onClose on each listener in
 * order. A listener that throws is logged at WARNING with the client name and the holder, and the
 * loop goes on, so one failing listener does not stop the rest.
 */
package e.a.a.a.h.rpc.service.notify;

import e.a.a.a.h.rpc.service.RpcClientListenerHolder;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class CloseNotifier implements Runnable {
    public final RpcClient client;
    public final RpcClientListenerHolder service;

    public CloseNotifier(final RpcClient client, final RpcClientListenerHolder service) {
        this.client = client;
        this.service = service;
    }

    @Override
    public final void run() {
        RpcClient rpcClient = client;
        RpcClientListenerHolder rpcClientListenerHolder = service;
        List<RpcClientListenerHolder.Listener> listeners = rpcClient.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            try {
                listeners.get(i).onClose(rpcClientListenerHolder);
            } catch (Throwable e) {
                String logMessage = "[" + rpcClient.name + "]failed to notify: " + rpcClientListenerHolder;
                Logger.getLogger(CloseNotifier.class.getName()).log(Level.WARNING, logMessage, e);
            }
        }
    }
}
