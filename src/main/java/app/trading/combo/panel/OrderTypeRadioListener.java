/*
 * Refreshes the status text of a ComboIfdPanel when a radio group changes. It reads STOP from
 * stopRadio1, else LIMIT, and BUY from buyRadio1, else SELL. The state comes from the radios
 * themselves.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OrderTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ComboIfdPanel owner;

    public OrderTypeRadioListener(ComboIfdPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TradingExecuteType type = owner.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        Side side = owner.buyRadio1.isChecked() ? Side.BUY : Side.SELL;
        owner.refreshTag(owner.statusText, type, side);
    }
}
