/*
 * Radio-group handler for the leave panel. On any check change it recomputes titleText's tag from
 * current state: STOP when the stop radio is checked, otherwise LIMIT, and BUY when the buy radio
 * is checked, otherwise SELL.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class LeaveTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final LeaveOrderPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        LeaveOrderPanel leaveOrderPanel = this.panel;
        leaveOrderPanel.refreshTag(leaveOrderPanel.titleText, leaveOrderPanel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);
    }

    public LeaveTypeChangeListener(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
