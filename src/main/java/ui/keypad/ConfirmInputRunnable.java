/*
 * Commits the keypad entry. It parses the display text, marks the hosting edit dialog as
 * dismissed, stores the number in the dialog's pending arguments, and hands it to the
 * NumberStepper behind the dialog's result listener. With no keypad listener it does nothing.
 */
package ui.keypad;

import android.view.View;

import app.util.core.StringUtils;
import ui.numberinput.EditDialogFragment;
import ui.numberinput.NumberStepper;
import ui.numberinput.StepperCallback;

import java.math.BigDecimal;
import java.util.Objects;

public final class ConfirmInputRunnable implements Runnable {

    public final KeypadView owner;
    public final View view;

    public ConfirmInputRunnable(KeypadView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        String v = owner.display.getText().toString();
        KeypadConfig config = owner.config;

        Objects.requireNonNull(config);
        KeypadView.Listener listener = owner.listener;
        if (listener != null) {
            // The listener must be an EditDialogFragment.Host. The result listener below must be a
            // StepperCallback, or these casts throw ClassCastException.
            EditDialogFragment.Host host = (EditDialogFragment.Host) listener;

            host.owner.markDismissed();
            // Empty text is stored as null rather than parsed, because new BigDecimal rejects an
            // empty string.
            host.owner.pendingArgs.value = StringUtils.isEmpty(v) ? null : new BigDecimal(v);
            EditDialogFragment.ResultListener resultListener = host.owner.resultListener;
            if (resultListener != null) {
                KeypadConfig args = host.owner.pendingArgs;
                NumberStepper stepper = ((StepperCallback) resultListener).owner;
                BigDecimal value = args.value;
                // an empty input falls back to the stepper's minimum unless the stepper allows empty values (hasFilter)
                stepper.setValue(!stepper.hasFilter && value == null ? stepper.minValue : value);
            }
        }
    }
}
