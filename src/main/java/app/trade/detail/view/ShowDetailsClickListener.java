/*
 * On a click, binds a new DetailModel and an AdvanceListener to the view's detail fragment. The
 * fragment's result then starts the order history load for the single contract in the position.
 */
package app.trade.detail.view;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.ids.calc.position.Position;
import app.trade.snapshot.Contract;
import app.trading.order.PortfolioModel;
import app.trade.detail.DetailModel;

public final class ShowDetailsClickListener implements ValueVisitor {
    public final PortfolioContractView view;

    @Override
    public final void accept(Object source) {
        PortfolioContractView view = this.view;
        View sender = (View) source;
        if (view.isRefreshable()) {
            PortfolioModel model = view.getModel();
            final Position position = model.contracts;
            // A null position ends the click silently; an empty or multi-contract position falls
            // through the size check below.
            if (position == null) {
                return;
            }
            // details are only shown for a single contract
            boolean advanced = position.contracts.size() == 1;
            if (advanced) {
                Contract target = position.singleContract();
                // singleContract() may still return null, in which case nothing is bound.
                if (target != null) {
                    DetailModel detailModel = new DetailModel();
                    AdvanceListener callback = new AdvanceListener(view, target, model);
                    view.detailFragment.bind(detailModel, callback);
                }
            }
        }
    }

    public ShowDetailsClickListener(PortfolioContractView view) {
        this.view = view;
    }
}
