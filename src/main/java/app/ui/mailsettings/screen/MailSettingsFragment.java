/*
 * A MailSettingsDialog subclass that supplies its views through the AndroidAnnotations notifier.
 * onCreate registers it with its own OnViewChangedNotifier, and onCreateView inflates the layout
 * into rootView. onViewCreated then fires the notifier, so onViewChanged can look up the submit
 * button, form and close view through internalFindViewById and call restore(). onDestroyView drops
 * those references, and showItem defers the inherited showItem to the UI thread.
 */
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MailSettingsFragment extends MailSettingsDialog implements HasViews, OnViewChangedListener {

    public static final int NONE;

    public final OnViewChangedNotifier componentHolder = new OnViewChangedNotifier();

    public View rootView;

    static {
        NONE = 0;
    }

    public MailSettingsFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Makes this fragment's notifier the current one while the superclass is created.
        OnViewChangedNotifier viewBinderBak = OnViewChangedNotifier.replaceNotifier(componentHolder);
        // Registers this fragment on componentHolder, which is current at this point, so
        // notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        // Restores whichever notifier was current before, so registrations made after this call do
        // not land in componentHolder.
        OnViewChangedNotifier.replaceNotifier(viewBinderBak);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        View localView = this.rootView;

        // rootView is null before onCreateView and after onDestroyView, so lookups return null then.
        if (localView == null) {
            localView = null;
        } else {
            localView = localView.findViewById(paramInt);
        }

        return (T) localView;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // rootView is cleared first, so every onCreateView call inflates a new view.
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
        // The inherited showItem runs on the UI thread after a 0 ms delay rather than inside this
        // call. Its showing and host checks therefore see the state at that later moment.
        UiThreadExecutor.runTask(str, new Runnable() {
            @Override
            public void run() {
                MailSettingsFragment.super.showItem(orderModel, callback);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references means internalFindViewById returns null and no destroyed view is
        // held, until onCreateView and onViewChanged set them again.
        this.rootView = null;
        this.submitButton = null;
        this.settingsController = null;
    }

    @Override
    public void onViewChanged(HasViews paramViewFinder) {
        this.submitButton = (Button) paramViewFinder.internalFindViewById(R.id.ie);
        this.settingsController = (OrderFormView) paramViewFinder.internalFindViewById(R.id.pv);
        View localView = paramViewFinder.internalFindViewById(R.id.id);

        if (localView != null) {
            // The close view is optional. When present, it clears the pending model and dismisses,
            // but unlike ConfirmClickListener it makes no callback call itself.
            localView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramView) {
                    MailSettingsFragment mailSettingsFragment = MailSettingsFragment.this;
                    mailSettingsFragment.pendingItem = null;
                    mailSettingsFragment.markDismissed();
                }
            });
        }

        // restore() runs last, after the view fields are assigned.
        restore();
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.componentHolder.notifyViewChanged(this);
    }

    public static class Builder extends FragmentBuilder<Builder, MailSettingsDialog> {
        /**
         * Returns the fragment subclass under the MailSettingsDialog type, carrying the builder's
         * arguments.
         */
        public MailSettingsDialog build() {
            MailSettingsFragment localMailSettingsFragment = new MailSettingsFragment();
            localMailSettingsFragment.setArguments(this.args);
            return localMailSettingsFragment;
        }
    }
}
