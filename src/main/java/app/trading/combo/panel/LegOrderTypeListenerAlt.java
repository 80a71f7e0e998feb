/*
 * Refreshes the LeaveOrderPanel summary label on a radio group change, using the current radios
 * rather than the changed id. If stopRadio is not checked the type is LIMIT, and if buyRadio is
 * not checked the side is SELL.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class LegOrderTypeListenerAlt
        implements RadioGroup.OnCheckedChangeListener {
    public final LeaveOrderPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n2) {
        LeaveOrderPanel leaveOrderPanel = this.panel;
        TextView textView = leaveOrderPanel.summaryView;
        TradingExecuteType tradingExecuteType = leaveOrderPanel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        Side side = this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL;
        leaveOrderPanel.refreshTag(textView, tradingExecuteType, side);
    }

    public LegOrderTypeListenerAlt(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
