/*
 * Concrete detail dialog that inflates its layout, binds four views by id and wires the confirm
 * button. The binder steps are the same as in the confirm screen: register in onCreate, inflate in
 * onCreateView, look up views in onViewChanged after onViewCreated fires the binder, then
 * restore(). Here the confirm button only dismisses the dialog. The callback is reached through
 * the cancel button listener that DetailFragment installs. bind is deferred to the UI thread, and
 * onDestroyView releases the view references.
 */
package app.trade.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import jp.lightfx.fx.R;

import app.ui.dialog.callback.ResultCallback;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailScreen extends DetailFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped to this binder only around super.onCreate, then set back to the
        // previous value. The restore must follow the super call.
        OnViewChangedNotifier dataBindingViewBinderImpl = this.binder;
        OnViewChangedNotifier viewBinder = OnViewChangedNotifier.replaceNotifier(dataBindingViewBinderImpl);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewBinder);
    }

    /**
     * Exists from field initialization, before onCreate registers this screen on it; onViewCreated
     * fires it.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    static {
        DEFAULT_INDEX = 0;
    }

    public DetailScreen() {
        new HashMap();
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared rootView.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    public View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        // Clearing rootView first means the null check always inflates, so every call builds a new
        // layout.
        rootView = null;
        View view = this.rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fp, container, false);
        }
        return this.rootView = view;
    }

    /**
     * Posts the inherited bind logic to the UI thread with zero delay, so the call returns before
     * the dialog is shown. The showing check and the model and callback writes happen on the UI
     * thread.
     */
    @Override
    public void bind(final app.trade.detail.DetailModel model, final ResultCallback callback) {
        final int n = DEFAULT_INDEX;

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    return;
                }

                DetailScreen.this.model = model;
                DetailScreen.this.callback = callback;

                showWithTag(DetailFragment.TAG);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        // View references are released after super.onDestroyView so they do not outlive the view.
        super.onDestroyView();
        this.rootView = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.titleView = null;
        this.messageView = null;
    }

    /**
     * Ids missing from the layout leave their fields null, and a null confirm button gets no
     * listener. Unlike the confirm screen, pressing confirm only marks the dialog dismissed and
     * does not call the callback. restore() runs after all four fields are set.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        confirmButton = (Button) finder.internalFindViewById(R.id.id);
        cancelButton = (Button) finder.internalFindViewById(R.id.ie);
        titleView = (TextView) finder.internalFindViewById(R.id.ih);
        messageView = (TextView) finder.internalFindViewById(R.id.jm);
        Button button = this.confirmButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    markDismissed();
                }
            });
        }
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listener registered in onCreate; rootView is already set by onCreateView, so
        // the lookups find the inflated views.
        this.binder.notifyViewChanged(this);
    }

    /**
     * build creates a DetailScreen, attaches the builder's argument bundle and returns it typed as
     * DetailFragment.
     */
    public static class DetailScreenBinder extends FragmentBuilder<DetailScreenBinder, DetailFragment> {
        @Override public DetailFragment build() { DetailScreen fragment = new DetailScreen(); fragment.setArguments(args); return fragment; }

    }
}
