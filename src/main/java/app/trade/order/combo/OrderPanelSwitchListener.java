/*
 * When the input this callback is attached to is touched, it binds the panel's second date field,
 * pairing styleCache2 with expireDate2Input through bindDateField.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class OrderPanelSwitchListener implements ValidatedInputView.ValidatedInputCallback
{
    public final ComboOrderPanel panel;

    @Override
    public void onTouched(ValidatedInputView view)
    {
        panel.bindDateField(this.panel.styleCache2, this.panel.expireDate2Input);
    }

    public OrderPanelSwitchListener(final ComboOrderPanel panel)
    {
        this.panel = panel;
    }
}
