/*
 * Shows a confirmation summary for an OrderDetailRows model in up to three sections, each a label
 * plus a list of colored rows. setData stores the model and callback and shows the dialog.
 * onRestored then builds the section adapters from model.buildRows and hides sections 1 and 2 when
 * their tab is disabled. While the dialog is showing, updateItems takes in a new quote for the
 * model's symbol and rebuilds the rows of the enabled sections. Confirming writes the toggle state
 * into the model and passes the model to the callback.
 */
package app.ui.prefs.dialog;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.model.ChartQuote;
import app.recycler.decoration.DividerDecoration;
import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.ui.view.support.ViewUtils;
import app.util.core.MapUtils;

import java.util.Map;

import jp.lightfx.fx.R;

public class SummaryDialog extends FragmentDialog {
    public static final String TAG = SummaryDialog.class.getSimpleName();

    public OrderDetailRows model;
    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout firstSection;
    public LinearLayout secondSection;
    public LinearLayout thirdSection;
    public CompoundButton toggle;

    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;

    public RecyclerView firstList;
    public RecyclerView secondList;
    public RecyclerView thirdList;

    public ColoredTextAdapter firstAdapter;
    public ColoredTextAdapter secondAdapter;
    public ColoredTextAdapter thirdAdapter;

    @Override
    public Object loadData() {
        return model;
    }

    @Override
    public void onRestored() {
        // disable save state of the toggle view
        this.toggle.setSaveEnabled(false);
        // With saving off, the toggle always opens unchecked, so the model's visible is always
        // true unless the user ticks it.
        toggle.setChecked(false);
        cancelButton.setText(R.string.qf);
        confirmButton.setText(R.string.qj);
        // Every section layout reuses the same child ids, so each list and label is looked up
        // inside its own section rather than in the whole dialog.
        firstList = firstSection.findViewById(R.id.rc);
        secondList = secondSection.findViewById(R.id.rc);
        thirdList = thirdSection.findViewById(R.id.rc);
        firstLabel = firstSection.findViewById(R.id.rd);
        secondLabel = secondSection.findViewById(R.id.rd);
        thirdLabel = thirdSection.findViewById(R.id.rd);

        titleView.setText(R.string.qq);
        subtitleView.setVisibility(model.enabled ? View.VISIBLE : View.GONE);

        // The header subtitle is read only when enabled (an opposite position) is set.
        if (model.enabled) {
            // Inserts the candles' name into the format string from resources.
            String subTitle = model.candles.getName();
            subtitleView.setText(String.format(getString(R.string.qr), subTitle));
        }
        // The first section is always set up, whatever isTabEnabled(0) returns.
        firstList.setHasFixedSize(true);
        firstList.setAdapter(firstAdapter = new ColoredTextAdapter());
        firstList.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstList.addItemDecoration(new DividerDecoration(getActivity()));
        // buildRows is called separately for the label (first) and for the rows (second) of each
        // section.
        firstLabel.setText(model.buildRows(0).first);
        firstAdapter.setItems(model.buildRows(0).second);

        // Sections 1 and 2 get adapters only when their tab is enabled at this point, and their
        // adapter fields stay null otherwise; updateItems checks isTabEnabled again before it
        // touches them.
        if (!model.isTabEnabled(1)) {
            secondSection.setVisibility(View.GONE);
        } else {
            secondList.setHasFixedSize(true);
            secondSection.setVisibility(View.VISIBLE);
            secondList.setAdapter(secondAdapter = new ColoredTextAdapter());
            secondList.setLayoutManager(new LinearLayoutManager(getActivity()));
            secondList.addItemDecoration(new DividerDecoration(getActivity()));
            secondLabel.setText(model.buildRows(1).first);
            secondAdapter.setItems(model.buildRows(1).second);
        }

        if (!model.isTabEnabled(2)) {
            thirdSection.setVisibility(View.GONE);
        } else {
            thirdList.setHasFixedSize(true);
            thirdSection.setVisibility(View.VISIBLE);
            thirdList.setAdapter(thirdAdapter = new ColoredTextAdapter());
            thirdList.setLayoutManager(new LinearLayoutManager(getActivity()));
            thirdList.addItemDecoration(new DividerDecoration(getActivity()));
            thirdLabel.setText(model.buildRows(2).first);
            thirdAdapter.setItems(model.buildRows(2).second);
        }

        confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {
            @Override
            public final void dispatchClick(View v) {
                // Calls markDismissed before touching the model; with no callback set, nothing is
                // reported.
                markDismissed();
                // visible is the inverse of the toggle, and it is written before the callback
                // receives the model.
                model.visible = !toggle.isChecked();
                // Reads callback once into a local, so the null check and the call use the same
                // reference.
                ResultCallback localCallback = callback;
                if (localCallback != null) {
                    localCallback.onResult(model);
                }
            }
        });
    }

    /**
     * Acts only while the dialog exists and both isShowingNow and the Dialog itself report
     * showing; otherwise the quotes are ignored and the model keeps its old quote.
     */
    public void updateItems(Map<Short, ChartQuote> quotes) {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        if (isShowingNow() && d.isShowing()) {
            OrderDetailRows rows = model;
            // take over the quote for this model's key when it differs from the current one
            boolean changed = false;
            // A map that isEmptyMap rejects, or one with no quote for the model's symbol id,
            // leaves changed false, so nothing is rebound.
            if (!MapUtils.isEmptyMap(quotes)) {
                ChartQuote quote = quotes.get(rows.candles.getSymbolId());
                if (quote != null) {
                    ChartQuote current = rows.quote;
                    // Only the quote id is compared. For example, with current 100 and incoming 101,
                    // previousQuote becomes the 100 quote and every present section rebinds.
                    // Incoming 100 again changes nothing. With no current quote, previousQuote
                    // becomes null.
                    if (current == null || current.id != quote.id) {
                        rows.previousQuote = current;
                        rows.quote = quote;
                        changed = true;
                    }
                }
            }
            // Labels are not rebuilt here; only the row lists of enabled sections are reset.
            if (changed) {
                if (model.isTabEnabled(0)) {
                    firstAdapter.setItems(model.buildRows(0).second);
                }
                if (model.isTabEnabled(1)) {
                    secondAdapter.setItems(model.buildRows(1).second);
                }
                if (model.isTabEnabled(2)) {
                    thirdAdapter.setItems(model.buildRows(2).second);
                }
            }
        }
    }

    /**
     * A call made while the dialog is already showing is dropped, and the first model and callback
     * are kept. The model has to be stored before the dialog builds its views, because onRestored
     * reads it.
     */
    public void setData(OrderDetailRows model, ResultCallback callback) {
        if (showing) {
            return;
        }

        this.model = model;
        this.callback = callback;

        showWithTag(TAG);
    }
}
