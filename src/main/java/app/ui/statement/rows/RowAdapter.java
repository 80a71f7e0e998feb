/*
 * Shows an account statement as a list of rows in a RecyclerView. The constructor builds the rows
 * once. refresh reads the host fragment's account summary, writes formatted text, note label,
 * color and raw value into each RowItem, and then asks the list to redraw. Binding only copies
 * those precomputed fields into the view holders, so rows show real figures only after refresh has
 * run. A row's style chooses its view type and holder class, and the NODE row carries two child
 * rows that are drawn inside its own holder rather than as separate list entries.
 */
package app.ui.statement.rows;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.util.text.Strings;
import app.customer.identity.AccountModel;
import app.customer.identity.VerifyBaseFragment;
import app.state.LifecycleEvent;
import app.strings.StringLookup;
import app.trade.snapshot.AccountSummary;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import app.util.core.IteratorUtils;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

public class RowAdapter extends app.list.adapter.RowAdapter {
    /**
     * Row order here is display order. Eleven rows are appended to items, and the two children go
     * into the NODE row's own list instead, so they never get a list position. Every rowKey equals
     * its labelRes, and refresh and bindRow switch on that key.
     */
    public RowAdapter(VerifyBaseFragment host, RecyclerView recyclerView) {
        super(recyclerView);
        this.host = host;
        List<RowItem> children = new ArrayList<>(2);
        children.add(new RowItem(R.string.f6));
        children.add(new RowItem(R.string.f7));
        items.add(new RowItem(R.string.eq));
        items.add(new RowItem(R.string.f2, RowStyle.NODE, children));
        items.add(new RowItem(R.string.eu));
        items.add(new RowItem(R.string.f5));
        items.add(new RowItem(R.string.f1));
        items.add(new RowItem(R.string.ev));
        items.add(new RowItem(R.string.f9));
        items.add(new RowItem(R.string.f0));
        items.add(new RowItem(R.string.er));
        items.add(new RowItem(R.string.ex));
        // The ENDS row comes last; refresh has no case for it, so it keeps its defaults and only
        // bindRow gives it text and a click action.
        items.add(new RowItem(R.string.ez, RowStyle.ENDS));//结束行
    }

    /**
     * Shared by setAmount for every money row.
     */
    public final CurrencyFormatter formatter = new CurrencyFormatter();
    /**
     * Source of the account model and of the fragment used by the click action; refresh does
     * nothing while it is null, and RowClickListener reads it at click time.
     */
    public VerifyBaseFragment host;

