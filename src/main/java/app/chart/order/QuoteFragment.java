/*
 * Fragment that inflates a chart layout, binds its child views into the superclass's fields and
 * moves most lifecycle and data callbacks onto the UI thread. Binding follows a fixed chain:
 * onCreate registers the fragment with its own notifier, onCreateView inflates rootView, and
 * onViewCreated fires the notifier so onViewChanged looks each view up through
 * internalFindViewById on rootView. onDestroyView drops rootView and every bound view, which is
 * why the queued surface tasks check surfaceView for null before use.
 */
package app.chart.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.model2.Quote;
import app.chart.orderpanel.LineTypeToolbar;
import app.chart.orderpanel.OhlcInfoView;
import app.chart.orderpanel.QuoteButtonsView;
import app.line.Line;
import app.session.model.Model;
import app.state.LifecycleEvent;
import app.trade.input.SummaryView;
import app.trade.input.SummaryView2;
import app.trading.snapshot.StateSubscriber;
import app.view.zoom.ZoomSurfaceView;
import app.view.zoom.render.ChartView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Chart fragment that binds its views in j and hands most callbacks to the superclass by way of
 * UiThreadExecutor.runTask.
 */
public final class QuoteFragment extends TradingChartFragment implements HasViews, OnViewChangedListener {
   public static final int INITIAL_STATE;
   /**
    * Null before onCreateView and after onDestroyView; during those times internalFindViewById
    * returns null for every id.
    */
   public View rootView;
   /**
    * Owned by this fragment: onCreate registers the fragment on it, and onViewCreated fires it to
    * run onViewChanged.
    */
   public final OnViewChangedNotifier stateHolder = new OnViewChangedNotifier();

   static {
      INITIAL_STATE = 0;
   }

   public QuoteFragment() {
      new HashMap<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this fragment's notifier current while registering for view callbacks, then restore the previous one
      OnViewChangedNotifier holder = this.stateHolder;
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
      Resources res = this.getActivity().getResources();
      // Registration goes to whichever notifier is current, so it has to happen while this
      // fragment's notifier is installed.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // The title is set before super.onCreate, so it is already in place while the superclass
      // initializes.
      this.title = res.getString(R.string.m9);
      // The superclass also runs while this fragment's notifier is current, so any listeners it
      // registers land on the same notifier.
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previous);
   }

   @Override
   public void reload() {
      // Like the other forwarding overrides, this passes the super call to UiThreadExecutor.runTask as a lambda,
      // with an empty string and 0L, instead of calling it directly.
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.reload(), 0L);
   }

   @Override
   public void onUpdate(StateSubscriber state) {
      // The state is captured by the lambda and handed to super.onUpdate on the UI thread.
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.onUpdate(state), 0L);
   }

   @Override
   public void render(ChartView view, Quote quote) {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.render(view, quote), 0L);
   }

   @Override
   public <T extends View> T internalFindViewById(int pos) {
      // Lookup used by onViewChanged; once rootView is cleared this yields null instead of
      // throwing.
      return this.rootView == null ? null : this.rootView.findViewById(pos);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = null;
      if(this.rootView == null) {
         // attachToRoot is false because the fragment host attaches the returned view itself.
         this.rootView = inflater.inflate(R.layout.e_, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      // The superclass runs first, while the bound views still exist; afterwards each reference is
      // dropped so later tasks see null.
      super.onDestroyView();
      this.rootView = null;
      this.headerView = null;
      this.surfaceView = null;
      this.infoLayout = null;
      this.primaryText = null;
      this.secondaryText = null;
      this.iconView = null;
      this.ohlcInfoView = null;
      this.chartFrame = null;
      this.toggleButton = null;
      this.actionButton = null;
      this.secondSummaryView = null;
      this.quoteButtonsView = null;
      this.bottomLayout = null;
      this.contentLayout = null;
      this.lineTypeToolbar = null;
      this.summaryView = null;
   }

   @Override
   public void onEvent(LifecycleEvent event, Object... args) {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.onEvent(event, args), 0L);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      // Each lookup is cast to the field's widget type, so a layout whose view has a different
      // class fails here with ClassCastException.
      this.headerView = finder.internalFindViewById(R.id.lm);
      this.surfaceView = (ZoomSurfaceView)finder.internalFindViewById(R.id.m8);
      this.infoLayout = (LinearLayout)finder.internalFindViewById(R.id.m_);
      this.primaryText = (TextView)finder.internalFindViewById(R.id.m3);
      this.secondaryText = (TextView)finder.internalFindViewById(R.id.mb);
      this.iconView = (ImageView)finder.internalFindViewById(R.id.ma);
      this.ohlcInfoView = (OhlcInfoView)finder.internalFindViewById(R.id.lq);
      this.chartFrame = (FrameLayout)finder.internalFindViewById(R.id.lo);
      this.toggleButton = (CompoundButton)finder.internalFindViewById(R.id.l7);
      this.actionButton = (Button)finder.internalFindViewById(R.id.lf);
      this.secondSummaryView = (SummaryView2)finder.internalFindViewById(R.id.m4);
      this.quoteButtonsView = (QuoteButtonsView)finder.internalFindViewById(R.id.ly);
      this.bottomLayout = (LinearLayout)finder.internalFindViewById(R.id.lk);
      this.contentLayout = (ConstraintLayout)finder.internalFindViewById(R.id.ll);
      this.lineTypeToolbar = (LineTypeToolbar)finder.internalFindViewById(R.id.l8);
      this.summaryView = (SummaryView)finder.internalFindViewById(R.id.lx);
      // markStarted runs only after all sixteen view fields are bound.
      this.markStarted();
   }

   @Override
   public void updateResult(RemotingResult error) {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.updateResult(error), 0L);
   }

   @Override
   public void applyLayer(ChartView view, Line line) {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.applyLayer(view, line), 0L);
   }

   @Override
   public void onLoadStarted() {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.onLoadStarted(), 0L);
   }

   @Override
   public void onLoadFinished() {
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.onLoadFinished(), 0L);
   }

   @Override
   public void showSurface() {
      UiThreadExecutor.runTask("", () -> {
         // The view can be destroyed between scheduling and running this task, and onDestroyView
         // clears surfaceView, hence the check.
         if(QuoteFragment.this.surfaceView != null) {
            QuoteFragment.this.surfaceView.setVisibility(View.VISIBLE);
         }

      }, 0L);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Runs onViewChanged with this fragment as the finder, so binding reads from the rootView
      // that onCreateView just returned.
      this.stateHolder.notifyViewChanged(this);
   }

   @Override
   public void hideSurface() {
      UiThreadExecutor.runTask("", () -> {
         if(QuoteFragment.this.surfaceView != null) {
            // The surface is paused before it is hidden; 4 is View.INVISIBLE, which keeps its
            // layout space, unlike GONE.
            QuoteFragment.this.pauseSurface();
            QuoteFragment.this.surfaceView.setVisibility(4);
         }

      }, 0L);
   }

   @Override
   public void handleResult(Model state, LifecycleEvent event, RemotingResult error, boolean refreshable, Object... args) {
      // The varargs array is captured as is and passed through to the superclass unchanged.
      UiThreadExecutor.runTask("", () -> QuoteFragment.super.handleResult(state, event, error, refreshable, args), 0L);
   }
}
