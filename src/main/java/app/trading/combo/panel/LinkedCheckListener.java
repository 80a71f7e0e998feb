/*
 * Keeps the OrderFormPanel's second-leg execute type consistent with the side/type pairing rule
 * that createPanel enforces. It is attached to limitRadio1, so checked means the first leg is
 * LIMIT.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

public final class LinkedCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    public LinkedCheckListener(final OrderFormPanel target) {
        panel = target;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean checked) {
        // True whenever both legs share a side, whether both Buy or both Sell. Example: both legs
        // Buy with limit checked gives true != true, which is false, so the second leg becomes
        // STOP.
        final boolean sell = (panel.sell1Radio.isChecked() && panel.sell2Radio.isChecked()) ||
                (panel.buy1Radio.isChecked() && panel.buy2Radio.isChecked());
        // Same sides need opposite execute types, opposite sides the same one.
        panel.limitRadio2.setChecked(sell != checked);
        panel.stopRadio2.setChecked(!(sell != checked));
    }
}
