/*
 * Shows the outcome of a SetOrderResponse as a dialog that touches outside it do not dismiss, with
 * exactly one of its two buttons visible. bindModel stores the model and callback and shows the
 * dialog under TAG. onRestored picks the status, the description text and the visible button from
 * the response. It then attaches one of two debounced listeners, both of which hold this fragment.
 */
package app.trade.contract.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.ui.view.support.ViewUtils.DebouncedClickListener;

import jp.lightfx.fx.R;

/**
 * Option detail Dialog Fragment (the pop-up representation).
 *
 */

public class OptionDetailFragment extends FragmentDialog {

    public static final String TAG = OptionDetailFragment.class.getSimpleName();

    public TextView statusView;
    public TextView descriptionView;
    public Button   confirmButton;
    public Button   cancelButton;

    public OptionModel model;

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
        descriptionView.setMovementMethod(new ScrollingMovementMethod());

        DebouncedClickListener set = null;
        DebouncedClickListener reset = null;

        // Checks run in order: an active response first, then the error keys product_id,
        // contract_id and combo_id. The first match wins, and each of these four cases puts the
        // submit listener on a visible cancel button.
        if(model.data.isActive()){
            set = submitListener;
            this.cancelButton.setText(R.string.rq);
            model.text = getString(R.string.rr);
            this.statusView.setText(R.string.rt);
        } else if (model.data.hasErrorKey("product_id")) {
            set = submitListener;
            this.cancelButton.setText(R.string.rq);
            model.text = getString(R.string.jt);
            this.statusView.setText(R.string.rs);
        } else if (model.data.hasErrorKey("contract_id")) {
            set = submitListener;
            this.cancelButton.setText(R.string.rq);
            model.text = getString(R.string.jo);
            this.statusView.setText(R.string.rs);
        }else if(model.data.hasErrorKey("combo_id")){
            set = submitListener;
            this.cancelButton.setText(R.string.rq);
            model.text = getString(R.string.js);
            this.statusView.setText(R.string.rs);
        }else{
            // Any other response clears the text so the description falls back to the response
            // result. It then shows only the confirm button, which carries the reset listener.
            reset = resetListener;
            model.text = null;
            this.confirmButton.setText(R.string.rp);
            this.statusView.setText(R.string.rs);
        }

        this.descriptionView.setText(model.getDisplayText());

        if(reset!= null){
            this.confirmButton.setOnClickListener(reset);
        }
        // The confirm button is visible only in the fallback case. In the other four cases its
        // label is left unset here.
        this.confirmButton.setVisibility(reset !=null ? View.VISIBLE : View.GONE);

        if(set == null){
            this.cancelButton.setVisibility(View.GONE);
        }else{
            this.cancelButton.setOnClickListener(set);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both listeners are created once per fragment instance with the same 600L argument and reused
     * on every restore.
     */
    public final DebouncedClickListener resetListener = new DebouncedClickListener(
            600L, new PresenterCallbackClickListener(this));

    public final DebouncedClickListener submitListener = new DebouncedClickListener(
            600L, new PresenterActionClickListener(this));

    public void bindModel(final OptionModel model, final ResultCallback callback) {
        if (showing) {
            return;
        }
        this.model = model;
        this.callback = callback;
        showWithTag(TAG);
    }
}
