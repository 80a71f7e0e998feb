package app.indicator.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bulletin.BulletinModel;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * Concrete dialog that inflates its layout and binds the child views through an AndroidAnnotations
 * OnViewChangedNotifier.
 */
public final class StrengthPickerScreen extends CurrencyPickerDialog implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public View rootView;

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public StrengthPickerScreen() {
        new HashMap<>();
    }

    @Override
    public void show(final BulletinModel model, final Listener listener) {
        // Showing is posted to the UI thread with no delay, so callers on any thread may call
        // show.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StrengthPickerScreen.super.show(model, listener);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle s) {
        // This fragment's notifier is installed while super.onCreate runs, so that the
        // registration lands on it. The previous notifier is then put back.
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(s);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing rootView first means every call inflates a new view.
        rootView = null;
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.df, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so that nothing touches views after they are destroyed.
        super.onDestroyView();
        rootView = null;
        clearButton = null;
        doneButton = null;
        titleView = null;
        countView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews source) {
        // These lookups run from onViewCreated, so rootView is already set. Any of the views may
        // be null if the layout lacks that id.
        clearButton = source.internalFindViewById(R.id.id);
        doneButton = source.internalFindViewById(R.id.ie);
        titleView = source.internalFindViewById(R.id.ih);
        countView = source.internalFindViewById(R.id.fm);
        recyclerView = source.internalFindViewById(R.id.fl);

        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear button dismisses the dialog without going through the done
                    // callback.
                    markDismissed();
                }
            });
        }

        // restore() runs only after all child fields have been assigned.
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    public static class Injector extends FragmentBuilder<StrengthPickerScreen.Injector, CurrencyPickerDialog> {
    }
}
