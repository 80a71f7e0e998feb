package app.trade.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import jp.lightfx.fx.R;

import app.ui.dialog.callback.ResultCallback;

public final class ConfirmScreen extends ConfirmFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int DEFAULT_INDEX;

    /**
     * The static c_2.b is pointed at this screen's binder only for the duration of super.c0. The
     * previous value is put back afterwards, so it must be restored after the super call, not
     * before.
     */
    @Override
    public void c0(Bundle savedInstanceState) {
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

    public ConfirmScreen() {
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
        // rootView is cleared first, so every call inflates a fresh fo layout and never reuses the
        // old view.
        rootView = null;
        View view = this.rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fo, container, false);
        }
        return this.rootView = view;
    }

    @Override
    public void bind(final app.trade.confirm.ConfirmModel model, final ResultCallback callback) {
        final int n = DEFAULT_INDEX;

        // The showing check and the assignments run inside the Runnable handed over here, not
        // directly in bind.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    return;
                }

                ConfirmScreen.this.model = model;
                ConfirmScreen.this.callback = callback;

                showWithTag(ConfirmFragment.TAG);
            }
        }, 0L);
    }

    @Override
    public void i0() {
        // View references are dropped after super.i0 so they do not outlive the destroyed view.
        super.i0();
        this.rootView = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.titleView = null;
        this.messageView = null;
    }

    @Override
    public void j(m.a.a.c.a finder) {
        // All four views must be assigned before restore() below runs. The click listener is
        // attached only when the confirm button is found.
        confirmButton = (Button) finder.g(R.id.id);
        cancelButton = (Button) finder.g(R.id.ie);
        titleView = (TextView) finder.g(R.id.ih);
        messageView = (TextView) finder.g(R.id.jm);
        Button button = this.confirmButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The dialog is marked dismissed before the callback runs. The callback
                    // receives the current model.
                    markDismissed();
                    if (callback != null) {
                        callback.onResult(model);
                    }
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

    public static class ConfirmScreenBinder extends m.a.a.b.b<ConfirmScreenBinder, ConfirmFragment> {

    }
}
