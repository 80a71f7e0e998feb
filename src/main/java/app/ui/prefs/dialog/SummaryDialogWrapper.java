/*
 * Subclass of SummaryDialog that wires its views through the androidannotations notifier. onCreate
 * registers the dialog on its own OnViewChangedNotifier, and onCreateView inflates the layout into
 * rootView. onViewCreated then fires the notifier, so onViewChanged can look up the views, attach
 * the cancel handler and call restore. updateItems and setData are run through UiThreadExecutor,
 * and onDestroyView drops the view references.
 */
package app.ui.prefs.dialog;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.model.ChartQuote;
import app.ui.dialog.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryDialogWrapper extends SummaryDialog implements HasViews, OnViewChangedListener {
    static {
        defaultValue = 0;
    }

    /**
     * Builds a SummaryDialogWrapper rather than a plain SummaryDialog and passes along the
     * builder's arguments.
     */
    public static class SummaryDialogBuilder extends FragmentBuilder<SummaryDialogBuilder, SummaryDialog> {
        @Override
        public SummaryDialog build() {
            SummaryDialogWrapper dialog = new SummaryDialogWrapper();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static final int defaultValue;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public View rootView;

    public SummaryDialogWrapper() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration lands on this dialog's binder because that binder is swapped in first;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        return rootView == null ? null : (T)rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = 0 == 0 ? inflater.inflate(R.layout.fm, container, false) : null;
        return rootView;
    }

    @Override
    public void updateItems(final Map<Short, ChartQuote> quotes) {
        // Posts to UiThreadExecutor with no delay, so SummaryDialog.updateItems runs on the UI
        // thread; the quotes map is read when the task runs, not when this method is called.
        UiThreadExecutor.runTask("", new Runnable() { @Override public void run() { SummaryDialogWrapper.super.updateItems(quotes); } }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so destroyed views are no longer reached through internalFindViewById or these
        // fields.
        rootView = null;

        cancelButton = null;
        confirmButton = null;
        titleView = null;
        subtitleView = null;
        firstSection = null;
        secondSection = null;
        thirdSection = null;
        toggle = null;

    }

    @Override
    public void setData(final OrderDetailRows model, final ResultCallback callback) {
        // Also deferred to the UI thread, so the showing check in setData runs there as well.
        UiThreadExecutor.runTask("", new Runnable() { @Override public void run() { SummaryDialogWrapper.super.setData(model, callback); } }, 0L);
    }

    @Override
    public void onViewChanged(HasViews f) {
        cancelButton = (Button) f.internalFindViewById(R.id.id);
        confirmButton = (Button) f.internalFindViewById(R.id.ie);
        titleView = (TextView) f.internalFindViewById(R.id.ih);
        subtitleView = (TextView) f.internalFindViewById(R.id.rb);
        firstSection = (LinearLayout) f.internalFindViewById(R.id.r6);
        secondSection = (LinearLayout) f.internalFindViewById(R.id.r7);
        thirdSection = (LinearLayout) f.internalFindViewById(R.id.r8);
        toggle = (CompoundButton) f.internalFindViewById(R.id.jk);
        NestedScrollView sv = (NestedScrollView) f.internalFindViewById(R.id.ra);
        Button v;
        v = cancelButton;
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here cancel calls markDismissed and nothing else.
                    markDismissed();
                }
            });
        }
        // restore runs only after every view field above has been assigned.
        this.restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, so the view hierarchy from onCreateView is in place when
        // onViewChanged searches it.
        binder.notifyViewChanged(this);
    }
}
