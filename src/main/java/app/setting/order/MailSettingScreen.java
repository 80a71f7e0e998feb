package app.setting.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.session.model.Model;
import app.state.LifecycleEvent;
import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * mail settings screen that binds its own views by id. It defers events and requests through
 * m.a.a.a.a instead of calling the base at once.
 */
public final class MailSettingScreen extends MailSettingFragment implements m.a.a.c.a, m.a.a.c.b {

    public static final int defaultTabIndex = 0;

    public MailSettingScreen() {
        new HashMap<>();
    }

    @Override
    public void reloadData() {
        // runs the reload task through m.a.a.a.a with zero delay.
        m.a.a.a.a("", new MailSettingReloadTask(this), 0L);
    }

    public View rootView;
    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    @Override
    public void c0(Bundle savedInstanceState) {
        // the static c_2.b holds this screen's binder only while super.c0 runs. The previous
        // binder is put back afterwards.
        m.a.a.c.c_2 current = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewBinder;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = current;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T g(int id) {
        // yields null before inflation and after i0 clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the layout is always inflated fresh. attachToRoot is false, so the caller attaches it.
        rootView = null;
        {
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fg, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void i0() {
        super.i0();

        // the view fields are cleared after super.i0, so any later use of them needs a null check.
        rootView = null;

        refreshButton = null;
        saveButton = null;
        hintView = null;
        emptyHint = null;
        recyclerView = null;
    }

    @Override
    public void dispatchEvent(final LifecycleEvent e, final Object... args) {
        // the base dispatchEvent runs later through m.a.a.a.a. e and args are captured for that
        // call.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                MailSettingScreen.super.dispatchEvent(e, args);
            }
        }, 0L);
    }

    @Override
    public void j(m.a.a.c.a ctx) {
        // any of these views may be absent from the layout. Only the refresh button gets a
        // listener here, and only if it was found.
        refreshButton = ctx.g(R.id.id);
        saveButton = ctx.g(R.id.ie);
        hintView = ctx.g(R.id.ij);
        emptyHint = ctx.g(R.id.ii);
        recyclerView = ctx.g(R.id.qt);

        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailSettingScreen.this.reloadData();
                }
            });
        }
        markStarted();
    }


    @Override
    public void w0(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }


    @Override
    public void dispatchRequest(final Model model, final LifecycleEvent e,
                                final RemotingResult result, final boolean renew,
                                final Object... payload) {
        // deferred through m.a.a.a.a in the same way as dispatchEvent.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                MailSettingScreen.super.dispatchRequest(model, e, result, renew, payload);
            }
        }, 0L);
    }
}
