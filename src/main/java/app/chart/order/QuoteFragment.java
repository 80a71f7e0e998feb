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

/**
 * Chart fragment that binds its views in j and hands most callbacks to the superclass by way of
 * m.a.a.a.a.
 */
public final class QuoteFragment extends TradingChartFragment implements m.a.a.c.a, m.a.a.c.b {
   public static final int INITIAL_STATE;
   public View rootView;
   public final m.a.a.c.c_2 stateHolder = new m.a.a.c.c_2();

   static {
      INITIAL_STATE = 0;
   }

   public QuoteFragment() {
      new HashMap<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this fragment's notifier current while registering for view callbacks, then restore the previous one
      m.a.a.c.c_2 holder = this.stateHolder;
      m.a.a.c.c_2 previous = m.a.a.c.c_2.b;
      m.a.a.c.c_2.b = holder;
      Resources res = this.r().getResources();
      m.a.a.c.c_2.b(this);
      // The title is set before super.onCreate runs.
      this.title = res.getString(R.string.m9);
      super.onCreate(savedInstanceState);
      // The restore comes after super.onCreate, so the superclass onCreate also runs while this
      // fragment's holder is current.
      m.a.a.c.c_2.b = previous;
   }

   @Override
   public void reload() {
      // Like the other forwarding overrides, this passes the super call to m.a.a.a.a as a lambda,
      // with an empty string and 0L, instead of calling it directly.
      m.a.a.a.a("", () -> QuoteFragment.super.reload(), 0L);
   }

   @Override
   public void onUpdate(StateSubscriber state) {
      m.a.a.a.a("", () -> QuoteFragment.super.onUpdate(state), 0L);
   }

   @Override
   public void render(ChartView view, Quote quote) {
      m.a.a.a.a("", () -> QuoteFragment.super.render(view, quote), 0L);
   }

   @Override
   public <T extends View> T g(int pos) {
      // Returns null before onCreateView and after onDestroyView, so any field that j assigns from
      // it can be null.
      return this.rootView == null ? null : this.rootView.findViewById(pos);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = null;
      if(this.rootView == null) {
         // attachToRoot is false because the framework attaches the returned view to the container
         // itself.
         this.rootView = inflater.inflate(R.layout.e_, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops every view reference so the destroyed hierarchy is not held by the fragment; these
      // are the same fields j assigns.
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
   public void notifyEvent(LifecycleEvent event, Object... args) {
      m.a.a.a.a("", () -> QuoteFragment.super.notifyEvent(event, args), 0L);
   }

   @Override
   public void j(m.a.a.c.a finder) {
      // markStarted runs only after every view field has been assigned from finder.
      this.headerView = finder.g(R.id.lm);
      this.surfaceView = (ZoomSurfaceView)finder.g(R.id.m8);
      this.infoLayout = (LinearLayout)finder.g(R.id.m_);
      this.primaryText = (TextView)finder.g(R.id.m3);
      this.secondaryText = (TextView)finder.g(R.id.mb);
      this.iconView = (ImageView)finder.g(R.id.ma);
      this.ohlcInfoView = (OhlcInfoView)finder.g(R.id.lq);
      this.chartFrame = (FrameLayout)finder.g(R.id.lo);
      this.toggleButton = (CompoundButton)finder.g(R.id.l7);
      this.actionButton = (Button)finder.g(R.id.lf);
      this.secondSummaryView = (SummaryView2)finder.g(R.id.m4);
      this.quoteButtonsView = (QuoteButtonsView)finder.g(R.id.ly);
      this.bottomLayout = (LinearLayout)finder.g(R.id.lk);
      this.contentLayout = (ConstraintLayout)finder.g(R.id.ll);
      this.lineTypeToolbar = (LineTypeToolbar)finder.g(R.id.l8);
      this.summaryView = (SummaryView)finder.g(R.id.lx);
      this.markStarted();
   }

   @Override
   public void showError(RemotingResult error) {
      m.a.a.a.a("", () -> QuoteFragment.super.showError(error), 0L);
   }

   @Override
   public void applyLayer(ChartView view, Line line) {
      m.a.a.a.a("", () -> QuoteFragment.super.applyLayer(view, line), 0L);
   }

   @Override
   public void onLoadStarted() {
      m.a.a.a.a("", () -> QuoteFragment.super.onLoadStarted(), 0L);
   }

   @Override
   public void onLoadFinished() {
      m.a.a.a.a("", () -> QuoteFragment.super.onLoadFinished(), 0L);
   }

   @Override
   public void showSurface() {
      m.a.a.a.a("", () -> {
         // surfaceView is null once the view is destroyed, so a late call does nothing.
         if(QuoteFragment.this.surfaceView != null) {
            QuoteFragment.this.surfaceView.setVisibility(View.VISIBLE);
         }

      }, 0L);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.stateHolder.a(this);
   }

   @Override
   public void hideSurface() {
      m.a.a.a.a("", () -> {
         if(QuoteFragment.this.surfaceView != null) {
            // The surface is paused before it is hidden; 4 is View.INVISIBLE, which keeps its
            // layout space, unlike GONE.
            QuoteFragment.this.pauseSurface();
            QuoteFragment.this.surfaceView.setVisibility(4);
         }

      }, 0L);
   }

   @Override
   public void onAction(Model state, LifecycleEvent event, RemotingResult error, boolean refreshable, Object... args) {
      m.a.a.a.a("", () -> QuoteFragment.super.onAction(state, event, error, refreshable, args), 0L);
   }
}
