/*
 * Concrete detail dialog for one currency's indicator value, built on IndicatorDialogBase.
 * onCreate makes this fragment's OnViewChangedNotifier current while registering itself, then
 * restores the earlier one; after the view is created the notifier calls onViewChanged, which
 * binds the nine display views, makes the close area dismiss the dialog and calls restore so the
 * base class fills them. showDetails is deferred to the UI thread, and onDestroyView drops every
 * view reference. The nested builder creates this subclass with its arguments.
 */
package app.indicator.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bulletin.BulletinModel;
import app.mobile.settings.TextAnnotation;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndicatorDialog extends IndicatorDialogBase implements HasViews, OnViewChangedListener {
    public static final int defaultFlag = 0;

    // initial view
    public View view;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public IndicatorDialog() {
        new HashMap<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier binder = this.binder;
        // The earlier notifier is kept and put back after super.onCreate, so this registration
        // only affects this fragment.
        final OnViewChangedNotifier preBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(preBinder);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View contentView = null;
        // initial view
        if (contentView == null) {
            // Inflated without attaching to vg; the returned root is attached by the fragment
            // framework.
            contentView = inflater.inflate(R.layout.cq, vg, false);
        }
        // Stored so internalFindViewById can search it until onDestroyView clears it.
        return view = contentView;
    }

    /**
     * Runs the base check-and-show on the UI thread so it may be called from any thread; the base
     * still drops the call if already showing or if there are no quotes.
     */
    @Override public void showDetails(final BulletinModel data, final TextAnnotation currencyInfo, final int decimalPlaces) {
        // The base showDetails is called from a Runnable passed to UiThreadExecutor.runTask with a 0L delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                IndicatorDialog.super.showDetails(data, currencyInfo, decimalPlaces);
            }
        }, 0L);
    }

	@Override public <T extends View> T internalFindViewById(int id) {
		// Null while no view exists, so binding at that time leaves fields null.
		return (view == null ? null : (T)view.findViewById(id));
	}

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment to bind fields and restore.
        binder.notifyViewChanged(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment holding views of a destroyed layout; the next
        // onViewChanged sets them again.
        view = null;

        dateView = null;
        iconView = null;
        labelView = null;
        colorView = null;
        amountView = null;
        nameView = null;
        codeView = null;
        flagView = null;
        chartView = null;
    }

	@Override public void onViewChanged(HasViews finder) {
        dateView = finder.internalFindViewById(R.id.cd);
        iconView = finder.internalFindViewById(R.id.c6);
        labelView = finder.internalFindViewById(R.id.ce);
        colorView = finder.internalFindViewById(R.id.cc);
        amountView = finder.internalFindViewById(R.id.ca);
        nameView = finder.internalFindViewById(R.id.c8);
        codeView = finder.internalFindViewById(R.id.c9);
        flagView = finder.internalFindViewById(R.id.c7);
        chartView = finder.internalFindViewById(R.id.c_);

        // close area
        View view = finder.internalFindViewById(R.id.cg);
        // The close area is optional here; without it no dismiss click is wired.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    markDismissed();
                }
            });
        }

        // Runs after all fields are bound so onRestored in the base can fill them.
        restore();
    }

    public static class IndicatorDialogBinder
        extends FragmentBuilder<IndicatorDialogBinder, IndicatorDialogBase> {
        @Override public IndicatorDialogBase build() { IndicatorDialog fragment = new IndicatorDialog(); fragment.setArguments(args); return fragment; }
    }

}
