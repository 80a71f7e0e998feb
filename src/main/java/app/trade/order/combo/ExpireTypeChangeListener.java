/*
 * When an expire type is picked, rebinds the ArrowPanel to a new RowList for that type at the
 * list's current row and position. It then shows the first leg's date container if the type needs
 * a date. Otherwise it hides the container and resets the first date input, so a stale date is not
 * kept. The index argument is not used.
 */
package app.trade.order.combo;

import android.view.View;
import android.widget.LinearLayout;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;

public final class ExpireTypeChangeListener implements ArrowPanel.SelectionListener {

	public final ComboOrderPanel panel;

	public ExpireTypeChangeListener(ComboOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemChanged(ArrowPanel arrowPanel, int index, RowItem rowItem) {
		ComboOrderPanel panel = this.panel;
		TradingExpireType expireType = (TradingExpireType) rowItem.data;
		boolean requiresExpire = expireType.isExpireDateRequired();
		RowList rowList = panel.formatter.tradingExpireRow(expireType);
		arrowPanel.model = rowList;
		arrowPanel.bindItem(rowList.getCurrentRow(), rowList.position);

		LinearLayout container = panel.expireContainer1;
		if (requiresExpire) {
			panel.show(container, true);
		} else {
			container.setVisibility(View.GONE);
			panel.expireDate1Input.reset();
		}
	}
}
