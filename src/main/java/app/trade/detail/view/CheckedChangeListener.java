/*
 * Reacts to a switch toggle: it stores the new checked state in the model's dirty flag, resets the
 * model's position, updates the buttons and sends REFRESH, keeping the toggle switch disabled for
 * the duration.
 */
package app.trade.detail.view;

import android.widget.CompoundButton;

import app.ids.calc.position.Position;
import app.state.LifecycleEvent;
import app.trading.order.PortfolioModel;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PortfolioContractView view;

    @Override
    public final void onCheckedChanged(CompoundButton source, boolean checked) {
        PortfolioContractView view = this.view;
        if (!view.isRefreshable()) {
            return;
        }
        PortfolioModel model = view.getModel();
        // A tag of TRUE suppresses the handling entirely; a missing or FALSE tag lets it run.
        Boolean current = (Boolean) source.getTag();
        if (current == null || !(current)) {
            Position contracts = model.contracts;
            model.dirty = checked;
            boolean resume = view.toggleSwitch.isEnabled();
            view.toggleSwitch.setEnabled(false);
            try {
                contracts.reset();
                view.updateButtons();
                view.onTabEvent(LifecycleEvent.REFRESH, model);
            } finally {
                view.toggleSwitch.setEnabled(resume);
            }
        }
    }

    public CheckedChangeListener(PortfolioContractView view) {
        this.view = view;
    }
}
