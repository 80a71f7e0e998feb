/*
 * Callback for a create request. The constructor hands the flags and popup to the controller's
 * inner BaseCallback, and onResult passes the stored model, the RemotingResult and args to
 * handleResult tagged CREATE, with the flag true.
 */
package app.request.session;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.chart.model2.PairVisitor;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class CreateCallback extends ActionController.BaseCallback {
	public final ActionController controller;
	public final Model model;
	public final Object[] args;

	public CreateCallback(ActionController controller, boolean response, boolean persist, PairVisitor popup, Model model, Object[] args) {
		// The qualified super call binds this inner BaseCallback instance to the given controller.
		controller.super(response, persist, popup);
		this.controller = controller;
		this.model = model;
		this.args = args;
	}

	@Override public final void onResult(RemotingResult entity, Object guard) {
		controller.handleResult(model, LifecycleEvent.CREATE, entity, true, args);
	}
}
