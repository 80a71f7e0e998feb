/*
 * Shows a toggle preference dialog with fixed title, description and apply texts. setData stores
 * the TogglePrefsModel and callback and shows the dialog under TAG when not already showing.
 * onRestored styles and fills the widgets and starts the check box unchecked. Apply dismisses the
 * dialog, sets model.checked to the opposite of the box and hands the model to the callback.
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

public class TogglePrefsDialog extends FragmentDialog {

    public static final String TAG = TogglePrefsDialog.class.getSimpleName();

    public Button closeButton;

    public Button applyButton;

    public TextView titleText;

    public TextView descriptionText;

    public CompoundButton checkBox;

    public TogglePrefsModel model;

    @Override
    public Object loadData() {
        // Returns the model from setData, or null if setData has not been called.
        return this.model;
    }

    @Override
    public void onRestored() {

        applyButton.setBackgroundResource(R.drawable.bg_prefs_apply);

        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        // Texts are fixed resources, since TogglePrefsModel carries no text ids.
        titleText.setText(R.string.toggle_prefs_title);
        applyButton.setText(R.string.toggle_prefs_apply);
        descriptionText.setText(R.string.toggle_prefs_description);

        // Save is disabled so saved view state cannot re-check the box, which starts unchecked on
        // every restore.
        checkBox.setSaveEnabled(false);
        checkBox.setChecked(false);

        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {

            @Override
            public void dispatchClick(View v) {
                markDismissed();

                // For example, leaving the box unchecked stores true.
                model.checked = !checkBox.isChecked();
                if (callback != null) {
                    callback.onResult(model);
                }
            }
        });
    }

    public void setData(TogglePrefsModel model, ResultCallback callback) {

        // Ignored while showing, so the first model and callback stay.
        if (!this.showing) {
            this.model = model;
            this.callback = callback;

            showWithTag(TAG);
        }
    }
}
