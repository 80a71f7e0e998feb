/*
 * Copies a switch's checked state into the CandleSet held in the switch's tag. One shared instance
 * serves every row, so binding must set the tag first.
 */
package app.ui.channel.list;

import android.widget.CompoundButton;

import app.mobile.settings.CandleSet;

public final class ItemSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final ItemSwitchListener INSTANCE = new ItemSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton v, boolean newValue) {
        final CandleSet e = (CandleSet) v.getTag();
        e.setVisible(v.isChecked());
    }
}
