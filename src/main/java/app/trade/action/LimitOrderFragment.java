package app.trade.action;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.view.Holding;
import app.trading.order.PortfolioModel;

import jp.lightfx.fx.R;

import m.a.a.c.c_2;

import java.util.HashMap;

public final class LimitOrderFragment extends PositionFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int NONE = 0;

    public LimitOrderFragment() {
        new HashMap<>();
    }


    /**************************************************   load   ************************************************/

    @Override public void onUpdate(PortfolioModel model) {
        // Runs the superclass update through m.a.a.a.a; setModel below does the same.
        m.a.a.a.a("", () -> LimitOrderFragment.super.onUpdate(model), 0L);
    }


    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T g(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    @Override public View g0(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        // rootView is cleared first, so the check below always passes and R.layout.gs is inflated
        // anew on every call.
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.gs, cont, false);
        return this.rootView;
    }

    @Override public void w0(final View v, final Bundle bundle) { super.w0(v, bundle); this.viewBinder.a(this); }
    /**
     * Drops every bound view after super.i0, so g() returns null until g0 inflates again.
     */
    @Override public void i0() { super.i0(); this.rootView = null; this.titleView = null; this.actionButton = null; this.messageView = null; this.listView = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void c0(final Bundle bundle) { final c_2 outer = this.viewBinder, inner = c_2.b; c_2.b = outer; c_2.b(this); super.c0(bundle); c_2.b = inner; }


    @Override public void setModel(final Holding model) { m.a.a.a.a("", () -> LimitOrderFragment.super.setModel(model), 0L);  }

    /**
     * Installed as c_2.b while c0 runs super.c0; the previous c_2.b is put back afterwards.
     */
    private final c_2 viewBinder = new c_2();



    /** api for binder adapter */
    @Override public void j(final m.a.a.c.a finder) {
        // Any lookup may be null. Only a present title gets the dismiss listener, and restore()
        // runs after all four fields are set.
        this.titleView = (TextView) finder.g(R.id.id);
        this.actionButton = (TextView) finder.g(R.id.ie);
        this.messageView = (TextView) finder.g(R.id.ih);
        this.listView = (RecyclerView) finder.g(R.id.tc);
        if (this.titleView != null) this.titleView.setOnClickListener(v -> LimitOrderFragment.this.markDismissed());
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends m.a.a.b.b<Factory, PositionFragment> {   }
}
