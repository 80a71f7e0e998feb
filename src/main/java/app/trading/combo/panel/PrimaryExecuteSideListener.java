/*
 * Refreshes the second summary tag of an OrderFormPanel whenever a radio choice changes. The tag
 * is built from the current stop/limit and buy/sell radios, not from checkedId.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class PrimaryExecuteSideListener implements RadioGroup.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unchecked stop radio counts as LIMIT, and an unchecked buy radio counts as SELL.
        panel.refreshTag(panel.summaryLabel2, panel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                panel.buy2Radio.isChecked() ? Side.BUY : Side.SELL);
    }

    public PrimaryExecuteSideListener(OrderFormPanel panel) {
        this.panel = panel;
    }
}
