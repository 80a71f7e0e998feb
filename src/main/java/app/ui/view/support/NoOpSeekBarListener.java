/*
 * Implements every seek bar callback as an empty method, letting a subclass override only the
 * events it needs.
 */
package app.ui.view.support;

import android.widget.SeekBar;

public class NoOpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
