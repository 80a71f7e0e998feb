/*
 * Handles a new choice in the expire type selector of a BasicOrderPanel2. It rebinds the selector
 * to a row list built for that type, then shows the expire period field or hides and resets it.
 */
package app.trading.combo.panel;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeSelectListener implements ArrowPanel.SelectionListener {
    public final BasicOrderPanel2 panel;

    public ExpireTypeSelectListener(BasicOrderPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemChanged(ArrowPanel selector, int position, RowItem rowItem) {
        BasicOrderPanel2 panel = this.panel;
        TradingExpireType type = (TradingExpireType) rowItem.data;
        // The row item's data must be a TradingExpireType. The rebuilt list's current row and
        // position drive bindItem, so the selector displays the formatter's row for that type.
        RowList rowList = panel.formatter.tradingExpireRow(type);
        selector.model = rowList;
        selector.bindItem(rowList.getCurrentRow(), rowList.position);
        // The expire date input is shown only when the type needs a date and an option is selected
        if (type.isExpireDateRequired() && (panel.tpDeviationField.isSelected() || panel.slDeviationField.isSelected())) {
            panel.show(panel.expPeriodField, true);
        } else {
            // INVISIBLE keeps the field's layout space. reset clears any entered period, so a
            // hidden field carries no stale value.
            panel.expPeriodField.setVisibility(View.INVISIBLE);
            panel.expPeriodField.reset();
        }
    }
}
