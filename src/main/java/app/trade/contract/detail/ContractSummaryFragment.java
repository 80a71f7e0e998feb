/*
 * Shows the outcome of a DeleteOrderResponse as a dialog that touches outside it do not dismiss,
 * with only a confirm button. bindModel stores the model and callback and shows the dialog under
 * TAG. onRestored picks the status text according to whether the response is active.
 */
package app.trade.contract.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.trading.response.order.DeleteOrderResponse;
import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

/**
 * Summary Dialog Fragment (the pop-up representation).
 *
 */

public class ContractSummaryFragment extends FragmentDialog {

    public static final String TAG = ContractSummaryFragment.class.getSimpleName();

    public TextView statusView;
    public TextView descriptionView;
    public Button   confirmButton;
    public Button   cancelButton;

    public SummaryModel model;

    @Override
    public Object loadData() {
        return model;
    }

    @Override
    public boolean isDismissibleOnTouch() {
        return false;
    }

    @Override
    public void onRestored() {
        // The cancel button is hidden on every restore, whatever the response.
        this.cancelButton.setVisibility(View.GONE);
        this.descriptionView.setMovementMethod(new ScrollingMovementMethod());
        this.confirmButton.setText(R.string.rd);

        int resourceId;

        // model and model.data must already be set when this runs.
        DeleteOrderResponse d = model.data;

        // An inactive response clears the text so getDisplayText falls back to the response
        // result. An active response shows a fixed string instead.
        if (!d.isActive()) {
            this.model.text = null;
            resourceId = R.string.rf;
        } else {
            this.model.text=getString(R.string.re);
            resourceId = R.string.rg;
        }

        this.statusView.setText(resourceId);

        descriptionView.setText(model.getDisplayText());
    }

    public void bindModel(final SummaryModel model, final ResultCallback callback) {
        if (showing) {
            return;
        }
        this.model = model;
        this.callback = callback;
        showWithTag(TAG);
    }
}
