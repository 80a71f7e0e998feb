/*
 * Callback for a restart request. The constructor binds BaseCallback to the given controller, and
 * onResult sends the stored model, the RemotingResult and args to handleResult tagged RESTART,
 * with the flag true.
 */
package app.request.session;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.chart.model2.PairVisitor;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class RestartCallback extends ActionController.BaseCallback {
	public final ActionController controller;
	public final Model model;
	public final Object[] args;

	public RestartCallback(ActionController controller, boolean response, boolean persist, PairVisitor popup, Model model, Object[] args) {
		controller.super(response, persist, popup);
		this.controller = controller;
		this.model = model;
		this.args = args;
	}

	@Override public final void onResult(RemotingResult entity, Object guard) {
		controller.handleResult(model, LifecycleEvent.RESTART, entity, true, args);
	}
}
