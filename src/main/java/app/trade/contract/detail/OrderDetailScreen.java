package app.trade.contract.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

import m.a.a.c.c_2;

import java.util.HashMap;

/**
 * let operator choose one of following action against an order.
 */
public final class OrderDetailScreen extends OrderDetailFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int NONE = 0;

    public OrderDetailScreen() {
        new HashMap<>();
    }



    /**************************************************   load   *********************************************/

    @Override public void showOrder(OrderViewState state, ResultCallback callback) {
        // Repeats OrderDetailFragment.showOrder's steps inside the m.a.a.a.a call instead of
        // calling super.
        m.a.a.a.a("", () -> {

            if (OrderDetailScreen.this.showing)
                return;
            OrderDetailScreen.this.orderState = state;
            OrderDetailScreen.this.callback = callback;
            OrderDetailScreen.this.showWithTag(OrderDetailFragment.TAG);

        }, 0L);
    }



    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T g(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    @Override public View g0(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        // Cleared first, so R.layout.fl is inflated on every call.
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.fl, cont, false);
        return this.rootView;
    }

    @Override public void w0(final View v, final Bundle bundle) { super.w0(v, bundle); this.viewBinder.a(this); }
    /**
     * Clears the two buttons and two text views after super.i0, so g() returns null until g0
     * inflates again.
     */
    @Override public void i0() { super.i0(); this.rootView = null; this.primaryButton = null; this.secondaryButton = null; this.labelView = null; this.detailView = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void c0(final Bundle bundle) { final c_2 outer = this.viewBinder, inner = c_2.b; c_2.b = outer; c_2.b(this); super.c0(bundle); c_2.b = inner; }

    /**
     * Set as c_2.b while c0 runs super.c0; the prior value is restored afterwards.
     */
    private final c_2 viewBinder = new c_2();

    /** api for binder adapter */
    @Override public void j(final m.a.a.c.a finder) {
        // The buttons reuse the ids of the confirm fragments' title and submit views. Unlike those
        // fragments, no view here gets a dismiss listener on binding.
        this.primaryButton = (Button) finder.g(R.id.id);
        this.secondaryButton = (Button) finder.g(R.id.ie);
        this.labelView = (TextView) finder.g(R.id.ih);
        this.detailView = (TextView) finder.g(R.id.jm);
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends m.a.a.b.b<Factory, OrderDetailFragment> {

        /**
         * Returns an OrderDetailScreen, the subclass that inflates R.layout.fl and binds the
         * views.
         */
        public OrderDetailFragment a() { final OrderDetailScreen screen=new OrderDetailScreen(); screen.L0(a); return screen; }
    }
}
