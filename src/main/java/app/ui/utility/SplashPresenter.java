/*
 * Drives the splash screen once its data is ready. onEvent either waits on verifyAppInfo or goes
 * straight to the tab screen. A failed remoting result raises a confirm/cancel prompt whose answer
 * restarts the view or finishes the app. setupViews clears cookies and pre-creates the main
 * screens. The two pending futures are shared with onDestroyed, which handles them before
 * restoring the activity window's background.
 */
package app.ui.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.bulletin.BulletinFragment;
import app.bulletin.BulletinModel;
import app.bulletin.CompanyMenuModel;
import app.bulletin.CompanyMenuViewController;
import app.chart.order.PricingChartFragment;
import app.chart.order.PricingChartModel;
import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.chart.order.QuoteModel;
import app.chart.order.QuotePresenter;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.core.MainApplication;
import view.registry.ViewManager;
import app.request.session.ActionController;
import app.trading.order.OrderTicket;
import app.trading.order.PlaceOrderView;
import app.trading.order.PortfolioFragment;
import app.trading.order.PortfolioModel;
import app.strings.StringLookup;
import app.activity.BaseActivity;
import app.state.LifecycleEvent;
import app.webview.WebViewHelper;

import jp.lightfx.fx.R;

public class SplashPresenter extends ActionController {

	/**
	 * Future of the error prompt from showErrorDialog; it stays null until a failed result
	 * arrives, and each later failure replaces it.
	 */
	public ListenableFuture<Boolean> pendingCheck;
	public ListenableFuture<Boolean> pendingWindow;

	@Override
	public void onEvent(LifecycleEvent reload, Object... status) {
		// An inactive presenter does nothing. With settings, navigation waits for verifyAppInfo's
		// result. Without settings, the tab screen opens on the main thread right away.
		if (!isRefreshable()) return;
		if (((SplashModel) getModel()).splashData != null) {
			// Kept in pendingWindow so onDestroyed can reach it.
			ListenableFuture<Boolean> pending = pendingWindow = verifyAppInfo(((SplashModel) getModel()).splashData, true);
			// MainThreadPostListener navigates only on a true result, so a false verification
			// leaves the splash screen showing.
			pending.addListener(new MainThreadPostListener(this));
		} else {
			new Handler(Looper.getMainLooper()).post(new NavigateRunnable(this));
		}
	}	
	
	@Override
	public void onDestroyed() {
		// Each pending future receives a null listener; a future that is still null because its
		// step never ran is skipped.
		ListenableFuture<Boolean> pending = pendingCheck;
		if (pending != null) {
			pending.addListener(null);
		}
		pending = pendingWindow;
		if (pending != null) {
			pending.addListener(null);
		}
		Activity current = MainApplication.instance.getCurrentActivity();
		// With no current activity there is no window to restyle, so teardown ends here.
		if (current == null) return;
		current.getWindow().setBackgroundDrawableResource(R.drawable.al);
	}

	/**
	 * The prompt is kept in pendingCheck so onDestroyed can reach it. Confirming restarts the
	 * view, anything else finishes the app.
	 */
	public void showErrorDialog(RemotingResult result) {
		// The activity is captured now and handed to the listener, which finishes this same
		// activity if the prompt is cancelled.
		final BaseActivity current = activity;
		final String remotingResult = StringLookup.enumName(result);
		final String confirm = StringLookup.getString(R.string.ci);
		final String cancel = StringLookup.getString(R.string.cl);
		(pendingCheck = queryWithParams(StringLookup.getString(R.string.bp), remotingResult, confirm, cancel))
			.addListener(new ActivityRecoverListener(this, current));
	}

	@Override
	public void updateResult(RemotingResult result) {
		// Only failures cause a reaction; successful results are ignored and the superclass is not
		// called.
		if (!result.isSuccessful()) {
			showErrorDialog(result);
		}
	}

	@Override
	public void onSaveResult(RemotingResult result) {
		if (!result.isSuccessful()) {
			showErrorDialog(result);
		}
	}

	@Override
	public void onUploadResult(RemotingResult result) {
		// Unlike the other two result handlers, this one runs the inherited handling first and
		// only then prompts on failure.
		super.onUploadResult(result);
		if (!result.isSuccessful()) {
			showErrorDialog(result);
		}
	}

	@Override
	public void setupViews() {
		WebViewHelper.clearCookies(null, true);

		ViewManager screen = (ViewManager) view.getHostState();
		// Eight screens are registered with the host ViewManager, each with a new empty model,
		// before any navigation; TabScreen.TAB_ID is the one NavigateRunnable later dispatches to.
		screen.create2(null, TabScreen.TAB_ID, new TabModel(), true);
		screen.create2(null, CompanyMenuViewController.KEY, new CompanyMenuModel(), true);
		screen.create2(null, PricingChartFragment.pricingChartScreen, new PricingChartModel(), true);
		screen.create2(null, QuotePresenter.VIEW_ID, new QuoteModel(), true);
		screen.create2(null, PricingSpeedView.VIEW_ID, new PricingSpeedModel(), true);
		screen.create2(null, BulletinFragment.screenKey, new BulletinModel(), true);
		screen.create2(null, PortfolioFragment.VIEW_KEY, new PortfolioModel(), true);
		screen.create2(null, PlaceOrderView.SCREEN_ID, new OrderTicket(), true);
	}
}
