/*
 * Dialog that presents an AppInfo's title and content, with a confirm button and a negative button
 * that is shown only for postponable data. Confirm opens the data's URL without closing the
 * dialog. The negative button dismisses the dialog and resolves pendingResult with true, while
 * onDismissing resolves a future that is still pending with false. data must be set before the
 * views are created, because onShowing reads it without a null check.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.client.model.AppInfo;
import app.ui.dialog.ActivityDialog;

import e.a.a.a.h.e.executor.future.impl.SettableFuture;

import jp.lightfx.fx.R;

public class RequestDialog extends ActivityDialog {

    public AppInfo data;
    public SettableFuture<Boolean> pendingResult;

    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    public RequestDialog(Context context) {
        super(context, R.style.mv);
    }

    @Override
    public void onShowing() {
        if (negativeButton != null) {
            final AppInfo data = this.data;
            negativeButton.setText(R.string.g7);
            // The negative button is shown only when data.postponable is set.
            negativeButton.setVisibility(data.postponable? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            final String title = data.title;
            // A null title or content is shown as empty text.
            titleView.setText(title == null ? "" : title);
        }
        if (messageView != null) {
            final String content = data.content;
            messageView.setText(content != null ? content : "");
        }
    }

    @Override
    public void onDismissing() {
        final SettableFuture<Boolean> pendingResult = this.pendingResult;
        // Cleared first so that this path completes the future at most once; a future that is
        // already done is left unchanged.
        this.pendingResult = null;
        if (pendingResult != null && !pendingResult.isDone()) {
            pendingResult.set(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dx);

        positiveButton = findViewById(R.id.hm);
        negativeButton = findViewById(R.id.hn);
        messageView = findViewById(R.id.i7);
        titleView = findViewById(R.id.ih);

        onShowing();

        // The positive label is set here rather than in onShowing, so it is applied once, at
        // creation.
        positiveButton.setText(R.string.g9);
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }
}
