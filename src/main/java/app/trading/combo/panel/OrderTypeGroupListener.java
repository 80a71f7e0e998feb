/*
 * Listens to a radio group in the ComboIfdPanel and mirrors the first leg's side onto the second
 * leg. Each second-leg radio is set opposite to its first-leg counterpart. The first leg's status
 * text is then redrawn from its execute type and side.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OrderTypeGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final ComboIfdPanel panel;

    public OrderTypeGroupListener(final ComboIfdPanel target) {
        panel = target;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // With the first leg on Buy, buyRadio2 turns off and sellRadio2 turns on, so the second
        // leg takes the opposite side.
        panel.buyRadio2.setChecked(!panel.buyRadio1.isChecked());
        panel.sellRadio2.setChecked(!panel.sellRadio1.isChecked());
        panel.refreshTag(panel.statusText, panel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadio1.isChecked() ? Side.BUY : Side.SELL);
    }
}
