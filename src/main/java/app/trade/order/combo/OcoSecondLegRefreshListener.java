/*
 * Touch callback for a ComboIfdOrderPanel date field: it calls bindDateField with the first pair,
 * priceDrawer and expireDateInput, where ExpireRefreshListener passes the second pair.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class OcoSecondLegRefreshListener implements ValidatedInputView.ValidatedInputCallback
{
    public final ComboIfdOrderPanel panel;

    public OcoSecondLegRefreshListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void onTouched( ValidatedInputView event )
    {
        ComboIfdOrderPanel target = this.panel;
        target.bindDateField( target.priceDrawer, target.expireDateInput );
    }
}
