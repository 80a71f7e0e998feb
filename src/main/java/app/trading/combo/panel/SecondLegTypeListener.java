/*
 * Redraws the OrderFormPanel's second-leg summary through refreshTag when a radio group changes.
 * The type is STOP when stopRadio2 is checked and LIMIT otherwise; the side is BUY when buy2Radio
 * is checked and SELL otherwise.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class SecondLegTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    public SecondLegTypeListener(final OrderFormPanel target) {
        panel = target;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        panel.refreshTag(panel.summaryLabel2, panel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buy2Radio.isChecked() ? Side.BUY : Side.SELL);
    }
}
