package app.indicator.currencypicker;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * Concrete type dialog: inflates its layout, binds its views by id, and routes showType through a
 * deferred Runnable.
 */
public final class BulletinTypeDialog extends BulletinTypeDialogBase implements m.a.a.c.a, m.a.a.c.b {
    public static final int defaultFlag = 0;

    // initial view
    public View view;
    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();

    public BulletinTypeDialog() {
        new HashMap<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        final m.a.a.c.c_2 binder = this.binder;
        final m.a.a.c.c_2 preBinder = m.a.a.c.c_2.b;
        // binder sits in the static field only for the duration of onCreate; the earlier value is
        // put back afterwards.
        m.a.a.c.c_2.b = binder;
        final Resources res = r().getResources();
        m.a.a.c.c_2.b(this);

        // itemWidth is read from resources on each creation; onRestored uses it as the width of
        // the content view.
        itemWidth = res.getDimensionPixelSize(R.dimen.de);
        super.onCreate(savedInstanceState);

        m.a.a.c.c_2.b = preBinder;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View contentView = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.ct, vg, false);
        }
        return view = contentView;
    }

    @Override public void showType(final BulletinType type) {
        // The base showType is called from a Runnable passed to m.a.a.a.a with a 0L delay.
        m.a.a.a.a("", new Runnable() {
            @Override public void run() {
                BulletinTypeDialog.super.showType(type);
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

        confirmButton = null;
        cancelButton = null;

        titleView = null;
        contentLayout = null;
    }

	@Override public void j(m.a.a.c.a finder) {
        // A lookup yields null when the id is missing; only the confirm button is checked before
        // use.
        confirmButton = finder.g(R.id.id);
        cancelButton = finder.g(R.id.ie);
        titleView = finder.g(R.id.ih);
        contentLayout = finder.g(R.id.df);

        if (confirmButton != null)
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Confirm only dismisses; the cancel button is hidden in onRestored.
                    markDismissed();
                }
            });

        // restore() runs after every view field is assigned.
        restore();
    }

    public static class BulletinTypeDialogBinder
        extends m.a.a.b.b<BulletinTypeDialogBinder, BulletinTypeDialogBase> {
    }

}
