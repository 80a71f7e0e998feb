/*
 * Radio-group listener for ComboIfdOrderPanel that rebuilds summaryText from the first side and
 * execute-type radios. It does what OppositeSideListener does but leaves the second side pair
 * untouched.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class StopLimitAltSideListener implements RadioGroup.OnCheckedChangeListener
{
    public final ComboIfdOrderPanel panel;

    public StopLimitAltSideListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void onCheckedChanged( RadioGroup group, int checkedId )
    {
        ComboIfdOrderPanel target = this.panel;
        // An unchecked buy radio gives SELL and an unchecked stop radio gives LIMIT.
        Side side = target.buyRadio.isChecked() ? Side.BUY : Side.SELL;
        TradingExecuteType type = target.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        target.refreshTag( target.summaryText, type, side );
    }
}
