package app.trade.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import jp.lightfx.fx.R;

import app.ui.dialog.callback.ResultCallback;

public final class DetailScreen extends DetailFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int DEFAULT_INDEX;

    @Override
    public void c0(Bundle savedInstanceState) {
        // The static c_2.b is swapped to this binder only around super.c0, then set back to the
        // previous value. The restore must follow the super call.
        m.a.a.c.c_2 dataBindingViewBinderImpl = this.binder;
        m.a.a.c.c_2 viewBinder = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = dataBindingViewBinderImpl;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = viewBinder;
    }

    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();

    static {
        DEFAULT_INDEX = 0;
    }

    public DetailScreen() {
        new HashMap();
    }

    @Override
    public <T extends View> T g(final int id) {
        // Returns null before g0 has run or after i0 has cleared rootView.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    public View rootView;

    @Override
    public View g0(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        // rootView is cleared first, so a fresh fp layout is always inflated.
        rootView = null;
        View view = this.rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fp, container, false);
        }
        return this.rootView = view;
    }

    @Override
    public void bind(final app.trade.detail.DetailModel model, final ResultCallback callback) {
        final int n = DEFAULT_INDEX;

        // The showing check and the field assignments run inside this Runnable rather than
        // directly in bind.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    return;
                }

                DetailScreen.this.model = model;
                DetailScreen.this.callback = callback;

                showWithTag(DetailFragment.TAG);
            }
        }, 0L);
    }

    @Override
    public void i0() {
        // View references are released after super.i0 so they do not outlive the view.
        super.i0();
        this.rootView = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.titleView = null;
        this.messageView = null;
    }

    @Override
    public void j(m.a.a.c.a finder) {
        // restore() runs only after all four views are assigned.
        confirmButton = (Button) finder.g(R.id.id);
        cancelButton = (Button) finder.g(R.id.ie);
        titleView = (TextView) finder.g(R.id.ih);
        messageView = (TextView) finder.g(R.id.jm);
        Button button = this.confirmButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Confirm only marks the dialog dismissed. The callback is reached through the
                    // cancel button set up in onRestored.
                    markDismissed();
                }
            });
        }
        restore();
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        super.w0(view, savedInstanceState);
        this.binder.a(this);
    }

    public static class DetailScreenBinder extends m.a.a.b.b<DetailScreenBinder, DetailFragment> {

    }
}
