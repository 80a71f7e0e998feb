/*
 * Click handler for a RequestDialog that opens the URL in the dialog's data through the owning
 * activity, skipping it once that activity is finished; it neither dismisses the dialog nor
 * resolves its future.
 */
package app.ui.dialog2;

import android.view.View;

import app.activity.BaseActivity;
import app.ui.view.support.ActivityHelper;

public final class ConfirmClickListener implements View.OnClickListener {

    public final RequestDialog owner;

    public ConfirmClickListener(RequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final RequestDialog owner = this.owner;
        // The owner's activity must be a BaseActivity, or this cast throws.
        final BaseActivity activityRef = (BaseActivity) owner.activity;
        if (!ActivityHelper.isBaseActivityFinished(activityRef)) {
            activityRef.openUrl(owner.data.url);
        }
    }
}
