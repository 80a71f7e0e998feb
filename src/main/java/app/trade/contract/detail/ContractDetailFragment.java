/*
 * Shows the outcome of an order response as a dialog that touches outside it do not dismiss.
 * bindModel stores the model and callback and shows the dialog under TAG unless one is already
 * showing, and loadData hands the model back. onRestored fills the status and description views
 * from the model and sets the button labels. The public view fields must be assigned by a subclass
 * before onRestored runs.
 */
package app.trade.contract.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

/**
 * Contract detail Dialog Fragment (the pop-up representation).
 *
 */

public class ContractDetailFragment extends FragmentDialog {

    public static final String TAG = ContractDetailFragment.class.getSimpleName();

    public TextView statusView;
    public TextView descriptionView;
    public Button   confirmButton;
    public Button   cancelButton;

    public ContractDetailModel model;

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
        this.descriptionView.setMovementMethod(new ScrollingMovementMethod());

        // An active contract keeps whatever description the model already holds. Otherwise the
        // first matching error key, checked in the order product_id, contract_id, contract_ids,
        // picks the text, and no match clears it so the display falls back to the response result.
        if(model.contract.isActive()){
            statusView.setText(R.string.r4);
        }else{
            if(model.contract.hasErrorKey("product_id")){
                model.description = getString(R.string.jt);
            }else if(model.contract.hasErrorKey("contract_id")){
                model.description = getString(R.string.jo);
            }else if(model.contract.hasErrorKey("contract_ids")){
                model.description = getString(R.string.jq);
            }else{
                model.description = null;
            }
            statusView.setText(R.string.r3);
        }

        descriptionView.setText(model.getDisplayDescription());

        this.confirmButton.setText(R.string.r0);

        int count = model.count;

        // A count of zero or less hides the cancel button.
        if (count <= 0) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(count);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void bindModel(final ContractDetailModel model, final ResultCallback callback) {
        // A second bind while the dialog is showing is ignored, so the visible dialog keeps its
        // model and callback.
        if (showing) {
            return;
        }
        this.model = model;
        this.callback = callback;
        showWithTag(TAG);
    }
}
