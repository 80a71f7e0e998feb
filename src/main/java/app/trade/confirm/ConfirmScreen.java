/*
 * Concrete confirm dialog that inflates its layout, binds four views by id and wires the confirm
 * button. onCreate registers this screen with its own binder, and onCreateView inflates into
 * rootView. onViewCreated then makes the binder call onViewChanged, which looks views up on
 * rootView through internalFindViewById and finally calls restore(). bind is deferred to the UI
 * thread, and onDestroyView drops the view references so later lookups return null.
 */
package app.trade.confirm;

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

public final class ConfirmScreen extends ConfirmFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_INDEX;

    /**
     * The current notifier is pointed at this screen's binder only for the duration of super.onCreate. The
     * previous value is put back afterwards, so it must be restored after the super call, not
     * before.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier dataBindingViewBinderImpl = this.binder;
        OnViewChangedNotifier viewBinder = OnViewChangedNotifier.replaceNotifier(dataBindingViewBinderImpl);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewBinder);
    }

    /**
     * Created at field initialization, so it exists before onCreate registers this screen on it;
     * onViewCreated later fires it to run onViewChanged.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    static {
        DEFAULT_INDEX = 0;
    }

    public ConfirmScreen() {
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
        // rootView is cleared first, so the null check below always takes the inflate branch and
        // every call inflates a fresh layout.
        rootView = null;
        View view = this.rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fo, container, false);
        }
        return this.rootView = view;
    }

    /**
     * Does the same showing check and field writes as the inherited bind, but posts them to the UI
     * thread with zero delay. The call therefore returns before the dialog is shown, and the model
     * and callback are written on the UI thread, not the caller's.
     */
    @Override
    public void bind(final app.trade.confirm.ConfirmModel model, final ResultCallback callback) {
        final int n = DEFAULT_INDEX;

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    return;
                }

                ConfirmScreen.this.model = model;
                ConfirmScreen.this.callback = callback;

                showWithTag(ConfirmFragment.TAG);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        // View references are dropped after super.onDestroyView so they do not outlive the destroyed view.
        super.onDestroyView();
        this.rootView = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.titleView = null;
        this.messageView = null;
    }

    /**
     * Reached through binder.notifyViewChanged. An id missing from the layout leaves its field
     * null, and a null confirm button gets no listener. Pressing confirm first marks the dialog
     * dismissed, then passes the current model to the callback if one is set. restore() runs last,
     * after all four fields are assigned.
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
                public void onClick(View arg0) {
                    markDismissed();
                    if (callback != null) {
                        callback.onResult(model);
                    }
                }
            });
        }
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the onViewChanged listener registered in onCreate; onCreateView has already set
        // rootView, so the id lookups search the inflated layout.
        this.binder.notifyViewChanged(this);
    }

    /**
     * build creates a ConfirmScreen, attaches the builder's argument bundle and returns it typed
     * as ConfirmFragment.
     */
    public static class ConfirmScreenBinder extends FragmentBuilder<ConfirmScreenBinder, ConfirmFragment> {
        @Override public ConfirmFragment build() { ConfirmScreen fragment = new ConfirmScreen(); fragment.setArguments(args); return fragment; }

    }
}