    /**
     * The argument is not read as data; it only decides how the redraw is requested at the end.
     */
    public void refresh(Object object) {
        if (host == null) return;
        // Returns early unless the model status is fledged; the cast to AccountModel below happens
        // only after this check.
        if (!host.getModel().getStatus().isFledged()) return;
        AccountModel accountModel = (AccountModel) host.getModel();
        AccountSummary summary = accountModel.account;
        // With no summary, rows keep their previous values and no redraw is requested.
        if (summary == null) return;

        CurrencyCode depositCurrency = summary.depositCurrency;
        // The leverage row's note is this fixed localized string rather than a currency name.
        String leverageRatio = StringLookup.getString(R.string.es);

        // Each case either sets amout and breaks to the shared setAmount call below, or fills the
        // row itself and continues, which keeps the deposit currency name out of the note for the
        // leverage, timestamp and margin-level rows.
        for (RowItem item : IteratorUtils.asIterable((List<RowItem>) items)) {
            BigDecimal amout, leverage, margin;
            switch (item.rowKey) {
                case R.string.eq:
                    amout = summary.balance;
                    break;

                case R.string.er:
                    leverage = summary.leverageRatio();
                    int color1 = amountColor(leverage);
                    item.value = leverage;
                    item.label = leverageRatio;
                    item.valueText = Formatters.formatDecimal(leverage, true, "---");
                    item.colorRes = color1;
                    continue;

                case R.string.eu:
                    amout = summary.equity;
                    break;

                case R.string.ev:
                    amout = summary.freeMargin;
                    break;

                case R.string.ex:
                    Long timestamp = accountModel.timestamp;
                    //前景色
                    int color2 = amountColor(BigDecimal.ONE);
                    // The raw timestamp may be null, and the formatter then falls back to "---";
                    // the note is emptied, so bindRow hides the note view for this row.
                    item.value = timestamp;
                    item.label = "";
                    item.valueText = Formatters.formatIdOr(timestamp, "yyyy/MM/dd HH:mm:ss", "---");
                    item.colorRes = color2;
                    continue;

                case R.string.f0:
                    margin = summary.marginLevel;
                    int color3 = amountColor(margin);
                    item.value = margin;
                    // The note for margin level is a percent sign with a trailing space, shown
                    // beside the formatted percentage.
                    item.label = "% ";
                    item.valueText = Formatters.formatPercent(margin, "---");
                    item.colorRes = color3;
                    continue;

                case R.string.f2:
                    // Children are filled here because the adapter never visits them as list rows;
                    // only keys f6 and f7 are recognised, taking summary.spotPl and summary.swapPl
                    // in the deposit currency.
                    for (RowItem child : IteratorUtils.asIterable(item.children)) {
                        switch (child.rowKey) {
                            case R.string.f6:
                                setAmount(child, summary.spotPl, depositCurrency);
                                break;
                            case R.string.f7:
                                setAmount(child, summary.swapPl, depositCurrency);
                                break;
                            default:
                                break;
                        }
                    }
                    // The parent's figure also takes summary.commission, which neither child
                    // shows, so it need not equal the two child values combined.
                    amout = BigDecimalUtils.sum(summary.spotPl, summary.swapPl, summary.commission);
                    break;

                case R.string.f1:
                    amout = summary.orderMargin;
                    break;

                case R.string.f5:
                    amout = summary.requiredMargin;
                    break;

                case R.string.f9:
                    amout = summary.withdrawable;
                    break;

                default: {
                    // Only the ENDS row reaches this case among the rows built in the constructor,
                    // and it is left untouched.
                    continue;
                }
            }

            // Reached only through the break cases, each of which assigns amout first.
            setAmount(item, amout, depositCurrency);
        }

        // PULSE is compared by identity. Any other argument, null included, triggers a full
        // notifyDataSetChanged, while PULSE only calls bindVisibleItems on the current recycler
        // view.
        if (LifecycleEvent.PULSE != object) {
            notifyDataSetChanged();
        } else {
            bindVisibleItems(recyclerView);
        }
    }

    /**
     * Fills a money row: color from amountColor, text from the shared formatter with a "0"
     * fallback, note from the currency's display name with an empty fallback, and the raw amount
     * as value.
     */
    public final void setAmount(RowItem item, BigDecimal value, CurrencyCode currencyCode) {
        int colorRes = amountColor(value);
        item.colorRes = colorRes;
        item.valueText = formatter.formatCurrency(value, currencyCode, "0");
        item.label = Formatters.displayName(currencyCode, "");
        item.value = value;
    }

    /**
     * The view type is the style's ordinal, so the constants 0 and 2 in createItem must stay equal
     * to the ordinals of NODE and ENDS; any other style gets a plain RowHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return ((RowItem) getItem(position)).style.ordinal();
    }

    /**
     * After the base setup, caps the recycled pool for view type 4 at preloadCount.
     */
    @Override public void setupPreload(RecyclerView recyclerView) {
        super.setupPreload(recyclerView);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(4, preloadCount);
    }

