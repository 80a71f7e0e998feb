/*
 * Future listener that finishes a download in the UI. It closes the progress dialog, reads the
 * finished File, exposes it through FileProvider under the authority "<package>.files.provider",
 * and launches a VIEW intent with the given MIME type through the activity. Any failure shows a
 * message via the controller.
 */
package app.request.session;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.activity.BaseActivity;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import jp.lightfx.fx.R;

public final class DownloadFinishCallback implements ListenableFuture.Listener {

    public final ActionController controller;
    public final ProgressDialog progressDialog;
    public final String mimeType;
    public final String fileName;

    public DownloadFinishCallback(ActionController controller, ProgressDialog progressDialog, String mimeType, String fileName) {
        this.controller = controller;
        this.progressDialog = progressDialog;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        try {
            // Dismissed first so the dialog closes on both success and failure.
            progressDialog.dismiss();
            // A zero timeout works because the future has already completed when the listener
            // runs.
            File file = (File) future.get(0L, TimeUnit.SECONDS);
            String authority = controller.activity.getPackageName() + ".files.provider";
            BaseActivity activity = controller.activity;
            // The authority has to match a FileProvider registered for the app, or getUriForFile
            // throws and the message below is shown.
            Uri uri = FileProvider.getUriForFile(activity, authority, file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(1);
            intent.setDataAndType(uri, mimeType);
            activity.launchExternal(intent, true);
        } catch (Throwable e) {
            controller.showMessage(R.string.bp, R.string.ww);
            String message = "[" + controller.view.getId() + "]fail to download, name: " + fileName;
        }
    }
}
