/*
 * Passes clicks to the owning tip's listener with its index, both read at click time; without a
 * listener a click does nothing.
 */
package app.guide;

import android.view.View;

public final class HintClickListener implements View.OnClickListener {
    public final GuideTip owner;

    public HintClickListener(GuideTip tip) { this.owner = tip; }

    @Override
    public final void onClick(View v) {
        GuideOverlay.OnSelectListener listener = owner.listener;
        if (listener != null) { listener.onSelect(owner.index); }
    }
}
