/*
 * Base for order-entry panels: subclasses decide through bindView what bringing a field forward
 * means, and show makes the field visible first when asked. The apply helpers take an
 * AtomicBoolean shared across one pass, so only the first field updated in that pass is shown.
 * isEventOf and isValidate classify lifecycle events together with their params. The date and
 * clear helpers keep a TextView's tag in step with its text: the tag holds the Date shown, or null
 * when "---" is shown.
 */
package app.trade.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.event.QuoteEvent;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import ui.numberinput.NumberStepper;
import app.ui.view.support.ViewUtils;
import app.util.core.ArrayUtils;
import app.util.core.DateUtils;
import app.widget.refresh.listener.ArrowPanel;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasePanelView extends LinearLayout {
    public final OrderValidator resourceHelper;

    public abstract void bindView(View view);

    public BasePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resourceHelper = new OrderValidator(context);
    }

    /**
     * Visibility value 0 is View.VISIBLE; bindView runs whether or not the view was made visible.
     */
    public void show(View view, boolean makeVisible) {
        if (makeVisible) {
            ViewUtils.setVisibilityIfChanged(view, 0);
        }
        bindView(view);
    }

    public final boolean isEventOf(Object event, Object... params) {
        // True only for the EVENT constant whose first param is a QuoteEvent; with no first param
        // getOrNull falls back to null, and instanceof on null is false.
        return event == LifecycleEvent.EVENT && ArrayUtils.getOrNull(params, 0, null) instanceof QuoteEvent;
    }

    public boolean isValidate(Object event, Object... params) {
        // True for VALIDATE with at least one param; subclasses may override this test.
        return event == LifecycleEvent.VALIDATE && !ArrayUtils.isEmpty(params);
    }

    public void applyText(NumberStepper view, String error, AtomicBoolean changed) {
        view.showError(error);
        // The error is set on every call, but compareAndSet flips the shared flag once, so among
        // fields updated with the same flag only the first is shown.
        if (changed.compareAndSet(false, true)) {
            show(view, true);
        }
    }

    public void applyInput(ArrowPanel view, String label, AtomicBoolean changed) {
        view.setLabel(label);
        if (changed.compareAndSet(false, true)) {
            show(view, true);
        }
    }

    public void applyDate(ValidatedInputView view, String error, AtomicBoolean changed) {
        view.showError(error);
        if (changed.compareAndSet(false, true)) {
            show(view, true);
        }
    }

    public void setDateText(TextView view, Date date, String pattern) {
        // Any earlier error is cleared before the new date is shown; a null date shows "---" and
        // leaves a null tag.
        view.setError(null);
        view.setTag(date);
        view.setText(date == null ? "---" : DateUtils.formatDate(pattern, date));
    }

    public final void clearText(TextView view) {
        view.setError(null);
        view.setTag(null);
        view.setText("---");
    }
}
