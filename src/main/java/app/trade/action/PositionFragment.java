/*
 * Dialog showing the rows of one Holding in a RecyclerView, with an action button wired to
 * ClosePositionListener. setModel stores a non-null holding and shows the dialog through the
 * host's child fragment manager. onRestored builds the list and enables the button only for a
 * positive net amount. onUpdate rebuilds the rows from fresh portfolio data while the dialog is
 * visible, and markDismissed drops the holding.
 */
package app.trade.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.trade.view.Holding;
import app.trade.view.InfoRowAdapter;
import app.trading.order.PortfolioModel;
import app.recycler.decoration.DividerDecoration;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;

import jp.lightfx.fx.R;

public class PositionFragment extends FragmentDialog {

    public static final String TAG = PositionFragment.class.getSimpleName();

    public RecyclerView listView;
    public TextView actionButton;
    public TextView messageView;
    public TextView titleView;

    public Holding model;
    public InfoRowAdapter adapter;

    @Override public Object loadData() {
        return model;
    }

    @Override public void onRestored() {
        // Disabled first so it stays off when there is no model to act on.
        this.actionButton.setEnabled(false);

        this.messageView.setText(R.string.vj);
        this.titleView.setText(R.string.vk);
        this.actionButton.setText(R.string.vl);

        {
            this.listView.setHasFixedSize(true);
            this.listView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.listView.addItemDecoration(new DividerDecoration(getContext()));
            this.listView.setAdapter(this.adapter = new InfoRowAdapter(this));
        }

        if (this.model == null)
            return;

        // build properties
        this.adapter.buildRows(this.model);
        // A zero or negative net amount leaves the button disabled.
        this.actionButton.setEnabled(BigDecimalUtils.isPositive(this.model.netAmount()));
        this.actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new ClosePositionListener(this)));
    }

    /**
     * <p>rebuilds the rows from the given portfolio while the dialog is showing
     *
     * @param model
     *         the portfolio to rebuild the holding from
     */
    public void onUpdate(final PortfolioModel model) {
        if (null == this.getDialog())
            return;
        if (this.isShowingNow() && this.getDialog().isShowing() && this.model != null) {
            // Rows are rebuilt from the original holding's order, but this.model is not replaced,
            // so every update starts from that same order.
            final Holding updated = model.buildRow(this.model.order, true);
            this.adapter.buildRows(updated);
            this.actionButton.setEnabled(BigDecimalUtils.isPositive(updated.netAmount()));
        }
    }

    @Override public void markDismissed() {
        super.markDismissed();
        this.model = null;
    }

    public void setModel(Holding model) {
        // Needs a host for its child fragment manager. Calls made while showing or with a null
        // model are ignored.
        if (!this.showing && this.host != null && model != null) {
            this.model = model;
            showFragment(host.getChildFragmentManager(), TAG);
        }
    }

}
