/*
 * Handles a new expire type picked in an arrow panel of ComboIfdOrderPanel. It swaps in the row
 * list the formatter returns for that type and binds its current row. It then shows
 * expireDateContainer1 when the type needs a date, or hides it and resets expireDateInput when it
 * does not.
 */
package app.trade.order.combo;

import android.view.View;
import android.widget.LinearLayout;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeSelectListener2 implements ArrowPanel.SelectionListener
{
    public final ComboIfdOrderPanel panel;

    @Override
    public void onItemChanged(ArrowPanel arrowPanel, int index, RowItem rowItem)
    {
        TradingExpireType expireType = ((TradingExpireType) rowItem.data);
        boolean expireDateRequired = expireType.isExpireDateRequired();
        RowList rowList = this.panel.formatter.tradingExpireRow(expireType);
        arrowPanel.model = rowList;
        arrowPanel.bindItem(rowList.getCurrentRow(), rowList.position);

        LinearLayout expireTime = this.panel.expireDateContainer1;
        if (expireDateRequired) {
            this.panel.show(expireTime, true);
        } else {
            expireTime.setVisibility(View.GONE);
            this.panel.expireDateInput.reset();
        }
    }

    public ExpireTypeSelectListener2(final ComboIfdOrderPanel panel)
    {
        this.panel = panel;
    }
}
