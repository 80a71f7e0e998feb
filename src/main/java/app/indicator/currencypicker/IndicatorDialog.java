package app.indicator.currencypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bulletin.BulletinModel;
import app.mobile.settings.TextAnnotation;

import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * Concrete detail dialog: inflates its layout, binds the detail views by id, and routes
 * showDetails through a deferred Runnable.
 */
public final class IndicatorDialog extends IndicatorDialogBase implements m.a.a.c.a, m.a.a.c.b {
    public static final int defaultFlag = 0;

    // initial view
    public View view;
    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();

    public IndicatorDialog() {
        new HashMap<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        final m.a.a.c.c_2 binder = this.binder;
        final m.a.a.c.c_2 preBinder = m.a.a.c.c_2.b;
        // binder sits in the static field only for the duration of onCreate; the earlier value is
        // put back afterwards.
        m.a.a.c.c_2.b = binder;
        m.a.a.c.c_2.b(this);

        super.onCreate(savedInstanceState);

        m.a.a.c.c_2.b = preBinder;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View contentView = null;
        // initial view
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.cq, vg, false);
        }
        return view = contentView;
    }

    @Override public void showDetails(final BulletinModel data, final TextAnnotation currencyInfo, final int decimalPlaces) {
        // The base showDetails is called from a Runnable passed to m.a.a.a.a with a 0L delay.
        m.a.a.a.a("", new Runnable() {
            @Override public void run() {
                IndicatorDialog.super.showDetails(data, currencyInfo, decimalPlaces);
            }
        }, 0L);
    }

	@Override public <T extends View> T g(int id) {
		// Returns null before the view is created and after it is destroyed.
		return (view == null ? null : (T)view.findViewById(id));
	}

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.a(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // All view fields are dropped with the view; j assigns them again on the next binding.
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

	@Override public void j(m.a.a.c.a finder) {
        // An id missing from the layout leaves that field null; only the close area is checked
        // before use.
        dateView = finder.g(R.id.cd);
        iconView = finder.g(R.id.c6);
        labelView = finder.g(R.id.ce);
        colorView = finder.g(R.id.cc);
        amountView = finder.g(R.id.ca);
        nameView = finder.g(R.id.c8);
        codeView = finder.g(R.id.c9);
        flagView = finder.g(R.id.c7);
        chartView = finder.g(R.id.c_);

        // close area
        View view = finder.g(R.id.cg);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Tapping the close area only dismisses; the base onDismiss then drops data
                    // and currencyInfo.
                    markDismissed();
                }
            });
        }

        // restore() runs after every view field is assigned.
        restore();
    }

    public static class IndicatorDialogBinder
        extends m.a.a.b.b<IndicatorDialogBinder, IndicatorDialogBase> {
    }

}
