/*
 * Period picker callback used by DualOrderPanel; it writes the picked date into the bound input
 * view as yyyy/MM/dd.
 */
package app.trade.order.panel;

import app.trade.input.ValidatedInputView;
import app.ui.picker.PeriodFragment;

import java.util.Date;

public final class PanelDateListener implements PeriodFragment.PeriodCallback {
    public final ValidatedInputView data;

    public PanelDateListener(ValidatedInputView data) {
        this.data = data;
    }

    @Override
    public final void onPeriodSelected(PeriodFragment period, Date date) {
        ValidatedInputView data = this.data;
        data.showDate(date, "yyyy/MM/dd");
    }
}
