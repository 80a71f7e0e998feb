/*
 * A dialog that edits one OrderModel in an OrderFormView. showItem stores the model and result
 * callback and shows the dialog. onRestored binds the stored model into the form and wires the
 * submit button to ConfirmClickListener.
 */
package app.ui.mailsettings.screen;

import android.widget.Button;

import app.trade.order.form.OrderFormView;
import app.trade.order.form.OrderModel;
import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.widget.refresh.listener.ArrowPanel;

import jp.lightfx.fx.R;

import java.util.Objects;

public class MailSettingsDialog extends FragmentDialog {

    /**
     * Built from MailSettingsDialog itself, so subclasses such as MailSettingsFragment show under
     * the same tag.
     */
    public static final String TAG = MailSettingsDialog.class.getSimpleName();

    public Button submitButton;

    public OrderFormView settingsController;

    public OrderModel pendingItem;

    @Override
    public Object loadData() {
        return this.pendingItem;
    }

    @Override
    public void onRestored() {
        this.submitButton.setText(R.string.px);
        ArrowPanel arrowPanel = this.settingsController.expiryGroup;
        Objects.requireNonNull(arrowPanel);
        arrowPanel.arrowStyle = 2;
        this.settingsController.bindModel(this.pendingItem);
        this.submitButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public void showItem(OrderModel orderModel, ResultCallback callback) {
        // When already showing or without a host, the call is ignored and neither argument is
        // stored.
        if (!this.showing && this.host != null) {
            this.pendingItem = orderModel;
            this.callback = callback;
            showWithTag(TAG);
        }
    }
}
