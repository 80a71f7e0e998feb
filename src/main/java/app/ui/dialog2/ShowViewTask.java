/*
 * Hides a ProgressDialog2's spinner and increments the token, so any HideViewTask already posted
 * becomes a no-op and the spinner stays hidden.
 */
package app.ui.dialog2;

import android.view.View;

import app.ui.view.support.ViewUtils;

public final class ShowViewTask implements Runnable {

    public final ProgressDialog2 owner;

    public ShowViewTask(ProgressDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ProgressDialog2 owner = this.owner;
        owner.token.incrementAndGet();
        final View spinnerView = owner.spinnerView;
        if (spinnerView != null) {
            ViewUtils.setVisibilityIfChanged(spinnerView, View.INVISIBLE);
        }
    }
}
