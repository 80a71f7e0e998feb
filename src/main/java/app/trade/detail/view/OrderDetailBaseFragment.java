/*
 * Fills a list of label/value rows describing one order. markStarted runs once the subclass has
 * bound recyclerView. It attaches a vertical layout, a divider and a fresh StringListAdapter, then
 * walks the adapter's cells and writes each one's value from the OrderItem in model, chosen by the
 * cell's labelRes. Values come from the order and from the instrument data in the item's detail,
 * with "---" passed as the fallback text throughout.
 */
package app.trade.detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.amount.Formatters;
import app.bulletin.task.BaseFragment;
import app.chart.model2.LabeledValue;
import app.mobile.settings.CandleSet;
import app.recycler.decoration.DividerDecoration;
import app.trade.snapshot.Order;
import app.trade.view.OrderItem;
import app.trade.view.SpannableItem;
import app.trade.view.StringListAdapter;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTransactionType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;

import jp.lightfx.fx.R;

public class OrderDetailBaseFragment extends BaseFragment {

    /**
     * Item whose order is shown; when it is null, markStarted installs the adapter but writes no
     * values and skips the refresh.
     */
    public OrderItem model;

    public StringListAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public void markStarted() {
        super.markStarted();
        // recyclerView must already be set here; the subclass looks it up just before calling this
        // method.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity));
        // Each call replaces any previous adapter, so the field always refers to the adapter being
        // displayed.
        recyclerView.setAdapter(adapter = new StringListAdapter(this));
        OrderItem item = model;
        if (item != null) {
            CandleSet candleSet = item.detail;
            Order order = item.order;
            // Cases that only produce plain text break out to the shared setText below. Cases that
            // style the cell or set its content directly use continue to skip it, and unlisted
            // labels stay as the adapter built them.
            for (SpannableItem cell : adapter.items) {
                LabeledValue label;
                String text;
                switch (cell.labelRes) {
                    case R.string.t4: {
                        // time-triggered orders show the trigger, others their execution type
                        LabeledValue trigger = TradingTriggerType.TIME;
                        if (order.triggerType != trigger) {
                            trigger = order.executeType;
                        }
                        text = Formatters.displayName(trigger, "---");
                        break;
                    }
                    case R.string.t5:
                        text = Formatters.expiryTextDefault(order.expireType, order.triggerType, order.expireDate, order.triggerTime);
                        break;
                    case R.string.t6:
                        text = String.valueOf(order.id);
                        break;
                    case R.string.t7:
                        // The price is formatted at the scale taken from the item's instrument
                        // data, not at a fixed number of decimals.
                        text = adapter.diffHelper.formatScaled(order.price, candleSet.getScale(), "---");
                        break;
                    case R.string.t8:
                        cell.setText(Formatters.displayName(order.side, "---"));
                        // The side row also takes a style from the adapter's side colour, which is
                        // why it bypasses the common setText.
                        cell.style = adapter.sideColor(order.side);
                        continue;
                    case R.string.t_:
                        label = order.status;
                        text = Formatters.displayName(label, "---");
                        break;
                    case R.string.ta:
                        text = Formatters.toStringOr(candleSet.getName(), "---");
                        break;
                    case R.string.tb:
                        text = Formatters.formatDate(order.orderTime, "yyyy/MM/dd HH:mm:ss", "---");
                        break;
                    case R.string.tc:
                        label = order.tradeType;
                        text = Formatters.displayName(label, "---");
                        break;
                    case R.string.td:
                        // The transaction type is derived from order type, execution type and
                        // trigger type together.
                        label = TradingTransactionType.valueOf(order.orderType, order.executeType, order.triggerType);
                        text = Formatters.displayName(label, "---");
                        break;
                    case R.string.tf:
                        cell.text = adapter.itemHelper.spannedRatio(order.volume, candleSet, "---");
                        continue;
                    default:
                        continue;
                }
                cell.setText(text);
            }
            // A single refresh after every cell is written, so the list redraws with all values at
            // once.
            adapter.notifyDataSetChanged();
        }
    }
}
