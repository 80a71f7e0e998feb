/*
 * Radio group listener on the combo OCO panel that, on any check change, rebuilds the summary2 tag
 * from the second leg's stop/limit and buy/sell radios.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OcoOrderTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ComboOcoPanel panel;

    public OcoOrderTypeListener(ComboOcoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final ComboOcoPanel panel = this.panel;
        // checkedId is not used. An unchecked stop radio gives LIMIT and an unchecked buy radio
        // gives SELL.
        final TradingExecuteType exec = panel.stopRadioLeg2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        final Side side = panel.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL;
        panel.refreshTag(panel.summary2, exec, side);
    }

}
