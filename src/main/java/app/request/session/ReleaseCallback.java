package app.request.session;

import app.core.MainApplication;
import e.a.a.a.h.e.executor.future.ListenableFuture;

/**
 * Calls MainApplication.finishApp for the controller's activity on every completion, whether the
 * future succeeded or failed.
 */
public final class ReleaseCallback implements ListenableFuture.Listener {

    public final ActionController controller;

    public ReleaseCallback(ActionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        MainApplication.instance.finishApp(controller.activity);
    }
}
