/*
 * Refreshes the first leg's summary label on an OrderFormPanel when a radio group changes. The
 * type comes from stopRadio1 (STOP if checked, else LIMIT) and the side from buy1Radio (BUY if
 * checked, else SELL), not from the checkedId argument.
 */
package app.trading.combo.panel;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OrderTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final OrderFormPanel owner;

    public OrderTypeChangeListener(OrderFormPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TradingExecuteType type = owner.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        Side side = owner.buy1Radio.isChecked() ? Side.BUY : Side.SELL;
        owner.refreshTag(owner.summaryLabel1, type, side);
    }
}
