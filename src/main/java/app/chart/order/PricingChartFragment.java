/*
 * Session for the pricing chart screen. Construction injects its ChartController and flags the
 * session as cacheable and recoverable on reconnect. Setup adopts a saved or fresh
 * PricingChartModel and creates the QuoteFragment view for it. The controller is exposed as the
 * session's model listener.
 */
package app.chart.order;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.request.session.AbstractSession;
import view.registry.ViewIds;
import app.core.MainApplication;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;

public class PricingChartFragment extends AbstractSession {

    public static final RecordIdentity pricingChartScreen = ViewIds.of("view.pricing.chart");
    public ChartController presenter;

    public PricingChartFragment() {
        super(pricingChartScreen);
        ((AppComponent) SharedHolder.shared).pricingChartFragmentInjector.injectMembers(this);
        // Both flags go into the inherited metadata map. Injection happens first in the
        // constructor, so presenter is set before any setup runs.
        metadata.put("cacheable", Boolean.TRUE);
        metadata.put("recover_on_connected", Boolean.TRUE);
    }

    @Override
    public RecordIdentity getOwnerId() {
        Resources resources = MainApplication.instance.getResources();
        // Landscape gives no owner id; any other orientation gives the chart screen id.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? null : pricingChartScreen;
    }

    @Override
    public boolean isPaused() {
        TradingChartFragment fragment = (TradingChartFragment) view;
        // Hides the render surface when one exists, and always reports the session as not paused.
        if (fragment != null && fragment.surfaceView != null) {
            fragment.hideSurface();
        }
        return false;
    }

    @Override
    public ModelListener getChild() {
        return presenter;
    }

    @Override
    public void onSetup(RecordIdentity cardId, Model savedState) {
        // A null saved state yields a new default model.
        model = adoptModel(savedState == null ? new PricingChartModel() : savedState);
        view = createFragment(QuoteFragment.class.getName(), model);
    }
}
