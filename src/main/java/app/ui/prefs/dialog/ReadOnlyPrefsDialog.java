/*
 * Shows a read-only preference dialog for a ReadOnlyPrefsModel. setData stores the model and
 * callback and shows the dialog under TAG unless it is already showing. onRestored sets the four
 * texts, each from the model when its id is positive and otherwise from a read_only_prefs default.
 * It then resets the check box and makes apply dismiss the dialog, store the inverted check state
 * in model.checked and report the model to the callback.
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

/**
 * Works like TogglePrefsDialog, with texts taken from the model when set, but it also labels the
 * close button and keeps the layout's apply background.
 */
public class ReadOnlyPrefsDialog extends FragmentDialog {

    public static final String TAG = ReadOnlyPrefsDialog.class.getSimpleName();

    public Button closeButton;

    public Button applyButton;

    public TextView titleText;

    public TextView descriptionText;

    public CompoundButton checkBox;

    public ReadOnlyPrefsModel model;

    @Override
    public Object loadData() {
        // Returns the model given to setData, or null before the first call.
        return this.model;
    }

    /**
     * Reads model and all widget fields without null checks, so setData and view binding must
     * precede it.
     */
    @Override
    public void onRestored() {
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        // Each text uses the model id only when positive; for example, titleRes 0 shows
        // R.string.read_only_prefs_title.
        titleText.setText(model.titleRes > 0 ? model.titleRes : R.string.read_only_prefs_title);
        closeButton.setText(model.closeTextRes > 0 ? model.closeTextRes : R.string.read_only_prefs_close);
        applyButton.setText(model.applyTextRes > 0 ? model.applyTextRes : R.string.read_only_prefs_apply);
        descriptionText.setText(model.descriptionRes > 0 ? model.descriptionRes : R.string.read_only_prefs_description);

        // Disabling save keeps any saved view state from re-checking the box, so every restore
        // starts unchecked.
        checkBox.setSaveEnabled(false);
        checkBox.setChecked(false);

        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {

            @Override
            public void dispatchClick(View v) {
                markDismissed();

                // A box left unchecked stores true, and a checked one stores false.
                model.checked = !checkBox.isChecked();
                if (callback != null) {
                    callback.onResult(model);
                }
            }
        });
    }

    public void setData(ReadOnlyPrefsModel model, ResultCallback callback) {

        // A call while the dialog is showing does nothing, leaving the first model and callback in
        // place.
        if (!this.showing) {
            this.model = model;
            this.callback = callback;

            showWithTag(TAG);
        }
    }
}
