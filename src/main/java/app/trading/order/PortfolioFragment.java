/*
 * Session for the trading portfolio view, keyed by VIEW_KEY. The constructor has its
 * PortfolioController injected and sets the cacheable and recover_on_connected metadata flags.
 * onSetup adopts the given model or a new PortfolioModel and creates a PositionOrderFragment over
 * it. getChild exposes the injected controller as the model listener.
 */
package app.trading.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.request.session.AbstractSession;
import view.registry.ViewIds;

public class PortfolioFragment extends AbstractSession {
    public static final RecordIdentity VIEW_KEY =
            ViewIds.of("view.trading.portfolio");

    public PortfolioController presenter;

    public PortfolioFragment() {
        // Injection runs in the constructor, so presenter is set before onSetup or getChild can be
        // called.
        super(VIEW_KEY);
        ((AppComponent) SharedHolder.shared).portfolioInjector.injectMembers(this);
        metadata.put("cacheable", true);
        metadata.put("recover_on_connected", true);
    }

    @Override
    public void onSetup(RecordIdentity key, Model p) {
        model = adoptModel(p != null ? p : new PortfolioModel());
        view = createFragment(PositionOrderFragment.class.getName(), model);
    }

    @Override
    public ModelListener getChild() {
        return presenter;
    }
}
