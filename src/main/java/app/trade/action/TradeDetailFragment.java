/*
 * Dialog listing the details of one order from a PositionItem, with confirm wired to
 * OrderPreviewListener and cancel wired to OrderSubmitListener. onRestored creates an ItemAdapter
 * for the list, then walks its items and fills each one, chosen by its title resource, from the
 * order and the item's CandleSet. Missing values fall back to "---". setModel stores the item and
 * shows the dialog through the host's child fragment manager, and markDismissed clears it.
 */
package app.trade.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTransactionType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;

import app.amount.Formatters;
import app.chart.model2.LabeledValue;
import app.mobile.settings.CandleSet;
import app.recycler.decoration.DividerDecoration;
import app.trade.snapshot.Order;
import app.trade.view.ItemAdapter;
import app.trade.view.PositionItem;
import app.trade.view.TextItem;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;

import java.util.Objects;

import jp.lightfx.fx.R;

public class TradeDetailFragment extends FragmentDialog {

    public static final String TAG = TradeDetailFragment.class.getSimpleName();

    public PositionItem model;
    public ItemAdapter adapter;

    public TextView titleView;
    public TextView priceView;
    public RecyclerView listView;
    public TextView confirmView;
    public TextView cancelView;

    @Override public Object loadData() {
        return model;
    }

    @Override public void onRestored() {
        this.titleView.setText(R.string.ui);
        this.priceView.setText(R.string.uj);
        this.cancelView.setText(R.string.uk);
        this.confirmView.setText(R.string.uo);

        {
            this.listView.setHasFixedSize(true);
            this.listView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.listView.addItemDecoration(new DividerDecoration(getContext()));
            this.listView.setAdapter(adapter = new ItemAdapter(this));
        }

        final PositionItem model = this.model;
        // Without a model the list keeps its adapter, but no values are filled and neither button
        // gets a listener.
        if (model == null)
            return;
        final ItemAdapter adapter = Objects.requireNonNull(this.adapter);

        // build properties
        final CandleSet candleSet = model.detail;
        final Order order = model.order;
        // Items are matched by titleRes. Titles with no case are skipped and keep whatever text
        // they had.
        for (TextItem item : adapter.items) {
            LabeledValue labeled;
            final String value;
            switch (item.titleRes) {
                case R.string.ul: {
                    // Time-triggered orders show the TIME trigger name. Any other trigger shows
                    // the order's execute type instead.
                    LabeledValue trigger = TradingTriggerType.TIME;
                    if (order.triggerType != trigger)
                        trigger = order.executeType;
                    value = Formatters.displayName(trigger, "---");
                    break;
                }
                case R.string.um:
                    value = Formatters.expiryTextDefault(order.expireType, order.triggerType,
                            order.expireDate, order.triggerTime);
                    break;
                case R.string.un:
                    value = String.valueOf(order.id);
                    break;
                case R.string.up:
                    // The price is formatted with the CandleSet's scale.
                    value = adapter.dateFormatter.formatScaled(order.price, candleSet.getScale(), "---");
                    break;
                case R.string.uq:
                    // Side also sets the item's alignment from adapter.sideColor, then skips the
                    // shared setText below.
                    item.setText(Formatters.displayName(order.side, "---"));
                    item.alignment = adapter.sideColor(order.side);
                    continue;
                case R.string.ur:
                    labeled = order.tradeType;
                    value = Formatters.displayName(labeled, "---");
                    break;
                case R.string.us:
                    value = Formatters.toStringOr(candleSet.getName(), "---");
                    break;
                case R.string.ut:
                    value = Formatters.formatDate(order.orderTime, "yyyy/MM/dd HH:mm:ss", "---");
                    break;
                case R.string.uu:
                    // The transaction type comes from order type, execute type and trigger type
                    // taken together.
                    labeled = TradingTransactionType.valueOf(order.orderType,
                            order.executeType, order.triggerType);
                    value = Formatters.displayName(labeled, "---");
                    break;
                case R.string.uv:
                    labeled = order.status;
                    value = Formatters.displayName(labeled, "---");
                    break;
                case R.string.uw:
                    // amount writes text directly rather than going through setValue.
                    item.text = adapter.numberFormatter.spannedRatio(order.volume, candleSet, "---");
                    continue;
                default:
                    continue;
            }
            item.setText(value);
        }
        // One notify after the loop redraws every item changed in place.
        adapter.notifyDataSetChanged();

        // Both buttons are debounced for 600 ms.
        cancelView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new OrderSubmitListener(this)));
        confirmView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new OrderPreviewListener(this)));
    }

    @Override public void markDismissed() {
        super.markDismissed();
        this.model = null;
    }

    public void setModel(PositionItem model) {
        // Ignored while showing, without a host, or with a null model.
        if (!this.showing && this.host != null && model != null) {
            this.model = model;
            showFragment(host.getChildFragmentManager(), TAG);
        }
    }

}
