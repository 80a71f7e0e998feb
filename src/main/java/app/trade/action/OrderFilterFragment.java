/*
 * A dialog for choosing the side, trade type, product and period of an order query held in an
 * OrderQueryState. showDialog stores the state and a callback. onRestored builds one RowList per
 * ArrowPanel, selects the row that matches the state's current value, and gives all four panels to
 * a debounced SearchClickListener on the apply button. The side, trade type and product lists
 * start with a placeholder row whose data is null; the period list has none.
 */
package app.trade.action;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

import app.amount.Formatters;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.mobile.settings.CandleSet;
import app.trading.order.OrderQueryState;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.widget.refresh.listener.ArrowPanel;
import jp.lightfx.fx.R;

import java.util.List;
import java.util.Objects;

public class OrderFilterFragment extends FragmentDialog {

    public static final String TAG = OrderFilterFragment.class.getSimpleName();

    /**
     * Written by showDialog, read by onRestored and cleared on dismiss; each section of onRestored
     * reads it again and checks it for null.
     */
    public volatile OrderQueryState model;
    /**
     * FilterCallback declares no methods, and this class only stores and clears this field.
     */
    public volatile FilterCallback listener;

    // ui
    public TextView headerText;
    public Button clearButton, applyButton;

    public LinearLayout sideContainer, tradeTypeContainer, productContainer, periodContainer;

    @Override
    public Object loadData() {
        return model;
    }

    @Override
    public void onRestored() {
        headerText.setText(R.string.cn);
        clearButton.setVisibility(View.GONE);
        applyButton.setText(R.string.cn);

        // Every container has its own children with ids iv and iu, so each lookup is limited to
        // its container rather than the whole layout.
        final ArrowPanel sidePanel = sideContainer.findViewById(R.id.iv);
        final ArrowPanel tradeTypePanel = tradeTypeContainer.findViewById(R.id.iv);
        final ArrowPanel productPanel = productContainer.findViewById(R.id.iv);
        final ArrowPanel periodPanel = periodContainer.findViewById(R.id.iv);

        ViewUtils.setTextResource(sideContainer.findViewById(R.id.iu), R.string.sc);
        ViewUtils.setTextResource(tradeTypeContainer.findViewById(R.id.iu), R.string.se);
        ViewUtils.setTextResource(productContainer.findViewById(R.id.iu), R.string.sd);
        ViewUtils.setTextResource(periodContainer.findViewById(R.id.iu), R.string.sb);

        // bind
        OrderQueryState model = this.model;
        // Throws NullPointerException if the state was never set or dismissal has already cleared
        // it.
        Objects.requireNonNull(model);

        // side
        RowList rowList = new RowList();
        List<RowItem> rows = rowList.rows;
        String text = Formatters.orDefaultFor(R.string.bb, "---");
        RowItem emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        Side[] sides = Side.values();
        // Only the first two Side constants are offered, in declaration order; a state holding any
        // later constant matches no row below.
        for (int i = 0; i < 2; i++) {
            Side item = sides[i];
            rows.add(new RowItem(Formatters.displayName(item, ""), -1, item));
        }

        // Matching is by identity and does not stop at a hit. Example: with the second Side
        // constant in the state, the rows are placeholder, first, second, so position becomes 2; a
        // null side gives 0.
        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == model.side) {
                rowList.position = i;
            }
        }

        sidePanel.model = rowList;
        sidePanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // trade type
        model = this.model;
        Objects.requireNonNull(model);
        rowList = new RowList();
        rows = rowList.rows;
        text = Formatters.orDefaultFor(R.string.bb, "---");
        emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        TradeType[] tradeTypes = TradeType.values();
        for (int i = 0; i < 2; i++) {
            TradeType item = tradeTypes[i];
            rows.add(new RowItem(Formatters.displayName(item, ""), -1, item));
        }

        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == model.tradeType) {
                rowList.position = i;
            }
        }

        tradeTypePanel.model = rowList;
        tradeTypePanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // product
        model = this.model;
        Objects.requireNonNull(model);
        rowList = new RowList();
        rows = rowList.rows;
        text = Formatters.orDefaultFor(R.string.bb, "---");
        emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        // If accountMap returns null for code, the placeholder row is selected. An inactive
        // current entry has no row, so no position is set for it.
        CandleSet currentAccount = model.accountMap.get(model.code);
        // Rows follow accountMap's iteration order and skip entries whose isActive() is false.
        for (CandleSet item : model.accountMap.values()) {
            if (item.isActive()) {
                rows.add(new RowItem(item.getName(), -1, item));
            }
        }

        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == currentAccount) {
                rowList.position = i;
            }
        }

        productPanel.model = rowList;
        productPanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // period
        model = this.model;
        Objects.requireNonNull(model);
        // There is no placeholder here: the first four TradingQueryPeriod constants fill rows 0 to
        // 3, so a null queryPeriod matches nothing.
        rowList = new RowList();
        rows = rowList.rows;
        TradingQueryPeriod[] periods = TradingQueryPeriod.values();
        for (int i = 0; i < 4; i++) {
            TradingQueryPeriod item = periods[i];
            rows.add(new RowItem(Formatters.displayName(item, ""), -1, item));
        }

        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == model.queryPeriod) {
                rowList.position = i;
            }
        }

        periodPanel.model = rowList;
        periodPanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // apply listener
        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new SearchClickListener(this, sidePanel, productPanel, tradeTypePanel, periodPanel)));
    }

    public interface FilterCallback {
    }

    public void showDialog(OrderQueryState model, FilterCallback listener) {
        // While the dialog is showing, a new state and callback are dropped.
        if (showing) return;

        this.model = model;
        this.listener = listener;
        showFragment(fragmentManager, TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // These are cleared after the base dismissal, so the next showDialog must supply them
        // again.
        model = null;
        listener = null;
    }
}
