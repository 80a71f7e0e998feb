/*
 * Radio-group listener for ComboOcoPanel that rebuilds summary1 from leg 1's radios whenever the
 * group's checked button changes.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OcoFirstLegTypeListener implements RadioGroup.OnCheckedChangeListener
{
    public final ComboOcoPanel panel;

    public OcoFirstLegTypeListener( ComboOcoPanel comboOcoPanel )
    {
        this.panel = comboOcoPanel;
    }

    @Override
    public final void onCheckedChanged( RadioGroup group, int checkedId )
    {
        ComboOcoPanel target = this.panel;
        // The group and checkedId are ignored. No buy check gives SELL and no stop check gives
        // LIMIT.
        Side side = target.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL;
        TradingExecuteType type = target.stopRadioLeg1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        target.refreshTag( target.summary1, type, side );
    }
}
