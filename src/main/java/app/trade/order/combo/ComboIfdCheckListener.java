/*
 * Refreshes the summary tag whenever the radio selection changes: STOP or LIMIT comes from
 * stopRadio, BUY or SELL from buyRadio, and the group and checked id passed in are ignored.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class ComboIfdCheckListener implements RadioGroup.OnCheckedChangeListener {

	public final ComboOrderPanel panel;

	public ComboIfdCheckListener(ComboOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		panel.refreshTag(panel.summaryText, panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);
	}
}
