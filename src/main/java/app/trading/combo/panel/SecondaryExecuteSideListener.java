/*
 * Refreshes the resultText tag of a ComboIfoOrderPanel whenever a radio choice changes. The tag is
 * built from the current stop/limit and buy/sell radios, not from checkedId.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class SecondaryExecuteSideListener implements RadioGroup.OnCheckedChangeListener {
    public final ComboIfoOrderPanel panel;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unchecked stop radio counts as LIMIT, and an unchecked buy radio counts as SELL.
        panel.refreshTag(panel.resultText, panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);
    }

    public SecondaryExecuteSideListener(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }
}
