package app.trade.action;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.view.OrderRow;
import app.trading.order.PortfolioModel;

import jp.lightfx.fx.R;

import m.a.a.c.c_2;

import java.util.HashMap;

public final class MarketOrderFragment extends OrderConfirmFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int NONE = 0;

    public MarketOrderFragment() {
        new HashMap<>();
    }


    /**************************************************   load   *********************************************/

    @Override public void onOrderUpdated(PortfolioModel portfolio) {
        // The update and the pending-order entry point both run the superclass logic through
        // m.a.a.a.a.
        m.a.a.a.a("", () -> MarketOrderFragment.super.onOrderUpdated(portfolio), 0L);
    }

    @Override
    public void onPendingOrderSet(OrderRow row) {
        m.a.a.a.a("", () -> MarketOrderFragment.super.onPendingOrderSet(row), 0L);
    }



    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T g(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    @Override public View g0(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        // Cleared first, so R.layout.gv is inflated on every call.
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.gv, cont, false);
        return this.rootView;
    }

    @Override public void w0(final View v, final Bundle bundle) { super.w0(v, bundle); this.viewBinder.a(this); }
    /**
     * Clears the bound views after super.i0; g() then returns null.
     */
    @Override public void i0() { super.i0(); this.rootView = null; this.titleView = null; this.submitButton = null; this.statusView = null; this.itemList = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void c0(final Bundle bundle) { final c_2 outer = this.viewBinder, inner = c_2.b; c_2.b = outer; c_2.b(this); c.b.g.b.a.a(this.r(), R.color.c5); super.c0(bundle); c_2.b = inner; }

    /**
     * Installed as c_2.b during c0; c.b.g.b.a.a and super.c0 run while it is set, and the previous
     * c_2.b is restored afterwards.
     */
    private final c_2 viewBinder = new c_2();

    /** api for binder adapter */
    @Override public void j(final m.a.a.c.a finder) {
        // Fields may be null if the layout lacks an id. A title click dismisses, which clears
        // pendingOrder; restore() runs after binding.
        this.titleView = (TextView) finder.g(R.id.id);
        this.submitButton = (TextView) finder.g(R.id.ie);
        this.statusView = (TextView) finder.g(R.id.ih);
        this.itemList = (RecyclerView) finder.g(R.id.tc);
        if (this.titleView != null) this.titleView.setOnClickListener(v -> MarketOrderFragment.this.markDismissed());
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends m.a.a.b.b<Factory, OrderConfirmFragment> {   }
}
