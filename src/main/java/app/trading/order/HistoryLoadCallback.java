/*
 * Handles the result of a delete started from HistoryFragment.deleteOrder. onResult first has the
 * fragment send a fresh request for the pending-order model, then wraps the DeleteOrderResponse in
 * a SummaryModel and shows it through the fragment's detail loader. When that summary reports
 * back, a HistoryRefreshListener delivers REFRESH if the response is still active, and VALIDATE
 * otherwise, to the fragment's onEvent.
 */
package app.trading.order;

import app.cache.company.model.SymbolInfo;
import app.trading.response.order.DeleteOrderResponse;
import app.request.session.ActionController;
import app.bulletin.task.BaseFragment;
import app.trade.contract.detail.SummaryModel;
import app.state.LifecycleEvent;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class HistoryLoadCallback extends ActionController.BaseCallback {

	// ======================================================================================
	// Invariant fields
	// ======================================================================================

	public final HistoryFragment historyFragment;
	public final PendingOrderModel model;
	public final SymbolInfo symbolInfo;

	public HistoryLoadCallback(HistoryFragment historyFragment,
                               boolean canCancel, boolean menuCapable, PendingOrderModel model,
                               SymbolInfo symbolInfo) {
		// The qualified super call is required because BaseCallback is an inner class of
		// ActionController, so each callback is tied to its fragment instance.
		historyFragment.super(canCancel, menuCapable);
		this.historyFragment = historyFragment;
		this.model = model;
		this.symbolInfo = symbolInfo;
	}

	// ======================================================================================
	// BaseCallback methods
	// ======================================================================================

	@Override
	public void onResult(RemotingResult result, Object rawData) {
		final BaseFragment loader = this.historyFragment;
		final PendingOrderModel model = this.model;
		loader.sendRequest(model, true);

		// rawData must be a DeleteOrderResponse; any other type throws ClassCastException here.
		final DeleteOrderResponse data = (DeleteOrderResponse) rawData;
		final SummaryModel ff = new SummaryModel();
		ff.data = data;
		ff.source = this.historyFragment.adapter;
		// The event is chosen now, but it only reaches onEvent after the summary dialog returns a
		// result.
		final LifecycleEvent event = data.isActive() ? LifecycleEvent.REFRESH : LifecycleEvent.VALIDATE;
		this.historyFragment.detailLoader.bindModel(ff, new HistoryRefreshListener(this, event, data));
	}

}
