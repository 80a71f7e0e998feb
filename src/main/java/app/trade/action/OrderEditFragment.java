/*
 * Dialog that lets the user pick a side, a trade type and a product for a PendingOrderModel, and
 * hands the three panels to FilterRefreshListener when submit is pressed. setModel stores the
 * model and callback and shows the dialog. onRestored then reads the model to fill one RowList per
 * row, each starting with a catch-all entry whose data is null, and marks the model's current
 * value as selected. onDismiss clears model and callback, so each showing needs a fresh setModel.
 */
package app.trade.action;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import app.amount.Formatters;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Order;
import app.trading.order.PendingOrderModel;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.widget.refresh.listener.ArrowPanel;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jp.lightfx.fx.R;

public class OrderEditFragment extends FragmentDialog {

    public static final String TAG = OrderEditFragment.class.getSimpleName();

    public Button leftButton;
    public Button submitButton;
    public TextView titleView;
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;

    public volatile PendingOrderModel model;
    public volatile Callback callback;

    @Override public Object loadData() {
        return model;
    }

    @Override public void onRestored() {
        this.titleView.setText(R.string.cn);
        this.leftButton.setVisibility(View.GONE);
        this.submitButton.setText(R.string.cn);
        // Each row layout holds an ArrowPanel under R.id.iv and a label under R.id.iu. firstRow
        // carries side, secondRow trade type and thirdRow product, matching the blocks below.
        final ArrowPanel row1 = this.firstRow.findViewById(R.id.iv);
        final ArrowPanel row2 = this.secondRow.findViewById(R.id.iv);
        final ArrowPanel row3 = this.thirdRow.findViewById(R.id.iv);
        {
            ViewUtils.setTextResource(this.firstRow.findViewById(R.id.iu), R.string.uy);
            ViewUtils.setTextResource(this.secondRow.findViewById(R.id.iu), R.string.v0);
            ViewUtils.setTextResource(this.thirdRow.findViewById(R.id.iu), R.string.uz);
        }
        // Throws NullPointerException when restore runs without a model set by setModel.
        final PendingOrderModel model = Objects.requireNonNull(this.model);
        {
            final RowList adapter1 = new RowList();
            {
                final List<RowItem> products = adapter1.rows;

                final RowItem allRow = new RowItem();
                allRow.name = Formatters.orDefaultFor(R.string.bb, "---");
                allRow.data = null;
                products.add(allRow);
                final AccountSnapshot snapshot = model.query.currentState();
                // Only products with at least one order in the current account snapshot are
                // offered. With no snapshot the set stays empty and only the catch-all row is
                // listed.
                final Set<Short> productCodes = new HashSet<>(8);
                if (null != snapshot)
                    for (Order order : snapshot.orders.values())
                        productCodes.add(order.symbolId);
                // The model's product is kept only if it has an order. For example, orders on
                // symbols 1 and 3 with productCode 3 keep 3, while productCode 5 gives null.
                final Short selected = (productCodes.contains(model.productCode) ?
                        model.productCode : null);
                final CandleSet selectedCs = model.positions.get(selected);
                for (CandleSet cs : model.positions.values())
                    if (cs.isActive() && productCodes.contains(cs.getSymbolId()))
                        products.add(new RowItem(cs.getName(), -1, cs));
                // Matching is by reference and the last matching index wins. A null selectedCs
                // matches the catch-all row at index 0, since every other row holds a CandleSet
                // that isActive was called on.
                for (int i = 0, isize = products.size(); i < isize; i = i + 1)
                    if (products.get(i).data == selectedCs) {
                        adapter1.position = i;
                    }
            }
            // The ArrowPanel keeps the RowList as its model and is drawn with the preselected row.
            row3.model = adapter1;
            row3.bindItem(adapter1.getCurrentRow(), adapter1.position);
        }
        {
            final RowList adapter1 = new RowList();
            {
                final List<RowItem> products = adapter1.rows;

                final RowItem allRow = new RowItem();
                allRow.name = Formatters.orDefaultFor(R.string.bb, "---");
                allRow.data = null;
                products.add(allRow);
                for (Side a : Side.values())
                    products.add(new RowItem(Formatters.displayName(a, ""), -1, a));
                // Same reference match as for products: a null model.side selects the catch-all
                // row at index 0.
                for (int i = 0, isize = products.size(); i < isize; i = i + 1)
                    if (products.get(i).data == model.side) {
                        adapter1.position = i;
                    }
            }
            row1.model = adapter1;
            row1.bindItem(adapter1.getCurrentRow(), adapter1.position);
        }
        {
            final RowList adapter1 = new RowList();
            {
                final List<RowItem> products = adapter1.rows;

                final RowItem allRow = new RowItem();
                allRow.name = Formatters.orDefaultFor(R.string.bb, "---");
                allRow.data = null;
                products.add(allRow);
                for (TradeType a : TradeType.values())
                    products.add(new RowItem(Formatters.displayName(a, ""), -1, a));
                // A null model.tradeType likewise selects index 0, the catch-all row.
                for (int i = 0, isize = products.size(); i < isize; i = i + 1)
                    if (products.get(i).data == model.tradeType) {
                        adapter1.position = i;
                    }
            }
            row2.model = adapter1;
            row2.bindItem(adapter1.getCurrentRow(), adapter1.position);
        }
        // Taps are debounced for 600 ms. FilterRefreshListener receives the dialog and the three
        // panels in side, trade type, product order.
        this.submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new FilterRefreshListener(this, row1, row2, row3)));
    }

    public void setModel(PendingOrderModel model, Callback callback) {
        // Ignored while the dialog is showing, so a second call cannot replace the model under an
        // open dialog.
        if (!this.showing) {
            this.model = model;
            this.callback = callback;
            showFragment(this.fragmentManager, TAG);
        }
    }

    @Override public void onDismiss(DialogInterface dri) {
        super.onDismiss(dri);
        // Cleared after the superclass handles dismissal, so no model or callback is held between
        // showings.
        this.model = null;
        this.callback = null;
    }

    public interface Callback {
    }

}
