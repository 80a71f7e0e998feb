/*
 * Rebuilds the first-leg summary label of an OrderFormPanel when a radio group changes, using
 * stopRadio1 and buy1Radio. As elsewhere, an unchecked stop radio means LIMIT and an unchecked buy
 * radio means SELL; the group and id arguments are ignored.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class LegOrderTypeListenerSecond
        implements RadioGroup.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n2) {
        OrderFormPanel comboOcoPanel = this.panel;
        TextView textView = comboOcoPanel.summaryLabel1;
        TradingExecuteType tradingExecuteType = comboOcoPanel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        Side side = this.panel.buy1Radio.isChecked() ? Side.BUY : Side.SELL;
        comboOcoPanel.refreshTag(textView, tradingExecuteType, side);
    }

    public LegOrderTypeListenerSecond(OrderFormPanel comboOcoPanel) {
        this.panel = comboOcoPanel;
    }
}
