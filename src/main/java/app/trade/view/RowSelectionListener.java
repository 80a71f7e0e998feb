/*
 * Links a chart view's selection to the OrderAdapter and the contract of its row;
 * OrderAdapter.bindItem installs a fresh instance on every bind.
 */
package app.trade.view;

import app.recycler.tag.TrackedView;
import app.trade.snapshot.Contract;

public class RowSelectionListener implements TrackedView.SelectionListener {
    public final OrderAdapter adapter;
    public final Contract order;

    public RowSelectionListener(OrderAdapter orderAdapter, Contract contract) {
        this.adapter = orderAdapter;
        this.order = contract;
    }
}
