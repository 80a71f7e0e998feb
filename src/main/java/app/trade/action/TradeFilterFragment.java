/*
 * A filter dialog for an OrderHistoryModel that lets the user choose product, trade type, side and
 * period. onRestored labels the four containers and fills each ArrowPanel with a RowList built
 * from the model's quotes or from enum constants. It selects the row equal to the model's current
 * value and attaches a debounced AltSearchClickListener that receives the four panels. showDialog
 * sets the model and the TradeFilterCallback, and onDismiss clears them.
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
import app.trading.order.OrderHistoryModel;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.widget.refresh.listener.ArrowPanel;
import jp.lightfx.fx.R;

import java.util.List;
import java.util.Objects;

public class TradeFilterFragment extends FragmentDialog {

    public static final String TAG = TradeFilterFragment.class.getSimpleName();

    /**
     * Volatile; set in showDialog, read in onRestored and set back to null on dismissal.
     */
    public volatile OrderHistoryModel model;
    /**
     * TradeFilterCallback has no methods, and this class only stores and clears this field.
     */
    public volatile TradeFilterCallback listener;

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

        // The same child ids occur in every container, so each panel and label is found within its
        // own container.
        final ArrowPanel sidePanel = sideContainer.findViewById(R.id.iv);
        final ArrowPanel tradeTypePanel = tradeTypeContainer.findViewById(R.id.iv);
        final ArrowPanel productPanel = productContainer.findViewById(R.id.iv);
        final ArrowPanel periodPanel = periodContainer.findViewById(R.id.iv);

        ViewUtils.setTextResource(sideContainer.findViewById(R.id.iu), R.string.tl);
        ViewUtils.setTextResource(tradeTypeContainer.findViewById(R.id.iu), R.string.tn);
        ViewUtils.setTextResource(productContainer.findViewById(R.id.iu), R.string.tm);
        ViewUtils.setTextResource(periodContainer.findViewById(R.id.iu), R.string.tk);

        // bind
        OrderHistoryModel model = this.model;
        // Fails with NullPointerException when onRestored runs without a model, such as after
        // dismissal.
        Objects.requireNonNull(model);

        // product
        RowList rowList = new RowList();
        List<RowItem> rows = rowList.rows;
        String text = Formatters.orDefaultFor(R.string.bb, "---");
        RowItem emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        // If quotes returns null for instrumentId, the placeholder is selected. An inactive
        // instrument has no row, so no position is set for it.
        CandleSet currentAccount = model.quotes.get(model.instrumentId);
        for (CandleSet item : model.quotes.values()) {
            if (item.isActive()) {
                rows.add(new RowItem(item.getName(), -1, item));
            }
        }

        // Identity match over every row, with no break. Example: the placeholder plus active
        // quotes A and B, with instrumentId mapping to B, gives position 2.
        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == currentAccount) {
                rowList.position = i;
            }
        }

        productPanel.model = rowList;
        productPanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // trade type
        model = this.model;
        // Each section reads and checks the field again rather than reusing the local.
        Objects.requireNonNull(model);
        rowList = new RowList();
        rows = rowList.rows;
        text = Formatters.orDefaultFor(R.string.bb, "---");
        emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        TradeType[] tradeTypes = TradeType.values();
        // Only the first two TradeType constants follow the placeholder; a null tradeType selects
        // row 0.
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

        // side
        model = this.model;
        Objects.requireNonNull(model);
        rowList = new RowList();
        rows = rowList.rows;
        text = Formatters.orDefaultFor(R.string.bb, "---");
        emptyRow = new RowItem();
        emptyRow.name = text;
        emptyRow.data = null;
        rows.add(emptyRow);
        Side[] sides = Side.values();
        // As with trade type, only the first two Side constants are offered.
        for (int i = 0; i < 2; i++) {
            Side item = sides[i];
            rows.add(new RowItem(Formatters.displayName(item, ""), -1, item));
        }

        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == model.side) {
                rowList.position = i;
            }
        }

        sidePanel.model = rowList;
        sidePanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // period
        model = this.model;
        Objects.requireNonNull(model);
        rowList = new RowList();
        rows = rowList.rows;
        // There is no placeholder here: rows 0 to 3 are the first four TradingQueryPeriod
        // constants, and a null or later period matches none of them.
        TradingQueryPeriod[] periods = TradingQueryPeriod.values();
        for (int i = 0; i < 4; i++) {
            TradingQueryPeriod item = periods[i];
            rows.add(new RowItem(Formatters.displayName(item, ""), -1, item));
        }

        for (int i = 0, count = rows.size(); i < count; ++i) {
            if (rows.get(i).data == model.period) {
                rowList.position = i;
            }
        }

        periodPanel.model = rowList;
        periodPanel.bindItem(rowList.getCurrentRow(), rowList.position);

        // apply listener
        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new AltSearchClickListener(this, sidePanel, productPanel, tradeTypePanel, periodPanel)));
    }

    public interface TradeFilterCallback {
    }

    public void showDialog(OrderHistoryModel model,
                           TradeFilterCallback listener) {
        // Ignored while the dialog is showing, which keeps the current model and callback.
        if (showing) return;

        this.model = model;
        this.listener = listener;
        showFragment(fragmentManager, TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the base dismissal; a later showDialog must set them again.
        model = null;
        listener = null;
    }
}
