/*
 * When a new expire type is picked on a LeaveOrderPanel, rebuilds the selector's RowList for that
 * type from the panel's formatter and rebinds the selector to it. It then shows the expiry date
 * layout if the type needs a date, or hides it and resets expireDatePicker if not.
 */
package app.trading.combo.panel;

import android.view.View;
import android.widget.LinearLayout;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.util.Objects;

import app.widget.refresh.listener.ArrowPanel;
import app.list.model.RowItem;
import app.list.model.RowList;

public final class ExpireTypeListener implements ArrowPanel.SelectionListener {
    public final LeaveOrderPanel panel;

    public ExpireTypeListener(LeaveOrderPanel orderPanel) {
        this.panel = orderPanel;
    }

    @Override // app.widget.refresh.listener.ArrowPanel.SelectionListener
    public final void onItemChanged(ArrowPanel arrowPanel, int i, RowItem rowItem) {
        LeaveOrderPanel orderPanel = this.panel;
        Objects.requireNonNull(orderPanel);
        // rowItem.data must hold a TradingExpireType, or the cast throws ClassCastException.
        TradingExpireType type = (TradingExpireType) rowItem.data;
        boolean isExpireDateRequired = type.isExpireDateRequired();
        RowList rowList = orderPanel.formatter.tradingExpireRow(type);
        arrowPanel.model = rowList;
        arrowPanel.bindItem(rowList.getCurrentRow(), rowList.position);
        LinearLayout linearLayout = orderPanel.expireDateLayout;
        if (isExpireDateRequired) {
            orderPanel.show(linearLayout, true);
            return;
        }
        // Resetting the picker when hiding the layout stops an old date from staying in a field
        // the user can no longer see.
        linearLayout.setVisibility(View.GONE);
        orderPanel.expireDatePicker.reset();
    }
}
