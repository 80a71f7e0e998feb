/*
 * Hides the spinner at once and schedules HideViewTask to reveal it after 800 ms, so the spinner
 * appears only when work outlasts that delay.
 */
package app.ui.dialog2;

import android.view.View;

import app.ui.view.support.ViewUtils;

public final class ShowThenHideTask implements Runnable {

    public final ProgressDialog2 owner;

    public ShowThenHideTask(ProgressDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ProgressDialog2 owner = this.owner;
        // The new token ties the posted task to this call, and any later increment makes that task
        // a no-op.
        final long token = owner.token.incrementAndGet();
        final View spinnerView = owner.spinnerView;
        if (spinnerView != null) {
            ViewUtils.setVisibilityIfChanged(spinnerView, View.INVISIBLE);
        }
        owner.handler.postDelayed(new HideViewTask(owner, token), 800);
    }
}
