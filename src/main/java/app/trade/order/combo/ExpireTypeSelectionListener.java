/*
 * Selection callback for the expiry-type arrow panel. It rebuilds the arrow panel's row model for
 * the chosen TradingExpireType, then shows or hides the expiry date field depending on whether
 * that type needs a date.
 */
package app.trade.order.combo;

import android.view.View;
import android.widget.LinearLayout;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeSelectionListener implements ArrowPanel.SelectionListener {

    public final ComboOcoPanel panel;

    public ExpireTypeSelectionListener(ComboOcoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemChanged(final ArrowPanel arrowPanel, final int index, final RowItem item) {
        final ComboOcoPanel panel = this.panel;
        // item.data must hold a TradingExpireType; a null or any other type fails here.
        final TradingExpireType expire = (TradingExpireType) item.data;
        final boolean requireDate = expire.isExpireDateRequired();
        final RowList m = panel.formatter.tradingExpireRow(expire);
        arrowPanel.model = m;
        arrowPanel.bindItem(m.getCurrentRow(), m.position);
        final LinearLayout expireDateLayout = panel.expireDateLayout;
        if (requireDate) {
            panel.show(expireDateLayout, true);
        } else {
            expireDateLayout.setVisibility(View.GONE);
            panel.expireDateInput.reset();
        }
    }

}
