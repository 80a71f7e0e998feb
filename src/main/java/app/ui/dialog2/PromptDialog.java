/*
 * Yes/no confirmation dialog whose answer is delivered through a SettableFuture.
 * requestConfirmation stores the body text, shows the dialog and returns a fresh future. A button
 * click calls completeWith, which dismisses the dialog and resolves the future, while onDismissing
 * resolves a future that is still pending to false. onShowing copies the volatile display fields
 * into the views, and onCreate also calls it once the views exist.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.ui.dialog.ActivityDialog;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

import jp.lightfx.fx.R;

public class PromptDialog extends ActivityDialog {

    /**
     * Future for the current request, or null when none is pending; every path that resolves it
     * clears the field first and skips a future that is already done.
     */
    public SettableFuture<Boolean> pendingResult;

    public volatile String title;
    public volatile String body;
    public volatile String positiveLabel;
    public volatile String negativeLabel;
    public volatile boolean positiveVisible;
    public volatile boolean negativeVisible;
    /**
     * Zero means unset; onCreate then adopts the body view's current text color.
     */
    public volatile int textColor;

    public TextView titleView;
    public TextView bodyView;
    public Button positiveButton;
    public Button negativeButton;

    public PromptDialog(Context context) {
        super(context, R.style.mv);
    }

    @Override
    public void onShowing() {
        // The views stay null until onCreate runs, so each one is guarded.
        final Button positiveButton = this.positiveButton;
        final Button negativeButton = this.negativeButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveLabel);
            positiveButton.setVisibility(positiveVisible ? View.VISIBLE : View.GONE);
        }
        if (negativeButton != null) {
            negativeButton.setText(negativeLabel);
            negativeButton.setVisibility(negativeVisible ? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (bodyView != null) {
            final String body = this.body;
            bodyView.setText(body == null ? "" : body);
        }
        // The color is set only when it differs from the one the view already has.
        if (bodyView != null && textColor != bodyView.getCurrentTextColor()) {
            bodyView.setTextColor(textColor);
        }
    }

    @Override
    public void onDismissing() {
        final SettableFuture<Boolean> pendingResult = this.pendingResult;
        this.pendingResult = null;
        if (pendingResult != null && !pendingResult.isDone()) {
            pendingResult.set(false);
        }
    }

    public void completeWith(boolean result) {
        final SettableFuture<Boolean> pendingResult = this.pendingResult;
        // Cleared before dismissing so onDismissing finds null and cannot resolve the future to
        // false ahead of the given result.
        this.pendingResult = null;
        dismissAndRun(activity, null);
        if (pendingResult != null && !pendingResult.isDone()) {
            pendingResult.set(result);
        }
    }

    /**
     * Synchronized so that concurrent requests do not interleave; a dialog that is still showing
     * is dismissed before the new body is set.
     */
    public synchronized ListenableFuture<Boolean> requestConfirmation(BaseActivity activity, String body) {
        if (shown) {
            dismissAndRun(activity, null);
        }
        this.body = body;
        showAndRun(activity, null);
        // The new future replaces the field only after showAndRun returns.
        return pendingResult = new SettableFuture<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dx);

        bodyView = findViewById(R.id.i7);
        positiveButton = findViewById(R.id.hm);
        negativeButton = findViewById(R.id.hn);
        titleView = findViewById(R.id.ih);

        if (textColor == 0) {
            textColor = bodyView.getCurrentTextColor();
        }

        onShowing();

        // The positive button resolves false through RejectClickListener, and the negative button
        // resolves true through AcceptClickListener.
        positiveButton.setOnClickListener(new RejectClickListener(this));
        negativeButton.setOnClickListener(new AcceptClickListener(this));
    }
}
