/*
 * Opens the keypad editor when the stepper's text field is touched, but only for a freeform,
 * enabled stepper. It copies the stepper's bounds, scale, rounding, length limit and step into a
 * fresh KeypadConfig. It creates the dialog once and keeps it in the stepper, then passes a new
 * StepperCallback for the result.
 */
package ui.numberinput;

import android.view.MotionEvent;
import android.view.View;

import app.chart.model2.PairVisitor;
import ui.keypad.KeypadConfig;

public final class EditDialogListener
    implements PairVisitor<View, MotionEvent>
{
    public EditDialogListener(final NumberStepper stepper)
    {
        super();

        this.stepper = stepper;
    }

    @Override
    public final void accept(final View textField, final MotionEvent event)
    {
        final KeypadConfig config;

        if (!this.stepper.freeform)
        {
            return;
        }
        if (!this.stepper.isEnabled())
        {
            return;
        }
        // The config is rebuilt on every touch, so changes made to the stepper since the last edit
        // reach the keypad.
        config = new KeypadConfig(this.stepper.value);
        config.grouping = false;
        config.minValue = this.stepper.minValue;
        config.roundingMode = this.stepper.roundingMode;
        config.scale = this.stepper.scale;
        config.maxValue = this.stepper.maxValue;
        config.maxLength = this.stepper.computeMaxLength();
        config.step = this.stepper.step;
        //
        //  Create the keypad dialog on first use.
        //
        if (this.stepper.editDialog == null)
        {
            final NumberInputDialogFragment.Builder builder = new NumberInputDialogFragment.Builder();
            final NumberInputDialogFragment dialog = new NumberInputDialogFragment();

            dialog.setArguments(builder.args());
            this.stepper.editDialog = dialog;
            // The fragment manager comes from the stepper's activity, so the stepper must live in
            // a FragmentActivity.
            dialog.fragmentManager = this.stepper.getActivity().getSupportFragmentManager();
        }
        this.stepper.editDialog.showEditor(config, new StepperCallback(this.stepper));
        return;
    }

    public final NumberStepper stepper;
}
