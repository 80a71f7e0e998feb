/*
 * Reacts when a new expire type is picked in a ComboIfdPanel's arrow picker. It rebuilds the
 * picker's row model from the panel formatter's tradingExpireRow for that type, then binds the
 * model's current row at its position. Last, it sets the first expire-date row's visibility from
 * whether the type requires a date.
 */
package app.trading.combo.panel;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeSelectListener2 implements ArrowPanel.SelectionListener {
    public final ComboIfdPanel panel;

    public ExpireTypeSelectListener2(final ComboIfdPanel target) {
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
            panel.show(panel.expireRow1, true);
        } else {
            // Types without a date hide the row and reset the first date input, so no stale date
            // stays behind the hidden row.
            panel.expireRow1.setVisibility(View.GONE);
            panel.expireDate1.reset();
        }
    }
}
