/*
 * Runs for the keypad's dismiss-only key. When a listener is set, it is cast to
 * EditDialogFragment.Host and the owning dialog is marked dismissed. The display value is not
 * committed.
 */
package ui.keypad;

import android.view.View;

import ui.numberinput.EditDialogFragment;

public final class NotifyListenerRunnable implements Runnable {

    public final KeypadView owner;
    public final View view;

    public NotifyListenerRunnable(KeypadView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        KeypadView.Listener listener = owner.listener;
        if (listener != null) {
            ((EditDialogFragment.Host) listener).owner.markDismissed();
        }
    }
}
