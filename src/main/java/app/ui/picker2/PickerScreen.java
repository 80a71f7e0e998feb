package app.ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.model.RowList;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * Builds the PickerFragment view from layout e5 and attaches its fields once the view exists.
 */
public final class PickerScreen extends PickerFragment implements m.a.a.c.a, m.a.a.c.b {

    public static class Builder extends m.a.a.b.b<Builder, PickerFragment> {
    }

    public static final int DEFAULT_FLAGS = 0;

    public final m.a.a.c.c_2 presenter = new m.a.a.c.c_2();

    public View rootView;

    public PickerScreen() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T g(int layoutId) {
        // Returns null before inflation and after i0 clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(layoutId);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        // DEFAULT_FLAGS is always 0, so e5 is always inflated.
        if (DEFAULT_FLAGS == 0) {
            rootView = inflater.inflate(R.layout.e5, container, false);
        }
        return rootView;
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        // Swap in this screen's notifier while creating, then put the previous one back.
        m.a.a.c.c_2 before = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = presenter;
        m.a.a.c.c_2.b(this);

        normalTextColor = c.b.g.b.a.a(r(), R.color.bt);
        selectedTextColor = c.b.g.b.a.a(r(), R.color.bu);

        super.c0(savedInstanceState);

        m.a.a.c.c_2.b = before;
    }

    @Override
    public void i0() {
        super.i0();
        // Drops every view reference when the view goes away. The next attach through j fills them
        // again.
        rootView = null;
        actionButton = null;
        recycler = null;
        iconView = null;
        titleView = null;
    }

    @Override
    public void j(m.a.a.c.a finder) {
        // field attach
        actionButton = finder.g(R.id.ie);
        // Each lookup returns null if the id is missing from the layout. Only backdrop is checked.
        recycler = finder.g(R.id.i6);
        iconView = finder.g(R.id.ig);
        titleView = finder.g(R.id.ih);

        View backdrop = finder.g(R.id.id);
        if (null != backdrop) {
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A backdrop tap dismisses without a selection, so the listener is not called.
                    markDismissed();
                }
            });
        }

        // do restore
        restore();
    }


    /* ***************************** */

    @Override
    public void show(final RowList model, final SelectionListener listener) {
        // The real show runs later inside the Runnable, so the model and listener are set then,
        // not when this returns.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                PickerScreen.super.show(model, listener);
            }
        }, 0L);
    }

    /* ******************************************* */

    @Override
    public void w0(View view, Bundle bundle) {
        super.w0(view, bundle);
        // Runs after super.w0 so the view is already in place.
        presenter.a(this);
    }
}
