/*
 * Callback for a date-time picker that splits one picked Date across two views: the input view
 * shows its date part, and the separate TextView shows its time through the SingleOrderPanel's
 * setDateText.
 */
package app.trade.order.panel;

import android.widget.TextView;

import app.trade.input.ValidatedInputView;
import app.ui.picker.DateTimePickerBase;

import java.util.Date;

public final class DateTimeListener implements DateTimePickerBase.DateTimeCallback {
    public final SingleOrderPanel panel;
    public final ValidatedInputView data;
    public final TextView dateView;

    public DateTimeListener(SingleOrderPanel panel, ValidatedInputView data, TextView dateView) {
        this.panel = panel;
        this.data = data;
        this.dateView = dateView;
    }

    @Override
    public final void onDateTimeSelected(DateTimePickerBase base, Date date) {
        BasePanelView panel = this.panel;
        ValidatedInputView data = this.data;
        TextView dateView = this.dateView;
        data.showDate(date, "yyyy/MM/dd");
        // setDateText also clears the TextView's error and stores the Date as its tag.
        panel.setDateText(dateView, date, "HH:mm");
    }
}
