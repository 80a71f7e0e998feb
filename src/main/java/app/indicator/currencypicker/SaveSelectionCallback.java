/*
 * Saves the rows picked in the currency picker as the strength list. It gathers the selected rows
 * from the adapter and acts only when two to eight are picked: it sorts them, dismisses the dialog
 * and, if a listener is set and its fragment's activity is still running, stores the names in the
 * settings, queues a save, recomputes the series and colours, clears the chart selection and
 * refreshes the page. Outside that range nothing happens and the dialog stays open.
 */
package app.indicator.currencypicker;

import android.view.View;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.heatmap.PanelItemCallback;
import app.bulletin.heatmap.StrengthPageFragment;
import app.cache.company.model.ProductCatalog;
import app.chart.model2.ValueVisitor;
import app.indicator.series.IndicatorModel;
import app.indicator.series.SortStrategy;
import app.list.adapter.RowAdapter;
import app.list.model.RowItem;
import app.mobile.settings.BulletinSettings;
import app.request.session.SaveBundleAction;
import app.sentiment.ui.StrengthChartView;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SaveSelectionCallback implements ValueVisitor {
    public final CurrencyPickerDialog dialog;

    @Override public final void accept(Object object) {
        CurrencyPickerDialog dialog = this.dialog;

        View view = (View)object;
        CurrencyPickerDialog.Listener listener = dialog.listener;
        RowAdapter adapter = dialog.adapter;
        List rows = new ArrayList();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RowItem row = (RowItem)adapter.getItem(i);
            if (row.selected)
                rows.add(row);
        }
        // between 2 and 8 selected rows are accepted
        if (rows.size() >= 2 && rows.size() <= 8) {
            List choices = new ArrayList(rows.size());
            // Sorted with the strength comparator so the saved names follow that order, not
            // adapter order.
            Collections.sort(rows, new SortStrategy.StrengthComparator());
            for (Object object2 : rows)
                choices.add(((RowItem)object2).name);

            // Dismissed before the listener work, and also when no listener is set.
            dialog.markDismissed();

            if (listener != null) {
                // The listener is expected to be a PanelItemCallback; the cast gives access to its
                // page fragment.
                StrengthPageFragment fragment = ((PanelItemCallback)listener).fragment;

                if (!ActivityHelper.isBaseActivityFinished(fragment.activity)) {
                    BulletinModel model = (BulletinModel)fragment.getModel();
                    BulletinController controller = (BulletinController)fragment.getComponent();

                    // The settings object is updated in place and then handed to the save action
                    // queued under the name save.
                    BulletinSettings settings = model.ratingState.fee;
                    settings.setStrengths(choices);
                    controller.enqueue(
                        "save", model, controller.tracing,
                        new SaveBundleAction(controller, false, settings)
                    );

                    ProductCatalog stats = model.statistics;
                    IndicatorModel detail = stats.detail;
                    settings = model.ratingState.fee;
                    // computeSeries runs before assignColors, which takes the strengths just
                    // stored in the settings.
                    detail.computeSeries(model, stats, false);
                    detail.assignColors(settings.getStrengths());

                    StrengthChartView chart = fragment.chartView;
                    if (chart != null)
                        chart.clearSelection();
                    // REFRESH is dispatched after the model changes above, with the chart
                    // selection already cleared.
                    fragment.dispatchEvent(LifecycleEvent.REFRESH);
                }
            }
        }
    }

    public SaveSelectionCallback(CurrencyPickerDialog dialog) {
        this.dialog = dialog;
    }
}
