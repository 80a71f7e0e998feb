package app.trade.contract.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * Option detail Dialog Fragment (the pop-up representation).
 *
 */

public final class OptionDetailViewFragment extends OptionDetailFragment implements
        m.a.a.c.a, m.a.a.c.b {

    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    public View rootView;

    public static class OptionFactory extends
            m.a.a.b.b<OptionFactory, OptionDetailFragment> {
    }

    public OptionDetailViewFragment() {
        new HashMap<>();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        // The static binder is set to this instance's binder only while the superclass creates the
        // fragment, then restored.
        final m.a.a.c.c_2 backup = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewBinder;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = backup;
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        super.w0(view, savedInstanceState);
        viewBinder.a(this);
    }

    /**
     * Yields null before inflation and after i0 has cleared rootView.
     */
    @Override
    public <T extends View> T g(final int id) {
        final View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View g0(LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = null;
        if (0 == 0) {
            // Not attached to the container; the fragment returns the view instead.
            rootView = inflater.inflate(R.layout.fu, container, false);
        }
        return rootView;
    }

    @Override
    public void bindModel(final OptionModel model,
            final ResultCallback callback) {
        // The superclass call, with its showing check, is wrapped in a Runnable passed with a zero
        // delay.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                OptionDetailViewFragment.super.bindModel(model, callback);
            }
        }, 0L);
    }

    @Override
    public void i0() {
        super.i0();
        // View fields are nulled after the superclass teardown so no stale view is reused.
        rootView = null;
        confirmButton = null;
        cancelButton = null;
        statusView = null;
        descriptionView = null;
    }

    @Override
    public void j(m.a.a.c.a f) {
        // No click listeners are set here. onRestored attaches them to whichever button the
        // response leaves visible.
        confirmButton = f.g(R.id.id);
        cancelButton = f.g(R.id.ie);
        statusView = f.g(R.id.ih);
        descriptionView = f.g(R.id.jm);
        // Must follow the lookups; onRestored uses all four views unchecked.
        restore();
    }
}
