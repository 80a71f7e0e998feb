/*
 * Handles a new expire type chosen on an ArrowPanel of a ComboIfdOrderPanel. It rebuilds the
 * formatter's row list for that type, rebinds the current row, and shows or hides the second
 * expire date container.
 */
package app.trade.order.combo;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeSelectListener implements ArrowPanel.SelectionListener
{
    public final ComboIfdOrderPanel panel;

    public ExpireTypeSelectListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void onItemChanged( ArrowPanel panel, int index, RowItem item )
    {
        ComboIfdOrderPanel target = this.panel;
        // Item data must be a TradingExpireType; anything else throws ClassCastException.
        TradingExpireType expireType = (TradingExpireType) item.data;
        boolean isExpireDateRequired = expireType.isExpireDateRequired();
        RowList rows = target.formatter.tradingExpireRow( expireType );
        panel.model = rows;
        panel.bindItem(rows.getCurrentRow(), rows.position);
        if ( isExpireDateRequired )
        {
            target.show( target.expireDateContainer2, true );
        }
        else
        {
            // When no date is needed, the container is hidden with GONE and the second date input
            // is reset.
            target.expireDateContainer2.setVisibility( View.GONE );
            target.expireDateInput2.reset();
        }
    }
}
