/*
 * Check listener that shows the time container while the toggle is on; when the toggle is turned
 * off, it hides the container and clears the time text and time input.
 */
package app.trade.order.combo;

import android.view.View;
import android.widget.CompoundButton;

public final class ExpireToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BasicOrderPanel panel;

    public ExpireToggleListener(BasicOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final BasicOrderPanel panel = this.panel;
        panel.timeContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // Clearing happens only on uncheck, so switching off throws away any entered time and
        // switching back on starts empty.
        if (!isChecked) {
            panel.clearText(panel.timeText);
            panel.timeInput.reset();
        }
    }

}
