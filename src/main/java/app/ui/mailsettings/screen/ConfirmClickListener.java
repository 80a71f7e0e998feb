/*
 * Handles the confirm button of a MailSettingsDialog by asking its form to build an OrderSettings.
 * When one is returned, it closes the dialog and passes the result to the dialog's callback.
 */
package app.ui.mailsettings.screen;

import android.view.View;

import app.mobile.settings.OrderSettings;

public final class ConfirmClickListener implements View.OnClickListener {

    public final MailSettingsDialog owner;

    public ConfirmClickListener(MailSettingsDialog paramMailSettingsDialog) {
        this.owner = paramMailSettingsDialog;
    }

    @Override
    public final void onClick(View paramView) {
        MailSettingsDialog mailSettingsDialog = this.owner;
        OrderSettings succ = mailSettingsDialog.settingsController.buildOrder();

        // A null result leaves the dialog open and calls nothing.
        if (succ != null) {
            mailSettingsDialog.pendingItem = null;
            mailSettingsDialog.markDismissed();

            if (mailSettingsDialog.callback != null) {
                mailSettingsDialog.callback.onResult(succ);
            }
        }
    }
}