    /**
     * bindRow relies on the holder class matching the style that getItemViewType reported for this
     * position.
     */
    @Override public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindRow(holder, (RowItem) item);
    }

    /**
     * Binds in two passes: first by whether the row is ENDS, then an extra pass for NODE rows. A
     * NODE row goes through both the plain branch and the child branch, which works because
     * NodeHolder extends RowHolder.
     */
    public void bindRow(RecyclerView.ViewHolder rowHolder, RowItem row) {
        if (RowStyle.ENDS == row.style) {
            EndsHolder holder = (EndsHolder) rowHolder;
            if (row.rowKey == R.string.ez) {
                // The label view's tag records which row key this holder was set up for, so the
                // listener, texts and green action color are applied only the first time a holder
                // shows this row, not on every rebind.
                Integer tag = (Integer) holder.labelView.getTag();
                if (tag == null || tag.intValue() != row.rowKey) {
                    holder.actionView.setOnClickListener(new RowClickListener(this));
                    ViewUtils.setTextResource(holder.labelView, row.labelRes);
                    holder.labelView.setTag(row.rowKey);

                    ViewUtils.setTextResource(holder.actionView, R.string.ey);
                    holder.actionView.setTextColor(Color.GREEN);
                }
            }
        } else {
            RowHolder holder = (RowHolder) rowHolder;
            ViewUtils.setTextColorIfChanged(holder.valueView, row.colorRes);
            ViewUtils.setTextResourceIfChanged(holder.labelView, row.rowKey, row.labelRes);
            ViewUtils.setTextIfChanged(holder.valueView, row.value, new ValueSupplier(row));
            // A row with an empty note hides the note view; otherwise the note gets color -1 and
            // is made visible only if it isn't already.
            if (StringUtils.isEmpty(row.label)) {
                holder.noteView.setVisibility(View.GONE);
            } else {
                ViewUtils.setTextColorIfChanged(holder.noteView, -1);
                ViewUtils.setTextIfChanged(holder.noteView, row.label, new LabelSupplier(row));
                if (holder.noteView.getVisibility() != View.VISIBLE) {
                    holder.noteView.setVisibility(View.VISIBLE);
                }
            }
        }
        // NODE rows also bind their two child rows
        if (RowStyle.NODE == row.style) {
            NodeHolder holder = (NodeHolder) rowHolder;
            List<RowItem> children = row.children;
            // Only the f2 node's children are bound. Each child's note goes to the label view of
            // its half, and its formatted value goes to the value view.
            if (row.rowKey == R.string.f2) {
                for (RowItem child : IteratorUtils.asIterable(children)) {
                    if (child.rowKey == R.string.f6) {
                        ViewUtils.setTextColorIfChanged(holder.firstLabel, -1);
                        ViewUtils.setTextColorIfChanged(holder.firstValue, child.colorRes);
                        ViewUtils.setTextIfChanged(holder.firstLabel, child.label, new LabelSupplier(child));
                        ViewUtils.setTextIfChanged(holder.firstValue, child.value, new ValueSupplier(child));
                    }

                    if (child.rowKey == R.string.f7) {
                        ViewUtils.setTextColorIfChanged(holder.secondLabel, -1);
                        ViewUtils.setTextColorIfChanged(holder.secondValue, child.colorRes);
                        ViewUtils.setTextIfChanged(holder.secondLabel, child.label, new LabelSupplier(child));
                        ViewUtils.setTextIfChanged(holder.secondValue, child.value, new ValueSupplier(child));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int type) {
        // Type 0 inflates layout dr into a NodeHolder and type 2 inflates dp into an EndsHolder;
        // every other type inflates the numeric layout id into a RowHolder.
        if (type == 0) return new NodeHolder(Strings.inflate(parent, R.layout.dr, parent, false));
        if (2 == type) return new EndsHolder(Strings.inflate(parent, R.layout.dp, parent, false));

        return new RowHolder(Strings.inflate(parent, 2131493026, parent, false));
    }

    /**
     * Looks up the three text views of a plain row once at creation, so binding does no view
     * lookups.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView noteView;
        public final TextView valueView;

        public RowHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.gh);
            noteView = (TextView) view.findViewById(R.id.gi);
            valueView = (TextView) view.findViewById(R.id.gj);
        }
    }

    public static final class NodeHolder extends RowHolder {
        public final TextView firstLabel;
        public final TextView firstValue;
        public final TextView secondLabel;
        public final TextView secondValue;

        public NodeHolder(View view) {
            super(view);
            // Both halves use the same child ids, so each lookup is scoped to its own LinearLayout
            // to tell the first and second views apart.
            LinearLayout first = (LinearLayout) view.findViewById(R.id.gd);
            LinearLayout second = (LinearLayout) view.findViewById(R.id.ge);

            TextView title1 = (TextView) first.findViewById(R.id.gc);
            firstLabel = (TextView) first.findViewById(R.id.gf);
            firstValue = (TextView) first.findViewById(R.id.gg);
            TextView title2 = (TextView) second.findViewById(R.id.gc);
            secondLabel = (TextView) second.findViewById(R.id.gf);
            secondValue = (TextView) second.findViewById(R.id.gg);

            // The titles are set once here, because bindRow never touches them.
            ViewUtils.setTextResource(title1, R.string.f6);
            ViewUtils.setTextResource(title2, R.string.f7);
        }
    }

    /**
     * Not a RowHolder, so bindRow checks for ENDS style before any cast to RowHolder.
     */
    public static final class EndsHolder extends RecyclerView.ViewHolder {
        public final TextView actionView;
        public final TextView labelView;

        public EndsHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.ga);
            actionView = (TextView) view.findViewById(R.id.gb);
        }
    }
}
