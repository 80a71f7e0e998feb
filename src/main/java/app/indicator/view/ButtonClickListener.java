/*
 * Reset-row handler: it first resets the owner's item, then notifies the owner's adapter so the
 * rows redraw from the reset values.
 */
package app.indicator.view;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final BaseIndicatorView owner;

    public ButtonClickListener(BaseIndicatorView owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.item.reset();
        owner.adapter.notifyDataSetChanged();
    }
}
