/*
 * Binds PortfolioContractView to its layout. onCreate registers this fragment on its own notifier,
 * onCreateView inflates the layout, and onViewCreated fires the notifier so that onViewChanged
 * finds the views and calls markStarted. Tab events and reset2 are posted to the UI thread,
 * onDestroyView clears the view references, and Builder creates this subclass with its arguments.
 */
package app.trade.detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import jp.lightfx.fx.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PortfolioContractViewInjected extends PortfolioContractView implements HasViews, OnViewChangedListener {
    public View contentView;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public PortfolioContractViewInjected() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs, so the registration lands on
        // this fragment's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is cleared first, so every call inflates a fresh layout.
        this.contentView = null;
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.gr, container, false);
        }
        return this.contentView;
    }

    @Override
    public void onTabEvent(final Object source, final Object... args) {
        // Always handled on the UI thread
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PortfolioContractViewInjected.super.onTabEvent(source, args);
            }
        }, 0L);
    }

    @Override
    public void reset2() {
        // If the view is destroyed before this runnable runs, the base reset2 sees a null
        // refreshList and skips.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PortfolioContractViewInjected.super.reset2();
            }
        }, 0L);
    }

    /**
     * Nulled fields let late callbacks such as reset2 detect a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.toggleSwitch = null;
        this.amountText = null;
        this.refreshList = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must match the type it is cast to here, or the cast fails.
        this.primaryButton = (Button) hasViews.internalFindViewById(R.id.id);
        this.secondaryButton = (Button) hasViews.internalFindViewById(R.id.ie);
        this.toggleSwitch = (CompoundButton) hasViews.internalFindViewById(R.id.vz);
        this.amountText = (TextView) hasViews.internalFindViewById(R.id.wd);
        this.refreshList = (PullToRefreshRecyclerViewEx) hasViews.internalFindViewById(R.id.iz);
        // markStarted runs last, since it uses every view field set above.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires the notifier this fragment registered on in onCreate, which calls onViewChanged.
        this.notifier.notifyViewChanged(this);
    }

    /**
     * build returns the injected subclass, typed as PortfolioContractView, with the builder's
     * arguments.
     */
    public static class Builder extends FragmentBuilder<Builder, PortfolioContractView> {
        @Override
        public PortfolioContractView build() {
            PortfolioContractViewInjected fragment = new PortfolioContractViewInjected();
            fragment.setArguments(args());
            return fragment;
        }
    }
}
