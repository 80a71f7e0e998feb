/*
 * Applies the indicator picker's choices when its apply action fires. It collects the codes of the
 * selected items, and if at least one is selected it dismisses the dialog and, when a callback is
 * set, copies the model's indicator state, sets period, priority and symbol filter on the copy and
 * asks the fragment to refresh with it. With nothing selected it does nothing, and the dialog
 * stays open.
 */
package app.indicator.currencypicker;

import android.view.View;

import app.bulletin.BulletinModel;
import app.bulletin.heatmap.IndicatorFragment;
import app.bulletin.heatmap.ModelRefreshCallback;
import app.chart.model2.ValueVisitor;
import app.indicator.series.IndicatorState;
import app.state.LifecycleEvent;
import app.widget.refresh.listener.ArrowPanel;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorQueryPeriod;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IndicatorApplyCallback implements ValueVisitor {
    public final IndicatorPickerDialog dialog;
    public final List items;
    public final ArrowPanel periodHolder, priorityHolder;

    @Override public final void accept(Object object) {
        final IndicatorPickerDialog dialog = this.dialog;
        List items = this.items;
        ArrowPanel periodHolder = this.periodHolder;
        ArrowPanel priorityHolder = this.priorityHolder;

        View view = (View)object;
        Set choices = new HashSet(items.size());
        for (Object value : items)
            if (((IndicatorPickerDialog.SelectableItem)value).selected)
                choices.add(((IndicatorPickerDialog.SelectableItem)value).code);
        // Empty selection is ignored; otherwise, for example, 3 of 5 items selected gives a
        // three-code filter, while 5 of 5 gives null.
        if (choices.size() != 0) {
            IndicatorPickerDialog.PickerCallback callback = dialog.callback2;
            // all items selected means no filter
            Set symbols = choices.size() == items.size() ? null : choices;
            // Period and priority are read from the tags the arrow panels hold at the moment of
            // the click, before the dialog is dismissed.
            IndicatorQueryPeriod period = (IndicatorQueryPeriod)periodHolder.tag;
            IndicatorPriority priority = (IndicatorPriority)priorityHolder.tag;

            // Dismissed even when no callback is set, so the choices are then dropped.
            dialog.markDismissed();

            if (callback != null) {
                // The callback is expected to be a ModelRefreshCallback; another implementation
                // would fail this cast.
                ModelRefreshCallback callback2 = (ModelRefreshCallback)callback;

                IndicatorFragment fragment = callback2.fragment;
                BulletinModel model = callback2.model;

                // The state returned by copy is edited and passed on, rather than the object the
                // model returns.
                IndicatorState state = ((IndicatorState)model.getFragment(BulletinType.INDICATOR)).copy();
                state.period = period;
                state.priority = priority;
                state.symbols = symbols;
                fragment.queryIndicator(LifecycleEvent.REFRESH, state);
            }
        }
    }

    public IndicatorApplyCallback(IndicatorPickerDialog dialog, List items,
                                  ArrowPanel periodHolder, ArrowPanel priorityHolder) {
        this.dialog = dialog;
        this.items = items;
        this.periodHolder = periodHolder;
        this.priorityHolder = priorityHolder;
    }
}
