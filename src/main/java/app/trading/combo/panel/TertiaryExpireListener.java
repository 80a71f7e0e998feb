/*
 * Responds to an expire-type pick on a ComboIfoOrderPanel arrow selector. It rebuilds the
 * selector's row list for the chosen type, rebinds the current item at the new position, and shows
 * or hides the panel's second expiry date row with its second picker.
 */
package app.trading.combo.panel;

import android.view.View;
import android.widget.LinearLayout;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class TertiaryExpireListener implements ArrowPanel.SelectionListener {
    public final ComboIfoOrderPanel panel;

    @Override
    public final void onItemChanged(ArrowPanel arrowPanel, int i, RowItem row) {
        // row.data must hold a TradingExpireType, or the cast throws.
        TradingExpireType type = (TradingExpireType) row.data;
        boolean expireDateRequired = type.isExpireDateRequired();
        RowList selected = panel.formatter.tradingExpireRow(type);
        arrowPanel.model = selected;
        arrowPanel.bindItem(selected.getCurrentRow(), selected.position);
        LinearLayout expireRow = panel.expireRow2;
        // the expiry date row is only shown for expire types that need a date
        if (expireDateRequired) {
            panel.show(expireRow, true);
        } else {
            expireRow.setVisibility(View.GONE);
            // When the date row is hidden, this picker is also reset, so no earlier date stays
            // behind for a type that takes none.
            panel.expireDatePicker2.reset();
        }
    }

    public TertiaryExpireListener(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }
}
