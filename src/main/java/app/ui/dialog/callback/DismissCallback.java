package app.ui.dialog.callback;

import android.support.v4.app.DialogFragment;

public interface DismissCallback {
    /**
     * Called from FragmentDialog.onDismiss after the dialog has left activeDialogs.
     */
    void onDismissed(DialogFragment dialog);
}
