/*
 * Click handler that resolves its PromptDialog's pending confirmation with true, dismissing the
 * dialog through completeWith.
 */
package app.ui.dialog2;

import android.view.View;

public final class AcceptClickListener implements View.OnClickListener {

    public final PromptDialog owner;

    public AcceptClickListener(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.completeWith(true);
    }
}
