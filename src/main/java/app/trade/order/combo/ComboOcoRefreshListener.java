/*
 * Touch callback for a BasicOrderPanel field: it calls bindDateTimeField with that panel's
 * datePicker, timeInput and timeText, whichever view raised the event.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class ComboOcoRefreshListener implements ValidatedInputView.ValidatedInputCallback
{
    public final BasicOrderPanel panel;

    public ComboOcoRefreshListener( BasicOrderPanel basicOrderPanel )
    {
        this.panel = basicOrderPanel;
    }

    @Override
    public final void onTouched( ValidatedInputView event )
    {
        BasicOrderPanel target = this.panel;
        target.bindDateTimeField( target.datePicker, target.timeInput, target.timeText );
    }
}
