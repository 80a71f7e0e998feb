/*
 * Base panel for order forms backed by an OrderPanelModel2 and an OrderPanelFragment2 controller.
 * The model is stored by the setFormatter methods and read by hasOrder and refreshTag. The
 * controller supplies the child fragment manager for the date pickers and scrolls a shown field
 * into view. Date fields open their pickers at the Date held in the input's valueTag, and the
 * picker callbacks write the choice back into the same views.
 */
package app.trade.order.panel;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.chart.model.ChartQuote;
import app.trade.input.ValidatedInputView;
import app.trading.order.OrderPanelFragment2;
import app.ui.picker.DateTimeParams;
import app.ui.picker.DateTimePickerBase;
import app.ui.picker.PeriodFragment;
import app.ui.picker.PeriodParams;
import app.util.core.CopyUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.util.Date;

public abstract class DualOrderPanel extends BasePanelView {
    public OrderPanelModel2 formatter;
    public OrderPanelType panelType;

    public DualOrderPanel(OrderPanelType panelType, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.panelType = panelType;
        setOrientation(VERTICAL);
        setPadding(0, 5, 0, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
        setLayoutParams(new LayoutParams(-1, -2));
    }

    public abstract OrderPanelModel2 createPanel(Side side, ChartQuote book);

    /**
     * Only stores the model; event and params are passed along for overrides to use.
     */
    public void setFormatter(OrderPanelModel2 formatter, Object event, Object... params) {
        this.formatter = formatter;
    }

    public void setFormatterOnly(OrderPanelModel2 formatter) {
        this.formatter = formatter;
    }

    public final boolean hasOrder() {
        // False while no model is set; otherwise follows the session status.
        return this.formatter != null && this.formatter.session.status.isFledged();
    }

    public final void bindDateField(PeriodFragment periodFragment, ValidatedInputView view) {
        // controller must be set here; only bindView checks it for null.
        periodFragment.fragmentManager = controller.getChildFragmentManager();
        // valueTag must hold a Date or null, or the cast fails; the picker opens at that value.
        Date value = (Date) view.valueTag;
        periodFragment.show(new PeriodParams(value, 0, null), new PanelDateListener(view));
    }

    public void bindDateTimeField(DateTimePickerBase picker, ValidatedInputView view, TextView textView) {
        picker.fragmentManager = controller.getChildFragmentManager();
        Date value = (Date) view.valueTag;
        picker.show(new DateTimeParams(value, 0, null), new PanelDateTimeListener(this, view, textView));
    }

    @Override
    public final void bindView(View view) {
        if (controller != null) {
            controller.scrollIntoView(view);
        }
    }

    public final void refreshTag(TextView view, TradingExecuteType executeType, Side side) {
        if (this.formatter == null) return;
        // The tag caches the last Spanned shown, so setText runs only when the price label changes
        // or nothing is cached yet; a null label replacing a cached one is written too.
        Spanned currentText = (Spanned) view.getTag();
        Spanned newText = formatter.priceText(null, executeType, side);
        if (currentText == null || !CopyUtils.equalsOrBothNull(currentText, newText)) {
            view.setTag(newText);
            view.setText(newText);
        }
    }

    public OrderPanelFragment2 controller;
}
