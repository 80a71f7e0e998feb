/*
 * Dialog holding a spinner view, plus a shared token counter and a main-thread handler.
 * ShowThenHideTask, HideViewTask and ShowViewTask use these to decide when the spinner appears.
 * Each task that hides the spinner increments the token, which turns any HideViewTask posted
 * earlier into a no-op.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.dialog.ActivityDialog;

import java.util.concurrent.atomic.AtomicLong;

import jp.lightfx.fx.R;

public class ProgressDialog2 extends ActivityDialog {

    public final AtomicLong token = new AtomicLong(1);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public View spinnerView;

    public ProgressDialog2(Context context) {
        super(context, android.R.style.Widget_ProgressBar);
    }

    @Override
    public void dismiss(Activity activity) {
        // Hands dismissAndRun a ShowViewTask, which increments the token and hides the spinner so
        // that any delayed reveal still pending does nothing.
        dismissAndRun(activity, new ShowViewTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew);
        spinnerView = findViewById(R.id.oy);
    }
}
