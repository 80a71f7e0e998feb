/*
 * Delayed task that makes a ProgressDialog2's spinner visible, but only if the dialog is still
 * shown and no newer token was issued after this task was scheduled.
 */
package app.ui.dialog2;

import android.view.View;

import app.ui.view.support.ViewUtils;

public final class HideViewTask implements Runnable {

    public final ProgressDialog2 owner;
    public final long token;

    public HideViewTask(ProgressDialog2 owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        final ProgressDialog2 owner = this.owner;
        if (token == owner.token.get() && owner.shown) {
            ViewUtils.setVisibilityIfChanged(owner.spinnerView, View.VISIBLE);
        }
    }
}
