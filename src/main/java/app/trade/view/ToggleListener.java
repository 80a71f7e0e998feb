/*
 * Checkbox handler that keeps the portfolio's contract selection in step with a row's toggle. It
 * reads the toggle state and adds or removes the row's contract in PortfolioModel.contracts. It
 * then refreshes the view's buttons and sends a REFRESH tab event, so that values such as sumValue
 * in CONTRACT mode reflect the new selection.
 */
package app.trade.view;

import android.view.View;

import app.ids.calc.position.Position;
import app.trade.snapshot.Contract;
import app.trading.order.PortfolioModel;
import app.trade.detail.view.PortfolioContractView;
import app.state.LifecycleEvent;

public final class ToggleListener implements View.OnClickListener {

    public final OrderAdapter presenter;
    public final Holding item;
    public final OrderAdapter.OrderRowHolder rowHolder;

    public ToggleListener(OrderAdapter pr, Holding h, OrderAdapter.OrderRowHolder hd) {
        presenter = pr;
        item = h;
        rowHolder = hd;
    }

    @Override
    public final void onClick(View p1) {
        PortfolioContractView view = presenter.dataSource;
        boolean checked = rowHolder.toggleView.isChecked();
        Contract contract = item.order;
        PortfolioModel model = (PortfolioModel) view.getModel();
        Position selection = model.contracts;
        if (checked) {
            selection.addContract(contract);
        } else {
            // Removal is by contract id, and reset runs only when this removal leaves the
            // selection map empty.
            selection.contracts.remove(contract.id);
            if (selection.contracts.isEmpty()) {
                selection.reset();
            }
        }
        view.updateButtons();
        view.onTabEvent(LifecycleEvent.REFRESH, model);
    }
}
