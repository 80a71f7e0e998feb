/*
 * Touch callback for ComboOcoPanel's expire date field: it calls bindDateField with the panel's
 * inputHelper and expireDateInput.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class OcoFirstLegRefreshListener implements ValidatedInputView.ValidatedInputCallback
{
    public final ComboOcoPanel panel;

    public OcoFirstLegRefreshListener( ComboOcoPanel comboOcoPanel )
    {
        this.panel = comboOcoPanel;
    }

    @Override
    public final void onTouched( ValidatedInputView event )
    {
        ComboOcoPanel target = this.panel;
        target.bindDateField( target.inputHelper, target.expireDateInput );
    }
}
