/*
 * Concrete fragment that binds the views of IndicatorPickerDialog. onCreate registers it on its
 * own notifier, and onCreateView inflates the layout. onViewCreated fires that notifier, which
 * calls onViewChanged: the views are looked up, cancel is wired to markDismissed, and restore is
 * called. onDestroyView drops every view reference, and show is posted to the UI thread.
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

public final class IndicatorPickerScreen extends IndicatorPickerDialog implements HasViews, OnViewChangedListener
{
    public static final int DEFAULT_FLAG = 0;

    public View rootView;

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public IndicatorPickerScreen()
    {
        super();
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before inflation or after onDestroyView, which leaves the bound fields null
        // and skips the cancel wiring.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder)
    {
        cancelButton = finder.internalFindViewById(R.id.id);
        selectAllButton = finder.internalFindViewById(R.id.ie);
        titleView = finder.internalFindViewById(R.id.ih);
        recyclerView = finder.internalFindViewById(R.id.dn);
        periodSection = finder.internalFindViewById(R.id.dl);
        prioritySection = finder.internalFindViewById(R.id.dm);
        selectAllCheckBox = finder.internalFindViewById(R.id.di);

        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    markDismissed();
                }
            });
        }

        restore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // register with this fragment's notifier while the base class is created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // The previous notifier is put back right after super.onCreate, so this registration goes
        // only to this fragment's injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = null;

        // DEFAULT_FLAG is the constant 0, so the layout is always inflated.
        if (DEFAULT_FLAG == 0)
        {
            rootView = inflater.inflate(R.layout.cw, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, so onViewChanged can find views through
        // internalFindViewById.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        rootView = null;
        cancelButton = null;
        selectAllButton = null;
        titleView = null;
        recyclerView = null;
        periodSection = null;
        prioritySection = null;
        selectAllCheckBox = null;
    }

    @Override
    public void show(final BulletinModel model, final PickerCallback callback)
    {
        // The base show, including its showing check, runs on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                IndicatorPickerScreen.super.show(model, callback);
            }
        }, 0L);
    }

    public static class IndicatorPickerInjector extends FragmentBuilder<IndicatorPickerInjector, IndicatorPickerDialog> {
        /**
         * The builder always produces this subclass, with the builder's arguments attached.
         */
        @Override public IndicatorPickerDialog build() { IndicatorPickerScreen fragment = new IndicatorPickerScreen(); fragment.setArguments(args); return fragment; }
    }
}
