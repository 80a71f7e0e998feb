/*
 * Reacts when a new expire type is picked in an OrderFormPanel's arrow picker. It rebuilds the
 * picker's row model from the panel formatter's tradingExpireRow for that type, then binds the
 * model's current row at its position. Last, it shows or hides expireDatePanel depending on
 * whether the type requires a date.
 */
package app.trading.combo.panel;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class FirstLegExpireSelectListener implements ArrowPanel.SelectionListener {
    public final OrderFormPanel panel;

    public FirstLegExpireSelectListener(final OrderFormPanel target) {
        panel = target;
    }

    @Override
    public void onItemChanged(final ArrowPanel picker, final int rowIndex, final RowItem node) {
        final TradingExpireType expireType = (TradingExpireType) node.data;
        final boolean dateVisible = expireType.isExpireDateRequired();
        final RowList model = panel.formatter.tradingExpireRow(expireType);
        picker.model = model;
        picker.bindItem(model.getCurrentRow(), model.position);
        if (dateVisible) {
            panel.show(panel.expireDatePanel, true);
        } else {
            // Hiding the panel also resets the date input, so createPanel cannot pick up a date
            // that was entered for an earlier type.
            panel.expireDatePanel.setVisibility(View.GONE);
            panel.expireDateInput.reset();
        }
    }
}
