/*
 * Copies a switch's checked state into the BulletinEntry stored in its tag. One stateless instance
 * serves every row, so each bind must set the tag before attaching it.
 */
package app.ui.channel.list;

import android.widget.CompoundButton;

import app.mobile.settings.BulletinSettings.BulletinEntry;

public final class ChannelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final ChannelSwitchListener INSTANCE = new ChannelSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton v, boolean newValue) {
        final BulletinEntry e = (BulletinEntry) v.getTag();
        e.setVisible(v.isChecked());
    }
}
