/*
 * Recomputes the result text whenever a radio in the group changes. It reads the stop and buy
 * radios directly rather than using the radioId it is given, so both choices come from the current
 * widget state.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final ComboIfoOrderPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup group, int radioId) {
        ComboIfoOrderPanel panel = this.panel;
        panel.refreshTag(panel.resultText, panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);
    }

    public RadioChangeListener(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }
}
