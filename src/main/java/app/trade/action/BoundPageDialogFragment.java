package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trading.order.OrderQueryState;
import app.ui.pager.SafeViewPager;

import jp.lightfx.fx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that inflates the dialog layout, binds its views by id and wires the close, previous
 * and next buttons.
 */
public final class BoundPageDialogFragment extends PageDialogFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int defaultIndex = 0;
    public final m.a.a.c.c_2 bindingHelper = new m.a.a.c.c_2();

    // ---- View reference

    public View contentView;
    {
        final Map<String, String> bindingMap = new HashMap<String, String>();
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        // The static b is set to this fragment's bindingHelper only around super.c0, and the
        // previous value is put back after.
        final m.a.a.c.c_2 original = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = bindingHelper;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = original;
    }

    // ---- Dialog implement ----

    @Override public void showPage(final int index, final boolean animate, final boolean target) {
        // The call to super.showPage is wrapped in a Runnable and passed to m.a.a.a.a with an
        // empty string and 0L.
        m.a.a.a.a("", new Runnable() {

            @Override public void run() {
                    BoundPageDialogFragment.super.showPage(index,animate, target);
            }
        }, 0L);
    }




    @Override public void show(final OrderQueryState orderState, final int index) {
        m.a.a.a.a("", new Runnable() {
            @Override public void run() {
                // showing is checked here when the Runnable runs; super.show checks it again.
                if (showing) return;
                BoundPageDialogFragment.super.show(orderState, index);
            }
        }, 0L);
    }


    // ---- Lifecycle inject ----

    @Override public <T extends View> T g(final int viewId) {
        // Returns null before the layout is inflated and after i0 clears contentView.
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    @Override public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first means the check below always passes, so a new view is inflated on every
        // call.
        contentView = null;  // Clear the field first.

        {
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.fy, container, false);
            }
        }

        return contentView;
    }


    @Override public void i0() {
        super.i0();
        // All view references are dropped here, so none outlive the view.
        contentView = null;
        pageCounterView = null;
        titleView = null;
        pager = null;

    }

    @Override public void j(m.a.a.c.a finder) {
        { // Bind fields to view instances.
            // Views are looked up by id; a missing button just gets no click listener.
            this.pageCounterView = ((TextView)finder.g(R.id.iw));
            this.titleView = ((TextView)finder.g(R.id.ih));
            this.pager = ((SafeViewPager)finder.g(R.id.rf));

            final View actionClose = finder.g(R.id.i7);
            if (actionClose != null) {
                actionClose.setOnClickListener(container -> markDismissed() );
            }

            final View actionPrevious = finder.g(R.id.iy);
            if (actionPrevious != null) {
                // On the first page this asks for index -1 and on the last for index pageCount;
                // showPage's bounds check ignores both.
                actionPrevious.setOnClickListener(container ->  showPage(pager.h - 1, true, true) );
            }

            final View actionNext = finder.g(R.id.ix);
            if (actionNext != null) {
                actionNext.setOnClickListener(container ->  showPage(pager.h + 1, true, true) );
            }
        }

        // Runs only after every view field and listener is bound.
        restore();

    }

    @Override public void w0(View view, Bundle savedInstanceState) {
        super.w0(view, savedInstanceState);
        bindingHelper.a(this);
    }


    // ---- Bridge to builder ----

    public static class BoundPageDialogFragmentBuilder extends m.a.a.b.b<BoundPageDialogFragmentBuilder, PageDialogFragment> {
    }
}
