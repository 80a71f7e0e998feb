package app.ui.mailsettings.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.trade.order.form.OrderFormView;
import app.trade.order.form.OrderModel;
import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * Dialog fragment that inflates layout fb and binds its views in j.
 */
public final class MailSettingsFragment extends MailSettingsDialog implements m.a.a.c.a, m.a.a.c.b {

    public static final int NONE;

    public final m.a.a.c.c_2 componentHolder = new m.a.a.c.c_2();

    public View rootView;

    static {
        NONE = 0;
    }

    public MailSettingsFragment() {
        new HashMap<>();
    }

    @Override
    public void c0(Bundle paramBundle) {
        // Makes this fragment's notifier the current one while the superclass is created.
        m.a.a.c.c_2 viewBinderBak = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = componentHolder;
        m.a.a.c.c_2.b(this);
        super.c0(paramBundle);
        // Puts back the holder that was current before, so it is not left pointing at this
        // fragment.
        m.a.a.c.c_2.b = viewBinderBak;
    }

    @Override
    public <T extends View> T g(int paramInt) {
        View localView = this.rootView;

        // rootView is null before g0 and after i0, so lookups return null then.
        if (localView == null) {
            localView = null;
        } else {
            localView = localView.findViewById(paramInt);
        }

        return (T) localView;
    }

    @Override
    public View g0(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // rootView is cleared first, so every g0 call inflates a new view.
        this.rootView = null;

        if (this.rootView == null) {
            int layoutId = R.layout.fb;
            boolean FALSE = false;
            this.rootView = paramLayoutInflater.inflate(layoutId, paramViewGroup, FALSE);
        }

        return this.rootView;
    }

    @Override
    public void showItem(OrderModel orderModel, ResultCallback callback) {
        String str = "";
        // super.showItem is reached only through the Runnable passed here.
        m.a.a.a.a(str, new Runnable() {
            @Override
            public void run() {
                MailSettingsFragment.super.showItem(orderModel, callback);
            }
        }, 0L);
    }

    @Override
    public void i0() {
        super.i0();
        // Drops the view references after the superclass call; g returns null from then on.
        this.rootView = null;
        this.submitButton = null;
        this.settingsController = null;
    }

    @Override
    public void j(m.a.a.c.a paramViewFinder) {
        this.submitButton = (Button) paramViewFinder.g(R.id.ie);
        this.settingsController = (OrderFormView) paramViewFinder.g(R.id.pv);
        // This view is optional. When present, it closes the dialog without a result: pendingItem
        // is cleared and the callback is not invoked.
        View localView = paramViewFinder.g(R.id.id);

        if (localView != null) {
            localView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramView) {
                    MailSettingsFragment mailSettingsFragment = MailSettingsFragment.this;
                    mailSettingsFragment.pendingItem = null;
                    mailSettingsFragment.markDismissed();
                }
            });
        }

        // Called last so that submitButton and settingsController are already assigned.
        restore();
    }

    @Override
    public void w0(View paramView, Bundle paramBundle) {
        super.w0(paramView, paramBundle);
        this.componentHolder.a(this);
    }

    public static class Builder extends m.a.a.b.b<Builder, MailSettingsDialog> {
        public MailSettingsDialog a() {
            // Always builds a MailSettingsFragment, returned as its MailSettingsDialog base type.
            MailSettingsFragment localMailSettingsFragment = new MailSettingsFragment();
            localMailSettingsFragment.L0(this.a);
            return localMailSettingsFragment;
        }
    }
}
