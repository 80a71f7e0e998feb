/*
 * Shows the panel's option row only while its button is checked.
 */
package app.trade.order.form;

import android.widget.CompoundButton;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsPanel owner;

    public VisibilityToggleListener(SettingsPanel paramSettingsPanel) {
        this.owner = paramSettingsPanel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden row also gives up its layout space.
        this.owner.optionRow.setVisibility(paramBoolean ? 0 : 8);
    }
}
