package app.ui.dialog.callback;

import c.b.g.a.d_2;

public interface DismissCallback {
    /**
     * Called from FragmentDialog.onDismiss after the dialog has left activeDialogs.
     */
    void onDismissed(d_2 dialog);
}
