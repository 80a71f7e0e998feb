package app.ui.dialog2;

import android.view.View;

/**
 * Click handler that completes the owning PromptDialog with false.
 */
public final class RejectClickListener implements View.OnClickListener {

    public final PromptDialog owner;

    public RejectClickListener(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.completeWith(false);
    }
}
