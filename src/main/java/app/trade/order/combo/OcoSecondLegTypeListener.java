/*
 * Radio-group listener for ComboOcoPanel that, like OcoFirstLegTypeListener, reads leg 1's buy and
 * stop radios and rebuilds summary1. ComboOcoPanel attaches it to leg 1's execute-type group.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OcoSecondLegTypeListener implements RadioGroup.OnCheckedChangeListener
{
    public final ComboOcoPanel panel;

    public OcoSecondLegTypeListener( ComboOcoPanel comboOcoPanel )
    {
        this.panel = comboOcoPanel;
    }

    @Override
    public final void onCheckedChanged( RadioGroup group, int checkedId )
    {
        ComboOcoPanel target = this.panel;
        // If neither radio of a pair is checked, the summary shows SELL and LIMIT.
        Side side = target.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL;
        TradingExecuteType type = target.stopRadioLeg1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        target.refreshTag( target.summary1, type, side );
    }
}
