/*
 * Counterpart of DualOrderPanel for forms driven by an OrderPanelModel and an OrderPanelFragment
 * controller. It stores the model, opens date and date-time pickers seeded from the input's
 * valueTag, and scrolls a shown field into view. It also caches price labels in a TextView's tag.
 * Picker results come back through DateListener and DateTimeListener, which write into the same
 * views.
 */
package app.trade.order.panel;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.chart.model.ChartQuote;
import app.trade.input.ValidatedInputView;
import app.trading.order.OrderPanelFragment;
import app.ui.picker.DateTimeParams;
import app.ui.picker.DateTimePickerBase;
import app.ui.picker.PeriodFragment;
import app.ui.picker.PeriodParams;
import app.util.core.CopyUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.util.Date;

public abstract class SingleOrderPanel extends BasePanelView {
    public OrderPanelModel formatter;
    public OrderPanelType panelType;

    public abstract OrderPanelModel createPanel(Side side, ChartQuote quote);

    public SingleOrderPanel(OrderPanelType panelType, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.panelType = panelType;
        setOrientation(VERTICAL);
        setPadding(0, 5, 0, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, under a five-pixel top padding.
        setLayoutParams(new LayoutParams(-1, -2));
    }

    /**
     * Only stores the model; event and params are passed along for overrides.
     */
    public void setFormatter(OrderPanelModel formatter, Object event, Object... params) {
        this.formatter = formatter;
    }

    public final void bindDateField(PeriodFragment periodFragment, ValidatedInputView view) {
        // controller must be set here; only bindView checks it for null.
        periodFragment.fragmentManager = controller.getChildFragmentManager();
        // valueTag must hold a Date or null, or the cast fails; the picker opens at that value.
        Date value = (Date) view.valueTag;
        periodFragment.show(new PeriodParams(value, 0, null), new DateListener(view));
    }

    public void bindDateTimeField(DateTimePickerBase picker, ValidatedInputView view, TextView textView) {
        picker.fragmentManager = controller.getChildFragmentManager();
        Date value = (Date) view.valueTag;
        picker.show(new DateTimeParams(value, 0, null), new DateTimeListener(this, view, textView));
    }

    @Override
    public final void bindView(View view) {
        if (controller != null) {
            // This controller type scrolls with scrollToView, where DualOrderPanel's uses
            // scrollIntoView.
            controller.scrollToView(view);
        }
    }

    public final void refreshTag(TextView view, TradingExecuteType executeType, Side side) {
        if (this.formatter == null) return;
        // The cached Spanned in the tag lets setText run only when the label changes or nothing is
        // cached yet.
        Spanned currentText = (Spanned) view.getTag();
        Spanned newText = formatter.priceText(null, executeType, side);
        if (currentText == null || !CopyUtils.equalsOrBothNull(currentText, newText)) {
            view.setTag(newText);
            view.setText(newText);
        }
    }

    public OrderPanelFragment controller;
}
