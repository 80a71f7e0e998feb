/*
 * Radio group listener that, on any check change, reads the second leg's stop/limit and buy/sell
 * radios of the combo OCO panel and refreshes the summary2 tag from them.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class ComboOrderTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ComboOcoPanel panel;

    public ComboOrderTypeListener(ComboOcoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final ComboOcoPanel panel1 = this.panel;
        // checkedId is ignored and the state comes from the radios themselves: an unchecked stop
        // radio means LIMIT and an unchecked buy radio means SELL.
        final TradingExecuteType exec = panel1.stopRadioLeg2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        final Side side = panel1.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL;
        panel1.refreshTag(panel1.summary2, exec, side);
    }

}
