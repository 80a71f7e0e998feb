/*
 * Readies a modify-order model for submission as a remoting result future. getResult lets the
 * controller prepare the model, re-syncs the model's order draft with the latest account snapshot
 * when both exist, then sets the status to FLEDGED and reports Boolean.TRUE. The model given to
 * the constructor must be a ModifyOrderModel, because getResult casts it.
 */
package app.trading.order;

import app.ids.calc.position.OrderBundle;
import app.trade.snapshot.AccountSnapshot;
import app.session.model.Model;
import app.state.PaymentState;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class FledgedTask extends ResultFuture {

	// ======================================================================================
	// Invariant fields
	// ======================================================================================

	public final ModifyOrderController controller;
	public final Model model;

	public FledgedTask(ModifyOrderController controller, boolean system,
                       Model model) {
		super(system);
		this.controller = controller;
		this.model = model;
	}

	// ======================================================================================
	// ResultFuture methods
	// ======================================================================================

	@Override
	public Object getResult()
			throws InterruptedException, ExecutionException {
		// The cast throws ClassCastException if the constructor was given any other kind of Model.
		final ModifyOrderModel model = (ModifyOrderModel) this.model;
		controller.prepare(model);

		final AccountSnapshot data = model.accounts.currentState();
		final OrderBundle draft = model.orderDraft;
		// Either value can be null, for example before any snapshot exists; the draft is then left
		// untouched, but the status is still set to FLEDGED below.
		if (data != null && draft != null) {
			draft.update(data.orders, data.contracts, true);
		}

		model.status = PaymentState.FLEDGED;
		return Boolean.TRUE;
	}

}
