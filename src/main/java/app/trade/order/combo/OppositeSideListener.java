/*
 * Keeps a ComboIfdOrderPanel's second side pair opposite the first, then refreshes summaryText
 * from the first side and execute type.
 */
package app.trade.order.combo;

import android.widget.RadioGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

public final class OppositeSideListener implements RadioGroup.OnCheckedChangeListener
{
    public final ComboIfdOrderPanel panel;

    public OppositeSideListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void onCheckedChanged( RadioGroup group, int checkedId )
    {
        ComboIfdOrderPanel target = this.panel;
        // Each second-pair radio is set to the negation of its first-pair counterpart. For
        // example, buy checked and sell unchecked on the first pair gives buyRadio2 unchecked and
        // sellRadio2 checked.
        target.buyRadio2.setChecked( !target.buyRadio.isChecked() );
        target.sellRadio2.setChecked( !target.sellRadio.isChecked() );
        Side side = target.buyRadio.isChecked() ? Side.BUY : Side.SELL;
        TradingExecuteType type = target.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
        target.refreshTag( target.summaryText, type, side );
    }
}
