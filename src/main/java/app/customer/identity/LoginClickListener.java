/*
 * Handles the login button. If the id or the password field is empty, it shows a message instead
 * of submitting. Otherwise it stores both entries and the two remember-checkbox states on the
 * LoginModel, shows progress, and submits a LoginCallable under the "login" key. A
 * LoginResultHandler receives the outcome.
 */
package app.customer.identity;

import app.chart.model2.ValueVisitor;
import app.session.model.Model;
import app.util.core.StringUtils;

import java.util.concurrent.Callable;

import jp.lightfx.fx.R;

public final class LoginClickListener implements ValueVisitor {
	public final LoginFragment fragment;
	
	public LoginClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void accept(Object view) {
		final LoginFragment f = fragment;
		final String accountId = f.loginIdInput.getText().toString();
		final String password = f.passwordInput.getText().toString();
		
		if(StringUtils.isEmpty(accountId) || StringUtils.isEmpty(password)) {
			f.requestRange(R.string.bp, R.string.fl);
		} else {
			LoginController component = (LoginController) f.getComponent();
			final Model m = f.getModel();
			LoginModel model = (LoginModel) m;
			model.loginId = (accountId);
			model.password = password;
			// LoginCallable uses these flags to decide whether to save the id and password, or an
			// empty string in their place, to preferences.
			model.hasLoginId = f.rememberIdBox.isChecked();
			model.hasPassword = f.rememberPasswordBox.isChecked();
			
			f.showProgress();
			component.submitTask("login", model, (Callable) new LoginCallable(component, model, accountId, password))
					.addListener(new LoginResultHandler(f, true, model));
		}
	}
}
