/*
 * Concrete fragments that bind the views of StrengthPickerDialog and of CurrencyPickerDialog. Each
 * follows the same order: onCreate registers the fragment on its own notifier, onCreateView
 * inflates a layout, and onViewCreated fires the notifier. onViewChanged then looks up the views,
 * wires the first button to markDismissed and calls restore. onDestroyView nulls the bound views,
 * and show is posted to the UI thread. Each class has a FragmentBuilder whose build returns that
 * concrete class with the builder's arguments.
 */
package app.indicator.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bulletin.BulletinModel;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StrengthPickerScreen extends StrengthPickerDialog implements HasViews, OnViewChangedListener
{
    public static final int DEFAULT_FLAG = 0;

    public View rootView;

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public StrengthPickerScreen()
    {
        super();
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Null before inflation or after onDestroyView, so every looked-up field is then null.
        if (rootView == null)
        {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder)
    {
        this.cancelButton = finder.internalFindViewById(R.id.id);
        this.confirmButton = finder.internalFindViewById(R.id.ie);
        this.titleView = finder.internalFindViewById(R.id.ih);
        this.recyclerView = finder.internalFindViewById(R.id.fc);

        // The cancel button may be absent from the layout, in which case no dismiss handler is
        // set.
        if (this.cancelButton != null)
        {
            this.cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    markDismissed();
                }
            });
        }
        // Called only after every view field is assigned, since the base class uses them while
        // restoring.
        restore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // register with this fragment's notifier while the base class is created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // The previous notifier is restored after super.onCreate, which limits this registration
        // to this fragment's injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = null;

        // DEFAULT_FLAG is the constant 0, so this branch always inflates the layout.
        if (DEFAULT_FLAG == 0)
        {
            rootView = inflater.inflate(R.layout.db, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after rootView is set, so the lookups in onViewChanged resolve against the inflated
        // layout.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        rootView = null;
        cancelButton = null;
        confirmButton = null;
        titleView = null;
        recyclerView = null;
    }

    @Override
    public void show(final BulletinModel model, final StrengthPickerCallback callback)
    {
        // The base show, with its showing check and its list building, runs on the UI thread with
        // no delay.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                StrengthPickerScreen.super.show(model, callback);
            }
        }, 0L);
    }

    public static class StrengthPickerInjector extends FragmentBuilder<StrengthPickerInjector, StrengthPickerDialog> {
        /**
         * Builds the concrete subclass so the view binding above applies.
         */
        @Override public StrengthPickerDialog build() { StrengthPickerScreen fragment = new StrengthPickerScreen(); fragment.setArguments(args); return fragment; }
    }

    /**
     * Applies the same binding pattern to CurrencyPickerDialog, with clear and done buttons, a
     * title, a count view and a list.
     */
    public static final class RangePickerDialog extends CurrencyPickerDialog implements HasViews, OnViewChangedListener {
        public static final int DEFAULT_FLAG;

        static {
            DEFAULT_FLAG = 0;
        }

        public View rootView;

        public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

        public RangePickerDialog() {
            new HashMap<>();
        }

        @Override
        public void show(final BulletinModel model, final Listener listener) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    RangePickerDialog.super.show(model, listener);
                }
            }, 0L);
        }

        @Override
        public void onCreate(Bundle s) {
            // The previous notifier is put back after super.onCreate, so only this fragment's
            // injector receives the registration.
            OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(this.injector);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            super.onCreate(s);
            OnViewChangedNotifier.replaceNotifier(prev);
        }

        @Override
        public <T extends View> T internalFindViewById(int id) {
            View view = rootView;
            // Returns null when no view is inflated, as after onDestroyView.
            return view == null ? null : view.findViewById(id);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Every call inflates a new view.
            rootView = inflater.inflate(R.layout.df, container, false);
            return rootView;
        }

        @Override
        public void onDestroyView() {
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
            // The same ids that hold cancel and confirm in the other pickers are bound here to
            // clear and done.
            clearButton = source.internalFindViewById(R.id.id);
            doneButton = source.internalFindViewById(R.id.ie);
            titleView = source.internalFindViewById(R.id.ih);
            countView = source.internalFindViewById(R.id.fm);
            recyclerView = source.internalFindViewById(R.id.fl);

            if (clearButton != null) {
                // The clear button only dismisses the dialog. It does not reset any selection.
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markDismissed();
                    }
                });
            }

            // restore runs after all five views are bound, so the base class sees them assigned.
            restore();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Fires the notifier registered in onCreate, which calls onViewChanged with this
            // fragment as the finder.
            injector.notifyViewChanged(this);
        }

        public static class Injector extends FragmentBuilder<RangePickerDialog.Injector, CurrencyPickerDialog> {
            /**
             * Returns the concrete subclass typed as CurrencyPickerDialog, with the builder's
             * arguments set.
             */
            @Override public CurrencyPickerDialog build() { RangePickerDialog fragment = new RangePickerDialog(); fragment.setArguments(args); return fragment; }
        }
    }
}
