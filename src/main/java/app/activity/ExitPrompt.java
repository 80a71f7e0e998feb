/*
 * Listens for the back-key confirmation future and finishes the app through
 * MainApplication.finishApp when the future completes with true. Any failure is swallowed,
 * including a null result that cannot unbox, so the app simply stays open.
 */
package app.activity;

import android.app.Activity;

import app.core.MainApplication;
import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class ExitPrompt implements ListenableFuture.Listener {
    public final Activity activity;
    public final BaseActivity host;

    public ExitPrompt(BaseActivity baseActivity, Activity activity2) {
        this.host = baseActivity;
        this.activity = activity2;
    }

    @Override
    public final void onComplete(ListenableFuture listenableFuture) {
        BaseActivity baseActivity = this.host;
        Activity activity2 = this.activity;
        MainApplication mainApplication = (MainApplication) baseActivity.getApplication();
        try {
            if ((Boolean) listenableFuture.get()) {
                mainApplication.finishApp(activity2);
            }
        } catch (Throwable th) {
        }
    }
}
