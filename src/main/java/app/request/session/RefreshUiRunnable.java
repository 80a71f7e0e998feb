/*
 * Runnable that dismisses every FragmentDialog tied to the controller's activity when run.
 */
package app.request.session;

import app.ui.dialog.FragmentDialog;

public final class RefreshUiRunnable implements Runnable {

    public final ActionController controller;

    public RefreshUiRunnable(ActionController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        FragmentDialog.dismissAllFor(controller.activity);
    }
}
