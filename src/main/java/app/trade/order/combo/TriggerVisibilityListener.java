/*
 * When the input this callback is attached to is touched, it binds the panel's first date field,
 * pairing styleCache1 with expireDate1Input through bindDateField on ComboOrderPanel.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class TriggerVisibilityListener implements ValidatedInputView.ValidatedInputCallback
{
    public final ComboOrderPanel panel;

    @Override
    public void onTouched(ValidatedInputView view)
    {
        panel.bindDateField(this.panel.styleCache1, this.panel.expireDate1Input);
    }

    public TriggerVisibilityListener(final ComboOrderPanel panel)
    {
        this.panel = panel;
    }
}
