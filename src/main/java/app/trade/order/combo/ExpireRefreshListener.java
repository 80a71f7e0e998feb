/*
 * Touch callback for a ComboIfdOrderPanel date field: it calls bindDateField with the second pair
 * of widgets, priceDrawer2 and expireDateInput2, whichever view raised the event.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class ExpireRefreshListener implements ValidatedInputView.ValidatedInputCallback
{
    public final ComboIfdOrderPanel panel;

    public ExpireRefreshListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void onTouched( ValidatedInputView event )
    {
        ComboIfdOrderPanel target = this.panel;
        target.bindDateField( target.priceDrawer2, target.expireDateInput2 );
    }
}
