/*
 * Handles the verify button. A code shorter than six characters shows a message instead of
 * submitting. Otherwise it shows progress and submits an IdentityTask for the IdentityRequestArgs
 * model under the "verify" key, and a VerifyResultHandler receives the outcome.
 */
package app.customer.identity;

import app.chart.model2.ValueVisitor;
import app.session.model.Model;
import app.util.core.StringUtils;

import jp.lightfx.fx.R;

public final class VerifyClickListener implements ValueVisitor {
	public final CodeInputFragment fragment;
	
	public VerifyClickListener(CodeInputFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void accept(Object view) {
		final CodeInputFragment f = fragment;
		final String code = f.codeInput.getText().toString();
		
		// For example, a five-character code such as "12345" is rejected here, while six or more
		// characters go on to submission.
		if(StringUtils.length(code) < 6) {
			f.requestRange(R.string.bp, R.string.an);
		} else {			
			final Model m = f.getModel();
			IdentityRequestArgs model = (IdentityRequestArgs) m;
			IdentityController component = (IdentityController) f.getComponent();
			f.showProgress();
			IdentityTask task = new IdentityTask(component, model, code);

			component.submitTask("verify", model, task).addListener(new VerifyResultHandler(f, true, model));
		}
	}
}
