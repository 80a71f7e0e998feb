/*
 * Applies a chart pattern picked from a list. It shows the pattern's image on two controls, saves
 * the pattern into a copy of the model and sends that copy.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;

import app.mobile.settings.ChartSettings;
import app.request.session.SaveDetailsAction;
import app.ui.picker2.PickerFragment;
import app.list.model.RowItem;
import app.amount.Formatters;

import java.util.Objects;

/**
 * Patterns listener.
 */
public final class ChartPatternListener implements PickerFragment.SelectionListener {
    public final TradingChartFragment presenter;

    public ChartPatternListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSelected(int reason, RowItem item) {
        final TradingChartFragment a = presenter;
        Objects.requireNonNull(a);
        // A null row means nothing was picked and leaves everything unchanged.
        if (item != null) {
            final ChartController k = a.getComponent();
            final ChartPattern c = (ChartPattern) item.data;
            // displayOr maps the pattern to an image resource, with 0 as the fallback.
            final int b = Formatters.displayOr(c, 0);
            a.patternButton.setTag(c);
            a.patternButton.setImageResource(b);
            a.patternIcon.setTag(c);
            a.patternIcon.setImageResource(b);
            // The pattern is set on a copy, so this step leaves the fragment's current model
            // untouched.
            final PricingChartModel d = (PricingChartModel) a.getModel().copy();
            final ChartSettings quote = d.chartData.quote;
            quote.setPattern(c);
            final SaveDetailsAction loading = new SaveDetailsAction(k, false, quote);
            // The save is only queued, so the request and reload below do not wait for it.
            k.enqueue("save", d, k.tracing, loading);
            a.sendRequest(d, true);
            a.reload();
        }
    }
}
