/*
 * Shows a preference dialog whose texts come from PrefsModel ids, falling back to defaults.
 * setData stores the model and callback and shows the dialog under TAG when it is not already
 * showing. onRestored fills the widgets, resets the check box and wires apply. Apply dismisses the
 * dialog, writes the inverted check state into model.checked and passes the model to the callback.
 */
package app.ui.prefs.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

public class PrefsDialog extends FragmentDialog {

    public static final String TAG = PrefsDialog.class.getSimpleName();

    public Button closeButton;

    public Button applyButton;

    public TextView titleText;

    public TextView descriptionText;

    public CompoundButton checkBox;

    public PrefsModel model;

    @Override
    public Object loadData() {
        // Returns the model stored by setData, or null before the first setData.
        return this.model;
    }

    /**
     * model and the widget fields are read without null checks, so setData and view binding must
     * both have happened first.
     */
    @Override
    public void onRestored() {

        applyButton.setBackgroundResource(R.drawable.bg_prefs_apply);

        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        // Save is disabled so saved view state cannot re-check the box, and each restore starts
        // unchecked.
        checkBox.setSaveEnabled(false);
        checkBox.setChecked(false);

        applyButton.setText(valueOrDefault(model.applyTextRes, R.string.prefs_apply));
        titleText.setText(valueOrDefault(model.titleRes, R.string.prefs_title));
        descriptionText.setText(valueOrDefault(model.descriptionRes, R.string.prefs_description));

        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {

            @Override
            public void dispatchClick(View v) {
                markDismissed();

                // Inverted: an unchecked box gives checked = true, and a ticked box gives false.
                model.checked = !checkBox.isChecked();
                if (callback != null) {
                    callback.onResult(model);
                }
            }
        });
    }

    /**
     * Any id of zero or below falls back: for example, applyTextRes 0 or -1 yields
     * R.string.prefs_apply, while a positive id is used as is.
     */
    public final int valueOrDefault(int value, int defaultValue) {
        return value > 0 ? value : defaultValue;
    }

    public void setData(PrefsModel model, ResultCallback callback) {

        // While the dialog is showing, a second call is ignored and keeps the earlier model and
        // callback.
        if (!this.showing) {
            this.model = model;
            this.callback = callback;

            showWithTag(TAG);
        }
    }
}
