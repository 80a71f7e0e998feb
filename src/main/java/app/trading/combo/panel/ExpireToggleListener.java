/*
 * Handles checking of a toggle on a BasicOrderPanel2. Checking enables orderPriceField with a
 * seeded value and unchecks limitOrderToggle; unchecking empties and disables the field.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;

public final class ExpireToggleListener
        implements CompoundButton.OnCheckedChangeListener {
    public final BasicOrderPanel2 panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl2) {
        BasicOrderPanel basicOrderPanelModel = (BasicOrderPanel) this.panel.formatter;
        SymbolInfo symbolInfo = basicOrderPanelModel.order;
        // Checking seeds the slippage with the model slippage shifted up for the symbol; unchecking
        // clears it.
        this.panel.orderPriceField.setValue(bl2 ? OrderPricing.shiftUp(basicOrderPanelModel.slippage, symbolInfo, true) : null);
        BasicOrderPanel2 basicOrderPanel3 = this.panel;
        // The field is enabled exactly when the toggle is checked.
        basicOrderPanel3.orderPriceField.setEnabled(bl2);
        BasicOrderPanel2 basicOrderPanel4 = this.panel;
        // Any error is cleared on both paths, so an old message does not stay on a field whose
        // state just changed.
        basicOrderPanel4.orderPriceField.showError(null);
        // Only checking touches limitOrderToggle; unchecking leaves it as it was.
        if (bl2) {
            this.panel.limitOrderToggle.setChecked(false);
        }
    }

    public ExpireToggleListener(BasicOrderPanel2 basicOrderPanel2) {
        this.panel = basicOrderPanel2;
    }
}
