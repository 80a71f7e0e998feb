/*
 * Click handler for a RequestDialog that takes the pending future, dismisses the dialog, and then
 * resolves that future with true unless it is already done.
 */
package app.ui.dialog2;

import android.view.View;

import e.a.a.a.h.e.executor.future.impl.SettableFuture;

public final class CancelClickListener implements View.OnClickListener {

    public final RequestDialog owner;

    public CancelClickListener(RequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final RequestDialog owner = this.owner;
        final SettableFuture<Boolean> pendingResult = owner.pendingResult;
        // Cleared before dismissing so onDismissing finds null and cannot resolve the future to
        // false first.
        owner.pendingResult = null;
        owner.dismissAndRun(owner.activity, null);
        if (pendingResult != null && !pendingResult.isDone()) {
            pendingResult.set(true);
        }
    }
}
